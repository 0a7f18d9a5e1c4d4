package unnamed;

/**
 * Delta entry (type 15) that sets the group's size.
 */
public class IntEntry extends SerialEntry {

	final EntryContainer container;
	int value;

	IntEntry(EntryContainer container) {
		this.container = container;
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		this.value = buffer.readUnsignedShort();
	}

	@Override
	void readStateRaw(ByteBuffer buffer) {
		this.readState(buffer, 0);
	}

	@Override
	void readStateCompact(ByteBuffer buffer) {
		this.readState(buffer, 0);
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte flag) {
		writer.size = this.value;
	}

	@Override
	void writeStateFull(WordCharCheck writer) {
		this.writeStateChecked(writer, (byte) 0);
	}

	@Override
	void writeStateSimple(WordCharCheck writer) {
		this.writeStateChecked(writer, (byte) 0);
	}

	@Override
	void writeStateAlt(WordCharCheck writer) {
		this.writeStateChecked(writer, (byte) 0);
	}
}
