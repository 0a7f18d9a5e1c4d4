package unnamed;

/**
 * Per-frame palette indices of the last decoded sprite file (see SpriteLoader).
 */
public class SpritePixels {

	/**
	 * Only the last file's data; the next decode replaces it.
	 */
	static byte[][] pixelData;

	SpritePixels() throws Throwable {
		throw new Error();
	}
}
