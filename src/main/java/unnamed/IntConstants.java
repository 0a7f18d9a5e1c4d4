/*
 * Names fixed int type codes. The constructor throws an Error, which the RuntimeException handler
 * does not catch, so no instance can be created.
 */
package unnamed;

public class IntConstants {
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FIVE = 5;

    public static final int TYPE_FOUR = 4;
    public static final int TYPE_SIX = 6;

    public static final int TYPE_NINE = 9;

    public static final int TYPE_TWENTY_ONE = 21;
    public static final int TYPE_SEVEN = 7;
    static final int TYPE_TWENTY_SEVEN = 27;

    IntConstants() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "na.<init>(" + ')');
        }
    }
}
