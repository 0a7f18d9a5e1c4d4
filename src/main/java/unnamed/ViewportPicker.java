/*
 * Holds the pointer position inside the 3D view as static state and uses it for picking.
 * updateViewportMouse stores the pointer relative to the view's corner, turns enabled on, and
 * clears scrollOffset and initialized. While initialized is false, the recomputeBounds methods
 * turn that pointer into a world-space segment between depths 50 and 3500, rotated by the pitch
 * and yaw in ViewportState, and publish its centre and half extents here and in BoundsX,
 * ScaleState, BoundsY and RadiusState. The isCursorInside methods test a triangle's corners
 * against the pointer with a margin, and the pack and unpack methods encode cells as longs kept in
 * packedCells.
 */
package unnamed;

import net.runelite.rs.api.RSViewportMouse;

public class ViewportPicker implements RSViewportMouse {

    /**
     * Fixed table of 1000 cells in the packCell layout; decodeCell reads a slot by index, so valid
     * indexes run from 0 to 999.
     */
    public static long[] packedCells;
    /**
     * Turned on by updateViewportMouse and read back through getEnabled and isEnabledCheck.
     */
    public static boolean enabled;
    static final int maxDepthAlt;
    static final int cellMask;
    /**
     * cursorX and cursorY hold the pointer relative to the view's top-left corner, as stored by
     * updateViewportMouse; every reader in this class multiplies them by the same constant before
     * use, and getCursorX returns that form.
     */
    public static int cursorX;
    public static int cursorY;
    /**
     * While false, each recomputeBounds method rebuilds the bounds; updateViewportMouse clears it
     * on every pointer update.
     */
    public static boolean initialized;
    /**
     * Cleared by updateViewportMouse; getScrollOffset multiplies it by a constant before returning
     * it, so a cleared offset reads as zero.
     */
    public static int scrollOffset;
    /**
     * Absolute size of the segment's X half extent; the matching Y and Z sizes live in ScaleState
     * and RadiusState.
     */
    static int extentX;
    /**
     * boundsCenterX, boundsCenterY and boundsCenterZ hold the midpoint of the near and far points,
     * written by each recomputeBounds method.
     */
    static int boundsCenterX;
    static int boundsCenterY;
    static int boundsCenterZ;
    static final int defaultSpan;
    /**
     * Kind value that the isTypeTwo methods compare against bits 14-15 of a packed cell.
     */
    public static final int kindTwo;

    static {
        enabled = false;
        maxDepthAlt = 9;
        cellMask = 7;
        scrollOffset = 0;
        packedCells = new long[1000];
        cursorX = 0;
        cursorY = 0;
        initialized = false;
        defaultSpan = 53;
        kindTwo = 2;
    }

    /**
     * Returns false when all three corner y values exceed the pointer's y plus radius, when all
     * fall below its y minus radius, or when all x values exceed its x plus radius; otherwise
     * returns true if at least one x is at least the pointer's x minus radius. With the pointer at
     * (100, 100) and radius 2, corners with x 90, 95, 99 and y 98, 101, 110 give true, since the y
     * values straddle 100 and 99 is not below 98.
     */
    static final boolean isCursorInside(int y0, int y1, int y2, int x0, int x1, int x2,
                                        int radius) {
        if ((cursorY * 394514007) + radius < y0 && radius + (cursorY * 394514007) < y1
                && radius + cursorY * 394514007 < y2) {
            return false;
        } else if ((394514007 * cursorY) - radius > y0 && cursorY * 394514007 - radius > y1
                && cursorY * 394514007 - radius > y2) {
            return false;
        } else if ((cursorX * -2023674943) + radius < x0 && radius + (cursorX * -2023674943) < x1
                && radius + (cursorX * -2023674943) < x2) {
            return false;
        } else {
            return -2023674943 * cursorX - radius <= x0 || -2023674943 * cursorX - radius <= x1
                    || -2023674943 * cursorX - radius <= x2;
        }
    }

    /**
     * Reads the two kind bits at 14-15 and compares them with kindTwo; a cell packed with kind 6
     * reads as 2 here, because packCell keeps only kind & 3.
     */
    static boolean isTypeTwoB(long packed) {
        return (int) (packed >>> 14 & 3L) == kindTwo;
    }

