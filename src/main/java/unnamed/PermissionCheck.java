package unnamed;

/**
 * Names of the files a world map is loaded from, in the order they are waited for: the map
 * itself (a group), its texture (a group that may be missing) and its area list (a file in the
 * map's own group).
 */
public class PermissionCheck {

	static final PermissionCheck INITIAL = new PermissionCheck("map");
	static final PermissionCheck OPTIONAL = new PermissionCheck("texture");
	static final PermissionCheck LAST = new PermissionCheck("area");

	static LoginSettings listener;

	final String name;

	PermissionCheck(String name) {
		this.name = name;
	}

	/**
	 * Flattens a block of tiles that has no terrain file: every plane is cleared and each upper
	 * plane sits one storey above the one below.
	 */
	static void clearArea(int x, int y, int width, int height, int guard) {
		for (int plane = 0; plane < 4; ++plane) {
			for (int tileX = x; tileX < x + width; ++tileX) {
				for (int tileY = y; tileY < y + height; ++tileY) {
					if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
						CacheCleaner.tileSettings[plane][tileX][tileY] = 0;
						CacheCleaner.tileHeights[plane][tileX][tileY] = plane > 0 ? CacheCleaner.tileHeights[plane - 1][tileX][tileY] - 240 : 0;
					}
				}
			}
		}
	}

	/**
	 * Whether a component's flags let it be used as a target (bit 0).
	 */
	static boolean isEnabled(int flags, byte guard) {
		return (flags & 1) != 0;
	}
}
