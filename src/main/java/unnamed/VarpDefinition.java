/*
 * Holds a definition whose only decoded property is type, read from opcode 5 of the bytes returned
 * by archive.getFile(16, id). loadDefinition, getDefinition and fetchDefinition each return the
 * entry from a shared 64-entry LruCache2. On a cache miss they read the file, decode it when
 * present, and cache the result even when the file is missing. The class also has static helpers:
 * a character membership test, a quicksort over parallel String and short arrays, and a masked
 * table read.
 */
package unnamed;

import net.runelite.rs.api.RSVarpDefinition;

public class VarpDefinition extends DualNode implements RSVarpDefinition {

	/**
	 * Stays 0 when the file is missing or has no opcode 5.
	 */
	public int type = 0;
	public static int sharedFlag;
	static int pendingCount;
	 static LruCache2 definitionCache;
	public static final int DEFAULT_SIZE = 24;
	static final int MAX_SIZE = 28;

	public static Archive3 archive;

	static
	{
		// Shared by all three lookup methods and emptied by each of the three clear methods.
		definitionCache = new LruCache2(64);
	}

	VarpDefinition() {}

	@Override
	public int getType() {
		return type * -741594441;
	}

	 /**
	  * Reads opcode bytes until a 0 terminator and hands each one to decodeField. decodeField
	  * reads nothing for opcodes other than 5, so such an opcode consumes only its own byte. A
	  * check other than 67 throws at the terminator, after every field has already been decoded.
	  */
	 void decodeAll(ByteBuffer buffer, byte check) {
		try {
			while(true) {
				int opcode = buffer.readUnsignedByte(700072215);
				if(opcode == 0) {
					if(check != 67) {
						throw new IllegalStateException();
					} else {
						return;
					}
				}

				this.decodeField(buffer, opcode, -1006408276);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fv.f(" + ')');
		}
	}

	/**
	 * Same loop as decodeAll without the terminator check.
	 */
	void readEntries(ByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(1013353163);
			if(opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, -1331879417);
		}
	}

	void readEntriesAlt(ByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(-331424675);
			if(opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, 68438427);
		}
	}

