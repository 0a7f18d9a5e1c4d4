package unnamed;

/**
 * Names of the files a world map is loaded from, in the order they are waited for: the map
 * itself (a group), its texture (a group that may be missing) and its area list (a file in the
 * map's own group).
 */
public class PermissionCheck {

	/**
	 * The three are waited for in this order.
	 */
	static final PermissionCheck INITIAL = new PermissionCheck("map");
	static final PermissionCheck OPTIONAL = new PermissionCheck("texture");
	static final PermissionCheck LAST = new PermissionCheck("area");

	static LoginSettings tradingPostHistory;

	final String name;

	PermissionCheck(String name) {
		this.name = name;
	}

	/**
	 * Whether a component's flags let it be used as a target (bit 0).
	 */
	static boolean isEnabled(int flags, byte guard) {
		// Only bit 0 counts: flags 6 gives false, flags 7 gives true.
		return (flags & 1) != 0;
	}
}
