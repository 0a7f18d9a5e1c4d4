/*
 * Defines five shared instances for the values 0 to 4 and exposes each through the Identifiable
 * methods. The constructor stores its argument multiplied by one constant, and getId and
 * getIdFlagged both multiply the stored field by another, so the two getters always return the
 * same number.
 */
package unnamed;

public class ModeType2 implements Identifiable {

    public static final int MAX_LEVEL = 13;
    static final ModeType2 ONE;
    static final ModeType2 TWO;
    public static final ModeType2 THREE;
    static final ModeType2 FOUR;
    final int value;
    static final ModeType2 ZERO = new ModeType2(0);
    static final int DEFAULT_PRIORITY = 0;
    public static final int MIN_PRIORITY = 25;
    static BitUtil cache;
    static final int MAX_ATTEMPTS = 5;

    static {
        ONE = new ModeType2(1);
        TWO = new ModeType2(2);
        THREE = new ModeType2(3);
        FOUR = new ModeType2(4);
    }

    @Override
    public int getIdFlagged(byte check) {
        try {
            return -1504029357 * this.value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kr.a(" + ')');
        }
    }

    ModeType2(int value) {
        this.value = value * 363902683;
    }

    @Override
    public int getId() {
        return -1504029357 * this.value;
    }

}
