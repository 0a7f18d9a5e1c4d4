package unnamed;

/**
 * The y of the 8 by 8 tile zone that zone packets refer to, one cache archive, and a call that
 * puts a line into the chat box.
 */
public class Session {

	static int baseY = 0;
	static Archive3 archive;

	/**
	 * Holds only static members; constructing one always throws.
	 */
	Session() throws Throwable {
		throw new Error();
	}

	static void sendCommand(String text, int guard) {
		Definitions.addMessage(0, "", text, null);
	}
}
