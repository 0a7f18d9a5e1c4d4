package unnamed;

public class SpaceCharCheck {
	/**
	 * The characters of a plain number: the digits 0 to 9.
	 */
	static boolean accepts(char ch, int guard) {
		// Only ASCII digits; signs, spaces and other Unicode digits fail.
		return ch >= '0' && ch <= '9';
	}
}
