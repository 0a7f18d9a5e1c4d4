/*
 * Iterates a NodeQueue through previous2 links, keeping a cursor to the next node and a reference
 * to the node last returned. next, advance and nextNode share one body, as do hasNext and
 * canAdvance, and the four removal methods all unlink lastReturned. A removal is valid only right
 * after an advance that returned a node; clearing lastReturned makes a second removal throw
 * IllegalStateException.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableDualNodeQueueIterator;

/**
 * Walks a NodeQueue from the sentinel's previous2 link, following previous2 until it reaches the
 * sentinel again.
 */
public class NodeQueueIterator implements Iterator, RSIterableDualNodeQueueIterator {
    DualNode next;
    NodeQueue list;
    DualNode lastReturned = null;

    public boolean hasNext() {
        return this.next != this.list.sentinel;
    }

    public Object next() {
        Object node = this.next;
        // At the sentinel the walk is over, so this returns null and clears the cursor rather than
        // following the sentinel's links.
        if(node == this.list.sentinel) {
            node = null;
            this.next = null;
        } else {
            // The cursor moves on before the caller gets the node, so unlinking that node
            // afterwards leaves the walk intact.
            this.next = ((DualNode)node).previous2;
        }

        this.lastReturned = (DualNode)node;
        return node;
    }

    public boolean canAdvance() {
        if(this.next != this.list.sentinel) {
            return true;
        }
        else
            return false;
    }

    public Object advance() {
        Object node = this.next;
        if(node == this.list.sentinel) {
            node = null;
            this.next = null;
        } else {
            this.next = ((DualNode)node).previous2;
        }

        this.lastReturned = (DualNode)node;
        return node;
    }

    public Object nextNode() {
        Object node = this.next;
        if(node == this.list.sentinel) {
            node = null;
            this.next = null;
        } else {
            this.next = ((DualNode)node).previous2;
        }

        this.lastReturned = (DualNode)node;
        return node;
    }

    NodeQueueIterator(NodeQueue list) {
        this.list = list;
        this.next = this.list.sentinel.previous2;
        this.lastReturned = null;
    }

    public void remove() {
        // Null means no node has been returned since the last removal, or the walk has ended.
        if(this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlink();
            this.lastReturned = null;
        }
    }

    public void unlinkCurrent() {
        if(this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlink();
            this.lastReturned = null;
        }
    }

    public void detachCurrent() {
        if(this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlink();
            this.lastReturned = null;
        }
    }

    public void deleteCurrent() {
        if(this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlink();
            this.lastReturned = null;
        }
    }
}
