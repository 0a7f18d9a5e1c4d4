/*
 * Orders SortableItem pairs by name when both have a nonzero rank product, in ascending or
 * reversed order as the ascending flag says, and defers to compareFallback otherwise. compare and
 * compareFirst to compareFourth cast their arguments and call compareOrdered with a negative byte
 * guard. compareSecondary, compareTertiary, compareQuaternary and compareQuinary make the same
 * decision without any guard.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator6;

public class SortComparatorAsc extends ComparatorBase implements RSUserComparator6 {
   static int pendingCount;
   /**
    * When false, the methods swap the operands of the name comparison, reversing the order instead
    * of negating the result.
    */
   final boolean ascending;
   public static CacheSource sharedSource;

   public int compareFirst(Object first, Object second) {
      return this.compareOrdered((SortableItem)first, (SortableItem)second, (byte)-17);
   }

   /**
    * The guard must be below 1; a guard of 1 or more throws IllegalStateException whenever both
    * rank products are nonzero. If either rank is zero, the call reaches compareFallback with no
    * guard check. Example: both ranks nonzero, ascending true and guard -17 return the first name
    * compared to the second.
    */
   int compareOrdered(SortableItem first, SortableItem second, byte guard) {
      try {
         if (0 != 1899402835 * first.rank && 1899402835 * second.rank != 0) {
            if(guard >= 1) {
               throw new IllegalStateException();
            } else {
               int result;
               if(this.ascending) {
                  if(guard >= 1) {
                     throw new IllegalStateException();
                  }

                  // This inner recheck can't fire, because the outer test has already ruled out a
                  // guard of 1 or more on this path.
                  result = first.getName((byte)2).compareTo(second.getName((byte)-15), 986972745);
               } else {
                  result = second.getName((byte)59).compareTo(first.getName((byte)-38), 986972745);
               }

               return result;
            }
         } else {
            return this.compareFallback(first, second, -234814145);
         }
      } catch (RuntimeException e) {
         // Any runtime failure, including a ClassCastException from the wrapper casts, is rethrown
         // through ExceptionWrapper.wrap.
         throw ExceptionWrapper.wrap(e, "dl.a(" + ')');
      }
   }

   /**
    * Same rule as compareOrdered but without the guard or the catch, so exceptions from getName or
    * compareFallback propagate unwrapped.
    */
   int compareSecondary(SortableItem first, SortableItem second) {
      if(0 != 1899402835 * first.rank && 1899402835 * second.rank != 0) {
         return this.ascending?first.getName((byte)3).compareTo(second.getName((byte)-1), 986972745):second.getName((byte)5).compareTo(first.getName((byte)-15), 986972745);
      } else {
         return this.compareFallback(first, second, -234814145);
      }
   }

   /**
    * Each public entry point passes a different negative guard, and each of them passes
    * compareOrdered's check.
    */
   public int compareSecond(Object first, Object second) {
      return this.compareOrdered((SortableItem)first, (SortableItem)second, (byte)-9);
   }

   public int compareThird(Object first, Object second) {
      return this.compareOrdered((SortableItem)first, (SortableItem)second, (byte)-85);
   }

   public SortComparatorAsc(boolean ascending) {
      this.ascending = ascending;
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         // All public entry points cast to SortableItem, so any other argument fails before any
         // comparison.
         return this.compareOrdered((SortableItem)first, (SortableItem)second, (byte)-104);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dl.compare(" + ')');
      }
   }

   int compareTertiary(SortableItem first, SortableItem second) {
      if(0 != 1899402835 * first.rank && 1899402835 * second.rank != 0) {
         return this.ascending?first.getName((byte)11).compareTo(second.getName((byte)10), 986972745):second.getName((byte)-19).compareTo(first.getName((byte)6), 986972745);
      } else {
         return this.compareFallback(first, second, -234814145);
      }
   }

   public int compareFourth(Object first, Object second) {
      return this.compareOrdered((SortableItem)first, (SortableItem)second, (byte)-99);
   }

   int compareQuaternary(SortableItem first, SortableItem second) {
      if(0 != 1899402835 * first.rank && 1899402835 * second.rank != 0) {
         return this.ascending?first.getName((byte)35).compareTo(second.getName((byte)-7), 986972745):second.getName((byte)23).compareTo(first.getName((byte)-89), 986972745);
      } else {
         return this.compareFallback(first, second, -234814145);
      }
   }

   int compareQuinary(SortableItem first, SortableItem second) {
      if(0 != 1899402835 * first.rank && 1899402835 * second.rank != 0) {
         return this.ascending?first.getName((byte)-4).compareTo(second.getName((byte)-46), 986972745):second.getName((byte)-54).compareTo(first.getName((byte)40), 986972745);
      } else {
         return this.compareFallback(first, second, -234814145);
      }
   }
}
