package unnamed;

/**
 * Path-finding work space: a 128 x 128 window of directions and distances around the start, the
 * ring buffer of tiles still to visit, and the tile the last search ended on.
 */
public class ValueLookup {
	static int[][] directions = new int[128][128];
	static int[][] distances = new int[128][128];
	static int[] bufferX = new int[4096];
	static int[] bufferY = new int[4096];
	static int resultX;
	static int resultY;
}
