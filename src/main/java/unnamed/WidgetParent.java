/*
 * Holds a widget parent's hidden and loaded state, widget id and modal mode, exposed through the
 * interface getters, and also provides a cached loader for ObjectDefinition2 entries that reads
 * the archive on a miss, decodes, post-processes and caches the result.
 */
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

   /**
    * A non-negative guard throws IllegalStateException on a cache hit, and on a miss when data
    * exists or the definition is dirty, so callers pass a negative value.
    */
   public static ObjectDefinition2 loadDefinition(int id, byte guard) {
      try {
         ObjectDefinition2 definition = (ObjectDefinition2)ObjectDefinition2.cache.get((long)id);
         if (null != definition) {
            if (guard >= 0) {
               throw new IllegalStateException();
            } else {
               return definition;
            }
         } else {
            byte[] data = ObjectDefinition2.archive.load(6, id, (byte) -105);
            definition = new ObjectDefinition2();
            definition.id = id * 646682289;
            // With no archive data, the definition is still post-processed and cached with default
            // fields, so the same id is not loaded again.
            if (null != data) {
               if (guard >= 0) {
                  throw new IllegalStateException();
               }

               definition.decode(new ByteBuffer(data), (byte) -125);
            }

            definition.postDecode((byte)-48);
            // Dirty definitions are cached with flags zeroed and enabled set to false.
            if (definition.dirty) {
               if (guard >= 0) {
                  throw new IllegalStateException();
               }

               definition.flags = 0;
               definition.enabled = false;
            }

            ObjectDefinition2.cache.put(definition, (long)id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ck.a(").append(')').toString());
      }
   }

   @Override
   public int getId() {
      // Returns the raw field multiplied by a fixed constant, not the field as stored.
      return this.widgetId * 675621627;
   }

   @Override
   public int getModalMode() {
      return this.modalMode * -2067999467;
   }
}
