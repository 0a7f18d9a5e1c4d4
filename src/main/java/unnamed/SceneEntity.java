/*
 * Describes a shape row by row: each row stores a first x and a width. The membership tests check
 * whether an x lies within a given row's span, counting both ends. The x and y offsets are stored
 * multiplied by constants.
 */
package unnamed;

import net.runelite.rs.api.RSSpriteMask;

public class SceneEntity extends DualNode implements RSSpriteMask {
   public final int offsetX;
   public final int offsetY;
   public final int[] rowStarts;
   public final int[] rowWidths;
   public static final int ROW_SHIFT = 8;
   static String label;
   public static Archive3 spriteCache;

   /**
    * rows below 0 or past the end of rowStarts give false; with rowStarts[2] = 5 and rowWidths[2]
    * = 3, x from 5 through 8 gives true and 9 gives false; isInRow applies the same test
    */
   public boolean containsPixel(int x, int row, int check) {
      try {
         if(row >= 0) {
            if(check <= 1165017747) {
               throw new IllegalStateException();
            }

            if(row < this.rowStarts.length) {
               if(check <= 1165017747) {
                  throw new IllegalStateException();
               }

               int start = this.rowStarts[row];
               if(x >= start) {
                  if(check <= 1165017747) {
                     throw new IllegalStateException();
                  }

                  if(x <= start + this.rowWidths[row]) {
                     if(check <= 1165017747) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "kl.a(" + ')');
      }
   }

   public boolean isInRow(int x, int row) {
      if(row >= 0 && row < this.rowStarts.length) {
         int start = this.rowStarts[row];
         if(x >= start && x <= start + this.rowWidths[row]) {
            return true;
         }
      }

      return false;
   }

   /**
    * widths come before starts in the argument list; both arrays are assigned directly, not
    * copied, so later changes by the caller show through
    */
   SceneEntity(int offsetX, int offsetY, int[] rowWidths, int[] rowStarts, int check) {
      this.offsetX = -179688155 * offsetX;
      this.offsetY = offsetY * 1416878751;
      this.rowWidths = rowWidths;
      this.rowStarts = rowStarts;
   }
}
