package unnamed;

public class UrlConnector {
	/**
	 * The compass sprite; the client loads it with the other interface art.
	 */
	static Bitmap compass;

	/**
	 * Content type 1339: the compass, turned with the camera and fitted into the component.
	 */
	static void drawCompass(CacheNode widget, int x, int y, int slot, int guard) {
		if (compass == null) {
			return;
		}
		int width = 1582083079 * widget.width;
		int height = 1708008155 * widget.height;
		int size = Math.max(compass.width, compass.height);
		// Zoom is in 1/4096 steps: a 64-pixel compass in a 32 by 48 component gives 32 * 4096 / 64
		// = 2048, half size. A size of 0 keeps 4096 so nothing divides by zero.
		int zoom = size == 0 ? 4096 : Math.min(width, height) * 4096 / size;
		// & 2047 keeps the yaw within the 2048-step turn.
		compass.drawRotated(x + width / 2, y + height / 2, -1553995155 * client.cameraYawTarget & 2047, zoom);
		client.dirty[1358939361 * widget.slotIndex] = true;
	}
}
