package unnamed;

public class CommandProcessor {

	/**
	 * Hands a typed command to the server as it is.
	 */
	static void process(String text, int guard) {
		GameState.sendChatPacket(text, (short) 146);
	}
}
