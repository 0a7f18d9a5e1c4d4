/*
 * Defines five shared Category instances, each built from an equal key and value, and lookups over
 * them, plus a helper that flags client state for refresh. findById searches the array from
 * allValues through ArrayHelper and falls back to ZERO when nothing matches.
 */
package unnamed;

public class Category implements Identifiable {
   static final Category ZERO = new Category(0, 0);
   static final Category ONE = new Category(1, 1);
   static final Category FOUR = new Category(4, 4);
   static final Category THREE = new Category(3, 3);
   static final Category TWO = new Category(2, 2);
   final int key;
   final int value;
   public static final int SORT_LEVEL = 1;
   public static final int LIMIT = 86;

   @Override
   public int getId() {
      return -1294862883 * this.value;
   }

   @Override
   public int getIdChecked(byte guard) {
      try {
         return -1294862883 * this.value;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dn.a(" + ')');
      }
   }

   /**
    * Builds a new array on each call, so a caller may change it without touching the constants.
    * The order is ZERO, ONE, TWO, THREE, FOUR, which is not the order the fields are declared in.
    */
   static Category[] allValues() {
      return new Category[]{ZERO, ONE, TWO, THREE, FOUR};
   }

   /**
    * Copies client.cycle, multiplied by a constant, into client.lastRefreshCycle before raising
    * RenderState.refreshPending.
    */
   static final void resetClientState(int guard) {
      try {
         client.lastRefreshCycle = client.cycle * 974859005;
         RenderState.refreshPending = true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dn.lj(" + ')');
      }
   }

   static Category[] allCopies() {
      return new Category[]{ZERO, ONE, TWO, THREE, FOUR};
   }

   static Category[] allInstances() {
      return new Category[]{ZERO, ONE, TWO, THREE, FOUR};
   }

   static Category findById(int id) {
      Category category = (Category)ArrayHelper.findById(allValues(), id, 814839036);
      // unknown ids fall back to ZERO
      if(null == category) {
         category = ZERO;
      }

      return category;
   }

   /**
    * Both fields are stored multiplied by constants, and getId multiplies value by a further
    * constant rather than returning the field as it is.
    */
   Category(int key, int value) {
      this.key = key * -133941729;
      this.value = value * -852489611;
   }
}
