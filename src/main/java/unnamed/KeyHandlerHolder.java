package unnamed;

import java.applet.Applet;

public class KeyHandlerHolder {
	/**
	 * Shadow strength under locs at each tile corner, per plane; released plane by plane once the
	 * scene is built.
	 */
	static byte[][][] shadowMaps;
	/**
	 * Blend sums of the floor colour window, one per row (TileCounts, TileSums and BlendSums hold
	 * the other three).
	 */
	static int[] sumA = new int[104];
	static Applet applet;
	static String name;

	/**
	 * Noise of (x, y), 0 to 255.
	 */
	static int noise(int x, int y) {
		int n = x + y * 57;
		n ^= n << 13;
		// The mask clears the sign bit, so the shift below never brings in ones. Bits 19 to 26
		// then give 0 to 255.
		int value = n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE;
		return value >> 19 & 255;
	}

	/**
	 * Noise of (x, y) averaged with its neighbours, weighted 4 for the tile, 2 for each side and 1
	 * for each corner.
	 */
	static int smoothNoise(int x, int y, int guard) {
		int corners = noise(x - 1, y - 1) + noise(x + 1, y - 1) + noise(x - 1, y + 1) + noise(x + 1, y + 1);
		int sides = noise(x - 1, y) + noise(x + 1, y) + noise(x, y - 1) + noise(x, y + 1);
		int center = noise(x, y);
		// The weights sum to 16, so the result stays within 0 to 255. Each part is floored
		// separately, which can lose up to 2.
		return corners / 16 + sides / 8 + center / 4;
	}
}
