package unnamed;

/**
 * How a table cell value is stored: FIRST an int, SECOND a long, THIRD a string.
 */
public class PixelTable {

	public static final PixelTable FIRST = new PixelTable(1);
	public static final PixelTable SECOND = new PixelTable(2);
	public static final PixelTable THIRD = new PixelTable(3);

	final int mode;

	PixelTable(int mode) {
		this.mode = mode;
	}

	public Object decodeValue(ByteBuffer buffer, int guard) {
		if (this.mode == 2) {
			return buffer.readLongRaw((byte) 0);
		} else if (this.mode == 3) {
			return buffer.readString();
		} else {
			return buffer.readInt();
		}
	}
}
