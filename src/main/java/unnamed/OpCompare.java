package unnamed;

/**
 * Delta entry (types 2 and 12) that removes the member at an index.
 */
public class OpCompare extends DeltaEntry {

	int member;

	OpCompare(EntryContainer container) {
		super(container);
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		// The member index is an unsigned short, 0 to 65535.
		this.member = buffer.readUnsignedShort();
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte flag) {
		writer.removeMember(this.member);
	}
}
