/*
 * Sorts a String array together with a parallel int or short array by quicksort over the names, so
 * each value stays beside its name. Every range method takes the middle element as pivot,
 * partitions low..high around it in one pass, places the pivot, and hands the two sides to
 * OfferTotalQuantityComparator.sortParallel for int values or VarpDefinition.sortParallelShorts
 * for short values. The public methods sort whole arrays by passing 0 and length minus 1 to those
 * same methods.
 */
package unnamed;

public class StringIntSorter
{

	// Quicksort over the names; the paired values are moved along with them
	static void sortIntPairs(String[] names, int[] values, int low, int high) {
		// Ranges with fewer than two elements (low >= high) return untouched; values must reach at
		// least index high or the swaps fail with ArrayIndexOutOfBoundsException.
		if(low < high) {
			int mid = (high + low) / 2;
			int store = low;
			// The middle element is swapped to high so the scan over low..high-1 never moves the
			// pivot.
			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int k = low; k < high; ++k) {
				// Elements end up left when the pivot is null; otherwise non-null names below the
				// pivot move left, plus names equal to it at odd k, since compareTo must be below
				// k & 1 (0 at even k, 1 at odd). Equal names thus split between both sides, and
				// null names stay right of a non-null pivot.
				if(null == pivot || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[store];
					names[store] = name;
					int value = values[k];
					values[k] = values[store];
					// store counts the elements moved left; the value moves in the same swap so
					// pairs never separate.
					values[store++] = value;
				}
			}

			// Swapping the pivot into slot store leaves the moved-left names before it and the
			// rest after. Example: names b,a,c with values 2,1,3, low 0, high 2 take pivot a, move
			// nothing, and end as a,c,b with 1,3,2, leaving ranges 0..-1 and 1..2 to recurse.
			names[high] = names[store];
			names[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			// Both sides recurse through OfferTotalQuantityComparator.sortParallel; the pivot at
			// store is already in its final slot.
			OfferTotalQuantityComparator.sortParallel(names, values, low, store - 1, (byte) 111);
			OfferTotalQuantityComparator.sortParallel(names, values, store + 1, high, (byte) 114);
		}

	}

	/**
	 * Sorts all of names with values by index; values needs at least names.length entries.
	 */
	public static void sortStringsWithShortsA(String[] names, short[] values) {
		VarpDefinition.sortParallelShorts(names, values, 0, names.length - 1, -146060809);
	}

	/**
	 * Same whole-array call as sortStringsWithShortsA with a different guard argument.
	 */
	public static void sortStringsWithShortsB(String[] names, short[] values) {
		VarpDefinition.sortParallelShorts(names, values, 0, names.length - 1, -1510999598);
	}

	/**
	 * Same partition as sortIntPairs for short values, recursing through
	 * VarpDefinition.sortParallelShorts.
	 */
	static void sortShortPairs(String[] names, short[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int k = low; k < high; ++k) {
				if(null == pivot || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[store];
					names[store] = name;
					short value = values[k];
					values[k] = values[store];
					values[store++] = value;
				}
			}

			names[high] = names[store];
			names[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			VarpDefinition.sortParallelShorts(names, values, low, store - 1, -1854345464);
			VarpDefinition.sortParallelShorts(names, values, 1 + store, high, 873952745);
		}

	}

	/**
	 * Identical to sortShortPairs apart from the guard arguments of the recursive calls.
	 */
	static void partitionShortPairs(String[] names, short[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int k = low; k < high; ++k) {
				if(null == pivot || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[store];
					names[store] = name;
					short value = values[k];
					values[k] = values[store];
					values[store++] = value;
				}
			}

			names[high] = names[store];
			names[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			VarpDefinition.sortParallelShorts(names, values, low, store - 1, -1295729915);
			VarpDefinition.sortParallelShorts(names, values, store + 1, high, 1057846643);
		}

	}

	/**
	 * Identical to sortShortPairs apart from the guard arguments of the recursive calls.
	 */
	static void sortShortRange(String[] names, short[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int k = low; k < high; ++k) {
				if(null == pivot || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[store];
					names[store] = name;
					short value = values[k];
					values[k] = values[store];
					values[store++] = value;
				}
			}

			names[high] = names[store];
			names[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			VarpDefinition.sortParallelShorts(names, values, low, store - 1, -1020177134);
			VarpDefinition.sortParallelShorts(names, values, store + 1, high, -1580859784);
		}

	}

