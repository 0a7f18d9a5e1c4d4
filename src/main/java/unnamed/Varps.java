/*
 * Keeps packed variable state in static arrays and reads or writes bit fields inside them. Each
 * accessor looks up a VarbitComposition for the id, derives a word index and a bit range from it,
 * and applies a mask from the masks table, so that table must be filled first, which the static
 * initializer does. Two helpers scale a 7-bit volume within clamped bounds and build a BitUtil
 * stream over the client's data and index files.
 */
package unnamed;

import net.runelite.rs.api.RSVarps;

public class Varps implements RSVarps
{

	static final int SLOT_LIMIT = 73;

	static final int SHIFT_STEP = 2;

	static final int BIT_WIDTH = 5;

	/**
	 * masks[n] has the low n + 1 bits set, so a field spanning bits low to high uses masks[high -
	 * low].
	 */
	static int[] masks = new int[32];

	/**
	 * Scales the low 7 bits of volume by maxVolume/128, clamps the result to 2 to 126, and keeps
	 * volume's bits 7 to 15; -1 returns the fixed value 12345678.
	 */
	static final int encodeVolume(int volume, int maxVolume, int multiplier)
	{
		try {
			if (volume == -1) {
				// In each branch, a multiplier at or below this threshold throws instead of
				// returning.
				if (multiplier <= -1257203106) {
					throw new IllegalStateException();
				}
				return 12345678;
			}
			// For volume 64 and maxVolume 128 this gives 64; for volume 1 and maxVolume 100 it
			// gives 0, which is raised to 2.
			int scaled = maxVolume * (volume & 127) / 128;
			if (scaled < 2) {
				if (multiplier <= -1257203106) {
					throw new IllegalStateException();
				}
				scaled = 2;
			} else if (scaled > 126) {
				if (multiplier <= -1257203106) {
					throw new IllegalStateException();
				}
				scaled = 126;
			}
			return scaled + (volume & 0xff80);
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ExceptionWrapper.wrap with this method's
			// label.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("kg.z(").append(')').toString());
		}
	}

	/**
	 * Builds a BitUtil for index id with the client version and the four flags, backed by a
	 * ResponseSink only when a data file is open.
	 */
	static BitUtil createStream(int id, boolean flag1, boolean flag2, boolean flag3, boolean flag4, int extra)
	{
		try {
			ResponseSink sink = null;
			if (null != ClientConfig.dataFile) {
				sink = new ResponseSink(id, ClientConfig.dataFile, ClientConfig.indexFiles[id], 1000000);
			}
			return new BitUtil(sink, Settings.version, id, flag1, flag2, flag3, flag4);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("kg.fu(").append(')').toString());
		}
	}

	public static int[] varpValues;

	public static int[] varpBits;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	Varps() throws Throwable
	{
		throw new Error();
	}

	static {
		// shift doubles each step, giving masks 1, 3, 7 and so on; at slot 30 shift is
		// Integer.MIN_VALUE and the mask is Integer.MAX_VALUE, then shift overflows to 0, so
		// masks[31] is -1 (all 32 bits).
		int shift = 2;
		for (int slot = 0; slot < 32; ++slot) {
			masks[slot] = shift - 1;
			shift += shift;
		}
		varpValues = new int[4000];
		varpBits = new int[4000];
	}

	/**
	 * Writes value into the definition's bit range of varpBits[index], leaving the other bits
	 * unchanged.
	 */
	public static void setVarpFlag(int id, int value)
	{
		VarbitComposition def = VarbitComposition.getDefinition(id);
		int index = -1460632023 * def.index;
		int lowBit = def.leastBit * -22574883;
		int highBit = def.mostBit * 103024431;
		int mask = masks[highBit - lowBit];
		// A value that does not fit the field is stored as 0 rather than being truncated.
		if (value < 0 || value > mask) {
			value = 0;
		}
		mask <<= lowBit;
		// With bits 3 to 5, the mask is 7 shifted to 0x38; a value of 5 stores 40 in those bits
		// and a value of 9 stores 0.
		varpBits[index] = varpBits[index] & ~mask | value << lowBit & mask;
	}

	/**
	 * Reads the definition's bit range from varpBits[index], so bits 3 to 5 holding 40 return 5.
	 */
	public static int getVarbitValue(int id)
	{
		VarbitComposition def = VarbitComposition.getDefinition(id);
		int index = -1460632023 * def.index;
		int lowBit = def.leastBit * -22574883;
		int highBit = def.mostBit * 103024431;
		int mask = masks[highBit - lowBit];
		return varpBits[index] >> lowBit & mask;
	}

	/**
	 * Same field write as setVarpFlag.
	 */
	public static void setVarpBits(int id, int value)
	{
		VarbitComposition def = VarbitComposition.getDefinition(id);
		int index = -1460632023 * def.index;
		int lowBit = def.leastBit * -22574883;
		int highBit = def.mostBit * 103024431;
		int mask = masks[highBit - lowBit];
		if (value < 0 || value > mask) {
			value = 0;
		}
		mask <<= lowBit;
		varpBits[index] = varpBits[index] & ~mask | value << lowBit & mask;
	}

	/**
	 * Same field read as getVarbitValue.
	 */
	public static int getVarpBits(int id)
	{
		VarbitComposition def = VarbitComposition.getDefinition(id);
		int index = -1460632023 * def.index;
		int lowBit = def.leastBit * -22574883;
		int highBit = def.mostBit * 103024431;
		int mask = masks[highBit - lowBit];
		return varpBits[index] >> lowBit & mask;
	}

	/**
	 * Same field write as setVarpFlag, including storing 0 for out-of-range values.
	 */
	public static void setVarbitValue(int id, int value)
	{
		VarbitComposition def = VarbitComposition.getDefinition(id);
		int index = -1460632023 * def.index;
		int lowBit = def.leastBit * -22574883;
		int highBit = def.mostBit * 103024431;
		int mask = masks[highBit - lowBit];
		if (value < 0 || value > mask) {
			value = 0;
		}
		mask <<= lowBit;
		varpBits[index] = varpBits[index] & ~mask | value << lowBit & mask;
	}
}
