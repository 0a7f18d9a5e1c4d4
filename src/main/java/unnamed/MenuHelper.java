package unnamed;

/**
 * The scene: for each plane and tile of the 104 x 104 area, the ground paint, the wall, wall
 * decoration, floor decoration, game objects and ground item pile, plus the game objects placed
 * for one frame only (actors, projectiles), which flush removes.
 *
 * Stand-in for the software 3D renderer: drawScene draws each tile's ground as two flat-coloured
 * triangles and every renderable through its model's flat draw, all through ProjectionMath, far
 * tiles first. It does no texturing, no smooth shading and no occlusion culling; the occluder
 * spans given to addSpan are only kept.
 */
public class MenuHelper {
	static final int PLANES = 4;
	static final int SIZE = 104;
	static final int DRAW_DISTANCE = 25;

	/**
	 * Shared by every scene instance; clearAll resets them.
	 */
	static int[][] spans = new int[PLANES][];
	static int[] spanCounts = new int[PLANES];
	/**
	 * The ground tile under the view's cursor in the scene last drawn (the last drawn, so the
	 * nearest), -1 when none.
	 */
	static int pickedX = -1;
	static int pickedY = -1;

	/**
	 * Tiles are made on first use by tile(); null means nothing was ever placed there.
	 */
	final Tile[][][] tiles = new Tile[PLANES][SIZE][SIZE];
	final int[][][] tileHeights;
	int activeLevel;
	/**
	 * Holds at most 5000 per frame; addObject drops further temporary objects until flush.
	 */
	final ClientFlags[] tempObjects = new ClientFlags[5000];
	int tempCount;

	static final class Tile {
		int plane;
		final int x;
		final int y;
		int level;
		boolean painted;
		int shape;
		int rotation;
		int texture;
		final int[] heights = new int[4];
		final int[] colors = new int[4];
		final int[] overlayColors = new int[4];
		int minimapRgb;
		int overlayRgb;
		TileStub wall;
		SceneData wallDecoration;
		CellDecoder floorDecoration;
		/**
		 * Five at most; addObject rejects an object that would overflow any tile it covers.
		 */
		final ClientFlags[] objects = new ClientFlags[5];
		int objectCount;
		Candidate itemFirst;
		Candidate itemSecond;
		Candidate itemThird;
		int itemHeight;
		long itemTag;
		Tile linkedBelow;

		Tile(int plane, int x, int y) {
			this.plane = plane;
			this.level = plane;
			this.x = x;
			this.y = y;
		}
	}

	MenuHelper(int[][][] tileHeights) {
		this.tileHeights = tileHeights;
	}

	Tile tile(int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		if (tile == null) {
			tile = this.tiles[plane][x][y] = new Tile(plane, x, y);
		}

		return tile;
	}

	void clearAll() {
		for (int plane = 0; plane < PLANES; ++plane) {
			for (int x = 0; x < SIZE; ++x) {
				for (int y = 0; y < SIZE; ++y) {
					this.tiles[plane][x][y] = null;
				}
			}

			spans[plane] = null;
			spanCounts[plane] = 0;
		}

		this.tempCount = 0;
		this.activeLevel = 0;
	}

	void setActiveLevel(int level) {
		this.activeLevel = level;
	}

	void setTileLevel(int plane, int x, int y, int level) {
		this.tile(plane, x, y).level = level;
	}

	/**
	 * Paints a tile. Shape 0 is the plain ground in the four corner colours; any other shape is an
	 * overlay, drawn in the overlay colours (where they are not -2).
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw, int colorSe, int colorNe, int colorNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int minimapRgb, int overlayRgb) {
		Tile tile = this.tile(plane, x, y);
		tile.painted = true;
		tile.shape = shape;
		tile.rotation = rotation;
		tile.texture = texture;
		tile.heights[0] = heightSw;
		tile.heights[1] = heightSe;
		tile.heights[2] = heightNe;
		tile.heights[3] = heightNw;
		tile.colors[0] = colorSw;
		tile.colors[1] = colorSe;
		tile.colors[2] = colorNe;
		tile.colors[3] = colorNw;
		tile.overlayColors[0] = overlaySw;
		tile.overlayColors[1] = overlaySe;
		tile.overlayColors[2] = overlayNe;
		tile.overlayColors[3] = overlayNw;
		tile.minimapRgb = minimapRgb;
		tile.overlayRgb = overlayRgb;
	}

	/**
	 * Puts the ground item pile of a tile: the top item and up to two more shown under it.
	 */
	void addTile(int plane, int x, int y, int height, Candidate first, long tag, Candidate second, Candidate third) {
		Tile tile = this.tile(plane, x, y);
		tile.itemFirst = first;
		tile.itemSecond = second;
		tile.itemThird = third;
		tile.itemHeight = height;
		tile.itemTag = tag;
	}

