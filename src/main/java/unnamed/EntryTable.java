package unnamed;

/**
 * The four sort keys of the list in HashTable.table, each with its value.
 */
public class EntryTable {
	/**
	 * Index i of keys pairs with index i of values, four of each.
	 */
	static int[] keys = new int[4];
	static int[] values = new int[4];
}
