package unnamed;

import java.util.Iterator;

/**
 * Walks a NodeDeque from head to tail. next gives null once the sentinel is reached; remove
 * unlinks the node next returned last.
 */
public class NodeDequeIterator implements Iterator {
	NodeDeque deque;
	LinkedNode current;
	LinkedNode lastReturned = null;

	NodeDequeIterator(NodeDeque deque) {
		this.deque = deque;
		// For an empty deque this is the sentinel itself, so hasNext is false at once.
		this.current = deque.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		return this.current != this.deque.sentinel;
	}

	@Override
	public Object next() {
		LinkedNode node = this.current;
		if (node == this.deque.sentinel) {
			// Cleared so that a remove after the walk ends throws instead of unlinking a stale
			// node.
			this.lastReturned = null;
			return null;
		}

		// Advances before returning, so removing the returned node does not break the walk.
		this.current = node.next;
		this.lastReturned = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}

		this.lastReturned.removeFromList();
		// Cleared so a second remove without another next throws.
		this.lastReturned = null;
	}
}
