package unnamed;

import net.runelite.rs.api.RSEvictingDualNodeHashTable;

/**
 * Cache of at most capacity DualNodes by key: the hash table finds them, the queue keeps them in
 * order of use, and a put into a full cache drops the node used longest ago.
 */
public final class LruCache2 implements RSEvictingDualNodeHashTable {
	int capacity;
	int remaining;
	ByteArrayBuffer table;
	NodeQueue queue = new NodeQueue();

	public LruCache2(int capacity) {
		this.resize(capacity);
	}

	public DualNode get(long key) {
		DualNode node = (DualNode) this.table.findNode(key);
		if (node != null) {
			this.queue.addFirst(node);
		}

		return node;
	}

	public void put(DualNode node, long key) {
		// remaining counts free slots, so once it reaches zero every put first drops the least
		// recently used node and the count of nodes stays at capacity.
		if (this.remaining == 0) {
			DualNode oldest = this.queue.removeLast();
			if (oldest != null) {
				oldest.removeFromList();
			}
		} else {
			--this.remaining;
		}

		this.table.insertNode(node, key);
		this.queue.addFirst(node);
	}

	public void insert(DualNode node, long key) {
		this.put(node, key);
	}

	public void clear() {
		for (DualNode node = this.queue.removeLast(); node != null; node = this.queue.removeLast()) {
			node.removeFromList();
		}

		this.remaining = this.capacity;
	}

	public void flush() {
		this.clear();
	}

	public void reset() {
		this.clear();
	}

	/**
	 * Empties the cache and gives it a new capacity.
	 */
	@Override
	public void resize(int capacity) {
		// Clearing first empties the queue while the old table is still in place; remaining is
		// then set from the new capacity.
		this.clear();
		this.capacity = capacity;
		this.remaining = capacity;

		// Smallest power of two whose double reaches capacity: 100 gives 64, 128 gives 64, 129
		// gives 128, and 2 or less gives 1.
		int buckets = 1;
		while (buckets + buckets < capacity) {
			buckets += buckets;
		}

		this.table = new ByteArrayBuffer(buckets);
	}
}
