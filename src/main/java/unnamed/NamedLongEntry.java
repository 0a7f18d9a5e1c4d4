/*
 * Reads a name string from a buffer, then copies it into a writer's name field.
 */
package unnamed;

/**
 * Delta entry (type 1) that renames the group.
 */
public class NamedLongEntry extends DeltaEntry {

	String name;

	NamedLongEntry(EntryContainer container) {
		super(container);
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		this.name = buffer.readString();
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte flag) {
		// Copies null if readState has not run yet.
		writer.name = this.name;
	}

	static CacheNode pendingNode;
}
