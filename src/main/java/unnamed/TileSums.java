package unnamed;

public class TileSums {
	/**
	 * Per-row sums of floor lightness in the colour blend window.
	 */
	static int[] sumC = new int[104];
}
