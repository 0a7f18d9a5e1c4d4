/*
 * Holds one int set at construction, stored through a multiplier, and returns it from three
 * getters that ignore their arguments.
 */
package unnamed;

public class InsertResult {

    int value;

    InsertResult(int raw, boolean flag) {
        value = raw * 774456731;
    }

    public int getValueA(int index) {
        try {
            return 452696211 * value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nu.a(" + ')');
        }
    }

    public int getValueB() {
        return 452696211 * value;
    }

    public int getPosition(int index) {
        return this.getValueB();
    }
}
