/*
 * Holds one character together with its line and x position, both of which start at 0.
 */
package unnamed;

@Deprecated
public class TextCell {

    public int line;
    static final char DEFAULT_CHAR = 'À';
    public int x;
    static final int HEIGHT = 4;
    public static final int MAX_LEVEL = 15;
    static final int MIN_LEVEL = 2;
    public char ch;

    TextCell() {
        line = 0;
        x = 0;
    }
}
