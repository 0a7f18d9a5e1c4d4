/*
 * Precomputes square coverage masks for tile shapes and draws a tile through the mask that matches
 * its shape code and rotation. One of three init methods allocates the table and fills it group by
 * group through the guarded builders. The draw methods only read the table after checking that it
 * is non-null, so an init call has to come first or nothing is drawn. Each draw turns a shape code
 * from 1 to 11 into a group with rotationIndex and a slot with adjustRotation, so codes 9 and 10
 * reuse group 0 and code 11 reuses group 7 at a shifted orientation. Methods with try blocks take
 * an extra int, short or byte that throws or returns early on the wrong side of a fixed value, and
 * they rethrow every RuntimeException through ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapScaleHandler;

/**
 * Holds byte masks for 8 tile shapes in 4 orientations each. Every mask is a size by size grid
 * stored row by row. A set cell holds -1 and every other cell stays 0, because a new byte array
 * starts zeroed. The masks are built once by one of the init methods and then handed to
 * Rasterizer.drawMask by the draw methods.
 */
public class WorldMapScaleMasks implements RSWorldMapScaleHandler {
    // Masks indexed by shape and rotation.
    byte[][][] masks;

    static int sharedValue;

    // Stored multiplied; 1712140055 * size yields the real value.
    int size;

