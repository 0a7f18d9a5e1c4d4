/*
 * Keeps a priority queue as an array-backed binary min-heap, with a HashMap from each element to
 * its heap node, so that membership tests and removal of any element need no scan of the array.
 * Insertion places a node in the first free slot and sifts it up. Removal moves the last node into
 * the vacated slot and sifts it down, or up if it did not move. Each node records its own slot in
 * encoded form, and the element count is also kept encoded, so every access multiplies these
 * fields by fixed constants. A separate static handler reads zone-update messages from the
 * client's packet buffer and applies them to projectiles, sound effects, ground items and map locs
 * within the 104 by 104 tile area.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Elements are held as raw Objects and ordered by the comparator when one is given, else by their
 * own compareTo, so the root is always the smallest element. An element may appear at most once,
 * as judged by equals and hashCode on the index map.
 */
public class IndexedPriorityQueue extends AbstractQueue {

    /**
     * Returns the value held in the root slot without removing it, or null when its zero test on
     * the encoded count passes.
     */
    public Object headOrNull() {
        if (0 == this.size * 1872380754) {
            return null;
        } else {
            return this.heap[0].value;
        }
    }


    /**
     * Maps each element to the HeapNode that holds it, which lets contains and the removal methods
     * find an element's slot directly. It must always hold exactly the elements in heap slots 0
     * through size minus one.
     */
    Map indexMap;
    final static int unusedSeed = 286331153;
    // element count, stored encoded: the real count is size * 333369771
    int size;
    /**
     * When null, every comparison casts the element to Comparable, so elements that do not
     * implement it fail with ClassCastException on the first comparison.
     */
    final Comparator comparator;
    /**
     * Changed by every insertion and removal in this class, whether through addition or
     * subtraction.
     */
    int modCount = 0;
    /**
     * Slots 0 up to the decoded count hold live nodes in heap order; every slot from the count
     * upward is cleared to null when a node leaves it.
     */
    HeapNode[] heap;
    public static final int unusedConstant = 6;

    /**
     * A capacity of zero is accepted, because the first insertion finds slot 0 outside the array
     * and grows it to length 1; a negative capacity makes the array allocation throw.
     */
    public IndexedPriorityQueue(final int capacity, Comparator comparator) {
        this.heap = new HeapNode[capacity];
        this.indexMap = new HashMap();
        this.comparator = comparator;
    }

    /**
     * Uses natural ordering, so the elements must implement Comparable.
     */
    public IndexedPriorityQueue(int capacity) {
        this(capacity, null);
    }

