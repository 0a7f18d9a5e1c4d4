/*
 * Orders SortableItem pairs by name when both rank products match client.worldId, ascending or
 * reversed as the ascending flag says, and sends every other pair to compareFallback. Every public
 * compare entry point casts its arguments and calls compareToCurrent with the one guard it
 * accepts. Two static helpers sit alongside. One adds an entity to the player menu only when the
 * client's draw callback allows it, and the other stores a key and value at one slot of a
 * CacheNode's arrays.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUserComparator9;

public class SortComparatorClient extends ComparatorBase implements RSUserComparator9 {
   static final int PRIORITY_HIGH = 1;
   final boolean ascending;
   public static final int SORT_FIELD_COUNT = 4;

   public SortComparatorClient(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * The guard must be -1386733058, but another value throws only when the first item matches the
    * world; non-matching pairs still reach compareFallback. Example: if the first item matches and
    * the second does not, the inner test fails and compareFallback decides.
    */
   int compareToCurrent(SortableItem first, SortableItem second, int guard) {
      try {
         // The name order applies only when both users are on client.worldId; if either one
         // is elsewhere, compareFallback decides.
         if(1899402835 * first.rank == -791246561 * client.worldId) {
            if(guard != -1386733058) {
               throw new IllegalStateException();
            }

            if(client.worldId * -791246561 == 1899402835 * second.rank) {
               if(guard != -1386733058) {
                  throw new IllegalStateException();
               }

               int result;
               if(this.ascending) {
                  if(guard != -1386733058) {
                     throw new IllegalStateException();
                  }

                  result = first.getName((byte)76).compareTo(second.getName((byte)-18), 986972745);
               } else {
                  result = second.getName((byte)-40).compareTo(first.getName((byte)-14), 986972745);
               }

               return result;
            }
         }

         return this.compareFallback(first, second, -234814145);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dm.a(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareToCurrent((SortableItem)first, (SortableItem)second, -1386733058);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dm.compare(" + ')');
      }
   }

   public int compareSecond(Object first, Object second) {
      return this.compareToCurrent((SortableItem)first, (SortableItem)second, -1386733058);
   }

   public int compareThird(Object first, Object second) {
      return this.compareToCurrent((SortableItem)first, (SortableItem)second, -1386733058);
   }

   public int compareFirst(Object first, Object second) {
      return this.compareToCurrent((SortableItem)first, (SortableItem)second, -1386733058);
   }

   public int compareFourth(Object first, Object second) {
      return this.compareToCurrent((SortableItem)first, (SortableItem)second, -1386733058);
   }

   static final void drawAndAddToMenu(Actor3 entity, int index, int x, int y, byte guard) {
      // only add the menu entry when the draw callback lets the entity be drawn
      if(((RSClient)client.instance).getCallbacks().draw(entity, false)) {
         PlayerMenu.copy$addPlayerToMenu(entity, index, x, y, (byte)14);
      }

   }

   /**
    * Uses the same world test and name order as compareToCurrent, but without a guard or a catch.
    */
   int compareByKey(SortableItem first, SortableItem second) {
      return 1899402835 * first.rank == -791246561 * client.worldId && 1899402835 * second.rank == client.worldId * -791246561?(this.ascending?first.getName((byte)-9).compareTo(second.getName((byte)-28), 986972745):second.getName((byte)29).compareTo(first.getName((byte)-74), 986972745)):this.compareFallback(first, second, -234814145);
   }

   /**
    * Unlike compareByKey, the two sides of each equality use different multipliers, so its world
    * test can disagree with compareToCurrent for the same pair.
    */
   int compareByOwner(SortableItem first, SortableItem second) {
      return -81953772 * first.rank == -791246561 * client.worldId && client.worldId * 540630477 == 1899402835 * second.rank?(this.ascending?first.getName((byte)16).compareTo(second.getName((byte)-88), 986972745):second.getName((byte)43).compareTo(first.getName((byte)-52), 986972745)):this.compareFallback(first, second, -234814145);
   }

   /**
    * opKinds is written before opBase, so if opBase is null or too short, the key is already
    * stored when the exception is wrapped. Both writes change the arrays held by the passed
    * CacheNode itself.
    */
   static final void setSlot(CacheNode actor, int slot, int key, int value, int guard) {
      try {
         // With no opKinds array, a guard of 1946427450 or above returns silently; a lower guard
         // throws, and ExceptionWrapper wraps it.
         if(null == actor.opKinds) {
            if(guard >= 1946427450) {
               return;
            }

            throw new RuntimeException();
         } else {
            // Keys and values are written at the same slot, so opBase must be at least as long
            // as opKinds; an out-of-range slot throws.
            actor.opKinds[slot] = key;
            actor.opBase[slot] = value;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dm.r(" + ')');
      }
   }
}
