package unnamed;

/**
 * Delta entry (type 15) that sets the group's size.
 */
public class IntEntry extends DeltaEntry {

	int value;

	IntEntry(EntryContainer container) {
		super(container);
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		// Unsigned short, so the size is 0 to 65535.
		this.value = buffer.readUnsignedShort();
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte flag) {
		writer.size = this.value;
	}
}
