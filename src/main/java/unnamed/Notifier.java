package unnamed;

/**
 * Delta entry (type 6) that sets the group's count.
 */
public class Notifier extends DeltaEntry {

	int value;

	Notifier(EntryContainer container) {
		super(container);
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		// One unsigned byte, so the count set is 0 to 255.
		this.value = buffer.readUnsignedByte();
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte flag) {
		writer.count = this.value;
	}
}
