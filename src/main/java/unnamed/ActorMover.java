package unnamed;

public class ActorMover {
	/**
	 * Lays out again what sits inside a layer component: the components of its group whose parent
	 * it is, its dynamic children and an interface opened in it. Scroll sizes, when set, are the
	 * size the contents are laid out in.
	 */
	static void layoutContents(CacheNode[] group, CacheNode widget, boolean notify, byte guard) {
		// Only type 0 components hold contents to lay out; other types are left alone.
		if (-329832557 * widget.type != 0) {
			return;
		}
		int width = innerWidth(widget);
		int height = innerHeight(widget);
		if (group != null) {
			// The group's components are laid out with this component's id as the parent.
			WorldMapId.updateActors(group, widget.getId(), width, height, notify, (byte) 0);
		}
		if (widget.children != null) {
			WorldMapId.updateActors(widget.children, widget.getId(), width, height, notify, (byte) 0);
		}
		WidgetParent nested = (WidgetParent) client.interfaceParents.get((long) widget.getId());
		if (nested != null) {
			int nestedGroup = 675621627 * nested.widgetId;
			if (GroupLoader.isLoaded(nestedGroup, -749025219)) {
				// An opened interface is laid out only once its group is loaded, and its
				// components are passed with parent id -1.
				WorldMapId.updateActors(CacheNode.slots[nestedGroup], -1, width, height, notify, (byte) 0);
			}
		}
	}

	/**
	 * Lays out the dynamic children of a component.
	 */
	static void layout(CacheNode[] children, CacheNode widget, boolean notify, byte guard) {
		if (children != null) {
			WorldMapId.updateActors(children, widget.getId(), innerWidth(widget), innerHeight(widget), notify, (byte) 0);
		}
	}

	static int innerWidth(CacheNode widget) {
		int scrollWidth = -26574507 * widget.scrollWidth;
		// A scroll width of 0 means none, so the component's own width is used.
		return scrollWidth != 0 ? scrollWidth : 1582083079 * widget.width;
	}

	static int innerHeight(CacheNode widget) {
		int scrollHeight = 1173980451 * widget.scrollHeight;
		return scrollHeight != 0 ? scrollHeight : 1708008155 * widget.height;
	}
}
