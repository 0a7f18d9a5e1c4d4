package unnamed;

/**
 * The settings the group script opcodes read, the menu entry a drag keeps, and a sort.
 */
public class Widgets {

	static WordCharCheck current;

	/**
	 * Keeps menu entry index (the top entry when a press begins a component or item drag) for the
	 * release: client.dragCycle runs it when the press ends without a move.
	 */
	static void invalidate(int index, int guard) {
		// menuEntry builds a new array, so later changes to the menu arrays do not alter the kept
		// entry.
		client.pressedEntry = client.menuEntry(index);
	}

	/**
	 * Sorts table[low..high] by value, ascending when the first key's value is 1 and descending
	 * otherwise.
	 */
	static void quickSort(int[] table, int low, int high, int[] keys, int[] values, int guard) {
		if (low >= high) {
			return;
		}
		// Only values[0] picks the direction: any value other than 1 sorts descending.
		boolean ascending = values[0] == 1;
		// The unsigned shift keeps the midpoint right even when low + high passes
		// Integer.MAX_VALUE.
		int pivot = table[(low + high) >>> 1];
		int left = low;
		int right = high;
		while (left <= right) {
			while (ascending ? table[left] < pivot : table[left] > pivot) {
				++left;
			}
			while (ascending ? table[right] > pivot : table[right] < pivot) {
				--right;
			}
			if (left <= right) {
				int swap = table[left];
				table[left] = table[right];
				table[right] = swap;
				++left;
				--right;
			}
		}
		// After the partition right < left, so the two calls cover disjoint ranges and an empty or
		// one-element range ends at once.
		quickSort(table, low, right, keys, values, guard);
		quickSort(table, left, high, keys, values, guard);
	}
}
