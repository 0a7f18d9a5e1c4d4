/*
 * Holds five float bounds and an int flags word read from a ByteBuffer, with a next link for
 * chaining instances. All three read methods read in the same order: flags, then minX, minZ, minY,
 * maxX, maxY. The buffer layout therefore puts minZ before minY.
 */
package unnamed;

public class ModelBounds {
   /**
    * minX is the only float left at 0.0 on construction; minZ, minY, maxX and maxY start at
    * Float.MAX_VALUE until a read method fills them.
    */
   float minX;
   float minY;
   float minZ = Float.MAX_VALUE;
   int flags;
   float maxX;
   float maxY;
   ModelBounds next;
   static int[] sharedBuffer;
   static final int BUFFER_SIZE = 21;
   static final int HEADER_SIZE = 27 + 1;

   /**
    * Overwrites all six fields, so a reused instance keeps nothing from an earlier read, and the
    * read order must match the layout of the data in the buffer.
    */
   void readBounds(ByteBuffer buffer, int guard) {
      this.flags = buffer.readInt((byte)0) * -1468590495;
      this.minX = buffer.readFloat(-1645719673);
      this.minZ = buffer.readFloat(-528890933);
      this.minY = buffer.readFloat(-846119326);
      this.maxX = buffer.readFloat(-1200444249);
      this.maxY = buffer.readFloat(-1840985954);
   }

   void readWithMarker(ByteBuffer buffer, int guard, int marker) {
      try {
         this.flags = buffer.readInt((byte)0) * -1468590495;
         this.minX = buffer.readFloat(-1314894407);
         this.minZ = buffer.readFloat(758037736);
         this.minY = buffer.readFloat(-608327172);
         this.maxX = buffer.readFloat(-1886034572);
         this.maxY = buffer.readFloat(786438380);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "do.a(" + ')');
      }
   }

   ModelBounds() {
      this.minY = Float.MAX_VALUE;
      this.maxX = Float.MAX_VALUE;
      this.maxY = Float.MAX_VALUE;
   }

   void readBoundsAlt(ByteBuffer buffer, int guard) {
      // This uses the same flags multiplier as readBounds, so the same buffer yields the
      // same stored flags value.
      this.flags = buffer.readInt((byte)0) * -1468590495;
      this.minX = buffer.readFloat(606991400);
      this.minZ = buffer.readFloat(-1436327591);
      this.minY = buffer.readFloat(-1476189221);
      this.maxX = buffer.readFloat(76551922);
      this.maxY = buffer.readFloat(-1719326501);
   }

   static ModeType[] allModes(int guard) {
      try {
         return new ModeType[]{ModeType.TOP, ModeType.CENTER, ModeType.BOTTOM};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "do.c(" + ')');
      }
   }
}
