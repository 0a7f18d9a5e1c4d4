/*
 * Maps coordinates inside an 8-by-8 grid (indices 0 to 7) through one of four quarter-turn
 * rotations. The point-only methods return y, 7 - x, 7 - y or x. The six-argument methods also
 * take an extent pair, length and flags, which is swapped when shape is odd and subtracted so that
 * a multi-tile footprint stays inside the grid after mirroring. decodeText forwards a buffer to a
 * shared string reader.
 */
package unnamed;

public class ClientSession {

    public static final int MAX_ROTATION = 8;

    static Actor3 collisionMap;

    /**
     * Example: x = 2, length = 3 and rotation 2 give 7 - 2 - 2 = 3, so a footprint covering
     * columns 2 to 4 maps to columns 3 to 5. With an odd shape, the original flags value would be
     * subtracted instead. rotateWorldY computes the same result.
     */
    public static int rotateLocalX(int x, int y, int rotation, int length, int flags, int shape) {
        if (1 == (shape & 1)) {
            int swap = length;
            length = flags;
            flags = swap;
        }

        // Masking keeps only the low two bits, which also brings negative rotations into range: -1
        // becomes 3 and 5 becomes 1.
        rotation &= 3;
        if(0 == rotation) {
            return x;
        } else if(rotation == 1) {
            return y;
        } else if(2 == rotation) {
            return 7 - x - (length - 1);
        } else {
            return 7 - y - (flags - 1);
        }
    }

    /**
     * rotateTileHeight, rotateTileSide and rotateTileX compute this same mapping. For example, x =
     * 2, y = 5 and rotation 1 give 7 - 2 = 5.
     */
    public static int rotateLocalY(int x, int y, int rotation) {
        rotation &= 3;
        if(0 == rotation) {
            return y;
        } else if(rotation == 1) {
            return 7 - x;
        } else if(2 == rotation) {
            return 7 - y;
        } else {
            return x;
        }
    }

    public static int rotateTileHeight(int x, int y, int rotation) {
        rotation &= 3;
        if(0 == rotation) {
            return y;
        } else if(rotation == 1) {
            return 7 - x;
        } else if(2 == rotation) {
            return 7 - y;
        } else {
            return x;
        }
    }

    /**
     * Returns what rotateLocalX returns for rotation + 1, so 0 yields y and 3 yields x.
     * rotateWorldXAlt is identical.
     */
    public static int rotateWorldX(int x, int y, int rotation, int length, int flags, int shape) {
        if (1 == (shape & 1)) {
            int swap = length;
            length = flags;
            flags = swap;
        }

        rotation &= 3;
        if(0 == rotation) {
            return y;
        } else if(rotation == 1) {
            return 7 - x - (length - 1);
        } else if(2 == rotation) {
            return 7 - y - (flags - 1);
        } else {
            return x;
        }
    }

    public static int rotateWorldY(int x, int y, int rotation, int length, int flags, int shape) {
        if (1 == (shape & 1)) {
            int swap = length;
            length = flags;
            flags = swap;
        }

        rotation &= 3;
        if(0 == rotation) {
            return x;
        } else if(rotation == 1) {
            return y;
        } else if(2 == rotation) {
            return 7 - x - (length - 1);
        } else {
            return 7 - y - (flags - 1);
        }
    }

    public static int rotateWorldXAlt(int x, int y, int rotation, int length, int flags, int shape) {
        if (1 == (shape & 1)) {
            int swap = length;
            length = flags;
            flags = swap;
        }

        rotation &= 3;
        if(0 == rotation) {
            return y;
        } else if(rotation == 1) {
            return 7 - x - (length - 1);
        } else if(2 == rotation) {
            return 7 - y - (flags - 1);
        } else {
            return x;
        }
    }

    public static int rotateTileSide(int x, int y, int rotation) {
        rotation &= 3;
        if(0 == rotation) {
            return y;
        } else if(rotation == 1) {
            return 7 - x;
        } else if(2 == rotation) {
            return 7 - y;
        } else {
            return x;
        }
    }

    ClientSession() throws Throwable {
        throw new Error();
    }

    /**
     * The variant argument does not affect the result. The 32767 is handed to
     * KeyBindings.readString unchanged, and runtime failures are rethrown wrapped with a tag.
     */
    public static String decodeText(ByteBuffer buffer, byte variant) {
        try {
            return KeyBindings.readString(buffer, 32767, -1762701914);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ke.f(" + ')');
        }
    }

    public static int rotateTileX(int x, int y, int rotation) {
        rotation &= 3;
        if(0 == rotation) {
            return y;
        } else if(rotation == 1) {
            return 7 - x;
        } else if(2 == rotation) {
            return 7 - y;
        } else {
            return x;
        }
    }

}
