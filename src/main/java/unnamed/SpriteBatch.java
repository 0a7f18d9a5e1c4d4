package unnamed;

public class SpriteBatch {

	SpriteBatch() throws Throwable {
		throw new Error();
	}

	/**
	 * Every frame of the file as an indexed sprite, or null when the file is absent.
	 */
	static Model[] loadSprites(Archive3 fileStore, int group, int file, byte guard) {
		// Store, group and file are passed on unchanged; guard is not.
		return SpriteLoader.loadSpriteArrayRaw(fileStore, group, file);
	}
}
