/*
 * Trade history read from a buffer and re-sorted in place. The constructor reads an unsigned-short
 * count and then decodes that many FlagChecker entries in sequence. applyOrder sorts that list
 * with one of the comparators below, reversing it for descending order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The trading post's trade history: a list of FlagChecker entries that scripts can sort by item
 * name, price, world, age or quantity.
 */
public class LoginSettings {

	static final Comparator ORDER_PRIMARY = new Comparator() {
		@Override
		public int compare(Object first, Object second) {
			return ((FlagChecker) first).getName((byte) 0).compareTo(((FlagChecker) second).getName((byte) 0));
		}
	};

	static final Comparator ORDER_SECONDARY = new Comparator() {
		@Override
		public int compare(Object first, Object second) {
			int firstPrice = ((FlagChecker) first).record.amount * 1108856585;
			int secondPrice = ((FlagChecker) second).record.amount * 1108856585;
			// Compares with < and == rather than subtracting, so a large gap between prices cannot
			// overflow into the wrong sign.
			return firstPrice < secondPrice ? -1 : (firstPrice == secondPrice ? 0 : 1);
		}
	};

	static final Comparator ORDER_TERTIARY = new Comparator() {
		@Override
		public int compare(Object first, Object second) {
			long firstTime = ((FlagChecker) first).createdAt * -4090332982333422471L;
			long secondTime = ((FlagChecker) second).createdAt * -4090332982333422471L;
			return firstTime < secondTime ? -1 : (firstTime == secondTime ? 0 : 1);
		}
	};

	static final Comparator ORDER_QUATERNARY = new OfferTotalQuantityComparator();

	static boolean musicLooping;

	/**
	 * Filled once by the constructor and reordered in place; the list object itself is never
	 * replaced.
	 */
	final List entries;

	LoginSettings(ByteBuffer buffer) {
		int count = buffer.readUnsignedShort();
		this.entries = new ArrayList(count);
		for (int index = 0; index < count; ++index) {
			this.entries.add(new FlagChecker(buffer));
		}
	}

	void applyOrder(Comparator order, boolean ascending, int guard) {
		// Collections.sort is stable, and so is a sort with reverseOrder, so entries that compare
		// equal keep their earlier relative order in either direction.
		Collections.sort(this.entries, ascending ? order : Collections.reverseOrder(order));
	}

	/**
	 * Opens the title screen on its first page.
	 */
	static void initialize(boolean newGameScreen, int guard) {
		GrandExchangeOfferWorldComparator.setLoginIndex(0, 0);
	}
}
