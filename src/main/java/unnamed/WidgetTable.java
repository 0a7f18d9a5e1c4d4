package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * A table of entries by index (0 to size - 1) backed by an archive: the entries loaded so far are
 * kept in entries, and load fetches a missing one through the subclass. The statics hold the
 * world list: the worlds (worldList) and the free list the world walk hands them out from (pool).
 */
public abstract class WidgetTable {
	static Widget2[] worldList;
	static Widget2[] pool;
	/** The world list's request, from the start until its response has come. */
	static Archive request;

	final int count;
	final HashMap<Integer, Entry> entries = new HashMap<Integer, Entry>();

	/**
	 * Asks the web services for the world list, at the address the account-status lookup uses
	 * (README: the path and the body).
	 */
	static void requestWorlds(ActionDispatcher dispatcher) {
		try {
			// The result is not read here; loadWorlds polls isDone on each call.
			request = dispatcher.fetch(new URL(SerialEntry.buildServerUrl("services", false, (byte) 7) + "m=worldlist/list.ws"), -77220349);
		} catch (MalformedURLException e) {
			// With no request, loadWorlds returns at once.
			request = null;
		}
	}

	/**
	 * Once the list has come, its worlds fill the list and TextTags.font keeps the request. The
	 * body: [count short], then each world's [id short][properties int][host string][population
	 * short][location byte][activity string].
	 */
	static void loadWorlds() {
		Archive arrived = request;
		if (arrived == null || !arrived.isDone()) {
			return;
		}
		// Cleared before the response is checked, so a failed request is not tried again until
		// requestWorlds runs.
		request = null;
		if (arrived.response == null) {
			return;
		}
		ByteBuffer buffer = new ByteBuffer(arrived.response);
		// The count is an unsigned short, so there are at most 65535 worlds.
		Widget2[] worlds = new Widget2[buffer.readUnsignedShort()];
		for (int i = 0; i < worlds.length; ++i) {
			Widget2 world = worlds[i] = new Widget2();
			world.id = buffer.readUnsignedShort() * 463920305;
			world.properties = buffer.readInt() * 1817991195;
			world.host = buffer.readString();
			// Population is read signed, so it can be negative.
			world.population = buffer.readShort() * -978623059;
			world.location = buffer.readUnsignedByte() * 717432091;
			world.activity = buffer.readString();
		}
		worldList = worlds;
		// The list and the pool are the same array, so sorting one reorders the other.
		pool = worlds;
		Widget2.count = worlds.length * 86850697;
		TextTags.font = arrived;
	}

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
		// Out-of-range indices return null without calling the subclass or touching entries.
		if (index < 0 || index >= this.count) {
			return null;
		}

		// Each call asks the subclass again and overwrites the kept entry. A null result is kept
		// as well, since HashMap allows null values.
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
