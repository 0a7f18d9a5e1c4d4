package unnamed;

/**
 * Delta entry (type 5) that sets the group's flag.
 */
public class DelayEffect extends SerialEntry {

	final EntryContainer container;
	boolean flag;

	DelayEffect(EntryContainer container) {
		this.container = container;
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		this.flag = buffer.readUnsignedByte() == 1;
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
		writer.flag = this.flag;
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
