/*
 * Gathers static client helpers: rebuilding the minimap image and its icon list for a plane,
 * encoding text as one Windows-1252 byte per char, and evaluating a widget's small integer scripts
 * against skill, inventory, varp and position state. The methods work on static fields of client,
 * Minimap, Varps and the scene and keep no state of their own. Most of them compare a guard
 * argument with a fixed value, and a mismatch throws IllegalStateException or returns early, so
 * callers must pass the expected value. The larger methods rethrow RuntimeExceptions through
 * ExceptionWrapper.wrap with a short method label.
 */
package unnamed;

public class StringCodec {
   public static final int MAX_PACKET_LIMIT = 1008;
   static final int MAX_INT24 = 8388607;
   static final int LEVEL_BITS = 26;

   /**
    * Rebuilds the minimap for plane in two passes over tiles 1 to 102. The first pass writes tile
    * bodies into the sprite's pixel array and the second draws decorations; after that, the map
    * icon list is refilled from game objects. In each pass a tile of plane is drawn when its
    * settings have neither bit 8 nor bit 16 set (mask 24). The same tile on plane + 1 is also
    * drawn when that tile has bit 8 set. guard must be 87, or the method throws or returns at the
    * first check it reaches.
    */
   static final void buildRegionMap(int plane, byte guard) {
      try {
         int[] pixels = Minimap.sprite.pixels;
         int length = pixels.length;

         for(int index = 0; index < length; ++index) {
            // With a wrong guard this throws on the first pixel, before anything is cleared,
            // unless the array is empty.
            if(guard != 87) {
               throw new IllegalStateException();
            }

            pixels[index] = 0;
         }

         for(int y = 1; y < 103; ++y) {
            if(guard != 87) {
               throw new IllegalStateException();
            }

            // Rows of tiles are 2048 entries apart, which is four lines of the 512-wide raster
            // passed to drawTile, and x steps 4 entries per tile. y is flipped, so a larger y
            // lands at a smaller offset. For y = 102 the row starts at 24628 + 2048 = 26676, and
            // for y = 1 it starts at 24628 + 102 * 2048 = 233524.
            int offset = 24628 + (103 - y) * 2048;

            for(int x = 1; x < 103; ++x) {
               if(guard != 87) {
                  return;
               }

               if(0 == (CacheCleaner.tileSettings[plane][x][y] & 24)) {
                  if(guard != 87) {
                     throw new IllegalStateException();
                  }

                  ClientState2.scene.drawTile(pixels, offset, 512, plane, x, y);
               }

               if(plane < 3) {
                  if(guard != 87) {
                     throw new IllegalStateException();
                  }

                  // When the tile above has bit 8 set, it is drawn after the lower tile and at the
                  // same offset.
                  if(0 != (CacheCleaner.tileSettings[plane + 1][x][y] & 8)) {
                     if(guard != 87) {
                        throw new IllegalStateException();
                     }

                     ClientState2.scene.drawTile(pixels, offset, 512, plane + 1, x, y);
                  }
               }

               offset += 4;
            }
         }

         // Slightly randomised grey and red tones for the map objects.
         int baseColor = (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
         // Each random channel is 238 plus 0 to 19 minus 10, which gives 228 to 247, because the
         // shift binds after the additions. accentColor fills only the red channel.
         int accentColor = 238 + (int)(Math.random() * 20.0D) - 10 << 16;
         // The raster is set only after the first pass, which writes straight into pixels by
         // offset, and before the second pass, whose drawing calls take no pixel array.
         Minimap.sprite.setRaster();

         for(int tileY = 1; tileY < 103; ++tileY) {
            if(guard != 87) {
               throw new IllegalStateException();
            }

            for(int tileX = 1; tileX < 103; ++tileX) {
               if(guard != 87) {
                  throw new IllegalStateException();
               }

               if((CacheCleaner.tileSettings[plane][tileX][tileY] & 24) == 0) {
                  if(guard != 87) {
                     return;
                  }

                  RectStateCodec.drawTileDecorations(plane, tileX, tileY, baseColor, accentColor, (byte)-28);
               }

               if(plane < 3) {
                  if(guard != 87) {
                     throw new IllegalStateException();
                  }

                  if(0 != (CacheCleaner.tileSettings[plane + 1][tileX][tileY] & 8)) {
                     if(guard != 87) {
                        throw new IllegalStateException();
                     }

                     RectStateCodec.drawTileDecorations(plane + 1, tileX, tileY, baseColor, accentColor, (byte)-10);
                  }
               }
            }
         }

         // Resetting to 0 empties the icon list before it is refilled. The count is kept encoded,
         // but 0 is 0 in either form.
         client.mapIconCount = 0;

         // Unlike the tile passes, this loop covers all 104 by 104 tiles, border rows included,
         // and it takes the plane from ClientState rather than from the plane argument.
         for(int tileX = 0; tileX < 104; ++tileX) {
            if(guard != 87) {
               throw new IllegalStateException();
            }

            for(int tileY = 0; tileY < 104; ++tileY) {
               long tag = ClientState2.scene.getGameObjectTag(1258940689 * ClientState.plane, tileX, tileY);
               // Tiles whose tag is 0 are skipped. Otherwise the tag is unpacked to a definition,
               // and that definition's model id, decoded by multiplication, selects the icon.
               if(0L != tag) {
                  int elementId = WidgetParent.loadDefinition(ViewportPicker.unpackC(tag), (byte) -104).modelId * 1902592295;
                  // A negative id, or a lookup whose enabled flag is false, adds no icon.
                  if(elementId >= 0) {
                     if(guard != 87) {
                        throw new IllegalStateException();
                     }

                     if(!Actor2.lookup(elementId, -1492294528).enabled) {
                        if(guard != 87) {
                           throw new IllegalStateException();
                        }
                     } else {
                        // Sprite, x and y are written at the same decoded count index. The count
                        // is then changed by subtracting 384829343 from its encoded value.
                        client.mapIcons[client.mapIconCount * 227322785] = Actor2.lookup(elementId, -676921875).getSprite(false, 458010968);
                        client.mapIconXs[227322785 * client.mapIconCount] = tileX;
                        client.mapIconYs[client.mapIconCount * 227322785] = tileY;
                        client.mapIconCount -= 384829343;
                     }
                  }
               }
            }
         }

         PolynomialMath.sharedBuffer.update((byte)-95);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, new StringBuilder().append("jb.il(").append(')').toString());
      }
   }

