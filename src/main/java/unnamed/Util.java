package unnamed;

public class Util {
	/**
	 * Loc file id ("l" + region x + "_" + region y) of each region of the map area, -1 when the
	 * archive has none.
	 */
	static int[] landscapeIds;
}