	void removeTile(int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		if (tile != null) {
			tile.itemFirst = null;
			tile.itemSecond = null;
			tile.itemThird = null;
			tile.itemTag = 0L;
		}
	}

	/**
	 * Bridge tiles: the planes above move one down, the tile of plane 1 becomes the tile of plane
	 * 0 and keeps the ground below as linkedBelow.
	 */
	void markBorder(int x, int y) {
		// The ground tile is taken before the shift below overwrites plane 0.
		Tile below = this.tiles[0][x][y];
		for (int plane = 0; plane < PLANES - 1; ++plane) {
			Tile tile = this.tiles[plane][x][y] = this.tiles[plane + 1][x][y];
			if (tile != null) {
				--tile.plane;
				for (int i = 0; i < tile.objectCount; ++i) {
					ClientFlags object = tile.objects[i];
					// An object is lowered only from its start tile, so one spanning several
					// bridge tiles drops one plane, not one per tile; untagged objects keep their
					// plane.
					if (object.tag != 0L && object.startX == x && object.startY == y) {
						--object.plane;
					}
				}
			}
		}

		// tile() makes a plane 0 tile when plane 1 was empty, so the ground below is still drawn.
		this.tile(0, x, y).linkedBelow = below;
		// The top plane is left empty, its tile having moved down.
		this.tiles[PLANES - 1][x][y] = null;
	}

	/**
	 * Per-vertex light is already part of the tile colours; what is left is the light of the
	 * models placed in the scene, which the flat draw does not use. Models get their colours
	 * from their own lighting when they are built.
	 */
	void applyLighting(int x, int y, int z) {
		for (int plane = 0; plane < PLANES; ++plane) {
			for (int tileX = 0; tileX < SIZE; ++tileX) {
				for (int tileY = 0; tileY < SIZE; ++tileY) {
					Tile tile = this.tiles[plane][tileX][tileY];
					if (tile != null) {
						this.lightRenderable(tile.wall == null ? null : tile.wall.renderable, x, y, z);
						this.lightRenderable(tile.wall == null ? null : tile.wall.secondaryRenderable, x, y, z);
						this.lightRenderable(tile.wallDecoration == null ? null : tile.wallDecoration.renderable, x, y, z);
						this.lightRenderable(tile.wallDecoration == null ? null : tile.wallDecoration.secondaryRenderable, x, y, z);
						this.lightRenderable(tile.floorDecoration == null ? null : tile.floorDecoration.renderable, x, y, z);
						for (int i = 0; i < tile.objectCount; ++i) {
							this.lightRenderable(tile.objects[i].renderable, x, y, z);
						}
					}
				}
			}
		}
	}

	void lightRenderable(RenderableBase renderable, int x, int y, int z) {
		if (renderable instanceof ModelSprite) {
			((ModelSprite) renderable).light(64, 768, x, y, z);
		}
	}

	/**
	 * Keeps an occluding span (type 1 along y, 2 along x, 4 a floor) of a level.
	 */
	static void addSpan(int level, int type, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
		int[] levelSpans = spans[level];
		int count = spanCounts[level];
		if (levelSpans == null) {
			// Seven ints per span, with room for 500 spans at first.
			levelSpans = spans[level] = new int[7 * 500];
		}

		// The array doubles when the next span would not fit.
		if (7 * count + 7 > levelSpans.length) {
			int[] grown = new int[levelSpans.length * 2];
			System.arraycopy(levelSpans, 0, grown, 0, levelSpans.length);
			levelSpans = spans[level] = grown;
		}

		levelSpans[7 * count] = type;
		levelSpans[7 * count + 1] = minX;
		levelSpans[7 * count + 2] = maxX;
		levelSpans[7 * count + 3] = minZ;
		levelSpans[7 * count + 4] = maxZ;
		levelSpans[7 * count + 5] = minY;
		levelSpans[7 * count + 6] = maxY;
		spanCounts[level] = count + 1;
	}

