/*
 * Stores a rectangle's left, top, width and height, each multiplied by a constant on construction
 * and by a second constant on every read. The several getters per side return the same expression,
 * so any of them gives the same value; their check arguments are not read. resetSettings, which
 * does not touch the rectangle, resets KeyMaker.primary and then KeyMaker.secondary.
 */
package unnamed;

public class IntRect {
	static final int MAX_ENTRIES = 6;

	int left;
	int top;
	int width;
	int height;


	int getLeftIndexed(int check) {
		try {
			return 544707785 * this.left;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ct.a(" + ')');
		}
	}

	int getTopIndexed(int check) {
		try {
			return this.top * -1211819441;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ct.f(" + ')');
		}
	}

	IntRect(int left, int top, int width, int height) {
		this.left = left * 2082260345;
		this.top = top * 12565679;
		this.width = width * -498137033;
		this.height = height * 1884207113;
	}

	public static void resetSettings(byte check) {
		try {
			// Primary is reset first; if it throws, secondary is not reset and the error is
			// rewrapped with a tag.
			KeyMaker.primary.reset();
			KeyMaker.secondary.reset();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ct.h(" + ')');
		}
	}

	int getWidthIndexed(int check) {
		try {
			return -660132473 * this.width;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ct.c(" + ')');
		}
	}

	int getHeightIndexed(int check) {
		try {
			return this.height * 351688249;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ct.x(" + ')');
		}
	}

	int getLeft() {
		return 544707785 * this.left;
	}

	int getLeftValue() {
		return 544707785 * this.left;
	}

	int getTop() {
		return this.top * -1211819441;
	}

	int getTopValue() {
		return this.top * -1211819441;
	}

	int getWidth() {
		return -660132473 * this.width;
	}

	int getWidthValue() {
		return -660132473 * this.width;
	}

	int getWidthRaw() {
		return -660132473 * this.width;
	}

	int getHeight() {
		return this.height * 351688249;
	}

	int getHeightValue() {
		return this.height * 351688249;
	}

	int getHeightRaw() {
		return this.height * 351688249;
	}

}
