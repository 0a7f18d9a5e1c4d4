/*
 * Maps three Java value classes to a type id, a width and a codec through the INTEGER, STRING and
 * LONG descriptors, each built once during class initialization. Lookups walk the array from
 * typeArray in the order STRING, LONG, INTEGER and match classes by identity, so writing a value
 * means finding its descriptor by getClass and handing the value to that codec, while decoding
 * uses a chosen descriptor's codec directly. Other static helpers load cached script and varbit
 * definitions, send a dialog-continue packet and test a client mode bit.
 */
package unnamed;

public class WidgetSettings implements Identifiable {
   static byte[][] sharedTables;
   public static final WidgetSettings LONG;
   public static final WidgetSettings INTEGER = new WidgetSettings(0, 0, Integer.class, new IntegerCodec());
   public static final WidgetSettings STRING;

   static SoundMixer scratchBlock;
   public final int typeId;
   public final int width;
   public final Class javaClass;
   final ObjectCodec codec;

   static {
      // INTEGER comes from its field initializer, which runs before this block because it appears
      // earlier in the source.
      LONG = new WidgetSettings(2, 1, Long.class, new LongValueCodec());
      STRING = new WidgetSettings(1, 2, String.class, new StringValueCodec());
   }

   public Object decodeFrom(ByteBuffer buffer) {
      return this.codec.readValue(buffer, 1339123832);
   }

