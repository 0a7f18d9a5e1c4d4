package unnamed;

/**
 * The x of the scene's centre in 8-tile chunks, as the region rebuild packet gives it.
 */
public class MapState {

	static int baseX = 0;

	/**
	 * Holds only static state; the constructor throws so no instance is ever made.
	 */
	MapState() throws Throwable {
		throw new Error();
	}
}
