package unnamed;

import java.util.Iterator;

/**
 * Queue of DualNodes linked through their second pair of links (next2, previous2), so a node can
 * sit in a hash bucket at the same time. The front is sentinel.previous2 and each node's previous2
 * leads towards the back; NodeQueueIterator walks it in that order. A node is in the queue while
 * its next2 is non-null.
 */
public class NodeQueue implements Iterable {
	DualNode sentinel = new DualNode();

	public NodeQueue() {
		// An empty queue is the sentinel linked to itself both ways.
		this.sentinel.next2 = this.sentinel;
		this.sentinel.previous2 = this.sentinel;
	}

	public void addFirst(DualNode node) {
		// A node already queued is unlinked first, so it is never linked into the queue twice.
		if (node.next2 != null) {
			node.unlink();
		}

		node.previous2 = this.sentinel.previous2;
		node.next2 = this.sentinel;
		node.previous2.next2 = node;
		node.next2.previous2 = node;
	}

	public void add(DualNode node) {
		// add and append behave the same as addFirst: the node goes to the front.
		this.addFirst(node);
	}

	public void append(DualNode node) {
		this.addFirst(node);
	}

	/**
	 * Moves the node to the back, where removeLast takes it next.
	 */
	public void requeue(DualNode node) {
		if (node.next2 != null) {
			node.unlink();
		}

		node.next2 = this.sentinel.next2;
		node.previous2 = this.sentinel;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	public DualNode removeLast() {
		DualNode node = this.sentinel.next2;
		// An empty queue gives null.
		if (node == this.sentinel) {
			return null;
		}

		node.unlink();
		return node;
	}

	@Override
	public Iterator iterator() {
		return new NodeQueueIterator(this);
	}
}
