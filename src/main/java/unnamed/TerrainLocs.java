/*
 * Places map locations into the scene and collision maps, and computes smooth noise values on a
 * grid. interpolateNoise samples KeyHandlerHolder.smoothNoise at the four corners of a grid cell
 * and blends them with fixed-point weights taken from TrigTables.cosine. addTileLocation first
 * clears whatever one of four layers of a tile holds from ClientState2.scene and
 * client.collisionMaps. When id is non-negative, it then loads the new definition, works out its
 * footprint, ground height and centre, and adds it to the scene slot chosen by its type. Both
 * methods catch any RuntimeException and rethrow it through ExceptionWrapper.wrap with a label.
 */
package unnamed;

/**
 * Holds only static members; the constructor below always throws, so the methods are reached
 * through the class itself.
 */
public class TerrainLocs {
    static final int TILE_BITS = 8;
    static final int REGION_BITS = 8;
    public static final int TILE_UNITS = 64;
    static final int PLANE_COUNT = 3;

    static {
        // Finds the largest sizes among the layer types; the results are not kept.
        int maxWidth = 0;
        int maxHeight = 0;
        // Only PRIMARY and SECONDARY are compared, in that order.
        LayerType[] types = new LayerType[]{LayerType.PRIMARY, LayerType.SECONDARY};
        int index = 0;

        // The loop exits once index reaches the array length, so with two entries the body runs
        // exactly twice.
        while (true) {
            if (index >= types.length) {
                break;
            }

            LayerType type = types[index];
            // The product is computed in int arithmetic and wraps on overflow, so the comparison
            // uses the wrapped value. A negative product never replaces the starting 0.
            if (type.width * 775704293 > maxWidth) {
                maxWidth = type.width * 775704293;
            }

            // Height follows the same rule with its own factor, and a zero height leaves the
            // maximum at 0.
            if (type.height * -152632739 > maxHeight) {
                maxHeight = -152632739 * type.height;
            }

            ++index;
        }

    }

    // Cosine-interpolated value noise sampled on a grid with the given cell size.
    static final int interpolateNoise(int x, int y, int cellSize, byte checkByte) {
        try {
            // cellX is the grid cell index: for x 37 and cellSize 16 it is 2. A zero cellSize
            // throws ArithmeticException here, and the catch below wraps it.
            int cellX = x / cellSize;
            // The mask equals x modulo cellSize only when cellSize is a power of two, e.g. 37 & 15
            // = 5. That keeps fractionX in 0..cellSize-1, so the table index below lies in
            // 0..1023.
            int fractionX = x & cellSize - 1;
            int cellY = y / cellSize;
            int fractionY = y & cellSize - 1;
            // Samples the four corners of the cell, from (cellX, cellY) to (cellX + 1, cellY + 1);
            // the two bottom corners are blended first, then the two top ones.
            int bottomLeft = KeyHandlerHolder.smoothNoise(cellX, cellY, -1743453877);
            int bottomRight = KeyHandlerHolder.smoothNoise(cellX + 1, cellY, -2004172248);
            int topLeft = KeyHandlerHolder.smoothNoise(cellX, cellY + 1, -1500958267);
            int topRight = KeyHandlerHolder.smoothNoise(cellX + 1, cellY + 1, -2057642329);
            // A shift binds looser than a subtraction, so this is (65536 minus the table entry)
            // halved. The index scales fractionX to 0..1023: fractionX 8 of cellSize 16 gives
            // index 512.
            int weightX = 65536 - TrigTables.cosine[1024 * fractionX / cellSize] >> 1;
            // Fixed-point blend whose weights sum to 65536 before the shift by 16: with weightX
            // 32768, corners 100 and 200 give 50 + 100 = 150.
            int bottom = bottomLeft * (65536 - weightX) >> 16;
            bottom += bottomRight * weightX >> 16;
            // Same value as weightX, computed again for the top edge, so both edges are blended
            // with the same horizontal weight.
            int weightX2 = 65536 - TrigTables.cosine[1024 * fractionX / cellSize] >> 1;
            int top = topLeft * (65536 - weightX2) >> 16;
            top += topRight * weightX2 >> 16;
            // The vertical weight comes from fractionY and blends the bottom edge result with the
            // top edge result, giving the final value.
            int weightY = 65536 - TrigTables.cosine[1024 * fractionY / cellSize] >> 1;
            int result = bottom * (65536 - weightY) >> 16;
            result += top * weightY >> 16;
            return result;
        } catch (RuntimeException e) {
            // Every runtime failure, including a division by a zero cellSize, leaves the method
            // wrapped with this method's label.
            throw ExceptionWrapper.wrap(e, "ls.b(" + ')');
        }
    }

