package unnamed;

/**
 * The old-style component under the mouse this cycle, and the one whose tooltip shows.
 */
public class Interaction {
	static CacheNode hovered;
	static CacheNode tooltipWidget;
}
