/*
 * Converts between plain byte arrays and ByteArrayHolder objects, the abstract base for wrappers
 * whose subclasses supply the byte accessors declared here. The wrap helpers keep arrays of up to
 * 136 bytes as plain arrays and move longer ones into a new DirectByteBufferCopier through
 * loadBytes. The asBytes helpers reverse this, reading a holder back through encodeBytes. A
 * RuntimeException in isFlagSet is rethrown through ExceptionWrapper.post with a short method tag.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractByteArrayCopier;

public abstract class ByteArrayHolder implements RSAbstractByteArrayCopier {
   /**
    * null passes through as null, and a byte[] comes back as a fresh copy when copy is true or as
    * the same array otherwise. A holder is read with encodeBytes whatever copy says, and any other
    * type throws IllegalArgumentException.
    */
   public static byte[] asBytes(Object source, boolean copy) {
      if(source == null) {
         return null;
      } else if(source instanceof byte[]) {
         byte[] bytes = (byte[])((byte[])source);
         if(copy) {
            int length = bytes.length;
            byte[] result = new byte[length];
            System.arraycopy(bytes, 0, result, 0, length);
            return result;
         } else {
            return bytes;
         }
      } else if(source instanceof ByteArrayHolder) {
         ByteArrayHolder holder = (ByteArrayHolder)source;
         return holder.encodeBytes((byte)2);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * subclasses implement these abstract accessors; inside this class only loadBytes, from the
    * wrap helpers, and encodeBytes, from the asBytes helpers, are ever called
    */
   abstract byte[] toBytes();

   abstract void loadBytes(byte[] bytes, int check);

   /**
    * the 136-byte limit picks the form: a 137-byte array goes into a DirectByteBufferCopier, while
    * a 136-byte one stays a plain array that is copied only when copy is true; the copy flag has
    * no effect on the holder branch
    */
   public static Object wrapBytes(byte[] bytes, boolean copy) {
      if(bytes == null) {
         return null;
      } else if(bytes.length > 136) {
         ByteArrayHolder holder = new DirectByteBufferCopier();
         holder.loadBytes(bytes, -721837427);
         return holder;
      } else if(copy) {
         int length = bytes.length;
         byte[] result = new byte[length];
         System.arraycopy(bytes, 0, result, 0, length);
         return result;
      } else {
         return bytes;
      }
   }

   /**
    * same branches and 136-byte limit as wrapBytes; only the check value handed to loadBytes
    * differs
    */
   public static Object wrapBytesAlt(byte[] bytes, boolean copy) {
      if(bytes == null) {
         return null;
      } else if(bytes.length > 136) {
         ByteArrayHolder holder = new DirectByteBufferCopier();
         holder.loadBytes(bytes, -328442822);
         return holder;
      } else if(copy) {
         int length = bytes.length;
         byte[] result = new byte[length];
         System.arraycopy(bytes, 0, result, 0, length);
         return result;
      } else {
         return bytes;
      }
   }

   /**
    * same contract as asBytes: null in gives null out, arrays are copied on request, holders are
    * read through encodeBytes and other types are rejected
    */
   public static byte[] asBytesOrNull(Object source, boolean copy) {
      if(source == null) {
         return null;
      } else if(source instanceof byte[]) {
         byte[] bytes = (byte[])((byte[])source);
         if(copy) {
            int length = bytes.length;
            byte[] result = new byte[length];
            System.arraycopy(bytes, 0, result, 0, length);
            return result;
         } else {
            return bytes;
         }
      } else if(source instanceof ByteArrayHolder) {
         ByteArrayHolder holder = (ByteArrayHolder)source;
         return holder.encodeBytes((byte)2);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * behaves exactly like asBytes and asBytesOrNull
    */
   public static byte[] asBytesAlt(Object source, boolean copy) {
      if(source == null) {
         return null;
      } else if(source instanceof byte[]) {
         byte[] bytes = (byte[])((byte[])source);
         if(copy) {
            int length = bytes.length;
            byte[] result = new byte[length];
            System.arraycopy(bytes, 0, result, 0, length);
            return result;
         } else {
            return bytes;
         }
      } else if(source instanceof ByteArrayHolder) {
         ByteArrayHolder holder = (ByteArrayHolder)source;
         return holder.encodeBytes((byte)2);
      } else {
         throw new IllegalArgumentException();
      }
   }

   ByteArrayHolder() {
   }

   /**
    * copies only when copy is true, exactly like asBytes; a holder is never copied here either
    */
   public static byte[] asBytesCopy(Object source, boolean copy) {
      if(source == null) {
         return null;
      } else if(source instanceof byte[]) {
         byte[] bytes = (byte[])((byte[])source);
         if(copy) {
            int length = bytes.length;
            byte[] result = new byte[length];
            System.arraycopy(bytes, 0, result, 0, length);
            return result;
         } else {
            return bytes;
         }
      } else if(source instanceof ByteArrayHolder) {
         ByteArrayHolder holder = (ByteArrayHolder)source;
         return holder.encodeBytes((byte)2);
      } else {
         throw new IllegalArgumentException();
      }
   }

   abstract void storeBytes(byte[] bytes);

   abstract byte[] encodeBytes(byte check);

   abstract byte[] getRawBytes();

   abstract void setBytes(byte[] bytes);

   // true when the value is non-zero and bit 16 is clear
   public static boolean isFlagSet(long value) {
      try {
         // zero gives false before the bit is tested; 0x10000 has bit 16 set and gives false,
         // while 1 or 0x20000 gives true
         boolean result = value != 0L;
         if(result) {
            result = 1 != (int)(value >>> 16 & 1L);
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "kh.c(" + ')');
      }
   }
}
