package unnamed;

public class FileSystem {
	/**
	 * Inverse of InterfaceState.decodeScale: a scale of 2^(7 + v / 256) gives v back, rounded.
	 */
	static int scaleValue(int scale, byte guard) {
		// Example: scale 256 is 2^8, giving 2048 - 1792 = 256.
		return (int) Math.round(256.0D * Math.log((double) scale) / Math.log(2.0D)) - 1792;
	}
}
