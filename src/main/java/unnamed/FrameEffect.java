package unnamed;

/**
 * Delta entry (type 7) that sets the group's rank.
 */
public class FrameEffect extends DeltaEntry {

	int value;

	FrameEffect(EntryContainer container) {
		super(container);
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		// One unsigned byte, so the rank is always 0 to 255.
		this.value = buffer.readUnsignedByte();
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte flag) {
		writer.rank = this.value;
	}
}
