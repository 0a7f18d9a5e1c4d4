package unnamed;

/**
 * Per-frame pixel widths of the last decoded sprite file (see SpriteLoader).
 */
public class SpriteWidths {

	/**
	 * Replaced on each decode; read it before another file is loaded.
	 */
	static int[] widths;

	SpriteWidths() throws Throwable {
		throw new Error();
	}
}
