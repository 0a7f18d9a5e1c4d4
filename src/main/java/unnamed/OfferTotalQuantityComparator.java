/*
 * Compares FlagChecker entries through their record.rate, returning -1, 0 or 1, and several public
 * entry points all route to compareOffers. It also provides sortParallel, a recursive quicksort
 * that sorts a names array and keeps a values array lined up with it. Runtime errors from the main
 * methods are rethrown through ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator;

/**
 * Orders offers by rate, smallest first.
 */
final class OfferTotalQuantityComparator implements Comparator, RSGrandExchangeOfferTotalQuantityComparator {
   public static final int MASK_23 = 8388607;
   static final int ORDER_ASC = 2;
   static Archive3 instance;

   OfferTotalQuantityComparator() {
   }

   /**
    * Each side's rate is multiplied by the same constant before comparing. check must be
    * 154259144: any other value throws IllegalStateException when the result would be -1 or 0.
    */
   int compareOffers(FlagChecker first, FlagChecker second, int check) {
      try {
         int result;
         if(-357398681 * first.record.rate < -357398681 * second.record.rate) {
            if(check != 154259144) {
               throw new IllegalStateException();
            }
            result = -1;
         } else if(-357398681 * first.record.rate == -357398681 * second.record.rate) {
            if(check != 154259144) {
               throw new IllegalStateException();
            }
            result = 0;
         } else {
            result = 1;
         }

         int order = result;
         return order;
      } catch(RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ln.a(" + ')');
      }
   }

   int compareByValue(FlagChecker first, FlagChecker second) {
      return 1237712485 * first.record.rate < 1699140696 * second.record.rate?-1:(1225943616 * first.record.rate == -1559822640 * second.record.rate?0:1);
   }

   /**
    * A ClassCastException from an argument that is not a FlagChecker is wrapped like any other
    * runtime error.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareOffers((FlagChecker)first, (FlagChecker)second, 154259144);
      } catch(RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ln.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch(RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ln.equals(" + ')');
      }
   }

   /**
    * Same as compare, but errors are not wrapped.
    */
   public int compareEntries(Object first, Object second) {
      return this.compareOffers((FlagChecker)first, (FlagChecker)second, 154259144);
   }

   public int compareRecords(Object first, Object second) {
      return this.compareOffers((FlagChecker)first, (FlagChecker)second, 154259144);
   }

   public int compareItems(Object first, Object second) {
      return this.compareOffers((FlagChecker)first, (FlagChecker)second, 154259144);
   }

   public int compareElements(Object first, Object second) {
      return this.compareOffers((FlagChecker)first, (FlagChecker)second, 154259144);
   }

   /**
    * Same ordering as compareOffers, with no check argument.
    */
   int compareSigned(FlagChecker first, FlagChecker second) {
      return -357398681 * first.record.rate < -357398681 * second.record.rate?-1:(-357398681 * first.record.rate == -357398681 * second.record.rate?0:1);
   }

   public boolean equalsObject(Object other) {
      return super.equals(other);
   }

   /**
    * Sorts indices low through high inclusive. The middle element becomes the pivot and is swapped
    * to high, elements that pass the test are swapped toward store, and the pivot is then put at
    * store before each side is sorted. Example: low 0, high 2 picks index 1 as the pivot. check
    * must be above 75 whenever the loop runs, and the recursive calls pass 111 and 118.
    */
   static void sortParallel(String[] names, int[] values, int low, int high, byte check) {
      try {
         if(low < high) {
            int middle = (high + low) / 2;
            int store = low;
            String pivot = names[middle];
            names[middle] = names[high];
            names[high] = pivot;
            int pivotValue = values[middle];
            values[middle] = values[high];
            values[high] = pivotValue;

            for(int index = low; index < high; ++index) {
               if(check <= 75) {
                  throw new IllegalStateException();
               }

               // With a null pivot every element passes the test, and a null name never passes
               // against a non-null pivot.
               if(null == pivot || null != names[index] && names[index].compareTo(pivot) < (index & 1)) {
                  String swapName = names[index];
                  names[index] = names[store];
                  names[store] = swapName;
                  int swapValue = values[index];
                  values[index] = values[store];
                  values[store++] = swapValue;
               }
            }

            names[high] = names[store];
            names[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            sortParallel(names, values, low, store - 1, (byte)111);
            sortParallel(names, values, store + 1, high, (byte)118);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ln.x(" + ')');
      }
   }
}
