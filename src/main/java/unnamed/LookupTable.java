package unnamed;

/**
 * Sine of a whole turn split into 16384 steps, scaled by 65536.
 */
public class LookupTable {

	/**
	 * Index 4096, a quarter turn, holds 65536; the int cast truncates the products toward zero.
	 */
	static final int[] entries = new int[16384];

	static {
		for (int index = 0; index < entries.length; ++index) {
			entries[index] = (int) (65536.0D * Math.sin(index * Math.PI * 2.0D / 16384.0D));
		}
	}
}
