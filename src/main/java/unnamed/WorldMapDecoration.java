/*
 * Holds a decoration's x, y and plane, each stored under its own multiplier, and carries three
 * static helpers: a bit-mask builder, a cubic curve evaluator and a child-node lookup. The curve
 * and lookup helpers treat their last argument as a guard that throws IllegalStateException when
 * it fails its check. They rethrow runtime failures through ExceptionWrapper.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecoration;

public class WorldMapDecoration implements RSWorldMapDecoration {

    final static int MASK_15 = 15;

    public static int packBits(int field, int shift, int bits, int checkType) {
        try {
            // ORs into field the result of BitMath.getPowerOfTwo for the span bits - shift + 1,
            // moved up by shift. With shift 4 and bits 7, the span is 4.
            return field | BitMath.getPowerOfTwo(bits - shift + 1) << shift;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "is.h(" + ')');
        }
    }

    WorldMapDecoration(int x, int y, int plane) {
        // Each coordinate is stored multiplied by its own constant.
        packedX = -1146349033 * x;
        packedY = y * 792055833;
        packedPlane = plane * -988608765;
    }

    final static int MAX_BITS = 31;

    // Evaluates the cubic polynomial of the curve at x.
    static float evaluateCurve(CurveData curve, float x, int checkType) {
        try {
            // A null curve yields 0, provided checkType equals -1677535030; otherwise
            // IllegalStateException is thrown.
            if (null == curve) {
                if (checkType != -1677535030) {
                    throw new IllegalStateException();
                }
                return 0.0F;
            } else {
                // Time is counted from the curve's startTime, and Horner's form then computes
                // c0*t^3 + c1*t^2 + c2*t + c3. With coefficients 1, 0, 0, 2, startTime 1 and x 3,
                // t is 2 and the result is 8 + 2 = 10.
                x -= curve.startTime;
                return (((x * curve.timeCoeffs[0] + curve.timeCoeffs[1]) * x + curve.timeCoeffs[2]) * x + curve.timeCoeffs[3]);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "is.c(" + ')');
        }
    }

    /**
     * A subIndex of -1 returns the parent node itself, possibly null. Otherwise it returns the
     * child at subIndex when the node and its children array exist and the index is below the
     * length, and null in every other case. A subIndex below -1 passes the length check, so the
     * array access throws and the catch wraps it. checkType must stay below 185660981.
     */
    public static CacheNode getSubElement(int parentId, int subIndex, int checkType) {
        try {
            CacheNode node = BitMath.getNode(parentId, 361559239);
            if (-1 == subIndex) {
                if (checkType >= 185660981) {
                    throw new IllegalStateException();
                }
                return node;
            }
            if (null != node) {
                if (checkType >= 185660981) {
                    throw new IllegalStateException();
                }
                if (null != node.children) {
                    if (checkType >= 185660981) {
                        throw new IllegalStateException();
                    }
                    if (subIndex < node.children.length) {
                        return node.children[subIndex];
                    }
                    if (checkType >= 185660981) {
                        throw new IllegalStateException();
                    }
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "is.f(" + ')');
        }
    }

    final int packedPlane;

    final int packedY;

    final int packedX;
}
