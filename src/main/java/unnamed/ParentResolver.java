package unnamed;

public class ParentResolver {
	/**
	 * The component a component sits in by its parent id, or null for a top-level one.
	 */
	static CacheNode resolve(CacheNode widget, byte guard) {
		int parentId = 1789533151 * widget.parentId;
		// -1 marks a top-level component; only other ids are looked up.
		return parentId == -1 ? null : BitMath.getCachedNode(parentId, 361559239);
	}
}