    /**
     * Applies the same test as isCursorInside, with the same arguments and result.
     */
    static final boolean isCursorInsideB(int y0, int y1, int y2, int x0, int x1, int x2,
                                         int radius) {
        if ((394514007 * cursorY) + radius < y0 && radius + (394514007 * cursorY) < y1
                && radius + (cursorY * 394514007) < y2) {
            return false;
        } else if ((394514007 * cursorY) - radius > y0 && cursorY * 394514007 - radius > y1
                && cursorY * 394514007 - radius > y2) {
            return false;
        } else if ((cursorX * -2023674943) + radius < x0 && radius + (cursorX * -2023674943) < x1
                && radius + (cursorX * -2023674943) < x2) {
            return false;
        } else {
            return -2023674943 * cursorX - radius <= x0 || -2023674943 * cursorX - radius <= x1
                    || -2023674943 * cursorX - radius <= x2;
        }
    }

    /**
     * Same kind-bit check as isTypeTwoB.
     */
    static boolean isTypeTwo(long packed) {
        return (int) (packed >>> 14 & 3L) == kindTwo;
    }

    /**
     * Same kind-bit check as isTypeTwoB.
     */
    static boolean isTypeTwoC(long packed) {
        return (int) (packed >>> 14 & 3L) == kindTwo;
    }

    /**
     * Applies the same test as isCursorInside, with the same arguments and result.
     */
    static final boolean isCursorInsideC(int y0, int y1, int y2, int x0, int x1, int x2,
                                         int radius) {
        if ((394514007 * cursorY) + radius < y0 && radius + (cursorY * 394514007) < y1
                && radius + cursorY * 394514007 < y2) {
            return false;
        } else if ((cursorY * 394514007) - radius > y0 && cursorY * 394514007 - radius > y1
                && cursorY * 394514007 - radius > y2) {
            return false;
        } else if ((-2023674943 * cursorX) + radius < x0 && radius + (-2023674943 * cursorX) < x1
                && radius + (-2023674943 * cursorX) < x2) {
            return false;
        } else {
            return -2023674943 * cursorX - radius <= x0 || -2023674943 * cursorX - radius <= x1
                    || -2023674943 * cursorX - radius <= x2;
        }
    }

    /**
     * Performs the same steps as recomputeBounds and writes the same fields.
     */
    static final void recomputeBoundsCopy() {
        if (!initialized) {
            int pitchCos = ViewportState.pitchCos;
            int pitchSin = ViewportState.pitchSin;
            int yawCos = ViewportState.yawCos;
            int yawSin = ViewportState.yawSin;
            int nearDepth = 50;
            int farDepth = 3500;
            int nearScreenX = cursorX * -2023674943;
            int nearScreenY = 394514007 * cursorY;
            int farScreenX = cursorX * -2023674943;
            int farScreenY = cursorY * 394514007;
            int nearX = (nearScreenX - ProjectionMath.centerX) * nearDepth / ProjectionMath.zoom;
            int nearY = (nearScreenY - ProjectionMath.centerY) * nearDepth / ProjectionMath.zoom;
            int farX = farDepth * (farScreenX - ProjectionMath.centerX) / ProjectionMath.zoom;
            int farY = (farScreenY - ProjectionMath.centerY) * farDepth / ProjectionMath.zoom;
            int nearRotY = ProjectionMath.rotatePitchY(nearY, nearDepth, pitchSin, pitchCos);
            int nearRotZ = ProjectionMath.rotatePitchZ(nearY, nearDepth, pitchSin, pitchCos);
            int farRotY = ProjectionMath.rotatePitchY(farY, farDepth, pitchSin, pitchCos);
            int farRotZ = ProjectionMath.rotatePitchZ(farY, farDepth, pitchSin, pitchCos);
            int nearWorldX = ProjectionMath.rotateYawX(nearX, nearRotZ, yawSin, yawCos);
            int nearWorldZ = ProjectionMath.rotateYawZ(nearX, nearRotZ, yawSin, yawCos);
            int farWorldX = ProjectionMath.rotateYawX(farX, farRotZ, yawSin, yawCos);
            int farWorldZ = ProjectionMath.rotateYawZ(farX, farRotZ, yawSin, yawCos);
            boundsCenterX = 1521432893 * ((nearWorldX + farWorldX) / 2);
            boundsCenterY = 2021103197 * ((nearRotY + farRotY) / 2);
            boundsCenterZ = -992254437 * ((nearWorldZ + farWorldZ) / 2);
            BoundsX.halfX = ((farWorldX - nearWorldX) / 2) * -1001933811;
            ScaleState.halfY = ((farRotY - nearRotY) / 2) * 1749616873;
            BoundsY.halfZ = ((farWorldZ - nearWorldZ) / 2) * -1423237393;
            extentX = Math.abs(113621701 * BoundsX.halfX) * -358502869;
            ScaleState.absHalfY = Math.abs(1148997465 * ScaleState.halfY) * -1015340717;
            RadiusState.absHalfZ = Math.abs(-1239822321 * BoundsY.halfZ) * 1742297119;
        }
    }

