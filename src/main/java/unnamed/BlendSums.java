package unnamed;

/**
 * sumD has 104 entries, one per tile row of the loaded map area.
 */
public class BlendSums {
	/**
	 * Per-row sums of floor hue weights in the colour blend window.
	 */
	static int[] sumD = new int[104];
}
