/*
 * Decodes world map area data from two buffers: the first goes to the inherited decodeV4, and the
 * second supplies, in order, a set of MapSource regions, a set of WorldMapRegion overlays and a
 * list of WorldMapIcon entries. Each section begins with a count read by readUShortRaw, and an
 * item whose decode throws IllegalStateException is left out while the loop moves on. The load and
 * readEntries variants differ only in their guard checks, and each call replaces regions, overlays
 * or entries instead of adding to them. The two static helpers, release and sumCountsByKey, work
 * on static tables of other classes, not on an instance.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapAreaData;

public class WorldMapArea2 extends WorldMapArea implements RSWorldMapAreaData {
   /**
    * MapSource objects decoded by the load methods, at most one per counted item.
    */
   HashSet regions;
   /**
    * WorldMapIcon entries in buffer order, without restricted ones when includeAll was false.
    */
   List entries;
   /**
    * WorldMapRegion objects filled by readState, at most one per counted item.
    */
   HashSet overlays;
   static final int CHUNK_SIZE = 8;

   WorldMapArea2() {
   }

   /**
    * header feeds decodeV4 and data feeds everything else. mode must be 0: a nonzero mode returns
    * at the first region, leaving overlays and entries from any earlier load, and with no regions
    * it throws at the first overlay instead.
    */
   void load(ByteBuffer header, ByteBuffer data, int arg, boolean includeAll, byte mode) {
      try {
         this.decodeV4(header, arg, -2041885238);
         int regionCount = data.readUShortRaw(-2118413540);
         this.regions = new HashSet(regionCount);

         for(int i = 0; i < regionCount; ++i) {
            if (mode != 0) {
               return;
            }

            MapSource source = new MapSource();

            try {
               // An IllegalStateException drops only this item; any other runtime exception
               // reaches the outer catch and is wrapped.
               source.decode(data, (byte)-67);
            } catch (IllegalStateException ignored) {
               continue;
            }

            this.regions.add(source);
         }

         int overlayCount = data.readUShortRaw(-2040715358);
         this.overlays = new HashSet(overlayCount);

         for(int i = 0; i < overlayCount; ++i) {
            if (mode != 0) {
               throw new IllegalStateException();
            }

            WorldMapRegion region = new WorldMapRegion();

            try {
               region.readState(data, 459095608);
            } catch (IllegalStateException ignored) {
               continue;
            }

            this.overlays.add(region);
         }

         // Entries are read last from data; the value 99 satisfies the mode-above-75 checks in
         // readEntriesWithFlags.
         this.readEntriesWithFlags(data, includeAll, (byte)99);
      } catch (RuntimeException e) {
         // Every runtime failure is rethrown through ExceptionWrapper.wrap with a fixed tag
         // string.
         throw ExceptionWrapper.wrap(e, "iw.ci(" + ')');
      }
   }

   /**
    * mode must be above 75 once any entry is read, or the loop throws; each load variant passes
    * such a value.
    */
   void readEntriesWithFlags(ByteBuffer buffer, boolean includeAll, byte mode) {
      try {
         this.entries = new LinkedList();
         int count = buffer.readUShortRaw(-1984115370);

         for(int i = 0; i < count; ++i) {
            if (mode <= 75) {
               throw new IllegalStateException();
            }

            // All three fields are read before the skip decision, so skipping never changes how
            // much of the buffer an entry takes.
            int id = buffer.readSmartNullable(1367334990);
            PackedPosition position = new PackedPosition(buffer.readIntRaw(669979948));
            int flag;
            // Only a byte value of exactly 1 marks the entry as restricted; any other value counts
            // as unrestricted.
            if (buffer.readUnsignedByteRaw(-595085490) == 1) {
               if (mode <= 75) {
                  throw new IllegalStateException();
               }

               flag = 1;
            } else {
               flag = 0;
            }

            boolean restricted = flag != 0;
            // With includeAll false, restricted entries are dropped; with it true, every entry is
            // kept.
            if (!includeAll) {
               if (mode <= 75) {
                  throw new IllegalStateException();
               }

               if (restricted) {
                  continue;
               }

               if (mode <= 75) {
                  throw new IllegalStateException();
               }
            }

            // The icon receives only the position and id; its other two arguments are null.
            this.entries.add(new WorldMapIcon(null, position, id, null));
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iw.cq(" + ')');
      }
   }

   /**
    * Same sequence as load without the mode checks; index goes to decodeV4 and charIndex is
    * forwarded as includeAll.
    */
   void loadFromBuffers(ByteBuffer buffer, ByteBuffer firstBuffer, int index, boolean charIndex) {
      this.decodeV4(buffer, index, -1640368211);
      int regionCount = firstBuffer.readUShortRaw(-2034150583);
      this.regions = new HashSet(regionCount);

      for(int i = 0; i < regionCount; ++i) {
         MapSource source = new MapSource();

         try {
            source.decode(firstBuffer, (byte)-71);
         } catch (IllegalStateException ignored) {
            continue;
         }

         this.regions.add(source);
      }

      int overlayCount = firstBuffer.readUShortRaw(-1967085852);
      this.overlays = new HashSet(overlayCount);

      for(int i = 0; i < overlayCount; ++i) {
         WorldMapRegion region = new WorldMapRegion();

         try {
            region.readState(firstBuffer, 459095608);
         } catch (IllegalStateException ignored) {
            continue;
         }

         this.overlays.add(region);
      }

      // 119 passes the mode check in readEntriesWithFlags.
      this.readEntriesWithFlags(firstBuffer, charIndex, (byte)119);
   }

   /**
    * Another copy of the load sequence: stream1 is the decodeV4 input, startX its int argument,
    * and endX the includeAll flag.
    */
   void loadFromStreams(ByteBuffer stream1, ByteBuffer stream2, int startX, boolean endX) {
      this.decodeV4(stream1, startX, -2089436887);
      int regionCount = stream2.readUShortRaw(-1938579265);
      this.regions = new HashSet(regionCount);

      for(int i = 0; i < regionCount; ++i) {
         MapSource source = new MapSource();

         try {
            source.decode(stream2, (byte)85);
         } catch (IllegalStateException ignored) {
            continue;
         }

         this.regions.add(source);
      }

      int overlayCount = stream2.readUShortRaw(-2028461528);
      this.overlays = new HashSet(overlayCount);

      for(int i = 0; i < overlayCount; ++i) {
         WorldMapRegion region = new WorldMapRegion();

         try {
            region.readState(stream2, 459095608);
         } catch (IllegalStateException ignored) {
            continue;
         }

         this.overlays.add(region);
      }

      this.readEntriesWithFlags(stream2, endX, (byte)114);
   }

   /**
    * Reads the same entry layout as readEntriesWithFlags with no mode check; a count of 0 leaves
    * an empty list.
    */
   void readEntriesBasic(ByteBuffer buffer, boolean includeAll) {
      this.entries = new LinkedList();
      int count = buffer.readUShortRaw(-1966440929);

      for(int i = 0; i < count; ++i) {
         int id = buffer.readSmartNullable(-34551899);
         PackedPosition position = new PackedPosition(buffer.readIntRaw(1152362017));
         int flag;
         if (buffer.readUnsignedByteRaw(851205555) == 1) {
            flag = 1;
         } else {
            flag = 0;
         }

         boolean restricted = flag != 0;
         // Example: three entries with flag bytes 0, 1 and 0 and includeAll false add two icons.
         if (includeAll || !restricted) {
            this.entries.add(new WorldMapIcon(null, position, id, null));
         }
      }

   }

   /**
    * Same entry reader and filter as readEntriesBasic.
    */
   void readEntriesCompact(ByteBuffer buffer, boolean includeAll) {
      this.entries = new LinkedList();
      int count = buffer.readUShortRaw(-1947621043);

      for(int i = 0; i < count; ++i) {
         int id = buffer.readSmartNullable(2084050918);
         PackedPosition position = new PackedPosition(buffer.readIntRaw(102866665));
         int flag;
         if (buffer.readUnsignedByteRaw(2105797230) == 1) {
            flag = 1;
         } else {
            flag = 0;
         }

         boolean restricted = flag != 0;
         if (includeAll || !restricted) {
            this.entries.add(new WorldMapIcon(null, position, id, null));
         }
      }

   }

   void readEntriesExtended(ByteBuffer buffer, boolean includeAll) {
      this.entries = new LinkedList();
      int count = buffer.readUShortRaw(-2124668661);

      for(int i = 0; i < count; ++i) {
         int id = buffer.readSmartNullable(1824037315);
         PackedPosition position = new PackedPosition(buffer.readIntRaw(-1214046446));
         int flag;
         if (buffer.readUnsignedByteRaw(784166915) == 1) {
            flag = 1;
         } else {
            flag = 0;
         }

         boolean restricted = flag != 0;
         // An entry is kept when includeAll is set or its flag byte was not 1.
         if (includeAll || !restricted) {
            this.entries.add(new WorldMapIcon(null, position, id, null));
         }
      }

   }

   /**
    * Like the other readers, it discards earlier entries before reading.
    */
   void readEntriesOptional(ByteBuffer buffer, boolean includeAll) {
      this.entries = new LinkedList();
      int count = buffer.readUShortRaw(-2124433320);

      for(int i = 0; i < count; ++i) {
         int id = buffer.readSmartNullable(2018920589);
         PackedPosition position = new PackedPosition(buffer.readIntRaw(-117429675));
         int flag;
         if (buffer.readUnsignedByteRaw(1114053552) == 1) {
            flag = 1;
         } else {
            flag = 0;
         }

         boolean restricted = flag != 0;
         if (includeAll || !restricted) {
            this.entries.add(new WorldMapIcon(null, position, id, null));
         }
      }

   }

   /**
    * Reads every entry, kept or not, before the next one, like the other readers.
    */
   void readEntriesDefault(ByteBuffer buffer, boolean includeAll) {
      this.entries = new LinkedList();
      int count = buffer.readUShortRaw(-2048601348);

      for(int i = 0; i < count; ++i) {
         int id = buffer.readSmartNullable(1405431238);
         PackedPosition position = new PackedPosition(buffer.readIntRaw(-1822984693));
         int flag;
         if (buffer.readUnsignedByteRaw(1329296867) == 1) {
            flag = 1;
         } else {
            flag = 0;
         }

         boolean restricted = flag != 0;
         if (includeAll || !restricted) {
            this.entries.add(new WorldMapIcon(null, position, id, null));
         }
      }

   }

   /**
    * Does nothing for channel -1 or for a channel whose mutedChannels flag is false. For a flagged
    * channel it releases the channel in Drawing.interfaceArchive; then, if a slots row exists, it
    * nulls the row's entries whose type is not 2 and clears the flag. guard must not be
    * -209242748, or every path except channel -1 throws.
    */
   public static void release(int channel, int guard) {
      try {
         if (channel == -1) {
            if (guard == -209242748) {
               ;
            }
         } else if (!MusicPatchStream.mutedChannels[channel]) {
            if (guard == -209242748) {
               throw new IllegalStateException();
            }
         } else {
            // The release comes before the row check, so it happens even when the row is missing,
            // and in that case the flag stays set.
            Drawing.interfaceArchive.releaseChannel(channel, 1512120476);
            if (null == CacheNode.slots[channel]) {
               if (guard == -209242748) {
                  throw new IllegalStateException();
               }
            } else {
               // The whole slot row is dropped only when no entry of kind 2 remains in it.
               boolean allCleared = true;

               for(int i = 0; i < CacheNode.slots[channel].length; ++i) {
                  if (guard == -209242748) {
                     throw new IllegalStateException();
                  }

                  if (null != CacheNode.slots[channel][i]) {
                     if (guard == -209242748) {
                        throw new IllegalStateException();
                     }

                     // The stored type is multiplied by a constant before the comparison; entries
                     // whose product is 2 are kept, and all others are nulled.
                     if (2 != CacheNode.slots[channel][i].type * -329832557) {
                        if (guard == -209242748) {
                           throw new IllegalStateException();
                        }

                        CacheNode.slots[channel][i] = null;
                     } else {
                        allCleared = false;
                     }
                  }
               }

               if (allCleared) {
                  if (guard == -209242748) {
                     throw new IllegalStateException();
                  }

                  CacheNode.slots[channel] = null;
               }

               // The flag is cleared only when a slot row existed; for example, a row holding one
               // type-2 entry keeps that entry and the row, and the flag still becomes false.
               MusicPatchStream.mutedChannels[channel] = false;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iw.x(" + ')');
      }
   }

   /**
    * Returns 0 when no CacheEntry is cached for id or when key is -1; otherwise it adds each
    * counts[i] whose keys[i] equals key, so duplicate keys accumulate: keys {5, 7, 5} with counts
    * {10, 1, 3} and key 5 give 13. mode must be below 2. The loop runs over counts.length, so keys
    * needs at least that many elements, and the int sum wraps on overflow.
    */
   static int sumCountsByKey(int id, int key, byte mode) {
      try {
         CacheEntry entry = (CacheEntry)CacheEntry.cache.get(id);
         if (null == entry) {
            return 0;
         } else if (key == -1) {
            if (mode >= 2) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            int sum = 0;

            for(int i = 0; i < entry.counts.length; ++i) {
               if (mode >= 2) {
                  throw new IllegalStateException();
               }

               if (key == entry.keys[i]) {
                  if (mode >= 2) {
                     throw new IllegalStateException();
                  }

                  sum += entry.counts[i];
               }
            }

            return sum;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iw.c(" + ')');
      }
   }
}
