package unnamed;

import java.util.Comparator;

/**
 * Orders the entries of an ExpiringCache by last access, oldest first, so expiry looks at the head
 * only.
 */
final class EntryComparator implements Comparator {
	static int pendingX;

	final ExpiringCache cache;

	EntryComparator(ExpiringCache cache) {
		this.cache = cache;
	}

	@Override
	public int compare(Object a, Object b) {
		// Long.compare avoids the overflow that subtracting two longs could give.
		return Long.compare(((CacheEntry2) a).lastAccess * 3657456693374392661L, ((CacheEntry2) b).lastAccess * 3657456693374392661L);
	}
}
