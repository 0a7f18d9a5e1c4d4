package unnamed;

/**
 * A line of text from a channel member, waiting in client.pendingMessages. sequence is the
 * amount it adds to client.messageCounter: the length of its text.
 */
public class ChatMessage {

	final client source;
	final String text;
	int sequence;

	ChatMessage(client source, String text) {
		this.source = source;
		this.text = text;
		// Text "hello" adds 5 and empty text adds nothing; null text throws here.
		this.sequence = text.length() * -939482169;
	}
}
