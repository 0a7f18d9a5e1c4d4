package unnamed;

public class ScaleState {
	/**
	 * Half the y extent of the segment under the cursor, in world units (signed).
	 */
	static int halfY;
	/**
	 * Size of the y extent of the segment under the cursor (BoundsX and BoundsY hold the others).
	 */
	static int absHalfY;
}
