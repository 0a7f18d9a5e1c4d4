/*
 * Base for linked entries that read themselves from a ByteBuffer and write through a WidgetWriter;
 * it also holds isListed, a lookup against the client's list of ids.
 */
package unnamed;

public abstract class ComplexEntry extends LinkedNode {

   public static final int MAX_FRAMES = 30;


   abstract void writeFull(WidgetWriter writer);

   abstract void readChecked(ByteBuffer buffer, byte flag);

   abstract void writeWithFlag(WidgetWriter writer, int flag);

   abstract void readBody(ByteBuffer buffer);

   ComplexEntry() {}

   abstract void writeShort(WidgetWriter writer);

   abstract void readHeader(ByteBuffer buffer);

   abstract void writeAlt(WidgetWriter writer);

   abstract void writeAlt2(WidgetWriter writer);

   /**
    * Scans listedIds in order up to the scaled listedCount and returns true at the first equal id;
    * a count of zero returns false.
    */
   static boolean isListed(int id, int guard) {
      try {
         for(int index = 0; index < client.listedCount * 987699759; ++index) {
            if(id == client.listedIds[index]) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "eg.kp(" + ')');
      }
   }

}
