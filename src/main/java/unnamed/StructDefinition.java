package unnamed;

/**
 * A struct (config group 34): params that scripts read by key.
 */
public class StructDefinition extends ParamsHolder {
	static LruCache2 cache = new LruCache2(64);

	/**
	 * Opcodes, 0 ends: 1 params (count, then per param: 1 for a string, the key in 3 bytes, and
	 * the value).
	 */
	void decode(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			// Only opcode 1 reads data; any other opcode consumes nothing.
			if (opcode == 1) {
				this.readParams(buffer);
			}
		}
	}

	/**
	 * The struct from the config archive; a missing file gives an empty struct, cached as well.
	 */
	static StructDefinition lookup(int id, int guard) {
		StructDefinition definition = (StructDefinition) cache.get((long) id);
		if (definition == null) {
			byte[] data = Archive.configs.getFile(34, id, (byte) 0);
			definition = new StructDefinition();
			if (data != null) {
				definition.decode(new ByteBuffer(data));
			}

			// Empty structs are cached too, so a missing file is not read again while it stays
			// cached.
			cache.put(definition, (long) id);
		}

		return definition;
	}
}
