package unnamed;

/**
 * Holds the scene the map is built into and drawn from.
 */
public class ClientState2 {
	/**
	 * Built once on class load, from whatever CacheCleaner.tileHeights holds at that moment.
	 */
	static MenuHelper scene = new MenuHelper(CacheCleaner.tileHeights);
}
