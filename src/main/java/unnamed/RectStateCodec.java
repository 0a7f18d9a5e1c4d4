/*
 * Reads a rectangle as two ints followed by two unsigned bytes into left, top, width and height,
 * and every write method passes those four back to writeBounds, so the four read methods and four
 * write methods must agree on this order. The static drawTileDecorations paints one tile onto the
 * minimap pixel buffer in three passes: wall lines, then the game object's diagonal, then floor
 * decoration, with map-scene sprites in each pass. sendPathHint forwards a target's coordinates to
 * HitmarkRenderer.
 */
package unnamed;

// Entry of two ints and two bytes, written out together as bounds
public class RectStateCodec extends SerialEntry {

   static final int MAX_ENTRIES = 500;
   int width;
   int height;
   int top;
   final EntryContainer owner;
   int left;
   static final int MODE_READ = 1;
   static final int MODE_WRITE = 2;
   static CacheNode pendingTarget;
   static final int OPCODE_RECT = 102;


   RectStateCodec(EntryContainer owner) {
      this.owner = owner;
   }

   @Override
   void writeStateSimple(WordCharCheck writer) {
      writer.writeBounds(left * -584515193, top * 1944544005, width * -1635278101, height * -1633329395, 188465046);
   }

   @Override
   void readState(ByteBuffer buffer, int flag) {
      try {
         // Every read method scales each value by its own constant on the way in, and the writes
         // scale by a second set, so changing one side alone changes what is written.
         this.left = buffer.readIntRaw(-606458455) * 1113912375;
         this.top = buffer.readIntRaw(1320786338) * -504958515;
         // width and height come from single unsigned bytes, so before scaling they range from 0
         // to 255.
         this.width = buffer.readUnsignedByteRaw(1962690864) * -1236470333;
         this.height = buffer.readUnsignedByteRaw(2049201787) * 345409477;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "eh.a(" + ')');
      }
   }

   static final void sendPathHint(TextUtil target, int x, int y) {
      try {
         // Passes the target's x and y, each scaled, together with the x argument.
         HitmarkRenderer.setHintTarget(target.x * 2082301251, target.y * 201162729, x, 807052393);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "eh.hs(" + ')');
      }
   }

   @Override
   void readStateCompact(ByteBuffer buffer) {
      this.left = buffer.readIntRaw(1141483287) * 1113912375;
      this.top = buffer.readIntRaw(1241442778) * -504958515;
      this.width = buffer.readUnsignedByteRaw(-253848648) * -1236470333;
      this.height = buffer.readUnsignedByteRaw(-426185145) * 345409477;
   }

   @Override
   void readStateRaw(ByteBuffer buffer) {
      this.left = buffer.readIntRaw(1233775385) * 1113912375;
      this.top = buffer.readIntRaw(-767658857) * -504958515;
      this.width = buffer.readUnsignedByteRaw(1952881917) * -1236470333;
      this.height = buffer.readUnsignedByteRaw(1022747663) * 345409477;
   }

   @Override
   void writeStateFull(WordCharCheck writer) {
      writer.writeBounds(left * -584515193, top * 1944544005, width * -1635278101, height * -1633329395, -317425601);
   }

   @Override
   void writeStateChecked(WordCharCheck writer, byte depth) {
      try {
         writer.writeBounds(left * -584515193, top * 1944544005, width * -1635278101, height * -1633329395, -22565721);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "eh.f(" + ')');
      }
   }

   @Override
   void writeStateAlt(WordCharCheck writer) {
      writer.writeBounds(left * -584515193, top * 1944544005, width * -1635278101, height * -1633329395, 1056697711);
   }

   /**
    * Draws only while depth is negative: at each check on the drawing paths, a depth of zero or
    * more either returns early or throws IllegalStateException, which the catch rewraps. A tile
    * whose wall, object and floor decoration tags are all 0 draws nothing.
    */
   static final void drawTileDecorations(int x, int z, int plane, int normalColor, int varColor, byte depth) {
      try {
         long wallTag = ClientState2.scene.getWallTag(x, z, plane);
         if(0L != wallTag) {
            if(depth >= 0) {
               return;
            }

            int config = ClientState2.scene.getObjectFlags(x, z, plane, wallTag);
            // Bits 6 and 7 of config give rotation and the low five bits give type; for example,
            // config 66 gives rotation 1 and type 2.
            int rotation = config >> 6 & 3;
            int type = config & 31;
            int color = normalColor;
            // isFlagSet on the wall tag chooses varColor over normalColor for the wall lines.
            if(ByteArrayHolder.isFlagSet(wallTag)) {
               color = varColor;
            }

            int[] pixels = Minimap.sprite.pixels;
            // Each tile is a 4 by 4 block in a buffer 512 pixels wide, so +512 steps one row down
            // and +1 one column right. Each step in z moves 4 columns, and each step in plane
            // moves 4 rows, with a higher plane further up. For z 0 and plane 103 the index is
            // 24624; z 1 with plane 102 gives 26676.
            int pixelIndex = 24624 + z * 4 + (103 - plane) * 2048;
            ObjectDefinition2 definition = WidgetParent.loadDefinition(ViewportPicker.unpackC(wallTag), (byte)-107);
            // A definition whose map-scene index is not -1 is drawn as that sprite, if loaded, and
            // no wall lines are drawn. The sprite is placed at 48 plus four pixels per tile,
            // offset by half the difference between a size from the definition and the sprite's
            // own width or height.
            if(definition.mapSceneIndex * -1038751331 != -1) {
               if(depth >= 0) {
                  return;
               }

               Model sprite = HealthBarList.mapSceneSprites[definition.mapSceneIndex * -1038751331];
               if(sprite != null) {
                  if(depth >= 0) {
                     return;
                  }

                  sprite.drawAt(48 + z * 4 + (-1810672316 * definition.sizeX - sprite.widths) / 2, (1829727852 * definition.sizeY - sprite.heights) / 2 + (48 + (104 - plane - definition.sizeY * 457431963) * 4));
               }
            } else {
               // Only types 0 and 2 reach the straight line; any other type skips it. Rotation
               // picks one edge of the 4 by 4 block: 0 the left column, 1 the top row, 2 the right
               // column, 3 the bottom row.
               wallLines: {
                  if(0 != type) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     if(2 != type) {
                        break wallLines;
                     }
                  }

                  if(rotation == 0) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     pixels[pixelIndex] = color;
                     pixels[pixelIndex + 512] = color;
                     pixels[1024 + pixelIndex] = color;
                     pixels[pixelIndex + 1536] = color;
                  } else if(rotation == 1) {
                     if(depth >= 0) {
                        return;
                     }

                     pixels[pixelIndex] = color;
                     pixels[pixelIndex + 1] = color;
                     pixels[pixelIndex + 2] = color;
                     pixels[pixelIndex + 3] = color;
                  } else if(rotation == 2) {
                     if(depth >= 0) {
                        return;
                     }

                     pixels[pixelIndex + 3] = color;
                     pixels[pixelIndex + 3 + 512] = color;
                     pixels[pixelIndex + 3 + 1024] = color;
                     pixels[pixelIndex + 3 + 1536] = color;
                  } else if(3 == rotation) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     pixels[pixelIndex + 1536] = color;
                     pixels[pixelIndex + 1536 + 1] = color;
                     pixels[pixelIndex + 1536 + 2] = color;
                     pixels[pixelIndex + 1536 + 3] = color;
                  }
               }

               // Type 3 marks a single corner pixel: rotation 0 top-left, 1 top-right, 2
               // bottom-right, 3 bottom-left.
               if(3 == type) {
                  if(depth >= 0) {
                     throw new IllegalStateException();
                  }

                  if(rotation == 0) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     pixels[pixelIndex] = color;
                  } else if(1 == rotation) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     pixels[pixelIndex + 3] = color;
                  } else if(2 == rotation) {
                     if(depth >= 0) {
                        return;
                     }

                     pixels[pixelIndex + 3 + 1536] = color;
                  } else if(3 == rotation) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     pixels[pixelIndex + 1536] = color;
                  }
               }

               // Type 2 also draws the edge that the next rotation would draw, wrapping 3 to 0, so
               // the two lines meet at a corner: rotation 1 gives the top row above and the right
               // column here.
               if(type == 2) {
                  if(depth >= 0) {
                     throw new IllegalStateException();
                  }

                  if(3 == rotation) {
                     pixels[pixelIndex] = color;
                     pixels[pixelIndex + 512] = color;
                     pixels[pixelIndex + 1024] = color;
                     pixels[pixelIndex + 1536] = color;
                  } else if(rotation == 0) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     pixels[pixelIndex] = color;
                     pixels[pixelIndex + 1] = color;
                     pixels[pixelIndex + 2] = color;
                     pixels[pixelIndex + 3] = color;
                  } else if(1 == rotation) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     pixels[pixelIndex + 3] = color;
                     pixels[pixelIndex + 512 + 3] = color;
                     pixels[pixelIndex + 3 + 1024] = color;
                     pixels[pixelIndex + 3 + 1536] = color;
                  } else if(2 == rotation) {
                     pixels[pixelIndex + 1536] = color;
                     pixels[pixelIndex + 1 + 1536] = color;
                     pixels[pixelIndex + 2 + 1536] = color;
                     pixels[pixelIndex + 3 + 1536] = color;
                  }
               }
            }
         }

         // The game-object pass runs even after a wall was drawn, so a tile can show both;
         // breaking out of objectLines moves on to the floor decoration.
         long objectTag = ClientState2.scene.getGameObjectTag(x, z, plane);
         objectLines: {
            if(0L != objectTag) {
               if(depth >= 0) {
                  return;
               }

               int config = ClientState2.scene.getObjectFlags(x, z, plane, objectTag);
               int rotation = config >> 6 & 3;
               int type = config & 31;
               ObjectDefinition2 definition = WidgetParent.loadDefinition(ViewportPicker.unpackC(objectTag), (byte)-97);
               // As for walls, a map-scene sprite replaces the line; otherwise only type 9 draws
               // anything, as a diagonal.
               if(definition.mapSceneIndex * -1038751331 != -1) {
                  if(depth >= 0) {
                     throw new IllegalStateException();
                  }

                  Model sprite = HealthBarList.mapSceneSprites[-1038751331 * definition.mapSceneIndex];
                  if(sprite != null) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     sprite.drawAt(48 + z * 4 + (definition.sizeX * -1810672316 - sprite.widths) / 2, (1829727852 * definition.sizeY - sprite.heights) / 2 + ((104 - plane - definition.sizeY * 457431963) * 4 + 48));
                  }
               } else if(9 == type) {
                  if(depth >= 0) {
                     return;
                  }

                  // The colour is one of two fixed values, switched by isFlagSet on the object
                  // tag; this pass ignores normalColor and varColor.
                  int color = 15658734;
                  if(ByteArrayHolder.isFlagSet(objectTag)) {
                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }

                     color = 15597568;
                  }

                  int[] pixels = Minimap.sprite.pixels;
                  int pixelIndex = z * 4 + 24624 + (103 - plane) * 2048;
                  // Rotations 0 and 2 draw from bottom-left to top-right, and rotations 1 and 3
                  // from top-left to bottom-right, each as four pixels stepping one row and one
                  // column.
                  if(0 != rotation) {
                     if(depth >= 0) {
                        return;
                     }

                     if(2 != rotation) {
                        pixels[pixelIndex] = color;
                        pixels[pixelIndex + 512 + 1] = color;
                        pixels[1024 + pixelIndex + 2] = color;
                        pixels[1536 + pixelIndex + 3] = color;
                        break objectLines;
                     }

                     if(depth >= 0) {
                        throw new IllegalStateException();
                     }
                  }

                  pixels[pixelIndex + 1536] = color;
                  pixels[pixelIndex + 1024 + 1] = color;
                  pixels[pixelIndex + 512 + 2] = color;
                  pixels[pixelIndex + 3] = color;
               }
            }
         }

         // Floor decorations only draw a map-scene sprite; without one, the tile gets no floor
         // mark.
         long decorationTag = ClientState2.scene.getFloorDecorationTag(x, z, plane);
         if(0L != decorationTag) {
            ObjectDefinition2 definition = WidgetParent.loadDefinition(ViewportPicker.unpackC(decorationTag), (byte)-47);
            if(definition.mapSceneIndex * -1038751331 != -1) {
               if(depth >= 0) {
                  throw new IllegalStateException();
               }

               Model sprite = HealthBarList.mapSceneSprites[definition.mapSceneIndex * -1038751331];
               if(sprite != null) {
                  if(depth >= 0) {
                     throw new IllegalStateException();
                  }

                  sprite.drawAt(48 + z * 4 + (-1810672316 * definition.sizeX - sprite.widths) / 2, (definition.sizeY * 1829727852 - sprite.heights) / 2 + ((104 - plane - 457431963 * definition.sizeY) * 4 + 48));
               }
            }
         }
      } catch (RuntimeException e) {
         // Any runtime failure, including those thrown by the depth checks, is rethrown through
         // ExceptionWrapper.wrap with this method's tag.
         throw ExceptionWrapper.wrap(e, "eh.ij(" + ')');
      }
   }
}
