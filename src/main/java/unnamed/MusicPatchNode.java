/*
 * Linked-list node holding a group of int fields and four object references, with several methods
 * that drop those references. It also hosts two unrelated static helpers. The first writes 24 seed
 * bytes into a ByteBuffer, taking them from client.seedBytes when set and otherwise from the start
 * of RandomSource.dataFile. The second resets the client's menu arrays to a single default entry
 * and notifies the client of the change.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSMusicPatchNode;

public class MusicPatchNode extends LinkedNode implements RSMusicPatchNode {
   int vibratoTime;
   MusicPatch sound;
   int baseVolume;
   int holdState;
   int pitch;
   int key;
   int group;
   int decayTime;
   RawSound envelope;
   int releaseIndex;
   int glideScale;
   int glide;
   int attackPosition;
   int pan;
   int releasePosition;
   InstrumentData instrument;
   int flags;
   int attackIndex;
   PatchSettings voice;
   int panOffset;
   int vibratoPhase;
   int channel;
   static final byte DEFAULT_VALUE = 0;

   // writes the stored seed bytes, or 24 bytes read from the data file (all -1 when unreadable or all zero)
   static void writeSeedBytes(ByteBuffer buffer, int check) {
      try {
         if(null != client.seedBytes) {
            buffer.writeBytes(client.seedBytes, 0, client.seedBytes.length, -217255125);
         } else {
            byte[] bytes = new byte[24];

            try {
               // seeking to 0 makes the read always start at the beginning of the file; any
               // exception from seek, readFully or the all-zero test below ends in the catch that
               // fills the array
               RandomSource.dataFile.seek(0L);
               RandomSource.dataFile.readFully(bytes, (byte)-90);

               // scan for the first non-zero byte; when all 24 are zero the index reaches 24, the
               // IOException sends control to the catch, and the buffer receives 24 bytes of -1
               // instead of 24 zeros
               int index = 0;
               while(index < 24) {
                  if(check == 201162729) {
                     throw new IllegalStateException();
                  }

                  if(bytes[index] == 0) {
                     ++index;
                     continue;
                  }

                  if(check == 201162729) {
                     return;
                  }

                  break;
               }

               if(index >= 24) {
                  if(check == 201162729) {
                     throw new IllegalStateException();
                  }

                  throw new IOException();
               }
            } catch (Exception e) {
               for(int i = 0; i < 24; ++i) {
                  if(check == 201162729) {
                     return;
                  }

                  bytes[i] = -1;
               }
            }

            byte[] data = bytes;
            buffer.writeBytes(data, 0, data.length, 2027292187);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "kj.mw(" + ')');
      }
   }

   /**
    * nulls the four object references and leaves every int field untouched; reset, clearSlots,
    * clearLinks and clearRefs all end in the same state
    */
   void clearReferences(byte check) {
      try {
         this.sound = null;
         this.envelope = null;
         this.instrument = null;
         this.voice = null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "kj.a(" + ')');
      }
   }

   void reset(byte check) {
      this.clearReferences(check);
   }

   void clearSlots() {
      this.sound = null;
      this.envelope = null;
      this.instrument = null;
      this.voice = null;
   }

   void clearLinks() {
      this.sound = null;
      this.envelope = null;
      this.instrument = null;
      this.voice = null;
   }

   void clearRefs() {
      this.sound = null;
      this.envelope = null;
      this.instrument = null;
      this.voice = null;
   }

   MusicPatchNode() {
   }

   static void resetMenuOptions(int check) {
      try {
         // the count is cleared and onMenuOptionsChanged notified before slot 0 is rebuilt as the
         // cancel option with an empty target, opcode 1006 and no shift-click flag
         client.menuOptionsCount = 0;
         client.onMenuOptionsChanged(-1);
         client.menuOpen = false;
         client.menuActions[0] = Defaults.cancelOption;
         client.menuTargets[0] = "";
         client.menuOpcodes[0] = 1006;
         client.menuShiftClick[0] = false;
         client.menuOptionsCount = -436284877;
         client.onMenuOptionsChanged(-1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.post(e, "kj.iv(" + ')');
      }
   }
}
