package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings of a group: its name and flags, the members (name, rank, extra bits, muted, day
 * joined), the banned names and a table of long values. An EntryContainer changes it only when
 * the stamp and the revision match its own.
 */
public class WordCharCheck {

	long stamp;
	int revision;
	String name;
	boolean flag;
	int count;
	int rank;
	int limit;
	int size;
	int slot;
	boolean enabled;
	byte firstByte;
	byte secondByte;
	byte thirdByte;
	byte fourthByte;
	int index;
	String[] labels = new String[0];
	int[] values = new int[0];
	int[] extras = new int[0];
	boolean[] toggles = new boolean[0];
	int mode;
	String[] texts = new String[0];
	int total;
	final Map params = new HashMap();
	int[] sortedOrder;

	/**
	 * Reads a whole settings block: stamp, revision, name, the flag byte, the four ranks, the
	 * counts, the owner slot, then the members and the banned names.
	 */
	WordCharCheck(ByteBuffer buffer) {
		this.stamp = buffer.readLongRaw((byte) 0) * -2931107260611027343L;
		this.revision = buffer.readInt() * -110325335;
		this.name = buffer.readString();
		this.flag = buffer.readUnsignedByte() == 1;
		this.enabled = buffer.readUnsignedByte() == 1;
		this.firstByte = buffer.readByte();
		this.secondByte = buffer.readByte();
		this.thirdByte = buffer.readByte();
		this.fourthByte = buffer.readByte();
		this.count = buffer.readUnsignedByte();
		this.rank = buffer.readUnsignedByte();
		this.limit = buffer.readUnsignedShort();
		this.size = buffer.readUnsignedShort();
		this.slot = buffer.readUnsignedShort() * 1428841165;
		int memberCount = buffer.readUnsignedShort();
		for (int member = 0; member < memberCount; ++member) {
			// writeLabel grows every member array first, so the three writes below land in the
			// slot it just added. A new object has no members, so that slot is number member.
			this.writeLabel(buffer.readLongRaw((byte) 0), buffer.readString(), buffer.readUnsignedShort(), 0);
			// The rank is a signed byte.
			this.values[member] = buffer.readByte();
			this.extras[member] = buffer.readInt();
			this.toggles[member] = buffer.readUnsignedByte() == 1;
		}
		int bannedCount = buffer.readUnsignedShort();
		for (int banned = 0; banned < bannedCount; ++banned) {
			this.writeEntry(buffer.readLongRaw((byte) 0), buffer.readString(), (byte) 0);
		}
	}

	int memberCount() {
		return this.index * 868971787;
	}

	/**
	 * Adds a member with no rank, no extra bits and not muted.
	 */
	void writeLabel(long hash, String label, int joinDay, int guard) {
		int members = this.memberCount();
		// Arrays.copyOf pads with 0, false and null, which gives the new member no rank, no extra
		// bits and no mute.
		this.labels = Arrays.copyOf(this.labels, members + 1);
		this.values = Arrays.copyOf(this.values, members + 1);
		this.extras = Arrays.copyOf(this.extras, members + 1);
		this.toggles = Arrays.copyOf(this.toggles, members + 1);
		this.labels[members] = label;
		this.index = (members + 1) * -1508528477;
		// Cleared so that order() sorts again with the new member.
		this.sortedOrder = null;
	}

	void removeMember(int member) {
		int members = this.memberCount();
		// An index outside the members does nothing.
		if (member < 0 || member >= members) {
			return;
		}
		// The members after the removed one; removing index 1 of 5 moves 3 of them down one slot.
		int tail = members - member - 1;
		System.arraycopy(this.labels, member + 1, this.labels, member, tail);
		System.arraycopy(this.values, member + 1, this.values, member, tail);
		System.arraycopy(this.extras, member + 1, this.extras, member, tail);
		System.arraycopy(this.toggles, member + 1, this.toggles, member, tail);
		// Shrinking drops the last slot, which still holds a copy of its left neighbour after the
		// shift.
		this.labels = Arrays.copyOf(this.labels, members - 1);
		this.values = Arrays.copyOf(this.values, members - 1);
		this.extras = Arrays.copyOf(this.extras, members - 1);
		this.toggles = Arrays.copyOf(this.toggles, members - 1);
		this.index = (members - 1) * -1508528477;
		this.sortedOrder = null;
	}

