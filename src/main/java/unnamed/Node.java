package unnamed;

/**
 * Cache entry that holds an object for a cache of non-node values; size is the weight the object
 * counts for in that cache.
 */
public abstract class Node extends DualNode {
	/**
	 * Final, so an entry keeps the weight it had when it was made.
	 */
	final int size;

	Node(int size) {
		this.size = size;
	}

	abstract Object getObject();

	abstract boolean isDirect();

	abstract Object getWrapped();

	abstract boolean isArray();
}
