package unnamed;

/**
 * The mouse as the game sees it during one cycle: position, the button held, and the last click
 * with its position.
 */
public class ChatManager {

	static int mouseX = 0;
	static int mouseY = 0;
	static int buttonState = 0;
	static int clickState = 0;
	static int clickX = 0;
	static int clickY = 0;
	static long lastMoveTime = 0L;
	static long clickTime = 0L;

	/**
	 * Construction always throws; the class holds only static state.
	 */
	ChatManager() throws Throwable {
		throw new Error();
	}

	/**
	 * Adds a chat line with no extra field.
	 */
	static void addMessage(int type, String name, String text, int guard) {
		// Passes null for the extra field; call Definitions.addMessage directly to set one.
		Definitions.addMessage(type, name, text, null);
	}
}
