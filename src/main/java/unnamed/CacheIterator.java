/*
 * Iterates over a WidgetTable's entries by index, returning each stored Entry, or the result of
 * owner.load for that index when the slot in owner.entries is null. hasNext and hasMore find the
 * end by comparing the decoded cursor with owner.size. next, nextNode and peekNext each advance
 * cursor before they read, so the shared cursor moves on every call to any of them.
 */
package unnamed;

import java.util.Iterator;

/**
 * Walks a WidgetTable by index, loading entries absent from the in-memory table. cursor is held in
 * multiplied form, so it is only read through the matching multiplier.
 */
class CacheIterator implements Iterator {
	/**
	 * Starts at zero, which decodes to zero under any multiplier, so an owner whose size is zero
	 * or less reports no elements from the first hasNext call.
	 */
	int cursor;
	final WidgetTable owner;
	public static final int MAX_SIZE = 200;
	static final int START_INDEX = 0;
	static String[] NAMES;
	public static final int FLAG_BIT = 134217728;

	public boolean hasMore() {
		// Same test as hasNext, without the exception wrapping.
		return 1360521347 * this.cursor < this.owner.size(-916967119);
	}

	@Override
	public boolean hasNext() {
		try {
			return 1360521347 * this.cursor < this.owner.size(-2043084628);
		} catch (RuntimeException e) {
			// Any RuntimeException, including one from owner.size, leaves through
			// ExceptionWrapper.wrap tagged with this method.
			throw ExceptionWrapper.wrap(e, "qz.hasNext(" + ')');
		}
	}

	@Override
	public Object next() {
		try {
			// The cursor is advanced first, then decoded, and one is subtracted, so the slot read
			// is the one just below the new decoded cursor.
			int index = (this.cursor += 1396549163) * 1360521347 - 1;
			Entry entry = (Entry) this.owner.entries.get(index);
			// A null slot does not end the walk; the entry for that index is produced through
			// owner.load instead.
			return null != entry ? entry : this.owner.load(index, (short) -26927);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qz.next(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// Removal is never supported; the exception is thrown and at once rewrapped by the
			// catch below.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qz.remove(" + ')');
		}
	}

	CacheIterator(WidgetTable owner) {
		this.owner = owner;
	}

	public Object nextNode() {
		int index = (this.cursor += 1396549163) * 1360521347 - 1;
		Entry entry = (Entry) this.owner.entries.get(index);
		return null != entry ? entry : this.owner.load(index, (short) -25553);
	}

	public void setIndex() {
		throw new UnsupportedOperationException();
	}

	public void setSize() {
		throw new UnsupportedOperationException();
	}

	public void setCursor() {
		throw new UnsupportedOperationException();
	}

	public Object peekNext() {
		// Uses its own step and multiplier pair, unlike next and nextNode, and it still advances
		// cursor before reading.
		int index = (this.cursor += 1381301655) * -814170924 - 1;
		Entry entry = (Entry) this.owner.entries.get(index);
		return entry != null ? entry : this.owner.load(index, (short) -23748);
	}
}
