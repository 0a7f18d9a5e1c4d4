package unnamed;

/**
 * The tile arrays of the loaded map area (4 planes of 104 x 104 tiles) that terrain decoding
 * fills and scene building reads, and the loaders that place a region's locs.
 */
public class CacheCleaner {
	/**
	 * Corner heights; one more row and column than tiles, for the far corners.
	 */
	static int[][][] tileHeights = new int[4][105][105];
	static byte[][][] tileSettings = new byte[4][104][104];
	/**
	 * Ids of the floors blended across tiles (one above the definition, 0 none), per plane;
	 * released plane by plane once the scene is built.
	 */
	static int[][][] overlayIds;
	/**
	 * Ids of the shaped floors drawn over a tile (one above the definition, 0 none).
	 */
	static int[][][] underlayIds;
	static byte[][][] shapes;
	/**
	 * Light of each tile corner of the plane being built.
	 */
	static int[][] normals;
	static int windX;
	static int windY;
	static int minPlane;
	/**
	 * Wall rotation bits by rotation 0 to 3.
	 */
	static final int[] wallRotations = {1, 2, 4, 8};
	static final int[] wallCornerRotations = {16, 32, 64, 128};
	static final int[] decorationOffsetX = {1, 0, -1, 0};
	static final int[] decorationOffsetY = {0, -1, 0, 1};
	static final int[] diagonalOffsetX = {1, -1, -1, 1};
	static final int[] diagonalOffsetY = {-1, -1, 1, 1};
	/**
	 * Scene layer for each loc type 0 to 22; its length also bounds the types addObjects accepts.
	 */
	static final int[] layerOfType = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};

	/**
	 * Ground height at fine position (x, y) of plane, interpolated between the corners of the
	 * tile; on a bridge tile the plane above is used. 0 off the map.
	 */
	static int interpolateHeight(int x, int y, int plane, int guard) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		// Tile 103 is the last that has a tile to its east and north in the 105-entry height
		// arrays.
		if (tileX < 0 || tileY < 0 || tileX > 103 || tileY > 103) {
			return 0;
		}

		// The bridge flag is always read from plane 1, whatever plane is asked.
		if (plane < 3 && (tileSettings[1][tileX][tileY] & 2) == 2) {
			++plane;
		}

		int fractionX = x & 127;
		int fractionY = y & 127;
		int[][] heights = tileHeights[plane];
		// Linear blend of the south corners: heights 0 and 128 at fractionX 64 give 64.
		int south = heights[tileX][tileY] * (128 - fractionX) + heights[tileX + 1][tileY] * fractionX >> 7;
		int north = heights[tileX][tileY + 1] * (128 - fractionX) + heights[tileX + 1][tileY + 1] * fractionX >> 7;
		return south * (128 - fractionY) + north * fractionY >> 7;
	}

	/**
	 * Fresh arrays for a map load: heights back to 0 and new per-plane floor, shape, rotation
	 * and shadow arrays.
	 */
	static void prepare(int guard) {
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 105; ++x) {
				for (int y = 0; y < 105; ++y) {
					tileHeights[plane][x][y] = 0;
				}
			}
		}

		TileRenderer.sortedGrid = new int[4][105][105];
		overlayIds = new int[4][104][104];
		underlayIds = new int[4][104][104];
		shapes = new byte[4][104][104];
		TileOverlays.tileFlags = new byte[4][104][104];
		KeyHandlerHolder.shadowMaps = new byte[4][105][105];
		normals = new int[105][105];
		// Stored multiplied like the other fields: 99 as read.
		minPlane = 99 * -526401591;
	}

	/**
	 * Blank ground for an area with no terrain file: flat, with no floors, on every plane.
	 */
	static void clearArea(int x, int y, int width, int height, int guard) {
		for (int plane = 0; plane < 4; ++plane) {
			for (int tileX = x; tileX < x + width; ++tileX) {
				for (int tileY = y; tileY < y + height; ++tileY) {
					// The area may reach past the map; tiles outside it are skipped.
					if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
						// Each plane is 240 below the one under it, so plane 0 must be set before
						// plane 1.
						tileHeights[plane][tileX][tileY] = plane == 0 ? 0 : tileHeights[plane - 1][tileX][tileY] - 240;
						tileSettings[plane][tileX][tileY] = 0;
						overlayIds[plane][tileX][tileY] = 0;
						underlayIds[plane][tileX][tileY] = 0;
					}
				}
			}
		}
	}

	/**
	 * An 8 x 8 block of an instance with no template: flat, at the height of its west or south
	 * neighbour so it does not stand apart from them.
	 */
	static void fillEmptyChunk(int plane, int x, int y, int guard) {
		int height = 0;
		// The west neighbour wins; a block at x 0 and y 0 gets height 0. x and y must leave 8
		// tiles within the 105-entry arrays.
		if (x > 0) {
			height = tileHeights[plane][x - 1][y];
		} else if (y > 0) {
			height = tileHeights[plane][x][y - 1];
		}

		for (int tileX = x; tileX < x + 8; ++tileX) {
			for (int tileY = y; tileY < y + 8; ++tileY) {
				tileHeights[plane][tileX][tileY] = height;
			}
		}
	}

	/**
	 * Places the locs of a region's loc file at (baseX, baseY), in the layout
	 * CollisionMap.applyMapData reads: per loc id a running sum of ids, then per position a
	 * running sum (plus one) packing plane << 12 | x << 6 | y and a byte type << 2 | rotation.
	 * Collision of a loc on a bridge tile is one plane down.
	 */
	static void loadObjects(byte[] data, int baseX, int baseY, MenuHelper scene, CollisionMap[] collisionMaps, byte guard) {
		ByteBuffer buffer = new ByteBuffer(data);
		int id = -1;
		while (true) {
			// Ids are delta coded from -1, so a first delta of 1 is id 0; delta 0 ends the file.
			int idDelta = buffer.readLargeSmart((byte) 27);
			if (idDelta == 0) {
				return;
			}

			id += idDelta;
			int position = 0;
			while (true) {
				int positionDelta = buffer.readSmartUnsigned((byte) 35);
				if (positionDelta == 0) {
					break;
				}

				// Position deltas are stored plus one, so 0 can end the loc's list.
				position += positionDelta - 1;
				int localY = position & 63;
				int localX = position >> 6 & 63;
				int plane = position >> 12;
				int attributes = buffer.readUnsignedByte();
				int type = attributes >> 2;
				int rotation = attributes & 3;
				int x = localX + baseX;
				int y = localY + baseY;
				// Border tiles 0 and 103 are skipped.
				if (x > 0 && y > 0 && x < 103 && y < 103) {
					int collisionPlane = plane;
					if ((tileSettings[1][x][y] & 2) == 2) {
						// A bridge loc on plane 0 gives -1, which passes null collision below.
						--collisionPlane;
					}

					FloorDefinition.applyLowMemoryOverlay(plane, x, y, id, rotation, type, scene, collisionPlane >= 0 ? collisionMaps[collisionPlane] : null, 0);
				}
			}
		}
	}

	/**
	 * Places the locs of the 8 x 8 block (chunkX, chunkY) of sourcePlane of a region's loc file
	 * into the block at (baseX, baseY) of plane, turned by rotation quarter turns.
	 */
	static void loadChunkObjects(byte[] data, int plane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation, MenuHelper scene, CollisionMap[] collisionMaps) {
		ByteBuffer buffer = new ByteBuffer(data);
		int id = -1;
		while (true) {
			int idDelta = buffer.readLargeSmart((byte) 27);
			if (idDelta == 0) {
				return;
			}

			id += idDelta;
			int position = 0;
			while (true) {
				int positionDelta = buffer.readSmartUnsigned((byte) 35);
				if (positionDelta == 0) {
					break;
				}

				position += positionDelta - 1;
				int localY = position & 63;
				int localX = position >> 6 & 63;
				int level = position >> 12;
				int attributes = buffer.readUnsignedByte();
				int type = attributes >> 2;
				int objectRotation = attributes & 3;
				// Only locs inside the source 8 by 8 block on sourcePlane are placed.
				if (level == sourcePlane && localX >= chunkX && localX < chunkX + 8 && localY >= chunkY && localY < chunkY + 8) {
					ObjectDefinition2 definition = WidgetParent.loadDefinition(id, (byte) -1);
					int sizeX = definition.sizeX * -1526409903;
					int sizeY = definition.sizeY * 457431963;
					int x = baseX + ClientSession.rotateLocalX(localX & 7, localY & 7, rotation, sizeX, sizeY, objectRotation);
					int y = baseY + ClientSession.rotateWorldX(localX & 7, localY & 7, rotation, sizeX, sizeY, objectRotation);
					if (x > 0 && y > 0 && x < 103 && y < 103) {
						int collisionPlane = plane;
						if ((tileSettings[1][x][y] & 2) == 2) {
							--collisionPlane;
						}

						// The turns add modulo 4: block rotation 3 with loc rotation 2 gives 1.
						FloorDefinition.applyLowMemoryOverlay(plane, x, y, id, rotation + objectRotation & 3, type, scene, collisionPlane >= 0 ? collisionMaps[collisionPlane] : null, 0);
					}
				}
			}
		}
	}

	/**
	 * Places one loc while the map loads. The scene and collision map given are the client's own
	 * (ClientState2.scene and client.collisionMaps), which TerrainLocs.addTileLocation places
	 * into, on the layer of the loc's type. Its collision goes to the collision map given (one
	 * plane down on a bridge tile; none when null): addTileLocation's map of the plane stands in
	 * for it meanwhile.
	 */
	static void addObjects(int plane, int x, int y, int id, int rotation, int type, MenuHelper scene, CollisionMap collision, int guard) {
		// Types outside 0 to 22 are ignored.
		if (type >= 0 && type < layerOfType.length) {
			CollisionMap own = client.collisionMaps[plane];
			// addTileLocation writes collision to client.collisionMaps[plane], so the given map is
			// swapped in for the call and the client's map put back after.
			client.collisionMaps[plane] = collision != null ? collision : discardedCollision;
			TerrainLocs.addTileLocation(plane, layerOfType[type], x, y, id, rotation, type, -2043560654);
			client.collisionMaps[plane] = own;
		}
	}

	/**
	 * Takes the collision of locs given no map, so addTileLocation never sees a null map; nothing
	 * reads it.
	 */
	static final CollisionMap discardedCollision = new CollisionMap(104, 104);
}
