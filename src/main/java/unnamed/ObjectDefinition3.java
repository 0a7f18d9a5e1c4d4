/*
 * Loads definitions by id from group 38 of a static archive, decodes an opcode stream into each
 * one and keeps it in a 64-entry LruCache2. Decoding reads one opcode byte at a time until a 0.
 * Opcode 3 fills a table of typed value rows, opcode 4 sets flags, and other opcodes consume
 * nothing. The archive must be set through one of the four setters before any cache miss, because
 * the loaders call archive.getFile on it directly.
 */
package unnamed;

public class ObjectDefinition3 extends DualNode {

	static Archive3 archive;

	/**
	 * Shared by getDefinition and fetchDefinition; a definition is cached even when its file was
	 * missing, so later lookups of that id get the empty one.
	 */
	public static LruCache2 definitionCache;

	/**
	 * slotIndices[i] holds the column type ids of entry i and paramValues[i] its values; both are
	 * sized by the count of the first opcode 3 and stay null without one.
	 */
	int[][] slotIndices;

	Object[][] paramValues;

	public int flags = 80345499;

	static {
		definitionCache = new LruCache2(64);
	}

	ObjectDefinition3() {
	}

	void init() {
	}

	// Reads opcodes until a zero opcode ends the definition.
	void decode(ByteBuffer buffer, byte dummy) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByteRaw(424949100);
				if (0 == opcode) {
					// The loop only ends normally on opcode 0 when dummy is negative, as both
					// loaders pass.
					if (dummy >= 0) {
						throw new IllegalStateException();
					}
					break;
				}
				readOpcode(buffer, opcode, 1603267448);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qj.c(" + ')');
		}
	}

	void readOpcode(ByteBuffer buffer, int opcode, int dummy) {
		try {
			if (opcode == 3) {
				if (dummy == -1370223848) {
					throw new IllegalStateException();
				}
				// count sizes both tables only the first time; a later opcode 3 reuses them, and
				// an index i at or above count throws, wrapped, at the assignments below.
				int count = buffer.readUnsignedByteRaw(121892378);
				if (this.paramValues == null) {
					if (dummy == -1370223848) {
						throw new IllegalStateException();
					}
					this.paramValues = new Object[count][];
					this.slotIndices = new int[count][];
				}
				// Each entry: its value types, then the values row by row, until index 255.
				for (int i = buffer.readUnsignedByteRaw(2074442613); i != 255; i = buffer.readUnsignedByteRaw(-756596624)) {
					// field is the number of columns; each column's type id is a smart value, and
					// the codec TextureUtils.getRenderMode returns for that type decodes every
					// cell in the column.
					int field = buffer.readUnsignedByteRaw(1926680071);
					int[] fields = new int[field];
					for (int field2 = 0; field2 < field; field2++) {
						if (dummy == -1370223848) {
							return;
						}
						fields[field2] = buffer.readSmartUnsigned((byte) 104);
					}
					Object[][] dstArr = this.paramValues;
					int dst = i;
					int field3 = buffer.readSmartUnsigned((byte) 67);
					// Values are stored row by row: with 2 columns and 3 rows the array holds 6
					// values, and row 1, column 0 sits at 2*1+0 = 2.
					Object[] objectArr = new Object[field3 * fields.length];
					for (int field4 = 0; field4 < field3; field4++) {
						if (dummy == -1370223848) {
							throw new IllegalStateException();
						}
						for (int field5 = 0; field5 < fields.length; field5++) {
							if (dummy == -1370223848) {
								throw new IllegalStateException();
							}
							objectArr[(fields.length * field4) + field5] = TextureUtils.getRenderMode(fields[field5], -1812973148).decodeValue(buffer, -984762042);
						}
					}
					dstArr[dst] = objectArr;
					this.slotIndices[i] = fields;
				}
			} else if (opcode == 4) {
				if (dummy == -1370223848) {
					return;
				}
				// flags keeps the var-int multiplied by a fixed constant rather than the raw
				// value.
				this.flags = buffer.readVarInt(568347504) * -80345499;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qj.h(" + ')');
		}
	}

	public Object[] getParamValues(int index, byte dummy) {
		try {
			// Null when no opcode 3 was decoded; an index that never appeared in the stream also
			// gives null, and one past the table throws, wrapped.
			if (this.paramValues == null) {
				if (dummy != 56) {
					throw new IllegalStateException();
				}
				return null;
			}
			return this.paramValues[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qj.x(" + ')');
		}
	}

	void postDecode(byte dummy) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qj.j(" + ')');
		}
	}

	public static void setArchive(Archive3 bind) {
		archive = bind;
	}

	public static ObjectDefinition3 getDefinition(int id) {
		ObjectDefinition3 cached = (ObjectDefinition3) definitionCache.get(id);
		if (null != cached) {
			return cached;
		}
		// A null file leaves the definition empty, but it is still post-decoded and cached.
		byte[] data = archive.getFile(38, id, (byte) -30);
		ObjectDefinition3 def = new ObjectDefinition3();
		if (null != data) {
			def.decode(new ByteBuffer(data), (byte) -105);
		}
		def.postDecode((byte) -47);
		// The cache takes the value first and the id key second.
		definitionCache.put(def, id);
		return def;
	}

	public static void attachArchive(Archive3 bind) {
		archive = bind;
	}

	public static void bindArchive(Archive3 bind) {
		archive = bind;
	}

	/**
	 * readAll, readEntries, readRecords and readBlocks run the decode loop with no check on opcode
	 * 0, and none of their guards matches the value that stops readOpcode early.
	 */
	void readAll(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByteRaw(1961645765);
			if (0 == opcode) {
				break;
			}
			readOpcode(buffer, opcode, -370548619);
		}
	}

	public static ObjectDefinition3 fetchDefinition(int id) {
		ObjectDefinition3 cached = (ObjectDefinition3) definitionCache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = archive.getFile(38, id, (byte) -67);
		ObjectDefinition3 def = new ObjectDefinition3();
		if (null != data) {
			def.decode(new ByteBuffer(data), (byte) -88);
		}
		def.postDecode((byte) -113);
		definitionCache.put(def, id);
		return def;
	}

	void readEntries(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByteRaw(288849506);
			if (0 == opcode) {
				break;
			}
			readOpcode(buffer, opcode, -1936557813);
		}
	}

	public static void installArchive(Archive3 bind) {
		archive = bind;
	}

	void readRecords(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByteRaw(1631594576);
			if (0 == opcode) {
				break;
			}
			readOpcode(buffer, opcode, 1015798781);
		}
	}

	void readBlocks(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByteRaw(1310915999);
			if (0 == opcode) {
				break;
			}
			readOpcode(buffer, opcode, -1475588705);
		}
	}

	/**
	 * decodeOp and decodeOpAlt parse the same two opcodes as readOpcode, with no guard checks.
	 */
	void decodeOp(ByteBuffer buffer, int opcode) {
		if (opcode == 3) {
			int count = buffer.readUnsignedByteRaw(1637655408);
			if (this.paramValues == null) {
				this.paramValues = new Object[count][];
				this.slotIndices = new int[count][];
			}
			for (int i = buffer.readUnsignedByteRaw(2029827317); i != 255; i = buffer.readUnsignedByteRaw(-328709141)) {
				int field = buffer.readUnsignedByteRaw(-667844697);
				int[] fields = new int[field];
				for (int field2 = 0; field2 < field; field2++) {
					fields[field2] = buffer.readSmartUnsigned((byte) 34);
				}
				Object[][] dstArr = this.paramValues;
				int dst = i;
				int field3 = buffer.readSmartUnsigned((byte) 44);
				Object[] objectArr = new Object[field3 * fields.length];
				for (int field4 = 0; field4 < field3; field4++) {
					for (int field5 = 0; field5 < fields.length; field5++) {
						objectArr[(fields.length * field4) + field5] = TextureUtils.getRenderMode(fields[field5], -1988564603).decodeValue(buffer, -984762042);
					}
				}
				dstArr[dst] = objectArr;
				this.slotIndices[i] = fields;
			}
		} else if (opcode == 4) {
			this.flags = buffer.readVarInt(78778083) * -80345499;
		}
	}

	void decodeOpAlt(ByteBuffer buffer, int opcode) {
		if (opcode == 3) {
			int count = buffer.readUnsignedByteRaw(1830433219);
			if (this.paramValues == null) {
				this.paramValues = new Object[count][];
				this.slotIndices = new int[count][];
			}
			for (int i = buffer.readUnsignedByteRaw(1235527631); i != 255; i = buffer.readUnsignedByteRaw(1724533999)) {
				int field = buffer.readUnsignedByteRaw(-112384939);
				int[] fields = new int[field];
				for (int field2 = 0; field2 < field; field2++) {
					fields[field2] = buffer.readSmartUnsigned((byte) 96);
				}
				Object[][] dstArr = this.paramValues;
				int dst = i;
				int field3 = buffer.readSmartUnsigned((byte) 120);
				Object[] objectArr = new Object[field3 * fields.length];
				for (int field4 = 0; field4 < field3; field4++) {
					for (int field5 = 0; field5 < fields.length; field5++) {
						objectArr[(fields.length * field4) + field5] = TextureUtils.getRenderMode(fields[field5], -2087563427).decodeValue(buffer, -984762042);
					}
				}
				dstArr[dst] = objectArr;
				this.slotIndices[i] = fields;
			}
		} else if (opcode == 4) {
			this.flags = buffer.readVarInt(1548217979) * -80345499;
		}
	}

	void release() {
	}
}
