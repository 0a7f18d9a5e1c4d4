package unnamed;

/**
 * Sines and cosines (scaled by 65536) of the camera pitch and yaw of the scene last drawn.
 */
public class ViewportState {
	static int pitchSin;
	static int pitchCos;
	static int yawSin;
	static int yawCos;
}