    static final boolean getEnabled() {
        return enabled;
    }

    /**
     * Returns the id held in bits 17 and up of the given slot; an index outside 0 to 999 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int decodeCell(int index) {
        long packed = packedCells[index];
        return unpackC(packed);
    }

    /**
     * Performs the same steps as recomputeBounds and writes the same fields.
     */
    static final void recomputeBoundsAlt() {
        if (!initialized) {
            int pitchCos = ViewportState.pitchCos;
            int pitchSin = ViewportState.pitchSin;
            int yawCos = ViewportState.yawCos;
            int yawSin = ViewportState.yawSin;
            int nearDepth = 50;
            int farDepth = 3500;
            int nearScreenX = cursorX * -2023674943;
            int nearScreenY = 394514007 * cursorY;
            int farScreenX = cursorX * -2023674943;
            int farScreenY = cursorY * 394514007;
            int nearX = (nearScreenX - ProjectionMath.centerX) * nearDepth / ProjectionMath.zoom;
            int nearY = (nearScreenY - ProjectionMath.centerY) * nearDepth / ProjectionMath.zoom;
            int farX = farDepth * (farScreenX - ProjectionMath.centerX) / ProjectionMath.zoom;
            int farY = (farScreenY - ProjectionMath.centerY) * farDepth / ProjectionMath.zoom;
            int nearRotY = ProjectionMath.rotatePitchY(nearY, nearDepth, pitchSin, pitchCos);
            int nearRotZ = ProjectionMath.rotatePitchZ(nearY, nearDepth, pitchSin, pitchCos);
            int farRotY = ProjectionMath.rotatePitchY(farY, farDepth, pitchSin, pitchCos);
            int farRotZ = ProjectionMath.rotatePitchZ(farY, farDepth, pitchSin, pitchCos);
            int nearWorldX = ProjectionMath.rotateYawX(nearX, nearRotZ, yawSin, yawCos);
            int nearWorldZ = ProjectionMath.rotateYawZ(nearX, nearRotZ, yawSin, yawCos);
            int farWorldX = ProjectionMath.rotateYawX(farX, farRotZ, yawSin, yawCos);
            int farWorldZ = ProjectionMath.rotateYawZ(farX, farRotZ, yawSin, yawCos);
            boundsCenterX = 1521432893 * ((nearWorldX + farWorldX) / 2);
            boundsCenterY = 2021103197 * ((nearRotY + farRotY) / 2);
            boundsCenterZ = -992254437 * ((nearWorldZ + farWorldZ) / 2);
            BoundsX.halfX = ((farWorldX - nearWorldX) / 2) * -1001933811;
            ScaleState.halfY = ((farRotY - nearRotY) / 2) * 1749616873;
            BoundsY.halfZ = ((farWorldZ - nearWorldZ) / 2) * -1423237393;
            extentX = Math.abs(113621701 * BoundsX.halfX) * -358502869;
            ScaleState.absHalfY = Math.abs(1148997465 * ScaleState.halfY) * -1015340717;
            RadiusState.absHalfZ = Math.abs(-1239822321 * BoundsY.halfZ) * 1742297119;
        }
    }

