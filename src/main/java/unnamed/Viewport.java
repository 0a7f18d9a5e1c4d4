package unnamed;

/**
 * Top-left corner of the 3D viewport in the raster; 3D drawing coordinates are relative to it.
 */
public class Viewport {

	static int originX;
	static int originY;

	/**
	 * Holds only statics; constructing it always throws.
	 */
	Viewport() throws Throwable {
		throw new Error();
	}
}
