package unnamed;

/**
 * Per-frame x offsets of the last decoded sprite file (see SpriteLoader).
 */
public class SpriteXOffsets {

	/**
	 * Reflects only the most recent decode; a later one overwrites it.
	 */
	static int[] xOffsets;

	SpriteXOffsets() throws Throwable {
		throw new Error();
	}
}
