/*
 * Defines a fixed set of seventeen slot kinds, each holding a code, a slot and a group in scaled
 * form. Getters read these back by multiplying the stored value by another constant. The findSlot
 * helpers search a fresh array of all the constants by id through ArrayHelper.findById and fall
 * back to NONE when nothing matches. The file also carries two unrelated statics: one moves the
 * camera focus to the tracked position when a sync is pending, and one records a cache file
 * location.
 */
package unnamed;

import java.awt.Font;
import java.io.File;

public class SlotKind implements Identifiable {
   static final SlotKind NONE = new SlotKind(0, 0, null, -1, -1);
   static final SlotKind DEFAULT = new SlotKind(1, 1, null, 0, 2);
   static final SlotKind TYPE_C = new SlotKind(2, 2, null, 1, 2);
   static final SlotKind TYPE_X = new SlotKind(3, 3, null, 2, 2);
   static final SlotKind TYPE_H = new SlotKind(4, 4, null, 3, 1);
   static final SlotKind TYPE_J = new SlotKind(5, 5, null, 4, 1);
   static final SlotKind TYPE_Y = new SlotKind(6, 6, null, 5, 1);
   static final SlotKind TYPE_D = new SlotKind(7, 7, null, 6, 3);
   static final SlotKind TYPE_N = new SlotKind(8, 8, null, 7, 3);
   static final SlotKind TYPE_R = new SlotKind(9, 9, null, 8, 3);
   static final SlotKind TYPE_L = new SlotKind(10, 10, null, 0, 7);
   static final SlotKind TYPE_S = new SlotKind(11, 11, null, 1, 7);
   static final SlotKind TYPE_P = new SlotKind(12, 12, null, 2, 7);
   static final SlotKind TYPE_B = new SlotKind(13, 13, null, 3, 7);
   static final SlotKind TYPE_O = new SlotKind(14, 14, null, 4, 7);
   static final SlotKind TYPE_U = new SlotKind(15, 15, null, 5, 7);
   static final SlotKind TYPE_Z = new SlotKind(16, 16, null, 0, 5);
   static Font font;
   final int group;
   final int code;
   final int slot;

   /**
    * name and flags are not stored, so only code, slot and group survive construction.
    */
   SlotKind(int code, int slot, String name, int group, int flags) {
      this.code = code * -1683525835;
      this.slot = slot * -1028336423;
      this.group = group * -84150173;
   }

   int getGroup(int dummy) {
      try {
         return this.group * 241060171;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dq.x(" + ')');
      }
   }

   static SlotKind[] valuesCopy() {
      // Builds a new array on every call, so callers may change it without touching the constants,
      // and valuesAll returns the same ordering.
      return new SlotKind[]{NONE, DEFAULT, TYPE_C, TYPE_X, TYPE_H, TYPE_J, TYPE_Y, TYPE_D, TYPE_N, TYPE_R, TYPE_L, TYPE_S, TYPE_P, TYPE_B, TYPE_O, TYPE_U, TYPE_Z};
   }

   @Override
   public int getSlot() {
      return this.slot * 1661889385;
   }

   static SlotKind[] valuesAll() {
      return new SlotKind[]{NONE, DEFAULT, TYPE_C, TYPE_X, TYPE_H, TYPE_J, TYPE_Y, TYPE_D, TYPE_N, TYPE_R, TYPE_L, TYPE_S, TYPE_P, TYPE_B, TYPE_O, TYPE_U, TYPE_Z};
   }

   // Re-centres the camera focus on the tracked tile when a sync is pending.
   static void syncPlayerPosition(int dummy) {
      try {
         // The flag stays set, and the sync is retried on a later call, when collisionMap is null
         // or the first path tile is negative or outside the 0..103 square. It is cleared only
         // after the focus has been updated.
         if(client.pendingPositionSync) {
            if(dummy >= 602500049) {
               throw new IllegalStateException();
            }

            if(null != ClientSession.collisionMap) {
               if(dummy >= 602500049) {
                  throw new IllegalStateException();
               }

               // Only element 0 of pathX and pathY is range-checked, and the focus itself is taken
               // from collisionMap.x and y, not from these path values.
               int tileX = ClientSession.collisionMap.pathX[0];
               int tileY = ClientSession.collisionMap.pathY[0];
               if(tileX >= 0) {
                  if(dummy >= 602500049) {
                     return;
                  }

                  if(tileY >= 0 && tileX < 104) {
                     if(dummy >= 602500049) {
                        throw new IllegalStateException();
                     }

                     if(tileY < 104) {
                        CameraJitter.focusX = ClientSession.collisionMap.x * -991510339;
                        // The height is the terrain height interpolated at the map position on the
                        // current plane, minus cameraLimit.
                        int height = CacheCleaner.interpolateHeight(ClientSession.collisionMap.x * 2082301251, ClientSession.collisionMap.y * 201162729, ClientState.plane * 1258940689, -558415644) - client.cameraLimit * 1391744237;
                        // pendingCount only moves downward: it is overwritten when the new height
                        // falls below its current scaled value and is otherwise left as it is.
                        if(height < VarpDefinition.pendingCount * -1108590841) {
                           if(dummy >= 602500049) {
                              throw new IllegalStateException();
                           }

                           VarpDefinition.pendingCount = -2110062921 * height;
                        }

                        MapFlags.focusZ = 184525637 * ClientSession.collisionMap.y;
                        client.pendingPositionSync = false;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dq.ml(" + ')');
      }
   }

   int getGroupAlt() {
      return this.group * 241060171;
   }

   int getGroupAltTwo() {
      return this.group * 241060171;
   }

   static SlotKind findSlotA(int id) {
      // An id with no match maps to NONE, so callers never receive null.
      SlotKind kind = (SlotKind)ArrayHelper.findById(valuesCopy(), id, 715389088);
      if(kind == null) {
         kind = NONE;
      }

      return kind;
   }

   static SlotKind findSlotB(int id) {
      SlotKind kind = (SlotKind)ArrayHelper.findById(valuesCopy(), id, 1531093792);
      if(kind == null) {
         kind = NONE;
      }

      return kind;
   }

   /**
    * The kind's place in a curve row (AnimatedModel: 0-2 rotation, 3-5 position, 6-8 scale).
    */
   public int getIndex(int guard) {
      return this.group * 241060171;
   }

   @Override
   public int getSlotByte(byte dummy) {
      try {
         return this.slot * 1661889385;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dq.a(" + ')');
      }
   }

   public static void setCacheFile(File file, int dummy) {
      try {
         CacheLocation.file = file;
         // CacheLocation.file is assigned before the existence check, so a missing file still
         // replaces the stored location. In that case the empty-message RuntimeException is caught
         // and rethrown wrapped, and found becomes true only when the file exists.
         if(!CacheLocation.file.exists()) {
            if(dummy >= 1101868277) {
               return;
            }

            throw new RuntimeException("");
         } else {
            CacheLocation.found = true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "dq.a(" + ')');
      }
   }

   static SlotKind findSlotC(int id) {
      SlotKind kind = (SlotKind)ArrayHelper.findById(valuesCopy(), id, 1882031525);
      if(kind == null) {
         kind = NONE;
      }

      return kind;
   }
}
