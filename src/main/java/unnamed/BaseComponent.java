/*
 * Abstract ObjectCollection base that keeps only an id, stored multiplied by a fixed constant;
 * context and target are ignored.
 */
package unnamed;

public abstract class BaseComponent implements ObjectCollection {
   static ResourceLoader sharedLoader;
   public static final int modeFlag = 6;
   protected int id;
   public static final int maskFlag = 2048;
   public static final int limitFlag = 18;

   protected BaseComponent(ClientContext context, Fonts target, int id) {
      this.id = id * -1750705655;
   }
}
