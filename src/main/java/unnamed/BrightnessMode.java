package unnamed;

public class BrightnessMode {
	/**
	 * The highest plane drawn while roofs are hidden: the local player's plane when a tile above
	 * the player is a roof (setting bit 4), otherwise all planes.
	 */
	static int getValue(int guard) {
		Actor3 player = ClientSession.collisionMap;
		int plane = ClientState.plane * 1258940689;
		if (player == null) {
			return 3;
		}

		int tileX = player.x * 2082301251 >> 7;
		int tileY = player.y * 201162729 >> 7;
		if (tileX < 0 || tileY < 0 || tileX >= 104 || tileY >= 104) {
			return 3;
		}

		for (int above = plane + 1; above < 4; ++above) {
			if ((CacheCleaner.tileSettings[above][tileX][tileY] & 4) != 0) {
				return plane;
			}
		}

		return 3;
	}
}
