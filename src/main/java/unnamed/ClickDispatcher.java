package unnamed;

public class ClickDispatcher {
	/**
	 * A component under the pointer in the interface pass, (x, y) within it. Its menu entries
	 * go on the menu: the button of the design interface (content types 205 and 300 to 326, its
	 * tooltip or "Ok"), then its ops, the last first so that op 1 is on top. A click on the
	 * compass (content type 1339) turns the camera to face north.
	 */
	static void dispatch(CacheNode widget, int x, int y, int guard) {
		int contentType = -1016623939 * widget.contentType;
		if (contentType == 1339 && 505065843 * ChatManager.clickState == 1 && !client.cameraLocked) {
			client.cameraYawTarget = 0;
		}
		if (contentType == 205 || contentType >= 300 && contentType <= 326) {
			client.insertMenuItem(widget.tooltip == null ? "Ok" : widget.tooltip, "", 3, 0, 469376671 * widget.childIndex, -1917711801 * widget.id, false);
		}
		for (int op = widget.stringValues == null ? 0 : widget.stringValues.length; op > 0; --op) {
			if (widget.stringValues[op - 1] != null && !widget.stringValues[op - 1].isEmpty()) {
				client.insertMenuItem(widget.stringValues[op - 1], widget.stringValue == null ? "" : widget.stringValue, 2, op, 469376671 * widget.childIndex, -1917711801 * widget.id, false);
			}
		}
	}
}
