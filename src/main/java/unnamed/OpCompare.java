package unnamed;

/**
 * Delta entry (types 2 and 12) that removes the member at an index.
 */
public class OpCompare extends SerialEntry {

	final EntryContainer container;
	int member;

	OpCompare(EntryContainer container) {
		this.container = container;
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		this.member = buffer.readUnsignedShort();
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
		writer.removeMember(this.member);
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
