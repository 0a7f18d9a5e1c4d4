package unnamed;

public class InterfaceHandler {

	static ScriptApi worldMap = ScriptApi.getWorldMap((byte) 0);

	/**
	 * The scrollbar, 16 pixels wide at x, from y down height pixels, over content scrollHeight
	 * pixels tall. While the left button is held on it, the component scrolls so that the
	 * pointer's place along the bar is the place shown.
	 */
	static void handleScrollbar(CacheNode widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int guard) {
		if (ChatManager.buttonState * 1098515589 != 1) {
			return;
		}
		if (mouseX < x || mouseX >= x + 16 || mouseY < y || mouseY >= y + height) {
			return;
		}
		int range = scrollHeight - height;
		// Content no taller than the bar leaves nothing to scroll.
		if (range <= 0) {
			return;
		}
		// Maps the pointer's place on the bar to 0 through range. With height 100 and content 300,
		// a pointer 99 down scrolls 200. The max keeps a height of 1 from dividing by zero.
		int scroll = (mouseY - y) * range / Math.max(1, height - 1);
		scroll = Math.max(0, Math.min(range, scroll));
		widget.scrollY = scroll * -1309767599;
		ContextCloser.markRegionSeen(widget, (byte) 16);
	}
}
