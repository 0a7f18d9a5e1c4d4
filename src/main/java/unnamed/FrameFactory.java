package unnamed;

/**
 * Builds direct-colour sprites.
 */
public class FrameFactory {

	FrameFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * Frame 0 of the sprite file last decoded into the SpriteLoader arrays.
	 */
	static Bitmap createFrame(int guard) {
		return SpriteLoader.takeIndexedFrame();
	}
}
