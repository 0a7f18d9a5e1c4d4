/*
 * Holds a set of bone matrices read from a byte buffer and derives per-bone axes, positions and
 * scales from them. It also builds matrices lazily that combine each bone with a parent skeleton.
 * The constructor reads every bone and then fills the derived arrays, so the axis, position and
 * scale getters work straight after construction or after any later rebuild. Cached results
 * (boneCache, localBones, worldMatrix, blendMatrix) are filled on first use and then reused. The
 * root-transform setters mark worldMatrix and blendMatrix for recomputation through the worldDirty
 * and rootDirty flags, and world and cached-bone lookups recurse up the parent chain until a
 * skeleton whose parent is null.
 */
package unnamed;

public class Skeleton {
    /**
     * One matrix per bone, filled by the constructor from the buffer; its length fixes the length
     * of every per-bone array below.
     */
    final Matrix4[] bones;
    public final int crc;
    /**
     * Lazily filled per-bone cache: entry i is bone i multiplied with the parent's cached entry i,
     * or with Matrix4.IDENTITY when there is no parent; nothing in this class clears an entry once
     * it is set.
     */
    Matrix4[] boneCache;
    /**
     * Lazily filled inverses of the boneCache entries, built by getLocalBone.
     */
    Matrix4[] localBones;
    /**
     * Three floats per bone, read from the buffer straight after each bone matrix in the
     * constructor.
     */
    float[][] offsets;
    public static final int FLAG_MASK = 63;
    /**
     * Raised by every root-transform setter and cleared once worldMatrix is rebuilt; it starts
     * true so the first request computes the matrix.
     */
    boolean worldDirty = true;
    public Skeleton parent;
    /**
     * Cached combination of rootTransform with the parent's world matrix, reused while worldDirty
     * is false.
     */
    Matrix4 worldMatrix = new Matrix4();
    /**
     * Guards blendMatrix the way worldDirty guards worldMatrix; the root-transform setters raise
     * it and the blended-bone getters clear it.
     */
    boolean rootDirty = true;
    Matrix4 blendMatrix = new Matrix4();
    /**
     * Per-bone translation taken from elements 12, 13 and 14 of each bone matrix.
     */
    float[][] positions;
    /**
     * Per-bone axes extracted from the inverse of each bone matrix.
     */
    float[][] axes;
    Matrix4 rootTransform = new Matrix4();
    /**
     * Per-bone scale extracted from each bone matrix itself, not from its inverse.
     */
    float[][] scales;

    /**
     * Rebuilds only while worldDirty is set: it takes rootTransform and multiplies in the parent's
     * world matrix, so a root change shows up only after a setter has raised the flag. The shared
     * field is returned, so a caller that modifies the result alters the cache.
     */
    Matrix4 getWorldMatrix() {
        if (worldDirty) {
            worldMatrix.copyFrom(getRootTransform(1453850232), 1357245429);
            if (parent != null) {
                worldMatrix.multiply(parent.getParentWorldMatrix(-1809658519), -1217350696);
            }
            worldDirty = false;
        }
        return worldMatrix;
    }

