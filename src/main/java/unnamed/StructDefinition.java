package unnamed;

/**
 * A struct (config group 34): params that scripts read by key.
 */
public class StructDefinition extends DualNode {
	static LruCache2 cache = new LruCache2(64);

	java.util.HashMap<Integer, Object> params;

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

			if (opcode == 1) {
				int count = buffer.readUnsignedByte();
				this.params = new java.util.HashMap<Integer, Object>();
				for (int i = 0; i < count; ++i) {
					boolean isString = buffer.readUnsignedByte() == 1;
					int key = buffer.readUnsignedByte() << 16 | buffer.readUnsignedShort();
					this.params.put(key, isString ? (Object) buffer.readString() : (Object) buffer.readInt());
				}
			}
		}
	}

	String getString(int key, String defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	int getInt(int key, int defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(key);
		return value instanceof Integer ? (Integer) value : defaultValue;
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

			cache.put(definition, (long) id);
		}

		return definition;
	}
}
