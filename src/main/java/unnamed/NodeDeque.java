/*
 * Keeps LinkedNode objects in a circular doubly linked list built around one sentinel node, so the
 * head is sentinel.next, the tail is sentinel.previous and an empty list is a sentinel linked to
 * itself. Every insert first unlinks the node when its previous link is set, then splices it in by
 * setting its own two links and then its neighbours'. Walks share the single cursor field:
 * first/next move toward the tail and last/previous toward the head, so only one walk can run at a
 * time. Collection is implemented in part: add appends, size walks the list, arrays hold the nodes
 * themselves and most query and bulk operations throw RuntimeException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSNode;

public class NodeDeque implements Iterable, Collection, RSIterableNodeDeque {
    // Sentinel of the circular list; sentinel.next is the head, sentinel.previous the tail
    LinkedNode sentinel;
    // Node that takeNext() returns next
    LinkedNode cursor;

    /**
     * Copies nodes head to tail into out without bounds checks; a too-small array throws
     * ArrayIndexOutOfBoundsException and slots past the node count are left unchanged.
     * toArray(Object[]), copyNodes and fillNodes do the same.
     */
    public Object[] fillArray(Object[] out) {
        LinkedNode node = this.sentinel.next;

        int index;
        for (index = 0; node != this.sentinel; node = node.next) {
            out[index++] = node;
        }

        return out;
    }

    public void clearList() {
        this.unlinkAll();
    }

    public void addLast(LinkedNode n) {
        // A node counts as linked when previous is non-null, so it is taken out of its current
        // list first; otherwise its old neighbours would keep pointing at it.
        if (n.previous != null) {
            n.removeFromList();
        }

        // On an empty list sentinel.previous is the sentinel, so n ends with both links on the
        // sentinel and the sentinel's two links on n.
        n.previous = this.sentinel.previous;
        n.next = this.sentinel;
        // Neighbours are updated only after n's own links are set, because they are reached
        // through n.previous and n.next.
        n.previous.next = n;
        n.next.previous = n;
    }

    /**
     * Mirror of addLast at the head: n goes between the sentinel and the old head; linkAtHead,
     * pushFront and insertHead do the same.
     */
    public void addFirst(LinkedNode n) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = this.sentinel;
        n.next = this.sentinel.next;
        n.previous.next = n;
        n.next.previous = n;
    }

    /**
     * previous must be linked, a listed node or the sentinel; an unlinked one has a null next and
     * the last step throws NullPointerException. linkAfter, chainAfter, attachAfter and bindAfter
     * do the same.
     */
    public static void insertAfter(LinkedNode node, LinkedNode previous) {
        if (node.previous != null) {
            node.removeFromList();
        }

        node.previous = previous;
        node.next = previous.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public LinkedNode startNode() {
        return this.nextFrom((LinkedNode) null);
    }

    /**
     * A null node starts at the head; otherwise the walk restarts at node itself. startNode,
     * beginNode, headNode and first all start here with null.
     */
    LinkedNode nextFrom(LinkedNode node) {
        LinkedNode current;
        if (node == null) {
            current = this.sentinel.next;
        } else {
            current = node;
        }

        // Reaching the sentinel ends the walk and clears the cursor.
        if (current == this.sentinel) {
            this.cursor = null;
            return null;
        }
        // Because the successor is stored here, later changes to the returned node's own links do
        // not change where the walk goes next.
        this.cursor = current.next;

        return current;
    }

    /**
     * Needs a walk started by nextFrom or its aliases; once a walk has ended the cursor is null
     * and another call throws NullPointerException on current.next.
     */
    public LinkedNode takeNext() {
        LinkedNode current = this.cursor;
        if (current == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.next;

        return current;
    }

    /**
     * Same steps as nextFrom; followingFrom and afterFrom repeat them too.
     */
    LinkedNode successorFrom(LinkedNode node) {
        LinkedNode current;
        if (node == null) {
            current = this.sentinel.next;
        } else {
            current = node;
        }

        if (current == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.next;
            return current;
        }
    }

    boolean addNode(LinkedNode n) {
        this.addLast(n);
        return true;
    }

    /**
     * Sizes the array by a full count first, then walks again to fill it, so the list must not
     * change between the two passes. snapshotNodes, collectNodes and collectNodesAlt do the same.
     */
    LinkedNode[] toNodeArray() {
        LinkedNode[] arr = new LinkedNode[this.computeSize()];
        int pos = 0;

        for (LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            arr[pos++] = node;
        }

        return arr;
    }

    @Override
    public Iterator iterator() {
        return new NodeDequeIterator(this);
    }

    @Override
    public int size() {
        return this.computeSize();
    }

    @Override
    public boolean isEmpty() {
        return this.isEmptyList();
    }

    /**
     * Membership and bulk operations are not supported and throw RuntimeException, as do the
     * reject methods below.
     */
    @Override
    public boolean contains(Object o) {
        throw new RuntimeException();
    }

    @Override
    public boolean retainAll(Collection c) {
        throw new RuntimeException();
    }

    @Override
    public Object[] toArray(Object[] arrayParam) {
        int index = 0;

        for (LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            arrayParam[index++] = node;
        }

        return arrayParam;
    }

    public int getCount() {
        return this.computeSize();
    }

    public boolean addEntry(Object o) {
        return this.addNode((LinkedNode) o);
    }

    /**
     * Each pass unlinks whatever is the head now, ending when the sentinel links to itself;
     * clearList, resetList, emptyList and clear call this, and clearAllNodes and drainNodes repeat
     * it.
     */
    public void unlinkAll() {
        while (this.sentinel.next != this.sentinel)
            this.sentinel.next.removeFromList();
    }

    @Override
    public boolean addAll(Collection c) {
        throw new RuntimeException();
    }

    @Override
    public boolean removeAll(Collection c) {
        throw new RuntimeException();
    }

    public Object[] copyNodes(Object[] arr) {
        int i = 0;

        for (LinkedNode n = this.sentinel.next; n != this.sentinel; n = n.next) {
            arr[i++] = n;
        }

        return arr;
    }

    public boolean rejectRetainCollection(Collection c) {
        throw new RuntimeException();
    }

    public static void linkAfter(LinkedNode n, LinkedNode after) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = after;
        n.next = after.next;
        n.previous.next = n;
        n.next.previous = n;
    }

    @Override
    public boolean equals(Object other) {
        try {
            // Identity equality and hash from Object. A RuntimeException is rethrown through
            // ExceptionWrapper.wrap with a label.
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ml.equals(" + ')');
        }
    }

    @Override
    public int hashCode() {
        try {
            return super.hashCode();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ml.hashCode(" + ')');
        }
    }

    /**
     * Object identity equality without the wrapping; the baseHash methods below likewise return
     * the identity hash.
     */
    public boolean baseEquals(Object o) {
        return super.equals(o);
    }

    @Override
    public boolean containsAll(Collection c) {
        throw new RuntimeException();
    }

    LinkedNode[] snapshotNodes() {
        LinkedNode[] arr = new LinkedNode[this.computeSize()];
        int pos = 0;

        for (LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            arr[pos++] = node;
        }

        return arr;
    }

    public int baseHashA() {
        return super.hashCode();
    }

    public int baseHashK() {
        return super.hashCode();
    }

    public void clearAllNodes() {
        while (this.sentinel.next != this.sentinel)
            this.sentinel.next.removeFromList();
    }

    public void drainNodes() {
        while (this.sentinel.next != this.sentinel)
            this.sentinel.next.removeFromList();
    }

    /**
     * Same steps as addLast; insertTail repeats them too.
     */
    public void linkAtTail(LinkedNode n) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = this.sentinel.previous;
        n.next = this.sentinel;
        n.previous.next = n;
        n.next.previous = n;
    }

    public void linkAtHead(LinkedNode n) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = this.sentinel;
        n.next = this.sentinel.next;
        n.previous.next = n;
        n.next.previous = n;
    }

    public void pushFront(LinkedNode n) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = this.sentinel;
        n.next = this.sentinel.next;
        n.previous.next = n;
        n.next.previous = n;
    }

    public void insertHead(LinkedNode n) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = this.sentinel;
        n.next = this.sentinel.next;
        n.previous.next = n;
        n.next.previous = n;
    }

    /**
     * No count is cached, so this and every size alias cost one walk over the whole list, and an
     * empty list gives 0.
     */
    int computeSize() {
        int count = 0;

        for (LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            count++;
        }

        return count;
    }

    public static void chainAfter(LinkedNode n, LinkedNode after) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = after;
        n.next = after.next;
        n.previous.next = n;
        n.next.previous = n;
    }

    public static void attachAfter(LinkedNode n, LinkedNode after) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = after;
        n.next = after.next;
        n.previous.next = n;
        n.next.previous = n;
    }

    @Override
    public Object[] toArray() {
        return this.toNodeArray();
    }

    public static void bindAfter(LinkedNode n, LinkedNode after) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = after;
        n.next = after.next;
        n.previous.next = n;
        n.next.previous = n;
    }

    public LinkedNode beginNode() {
        return this.nextFrom((LinkedNode) null);
    }

    /**
     * The self-linked sentinel lets every insert and walk treat empty and non-empty lists alike
     * without null checks.
     */
    public NodeDeque() {
        this.sentinel = new LinkedNode();
        this.sentinel.next = this.sentinel;
        this.sentinel.previous = this.sentinel;
    }

    LinkedNode followingFrom(LinkedNode node) {
        LinkedNode current;
        if (node == null) {
            current = this.sentinel.next;
        } else {
            current = node;
        }

        if (current == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.next;
            return current;
        }
    }

    public boolean addNodeObject(Object o) {
        return this.addNode((LinkedNode) o);
    }

    public int nodeCount() {
        return this.computeSize();
    }

    int walkCount() {
        int count = 0;

        for (LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            count++;
        }

        return count;
    }

    int tallyNodes() {
        int count = 0;

        for (LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            count++;
        }

        return count;
    }

    int sumNodes() {
        int count = 0;

        for (LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            count++;
        }

        return count;
    }

    public boolean hasNoNodes() {
        return this.sentinel.next == this.sentinel;
    }

    public int baseHashB() {
        return super.hashCode();
    }

    public boolean emptyCheck() {
        return this.sentinel.next == this.sentinel;
    }

    public boolean isVoid() {
        return this.sentinel.next == this.sentinel;
    }

    LinkedNode[] collectNodes() {
        LinkedNode[] arr = new LinkedNode[this.computeSize()];
        int cnt = 0;

        for (LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            arr[cnt++] = node;
        }

        return arr;
    }

    /**
     * Casts o to LinkedNode, so any other type throws ClassCastException; the node is then
     * appended and true is always returned.
     */
    @Override
    public boolean add(Object o) {
        return this.addNode((LinkedNode) o);
    }

    public boolean rejectAddCollection(Collection c) {
        throw new RuntimeException();
    }

    public Iterator newIterator() {
        return new NodeDequeIterator(this);
    }

    public Iterator iteratorAlt() {
        return new NodeDequeIterator(this);
    }

    public Iterator iteratorB() {
        return new NodeDequeIterator(this);
    }

    public int baseHashP() {
        return super.hashCode();
    }

    public boolean rejectRemoveAllC(Collection c) {
        throw new RuntimeException();
    }

    public boolean isEmptyA() {
        return this.isEmptyList();
    }

    public boolean isEmptyB() {
        return this.isEmptyList();
    }

    public boolean isEmptyC() {
        return this.isEmptyList();
    }

    public boolean rejectRemoveObject(Object o) {
        throw new RuntimeException();
    }

    public boolean rejectContainsObject(Object o) {
        throw new RuntimeException();
    }

    public Object[] nodeArrayCopy() {
        return this.toNodeArray();
    }

    public Object[] nodeArrayView() {
        return this.toNodeArray();
    }

    @Override
    public boolean remove(Object o) {
        throw new RuntimeException();
    }

    public Object[] fillNodes(Object[] out) {
        LinkedNode node = this.sentinel.next;

        int idx;
        for (idx = 0; node != this.sentinel; node = node.next) {
            out[idx++] = node;
        }

        return out;
    }

    LinkedNode afterFrom(LinkedNode node) {
        LinkedNode to;
        if (node == null) {
            to = this.sentinel.next;
        } else {
            to = node;
        }

        if (to == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = to.next;
            return to;
        }
    }

    boolean appendNode(LinkedNode n) {
        this.addLast(n);
        return true;
    }

    public LinkedNode headNode() {
        return this.nextFrom((LinkedNode) null);
    }

    /**
     * Appends at the tail, like addNode.
     */
    boolean prependNode(LinkedNode n) {
        this.addLast(n);
        return true;
    }

    public boolean rejectRemoveOther(Object o) {
        throw new RuntimeException();
    }

    public boolean rejectContainsOther(Object o) {
        throw new RuntimeException();
    }

    public boolean rejectRemoveAlt(Object o) {
        throw new RuntimeException();
    }

    public boolean rejectRemoveAllAlt(Collection c) {
        throw new RuntimeException();
    }

    public boolean rejectRetainAlt(Collection c) {
        throw new RuntimeException();
    }

    public boolean rejectContainsAll(Collection c) {
        throw new RuntimeException();
    }

    public void resetList() {
        this.unlinkAll();
    }

    public boolean isEmptyD() {
        return this.sentinel.next == this.sentinel;
    }

    public boolean rejectAddAllAlt(Collection c) {
        throw new RuntimeException();
    }

    public boolean rejectAddAllB(Collection c) {
        throw new RuntimeException();
    }

    /**
     * Empty exactly when the sentinel's next is itself; isEmptyD, emptyCheck, isVoid, hasNoNodes
     * and the isEmpty aliases give the same answer.
     */
    public boolean isEmptyList() {
        return this.sentinel.next == this.sentinel;
    }

    public boolean rejectRetainAllB(Collection c) {
        throw new RuntimeException();
    }

    public boolean rejectRemoveAllB(Collection c) {
        throw new RuntimeException();
    }

    public boolean rejectContainsAllB(Collection c) {
        throw new RuntimeException();
    }

    public boolean rejectAddAllC(Collection c) {
        throw new RuntimeException();
    }

    public boolean rejectRetainAllC(Collection c) {
        throw new RuntimeException();
    }

    public void emptyList() {
        this.unlinkAll();
    }

    LinkedNode[] collectNodesAlt() {
        LinkedNode[] arr = new LinkedNode[this.computeSize()];
        int pos = 0;

        for (LinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
            arr[pos++] = node;
        }

        return arr;
    }

    public void insertTail(LinkedNode n) {
        if (n.previous != null) {
            n.removeFromList();
        }

        n.previous = this.sentinel.previous;
        n.next = this.sentinel;
        n.previous.next = n;
        n.next.previous = n;
    }

    boolean linkNode(LinkedNode n) {
        this.addLast(n);
        return true;
    }

    @Override
    public void clear() {
        this.unlinkAll();
    }

    public boolean pushObject(Object o) {
        return this.addNode((LinkedNode) o);
    }

    public boolean insertObject(Object o) {
        return this.addNode((LinkedNode) o);
    }

    /**
     * Exposes the sentinel itself through RSIterableNodeDeque.
     */
    @Override
    public RSNode getCurrent() {
        return this.sentinel;
    }

    public LinkedNode first() {
        return this.nextFrom((LinkedNode) null);
    }

    public LinkedNode next() {
        return this.takeNext();
    }

    /**
     * Starts a walk from the tail; previous continues it towards the head.
     */
    public LinkedNode last() {
        // An empty list returns null and clears the cursor, like the forward walk.
        LinkedNode node = this.sentinel.previous;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }

        this.cursor = node.previous;
        return node;
    }

    /**
     * Shares the cursor with takeNext, so starting either walk replaces the other; a null cursor
     * here throws NullPointerException as in takeNext.
     */
    public LinkedNode previous() {
        LinkedNode node = this.cursor;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }

        this.cursor = node.previous;
        return node;
    }

    /**
     * Links node just before before, which must be linked (a listed node or the sentinel).
     */
    public static void insertBefore(LinkedNode node, LinkedNode before) {
        if (node.previous != null) {
            node.removeFromList();
        }

        // On an empty list with before as the sentinel, node becomes both head and tail.
        node.previous = before.previous;
        node.next = before;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * push and send append at the tail while take and pop remove the head, so push followed by pop
     * gives first-in, first-out order.
     */
    public void push(LinkedNode n) {
        this.addLast(n);
    }

    public void send(LinkedNode n) {
        this.addLast(n);
    }

    /**
     * Unlinks and returns the head, or null when the list is empty.
     */
    public LinkedNode take() {
        LinkedNode node = this.sentinel.next;
        if (node == this.sentinel) {
            return null;
        }

        node.removeFromList();
        return node;
    }

    public LinkedNode pop() {
        return this.take();
    }
}
