package unnamed;

/**
 * Cache of objects by key, each weighted by a size given when it is put. When the total would pass
 * the capacity, the objects used longest ago are dropped until it fits.
 */
public final class LruCache {
	int capacity;
	int remaining;
	ByteArrayBuffer table;
	NodeQueue queue = new NodeQueue();

	public LruCache(int capacity, int buckets) {
		this.capacity = capacity;
		this.remaining = capacity;
		this.table = new ByteArrayBuffer(buckets);
	}

	public Object get(long key) {
		Node node = (Node) this.table.findNode(key);
		if (node == null) {
			return null;
		}

		this.queue.addFirst(node);
		return node.getObject();
	}

	public void put(Object value, long key, int size) {
		Node old = (Node) this.table.findNode(key);
		if (old != null) {
			// The old entry's size is given back before the new one is charged, so replacing a key
			// never counts its size twice.
			old.removeFromList();
			old.unlink();
			this.remaining += old.size;
		}

		this.remaining -= size;
		// If the queue runs empty first, as when size alone exceeds the capacity, remaining stays
		// negative and the value is still stored.
		while (this.remaining < 0) {
			Node oldest = (Node) this.queue.removeLast();
			if (oldest == null) {
				break;
			}

			oldest.removeFromList();
			this.remaining += oldest.size;
		}

		Node node = new WrappedObjectNode(value, size);
		this.table.put(node, key);
		this.queue.addFirst(node);
	}

	public void clear() {
		for (DualNode node = this.queue.removeLast(); node != null; node = this.queue.removeLast()) {
			node.removeFromList();
		}

		// Only the budget is reset here; the table itself is not rebuilt.
		this.remaining = this.capacity;
	}
}
