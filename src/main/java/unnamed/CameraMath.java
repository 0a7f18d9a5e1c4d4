package unnamed;

public class CameraMath {
	static LruCache2 cache = new LruCache2(64);

	/**
	 * How far the camera stays from the point it turns around: further the steeper it looks down.
	 */
	static int computeZoom(int pitch, int guard) {
		// Grows 3 units per pitch step: pitch 128 gives 984.
		return 600 + 3 * pitch;
	}
}
