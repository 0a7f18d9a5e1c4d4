package unnamed;

public class Noise {
	/**
	 * Height of ground with no height of its own, in units of 8 height steps: 10 to 60, from
	 * three octaves of TerrainLocs.interpolateNoise.
	 */
	static int noise(int x, int y, int guard) {
		// Octaves of period 32, 8 and 2, weighted 1, 1/2 and 1/4, each less 128.
		int value = TerrainLocs.interpolateNoise(x, y, 32, (byte) 0) - 128
				+ (TerrainLocs.interpolateNoise(x, y, 8, (byte) 0) - 128 >> 1)
				+ (TerrainLocs.interpolateNoise(x, y, 2, (byte) 0) - 128 >> 2);
		// A sum of 0 gives 35; the clamp then keeps the result within 10 to 60.
		value = (int) ((double) value * 0.3D) + 35;
		if (value < 10) {
			value = 10;
		} else if (value > 60) {
			value = 60;
		}

		return value;
	}
}
