/*
 * Defines three fixed vertical alignment values, TOP, CENTER and BOTTOM, built from 0, 1 and 2.
 * Each keeps its index and raw value multiplied by constants rather than as given.
 */
package unnamed;

import net.runelite.rs.api.RSVerticalAlignment;

public class ModeType implements Identifiable, RSVerticalAlignment {

	public final int index;

	final int rawValue;

	static final ModeType TOP = new ModeType(0, 0);

	static final ModeType CENTER = new ModeType(1, 1);

	static final ModeType BOTTOM = new ModeType(2, 2);

	static SharedValue sharedValue;

	/**
	 * Each value-array method returns a new array, so a caller may overwrite or reorder it without
	 * affecting the constants.
	 */
	static ModeType[] copyValues() {
		return new ModeType[]{TOP, CENTER, BOTTOM};
	}

	/**
	 * Both arguments are stored times constants; getValue and getRsValue multiply rawValue by a
	 * further constant and return that product.
	 */
	ModeType(int index, int rawValue) {
		this.index = index * -1284721593;
		this.rawValue = rawValue * 189716223;
	}


	@Override
	public int getValue() {
		return 1965041919 * this.rawValue;
	}


	static ModeType[] allValues() {
		return new ModeType[]{TOP, CENTER, BOTTOM};
	}


	@Override
	public int getRsValue(byte guard) {
		try {
			return 1965041919 * this.rawValue;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ga.a(" + ')');
		}
	}

	static ModeType[] cloneValues() {
		return new ModeType[]{TOP, CENTER, BOTTOM};
	}

	static ModeType[] buildValues() {
		return new ModeType[]{TOP, CENTER, BOTTOM};
	}

	static ModeType[] getAllValues() {
		return new ModeType[]{TOP, CENTER, BOTTOM};
	}
}
