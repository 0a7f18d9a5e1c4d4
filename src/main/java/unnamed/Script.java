package unnamed;

public class Script {
	/**
	 * Hidden itself or inside a hidden component.
	 */
	static boolean isHidden(CacheNode widget, int guard) {
		for (CacheNode node = widget; node != null; ) {
			if (node.hidden) {
				return true;
			}
			// A parent found by ParentResolver is followed in place of node.parent. The walk ends
			// at a component that has neither.
			CacheNode parent = ParentResolver.resolve(node, (byte) 0);
			node = parent != null ? parent : node.parent;
		}
		return false;
	}
}
