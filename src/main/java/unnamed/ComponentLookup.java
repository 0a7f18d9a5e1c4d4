package unnamed;

import net.runelite.rs.api.RSHealthBarDefinition;

/**
 * A health bar definition (config group 33): how long an update stays shown, and the bar's
 * width, colours and sprites.
 */
public class ComponentLookup extends DualNode implements RSHealthBarDefinition {
	/**
	 * Three caches of 64 definitions each.
	 */
	static LruCache2 cache = new LruCache2(64);
	static LruCache2 primaryCache = new LruCache2(64);
	static LruCache2 secondaryCache = new LruCache2(64);
	static Archive3 archive;

	int duration = 70 * 1931718947;
	int width = 30;
	int frontColor = 0x00ff00;
	int backColor = 0xff0000;

	/**
	 * Opcodes, 0 ends: 1 duration (cycles, 2 bytes), 2 width, 3 front colour and 4 back colour
	 * (3 bytes each), 5 front sprite and 6 back sprite (2 bytes; the bar is drawn in its colours).
	 */
	void decode(ByteBuffer buffer, short guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.duration = buffer.readUnsignedShort() * 1931718947;
			} else if (opcode == 2) {
				this.width = buffer.readUnsignedByte();
			} else if (opcode == 3) {
				// One byte of high bits, then two of low: 0xff then 0x0000 gives 0xff0000.
				this.frontColor = buffer.readUnsignedByte() << 16 | buffer.readUnsignedShort();
			} else if (opcode == 4) {
				this.backColor = buffer.readUnsignedByte() << 16 | buffer.readUnsignedShort();
			} else if (opcode == 5 || opcode == 6) {
				// Sprite ids are read to keep the buffer in step but not kept.
				buffer.readUnsignedShort();
			}
		}
	}

	/**
	 * An HSL colour with its lightness scaled by light / 128 and kept within 2 to 126; -1 and -2
	 * (no colour) pass through, and a light above 127 counts as 127.
	 */
	static int shade(int hsl, int light, int guard) {
		return hsl < 0 ? hsl : Varps.encodeVolume(hsl, Math.min(light, 127), 188891005);
	}

	/**
	 * The NPC definition of id (group 9 of the config archive), decoded on first use and cached.
	 */
	static NpcComposition getNpcDefinition(int id, byte guard) {
		NpcComposition definition = (NpcComposition) NpcComposition.cache.get((long) id);
		if (definition == null) {
			byte[] data = NpcComposition.archive.getFile(9, id, (byte) 0);
			definition = new NpcComposition();
			definition.id = id;
			// A missing file still gives a cached definition with only its id set, so that id is
			// not fetched again.
			if (data != null) {
				definition.decode(new ByteBuffer(data));
			}

			NpcComposition.cache.put(definition, (long) id);
		}

		return definition;
	}
}