    // centre and half extents of the segment between the cursor's near and far projections
    static final void recomputeBounds() {
        // Does nothing while initialized is true, so the bounds stay as last computed until
        // updateViewportMouse clears the flag.
        if (!initialized) {
            int pitchCos = ViewportState.pitchCos;
            int pitchSin = ViewportState.pitchSin;
            int yawCos = ViewportState.yawCos;
            int yawSin = ViewportState.yawSin;
            // Both points use the same screen point, at depths 50 and 3500, so they lie on one ray
            // through the pointer.
            int nearDepth = 50;
            int farDepth = 3500;
            int nearScreenX = cursorX * -2023674943;
            int nearScreenY = 394514007 * cursorY;
            int farScreenX = cursorX * -2023674943;
            int farScreenY = cursorY * 394514007;
            // Unprojects by scaling the offset from the view centre by depth over zoom: with an
            // offset of 100 and zoom 500, nearX is 100 * 50 / 500 = 10 and farX is 100 * 3500 /
            // 500 = 700. A zoom of zero throws ArithmeticException.
            int nearX = (nearScreenX - ProjectionMath.centerX) * nearDepth / ProjectionMath.zoom;
            int nearY = (nearScreenY - ProjectionMath.centerY) * nearDepth / ProjectionMath.zoom;
            int farX = farDepth * (farScreenX - ProjectionMath.centerX) / ProjectionMath.zoom;
            int farY = farDepth * (farScreenY - ProjectionMath.centerY) / ProjectionMath.zoom;
            // Pitch rotation turns each point's y and depth first; the rotated depth then goes
            // with x into the yaw rotation to give world X and Z, while world Y is the
            // pitch-rotated y.
            int nearRotY = ProjectionMath.rotatePitchY(nearY, nearDepth, pitchSin, pitchCos);
            int nearRotZ = ProjectionMath.rotatePitchZ(nearY, nearDepth, pitchSin, pitchCos);
            int farRotY = ProjectionMath.rotatePitchY(farY, farDepth, pitchSin, pitchCos);
            int farRotZ = ProjectionMath.rotatePitchZ(farY, farDepth, pitchSin, pitchCos);
            int nearWorldX = ProjectionMath.rotateYawX(nearX, nearRotZ, yawSin, yawCos);
            int nearWorldZ = ProjectionMath.rotateYawZ(nearX, nearRotZ, yawSin, yawCos);
            int farWorldX = ProjectionMath.rotateYawX(farX, farRotZ, yawSin, yawCos);
            int farWorldZ = ProjectionMath.rotateYawZ(farX, farRotZ, yawSin, yawCos);
            // Centres and half extents use integer halving, so if the rotations leave X unchanged,
            // the X values 10 and 700 give a centre of 355 and a half extent of 345.
            boundsCenterX = 1521432893 * ((nearWorldX + farWorldX) / 2);
            boundsCenterY = 2021103197 * ((nearRotY + farRotY) / 2);
            boundsCenterZ = -992254437 * ((nearWorldZ + farWorldZ) / 2);
            // Half extents keep their sign, so they point from the near point toward the far
            // point; the absolute forms below drop the sign.
            BoundsX.halfX = ((farWorldX - nearWorldX) / 2) * -1001933811;
            ScaleState.halfY = ((farRotY - nearRotY) / 2) * 1749616873;
            BoundsY.halfZ = ((farWorldZ - nearWorldZ) / 2) * -1423237393;
            extentX = Math.abs(113621701 * BoundsX.halfX) * -358502869;
            ScaleState.absHalfY = Math.abs(1148997465 * ScaleState.halfY) * -1015340717;
            RadiusState.absHalfZ = Math.abs(-1239822321 * BoundsY.halfZ) * 1742297119;
        }
    }

    /**
     * Returns the x field from bits 0-6, a value from 0 to 127.
     */
    public static int unpackA(long packed) {
        return (int) (packed >>> 0 & 127L);
    }

    /**
     * Same field read as unpackA.
     */
    public static int unpackAAlt(long packed) {
        return (int) (packed >>> 0 & 127L);
    }

    public static int getScrollOffset() {
        return scrollOffset * 836673267;
    }

    /**
     * Returns the y field from bits 7-13, a value from 0 to 127.
     */
    public static int unpackB(long packed) {
        return (int) (packed >>> 7 & 127L);
    }

    /**
     * Takes the 32 bits starting at bit 17 and casts them to int, so a negative id given to
     * packCell comes back unchanged.
     */
    public static int unpackC(long packed) {
        return (int) (packed >>> 17 & 4294967295L);
    }

    // bits 0-6 x, 7-13 y, 14-15 kind, 16 flag, 17 and up id
    public static long packCell(int x, int y, int kind, boolean flagged, int id) {
        // x and y keep only their low 7 bits, so an x of 130 is stored as 2. For example,
        // packCell(5, 3, 2, true, 10) gives 5 + 384 + 32768 + 65536 + 1310720 = 1409413.
        long packed = x & 127;
        packed |= (long) (y & 127) << 7;
        packed |= (long) (kind & 3) << 14;
        // The id is widened as an unsigned 32-bit value before shifting, so it fills bits 17 to 48
        // without sign bits spilling into the higher bits.
        packed |= (id & 4294967295L) << 17;
        if (flagged) {
            // 65536 is bit 16, the flag that isUnflagged tests.
            packed |= 65536L;
        }
        return packed;
    }

    static final int getCursorX() {
        return cursorX * -2023674943;
    }

    /**
     * Returns false for a cell of 0 and for any cell with bit 16 set, so 1409413 from packCell(5,
     * 3, 2, true, 10) gives false.
     */
    public static boolean isUnflagged(long packed) {
        boolean result = packed != 0L;
        if (result) {
            result = 1 != (int) (packed >>> 16 & 1L);
        }
        return result;
    }

