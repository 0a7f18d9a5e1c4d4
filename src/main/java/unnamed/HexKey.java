/*
 * Holds two ints and a label, built directly or read from a ByteBuffer as two unsigned bytes and
 * then a string. encodeKey, describe and toHexKey each return the lowercase hex of first, then of
 * second, then the label: 10, 255, "x" gives "affx". The remaining getters all return second.
 */
package unnamed;

public class HexKey {
    final int second;
    final int first;
    final String label;

    String encodeKey() {
        return Integer.toHexString(this.first) + Integer.toHexString(this.second) + this.label;
    }

    /**
     * Reads first, then second, then the label, in that order.
     */
    HexKey(ByteBuffer buffer) {
        this(buffer.readUnsignedByteRaw(-676060844), buffer.readUnsignedByteRaw(1135322603), buffer.readStringRaw(-1405381292));
    }

    int getSecondIndex() {
        return this.second;
    }

    int getSecond() {
        return this.second;
    }

    int getSecondValue() {
        return this.second;
    }

    String describe() {
        return Integer.toHexString(this.first) + Integer.toHexString(this.second) + this.label;
    }

    int getSecondHash() {
        return this.second;
    }

    HexKey(int first, int second, String label) {
        this.first = first;
        this.second = second;
        this.label = label;
    }

    int getSecondRaw() {
        return this.second;
    }

    String toHexKey() {
        return Integer.toHexString(this.first) + Integer.toHexString(this.second) + this.label;
    }
}
