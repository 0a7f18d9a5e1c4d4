/*
 * Defines ordered counter constants: ZERO and PRIORITY_ONE hold order values 0 and 1, stored
 * through a multiplier.
 */
package unnamed;

public class ScriptCounter {

    static int counter;
    static final ScriptCounter PRIORITY_ONE;
    final int order;
    public static final int HIGH = 16;
    static final int BUFFER_SIZE = 1024;
    public static final ScriptCounter ZERO = new ScriptCounter(0);
    public static final int LOW = 64;

    static {
        PRIORITY_ONE = new ScriptCounter(1);
    }

    ScriptCounter(int value) {
        order = value * -666592107;
    }
}