    /**
     * Fills group 7. Every rotation keeps a cell when col >= row - n/2, where n is the real size,
     * so only a corner triangle below that line stays 0. The four rotations differ only in whether
     * rows and columns are walked forward or backward while index advances in storage order, which
     * mirrors the pattern. For n = 4, rotation 0 stores XXXX, XXXX, XXXX, .XXX, because only row 3
     * col 0 fails (0 < 3 - 2). Group 6 keeps col <= row - n/2, so the two groups together cover
     * every cell and overlap on that line.
     */
    void buildMaskGroup7(int check) {
        try {
            byte[] unused = new byte[1712140055 * size * (1712140055 * size)];
            int unusedIndex = 0;
            // Each rotation gets a fresh array of length n*n, so any cell not written stays 0. The
            // walk below visits exactly n*n cells, so index ends at the array length and never
            // runs past it.
            byte[] mask = new byte[size * 1712140055 * (1712140055 * size)];
            int index = 0;

            int row;
            // The bound n is recomputed on every pass. For size 0 no loop body runs, and each slot
            // receives an empty array.
            for (row = 0; row < size * 1712140055; ++row) {
                // The init methods pass 1167238465, -376290688 and -193567090, all above
                // -436592809, so no guard in this method fires for them.
                if (check <= -436592809) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check <= -436592809) {
                        throw new IllegalStateException();
                    }
                    // n/2 is integer division. For n = 5 it is 2, so row 4 sets columns 2 to 4 and
                    // row 3 sets columns 1 to 4.
                    if (col >= row - 1712140055 * size / 2) {
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            // The slot is stored only after its whole grid is filled. A guard that fires earlier
            // leaves it null.
            masks[7][0] = mask;
            mask = new byte[1712140055 * size * (size * 1712140055)];
            index = 0;

            // Rows run from n-1 down, so storage row r tests row n-1-r. This flips rotation 0 top
            // to bottom: for n = 4 it stores .XXX, XXXX, XXXX, XXXX.
            for (row = 1712140055 * size - 1; row >= 0; --row) {
                if (check <= -436592809) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < 1712140055 * size; ++col) {
                    if (check <= -436592809) {
                        throw new IllegalStateException();
                    }
                    if (col >= row - size * 1712140055 / 2) {
                        if (check <= -436592809) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[7][1] = mask;
            mask = new byte[size * 1712140055 * (size * 1712140055)];
            index = 0;

            // Both loops run backward, turning rotation 0 through a half turn. For n = 4 the only
            // clear cell is the top-right one: row 3 col 0 is stored at index 3.
            for (row = size * 1712140055 - 1; row >= 0; --row) {
                if (check <= -436592809) {
                    // A return here leaves masks[7][2] and masks[7][3] null while [7][0] and
                    // [7][1] are already set. Nothing is rolled back.
                    return;
                }
                for (int col = size * 1712140055 - 1; col >= 0; --col) {
                    if (check <= -436592809) {
                        throw new IllegalStateException();
                    }
                    if (col >= row - size * 1712140055 / 2) {
                        if (check <= -436592809) {
                            return;
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[7][2] = mask;
            mask = new byte[1712140055 * size * (size * 1712140055)];
            index = 0;

            // Rows forward with columns backward mirror rotation 0 left to right. For n = 4 the
            // clear cell moves to the bottom right, at index 15.
            for (row = 0; row < 1712140055 * size; ++row) {
                if (check <= -436592809) {
                    return;
                }
                for (int col = size * 1712140055 - 1; col >= 0; --col) {
                    if (check <= -436592809) {
                        throw new IllegalStateException();
                    }
                    if (col >= row - size * 1712140055 / 2) {
                        if (check <= -436592809) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[7][3] = mask;
        } catch (RuntimeException e) {
            // Every RuntimeException, including the guards' IllegalStateException and a bad array
            // length, leaves through ExceptionWrapper.wrap with a tag naming this method. Nothing is
            // swallowed.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.s(").append(')').toString());
        }
    }

    /**
     * Fills group 3 with stepped edges. Rotations 0 and 2 keep col >= row >> 1, so the edge moves
     * one column every two rows. Rotations 1 and 3 keep col <= row << 1, which doubles the slope.
     * For n = 4, rotation 0 walks rows from 3 down and stores .XXX, .XXX, XXXX, XXXX, since rows 3
     * and 2 both give row >> 1 = 1.
     */
    void buildMaskGroup3(byte check) {
        try {
            byte[] mask = new byte[size * 1712140055 * (1712140055 * size)];
            int index = 0;

            int row;
            for (row = 1712140055 * size - 1; row >= 0; --row) {
                // check is a byte. The init methods pass -122, -84 and -128, all negative, so
                // check >= 0 never holds for them.
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < 1712140055 * size; ++col) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }
                    // For a non-negative row, >> 1 is floor division by 2, so rows 2k and 2k+1
                    // share the threshold k.
                    if (col >= row >> 1) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[3][0] = mask;
            mask = new byte[size * 1712140055 * (size * 1712140055)];
            index = 0;

            // Rotation 1 for n = 4: row 0 allows col <= 0, row 1 allows col <= 2, and rows 2 and 3
            // allow col <= 4 and col <= 6, beyond the last column. The result is X..., XXX., XXXX,
            // XXXX.
            for (row = 0; row < size * 1712140055; ++row) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < 1712140055 * size; ++col) {
                    if (check >= 0) {
                        // A return here leaves masks[3][1] and the later slots null, while
                        // masks[3][0] is already stored.
                        return;
                    }
                    if (col <= row << 1) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[3][1] = mask;
            mask = new byte[size * 1712140055 * (size * 1712140055)];
            index = 0;

            for (row = 0; row < size * 1712140055; ++row) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                // Walking columns from n-1 down mirrors the test left to right. For n = 4, row 0
                // gives XXXX and row 3 gives XXX., because stored column c holds col 3 - c.
                for (int col = 1712140055 * size - 1; col >= 0; --col) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }
                    if (col >= row >> 1) {
                        if (check >= 0) {
                            return;
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[3][2] = mask;
            mask = new byte[size * 1712140055 * (1712140055 * size)];
            index = 0;

            // Both directions are reversed with the doubling test. For n = 4 this stores XXXX,
            // XXXX, .XXX, ...X.
            for (row = size * 1712140055 - 1; row >= 0; --row) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                for (int col = size * 1712140055 - 1; col >= 0; --col) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }
                    if (col <= row << 1) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[3][3] = mask;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.d(").append(')').toString());
        }
    }

    /**
     * Turns a stored rotation into the slot index for shape codes 9 to 11, which reuse other
     * groups. Code 9 adds a quarter turn, and codes 10 and 11 subtract one; any other code returns
     * rotation unchanged, so callers must already pass 0 to 3 or the masks lookup throws.
     * Precedence makes rotation + 1 & 3 read as (rotation + 1) & 3, so rotation 3 with code 9
     * gives 0. The short check throws only at 128; the draw methods pass 30521, 20084, -5927 and
     * -29268.
     */
    int adjustRotation(int rotation, int curve, short check) {
        try {
            if (curve == 9) {
                if (check == 128) {
                    throw new IllegalStateException();
                }
                rotation = rotation + 1 & 3;
            }

            if (curve == 10) {
                if (check == 128) {
                    throw new IllegalStateException();
                }
                // Adding 3 under & 3 steps back one quarter: rotation 2 gives 5 & 3 = 1, and
                // rotation 0 gives 3.
                rotation = 3 + rotation & 3;
            }

            if (curve == 11) {
                if (check == 128) {
                    throw new IllegalStateException();
                }
                rotation = 3 + rotation & 3;
            }

            return rotation;
        } catch (RuntimeException e) {
            // Only the guard's IllegalStateException can reach this catch, since the arithmetic
            // above cannot throw. It leaves tagged "if.f()".
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.f(").append(')').toString());
        }
    }

    /**
     * Fills group 0 with right triangles split on the main diagonal, and the diagonal is set in
     * every rotation. For n = 4, rotation 0 keeps col <= row and stores X..., XX.., XXX., XXXX,
     * which is 10 of 16 cells. Rotation 1 flips that top to bottom. Rotation 2 keeps col >= row
     * for the upper-right half, and rotation 3 flips that top to bottom.
     */
    void buildMaskGroup0(int check) {
        try {
            byte[] mask = new byte[size * 1712140055 * (size * 1712140055)];
            int index = 0;

            int row;
            for (row = 0; row < 1712140055 * size; ++row) {
                // The init methods pass 1157891299, 969756024 and 1001336395, all above 708529548,
                // so these guards do not fire for them.
                if (check <= 708529548) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < 1712140055 * size; ++col) {
                    if (check <= 708529548) {
                        throw new IllegalStateException();
                    }
                    if (col <= row) {
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[0][0] = mask;
            mask = new byte[1712140055 * size * (1712140055 * size)];
            index = 0;

            // Counting row down from n - 1 means storage row 0 is tested as row n - 1, which
            // produces the flip. index still runs from 0 to n*n - 1 in order.
            for (row = 1712140055 * size - 1; row >= 0; --row) {
                if (check <= 708529548) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check <= 708529548) {
                        throw new IllegalStateException();
                    }
                    if (col <= row) {
                        if (check <= 708529548) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[0][1] = mask;
            mask = new byte[size * 1712140055 * (size * 1712140055)];
            index = 0;

            for (row = 0; row < size * 1712140055; ++row) {
                if (check <= 708529548) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check <= 708529548) {
                        throw new IllegalStateException();
                    }
                    if (col >= row) {
                        if (check <= 708529548) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[0][2] = mask;
            mask = new byte[size * 1712140055 * (1712140055 * size)];
            index = 0;

            for (row = 1712140055 * size - 1; row >= 0; --row) {
                if (check <= 708529548) {
                    // A return at this point leaves masks[0][3] null while the first three slots
                    // are set.
                    return;
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (col >= row) {
                        if (check <= 708529548) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[0][3] = mask;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.h(").append(')').toString());
        }
    }

    /**
     * Builds the whole table once. A later call with masks already set returns without rebuilding
     * if check is 1062665849, and throws a wrapped IllegalStateException otherwise. Groups are
     * built in order 0 to 7, and each builder writes only its own four slots.
     */
    void initMasks(int check) {
        try {
            if (null != masks) {
                if (check != 1062665849) {
                    throw new IllegalStateException();
                }
                return;
            }

            // masks is assigned before the builders run. If one of them throws, masks stays
            // non-null with some slots null, and later init calls return early instead of
            // retrying.
            masks = new byte[8][4][];
            // Each argument lies on the passing side of its builder's guard. For example,
            // 1157891299 is above group 0's 708529548, and group 2 accepts only (byte) 0.
            buildMaskGroup0(1157891299);
            buildMaskGroup1(168019144);
            buildMaskGroup2((byte) 0);
            buildMaskGroup3((byte) -122);
            buildMaskGroup4((byte) 74);
            buildMaskGroup5(1010593679);
            buildMaskGroup6(633585755);
            buildMaskGroup7(1167238465);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.x(").append(')').toString());
        }
    }

    /**
     * The stored value is initialSize times 863565991, so initialSize 0 stores 0. Every draw
     * method then returns without drawing, because its size test multiplies 0. The builders then
     * produce empty arrays.
     */
    WorldMapScaleMasks(int initialSize) {
        size = 863565991 * initialSize;
    }

    /**
     * Fills group 1, whose edges move one column every two rows (row >> 1) or two columns per row
     * (row << 1). For n = 4, rotation 0 walks rows from 3 down, keeps col <= row >> 1 and stores
     * XX.., XX.., X..., X.... Rotation 1 keeps col >= row << 1 and stores XXXX, ..XX and then two
     * empty rows, since row 2 already needs col >= 4.
     */
    void buildMaskGroup1(int check) {
        try {
            byte[] mask = new byte[1712140055 * size * (size * 1712140055)];
            int index = 0;

            int row;
            for (row = 1712140055 * size - 1; row >= 0; --row) {
                // The init methods pass 168019144, 1711222624 and -100692763. None equals
                // 1822709835, so these guards never fire for them.
                if (check == 1822709835) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check == 1822709835) {
                        throw new IllegalStateException();
                    }
                    if (col <= row >> 1) {
                        if (check == 1822709835) {
                            return;
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[1][0] = mask;
            mask = new byte[1712140055 * size * (1712140055 * size)];
            index = 0;

            for (row = 0; row < size * 1712140055; ++row) {
                if (check == 1822709835) {
                    return;
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check == 1822709835) {
                        return;
                    }
                    if (index >= 0) {
                        if (check == 1822709835) {
                            return;
                        }
                        if (index < mask.length) {
                            if (col >= row << 1) {
                                if (check == 1822709835) {
                                    return;
                                }
                                mask[index] = -1;
                            }

                            ++index;
                            continue;
                        }
                        if (check == 1822709835) {
                            throw new IllegalStateException();
                        }
                    }

                    ++index;
                }
            }

            masks[1][1] = mask;
            mask = new byte[size * 1712140055 * (size * 1712140055)];
            index = 0;

            // Rows forward with columns backward turn rotation 0 through a half turn. For n = 4
            // this stores ...X, ...X, ..XX, ..XX.
            for (row = 0; row < size * 1712140055; ++row) {
                if (check == 1822709835) {
                    return;
                }
                for (int col = 1712140055 * size - 1; col >= 0; --col) {
                    if (check == 1822709835) {
                        throw new IllegalStateException();
                    }
                    if (col <= row >> 1) {
                        if (check == 1822709835) {
                            return;
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[1][2] = mask;
            mask = new byte[size * 1712140055 * (1712140055 * size)];
            index = 0;

            // Both directions are reversed, giving rotation 1 turned through a half turn. For n =
            // 4 this stores two empty rows, then XX.. and XXXX.
            for (row = 1712140055 * size - 1; row >= 0; --row) {
                if (check == 1822709835) {
                    throw new IllegalStateException();
                }
                for (int col = size * 1712140055 - 1; col >= 0; --col) {
                    if (col >= row << 1) {
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[1][3] = mask;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.j(").append(')').toString());
        }
    }

    /**
     * Maps a shape code to a 1-based group number like rotationIndex does, without a guard. Codes
     * 9 and 10 give 1, code 11 gives 8, and every other value comes back unchanged.
     */
    int mapRotationA(int curve) {
        if (curve != 9 && 10 != curve) {
            if (11 == curve) {
                return 8;
            }
            return curve;
        }
        return 1;
    }

    /**
     * Writes masks[5][0] to masks[5][3] in order, each into a new array. It has no guard argument
     * and no try block, so a RuntimeException here reaches the caller unwrapped.
     */
    void buildMaskGroup5Alt() {
        byte[] unused = new byte[size * 2113877486 * (1712140055 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[size * -975708673 * (size * 1712140055)];
        int index = 0;

        int row;
        for (row = 0; row < size * -1676229797; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= 877481673 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][0] = mask;
        mask = new byte[1712140055 * size * (size * 1670746507)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < size * -1837195735; ++col) {
                if (row <= 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][1] = mask;
        mask = new byte[-1306561517 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < -1195389628 * size; ++row) {
            for (int col = 0; col < 1167247780 * size; ++col) {
                if (col >= size * -865897354 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][2] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 428642320 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (row >= size * 2122137303 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][3] = mask;
    }

    /**
     * Fills group 4 with group 3's two tests, col >= row >> 1 and col <= row << 1, but walks each
     * slot in a different direction, so every mask is a mirror of group 3's. For n = 4, rotation 0
     * walks rows and columns backward and stores XXX., XXX., XXXX, XXXX, which is group 3's
     * rotation 0 reversed left to right.
     */
    void buildMaskGroup4(byte check) {
        try {
            byte[] mask = new byte[size * 1712140055 * (size * 1712140055)];
            int index = 0;

            int row;
            for (row = size * 1712140055 - 1; row >= 0; --row) {
                // The init methods pass 74, 86 and 50, all above 11. A return here would leave
                // every slot of group 4 null.
                if (check <= 11) {
                    return;
                }
                for (int col = size * 1712140055 - 1; col >= 0; --col) {
                    if (check <= 11) {
                        throw new IllegalStateException();
                    }
                    if (col >= row >> 1) {
                        if (check <= 11) {
                            return;
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[4][0] = mask;
            mask = new byte[size * 1712140055 * (1712140055 * size)];
            index = 0;

            // Rotation 1 walks rows backward with the doubling test. For n = 4 it stores XXXX,
            // XXXX, XXX., X..., which is group 3's rotation 1 flipped top to bottom.
            for (row = 1712140055 * size - 1; row >= 0; --row) {
                if (check <= 11) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check <= 11) {
                        throw new IllegalStateException();
                    }
                    if (col <= row << 1) {
                        if (check <= 11) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[4][1] = mask;
            mask = new byte[size * 1712140055 * (size * 1712140055)];
            index = 0;

            // Rotation 2 walks both directions forward. For n = 4 it stores XXXX, XXXX, .XXX,
            // .XXX.
            for (row = 0; row < 1712140055 * size; ++row) {
                if (check <= 11) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check <= 11) {
                        throw new IllegalStateException();
                    }
                    if (col >= row >> 1) {
                        if (check <= 11) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[4][2] = mask;
            mask = new byte[1712140055 * size * (size * 1712140055)];
            index = 0;

            // Rotation 3 walks columns backward. For n = 4, row 0 allows col 0 only, stored at c =
            // 3, giving ...X, .XXX, XXXX, XXXX.
            for (row = 0; row < size * 1712140055; ++row) {
                if (check <= 11) {
                    throw new IllegalStateException();
                }
                for (int col = size * 1712140055 - 1; col >= 0; --col) {
                    if (check <= 11) {
                        throw new IllegalStateException();
                    }
                    if (col <= row << 1) {
                        if (check <= 11) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[4][3] = mask;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.n(").append(')').toString());
        }
    }

    /**
     * Fills group 2 with group 1's tests: col <= row >> 1 for rotations 0 and 2, and col >= row <<
     * 1 for rotations 1 and 3. Each slot walks in one direction that differs from group 1's
     * matching slot, so rotations 0 and 2 are group 1's mirrored left to right, and rotations 1
     * and 3 are flipped top to bottom. For n = 4, rotation 0 stores ..XX, ..XX, ...X, ...X.
     */
    void buildMaskGroup2(byte check) {
        try {
            byte[] mask = new byte[size * 1712140055 * (1712140055 * size)];
            int index = 0;

            int row;
            for (row = size * 1712140055 - 1; row >= 0; --row) {
                // check is a byte, and the init methods all pass (byte) 0, the only value these
                // guards accept.
                if (check != 0) {
                    throw new IllegalStateException();
                }
                for (int col = size * 1712140055 - 1; col >= 0; --col) {
                    if (col <= row >> 1) {
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[2][0] = mask;
            mask = new byte[size * 1712140055 * (1712140055 * size)];
            index = 0;

            // Rotation 1 walks rows backward with columns forward. For n = 4 it stores two empty
            // rows, then ..XX and XXXX.
            for (row = size * 1712140055 - 1; row >= 0; --row) {
                if (check != 0) {
                    return;
                }
                for (int col = 0; col < 1712140055 * size; ++col) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    if (col >= row << 1) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[2][1] = mask;
            mask = new byte[size * 1712140055 * (1712140055 * size)];
            index = 0;

            // Rotation 2 walks both directions forward. For n = 4 it stores X..., X..., XX..,
            // XX...
            for (row = 0; row < size * 1712140055; ++row) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < 1712140055 * size; ++col) {
                    if (col <= row >> 1) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[2][2] = mask;
            mask = new byte[1712140055 * size * (1712140055 * size)];
            index = 0;

            // Rotation 3 reverses columns only. For n = 4 it stores XXXX, XX.. and two empty rows.
            for (row = 0; row < size * 1712140055; ++row) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                for (int col = size * 1712140055 - 1; col >= 0; --col) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    if (col >= row << 1) {
                        if (check != 0) {
                            return;
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[2][3] = mask;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.y(").append(')').toString());
        }
    }

    /**
     * Fills group 6 with small corner triangles. A cell is kept only when col <= row - n/2, so the
     * first n/2 rows of the unflipped walk stay empty. For n = 4, rotation 0 sets only (2,0),
     * (3,0) and (3,1). The other rotations move that triangle to the top left, top right and
     * bottom right by walking rows, columns or both backward.
     */
    void buildMaskGroup6(int check) {
        try {
            byte[] unused = new byte[size * 1712140055 * (1712140055 * size)];
            int unusedIndex = 0;
            byte[] mask = new byte[1712140055 * size * (1712140055 * size)];
            int index = 0;

            int row;
            for (row = 0; row < 1712140055 * size; ++row) {
                // The init methods pass 633585755, 1978559389 and -187704819. None equals
                // 1497737037, so these guards do not fire for them.
                if (check == 1497737037) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check == 1497737037) {
                        throw new IllegalStateException();
                    }
                    // With odd n = 5, n/2 is 2, so row 4 sets columns 0 to 2 and row 2 sets column
                    // 0 only. For n = 1, row 0 tests col <= 0 and sets the single cell.
                    if (col <= row - 1712140055 * size / 2) {
                        if (check == 1497737037) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[6][0] = mask;
            mask = new byte[size * 1712140055 * (size * 1712140055)];
            index = 0;

            for (row = size * 1712140055 - 1; row >= 0; --row) {
                if (check == 1497737037) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check == 1497737037) {
                        // A return here leaves masks[6][1] and the later slots null, with
                        // masks[6][0] already set.
                        return;
                    }
                    if (col <= row - 1712140055 * size / 2) {
                        if (check == 1497737037) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[6][1] = mask;
            mask = new byte[1712140055 * size * (size * 1712140055)];
            index = 0;

            // Both directions are reversed. For n = 4, storage row 0 tests row 3 and keeps col <=
            // 1, which lands at stored columns 2 and 3, giving ..XX, ...X and two empty rows.
            for (row = 1712140055 * size - 1; row >= 0; --row) {
                if (check == 1497737037) {
                    return;
                }
                for (int col = size * 1712140055 - 1; col >= 0; --col) {
                    if (check == 1497737037) {
                        return;
                    }
                    if (col <= row - size * 1712140055 / 2) {
                        if (check == 1497737037) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[6][2] = mask;
            mask = new byte[1712140055 * size * (1712140055 * size)];
            index = 0;

            for (row = 0; row < size * 1712140055; ++row) {
                for (int col = 1712140055 * size - 1; col >= 0; --col) {
                    if (check == 1497737037) {
                        throw new IllegalStateException();
                    }
                    if (col <= row - 1712140055 * size / 2) {
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[6][3] = mask;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.l(").append(')').toString());
        }
    }

    /**
     * Writes group 2's four slots with the same per-cell tests and walking directions as
     * buildMaskGroup2. It has no guard argument and no try block.
     */
    void buildMaskGroup2Alt() {
        byte[] mask = new byte[size * 983457710 * (901054195 * size)];
        int index = 0;

        int row;
        for (row = size * -2072925744 - 1; row >= 0; --row) {
            for (int col = size * 484731141 - 1; col >= 0; --col) {
                if (col <= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[2][0] = mask;
        mask = new byte[size * -2144826275 * (1712140055 * size)];
        index = 0;

        for (row = size * 126298485 - 1; row >= 0; --row) {
            for (int col = 0; col < -2140937350 * size; ++col) {
                if (col >= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[2][1] = mask;
        mask = new byte[size * 1712140055 * (-637334136 * size)];
        index = 0;

        for (row = 0; row < size * -2097218692; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[2][2] = mask;
        mask = new byte[1712140055 * size * (1712140055 * size)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col >= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[2][3] = mask;
    }

    /**
     * Draws nothing for shape code 0, a zero size test or a table that is not built yet. Otherwise
     * it adjusts the rotation and then maps the code, and this order matters: adjustRotation must
     * see 9, 10 or 11 before rotationIndex replaces them with 1 or 8, or the quarter-turn shift is
     * lost. The call passes maxX and maxY before width and height.
     */
    void drawRotatedA(int x, int y, int width, int height, int maxX, int maxY, int curve, int rotation) {
        if (curve != 0 && 0 != 305241338 * size) {
            if (null != masks) {
                rotation = adjustRotation(rotation, curve, (short) 30521);
                curve = rotationIndex(curve, 387977230);
                // curve - 1 turns the 1-based group number into a table row. A code above 11, or a
                // rotation outside 0 to 3 for codes 1 to 8, throws ArrayIndexOutOfBoundsException,
                // and this method does not catch it.
                Rasterizer.drawMask(x, y, maxX, maxY, width, height, masks[curve - 1][rotation], size * 648754368, true);
            }
        }
    }

    /**
     * Same flow as drawRotatedA, with the real size n as drawMask's size argument. For example,
     * code 10 with rotation 0 becomes rotation 3 in group 1 - 1 = 0, so masks[0][3], the
     * lower-right diagonal triangle, is drawn.
     */
    void drawRotatedB(int x, int y, int width, int height, int maxX, int maxY, int curve, int rotation) {
        if (curve != 0 && 0 != 1712140055 * size) {
            if (null != masks) {
                rotation = adjustRotation(rotation, curve, (short) 20084);
                curve = rotationIndex(curve, 1370575283);
                Rasterizer.drawMask(x, y, maxX, maxY, width, height, masks[curve - 1][rotation], size * 1712140055, true);
            }
        }
    }

    /**
     * Gives the 1-based mask group for a shape code. Codes 9 and 10 map to 1, code 11 maps to 8,
     * and every other code comes back unchanged, including 0 and codes above 11. Only codes 1 to
     * 11 therefore reach a valid row once the caller subtracts 1. check throws only at or below
     * -1173865723, and the callers here pass 387977230, 1370575283, 528429169 and 916795426.
     */
    int rotationIndex(int curve, int check) {
        try {
            if (curve != 9) {
                if (check <= -1173865723) {
                    throw new IllegalStateException();
                }
                if (10 != curve) {
                    if (11 == curve) {
                        return 8;
                    }
                    return curve;
                }
                if (check <= -1173865723) {
                    throw new IllegalStateException();
                }
            }
            return 1;
        } catch (RuntimeException e) {
            // The only RuntimeException the body can raise is a guard's IllegalStateException. It
            // leaves tagged "if.c()".
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.c(").append(')').toString());
        }
    }

    /**
     * Same adjustment as adjustRotation, with no guard and no wrapping. Code 9 steps forward a
     * quarter turn, and codes 10 and 11 step back: rotation 1 with code 11 gives (3 + 1) & 3 = 0.
     */
    int adjustRotationAlt(int rotation, int curve) {
        if (curve == 9) {
            rotation = rotation + 1 & 3;
        }

        if (curve == 10) {
            rotation = 3 + rotation & 3;
        }

        if (curve == 11) {
            rotation = 3 + rotation & 3;
        }

        return rotation;
    }

    /**
     * Same code-to-group mapping as mapRotationA. For example, code 10 gives 1 and code 5 gives 5.
     */
    int mapRotationB(int curve) {
        if (curve != 9 && 10 != curve) {
            if (11 == curve) {
                return 8;
            }
            return curve;
        }
        return 1;
    }

    /**
     * Builds group 6 with the same bounds, tests and walking directions as buildMaskGroup6, but
     * without the guard argument or the wrapping catch. A RuntimeException here reaches the caller
     * unwrapped.
     */
    void buildMaskGroup6Alt() {
        byte[] unused = new byte[size * 1712140055 * (1712140055 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[1712140055 * size * (1712140055 * size)];
        int index = 0;

        int row;
        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col <= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][0] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = size * 1712140055 - 1; row >= 0; --row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col <= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][1] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col <= row - size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][2] = mask;
        mask = new byte[1712140055 * size * (1712140055 * size)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 1712140055 * size - 1; col >= 0; --col) {
                if (col <= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][3] = mask;
    }

    /**
     * Same mapping as mapRotationA and mapRotationB. Code 11 gives 8, which selects group 7 after
     * the caller subtracts 1.
     */
    int mapRotationC(int curve) {
        if (curve != 9 && 10 != curve) {
            if (11 == curve) {
                return 8;
            }
            return curve;
        }
        return 1;
    }

    /**
     * The guarded form of the draw path. zero must be 127139830, or an IllegalStateException
     * leaves through ExceptionWrapper.wrap tagged "if.a()". Code 0, a real size of 0 and an
     * unbuilt table all return without drawing, because there is no lazy init. Unlike drawRotatedA
     * to C, a lookup that throws for an out-of-range code or rotation is wrapped here too, since
     * it runs inside the try.
     */
    void drawMaskedTile(int x, int y, int width, int height, int maxX, int maxY, int curve, int rotation, int zero) {
        try {
            if (curve != 0) {
                // The zero check runs only for a nonzero code, so code 0 returns quietly even when
                // zero has any other value.
                if (zero != 127139830) {
                    throw new IllegalStateException();
                }
                if (0 != 1712140055 * size) {
                    if (zero != 127139830) {
                        return;
                    }
                    if (null != masks) {
                        rotation = adjustRotation(rotation, curve, (short) -5927);
                        curve = rotationIndex(curve, 528429169);
                        // maxX and maxY go before width and height in this call, as in the other
                        // draw methods.
                        Rasterizer.drawMask(x, y, maxX, maxY, width, height, masks[curve - 1][rotation], size * 1712140055, true);
                        return;
                    }
                    if (zero != 127139830) {
                        throw new IllegalStateException();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.a(").append(')').toString());
        }
    }

    /**
     * The same one-time build as initMasks, without a check parameter: a non-null table returns at
     * once. Each argument passes its builder's guard; for example, -376290688 is above group 7's
     * limit of -436592809. There is no try here, but each builder wraps its own RuntimeExceptions.
     * A failing builder still leaves masks non-null, so later calls do not retry.
     */
    void initMasksIfNeeded() {
        if (null != masks) {
            return;
        }

        masks = new byte[8][4][];
        buildMaskGroup0(969756024);
        buildMaskGroup1(1711222624);
        buildMaskGroup2((byte) 0);
        buildMaskGroup3((byte) -84);
        buildMaskGroup4((byte) 86);
        buildMaskGroup5(1291194174);
        buildMaskGroup6(1978559389);
        buildMaskGroup7(-376290688);
    }

    /**
     * Builds the group 0 diagonal triangles with the same bounds and tests as buildMaskGroup0,
     * minus the guards.
     */
    void buildMaskGroup0Alt() {
        byte[] mask = new byte[size * 1712140055 * (size * 1712140055)];
        int index = 0;

        int row;
        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= row) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[0][0] = mask;
        mask = new byte[1712140055 * size * (1712140055 * size)];
        index = 0;

        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col <= row) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[0][1] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col >= row) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[0][2] = mask;
        mask = new byte[size * 1712140055 * (1712140055 * size)];
        index = 0;

        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col >= row) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[0][3] = mask;
    }

    /**
     * Repeats buildMaskGroup0Alt exactly. For n = 3, rotation 2 stores XXX, .XX, ..X.
     */
    void buildMaskGroup0Alt2() {
        byte[] mask = new byte[size * 1712140055 * (size * 1712140055)];
        int index = 0;

        int row;
        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= row) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[0][0] = mask;
        mask = new byte[1712140055 * size * (1712140055 * size)];
        index = 0;

        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col <= row) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[0][1] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col >= row) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[0][2] = mask;
        mask = new byte[size * 1712140055 * (1712140055 * size)];
        index = 0;

        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col >= row) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[0][3] = mask;
    }

    /**
     * Fills group 5 with half-tile masks. Rotation 0 keeps the left columns (col <= n/2), rotation
     * 1 the top rows (row <= n/2), rotation 2 the right columns (col >= n/2) and rotation 3 the
     * bottom rows (row >= n/2). Both bounds include n/2, so for n = 4 rotation 0 sets columns 0 to
     * 2 and rotation 2 sets columns 2 and 3, overlapping on column 2. For n = 5 the ranges are 0
     * to 2 and 2 to 4.
     */
    void buildMaskGroup5(int check) {
        try {
            byte[] unused = new byte[size * 1712140055 * (1712140055 * size)];
            int unusedIndex = 0;
            byte[] mask = new byte[size * 1712140055 * (size * 1712140055)];
            int index = 0;

            int row;
            for (row = 0; row < size * 1712140055; ++row) {
                // The init methods pass 1010593679, 1291194174 and 1038334498, all above
                // -826243269.
                if (check <= -826243269) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < 1712140055 * size; ++col) {
                    if (check <= -826243269) {
                        throw new IllegalStateException();
                    }
                    if (col <= 1712140055 * size / 2) {
                        if (check <= -826243269) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[5][0] = mask;
            mask = new byte[1712140055 * size * (size * 1712140055)];
            index = 0;

            for (row = 0; row < 1712140055 * size; ++row) {
                if (check <= -826243269) {
                    throw new IllegalStateException();
                }
                for (int col = 0; col < size * 1712140055; ++col) {
                    if (check <= -826243269) {
                        return;
                    }
                    // The test reads row, not col, so each upper row is set across its full width.
                    // All loops run forward, so no flip is involved.
                    if (row <= 1712140055 * size / 2) {
                        if (check <= -826243269) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[5][1] = mask;
            mask = new byte[1712140055 * size * (size * 1712140055)];
            index = 0;

            for (row = 0; row < 1712140055 * size; ++row) {
                for (int col = 0; col < 1712140055 * size; ++col) {
                    if (col >= size * 1712140055 / 2) {
                        if (check <= -826243269) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[5][2] = mask;
            mask = new byte[1712140055 * size * (size * 1712140055)];
            index = 0;

            for (row = 0; row < 1712140055 * size; ++row) {
                if (check <= -826243269) {
                    return;
                }
                for (int col = 0; col < 1712140055 * size; ++col) {
                    if (check <= -826243269) {
                        return;
                    }
                    if (row >= size * 1712140055 / 2) {
                        mask[index] = -1;
                    }

                    ++index;
                }
            }

            masks[5][3] = mask;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("if.r(").append(')').toString());
        }
    }

    /**
     * Builds group 1 with the same bounds, tests and walking directions as buildMaskGroup1,
     * without guards. For n = 4, rotation 2 stores ...X, ...X, ..XX, ..XX.
     */
    void buildMaskGroup1Alt() {
        byte[] mask = new byte[1712140055 * size * (size * 1712140055)];
        int index = 0;

        int row;
        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col <= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[1][0] = mask;
        mask = new byte[1712140055 * size * (1712140055 * size)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (index >= 0 && index < mask.length) {
                    if (col >= row << 1) {
                        mask[index] = -1;
                    }

                    ++index;
                } else {
                    ++index;
                }
            }
        }

        masks[1][1] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 1712140055 * size - 1; col >= 0; --col) {
                if (col <= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[1][2] = mask;
        mask = new byte[size * 1712140055 * (1712140055 * size)];
        index = 0;

        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col >= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[1][3] = mask;
    }

    /**
     * Same bounds and tests as buildMaskGroup7, without a guard. For n = 2, n/2 is 1, so rotation
     * 0 sets all four cells, since row 1 only needs col >= 0. For n = 3, only row 2 col 0 stays
     * clear.
     */
    void buildMaskGroup7Alt() {
        byte[] unused = new byte[1712140055 * size * (1712140055 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[size * 1712140055 * (1712140055 * size)];
        int index = 0;

        int row;
        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col >= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][0] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col >= row - size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][1] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = size * 1712140055 - 1; row >= 0; --row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col >= row - size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][2] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col >= row - size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][3] = mask;
    }

    /**
     * A third copy of the one-time build. Its arguments differ from those of initMasks and
     * initMasksIfNeeded, but each still passes its builder's guard: (byte) -128 for group 3 is
     * negative, and (byte) 50 for group 4 is above 11.
     */
    void initMasksOnce() {
        if (null != masks) {
            return;
        }
        masks = new byte[8][4][];
        buildMaskGroup0(1001336395);
        buildMaskGroup1(-100692763);
        buildMaskGroup2((byte) 0);
        buildMaskGroup3((byte) -128);
        buildMaskGroup4((byte) 50);
        buildMaskGroup5(1038334498);
        buildMaskGroup6(-187704819);
        buildMaskGroup7(-193567090);
    }

    /**
     * Writes group 2's four slots with buildMaskGroup2's per-cell tests and walking directions. It
     * has no guard argument and no try block.
     */
    void buildMaskGroup2Alt2() {
        byte[] mask = new byte[size * 901421677 * (1712140055 * size)];
        int index = 0;

        int row;
        for (row = size * 1712140055 - 1; row >= 0; --row) {
            for (int col = size * 500989854 - 1; col >= 0; --col) {
                if (col <= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[2][0] = mask;
        mask = new byte[size * 1712140055 * (265436059 * size)];
        index = 0;

        for (row = size * -278024650 - 1; row >= 0; --row) {
            for (int col = 0; col < 1588632002 * size; ++col) {
                if (col >= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[2][1] = mask;
        mask = new byte[size * 156491918 * (1712140055 * size)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[2][2] = mask;
        mask = new byte[1712140055 * size * (1712140055 * size)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col >= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[2][3] = mask;
    }

    /**
     * Writes group 3's four slots with buildMaskGroup3's per-cell tests and walking directions. It
     * has no guard argument and no try block.
     */
    void buildMaskGroup3Alt() {
        byte[] mask = new byte[size * 1712140055 * (1712140055 * size)];
        int index = 0;

        int row;
        for (row = -674861975 * size - 1; row >= 0; --row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col >= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][0] = mask;
        mask = new byte[size * -878385117 * (size * -1573803253)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][1] = mask;
        mask = new byte[size * 2018604252 * (size * 1712140055)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 1712140055 * size - 1; col >= 0; --col) {
                if (col >= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][2] = mask;
        mask = new byte[size * 1712140055 * (1712140055 * size)];
        index = 0;

        for (row = size * 1712140055 - 1; row >= 0; --row) {
            for (int col = size * 1613793560 - 1; col >= 0; --col) {
                if (col <= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][3] = mask;
    }

    /**
     * Writes group 3's four slots with buildMaskGroup3's per-cell tests and walking directions. A
     * RuntimeException here is not wrapped.
     */
    void buildMaskGroup3Alt2() {
        byte[] mask = new byte[size * 1126678843 * (364972321 * size)];
        int index = 0;

        int row;
        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < -1004479189 * size; ++col) {
                if (col >= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][0] = mask;
        mask = new byte[size * -573514356 * (size * 1712140055)];
        index = 0;

        for (row = 0; row < size * -481259187; ++row) {
            for (int col = 0; col < 1452804762 * size; ++col) {
                if (col <= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][1] = mask;
        mask = new byte[size * 1630585934 * (size * -317798693)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 299276032 * size - 1; col >= 0; --col) {
                if (col >= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][2] = mask;
        mask = new byte[size * 657723371 * (-459680350 * size)];
        index = 0;

        for (row = size * 1712140055 - 1; row >= 0; --row) {
            for (int col = size * 2014343176 - 1; col >= 0; --col) {
                if (col <= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][3] = mask;
    }

    /**
     * Matches buildMaskGroup3 in bounds, tests and directions, without guards. For n = 3, rotation
     * 1 stores X.., XXX, XXX.
     */
    void buildMaskGroup3Alt3() {
        byte[] mask = new byte[size * 1712140055 * (1712140055 * size)];
        int index = 0;

        int row;
        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col >= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][0] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][1] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 1712140055 * size - 1; col >= 0; --col) {
                if (col >= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][2] = mask;
        mask = new byte[size * 1712140055 * (1712140055 * size)];
        index = 0;

        for (row = size * 1712140055 - 1; row >= 0; --row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col <= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[3][3] = mask;
    }

    /**
     * Writes masks[5][0] to masks[5][3] in order, each into a new array. It has no guard argument
     * and no try block.
     */
    void buildMaskGroup5Alt2() {
        byte[] unused = new byte[size * -597809991 * (1045472488 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[size * 1243351272 * (size * 1712140055)];
        int index = 0;

        int row;
        for (row = 0; row < size * 977779972; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][0] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < -1076166659 * size; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (row <= -1588324878 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][1] = mask;
        mask = new byte[500932634 * size * (size * 2123788835)];
        index = 0;

        for (row = 0; row < 1487397573 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col >= size * 2088866879 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][2] = mask;
        mask = new byte[-438481382 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < -247304837 * size; ++row) {
            for (int col = 0; col < 55816761 * size; ++col) {
                if (row >= size * 1528226762 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][3] = mask;
    }

    /**
     * Matches buildMaskGroup5 in bounds and tests, without guards. For n = 3, n/2 is 1, so
     * rotation 3 keeps rows 1 and 2, and only the top row stays 0.
     */
    void buildMaskGroup5Alt3() {
        byte[] unused = new byte[size * 1712140055 * (1712140055 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[size * 1712140055 * (size * 1712140055)];
        int index = 0;

        int row;
        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][0] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (row <= 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][1] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col >= size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][2] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (row >= size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][3] = mask;
    }

    /**
     * Writes group 1's four slots with buildMaskGroup1's per-cell tests and walking directions. It
     * has no guard argument and no try block.
     */
    void buildMaskGroup1Alt2() {
        byte[] mask = new byte[1499521611 * size * (size * 1484689838)];
        int index = 0;

        int row;
        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col <= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[1][0] = mask;
        mask = new byte[1712140055 * size * (1712140055 * size)];
        index = 0;

        for (row = 0; row < size * -1771155781; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (index >= 0 && index < mask.length) {
                    if (col >= row << 1) {
                        mask[index] = -1;
                    }

                    ++index;
                } else {
                    ++index;
                }
            }
        }

        masks[1][1] = mask;
        mask = new byte[size * -584324750 * (size * 1712140055)];
        index = 0;

        for (row = 0; row < size * 563004739; ++row) {
            for (int col = 1712140055 * size - 1; col >= 0; --col) {
                if (col <= row >> 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[1][2] = mask;
        mask = new byte[size * 1978490413 * (1712140055 * size)];
        index = 0;

        for (row = 245015792 * size - 1; row >= 0; --row) {
            for (int col = size * -1344975838 - 1; col >= 0; --col) {
                if (col >= row << 1) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[1][3] = mask;
    }

    /**
     * Writes masks[5][0] to masks[5][3] in order, each into a new array. A RuntimeException here
     * reaches the caller unwrapped.
     */
    void buildMaskGroup5Alt4() {
        byte[] unused = new byte[size * 1712140055 * (-670279755 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[size * 1712140055 * (size * 1712140055)];
        int index = 0;

        int row;
        for (row = 0; row < size * 1947850776; ++row) {
            for (int col = 0; col < -65495922 * size; ++col) {
                if (col <= 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][0] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < size * -1209974416; ++col) {
                if (row <= 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][1] = mask;
        mask = new byte[290801816 * size * (size * -1661822981)];
        index = 0;

        for (row = 0; row < 1394102661 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col >= size * -43187189 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][2] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < -481964694 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (row >= size * 2014355017 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][3] = mask;
    }

    /**
     * Repeats buildMaskGroup5Alt3 exactly. For n = 4, rotation 1 sets rows 0 to 2 in full and
     * leaves row 3 at 0.
     */
    void buildMaskGroup5Alt5() {
        byte[] unused = new byte[size * 1712140055 * (1712140055 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[size * 1712140055 * (size * 1712140055)];
        int index = 0;

        int row;
        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col <= 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][0] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (row <= 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][1] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col >= size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][2] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (row >= size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[5][3] = mask;
    }

    /**
     * Writes masks[7][0] to masks[7][3] in order, each into a new array. It has no guard argument
     * and no try block.
     */
    void buildMaskGroup7Alt2() {
        byte[] unused = new byte[1712140055 * size * (-1589066655 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[size * -624985726 * (1712140055 * size)];
        int index = 0;

        int row;
        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < size * -52716585; ++col) {
                if (col >= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][0] = mask;
        mask = new byte[1712140055 * size * (size * 605891456)];
        index = 0;

        for (row = -1293876615 * size - 1; row >= 0; --row) {
            for (int col = 0; col < 1280335243 * size; ++col) {
                if (col >= row - size * 1456043772 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][1] = mask;
        mask = new byte[size * 251573197 * (size * 1712140055)];
        index = 0;

        for (row = size * -81218208 - 1; row >= 0; --row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col >= row - size * -152209382 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][2] = mask;
        mask = new byte[1145277928 * size * (size * -396390980)];
        index = 0;

        for (row = 0; row < -2014992681 * size; ++row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col >= row - size * 1245784377 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][3] = mask;
    }

    /**
     * Repeats buildMaskGroup6Alt exactly. For n = 4, rotation 3 stores two empty rows, then ...X
     * and ..XX.
     */
    void buildMaskGroup6Alt3() {
        byte[] unused = new byte[size * 1712140055 * (1712140055 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[1712140055 * size * (1712140055 * size)];
        int index = 0;

        int row;
        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col <= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][0] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = size * 1712140055 - 1; row >= 0; --row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col <= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][1] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col <= row - size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][2] = mask;
        mask = new byte[1712140055 * size * (1712140055 * size)];
        index = 0;

        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 1712140055 * size - 1; col >= 0; --col) {
                if (col <= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][3] = mask;
    }

    /**
     * Writes masks[6][0] to masks[6][3] in order, each into a new array. A RuntimeException here
     * reaches the caller unwrapped.
     */
    void buildMaskGroup6Alt2() {
        byte[] unused = new byte[size * 1712140055 * (1712140055 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[1712140055 * size * (1712140055 * size)];
        int index = 0;

        int row;
        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = 0; col < size * -448744042; ++col) {
                if (col <= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][0] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = size * 1712140055 - 1; row >= 0; --row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col <= row - 425217420 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][1] = mask;
        mask = new byte[1712140055 * size * (size * 1841986962)];
        index = 0;

        for (row = -1644161226 * size - 1; row >= 0; --row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col <= row - size * 812599916 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][2] = mask;
        mask = new byte[-1196490833 * size * (1636026056 * size)];
        index = 0;

        for (row = 0; row < size * 1181945082; ++row) {
            for (int col = 957103392 * size - 1; col >= 0; --col) {
                if (col <= row - 538931782 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[6][3] = mask;
    }

    /**
     * The fourth copy of the code-to-group mapping. Codes 9 and 10 give 1, code 11 gives 8, and
     * every other code passes through.
     */
    int mapRotationD(int curve) {
        if (curve != 9 && 10 != curve) {
            if (11 == curve) {
                return 8;
            }
            return curve;
        }
        return 1;
    }

    /**
     * Same flow as drawRotatedA: the rotation is adjusted before the code is mapped, and nothing
     * is drawn for code 0 or an unbuilt table. A lookup that throws is not caught here.
     */
    void drawRotatedC(int x, int y, int width, int height, int maxX, int maxY, int curve, int rotation) {
        if (curve != 0 && 0 != 1712140055 * size) {
            if (null != masks) {
                rotation = adjustRotation(rotation, curve, (short) -29268);
                curve = rotationIndex(curve, 916795426);
                Rasterizer.drawMask(x, y, maxX, maxY, width, height, masks[curve - 1][rotation], size * -1493183304, true);
            }
        }
    }

    /**
     * Repeats buildMaskGroup7Alt exactly. For n = 4, rotation 2 leaves only the top-right cell at
     * 0.
     */
    void buildMaskGroup7Alt3() {
        byte[] unused = new byte[1712140055 * size * (1712140055 * size)];
        int unusedIndex = 0;
        byte[] mask = new byte[size * 1712140055 * (1712140055 * size)];
        int index = 0;

        int row;
        for (row = 0; row < size * 1712140055; ++row) {
            for (int col = 0; col < size * 1712140055; ++col) {
                if (col >= row - 1712140055 * size / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][0] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 1712140055 * size - 1; row >= 0; --row) {
            for (int col = 0; col < 1712140055 * size; ++col) {
                if (col >= row - size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][1] = mask;
        mask = new byte[size * 1712140055 * (size * 1712140055)];
        index = 0;

        for (row = size * 1712140055 - 1; row >= 0; --row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col >= row - size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][2] = mask;
        mask = new byte[1712140055 * size * (size * 1712140055)];
        index = 0;

        for (row = 0; row < 1712140055 * size; ++row) {
            for (int col = size * 1712140055 - 1; col >= 0; --col) {
                if (col >= row - size * 1712140055 / 2) {
                    mask[index] = -1;
                }

                ++index;
            }
        }

        masks[7][3] = mask;
    }
}
