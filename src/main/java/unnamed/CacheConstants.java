/*
 * Provides static helpers that pull fields and single bits out of a packed int flags word, plus a
 * fixed table of PlayerDefinition constants. Each helper only shifts and masks its argument, so
 * the helpers share no state and can be called in any order.
 */
package unnamed;

import java.io.File;

public class CacheConstants {

    static final int LAYER_BITS = 2;

    public static final int SECTOR_SIZE = 512;

    public static File cacheDirectory;

    /**
     * unpackType, unpackLayer, unpackSlot and unpackShape all read the same six bits, 11 through
     * 16, so they always agree. For example, flags 6144 (3 × 2048) gives 3, and bits above 16 are
     * masked off.
     */
    public static int unpackType(int flags) {
        return flags >> 11 & 63;
    }

    public static int unpackLayer(int flags) {
        return flags >> 11 & 63;
    }

    public static int unpackSlot(int flags) {
        return flags >> 11 & 63;
    }

    public static boolean isFlagTwenty(int flags) {
        return 0 != (flags >> 20 & 1);
    }

    // the shift distance is taken modulo 32, so this tests bit 7
    public static boolean isFlagShifted(int flags) {
        return 0 != (flags >> 1190563655 & 1);
    }

    public static boolean isFlagTwentyTwo(int flags) {
        return 0 != (flags >> 22 & 1);
    }

    public static int unpackShape(int flags) {
        return flags >> 11 & 63;
    }

    /**
     * Because >> keeps the sign, flags >> 31 is -1 for any negative word, so this method and
     * isFlagThirtyOneAlt return true exactly when flags is negative.
     */
    public static boolean isFlagThirtyOne(int flags) {
        return 0 != (flags >> 31 & 1);
    }

    /**
     * Builds a new 17-element array on every call, and the variant argument does not change its
     * contents.
     */
    public static PlayerDefinition[] getShapeTypes(int variant) {
        try {
            return new PlayerDefinition[]{PlayerDefinition.TYPE_0, PlayerDefinition.TYPE_1, PlayerDefinition.TYPE_2, PlayerDefinition.TYPE_3, PlayerDefinition.TYPE_4, PlayerDefinition.TYPE_5, PlayerDefinition.TYPE_6, PlayerDefinition.TYPE_7, PlayerDefinition.TYPE_8, PlayerDefinition.TYPE_9, PlayerDefinition.TYPE_10, PlayerDefinition.TYPE_11, PlayerDefinition.TYPE_12, PlayerDefinition.TYPE_13, PlayerDefinition.TYPE_14, PlayerDefinition.TYPE_15, PlayerDefinition.TYPE_16};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kd.c(" + ')');
        }
    }

    public static boolean isFlagTwentyTwoAlt(int flags) {
        return 0 != (flags >> 22 & 1);
    }

    public static boolean isFlagThirtyOneAlt(int flags) {
        return 0 != (flags >> 31 & 1);
    }

    /**
     * Always throws, so no instance can be created and only the static members are usable.
     */
    CacheConstants() throws Throwable {
        throw new Error();
    }
}
