package unnamed;

import java.util.HashMap;

/**
 * A table of entries by index (0 to size - 1) backed by an archive: the entries loaded so far are
 * kept in entries, and load fetches a missing one through the subclass. The statics hold the
 * world list: the worlds (widgets) and the free list the world walk hands them out from (pool).
 */
public abstract class WidgetTable {
	static Widget2[] widgets;
	static Widget2[] pool;

	final int count;
	final HashMap<Integer, Entry> entries = new HashMap<Integer, Entry>();

	WidgetTable(ClientContext context, Fonts fonts, int count) {
		this.count = count;
	}

	protected abstract Entry getOrLoadEntry(int id, int guard);

	protected abstract Entry getCachedEntry(int id);

	protected abstract Entry obtainEntry(int id);

	protected abstract Entry lookupEntry(int id);

	protected abstract Entry resolveEntry(int id);

	int size(int guard) {
		return this.count;
	}

	/**
	 * The entry at index, loaded through the subclass and kept; null past the end.
	 */
	Entry load(int index, short guard) {
		if (index < 0 || index >= this.count) {
			return null;
		}

		Entry entry = this.getCachedEntry(index);
		this.entries.put(index, entry);
		return entry;
	}

	/**
	 * Forgets the entries loaded so far.
	 */
	void reset(int guard) {
		this.entries.clear();
	}
}