	/**
	 * Identical to sortShortPairs apart from the guard arguments of the recursive calls.
	 */
	static void sortShortSlice(String[] names, short[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int k = low; k < high; ++k) {
				if(null == pivot || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[store];
					names[store] = name;
					short value = values[k];
					values[k] = values[store];
					values[store++] = value;
				}
			}

			names[high] = names[store];
			names[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			VarpDefinition.sortParallelShorts(names, values, low, store - 1, -1975713423);
			VarpDefinition.sortParallelShorts(names, values, 1 + store, high, 1285108572);
		}

	}

	/**
	 * Error is not a RuntimeException, so the catch never runs and every construction attempt ends
	 * in that Error; the class offers only static methods.
	 */
	StringIntSorter() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qd.<init>(" + ')');
		}
	}

	/**
	 * Identical to sortIntPairs apart from the guard arguments of the recursive calls.
	 */
	static void partitionIntPairs(String[] names, int[] values, int low, int high) {
		if(low < high) {
			int mid = (high + low) / 2;
			int store = low;
			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int k = low; k < high; ++k) {
				if(null == pivot || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[store];
					names[store] = name;
					int value = values[k];
					values[k] = values[store];
					values[store++] = value;
				}
			}

			names[high] = names[store];
			names[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			OfferTotalQuantityComparator.sortParallel(names, values, low, store - 1, (byte) 127);
			OfferTotalQuantityComparator.sortParallel(names, values, store + 1, high, (byte) 88);
		}

	}

	/**
	 * Sorts all of names with int values by handing the full index range to
	 * OfferTotalQuantityComparator.sortParallel.
	 */
	public static void sortStringsWithIntsA(String[] names, int[] values) {
		OfferTotalQuantityComparator.sortParallel(names, values, 0, names.length - 1, (byte) 104);
	}

	/**
	 * Identical to sortIntPairs apart from the guard arguments of the recursive calls.
	 */
	static void sortIntRange(String[] names, int[] values, int low, int high) {
		if(low < high) {
			int mid = (high + low) / 2;
			int store = low;
			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int k = low; k < high; ++k) {
				if(null == pivot || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[store];
					names[store] = name;
					int value = values[k];
					values[k] = values[store];
					values[store++] = value;
				}
			}

			names[high] = names[store];
			names[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			OfferTotalQuantityComparator.sortParallel(names, values, low, store - 1, (byte) 101);
			OfferTotalQuantityComparator.sortParallel(names, values, store + 1, high, (byte) 78);
		}

	}

	/**
	 * Identical to sortShortPairs apart from the guard arguments of the recursive calls.
	 */
	static void sortShortSection(String[] names, short[] values, int low, int high) {
		if(low < high) {
			int mid = (low + high) / 2;
			int store = low;
			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int k = low; k < high; ++k) {
				if(null == pivot || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[store];
					names[store] = name;
					short value = values[k];
					values[k] = values[store];
					values[store++] = value;
				}
			}

			names[high] = names[store];
			names[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			VarpDefinition.sortParallelShorts(names, values, low, store - 1, 123176734);
			VarpDefinition.sortParallelShorts(names, values, 1 + store, high, -310037133);
		}

	}

	/**
	 * Same as sortStringsWithIntsA with a different guard argument.
	 */
	public static void sortStringsWithIntsB(String[] names, int[] values) {
		OfferTotalQuantityComparator.sortParallel(names, values, 0, names.length - 1, (byte) 95);
	}

	/**
	 * Identical to sortIntPairs apart from the guard arguments of the recursive calls.
	 */
	static void sortIntSlice(String[] names, int[] values, int low, int high) {
		if(low < high) {
			int mid = (high + low) / 2;
			int store = low;
			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;

			for(int k = low; k < high; ++k) {
				if(null == pivot || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[store];
					names[store] = name;
					int value = values[k];
					values[k] = values[store];
					values[store++] = value;
				}
			}

			names[high] = names[store];
			names[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			OfferTotalQuantityComparator.sortParallel(names, values, low, store - 1, (byte) 108);
			OfferTotalQuantityComparator.sortParallel(names, values, store + 1, high, (byte) 112);
		}

	}
}