	/**
	 * Adds a banned name.
	 */
	void writeEntry(long hash, String text, byte guard) {
		int banned = this.mode * 1509135395;
		// Banned names go only into texts; the hash is not kept.
		this.texts = Arrays.copyOf(this.texts, banned + 1);
		this.texts[banned] = text;
		this.mode = (banned + 1) * 1717812107;
	}

	void writeEntry(int key, long value) {
		this.params.put(key, value);
		// Putting a key again replaces its value, so total counts distinct keys.
		this.total = this.params.size() * -1676262047;
	}

	void applyPair(int member, int memberRank, short guard) {
		// Out-of-range members are ignored, as in applyValue and writeBounds.
		if (member >= 0 && member < this.memberCount()) {
			this.values[member] = memberRank;
		}
	}

	void applyValue(int member, boolean muted, int guard) {
		if (member >= 0 && member < this.memberCount()) {
			this.toggles[member] = muted;
		}
	}

	/**
	 * Puts value into bits start to end (inclusive) of a member's extra bits.
	 */
	void writeBounds(int member, int value, int start, int end, int guard) {
		if (member < 0 || member >= this.memberCount()) {
			return;
		}
		// Java masks shift distances to 5 bits, so 1 << 32 is 1 and the general formula would give
		// 0 for end 31. For start 4 and end 7: (1 << 8) - 1 = 0xFF, then & (-1 << 4) = 0xF0.
		int mask = end == 31 ? -1 : (1 << end + 1) - 1;
		mask &= -1 << start;
		// Bits of value that do not fit the field are dropped: 0x1F into bits 4 to 7 stores 0xF.
		this.extras[member] = this.extras[member] & ~mask | value << start & mask;
	}

	/**
	 * No range check here: member must be a valid index, or the array access throws.
	 */
	int lookup(int member, int start, int end, int guard) {
		int mask = end == 31 ? -1 : (1 << end + 1) - 1;
		// The unsigned shift keeps a field reaching bit 31 non-negative: 0xF0000000 with start 28
		// and end 31 gives 15.
		return (this.extras[member] & mask) >>> start;
	}

	int indexOf(String text, byte guard) {
		// A null or empty name never matches.
		if (text == null || text.length() == 0) {
			return -1;
		}
		for (int member = 0; member < this.memberCount(); ++member) {
			// The comparison ignores case, and the first match wins when two names differ only in
			// case.
			if (this.labels[member] != null && this.labels[member].equalsIgnoreCase(text)) {
				return member;
			}
		}
		return -1;
	}

	/**
	 * Member indices in name order.
	 */
	int[] order(byte guard) {
		// Rebuilt only after writeLabel or removeMember cleared it.
		if (this.sortedOrder == null) {
			int members = this.memberCount();
			Integer[] sorted = new Integer[members];
			for (int member = 0; member < members; ++member) {
				sorted[member] = member;
			}
			final String[] names = this.labels;
			Arrays.sort(sorted, new Comparator() {
				@Override
				public int compare(Object first, Object second) {
					// String.valueOf turns a null label into "null", so the comparator never meets
					// a null.
					return String.valueOf(names[(Integer) first]).compareToIgnoreCase(String.valueOf(names[(Integer) second]));
				}
			});
			this.sortedOrder = new int[members];
			for (int position = 0; position < members; ++position) {
				this.sortedOrder[position] = sorted[position];
			}
		}
		return this.sortedOrder;
	}

	/**
	 * Letters and digits (ASCII only).
	 */
	static boolean accepts(char ch, byte guard) {
		// Non-ASCII letters and digits are refused.
		return ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	/**
	 * Component script opcodes 2800 to 2899: the 1800 ones for a component whose id is popped
	 * first.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean flag, int guard) {
		// The previous target is put back in finally, so nested runs and thrown errors leave it as
		// it was.
		CacheNode target = RectStateCodec.pendingTarget;
		// Pops the component id off the int stack.
		RectStateCodec.pendingTarget = BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
		try {
			// The component opcodes are the 1800 ones moved up by 1000: 2805 runs as 1805.
			return ColorConverter.execStringOp(opcode - 1000, script, true, (byte) 23);
		} finally {
			RectStateCodec.pendingTarget = target;
		}
	}
}
