package unnamed;

/**
 * Holds shared constants and a static client reference; the constructor throws so it cannot be
 * instantiated.
 */
public class GameConstants {

	static final int SIZE_A = 96;
	static final int SIZE_B = 23;
	static BitUtil fontArchive;
	static final int COLOR_MAGENTA = 16711935;
	static final int SIZE_C = 91;

	GameConstants() throws Throwable {
		throw new Error();
	}

	static final int getNuMinusOne(int dummy) {
		return getEntityCountMinusOne(dummy);
	}

	static final int getEntityCountMinusOne(int dummy) {
		try {
			// The stored count is unscaled before one is subtracted; no menu options yields -1.
			return 1625323771 * client.menuOptionsCount - 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iu.jy(" + ')');
		}
	}

}
