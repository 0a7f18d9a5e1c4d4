/*
 * Holds a map label's text, coordinates and SizeEnum owner, with the coordinates stored multiplied
 * by fixed constants, and adds three static helpers tied to client state. sendCameraUpdate moves
 * the world map to a position built from the plane, the base offsets and the collisionMap
 * coordinates. gcLoadPercent samples garbage collection time through the shared GcMonitor and
 * GcStats fields, so each call measures against the previous call's sample. shouldHide decides
 * from client.modeFlags and the entity whether that entity is hidden.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.Iterator;

import net.runelite.rs.api.RSWorldMapLabel;

public class WorldMapLabel implements RSWorldMapLabel {
   SizeEnum owner;
   int xCoord;
   int yCoord;
   public static final int defaultSize = 32;
   String text;
   static final int defaultPriority = 57;

   /**
    * Does nothing while there is no world map. The guard must be above 256 or the update
    * throws.
    */
   static void sendCameraUpdate(short guard) {
      try {
         if (InterfaceHandler.worldMap != null) {
            if (guard <= 256) {
               throw new IllegalStateException();
            }

            // x and y come from collisionMap, multiplied by constants and shifted right by 7, and
            // are then added to the base offsets.
            InterfaceHandler.worldMap.setPosition(1258940689 * ClientState.plane, LocalOffsetX.baseX * -221852981 + (2082301251 * ClientSession.collisionMap.x >> 7), (ClientSession.collisionMap.y * 201162729 >> 7) + LocalOffsetY.baseY * -624288385, false, -948636594);
            InterfaceHandler.worldMap.apply((byte)33);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iz.go(" + ')');
      }
   }

   // Percentage of the elapsed time spent in garbage collection since the previous call.
   protected static int gcLoadPercent(int guard) {
      // guard must be above 131819373 whenever a collector exists or is being chosen, or the call
      // throws.
      try {
         int load = 0;
         if (GcMonitor.collector != null && guard <= 131819373) {
            throw new IllegalStateException();
         }

         if (GcMonitor.collector == null || !GcMonitor.collector.isValid()) {
            try {
               // The loop does not stop at the first valid bean, so the last valid one in the list
               // becomes the collector, and both sample fields are reset each time one is taken.
               Iterator iterator = ManagementFactory.getGarbageCollectorMXBeans().iterator();

               while(iterator.hasNext()) {
                  if (guard <= 131819373) {
                     throw new IllegalStateException();
                  }

                  GarbageCollectorMXBean bean = (GarbageCollectorMXBean)iterator.next();
                  if (bean.isValid()) {
                     if (guard <= 131819373) {
                        throw new IllegalStateException();
                     }

                     GcMonitor.collector = bean;
                     GcStats.lastSampleTime = 2987429046001203563L;
                     GcStats.lastCollectionTime = 4209693820562700055L;
                  }
               }
            } catch (Throwable ignored) {
               // Failures from the management API are swallowed; if no collector ends up set, the
               // method returns 0.
               ;
            }
         }

         if (GcMonitor.collector != null) {
            if (guard <= 131819373) {
               throw new IllegalStateException();
            }

            long now = Drawing.currentTimeMillis((byte)2);
            long collectionTime = GcMonitor.collector.getCollectionTime();
            // When the decoded previous collection time is -1, no load is computed and this call
            // only stores a baseline.
            if (-5318768701372018855L * GcStats.lastCollectionTime != -1L) {
               if (guard <= 131819373) {
                  throw new IllegalStateException();
               }

               long collectionDelta = collectionTime - -5318768701372018855L * GcStats.lastCollectionTime;
               long timeDelta = now - GcStats.lastSampleTime * 1695186618396153021L;
               // A zero time delta is skipped to avoid dividing by zero, and the load then stays
               // 0.
               if (0L != timeDelta) {
                  if (guard <= 131819373) {
                     throw new IllegalStateException();
                  }

                  // Example: 50 ms of collection over 1000 ms of elapsed time gives 100 × 50 /
                  // 1000 = 5.
                  load = (int)(100L * collectionDelta / timeDelta);
               }
            }

            // Both samples are stored back multiplied by constants and supply the next call's
            // deltas.
            GcStats.lastCollectionTime = collectionTime * -4209693820562700055L;
            GcStats.lastSampleTime = -2987429046001203563L * now;
         }

         return load;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iz.aw(" + ')');
      }
   }

   WorldMapLabel(String text, int xCoord, int yCoord, SizeEnum owner) {
      this.text = text;
      this.xCoord = xCoord * -1352098433;
      this.yCoord = yCoord * 468977001;
      this.owner = owner;
   }

   /**
    * A modeFlags value of 0 never hides anything. The local player is decided by WidgetSettings
    * alone. Any other entity is hidden when everything is being hidden, or when bit 1 is set and
    * it matches primary, or when bit 2 is set and it matches secondary.
    */
   static boolean shouldHide(Actor3 entity, int guard) {
      try {
         // guard must equal 58335505 on every path that reaches a guard check, or the call throws.
         if (client.modeFlags * 957209615 == 0) {
            if (guard != 58335505) {
               throw new IllegalStateException();
            }

            return false;
         } else if (entity != ClientSession.collisionMap) {
            boolean hidden = HideOptions.isHidingAll((byte)1);
            if (!hidden) {
               int firstFlag;
               if (0 != (client.modeFlags * 957209615 & 1)) {
                  if (guard != 58335505) {
                     throw new IllegalStateException();
                  }

                  firstFlag = 1;
               } else {
                  firstFlag = 0;
               }

               // Bit 1 of the decoded flags enables the primary match, and matchesPrimary is
               // called only when that bit is set.
               hidden = firstFlag != 0 && entity.matchesPrimary((byte)-1);
            }

            boolean result = hidden;
            if (!result) {
               if (guard != 58335505) {
                  throw new IllegalStateException();
               }

               int secondFlag;
               if ((957209615 * client.modeFlags & 2) != 0) {
                  if (guard != 58335505) {
                     throw new IllegalStateException();
                  }

                  secondFlag = 1;
               } else {
                  secondFlag = 0;
               }

               boolean matched;
               // matchesSecondary is likewise called only when bit 2 is set, and only when nothing
               // earlier has hidden the entity.
               if (secondFlag != 0 && entity.matchesSecondary(1712140055)) {
                  if (guard != 58335505) {
                     throw new IllegalStateException();
                  }

                  matched = true;
               } else {
                  matched = false;
               }

               result = matched;
            }

            return result;
         } else {
            return WidgetSettings.isFlagActive(1107296256);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iz.hn(" + ')');
      }
   }
}
