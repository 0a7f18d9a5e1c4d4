package unnamed;

/**
 * Lays a component out in its parent after its size or position changed.
 */
public class LayoutHolder {
	static LayoutHolder layoutManager = new LayoutHolder();

	/**
	 * Size first, then position, both against the parent's size (the canvas for a top-level
	 * component).
	 */
	void updateLayout(CacheNode widget, int guard) {
		int parentId = 1789533151 * widget.parentId;
		// A parentId of -1 means there is no parent. A parent id with no cached node is also
		// measured against the canvas.
		CacheNode parent = parentId == -1 ? null : BitMath.getCachedNode(parentId, 361559239);
		int parentWidth;
		int parentHeight;
		if (parent == null) {
			parentWidth = 2111337141 * client.canvasWidth;
			parentHeight = -1116853935 * client.canvasHeight;
		} else {
			parentWidth = 1582083079 * parent.width;
			parentHeight = 1708008155 * parent.height;
		}
		WorldMapRectNode.updateEntityMotion(widget, parentWidth, parentHeight, false, (byte) 1);
		EntityUpdater.update(widget, parentWidth, parentHeight, 0);
	}
}
