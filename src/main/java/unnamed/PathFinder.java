/*
 * Runs a breadth-first route search over a collision map and dispatches a stored input event to a
 * listener. findPath keeps its queue, visited markers, step counts and result in static arrays and
 * fields of ValueLookup, so all calls share that state and must not overlap. The tile it stops on
 * is left in resultX and resultY. Each instance holds a mode and an index, and applyStep uses the
 * mode to pick a KeyInputListener callback. releaseResources empties the ComponentDef cache.
 */
package unnamed;

public class PathFinder {
        static Archive3 definitionArchive;

        int index;

        static final int FLAG_RIGHT = 4;

        int mode;

        static final int FLAG_DOWN = 1;

        static final int FLAG_UP = 1;

        static final int MAX_STEPS = 69;

        public static Archive3 gameContext;

        public static short[][] tileCost;

        /**
         * Stores mode and index multiplied by fixed constants. applyStep reads them by multiplying
         * with its own constants instead of using the fields as they are.
         */
        PathFinder(int mode, int x) {
                this.mode = 886018165 * mode;
                this.index = 1987877657 * x;
        }

        /**
         * Empties ComponentDef.cache. A RuntimeException from clear is rethrown wrapped with a
         * fixed tag.
         */
        public static void releaseResources(int guard) {
                try {
                        ComponentDef.cache.clear();
                        return;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "ak.m(" + ')');
                }
        }

        // Breadth-first search over a 128x128 window centred on the start tile,
        // recording the direction and distance each reached tile came from.
        public static final boolean findPath(int startX, int startY, int size, RouteStrategy checker, CollisionMap map, int guard) {
                // Precondition: directions must hold 0 for every tile that has not been visited,
                // because 0 is the only value the neighbour checks treat as free to enter. This
                // method writes only the tiles it reaches and does not clear the arrays.
                try {
                        int currentX = startX;
                        int currentY = startY;
                        // The start tile sits at path coordinate (64, 64), and mapOffset turns a
                        // world coordinate into a path coordinate. For example, a start of (3200,
                        // 3200) gives an offset of (3136, 3136), so world (3199, 3201) lands at
                        // (63, 65).
                        int pathBaseX = 64;
                        int pathBaseY = 64;
                        int mapOffsetX = startX - pathBaseX;
                        int mapOffsetY = startY - pathBaseY;
                        // 99 marks the start as visited without being any step code, so no
                        // neighbour pass queues it again. Its distance is 0.
                        ValueLookup.directions[pathBaseX][pathBaseY] = 99;
                        ValueLookup.distances[pathBaseX][pathBaseY] = 0;
                        int writeIndex = 0;
                        int readIndex = 0;
                        // bufferX and bufferY form a circular queue of world coordinates.
                        // writeIndex is the tail, readIndex is the head, and the queue is empty
                        // when the two are equal.
                        ValueLookup.bufferX[writeIndex] = currentX;
                        ValueLookup.bufferY[writeIndex++] = currentY;
                        int[][] flags = map.flags;

                        // Each pass takes one tile off the queue and stops early if the checker
                        // accepts it. Otherwise it queues every one of the tile's eight neighbours
                        // that is unvisited, inside the window and not blocked.
                        while (writeIndex != readIndex) {
                                // Throws IllegalStateException on every pass unless guard equals
                                // this constant.
                                if (guard != -1815573650) throw new IllegalStateException();

                                currentX = ValueLookup.bufferX[readIndex];
                                currentY = ValueLookup.bufferY[readIndex];
                                // Masking with 4095 wraps the head from 4095 back to 0, matching
                                // the 4096-entry ring used for writes.
                                readIndex = readIndex + 1 & 4095;
                                int pathX = currentX - mapOffsetX;
                                int pathY = currentY - mapOffsetY;
                                // xBase and yBase index map.flags relative to the collision map's
                                // base, while pathX and pathY index the 128x128 search arrays. The
                                // two grids have different origins.
                                int xBase = currentX - map.baseX * 2020349675;
                                int yBase = currentY - map.baseY * 1900924205;
                                // hasArrived decides what counts as the goal. On success the
                                // current tile is stored, scaled by constants, in resultX and
                                // resultY.
                                if (checker.hasArrived(size, currentX, currentY, map, 1709270264)) {
                                        ValueLookup.resultX = currentX * -1068417563;
                                        ValueLookup.resultY = currentY * 1557782069;
                                        return true;
                                }

                                // Tiles leave the queue in order of distance, so the first time a
                                // tile is reached its count is already the fewest steps from the
                                // start.
                                int nextCost = ValueLookup.distances[pathX][pathY] + 1;

                                int x;
                                // Step to x-1: the footprint is size by size tiles with its corner
                                // at the current tile, so the column at xBase-1 must be clear. The
                                // two end tiles of that column are tested with their own masks,
                                // and the loop tests the tiles in between.
                                if (pathX > 0 && ValueLookup.directions[pathX - 1][pathY] == 0 && (flags[xBase - 1][yBase] & 0x124010e) == 0 && 0 == (flags[xBase - 1][yBase + size - 1] & 0x1240138)) {
                                        // For size 1 or 2 this loop does not run and x stays 1,
                                        // which passes the x >= size-1 test, so only the end tiles
                                        // decide. For size 3 the loop tests the single middle tile
                                        // at offset 1.
                                        for (x = 1; x < size - 1; ++x) {
                                                if ((flags[xBase - 1][yBase + x] & 0x124013e) != 0) {
                                                        break;
                                                }
                                        }

                                        // x reaches size-1 only when no interior tile broke the
                                        // loop. An earlier break leaves x smaller and the step is
                                        // dropped.
                                        if (x >= size - 1) {
                                                ValueLookup.bufferX[writeIndex] = currentX - 1;
                                                ValueLookup.bufferY[writeIndex] = currentY;
                                                writeIndex = writeIndex + 1 & 4095;
                                                // Code 2 records that the tile was entered by a step
                                                // to x-1. The codes for y-1 (1), x+1 (8) and y+1 (4)
                                                // combine by OR into the diagonal codes 3, 9, 6 and
                                                // 12.
                                                ValueLookup.directions[pathX - 1][pathY] = 2;
                                                ValueLookup.distances[pathX - 1][pathY] = nextCost;
                                        }
                                }

                                // Step to x+1: the column tested is at xBase+size, just past the
                                // footprint's far edge. pathX < 128-size keeps the moved footprint
                                // inside the window; for size 2, pathX can be at most 125, so the
                                // new footprint covers 126 and 127.
                                if (pathX < 128 - size && ValueLookup.directions[pathX + 1][pathY] == 0 && (flags[size + xBase][yBase] & 0x1240183) == 0 && 0 == (flags[size + xBase][yBase + size - 1] & 0x12401e0)) {
                                        for (x = 1; x < size - 1; ++x) {
                                                if (0 != (flags[size + xBase][yBase + x] & 0x12401e3)) {
                                                        break;
                                                }
                                        }

                                        if (x >= size - 1) {
                                                ValueLookup.bufferX[writeIndex] = currentX + 1;
                                                ValueLookup.bufferY[writeIndex] = currentY;
                                                writeIndex = 1 + writeIndex & 4095;
                                                ValueLookup.directions[pathX + 1][pathY] = 8;
                                                ValueLookup.distances[pathX + 1][pathY] = nextCost;
                                        }
                                }

                                // Step to y-1 tests the row at yBase-1, using the same
                                // end-tiles-then-interior pattern as the x steps.
                                if (pathY > 0 && ValueLookup.directions[pathX][pathY - 1] == 0 && (flags[xBase][yBase - 1] & 0x124010e) == 0 && 0 == (flags[xBase + size - 1][yBase - 1] & 0x1240183)) {
                                        for (x = 1; x < size - 1; ++x) {
                                                if ((flags[xBase + x][yBase - 1] & 0x124018f) != 0) {
                                                        break;
                                                }
                                        }

                                        if (x >= size - 1) {
                                                ValueLookup.bufferX[writeIndex] = currentX;
                                                ValueLookup.bufferY[writeIndex] = currentY - 1;
                                                writeIndex = 1 + writeIndex & 4095;
                                                ValueLookup.directions[pathX][pathY - 1] = 1;
                                                ValueLookup.distances[pathX][pathY - 1] = nextCost;
                                        }
                                }

                                // Step to y+1 tests the row at yBase+size, just past the
                                // footprint's top edge, and is bounded by pathY < 128-size.
                                if (pathY < 128 - size && 0 == ValueLookup.directions[pathX][pathY + 1] && (flags[xBase][yBase + size] & 0x1240138) == 0 && 0 == (flags[size + xBase - 1][yBase + size] & 0x12401e0)) {
                                        for (x = 1; x < size - 1; ++x) {
                                                if ((flags[xBase + x][yBase + size] & 0x12401f8) != 0) {
                                                        break;
                                                }
                                        }

                                        if (x >= size - 1) {
                                                ValueLookup.bufferX[writeIndex] = currentX;
                                                ValueLookup.bufferY[writeIndex] = 1 + currentY;
                                                writeIndex = writeIndex + 1 & 4095;
                                                ValueLookup.directions[pathX][1 + pathY] = 4;
                                                ValueLookup.distances[pathX][pathY + 1] = nextCost;
                                        }
                                }

                                // Diagonal to x-1, y-1: the corner tile must be clear first. Then,
                                // for each offset from 1 to size-1, both the column at xBase-1 and
                                // the row at yBase-1 are tested, so a diagonal step also needs
                                // both side edges clear.
                                if (pathX > 0 && pathY > 0 && 0 == ValueLookup.directions[pathX - 1][pathY - 1] && (flags[xBase - 1][yBase - 1] & 0x124010e) == 0) {
                                        // The bound is size, not size-1, because each diagonal
                                        // edge holds one more tile. For size 1 the loop does not
                                        // run, x stays 1, and only the corner tile decides.
                                        for (x = 1; x < size; ++x) {
                                                if ((flags[xBase - 1][yBase - 1 + x] & 0x124013e) != 0) {
                                                        break;
                                                }

                                                if (0 != (flags[xBase - 1 + x][yBase - 1] & 0x124018f)) {
                                                        break;
                                                }
                                        }

                                        if (x >= size) {
                                                ValueLookup.bufferX[writeIndex] = currentX - 1;
                                                ValueLookup.bufferY[writeIndex] = currentY - 1;
                                                writeIndex = 1 + writeIndex & 4095;
                                                ValueLookup.directions[pathX - 1][pathY - 1] = 3;
                                                ValueLookup.distances[pathX - 1][pathY - 1] = nextCost;
                                        }
                                }

                                // Diagonal to x+1, y-1: tests the column at xBase+size and the row
                                // at yBase-1, with bounds on both axes.
                                if (pathX < 128 - size && pathY > 0 && 0 == ValueLookup.directions[1 + pathX][pathY - 1] && (flags[size + xBase][yBase - 1] & 0x1240183) == 0) {
                                        for (x = 1; x < size; ++x) {
                                                if (0 != (flags[xBase + size][yBase - 1 + x] & 0x12401e3)) {
                                                        break;
                                                }

                                                if ((flags[xBase + x][yBase - 1] & 0x124018f) != 0) {
                                                        break;
                                                }
                                        }

                                        if (x >= size) {
                                                ValueLookup.bufferX[writeIndex] = 1 + currentX;
                                                ValueLookup.bufferY[writeIndex] = currentY - 1;
                                                writeIndex = 1 + writeIndex & 4095;
                                                ValueLookup.directions[1 + pathX][pathY - 1] = 9;
                                                ValueLookup.distances[pathX + 1][pathY - 1] = nextCost;
                                        }
                                }

                                // Diagonal to x-1, y+1: tests the column at xBase-1 and the row at
                                // yBase+size.
                                if (pathX > 0 && pathY < 128 - size && 0 == ValueLookup.directions[pathX - 1][pathY + 1] && (flags[xBase - 1][yBase + size] & 0x1240138) == 0) {
                                        for (x = 1; x < size; ++x) {
                                                if ((flags[xBase - 1][yBase + x] & 0x124013e) != 0) {
                                                        break;
                                                }

                                                if (0 != (flags[xBase - 1 + x][yBase + size] & 0x12401f8)) {
                                                        break;
                                                }
                                        }

                                        if (x >= size) {
                                                ValueLookup.bufferX[writeIndex] = currentX - 1;
                                                ValueLookup.bufferY[writeIndex] = 1 + currentY;
                                                writeIndex = 1 + writeIndex & 4095;
                                                ValueLookup.directions[pathX - 1][pathY + 1] = 6;
                                                ValueLookup.distances[pathX - 1][1 + pathY] = nextCost;
                                        }
                                }

                                // Diagonal to x+1, y+1: the corner tile is (xBase+size,
                                // yBase+size), and the loop tests the row at yBase+size and the
                                // column at xBase+size.
                                if (pathX < 128 - size && pathY < 128 - size && 0 == ValueLookup.directions[1 + pathX][pathY + 1] && (flags[xBase + size][yBase + size] & 0x12401e0) == 0) {
                                        for (x = 1; x < size; ++x) {
                                                if (0 != (flags[xBase + x][yBase + size] & 0x12401f8)) {
                                                        break;
                                                }

                                                if ((flags[xBase + size][yBase + x] & 0x12401e3) != 0) {
                                                        break;
                                                }
                                        }

                                        if (x >= size) {
                                                ValueLookup.bufferX[writeIndex] = 1 + currentX;
                                                ValueLookup.bufferY[writeIndex] = 1 + currentY;
                                                writeIndex = 1 + writeIndex & 4095;
                                                ValueLookup.directions[1 + pathX][pathY + 1] = 12;
                                                ValueLookup.distances[pathX + 1][1 + pathY] = nextCost;
                                        }
                                }
                        }

                        // The queue drained without an arrival, so the result holds the last tile
                        // taken off the queue, and false tells the caller the goal was not
                        // reached.
                        ValueLookup.resultX = currentX * -1068417563;
                        ValueLookup.resultY = currentY * 1557782069;
                        return false;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "ak.a(" + ')');
                }
        }

        /**
         * Returns false when there is no listener. Otherwise mode picks the callback: 1 (pressed),
         * 2 (released) and 3 (typed, cast to char) pass the index, and 4 passes a flag to
         * focusChanged. Any other mode returns false. A RuntimeException comes back wrapped.
         */
        boolean applyStep(KeyInputListener listener, int noise) {
                try {
                        if (null == listener) {
                                if (noise >= 1827271837) throw new IllegalStateException();
                                return false;
                        }

                        switch(mode * -1698316323) {
                                case 1:
                                        return listener.keyPressed(index * -1677553367, 1393279885);
                                case 2:
                                        return listener.keyReleased(index * -1677553367, -1545920011);
                                case 3:
                                        return listener.keyTyped((char)(index * -1677553367), 1185620152);
                                case 4:
                                        boolean flag;
                                        // For example, an index that reads as 1 gives
                                        // focusChanged(true), and any other value gives false.
                                        if (1 == -1677553367 * index) {
                                                if (noise >= 1827271837) throw new IllegalStateException();
                                                flag = true;
                                        } else {
                                                flag = false;
                                        }

                                        return listener.focusChanged(flag, (byte)109);
                                default:
                                        return false;
                        }
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "ak.a(" + ')');
                }
        }
}
