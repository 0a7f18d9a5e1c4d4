/*
 * Decodes one animation file into per-group curve tables and applies them to a Skeleton as a root
 * transform. A static loader (load, loadAlt or tryLoad) first checks that both the animation file
 * and its frame file exist. The constructor then reads a short header, builds a HitmarkRenderer
 * from the frame file and calls readGroups, which sorts decoded CurveData objects into transforms
 * or altTransforms by group and slot. At render time, render and its copies borrow a pooled
 * Matrix4, multiply in rotation from slots 0 to 2 and scale from slots 6 to 8, then write
 * translation from slots 3 to 5. Each axis falls back to a Skeleton value, keyed by anchor times a
 * constant, when no curve exists.
 */
package unnamed;

public class AnimatedModel extends DualNode {
    /**
     * Curve table for curves whose counter is LocalCounter.ALPHA, indexed [group][slot]. The apply
     * methods read slots 0 to 2 as rotation x, y and z, slots 3 to 5 as position and slots 6 to 8
     * as scale. The outer length comes from the base's transform count. A row stays null until
     * readGroups stores a curve for that group, and a null row makes every apply method use the
     * Skeleton's values for all three axes.
     */
    CurveData[][] transforms;
    /**
     * Receives every curve whose counter is not ALPHA, including ids that findById does not
     * resolve and that are mapped to EMPTY. It is sized by frameSet.getGroupCount() and filled row
     * by row the same way as transforms.
     */
    public CurveData[][] altTransforms = (CurveData[][]) null;

    /**
     * Holds the constructor's index multiplied by a constant. The constructor multiplies it by a
     * second constant and splits the product into 16-bit group and file numbers for loadFile.
     */
    int fileIndex;

    /**
     * Built from the frame file in the constructor before readGroups runs, because readGroups
     * sizes both curve tables from it.
     */
    public HitmarkRenderer frameSet;
    /**
     * Read from the file as one unsigned byte and stored multiplied by a constant. Getters and
     * Skeleton lookups multiply it again before use, so any new assignment has to keep this scaled
     * form.
     */
    int anchor;

    /**
     * Set to true by readGroups when any curve carries LocalCounter.DELTA and never cleared. The
     * constructor's flagged argument does not touch it; that argument only picks the frame file
     * order.
     */
    boolean flagged;

    static final int LIMIT = 11;