    /**
     * Every construction attempt throws Error.
     */
    TerrainLocs() throws Throwable {
        throw new Error();
    }

    // Removes the location on the given layer of a tile and places the new one, updating scene and collision data.
    static final void addTileLocation(int plane, int layer, int x, int y, int id, int rotation, int type, int check) {
        try {
            // Only tiles with x and y both in 1..102 go on; any tile outside that range returns
            // without touching the scene or collision maps.
            if (x >= 1) {
                // Throughout the method, a check of -2043560653 or higher ends the call at the
                // first guard it reaches. It does so either by returning or by throwing
                // IllegalStateException, which is a RuntimeException and so is wrapped by the
                // catch at the end. Only lower check values reach the work after each guard.
                if (check >= -2043560653) {
                    throw new IllegalStateException();
                }
                if (y >= 1 && x <= 102) {
                    if (check >= -2043560653) {
                        return;
                    }
                    if (y <= 102) {
                        if (check >= -2043560653) {
                            throw new IllegalStateException();
                        }
                        // In low-memory mode, a loc is skipped entirely when plane differs from
                        // the value derived from ClientState.plane.
                        if (client.lowMemory && plane != 1258940689 * ClientState.plane) {
                            if (check >= -2043560653) {
                                throw new IllegalStateException();
                            }
                            return;
                        }
                        // tag stays 0 when layer is outside 0..3 or the scene holds nothing on
                        // that layer of the tile, and 0 means there is no existing loc to remove.
                        long tag = 0L;
                        int pendingId = -1;
                        int pendingType = 0;
                        int pendingRotation = 0;
                        // Each layer number reads its tag from its own scene slot: 0 wall, 1 wall
                        // decoration, 2 game object, 3 floor decoration.
                        if (layer == 0) {
                            if (check >= -2043560653) {
                                throw new IllegalStateException();
                            }
                            // The tile's current wall tag; it is non-zero only if a wall is
                            // present.
                            tag = ClientState2.scene.getWallTag(plane, x, y);
                        }

                        if (1 == layer) {
                            if (check >= -2043560653) {
                                throw new IllegalStateException();
                            }
                            tag = ClientState2.scene.getWallDecorationTag(plane, x, y);
                        }

                        if (2 == layer) {
                            if (check >= -2043560653) {
                                return;
                            }
                            // The tile's game object tag, used below to find and clear the old
                            // object and its collision.
                            tag = ClientState2.scene.getGameObjectTag(plane, x, y);
                        }

                        if (layer == 3) {
                            if (check >= -2043560653) {
                                throw new IllegalStateException();
                            }
                            tag = ClientState2.scene.getFloorDecorationTag(plane, x, y);
                        }

                        // The existing loc is removed before any new one is placed, so a call with
                        // a negative id acts as removal only.
                        if (0L != tag) {
                            if (check >= -2043560653) {
                                throw new IllegalStateException();
                            }
                            // The flags hold the type in bits 0..4 and the rotation in bits 6..7,
                            // the same packing objectFlags uses below: flags 138 give type 10 and
                            // rotation 2.
                            int flags = ClientState2.scene.getObjectFlags(plane, x, y, tag);
                            // The old definition id is taken from the tag, and the tag was read
                            // before the scene entry is removed.
                            int oldId = ViewportPicker.unpackC(tag);
                            int oldType = flags & 31;
                            // Bit 5 and anything above bit 7, such as the render-mode bit 256, are
                            // ignored when reading the rotation.
                            int oldRotation = flags >> 6 & 3;
                            if (0 == layer) {
                                // The wall leaves the scene first, then its collision is cleared
                                // with the old type, rotation and projectile flag. That happens
                                // only for a nonzero clip type, the same condition under which
                                // placement adds wall collision.
                                ClientState2.scene.removeWall(plane, x, y);
                                ObjectDefinition2 oldDefinition = WidgetParent.loadDefinition(oldId, (byte) -6);
                                if (-202899959 * oldDefinition.clipType != 0) {
                                    if (check >= -2043560653) {
                                        throw new IllegalStateException();
                                    }

                                    // The old loc's own type and rotation are used here, not those
                                    // of the incoming id, so the cleared wall matches the one that
                                    // was there.
                                    client.collisionMaps[plane].removeWall(x, y, oldType, oldRotation, oldDefinition.blocksProjectiles, (short) 217);
                                }
                            }

                            if (1 == layer) {
                                if (check >= -2043560653) {
                                    throw new IllegalStateException();
                                }

                                // Wall decorations have no collision step here, which matches
                                // placement: types 4 to 8 add none.
                                ClientState2.scene.removeWallDecoration(plane, x, y);
                            }

                            if (2 == layer) {
                                if (check >= -2043560653) {
                                    return;
                                }

                                // The game object leaves the scene first. The size checks that
                                // follow can return, which ends the whole call, so in that case
                                // the new id is not placed and collision stays as it was.
                                ClientState2.scene.removeGameObject(plane, x, y);
                                // Loads the old object's definition to read its size, clip type
                                // and projectile flag.
                                ObjectDefinition2 oldDefinition = WidgetParent.loadDefinition(oldId, (byte) -105);
                                if (oldDefinition.sizeX * -1526409903 + x > 103 || oldDefinition.sizeX * -1526409903 + y > 103) {
                                    return;
                                }

                                if (check >= -2043560653) {
                                    return;
                                }

                                if (oldDefinition.sizeY * 457431963 + x > 103) {
                                    return;
                                }

                                if (check >= -2043560653) {
                                    throw new IllegalStateException();
                                }

                                if (y + oldDefinition.sizeY * 457431963 > 103) {
                                    if (check >= -2043560653) {
                                        throw new IllegalStateException();
                                    }

                                    return;
                                }

                                // Collision is cleared only when the old object's clip type is
                                // nonzero, the same test placement uses for game objects.
                                if (-202899959 * oldDefinition.clipType != 0) {
                                    if (check >= -2043560653) {
                                        return;
                                    }

                                    // The area cleared is the old definition's width by height as
                                    // stored, together with the old rotation and projectile flag.
                                    client.collisionMaps[plane].removeObject(x, y, oldDefinition.sizeX * -1526409903, oldDefinition.sizeY * 457431963, oldRotation, oldDefinition.blocksProjectiles, (byte) -77);
                                }
                            }

                            if (3 == layer) {
                                if (check >= -2043560653) {
                                    throw new IllegalStateException();
                                }

                                ClientState2.scene.removeFloorDecoration(plane, x, y);
                                // Floor decoration collision is removed only for a clip type of
                                // exactly 1, the same test placement uses for type 22.
                                if (WidgetParent.loadDefinition(oldId, (byte) -66).clipType * -202899959 == 1) {
                                    if (check >= -2043560653) {
                                        throw new IllegalStateException();
                                    }

                                    // Clears the single tile's floor decoration collision.
                                    client.collisionMaps[plane].removeFloorDecoration(x, y, 1323410714);
                                }
                            }
                        }

                        // A negative id stops after the removal; a non-negative id is placed on
                        // the tile.
                        if (id >= 0) {
                            if (check >= -2043560653) {
                                return;
                            }

                            // renderPlane chooses the height map and the plane handed to
                            // DynamicLoc, while the scene and collision updates still use plane.
                            int renderPlane = plane;
                            if (renderPlane < 3) {
                                if (check >= -2043560653) {
                                    throw new IllegalStateException();
                                }

                                // When plane is below 3 and bit 2 of the tile's setting on plane 1
                                // is set, heights come from the plane above. Plane 3 is never
                                // raised.
                                if (2 == (CacheCleaner.tileSettings[1][x][y] & 2)) {
                                    if (check >= -2043560653) {
                                        throw new IllegalStateException();
                                    }

                                    ++renderPlane;
                                }
                            }

                            // The scene and collision map are taken once here and used for every
                            // type below.
                            MenuHelper scene = ClientState2.scene;
                            CollisionMap collisionMap = client.collisionMaps[plane];
                            // Definition for the new id; it supplies size, render mode,
                            // interaction type, animation, child ids, clip type, projectile flag
                            // and, for other walls, a decoration offset.
                            ObjectDefinition2 definition = WidgetParent.loadDefinition(id, (byte) -118);
                            int sizeX;
                            int sizeY;
                            // Rotations 1 and 3 swap the definition's width and height: a
                            // definition 2 wide and 3 high placed at rotation 1 spans 3 tiles in x
                            // and 2 in y. Any other rotation keeps them.
                            if (rotation != 1) {
                                if (check >= -2043560653) {
                                    return;
                                }

                                if (rotation != 3) {
                                    sizeX = definition.sizeX * -1526409903;
                                    sizeY = 457431963 * definition.sizeY;
                                } else {
                                    if (check >= -2043560653) {
                                        throw new IllegalStateException();
                                    }

                                    sizeX = definition.sizeY * 457431963;
                                    sizeY = -1526409903 * definition.sizeX;
                                }
                            } else {
                                sizeX = 457431963 * definition.sizeY;
                                sizeY = definition.sizeX * -1526409903;
                            }

                            int eastX;
                            int westX;
                            // When the footprint fits within 104 tiles, the height samples
                            // straddle its middle. x 10 with sizeX 3 gives westX 11 and eastX 12,
                            // and sizeX 2 gives 11 for both. Otherwise the tile and its east
                            // neighbour are used.
                            if (x + sizeX <= 104) {
                                if (check >= -2043560653) {
                                    throw new IllegalStateException();
                                }

                                westX = (sizeX >> 1) + x;
                                eastX = x + (sizeX + 1 >> 1);
                            } else {
                                westX = x;
                                eastX = x + 1;
                            }

                            int northY;
                            int southY;
                            // The same choice is made in y: y 20 with sizeY 1 gives southY 20 and
                            // northY 21.
                            if (y + sizeY <= 104) {
                                if (check >= -2043560653) {
                                    throw new IllegalStateException();
                                }

                                southY = y + (sizeY >> 1);
                                northY = y + (1 + sizeY >> 1);
                            } else {
                                southY = y;
                                northY = y + 1;
                            }

                            int[][] heights = CacheCleaner.tileHeights[renderPlane];
                            // Ground height is the mean of the four corner heights, truncated by
                            // the shift: corners 40, 44, 48 and 52 give 184 >> 2 = 46.
                            int height = heights[eastX][northY] + heights[westX][southY] + heights[eastX][southY] + heights[westX][northY] >> 2;
                            // The centre uses 128 units per tile plus half the footprint: x 10
                            // with sizeX 3 gives 1280 + 192 = 1472.
                            int centerX = (x << 7) + (sizeX << 6);
                            int centerY = (y << 7) + (sizeY << 6);
                            // The new tag combines the tile, the value 2, whether the interaction
                            // type is zero, and the id. The same tag goes to every scene add call
                            // below.
                            long newTag = ViewportPicker.packCell(x, y, 2, 0 == -857255659 * definition.interactType, id);
                            // Rotation goes into bits 6 and up and type into the low bits,
                            // matching how existing flags are unpacked above: rotation 2 with type
                            // 10 gives 138.
                            int objectFlags = (rotation << 6) + type;
                            // Render mode 1 adds bit 8, so 138 becomes 394; the masks used on
                            // removal still read type 10 and rotation 2 from it.
                            if (1 == definition.renderMode * 243475469) {
                                if (check >= -2043560653) {
                                    return;
                                }

                                objectFlags += 256;
                            }

                            // Type 22 goes to the floor decoration slot; every other type goes to
                            // a game object, wall or wall decoration slot.
                            if (22 == type) {
                                if (check >= -2043560653) {
                                    return;
                                }

                                RenderableBase renderable;
                                floorDecoration: {
                                    // A static model from getRenderable is used when the
                                    // definition has no animation (-1) and no child ids. Otherwise
                                    // a DynamicLoc is created, carrying the id, type, rotation,
                                    // render plane, tile and animation settings. Every type below
                                    // picks its renderable by this rule.
                                    if (-1 == -1982297931 * definition.animationId) {
                                        if (check >= -2043560653) {
                                            throw new IllegalStateException();
                                        }

                                        if (definition.childIds == null) {
                                            if (check >= -2043560653) {
                                                return;
                                            }

                                            renderable = definition.getRenderable(22, rotation, heights, centerX, height, centerY, 2042044147);
                                            break floorDecoration;
                                        }
                                    }

                                    renderable = new DynamicLoc(id, 22, rotation, renderPlane, x, y, definition.animationId * -1982297931, definition.randomizeAnimStart, null);
                                }

                                // The floor decoration is added at the averaged height with the
                                // new tag and flags.
                                scene.addFloorDecoration(plane, x, y, height, renderable, newTag, objectFlags);
                                // Floor decoration collision is added only for clip type 1, not
                                // for other nonzero values.
                                if (1 == -202899959 * definition.clipType) {
                                    collisionMap.addFloorDecoration(x, y, 1214087717);
                                }
                            } else {
                                // Type 10 skips this chain and type 11 passes through it, and both
                                // reach the sized game object block at the end. Every other type
                                // returns inside the chain.
                                if (10 != type) {
                                    if (check >= -2043560653) {
                                        return;
                                    }

                                    if (type != 11) {
                                        // Types 12 and above, other than 22, get a 1-by-1 scene
                                        // footprint, while their collision covers the full rotated
                                        // sizeX by sizeY.
                                        if (type >= 12) {
                                            if (check >= -2043560653) {
                                                return;
                                            }

                                            RenderableBase renderable;
                                            largeObject: {
                                                if (-1982297931 * definition.animationId == -1) {
                                                    if (check >= -2043560653) {
                                                        return;
                                                    }

                                                    if (null == definition.childIds) {
                                                        if (check >= -2043560653) {
                                                            throw new IllegalStateException();
                                                        }

                                                        renderable = definition.getRenderable(type, rotation, heights, centerX, height, centerY, 1510669576);
                                                        break largeObject;
                                                    }
                                                }

                                                renderable = new DynamicLoc(id, type, rotation, renderPlane, x, y, -1982297931 * definition.animationId, definition.randomizeAnimStart, null);
                                            }

                                            scene.addGameObject(plane, x, y, height, 1, 1, renderable, 0, newTag, objectFlags);
                                            if (definition.clipType * -202899959 != 0) {
                                                collisionMap.addObject(x, y, sizeX, sizeY, definition.blocksProjectiles, 971634977);
                                            }

                                            return;
                                        }

                                        // Type 0 is a single wall piece whose orientation comes
                                        // from wallRotations at the given rotation.
                                        if (0 == type) {
                                            if (check >= -2043560653) {
                                                return;
                                            }

                                            RenderableBase renderable;
                                            if (-1982297931 * definition.animationId == -1 && definition.childIds == null) {
                                                if (check >= -2043560653) {
                                                    return;
                                                }

                                                renderable = definition.getRenderable(0, rotation, heights, centerX, height, centerY, 1127073836);
                                            } else {
                                                renderable = new DynamicLoc(id, 0, rotation, renderPlane, x, y, -1982297931 * definition.animationId, definition.randomizeAnimStart, null);
                                            }

                                            scene.addWall(plane, x, y, height, renderable, null, CacheCleaner.wallRotations[rotation], 0, newTag, objectFlags);
                                            if (0 != definition.clipType * -202899959) {
                                                if (check >= -2043560653) {
                                                    throw new IllegalStateException();
                                                }

                                                // Collision records the placed type and rotation,
                                                // which the removal path later reads back from
                                                // objectFlags to clear the same wall.
                                                collisionMap.addWall(x, y, type, rotation, definition.blocksProjectiles, -1718731149);
                                            }

                                            return;
                                        }

                                        // Type 1 is also a single wall piece, but it takes its
                                        // orientation from wallCornerRotations instead of
                                        // wallRotations.
                                        if (1 == type) {
                                            if (check >= -2043560653) {
                                                throw new IllegalStateException();
                                            }

                                            RenderableBase renderable;
                                            wallCorner: {
                                                if (definition.animationId * -1982297931 == -1) {
                                                    if (check >= -2043560653) {
                                                        return;
                                                    }

                                                    if (definition.childIds == null) {
                                                        renderable = definition.getRenderable(1, rotation, heights, centerX, height, centerY, 1431300296);
                                                        break wallCorner;
                                                    }
                                                }

                                                renderable = new DynamicLoc(id, 1, rotation, renderPlane, x, y, -1982297931 * definition.animationId, definition.randomizeAnimStart, null);
                                            }

                                            scene.addWall(plane, x, y, height, renderable, null, CacheCleaner.wallCornerRotations[rotation], 0, newTag, objectFlags);
                                            if (-202899959 * definition.clipType != 0) {
                                                if (check >= -2043560653) {
                                                    throw new IllegalStateException();
                                                }

                                                collisionMap.addWall(x, y, type, rotation, definition.blocksProjectiles, -1706440889);
                                            }

                                            return;
                                        }

                                        // Type 2 puts two wall pieces on one tile. The first is
                                        // built at rotation + 4 and the second at (rotation + 1) &
                                        // 3, so rotation 3 gives 7 and 0. Each gets its own
                                        // wallRotations entry.
                                        if (2 == type) {
                                            if (check >= -2043560653) {
                                                return;
                                            }

                                            int nextRotation = rotation + 1 & 3;
                                            RenderableBase renderable;
                                            RenderableBase secondRenderable;
                                            wallJoint: {
                                                if (-1 == definition.animationId * -1982297931) {
                                                    if (check >= -2043560653) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (null == definition.childIds) {
                                                        if (check >= -2043560653) {
                                                            throw new IllegalStateException();
                                                        }

                                                        renderable = definition.getRenderable(2, rotation + 4, heights, centerX, height, centerY, 2095618390);
                                                        secondRenderable = definition.getRenderable(2, nextRotation, heights, centerX, height, centerY, 1814771421);
                                                        break wallJoint;
                                                    }
                                                }

                                                renderable = new DynamicLoc(id, 2, 4 + rotation, renderPlane, x, y, -1982297931 * definition.animationId, definition.randomizeAnimStart, null);
                                                secondRenderable = new DynamicLoc(id, 2, nextRotation, renderPlane, x, y, definition.animationId * -1982297931, definition.randomizeAnimStart, null);
                                            }

                                            // Both pieces share one tag and one flags value, so
                                            // removing layer 0 clears them together.
                                            scene.addWall(plane, x, y, height, renderable, secondRenderable, CacheCleaner.wallRotations[rotation], CacheCleaner.wallRotations[nextRotation], newTag, objectFlags);
                                            if (definition.clipType * -202899959 != 0) {
                                                if (check >= -2043560653) {
                                                    throw new IllegalStateException();
                                                }

                                                collisionMap.addWall(x, y, type, rotation, definition.blocksProjectiles, -2124363038);
                                            }

                                            return;
                                        }

                                        // Type 3 is handled like type 1: one piece oriented by
                                        // wallCornerRotations.
                                        if (type == 3) {
                                            if (check >= -2043560653) {
                                                throw new IllegalStateException();
                                            }

                                            RenderableBase renderable;
                                            if (-1 == definition.animationId * -1982297931 && null == definition.childIds) {
                                                if (check >= -2043560653) {
                                                    throw new IllegalStateException();
                                                }

                                                renderable = definition.getRenderable(3, rotation, heights, centerX, height, centerY, 1548187323);
                                            } else {
                                                renderable = new DynamicLoc(id, 3, rotation, renderPlane, x, y, -1982297931 * definition.animationId, definition.randomizeAnimStart, null);
                                            }

                                            scene.addWall(plane, x, y, height, renderable, null, CacheCleaner.wallCornerRotations[rotation], 0, newTag, objectFlags);
                                            if (0 != definition.clipType * -202899959) {
                                                if (check >= -2043560653) {
                                                    throw new IllegalStateException();
                                                }

                                                collisionMap.addWall(x, y, type, rotation, definition.blocksProjectiles, -1735445865);
                                            }

                                            return;
                                        }

                                        // Type 9 goes in as a 1-by-1 game object with no extra
                                        // angle, with collision over the rotated footprint.
                                        if (type == 9) {
                                            RenderableBase renderable;
                                            if (-1 == -1982297931 * definition.animationId && null == definition.childIds) {
                                                if (check >= -2043560653) {
                                                    throw new IllegalStateException();
                                                }

                                                renderable = definition.getRenderable(type, rotation, heights, centerX, height, centerY, 1784574145);
                                            } else {
                                                renderable = new DynamicLoc(id, type, rotation, renderPlane, x, y, -1982297931 * definition.animationId, definition.randomizeAnimStart, null);
                                            }

                                            scene.addGameObject(plane, x, y, height, 1, 1, renderable, 0, newTag, objectFlags);
                                            if (0 != definition.clipType * -202899959) {
                                                if (check >= -2043560653) {
                                                    throw new IllegalStateException();
                                                }

                                                collisionMap.addObject(x, y, sizeX, sizeY, definition.blocksProjectiles, 944565282);
                                            }

                                            return;
                                        }

                                        // Type 4 is a plain wall decoration, with no offset, no
                                        // second renderable and no collision.
                                        if (4 == type) {
                                            if (check >= -2043560653) {
                                                throw new IllegalStateException();
                                            }

                                            RenderableBase renderable;
                                            if (-1 == -1982297931 * definition.animationId) {
                                                if (check >= -2043560653) {
                                                    throw new IllegalStateException();
                                                }

                                                if (definition.childIds == null) {
                                                    renderable = definition.getRenderable(4, rotation, heights, centerX, height, centerY, 1562413110);
                                                    scene.addWallDecoration(plane, x, y, height, renderable, null, CacheCleaner.wallRotations[rotation], 0, 0, 0, newTag, objectFlags);
                                                    return;
                                                }
                                            }

                                            renderable = new DynamicLoc(id, 4, rotation, renderPlane, x, y, -1982297931 * definition.animationId, definition.randomizeAnimStart, null);
                                            scene.addWallDecoration(plane, x, y, height, renderable, null, CacheCleaner.wallRotations[rotation], 0, 0, 0, newTag, objectFlags);
                                            return;
                                        }

                                        // Type 5 moves the decoration out from the tile by an
                                        // offset: 16 with no wall present, otherwise the existing
                                        // wall definition's decoration offset. The offset is
                                        // scaled per rotation by decorationOffsetX and
                                        // decorationOffsetY, and the model is built as type 4.
                                        if (type == 5) {
                                            if (check >= -2043560653) {
                                                throw new IllegalStateException();
                                            }

                                            int offset = 16;
                                            // Reads the tile's wall tag to find out whether a wall
                                            // is already there to set the offset.
                                            long wallTag = scene.getWallTag(plane, x, y);
                                            if (wallTag != 0L) {
                                                offset = WidgetParent.loadDefinition(ViewportPicker.unpackC(wallTag), (byte) -122).decorOffset * 1456987597;
                                            }

                                            RenderableBase renderable;
                                            offsetDecoration: {
                                                if (definition.animationId * -1982297931 == -1) {
                                                    if (check >= -2043560653) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (definition.childIds == null) {
                                                        if (check >= -2043560653) {
                                                            throw new IllegalStateException();
                                                        }

                                                        renderable = definition.getRenderable(4, rotation, heights, centerX, height, centerY, 1828357204);
                                                        break offsetDecoration;
                                                    }
                                                }

                                                renderable = new DynamicLoc(id, 4, rotation, renderPlane, x, y, definition.animationId * -1982297931, definition.randomizeAnimStart, null);
                                            }

                                            // The orientation comes from wallRotations, and the x
                                            // and y shifts are the offset times the per-rotation
                                            // table entries.
                                            scene.addWallDecoration(plane, x, y, height, renderable, null, CacheCleaner.wallRotations[rotation], 0, CacheCleaner.decorationOffsetX[rotation] * offset, offset * CacheCleaner.decorationOffsetY[rotation], newTag, objectFlags);
                                            return;
                                        }

                                        // Type 6 uses half the wall's decoration offset, or 8 with
                                        // no wall, applied along diagonalOffsetX and
                                        // diagonalOffsetY. The model is built as type 4 at
                                        // rotation + 4, and the scene gets 256 as its orientation
                                        // with the rotation passed separately.
                                        if (type == 6) {
                                            int offset = 8;
                                            long wallTag = scene.getWallTag(plane, x, y);
                                            if (0L != wallTag) {
                                                if (check >= -2043560653) {
                                                    return;
                                                }

                                                // The halving is integer division, so a decoration
                                                // offset of 15 gives 7.
                                                offset = WidgetParent.loadDefinition(ViewportPicker.unpackC(wallTag), (byte) -13).decorOffset * 1456987597 / 2;
                                            }

                                            RenderableBase renderable;
                                            diagonalDecoration: {
                                                if (-1 == definition.animationId * -1982297931) {
                                                    if (check >= -2043560653) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (null == definition.childIds) {
                                                        if (check >= -2043560653) {
                                                            throw new IllegalStateException();
                                                        }

                                                        renderable = definition.getRenderable(4, rotation + 4, heights, centerX, height, centerY, 1596703902);
                                                        break diagonalDecoration;
                                                    }
                                                }

                                                renderable = new DynamicLoc(id, 4, rotation + 4, renderPlane, x, y, -1982297931 * definition.animationId, definition.randomizeAnimStart, null);
                                            }

                                            scene.addWallDecoration(plane, x, y, height, renderable, null, 256, rotation, offset * CacheCleaner.diagonalOffsetX[rotation], offset * CacheCleaner.diagonalOffsetY[rotation], newTag, objectFlags);
                                            return;
                                        }

                                        // Type 7 faces the opposite way, (rotation + 2) & 3, so
                                        // rotation 3 gives 1; it is added with no offset.
                                        if (7 == type) {
                                            if (check >= -2043560653) {
                                                throw new IllegalStateException();
                                            }

                                            int oppositeRotation = rotation + 2 & 3;
                                            RenderableBase renderable;
                                            if (definition.animationId * -1982297931 == -1) {
                                                if (check >= -2043560653) {
                                                    throw new IllegalStateException();
                                                }

                                                if (null == definition.childIds) {
                                                    if (check >= -2043560653) {
                                                        throw new IllegalStateException();
                                                    }

                                                    renderable = definition.getRenderable(4, 4 + oppositeRotation, heights, centerX, height, centerY, 1227505968);
                                                    scene.addWallDecoration(plane, x, y, height, renderable, null, 256, oppositeRotation, 0, 0, newTag, objectFlags);
                                                    return;
                                                }
                                            }

                                            renderable = new DynamicLoc(id, 4, 4 + oppositeRotation, renderPlane, x, y, -1982297931 * definition.animationId, definition.randomizeAnimStart, null);
                                            scene.addWallDecoration(plane, x, y, height, renderable, null, 256, oppositeRotation, 0, 0, newTag, objectFlags);
                                            return;
                                        }

                                        // Type 8 joins types 6 and 7: one model at rotation + 4
                                        // and one at the opposite rotation + 4, moved together
                                        // along the diagonal tables for rotation.
                                        if (8 == type) {
                                            int offset = 8;
                                            long wallTag = scene.getWallTag(plane, x, y);
                                            if (wallTag != 0L) {
                                                if (check >= -2043560653) {
                                                    return;
                                                }

                                                // Half the wall's decoration offset, as for type 6.
                                                offset = WidgetParent.loadDefinition(ViewportPicker.unpackC(wallTag), (byte) -25).decorOffset * 1456987597 / 2;
                                            }

                                            int oppositeRotation = rotation + 2 & 3;
                                            RenderableBase renderable;
                                            RenderableBase secondRenderable;
                                            doubleDecoration: {
                                                if (-1982297931 * definition.animationId == -1) {
                                                    if (check >= -2043560653) {
                                                        return;
                                                    }

                                                    if (definition.childIds == null) {
                                                        if (check >= -2043560653) {
                                                            return;
                                                        }

                                                        renderable = definition.getRenderable(4, 4 + rotation, heights, centerX, height, centerY, 1168170179);
                                                        secondRenderable = definition.getRenderable(4, 4 + oppositeRotation, heights, centerX, height, centerY, 1976645736);
                                                        break doubleDecoration;
                                                    }
                                                }

                                                renderable = new DynamicLoc(id, 4, rotation + 4, renderPlane, x, y, definition.animationId * -1982297931, definition.randomizeAnimStart, null);
                                                secondRenderable = new DynamicLoc(id, 4, 4 + oppositeRotation, renderPlane, x, y, definition.animationId * -1982297931, definition.randomizeAnimStart, null);
                                            }

                                            // Both models share one tag and one flags value, so
                                            // removing layer 1 clears them together.
                                            scene.addWallDecoration(plane, x, y, height, renderable, secondRenderable, 256, rotation, offset * CacheCleaner.diagonalOffsetX[rotation], offset * CacheCleaner.diagonalOffsetY[rotation], newTag, objectFlags);
                                        }

                                        // Type 8 and any type matched by none of the branches,
                                        // such as a negative one, leave here. The unmatched types
                                        // add nothing to the scene.
                                        return;
                                    }

                                    // Only type 11 reaches this guard; type 10 goes straight to
                                    // the block below.
                                    if (check >= -2043560653) {
                                        throw new IllegalStateException();
                                    }
                                }

                                // Types 10 and 11 build their model as type 10 and are added with
                                // their full rotated footprint.
                                RenderableBase renderable;
                                gameObject: {
                                    if (definition.animationId * -1982297931 == -1) {
                                        if (check >= -2043560653) {
                                            throw new IllegalStateException();
                                        }

                                        if (definition.childIds == null) {
                                            if (check >= -2043560653) {
                                                return;
                                            }

                                            renderable = definition.getRenderable(10, rotation, heights, centerX, height, centerY, 1097106317);
                                            break gameObject;
                                        }
                                    }

                                    renderable = new DynamicLoc(id, 10, rotation, renderPlane, x, y, definition.animationId * -1982297931, definition.randomizeAnimStart, null);
                                }

                                // Only this path tests for a null renderable. When it is null
                                // nothing is added to the scene, but the collision below is still
                                // applied.
                                if (renderable != null) {
                                    if (check >= -2043560653) {
                                        throw new IllegalStateException();
                                    }

                                    int angle = 0;
                                    // Type 11 is the same object turned by an extra angle of 256.
                                    if (11 == type) {
                                        if (check >= -2043560653) {
                                            throw new IllegalStateException();
                                        }

                                        angle += 256;
                                    }

                                    // Unlike types 9 and 12 and above, the scene footprint here is
                                    // the rotated sizeX by sizeY.
                                    scene.addGameObject(plane, x, y, height, sizeX, sizeY, renderable, angle, newTag, objectFlags);
                                }

                                // Collision covers sizeX by sizeY from the tile, using the rotated
                                // sizes, when the clip type is nonzero.
                                if (-202899959 * definition.clipType != 0) {
                                    if (check >= -2043560653) {
                                        throw new IllegalStateException();
                                    }

                                    collisionMap.addObject(x, y, sizeX, sizeY, definition.blocksProjectiles, 1599328162);
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Every runtime failure is wrapped with this method's label before it propagates. That
            // includes the IllegalStateException from the guards and an index error from a plane
            // outside client.collisionMaps.
            throw ExceptionWrapper.wrap(e, "ls.is(" + ')');
        }
    }
}
