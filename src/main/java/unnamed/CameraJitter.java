package unnamed;

public class CameraJitter {
	/**
	 * The camera height (negative is up).
	 */
	static int cameraY;
	/**
	 * X of the point the camera turns around, in world units.
	 */
	static int focusX;
}
