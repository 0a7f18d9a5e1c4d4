package unnamed;

/**
 * Per-frame y offsets of the last decoded sprite file (see SpriteLoader).
 */
public class SpriteYOffsets {

	/**
	 * Holds the last decode only; the next file replaces it.
	 */
	static int[] yOffsets;

	SpriteYOffsets() throws Throwable {
		throw new Error();
	}
}
