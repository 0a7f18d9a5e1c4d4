package unnamed;

/**
 * Entry of an ExpiringCache. lastAccess and priority are stored multiplied; entries order by
 * priority, lowest first, which is the one a full cache drops.
 */
final class CacheEntry2 implements Comparable {
	Object value;
	Object key;
	long lastAccess;
	long priority;

	CacheEntry2(Object value, Object key) {
		this.value = value;
		this.key = key;
	}

	@Override
	public int compareTo(Object other) {
		// Both priorities are read through the same multiplier first; the stored values do not
		// sort in priority order.
		return Long.compare(this.priority * -4404056477913896287L, ((CacheEntry2) other).priority * -4404056477913896287L);
	}
}
