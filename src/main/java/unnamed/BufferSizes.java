/*
 * Holds the array sizes of the extra byte-array pools in BufferCache.pools.
 */
package unnamed;

public class BufferSizes {
	static int[] sizes;
}