    /**
     * Allocates fresh axes, positions and scales arrays, then for each bone loads a pooled scratch
     * matrix from it, inverts the scratch matrix to get the axes, and reads translation and scale
     * from the untouched bone. The constructor passes -79, so the b >= 2 exit never fires on that
     * path and every index is filled.
     */
    void computeBindPose(byte b) {
        try {
            axes = new float[bones.length][3];
            positions = new float[bones.length][3];
            scales = new float[bones.length][3];
            // Scratch matrix borrowed from the pool; it is handed back with release after the loop
            // and must not be kept beyond it.
            Matrix4 m = PackedPosition.borrowFromPool(1403971919);
            for (int i = 0; i < bones.length; i++) {
                if (b >= 2) { return; }
                Matrix4 bone = getBone(i, 1957990882);
                m.copyFrom(bone, 1357245429);
                m.invert(2072088728);
                axes[i] = m.extractAxes(1998412341);
                // These three elements are read from the bone itself, not from the inverted
                // scratch matrix.
                positions[i][0] = bone.values[12];
                positions[i][1] = bone.values[13];
                positions[i][2] = bone.values[14];
                scales[i] = bone.extractScale(78283568);
            }
            m.release(862833536);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.a(" + ')'));
        }
    }

    /**
     * Stores m into rootTransform through copyFrom and raises both dirty flags, so the next world
     * and blended lookups rebuild.
     */
    void setRootTransform(Matrix4 m) {
        rootTransform.copyFrom(m, 1357245429);
        worldDirty = true;
        rootDirty = true;
    }

    /**
     * Repeats the derivation of computeBindPose for every bone without its early-exit check,
     * replacing all three derived arrays.
     */
    void resetBindPose() {
        axes = new float[bones.length][3];
        positions = new float[bones.length][3];
        scales = new float[bones.length][3];
        Matrix4 m = PackedPosition.borrowFromPool(267139814);
        for (int i = 0; i < bones.length; i++) {
            Matrix4 bone = getBone(i, 1966220502);
            m.copyFrom(bone, 1357245429);
            m.invert(2015332611);
            axes[i] = m.extractAxes(2052889401);
            positions[i][0] = bone.values[12];
            positions[i][1] = bone.values[13];
            positions[i][2] = bone.values[14];
            scales[i] = bone.extractScale(78283568);
        }
        m.release(1648254853);
    }

    /**
     * Returns the inverse of cached bone i, building it on first use from getCachedBoneChecked.
     * The guard is tested only when the entry still has to be built, and every caller shown passes
     * exactly the accepted value.
     */
    Matrix4 getLocalBone(int i, int guard) {
        try {
            if (null == localBones[i]) {
                if (guard != 2008765713) { throw new IllegalStateException(); }
                localBones[i] = new Matrix4(getCachedBoneChecked(i, -1684001429));
                localBones[i].invert(1335065580);
            }
            return localBones[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.x(" + ')'));
        }
    }

    /**
     * Same lazy rebuild as getWorldMatrix, sharing worldMatrix and worldDirty, so whichever of
     * these getters runs first after a setter does the work.
     */
    Matrix4 getWorldMatrixRoot() {
        if (worldDirty) {
            worldMatrix.copyFrom(getRootTransform(2105867123), 1357245429);
            if (parent != null) {
                worldMatrix.multiply(parent.getParentWorldMatrix(-1977861745), -1317542325);
            }
            worldDirty = false;
        }
        return worldMatrix;
    }

    /**
     * Returns the rootTransform field itself; the int argument is not read.
     */
    Matrix4 getRootTransform(int i) {
        try {
            return rootTransform;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.j(" + ')'));
        }
    }

    /**
     * This is the form that children use to query their parent. The recursion climbs the parent
     * chain, and each level reuses its own worldMatrix unless that level's worldDirty is set.
     * Every caller shown passes a value below the threshold, so the checks throw only for an
     * out-of-range argument.
     */
    Matrix4 getParentWorldMatrix(int i) {
        try {
            if (worldDirty) {
                if (i >= -1730463380) { throw new IllegalStateException(); }
                worldMatrix.copyFrom(getRootTransform(723790579), 1357245429);
                if (parent != null) {
                    if (i >= -1730463380) { throw new IllegalStateException(); }
                    worldMatrix.multiply(parent.getParentWorldMatrix(-2086672268), -1144889940);
                }
                worldDirty = false;
            }
            return worldMatrix;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.y(" + ')'));
        }
    }

    /**
     * Rebuilds blendMatrix from the inverse of cached bone i multiplied with this skeleton's world
     * matrix. The cache is not keyed by i, so once it is built, later calls return the same matrix
     * for any index until a root-transform setter raises rootDirty again.
     */
    public Matrix4 getBlendedBone(int i, int guard) {
        try {
            if (rootDirty) {
                if (guard == 1310437585) { throw new IllegalStateException(); }
                blendMatrix.copyFrom(getLocalBone(i, 2008765713), 1357245429);
                blendMatrix.multiply(getParentWorldMatrix(-1868205322), -1693394667);
                rootDirty = false;
            }
            return blendMatrix;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.d(" + ')'));
        }
    }

    /**
     * Same rebuild of axes, positions and scales as resetBindPose; the borrowed scratch matrix
     * returns to the pool once all bones are done.
     */
    void refreshBindPose() {
        axes = new float[bones.length][3];
        positions = new float[bones.length][3];
        scales = new float[bones.length][3];
        Matrix4 m = PackedPosition.borrowFromPool(-900383455);
        for (int i = 0; i < bones.length; i++) {
            Matrix4 bone = getBone(i, 1856048243);
            m.copyFrom(bone, 1357245429);
            m.invert(-1744744372);
            axes[i] = m.extractAxes(1637022898);
            positions[i][0] = bone.values[12];
            positions[i][1] = bone.values[13];
            positions[i][2] = bone.values[14];
            scales[i] = bone.extractScale(78283568);
        }
        m.release(794776264);
    }

    /**
     * Returns the stored three-element array for bone i, so writes through it change the
     * skeleton's positions; an index outside 0 to bones.length - 1 is rethrown through
     * ExceptionWrapper.wrap with a location tag.
     */
    float[] getPosition(int i, byte guard) {
        try {
            return positions[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.r(" + ')'));
        }
    }

    /**
     * Scale for bone i from the last rebuild; index errors are rethrown through
     * ExceptionWrapper.wrap, as in getPosition.
     */
    float[] getScale(int i, byte guard) {
        try {
            return scales[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.l(" + ')'));
        }
    }

    /**
     * Axes for bone i, as extractAxes returned them during the last rebuild; there is no index
     * check or wrapping here.
     */
    float[] getAxes(int i) {
        return axes[i];
    }

    /**
     * Same per-bone rebuild as computeBindPose without the early exit; all three arrays are
     * reallocated before the loop.
     */
    void updatePositions() {
        axes = new float[bones.length][3];
        positions = new float[bones.length][3];
        scales = new float[bones.length][3];
        Matrix4 m = PackedPosition.borrowFromPool(1344005038);
        for (int i = 0; i < bones.length; i++) {
            Matrix4 bone = getBone(i, 1981185001);
            m.copyFrom(bone, 1357245429);
            m.invert(-1276725751);
            axes[i] = m.extractAxes(2108455798);
            positions[i][0] = bone.values[12];
            positions[i][1] = bone.values[13];
            positions[i][2] = bone.values[14];
            scales[i] = bone.extractScale(78283568);
        }
        m.release(1872760558);
    }

    /**
     * Another entry point to the same lazily rebuilt worldMatrix.
     */
    Matrix4 getWorldMatrixCached() {
        if (worldDirty) {
            worldMatrix.copyFrom(getRootTransform(1971403650), 1357245429);
            if (parent != null) {
                worldMatrix.multiply(parent.getParentWorldMatrix(-1756505050), -1186320330);
            }
            worldDirty = false;
        }
        return worldMatrix;
    }

    /**
     * Builds entry i on first access from bone i and the parent's cached entry at the same index,
     * so a parent must have at least as many bones as this skeleton; a root skeleton multiplies by
     * Matrix4.IDENTITY instead.
     */
    Matrix4 getCachedBone(int i) {
        if (null == boneCache[i]) {
            boneCache[i] = new Matrix4(getBone(i, 1771094169));
            if (null != parent) {
                boneCache[i].multiply(parent.getCachedBoneChecked(i, 1465396148), -1439720828);
            } else {
                boneCache[i].multiply(Matrix4.IDENTITY, -972955626);
            }
        }
        return boneCache[i];
    }

    /**
     * Same lazy build and cache as getCachedBone.
     */
    Matrix4 getCachedBoneAlt(int i) {
        if (null == boneCache[i]) {
            boneCache[i] = new Matrix4(getBone(i, 1935203746));
            if (null != parent) {
                boneCache[i].multiply(parent.getCachedBoneChecked(i, -1574149458), -1978615849);
            } else {
                boneCache[i].multiply(Matrix4.IDENTITY, -1591941485);
            }
        }
        return boneCache[i];
    }

    /**
     * Same lazy build and cache as getCachedBone; it returns the cached matrix itself.
     */
    Matrix4 getCachedBoneCopy(int i) {
        if (null == boneCache[i]) {
            boneCache[i] = new Matrix4(getBone(i, 2078401720));
            if (null != parent) {
                boneCache[i].multiply(parent.getCachedBoneChecked(i, 794010121), -1368667883);
            } else {
                boneCache[i].multiply(Matrix4.IDENTITY, -1007603355);
            }
        }
        return boneCache[i];
    }

    /**
     * Same effect as setRootTransform: it stores m and raises both dirty flags.
     */
    void applyRootTransform(Matrix4 m) {
        rootTransform.copyFrom(m, 1357245429);
        worldDirty = true;
        rootDirty = true;
    }

    /**
     * Checked form of getCachedBone, used by the parent recursion and by getLocalBone. The guard
     * is tested only when the entry is empty and a parent exists, and every caller shown passes a
     * value below the threshold.
     */
    Matrix4 getCachedBoneChecked(int i, int guard) {
        try {
            if (null == boneCache[i]) {
                boneCache[i] = new Matrix4(getBone(i, 1926605807));
                if (null != parent) {
                    if (guard >= 1687135815) { throw new IllegalStateException(); }
                    boneCache[i].multiply(parent.getCachedBoneChecked(i, -2106090776), -914713965);
                } else {
                    boneCache[i].multiply(Matrix4.IDENTITY, -1371917839);
                }
            }
            return boneCache[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.c(" + ')'));
        }
    }

    /**
     * Reads a leading small int for crc, then, for each of boneCount bones, a matrix in the layout
     * chosen by isOldFormat followed by three offset floats, so the buffer data is interleaved per
     * bone. The cache arrays start empty and fill lazily, and computeBindPose runs last so the
     * derived arrays exist once construction ends.
     */
    public Skeleton(int boneCount, ByteBuffer buf, boolean isOldFormat) {
        crc = buf.readSmallInt((byte) 0) * -1042929021;
        bones = new Matrix4[boneCount];
        boneCache = new Matrix4[bones.length];
        localBones = new Matrix4[bones.length];
        offsets = new float[bones.length][3];
        for (int i = 0; i < bones.length; i++) {
            bones[i] = new Matrix4(buf, isOldFormat);
            offsets[i][0] = buf.readFloat(706199561);
            offsets[i][1] = buf.readFloat(-620457707);
            offsets[i][2] = buf.readFloat(-1749078337);
        }
        computeBindPose((byte) -79);
    }

    /**
     * Returns rootTransform itself, the same object the setters write into.
     */
    Matrix4 getRootBone() {
        return rootTransform;
    }

    float[] getAxis(int i, byte guard) {
        try {
            return axes[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.n(" + ')'));
        }
    }

    /**
     * Another accessor for the rootTransform object itself.
     */
    Matrix4 getRootMatrix() {
        return rootTransform;
    }

    /**
     * Same as setRootTransform, with failures rethrown through ExceptionWrapper.wrap; the byte
     * argument is not read.
     */
    void assignRootTransform(Matrix4 m, byte b) {
        try {
            rootTransform.copyFrom(m, 1357245429);
            worldDirty = true;
            rootDirty = true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.h(" + ')'));
        }
    }

    /**
     * Another entry point to the shared lazily rebuilt worldMatrix.
     */
    Matrix4 getWorldMatrixFromParent() {
        if (worldDirty) {
            worldMatrix.copyFrom(getRootTransform(-1393126530), 1357245429);
            if (parent != null) {
                worldMatrix.multiply(parent.getParentWorldMatrix(-2003619100), -751797153);
            }
            worldDirty = false;
        }
        return worldMatrix;
    }

    /**
     * Same as getBlendedBone without the guard check; it shares blendMatrix and rootDirty with
     * that method.
     */
    public Matrix4 getBlendedMatrix(int i) {
        if (rootDirty) {
            blendMatrix.copyFrom(getLocalBone(i, 2008765713), 1357245429);
            blendMatrix.multiply(getParentWorldMatrix(-1853709031), -1771263565);
            rootDirty = false;
        }
        return blendMatrix;
    }

    public Matrix4 getBlendedMatrixAlt(int i) {
        if (rootDirty) {
            blendMatrix.copyFrom(getLocalBone(i, 2008765713), 1357245429);
            blendMatrix.multiply(getParentWorldMatrix(-1740568041), -1264416709);
            rootDirty = false;
        }
        return blendMatrix;
    }

    public Matrix4 getBlendedMatrixSecond(int i) {
        if (rootDirty) {
            blendMatrix.copyFrom(getLocalBone(i, 2008765713), 1357245429);
            blendMatrix.multiply(getParentWorldMatrix(-1823170822), -1463962751);
            rootDirty = false;
        }
        return blendMatrix;
    }

    float[] getAxesAt(int i) {
        return axes[i];
    }

    public Matrix4 getBlendedMatrixThird(int i) {
        if (rootDirty) {
            blendMatrix.copyFrom(getLocalBone(i, 2008765713), 1357245429);
            blendMatrix.multiply(getParentWorldMatrix(-1794137967), -933921165);
            rootDirty = false;
        }
        return blendMatrix;
    }

    float[] getPositionOf(int i) {
        return positions[i];
    }

    float[] getPositionFor(int i) {
        return positions[i];
    }

    float[] getPositionAt(int i) {
        return positions[i];
    }

    float[] getPositionFrom(int i) {
        return positions[i];
    }

    float[] getPositionOn(int i) {
        return positions[i];
    }

    float[] getScaleAt(int i) {
        return scales[i];
    }

    float[] getScaleFor(int i) {
        return scales[i];
    }

    float[] getScaleOf(int i) {
        return scales[i];
    }

    float[] getScaleFrom(int i) {
        return scales[i];
    }

    Matrix4 getBone(int i, int guard) {
        try {
            return bones[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.f(" + ')'));
        }
    }

    // Projects the pointer onto a near and a far plane and stores the midpoint
    // and half-extents of the segment between the two rotated points.
    static final void computeSceneBounds(int i) {
        try {
            // All the work happens only while ViewportPicker.initialized is false; otherwise
            // nothing is written, and the method throws only for an out-of-range argument.
            if (!ViewportPicker.initialized) {
                int pitchCos = ViewportState.pitchCos;
                int pitchSin = ViewportState.pitchSin;
                int yawCos = ViewportState.yawCos;
                int yawSin = ViewportState.yawSin;
                // Each screen offset is scaled by depth over zoom: an offset of 100 with a zoom of
                // 500 gives a near X of 100*50/500 = 10 and a far X of 3500*100/500 = 700.
                // Division truncates toward zero, and a zoom of 0 throws ArithmeticException,
                // which is then rethrown wrapped.
                int nearDistance = 50;
                int farDistance = 3500;
                int nearX = ((ViewportPicker.cursorX * -2023674943 - ProjectionMath.centerX) * nearDistance / ProjectionMath.zoom);
                int nearY = ((ViewportPicker.cursorY * 394514007 - ProjectionMath.centerY) * nearDistance / ProjectionMath.zoom);
                int farX = ((farDistance * (ViewportPicker.cursorX * -2023674943 - ProjectionMath.centerX) / ProjectionMath.zoom));
                int farY = ((ViewportPicker.cursorY * 394514007 - ProjectionMath.centerY) * farDistance / ProjectionMath.zoom);
                // Pitch is applied first, turning each plane's Y and depth into a rotated Y and Z;
                // the rotated Z then feeds the yaw step.
                int rotatedNearY = ProjectionMath.rotatePitchY(nearY, nearDistance, pitchSin, pitchCos);
                int rotatedNearZ = ProjectionMath.rotatePitchZ(nearY, nearDistance, pitchSin, pitchCos);
                int nearWorldY = rotatedNearY;
                int rotatedFarY = ProjectionMath.rotatePitchY(farY, farDistance, pitchSin, pitchCos);
                int rotatedFarZ = ProjectionMath.rotatePitchZ(farY, farDistance, pitchSin, pitchCos);
                int farWorldY = rotatedFarY;
                // Yaw rotates X together with the pitch-rotated Z, giving each point's final X and
                // Z.
                int rotatedNearX = ProjectionMath.rotateYawX(nearX, rotatedNearZ, yawSin, yawCos);
                int nearWorldZ = ProjectionMath.rotateYawZ(nearX, rotatedNearZ, yawSin, yawCos);
                int nearWorldX = rotatedNearX;
                int rotatedFarX = ProjectionMath.rotateYawX(farX, rotatedFarZ, yawSin, yawCos);
                int farWorldZ = ProjectionMath.rotateYawZ(farX, rotatedFarZ, yawSin, yawCos);
                int farWorldX = rotatedFarX;
                // Midpoints truncate: with near X 10 and far X 700 the center is 710/2 = 355, and
                // the half-extent below is 690/2 = 345.
                ViewportPicker.boundsCenterX = (1521432893 * ((farWorldX + nearWorldX) / 2));
                ViewportPicker.boundsCenterY = 2021103197 * ((nearWorldY + farWorldY) / 2);
                ViewportPicker.boundsCenterZ = (-992254437 * ((nearWorldZ + farWorldZ) / 2));
                BoundsX.halfX = ((farWorldX - nearWorldX) / 2 * -1001933811);
                ScaleState.halfY = ((farWorldY - nearWorldY) / 2 * 1749616873);
                BoundsY.halfZ = -1423237393 * ((farWorldZ - nearWorldZ) / 2);
                // The absolute values drop the sign, which depends on which way the far point lies
                // from the near one on each axis.
                ViewportPicker.extentX = (Math.abs(BoundsX.halfX * 113621701) * -358502869);
                ScaleState.absHalfY
                    = (Math.abs(1148997465 * ScaleState.halfY) * -1015340717);
                RadiusState.absHalfZ
                    = (Math.abs(-1239822321 * BoundsY.halfZ) * 1742297119);
            } else if (i >= 1585121829) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.l(" + ')'));
        }
    }

    /**
     * Returns ViewportPicker.enabled directly; the argument is not read.
     */
    static final boolean isSceneLoaded(int i) {
        try {
            return ViewportPicker.enabled;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("di.n(" + ')'));
        }
    }
}