    /**
     * The new length is twice the old length plus one, so 0 becomes 1 and 10 becomes 21; the guard
     * argument is not read. Existing nodes keep their slots, so no stored position needs updating.
     */
    void grow(int guard) {
        try {
            this.heap = (HeapNode[]) Arrays.copyOf(this.heap, 1 + (this.heap.length << 1));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.a(" + ')');
        }
    }

    /**
     * Decodes the stored count by multiplying it by its constant, as the field comment describes.
     */
    public int size() {
        try {
            return this.size * 333369771;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.size(" + ')');
        }
    }

    public int alternateSize() {
        return this.size * -910472289;
    }

    /**
     * Inserts at the end of the heap and sifts up, so an insertion costs O(log n) comparisons. Any
     * failure is passed through ExceptionWrapper.wrap with a method label and rethrown.
     */
    public boolean offer(final Object element) {
        try {
            // Rejects an element that is already present, judged by equals, with an
            // IllegalArgumentException with an empty message; the heap and the map are left
            // unchanged.
            if (this.indexMap.containsKey(element)) {
                throw new IllegalArgumentException("");
            } else {
                this.modCount += 1389923913;
                // The next free slot is the current count: with 3 elements, the new node goes into
                // slot 3.
                int index = this.size * 333369771;
                // Grows only when the free slot lies past the end of the array. For example, a
                // full array of length 3 becomes length 7 before slot 3 is written.
                if (index >= this.heap.length) {
                    this.grow(1439807432);
                }

                // Records the added element in the encoded count before the node is placed, so the
                // count already includes the new element when any sift runs.
                this.size -= 829054717;
                // A node in slot 0 is the root and has no parent to compare with, so it needs no
                // sift.
                if (0 == index) {
                    this.heap[0] = new HeapNode(element, 0);
                    this.indexMap.put(element, this.heap[0]);
                } else {
                    this.heap[index] = new HeapNode(element, index);
                    this.indexMap.put(element, this.heap[index]);
                    // Restores heap order by moving the new node toward the root past every parent
                    // that compares greater than it.
                    this.siftUp(index, -2040074955);
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.offer(" + ')');
        }
    }

    /**
     * Returns the root value without removing it, or null when the queue is empty; it never throws
     * on an empty queue.
     */
    public Object peek() {
        try {
            if (0 == this.size * 333369771) {
                return null;
            } else {
                return this.heap[0].value;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.peek(" + ')');
        }
    }

    /**
     * Removes and returns the smallest element, or returns null when the queue is empty.
     */
    public Object poll() {
        try {
            if (this.size * 333369771 == 0) {
                return null;
            } else {
                this.modCount += 1389923913;
                // The root value is read before slot 0 is overwritten, because it is both the
                // return value and the key that has to leave the index map.
                final Object value = this.heap[0].value;
                this.indexMap.remove(value);
                // Lowers the encoded count by one, so the decoded count now equals the slot of the
                // last node.
                this.size -= -829054717;
                // If the root was the only element, clearing slot 0 is enough and no sift is
                // needed.
                if (this.size * 333369771 == 0) {
                    this.heap[333369771 * this.size] = null;
                } else {
                    // Moves the last node into the root, sets its recorded position to 0 and
                    // clears its old slot, then sifts it down. For example, with 5 elements, the
                    // node in slot 4 becomes the root and sinks below any smaller child.
                    this.heap[0] = this.heap[this.size * 333369771];
                    this.heap[0].nodeIndex = 0;
                    this.heap[this.size * 333369771] = null;
                    this.siftDown(0, -1431717548);
                }

                return value;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.poll(" + ')');
        }
    }

    /**
     * Membership is a hash lookup on the index map, so it uses equals and hashCode rather than the
     * ordering.
     */
    public boolean contains(final Object element) {
        try {
            return this.indexMap.containsKey(element);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.contains(" + ')');
        }
    }


    /**
     * Moves the node at nodeIndex toward the leaves, shifting the smaller child up at each level,
     * until neither child is smaller. The saved node is written only once, into its final slot.
     * Throws IllegalStateException unless guard equals -1431717548, which is the value every
     * caller in this class passes.
     */
    void siftDown(int nodeIndex, int guard) {
        try {
            final HeapNode node = this.heap[nodeIndex];
            // Only slots below half the count have a left child. With 5 elements, half is 2, so
            // slots 0 and 1 are examined and slots 2 through 4 are leaves.
            final int half = 333369771 * this.size >>> 1;
            int childIndex;
            for (; nodeIndex < half; nodeIndex = childIndex) {
                if (guard != -1431717548) {
                    throw new IllegalStateException();
                }

                // Children of slot i are 2i+1 and 2i+2; slot 1, for example, has children 3 and 4.
                final int leftIndex = (nodeIndex << 1) + 1;
                final HeapNode left = this.heap[leftIndex];
                final int rightIndex = (nodeIndex << 1) + 2;
                final HeapNode right = this.heap[rightIndex];
                if (this.comparator != null) {
                    if (guard != -1431717548) {
                        throw new IllegalStateException();
                    }

                    // The right child is chosen only if it lies inside the count and is strictly
                    // smaller than the left child, so ties go to the left. With a count of 4, slot
                    // 1 has a left child at 3 but its right index 4 is outside the count, so slot
                    // 3 is chosen.
                    if (rightIndex < this.size * 333369771 && this.comparator.compare(left.value, right.value) > 0) {
                        childIndex = rightIndex;
                    } else {
                        childIndex = leftIndex;
                    }
                } else if (rightIndex < 333369771 * this.size && ((Comparable) left.value).compareTo(right.value) > 0) {
                    if (guard != -1431717548) {
                        throw new IllegalStateException();
                    }

                    childIndex = rightIndex;
                } else {
                    childIndex = leftIndex;
                }

                if (this.comparator != null) {
                    if (guard != -1431717548) {
                        throw new IllegalStateException();
                    }

                    // The loop stops when the node compares less than or equal to the chosen
                    // child, so equal keys are never moved past each other.
                    if (this.comparator.compare(node.value, this.heap[childIndex].value) <= 0) {
                        break;
                    }
                } else if (((Comparable) node.value).compareTo(this.heap[childIndex].value) <= 0) {
                    break;
                }

                // The child moves up into the current slot, and its position field is rewritten in
                // encoded form so that later removals find the right slot.
                this.heap[nodeIndex] = this.heap[childIndex];
                this.heap[nodeIndex].nodeIndex = nodeIndex * -378650721;
            }

            // Places the saved node in the slot where the descent stopped and records that slot.
            this.heap[nodeIndex] = node;
            this.heap[nodeIndex].nodeIndex = nodeIndex * -378650721;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.c(" + ')');
        }
    }

    /**
     * Returns a new HashTableIterator over this queue, exactly as iterator() does.
     */
    public Iterator newIterator() {
        return new HashTableIterator(this);
    }

    /**
     * Collects the elements through AbstractCollection.toArray, which walks the iterator, and then
     * sorts the copy. The result is therefore in ascending priority order rather than heap-array
     * order. Without a comparator, Arrays.sort uses natural ordering and throws ClassCastException
     * on elements that are not Comparable.
     */
    public Object[] toArray() {
        try {
            Object[] values = super.toArray();
            if (null != this.comparator) {
                Arrays.sort(values, this.comparator);
            } else {
                Arrays.sort(values);
            }

            return values;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.toArray(" + ')');
        }
    }

    /**
     * Creates the iterator that AbstractCollection methods such as toArray and containsAll rely
     * on.
     */
    public Iterator iterator() {
        try {
            return new HashTableIterator(this);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.iterator(" + ')');
        }
    }

    /**
     * Removes an arbitrary element in O(log n) without wrapping exceptions, following the same
     * steps as remove(Object). Returns false, with nothing changed, when the element is absent.
     */
    public boolean removeKey(final Object element) {
        // A single map removal both finds the element's node and drops its mapping.
        final HeapNode removed = (HeapNode) this.indexMap.remove(element);
        if (null == removed) {
            return false;
        } else {
            this.modCount += 1389923913;
            // After the decrement, the decoded count is the slot of the last node.
            this.size -= -829054717;
            // Reads the removed node's slot back out of its encoded position field. If that slot
            // is the last one, clearing it is enough, because no other node has to move.
            if (removed.nodeIndex * -1220600737 == this.size * 333369771) {
                this.heap[this.size * 333369771] = null;
                return true;
            } else {
                // The last node fills the hole. Its position field takes the removed node's
                // encoded value unchanged, since both use the same encoding and no re-encoding is
                // needed.
                final HeapNode last = this.heap[333369771 * this.size];
                this.heap[333369771 * this.size] = null;
                this.heap[-1220600737 * removed.nodeIndex] = last;
                this.heap[removed.nodeIndex * -1220600737].nodeIndex = 1 * removed.nodeIndex;
                // The moved node came from another subtree, so it may belong lower or higher. It
                // is sifted down first, and only if it stayed in the hole is it sifted up.
                // Example: in [1,10,2,11,12,3,4], removing 11 puts 4 into slot 3; slot 3 has no
                // children in the six-element heap, so siftDown leaves it there, and siftUp then
                // swaps it above 10 to give [1,4,2,10,12,3].
                this.siftDown(-1220600737 * removed.nodeIndex, -1431717548);
                if (last == this.heap[removed.nodeIndex * -1220600737]) {
                    this.siftUp(-1220600737 * removed.nodeIndex, -196437248);
                }

                return true;
            }
        }
    }

    /**
     * Returns a new HashTableIterator over this queue, exactly as iterator() does.
     */
    public Iterator fastIterator() {
        return new HashTableIterator(this);
    }

    /**
     * Moves the node at nodeIndex toward the root past every parent that compares greater, writing
     * each displaced parent one level down. The guard throws IllegalStateException only when it
     * equals -1639233317 and the loop stops on a comparison; none of the callers in this class
     * pass that value.
     */
    void siftUp(int nodeIndex, int guard) {
        try {
            final HeapNode node = this.heap[nodeIndex];

            while (nodeIndex > 0) {
                // The parent of slot i is (i-1)/2, computed with an unsigned shift, so slots 5 and
                // 6 both have parent 2.
                final int parentIndex = nodeIndex - 1 >>> 1;
                final HeapNode parent = this.heap[parentIndex];
                if (null != this.comparator) {
                    // Stops when the node is greater than or equal to its parent, so an equal key
                    // never rises above an existing one.
                    if (this.comparator.compare(node.value, parent.value) >= 0) {
                        if (guard == -1639233317) {
                            throw new IllegalStateException();
                        }

                        break;
                    }
                } else if (((Comparable) node.value).compareTo(parent.value) >= 0) {
                    if (guard == -1639233317) {
                        throw new IllegalStateException();
                    }

                    break;
                }

                // The parent drops into the current slot and its position field is updated,
                // keeping the index map's nodes in step with their slots.
                this.heap[nodeIndex] = parent;
                this.heap[nodeIndex].nodeIndex = -378650721 * nodeIndex;
                nodeIndex = parentIndex;
            }

            // Writes the saved node once, into the slot where the ascent ended, and records that
            // slot.
            this.heap[nodeIndex] = node;
            this.heap[nodeIndex].nodeIndex = nodeIndex * -378650721;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.f(" + ')');
        }
    }

    /**
     * Same hash lookup as contains, without the exception wrapping.
     */
    public boolean containsElement(final Object element) {
        return this.indexMap.containsKey(element);
    }

    /**
     * Decodes the element count the same way size() does.
     */
    public int getCount() {
        return this.size * 333369771;
    }

    /**
     * Overrides the collection removal by value. It takes the same steps as removeKey but passes
     * any runtime failure, such as a comparison error during a sift, through
     * ExceptionWrapper.wrap.
     */
    public boolean remove(final Object element) {
        try {
            HeapNode removed = (HeapNode) this.indexMap.remove(element);
            if (null == removed) {
                return false;
            } else {
                this.modCount += 1389923913;
                this.size -= -829054717;
                // When the removed node sat in the last slot, only that slot has to be cleared.
                if (removed.nodeIndex * -1220600737 == this.size * 333369771) {
                    this.heap[this.size * 333369771] = null;
                    return true;
                } else {
                    HeapNode last = this.heap[333369771 * this.size];
                    this.heap[333369771 * this.size] = null;
                    // Moves the last node into the vacated slot and gives it the removed node's
                    // encoded position, then lets the two sifts below settle it.
                    this.heap[-1220600737 * removed.nodeIndex] = last;
                    this.heap[removed.nodeIndex * -1220600737].nodeIndex = 1 * removed.nodeIndex;
                    // siftDown runs first, and siftUp only if the node did not move, because a
                    // replacement node can be out of order in only one direction.
                    this.siftDown(-1220600737 * removed.nodeIndex, -1431717548);
                    if (last == this.heap[removed.nodeIndex * -1220600737]) {
                        this.siftUp(-1220600737 * removed.nodeIndex, -389409583);
                    }

                    return true;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "md.remove(" + ')');
        }
    }

    /**
     * Same hash lookup as contains, without the exception wrapping.
     */
    public boolean hasElement(final Object element) {
        return this.indexMap.containsKey(element);
    }

    /**
     * Same as toArray without the exception wrapping: the elements are copied through the iterator
     * and sorted by the comparator or by natural order.
     */
    public Object[] toSortedArray() {
        final Object[] values = super.toArray();
        if (null != this.comparator) {
            Arrays.sort(values, this.comparator);
        } else {
            Arrays.sort(values);
        }

        return values;
    }

    /**
     * Same growth rule as grow: the length becomes twice the old length plus one.
     */
    void expand() {
        this.heap = (HeapNode[]) Arrays.copyOf(this.heap, 1 + (this.heap.length << 1));
    }

    /**
     * Same removal procedure as removeKey: fill the hole with the last node, sift it down, then
     * sift it up if it stayed put.
     */
    public boolean deleteElement(final Object element) {
        final HeapNode removed = (HeapNode) this.indexMap.remove(element);
        if (null == removed) {
            return false;
        } else {
            this.modCount += 1389923913;
            this.size -= -829054717;
            if (removed.nodeIndex * -1220600737 == this.size * 333369771) {
                this.heap[this.size * 333369771] = null;
                return true;
            } else {
                final HeapNode last = this.heap[333369771 * this.size];
                this.heap[333369771 * this.size] = null;
                this.heap[-1220600737 * removed.nodeIndex] = last;
                this.heap[removed.nodeIndex * -1220600737].nodeIndex = 1 * removed.nodeIndex;
                this.siftDown(-1220600737 * removed.nodeIndex, -1431717548);
                if (last == this.heap[removed.nodeIndex * -1220600737]) {
                    this.siftUp(-1220600737 * removed.nodeIndex, 564367256);
                }

                return true;
            }
        }
    }

    /**
     * Same insertion as offer without the exception wrapping: duplicates throw
     * IllegalArgumentException, and the new node is sifted up from the first free slot.
     */
    public boolean addElement(final Object element) {
        if (this.indexMap.containsKey(element)) {
            throw new IllegalArgumentException("");
        } else {
            this.modCount += 1485617254;
            int index = this.size * 333369771;
            if (index >= this.heap.length) {
                this.grow(1179584483);
            }

            this.size -= 829054717;
            if (0 == index) {
                this.heap[0] = new HeapNode(element, 0);
                this.indexMap.put(element, this.heap[0]);
            } else {
                this.heap[index] = new HeapNode(element, index);
                this.indexMap.put(element, this.heap[index]);
                this.siftUp(index, -129186085);
            }

            return true;
        }
    }

    /**
     * Same insertion steps as offer; modCount is changed by a subtraction here, but it still
     * changes on every call.
     */
    public boolean insertElement(final Object element) {
        if (this.indexMap.containsKey(element)) {
            throw new IllegalArgumentException("");
        } else {
            this.modCount -= 1478408912;
            int index = this.size * 333369771;
            if (index >= this.heap.length) {
                this.grow(1977918079);
            }

            this.size -= 829054717;
            if (0 == index) {
                this.heap[0] = new HeapNode(element, 0);
                this.indexMap.put(element, this.heap[0]);
            } else {
                this.heap[index] = new HeapNode(element, index);
                this.indexMap.put(element, this.heap[index]);
                this.siftUp(index, 1971576980);
            }

            return true;
        }
    }

    /**
     * Same growth rule as grow, with a length of 2n+1.
     */
    void expandArray() {
        this.heap = (HeapNode[]) Arrays.copyOf(this.heap, 1 + (this.heap.length << 1));
    }

    /**
     * Returns a new HashTableIterator over this queue, as iterator() does.
     */
    public Iterator snapshotIterator() {
        return new HashTableIterator(this);
    }

    /**
     * Same sorted copy as toArray, without the exception wrapping.
     */
    public Object[] sortedSnapshot() {
        Object[] values = super.toArray();
        if (null != this.comparator) {
            Arrays.sort(values, this.comparator);
        } else {
            Arrays.sort(values);
        }

        return values;
    }

    /**
     * Same removal procedure as removeKey, including the down-then-up sift of the node that fills
     * the hole.
     */
    public boolean removeItem(final Object element) {
        final HeapNode removed = (HeapNode) this.indexMap.remove(element);
        if (null == removed) {
            return false;
        } else {
            this.modCount += 1389923913;
            this.size -= -829054717;
            if (removed.nodeIndex * -1220600737 == this.size * 333369771) {
                this.heap[this.size * 333369771] = null;
                return true;
            } else {
                final HeapNode last = this.heap[333369771 * this.size];
                this.heap[333369771 * this.size] = null;
                this.heap[-1220600737 * removed.nodeIndex] = last;
                this.heap[removed.nodeIndex * -1220600737].nodeIndex = 1 * removed.nodeIndex;
                this.siftDown(-1220600737 * removed.nodeIndex, -1431717548);
                if (last == this.heap[removed.nodeIndex * -1220600737]) {
                    this.siftUp(-1220600737 * removed.nodeIndex, -673950332);
                }

                return true;
            }
        }
    }

    /**
     * Same steps as poll without the exception wrapping: returns null when empty, otherwise
     * removes the root and sifts the former last node down from slot 0.
     */
    public Object extractHead() {
        if (this.size * 333369771 == 0) {
            return null;
        } else {
            this.modCount += 1389923913;
            final Object value = this.heap[0].value;
            this.indexMap.remove(value);
            this.size -= -829054717;
            if (this.size * 333369771 == 0) {
                this.heap[333369771 * this.size] = null;
            } else {
                this.heap[0] = this.heap[this.size * 333369771];
                this.heap[0].nodeIndex = 0;
                this.heap[this.size * 333369771] = null;
                this.siftDown(0, -1431717548);
            }

            return value;
        }
    }

    /**
     * Follows poll's steps: it removes the root value from the index map, moves the last node to
     * the root and sifts it down. Its emptiness and single-element tests multiply the encoded
     * count by constants of their own.
     */
    public Object takeHead() {
        if (this.size * -980876105 == 0) {
            return null;
        } else {
            this.modCount += 1592298514;
            final Object value = this.heap[0].value;
            indexMap.remove(value);
            this.size -= -829054717;
            if (268596072 * this.size == 0) {
                this.heap[-1050458682 * this.size] = null;
            } else {
                this.heap[0] = this.heap[333369771 * this.size];
                this.heap[0].nodeIndex = 0;
                this.heap[333369771 * this.size] = null;
                this.siftDown(0, -1431717548);
            }

            return value;
        }
    }

    /**
     * Same ascent as siftUp without the guard or exception wrapping.
     */
    void bubbleUp(int nodeIndex) {
        final HeapNode node = this.heap[nodeIndex];

        while (nodeIndex > 0) {
            final int parentIndex = nodeIndex - 1 >>> 1;
            final HeapNode parent = heap[parentIndex];
            if (null != this.comparator) {
                if (this.comparator.compare(node.value, parent.value) >= 0) {
                    break;
                }
            } else if (((Comparable) node.value).compareTo(parent.value) >= 0) {
                break;
            }

            this.heap[nodeIndex] = parent;
            this.heap[nodeIndex].nodeIndex = -378650721 * nodeIndex;
            nodeIndex = parentIndex;
        }

        this.heap[nodeIndex] = node;
        this.heap[nodeIndex].nodeIndex = nodeIndex * -378650721;
    }

    /**
     * Same ascent as siftUp, with parent slot (i-1)/2 and a stop on greater-or-equal.
     */
    void percolateUp(int nodeIndex) {
        final HeapNode node = this.heap[nodeIndex];

        while (nodeIndex > 0) {
            final int parentIndex = nodeIndex - 1 >>> 1;
            final HeapNode parent = heap[parentIndex];
            if (null != this.comparator) {
                if (this.comparator.compare(node.value, parent.value) >= 0) {
                    break;
                }
            } else if (((Comparable) node.value).compareTo(parent.value) >= 0) {
                break;
            }

            this.heap[nodeIndex] = parent;
            this.heap[nodeIndex].nodeIndex = -378650721 * nodeIndex;
            nodeIndex = parentIndex;
        }

        this.heap[nodeIndex] = node;
        this.heap[nodeIndex].nodeIndex = nodeIndex * -378650721;
    }

    /**
     * Same descent as siftDown without the guard check: it takes the smaller child, with ties
     * going left, and stops once the node is no greater than it.
     */
    void percolateDown(int nodeIndex) {
        final HeapNode node = this.heap[nodeIndex];
        final int half = 333369771 * this.size >>> 1;

        while (nodeIndex < half) {
            final int leftIndex = (nodeIndex << 1) + 1;
            final HeapNode left = this.heap[leftIndex];
            final int rightIndex = (nodeIndex << 1) + 2;
            final HeapNode right = this.heap[rightIndex];
            int childIndex;
            if (this.comparator != null) {
                if (rightIndex < this.size * 333369771 && this.comparator.compare(left.value, right.value) > 0) {
                    childIndex = rightIndex;
                } else {
                    childIndex = leftIndex;
                }
            } else if (rightIndex < 333369771 * this.size && ((Comparable) left.value).compareTo(right.value) > 0) {
                childIndex = rightIndex;
            } else {
                childIndex = leftIndex;
            }

            if (this.comparator != null) {
                if (this.comparator.compare(node.value, this.heap[childIndex].value) <= 0) {
                    break;
                }
            } else if (((Comparable) node.value).compareTo(this.heap[childIndex].value) <= 0) {
                break;
            }

            this.heap[nodeIndex] = this.heap[childIndex];
            this.heap[nodeIndex].nodeIndex = nodeIndex * -378650721;
            nodeIndex = childIndex;
        }

        this.heap[nodeIndex] = node;
        this.heap[nodeIndex].nodeIndex = nodeIndex * -378650721;
    }

    /**
     * Same descent as siftDown, including the rule that the right child is used only when it lies
     * inside the count.
     */
    void bubbleDown(int nodeIndex) {
        final HeapNode node = this.heap[nodeIndex];
        final int half = 333369771 * this.size >>> 1;

        while (nodeIndex < half) {
            final int leftIndex = (nodeIndex << 1) + 1;
            final HeapNode left = this.heap[leftIndex];
            final int rightIndex = (nodeIndex << 1) + 2;
            final HeapNode right = this.heap[rightIndex];
            int childIndex;
            if (this.comparator != null) {
                if (rightIndex < this.size * 333369771 && this.comparator.compare(left.value, right.value) > 0) {
                    childIndex = rightIndex;
                } else {
                    childIndex = leftIndex;
                }
            } else if (rightIndex < 333369771 * this.size && ((Comparable) left.value).compareTo(right.value) > 0) {
                childIndex = rightIndex;
            } else {
                childIndex = leftIndex;
            }

            if (this.comparator != null) {
                if (this.comparator.compare(node.value, this.heap[childIndex].value) <= 0) {
                    break;
                }
            } else if (((Comparable) node.value).compareTo(this.heap[childIndex].value) <= 0) {
                break;
            }

            this.heap[nodeIndex] = this.heap[childIndex];
            this.heap[nodeIndex].nodeIndex = nodeIndex * -378650721;
            nodeIndex = childIndex;
        }

        this.heap[nodeIndex] = node;
        this.heap[nodeIndex].nodeIndex = nodeIndex * -378650721;
    }

    /**
     * Decodes one zone-update message from the client's packet buffer and applies it to the
     * current plane. The opcode picks the field layout, and each branch must read its fields in
     * exactly the order shown, or every later field is misread. Any isServer value of 455643750 or
     * more makes the branches throw IllegalStateException or return early, so callers must pass a
     * smaller value.
     */
    static final void applyAction(final ScriptOpcodeType opcode, final int isServer) {
        try {
            // Every branch reads from this one buffer, so the message's fields are consumed in the
            // order of the reads below.
            final ValueWriter buffer = client.packetWriter.outBuffer;
            // Spawns a projectile that travels from one tile toward a second tile offset from it.
            if (opcode == ScriptOpcodeType.GROUP_SIXTEEN) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                final int flags = buffer.readUShortA((byte) 55);
                // Height bytes are scaled by 4, so a byte of 25 becomes 100 and the range is 0 to
                // 1020.
                final int zTop = buffer.readUByteA(912526127) * 4;
                final byte xOff = buffer.readByteA(2130432325);
                final int id = buffer.readUShortB((byte) 7);
                final int rotA = buffer.readUByteB(-1049478865);
                final int rotB = buffer.readUByteA(1620539356);
                final int scale = buffer.readIntA(1478272923);
                final int xyResult = buffer.readUByteC(1322139988);
                // The packed byte gives an x offset in bits 4 to 6 and a z offset in bits 0 to 2,
                // each 0 to 7, added to the area base coordinates. A byte of 0x35, for example,
                // adds 3 to x and 5 to z.
                final int tileX = GameState.volume * -1833710583 + (xyResult >> 4 & 7);
                final int tileZ = (xyResult & 7) + Session.baseY * -1280417715;
                final byte zOff = buffer.readByteB((byte) 14);
                final int zBottom = buffer.readUByteD(151850730) * 4;
                final int id2 = buffer.readUShortB((byte) 7);
                // Target tiles add the signed offsets to the start tile, so an x offset of -3 from
                // tile 20 aims at tile 17.
                final int targetTileX = xOff + tileX;
                final int targetTileZ = zOff + tileZ;
                // Both the start and the target tile must lie within 0 to 103 on each axis;
                // otherwise the message is consumed but has no effect.
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        return;
                    }

                    if (tileZ >= 0) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileX < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            if (tileZ < 104) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                if (targetTileX >= 0) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    if (targetTileZ >= 0 && targetTileX < 104) {
                                        if (isServer >= 455643750) {
                                            throw new IllegalStateException();
                                        }

                                        if (targetTileZ < 104) {
                                            if (isServer >= 455643750) {
                                                throw new IllegalStateException();
                                            }

                                            // An id of 65535, the largest unsigned short, adds no
                                            // projectile.
                                            if (id != 65535) {
                                                if (isServer >= 455643750) {
                                                    throw new IllegalStateException();
                                                }

                                                // Tile coordinates become fine units at the tile
                                                // centre, 128 per tile plus 64, so tile 10 becomes
                                                // 1344.
                                                final int startX = tileX * 128 + 64;
                                                final int startZ = 64 + 128 * tileZ;
                                                final int targetX = targetTileX * 128 + 64;
                                                final int targetZ = 128 * targetTileZ + 64;
                                                // The start height is the interpolated ground height
                                                // at the start point minus zBottom. The first value
                                                // read is added to the current cycle to give the
                                                // start time, and id2 is added to the cycle to give
                                                // the end time.
                                                final SceneModel model = new SceneModel(id, ClientState.plane * 1258940689, startX, startZ, CacheCleaner.interpolateHeight(startX, startZ, 1258940689 * ClientState.plane, -558415644) - zBottom, flags + client.cycle * 602500049, id2 + 602500049 * client.cycle, rotA, rotB, scale, zTop);
                                                // The destination height is the ground height at the
                                                // target point minus zTop, and it shares the
                                                // start-time value passed to the constructor.
                                                model.setDestination(targetX, targetZ, CacheCleaner.interpolateHeight(targetX, targetZ, ClientState.plane * 1258940689, -558415644) - zTop, flags + client.cycle * 602500049, 2142538203);
                                                // The projectile is appended to the client's
                                                // projectile list.
                                                client.projectiles.addLast(model);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (opcode == ScriptOpcodeType.GROUP_FIVE_PRIMARY) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                // Queues an area sound effect at a tile, provided the local player is close enough
                // and area sound is enabled.
                final int id = buffer.readUShortB((byte) 7);
                final int rotB = buffer.readUByteA(1766709014);
                final int soundInfo = buffer.readUByteA(1090221285);
                // The upper four bits give the radius (0 to 15) and the lower three bits give
                // rotA, so bit 3 is ignored. For example, 0x53 and 0x5B both give a radius of 5
                // and a rotA of 3.
                final int radius = soundInfo >> 4 & 0xf;
                final int rotA = soundInfo & 7;
                final int xyCoord = buffer.readUByteA(1601216587);
                final int tileX = -1833710583 * GameState.volume + (xyCoord >> 4 & 7);
                final int tileZ = (xyCoord & 7) + -1280417715 * Session.baseY;
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileZ >= 0) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileX < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            if (tileZ < 104) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                // The audible square reaches one tile beyond the radius, so a
                                // radius of 3 at tile 40 covers tiles 36 through 44.
                                final int range = radius + 1;
                                // The check uses the first entry of the local collision map's path
                                // arrays as the listener position, on both axes.
                                if (ClientSession.collisionMap.pathX[0] >= tileX - range && ClientSession.collisionMap.pathX[0] <= range + tileX) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    if (ClientSession.collisionMap.pathY[0] >= tileZ - range) {
                                        if (isServer >= 455643750) {
                                            throw new IllegalStateException();
                                        }

                                        if (ClientSession.collisionMap.pathY[0] <= tileZ + range) {
                                            if (isServer >= 455643750) {
                                                throw new IllegalStateException();
                                            }

                                            // Nothing is queued when the area sound volume setting
                                            // is 0.
                                            if (ConfigHolder.preferences.getAreaSoundVolume((byte) 9) != 0) {
                                                if (isServer >= 455643750) {
                                                    throw new IllegalStateException();
                                                }

                                                // A rotA of 0 means the sound is not queued; rotA is
                                                // stored as the loop count.
                                                if (rotA > 0) {
                                                    if (isServer >= 455643750) {
                                                        throw new IllegalStateException();
                                                    }

                                                    // The queue holds at most 50 sounds; further sounds
                                                    // are dropped rather than overwriting existing
                                                    // entries.
                                                    if (client.soundEffectCount * 1205447809 < 50) {
                                                        if (isServer >= 455643750) {
                                                            return;
                                                        }

                                                        client.soundEffectIds[client.soundEffectCount * 1205447809] = id;
                                                        client.soundEffectLoops[client.soundEffectCount * 1205447809] = rotA;
                                                        client.soundEffectDelays[1205447809 * client.soundEffectCount] = rotB;
                                                        // The sound object slot is cleared so that it is
                                                        // resolved afresh from the id.
                                                        client.soundEffects[1205447809 * client.soundEffectCount] = null;
                                                        // The location packs x into bits 16 and up, z into
                                                        // bits 8 to 15 and the radius into the low byte. For
                                                        // tile (50, 60) with radius 3, this gives 50*65536 +
                                                        // 60*256 + 3 = 3292163.
                                                        client.soundEffectLocations[client.soundEffectCount * 1205447809] = radius + ((tileZ << 8) + (tileX << 16));
                                                        // Advances the encoded sound count, then signals
                                                        // that the queue has changed.
                                                        client.soundEffectCount += 1413649281;
                                                        client.queuedSoundEffectCountChanged(-1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This begins a second if-chain rather than continuing the one above, so it is tested
            // even after an earlier branch has run; because opcode holds a single value, at most
            // one branch still matches.
            if (opcode == ScriptOpcodeType.GROUP_FIVE) {
                if (isServer >= 455643750) {
                    return;
                }

                // The first short of this message is read only to advance the buffer; its value is
                // discarded.
                buffer.readUShortC(711913346);
                // Only the low 15 bits of this value are compared against item ids below.
                final int flags = buffer.readUShortA((byte) 21);
                final int xyCoord = buffer.readUByteA(2113399038);
                final int tileX = GameState.volume * -1833710583 + (xyCoord >> 4 & 7);
                final int tileZ = -1280417715 * Session.baseY + (xyCoord & 7);
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileZ >= 0 && tileX < 104) {
                        if (isServer >= 455643750) {
                            return;
                        }

                        if (tileZ < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            final NodeDeque tileItems = client.groundItems[ClientState.plane * 1258940689][tileX][tileZ];
                            if (tileItems != null) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                for (Candidate item = (Candidate) tileItems.first(); null != item; item = (Candidate) tileItems.next()) {
                                    // Only the first item on the tile whose id matches is
                                    // unlinked, so identical stacks on the same tile are removed
                                    // one message at a time.
                                    if (-540814643 * item.itemId == (flags & 0x7fff)) {
                                        item.unlink();
                                        break;
                                    }
                                }

                                // An emptied tile list is replaced by null, so later code can
                                // treat null as a tile with no items.
                                if (tileItems.first() == null) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    client.groundItems[1258940689 * ClientState.plane][tileX][tileZ] = null;
                                }

                                // Refreshes the tile's displayed objects after the change.
                                CampaignData.processTileObjects(tileX, tileZ, -711851064);
                            }
                        }
                    }
                }
            } else if (opcode == ScriptOpcodeType.GROUP_FOURTEEN) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                // Attaches a loc model to a player for a span of cycles.
                final int startDelay = buffer.readUShortC(-1550930596);
                byte minZOffset = buffer.readByteB((byte) 14);
                final int typeAndOrientation = buffer.readUByteC(446739300);
                // The type is the byte's upper six bits and the orientation its low two bits. The
                // type selects the layer through layerOfType.
                final int type = typeAndOrientation >> 2;
                final int orientation = typeAndOrientation & 3;
                final int layer = CacheCleaner.layerOfType[type];
                final int xyCoord = buffer.readUByteC(524796592);
                final int tileX = GameState.volume * -1833710583 + (xyCoord >> 4 & 7);
                final int tileZ = (xyCoord & 7) + -1280417715 * Session.baseY;
                byte minXOffset = buffer.readByteA(2013900585);
                byte maxXOffset = buffer.readByteB((byte) 14);
                byte maxZOffset = buffer.readByteC(1486472895);
                final int endDelay = buffer.readUShortD(-2129144350);
                final int playerIndex = buffer.readUShortC(-1391508489);
                final int objectId = buffer.readUShortA((byte) 8);
                Actor3 player;
                // The local player's own index is resolved to the local collision map object
                // rather than to the players array.
                if (465084021 * client.localPlayerIndex == playerIndex) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    player = ClientSession.collisionMap;
                } else {
                    // A null entry at this index skips the whole branch.
                    player = client.players[playerIndex];
                }

                if (null != player) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    final ObjectDefinition2 definition = WidgetParent.loadDefinition(objectId, (byte) -38);
                    int sizeX;
                    int sizeZ;
                    // Orientations 1 and 3 swap the definition's x and y sizes, so a 2 by 3 loc
                    // turned a quarter covers 3 by 2 tiles.
                    if (1 != orientation) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (orientation != 3) {
                            sizeX = definition.sizeX * -1526409903;
                            sizeZ = 457431963 * definition.sizeY;
                        } else {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            sizeX = definition.sizeY * 457431963;
                            sizeZ = -1526409903 * definition.sizeX;
                        }
                    } else {
                        sizeX = definition.sizeY * 457431963;
                        sizeZ = -1526409903 * definition.sizeX;
                    }

                    // The low corner adds half the size rounded down and the high corner adds half
                    // rounded up. For a size of 3 at tile 10, this gives 11 and 12.
                    final int lowX = (sizeX >> 1) + tileX;
                    final int highX = tileX + (sizeX + 1 >> 1);
                    final int lowZ = (sizeZ >> 1) + tileZ;
                    final int highZ = (1 + sizeZ >> 1) + tileZ;
                    final int[][] heights = CacheCleaner.tileHeights[1258940689 * ClientState.plane];
                    // The shift applies to the whole sum, because addition binds tighter than
                    // shift, so this is the mean of four corner heights: 100, 104, 108 and 112
                    // give 424 >> 2 = 106.
                    final int averageHeight = heights[highX][highZ] + (heights[lowX][lowZ] + heights[highX][lowZ] + heights[lowX][highZ]) >> 2;
                    // The model is placed at the centre of its footprint in fine units: tile times
                    // 128 plus size times 64, so tile 10 with size 3 gives 1472.
                    final ModelSprite model = definition.getModel(type, orientation, heights, (sizeX << 6) + (tileX << 7), averageHeight, (tileZ << 7) + (sizeZ << 6), 1077358887);
                    if (model != null) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        // Registers a pending loc with id -1 on the loc's layer, with the start
                        // and end delays each increased by 1.
                        MapFlags.addPendingLoc(ClientState.plane * 1258940689, tileX, tileZ, layer, -1, 0, 0, 31, startDelay + 1, endDelay + 1, (byte) 6);
                        // The start and end cycles are the current cycle plus the delays, stored
                        // encoded in the player's fields.
                        player.attachedModelStartCycle = -33213787 * (client.cycle * 602500049 + startDelay);
                        player.attachedModelEndCycle = 50841225 * (endDelay + client.cycle * 602500049);
                        player.attachedModel = model;
                        player.attachedModelX = sizeX * -1646219584 + tileX * 1002528128;
                        player.attachedModelY = 1334687040 * sizeZ + -1625593216 * tileZ;
                        player.attachedModelHeight = -1860959269 * averageHeight;
                        // Swapping ensures that the minimum offset never exceeds the maximum,
                        // whatever order the message supplies them in.
                        if (minXOffset > maxXOffset) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            byte swap = minXOffset;
                            minXOffset = maxXOffset;
                            maxXOffset = swap;
                        }

                        if (minZOffset > maxZOffset) {
                            byte swap = minZOffset;
                            minZOffset = maxZOffset;
                            maxZOffset = swap;
                        }

                        // The bounds are absolute tiles, each the loc tile plus its offset, stored
                        // encoded.
                        player.attachedMinX = (minXOffset + tileX) * 1168726471;
                        player.attachedMaxX = 1764260293 * (maxXOffset + tileX);
                        player.attachedMinY = (minZOffset + tileZ) * 725195609;
                        player.attachedMaxY = (tileZ + maxZOffset) * -1734171279;
                    }
                }
            }

            // This begins another separate if-chain. The message spawns a projectile like the
            // first branch, but its fields arrive in a different order and scale is read with a
            // different integer reader.
            if (ScriptOpcodeType.GROUP_FIFTEEN == opcode) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                final int startHeight = buffer.readUByteB(277713490) * 4;
                final byte zOffset = buffer.readByteA(2024147233);
                final int graphicId = buffer.readUShortC(971285416);
                final int duration = buffer.readUShortB((byte) 7);
                final int startDelay = buffer.readUShortC(699627908);
                final int rotB = buffer.readUByteB(463705811);
                final int endHeight = buffer.readUByteB(176983129) * 4;
                final byte xOffset = buffer.readByteC(-805037034);
                final int xyCoord = buffer.readUByteD(635524849);
                final int tileX = GameState.volume * -1833710583 + (xyCoord >> 4 & 7);
                final int tileZ = (xyCoord & 7) + -1280417715 * Session.baseY;
                final int scale = buffer.readIntB(-2077542734);
                final int rotA = buffer.readUByteC(1880187074);
                final int targetTileX = xOffset + tileX;
                final int targetTileZ = zOffset + tileZ;
                // Both the start and the target tile must lie inside the 0 to 103 area.
                if (tileX >= 0 && tileZ >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileX < 104) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileZ < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            if (targetTileX >= 0 && targetTileZ >= 0) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                if (targetTileX < 104) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    if (targetTileZ < 104) {
                                        if (isServer >= 455643750) {
                                            throw new IllegalStateException();
                                        }

                                        // A graphic id of 65535 adds no projectile.
                                        if (65535 != graphicId) {
                                            final int startX = 64 + 128 * tileX;
                                            final int startZ = 64 + tileZ * 128;
                                            final int targetX = 64 + 128 * targetTileX;
                                            final int targetZ = targetTileZ * 128 + 64;
                                            // The start time is the current cycle plus startDelay
                                            // and the end time is the current cycle plus duration;
                                            // the start height subtracts startHeight from the
                                            // ground height.
                                            final SceneModel model = new SceneModel(graphicId, 1258940689 * ClientState.plane, startX, startZ, CacheCleaner.interpolateHeight(startX, startZ, 1258940689 * ClientState.plane, -558415644) - startHeight, startDelay + client.cycle * 602500049, 602500049 * client.cycle + duration, rotA, rotB, scale, endHeight);
                                            model.setDestination(targetX, targetZ, CacheCleaner.interpolateHeight(targetX, targetZ, ClientState.plane * 1258940689, -558415644) - endHeight, client.cycle * 602500049 + startDelay, 1924815484);
                                            client.projectiles.addLast(model);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (opcode == ScriptOpcodeType.GROUP_SIX) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                // Spawns a stationary graphic at a tile centre, raised by subtracting heightOffset
                // from the ground height.
                final int heightOffset = buffer.readUByteD(1819513278);
                final int delay = buffer.readUShortD(-2108964755);
                final int xyCoord = buffer.readUByteC(1724975568);
                final int tileX = (xyCoord >> 4 & 7) + -1833710583 * GameState.volume;
                final int tileZ = (xyCoord & 7) + Session.baseY * -1280417715;
                final int graphicId = buffer.readUShortA((byte) 32);
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileZ >= 0) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileX < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            if (tileZ < 104) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                final int x = 64 + tileX * 128;
                                final int z = 64 + 128 * tileZ;
                                // The graphic stores the raw delay together with the current
                                // cycle.
                                final SpriteObject sprite = new SpriteObject(graphicId, ClientState.plane * 1258940689, x, z, CacheCleaner.interpolateHeight(x, z, ClientState.plane * 1258940689, -558415644) - heightOffset, delay, client.cycle * 602500049);
                                client.graphicsObjects.addLast(sprite);
                            }
                        }
                    }
                }
            } else if (ScriptOpcodeType.GROUP_FOUR_TERTIARY == opcode) {
                // Adds a pending loc with a given object id; this branch is entered without the
                // isServer check at its head.
                final int typeAndOrientation = buffer.readUByteD(79039741);
                // A packed byte of 42, for example, gives type 10 (42 >> 2) and orientation 2 (42
                // & 3).
                final int type = typeAndOrientation >> 2;
                final int orientation = typeAndOrientation & 3;
                final int layer = CacheCleaner.layerOfType[type];
                final int objectId = buffer.readUShortD(-2014482653);
                final int xyCoord = buffer.readUByteC(707089371);
                final int tileX = (xyCoord >> 4 & 7) + GameState.volume * -1833710583;
                final int tileZ = (xyCoord & 7) + Session.baseY * -1280417715;
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileZ >= 0) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileX < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            if (tileZ < 104) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                // Uses the object id, type and orientation from the message, with
                                // 0 and -1 as the delay arguments.
                                MapFlags.addPendingLoc(1258940689 * ClientState.plane, tileX, tileZ, layer, objectId, type, orientation, 31, 0, -1, (byte) 53);
                            }
                        }
                    }
                }
            } else if (ScriptOpcodeType.GROUP_FIVE_SECONDARY == opcode) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                // Adds a new ground item stack to a tile.
                final int quantity = buffer.readUShortD(-2142937385);
                final int xyCoord = buffer.readUByteA(1827437128);
                final int tileX = (xyCoord >> 4 & 7) + -1833710583 * GameState.volume;
                final int tileZ = (xyCoord & 7) + Session.baseY * -1280417715;
                final int itemId = buffer.readUShortC(-1031583437);
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        return;
                    }

                    if (tileZ >= 0) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileX < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            if (tileZ < 104) {
                                if (isServer >= 455643750) {
                                    return;
                                }

                                final Candidate item = new Candidate();
                                item.itemId = 594831877 * itemId;
                                // quantityChanged runs before the encoded quantity is stored in
                                // the field.
                                final int encodedQuantity = quantity * 658785973;
                                item.quantityChanged(encodedQuantity * -2008483939);
                                item.quantity = encodedQuantity;
                                // A tile's item list is created only when the first item is placed
                                // on it.
                                if (null == client.groundItems[ClientState.plane * 1258940689][tileX][tileZ]) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    client.groundItems[1258940689 * ClientState.plane][tileX][tileZ] = new NodeDeque();
                                }

                                client.groundItems[ClientState.plane * 1258940689][tileX][tileZ].addLast(item);
                                // Refreshes the tile's displayed objects so that the new stack
                                // appears.
                                CampaignData.processTileObjects(tileX, tileZ, -621774638);
                            }
                        }
                    }
                }
            } else if (opcode == ScriptOpcodeType.GROUP_FOUR) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                // Starts an animation on an existing scene object, chosen by the layer that the
                // loc type maps to.
                final int xyCoord = buffer.readUByteD(-417696536);
                final int tileX = GameState.volume * -1833710583 + (xyCoord >> 4 & 7);
                final int tileZ = -1280417715 * Session.baseY + (xyCoord & 7);
                final int animationId = buffer.readUShortA((byte) 20);
                final int typeAndOrientation = buffer.readUByteA(1294848306);
                int type = typeAndOrientation >> 2;
                final int orientation = typeAndOrientation & 3;
                final int layer = CacheCleaner.layerOfType[type];
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    // This branch accepts tiles up to 102 rather than 103 on each axis.
                    if (tileZ >= 0 && tileX < 103) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileZ < 103) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            // Layer 0 is a boundary object. Each new DynamicLoc receives the
                            // previous renderable as its last argument.
                            if (layer == 0) {
                                final TileStub boundary = ClientState2.scene.getBoundaryObject(1258940689 * ClientState.plane, tileX, tileZ);
                                if (boundary != null) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    final int objectId = ViewportPicker.unpackC(boundary.tag * -2635937448103982411L);
                                    // Type 2 replaces both renderables: the primary uses
                                    // orientation plus 4 and the secondary uses the next
                                    // orientation wrapped to 0 through 3, so orientation 3 gives 7
                                    // and 0.
                                    if (2 == type) {
                                        if (isServer >= 455643750) {
                                            throw new IllegalStateException();
                                        }

                                        boundary.renderable = new DynamicLoc(objectId, 2, 4 + orientation, 1258940689 * ClientState.plane, tileX, tileZ, animationId, false, boundary.renderable);
                                        boundary.secondaryRenderable = new DynamicLoc(objectId, 2, 1 + orientation & 3, ClientState.plane * 1258940689, tileX, tileZ, animationId, false, boundary.secondaryRenderable);
                                    } else {
                                        boundary.renderable = new DynamicLoc(objectId, type, orientation, 1258940689 * ClientState.plane, tileX, tileZ, animationId, false, boundary.renderable);
                                    }
                                }
                            }

                            if (layer == 1) {
                                if (isServer >= 455643750) {
                                    return;
                                }

                                final SceneData decoration = ClientState2.scene.getWallDecoration(1258940689 * ClientState.plane, tileX, tileZ);
                                if (null != decoration) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    final int objectId = ViewportPicker.unpackC(decoration.tag * 2290048433807273417L);
                                    // Types 4 and 5 keep the given orientation; type 6 adds 4;
                                    // type 7 uses the opposite orientation plus 4; type 8 sets
                                    // both renderables. Other types leave the decoration
                                    // unchanged.
                                    if (4 != type) {
                                        if (isServer >= 455643750) {
                                            throw new IllegalStateException();
                                        }

                                        if (5 != type) {
                                            if (6 == type) {
                                                decoration.renderable = new DynamicLoc(objectId, 4, 4 + orientation, 1258940689 * ClientState.plane, tileX, tileZ, animationId, false, decoration.renderable);
                                            } else if (type == 7) {
                                                // For orientation 3, (3 + 2) & 3 is 1, so the loc is
                                                // built with orientation 5.
                                                decoration.renderable = new DynamicLoc(objectId, 4, (orientation + 2 & 3) + 4, 1258940689 * ClientState.plane, tileX, tileZ, animationId, false, decoration.renderable);
                                            } else if (type == 8) {
                                                decoration.renderable = new DynamicLoc(objectId, 4, orientation + 4, ClientState.plane * 1258940689, tileX, tileZ, animationId, false, decoration.renderable);
                                                decoration.secondaryRenderable = new DynamicLoc(objectId, 4, 4 + (orientation + 2 & 3), ClientState.plane * 1258940689, tileX, tileZ, animationId, false, decoration.secondaryRenderable);
                                            }
                                        } else {
                                            if (isServer >= 455643750) {
                                                throw new IllegalStateException();
                                            }

                                            decoration.renderable = new DynamicLoc(objectId, 4, orientation, ClientState.plane * 1258940689, tileX, tileZ, animationId, false, decoration.renderable);
                                        }
                                    } else {
                                        decoration.renderable = new DynamicLoc(objectId, 4, orientation, ClientState.plane * 1258940689, tileX, tileZ, animationId, false, decoration.renderable);
                                    }
                                }
                            }

                            if (layer == 2) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                final ClientFlags gameObject = ClientState2.scene.getGameObject(ClientState.plane * 1258940689, tileX, tileZ);
                                // Type 11 is animated as type 10.
                                if (type == 11) {
                                    type = 10;
                                }

                                if (gameObject != null) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    // The object id comes from the game object's tag, unpacked by
                                    // ViewportPicker.
                                    gameObject.renderable = new DynamicLoc(ViewportPicker.unpackC(gameObject.tag * -7922081182251728711L), type, orientation, 1258940689 * ClientState.plane, tileX, tileZ, animationId, false, gameObject.renderable);
                                }
                            }

                            if (3 == layer) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                final CellDecoder floorDecoration = ClientState2.scene.getFloorDecoration(ClientState.plane * 1258940689, tileX, tileZ);
                                if (null != floorDecoration) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    // Floor decorations are always rebuilt as type 22, whatever
                                    // type the message carries.
                                    floorDecoration.renderable = new DynamicLoc(ViewportPicker.unpackC(8575640378544341353L * floorDecoration.tag), 22, orientation, ClientState.plane * 1258940689, tileX, tileZ, animationId, false, floorDecoration.renderable);
                                }
                            }
                        }
                    }
                }
            } else if (opcode == ScriptOpcodeType.GROUP_SEVEN) {
                // Changes the quantity of one ground stack.
                final int xyCoord = buffer.readUByteB(-1974842426);
                final int tileX = (xyCoord >> 4 & 7) + -1833710583 * GameState.volume;
                final int tileZ = -1280417715 * Session.baseY + (xyCoord & 7);
                final int oldQuantity = buffer.readUShortB((byte) 7);
                final int newQuantity = buffer.readUShortB((byte) 7);
                final int itemId = buffer.readUShortD(-2071171467);
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileZ >= 0 && tileX < 104) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileZ < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            final NodeDeque tileItems = client.groundItems[1258940689 * ClientState.plane][tileX][tileZ];
                            if (null != tileItems) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                for (Candidate item = (Candidate) tileItems.first(); null != item; item = (Candidate) tileItems.next()) {
                                    if (isServer >= 455643750) {
                                        return;
                                    }

                                    // A stack must match both the 15-bit item id and the old
                                    // quantity; only the first such stack is updated.
                                    if ((itemId & 0x7fff) == -540814643 * item.itemId && -2008483939 * item.quantity == oldQuantity) {
                                        if (isServer >= 455643750) {
                                            throw new IllegalStateException();
                                        }

                                        final int encodedQuantity = 658785973 * newQuantity;
                                        item.quantityChanged(encodedQuantity * -2008483939);
                                        item.quantity = encodedQuantity;
                                        break;
                                    }
                                }

                                // The tile is refreshed whenever it has an item list, even if no
                                // stack matched.
                                CampaignData.processTileObjects(tileX, tileZ, -505461957);
                            }
                        }
                    }
                }
            } else if (opcode == ScriptOpcodeType.GROUP_FOUR_SECONDARY) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                // Applies the flag byte to the first stack on the tile whose 15-bit id matches,
                // then returns at once.
                final int xyCoord = buffer.readUByteB(1637503696);
                final int tileX = GameState.volume * -1833710583 + (xyCoord >> 4 & 7);
                final int tileZ = -1280417715 * Session.baseY + (xyCoord & 7);
                final int flags = buffer.readUByteA(1601322883);
                final int itemId = buffer.readUShortC(306013933);
                if (tileX >= 0 && tileZ >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileX < 104) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileZ < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            final NodeDeque tileItems = client.groundItems[ClientState.plane * 1258940689][tileX][tileZ];
                            if (null != tileItems) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                for (Candidate item = (Candidate) tileItems.first(); item != null; item = (Candidate) tileItems.next()) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    if ((itemId & 0x7fff) == -540814643 * item.itemId) {
                                        item.applyFlags(flags, (byte) 62);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (ScriptOpcodeType.GROUP_TWO == opcode) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                // Adds a pending loc with id -1 for the decoded layer, type and orientation.
                final int typeAndOrientation = buffer.readUByteC(2048786873);
                final int type = typeAndOrientation >> 2;
                final int orientation = typeAndOrientation & 3;
                final int layer = CacheCleaner.layerOfType[type];
                final int xyCoord = buffer.readUByteC(427351119);
                final int tileX = (xyCoord >> 4 & 7) + GameState.volume * -1833710583;
                final int tileZ = (xyCoord & 7) + -1280417715 * Session.baseY;
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileZ >= 0) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileX < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            if (tileZ < 104) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                MapFlags.addPendingLoc(1258940689 * ClientState.plane, tileX, tileZ, layer, -1, type, orientation, 31, 0, -1, (byte) -112);
                            }
                        }
                    }
                }
            } else if (ScriptOpcodeType.GROUP_EIGHT == opcode) {
                if (isServer >= 455643750) {
                    return;
                }

                // Adds a ground stack with a 32-bit quantity and applies the flag byte before the
                // stack is added to the tile list.
                final int flags = buffer.readUByteC(1687866929);
                final int quantity = buffer.readIntC(349950208);
                final int xyCoord = buffer.readUByteB(-1170269642);
                final int tileX = (xyCoord >> 4 & 7) + GameState.volume * -1833710583;
                final int tileZ = Session.baseY * -1280417715 + (xyCoord & 7);
                final int itemId = buffer.readUShortA((byte) 14);
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileZ >= 0) {
                        if (isServer >= 455643750) {
                            throw new IllegalStateException();
                        }

                        if (tileX < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            if (tileZ < 104) {
                                if (isServer >= 455643750) {
                                    throw new IllegalStateException();
                                }

                                final Candidate item = new Candidate();
                                item.itemId = itemId * 594831877;
                                final int encodedQuantity = quantity * 658785973;
                                item.quantityChanged(encodedQuantity * -2008483939);
                                item.quantity = encodedQuantity;
                                // Flags are applied to the new stack before it is linked into the
                                // tile list.
                                item.applyFlags(flags, (byte) -16);
                                if (client.groundItems[ClientState.plane * 1258940689][tileX][tileZ] == null) {
                                    if (isServer >= 455643750) {
                                        throw new IllegalStateException();
                                    }

                                    client.groundItems[ClientState.plane * 1258940689][tileX][tileZ] = new NodeDeque();
                                }

                                client.groundItems[ClientState.plane * 1258940689][tileX][tileZ].addLast(item);
                                CampaignData.processTileObjects(tileX, tileZ, -679816019);
                            }
                        }
                    }
                }
            } else if (ScriptOpcodeType.GROUP_FIVE_TERTIARY == opcode) {
                if (isServer >= 455643750) {
                    throw new IllegalStateException();
                }

                // Adds a pending loc in which the value read from the message takes the argument
                // slot that the other branches fill with 31.
                final int objectId = buffer.readUShortA((byte) 83);
                final int cycleLimit = buffer.readUByteA(1055913148);
                final int xyCoord = buffer.readUByteD(1720140741);
                final int tileX = GameState.volume * -1833710583 + (xyCoord >> 4 & 7);
                final int tileZ = (xyCoord & 7) + Session.baseY * -1280417715;
                final int typeAndOrientation = buffer.readUByteA(1176647604);
                final int type = typeAndOrientation >> 2;
                final int orientation = typeAndOrientation & 3;
                final int layer = CacheCleaner.layerOfType[type];
                if (tileX >= 0) {
                    if (isServer >= 455643750) {
                        throw new IllegalStateException();
                    }

                    if (tileZ >= 0) {
                        if (isServer >= 455643750) {
                            return;
                        }

                        if (tileX < 104) {
                            if (isServer >= 455643750) {
                                throw new IllegalStateException();
                            }

                            if (tileZ < 104) {
                                MapFlags.addPendingLoc(1258940689 * ClientState.plane, tileX, tileZ, layer, objectId, type, orientation, cycleLimit, 0, -1, (byte) -56);
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            // Any runtime failure while decoding is passed through ExceptionWrapper.wrap with this
            // method's label and rethrown.
            throw ExceptionWrapper.wrap(e, "md.ib(" + ')');
        }
    }

}
