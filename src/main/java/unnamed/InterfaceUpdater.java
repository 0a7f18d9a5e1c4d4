package unnamed;

public class InterfaceUpdater {
	/**
	 * Handles the mouse and the listeners of an interface opened inside a component, once its
	 * group is loaded.
	 */
	static void updateNested(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, byte guard) {
		if (GroupLoader.isLoaded(group, -749025219)) {
			UserComparator2.updateEntities(CacheNode.slots[group], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, 0);
		}
	}

	/**
	 * Runs the load listeners of the components of an interface group that has just been opened.
	 */
	static void switchTo(int group, int mode, int guard) {
		if (!GroupLoader.isLoaded(group, -749025219)) {
			return;
		}
		CacheNode[] components = CacheNode.slots[group];
		for (int i = 0; i < components.length; ++i) {
			CacheNode widget = components[i];
			if (widget != null && widget.onLoad != null) {
				Frame frame = new Frame();
				frame.actor = widget;
				frame.script = widget.onLoad;
				PacketSender.send(frame, 500000, 475000, 0);
			}
		}
	}
}
