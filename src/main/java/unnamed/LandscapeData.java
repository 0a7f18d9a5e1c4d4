package unnamed;

/**
 * Map data of part of the world as the world map draws it: for each plane and tile the floor
 * underlay, the overlay with its shape and rotation, and the decorations on it. The header says
 * where the part lies (lowest plane, region x/y on the map, region x/y in the world) and which
 * file of the map archive holds the tiles.
 *
 * Tile layout, read by readTile: a flag byte; bit 1: the underlay (unsigned short, 0 for none);
 * bit 2: for each plane, an overlay (unsigned short, 0 for none) then shape << 2 | rotation;
 * bit 4: for each plane, a decoration count, then per decoration the loc id (unsigned short) and
 * type << 2 | rotation.
 */
public abstract class LandscapeData {

	int groupId;
	int planeCount;
	int tileFlagsA;
	int tileFlagsB;
	int keyY;
	int keyD;
	int decorCount;
	int extraCount;
	short[][][] baseTiles;
	short[][][] tileIds;
	byte[][][] tileOpcodes;
	byte[][][] tileAttributes;
	WorldMapDecoration[][][][] decorations;
	boolean loaded;

	LandscapeData() {
	}

	abstract void readRegionData(ByteBuffer buffer);

	abstract void readRegionChecked(ByteBuffer buffer, int mode);

	int getRegionX(int guard) {
		return this.keyY * 91255593;
	}

	int getRegionY(byte guard) {
		return this.keyD * -1863551975;
	}

	/**
	 * Reads the tiles from the map archive once; does nothing when they are already there or the
	 * file is not.
	 */
	void loadArchive(Archive3 archive, byte guard) {
		// loaded is set only after a successful read, so a missing file leaves it false and the
		// next call tries again.
		if (this.loaded) {
			return;
		}
		byte[] data = archive.takeFile(this.decorCount * 1089891869, this.extraCount * 1760383059, (byte) 0);
		if (data != null) {
			this.readRegionData(new ByteBuffer(data));
			this.loaded = true;
		}
	}

	boolean isLoaded(int guard) {
		return this.loaded;
	}

	/**
	 * Lets go of the tiles; the next loadArchive reads them again.
	 */
	void invalidate(byte guard) {
		// After this, readTile throws NullPointerException until the arrays are rebuilt.
		this.baseTiles = null;
		this.tileIds = null;
		this.tileOpcodes = null;
		this.tileAttributes = null;
		this.decorations = null;
		this.loaded = false;
	}

	void readTile(int x, int y, ByteBuffer buffer, int guard) {
		int flags = buffer.readUnsignedByte();
		// The flag bits are independent, and their parts are read in the order 1, 2, 4.
		if ((flags & 1) != 0) {
			// The underlay is stored for plane 0 only, whatever planeCount is.
			this.baseTiles[0][x][y] = (short) buffer.readUnsignedShort();
		}
		int planes = this.planeCount * -72337353;
		if ((flags & 2) != 0) {
			for (int plane = 0; plane < planes; ++plane) {
				int overlay = buffer.readUnsignedShort();
				// An overlay of 0 has no shape byte after it and leaves the tile's earlier values
				// as they were.
				if (overlay != 0) {
					int shape = buffer.readUnsignedByte();
					this.tileIds[plane][x][y] = (short) overlay;
					// For example, the shape byte 0x0E gives shape 3 and rotation 2.
					this.tileOpcodes[plane][x][y] = (byte) (shape >> 2);
					this.tileAttributes[plane][x][y] = (byte) (shape & 3);
				}
			}
		}
		if ((flags & 4) != 0) {
			for (int plane = 0; plane < planes; ++plane) {
				int count = buffer.readUnsignedByte();
				// A count of 0 leaves the slot null rather than storing an empty array.
				if (count > 0) {
					WorldMapDecoration[] list = new WorldMapDecoration[count];
					for (int index = 0; index < count; ++index) {
						int loc = buffer.readUnsignedShort();
						int shape = buffer.readUnsignedByte();
						list[index] = new WorldMapDecoration(loc, shape >> 2, shape & 3);
					}
					this.decorations[plane][x][y] = list;
				}
			}
		}
	}

	/**
	 * Loc types drawn as walls or wall corners on the map.
	 */
	static boolean isVisibleLoc(int type, int guard) {
		return WorldMapDecorationType.isVisibleType(type);
	}
}
