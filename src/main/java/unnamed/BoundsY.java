package unnamed;

public class BoundsY {
	/**
	 * Half the z extent of the segment under the cursor, in world units (signed).
	 */
	static int halfZ;
	/**
	 * The friends chat channel the player is in; null when in none, and chat to it is not sent.
	 */
	static Object handle;
}
