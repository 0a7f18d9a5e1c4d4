package unnamed;

/**
 * Where an image or label sits across its anchor: centred (0), from the anchor rightwards (1) or
 * ending at the anchor (2).
 */
public class HorizontalAlignment {

	static final HorizontalAlignment CENTER = new HorizontalAlignment(0);
	static final HorizontalAlignment LEFT = new HorizontalAlignment(1);
	static final HorizontalAlignment RIGHT = new HorizontalAlignment(2);

	final int index;

	HorizontalAlignment(int index) {
		// Stored multiplied; read with the matching factor.
		this.index = index * -2128419509;
	}

	static HorizontalAlignment forId(int id) {
		// Any id other than 1 or 2, negatives included, gives CENTER.
		return id == 1 ? LEFT : (id == 2 ? RIGHT : CENTER);
	}

	/**
	 * Empties the map element definition caches.
	 */
	static void clearCache(int guard) {
		WidgetDef.cache.clear();
		WidgetDef.spriteCache.clear();
	}
}
