/*
 * Orders nodes by sortKey: each compare method and each difference helper returns this node's key
 * minus the other's, after multiplying both by the same constant, so the sign gives the order. The
 * overridden interface methods cast their argument to SortKeyNode and delegate to compareKeys.
 */
package unnamed;

import net.runelite.rs.api.RSIgnored;

public class SortKeyNode extends User implements RSIgnored {

	int sortKey;

	int keyDifference(SortKeyNode other) {
		return sortKey * -806382173 - other.sortKey * -806382173;
	}

	int keyDelta(SortKeyNode other) {
		return sortKey * -806382173 - other.sortKey * -806382173;
	}

	@Override
	public int compareItem(User item, int code) {
		try {
			// A non-SortKeyNode argument fails this cast, and the exception is rethrown through
			// ExceptionWrapper.wrap.
			SortKeyNode other = (SortKeyNode) item;
			return this.compareKeys(other, (byte) -27);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oh.f(" + ')');
		}
	}

	@Override
	public int compareTo(Object object) {
		try {
			SortKeyNode other = (SortKeyNode) object;
			return this.compareKeys(other, (byte) -79);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oh.compareTo(" + ')');
		}
	}

	/**
	 * The flag argument is not read; the result is negative, zero or positive as this key is
	 * below, equal to or above the other.
	 */
	int compareKeys(SortKeyNode other, byte flag) {
		try {
			return sortKey * -806382173 - other.sortKey * -806382173;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oh.a(" + ')');
		}
	}

	@Override
	public int compareObject(Object object) {
		return this.compareKeys((SortKeyNode) object, (byte) -93);
	}

	@Override
	public int compareNode(User item) {
		return this.compareKeys((SortKeyNode) item, (byte) -19);
	}

	@Override
	public int compareValue(Object object) {
		return this.compareKeys((SortKeyNode) object, (byte) -45);
	}

	@Override
	public int compareEntry(User item) {
		return this.compareKeys((SortKeyNode) item, (byte) -59);
	}

	int keyOffset(SortKeyNode other) {
		return sortKey * -806382173 - other.sortKey * -806382173;
	}

	SortKeyNode() {
	}
}
