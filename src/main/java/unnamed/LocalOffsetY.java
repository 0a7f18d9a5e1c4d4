package unnamed;

/**
 * The y of the scene's south-west tile in the world.
 */
public class LocalOffsetY {

	static int baseY = 0;

	/**
	 * The class is never instantiated because this constructor always throws. It holds only baseY.
	 */
	LocalOffsetY() throws Throwable {
		throw new Error();
	}
}
