package unnamed;

public class ComponentAnimator {
	/**
	 * An item count as shown beside an item: in full below 100000, then in thousands (K) below
	 * 10000000, then in millions (M).
	 */
	static String formatCount(int count, byte guard) {
		if (count < 100000) {
			return String.valueOf(count);
		}
		if (count < 10000000) {
			return count / 1000 + "K";
		}
		return count / 1000000 + "M";
	}
}
