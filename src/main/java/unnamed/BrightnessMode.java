package unnamed;

public class BrightnessMode {
	/**
	 * The highest plane drawn while roofs are hidden, seen from the local player's tile.
	 */
	static int roofPlaneAtPlayer(int guard) {
		Actor3 player = ClientSession.collisionMap;
		if (player == null) {
			// Without a local player every plane is drawn.
			return 3;
		}

		// Fine positions have 128 units per tile, so >> 7 gives the tile.
		return roofPlane(player.x * 2082301251 >> 7, player.y * 201162729 >> 7);
	}

	/**
	 * The current plane while a tile above (tileX, tileY) is a roof (setting bit 4), otherwise 3:
	 * all planes.
	 */
	static int roofPlane(int tileX, int tileY) {
		int plane = ClientState.plane * 1258940689;
		// Tiles off the 104 by 104 map never hide planes.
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
