/*
 * Adds a key and a second pair of links to LinkedNode so a node can also sit in a second list,
 * which unlink leaves.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class DualNode extends LinkedNode implements RSDualNode {
   public long key;
   public DualNode previous2;
   public DualNode next2;

   /**
    * A null next2 means the node is not in that list, so repeated unlinks do nothing.
    */
   public void unlink() {
      if (this.next2 == null) {
         return;
      }

      this.next2.previous2 = this.previous2;
      this.previous2.next2 = this.next2;
      this.previous2 = null;
      this.next2 = null;
   }

   @Override
   public RSDualNode previousDual() {
      return this.previous2;
   }

   @Override
   public void unlinkDual() {
      this.unlink();
   }
}