   /**
    * Encodes each char as one byte, so the result always has sequence.length() bytes. Chars 1 to
    * 127 and 160 to 255 keep their value, and the listed Windows-1252 characters map into bytes
    * 0x80 to 0x9F. Everything else becomes 63 ('?'), including NUL, chars 128 to 159 and any
    * surrogate half. For example "A€é" gives 65, -128 (0x80) and -23 (0xE9). A guard of 2143119797
    * or more throws at the first non-NUL char, and an empty sequence returns an empty array.
    */
   public static byte[] encodeCp1252(CharSequence sequence, int guard) {
      try {
         int length = sequence.length();
         byte[] bytes = new byte[length];

         for(int index = 0; index < length; ++index) {
            char character = sequence.charAt(index);
            // NUL skips this block, matches no case below and ends as 63.
            if(character > 0) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               if(character < 128) {
                  bytes[index] = (byte)character;
                  continue;
               }

               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }
            }

            // For the Latin-1 range 160 to 255, the (byte) cast gives negative values; 255, for
            // example, becomes -1.
            if(character >= 160) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               if(character <= 255) {
                  if(guard >= 2143119797) {
                     throw new IllegalStateException();
                  }

                  bytes[index] = (byte)character;
                  continue;
               }
            }

            // Java bytes are signed, so -128 to -97 stand for 0x80 to 0x9F. No char maps to the
            // gaps at 0x81, 0x8D, 0x8F, 0x90 and 0x9D.
            if('€' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -128;
            } else if(character == 8218) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -126;
            } else if('ƒ' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -125;
            } else if('„' == character) {
               bytes[index] = -124;
            } else if('…' == character) {
               bytes[index] = -123;
            } else if(character == 8224) {
               bytes[index] = -122;
            } else if('‡' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -121;
            } else if(character == 710) {
               bytes[index] = -120;
            } else if('‰' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -119;
            } else if(character == 352) {
               bytes[index] = -118;
            } else if(character == 8249) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -117;
            } else if('Œ' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -116;
            } else if(character == 381) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -114;
            } else if('‘' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -111;
            } else if('’' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -110;
            } else if(character == 8220) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -109;
            } else if('”' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -108;
            } else if('•' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -107;
            } else if(character == 8211) {
               bytes[index] = -106;
            } else if('—' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -105;
            } else if('˜' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -104;
            } else if(character == 8482) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -103;
            } else if(character == 353) {
               bytes[index] = -102;
            } else if('›' == character) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -101;
            } else if(character == 339) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -100;
            } else if(character == 382) {
               bytes[index] = -98;
            } else if(character == 376) {
               if(guard >= 2143119797) {
                  throw new IllegalStateException();
               }

               bytes[index] = -97;
            } else {
               // Chars with no byte here, such as 256 or any CJK character, become 63 ('?').
               bytes[index] = 63;
            }
         }

         return bytes;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, new StringBuilder().append("jb.x(").append(')').toString());
      }
   }

   /**
    * Runs script number scriptIndex of widget and returns its integer result. It returns -2 when
    * the widget has no scripts or the index is not below their count. It returns -1 when
    * evaluation throws, for example on a negative index, on reading past the end of the script or
    * on indexing past a level array. When scripts are present, guard must be 650734400 or the
    * first check throws.
    */
   static final int evaluateWidgetValue(CacheNode widget, int scriptIndex, int guard) {
      try {
         if(widget.scripts != null) {
            if(guard != 650734400) {
               throw new IllegalStateException();
            }

            if(scriptIndex < widget.scripts.length) {
               try {
                  int[] script = widget.scripts[scriptIndex];
                  int result = 0;
                  int position = 0;
                  int operator = 0;

                  // Each step reads an opcode and its operands, and opcode 0 ends the script and
                  // returns result. A value opcode combines its value with result through the
                  // pending operator, which then resets to add. Opcodes 15 to 17 only set the
                  // operator for the next value, and any opcode with no case gives the value 0.
                  // Operators apply strictly left to right. Example: 20,10,16,20,3,0 gives 10,
                  // sets divide, then computes 10 / 3 = 3.
                  while(true) {
                     while(true) {
                        int opcode = script[position++];
                        if(0 == opcode) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           return result;
                        }

                        int value = 0;
                        int nextOperator = 0;
                        if(1 == opcode) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           // Opcodes 1 to 3 each read one operand, a skill index, and take the
                           // current level, base level or experience for that skill.
                           value = client.currentLevels[script[position++]];
                        }

                        if(2 == opcode) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           value = client.baseLevels[script[position++]];
                        }

                        if(3 == opcode) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           value = client.experience[script[position++]];
                        }

                        countItems: {
                           if(opcode == 4) {
                              if(guard != 650734400) {
                                 throw new IllegalStateException();
                              }

                              // The inventory node id is built from two operands as high << 16
                              // plus low. All three operands are read before any check, which
                              // keeps position aligned even when the item is skipped.
                              CacheNode inventory = BitMath.getCachedNode((script[position++] << 16) + script[position++], 361559239);
                              int itemId = script[position++];
                              if(itemId != -1) {
                                 if(guard != 650734400) {
                                    throw new IllegalStateException();
                                 }

                                 // A members item counts as 0 on a non-members world, and an item
                                 // id of -1 also gives 0.
                                 if(MidiPcmStream.loadPreset(itemId, 351936355).members) {
                                    if(!client.membersWorld) {
                                       break countItems;
                                    }

                                    if(guard != 650734400) {
                                       throw new IllegalStateException();
                                    }
                                 }

                                 // Slots store item id + 1, and the value sums spriteFlags over
                                 // every matching slot, so matches in several slots add up.
                                 for(int slot = 0; slot < inventory.spriteIds.length; ++slot) {
                                    if(guard != 650734400) {
                                       throw new IllegalStateException();
                                    }

                                    if(inventory.spriteIds[slot] == 1 + itemId) {
                                       if(guard != 650734400) {
                                          throw new IllegalStateException();
                                       }

                                       value += inventory.spriteFlags[slot];
                                    }
                                 }
                              }
                           }
                        }

                        if(opcode == 5) {
                           value = Varps.varpBits[script[position++]];
                        }

                        if(opcode == 6) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           // A base level of 0 would index -1, which ends the script with -1.
                           value = SkillXp.xpTable[client.baseLevels[script[position++]] - 1];
                        }

                        if(7 == opcode) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           // The math is integer: 46875 gives 100 and 23437 gives 49. Values above
                           // 21474836 overflow when multiplied by 100.
                           value = Varps.varpBits[script[position++]] * 100 / 46875;
                        }

                        if(opcode == 8) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           value = ClientSession.collisionMap.level * -234814145;
                        }

                        if(opcode == 9) {
                           // Adds base levels only for the skills 0 to 24 that are flagged in
                           // FREE_TO_PLAY_SKILLS.
                           for(int skill = 0; skill < 25; ++skill) {
                              if(guard != 650734400) {
                                 throw new IllegalStateException();
                              }

                              if(SkillXp.FREE_TO_PLAY_SKILLS[skill]) {
                                 if(guard != 650734400) {
                                    throw new IllegalStateException();
                                 }

                                 value += client.baseLevels[skill];
                              }
                           }
                        }

                        if(opcode == 10) {
                           CacheNode inventory = BitMath.getCachedNode((script[position++] << 16) + script[position++], 361559239);
                           int itemId = script[position++];
                           findItem: {
                              if(itemId != -1) {
                                 if(MidiPcmStream.loadPreset(itemId, 2075151689).members) {
                                    if(guard != 650734400) {
                                       throw new IllegalStateException();
                                    }

                                    if(!client.membersWorld) {
                                       break findItem;
                                    }

                                    if(guard != 650734400) {
                                       throw new IllegalStateException();
                                    }
                                 }

                                 // Presence check: the first matching slot sets 999999999 and
                                 // stops the scan; with no match, value stays 0.
                                 for(int slot = 0; slot < inventory.spriteIds.length; ++slot) {
                                    if(guard != 650734400) {
                                       throw new IllegalStateException();
                                    }

                                    if(itemId + 1 == inventory.spriteIds[slot]) {
                                       value = 999999999;
                                       break;
                                    }
                                 }
                              }
                           }
                        }

                        if(opcode == 11) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           value = client.runEnergy * 2108411369;
                        }

                        if(12 == opcode) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           value = -1965732057 * client.weight;
                        }

                        if(13 == opcode) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           // Tests one bit. & binds looser than <<, so this is varp & (1 << bit),
                           // and Java masks the shift count to its low 5 bits, so bit 33 tests bit
                           // 1.
                           boolean bitSet = 0 != (Varps.varpBits[script[position++]] & 1 << script[position++]);
                           if(bitSet && guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           value = bitSet?1:0;
                        }

                        if(opcode == 14) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           value = VarbitComposition.getVarbit(script[position++], (byte)-29);
                        }

                        if(opcode == 15) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           nextOperator = 1;
                        }

                        if(16 == opcode) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           nextOperator = 2;
                        }

                        if(17 == opcode) {
                           nextOperator = 3;
                        }

                        if(18 == opcode) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           // The fine coordinate, decoded by multiplication, is shifted right by
                           // 7, which divides by 128 rounding down, and added to the decoded base.
                           // For example, 6464 >> 7 = 50, and a base of 3200 gives 3250.
                           value = (2082301251 * ClientSession.collisionMap.x >> 7) + LocalOffsetX.baseX * -221852981;
                        }

                        if(19 == opcode) {
                           value = -624288385 * LocalOffsetY.baseY + (201162729 * ClientSession.collisionMap.y >> 7);
                        }

                        if(opcode == 20) {
                           if(guard != 650734400) {
                              throw new IllegalStateException();
                           }

                           // Opcode 20 is a literal: the next script int is the value.
                           value = script[position++];
                        }

                        // Operators: 0 add, 1 subtract, 2 divide, 3 multiply.
                        if(0 == nextOperator) {
                           if(0 == operator) {
                              if(guard != 650734400) {
                                 throw new IllegalStateException();
                              }

                              result += value;
                           }

                           if(1 == operator) {
                              if(guard != 650734400) {
                                 throw new IllegalStateException();
                              }

                              result -= value;
                           }

                           if(2 == operator) {
                              if(guard != 650734400) {
                                 throw new IllegalStateException();
                              }

                              // Division by 0 is skipped and leaves result unchanged; other
                              // divisions truncate toward zero.
                              if(0 != value) {
                                 result /= value;
                              }
                           }

                           if(operator == 3) {
                              if(guard != 650734400) {
                                 throw new IllegalStateException();
                              }

                              result *= value;
                           }

                           operator = 0;
                        } else {
                           operator = nextOperator;
                        }
                     }
                  }
               } catch (Exception exception) {
                  return -1;
               }
            }

            if(guard != 650734400) {
               throw new IllegalStateException();
            }
         }

         return -2;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, new StringBuilder().append("jb.km(").append(')').toString());
      }
   }

   /**
    * Builds an inline image tag; 5, for example, gives "<img=5>".
    */
   static String imgTag(int imageId, short guard) {
      try {
         return "<img=" + imageId + ">";
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, new StringBuilder().append("jb.a(").append(')').toString());
      }
   }

   /**
    * Throwing here means no instance can ever be made, and every member is static.
    */
   StringCodec() throws Throwable {
      throw new Error();
   }

   /**
    * guard is passed through, so a value of 2143119797 or more throws at the first non-NUL char.
    */
   static byte[] encode(String text, int guard) {
      return encodeCp1252(text, guard);
   }

   /**
    * The length comes from ByteBuffer.stringSizeA, not from encodeCp1252.
    */
   static int encodedLength(String text, int guard) {
      return ByteBuffer.stringSizeA(text);
   }
}
