/*
 * Runs script opcodes 4200 to 4217. Most pop a definition id from ScriptStack.intStack, load that
 * definition through MidiPcmStream.loadPreset, and push one of its fields or a linked id.
 * ScriptCounter.counter and LocalCounter.counter are the int and string stack sizes, kept in
 * multiplied form: subtracting 1744196611 pops one int, adding it pushes one int, and each string
 * step goes the same way. Opcodes 4210 to 4212 run a search and then step through its results with
 * ArrayPointer.index. Small helpers pack two ints into one.
 */
package unnamed;

public class ScriptOpcodes2 {
   static final int OFFSET_BASE = -3;
   static final int BYTE_SHIFT = 8;
   public static final int WORD_SHIFT = 16;
   static final int PAIR_SHIFT = 4;
   static final int SCRIPT_ID_MAX = 34;

   /**
    * Returns 1 when the opcode is handled and 2 for any other opcode, which leaves both stacks
    * unchanged. minus must be -33470033: any other value throws IllegalStateException on most
    * paths. Runtime errors are wrapped with a short tag.
    */
   static int runScriptOpcode(int opcode, ScriptState state, boolean isPrimary, int minus) {
      try {
         int id;
         if (4200 == opcode) {
            // Pops the id and pushes the definition's name onto the string stack.
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = MidiPcmStream.loadPreset(id, -1316798501).name;
            return 1;
         } else if (4201 == opcode) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            // Pops two ints at once: the id at the new top and the option index just above it.
            ScriptCounter.counter -= -806574074;
            id = ScriptStack.intStack[568981163 * ScriptCounter.counter];
            int optionIndex = ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter];
            ComponentDef def = MidiPcmStream.loadPreset(id, -1160625240);
            // Only indices 1 to 5 are accepted, mapped to a 0-based index, so 3 reads options[2].
            // Out-of-range indices and null entries push an empty string.
            if (optionIndex >= 1) {
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
               if (optionIndex <= 5) {
                  if(minus != -33470033) {
                     throw new IllegalStateException();
                  }
                  if (null != def.options[optionIndex - 1]) {
                     if(minus != -33470033) {
                        throw new IllegalStateException();
                     }
                     ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = def.options[optionIndex - 1];
                     return 1;
                  }
               }
            }

            ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
            return 1;
         } else if (opcode == 4202) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            // Same two-int pop as 4201, but reading the actions array.
            ScriptCounter.counter -= -806574074;
            id = ScriptStack.intStack[ScriptCounter.counter * 568981163];
            int actionIndex = ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter];
            ComponentDef def = MidiPcmStream.loadPreset(id, -2106912251);
            if (actionIndex >= 1) {
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
               if (actionIndex <= 5){
                  if(minus != -33470033) {
                     throw new IllegalStateException();
                  }
                  if (null != def.actions[actionIndex - 1]) {
                     ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = def.actions[actionIndex - 1];
                     return 1;
                  }
               }
            }

            ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
            return 1;
         } else if (opcode == 4203) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            // Pops the id and pushes the cost field in its place.
            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = MidiPcmStream.loadPreset(id, 1121003208).cost * -1320342185;
            return 1;
         } else if (opcode == 4204) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            int[] intStack = ScriptStack.intStack;
            int slot = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
            // Pushes 1 only when kind is exactly 1, otherwise 0.
            boolean stackable = MidiPcmStream.loadPreset(id, -1416725172).kind * 428914865 == 1;
            if (stackable) {
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
            }

            intStack[slot] = stackable ?         1 : 0;
            return 1;
         } else if (opcode == 4205) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            ComponentDef def = MidiPcmStream.loadPreset(id, -1767347025);
            // Pushes linkedId only when linkTemplate is -1 and linkedId is not negative; otherwise
            // it pushes the popped id back unchanged.
            if (-397288151 * def.linkTemplate == -1) {
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
               if (1929572159 * def.linkedId >= 0) {
                  if(minus != -33470033) {
                     throw new IllegalStateException();
                  }
                  ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = def.linkedId * 1929572159;
                  return 1;
               }
            }

            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = id;
            return 1;
         } else if (4206 == opcode) {
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            ComponentDef def = MidiPcmStream.loadPreset(id, 1629001753);
            // Pushes linkedId only when both linkTemplate and linkedId are not negative; otherwise
            // it pushes the id back.
            if (def.linkTemplate * -397288151 >= 0) {
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
               if (def.linkedId * 1929572159 >= 0) {
                  if(minus != -33470033) {
                     throw new IllegalStateException();
                  }
                  ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = def.linkedId * 1929572159;
                  return 1;
               }
            }

            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = id;
            return 1;
         } else if (4207 == opcode) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            int[] intStack = ScriptStack.intStack;
            int slot = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
            // Pushes 1 for a members definition and 0 otherwise.
            boolean members = MidiPcmStream.loadPreset(id, -1707459418).members;
            if (members) {
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
            }

            intStack[slot] = members ?         1 : 0;
            return 1;
         } else if (4208 == opcode) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            ComponentDef def = MidiPcmStream.loadPreset(id, 1452953496);
            // Same rule as 4205, applied to altTemplate and altLinkedId.
            if (93497133 * def.altTemplate == -1 && -2092854765 * def.altLinkedId >= 0) {
               ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -2092854765 * def.altLinkedId;
               return 1;
            } else {
               ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = id;
               return 1;
            }
         } else if (4209 == opcode) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            ComponentDef def = MidiPcmStream.loadPreset(id, 1274130533);
            // Same rule as 4206, applied to the alt fields.
            if (93497133 * def.altTemplate >= 0) {
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
               if (def.altLinkedId * -2092854765 >= 0) {
                  if(minus != -33470033) {
                     throw new IllegalStateException();
                  }
                  ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = def.altLinkedId * -2092854765;
                  return 1;
               }
            }

            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = id;
            return 1;
         } else if (4210 == opcode) {
            // Pops the query from the string stack and then a flag from the int stack, where only
            // 1 counts as true. After the search it pushes the number of results.
            String query = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
            boolean filter = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1;
            if (filter) {
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
            }

            LazyFile.searchGrandExchangeItem(query, filter, 501827180);
            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = MilliClockTracker.instanceCount * -1640184123;
            return 1;
         } else if (opcode == 4211) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            if (null != PlayerSync.shortCache) {
               // While the cursor is below the result count, pushes the next result read as an
               // unsigned 16-bit value and advances the cursor. When there are no results or none
               // are left, it pushes -1.
               if (ArrayPointer.index * -693221637 < MilliClockTracker.instanceCount * -1640184123) {
                  ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = PlayerSync.shortCache[(ArrayPointer.index += 1367397427) * -693221637 - 1] & 0xffff;
                  return 1;
               }
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
            }

            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
            return 1;
         } else if (4212 == opcode) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            // Resets the cursor, so the next 4211 starts again at the first result.
            ArrayPointer.index = 0;
            return 1;
         } else if (opcode == 4213) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            // A -1 result is pushed unchanged, and any other index is pushed 1-based, so 0 becomes
            // 1.
            int optionIndex = MidiPcmStream.loadPreset(id, -643273902).getOptionIndex(-1586556384);
            if (optionIndex == -1) {
               if(minus != -33470033) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = optionIndex;
            } else {
               ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = optionIndex + 1;
            }

            return 1;
         } else if (4214 == opcode) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            // Pops the id and pushes the category field.
            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = MidiPcmStream.loadPreset(id, 1907747368).category * -773000153;
            return 1;
         } else if (4215 == opcode) {
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            // Pops the id and pushes the weight field.
            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = MidiPcmStream.loadPreset(id, -965985864).weight * 194955029;
            return 1;
         } else if (opcode == 4216) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            // Pops the id and pushes the team field.
            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = MidiPcmStream.loadPreset(id, -2063696967).team * -266815461;
            return 1;
         } else if (4217 == opcode) {
            if(minus != -33470033) {
               throw new IllegalStateException();
            }
            id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
            ComponentDef def = MidiPcmStream.loadPreset(id, 235435441);
            // Pops the id and pushes the tier field.
            ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 84908239 * def.tier;
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lm.ak(" + ')');
      }
   }

   /**
    * Computes low + high * 256, so high 3 and low 7 give 775. low is not masked, so a value of 256
    * or more overlaps the high part.
    */
   static public int packIndexed(int high, int low) {
      return low + (high << 8);
   }

   /**
    * Always throws, so the class is used only statically.
    */
   ScriptOpcodes2() throws Throwable {
      throw new Error();
   }

   /**
    * Same packing as packIndexed.
    */
   public static int packKey(int high, int low) {
      return low + (high << 8);
   }

   public static int packNegativeOffset(int high, int low) {
      // The subtraction runs before the shift, so this is ((-3 - high) << 8) + low. Example: high
      // 0 and low 5 give -768 + 5 = -763.
      return (-3 - high << 8) + low;
   }
   /**
    * Same packing as packIndexed.
    */
   public static int packCoords(int high, int low) {
      return low + (high << 8);
   }
}
