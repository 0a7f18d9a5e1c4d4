package unnamed;

/**
 * The list that WidgetRenderer.resetEntries sorts by the keys of EntryTable.
 */
public class HashTable {
	/**
	 * Starts empty, not null.
	 */
	static int[] table = new int[0];
}
