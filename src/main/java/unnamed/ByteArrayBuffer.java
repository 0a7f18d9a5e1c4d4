/*
 * A fixed-size hash table of LinkedNode chains keyed by long hashes. Each bucket is a circular
 * doubly linked list closed by a sentinel node. A hash picks its bucket by masking with
 * bucketCount - 1, so only a power-of-two bucket count lets every bucket be used. The lookup
 * methods share the current field, leaving it on the node after a match or null on a miss. The
 * iteration methods share cursor and lastNode, and restart, restartIteration or rewind begins a
 * fresh pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Node;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeHashTable;

public final class ByteArrayBuffer implements RSNodeHashTable {
   /**
    * Index of the next bucket to scan; buckets[cursor - 1] is the bucket that lastNode points
    * into.
    */
   int cursor = 0;
   int bucketCount;
   /**
    * Set by every lookup to the node after the match, or to null when nothing matched.
    */
   LinkedNode current;
   /**
    * Next node to hand out from bucket cursor - 1; equals that bucket's sentinel once the bucket
    * is used up.
    */
   LinkedNode lastNode;
   LinkedNode[] buckets;

   /**
    * Walks the chain from the sentinel's successor until it returns to the sentinel. For
    * bucketCount 16 and hash 37 the bucket is 37 & 15 = 5, and hash -1 gives 15, since the mask
    * keeps the index non-negative. When several nodes share a hash, the earliest inserted one is
    * found.
    */
   public LinkedNode findNode(long hash) {
      LinkedNode head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];
      this.current = head.next;

      while (this.current != head) {
         if (this.current.hash == hash) {
            LinkedNode found = this.current;
            this.current = this.current.next;
            return found;
         }

         this.current = this.current.next;
      }

      this.current = null;
      return null;
   }

   /**
    * With bucketCount 0 every access indexes an empty array and throws.
    */
   public ByteArrayBuffer(int bucketCount) {
      this.bucketCount = bucketCount;
      this.buckets = new LinkedNode[bucketCount];

      // each bucket starts as an empty circular list whose sentinel links to itself
      for(int i = 0; i < bucketCount; ++i) {
         LinkedNode head = this.buckets[i] = new LinkedNode();
         head.next = head;
         head.previous = head;
      }

   }

   /**
    * Links the node at the tail of its bucket, just before the sentinel, so nodes are seen in
    * insertion order. A non-null previous marks the node as linked elsewhere, so it goes through
    * removeFromList first. Its hash is overwritten, and an existing node with the same hash is
    * kept, not replaced.
    */
   public void insertNode(LinkedNode node, long hash) {
      if (node.previous != null) {
         node.removeFromList();
      }

      LinkedNode head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];
      // The node's own links are set before its neighbours point at it; in an empty bucket both
      // neighbours are the sentinel.
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = hash;
   }

   /**
    * Same tail insertion as insertNode.
    */
   public void appendNode(LinkedNode node, long hash) {
      if (node.previous != null) {
         node.removeFromList();
      }

      LinkedNode head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = hash;
   }

   /**
    * Example: bucket 0 is empty and bucket 1 holds A then B. From cursor 0 the scan skips bucket 0
    * and returns A, leaving cursor 2 and lastNode B. The next call returns B and sets lastNode to
    * bucket 1's sentinel. The call after that resumes scanning at bucket 2.
    */
   public LinkedNode nextNode() {
      LinkedNode node;
      // Stays inside the current bucket while lastNode has not wrapped back to that bucket's
      // sentinel.
      if (0 < this.cursor && this.lastNode != this.buckets[this.cursor - 1]) {
         node = this.lastNode;
         this.lastNode = this.lastNode.next;
         return node;
      } else {
         // cursor is incremented before the emptiness test, so buckets[cursor - 1] is the bucket
         // just read.
         while (this.cursor < this.bucketCount) {
            node = this.buckets[this.cursor++].next;
            if (node != this.buckets[this.cursor - 1]) {
               this.lastNode = node.next;
               return node;
            }
         }

         // Every bucket is exhausted; cursor stays at bucketCount until a restart.
         return null;
      }
   }

   public LinkedNode lookupNode(long hash) {
      LinkedNode head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];
      this.current = head.next;

      while (this.current != head) {
         if (this.current.hash == hash) {
            LinkedNode found = this.current;
            this.current = this.current.next;
            return found;
         }

         this.current = this.current.next;
      }

      this.current = null;
      return null;
   }

   public LinkedNode searchNode(long hash) {
      LinkedNode head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];

      for(this.current = head.next; this.current != head; this.current = this.current.next) {
         if (this.current.hash == hash) {
            LinkedNode found = this.current;
            this.current = this.current.next;
            return found;
         }
      }

      this.current = null;
      return null;
   }

   public LinkedNode advanceNode() {
      LinkedNode node;
      if (0 < this.cursor && this.lastNode != this.buckets[this.cursor - 1]) {
         node = this.lastNode;
         this.lastNode = this.lastNode.next;
         return node;
      } else {
         while (this.cursor < this.bucketCount) {
            node = this.buckets[this.cursor++].next;
            if (node != this.buckets[this.cursor - 1]) {
               this.lastNode = node.next;
               return node;
            }
         }

         return null;
      }
   }

   public LinkedNode probeNode(long hash) {
      LinkedNode head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];

      for(this.current = head.next; this.current != head; this.current = this.current.next) {
         if (this.current.hash == hash) {
            LinkedNode found = this.current;
            this.current = this.current.next;
            return found;
         }
      }

      this.current = null;
      return null;
   }

   public LinkedNode seekNode(long hash) {
      LinkedNode head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];

      for(this.current = head.next; this.current != head; this.current = this.current.next) {
         if (this.current.hash == hash) {
            LinkedNode found = this.current;
            this.current = this.current.next;
            return found;
         }
      }

      this.current = null;
      return null;
   }

   public void linkNode(LinkedNode node, long hash) {
      if (node.previous != null) {
         node.removeFromList();
      }

      LinkedNode head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = hash;
   }

   /**
    * cursor 0 makes nextNode ignore the stale lastNode and scan from bucket 0.
    */
   public LinkedNode restart() {
      this.cursor = 0;
      return this.nextNode();
   }

   public LinkedNode restartIteration() {
      this.cursor = 0;
      return this.nextNode();
   }

   public LinkedNode rewind() {
      this.cursor = 0;
      return this.nextNode();
   }

   public LinkedNode stepNode() {
      LinkedNode node;
      if (0 < this.cursor && this.lastNode != this.buckets[this.cursor - 1]) {
         node = this.lastNode;
         this.lastNode = this.lastNode.next;
         return node;
      } else {
         while (this.cursor < this.bucketCount) {
            node = this.buckets[this.cursor++].next;
            if (node != this.buckets[this.cursor - 1]) {
               this.lastNode = node.next;
               return node;
            }
         }

         return null;
      }
   }

   public LinkedNode moveNext() {
      LinkedNode node;
      if (0 < this.cursor && this.lastNode != this.buckets[this.cursor - 1]) {
         node = this.lastNode;
         this.lastNode = this.lastNode.next;
         return node;
      } else {
         while (this.cursor < this.bucketCount) {
            node = this.buckets[this.cursor++].next;
            if (node != this.buckets[this.cursor - 1]) {
               this.lastNode = node.next;
               return node;
            }
         }

         return null;
      }
   }

   public LinkedNode peekNode() {
      LinkedNode node;
      if (0 < this.cursor && this.lastNode != this.buckets[this.cursor - 1]) {
         node = this.lastNode;
         this.lastNode = this.lastNode.next;
         return node;
      } else {
         while (this.cursor < this.bucketCount) {
            node = this.buckets[this.cursor++].next;
            if (node != this.buckets[this.cursor - 1]) {
               this.lastNode = node.next;
               return node;
            }
         }

         return null;
      }
   }

   public void put(LinkedNode node, long hash) {
      this.insertNode(node, hash);
   }

   public LinkedNode first() {
      return this.restart();
   }

   public LinkedNode next() {
      return this.nextNode();
   }

   @Override
   public Iterator iterator() {
      return new NodeHashTableIterator(this);
   }

   /**
    * Builds a separate list in bucket order, then chain order, using getNext, and touches neither
    * cursor nor current, so an iteration in progress is undisturbed.
    */
   public Collection getNodes() {
      List nodes = new ArrayList();
      RSNode[] allBuckets = this.getBuckets();
      RSNode[] heads = allBuckets;

      for(int i = 0; i < heads.length; ++i) {
         Node head = heads[i];

         for(Node node = head.getNext(); node != head; node = node.getNext()) {
            nodes.add(node);
         }
      }

      return nodes;
   }

   /**
    * Returns the bucket count, not the number of stored nodes.
    */
   public int getSize() {
      return this.bucketCount;
   }

   @Override
   public RSNode[] getBuckets() {
      return this.buckets;
   }

   /**
    * Moves current as findNode does.
    */
   @Override
   public RSNode get(long hash) {
      return this.findNode(hash);
   }
}
