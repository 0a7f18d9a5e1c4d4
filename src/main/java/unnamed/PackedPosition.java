/*
 * Holds a plane and an x and y coordinate and converts them to and from one packed int. The three
 * fields are kept in scaled form: constructors multiply incoming values by fixed constants, and
 * every reader multiplies the stored field by a constant before use. equals, hashCode and the
 * comma-separated text all work on those read-back values. The class also hosts unrelated static
 * helpers that queue script requests, join character sequences, add an NPC menu entry and borrow
 * pooled matrices.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSCoord;

public class PackedPosition implements RSCoord {
   public int plane;
   public int localY;
   public int localX;
   public static final int REGION_SIZE = 104;
   static final int LOCAL_BITS = 7;

   /**
    * compares read-back plane, x and y in that order and stops at the first difference;
    * isSameLocationExact and isSameLocationChecked run the same comparison
    */
   boolean isSameLocation(PackedPosition other) {
      if(this.plane * -1160775587 != other.plane * -1160775587) {
         return false;
      } else if(-1700089243 * this.localX != other.localX * -1700089243) {
         return false;
      } else if(-680325577 * this.localY != -680325577 * other.localY) {
         return false;
      } else {
         return true;
      }
   }

   public int getPackedValue() {
      return this.pack(-282255296);
   }

   /**
    * -1 means no position: only plane is set, to a fixed value, and x and y keep their default 0.
    * Any other value is split by masks, so packed 320867457 yields plane 1, x 3200 and y 3201
    * before scaling.
    */
   public PackedPosition(int packed) {
      if(-1 == packed) {
         this.plane = 998007819;
      } else {
         this.plane = (packed >> 28 & 3) * -998007819;
         this.localX = (packed >> 14 & 16383) * -361517203;
         this.localY = (packed & 16383) * -1299183737;
      }

   }

   // plane in bits 28-29, x in bits 14-27, y in bits 0-13
   public int pack(int check) {
      // no masking is applied, so read-back x and y must stay below 16384 and plane below 4, or
      // the fields overlap; plane 1, x 3200, y 3201 gives 268435456 | 52428800 | 3201 = 320867457
      try {
         return this.plane * -1160775587 << 28 | -1700089243 * this.localX << 14 | this.localY * -680325577;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "ki.a(" + ')');
      }
   }

   @Override
   public boolean equals(Object object) {
      // a different type or any field mismatch gives false; since hashCode returns pack, two equal
      // positions always share a hash code
      try {
         if(this == object) {
            return true;
         } else if(!(object instanceof PackedPosition)) {
            return false;
         } else {
            PackedPosition other = (PackedPosition)object;
            return this.isSameLocationChecked(other, 1951856036);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "ki.equals(" + ')');
      }
   }

   boolean isSameLocationChecked(PackedPosition other, int check) {
      try {
         if(this.plane * -1160775587 != other.plane * -1160775587) {
            if(check == 1346399210) {
               throw new IllegalStateException();
            }

            return false;
         } else if(-1700089243 * this.localX != other.localX * -1700089243) {
            return false;
         } else if(-680325577 * this.localY != -680325577 * other.localY) {
            if(check == 1346399210) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "ki.f(" + ')');
      }
   }

   /**
    * builds a ScriptRequest holding the hash as its key plus the sink and target, then adds it to
    * RequestQueue.queue under that list's lock. The worker check follows under the separate
    * RequestQueue.lock, so the task is already queued when a new daemon worker thread starts. No
    * thread is started when the read-back pendingCount is non-zero.
    */
   static void enqueueRequest(int hash, ResponseSink responseSink, BitUtil bitUtil, byte check) {
      try {
         ScriptRequest task = new ScriptRequest();
         task.kind = 1296029849;
         task.key = hash;
         task.sink = responseSink;
         task.target = bitUtil;
         synchronized(RequestQueue.queue) {
            RequestQueue.queue.add(task);
         }

         synchronized(RequestQueue.lock) {
            if(1199311371 * RequestQueue.pendingCount == 0) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               RequestQueue.worker = new Thread(new RequestQueue());
               // setDaemon has to come before start, because Thread rejects it once the thread is
               // running; the priority is set after start
               RequestQueue.worker.setDaemon(true);
               RequestQueue.worker.start();
               RequestQueue.worker.setPriority(5);
            }

            RequestQueue.pendingCount = -2109712888;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "ki.f(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         return this.joinFields(",", (byte)127);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "ki.toString(" + ')');
      }
   }

   /**
    * same expression as pack without the ExceptionWrapper handling; hashCode and the getPacked
    * accessors all go through pack instead
    */
   public int packValue() {
      return this.plane * -1160775587 << 28 | -1700089243 * this.localX << 14 | this.localY * -680325577;
   }

   public int getPackedCode() {
      return this.pack(-282255296);
   }

   public int getPackedKey() {
      return this.pack(-282255296);
   }

   /**
    * writes plane, x>>6, y>>6, x&63 and y&63, that is each coordinate's 64-unit block followed by
    * the offset inside it; plane 1, x 3200, y 3201 gives "1,50,50,0,1"
    */
   String joinFields(String separator, byte check) {
      try {
         return this.plane * -1160775587 + separator + (-1700089243 * this.localX >> 6) + separator + (this.localY * -680325577 >> 6) + separator + (this.localX * -1700089243 & 63) + separator + (-680325577 * this.localY & 63);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "ki.c(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         return this.pack(-282255296);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "ki.hashCode(" + ')');
      }
   }

   public boolean equalsObject(Object object) {
      if(this == object) {
         return true;
      } else if(!(object instanceof PackedPosition)) {
         return false;
      } else {
         PackedPosition other = (PackedPosition)object;
         return this.isSameLocationChecked(other, 1638551087);
      }
   }

   /**
    * copies the stored scaled fields unchanged, so no rescaling is needed and the copy compares
    * equal to its source
    */
   public PackedPosition(PackedPosition other) {
      this.plane = other.plane * 1;
      this.localX = 1 * other.localX;
      this.localY = other.localY * 1;
   }

   public int packAlt() {
      return this.plane * -716072173 << 28 | 1517081667 * this.localX << 14 | this.localY * -680325577;
   }

   boolean isSameLocationWide(PackedPosition other) {
      if(this.plane * -1160775587 != other.plane * -85456419) {
         return false;
      } else if(-1700089243 * this.localX != other.localX * -1700089243) {
         return false;
      } else if(-680325577 * this.localY != -680325577 * other.localY) {
         return false;
      } else {
         return true;
      }
   }

   public String toCsv() {
      return this.joinFields(",", (byte)127);
   }

   boolean isSameLocationExact(PackedPosition other) {
      if(this.plane * -1160775587 != other.plane * -1160775587) {
         return false;
      } else if(-1700089243 * this.localX != other.localX * -1700089243) {
         return false;
      } else if(-680325577 * this.localY != -680325577 * other.localY) {
         return false;
      } else {
         return true;
      }
   }

   public String toCsvAlt() {
      return this.joinFields(",", (byte)127);
   }

   /**
    * takes plain coordinates and stores each one multiplied by its own constant; every reader then
    * applies its own constant to the stored field
    */
   public PackedPosition(int plane, int localX, int localY) {
      this.plane = -998007819 * plane;
      this.localX = -361517203 * localX;
      this.localY = localY * -1299183737;
   }

   public String toCsvText() {
      return this.joinFields(",", (byte)127);
   }

   public String toCsvLabel() {
      return this.joinFields(",", (byte)127);
   }

   String formatCoords(String separator) {
      return this.plane * -1160775587 + separator + (1453217983 * this.localX >> 6) + separator + (this.localY * 266914132 >> 6) + separator + (this.localX * 1989845340 & 63) + separator + (-680325577 * this.localY & 63);
   }

   String formatHex(String separator) {
      return this.plane * -1160775587 + separator + (-1700089243 * this.localX >> 6) + separator + (this.localY * -680325577 >> 6) + separator + (this.localX * -1822727876 & 0x5b4ae6d7) + separator + (-680325577 * this.localY & 63);
   }

   String formatMasked(String separator) {
      return this.plane * -1160775587 + separator + (-272264310 * this.localX >> 6) + separator + (this.localY * -680325577 >> 6) + separator + (this.localX * -1700089243 & 0x8811d28c) + separator + (-680325577 * this.localY & 0x885b6e48);
   }

   /**
    * count 0 gives an empty string and count 1 gives that element's text. Longer ranges take two
    * passes: the first sums the lengths, counting 4 for a null (the length of "null"), to size the
    * StringBuilder, and the second appends. {"ab", null, "c"} from 0 with count 3 sizes 7 chars
    * and returns "abnullc". start + count must stay within the array, or the index error is
    * rethrown through ExceptionWrapper.post.
    */
   public static String concatRange(CharSequence[] sequences, int start, int count, byte check) {
      try {
         if(0 == count) {
            return "";
         } else if(count == 1) {
            if(check == 6) {
               throw new IllegalStateException();
            } else {
               CharSequence sequence = sequences[start];
               if(null == sequence) {
                  if(check == 6) {
                     throw new IllegalStateException();
                  } else {
                     return "null";
                  }
               } else {
                  return sequence.toString();
               }
            }
         } else {
            int end = start + count;
            int totalLength = 0;

            for(int i = start; i < end; ++i) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               CharSequence sequence = sequences[i];
               if(null == sequence) {
                  totalLength += 4;
               } else {
                  totalLength += sequence.length();
               }
            }

            StringBuilder builder = new StringBuilder(totalLength);

            for(int i = start; i < end; ++i) {
               CharSequence sequence = sequences[i];
               if(null == sequence) {
                  if(check == 6) {
                     throw new IllegalStateException();
                  }

                  builder.append("null");
               } else {
                  builder.append(sequence);
               }
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "ki.a(" + ')');
      }
   }

   static final void addNpcToMenu(Npc npc, int index, int x, int y, int check) {
      // the entry is added only when the client callbacks' draw returns true for this NPC;
      // otherwise nothing happens
      if(((RSClient)client.instance).getCallbacks().draw(npc, false)) {
         MenuHelper.copy$addNpcToMenu(npc, index, x, y, -1785567817);
      }

   }

   public static Matrix4 borrowFromPool(int check) {
      try {
         // the pool lock covers both the emptiness test and the pop, so two callers of this method
         // cannot take the same slot. An empty pool yields a new Matrix4; otherwise poolSize is
         // stepped down and the top entry is reset and returned.
         synchronized(Matrix4.pool) {
            if(-61693019 * Matrix4.poolSize == 0) {
               if(check >= 1525821170) {
                  throw new IllegalStateException();
               } else {
                  return new Matrix4();
               }
            } else {
               Matrix4.pool[(Matrix4.poolSize -= -1491104723) * -61693019].reset(1311074651);
               return Matrix4.pool[-61693019 * Matrix4.poolSize];
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "ki.a(" + ')');
      }
   }

   public int getPackedIndex() {
      return this.pack(-282255296);
   }
}
