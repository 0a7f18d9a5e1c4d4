package unnamed;

/**
 * Delta entry (type 6) that sets the group's count.
 */
public class Notifier extends SerialEntry {

	final EntryContainer container;
	int value;

	Notifier(EntryContainer container) {
		this.container = container;
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		this.value = buffer.readUnsignedByte();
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
		writer.count = this.value;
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
