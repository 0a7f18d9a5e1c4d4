package unnamed;

public class CameraScale {
	/**
	 * Part of each camera step toward its target that grows with the distance, in thousandths.
	 */
	static int speedScale;
}
