/*
 * Reads an entry as an unsigned short, a skipped byte and a marker byte; unless the marker is 255,
 * a long follows that is read and discarded. Only the short is kept, and each write method sends
 * it back alone through writeValue. The static helpers flag a cached node's slot as seen when its
 * tick matches the active region, and build and queue an interaction packet.
 */
package unnamed;

// Entry holding one short value; a following byte and an optional long are read and skipped
public class ContextCloser extends ComplexEntry {

   public static final int ENTRY_SIZE = 12;
   static final int STATE_MODE = 2;
   static int[] slotIds;
   static Model titleButton;
   public static final int MAX_SLOTS = 29;
   /**
    * Set only by the three read methods, which store the short times a constant; writes multiply
    * it by another constant before calling writeValue.
    */
   int storedFlags = -920166321;
   static BitUtil slotCache;
   final WidgetContainer owner;


   /**
    * readHeader, readBody and readChecked consume the same layout, so a change to one must be
    * mirrored in the others to keep the buffer position aligned.
    */
   @Override
   void readHeader(ByteBuffer buffer) {
      this.storedFlags = buffer.readUShortRaw(-2071096955) * 920166321;
      buffer.readUnsignedByteRaw(1667411013);
      if(buffer.readUnsignedByteRaw(-703730383) != 255) {
         buffer.offset -= 109870945;
         buffer.readLongRaw((byte)-43);
      }

   }

   @Override
   void readBody(ByteBuffer buffer) {
      this.storedFlags = buffer.readUShortRaw(-2086058268) * 920166321;
      buffer.readUnsignedByteRaw(-626781294);
      if(buffer.readUnsignedByteRaw(1636305741) != 255) {
         buffer.offset -= 109870945;
         buffer.readLongRaw((byte)105);
      }

   }

   @Override
   void writeWithFlag(WidgetWriter writer, int flag) {
      try {
         writer.writeValue(storedFlags * 632047953, 99729277);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ef.f(" + ')');
      }
   }

   ContextCloser(WidgetContainer owner) {
      this.owner = owner;
   }

   @Override
   void readChecked(ByteBuffer buffer, byte flag) {
      try {
         this.storedFlags = buffer.readUShortRaw(-2034004197) * 920166321;
         buffer.readUnsignedByteRaw(1556099440);
         if(buffer.readUnsignedByteRaw(470895193) != 255) {
            // Only readChecked looks at its flag: a flag of 0 with a long present throws.
            if(flag == 0) {
               throw new IllegalStateException();
            }

            buffer.offset -= 109870945;
            buffer.readLongRaw((byte)31);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ef.a(" + ')');
      }
   }

   @Override
   void writeFull(WidgetWriter writer) {
      writer.writeValue(632047953 * this.storedFlags, 99729277);
   }

   @Override
   void writeAlt(WidgetWriter writer) {
      writer.writeValue(632047953 * this.storedFlags, 99729277);
   }

   @Override
   void writeShort(WidgetWriter writer) {
      writer.writeValue(632047953 * this.storedFlags, 99729277);
   }

   @Override
   void writeAlt2(WidgetWriter writer) {
      writer.writeValue(632047953 * this.storedFlags, 99729277);
   }

   /**
    * A null node is ignored; otherwise depth must exceed 15 or IllegalStateException is thrown.
    * The flag at slotIndex is set only when activeRegionId matches lastRenderTick, both after
    * scaling.
    */
   public static void markRegionSeen(CacheNode node, byte depth) {
      try {
         if(node != null) {
            if(depth <= 15) {
               throw new IllegalStateException();
            }

            if(client.activeRegionId * -1183441329 == node.lastRenderTick * -511666151) {
               if(depth <= 15) {
                  throw new IllegalStateException();
               }

               client.regionSeenFlags[1358939361 * node.slotIndex] = true;
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ef.kq(" + ')');
      }
   }

   public static void sendInteraction(int targetId, int subId, int slot, boolean useModifier, byte guard) {
      try {
         // The writes below fix the payload order: slot, then modifier, then targetId through
         // writeShortBE, then subId.
         OutgoingPacket packet = PacketBuilder.create(PacketType.interaction, client.packetWriter.cipher, 535023336);
         packet.buffer.writeNegByteOffset(slot, (byte)5);
         ValueWriter buffer = packet.buffer;
         int modifier;
         // With useModifier set and guard at 5 or below, the method returns and the built packet
         // is never queued.
         if(useModifier) {
            if(guard <= 5) {
               return;
            }

            modifier = client.modifierState * -1360791435;
         } else {
            modifier = 0;
         }

         buffer.writeModifier(modifier, -1566176390);
         packet.buffer.writeShortBE(targetId, 263334051);
         packet.buffer.writeTargetValue(subId, (byte)16);
         client.packetWriter.queue(packet, -1858356941);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ef.mh(" + ')');
      }
   }

   /**
    * Same effect as markRegionSeen with the same arguments.
    */
   static void close(CacheNode node, byte depth) {
      markRegionSeen(node, depth);
   }
}
