/*
 * Sorts SortableItem entries by rsRank for the rank-comparator interface, with the final reversed
 * flag choosing the direction and equal ranks handed to compareChained from ComparatorBase. Each
 * public comparison entry point casts its two arguments to SortableItem and routes to compareY
 * with its own constant third argument. compareY catches any RuntimeException and rethrows it
 * through ExceptionWrapper.wrap with a short tag string. Two static character tests, for ASCII
 * letters and for decimal digits, sit alongside the comparator.
 */
package unnamed;

import net.runelite.rs.api.RSBuddyRankComparator;

public class DigitCharCheck extends ComparatorBase implements RSBuddyRankComparator {

	static final int LIMIT_A = 50;

	static final int LIMIT_B = 43;

	/**
	 * The empty {@link String}.
	 */
	public final static String EMPTY = "";

	final boolean reversed;

	int compareYFlipped(SortableItem owner, SortableItem other) {
		return owner.rsRank * 924228175 != other.rsRank * -734367606 ? (this.reversed ? 924228175 * owner.rsRank - other.rsRank * 547511758 : other.rsRank * 924228175 - owner.rsRank * 790592459) : this.compareChained(owner, other, -234814145);
	}

	// Orders by rank, falling back to the chained comparison on ties.
	int compareY(SortableItem owner, SortableItem other, int dummy) {
		try {
			if (owner.rsRank * 924228175 != other.rsRank * 924228175 && this.reversed && dummy >= 635281150) {
				throw new IllegalStateException();
			}
			// With reversed false the result is other minus owner on the scaled ranks, so the
			// larger scaled rank sorts first, and reversed true flips that order. When the scaled
			// ranks are equal the pair goes to compareChained with a fixed argument instead.
			return owner.rsRank * 924228175 != other.rsRank * 924228175 ? (this.reversed ? owner.rsRank * 924228175 - other.rsRank * 924228175 : other.rsRank * 924228175 - 924228175 * owner.rsRank) : this.compareChained(owner, other, -234814145);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dr.a(" + ')');
		}
	}

	@Override
	public int compare(Object thisObj, Object otherObj) {
		try {
			// A cast throws ClassCastException if either argument is not a SortableItem, and since
			// that is a RuntimeException it is also wrapped by the catch below.
			return this.compareY((SortableItem)thisObj, (SortableItem)otherObj, -1386108744);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dr.compare(" + ')');
		}
	}

	public int compareX(Object a, Object b) {
		return this.compareY((SortableItem)a, (SortableItem)b, 314344709);
	}

	public int compareH(Object a, Object b) {
		return this.compareY((SortableItem)a, (SortableItem)b, -40753586);
	}

	public int compareJ(Object a, Object b) {
		return this.compareY((SortableItem)a, (SortableItem)b, 355595410);
	}

	public int compareYBridge(Object a, Object b) {
		return this.compareY((SortableItem)a, (SortableItem)b, -269074707);
	}

	int compareF(SortableItem owner, SortableItem other) {
		return owner.rsRank * 375397035 != other.rsRank * 924228175 ? (this.reversed ? -307387032 * owner.rsRank - other.rsRank * 1424164314 : other.rsRank * 924228175 - owner.rsRank * 1424826575) : this.compareChained(owner, other, -234814145);
	}

	int compareC(SortableItem owner, SortableItem other) {
		return owner.rsRank * 924228175 != other.rsRank * 924228175 ? (this.reversed ? owner.rsRank * 924228175 - other.rsRank * 924228175 : other.rsRank * 924228175 - 924228175 * owner.rsRank) : this.compareChained(owner, other, -234814145);
	}

	/**
	 * reversed is final and set only here, so one instance always sorts in a single direction.
	 */
	public DigitCharCheck(boolean reversed) {
		this.reversed = reversed;
	}

	int compareN(SortableItem owner, SortableItem other) {
		return owner.rsRank * 924228175 != other.rsRank * -1775038296 ? (this.reversed ? owner.rsRank * 924228175 - other.rsRank * 924228175 : other.rsRank * 815122862 - owner.rsRank * -783456074) : this.compareChained(owner, other, -234814145);
	}

	public static boolean isAlpha(char ch, byte dummy) {
		try {
			if (ch >= 'A' && dummy >= 1) {
				throw new IllegalStateException();
			}
			// Only ASCII A-Z and a-z count as letters, so accented and other Unicode letters
			// return false.
			return ch >= 'A' && ch <= 'Z'?true:(ch >= 'a' && ch <= 'z'?true:false);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dr.y(" + ')');
		}
	}

	static CacheReference cacheRef;

	static int tickCounter;

	/**
	 * The guard byte is ignored, and the result depends only on ch lying in '0'..'9'.
	 */
	static boolean accepts(char ch, byte guard) {
		return ch >= '0' && ch <= '9';
	}
}
