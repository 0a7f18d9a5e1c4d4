/*
 * Groups per-interface state: a date formatter and key bindings built by the constructor, four
 * entry arrays and an input field. A static helper turns a value into a power-of-two scale.
 */
package unnamed;

public class InterfaceState {

    static final int SLOT_COUNT = 39;
    HttpDateFormatter dateFormatter;
    KeyBindings cache;
    public static final int DEFAULT_LIMIT = 50;
    public Object[] entriesA;
    public Object[] entriesB;
    public Object[] entriesC;
    public Object[] entriesD;
    static final int MAX_ENTRIES = 100;
    static String label;
    public InputField settings = new InputField();

    InterfaceState() {
        this.dateFormatter = new HttpDateFormatter();
        this.cache = new KeyBindings();
    }

    /**
     * Returns 2 raised to the power 7 + value/256, truncated to an int: a value of 0 gives 128,
     * 256 gives 256 and -256 gives 64.
     */
    static int decodeScale(int value, byte check) {
        try {
            return (int) Math.pow(2.0D, 7.0F + (float) value / 256.0F);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kx.al(" + ')');
        }
    }

}
