package unnamed;

public class BoundsY {
	/**
	 * Half the z extent of the segment under the cursor, in world units (signed).
	 */
	static int halfZ;
}
