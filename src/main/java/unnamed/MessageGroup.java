package unnamed;

/**
 * The last 100 chat messages of one type, newest first.
 */
public class MessageGroup {

	final ObjectDefinition[] messages = new ObjectDefinition[100];
	int count;

	MessageGroup() {
	}

	/**
	 * Makes a message and puts it in front. When the group is full the oldest is dropped, and it
	 * leaves the lookup table and the message list too.
	 */
	ObjectDefinition createMessage(int type, String sender, String text, String prefix, int guard) {
		// When full, the oldest must leave before the shift below: copying 100 entries to slot 1
		// would run past the end of the array and throw.
		if (this.count == this.messages.length) {
			ObjectDefinition oldest = this.messages[this.count - 1];
			oldest.removeFromList();
			oldest.unlink();
			--this.count;
		}
		// Moves every kept message one slot back, so slot 0 always holds the newest and the last
		// used slot the oldest.
		System.arraycopy(this.messages, 0, this.messages, 1, this.count);
		ObjectDefinition message = new ObjectDefinition(type, sender, text, prefix);
		this.messages[0] = message;
		++this.count;
		return message;
	}

	ObjectDefinition findMessage(int index, int guard) {
		return index >= 0 && index < this.count ? this.messages[index] : null;
	}

	int count(byte guard) {
		return this.count;
	}
}
