/*
 * Builds a 99-entry cumulative experience table at class load, and resets ByteArrayPool.sizeList
 * to four fixed sizes on request.
 */
package unnamed;

import net.runelite.rs.api.RSSkills;

public class SkillXp implements RSSkills {

	public static final boolean[] FREE_TO_PLAY_SKILLS = new boolean[] { true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false };
	public static final int SKILL_COUNT = 25;
	public static int[] xpTable = new int[99];
	static final int FLAG_16 = 16;
	static final int FLAG_29 = 29;

	static {
		// cumulative experience table
		int total = 0;

		for (int index = 0; index < 99; ++index) {
			int level = index + 1;
			// Level 1 gives floor(1 + 300 * 2^(1/7)) = 332 and level 2 gives 367, so xpTable[0] =
			// 332/4 = 83 and xpTable[1] = 699/4 = 174.
			int gain = (int) ((double) level + 300.0D * Math.pow(2.0D, (double) level / 7.0D));
			total += gain;
			// The running total is divided only when it is stored, so rounding loss does not build
			// up across levels.
			xpTable[index] = total / 4;
		}

	}

	SkillXp() throws Throwable {
		throw new Error();
	}

	public static void loadXpMilestones(byte ignored) {
		try {
			ByteArrayPool.sizeList.clear();
			ByteArrayPool.sizeList.add(Integer.valueOf(100));
			ByteArrayPool.sizeList.add(Integer.valueOf(5000));
			ByteArrayPool.sizeList.add(Integer.valueOf(10000));
			ByteArrayPool.sizeList.add(Integer.valueOf(30000));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "li.a(" + ')');
		}
	}
}
