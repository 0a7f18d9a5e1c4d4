/*
 * Static helpers for three client tasks that share no calls with each other and work only through
 * shared static state. A chat line becomes a COMMAND packet: at most one prefix is stripped from
 * each of two prefix tables, the matched indices are sent ahead of the remaining text, and a
 * length byte is patched in last. A 104 by 104 region on four planes is built into a MenuHelper
 * renderer from terrain arrays held in CacheCleaner and several other holders, in this order:
 * collision, per-vertex light, blended colours, tile levels and merged occluder spans. Each
 * plane's source arrays are set to null once that plane is drawn. Interface script ops pop a
 * signature, optional trigger ids, typed arguments and a script id off ScriptStack and store the
 * resulting array on a widget node, while the string readers pass fixed numbers to
 * KeyBindings.readEncodedString.
 */
package unnamed;

/**
 * Only static members are used, and the constructor throws, so creating an instance always fails.
 */
public class Crypto {

    public static final int DEFAULT_SIZE = 11;
    public static HuffmanCoder sharedState;

    /**
     * Builds the packet in a fixed byte order: a placeholder byte, mode, root prefix index,
     * channel prefix index, the stripped text, and for one mode an extra byte. The placeholder is
     * then overwritten with the number of bytes written after it. guard must stay below 4; at 4 or
     * more most prefix branches throw IllegalStateException, which the catch wraps. font only
     * decides whether the target and alternate channel prefix tables are consulted.
     */
    public static OutgoingPacket buildCommandPacket(int mode, String message, Fonts font, int extra, byte guard) {
        try {
            OutgoingPacket packet = PacketBuilder.create(PacketType.COMMAND, client.packetWriter.cipher, -1687679271);
            // The zero only reserves one byte; its real value is written by writeByteBack at the
            // end, once the payload size is known.
            packet.buffer.writeByteRaw(0, (byte) -53);
            // start is read through the same multiplier as the offset at the end, so the later
            // subtraction gives the count of bytes written after the placeholder, mode byte
            // included.
            int start = packet.buffer.offset * 891446433;
            packet.buffer.writeByteRaw(mode, (byte) -40);
            // Matching runs on a lowercased copy while substring cuts the original message, so
            // prefixes match in any letter case but the rest of the text keeps its own case; the
            // cut length is the prefix constant's length.
            String lower = message.toLowerCase();
            // An index of 0 is sent both when nothing matched and when ROOT_PREFIX_0 or
            // TARGET_PREFIX_0 matched, so the receiver cannot tell those cases apart from this
            // byte alone.
            int prefixIndex = 0;
            // Tests run in order and only the first hit is stripped, so if one prefix begins
            // another the earlier test wins, and a message carrying two root prefixes loses only
            // the first. ROOT_PREFIX_n maps to index n for n from 0 to 11.
            if(lower.startsWith(Strings.ROOT_PREFIX_0)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 0;
                // The cut is taken from message rather than lower, which preserves the case of
                // whatever follows; every branch below uses the same pattern with its own prefix
                // constant.
                message = message.substring(Strings.ROOT_PREFIX_0.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_1)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 1;
                message = message.substring(Strings.ROOT_PREFIX_1.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_2)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 2;
                message = message.substring(Strings.ROOT_PREFIX_2.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_3)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 3;
                message = message.substring(Strings.ROOT_PREFIX_3.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_4)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 4;
                message = message.substring(Strings.ROOT_PREFIX_4.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_5)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 5;
                message = message.substring(Strings.ROOT_PREFIX_5.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_6)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 6;
                message = message.substring(Strings.ROOT_PREFIX_6.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_7)) {
                // This branch and the ROOT_PREFIX_9 branch have no guard test, so they strip their
                // prefix whatever guard holds.
                prefixIndex = 7;
                message = message.substring(Strings.ROOT_PREFIX_7.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_8)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 8;
                message = message.substring(Strings.ROOT_PREFIX_8.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_9)) {
                prefixIndex = 9;
                message = message.substring(Strings.ROOT_PREFIX_9.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_10)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 10;
                message = message.substring(Strings.ROOT_PREFIX_10.length());
            } else if(lower.startsWith(Strings.ROOT_PREFIX_11)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                prefixIndex = 11;
                message = message.substring(Strings.ROOT_PREFIX_11.length());
            } else if(font != Fonts.DEFAULT) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                // lower still holds the whole message here, since no root prefix was stripped to
                // reach this branch.
                if(lower.startsWith(Strings.TARGET_PREFIX_0)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 0;
                    message = message.substring(Strings.TARGET_PREFIX_0.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_1)) {
                    prefixIndex = 1;
                    message = message.substring(Strings.TARGET_PREFIX_1.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_2)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 2;
                    message = message.substring(Strings.TARGET_PREFIX_2.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_3)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 3;
                    message = message.substring(Strings.TARGET_PREFIX_3.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_4)) {
                    prefixIndex = 4;
                    message = message.substring(Strings.TARGET_PREFIX_4.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_5)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 5;
                    message = message.substring(Strings.TARGET_PREFIX_5.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_6)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 6;
                    message = message.substring(Strings.TARGET_PREFIX_6.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_7)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 7;
                    message = message.substring(Strings.TARGET_PREFIX_7.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_8)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 8;
                    message = message.substring(Strings.TARGET_PREFIX_8.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_9)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 9;
                    message = message.substring(Strings.TARGET_PREFIX_9.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_10)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 10;
                    message = message.substring(Strings.TARGET_PREFIX_10.length());
                } else if(lower.startsWith(Strings.TARGET_PREFIX_11)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    prefixIndex = 11;
                    message = message.substring(Strings.TARGET_PREFIX_11.length());
                }
            }

            // The lowercase copy is rebuilt because message may have lost its first prefix;
            // without this the channel tests would look at the old start and miss a channel prefix
            // that now opens the text. A message made of ROOT_PREFIX_3, then CHANNEL_PREFIX_2,
            // then text sends 3, then 2, then only the text.
            lower = message.toLowerCase();
            // No CHANNEL_PREFIX_0 is tested, so 0 here always means no channel prefix was
            // stripped; matches give 1 to 5.
            int channelIndex = 0;
            if(lower.startsWith(Strings.CHANNEL_PREFIX_1)) {
                channelIndex = 1;
                message = message.substring(Strings.CHANNEL_PREFIX_1.length());
            } else if(lower.startsWith(Strings.CHANNEL_PREFIX_2)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                channelIndex = 2;
                message = message.substring(Strings.CHANNEL_PREFIX_2.length());
            } else if(lower.startsWith(Strings.CHANNEL_PREFIX_3)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                channelIndex = 3;
                message = message.substring(Strings.CHANNEL_PREFIX_3.length());
            } else if(lower.startsWith(Strings.CHANNEL_PREFIX_4)) {
                channelIndex = 4;
                message = message.substring(Strings.CHANNEL_PREFIX_4.length());
            } else if(lower.startsWith(Strings.CHANNEL_PREFIX_5)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                channelIndex = 5;
                message = message.substring(Strings.CHANNEL_PREFIX_5.length());
            } else if(Fonts.DEFAULT != font) {
                if(lower.startsWith(Strings.CHANNEL_ALT_PREFIX_1)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    channelIndex = 1;
                    message = message.substring(Strings.CHANNEL_ALT_PREFIX_1.length());
                } else if(lower.startsWith(Strings.CHANNEL_ALT_PREFIX_2)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    channelIndex = 2;
                    message = message.substring(Strings.CHANNEL_ALT_PREFIX_2.length());
                } else if(lower.startsWith(Strings.CHANNEL_ALT_PREFIX_3)) {
                    channelIndex = 3;
                    message = message.substring(Strings.CHANNEL_ALT_PREFIX_3.length());
                } else if(lower.startsWith(Strings.CHANNEL_ALT_PREFIX_4)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    channelIndex = 4;
                    message = message.substring(Strings.CHANNEL_ALT_PREFIX_4.length());
                } else if(lower.startsWith(Strings.CHANNEL_ALT_PREFIX_5)) {
                    if(guard >= 4) {
                        throw new IllegalStateException();
                    }

                    channelIndex = 5;
                    message = message.substring(Strings.CHANNEL_ALT_PREFIX_5.length());
                }
            }

            // The two index bytes follow the mode and precede the text, and a reader of this
            // packet has to take them in this order.
            packet.buffer.writeByteRaw(prefixIndex, (byte) -113);
            packet.buffer.writeByteRaw(channelIndex, (byte) -47);
            // The text left after stripping is written even when empty, as happens when the whole
            // message was prefixes.
            BitMath.writeString(packet.buffer, message, -1477108126);
            // Only when mode equals the value ModeType2.THREE gives for 0 is extra appended; for
            // every other mode extra is ignored and the packet ends with the text.
            if(mode == ModeType2.THREE.getValueFor((byte) 0)) {
                if(guard >= 4) {
                    throw new IllegalStateException();
                }

                // extra goes out through the same single-byte writer as mode and the indices,
                // after the text.
                packet.buffer.writeByteRaw(extra, (byte) 9);
            }

            // patch the length byte written before the payload
            packet.buffer.writeByteBack(packet.buffer.offset * 891446433 - start, -1399504196);
            return packet;
        } catch (RuntimeException exception) {
            // Any RuntimeException raised while building, including the guard's
            // IllegalStateException or a failing substring, is passed to ExceptionWrapper.wrap
            // with a fixed tag and the result is thrown, so a half-built packet is never returned.
            throw ExceptionWrapper.wrap(exception, "ku.a(" + ')');
        }
    }

    /**
     * The COMMAND packet for a chat line, as buildCommandPacket builds it.
     */
    public static OutgoingPacket createPacket(int mode, String message, Fonts font, int extra, byte guard) {
        return buildCommandPacket(mode, message, font, extra, guard);
    }

    /**
     * Uses the same decoder as readStringPrimary and readStringSecondary; only the two numbers
     * handed to KeyBindings.readEncodedString differ between the three readers.
     */
    public static String readString(ByteBuffer buffer) {
        return KeyBindings.readEncodedString(buffer, -625350483, -1848961634);
    }

    /**
     * Builds the scene for a 104 by 104 region over four planes: blocks tiles in collisionMaps,
     * drifts the minimap colour offsets, then per plane computes vertex light, blends colours,
     * adds each drawable tile to renderer and assigns tile levels, then lights the scene, marks
     * border tiles and merges occluder flags into spans. collisionMaps needs four entries and the
     * CacheCleaner arrays must hold the region first. A guard of 10000 makes checks throw or
     * return partway, leaving the scene half built.
     */
    static final void buildRegionTiles(MenuHelper renderer, CollisionMap[] collisionMaps, short guard) {
        try {
            // Collision pass: each tile whose settings have bit 1 is blocked, in the collision map
            // of its own plane or of the plane below.
            for(int plane = 0; plane < 4; plane++) {
                if(guard == 10000) {
                    throw new IllegalStateException();
                }

                for(int x = 0; x < 104; x++) {
                    if(guard == 10000) {
                        throw new IllegalStateException();
                    }

                    for(int y = 0; y < 104; y++) {
                        if(1 == (CacheCleaner.tileSettings[plane][x][y] & 1)) {
                            if(guard == 10000) {
                                throw new IllegalStateException();
                            }

                            int level = plane;
                            // The test reads plane 1's settings whatever the current plane is, so
                            // bit 2 there lowers the tile on any plane; for example a plane 1 tile
                            // with bit 1 set, over a plane 1 bit 2, is blocked in
                            // collisionMaps[0].
                            if(2 == (CacheCleaner.tileSettings[1][x][y] & 2)) {
                                if(guard == 10000) {
                                    throw new IllegalStateException();
                                }

                                level--;
                            }

                            // On plane 0 the decrement gives -1, so such a tile is blocked in no
                            // map.
                            if(level >= 0) {
                                if(guard == 10000) {
                                    throw new IllegalStateException();
                                }

                                // Collision is finished for all planes before any lighting or
                                // colour work starts.
                                collisionMaps[level].setBlocked(x, y, -1947960962);
                            }
                        }
                    }
                }
            }

            // Each build moves windX by a random step from -2 to 2, since Math.random() times 5
            // truncates to 0 through 4. Read back through its multiplier, it is kept within -8 to
            // 8 by resetting it to a fixed stored value whenever it passes a limit.
            CacheCleaner.windX += ((int)(Math.random() * 5.0) - 2) * 16924691;
            client.rndHue(-1);
            if(CacheCleaner.windX * 436439579 < -8) {
                if(guard == 10000) {
                    throw new IllegalStateException();
                }

                // The reset happens only once the read value is below -8, so a value of exactly -8
                // is left as it is.
                CacheCleaner.windX = -135397528;
                client.rndHue(-1);
            }

            if(436439579 * CacheCleaner.windX > 8) {
                if(guard == 10000) {
                    throw new IllegalStateException();
                }

                CacheCleaner.windX = 135397528;
                client.rndHue(-1);
            }

            // windY drifts the same way but is held within -16 to 16; both offsets later shift the
            // minimap hue and lightness of every blended and overlay colour.
            CacheCleaner.windY += ((int)(Math.random() * 5.0) - 2) * 1643965759;
            if(-1964014913 * CacheCleaner.windY < -16) {
                if(guard == 10000) {
                    throw new IllegalStateException();
                }

                // As with windX, a value exactly at the limit is kept; only values beyond it are
                // reset.
                CacheCleaner.windY = -533648368;
            }

            if(CacheCleaner.windY * -1964014913 > 16) {
                CacheCleaner.windY = 533648368;
            }

            // Per-plane pass. The order inside it matters: light is written before the blend and
            // draw steps read it, and the last step nulls this plane's source arrays.
            for(int plane = 0; plane < 4; plane++) {
                // This plane's shadow map is read with one-tile neighbours below and released at
                // the end of the plane.
                byte[][] shadows = KeyHandlerHolder.shadowMaps[plane];
                // Only lightLength is used from these locals; the light formula in the loop
                // repeats 96, -50 and -10 as literals, so editing these variables alone does not
                // change the result.
                int ambient = 96;
                int contrast = 768;
                int lightX = -50;
                int lightY = -10;
                int lightZ = -50;
                // lightLength is the light vector's length scaled by 768/256: sqrt(50*50 + 10*10 +
                // 50*50) = sqrt(5100) truncates to 71, and 71 * 768 >> 8 = 213.
                int lightLength = (int)Math.sqrt(5100.0) * 768 >> 8;

                // per-vertex lighting from the height slope minus the shadow map
                for(int y = 1; y < 103; y++) {
                    // x and y run from 1 to 102 so the reads at plus and minus one stay within 0
                    // to 103; normals on row and column 0 and 103 are not written by this loop.
                    for(int x = 1; x < 103; x++) {
                        if(guard == 10000) {
                            throw new IllegalStateException();
                        }

                        // slopeX and slopeY are differences of the heights one tile either side,
                        // along x and along y.
                        int slopeX = CacheCleaner.tileHeights[plane][1 + x][y] - CacheCleaner.tileHeights[plane][x - 1][y];
                        int slopeY = CacheCleaner.tileHeights[plane][x][y + 1] - CacheCleaner.tileHeights[plane][x][y - 1];
                        // The surface normal is (slopeX, 256, slopeY), since 65536 is 256 squared,
                        // and dividing by its length scales each part to at most 256. A flat tile
                        // gives length 256, normalX 0, normalY 256 and light 96 + (-10 * 256) /
                        // 213 = 96 - 12 = 84 before shadow.
                        int length = (int)Math.sqrt(slopeY * slopeY + (65536 + slopeX * slopeX));
                        int normalX = (slopeX << 8) / length;
                        int normalY = 65536 / length;
                        // The light is 96 plus the dot product of the normal with (-50, -10, -50),
                        // divided by 213. With slopeX 256 and slopeY 0, length is 362 and normalX
                        // and normalY are 181, so light = 96 + (-9050 - 1810) / 213 = 96 - 50 =
                        // 46.
                        int light = 96 + (-50 * ((slopeY << 8) / length) + (normalX * -50 + -10 * normalY)) / lightLength;
                        // The shadow term weights the centre by one half, the west and south
                        // neighbours by a quarter, and the east and north neighbours by an eighth.
                        int shadow = (shadows[1 + x][y] >> 3) + (shadows[x - 1][y] >> 2) + (shadows[x][y - 1] >> 2)
                                + (shadows[x][y + 1] >> 3) + (shadows[x][y] >> 1);
                        // normals has no plane index, so each plane overwrites the previous
                        // plane's values; the draw step below reads them before the next plane
                        // starts.
                        CacheCleaner.normals[x][y] = light - shadow;
                    }
                }

                // The five per-row accumulators are zeroed per plane, so one plane's sums never
                // carry into the next.
                for(int i = 0; i < 104; i++) {
                    if(guard == 10000) {
                        throw new IllegalStateException();
                    }

                    KeyHandlerHolder.sumA[i] = 0;
                    TileCounts.sumB[i] = 0;
                    TileSums.sumC[i] = 0;
                    BlendSums.sumD[i] = 0;
                    Preset.lookupTable[i] = 0;
                }

                // colours are blended over a sliding 11x11 window of tiles
                for(int x = -5; x < 109; x++) {
                    if(guard == 10000) {
                        throw new IllegalStateException();
                    }

                    for(int y = 0; y < 104; y++) {
                        if(guard == 10000) {
                            throw new IllegalStateException();
                        }

                        int addX = 5 + x;
                        if(addX >= 0) {
                            if(guard == 10000) {
                                throw new IllegalStateException();
                            }

                            // Only columns inside 0..103 are added; window positions past the
                            // region edge contribute nothing, so edge tiles average over fewer
                            // tiles.
                            if(addX < 104) {
                                if(guard == 10000) {
                                    return;
                                }

                                // The id mask depends on client.protocolVersion. The add, remove and
                                // draw steps must choose the same mask, or a tile is not taken out
                                // with the value it was added with.
                                int mask = 801669917 * client.protocolVersion < 209 ? (int) BitMath.maxUnsignedBits(8)
                                        : (int) BitMath.maxUnsignedBits(15);
                                // A masked id of 0 means no overlay on that tile; otherwise id - 1
                                // is the definition index.
                                int id = CacheCleaner.overlayIds[plane][addX][y] & mask;
                                if(id > 0) {
                                    if(guard == 10000) {
                                        return;
                                    }

                                    int index = id - 1;
                                    // Definitions come from ObjectDefinitionCache.cache. On a
                                    // miss, file index of archive group 1 is read and decoded, and
                                    // the object is finished and cached even when no data came
                                    // back, so a missing file still yields a definition whose
                                    // fields are summed.
                                    ObjectDefinitionCache cached = (ObjectDefinitionCache) ObjectDefinitionCache.cache.get(index);
                                    ObjectDefinitionCache definition;
                                    if(null != cached) {
                                        if(guard == 10000) {
                                            return;
                                        }

                                        definition = cached;
                                    } else {
                                        byte[] data = ObjectDefinitionCache.archive.readFile(1, index, (byte) -112);
                                        ObjectDefinitionCache loaded = new ObjectDefinitionCache();
                                        if(data != null) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            loaded.decode(new ByteBuffer(data), index, -627415700);
                                        }

                                        loaded.finish(1809954517);
                                        ObjectDefinitionCache.cache.put(loaded, index);
                                        definition = loaded;
                                    }

                                    // Each row sum gains the tile definition's four weighted
                                    // fields and the count grows by one. The removal step
                                    // subtracts the identical products, so both steps must use the
                                    // same fields and multipliers or the window sums drift with
                                    // every column.
                                    KeyHandlerHolder.sumA[y] += definition.sizeX * 295922173;
                                    TileCounts.sumB[y] += definition.sizeY * -77220349;
                                    TileSums.sumC[y] += definition.sizeZ * 397399225;
                                    BlendSums.sumD[y] += 363693575 * definition.sizeW;
                                    Preset.lookupTable[y]++;
                                }
                            }
                        }

                        // Removing column x-5 after adding x+5 keeps the window width fixed; for x
                        // below 5 nothing has been removed yet.
                        int removeX = x - 5;
                        if(removeX >= 0) {
                            if(guard == 10000) {
                                throw new IllegalStateException();
                            }

                            if(removeX < 104) {
                                if(guard == 10000) {
                                    return;
                                }

                                int mask = 801669917 * client.protocolVersion < 209 ? (int) BitMath.maxUnsignedBits(8)
                                        : (int) BitMath.maxUnsignedBits(15);
                                int id = CacheCleaner.overlayIds[plane][removeX][y] & mask;
                                if(id > 0) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    int index = id - 1;
                                    ObjectDefinitionCache cached = (ObjectDefinitionCache) ObjectDefinitionCache.cache.get(index);
                                    ObjectDefinitionCache definition;
                                    if(cached != null) {
                                        if(guard == 10000) {
                                            return;
                                        }

                                        definition = cached;
                                    } else {
                                        byte[] data = ObjectDefinitionCache.archive.readFile(1, index, (byte) -90);
                                        ObjectDefinitionCache loaded = new ObjectDefinitionCache();
                                        if(null != data) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            loaded.decode(new ByteBuffer(data), index, -300836628);
                                        }

                                        loaded.finish(1829034287);
                                        ObjectDefinitionCache.cache.put(loaded, index);
                                        definition = loaded;
                                    }

                                    KeyHandlerHolder.sumA[y] -= definition.sizeX * 295922173;
                                    TileCounts.sumB[y] -= -77220349 * definition.sizeY;
                                    TileSums.sumC[y] -= definition.sizeZ * 397399225;
                                    BlendSums.sumD[y] -= 363693575 * definition.sizeW;
                                    Preset.lookupTable[y]--;
                                }
                            }
                        }
                    }

                    // Tiles are drawn only for columns 1 to 102, because corner heights and
                    // normals read x+1 and y+1; the column sums above are still updated for every
                    // x so the window stays correct.
                    if(x >= 1) {
                        if(guard == 10000) {
                            return;
                        }

                        if(x < 103) {
                            if(guard == 10000) {
                                return;
                            }

                            // The running totals restart for each column and slide over rows the
                            // same way, covering rows y-4 through y+5 once row y is reached.
                            int runningA = 0;
                            int runningB = 0;
                            int runningC = 0;
                            int runningD = 0;
                            int runningCount = 0;
                            for(int y = -5; y < 109; y++) {
                                if(guard == 10000) {
                                    throw new IllegalStateException();
                                }

                                // Row y+5 is added and row y-5 removed, the same offsets as the
                                // column window, so each drawn tile sees a 10 by 10 block clipped
                                // to the region.
                                int addY = 5 + y;
                                if(addY >= 0) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    if(addY < 104) {
                                        if(guard == 10000) {
                                            throw new IllegalStateException();
                                        }

                                        runningA += KeyHandlerHolder.sumA[addY];
                                        runningB += TileCounts.sumB[addY];
                                        runningC += TileSums.sumC[addY];
                                        runningD += BlendSums.sumD[addY];
                                        runningCount += Preset.lookupTable[addY];
                                    }
                                }

                                int removeY = y - 5;
                                if(removeY >= 0) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    if(removeY < 104) {
                                        if(guard == 10000) {
                                            throw new IllegalStateException();
                                        }

                                        runningA -= KeyHandlerHolder.sumA[removeY];
                                        runningB -= TileCounts.sumB[removeY];
                                        runningC -= TileSums.sumC[removeY];
                                        runningD -= BlendSums.sumD[removeY];
                                        runningCount -= Preset.lookupTable[removeY];
                                    }
                                }

                                // Rows 1 to 102 are drawn, matching the column range and the same
                                // y+1 reads.
                                if(y >= 1) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    if(y < 103) {
                                        if(guard == 10000) {
                                            throw new IllegalStateException();
                                        }

                                        // With client.debugTiles set, a tile whose plane 0
                                        // settings lack bit 2 and whose own settings have bit 0x10
                                        // is skipped. The continue comes after the running sums
                                        // were updated, so skipping a tile never disturbs the
                                        // window.
                                        if(client.debugTiles && 0 == (CacheCleaner.tileSettings[0][x][y] & 2)) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            if(0 != (CacheCleaner.tileSettings[plane][x][y] & 0x10)) {
                                                if(guard == 10000) {
                                                    throw new IllegalStateException();
                                                }

                                                continue;
                                            }
                                        }

                                        // minPlane is lowered to the lowest plane that reaches
                                        // this point, read and written through its multipliers.
                                        if(plane < CacheCleaner.minPlane * -1539536263) {
                                            CacheCleaner.minPlane = -526401591 * plane;
                                        }

                                        int maskValue;
                                        if(client.protocolVersion * 801669917 < 209) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            maskValue = (int) BitMath.maxUnsignedBits(8);
                                        } else {
                                            maskValue = (int) BitMath.maxUnsignedBits(15);
                                        }

                                        int tileMask = maskValue;
                                        int overlayId = CacheCleaner.overlayIds[plane][x][y] & tileMask;
                                        // underlayId is masked with the same protocol-dependent
                                        // mask as overlayId.
                                        int underlayId = CacheCleaner.underlayIds[plane][x][y] & tileMask;
                                        // A tile with neither an overlay id nor an underlay id is
                                        // not drawn at all.
                                        if(overlayId <= 0) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            if(underlayId <= 0) {
                                                continue;
                                            }

                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }
                                        }

                                        // Heights are the tile's four corners, south-west,
                                        // south-east, north-east and north-west in that order, and
                                        // the lights come from the same four vertices of normals.
                                        int heightSw = CacheCleaner.tileHeights[plane][x][y];
                                        int heightSe = CacheCleaner.tileHeights[plane][x + 1][y];
                                        int heightNe = CacheCleaner.tileHeights[plane][1 + x][1 + y];
                                        int heightNw = CacheCleaner.tileHeights[plane][x][1 + y];
                                        int lightSw = CacheCleaner.normals[x][y];
                                        int lightSe = CacheCleaner.normals[x + 1][y];
                                        int lightNe = CacheCleaner.normals[x + 1][y + 1];
                                        int lightNw = CacheCleaner.normals[x][y + 1];
                                        // Both colours stay -1 when the tile has no overlay id,
                                        // which later leaves minimapRgb at 0.
                                        int baseColor = -1;
                                        int minimapColor = -1;
                                        if(overlayId > 0) {
                                            // runningCount is at least 1 here, because the tile's
                                            // own overlay lies inside its window. blendA scales
                                            // the first sum by 256 relative to the fourth, while
                                            // the other two parts are plain averages over the
                                            // counted tiles.
                                            int blendA = 256 * runningA / runningD;
                                            int blendB = runningB / runningCount;
                                            int blendC = runningC / runningCount;
                                            // baseColor packs the blended values without any wind
                                            // shift; the shifted version is used only for the
                                            // minimap colour.
                                            baseColor = ScriptComparator.packHsl(blendA, blendB, blendC, 1646265072);
                                            // The + binds before & 0xff, so the wind offset is
                                            // added first and the hue then wraps: 250 plus an
                                            // offset of 8 gives 258 & 255 = 2.
                                            int shiftedA = CacheCleaner.windX * 436439579 + blendA & 0xff;
                                            // Lightness does not wrap; after the windY offset it
                                            // is clamped to 0..255.
                                            int shiftedC = blendC + -1964014913 * CacheCleaner.windY;
                                            if(shiftedC < 0) {
                                                if(guard == 10000) {
                                                    throw new IllegalStateException();
                                                }

                                                shiftedC = 0;
                                            } else if(shiftedC > 255) {
                                                if(guard == 10000) {
                                                    throw new IllegalStateException();
                                                }

                                                shiftedC = 255;
                                            }

                                            minimapColor = ScriptComparator.packHsl(shiftedA, blendB, shiftedC, 1646265072);
                                        }

                                        // On upper planes a tile may set occluder flags: it starts
                                        // as occluding and stops if it has no overlay id but a
                                        // non-zero shape, or if its underlay definition is not
                                        // solid.
                                        if(plane > 0) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            // occludes works as a flag; 0 means this tile sets no
                                            // occluder bits.
                                            int occludes = 1;
                                            if(overlayId == 0) {
                                                if(guard == 10000) {
                                                    throw new IllegalStateException();
                                                }

                                                if(CacheCleaner.shapes[plane][x][y] != 0) {
                                                    if(guard == 10000) {
                                                        return;
                                                    }

                                                    occludes = 0;
                                                }
                                            }

                                            if(underlayId > 0) {
                                                if(guard == 10000) {
                                                    return;
                                                }

                                                int index = underlayId - 1;
                                                // Same cache-then-archive lookup as for object
                                                // definitions, but from archive group 4 and finished
                                                // with postProcess.
                                                OverlayDefinition cached = (OverlayDefinition) OverlayDefinition.cache.get(index);
                                                OverlayDefinition definition;
                                                if(null != cached) {
                                                    if(guard == 10000) {
                                                        throw new IllegalStateException();
                                                    }

                                                    definition = cached;
                                                } else {
                                                    byte[] data = OverlayDefinition.archive.readFile(4, index, (byte) -62);
                                                    OverlayDefinition loaded = new OverlayDefinition();
                                                    if(null != data) {
                                                        loaded.decode(new ByteBuffer(data), index, (byte) 2);
                                                    }

                                                    loaded.postProcess(-576827075);
                                                    OverlayDefinition.cache.put(loaded, index);
                                                    definition = loaded;
                                                }

                                                // A non-solid definition stops occlusion even when
                                                // the shape test passed.
                                                if(!definition.solid) {
                                                    if(guard == 10000) {
                                                        throw new IllegalStateException();
                                                    }

                                                    occludes = 0;
                                                }
                                            }

                                            if(occludes != 0) {
                                                if(guard == 10000) {
                                                    throw new IllegalStateException();
                                                }

                                                // Only a flat tile, with all four corner heights
                                                // equal, sets flags. 0x924 is 4 + 32 + 256 + 2048,
                                                // the flagC bit of each of the four levels in the
                                                // merge step below, so the tile becomes a flat
                                                // occluder candidate at every level.
                                                if(heightSw == heightSe && heightNe == heightSw) {
                                                    if(guard == 10000) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if(heightNw == heightSw) {
                                                        if(guard == 10000) {
                                                            throw new IllegalStateException();
                                                        }

                                                        TileRenderer.sortedGrid[plane][x][y] |= 0x924;
                                                    }
                                                }
                                            }
                                        }

                                        // minimapRgb stays 0 when there is no blended colour;
                                        // otherwise the shifted colour is passed through
                                        // encodeVolume at 96 and mapped through the palette.
                                        int minimapRgb = 0;
                                        if(-1 != minimapColor) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            // The same minimapRgb is passed to both addTile forms
                                            // below.
                                            minimapRgb = TrigTables.palette[Varps.encodeVolume(minimapColor, 96, -782669259)];
                                        }

                                        // Without an underlay id the tile is added with shape 0,
                                        // rotation 0 and texture -1; its corner colours come from
                                        // the blended colour lit at each corner, and the overlay
                                        // colours and overlay minimap value are 0.
                                        if(underlayId == 0) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            renderer.addTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw,
                                                    Varps.encodeVolume(baseColor, lightSw, 1803370748),
                                                    Varps.encodeVolume(baseColor, lightSe, 1193516782),
                                                    Varps.encodeVolume(baseColor, lightNe, -222413395),
                                                    Varps.encodeVolume(baseColor, lightNw, 1203378966), 0, 0, 0, 0, minimapRgb, 0);
                                        } else {
                                            // The stored shape is raised by one, so a stored 0
                                            // reaches addTile as 1, which leaves 0 to the plain
                                            // path above.
                                            int shape = CacheCleaner.shapes[plane][x][y] + 1;
                                            // The rotation comes from TileOverlays.tileFlags for
                                            // the same tile.
                                            byte rotation = TileOverlays.tileFlags[plane][x][y];
                                            int index = underlayId - 1;
                                            OverlayDefinition cached = (OverlayDefinition) OverlayDefinition.cache.get(index);
                                            OverlayDefinition definition;
                                            if(null != cached) {
                                                if(guard == 10000) {
                                                    return;
                                                }

                                                definition = cached;
                                            } else {
                                                byte[] data = OverlayDefinition.archive.readFile(4, index, (byte) -41);
                                                OverlayDefinition loaded = new OverlayDefinition();
                                                if(null != data) {
                                                    if(guard == 10000) {
                                                        throw new IllegalStateException();
                                                    }

                                                    loaded.decode(new ByteBuffer(data), index, (byte) 2);
                                                }

                                                loaded.postProcess(1609785955);
                                                OverlayDefinition.cache.put(loaded, index);
                                                definition = loaded;
                                            }

                                            // There are three cases. A texture of 0 or more gives
                                            // a sampled minimap colour and overlay colour -1.
                                            // colorAlt equal to 16711935 gives -2 for both colours
                                            // and texture -1. Otherwise the colours come from the
                                            // definition's own values, shifted on the minimap like
                                            // the blended colour.
                                            int texture = definition.textureId * 1474349185;
                                            int overlayColor;
                                            int overlayMinimapColor;
                                            // A texture of 0 or more takes precedence over
                                            // colorAlt and over the definition's own colours.
                                            if(texture >= 0) {
                                                if(guard == 10000) {
                                                    return;
                                                }

                                                overlayMinimapColor = TrigTables.hueMapper.sample(texture, 1674485627);
                                                overlayColor = -1;
                                            } else if(16711935 == -1174010993 * definition.colorAlt) {
                                                overlayColor = -2;
                                                texture = -1;
                                                overlayMinimapColor = -2;
                                            } else {
                                                overlayColor = ScriptComparator.packHsl(definition.hue * -646835729,
                                                        -2135346039 * definition.saturation, 1306332663 * definition.lightness, 1646265072);
                                                // The definition's hue and lightness get the same
                                                // wind shift, hue wrap and lightness clamp as the
                                                // blended colour.
                                                int shiftedA = -646835729 * definition.hue + CacheCleaner.windX * 436439579 & 0xff;
                                                int shiftedC = CacheCleaner.windY * -1964014913 + definition.lightness * 1306332663;
                                                if(shiftedC < 0) {
                                                    if(guard == 10000) {
                                                        throw new IllegalStateException();
                                                    }

                                                    shiftedC = 0;
                                                } else if(shiftedC > 255) {
                                                    if(guard == 10000) {
                                                        return;
                                                    }

                                                    shiftedC = 255;
                                                }

                                                overlayMinimapColor = ScriptComparator.packHsl(shiftedA, definition.saturation * -2135346039,
                                                        shiftedC, 1646265072);
                                            }

                                            // overlayRgb stays 0 only in the -2 case; a sampled
                                            // texture value is shaded at 96 and mapped through the
                                            // palette like any colour.
                                            int overlayRgb = 0;
                                            if(overlayMinimapColor != -2) {
                                                if(guard == 10000) {
                                                    throw new IllegalStateException();
                                                }

                                                overlayRgb = TrigTables.palette[ComponentLookup.shade(overlayMinimapColor, 96, 1270280049)];
                                            }

                                            // When rgb is not -1, the secondary colour replaces
                                            // the overlay minimap colour computed above.
                                            if(definition.rgb * 1385166991 != -1) {
                                                if(guard == 10000) {
                                                    throw new IllegalStateException();
                                                }

                                                // The secondary colour is shifted, wrapped and
                                                // clamped the same way, from the definition's
                                                // secondary fields.
                                                int secondaryA = CacheCleaner.windX * 436439579 + definition.secondaryHue * -714227545 & 0xff;
                                                int secondaryC = definition.secondarySaturation * 2141765349 + CacheCleaner.windY * -1964014913;
                                                if(secondaryC < 0) {
                                                    if(guard == 10000) {
                                                        throw new IllegalStateException();
                                                    }

                                                    secondaryC = 0;
                                                } else if(secondaryC > 255) {
                                                    secondaryC = 255;
                                                }

                                                // The secondary colour affects only the minimap
                                                // value; the overlay corner colours still come from
                                                // overlayColor.
                                                int secondaryColor = ScriptComparator.packHsl(secondaryA, 490012585 * definition.secondaryLightness,
                                                        secondaryC, 1646265072);
                                                overlayRgb = TrigTables.palette[ComponentLookup.shade(secondaryColor, 96, 1239909258)];
                                            }

                                            // Base corner colours pass through Varps.encodeVolume
                                            // while overlay corner colours pass through
                                            // ComponentLookup.shade, each lit by that corner's
                                            // value from normals.
                                            renderer.addTile(plane, x, y, shape, rotation, texture, heightSw, heightSe, heightNe, heightNw,
                                                    Varps.encodeVolume(baseColor, lightSw, 188891005),
                                                    Varps.encodeVolume(baseColor, lightSe, 649833225),
                                                    Varps.encodeVolume(baseColor, lightNe, -933464073),
                                                    Varps.encodeVolume(baseColor, lightNw, -134676262),
                                                    ComponentLookup.shade(overlayColor, lightSw, 1545792541),
                                                    ComponentLookup.shade(overlayColor, lightSe, -1307071561),
                                                    ComponentLookup.shade(overlayColor, lightNe, 340500448),
                                                    ComponentLookup.shade(overlayColor, lightNw, 1957998156), minimapRgb, overlayRgb);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Tile level pass: bit 8 in a tile's settings forces level 0; otherwise, on planes
                // above 0, bit 2 in plane 1's settings lowers the level by one. A plane 2 tile
                // without bit 8, over a plane 1 bit 2, gets level 1.
                for(int y = 1; y < 103; y++) {
                    for(int x = 1; x < 103; x++) {
                        if(guard == 10000) {
                            throw new IllegalStateException();
                        }

                        int level;
                        // Bit 8 is tested first, so it overrides the plane 1 test.
                        if((CacheCleaner.tileSettings[plane][x][y] & 8) != 0) {
                            if(guard == 10000) {
                                return;
                            }

                            level = 0;
                        } else if(plane > 0) {
                            if(guard == 10000) {
                                throw new IllegalStateException();
                            }

                            if(0 != (CacheCleaner.tileSettings[1][x][y] & 2)) {
                                if(guard == 10000) {
                                    throw new IllegalStateException();
                                }

                                level = plane - 1;
                            } else {
                                level = plane;
                            }
                        } else {
                            level = plane;
                        }

                        // Levels depend only on settings, not on whether the tile was drawn, so
                        // skipped tiles in 1..102 get one too.
                        renderer.setTileLevel(plane, x, y, level);
                    }
                }

                // This plane's overlay, underlay, shape, flag and shadow arrays are released once
                // its tiles are added, so nothing can read them again and a second build needs
                // them reloaded. tileHeights and tileSettings are kept because the later steps
                // still use them.
                CacheCleaner.overlayIds[plane] = null;
                CacheCleaner.underlayIds[plane] = null;
                CacheCleaner.shapes[plane] = null;
                TileOverlays.tileFlags[plane] = null;
                KeyHandlerHolder.shadowMaps[plane] = null;
            }

            // Scene-wide lighting runs only after all four planes are added, with the same -50,
            // -10, -50 direction as the vertex light.
            renderer.applyLighting(-50, -10, -50);

            for(int x = 0; x < 104; x++) {
                if(guard == 10000) {
                    return;
                }

                for(int y = 0; y < 104; y++) {
                    if(guard == 10000) {
                        throw new IllegalStateException();
                    }

                    // Every tile whose plane 1 settings have bit 2 is marked, over the full 0..103
                    // range including edge tiles.
                    if((CacheCleaner.tileSettings[1][x][y] & 2) == 2) {
                        if(guard == 10000) {
                            throw new IllegalStateException();
                        }

                        renderer.markBorder(x, y);
                    }
                }
            }

            // merge flagged tiles into larger occluder spans per level
            int flagA = 1;
            // Three flag bits per level: 1, 2 and 4 at level 0, shifted left by 3 for each later
            // level, so level 3 uses 512, 1024 and 2048.
            int flagB = 2;
            int flagC = 4;
            for(int level = 0; level < 4; level++) {
                if(guard == 10000) {
                    throw new IllegalStateException();
                }

                if(level > 0) {
                    if(guard == 10000) {
                        throw new IllegalStateException();
                    }

                    // The shift is cumulative and happens before the scan, so level 1 already
                    // works with 8, 16 and 32.
                    flagA <<= 3;
                    flagB <<= 3;
                    flagC <<= 3;
                }

                // At each level, planes 0 through that level are scanned, so a low plane is
                // scanned once for every level at or above it.
                for(int plane = 0; plane <= level; plane++) {
                    if(guard == 10000) {
                        return;
                    }

                    // x and y run to 104 inclusive and the growth loops read up to index 104, so
                    // sortedGrid needs at least 105 entries in both tile dimensions.
                    for(int y = 0; y <= 104; y++) {
                        for(int x = 0; x <= 104; x++) {
                            // flagA runs along y at a fixed x: the run grows south and north while
                            // the flag continues, then extends down through lower planes and up to
                            // level while every tile of the run is flagged there.
                            if((TileRenderer.sortedGrid[plane][x][y] & flagA) != 0) {
                                if(guard == 10000) {
                                    throw new IllegalStateException();
                                }

                                int minY = y;
                                int maxY = y;
                                int minPlane = plane;
                                int maxPlane = plane;
                                for(; minY > 0 && (TileRenderer.sortedGrid[plane][x][minY - 1] & flagA) != 0; minY--) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }
                                }

                                for(; maxY < 104; maxY++) {
                                    if(guard == 10000) {
                                        return;
                                    }

                                    if(0 == (TileRenderer.sortedGrid[plane][x][maxY + 1] & flagA)) {
                                        break;
                                    }
                                }

                                // minPlane drops only when the whole run minY..maxY is flagged on
                                // the plane below; a single unflagged tile stops it.
                                lowerA:
                                while(minPlane > 0) {
                                    if(guard == 10000) {
                                        return;
                                    }

                                    int scanY = minY;
                                    while(true) {
                                        if(scanY > maxY) {
                                            minPlane--;
                                            continue lowerA;
                                        }

                                        if((TileRenderer.sortedGrid[minPlane - 1][x][scanY] & flagA) == 0) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            break;
                                        }

                                        scanY++;
                                    }

                                    break;
                                }

                                // maxPlane grows by the same whole-run test, but never past the
                                // level being processed.
                                upperA:
                                while(maxPlane < level) {
                                    int scanY = minY;
                                    while(true) {
                                        if(scanY > maxY) {
                                            maxPlane++;
                                            continue upperA;
                                        }

                                        if(guard == 10000) {
                                            throw new IllegalStateException();
                                        }

                                        if(0 == (TileRenderer.sortedGrid[maxPlane + 1][x][scanY] & flagA)) {
                                            if(guard == 10000) {
                                                return;
                                            }

                                            break;
                                        }

                                        scanY++;
                                    }

                                    break;
                                }

                                // A span needs at least 8 tile-planes: a run of 4 tiles over 2
                                // planes qualifies, 7 tiles on one plane does not.
                                if((maxY - minY + 1) * (maxPlane + 1 - minPlane) >= 8) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    // The arguments are level, type, x range, y range and two
                                    // heights. Here x is a single line at 128 * x, y runs from the
                                    // south edge of minY to the north edge of maxY, and the
                                    // heights are the top plane's height minus 240 and the bottom
                                    // plane's height.
                                    MenuHelper.addSpan(level, 1, 128 * x, x * 128, 128 * minY, 128 * maxY + 128,
                                            CacheCleaner.tileHeights[maxPlane][x][minY] - 240, CacheCleaner.tileHeights[minPlane][x][minY]);
                                    for(int spanPlane = minPlane; spanPlane <= maxPlane; spanPlane++) {
                                        if(guard == 10000) {
                                            throw new IllegalStateException();
                                        }

                                        for(int spanY = minY; spanY <= maxY; spanY++) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            // Clearing the flag over the span keeps its tiles from
                                            // starting another span; tiles of a run that is too
                                            // small keep their flag, so each of them repeats the
                                            // same scan later.
                                            TileRenderer.sortedGrid[spanPlane][x][spanY] &= ~flagA;
                                        }
                                    }
                                }
                            }

                            // flagB is the same search turned along x at a fixed y, with the same
                            // threshold of 8.
                            if((TileRenderer.sortedGrid[plane][x][y] & flagB) != 0) {
                                if(guard == 10000) {
                                    throw new IllegalStateException();
                                }

                                int minX = x;
                                int maxX = x;
                                int minPlane = plane;
                                int maxPlane = plane;
                                for(; minX > 0; minX--) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    if((TileRenderer.sortedGrid[plane][minX - 1][y] & flagB) == 0) {
                                        break;
                                    }

                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }
                                }

                                for(; maxX < 104 && (TileRenderer.sortedGrid[plane][maxX + 1][y] & flagB) != 0; maxX++) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }
                                }

                                lowerB:
                                while(minPlane > 0) {
                                    if(guard == 10000) {
                                        return;
                                    }

                                    int scanX = minX;
                                    while(true) {
                                        if(scanX > maxX) {
                                            minPlane--;
                                            continue lowerB;
                                        }

                                        if((TileRenderer.sortedGrid[minPlane - 1][scanX][y] & flagB) == 0) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            break;
                                        }

                                        scanX++;
                                    }

                                    break;
                                }

                                upperB:
                                while(maxPlane < level) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    int scanX = minX;
                                    while(true) {
                                        if(scanX > maxX) {
                                            maxPlane++;
                                            continue upperB;
                                        }

                                        if(guard == 10000) {
                                            throw new IllegalStateException();
                                        }

                                        if(0 == (TileRenderer.sortedGrid[maxPlane + 1][scanX][y] & flagB)) {
                                            if(guard == 10000) {
                                                throw new IllegalStateException();
                                            }

                                            break;
                                        }

                                        scanX++;
                                    }

                                    break;
                                }

                                if((1 + maxPlane - minPlane) * (maxX - minX + 1) >= 8) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    // For flagB the x range runs from the west edge of minX to the
                                    // east edge of maxX, y is a single line at 128 * y, and the
                                    // type is 2.
                                    MenuHelper.addSpan(level, 2, 128 * minX, maxX * 128 + 128, y * 128, 128 * y,
                                            CacheCleaner.tileHeights[maxPlane][minX][y] - 240, CacheCleaner.tileHeights[minPlane][minX][y]);
                                    for(int spanPlane = minPlane; spanPlane <= maxPlane; spanPlane++) {
                                        if(guard == 10000) {
                                            return;
                                        }

                                        for(int spanX = minX; spanX <= maxX; spanX++) {
                                            TileRenderer.sortedGrid[spanPlane][spanX][y] &= ~flagB;
                                        }
                                    }
                                }
                            }

                            // flagC grows a flat rectangle on one plane only: first along y at x,
                            // then by whole columns west and east while every row of the run is
                            // flagged.
                            if(0 != (TileRenderer.sortedGrid[plane][x][y] & flagC)) {
                                if(guard == 10000) {
                                    throw new IllegalStateException();
                                }

                                int minX = x;
                                int maxX = x;
                                int minY = y;
                                int maxY = y;
                                for(; minY > 0; minY--) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    if(0 == (TileRenderer.sortedGrid[plane][x][minY - 1] & flagC)) {
                                        break;
                                    }

                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }
                                }

                                for(; maxY < 104; maxY++) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    if(0 == (TileRenderer.sortedGrid[plane][x][1 + maxY] & flagC)) {
                                        break;
                                    }
                                }

                                // A column is added only when every tile from minY to maxY is
                                // flagged there, so the rectangle never contains an unflagged
                                // tile.
                                westC:
                                while(minX > 0) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    int scanY = minY;
                                    while(true) {
                                        if(scanY > maxY) {
                                            minX--;
                                            continue westC;
                                        }

                                        if(guard == 10000) {
                                            throw new IllegalStateException();
                                        }

                                        if(0 == (TileRenderer.sortedGrid[plane][minX - 1][scanY] & flagC)) {
                                            break;
                                        }

                                        scanY++;
                                    }

                                    break;
                                }

                                eastC:
                                while(maxX < 104) {
                                    if(guard == 10000) {
                                        throw new IllegalStateException();
                                    }

                                    int scanY = minY;
                                    while(true) {
                                        if(scanY > maxY) {
                                            maxX++;
                                            continue eastC;
                                        }

                                        if(guard == 10000) {
                                            throw new IllegalStateException();
                                        }

                                        if((TileRenderer.sortedGrid[plane][maxX + 1][scanY] & flagC) == 0) {
                                            if(guard == 10000) {
                                                return;
                                            }

                                            break;
                                        }

                                        scanY++;
                                    }

                                    break;
                                }

                                // The rectangle must cover at least 4 tiles, such as 2 by 2 or 1
                                // by 4.
                                if((1 + (maxX - minX)) * (1 + (maxY - minY)) >= 4) {
                                    if(guard == 10000) {
                                        return;
                                    }

                                    // A flat occluder uses one height for both heights, taken from
                                    // the rectangle's minX, minY corner.
                                    int height = CacheCleaner.tileHeights[plane][minX][minY];
                                    MenuHelper.addSpan(level, 4, 128 * minX, maxX * 128 + 128, minY * 128, 128 * maxY + 128, height, height);
                                    for(int spanX = minX; spanX <= maxX; spanX++) {
                                        if(guard == 10000) {
                                            throw new IllegalStateException();
                                        }

                                        for(int spanY = minY; spanY <= maxY; spanY++) {
                                            if(guard == 10000) {
                                                return;
                                            }

                                            TileRenderer.sortedGrid[plane][spanX][spanY] &= ~flagC;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ku.s(" + ')');
        }
    }

    /**
     * Reads a string through KeyBindings.readEncodedString with 32767 as the first number.
     */
    public static String readStringPrimary(ByteBuffer buffer) {
        return KeyBindings.readEncodedString(buffer, 32767, 899795745);
    }

    /**
     * Same call as readStringPrimary except for the second number passed.
     */
    public static String readStringSecondary(ByteBuffer buffer) {
        return KeyBindings.readEncodedString(buffer, 32767, -732241618);
    }

    /**
     * Pops one interface handler off the script stacks and stores it on a widget node; returns 1
     * when the opcode is handled and 2 otherwise. Values are popped in reverse push order: a
     * widget id for opcodes of 2000 and above, the signature string, trigger ids if the signature
     * ends in 'Y', one value per signature character, and finally the script id. guard must stay
     * below 1626097136, or most branches throw.
     */
    static int applyInterfaceOp(int opcode, ScriptState scriptState, boolean fromTarget, int guard) {
        try {
            CacheNode node;
            // An opcode of 2000 or more is treated as the opcode 1000 lower, applied to a widget
            // whose id is popped first; below 2000 the node is the pending target when fromTarget
            // is true and the cached widget otherwise.
            if(opcode >= 2000) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                opcode -= 1000;
                ScriptCounter.counter -= 1744196611;
                int widgetId = ScriptStack.intStack[ScriptCounter.counter * 568981163];
                node = BitMath.getCachedNode(widgetId, 361559239);
            } else if(fromTarget) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node = RectStateCodec.pendingTarget;
            } else {
                node = IntBoolSetting.cachedWidget;
            }

            // The signature is popped before any string argument, so the caller pushes it after
            // them.
            LocalCounter.counter -= -47833479;
            String signature = ScriptStack.stringStack[LocalCounter.counter * 2107763657];
            int[] triggers = null;
            // An empty signature gives no triggers and an arguments array holding only the script
            // id.
            if(signature.length() > 0) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                // a trailing 'Y' means a list of trigger ids precedes the arguments
                if(signature.charAt(signature.length() - 1) == 'Y') {
                    if(guard >= 1626097136) {
                        throw new IllegalStateException();
                    }

                    ScriptCounter.counter -= 1744196611;
                    // The trigger count is popped first, then that many ids, filled from the last
                    // slot back so the array keeps push order: pushing 7, 8, 9 and then 3 gives
                    // [7, 8, 9]. A count of 0 or less pops nothing more and leaves triggers null.
                    int triggerCount = ScriptStack.intStack[ScriptCounter.counter * 568981163];
                    if(triggerCount > 0) {
                        triggers = new int[triggerCount];

                        while(triggerCount-- > 0) {
                            ScriptCounter.counter -= 1744196611;
                            triggers[triggerCount] = ScriptStack.intStack[ScriptCounter.counter * 568981163];
                        }
                    }

                    // The 'Y' is dropped whatever the count was, so each remaining character
                    // describes one argument.
                    signature = signature.substring(0, signature.length() - 1);
                }
            }

            // Slot 0 will hold the script id; slots 1 onward hold one argument per signature
            // character.
            Object[] arguments = new Object[signature.length() + 1];

            int index;
            // Arguments fill from the last slot down because the last one pushed is on top: for
            // signature "is", slot 2 takes a string from the string stack and slot 1 an int from
            // the int stack. Any character other than 's' reads an int.
            for(index = arguments.length - 1; index >= 1; --index) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                if(signature.charAt(index - 1) == 's') {
                    if(guard >= 1626097136) {
                        throw new IllegalStateException();
                    }

                    LocalCounter.counter -= -47833479;
                    arguments[index] = ScriptStack.stringStack[LocalCounter.counter * 2107763657];
                } else {
                    ScriptCounter.counter -= 1744196611;
                    arguments[index] = new Integer(ScriptStack.intStack[ScriptCounter.counter * 568981163]);
                }
            }

            ScriptCounter.counter -= 1744196611;
            // The script id is popped last, so the caller pushes it first; -1 makes arguments
            // null, which clears that handler on the node.
            index = ScriptStack.intStack[ScriptCounter.counter * 568981163];
            if(-1 != index) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                arguments[0] = new Integer(index);
            } else {
                arguments = null;
            }

            // Each handled opcode replaces one handler array on the node; only 1407, 1414 and 1415
            // also store the trigger ids, and for the rest any popped triggers are dropped.
            if(opcode == 1400) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onHoverEnter = arguments;
            } else if(opcode == 1401) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onHoverStay = arguments;
            } else if(1402 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onHoverLeave = arguments;
            } else if(opcode == 1403) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onHoverEnterAlt = arguments;
            } else if(opcode == 1404) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onHoverExitAlt = arguments;
            } else if(1405 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onMove = arguments;
            } else if(1406 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onFirstTrigger = arguments;
            } else if(opcode == 1407) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onListChange = arguments;
                node.watchList = triggers;
            } else if(1408 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onHover = arguments;
            } else if(1409 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onSecondTrigger = arguments;
            } else if(opcode == 1410) {
                node.onThirdTrigger = arguments;
            } else if(opcode == 1411) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onFourthTrigger = arguments;
            } else if(1412 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onHoverStayAlt = arguments;
            } else if(opcode == 1414) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onStat = arguments;
                node.statWatchList = triggers;
            } else if(1415 == opcode) {
                node.onValueChange = arguments;
                node.valueWatchList = triggers;
            } else if(1416 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onFifthTrigger = arguments;
            } else if(1417 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onWheel = arguments;
            } else if(1418 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onSixthTrigger = arguments;
            } else if(opcode == 1419) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onKeyPress = arguments;
            } else if(1420 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onSeventhTrigger = arguments;
            } else if(opcode == 1421) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onEighthTrigger = arguments;
            } else if(1422 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onTypedInput = arguments;
            } else if(1423 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onKeyRelease = arguments;
            } else if(opcode == 1424) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.menuScript = arguments;
            } else if(opcode == 1425) {
                node.onPositionChange = arguments;
            } else if(1426 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.script = arguments;
            } else if(1427 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onLoad = arguments;
            } else if(opcode == 1428) {
                node.onOp = arguments;
            } else if(opcode == 1429) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.payload = arguments;
            } else if(1430 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.onTargetLeave = arguments;
            } else if(opcode == 1431) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.ops1431 = arguments;
            } else if(1434 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.ops1434 = arguments;
            } else if(1435 == opcode) {
                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                node.ops1435 = arguments;
            } else {
                // Opcodes not matched above and outside 1436..1439, such as 1413, 1432 and 1433,
                // return 2 after the stacks were already popped and without setting node.changed.
                if(opcode < 1436 || opcode > 1439) {
                    return 2;
                }

                if(guard >= 1626097136) {
                    throw new IllegalStateException();
                }

                // Opcodes 1436 to 1439 write to a child state from node.ensureChild; if that
                // returns null the arguments are dropped but the node is still marked changed.
                InterfaceState child = node.ensureChild(1789322758);
                if(null != child) {
                    if(opcode == 1436) {
                        child.entriesA = arguments;
                    } else if(1437 == opcode) {
                        if(guard >= 1626097136) {
                            throw new IllegalStateException();
                        }

                        child.entriesB = arguments;
                    } else if(opcode == 1438) {
                        if(guard >= 1626097136) {
                            throw new IllegalStateException();
                        }

                        child.entriesC = arguments;
                    } else if(opcode == 1439) {
                        child.entriesD = arguments;
                    }
                }
            }

            // Every handled opcode marks the node changed, including one that cleared a handler
            // with a null array.
            node.changed = true;
            return 1;
        } catch (RuntimeException exception) {
            // Any RuntimeException, including the guard's IllegalStateException, is wrapped with
            // the same fixed tag that buildRegionTiles uses.
            throw ExceptionWrapper.wrap(exception, "ku.s(" + ')');
        }
    }

    /**
     * Always throws, so every use of this class goes through its static members.
     */
    Crypto() throws Throwable {
        throw new Error();
    }
}
