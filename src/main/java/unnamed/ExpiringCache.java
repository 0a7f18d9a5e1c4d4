/*
 * Key-value cache whose values are held in CacheEntry2 objects, with optional time-based expiry
 * and optional size capping. A HashMap finds entries by key; sortedQueue orders every entry for
 * expiry; expiryQueue, present only when bounded, orders entries by priority for capacity
 * eviction. Every public read or write locks on the cache, prunes expired entries when a timeout
 * is set, then calls touch, which pulls the entry out of the queues, updates its access time and
 * priority, and re-adds it. The many public put-style and get-style methods repeat the same two
 * bodies.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class ExpiringCache {
    static final int TYPE = 27;
    /**
     * Stored scaled; every read multiplies by -7051518262520903249 and compares with -1 to decide
     * whether pruning runs.
     */
    final long timeout;

    /**
     * Null unless bounded, which is why each use sits behind isCapped; its head is the entry
     * removed when a new key arrives at capacity.
     */
    final IndexedPriorityQueue expiryQueue;
    /**
     * Map and both queues must hold the same entries, so every removal in this class updates all
     * of them.
     */
    final Map index;
    /**
     * Ordered by EntryComparator; evictExpired treats its head as the least recently accessed
     * entry and stops there, so the comparator must put that entry first.
     */
    final IndexedPriorityQueue sortedQueue;
    /**
     * Repeats touch's remove, timestamp, priority and re-add steps, without a check argument or
     * exception wrapping.
     */
    void relink(CacheEntry2 entry, boolean isNew) {
        if(!isNew) {
            this.sortedQueue.remove(entry);
            if(this.isCapped(-2099586773)) {
                boolean removed = this.expiryQueue.remove(entry);
                if(!removed) {
                    throw new IllegalStateException("");
                }
            }
        }

        entry.lastAccess = System.currentTimeMillis() * 9096866273525406717L;
        if(this.isCapped(-1950810628)) {
            ScriptCounter currentPolicy = this.policy;
            switch(-1688777027 * currentPolicy.order) {
                case 0:
                    entry.priority = entry.lastAccess * 5392733696188024373L;
                    break;
                case 1:
                    entry.priority += 4913985625222494561L;
            }

            this.expiryQueue.add(entry);
        }

        this.sortedQueue.add(entry);
    }
    /**
     * Required when bounded; its order field picks how touch sets priority.
     */
    final ScriptCounter policy;
    final Comparator comparator = new EntryComparator(this);
    /**
     * Stored scaled; reads multiply by -1685085075, and a reading of -1 marks an unbounded cache.
     */
    final int capacity;

    /**
     * An unbounded cache gets a 64-slot map and sortedQueue, no expiryQueue, and needs no policy.
     * Otherwise all three structures are sized to the capacity reading and a null policy is
     * rejected with IllegalArgumentException.
     */
    ExpiringCache(long timeout, int capacity, ScriptCounter policy) {
        this.timeout = 4187315168054078799L * timeout;
        this.capacity = capacity * 2077623653;
        this.policy = policy;
        short initialSize;
        if(this.capacity * -1685085075 == -1) {
            initialSize = 64;
            this.index = new HashMap(initialSize);
            this.sortedQueue = new IndexedPriorityQueue(initialSize, this.comparator);
            this.expiryQueue = null;
        } else {
            if(this.policy == null) {
                throw new IllegalArgumentException("");
            }

            this.index = new HashMap(this.capacity * -1685085075);
            this.sortedQueue = new IndexedPriorityQueue(this.capacity * -1685085075, this.comparator);
            this.expiryQueue = new IndexedPriorityQueue(this.capacity * -1685085075);
        }

    }
    /**
     * Pruning runs first, so an expired key is treated as absent. An existing key keeps its entry,
     * takes the new value, is re-ranked and returns the old value; a new key returns null. When
     * bounded and full, the expiryQueue head leaves the map and both queues before the insert, so
     * size never exceeds capacity: with capacity 2 holding A and B, putting C removes whichever of
     * A or B heads expiryQueue.
     */
    public Object put(Object key, Object value) {
        synchronized(this) {
            if(this.timeout * -7051518262520903249L != -1L) {
                this.evictExpired(2017326558);
            }

            CacheEntry2 entry = (CacheEntry2)this.index.get(key);
            if(entry != null) {
                Object previous = entry.value;
                entry.value = value;
                this.touch(entry, false, 1865237453);
                return previous;
            } else {
                if(this.isCapped(-1916259786) && this.index.size() == this.capacity * -1685085075) {
                    entry = (CacheEntry2)this.expiryQueue.remove();
                    this.index.remove(entry.key);
                    this.sortedQueue.remove(entry);
                }

                entry = new CacheEntry2(value, key);
                this.index.put(key, entry);
                // isNew skips the queue removals in touch, since a fresh entry is in neither queue
                // yet.
                this.touch(entry, true, 2084079079);
                return null;
            }
        }
    }
    /**
     * Returns the value for key after pruning, or null when absent; a hit goes through touch, so a
     * read counts as use for both expiry and eviction.
     */
    public Object get(Object key, int check) {
        try {
            synchronized(this) {
                if(this.timeout * -7051518262520903249L != -1L) {
                    this.evictExpired(193217382);
                }

                CacheEntry2 entry = (CacheEntry2)this.index.get(key);
                if(entry == null) {
                    return null;
                } else {
                    this.touch(entry, false, 2041434252);
                    return entry.value;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nb.f(" + ')');
        }
    }
    /**
     * Same steps as put, except that a check other than -1114479475 throws IllegalStateException
     * at each guarded branch, and RuntimeExceptions are rethrown through ExceptionWrapper tagged
     * "nb.c()".
     */
    public Object putChecked(Object key, Object value, int check) {
        try {
            synchronized(this) {
                if(this.timeout * -7051518262520903249L != -1L) {
                    if(check != -1114479475) {
                        throw new IllegalStateException();
                    }

                    this.evictExpired(-1487584922);
                }

                CacheEntry2 entry = (CacheEntry2)this.index.get(key);
                if(entry != null) {
                    if(check != -1114479475) {
                        throw new IllegalStateException();
                    } else {
                        Object previous = entry.value;
                        entry.value = value;
                        this.touch(entry, false, 2096861179);
                        return previous;
                    }
                } else {
                    if(this.isCapped(-1897828923)) {
                        if(check != -1114479475) {
                            throw new IllegalStateException();
                        }

                        if(this.index.size() == this.capacity * -1685085075) {
                            if(check != -1114479475) {
                                throw new IllegalStateException();
                            }

                            entry = (CacheEntry2)this.expiryQueue.remove();
                            this.index.remove(entry.key);
                            this.sortedQueue.remove(entry);
                        }
                    }

                    entry = new CacheEntry2(value, key);
                    this.index.put(key, entry);
                    this.touch(entry, true, 2104083479);
                    return null;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nb.c(" + ')');
        }
    }
    /**
     * Same pruning, lookup and touch as get, without a check argument or exception wrapping.
     */
    public Object fetch(Object key) {
        synchronized(this) {
            if(this.timeout * -7051518262520903249L != -1L) {
                this.evictExpired(-84665751);
            }

            CacheEntry2 entry = (CacheEntry2)this.index.get(key);
            if(entry == null) {
                return null;
            } else {
                this.touch(entry, false, 2076762997);
                return entry.value;
            }
        }
    }
    /**
     * Needs a timeout set, or it throws IllegalStateException. Removes head entries older than now
     * minus timeout from the map and both queues. Example: timeout 5000 at now 100000 gives cutoff
     * 95000; a head at 94000 is removed and one at 96000 ends the loop. It takes no lock itself,
     * and its callers invoke it inside synchronized(this).
     */
    void evictExpired(int check) {
        try {
            if(this.timeout * -7051518262520903249L == -1L) {
                if(check == -1901432028) {
                    throw new IllegalStateException();
                } else {
                    throw new IllegalStateException("");
                }
            } else {
                long cutoff = System.currentTimeMillis() - this.timeout * -7051518262520903249L;
                CacheEntry2 entry = null;

                while(!this.sortedQueue.isEmpty()) {
                    if(check == -1901432028) {
                        throw new IllegalStateException();
                    }

                    entry = (CacheEntry2)this.sortedQueue.peek();
                    // Strictly below the cutoff is expired; an entry exactly at the cutoff stays.
                    if(entry.lastAccess * 3657456693374392661L >= cutoff) {
                        return;
                    }

                    if(check == -1901432028) {
                        throw new IllegalStateException();
                    }

                    this.index.remove(entry.key);
                    this.sortedQueue.remove(entry);
                    if(this.isCapped(-2112425233)) {
                        if(check == -1901432028) {
                            throw new IllegalStateException();
                        }

                        this.expiryQueue.remove(entry);
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nb.h(" + ')');
        }
    }

    /**
     * Same test as isCapped, without the check guard or exception wrapping.
     */
    boolean isBounded() {
        return this.capacity * -1685085075 != -1;
    }

    /**
     * Another copy of get's pruning, lookup and touch.
     */
    public Object getOrNull(Object key) {
        synchronized(this) {
            if(this.timeout * -7051518262520903249L != -1L) {
                this.evictExpired(-1199556266);
            }

            CacheEntry2 entry = (CacheEntry2)this.index.get(key);
            if(entry == null) {
                return null;
            } else {
                this.touch(entry, false, 2028659948);
                return entry.value;
            }
        }
    }

    /**
     * True exactly when the capacity reading is not -1, which is also when expiryQueue exists. On
     * a bounded cache a check at or above -1892565684 throws; each call in this class passes a
     * lower value.
     */
    boolean isCapped(int check) {
        try {
            boolean capped;
            if(this.capacity * -1685085075 != -1) {
                if(check >= -1892565684) {
                    throw new IllegalStateException();
                }

                capped = true;
            } else {
                capped = false;
            }

            return capped;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nb.a(" + ')');
        }
    }

    /**
     * For an existing entry, removes it from sortedQueue and, if bounded, from expiryQueue before
     * its timestamp and priority change, because the queues place an entry only when it is added.
     * A bounded entry missing from expiryQueue throws IllegalStateException. It then records the
     * current time, sets priority, and re-adds the entry.
     */
    void touch(CacheEntry2 entry, boolean isNew, int check) {
        try {
            if(!isNew) {
                if(check <= 1719875440) {
                    throw new IllegalStateException();
                }

                this.sortedQueue.remove(entry);
                if(this.isCapped(-1963378581)) {
                    if(check <= 1719875440) {
                        throw new IllegalStateException();
                    }

                    boolean removed = this.expiryQueue.remove(entry);
                    if(!removed) {
                        if(check <= 1719875440) {
                            return;
                        }

                        throw new IllegalStateException("");
                    }
                }
            }

            entry.lastAccess = System.currentTimeMillis() * 9096866273525406717L;
            if(this.isCapped(-2096098808)) {
                if(check <= 1719875440) {
                    throw new IllegalStateException();
                }

                ScriptCounter currentPolicy = this.policy;
                // Order 0 ties priority to the new access time, so eviction follows recency; order
                // 1 adds a fixed step on each touch, so priority depends on how often the entry
                // was touched; any other order leaves priority unchanged.
                switch(-1688777027 * currentPolicy.order) {
                    case 0:
                        entry.priority = entry.lastAccess * 5392733696188024373L;
                        break;
                    case 1:
                        entry.priority += 4913985625222494561L;
                }

                this.expiryQueue.add(entry);
            }

            this.sortedQueue.add(entry);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nb.x(" + ')');
        }
    }
    /**
     * -1 is the value the access methods compare the timeout reading with to decide whether to
     * prune.
     */
    public ExpiringCache(int capacity, ScriptCounter policy) {
        this(-1L, capacity, policy);
    }
    /**
     * Same body as put.
     */
    public Object putValue(Object key, Object value) {
        synchronized(this) {
            if(this.timeout * -7051518262520903249L != -1L) {
                this.evictExpired(329166520);
            }

            CacheEntry2 entry = (CacheEntry2)this.index.get(key);
            if(entry != null) {
                Object previous = entry.value;
                entry.value = value;
                this.touch(entry, false, 1886261330);
                return previous;
            } else {
                if(this.isCapped(-2063442193) && this.index.size() == this.capacity * -1685085075) {
                    entry = (CacheEntry2)this.expiryQueue.remove();
                    this.index.remove(entry.key);
                    this.sortedQueue.remove(entry);
                }

                entry = new CacheEntry2(value, key);
                this.index.put(key, entry);
                this.touch(entry, true, 2042602163);
                return null;
            }
        }
    }
    /**
     * Same body as put.
     */
    public Object store(Object key, Object value) {
        synchronized(this) {
            if(this.timeout * -7051518262520903249L != -1L) {
                this.evictExpired(-853722331);
            }

            CacheEntry2 entry = (CacheEntry2)this.index.get(key);
            if(entry != null) {
                Object previous = entry.value;
                entry.value = value;
                this.touch(entry, false, 2143450065);
                return previous;
            } else {
                if(this.isCapped(-1895914663) && this.index.size() == this.capacity * -1685085075) {
                    entry = (CacheEntry2)this.expiryQueue.remove();
                    this.index.remove(entry.key);
                    this.sortedQueue.remove(entry);
                }

                entry = new CacheEntry2(value, key);
                this.index.put(key, entry);
                this.touch(entry, true, 2040295347);
                return null;
            }
        }
    }
    /**
     * Same body as fetch.
     */
    public Object getValue(Object key) {
        synchronized(this) {
            if(this.timeout * -7051518262520903249L != -1L) {
                this.evictExpired(973505529);
            }

            CacheEntry2 entry = (CacheEntry2)this.index.get(key);
            if(entry == null) {
                return null;
            } else {
                this.touch(entry, false, 1944284096);
                return entry.value;
            }
        }
    }
    /**
     * Same body as put.
     */
    public Object setValue(Object key, Object value) {
        synchronized(this) {
            if(this.timeout * -7051518262520903249L != -1L) {
                this.evictExpired(33133123);
            }

            CacheEntry2 entry = (CacheEntry2)this.index.get(key);
            if(entry != null) {
                Object previous = entry.value;
                entry.value = value;
                this.touch(entry, false, 2025146629);
                return previous;
            } else {
                if(this.isCapped(-2013719502) && this.index.size() == this.capacity * -1685085075) {
                    entry = (CacheEntry2)this.expiryQueue.remove();
                    this.index.remove(entry.key);
                    this.sortedQueue.remove(entry);
                }

                entry = new CacheEntry2(value, key);
                this.index.put(key, entry);
                this.touch(entry, true, 1871635969);
                return null;
            }
        }
    }
    /**
     * Same body as fetch.
     */
    public Object lookup(Object key) {
        synchronized(this) {
            if(this.timeout * -7051518262520903249L != -1L) {
                this.evictExpired(1766719182);
            }

            CacheEntry2 entry = (CacheEntry2)this.index.get(key);
            if(entry == null) {
                return null;
            } else {
                this.touch(entry, false, 1760525588);
                return entry.value;
            }
        }
    }
    final static String TOKEN_PATH = "shield/oauth/token";
    /**
     * Same steps as relink, except that the policy order is read through a different multiplier
     * before the switch.
     */
    void relinkMru(CacheEntry2 entry, boolean isNew) {
        if(!isNew) {
            this.sortedQueue.remove(entry);
            if(this.isCapped(-1993686370)) {
                boolean removed = this.expiryQueue.remove(entry);
                if(!removed) {
                    throw new IllegalStateException("");
                }
            }
        }

        entry.lastAccess = System.currentTimeMillis() * 9096866273525406717L;
        if(this.isCapped(-1899204451)) {
            ScriptCounter currentPolicy = this.policy;
            switch(1032716425 * currentPolicy.order) {
                case 0:
                    entry.priority = entry.lastAccess * 5392733696188024373L;
                    break;
                case 1:
                    entry.priority += 4913985625222494561L;
            }

            this.expiryQueue.add(entry);
        }

        this.sortedQueue.add(entry);
    }
    /**
     * Same body as relink.
     */
    void relinkLru(CacheEntry2 entry, boolean isNew) {
        if(!isNew) {
            this.sortedQueue.remove(entry);
            if(this.isCapped(-1976323346)) {
                boolean removed = this.expiryQueue.remove(entry);
                if(!removed) {
                    throw new IllegalStateException("");
                }
            }
        }

        entry.lastAccess = System.currentTimeMillis() * 9096866273525406717L;
        if(this.isCapped(-1977136879)) {
            ScriptCounter currentPolicy = this.policy;
            switch(-1688777027 * currentPolicy.order) {
                case 0:
                    entry.priority = entry.lastAccess * 5392733696188024373L;
                    break;
                case 1:
                    entry.priority += 4913985625222494561L;
            }

            this.expiryQueue.add(entry);
        }

        this.sortedQueue.add(entry);
    }
    /**
     * Same steps as relink, with yet another multiplier on the policy order.
     */
    void relinkTail(CacheEntry2 entry, boolean isNew) {
        if(!isNew) {
            this.sortedQueue.remove(entry);
            if(this.isCapped(-1931450555)) {
                boolean removed = this.expiryQueue.remove(entry);
                if(!removed) {
                    throw new IllegalStateException("");
                }
            }
        }

        entry.lastAccess = System.currentTimeMillis() * 9096866273525406717L;
        if(this.isCapped(-2113904529)) {
            ScriptCounter currentPolicy = this.policy;
            switch(1150569553 * currentPolicy.order) {
                case 0:
                    entry.priority = entry.lastAccess * 5392733696188024373L;
                    break;
                case 1:
                    entry.priority += 4913985625222494561L;
            }

            this.expiryQueue.add(entry);
        }

        this.sortedQueue.add(entry);
    }
}
