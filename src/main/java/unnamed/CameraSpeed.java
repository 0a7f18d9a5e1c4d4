package unnamed;

public class CameraSpeed {
	/**
	 * Fixed part of each camera step toward its target.
	 */
	static int baseSpeed;
}
