/*
 * Pairs an integer value with a boolean flag as a SerialEntry, and also carries a static
 * interpreter for three enum-lookup script opcodes and a helper that adds an item menu entry. The
 * read methods take an unsigned short into value and one byte into enabled. The write methods hand
 * both to WordCharCheck.applyValue. handleEnumOpcode pops its arguments from ScriptStack.intStack
 * by moving ScriptCounter.counter, loads the enum through AbstractClock.loadEnumDefinition and
 * pushes the result onto the int or string stack. It therefore shares those stacks and counters
 * with whatever interpreter calls it.
 */
package unnamed;

import net.runelite.rs.api.RSItemComposition;

public class IntBoolSetting extends SerialEntry {
   /**
    * value is never held as read: reads multiply the short by 480936055, and writes multiply by
    * 1922783559 before passing it on. Any new code that touches the field directly has to apply
    * the same factors.
    */
   int value;
   boolean enabled;
   final EntryContainer container;
   static CacheNode cachedWidget;

    // Handles the enum lookup opcodes; returns 1 when handled, 2 otherwise.
    static int handleEnumOpcode(int opcode, ScriptState script, boolean isScript, short check) {
      try {
         // Opcode 3400 pops two ints, the enum id and then the key, and pushes one string. When
         // check is 128 or less, it throws before anything is popped.
         if (3400 == opcode) {
            if(check <= 128){
               throw new IllegalStateException();
            }
            ScriptCounter.counter -= -806574074;
            int enumId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
            int key = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1];
            LocDefinition definition = AbstractClock.loadEnumDefinition(enumId, -451490097);
            if(!('s' == definition.outputType || check > 128)){
               throw new IllegalStateException();
            }
            int index = 0;
            // Linear scan of the keys. The first match pushes its string and sets definition to
            // null to mark the lookup as done, so the enum's default string is pushed below only
            // when no key matched.
            while (index < definition.outputCount * 1642297391) {
               if (key == definition.keys[index]) {
                  ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = definition.stringValues[index];
                  definition = null;
                  break;
               }
               ++index;
            }

            if(definition != null){
               if(check <= 128){
                  throw new IllegalStateException();
               }
               ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = definition.defaultString;
            }

            return 1;
         } else if (opcode == 3408) {
            if(check <= 128){
               throw new IllegalStateException();
            }
            ScriptCounter.counter -= -1613148148;
            int keyType = ScriptStack.intStack[568981163 * ScriptCounter.counter];
            int valueType = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1];
            int enumId = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 2];
            int key = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 3];
            LocDefinition definition = AbstractClock.loadEnumDefinition(enumId, -451490097);
            // The enum is searched only when both the key type and the value type match the enum's
            // own input and output types. Otherwise control falls to the block below, which never
            // reads the enum.
            if(definition.inputType == keyType) {
               if(check <= 128){
                  throw new IllegalStateException();
               }
               if(valueType == definition.outputType){
                  int index = 0;

                  while (index < 1642297391 * definition.outputCount) {
                     if(check <= 128){
                        throw new IllegalStateException();
                     }
                     if (definition.keys[index] == key) {
                        if(check <= 128){
                           throw new IllegalStateException();
                        }
                        // 115 is 's': the value is a string
                        if (valueType == 115) {
                           if(check <= 128){
                              throw new IllegalStateException();
                           }
                           ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = definition.stringValues[index];
                        } else {
                           ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = definition.intValues[index];
                        }

                        definition = null;
                        break;
                     }

                     ++index;
                  }

                  if (null != definition) {
                     if (valueType == 115) {
                        ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = definition.defaultString;
                     } else {
                        ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 727291743 * definition.defaultInt;
                     }
                  }

                  return 1;
               }

               if(check <= 128){
                  throw new IllegalStateException();
               }
            }

            // On a type mismatch a placeholder of the requested kind is still pushed:
            // Strings.nullValue for type 115, or 0 for any other type. This keeps one value pushed
            // in every 3408 case.
            if (115 == valueType) {
               if(check <= 128){
                  throw new IllegalStateException();
               }
               ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = Strings.nullValue;
            } else {
               ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
            }

            return 1;
         } else if (3411 == opcode) {
            LocDefinition definition = AbstractClock.loadEnumDefinition(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], -451490097);
            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = definition.getOutputCount((byte)64);
            return 1;
         }

         // Returning 2 means the opcode is none of 3400, 3408 or 3411, and no stack was touched.
         return 2;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ew.aj(" + ')');
      }
   }

   @Override
   void readState(ByteBuffer buffer, int check) {
      try{
         this.value = buffer.readUShortRaw(-2106568032) * 480936055;
         boolean flag;
         if (buffer.readUnsignedByteRaw(1829111477) == 1) {
            // With a flag byte of 1 and check equal to -1492052541, the method returns before
            // enabled is assigned. In that case value has already been updated but enabled keeps
            // its old state.
            if(check == -1492052541){
               return;
            }

            flag = true;
         } else {
            flag = false;
         }

         this.enabled = flag;
      }catch (RuntimeException e){
         throw ExceptionWrapper.wrap(e, "ew.a(" + ')');
      }
   }

   @Override
   void writeStateAlt(WordCharCheck target) {
      target.applyValue(1922783559 * this.value, this.enabled, 1589624008);
   }

   @Override
   void writeStateFull(WordCharCheck target) {
      target.applyValue(1922783559 * this.value, this.enabled, 2113318098);
   }

   @Override
   void readStateRaw(ByteBuffer buffer) {
      this.value = buffer.readUShortRaw(-1932066440) * 480936055;
      this.enabled = buffer.readUnsignedByteRaw(1770670871) == 1;
   }

   IntBoolSetting(EntryContainer container) {
      // value starts at -480936055 rather than 0. A write before any read therefore passes that
      // constant times 1922783559 to applyValue.
      this.value = -480936055;
      this.container = container;
   }

   @Override
   void writeStateChecked(WordCharCheck target, byte check) {
      try {
         target.applyValue(1922783559 * this.value, this.enabled, -883299607);
      }catch (RuntimeException e){
         throw ExceptionWrapper.wrap(e, "ew.f(" + ')');
      }
   }

   @Override
   void writeStateSimple(WordCharCheck target) {
      target.applyValue(1922783559 * this.value, this.enabled, 1705146150);
   }

   /**
    * The menu entry is added only when the item's inventory actions array is longer than
    * actionIndex, so an index at or past its length adds nothing. widget, slot, actionIndex and
    * flag pass unchanged to client.copy$addWidgetItemMenuItem.
    */
   static final void addItemMenuItemIfPresent(CacheNode widget, ComponentDef item, int slot, int actionIndex, boolean flag, int check) {
      if(((RSItemComposition)item).getInventoryActions().length > actionIndex){
         client.copy$addWidgetItemMenuItem(widget, item, slot, actionIndex, flag, 1315594698);
      }

   }

   @Override
   void readStateCompact(ByteBuffer buffer) {
      this.value = buffer.readUShortRaw(-2113688323) * 480936055;
      this.enabled = buffer.readUnsignedByteRaw(420792559) == 1;
   }
}
