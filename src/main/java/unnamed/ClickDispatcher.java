package unnamed;

public class ClickDispatcher {
	/**
	 * A click on a component that has no other click handling. On the compass (content type
	 * 1339) it turns the camera to face north.
	 */
	static void dispatch(CacheNode widget, int x, int y, int guard) {
		if (-1016623939 * widget.contentType == 1339 && !client.cameraLocked) {
			client.cameraYawTarget = 0;
		}
	}
}
