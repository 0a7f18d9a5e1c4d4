/*
 * Maps tiles between a rectangle of 64-tile source regions, on a span of planes, and a rectangle
 * of map regions by shifting them a whole number of regions. readUpdate reads the ten bounds, and
 * every other read method delegates to it. isInPlaneArea tests the source side and containsTile
 * tests the map side. projectCoords shifts a source tile onto the map, and toCoordinate shifts a
 * map tile back. clampBounds widens an area so that it takes in the map rectangle.
 */
package unnamed;

/**
 * Map section that ties a rectangle of 64-tile regions on a span of planes to a rectangle of
 * regions on the map, tile for tile.
 */
public class WorldMapElementTypeD implements WorldMapData {

	/**
	 * First plane of the span; planeCount planes follow from it, so plane 1 with count 2 covers
	 * planes 1 and 2.
	 */
	int plane;
	int planeCount;
	/**
	 * All source and map bounds are region coordinates (tile >> 6), inclusive at both ends.
	 */
	int sourceMinX;
	int sourceMinY;
	int sourceMaxX;
	int sourceMaxY;
	int mapMinX;
	int mapMinY;
	int mapMaxX;
	int mapMaxY;

	WorldMapElementTypeD() {
	}

	/**
	 * Layout: two unsigned bytes, then eight unsigned shorts, 18 bytes in all.
	 */
	@Override
	public void readUpdate(ByteBuffer buffer, int guard) {
		plane = buffer.readUnsignedByte();
		planeCount = buffer.readUnsignedByte();
		sourceMinX = buffer.readUnsignedShort();
		sourceMinY = buffer.readUnsignedShort();
		sourceMaxX = buffer.readUnsignedShort();
		sourceMaxY = buffer.readUnsignedShort();
		mapMinX = buffer.readUnsignedShort();
		mapMinY = buffer.readUnsignedShort();
		mapMaxX = buffer.readUnsignedShort();
		mapMaxY = buffer.readUnsignedShort();
	}

	@Override
	public void readFull(ByteBuffer buffer) {
		readUpdate(buffer, 0);
	}

	@Override
	public void readCompact(ByteBuffer buffer) {
		readUpdate(buffer, 0);
	}

	@Override
	public void readExtended(ByteBuffer buffer) {
		readUpdate(buffer, 0);
	}

	@Override
	public void readInitial(ByteBuffer buffer) {
		readUpdate(buffer, 0);
	}

	@Override
	public void readBasic(ByteBuffer buffer) {
		readUpdate(buffer, 0);
	}

	/**
	 * Each bound only ever moves outward, so calling this for several sections leaves the area
	 * holding all of them.
	 */
	@Override
	public void clampBounds(WorldMapArea area, short guard) {
		if (742806467 * area.minRegionX > mapMinX) {
			area.minRegionX = -393956117 * mapMinX;
		}
		if (773734045 * area.maxRegionX < mapMaxX) {
			area.maxRegionX = 213006261 * mapMaxX;
		}
		if (1868515059 * area.minRegionY > mapMinY) {
			area.minRegionY = -666877381 * mapMinY;
		}
		if (-372427559 * area.maxRegionY < mapMaxY) {
			area.maxRegionY = 1544555369 * mapMaxY;
		}
	}

	@Override
	public void clampBoundsSimple(WorldMapArea area) {
		clampBounds(area, (short) 0);
	}

	@Override
	public boolean isInPlaneArea(int level, int x, int y, byte guard) {
		// The span is half-open: plane 0 with count 4 accepts levels 0 to 3 and rejects 4.
		if (level < plane || level >= plane + planeCount) {
			return false;
		}
		// Example: tile x 3200 >> 6 gives region 50.
		int regionX = x >> 6;
		int regionY = y >> 6;
		return regionX >= sourceMinX && regionX <= sourceMaxX && regionY >= sourceMinY && regionY <= sourceMaxY;
	}

	@Override
	public boolean isInSubRegion(int level, int x, int y) {
		return isInPlaneArea(level, x, y, (byte) 0);
	}

	@Override
	public boolean isInSubRegionStrict(int level, int x, int y) {
		return isInPlaneArea(level, x, y, (byte) 0);
	}

	@Override
	public boolean containsTile(int x, int y, int guard) {
		int regionX = x >> 6;
		int regionY = y >> 6;
		return regionX >= mapMinX && regionX <= mapMaxX && regionY >= mapMinY && regionY <= mapMaxY;
	}

	@Override
	public boolean isWithinExtendedRegion(int x, int y) {
		return containsTile(x, y, 0);
	}

	@Override
	public boolean isWithinChunk(int x, int y) {
		return containsTile(x, y, 0);
	}

	@Override
	public boolean isWithinRegionBounds(int x, int y) {
		return containsTile(x, y, 0);
	}

	@Override
	public boolean isWithinRegionArea(int x, int y) {
		return containsTile(x, y, 0);
	}

	@Override
	public boolean isWithinRegion(int x, int y) {
		return containsTile(x, y, 0);
	}

	/**
	 * Returns null for a tile outside the source rectangle or plane span.
	 */
	@Override
	public int[] projectCoords(int level, int x, int y, int guard) {
		if (!isInPlaneArea(level, x, y, (byte) 0)) {
			return null;
		}
		// Example: sourceMinX 50, mapMinX 20, x 3210 gives 3210 + (20 - 50) * 64 = 1290, and the
		// tile keeps its offset within its region.
		return new int[] {x + (mapMinX - sourceMinX) * 64, y + (mapMinY - sourceMinY) * 64};
	}

	@Override
	public int[] projectCoordsScaled(int level, int x, int y) {
		return projectCoords(level, x, y, 0);
	}

	@Override
	public int[] projectCoordsLocal(int level, int x, int y) {
		return projectCoords(level, x, y, 0);
	}

	@Override
	public int[] projectCoordsOffset(int level, int x, int y) {
		return projectCoords(level, x, y, 0);
	}

	@Override
	public int[] projectCoordsShifted(int level, int x, int y) {
		return projectCoords(level, x, y, 0);
	}

	/**
	 * Returns null for a tile outside the map rectangle.
	 */
	@Override
	public PackedPosition toCoordinate(int x, int y, byte guard) {
		if (!containsTile(x, y, 0)) {
			return null;
		}
		// The reverse shift of projectCoords; the map side holds no plane, so the result always
		// lies on plane, the first of the span.
		return new PackedPosition(plane, x + (sourceMinX - mapMinX) * 64, y + (sourceMinY - mapMinY) * 64);
	}

	@Override
	public PackedPosition localToCoordinate(int x, int y) {
		return toCoordinate(x, y, (byte) 1);
	}

	@Override
	public PackedPosition pointToCoordinate(int x, int y) {
		return toCoordinate(x, y, (byte) 1);
	}

	@Override
	public PackedPosition tileToCoordinate(int x, int y) {
		return toCoordinate(x, y, (byte) 1);
	}
}
