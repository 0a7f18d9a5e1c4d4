package unnamed;

import net.runelite.rs.api.RSInterfaceParent;

public class WidgetParent extends LinkedNode implements RSInterfaceParent {
    boolean hidden;
   // laid out in its parent, its on-load scripts run
   boolean loaded;
   int widgetId;
   int modalMode;
   static final int DEFAULT_SIZE = 50;
   public static final int DEFAULT_TYPE = 47;
   static final int DEFAULT_FLAGS = 0;

   WidgetParent() {
      this.hidden = false;
   }

   public static ObjectDefinition2 loadDefinition(int var0, byte var1) {
      try {
         ObjectDefinition2 var2 = (ObjectDefinition2)ObjectDefinition2.cache.get((long)var0);
         if (null != var2) {
            if (var1 >= 0) {
               throw new IllegalStateException();
            } else {
               return var2;
            }
         } else {
            byte[] var3 = ObjectDefinition2.archive.load(6, var0, (byte) -105);
            var2 = new ObjectDefinition2();
            var2.id = var0 * 646682289;
            if (null != var3) {
               if (var1 >= 0) {
                  throw new IllegalStateException();
               }

               var2.decode(new ByteBuffer(var3), (byte) -125);
            }

            var2.postDecode((byte)-48);
            if (var2.dirty) {
               if (var1 >= 0) {
                  throw new IllegalStateException();
               }

               var2.flags = 0;
               var2.enabled = false;
            }

            ObjectDefinition2.cache.put(var2, (long)var0);
            return var2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ck.a(").append(')').toString());
      }
   }

   @Override
   public int getId() {
      return this.widgetId * 675621627;
   }

   @Override
   public int getModalMode() {
      return this.modalMode * -2067999467;
   }
}