	/**
	 * The loc pieces are kept even without a model (a loc with none, or a blank placeholder): their
	 * tags carry the removal of their collision, the minimap lines and the picking.
	 */
	void addWall(int plane, int x, int y, int height, RenderableBase renderable, RenderableBase secondaryRenderable, int orientationA, int orientationB, long tag, int flags) {
		TileStub wall = new TileStub();
		wall.tag = tag * 5753014308250538909L;
		wall.flags = flags;
		// Centre of the tile in world units, 128 per tile: tile 3 gives 448.
		wall.x = x * 128 + 64;
		wall.y = y * 128 + 64;
		wall.height = height;
		wall.renderable = renderable;
		wall.secondaryRenderable = secondaryRenderable;
		wall.orientationA = orientationA;
		wall.orientationB = orientationB;
		this.tile(plane, x, y).wall = wall;
	}

	void addWallDecoration(int plane, int x, int y, int height, RenderableBase renderable, RenderableBase secondaryRenderable, int orientation, int orientation2, int xOffset, int yOffset, long tag, int flags) {
		SceneData decoration = new SceneData();
		decoration.tag = tag * -3831872898704343943L;
		decoration.flags = flags;
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.height = height;
		decoration.renderable = renderable;
		decoration.secondaryRenderable = secondaryRenderable;
		decoration.orientation = orientation;
		decoration.orientation2 = orientation2;
		decoration.xOffset = xOffset;
		decoration.yOffset = yOffset;
		this.tile(plane, x, y).wallDecoration = decoration;
	}

	void addFloorDecoration(int plane, int x, int y, int height, RenderableBase renderable, long tag, int flags) {
		CellDecoder decoration = new CellDecoder();
		decoration.renderable = renderable;
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.height = height;
		decoration.tag = tag * -8713124633834234151L;
		decoration.flags = flags;
		this.tile(plane, x, y).floorDecoration = decoration;
	}

