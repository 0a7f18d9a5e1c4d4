package unnamed;

/**
 * Delta entry (type 5) that sets the group's flag.
 */
public class DelayEffect extends DeltaEntry {

	boolean flag;

	DelayEffect(EntryContainer container) {
		super(container);
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		// Only a byte of exactly 1 sets the flag; any other value clears it.
		this.flag = buffer.readUnsignedByte() == 1;
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte flag) {
		writer.flag = this.flag;
	}
}
