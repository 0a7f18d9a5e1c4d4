/*
 * Describes one map section that links a range of planes in an offset 64-tile region to a single
 * base 64-tile region. A read method fills all six fields from a buffer. After that, the
 * containment tests match a plane and tile against either region, and the coordinate methods shift
 * a point from one region to the other, returning null when the point lies outside. The clamp
 * methods widen a WorldMapArea's region bounds so that they take in the base region.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection1;

public class WorldMapSection implements WorldMapData, RSWorldMapSection1 {

	// Field values are stored scaled by multipliers and read back through the inverse ones
	int offsetX;
	/**
	 * Number of planes in the range; plane plus size is the exclusive upper plane bound.
	 */
	int size;
	/**
	 * First plane of the range; the plane tests accept indices from here up to, but not including,
	 * plane plus size, so plane 0 with size 4 accepts 0 to 3.
	 */
	int plane;
	int offsetY;
	/**
	 * baseX and baseY give the region, in 64-tile units, that containsTile and the clamp methods
	 * use.
	 */
	int baseX;
	int baseY;
	static int instanceCount;

	void reset() {
	}

	/**
	 * Widens each area bound, compared after decoding, until the base region falls inside. For
	 * example, a minRegionX that decodes to 52 against a base X of 50 is rewritten with the area's
	 * encoding of 50. A flags value of 512 throws before either X bound is rewritten and skips
	 * rewriting maxRegionY, but still lets minRegionY change.
	 */
	@Override
	public void clampBounds(WorldMapArea area, short flags) {
		try {
			if (742806467 * area.minRegionX > baseX * -1187251441) {
				if (flags == 512) {
					throw new IllegalStateException();
				}
				area.minRegionX = 1112670917 * baseX;
			}

			if (773734045 * area.maxRegionX < baseX * -1187251441) {
				if (flags == 512) {
					throw new IllegalStateException();
				}
				area.maxRegionX = 516340379 * baseX;
			}

			if (1868515059 * area.minRegionY > baseY * 922994349) {
				area.minRegionY = baseY * 1247241183;
			}

			if (-372427559 * area.maxRegionY < baseY * 922994349) {
				if (flags == 512) {
					return;
				}

				area.maxRegionY = 1357245429 * baseY;
			}
		} catch (RuntimeException e) {
			// A RuntimeException is handed to ExceptionWrapper.wrap with a label for this method,
			// and the result is thrown; the other wrapped methods follow the same pattern.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ic.a(").append(')').toString());
		}

	}

	/**
	 * True when tileX lies in the half-open plane range and tileY and level, each shifted right by
	 * 6, equal the offset region; 3200 >> 6 is 50, so tiles 3200 to 3263 all fall in region 50. A
	 * mode of 1 throws as soon as tileX reaches the lower plane bound, whatever the rest of the
	 * test would give.
	 */
	@Override
	public boolean isInPlaneArea(int tileX, int tileY, int level, byte mode) {
		try {
			if (tileX >= -829573619 * plane) {
				if (mode == 1) {
					throw new IllegalStateException();
				}
				if (tileX < -829573619 * plane + -971196123 * size) {
					boolean result;
					if (offsetX * 1316060349 == tileY >> 6 && offsetY * 20920713 == level >> 6) {
						if (mode == 1) {
							throw new IllegalStateException();
						}
						result = true;
					}
					else {
						result = false;
					}
					return result;
				}

				if (mode == 1) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ic.f(").append(')').toString());
		}
	}

	/**
	 * The third argument must be 1979934212, which every caller here passes; any other value
	 * throws on a match instead of returning true.
	 */
	@Override
	public boolean containsTile(int x, int y, int zero) {
		try {
			boolean result;
			// The check goes the other way from isInPlaneArea: the tile must lie in the base
			// region, and the plane is not looked at.
			if (x >> 6 == -1187251441 * baseX && y >> 6 == baseY * 922994349) {
				if (zero != 1979934212) {
					throw new IllegalStateException();
				}
				result = true;
			}
			else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ic.c(").append(')').toString());
		}
	}

	/**
	 * Maps a point from the offset region to the base region by adding the base term minus the
	 * offset term to y and to level, giving a two-element array. When isInPlaneArea fails, it
	 * returns null, unless thisNul is -1924853952 or more, in which case it throws.
	 */
	@Override
	public int[] projectCoords(int x, int y, int level, int thisNul) {
		try {
			if (!isInPlaneArea(x, y, level, (byte) -5)) {
				if (thisNul >= -1924853952) {
					throw new IllegalStateException();
				}
				return null;
			}
			else {
				int[] coords = new int[]{y + (baseX * 1325319104 - offsetX * -1671483584), 0 - offsetY * 1338925632 + level + -1057903808 * baseY};
				return coords;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ic.x(").append(')').toString());
		}
	}

	/**
	 * The PackedPosition's first value is the decoded plane, the lowest plane of the range. For a
	 * tile outside the base region, a z other than 1 throws instead of returning null.
	 */
	@Override
	public PackedPosition toCoordinate(int x, int y, byte z) {
		try {
			if (!containsTile(x, y, 1979934212)) {
				if (z != 1) {
					throw new IllegalStateException();
				}
				return null;
			}
			else {
				// This is the reverse shift of projectCoords, back from the base region to the
				// offset region.
				int mappedX = x + (offsetX * -1671483584 - 1325319104 * baseX);
				int mappedY = 1338925632 * offsetY - baseY * -1057903808 + y;
				return new PackedPosition(-829573619 * plane, mappedX, mappedY);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ic.h(").append(')').toString());
		}
	}

	@Override
	public void readUpdate(ByteBuffer buffer, int dummy) {
		try {
			plane = (buffer.readUnsignedByte(1486343525) * -500397883);
			size = (buffer.readUnsignedByte(1702799413) * 1613413037);
			offsetX = (buffer.readUnsignedShort(-1972625409) * -947298667);
			offsetY = (buffer.readUnsignedShort(-1998498914) * 1601506489);
			baseX = (buffer.readUnsignedShort(-2029561984) * -1363569681);
			baseY = (buffer.readUnsignedShort(-1932910651) * -1274835675);
			this.onLoaded(568981163);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ic.j(").append(')').toString());
		}
	}

	/**
	 * Hook run after every read method; here it does nothing.
	 */
	void onLoaded(int zerox) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ic.y(").append(')').toString());
		}
	}

	/**
	 * Same widening as clampBounds but with no flags argument, so all four bounds may change.
	 */
	@Override
	public void clampBoundsSimple(WorldMapArea area) {
		if (742806467 * area.minRegionX > baseX * -1187251441) {
			area.minRegionX = 1112670917 * baseX;
		}

		if (773734045 * area.maxRegionX < baseX * -1187251441) {
			area.maxRegionX = 516340379 * baseX;
		}

		if (1868515059 * area.minRegionY > baseY * 922994349) {
			area.minRegionY = baseY * 1247241183;
		}

		if (-372427559 * area.maxRegionY < baseY * 922994349) {
			area.maxRegionY = 1357245429 * baseY;
		}

	}

	@Override
	public boolean isInSubRegion(int planeIndex, int x, int y) {
		// The same half-open plane test as isInPlaneArea, but it returns false instead of
		// throwing.
		return planeIndex < -829573619 * plane ? false : (planeIndex >= -829573619 * plane + -971196123 * size ? false : offsetX * 1316060349 == x >> 6 && offsetY * 20920713 == y >> 6);
	}

	/**
	 * Same mapping as toCoordinate without the z check; pointToCoordinate and tileToCoordinate
	 * repeat it exactly.
	 */
	@Override
	public PackedPosition localToCoordinate(int x, int y) {
		if (!this.containsTile(x, y, 1979934212)) {
			return null;
		} else {
			int mappedX = x + (offsetX * -1671483584 - baseX * 1325319104);
			int mappedY = 1338925632 * offsetY - baseY * -1057903808 + y;
			return new PackedPosition(-829573619 * plane, mappedX, mappedY);
		}
	}

	/**
	 * Same test as containsTile without its extra argument; isWithinChunk, isWithinRegionBounds,
	 * isWithinRegionArea and isWithinRegion have identical bodies.
	 */
	@Override
	public boolean isWithinExtendedRegion(int x, int y) {
		return x >> 6 == -1187251441 * baseX && y >> 6 == baseY * 922994349;
	}

	@Override
	public boolean isWithinChunk(int x, int y) {
		return x >> 6 == -1187251441 * baseX && y >> 6 == baseY * 922994349;
	}

	@Override
	public void readFull(ByteBuffer buffer) {
		plane = (buffer.readUnsignedByte(1111642300) * -500397883);
		size = (buffer.readUnsignedByte(-486742559) * 1613413037);
		offsetX = (buffer.readUnsignedShort(-2015010175) * -947298667);
		offsetY = (buffer.readUnsignedShort(-1920338019) * 1601506489);
		baseX = (buffer.readUnsignedShort(-1914978301) * -1363569681);
		baseY = (buffer.readUnsignedShort(-2099586033) * -1274835675);
		this.onLoaded(568981163);
	}

	@Override
	public boolean isWithinRegionBounds(int x, int y) {
		return x >> 6 == -1187251441 * baseX && y >> 6 == baseY * 922994349;
	}

	@Override
	public boolean isWithinRegionArea(int x, int y) {
		return x >> 6 == -1187251441 * baseX && y >> 6 == baseY * 922994349;
	}

	@Override
	public PackedPosition pointToCoordinate(int x, int y) {
		if (!this.containsTile(x, y, 1979934212)) {
			return null;
		} else {
			int mappedX = x + (offsetX * -1671483584 - baseX * 1325319104);
			int mappedY = 1338925632 * offsetY - baseY * -1057903808 + y;
			return new PackedPosition(-829573619 * plane, mappedX, mappedY);
		}
	}

	@Override
	public PackedPosition tileToCoordinate(int x, int y) {
		if (!this.containsTile(x, y, 1979934212)) {
			return null;
		} else {
			int mappedX = x + (offsetX * -1671483584 - baseX * 1325319104);
			int mappedY = 1338925632 * offsetY - baseY * -1057903808 + y;
			return new PackedPosition(-829573619 * plane, mappedX, mappedY);
		}
	}

	@Override
	public boolean isInSubRegionStrict(int planeIndex, int x, int y) {
		// Its body is identical to isInSubRegion.
		return planeIndex < -829573619 * plane ? false : (planeIndex >= -829573619 * plane + -971196123 * size ? false : offsetX * 1316060349 == x >> 6 && offsetY * 20920713 == y >> 6);
	}

	@Override
	public void readCompact(ByteBuffer buffer) {
		plane = (buffer.readUnsignedByte(926955289) * -500397883);
		size = (buffer.readUnsignedByte(645730911) * 1613413037);
		offsetX = (buffer.readUnsignedShort(-2124756509) * -947298667);
		offsetY = (buffer.readUnsignedShort(-2141955545) * 1601506489);
		baseX = (buffer.readUnsignedShort(-2002757463) * -1363569681);
		baseY = (buffer.readUnsignedShort(-2055699058) * -1274835675);
		this.onLoaded(568981163);
	}

	WorldMapSection() {
	}

	@Override
	public void readExtended(ByteBuffer buffer) {
		plane = (buffer.readUnsignedByte(-18218417) * -500397883);
		size = (buffer.readUnsignedByte(-380723169) * 1613413037);
		offsetX = (buffer.readUnsignedShort(-2083367506) * -947298667);
		offsetY = (buffer.readUnsignedShort(-2015483484) * 1601506489);
		baseX = (buffer.readUnsignedShort(-1934234667) * -1363569681);
		baseY = (buffer.readUnsignedShort(-1963240622) * -1274835675);
		this.onLoaded(568981163);
	}

	/**
	 * Computes the same array as projectCoords, with the plane as first argument and no extra
	 * check. projectCoordsLocal, projectCoordsOffset and projectCoordsShifted repeat it, each
	 * passing a mode other than 1 so that isInPlaneArea never throws.
	 */
	@Override
	public int[] projectCoordsScaled(int planeIndex, int x, int y) {
		if (!this.isInPlaneArea(planeIndex, x, y, (byte) -19)) {
			return null;
		} else {
			int[] coords = new int[]{x + (baseX * 1325319104 - offsetX * -1671483584), 0 - offsetY * 1338925632 + y + -1057903808 * baseY};
			return coords;
		}
	}

	@Override
	public void readInitial(ByteBuffer buffer) {
		plane = (buffer.readUnsignedByte(-467958983) * -500397883);
		size = (buffer.readUnsignedByte(1072746232) * 1613413037);
		offsetX = (buffer.readUnsignedShort(-2035499386) * -947298667);
		offsetY = (buffer.readUnsignedShort(-1907012969) * 1601506489);
		baseX = (buffer.readUnsignedShort(-2076527719) * -1363569681);
		baseY = (buffer.readUnsignedShort(-1907240681) * -1274835675);
		this.onLoaded(568981163);
	}

	void release() {
	}

	@Override
	public int[] projectCoordsLocal(int planeIndex, int x, int y) {
		if (!this.isInPlaneArea(planeIndex, x, y, (byte) -94)) {
			return null;
		} else {
			int[] coords = new int[]{x + (baseX * 1325319104 - offsetX * -1671483584), 0 - offsetY * 1338925632 + y + -1057903808 * baseY};
			return coords;
		}
	}

	@Override
	public int[] projectCoordsOffset(int planeIndex, int x, int y) {
		if (!this.isInPlaneArea(planeIndex, x, y, (byte) 95)) {
			return null;
		} else {
			int[] coords = new int[]{x + (baseX * 1325319104 - offsetX * -1671483584), 0 - offsetY * 1338925632 + y + -1057903808 * baseY};
			return coords;
		}
	}

	@Override
	public int[] projectCoordsShifted(int planeIndex, int x, int y) {
		if (!this.isInPlaneArea(planeIndex, x, y, (byte) 31)) {
			return null;
		} else {
			int[] coords = new int[]{x + (baseX * 1325319104 - offsetX * -1671483584), 0 - offsetY * 1338925632 + y + -1057903808 * baseY};
			return coords;
		}
	}

	@Override
	public boolean isWithinRegion(int x, int y) {
		return x >> 6 == -1187251441 * baseX && y >> 6 == baseY * 922994349;
	}

	@Override
	public void readBasic(ByteBuffer buffer) {
		plane = (buffer.readUnsignedByte(781349277) * -500397883);
		size = (buffer.readUnsignedByte(1010301616) * 1613413037);
		offsetX = (buffer.readUnsignedShort(-1908827778) * -947298667);
		offsetY = (buffer.readUnsignedShort(-1902716469) * 1601506489);
		baseX = (buffer.readUnsignedShort(-2048917547) * -1363569681);
		baseY = (buffer.readUnsignedShort(-1959434525) * -1274835675);
		this.onLoaded(568981163);
	}

}
