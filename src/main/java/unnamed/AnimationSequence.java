package unnamed;

public class AnimationSequence {
	/**
	 * An interface under the mouse hides the 3D view from it: nothing there is picked this cycle.
	 */
	static void reset(int guard) {
		// Both are cleared together, so no pick from an earlier cycle survives.
		ViewportPicker.enabled = false;
		ViewportPicker.scrollOffset = 0;
	}
}