    static final int getCursorXRaw() {
        return cursorX * -2023674943;
    }

    /**
     * Builds the same layout as packCell.
     */
    public static long packCellAlt(int x, int y, int kind, boolean flagged, int id) {
        long packed = x & 127;
        packed |= (long) (y & 127) << 7;
        packed |= (long) (kind & 3) << 14;
        packed |= (id & 4294967295L) << 17;
        if (flagged) {
            packed |= 65536L;
        }
        return packed;
    }

    /**
     * Same field read as unpackC.
     */
    public static int unpackCAlt(long packed) {
        return (int) (packed >>> 17 & 4294967295L);
    }

    /**
     * Same field read as unpackA.
     */
    public static int unpackACopy(long packed) {
        return (int) (packed >>> 0 & 127L);
    }

    static final int getCursorXScaled() {
        return cursorX * -2023674943;
    }

    static final boolean isEnabledCheck() {
        return enabled;
    }

    /**
     * Performs the same steps as recomputeBounds and writes the same fields.
     */
    static final void recomputeBoundsWide() {
        if (!initialized) {
            int pitchCos = ViewportState.pitchCos;
            int pitchSin = ViewportState.pitchSin;
            int yawCos = ViewportState.yawCos;
            int yawSin = ViewportState.yawSin;
            int nearDepth = 50;
            int farDepth = 3500;
            int nearScreenX = cursorX * -2023674943;
            int nearScreenY = 394514007 * cursorY;
            int farScreenX = cursorX * -2023674943;
            int farScreenY = cursorY * 394514007;
            int nearX = (nearScreenX - ProjectionMath.centerX) * nearDepth / ProjectionMath.zoom;
            int nearY = (nearScreenY - ProjectionMath.centerY) * nearDepth / ProjectionMath.zoom;
            int farX = farDepth * (farScreenX - ProjectionMath.centerX) / ProjectionMath.zoom;
            int farY = (farScreenY - ProjectionMath.centerY) * farDepth / ProjectionMath.zoom;
            int nearRotY = ProjectionMath.rotatePitchY(nearY, nearDepth, pitchSin, pitchCos);
            int nearRotZ = ProjectionMath.rotatePitchZ(nearY, nearDepth, pitchSin, pitchCos);
            int farRotY = ProjectionMath.rotatePitchY(farY, farDepth, pitchSin, pitchCos);
            int farRotZ = ProjectionMath.rotatePitchZ(farY, farDepth, pitchSin, pitchCos);
            int nearWorldX = ProjectionMath.rotateYawX(nearX, nearRotZ, yawSin, yawCos);
            int nearWorldZ = ProjectionMath.rotateYawZ(nearX, nearRotZ, yawSin, yawCos);
            int farWorldX = ProjectionMath.rotateYawX(farX, farRotZ, yawSin, yawCos);
            int farWorldZ = ProjectionMath.rotateYawZ(farX, farRotZ, yawSin, yawCos);
            boundsCenterX = 1521432893 * ((nearWorldX + farWorldX) / 2);
            boundsCenterY = 2021103197 * ((nearRotY + farRotY) / 2);
            boundsCenterZ = -992254437 * ((nearWorldZ + farWorldZ) / 2);
            BoundsX.halfX = ((farWorldX - nearWorldX) / 2) * -1001933811;
            ScaleState.halfY = ((farRotY - nearRotY) / 2) * 1749616873;
            BoundsY.halfZ = ((farWorldZ - nearWorldZ) / 2) * -1423237393;
            extentX = Math.abs(113621701 * BoundsX.halfX) * -358502869;
            ScaleState.absHalfY = Math.abs(1148997465 * ScaleState.halfY) * -1015340717;
            RadiusState.absHalfZ = Math.abs(-1239822321 * BoundsY.halfZ) * 1742297119;
        }
    }

    /**
     * Always throws Error, so the class is used only through its static members.
     */
    ViewportPicker() throws Throwable {
        throw new Error();
    }

    /**
     * The 3D view takes the pointer, given relative to the view's top-left corner (left, top):
     * picking starts again at that point.
     */
    static void updateViewportMouse(int x, int y, int left, int top, int guard) {
        // The stored values come from offsets against (left, top): a pointer at (350, 220) over a
        // view whose corner is at (8, 11) yields offsets 342 and 209.
        cursorX = (x - left) * 1549591617;
        cursorY = (y - top) * 1909783911;
        enabled = true;
        scrollOffset = 0;
        // Clearing initialized makes the next recomputeBounds call rebuild the bounds for the new
        // pointer.
        initialized = false;
    }
}
