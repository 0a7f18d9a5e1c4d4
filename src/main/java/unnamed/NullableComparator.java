/*
 * Orders SortableItem pairs by whether their rank product is zero, putting nonzero-rank items
 * before or after zero-rank ones as nullsFirst says. Ties go to compareFallback from
 * ComparatorBase. Every public compare entry point casts both arguments and calls compareWithNulls
 * with the guard it expects. Four of the five other package methods repeat the same decision
 * without a guard.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator5;

public class NullableComparator extends ComparatorBase implements RSUserComparator5 {
   static final int MAX_PRIORITY = 26;
   static int pendingHandle;
   /**
    * When true, a nonzero-rank item sorts before a zero-rank one; when false, it sorts after.
    */
   final boolean nullsFirst;

   @Override
   public int compare(Object first, Object second) {
      try {
         // compare adds its own wrap around any failure, including a ClassCastException from the
         // casts.
         return this.compareWithNulls((SortableItem)first, (SortableItem)second, -1769224585);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dp.compare(" + ')');
      }
   }

   /**
    * Unlike compare, this entry point and the other named ones have no catch, so a cast failure
    * propagates without the compare tag.
    */
   public int compareSecond(Object first, Object second) {
      return this.compareWithNulls((SortableItem)first, (SortableItem)second, -1769224585);
   }

   /**
    * Example with nullsFirst true: a nonzero first rank with a zero second rank gives -1, and the
    * reverse gives 1. When both are zero or both nonzero, compareFallback decides.
    */
   int compareNullKeysLeft(SortableItem first, SortableItem second) {
      if(0 != first.rank * 1899402835) {
         if(second.rank * 1899402835 == 0) {
            return this.nullsFirst?-1:1;
         }
      } else if(second.rank * 1899402835 != 0) {
         return this.nullsFirst?1:-1;
      }

      return this.compareFallback(first, second, -234814145);
   }

   int compareNullKeysRight(SortableItem first, SortableItem second) {
      if(0 != first.rank * 1899402835) {
         if(second.rank * 1899402835 == 0) {
            return this.nullsFirst?-1:1;
         }
      } else if(second.rank * 1899402835 != 0) {
         return this.nullsFirst?1:-1;
      }

      return this.compareFallback(first, second, -234814145);
   }

   public int compareThird(Object first, Object second) {
      return this.compareWithNulls((SortableItem)first, (SortableItem)second, -1769224585);
   }

   public int compareFirst(Object first, Object second) {
      return this.compareWithNulls((SortableItem)first, (SortableItem)second, -1769224585);
   }

   public NullableComparator(boolean nullsFirst) {
      this.nullsFirst = nullsFirst;
   }

   int compareNullKeysMid(SortableItem first, SortableItem second) {
      if(0 != first.rank * 1899402835) {
         if(second.rank * 1899402835 == 0) {
            return this.nullsFirst?-1:1;
         }
      } else if(second.rank * 1899402835 != 0) {
         return this.nullsFirst?1:-1;
      }

      return this.compareFallback(first, second, -234814145);
   }

   public int compareFourth(Object first, Object second) {
      return this.compareWithNulls((SortableItem)first, (SortableItem)second, -1769224585);
   }

   int compareNullKeysCount(SortableItem first, SortableItem second) {
      if(0 != first.rank * 1899402835) {
         // This checks second.rank with different multipliers than first.rank, so it can
         // classify a user differently from compareWithNulls.
         if(second.rank * -2104295011 == 0) {
            return this.nullsFirst?-1:1;
         }
      } else if(second.rank * 589764563 != 0) {
         return this.nullsFirst?1:-1;
      }

      return this.compareFallback(first, second, -234814145);
   }

   /**
    * The guard must be -1769224585 or IllegalStateException is thrown and then wrapped by the
    * catch. A wrong guard throws unless both rank products are zero, in which case compareFallback
    * still runs.
    */
   int compareWithNulls(SortableItem first, SortableItem second, int guard) {
      try {
         if(0 != first.rank * 1899402835) {
            if(guard != -1769224585) {
               throw new IllegalStateException();
            }

            if(second.rank * 1899402835 == 0) {
               if(guard != -1769224585) {
                  throw new IllegalStateException();
               }

               return this.nullsFirst?-1:1;
            }
         } else if(second.rank * 1899402835 != 0) {
            if(guard != -1769224585) {
               throw new IllegalStateException();
            }

            return this.nullsFirst?1:-1;
         }

         return this.compareFallback(first, second, -234814145);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dp.a(" + ')');
      }
   }

   int compareNullKeysTail(SortableItem first, SortableItem second) {
      if(0 != first.rank * 1899402835) {
         if(second.rank * 1899402835 == 0) {
            return this.nullsFirst?-1:1;
         }
      } else if(second.rank * 1899402835 != 0) {
         return this.nullsFirst?1:-1;
      }

      return this.compareFallback(first, second, -234814145);
   }
}
