/*
 * Resolves an array of ArchiveKey values into a map of ActionCache entries, memoizing each result
 * in a cache kept across calls. Each load method walks the keys in order. A cached key is copied
 * straight into the result. Otherwise it asks ScriptComparator.lookupChild with both archives and
 * the key's name. Only non-null results are cached and returned, so a key that finds nothing is
 * left out of the map and looked up again on every later call.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSFonts;

public class ArchiveBatchLoader implements RSFonts {
	Archive3 secondaryLoader;
	Archive3 primaryLoader;
	/**
	 * Holds only non-null lookup results and no shown code removes entries, so it grows with every
	 * distinct key that was found.
	 */
	HashMap cache;

	public HashMap loadEntries(ArchiveKey[] keys) {
		HashMap result = new HashMap();
		ArchiveKey[] keyArray = keys;

		for (int i = 0; i < keyArray.length; ++i) {
			ArchiveKey key = keyArray[i];
			// A key repeated in the array hits the cache on its second occurrence if the first
			// lookup succeeded.
			if (this.cache.containsKey(key)) {
				result.put(key, this.cache.get(key));
			} else {
				ActionCache entry = ScriptComparator.lookupChild(this.secondaryLoader, this.primaryLoader, key.name, "", (byte) 63);
				if (null != entry) {
					this.cache.put(key, entry);
					result.put(key, entry);
				}
			}
		}

		return result;
	}

	public HashMap loadEntriesChecked(ArchiveKey[] keys, int guard) {
		try {
			HashMap result = new HashMap();
			ArchiveKey[] keyArray = keys;

			for (int i = 0; i < keyArray.length; ++i) {
				ArchiveKey key = keyArray[i];
				if (this.cache.containsKey(key)) {
					result.put(key, this.cache.get(key));
				} else {
					ActionCache entry = ScriptComparator.lookupChild(this.secondaryLoader, this.primaryLoader, key.name, "", (byte) 68);
					if (null != entry) {
						// Throws IllegalStateException for any guard of -227683870 or more, but
						// only on a fresh non-null lookup; the catch below wraps it.
						if (guard >= -227683870) {
							throw new IllegalStateException();
						}

						this.cache.put(key, entry);
						result.put(key, entry);
					}
				}
			}

			return result;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "pq.a(" + ')');
		}
	}

	public HashMap loadEntriesCached(ArchiveKey[] keys) {
		HashMap result = new HashMap();
		ArchiveKey[] keyArray = keys;

		for (int i = 0; i < keyArray.length; ++i) {
			ArchiveKey key = keyArray[i];
			if (this.cache.containsKey(key)) {
				result.put(key, this.cache.get(key));
			} else {
				ActionCache entry = ScriptComparator.lookupChild(this.secondaryLoader, this.primaryLoader, key.name, "", (byte) -17);
				if (null != entry) {
					this.cache.put(key, entry);
					result.put(key, entry);
				}
			}
		}

		return result;
	}

	/**
	 * The first argument becomes secondaryLoader and the second primaryLoader, which is the order
	 * lookupChild receives them.
	 */
	public ArchiveBatchLoader(Archive3 first, Archive3 second) {
		this.secondaryLoader = first;
		this.primaryLoader = second;
		this.cache = new HashMap();
	}
}
