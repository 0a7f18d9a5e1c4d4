package unnamed;

/**
 * The minimap: a 512 x 512 image of the map area, 4 pixels a tile with a 48-pixel margin and
 * north up (StringCodec.buildRegionMap draws it), shown turned with the camera around the local
 * player in the minimap interface component.
 */
public class Minimap {
	static Bitmap sprite = new Bitmap(512, 512);

	/**
	 * Minimap pixel of fine scene position (x, y).
	 */
	static int spriteX(int x) {
		// Fine positions are 128 a tile, so dividing by 32 gives 4 pixels a tile. For example, x =
		// 6400 (tile 50) gives 48 + 200 = 248.
		return 48 + x / 32;
	}

	static int spriteY(int y) {
		// Flipped so north is up: y = 104 * 128 = 13312 gives row 48 and y = 0 gives row 464.
		return 48 + (104 * 128 - y) / 32;
	}

	/**
	 * Draws the minimap into the component at (x, y), turned by the camera yaw around the local
	 * player, with a dot for each NPC, each other player and the local player, and the flag on
	 * the walk destination.
	 */
	static void draw(CacheNode widget, int x, int y, int slot, int guard) {
		Actor3 player = ClientSession.collisionMap;
		if (player == null) {
			return;
		}

		int width = widget.width * 1582083079;
		int height = widget.height * 1708008155;
		// Masked to 0..2047, the index range of the sin and cos tables.
		int yaw = WorldMapSection.instanceCount * 1991455261 & 2047;
		int sin = ProjectionMath.sinTable[yaw];
		int cos = ProjectionMath.cosTable[yaw];
		int centerX = spriteX(player.x * 2082301251);
		int centerY = spriteY(player.y * 201162729);
		int left = Math.max(x, Rasterizer.clipLeft);
		int right = Math.min(x + width, Rasterizer.clipRight);
		int top = Math.max(y, Rasterizer.clipTop);
		int bottom = Math.min(y + height, Rasterizer.clipBottom);
		for (int row = top; row < bottom; ++row) {
			int dy = row - (y + height / 2);
			for (int column = left; column < right; ++column) {
				int dx = column - (x + width / 2);
				// Each screen pixel is turned back into the sprite, so the turned image has no
				// holes. The shift by 16 takes off the tables' fixed-point scale.
				int sourceX = centerX + (dx * cos + dy * sin >> 16);
				int sourceY = centerY + (dy * cos - dx * sin >> 16);
				// Screen pixels that map outside the 512 x 512 sprite are left untouched.
				if (sourceX >= 0 && sourceY >= 0 && sourceX < 512 && sourceY < 512) {
					Rasterizer.pixels[column + row * Rasterizer.stride] = sprite.pixels[sourceX + sourceY * 512];
				}
			}
		}

		for (int i = 0; i < client.addedCount * -1662323069; ++i) {
			Npc npc = client.npcs[client.addedIndexes[i]];
			if (npc != null) {
				drawDot(widget, x, y, npc.x * 2082301251, npc.y * 201162729, player, sin, cos, 0xffff00);
			}
		}

		for (int i = 0; i < PlayerSync.activeCount * -1172132713; ++i) {
			Actor3 other = client.players[PlayerSync.activeIndexes[i]];
			if (other != null && other != player) {
				drawDot(widget, x, y, other.x * 2082301251, other.y * 201162729, player, sin, cos, 0xffffff);
			}
		}

		// A destination x of 0 counts as no flag. Multiplying by 128 and adding 64 puts the flag
		// on the tile's centre in fine units.
		if (client.destX * 1232216623 != 0) {
			drawDot(widget, x, y, client.destX * 1232216623 * 128 + 64, client.destY * 1127045003 * 128 + 64, player, sin, cos, 0xff0000);
		}

		// The local player's own dot: a 3 x 3 square on the component centre, where draw keeps the
		// player.
		Rasterizer.fillRect(x + width / 2 - 1, y + height / 2 - 1, 3, 3, 0xffffff);
	}

	static void drawDot(CacheNode widget, int x, int y, int fineX, int fineY, Actor3 player, int sin, int cos, int color) {
		int width = widget.width * 1582083079;
		int height = widget.height * 1708008155;
		int dx = (fineX - player.x * 2082301251) / 32;
		// Flipped like spriteY so that screen y grows southward.
		int dy = (player.y * 201162729 - fineY) / 32;
		int screenX = dx * cos - dy * sin >> 16;
		int screenY = dy * cos + dx * sin >> 16;
		// Dots within 2 pixels of the component edge are skipped, so the 2 x 2 square never leaves
		// the component.
		if (Math.abs(screenX) < width / 2 - 2 && Math.abs(screenY) < height / 2 - 2) {
			Rasterizer.fillRect(x + width / 2 + screenX - 1, y + height / 2 + screenY - 1, 2, 2, color);
		}
	}

	/**
	 * The minimap component at (x, y) in the interface pass: a left click on it walks to the tile
	 * under the click (client.walkTo, which flags it).
	 */
	static void handleClick(CacheNode widget, int x, int y, int guard) {
		Actor3 player = ClientSession.collisionMap;
		int width = widget.width * 1582083079;
		int height = widget.height * 1708008155;
		x = ChatManager.clickX * 1216657077 - x;
		y = ChatManager.clickY * -556288967 - y;
		// Only click state 1 counts, and only inside the component. x and y are now relative to
		// its corner.
		if (player == null || ChatManager.clickState * 505065843 != 1 || x < 0 || y < 0 || x >= width || y >= height) {
			return;
		}

		int yaw = WorldMapSection.instanceCount * 1991455261 & 2047;
		int sin = ProjectionMath.sinTable[yaw];
		int cos = ProjectionMath.cosTable[yaw];
		int dx = x - width / 2;
		int dy = y - height / 2;
		// This is the same turn draw uses, so the click hits the sprite pixel shown under it.
		// Times 32 gives fine units and >> 7 gives tiles. Tiles outside 0..103 are ignored.
		int mapX = dx * cos + dy * sin >> 16;
		int mapY = dy * cos - dx * sin >> 16;
		int tileX = (player.x * 2082301251 + mapX * 32) >> 7;
		int tileY = (player.y * 201162729 - mapY * 32) >> 7;
		if (tileX >= 0 && tileY >= 0 && tileX < 104 && tileY < 104) {
			client.walkTo(tileX, tileY);
		}
	}
}
