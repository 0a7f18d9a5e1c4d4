package unnamed;

public class IconPainter {
	/**
	 * Draws an interface opened inside a component, once its group is loaded.
	 */
	static void drawInterface(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int slot, int guard) {
		// Nothing is drawn while the group is still loading.
		if (GroupLoader.isLoaded(group, -749025219)) {
			WidgetRenderer.drawWidgetTree(CacheNode.slots[group], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, slot, (byte) 6);
		}
	}
}
