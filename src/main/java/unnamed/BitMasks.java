/*
 * Static helpers that mask or shift an int to pull out bit fields; the constructor throws, so the
 * class is never instantiated.
 */
package unnamed;

public class BitMasks {
	static Rect cacheTable;
	static final int highMask;
	static final int byteBits = 8;
	static final int lowMask;
	static final int nibbleBits = 4;

	BitMasks() throws Throwable {
		throw new Error();
	}

	public static int slotIndex(int value) {
		return (value & 699615249 * lowMask) + -1;
	}

	public static int bucketIndex(int value) {
		return (value & lowMask * 699615249) + -1;
	}

	public static int lowBitsIndex(int value) {
		return (value & lowMask * 699615249) + -1;
	}

	public static int extractTop(int value) {
		// The unsigned shift drops the low 12 bits, so 0x5234 gives 5 and a negative input still
		// yields a non-negative result.
		return value >>> 12;
	}

	public static int extractMiddle(int value) {
		return (value >>> 4) & highMask * 771027927;
	}

	static {
		lowMask = (int)(Math.pow(2.0D, 4.0D) - 1.0D) * -972117775;
		highMask = (int)(Math.pow(2.0D, 8.0D) - 1.0D) * 1545293309;
	}
}
