package unnamed;

public class ModeFlag {
   static final ModeFlag empty;
   static final ModeFlag first = new ModeFlag();
   static Model pending;
   static final int DEFAULT_SIZE = 42;
   static final ModeFlag second;

   static {
      empty = new ModeFlag();
      second = new ModeFlag();
   }

   ModeFlag() {
   }

   /**
    * Returns 0 when left is 0 or 1, and -1 for any other left. A nonzero left with right at or
    * below the bound throws, reported through ExceptionWrapper.
    */
   public static int compareFlags(int left, int right) {
      try {
         byte result;
         if (0 != left) {
            if (right <= -45705983) {
               throw new IllegalStateException();
            }

            if (left == 1) {
               if (right <= -45705983) {
                  throw new IllegalStateException();
               }
            } else {
               result = -1;
               return result;
            }
         }

         result = 0;
         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "mx.a(" + ')');
      }
   }
}
