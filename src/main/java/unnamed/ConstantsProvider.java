package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * Small client helpers: the system clipboard, the viewport rectangle, the world-select flag of
 * the login screen, and one cache archive.
 */
public class ConstantsProvider {

	static BitUtil cache;

	ConstantsProvider() throws Throwable {
		throw new Error();
	}

	static Clipboard getClipboard(int guard) {
		// Each call asks the default toolkit again; in a headless JVM this throws
		// HeadlessException.
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * Places the 3D viewport at x, y with the given size; with clear set, the area is cleared
	 * first.
	 */
	static void setViewport(int x, int y, int width, int height, boolean clear, int guard) {
		client.viewportX = x * 243438507;
		client.viewportY = y * 397036121;
		client.viewportW = width * -597702581;
		client.viewportH = height * -1513394679;
		if (clear) {
			// Only the given area is cleared, after the viewport fields are set.
			client.clearColorBuffer(x, y, width, height, 0);
		}
	}

	static void setLoginBusy(boolean open, byte guard) {
		// Only sets the login screen's visible flag; nothing is redrawn here.
		ChatState.visible = open;
	}
}
