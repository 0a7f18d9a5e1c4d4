package unnamed;

public class BoundsY {
	/**
	 * Half the z extent of the segment under the cursor, in world units (signed).
	 */
	static int halfZ;

	/**
	 * Runs the load listeners of the components whose parent is parentId (-1: the top level of an
	 * interface group just loaded), each before those of the components inside it.
	 */
	static void runLoadListeners(CacheNode[] components, int parentId, int guard) {
		for (int i = 0; i < components.length; ++i) {
			CacheNode widget = components[i];
			// parentId is stored multiplied and read through its multiplier here; -1 selects the
			// top level.
			if (widget != null && widget.parentId * 1789533151 == parentId) {
				if (widget.onLoad != null) {
					Frame frame = new Frame();
					frame.actor = widget;
					frame.script = widget.onLoad;
					PacketSender.runScriptEvent(frame, 500000, 475000, 0);
				}

				// Only type 0 components are searched for children, with their own id as the
				// parent.
				if (widget.type * -329832557 == 0) {
					runLoadListeners(components, widget.getId(), guard);
				}
			}
		}
	}
}
