package unnamed;

public class InterfaceUpdater {
	/**
	 * Handles the mouse and the listeners of an interface opened inside a component, once its
	 * group is loaded.
	 */
	static void updateNested(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, byte guard) {
		// Nothing happens while the group is still loading.
		if (GroupLoader.isLoaded(group, -749025219)) {
			UserComparator2.updateEntities(CacheNode.slots[group], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, 0);
		}
	}

	/**
	 * Lays the root interface out against the canvas, with what is opened inside it: when it is
	 * opened and again whenever an interface is opened inside one of its components.
	 */
	static void layoutInterface(int group, int mode, int guard) {
		if (GroupLoader.isLoaded(group, -749025219)) {
			// The root takes the canvas size as its parent size.
			WorldMapId.updateActors(CacheNode.slots[group], -1, 2111337141 * client.canvasWidth, -1116853935 * client.canvasHeight, false, (byte) 0);
		}
	}
}
