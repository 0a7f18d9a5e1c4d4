/*
 * Maps each int of an array to its index in that array, using an open-addressing table whose slot
 * count is a power of two. The constructor inserts by linear probing. lookup and getValue walk the
 * same probe sequence from key & mask until they reach the key or an empty slot, returning the
 * stored index or -1.
 */
package unnamed;

import net.runelite.rs.api.RSIntHashTable;

public class IntHashTable implements RSIntHashTable {

	// Open addressing: key at even index, value at the following odd index, -1 marks an empty slot
	int[] table;

	public int getValue(int key, int token) {
		try {
			// Despite its name this is the mask, slot count minus one; masking replaces a modulo
			// because the count is a power of two.
			int tableSize = (table.length >> 1) - 1;
			int slot = key & tableSize;

			while (true) {
				int value = table[1 + (slot + slot)];
				if (value == -1) {
					// getValue differs from lookup only in requiring token -1449113459, checked on
					// a hit and on a miss alike.
					if (token != -1449113459) {
						throw new IllegalStateException();
					}
					return -1;
				}

				if (table[slot + slot] == key) {
					if (token != -1449113459) {
						throw new IllegalStateException();
					}
					return value;
				}

				// + binds tighter than &, so this is (slot + 1) & mask, wrapping from the last
				// slot back to 0.
				slot = tableSize & slot + 1;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rl.a(" + ')');
		}
	}
	
	public IntHashTable(int[] keys) {
		int size = 1;

		// Smallest power of two above 1.5 times the key count. For example, 5 keys give a bound of
		// 7, so size runs 1, 2, 4, 8 and the table holds 16 ints. Size always exceeds the key
		// count, so at least one slot stays empty and every probe loop ends.
		while (size <= (keys.length >> 1) + keys.length) {
			size <<= 1;
		}

		table = new int[size + size];

		int i;
		for (i = 0; i < size + size; ++i) {
			table[i] = -1;
		}

		for (i = 0; i < keys.length; ++i) {
			int k = size - 1 & keys[i];

			// Emptiness is read from the value half, so a key of -1 can be stored. A duplicate key
			// lands further along the probe sequence, so lookups return the earlier index.
			while (-1 != table[k + k + 1]) {
				k = 1 + k & size - 1;
			}

			table[k + k] = keys[i];
			table[1 + k + k] = i;
		}

	}

	public int lookup(int key) {
		int tableSize = (table.length >> 1) - 1;
		int slot = key & tableSize;

		while (true) {
			int value = table[1 + (slot + slot)];
			if (value == -1) {
				return -1;
			}

			if (table[slot + slot] == key) {
				return value;
			}

			slot = tableSize & slot + 1;
		}
	}
}
