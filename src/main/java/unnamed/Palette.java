/*
 * Loads definitions by id: loadInvDefinition checks the shared cache, and on a miss reads file
 * group 5 from archive, decodes it with readAll and caches the result. Decoding reads opcode bytes
 * until a 0 byte. Only opcode 2 carries data: an int that is multiplied by a constant and stored
 * in stackValue. The readUntilEnd variants and the readStack helpers repeat the same opcode 2
 * handling.
 */
package unnamed;

import net.runelite.rs.api.RSInvDefinition;

public class Palette extends DualNode implements RSInvDefinition {

	/**
	 * Stays 0 when the data holds no opcode 2.
	 */
	public int stackValue = 0;
	static LruCache2 cache;
	static Archive3 archive;
	static final int DEFAULT_VALUE = 0;

	void readStackA(ByteBuffer data, int opcode) {
		if (2 == opcode) {
			this.stackValue = data.readInt(-2031682958) * -2005177235;
		}
	}

	/**
	 * marker must be 128 when the 0 terminator arrives, or IllegalStateException is thrown;
	 * loadInvDefinition passes 128.
	 */
	void readAll(ByteBuffer data, short marker) {
		try {
			for (;;) {
				int opcode = data.readUnsignedByte(1957183593);
				if (opcode == 0) {
					if (marker != 128) {
						throw new IllegalStateException();
					}
					break;
				}
				readOpcode(data, opcode, (byte) -1);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fu.c(" + ')');
		}
	}

	/**
	 * Any opcode other than 2 is ignored without consuming bytes, so the next byte is read as the
	 * next opcode; an optFlag of 1 throws, and every caller in this class passes another value.
	 */
	void readOpcode(ByteBuffer data, int opcode, byte optFlag) {
		try {
			if (2 == opcode) {
				if (optFlag == 1) {
					throw new IllegalStateException();
				}
				this.stackValue = data.readInt(-2071091560) * -2005177235;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fu.x(" + ')');
		}
	}

	void readUntilEnd(ByteBuffer data) {
		for (;;) {
			int opcode = data.readUnsignedByte(400869749);
			if (opcode == 0) {
				break;
			}
			readOpcode(data, opcode, (byte) 76);
		}
	}

	public static Palette loadInvDefinition(int id) {
		Palette gameObject = (Palette) cache.get(id);
		if (null != gameObject) {
			return gameObject;
		}
		byte[] data = Palette.archive.getFile(5, id, (byte) -72);
		gameObject = new Palette();
		if (null != data) {
			gameObject.readAll(new ByteBuffer(data), (short) 128);
		}
		// A missing file still yields a cached empty Palette, so that id reads a stackValue of 0
		// from then on.
		cache.put(gameObject, id);
		return gameObject;
	}

	Palette() {
	}

	/**
	 * Multiplies by a different constant than the other readStack helpers, so the same input gives
	 * a different stackValue.
	 */
	void readStackB(ByteBuffer data, int opcode) {
		if (2 == opcode) {
			this.stackValue = data.readInt(-2116039312) * 1113458981;
		}
	}

	void readUntilEnd2(ByteBuffer data) {
		for (;;) {
			int opcode = data.readUnsignedByte(726705468);
			if (opcode == 0) {
				break;
			}
			readOpcode(data, opcode, (byte) -75);
		}
	}

	void readUntilEnd3(ByteBuffer data) {
		for (;;) {
			int opcode = data.readUnsignedByte(347737597);
			if (opcode == 0) {
				break;
			}
			readOpcode(data, opcode, (byte) -36);
		}
	}

	void readStackC(ByteBuffer data, int opcode) {
		if (2 == opcode) {
			this.stackValue = data.readInt(-1927984832) * -2005177235;
		}
	}

	void readStackD(ByteBuffer data, int opcode) {
		if (2 == opcode) {
			this.stackValue = data.readInt(-1899101087) * -2005177235;
		}
	}

	/**
	 * Palette.archive must be set before loadInvDefinition first misses the cache.
	 */
	public static void setArchive(Archive3 archive) {
		Palette.archive = archive;
	}

	public static void setArchiveAlt(Archive3 archive) {
		Palette.archive = archive;
	}

	/**
	 * Clears KitDefinition.cache, not Palette.cache; flags is not read.
	 */
	public static void flushCache(int flags) {
		try {
			KitDefinition.cache.clear();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fu.d(" + ')');
		}
	}

	static int[] recentIds;

	static {
		// Created when the class loads, so loadInvDefinition always finds a cache to query.
		Palette.cache = new LruCache2(64);
	}
}
