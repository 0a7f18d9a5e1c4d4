package unnamed;

public class CameraOffset {
	/**
	 * The camera pitch, 128 (level) to 383, in 2048ths of a turn.
	 */
	static int pitch;
}
