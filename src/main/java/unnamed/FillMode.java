/*
 * Three fill-mode constants, each built from a code and a value stored multiplied by fixed
 * constants; getOrdinal and getIndex return the stored value multiplied by -1917012875.
 */
package unnamed;

import net.runelite.rs.api.RSFillMode;

public class FillMode implements Identifiable, RSFillMode {

	public static final FillMode NONE = new FillMode(0, 0);

	static final FillMode SOLID = new FillMode(1, 1);

	static final FillMode DITHERED = new FillMode(2, 2);

	public final int code;

	final int value;

	FillMode(int code, int value) {
		this.code = code * -1806213267;
		this.value = value * 1465154525;
	}

	@Override
	public int getIndex() {
		return -1917012875 * this.value;
	}

	@Override
	public int getOrdinal(byte guard) {
		try {
			return -1917012875 * this.value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rb.a(" + ')');
		}
	}

	public static FillMode[] values() {
		// Each call builds a new array ordered NONE, DITHERED, SOLID, so DITHERED, built with
		// value 2, sits at index 1.
		return new FillMode[] { NONE, DITHERED, SOLID };
	}

	public static FillMode[] allValues() {
		return new FillMode[] { NONE, DITHERED, SOLID };
	}

	@Override
	public int getOrdinal() {
		return this.getOrdinal((byte) 0);
	}
}
