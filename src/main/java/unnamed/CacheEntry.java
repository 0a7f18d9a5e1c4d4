package unnamed;

/**
 * A container of counted keys, kept in cache by its id: keys[i] holds count[i] times.
 */
public class CacheEntry extends DualNode {
	static ByteArrayBuffer cache = new ByteArrayBuffer(32);
	static boolean dateInputEnabled;

	/**
	 * Starts with one empty slot: key -1 held 0 times.
	 */
	int[] keys = new int[] {-1};
	int[] counts = new int[] {0};
}