    /**
     * Scale step: builds a scale matrix and multiplies it into target. Each axis starts at the
     * Skeleton's scale for the anchor key and is replaced by the curve in slot 6, 7 or 8,
     * evaluated at tickOffset, when that curve exists. When the row is non-null, guard must equal
     * the value render passes, or an IllegalStateException is thrown and wrapped.
     */
    void applyTranslate(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset, int guard) {
        try {
            // The key is anchor times 444658097, the same value getAnchor returns.
            float[] vals = skel.getScale(this.anchor * 444658097, (byte) 1);
            float sx = vals[0];
            float sy = vals[1];
            float sz = vals[2];
            if (this.transforms[transformIndex] != null) {
                if (guard != -1585869503) {
                    throw new IllegalStateException();
                }
                CurveData cx = this.transforms[transformIndex][6];
                CurveData cy = this.transforms[transformIndex][7];
                CurveData cz = this.transforms[transformIndex][8];
                // Axes are overridden independently: a curve only in slot 7 changes y and keeps
                // the Skeleton's x and z.
                if (cx != null) {
                    sx = cx.evaluate(tickOffset, -1745701229);
                }
                if (cy != null) {
                    if (guard != -1585869503) {
                        return;
                    }
                    sy = cy.evaluate(tickOffset, -2028980873);
                }
                if (cz != null) {
                    if (guard != -1585869503) {
                        return;
                    }
                    sz = cz.evaluate(tickOffset, -2054696152);
                }
            }
            // The borrowed scale matrix goes back to the pool right after the multiply, so only
            // target carries the result.
            Matrix4 mat = PackedPosition.borrowFromPool(-300221401);
            mat.setScale(sx, sy, sz, (byte) 1);
            target.multiply(mat, -1966088458);
            mat.release(1068664029);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dh.d(").append(')').toString());
        }
    }

    /**
     * Reads the curve section that follows the two fields the constructor consumed. Four fields
     * come first: two 16-bit values that are read only to move past them, the anchor byte and the
     * curve count. Each curve record is then a counter id byte, a group index, a slot kind byte
     * and a CurveData body decoded with groupCount. Any RuntimeException, such as a group index
     * outside a table, is wrapped and rethrown, and the static loaders turn it into null.
     */
    void readGroups(ByteBuffer input, int groupCount, int guard) {
        try {
            input.readUShortRaw(-2083635235);
            input.readUShortRaw(-2006620763);
            this.anchor = input.readUnsignedByteRaw(1606413223) * 885962577; // anchor
            // A curveCount of zero leaves both tables allocated with every row null, so the apply
            // methods use only Skeleton values.
            int curveCount = input.readUShortRaw(-1968535840);
            // Both tables are sized from frameSet, so frameSet must be set before this runs; the
            // constructor assigns it one line earlier.
            this.transforms = new CurveData[frameSet.getBase((byte) 35).getTransformCount((short) 31386)][];
            this.altTransforms = new CurveData[frameSet.getGroupCount(-2136592192)][];
            for (int i = 0; i < curveCount; ++i) {
                if (guard == 706455864) {
                    throw new IllegalStateException();
                }
                int localCounterId = input.readUnsignedByteRaw(1913164725);
                // A null result from findById is replaced by EMPTY below. Such curves are still
                // decoded and stored, in altTransforms, so the read position stays in step with
                // the next record.
                LocalCounter localCounter = (LocalCounter)ArrayHelper.findById(
                    new LocalCounter[]{
                        LocalCounter.EMPTY, LocalCounter.ALPHA, LocalCounter.BETA, LocalCounter.GAMMA, LocalCounter.DELTA, LocalCounter.EPSILON
                    },
                    localCounterId,
                    2005916245
                );
                if (localCounter == null) {
                    if (guard == 706455864) {
                        throw new IllegalStateException();
                    }
                    localCounter = LocalCounter.EMPTY;
                }

                // groupIndex selects the row in whichever table is chosen below. A value below
                // zero or at or past that table's length throws.
                int groupIndex = input.readSmartSignedMixed(-555218942);
                SlotKind transformType = SlotKind.findSlotA(input.readUnsignedByteRaw(1845509363));
                CurveData curve = new CurveData();
                curve.decode(input, groupCount, -995665478);
                // The counter of the first curve stored in a group fixes that row's length. A
                // later curve in the same row whose slot index is at or past that length throws
                // ArrayIndexOutOfBoundsException.
                int maxLocals = localCounter.levelOf(-1373725864);
                CurveData[][] targetTable;
                // Only ALPHA curves feed transforms, the table the apply methods read; every other
                // counter, EMPTY included, goes to altTransforms.
                if (localCounter == LocalCounter.ALPHA) {
                    if (guard == 706455864) {
                        throw new IllegalStateException();
                    }
                    targetTable = this.transforms;
                } else {
                    targetTable = this.altTransforms;
                }
                if (targetTable[groupIndex] == null) {
                    if (guard == 706455864) {
                        throw new IllegalStateException();
                    }
                    targetTable[groupIndex] = new CurveData[maxLocals];
                }

                // A second curve for the same group and slot replaces the first, so the last
                // record in the file wins.
                targetTable[groupIndex][transformType.getIndex(1737952549)] = curve;
                // DELTA is the only counter that sets flagged, and nothing here resets it between
                // curves.
                if (LocalCounter.DELTA == localCounter) {
                    if (guard == 706455864) {
                        return;
                    }
                    this.flagged = true;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dh.f(").append(')').toString());
        }
    }

    /**
     * Same steps as applyRotate, without the guard or the exception wrapper. The Skeleton key is
     * anchor times 1604183608 instead of the multiplier applyRotate uses.
     */
    void applyRotation(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset) {
        float[] vals = skel.getAxis(1604183608 * this.anchor, (byte) -112);
        float rx = vals[0];
        float ry = vals[1];
        float rz = vals[2];
        if (null != this.transforms[transformIndex]) {
            CurveData cx = this.transforms[transformIndex][0];
            CurveData cy = this.transforms[transformIndex][1];
            CurveData cz = this.transforms[transformIndex][2];
            if (cx != null) {
                rx = cx.evaluate(tickOffset, -1998383383);
            }
            if (cy != null) {
                ry = cy.evaluate(tickOffset, -1629834519);
            }
            if (cz != null) {
                rz = cz.evaluate(tickOffset, -1633214648);
            }
        }
        // Axis-angle rotations about the three unit axes are combined into total in z, x, y order,
        // matching applyRotate.
        RootRefiner xMat = TileCounts.acquire((short) -23565);
        xMat.setAxisAngle(1.0F, 0.0F, 0.0F, rx, 1805256714);
        RootRefiner yMat = TileCounts.acquire((short) -8303);
        yMat.setAxisAngle(0.0F, 1.0F, 0.0F, ry, 1805256714);
        RootRefiner zMat = TileCounts.acquire((short) -17241);
        zMat.setAxisAngle(0.0F, 0.0F, 1.0F, rz, 1805256714);
        RootRefiner total = TileCounts.acquire((short) -2434);
        total.combine(zMat, 788551228);
        total.combine(xMat, 788551228);
        total.combine(yMat, 788551228);
        Matrix4 pos = PackedPosition.borrowFromPool(-1345372250);
        pos.setRotation(total, (byte) 2);
        target.multiply(pos, -1094618051);
        // All four pooled RootRefiners and pos are returned after the multiply and must not be
        // touched afterwards.
        xMat.recycle((byte) 55);
        yMat.recycle((byte) -53);
        zMat.recycle((byte) 17);
        total.recycle((byte) -60);
        pos.release(2111694955);
    }

    /**
     * Returns the anchor in the scaled form that applyRotate, applyTranslate and applyOffset pass
     * to Skeleton.
     */
    public int getAnchor(int unused) {
        try {
            return this.anchor * 444658097;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dh.c(").append(')').toString());
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Rotation step that render uses. Each of x, y and z starts at the Skeleton's axis value for
     * the anchor key and is replaced by the curve in slot 0, 1 or 2, evaluated at tickOffset, when
     * present. The three angles become axis-angle rotations, are combined, turned into a Matrix4
     * and multiplied into target. With a non-null row, guard must be 1 or an IllegalStateException
     * is thrown and wrapped.
     */
    void applyRotate(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset, byte guard) {
        try {
            float[] vals = skel.getAxis(444658097 * this.anchor, (byte) -77);
            float rx = vals[0];
            float ry = vals[1];
            float rz = vals[2];
            // A null row means no ALPHA curve targeted this group, so all three angles keep the
            // Skeleton values.
            if (null != this.transforms[transformIndex]) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                CurveData cx = this.transforms[transformIndex][0];
                CurveData cy = this.transforms[transformIndex][1];
                CurveData cz = this.transforms[transformIndex][2];
                if (cx != null) {
                    rx = cx.evaluate(tickOffset, -1851369526);
                }
                if (cy != null) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    ry = cy.evaluate(tickOffset, -1855574812);
                }
                if (cz != null) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    rz = cz.evaluate(tickOffset, -2022297030);
                }
            }
            RootRefiner xMat = TileCounts.acquire((short) -15572);
            xMat.setAxisAngle(1.0F, 0.0F, 0.0F, rx, 1805256714);
            RootRefiner yMat = TileCounts.acquire((short) -20207);
            yMat.setAxisAngle(0.0F, 1.0F, 0.0F, ry, 1805256714);
            RootRefiner zMat = TileCounts.acquire((short) -12624);
            zMat.setAxisAngle(0.0F, 0.0F, 1.0F, rz, 1805256714);
            // Combination order is z, then x, then y. Rotations do not commute, so changing this
            // order changes the matrix whenever more than one angle is non-zero.
            RootRefiner total = TileCounts.acquire((short) -14546);
            total.combine(zMat, 788551228);
            total.combine(xMat, 788551228);
            total.combine(yMat, 788551228);
            Matrix4 pos = PackedPosition.borrowFromPool(-528861325);
            pos.setRotation(total, (byte) 2);
            target.multiply(pos, -1268096182);
            xMat.recycle((byte) -34);
            yMat.recycle((byte) -6);
            zMat.recycle((byte) -26);
            total.recycle((byte) -31);
            pos.release(1013947208);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dh.j(").append(')').toString());
        }
    }

    /**
     * Writes translation directly into entries 12, 13 and 14 of target.values instead of
     * multiplying in a matrix. The rotation and scale already in target are left as they are, and
     * the translation is not multiplied by them. Each axis comes from the Skeleton's position for
     * the anchor key unless the curve in slot 3, 4 or 5 exists.
     */
    void applyOffset(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset, byte guard) {
        try {
            float[] vals = skel.getPosition(444658097 * this.anchor, (byte) 43);
            float tx = vals[0];
            float ty = vals[1];
            float tz = vals[2];
            if (this.transforms[transformIndex] != null) {
                // When the row exists and guard is 11 or more, the method returns before writing,
                // leaving target's entries 12 to 14 unchanged. Every render variant passes a
                // negative guard, so with them the write always happens.
                if (guard >= 11) {
                    return;
                }
                CurveData cx = this.transforms[transformIndex][3];
                CurveData cy = this.transforms[transformIndex][4];
                CurveData cz = this.transforms[transformIndex][5];
                if (cx != null) {
                    tx = cx.evaluate(tickOffset, -1710671579);
                }
                if (null != cy) {
                    if (guard >= 11) {
                        return;
                    }
                    ty = cy.evaluate(tickOffset, -1573511761);
                }
                if (null != cz) {
                    if (guard >= 11) {
                        return;
                    }
                    tz = cz.evaluate(tickOffset, -2064883624);
                }
            }
            target.values[12] = tx;
            target.values[13] = ty;
            target.values[14] = tz;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dh.y(").append(')').toString());
        }
    }

    /**
     * Same scale step as applyTranslate, with no guard check and no exception wrapping.
     */
    void applyTranslateAlt(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset) {
        float[] vals = skel.getScale(this.anchor * 444658097, (byte) 1);
        float sx = vals[0];
        float sy = vals[1];
        float sz = vals[2];
        if (this.transforms[transformIndex] != null) {
            CurveData cx = this.transforms[transformIndex][6];
            CurveData cy = this.transforms[transformIndex][7];
            CurveData cz = this.transforms[transformIndex][8];
            if (cx != null) {
                sx = cx.evaluate(tickOffset, -1622193756);
            }
            if (cy != null) {
                sy = cy.evaluate(tickOffset, -2145714911);
            }
            if (cz != null) {
                sz = cz.evaluate(tickOffset, -1539896323);
            }
        }
        Matrix4 mat = PackedPosition.borrowFromPool(-848219572);
        mat.setScale(sx, sy, sz, (byte) 1);
        target.multiply(mat, -687050071);
        mat.release(1975521161);
    }

    /**
     * Loads the animation file named by index and decodes it in two stages, because readGroups
     * needs frameSet, and frameSet needs the frame id from the header. The first byte becomes
     * groupCount for CurveData decoding, and the next 16-bit value names the frame file. The
     * flagged argument only chooses coordinates in frameBundle: true asks for group 0 with that id
     * as the file, false asks for that id as the group with file 0.
     */
    AnimatedModel(Archive3 animBundle, Archive3 frameBundle, int index, boolean flagged) {
        this.transforms = (CurveData[][])null;
        this.anchor = 0;
        this.fileIndex = index * -1586884417;
        // The scaled fileIndex is multiplied by a second constant. Bits 16 to 31 of the product
        // pick the group and bits 0 to 15 pick the file.
        byte[] rawData = animBundle.loadFile(-1307484353 * this.fileIndex >> 16 & 0xFFFF, this.fileIndex * -1307484353 & 0xFFFF, (byte) -29);
        ByteBuffer input = new ByteBuffer(rawData);
        int groupCount = input.readUnsignedByteRaw(-195425895);
        int frameCount = input.readUShortRaw(-1987671027);
        byte[] frameData;
        if (flagged) {
            frameData = frameBundle.getFile(0, frameCount, (byte) 65);
        } else {
            frameData = frameBundle.getFile(frameCount, 0, (byte) 83);
        }

        // frameData is null when the frame file is missing; the static loaders check for that
        // before calling this constructor.
        this.frameSet = new HitmarkRenderer(frameCount, frameData);
        this.readGroups(input, groupCount, 569723886);
    }

    public boolean isFlaggedChecked(int unused) {
        try {
            return this.flagged;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dh.x(").append(')').toString());
        }
    }

    /**
     * Returns a decoded animation or null. It fetches the animation file using the high and low 16
     * bits of index as group and file, and reads the frame id from bytes 1 and 2. It then checks
     * that the frame file exists, in the order flagged selects, so a missing file gives null
     * without running the constructor. Any Exception thrown by the constructor also gives null.
     */
    public static AnimatedModel load(Archive3 animBundle, Archive3 frameBundle, int index, boolean flagged) {
        byte[] marker = animBundle.getFile(index >> 16 & 65535, index & 65535, (byte) -57);
        if (marker == null) {
            return null;
        } else {
            // Bytes 1 and 2 form an unsigned big-endian id at the same position the constructor
            // reads after the first byte: bytes 0x01 and 0x2C give 256 + 44 = 300. A file shorter
            // than three bytes throws here, outside the try, so that error reaches the caller
            // instead of becoming null.
            int frameId = (marker[1] & 255) << 8 | marker[2] & 255;
            byte[] frameData;
            if (flagged) {
                frameData = frameBundle.getFile(0, frameId, (byte) -34);
            } else {
                frameData = frameBundle.getFile(frameId, 0, (byte) 35);
            }

            if (frameData == null) {
                return null;
            }
            try {
                return new AnimatedModel(animBundle, frameBundle, index, flagged);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Returns the same scaled anchor value as getAnchor.
     */
    public int getAnchorValue() {
        return anchor * 444658097;
    }

    /**
     * Also returns the same scaled anchor value as getAnchor.
     */
    public int getAnchorScaled() {
        return anchor * 444658097;
    }

    /**
     * Same as applyOffset without the guard check or exception wrapping, so entries 12 to 14 of
     * target are written on every call.
     */
    void applyOffsetAlt(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset) {
        float[] vals = skel.getPosition(444658097 * this.anchor, (byte) 90);
        float tx = vals[0];
        float ty = vals[1];
        float tz = vals[2];
        if (this.transforms[transformIndex] != null) {
            CurveData cx = this.transforms[transformIndex][3];
            CurveData cy = this.transforms[transformIndex][4];
            CurveData cz = this.transforms[transformIndex][5];
            if (cx != null) {
                tx = cx.evaluate(tickOffset, -1562848537);
            }
            if (null != cy) {
                ty = cy.evaluate(tickOffset, -1635143815);
            }
            if (null != cz) {
                tz = cz.evaluate(tickOffset, -1668898669);
            }
        }
        target.values[12] = tx;
        target.values[13] = ty;
        target.values[14] = tz;
    }

    /**
     * Same lookups and null results as load, with the parameters under other names.
     */
    public static AnimatedModel loadAlt(Archive3 firstData, Archive3 secondData, int index, boolean flag) {
        byte[] dataA = firstData.getFile(index >> 16 & 65535, index & 65535, (byte) 5);
        if (dataA == null) {
            return null;
        } else {
            int frameId = (dataA[1] & 255) << 8 | dataA[2] & 255;
            byte[] dataB;
            if (flag) {
                dataB = secondData.getFile(0, frameId, (byte) 12);
            } else {
                dataB = secondData.getFile(frameId, 0, (byte) -42);
            }

            if (dataB == null) {
                return null;
            }
            try {
                return new AnimatedModel(firstData, secondData, index, flag);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Builds the root transform for one group at tickOffset. Rotation is multiplied into a pooled
     * matrix first, then scale, and translation is written last. The guard values passed let
     * applyRotate and applyTranslate run their curve paths and keep applyOffset writing. The
     * matrix goes back to the pool only after assignRootTransform has been given it.
     */
    public void render(int tickOffset, Skeleton skel, int transformIndex, int unused) {
        Matrix4 transform = PackedPosition.borrowFromPool(-1551078540);
        this.applyRotate(transform, transformIndex, skel, tickOffset, (byte) 1);
        this.applyTranslate(transform, transformIndex, skel, tickOffset, -1585869503);
        this.applyOffset(transform, transformIndex, skel, tickOffset, (byte) -50);
        skel.assignRootTransform(transform, (byte) -44);
        transform.release(1864561372);
    }

    /**
     * Same rotate, scale, offset sequence as render; only the pool and release arguments differ.
     */
    public void renderB(int tickOffset, Skeleton skel, int transformIndex, int unused) {
        Matrix4 transform = PackedPosition.borrowFromPool(60088041);
        this.applyRotate(transform, transformIndex, skel, tickOffset, (byte) 1);
        this.applyTranslate(transform, transformIndex, skel, tickOffset, -1585869503);
        this.applyOffset(transform, transformIndex, skel, tickOffset, (byte) -61);
        skel.assignRootTransform(transform, (byte) -119);
        transform.release(1985403679);
    }

    /**
     * Same sequence as render, so any change to the step order must be made in every variant to
     * keep them in step.
     */
    public void renderC(int tickOffset, Skeleton skel, int transformIndex, int unused) {
        Matrix4 transform = PackedPosition.borrowFromPool(-924766957);
        this.applyRotate(transform, transformIndex, skel, tickOffset, (byte) 1);
        this.applyTranslate(transform, transformIndex, skel, tickOffset, -1585869503);
        this.applyOffset(transform, transformIndex, skel, tickOffset, (byte) -55);
        skel.assignRootTransform(transform, (byte) -9);
        transform.release(1898789526);
    }

    /**
     * Unguarded copy of the applyRotate rotation build, except that the Skeleton key is anchor
     * times -1611771187.
     */
    void applyRotationOrigin(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset) {
        float[] vals = skel.getAxis(-1611771187 * this.anchor, (byte) -124);
        float rx = vals[0];
        float ry = vals[1];
        float rz = vals[2];
        if (null != this.transforms[transformIndex]) {
            CurveData cx = this.transforms[transformIndex][0];
            CurveData cy = this.transforms[transformIndex][1];
            CurveData cz = this.transforms[transformIndex][2];
            if (cx != null) {
                rx = cx.evaluate(tickOffset, -1743987333);
            }
            if (cy != null) {
                ry = cy.evaluate(tickOffset, -2009499185);
            }
            if (cz != null) {
                rz = cz.evaluate(tickOffset, -1611036833);
            }
        }
        RootRefiner xMat = TileCounts.acquire((short) -28761);
        xMat.setAxisAngle(1.0F, 0.0F, 0.0F, rx, 1805256714);
        RootRefiner yMat = TileCounts.acquire((short) -17840);
        yMat.setAxisAngle(0.0F, 1.0F, 0.0F, ry, 1805256714);
        RootRefiner zMat = TileCounts.acquire((short) -12026);
        zMat.setAxisAngle(0.0F, 0.0F, 1.0F, rz, 1805256714);
        RootRefiner total = TileCounts.acquire((short) -2585);
        total.combine(zMat, 788551228);
        total.combine(xMat, 788551228);
        total.combine(yMat, 788551228);
        Matrix4 pos = PackedPosition.borrowFromPool(1394570316);
        pos.setRotation(total, (byte) 2);
        target.multiply(pos, -1602593918);
        xMat.recycle((byte) -6);
        yMat.recycle((byte) -20);
        zMat.recycle((byte) 77);
        total.recycle((byte) 69);
        pos.release(1168446592);
    }

    /**
     * Unguarded copy of applyRotate that uses the same anchor key, with no exception wrapping.
     */
    void applyRotationAlt(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset) {
        float[] vals = skel.getAxis(444658097 * this.anchor, (byte) -121);
        float rx = vals[0];
        float ry = vals[1];
        float rz = vals[2];
        if (null != this.transforms[transformIndex]) {
            CurveData cx = this.transforms[transformIndex][0];
            CurveData cy = this.transforms[transformIndex][1];
            CurveData cz = this.transforms[transformIndex][2];
            if (cx != null) {
                rx = cx.evaluate(tickOffset, -1637839976);
            }
            if (cy != null) {
                ry = cy.evaluate(tickOffset, -1812600977);
            }
            if (cz != null) {
                rz = cz.evaluate(tickOffset, -2015335872);
            }
        }
        RootRefiner xMat = TileCounts.acquire((short) -20388);
        xMat.setAxisAngle(1.0F, 0.0F, 0.0F, rx, 1805256714);
        RootRefiner yMat = TileCounts.acquire((short) -11262);
        yMat.setAxisAngle(0.0F, 1.0F, 0.0F, ry, 1805256714);
        RootRefiner zMat = TileCounts.acquire((short) -3025);
        zMat.setAxisAngle(0.0F, 0.0F, 1.0F, rz, 1805256714);
        RootRefiner total = TileCounts.acquire((short) -7010);
        total.combine(zMat, 788551228);
        total.combine(xMat, 788551228);
        total.combine(yMat, 788551228);
        Matrix4 pos = PackedPosition.borrowFromPool(-402887572);
        pos.setRotation(total, (byte) 2);
        target.multiply(pos, -1987121793);
        xMat.recycle((byte) -6);
        yMat.recycle((byte) -58);
        zMat.recycle((byte) -6);
        total.recycle((byte) -77);
        pos.release(2037961050);
    }

    /**
     * Another unguarded copy of applyRotate, with the same key, slots and z, x, y combination
     * order.
     */
    void applyRotationAlt2(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset) {
        float[] vals = skel.getAxis(444658097 * this.anchor, (byte) -101);
        float rx = vals[0];
        float ry = vals[1];
        float rz = vals[2];
        if (null != this.transforms[transformIndex]) {
            CurveData cx = this.transforms[transformIndex][0];
            CurveData cy = this.transforms[transformIndex][1];
            CurveData cz = this.transforms[transformIndex][2];
            if (cx != null) {
                rx = cx.evaluate(tickOffset, -1871109685);
            }
            if (cy != null) {
                ry = cy.evaluate(tickOffset, -1826860552);
            }
            if (cz != null) {
                rz = cz.evaluate(tickOffset, -1853884075);
            }
        }
        RootRefiner xMat = TileCounts.acquire((short) -3438);
        xMat.setAxisAngle(1.0F, 0.0F, 0.0F, rx, 1805256714);
        RootRefiner yMat = TileCounts.acquire((short) -3146);
        yMat.setAxisAngle(0.0F, 1.0F, 0.0F, ry, 1805256714);
        RootRefiner zMat = TileCounts.acquire((short) -16140);
        zMat.setAxisAngle(0.0F, 0.0F, 1.0F, rz, 1805256714);
        RootRefiner total = TileCounts.acquire((short) -21450);
        total.combine(zMat, 788551228);
        total.combine(xMat, 788551228);
        total.combine(yMat, 788551228);
        Matrix4 pos = PackedPosition.borrowFromPool(188072139);
        pos.setRotation(total, (byte) 2);
        target.multiply(pos, -1833519634);
        xMat.recycle((byte) 30);
        yMat.recycle((byte) 27);
        zMat.recycle((byte) 47);
        total.recycle((byte) -7);
        pos.release(1929845172);
    }

    /**
     * Same sequence as render, with failures wrapped by ExceptionWrapper; flags is not read.
     */
    public void renderWithFlags(
        int tickOffset, Skeleton skel, int transformIndex, int unused, byte flags
    ) {
        try {
            Matrix4 target = PackedPosition.borrowFromPool(-1033948030);
            this.applyRotate(target, transformIndex, skel, tickOffset, (byte) 1);
            this.applyTranslate(target, transformIndex, skel, tickOffset, -1585869503);
            this.applyOffset(target, transformIndex, skel, tickOffset, (byte) -7);
            skel.assignRootTransform(target, (byte) -124);
            target.release(1357090508);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dh.h(").append(')').toString());
        }
    }

    /**
     * Same rotate, scale, offset sequence as render, ending with assignRootTransform and release.
     */
    public void renderD(int tickOffset, Skeleton skel, int transformIndex, int unused) {
        Matrix4 target = PackedPosition.borrowFromPool(728411721);
        this.applyRotate(target, transformIndex, skel, tickOffset, (byte) 1);
        this.applyTranslate(target, transformIndex, skel, tickOffset, -1585869503);
        this.applyOffset(target, transformIndex, skel, tickOffset, (byte) -96);
        skel.assignRootTransform(target, (byte) -78);
        target.release(1717593772);
    }

    /**
     * Unguarded scale step like applyTranslate, except that the Skeleton key is anchor times
     * 1638677293.
     */
    void applyTranslateScaled(
        Matrix4 target, int transformIndex, Skeleton skel, int tickOffset
    ) {
        float[] vals = skel.getScale(this.anchor * 1638677293, (byte) 1);
        float sx = vals[0];
        float sy = vals[1];
        float sz = vals[2];
        if (this.transforms[transformIndex] != null) {
            CurveData cx = this.transforms[transformIndex][6];
            CurveData cy = this.transforms[transformIndex][7];
            CurveData cz = this.transforms[transformIndex][8];
            if (cx != null) {
                sx = cx.evaluate(tickOffset, -1640213075);
            }

            if (cy != null) {
                sy = cy.evaluate(tickOffset, -1993601473);
            }

            if (cz != null) {
                sz = cz.evaluate(tickOffset, -1940415640);
            }
        }

        Matrix4 mat = PackedPosition.borrowFromPool(1357505261);
        mat.setScale(sx, sy, sz, (byte) 1);
        target.multiply(mat, -1630223575);
        mat.release(1784603419);
    }

    /**
     * Same checks as load: returns null when either file is missing or the constructor throws any
     * Exception.
     */
    public static AnimatedModel tryLoad(Archive3 arc1, Archive3 frameArchive, int slot, boolean state) {
        byte[] data = arc1.getFile(slot >> 16 & 65535, slot & 65535, (byte) -2);
        if (data == null) {
            return null;
        } else {
            int id = (data[1] & 255) << 8 | data[2] & 255;
            byte[] frames;
            if (state) {
                frames = frameArchive.getFile(0, id, (byte) -2);
            } else {
                frames = frameArchive.getFile(id, 0, (byte) -62);
            }

            if (frames == null) {
                return null;
            }
            try {
                return new AnimatedModel(arc1, frameArchive, slot, state);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Unguarded copy of the scale step, using the same anchor key as applyTranslate.
     */
    void applyTranslateAlt2(Matrix4 target, int transformIndex, Skeleton skel, int tickOffset) {
        float[] vals = skel.getScale(this.anchor * 444658097, (byte) 1);
        float sx = vals[0];
        float sy = vals[1];
        float sz = vals[2];
        if (this.transforms[transformIndex] != null) {
            CurveData cx = this.transforms[transformIndex][6];
            CurveData cy = this.transforms[transformIndex][7];
            CurveData cz = this.transforms[transformIndex][8];
            if (cx != null) {
                sx = cx.evaluate(tickOffset, -1996140402);
            }
            if (cy != null) {
                sy = cy.evaluate(tickOffset, -2094234126);
            }
            if (cz != null) {
                sz = cz.evaluate(tickOffset, -1915160647);
            }
        }
        Matrix4 mat = PackedPosition.borrowFromPool(-1023271175);
        mat.setScale(sx, sy, sz, (byte) 1);
        target.multiply(mat, -1773946329);
        mat.release(728873050);
    }

    // Shows the message lines for a response code and updates the login state.
    static void showLoginReply(int actionType, int guard) {
        try {
            // Snapshot taken before any branch runs, so the tail can tell whether the branch moved
            // the login screen index.
            int previousWorld = -1476990491 * ChatState.screenIndex;
            // Codes -3, -2 and -1 only show their three message lines and then reach the shared
            // tail. With guard 153301173, code -3 returns quietly and code -2 throws.
            if (actionType == -3) {
                if (guard == 153301173) {
                    return;
                }

                ChatState.showMessage(Strings.codeNeg3Line1, Strings.codeNeg3Line2, Strings.codeNeg3Line3, (byte) -70);
            } else if (actionType == -2) {
                if (guard == 153301173) {
                    throw new IllegalStateException();
                }

                ChatState.showMessage(Strings.codeNeg2Line1, Strings.codeNeg2Line2, Strings.codeNeg2Line3, (byte) -36);
            } else if (actionType == -1) {
                ChatState.showMessage(Strings.codeNeg1Line1, Strings.codeNeg1Line2, Strings.codeNeg1Line3, (byte) 22);
            } else if (3 == actionType) {
                if (guard == 153301173) {
                    throw new IllegalStateException();
                }

                // Code 3 moves to login state 3 and sets linkMode without a message. Codes 4, 18
                // and 32 move to login state 14, each with its own reasonIndex value.
                GrandExchangeOfferWorldComparator.setLoginState(3, -1581174794);
                ChatState.linkMode = -1896432273;
            } else if (4 == actionType) {
                if (guard == 153301173) {
                    throw new IllegalStateException();
                }

                GrandExchangeOfferWorldComparator.setLoginState(14, -721177312);
                ChatState.reasonIndex = 0;
            } else if (5 == actionType) {
                ChatState.linkMode = 502102750;
                ChatState.showMessage(Strings.code5Line1, Strings.code5Line2, Strings.code5Line3, (byte) 33);
            } else if (actionType == 68) {
                // Code 68 shows the same lines as code 6 and is tested before the ignoreCode6
                // check, so it shows them whatever that flag holds.
                ChatState.showMessage(Strings.code6Line1, Strings.code6Line2, Strings.code6Line3, (byte) 7);
            } else if (guard == 153301173) {
                throw new IllegalStateException();
            } else if (client.ignoreCode6 || 6 != actionType) {
                if (7 == actionType) {
                    if (guard == 153301173) {
                        return;
                    }

                    ChatState.showMessage(Strings.code7Line1, Strings.code7Line2, Strings.code7Line3, (byte) 63);
                } else if (actionType == 8) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code8Line1, Strings.code8Line2, Strings.code8Line3, (byte) 22);
                } else if (9 == actionType) {
                    if (guard == 153301173) {
                        return;
                    }

                    ChatState.showMessage(Strings.code9Line1, Strings.code9Line2, Strings.code9Line3, (byte) -47);
                } else if (actionType == 10) {
                    ChatState.showMessage(Strings.code10Line1, Strings.code10Line2, Strings.code10Line3, (byte) 63);
                } else if (actionType == 11) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code11Line1, Strings.code11Line2, Strings.code11Line3, (byte) 11);
                } else if (actionType == 12) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code12Line1, Strings.code12Line2, Strings.code12Line3, (byte) 66);
                } else if (13 == actionType) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code13Line1, Strings.code13Line2, Strings.code13Line3, (byte) -72);
                } else if (14 == actionType) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code14Line1, Strings.code14Line2, Strings.code14Line3, (byte) 53);
                } else if (actionType == 16) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code16Line1, Strings.code16Line2, Strings.code16Line3, (byte) -110);
                } else if (17 == actionType) {
                    if (guard == 153301173) {
                        return;
                    }

                    ChatState.showMessage(Strings.code17Line1, Strings.code17Line2, Strings.code17Line3, (byte) -15);
                } else if (18 == actionType) {
                    if (guard == 153301173) {
                        return;
                    }

                    GrandExchangeOfferWorldComparator.setLoginState(14, -1326206440);
                    ChatState.reasonIndex = -1051568741;
                } else if (actionType == 19) {
                    if (guard == 153301173) {
                        return;
                    }

                    ChatState.showMessage(Strings.code19Line1, Strings.code19Line2, Strings.code19Line3, (byte) -14);
                } else if (20 == actionType) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code20Line1, Strings.code20Line2, Strings.code20Line3, (byte) -8);
                } else if (actionType == 22) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code22Line1, Strings.code22Line2, Strings.code22Line3, (byte) 36);
                } else if (actionType == 23) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code23Line1, Strings.code23Line2, Strings.code23Line3, (byte) 103);
                } else if (actionType == 24) {
                    ChatState.showMessage(Strings.code24Line1, Strings.code24Line2, Strings.code24Line3, (byte) 4);
                } else if (actionType == 25) {
                    if (guard == 153301173) {
                        return;
                    }

                    ChatState.showMessage(Strings.code25Line1, Strings.code25Line2, Strings.code25Line3, (byte) 8);
                } else if (26 == actionType) {
                    if (guard == 153301173) {
                        return;
                    }

                    ChatState.showMessage(Strings.code26Line1, Strings.code26Line2, Strings.code26Line3, (byte) 50);
                } else if (27 == actionType) {
                    ChatState.showMessage(Strings.code27Line1, Strings.code27Line2, Strings.code27Line3, (byte) -15);
                } else if (actionType == 31) {
                    ChatState.showMessage(Strings.code31Line1, Strings.code31Line2, Strings.code31Line3, (byte) -53);
                } else if (actionType == 32) {
                    GrandExchangeOfferWorldComparator.setLoginState(14, -650092031);
                    ChatState.reasonIndex = -2103137482;
                } else if (actionType == 37) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code37Line1, Strings.code37Line2, Strings.code37Line3, (byte) -1);
                } else if (actionType == 38) {
                    ChatState.showMessage(Strings.code38Line1, Strings.code38Line2, Strings.code38Line3, (byte) 22);
                } else if (55 == actionType) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    GrandExchangeOfferWorldComparator.setLoginState(8, -149363443);
                } else if (56 == actionType) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    // Codes 56 and 57 switch to game state 11 after the message and return, so the
                    // tail's game state 10 and login state check are skipped.
                    ChatState.showMessage(Strings.code56Line1, Strings.code56Line2, Strings.code56Line3, (byte) 4);
                    HttpResponse.setGameState(11, 2028812630);
                    return;
                } else if (57 == actionType) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    ChatState.showMessage(Strings.code57Line1, Strings.code57Line2, Strings.code57Line3, (byte) 5);
                    HttpResponse.setGameState(11, 2028812630);
                    return;
                } else if (61 == actionType) {
                    if (guard == 153301173) {
                        return;
                    }

                    // Code 61 prompts for a date of birth, moves to login state 7 and then
                    // continues into the shared tail.
                    ChatState.showMessage("", "Please enter your date of birth (DD/MM/YYYY)", "", (byte) 3);
                    GrandExchangeOfferWorldComparator.setLoginState(7, -1592529249);
                } else if (actionType == 62) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    // Codes 62, 63, 65 and 67 do the tail's work themselves: they set game state
                    // 10 and login state 9 before showing the message, and they return without the
                    // screen-index or session check.
                    HttpResponse.setGameState(10, 2028812630);
                    GrandExchangeOfferWorldComparator.setLoginState(9, 180685616);
                    ChatState.showMessage(Strings.code62Line1, Strings.code62Line2, Strings.code62Line3, (byte) -12);
                    return;
                } else if (63 == actionType) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    HttpResponse.setGameState(10, 2028812630);
                    GrandExchangeOfferWorldComparator.setLoginState(9, -999531117);
                    ChatState.showMessage(Strings.code63Line1, Strings.code63Line2, Strings.code63Line3, (byte) -7);
                    return;
                } else if (actionType == 65) {
                    HttpResponse.setGameState(10, 2028812630);
                    GrandExchangeOfferWorldComparator.setLoginState(9, -2128621014);
                    ChatState.showMessage(Strings.code65Line1, Strings.code65Line2, Strings.code65Line3, (byte) -74);
                    return;
                } else if (guard == 153301173) {
                    throw new IllegalStateException();
                } else if (67 == actionType) {
                    if (guard == 153301173) {
                        return;
                    }

                    HttpResponse.setGameState(10, 2028812630);
                    GrandExchangeOfferWorldComparator.setLoginState(9, -2128621014);
                    ChatState.showMessage(Strings.code65Line1, Strings.code65Line2, Strings.code65Line3, (byte) -74);
                    return;
                } else if (actionType == 71) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    // Codes 71 and 73 set game state 10 and a login state, show a message and then
                    // still pass through the tail, which sets game state 10 again.
                    HttpResponse.setGameState(10, 2028812630);
                    GrandExchangeOfferWorldComparator.setLoginState(7, -1166917088);
                    ChatState.showMessage(
                        "There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Example Games Support.", (byte) -38
                    );
                } else if (actionType == 73) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    HttpResponse.setGameState(10, 2028812630);
                    GrandExchangeOfferWorldComparator.setLoginState(6, -196917916);
                    ChatState.showMessage(Strings.code73Line1, Strings.code73Line2, Strings.code73Line3, (byte) -37);
                } else if (actionType == 72) {
                    if (guard == 153301173) {
                        return;
                    }

                    // Code 72 changes game and login state without showing any message.
                    HttpResponse.setGameState(10, 2028812630);
                    GrandExchangeOfferWorldComparator.setLoginState(26, -135795019);
                } else {
                    // Any code without a case, for example 15 or 21, shows the fallback lines.
                    ChatState.showMessage(Strings.fallbackLine1, Strings.fallbackLine2, Strings.fallbackLine3, (byte) -51);
                }
            } else {
                // Reached only for code 6 when client.ignoreCode6 is false.
                if (guard == 153301173) {
                    throw new IllegalStateException();
                }

                ChatState.showMessage(Strings.code6Line1, Strings.code6Line2, Strings.code6Line3, (byte) 7);
            }

            // Every branch that does not return comes through here. Login state 9 is set only when
            // the login screen index still matches the snapshot and the session is active.
            HttpResponse.setGameState(10, 2028812630);
            if ((previousWorld != ChatState.screenIndex * -1476990491 ? 1 : 0) == 0) {
                if (guard == 153301173) {
                    throw new IllegalStateException();
                }

                if (client.packetWriter.isActive(-1889760163)) {
                    if (guard == 153301173) {
                        throw new IllegalStateException();
                    }

                    GrandExchangeOfferWorldComparator.setLoginState(9, -35211066);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dh.fq(").append(')').toString());
        }
    }

    /**
     * Runs one string step on ScriptStack.stringStack, using LocalCounter.counter, in scaled form,
     * as the stack position. When the decoded node type is not 11, the top slot (decoded counter
     * minus one) becomes the empty string. For type 11, node.process transforms a string read from
     * the stack and its result goes into that same top slot. Both paths return 1 and leave the
     * counter where it started.
     */
    static int handleStringOp(CacheNode node, int guard) {
        try {
            int result;
            if (11 != node.type * -329832557) {
                // On the non-11 path, guard must be below -1539690628, otherwise an
                // IllegalStateException is thrown and wrapped.
                if (guard >= -1539690628) {
                    throw new IllegalStateException();
                }

                result = 1;
                ScriptStack.stringStack[LocalCounter.counter * 2107763657 - 1] = "";
            } else {
                result = 1;
                // The two compound assignments move counter by equal and opposite amounts. The
                // read uses the position after the first move, and the write goes one below the
                // position after the second, which is the original top slot.
                String value = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = node.process(value, (byte) 0);
            }

            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dh.z(").append(')').toString());
        }
    }
}