	void addGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, RenderableBase renderable, int orientation, long tag, int flags) {
		// Centre of the whole footprint: a 2 x 2 object at tile 10 is centred at 1408.
		this.addObject(plane, x, y, sizeX, sizeY, x * 128 + 64 * sizeX, y * 128 + 64 * sizeY, height, renderable, orientation, tag, flags, false);
	}

	/**
	 * An actor for this frame, on the tiles its 60-unit radius touches.
	 */
	void addEntity(int plane, int x, int y, int height, int radius, RenderableBase renderable, int orientation, long tag, boolean moving) {
		if (renderable != null) {
			// A moving actor covers one more tile each way. With x 200 and radius 60, standing
			// still, it covers tiles 1 to 2.
			int extra = moving ? 128 : 0;
			int minX = (x - radius - extra) / 128;
			int minY = (y - radius - extra) / 128;
			int maxX = (x + radius + extra) / 128;
			int maxY = (y + radius + extra) / 128;
			this.addObject(plane, minX, minY, maxX - minX + 1, maxY - minY + 1, x, y, height, renderable, orientation, tag, 0, true);
		}
	}

	/**
	 * An actor with an attached loc model for this frame, on the tiles minX..maxX by
	 * minY..maxY.
	 */
	void addAnimatedEntity(int plane, int x, int y, int height, int radius, RenderableBase renderable, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		if (renderable != null) {
			this.addObject(plane, minX, minY, maxX - minX + 1, maxY - minY + 1, x, y, height, renderable, orientation, tag, 0, true);
		}
	}

	void addObject(int plane, int tileX, int tileY, int sizeX, int sizeY, int centerX, int centerY, int height, RenderableBase renderable, int orientation, long tag, int flags, boolean temporary) {
		// Every tile is checked before any is written, so an object is placed on all of its tiles
		// or on none: off the scene or on a full tile it is dropped.
		for (int x = tileX; x < tileX + sizeX; ++x) {
			for (int y = tileY; y < tileY + sizeY; ++y) {
				if (x < 0 || y < 0 || x >= SIZE || y >= SIZE) {
					return;
				}

				Tile tile = this.tiles[plane][x][y];
				if (tile != null && tile.objectCount >= 5) {
					return;
				}
			}
		}

		if (temporary && this.tempCount >= this.tempObjects.length) {
			return;
		}

		ClientFlags object = new ClientFlags();
		object.tag = tag * 7861606506984359305L;
		object.flags = flags;
		object.plane = plane;
		object.centerX = centerX;
		object.centerY = centerY;
		object.height = height;
		object.renderable = renderable;
		object.orientation = orientation;
		object.startX = tileX;
		object.startY = tileY;
		object.endX = tileX + sizeX - 1;
		object.endY = tileY + sizeY - 1;
		for (int x = tileX; x < tileX + sizeX; ++x) {
			for (int y = tileY; y < tileY + sizeY; ++y) {
				Tile tile = this.tile(plane, x, y);
				// Cannot pass five, since each covered tile was checked above.
				tile.objects[tile.objectCount++] = object;
			}
		}

		if (temporary) {
			this.tempObjects[this.tempCount++] = object;
		}
	}

	void removeObject(ClientFlags object) {
		for (int x = object.startX; x <= object.endX; ++x) {
			for (int y = object.startY; y <= object.endY; ++y) {
				Tile tile = this.tiles[object.plane][x][y];
				if (tile != null) {
					for (int i = 0; i < tile.objectCount; ++i) {
						if (tile.objects[i] == object) {
							--tile.objectCount;
							// Later objects shift down one place, keeping their order, and the
							// freed last slot is cleared.
							System.arraycopy(tile.objects, i + 1, tile.objects, i, tile.objectCount - i);
							tile.objects[tile.objectCount] = null;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Removes the objects placed for the frame just drawn.
	 */
	void flush() {
		for (int i = 0; i < this.tempCount; ++i) {
			this.removeObject(this.tempObjects[i]);
			this.tempObjects[i] = null;
		}

		this.tempCount = 0;
	}

	TileStub getBoundaryObject(int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		return tile == null ? null : tile.wall;
	}

	SceneData getWallDecoration(int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		return tile == null ? null : tile.wallDecoration;
	}

	CellDecoder getFloorDecoration(int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		return tile == null ? null : tile.floorDecoration;
	}

	/**
	 * The loc game object whose footprint starts at this tile.
	 */
	ClientFlags getGameObject(int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		if (tile != null) {
			for (int i = 0; i < tile.objectCount; ++i) {
				ClientFlags object = tile.objects[i];
				long tag = object.tag * -7922081182251728711L;
				// Bits 14 and 15 of the tag give the kind; only kind 2, at the footprint's start
				// tile, is returned.
				if ((int) (tag >>> 14 & 3L) == 2 && object.startX == x && object.startY == y) {
					return object;
				}
			}
		}

		return null;
	}

	long getWallTag(int plane, int x, int y) {
		TileStub wall = this.getBoundaryObject(plane, x, y);
		return wall == null ? 0L : wall.tag * -2635937448103982411L;
	}

	long getWallDecorationTag(int plane, int x, int y) {
		SceneData decoration = this.getWallDecoration(plane, x, y);
		return decoration == null ? 0L : decoration.tag * 2290048433807273417L;
	}

	long getGameObjectTag(int plane, int x, int y) {
		ClientFlags object = this.getGameObject(plane, x, y);
		return object == null ? 0L : object.tag * -7922081182251728711L;
	}

	long getFloorDecorationTag(int plane, int x, int y) {
		CellDecoder decoration = this.getFloorDecoration(plane, x, y);
		return decoration == null ? 0L : decoration.tag * 8575640378544341353L;
	}

	/**
	 * The type and rotation bits kept with the piece of this tile that has the given tag, -1 when
	 * none has it.
	 */
	int getObjectFlags(int plane, int x, int y, long tag) {
		Tile tile = this.tiles[plane][x][y];
		if (tile == null) {
			return -1;
		}

		// Pieces are tried in this order and the first whose tag matches wins; the low byte holds
		// the type in bits 0 to 4 and the rotation in bits 6 and 7, as MapFlags reads them.
		if (tile.wall != null && tile.wall.tag * -2635937448103982411L == tag) {
			return tile.wall.flags & 255;
		}

		if (tile.wallDecoration != null && tile.wallDecoration.tag * 2290048433807273417L == tag) {
			return tile.wallDecoration.flags & 255;
		}

		if (tile.floorDecoration != null && tile.floorDecoration.tag * 8575640378544341353L == tag) {
			return tile.floorDecoration.flags & 255;
		}

		for (int i = 0; i < tile.objectCount; ++i) {
			if (tile.objects[i].tag * -7922081182251728711L == tag) {
				return tile.objects[i].flags & 255;
			}
		}

		return -1;
	}

	void removeWall(int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		if (tile != null) {
			tile.wall = null;
		}
	}

	void removeWallDecoration(int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		if (tile != null) {
			tile.wallDecoration = null;
		}
	}

	void removeFloorDecoration(int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		if (tile != null) {
			tile.floorDecoration = null;
		}
	}

	void removeGameObject(int plane, int x, int y) {
		ClientFlags object = this.getGameObject(plane, x, y);
		if (object != null) {
			this.removeObject(object);
		}
	}

	/**
	 * Draws a tile's minimap colour into a 4 x 4 pixel block of a raster of the given width: the
	 * ground colour, with the overlay colour over it for a shaped tile.
	 */
	void drawTile(int[] pixels, int offset, int width, int plane, int x, int y) {
		Tile tile = this.tiles[plane][x][y];
		if (tile == null || !tile.painted) {
			return;
		}

		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				int rgb = tile.minimapRgb;
				// 3 - row because pixel rows run down from the north while overlayCovers counts
				// rows from the south.
				if (tile.shape != 0 && tile.overlayRgb != 0 && this.overlayCovers(tile.shape, tile.rotation, column, 3 - row)) {
					rgb = tile.overlayRgb;
				}

				// A colour of 0 leaves the pixel as it was.
				if (rgb != 0) {
					pixels[offset + column + row * width] = rgb;
				}
			}
		}
	}

	/**
	 * Whether an overlay of the given shape covers point (column, row) of a 4 x 4 tile, rows
	 * counted from the south. Shape 1 covers the whole tile; even shapes cover the half on one
	 * side of a diagonal and odd ones the other half, turned by the rotation.
	 */
	boolean overlayCovers(int shape, int rotation, int column, int row) {
		if (shape <= 1) {
			return true;
		}

		// Each step turns the point a quarter turn, (column, row) to (row, 3 - column); rotation &
		// 3 keeps 0 to 3 steps.
		for (int turn = 0; turn < (rotation & 3); ++turn) {
			int swap = column;
			column = row;
			row = 3 - swap;
		}

		return shape % 2 == 0 ? column >= row : column <= row;
	}

	/**
	 * Draws the scene seen from the camera at (x, y, z) with the given pitch and yaw, every plane
	 * whose tiles are at level maxLevel or below, far tiles first.
	 */
	void drawScene(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int maxLevel) {
		ProjectionMath.beginTransform();
		pickedX = -1;
		// Angles wrap to 0..2047 before they index the tables.
		ViewportState.pitchSin = ProjectionMath.sinTable[pitch & 2047];
		ViewportState.pitchCos = ProjectionMath.cosTable[pitch & 2047];
		ViewportState.yawSin = ProjectionMath.sinTable[yaw & 2047];
		ViewportState.yawCos = ProjectionMath.cosTable[yaw & 2047];
		int cameraTileX = cameraX / 128;
		// The camera's z runs along the scene's y axis.
		int cameraTileY = cameraZ / 128;
		// A square of up to 51 x 51 tiles around the camera, clipped to the scene.
		int minX = Math.max(0, cameraTileX - DRAW_DISTANCE);
		int maxX = Math.min(SIZE - 1, cameraTileX + DRAW_DISTANCE);
		int minY = Math.max(0, cameraTileY - DRAW_DISTANCE);
		int maxY = Math.min(SIZE - 1, cameraTileY + DRAW_DISTANCE);
		int[] order = new int[Math.max(0, maxX - minX + 1) * Math.max(0, maxY - minY + 1)];
		int count = 0;
		for (int x = minX; x <= maxX; ++x) {
			for (int y = minY; y <= maxY; ++y) {
				int dx = x - cameraTileX;
				int dy = y - cameraTileY;
				// Squared distance above bit 16, x in bits 8 to 15, y in bits 0 to 7, so sorting
				// the ints sorts by distance. Both coordinates fit in 8 bits as SIZE is 104, and
				// the largest distance, 2 * 25 * 25 = 1250, fits above them. dx 3, dy 4 gives 25
				// << 16.
				order[count++] = (dx * dx + dy * dy) << 16 | x << 8 | y;
			}
		}

		java.util.Arrays.sort(order, 0, count);
		// Lower planes are drawn in full first, so higher planes paint over them.
		for (int plane = this.activeLevel; plane < PLANES; ++plane) {
			// Backwards through the sorted order: far tiles first, so nearer ones paint over them
			// and the last pick set is the nearest.
			for (int i = count - 1; i >= 0; --i) {
				int x = order[i] >> 8 & 255;
				int y = order[i] & 255;
				Tile tile = this.tiles[plane][x][y];
				if (tile != null && tile.level <= maxLevel) {
					// Ground kept below a bridge is drawn before the bridge tile itself.
					if (tile.linkedBelow != null) {
						this.drawTileContents(tile.linkedBelow, cameraX, cameraY, cameraZ);
					}

					this.drawTileContents(tile, cameraX, cameraY, cameraZ);
				}
			}
		}

		ProjectionMath.endTransform();
	}

	void drawTileContents(Tile tile, int cameraX, int cameraY, int cameraZ) {
		if (tile.painted) {
			this.drawGround(tile, cameraX, cameraY, cameraZ);
		}

		if (tile.floorDecoration != null) {
			CellDecoder decoration = tile.floorDecoration;
			this.drawRenderable(decoration.renderable, 0, decoration.x, decoration.height, decoration.y, decoration.tag * 8575640378544341353L, cameraX, cameraY, cameraZ);
		}

		if (tile.itemFirst != null) {
			int x = tile.x * 128 + 64;
			int y = tile.y * 128 + 64;
			// Bottom item first, so the top item is drawn last and shows over the others.
			this.drawRenderable(tile.itemThird, 0, x, tile.itemHeight, y, tile.itemTag, cameraX, cameraY, cameraZ);
			this.drawRenderable(tile.itemSecond, 0, x, tile.itemHeight, y, tile.itemTag, cameraX, cameraY, cameraZ);
			this.drawRenderable(tile.itemFirst, 0, x, tile.itemHeight, y, tile.itemTag, cameraX, cameraY, cameraZ);
		}

		if (tile.wall != null) {
			TileStub wall = tile.wall;
			long tag = wall.tag * -2635937448103982411L;
			this.drawRenderable(wall.renderable, 0, wall.x, wall.height, wall.y, tag, cameraX, cameraY, cameraZ);
			this.drawRenderable(wall.secondaryRenderable, 0, wall.x, wall.height, wall.y, tag, cameraX, cameraY, cameraZ);
		}

		if (tile.wallDecoration != null) {
			SceneData decoration = tile.wallDecoration;
			long tag = decoration.tag * 2290048433807273417L;
			// The offset applies only to the first renderable; the second is drawn at the tile
			// centre.
			this.drawRenderable(decoration.renderable, 0, decoration.x + decoration.xOffset, decoration.height, decoration.y + decoration.yOffset, tag, cameraX, cameraY, cameraZ);
			this.drawRenderable(decoration.secondaryRenderable, 0, decoration.x, decoration.height, decoration.y, tag, cameraX, cameraY, cameraZ);
		}

		for (int i = 0; i < tile.objectCount; ++i) {
			ClientFlags object = tile.objects[i];
			// An object covering several tiles is drawn once, from the tile its footprint starts at.
			if (object.startX == tile.x && object.startY == tile.y) {
				this.drawRenderable(object.renderable, object.orientation, object.centerX, object.height, object.centerY, object.tag * -7922081182251728711L, cameraX, cameraY, cameraZ);
			}
		}
	}

	void drawRenderable(RenderableBase renderable, int orientation, int x, int height, int y, long tag, int cameraX, int cameraY, int cameraZ) {
		if (renderable != null) {
			renderable.draw(orientation, ViewportState.pitchSin, ViewportState.pitchCos, ViewportState.yawSin, ViewportState.yawCos, x - cameraX, height - cameraY, y - cameraZ, tag);
		}
	}

	void drawGround(Tile tile, int cameraX, int cameraY, int cameraZ) {
		int[] screenX = new int[4];
		int[] screenY = new int[4];
		int[] cornerX = {0, 128, 128, 0};
		int[] cornerY = {0, 0, 128, 128};
		for (int corner = 0; corner < 4; ++corner) {
			int x = tile.x * 128 + cornerX[corner] - cameraX;
			int y = tile.heights[corner] - cameraY;
			int z = tile.y * 128 + cornerY[corner] - cameraZ;
			// Turn about the vertical axis, then pitch, in fixed point; >> 16 removes the table
			// scale.
			int rotatedX = z * ViewportState.yawSin + x * ViewportState.yawCos >> 16;
			z = z * ViewportState.yawCos - x * ViewportState.yawSin >> 16;
			int rotatedY = y * ViewportState.pitchCos - z * ViewportState.pitchSin >> 16;
			z = y * ViewportState.pitchSin + z * ViewportState.pitchCos >> 16;
			// A corner nearer than 50 units, or behind the camera, skips the whole tile; this also
			// keeps the divisions below away from zero and tiny depths.
			if (z < 50) {
				return;
			}

			screenX[corner] = ProjectionMath.centerX + rotatedX * ProjectionMath.zoom / z;
			screenY[corner] = ProjectionMath.centerY + rotatedY * ProjectionMath.zoom / z;
		}

		if (ViewportPicker.enabled) {
			int x = ViewportPicker.cursorX * -2023674943 - (Rasterizer.clipLeft - Viewport.originX);
			int y = ViewportPicker.cursorY * 394514007 - (Rasterizer.clipTop - Viewport.originY);
			// The same split along corners 0 and 2 as the two triangles filled below.
			if (covers(x, y, screenX, screenY, 1) || covers(x, y, screenX, screenY, 2)) {
				pickedX = tile.x;
				pickedY = tile.y;
			}
		}

		boolean overlay = tile.shape != 0 && tile.overlayColors[0] != -2;
		int colorA = overlay ? tile.overlayColors[0] : tile.colors[0];
		int colorB = overlay ? tile.overlayColors[2] : tile.colors[2];
		// Picking above has already run, so a tile not drawn here can still be picked.
		if (colorA == 12345678 || colorA < 0) {
			return;
		}

		Rasterizer.prepareTriangle(screenX[0], screenX[1], screenX[2]);
		Rasterizer.fillTriangle(screenY[0], screenY[1], screenY[2], screenX[0], screenX[1], screenX[2], TrigTables.palette[colorA & 65535]);
		Rasterizer.prepareTriangle(screenX[0], screenX[2], screenX[3]);
		// A negative second colour falls back to the first.
		Rasterizer.fillTriangle(screenY[0], screenY[2], screenY[3], screenX[0], screenX[2], screenX[3], TrigTables.palette[(colorB < 0 ? colorA : colorB) & 65535]);
	}

	/**
	 * Whether (x, y) lies in the triangle of corners 0, c and c + 1 of the projected tile, either
	 * way round.
	 */
	static boolean covers(int x, int y, int[] screenX, int[] screenY, int c) {
		int[] corners = {0, c, c + 1};
		long first = 0;
		for (int side = 0; side < 3; ++side) {
			int a = corners[side];
			int b = corners[(side + 1) % 3];
			// Edge cross product; long keeps the product of two screen differences from
			// overflowing.
			long cross = (long) (screenX[b] - screenX[a]) * (y - screenY[a]) - (long) (screenY[b] - screenY[a]) * (x - screenX[a]);
			// A zero cross, a point on an edge, decides nothing, so edge points count as inside,
			// and either winding is accepted.
			if (cross != 0 && first != 0 && (cross > 0) != (first > 0)) {
				return false;
			}
			first = first == 0 ? cross : first;
		}
		return true;
	}

	/**
	 * Whether the host lets the actor be drawn.
	 */
	static boolean shouldDraw(TextUtil actor, boolean drawingUi) {
		return client.callbacks.draw(actor, drawingUi);
	}

	/**
	 * Screen position (relative to the viewport) of the scene point (x, y) at height above the
	 * ground, from the scene last drawn; null when it is behind the camera.
	 */
	static int[] projectToViewport(int x, int y, int height) {
		int z = CacheCleaner.interpolateHeight(x, y, ClientState.plane * 1258940689, 0) - height - CameraJitter.cameraY * -1913824329;
		x -= TextureProviderImpl.instanceCount * -470749663;
		y -= InterfaceUtils.cameraPositionZ * -84985137;
		int rotatedX = y * ViewportState.yawSin + x * ViewportState.yawCos >> 16;
		y = y * ViewportState.yawCos - x * ViewportState.yawSin >> 16;
		int rotatedY = z * ViewportState.pitchCos - y * ViewportState.pitchSin >> 16;
		y = z * ViewportState.pitchSin + y * ViewportState.pitchCos >> 16;
		// Same near limit as drawGround: nearer than 50 units counts as behind the camera.
		if (y < 50) {
			return null;
		}

		return new int[] {ProjectionMath.centerX + rotatedX * ProjectionMath.zoom / y, ProjectionMath.centerY + rotatedY * ProjectionMath.zoom / y};
	}

	/**
	 * Draws what shows over an actor in the viewport at (x, y): its overhead text, its health bars
	 * and its hit splats (a second part, where there is one, to the right of the first), each
	 * part's number in the text, font and colour of its hit splat definition (the number alone
	 * where the definition gives no text).
	 */
	static void copy$drawActor2d(TextUtil actor, int index, int x, int y, int width, int height, int guard) {
		int[] head = projectToViewport(actor.x * 2082301251, actor.y * 201162729, actor.getModelHeight() + 15);
		if (head == null) {
			return;
		}

		int screenX = x + head[0];
		int screenY = y + head[1];
		// An actor whose head is outside the viewport gets nothing drawn, not even its hit splats.
		if (screenX < x || screenY < y || screenX >= x + width || screenY >= y + height) {
			return;
		}

		int cycle = client.cycle * 602500049;
		for (HealthBarList bar = (HealthBarList) actor.healthBars.startNode(); bar != null; bar = (HealthBarList) actor.healthBars.takeNext()) {
			HealthBarUpdate update = bar.pollExpiredUpdate(cycle);
			if (update != null) {
				int barWidth = bar.definition.width;
				int health = update.getHealthRatio();
				int elapsed = cycle - update.startCycle * -2099337445;
				int duration = update.endCycle * 1970776735;
				if (duration > 0 && elapsed < duration) {
					// Straight-line blend over the update's duration: from 100 to 200 over 10
					// cycles, 4 cycles in, gives 140.
					health += (update.getHealth() - health) * elapsed / duration;
				} else {
					health = update.getHealth();
				}

				// Health is on a 0 to 255 scale: 128 on a bar 30 wide fills 15 pixels.
				int filled = Math.max(0, Math.min(barWidth, health * barWidth / 255));
				Rasterizer.fillRect(screenX - barWidth / 2, screenY - 3, filled, 5, bar.definition.frontColor);
				Rasterizer.fillRect(screenX - barWidth / 2 + filled, screenY - 3, barWidth - filled, 5, bar.definition.backColor);
				// Each further bar goes 7 pixels higher.
				screenY -= 7;
			}
		}

		if (actor.overheadText != null && Fonts.defaultFont != null) {
			Fonts.defaultFont.drawCentered(actor.overheadText, screenX, screenY, 0xffff00, 0);
			screenY -= 15;
		}

		int[] body = projectToViewport(actor.x * 2082301251, actor.y * 201162729, actor.getModelHeight() / 2);
		if (body != null) {
			for (int slot = 0; slot < 4; ++slot) {
				// A splat shows only during the 70 cycles before its end cycle.
				if (actor.hitSplatCycles[slot] > cycle && actor.hitSplatCycles[slot] - 70 <= cycle) {
					// Slot 0 sits at the centre, 1 is 20 up, 2 is 12 left and 10 down, 3 is 12
					// right and 5 up.
					int splatX = x + body[0] + (slot % 2 == 0 ? -12 : 12) * (slot >> 1 == 0 ? 0 : 1);
					int splatY = y + body[1] + (slot == 1 ? -20 : slot == 2 ? 10 : slot == 3 ? -5 : 0);
					drawHitSplat(actor.hitSplatTypes[slot], actor.hitSplatValues[slot], splatX, splatY);
					if (actor.hitSplatTypes2[slot] >= 0) {
						drawHitSplat(actor.hitSplatTypes2[slot], actor.hitSplatValues2[slot], splatX + 20, splatY);
					}
				}
			}
		}
	}

	/** One part of a hit splat centred on (x, y): a box and the value in its definition's text. */
	static void drawHitSplat(int type, int value, int x, int y) {
		// Red box for a positive value, blue for zero or less.
		Rasterizer.fillRect(x - 10, y - 10, 20, 20, value > 0 ? 0xb00000 : 0x0000b0);
		HitSplatDefinition definition = type >= 0 ? HitSplatDefinition.getDefinition(type) : null;
		if (definition != null && definition.transformIds != null) {
			definition = definition.getTransform(-677481530);
		}

		ActionCache font = definition == null ? null : definition.getFontFallback(0);
		if (font == null) {
			font = Fonts.defaultFont;
		}

		// A negative value draws the box alone.
		if (font != null && value >= 0) {
			String text = definition == null || definition.formatText.isEmpty() ? String.valueOf(value) : definition.formatText(value, (byte) 8);
			font.drawCentered(text, x, y + 5, definition == null ? 0xffffff : definition.variantKey * 1394618349, 0);
		}
	}

	/**
	 * Adds the menu entries of an NPC under the cursor: Examine, then its actions from the last,
	 * so that the first is on top.
	 */
	static void copy$addNpcToMenu(Npc npc, int index, int x, int y, int guard) {
		NpcComposition definition = npc.definition;
		// A missing or non-interactable definition adds no entries.
		if (definition == null || !definition.interactable) {
			return;
		}

		// A combat level of 0 or less shows the bare name.
		String target = definition.combatLevel > 0 ? definition.name + " (level-" + definition.combatLevel + ")" : definition.name;
		client.insertMenuItem("Examine", target, 1003, index, x, y, false);
		for (int action = 4; action >= 0; --action) {
			if (definition.actions[action] != null) {
				// The opcode is 9 plus the action slot: slot 0 gives 9, slot 4 gives 13.
				client.insertMenuItem(definition.actions[action], target, 9 + action, index, x, y, false);
			}
		}
	}
}
