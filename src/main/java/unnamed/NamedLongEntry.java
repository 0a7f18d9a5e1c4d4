package unnamed;

/**
 * Delta entry (type 1) that renames the group.
 */
public class NamedLongEntry extends SerialEntry {

	final EntryContainer container;
	String name;

	NamedLongEntry(EntryContainer container) {
		this.container = container;
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		this.name = buffer.readString();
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
		writer.name = this.name;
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

	static CacheNode pendingNode;
}
