package unnamed;

/**
 * Map data of one whole region (64 by 64 tiles) of the world map.
 */
public class MapSource extends LandscapeData {

	MapSource() {
	}

	/**
	 * Header: a version byte (WorldMapId.ZERO), lowest plane, plane count, region x/y on the map
	 * (unsigned shorts), region x/y in the world (unsigned shorts), then the map archive's group
	 * and file (smarts).
	 */
	void decode(ByteBuffer buffer, byte guard) {
		// A header of any other version is rejected before a field is read.
		if (buffer.readUnsignedByte() != WorldMapId.ZERO.index * 445101105) {
			throw new IllegalStateException("");
		}
		this.groupId = buffer.readUnsignedByte() * -1185212713;
		this.planeCount = buffer.readUnsignedByte() * -1952645753;
		this.tileFlagsA = buffer.readUnsignedShort() * 227653033;
		this.tileFlagsB = buffer.readUnsignedShort() * 842771489;
		this.keyY = buffer.readUnsignedShort() * 252696857;
		this.keyD = buffer.readUnsignedShort() * 1939449897;
		this.decorCount = buffer.readSmartNullable(0) * -137247691;
		this.extraCount = buffer.readSmartNullable(0) * 1167946715;
	}

	@Override
	void readRegionData(ByteBuffer buffer) {
		this.readRegionChecked(buffer, 0);
	}

	/**
	 * The file starts with the version byte and the world region x/y, which must be this
	 * region's, then holds the 64 by 64 tiles column by column.
	 */
	@Override
	void readRegionChecked(ByteBuffer buffer, int mode) {
		// At most four planes are read; the stored count is rewritten so it matches the arrays
		// made here.
		int planes = Math.min(this.planeCount * -72337353, 4);
		this.planeCount = planes * -1952645753;
		// baseTiles has one plane only, unlike the per-plane arrays.
		this.baseTiles = new short[1][64][64];
		this.tileIds = new short[planes][64][64];
		this.tileOpcodes = new byte[planes][64][64];
		this.tileAttributes = new byte[planes][64][64];
		this.decorations = new WorldMapDecoration[planes][64][64][];
		if (buffer.readUnsignedByte() != WorldMapId.ZERO.index * 445101105) {
			throw new IllegalStateException("");
		}
		int regionX = buffer.readUnsignedShort();
		int regionY = buffer.readUnsignedShort();
		// A file for another region is rejected instead of being read into this one.
		if (regionX != this.keyY * 91255593 || regionY != this.keyD * -1863551975) {
			throw new IllegalStateException("");
		}
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				this.readTile(x, y, buffer, 0);
			}
		}
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof MapSource)) {
			return false;
		}
		MapSource source = (MapSource) other;
		// Only the world region x/y decide equality, the same fields hashCode uses.
		return source.keyY * 91255593 == this.keyY * 91255593 && source.keyD * -1863551975 == this.keyD * -1863551975;
	}

	@Override
	public int hashCode() {
		// x in the low 16 bits and y shifted above them, so equal sources get equal hashes.
		return this.keyY * 91255593 | this.keyD * -1863551975 << 16;
	}

	/**
	 * Shows the world map area with this id.
	 */
	static void loadMap(int areaId, int guard) {
		ScriptApi.getWorldMap((byte) 0).setCurrentArea(areaId, 0);
	}
}
