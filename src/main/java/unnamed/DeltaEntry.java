package unnamed;

/**
 * Delta entry of one value: every read form reads it as readState does and every write form
 * applies it as writeStateChecked does.
 */
public abstract class DeltaEntry extends SerialEntry {

	final EntryContainer container;

	DeltaEntry(EntryContainer container) {
		this.container = container;
	}

	@Override
	void readStateRaw(ByteBuffer buffer) {
		// Both read forms pass 0 as the flag, so readState cannot tell them apart.
		this.readState(buffer, 0);
	}

	@Override
	void readStateCompact(ByteBuffer buffer) {
		this.readState(buffer, 0);
	}

	@Override
	void writeStateFull(WordCharCheck writer) {
		// All three write forms pass 0, so a subclass writes the same way for each of them.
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
