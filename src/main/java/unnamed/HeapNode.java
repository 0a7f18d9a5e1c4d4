package unnamed;

/**
 * Slot of an IndexedPriorityQueue: the element and the heap index it sits at, stored multiplied.
 */
public class HeapNode {
	Object value;
	int nodeIndex;

	HeapNode(Object value, int index) {
		this.value = value;
		// Stored multiplied; read with the matching factor.
		this.nodeIndex = index * -378650721;
	}
}