	/**
	 * Opcode 5 reads an unsigned short into type. A check at or below -2110029465 throws before
	 * the read.
	 */
	void decodeField(ByteBuffer buffer, int opcode, int check) {
		try {
			if(5 == opcode) {
				if(check <= -2110029465) {
					throw new IllegalStateException();
				}

				this.type = buffer.readUnsignedShort(-2123590360) * 91935495;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fv.c(" + ')');
		}
	}

	void readValueField(ByteBuffer buffer, int opcode) {
		if(5 == opcode) {
			this.type = buffer.readUnsignedShort(-1941227838) * 91935495;
		}

	}

	void readTypeField(ByteBuffer buffer, int opcode) {
		if(5 == opcode) {
			this.type = buffer.readUnsignedShort(-2045957063) * 91935495;
		}

	}

	void decodeValue(ByteBuffer buffer, int opcode) {
		if(5 == opcode) {
			this.type = buffer.readUnsignedShort(-1973640167) * 91935495;
		}

	}

	/**
	 * Linear scan of ChatState.characters that returns false for an absent char, including when
	 * the string is empty. A constant of 913272663 or more throws on the first pass when the
	 * string is not empty.
	 */
	static boolean isAllowedCharacter(char chr, int constant) {
		try {
			for (int index = 0; index < ChatState.characters.length(); ++index) {
				if (constant >= 913272663)
					throw new IllegalStateException();

				if (chr == ChatState.characters.charAt(index)) {
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fv.l(" + ')');
		}
	}

	/**
	 * A missing file still yields a VarpDefinition with type 0, and it is cached, so later calls
	 * for that id skip the archive.
	 */
	public static VarpDefinition loadDefinition(int definition) {
		VarpDefinition varpDefinition = (VarpDefinition)definitionCache.get(definition);
		if(null == varpDefinition) {
			byte[] data = archive.getFile(16, definition, (byte) -2);
			varpDefinition = new VarpDefinition();
			if(data != null) {
				varpDefinition.decodeAll(new ByteBuffer(data), (byte)67);
			}

			definitionCache.put(varpDefinition, definition);
		}

		return varpDefinition;
	}

	public static void clearCache() {
		definitionCache.clear();
	}

	/**
	 * Passes check through unchanged, so -1795544239 throws whenever the range holds two or more
	 * elements.
	 */
	static void sortParallelShorts(String[] keys, short[] values, int fromIndex, int toIndex, int check) {
		sortByKey(keys, values, fromIndex, toIndex, check);
	}

	/**
	 * Recursive quicksort over keys from fromIndex to toIndex inclusive, swapping values in step
	 * so each short stays with its key. The middle element is moved to toIndex as the pivot, and
	 * qualifying elements are swapped down to storeIndex. The pivot then returns to storeIndex and
	 * each side is sorted recursively.
	 */
	static void sortByKey(String[] keys, short[] values, int fromIndex, int toIndex, int check) {
		try {
			if (fromIndex < toIndex) {
				int middle = (fromIndex + toIndex) / 2;
				int storeIndex = fromIndex;
				String pivot = keys[middle];
				keys[middle] = keys[toIndex];
				keys[toIndex] = pivot;
				short pivotValue = values[middle];
				values[middle] = values[toIndex];
				values[toIndex] = pivotValue;

				for (int index = fromIndex; index < toIndex; ++index) {
					if (-1795544239 == check) {
						throw new IllegalStateException();
					}

					// A null pivot moves every element left, and a null key otherwise never moves.
					// The threshold is index & 1, so at odd index 3 a key equal to the pivot moves
					// (compareTo 0 < 1), while at even index 2 only strictly smaller keys do.
					if (null == pivot || keys[index] != null && keys[index].compareTo(pivot) < (index & 1)) {
						String tempKey = keys[index];
						keys[index] = keys[storeIndex];
						keys[storeIndex] = tempKey;
						short tempValue = values[index];
						values[index] = values[storeIndex];
						values[storeIndex++] = tempValue;
					}
				}

				keys[toIndex] = keys[storeIndex];
				keys[storeIndex] = pivot;
				values[toIndex] = values[storeIndex];
				values[storeIndex] = pivotValue;
				sortByKey(keys, values, fromIndex, storeIndex - 1, 185507043);
				sortByKey(keys, values, storeIndex + 1, toIndex, -817658743);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fv.f(" + ')');
		}
	}

	public static void clearDefinitions() {
		definitionCache.clear();
	}

	/**
	 * Same cache-then-archive path as loadDefinition, written with an early return on a hit.
	 */
	public static VarpDefinition getDefinition(int definition) {
		VarpDefinition varpDefinition = (VarpDefinition) definitionCache.get(definition);
		if (null != varpDefinition) {
			return varpDefinition;
		}

		byte[] data = archive.getFile(16, definition, (byte) -116);
		varpDefinition = new VarpDefinition();

		if (null != data) {
			varpDefinition.decodeAll(new ByteBuffer(data), (byte) 67);
		}

		definitionCache.put(varpDefinition, definition);
		return varpDefinition;
	}

	public static void resetDefinitions() {
		definitionCache.clear();
	}

	public static VarpDefinition fetchDefinition(int definition) {
		VarpDefinition varpDefinition = (VarpDefinition)definitionCache.get(definition);
		if(null == varpDefinition) {
			byte[] data = archive.getFile(16, definition, (byte) -10);
			varpDefinition = new VarpDefinition();
			if(data != null) {
				varpDefinition.decodeAll(new ByteBuffer(data), (byte)67);
			}

			definitionCache.put(varpDefinition, definition);
		}

		return varpDefinition;
	}

	public static int lookupTableValue(int index, byte flag) {
		try {
			// Masks index to its low 14 bits, so 16384 reads entry 0 and -1 reads entry 16383. For
			// no index to throw, entries must hold at least 16384 values.
			return LookupTable.entries[index & 16383];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fv.x(" + ')');
		}
	}

}