   public Object decodeFrom(ByteBuffer buffer, int guard) {
      try {
         return this.codec.readValue(buffer, 1394013597);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qi.j(" + ')');
      }
   }

   @Override
   public int sizeOf(byte guard) {
      try {
         // Undoes the multiplier applied to width in the constructor; sizeOf and getWidth return
         // the same number.
         return -422385969 * this.width;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qi.a(" + ')');
      }
   }

   @Override
   public int getWidth() {
      return this.width * -422385969;
   }

   // both ints are kept multiplied by constants and multiplied back on read
   WidgetSettings(int typeId, int width, Class javaClass, ObjectCodec codec) {
      this.typeId = typeId * -455106423;
      this.width = -635019217 * width;
      this.javaClass = javaClass;
      this.codec = codec;
   }

   /**
    * Returns the first descriptor whose javaClass is exactly type, so a subclass finds nothing and
    * gets null. A guard of 52614422 or less throws IllegalStateException at the first element,
    * before any match, so callers pass larger values such as 582757966.
    */
   public static WidgetSettings forClass(Class type, int guard) {
      try {
         WidgetSettings[] types = typeArray(54205034);
         for (int index = 0; index < types.length; ++index) {
            if (guard <= 52614422) {
               throw new IllegalStateException();
            }
            WidgetSettings candidate = types[index];
            if (candidate.javaClass == type) {
               if (guard <= 52614422) {
                  throw new IllegalStateException();
               }
               return candidate;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qi.x(" + ')');
      }
   }

   /**
    * A null value fails at getClass with NullPointerException; a class with no descriptor raises
    * IllegalArgumentException.
    */
   public static void writeValue(Object value, ByteBuffer buffer) {
      WidgetSettings settings = forClass(value.getClass(),582757966);
      if(settings == null) {
         throw new IllegalArgumentException();
      } else {
         settings.codec.writeWithVersion(value, buffer, -1573057912);
      }
   }

   /**
    * Same search as forClass with no guard; findTypeForClass repeats it.
    */
   public static WidgetSettings findByClass(Class type) {
      WidgetSettings[] types = typeArray(-680527730);
      for (int index = 0; index < types.length; ++index) {
         WidgetSettings candidate = types[index];
         if (candidate.javaClass == type) {
            return candidate;
         }
      }

      return null;
   }

   public static WidgetSettings findTypeForClass(Class type) {
      WidgetSettings[] types = typeArray(315335663);
      for (int index = 0; index < types.length; ++index) {
         WidgetSettings candidate = types[index];
         if (candidate.javaClass == type) {
            return candidate;
         }
      }

      return null;
   }

   /**
    * Like writeValue, except that an unmatched class with guard at or below -34689206 returns
    * without writing anything, while a higher guard throws IllegalArgumentException.
    */
   public static void writeTypedValue(Object value, ByteBuffer buffer, int guard) {
      try {
         WidgetSettings settings = forClass(value.getClass(),1319269065);
         if(settings == null) {
            if(guard <= -34689206) {
               return;
            }

            throw new IllegalArgumentException();
         }

         settings.codec.writeWithVersion(value, buffer, -1814111354);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qi.h(" + ')');
      }
   }

   /**
    * listTypesA through listTypesD and typeArray each return a new array, so a caller changing it
    * affects no other caller.
    */
   public static WidgetSettings[] listTypesA() {
      return new WidgetSettings[]{STRING, LONG, INTEGER};
   }

   public static WidgetSettings[] listTypesB() {
      return new WidgetSettings[]{STRING, LONG, INTEGER};
   }

   public static WidgetSettings[] listTypesC() {
      return new WidgetSettings[]{STRING, LONG, INTEGER};
   }

   public static WidgetSettings[] listTypesD() {
      return new WidgetSettings[]{STRING, LONG, INTEGER};
   }

   public static WidgetSettings[] typeArray(int guard) {
      try {
         return new WidgetSettings[]{STRING, LONG, INTEGER};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qi.c(" + ')');
      }
   }

   /**
    * Returns the ScriptState cached under id << 16, else loads the group named by the decimal id
    * from the script archive. It returns null, caching nothing, when getGroupId gives -1, the data
    * is null or at most one byte, or decoding gives null; only a decoded script is inserted. Cache
    * hits skip the guard checks; after a miss, a guard of -636161909 or below throws
    * IllegalStateException on every path except null group data.
    */
   static ScriptState typeArrayLoad(int id, int extra, int guard) {
      try {
         ScriptState cached = (ScriptState)ScriptState.cache.get(id << 16);
         if(null != cached) {
            return cached;
         } else {
            String name = String.valueOf(id);
            int groupId = DefinitionArchive.scriptArchive.getGroupId(name,(byte)112);
            if(groupId == -1) {
               if(guard <= -636161909) {
                  throw new IllegalStateException();
               }

               return null;
            } else {
               byte[] data = DefinitionArchive.scriptArchive.getGroupData(groupId,(byte)-61);
               if(null != data) {
                  if(guard <= -636161909) {
                     throw new IllegalStateException();
                  }

                  if(data.length <= 1) {
                     if(guard <= -636161909) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }

                  ScriptState script = ScriptState.decode(data,-1078092930);
                  if(script != null) {
                     if(guard <= -636161909) {
                        throw new IllegalStateException();
                     }

                     ScriptState.cache.insert(script, id << 16);
                     return script;
                  }
               }

               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qi.c(" + ')');
      }
   }

   static void sendDialogProcessed(int widgetId, int slot, int guard) {
      // Both hooks are told before the packet is built, so they run even if building or sending
      // fails.
      DialogHooks.onDialogProcessed(widgetId, slot);
      client.onDialogProcessed(widgetId, slot);
      try {
         OutgoingPacket packet = PacketBuilder.create(PacketType.DIALOG_CONTINUE,client.packetWriter.cipher,1469346988);
         // The slot short precedes the widgetId int in the packet body.
         packet.buffer.writeShort(slot,(byte)16);
         packet.buffer.writeInt(widgetId,-1495987772);
         client.packetWriter.send(packet,-985669375);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qi.jg(" + ')');
      }
   }

   static boolean isFlagActive(int token) {
      try {
         boolean active;
         // Tests the bit of value 8 in the decoded modeFlags. The token is checked only when that
         // bit is set.
         if(0 != (957209615 * client.modeFlags & 8)) {
            // Any other token raises IllegalStateException, rethrown through
            // ExceptionWrapper.wrap; a clear bit returns false for every token.
            if (token != 1107296256)
               throw new IllegalStateException();
            active = true;
         } else {
            active = false;
         }

         return active;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qi.hr(" + ')');
      }
   }

   /**
    * Returns the cached VarbitComposition for id, or reads file id of group 14 from
    * OfferTotalQuantityComparator.instance, decodes it when bytes exist and caches the result.
    * Missing bytes still insert a fresh undecoded composition. A flag of 1 or less throws
    * IllegalStateException on a hit or when bytes exist.
    */
   public static VarbitComposition loadDefinition(int id, byte flag) {
      try {
         VarbitComposition composition = (VarbitComposition)VarbitComposition.varbitCache.get(id);
         if(composition != null) {
            if (flag <= 1)
               throw new IllegalStateException();
            return composition;
         } else {
            byte[] bytes = OfferTotalQuantityComparator.instance.getFile(14, id, (byte)-104);
            VarbitComposition newComposition = new VarbitComposition();
            if(null != bytes) {
               if (flag <= 1)
                  throw new IllegalStateException();
            	newComposition.decodeWrapped(new ByteBuffer(bytes), 1085245023);
            }

            VarbitComposition.varbitCache.insert(newComposition, id);
            return newComposition;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qi.f(" + ')');
      }
   }
}
