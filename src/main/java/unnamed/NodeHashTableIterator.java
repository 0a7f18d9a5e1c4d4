/*
 * Walks every node of a table whose buckets are circular lists headed by sentinel nodes, one
 * bucket after another starting at bucket 0. The constructor and restart put current on bucket 0's
 * first node; hasNext and next then skip empty buckets by moving on to the next sentinel. next
 * records the node it returns so remove can unlink it once. hasMoreNodes repeats hasNext, nextNode
 * and advance repeat next, deleteCurrent, unlinkCurrent and removeLast repeat remove, and rewind
 * and reset repeat restart.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeHashTableIterator;

public class NodeHashTableIterator implements Iterator, RSIterableNodeHashTableIterator {
	ByteArrayBuffer table;
	LinkedNode current;
	/**
	 * Holds one more than the index of the bucket being walked, so buckets[bucket - 1] is the
	 * sentinel that current is compared against.
	 */
	int bucket;
	LinkedNode lastReturned = null;

	NodeHashTableIterator(ByteArrayBuffer table) {
		this.table = table;
		// Restart must run here because every other method reads current and buckets[bucket - 1].
		this.restart();
	}

	void restart() {
		this.current = this.table.buckets[0].next;
		this.bucket = 1;
		this.lastReturned = null;
	}

	// Each bucket is a sentinel node; reaching it again means the bucket is exhausted
	@Override
	public boolean hasNext() {
		if (this.current != this.table.buckets[this.bucket - 1]) {
			return true;
		} else {
			while (this.bucket < this.table.bucketCount) {
				// The post-increment moves to the next bucket before bucket - 1 reads its
				// sentinel; a sentinel whose next is itself marks an empty bucket.
				if (this.table.buckets[this.bucket++].next != this.table.buckets[this.bucket - 1]) {
					this.current = this.table.buckets[this.bucket - 1].next;
					return true;
				}
				// Parking current on the empty bucket's sentinel sends a later call's first test
				// down this scanning path again.
				this.current = this.table.buckets[this.bucket - 1];
			}
			return false;
		}
	}

	@Override
	public Object next() {
		// Callers need not call hasNext first, since this branch does the same bucket scan itself.
		if (this.current != this.table.buckets[this.bucket - 1]) {
			LinkedNode node = this.current;
			this.current = node.next;
			this.lastReturned = node;
			return node;
		} else {
			while (this.bucket < this.table.bucketCount) {
				LinkedNode node = this.table.buckets[this.bucket++].next;
				if (node != this.table.buckets[this.bucket - 1]) {
					this.current = node.next;
					this.lastReturned = node;
					return node;
				}
			}
			// Once all bucketCount buckets have been passed, null is returned instead of a node.
			return null;
		}
	}

	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			// Iteration can continue after the unlink because current already points past the
			// removed node.
			this.lastReturned.removeFromList();
			this.lastReturned = null;
		}
	}

	public boolean hasMoreNodes() {
		if (this.current != this.table.buckets[this.bucket - 1]) {
			return true;
		} else {
			while (this.bucket < this.table.bucketCount) {
				if (this.table.buckets[this.bucket++].next != this.table.buckets[this.bucket - 1]) {
					this.current = this.table.buckets[this.bucket - 1].next;
					return true;
				}
				this.current = this.table.buckets[this.bucket - 1];
			}
			return false;
		}
	}

	public void deleteCurrent() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.removeFromList();
			this.lastReturned = null;
		}
	}

	public void unlinkCurrent() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.removeFromList();
			this.lastReturned = null;
		}
	}

	public void removeLast() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.removeFromList();
			this.lastReturned = null;
		}
	}

	public Object nextNode() {
		if (this.current != this.table.buckets[this.bucket - 1]) {
			LinkedNode node = this.current;
			this.current = node.next;
			this.lastReturned = node;
			return node;
		} else {
			while (this.bucket < this.table.bucketCount) {
				LinkedNode node = this.table.buckets[this.bucket++].next;
				if (node != this.table.buckets[this.bucket - 1]) {
					this.current = node.next;
					this.lastReturned = node;
					return node;
				}
			}
			return null;
		}
	}

	void rewind() {
		this.current = this.table.buckets[0].next;
		this.bucket = 1;
		this.lastReturned = null;
	}

	void reset() {
		this.current = this.table.buckets[0].next;
		this.bucket = 1;
		this.lastReturned = null;
	}

	public Object advance() {
		if (this.current != this.table.buckets[this.bucket - 1]) {
			LinkedNode node = this.current;
			this.current = node.next;
			this.lastReturned = node;
			return node;
		} else {
			while (this.bucket < this.table.bucketCount) {
				LinkedNode node = this.table.buckets[this.bucket++].next;
				if (node != this.table.buckets[this.bucket - 1]) {
					this.current = node.next;
					this.lastReturned = node;
					return node;
				}
			}
			return null;
		}
	}
}
