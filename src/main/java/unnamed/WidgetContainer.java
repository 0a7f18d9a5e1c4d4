package unnamed;

/**
 * A list of changes to a chat channel read from one packet. Type 1 updates a member
 * (NamedEntrySetting), type 2 sets the channel's value (ContextCloser); 0 ends the list.
 */
public class WidgetContainer {

	final NodeDeque operations = new NodeDeque();

	WidgetContainer(ByteBuffer buffer) {
		// Each entry reads its own body, so an unknown type cannot be skipped and aborts the whole
		// list.
		for (int type = buffer.readUnsignedByte(); type != 0; type = buffer.readUnsignedByte()) {
			ComplexEntry entry;
			if (type == 1) {
				entry = new NamedEntrySetting(this);
			} else if (type == 2) {
				entry = new ContextCloser(this);
			} else {
				throw new RuntimeException("");
			}
			entry.readBody(buffer);
			// Kept in read order, which apply follows.
			this.operations.addLast(entry);
		}
	}

	/**
	 * Applies every change, in the order read, and drops the channel's cached name order.
	 */
	void apply(WidgetWriter channel) {
		for (ComplexEntry entry = (ComplexEntry) this.operations.startNode(); entry != null; entry = (ComplexEntry) this.operations.takeNext()) {
			entry.writeFull(channel);
		}
		// The changes can alter members, so the cached order is dropped after all of them are
		// applied.
		channel.sortedOrder = null;
	}

	/**
	 * No client script opcode from 5100 to 5399 is handled here.
	 */
	static int executeStackOp(int opcode, ScriptState script, boolean flag, int guard) {
		return 2;
	}
}
