package unnamed;

import java.util.Arrays;

public class ArrayUtils {
	/**
	 * Zeroes length values of array from offset on.
	 */
	public static void clear(int[] array, int offset, int length) {
		// Throws when the range runs past the array or when length is negative.
		Arrays.fill(array, offset, offset + length, 0);
	}
}
