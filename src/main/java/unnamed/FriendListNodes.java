package unnamed;

/**
 * Friend list of FriendEntry entries, kept beside the ignore list (IgnoreListNodes.friends) and
 * filled by the friend list packet. Its orders are FriendEntry's own (sortAll without a
 * comparator) or the comparators set on it.
 */
public class FriendListNodes extends UserNodeList {

	final LoginType nodeTable;
	// Counts world changes: the entry whose world changed last has the highest subRank.
	int changeCount;

	public FriendListNodes(LoginType nodeTable) {
		super(400);
		this.nodeTable = nodeTable;
	}

	/**
	 * Reads records until the buffer offset reaches end: a flag byte (bit 0: renamed), the name,
	 * the previous name, the world (short, 0 = offline), the rank byte and a byte of bit 0 members,
	 * bit 1 temporary. As in the ignore list, a renamed friend's entry moves to its new name.
	 */
	public void readFriendList(ByteBuffer buffer, int end) {
		// The offset is stored multiplied; this factor reads the plain value.
		while (891446433 * buffer.offset < end) {
			boolean renamed = (buffer.readUnsignedByte() & 1) == 1;
			Username name = new Username(buffer.readStringRaw(0), nodeTable);
			Username previousName = new Username(buffer.readStringRaw(0), nodeTable);
			int world = buffer.readUnsignedShort();
			int rank = buffer.readUnsignedByte();
			int flags = buffer.readUnsignedByte();
			// A name that fails hasName throws and stops the whole read.
			if (!name.hasName(557141029)) {
				throw new IllegalStateException();
			}

			FriendEntry entry = (FriendEntry) getByKey(name, (byte) -1);
			if (renamed) {
				FriendEntry other = (FriendEntry) getByKey(previousName, (byte) -1);
				// With entries under both names, the old one is removed. With only the old one,
				// that entry is reused and updateNode renames it.
				if (other != null && other != entry) {
					if (entry != null) {
						removeNode(other, 0);
					} else {
						entry = other;
					}
				}
			}

			if (entry != null) {
				updateNode(entry, name, previousName, 0);
			} else if (sizeOf(0) < 400) {
				entry = (FriendEntry) createAndAdd(name, previousName, -645107578);
			} else {
				continue;
			}

			// changeCount rises only on a world change, so the latest change holds the highest
			// count.
			if (world != entry.getRank(0)) {
				entry.setRanks(world, ++changeCount);
			}
			entry.rsRank = rank * -1073857361;
			entry.members = (flags & 1) != 0;
			entry.temporary = (flags & 2) != 0;
		}
	}

	@Override
	User allocNode(byte check) {
		return new FriendEntry();
	}

	@Override
	User[] newArray(int size, int check) {
		return new FriendEntry[size];
	}

	@Override
	User[] createNodeArray(int size) {
		return new FriendEntry[size];
	}

	@Override
	User[] createNodeArrayAlt(int size) {
		return new FriendEntry[size];
	}

	@Override
	User newLinkedNode() {
		return new FriendEntry();
	}

	@Override
	User newHashedNode() {
		return new FriendEntry();
	}

	@Override
	User newTimedNode() {
		return new FriendEntry();
	}
}
