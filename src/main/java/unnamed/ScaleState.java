package unnamed;

public class ScaleState {
	/**
	 * Size of the y extent of the segment under the cursor (BoundsX and BoundsY hold the others).
	 */
	static int absHalfY;
}
