package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A chat channel: its name, the rank needed to talk (level), its value limit and the members
 * (ListEntry: name, rank, world). primary is the player's own channel, current the one the channel
 * script opcodes read.
 */
public class WidgetWriter {

	static WidgetWriter primary;
	static WidgetWriter current;

	String name;
	int level;
	int limit;
	final List entries = new ArrayList();
	/**
	 * Cache for order(): rebuilt only when its length no longer matches the member count, so a
	 * change that keeps the count keeps the old order.
	 */
	int[] sortedOrder;

	/**
	 * Reads a whole channel: name, talk rank, limit, then the members.
	 */
	WidgetWriter(ByteBuffer buffer) {
		this.name = buffer.readString();
		// The talk rank is a signed byte.
		this.level = buffer.readByte();
		this.limit = buffer.readUnsignedShort();
		int count = buffer.readUnsignedShort();
		for (int index = 0; index < count; ++index) {
			Username member = new Username(buffer.readString());
			byte rank = buffer.readByte();
			int world = buffer.readUnsignedShort();
			// Members keep their stream order; indexOf and order() return positions in this list.
			this.entries.add(new ListEntry(member, rank, world));
		}
	}

	void writeValue(int value, int guard) {
		this.limit = value;
	}

	int count(byte guard) {
		return this.entries.size();
	}

	int size(byte guard) {
		return this.entries.size();
	}

	/**
	 * Matching goes by Username.equals, not by the raw text; -1 when no member matches.
	 */
	int indexOf(String text, int guard) {
		Username wanted = new Username(text);
		for (int index = 0; index < this.entries.size(); ++index) {
			if (wanted.equals(((ListEntry) this.entries.get(index)).name)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Member indices in name order.
	 */
	int[] order(byte guard) {
		// With no members this builds and keeps an empty array.
		if (this.sortedOrder == null || this.sortedOrder.length != this.entries.size()) {
			Integer[] sorted = new Integer[this.entries.size()];
			for (int index = 0; index < sorted.length; ++index) {
				sorted[index] = index;
			}
			Arrays.sort(sorted, new Comparator() {
				@Override
				public int compare(Object first, Object second) {
					Username firstName = ((ListEntry) WidgetWriter.this.entries.get((Integer) first)).name;
					Username secondName = ((ListEntry) WidgetWriter.this.entries.get((Integer) second)).name;
					// Ties keep their index order, since Arrays.sort on objects is stable.
					return firstName.compareTo(secondName, 986972745);
				}
			});
			this.sortedOrder = new int[sorted.length];
			for (int index = 0; index < sorted.length; ++index) {
				this.sortedOrder[index] = sorted[index];
			}
		}
		return this.sortedOrder;
	}
}
