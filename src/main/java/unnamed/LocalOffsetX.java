package unnamed;

/**
 * The x of the scene's south-west tile in the world, and the XTEA keys of the map regions that
 * the scene covers.
 */
public class LocalOffsetX {

	static int baseX = 0;
	static int[][] regionKeys;

	/**
	 * The class is never instantiated because this constructor always throws. It holds only
	 * statics.
	 */
	LocalOffsetX() throws Throwable {
		throw new Error();
	}
}
