/*
 * Describes one rectangular world-map section that maps tiles between two areas: a level range
 * with a source rectangle, and a destination rectangle, each built from a 64-tile block index plus
 * 8-tile low and high offsets. The read methods fill all fourteen fields from a ByteBuffer in one
 * fixed order (byte, byte, short, byte, byte, short, byte, byte, short, byte, byte, short, byte,
 * byte). isInPlaneArea and containsTile test the two rectangles; the coordinate methods shift a
 * point from one rectangle to the other, returning null when it falls outside. The file also holds
 * three static client routines: endSession, latchInput (copies pending input under a lock) and
 * readNpcUpdates (decodes a bit-packed NPC update packet).
 */
package unnamed;

import net.runelite.rs.api.RSNPCComposition;
import net.runelite.rs.api.RSWorldMapSection0;

public class WorldMapSectionData implements WorldMapData, RSWorldMapSection0
{
	/**
	 * Low 8-tile X offset of the rectangle tested by containsTile; it scales into that rectangle's
	 * lower X bound.
	 */
	int minTileX;
	/**
	 * Added to the first level to form the exclusive upper end of the level range tested by
	 * isInPlaneArea.
	 */
	int baseTileX;
	/**
	 * 64-tile X block index of the rectangle tested by isInPlaneArea.
	 */
	int maxTileY2;
	/**
	 * Low 8-tile X offset of the isInPlaneArea rectangle.
	 */
	int minTileY;
	/**
	 * 64-tile Y block index of the isInPlaneArea rectangle.
	 */
	int maxTileX2;
	/**
	 * First level of the section; scaled, it is the inclusive lower level bound and the level
	 * stored in returned PackedPositions.
	 */
	int maxTileX;
	/**
	 * Low 8-tile Y offset of the containsTile rectangle.
	 */
	int maxTileY;
	/**
	 * Low 8-tile Y offset of the isInPlaneArea rectangle.
	 */
	int plane;
	/**
	 * High 8-tile X offset of the isInPlaneArea rectangle.
	 */
	int baseTileY;
	/**
	 * High 8-tile Y offset of the isInPlaneArea rectangle.
	 */
	int minChunkX;
	/**
	 * High 8-tile Y offset of the containsTile rectangle.
	 */
	int baseChunkX;
	/**
	 * 64-tile X block index of the containsTile rectangle; clampBounds also compares it against
	 * the area's X bounds.
	 */
	int baseChunkY;
	/**
	 * High 8-tile X offset of the containsTile rectangle.
	 */
	int planeSpan;
	/**
	 * 64-tile Y block index of the containsTile rectangle; clampBounds also compares it against
	 * the area's Y bounds.
	 */
	int minChunkY;

	@Override
	public boolean isInSubRegion(int level, int worldX, int worldY)
	{
		// The level range is half-open: the start is included and start plus count is excluded.
		// The X and Y ranges are inclusive, and the +7 makes the high offset cover its whole
		// 8-tile strip. For example, a block index of 50 with offsets 2 and 5 gives X from
		// 50*64+2*8 = 3216 to 50*64+5*8+7 = 3247.
		if (level >= maxTileX * 35817219 && level < 35817219 * maxTileX + baseTileX * -1619140395)
		{
			return worldX >= (minTileY * -101053359 << 3) + (maxTileY2 * 1648907397 << 6)
					&& worldX <= 7 + ((1648907397 * maxTileY2 << 6) + (1338466827 * baseTileY << 3))
					&& worldY >= (plane * -2054777205 << 3) + (-1378537689 * maxTileX2 << 6)
					&& worldY <= 7 + ((minChunkX * -605414873 << 3) + (maxTileX2 * -1378537689 << 6));
		}
		return false;
	}

	@Override
	public void clampBounds(WorldMapArea area, short check)
	{
		try
		{
			// Widens the area's X bounds so that they include this section's containsTile block
			// index: a larger minimum is lowered to it and a smaller maximum is raised to it. For
			// example, with an index of 50, an area minimum of 52 becomes 50 and an area maximum
			// of 48 becomes 50. A check of 512 leaves the X bounds unchanged by returning early.
			if (742806467 * area.minRegionX > -2109242451 * baseChunkY)
			{
				if (check == 512)
				{
					return;
				}
				area.minRegionX = -1922071601 * baseChunkY;
			}
			if (773734045 * area.maxRegionX < baseChunkY * -2109242451)
			{
				if (check == 512)
				{
					return;
				}
				area.maxRegionX = baseChunkY * 606356561;
			}
			// The Y bounds widen the same way, but a check of 512 throws here instead of
			// returning. Any RuntimeException is rethrown through ExceptionWrapper.wrap with a
			// short method label.
			if (area.minRegionY * 1868515059 > 943209293 * minChunkY)
			{
				if (check == 512)
				{
					throw new IllegalStateException();
				}
				area.minRegionY = 1065321663 * minChunkY;
			}
			if (-372427559 * area.maxRegionY < 943209293 * minChunkY)
			{
				if (check == 512)
				{
					throw new IllegalStateException();
				}
				area.maxRegionY = minChunkY * -630414955;
			}
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ib.a(" + ')');
		}
	}

	@Override
	public boolean isInPlaneArea(int level, int worldX, int worldY, byte check)
	{
		try
		{
			// Makes the same comparisons as isInSubRegion, split into nested steps. Every caller
			// in this class passes a check other than 1, so the throwing branches are reached only
			// when 1 is passed.
			if (level >= maxTileX * 35817219)
			{
				if (level < 35817219 * maxTileX + baseTileX * -1619140395)
				{
					if (worldX >= (minTileY * -101053359 << 3) + (maxTileY2 * 1648907397 << 6))
					{
						if (check == 1)
						{
							throw new IllegalStateException();
						}
						if (worldX <= 7 + ((1648907397 * maxTileY2 << 6) + (1338466827 * baseTileY << 3))
								&& worldY >= (plane * -2054777205 << 3) + (-1378537689 * maxTileX2 << 6))
						{
							if (check == 1)
							{
								throw new IllegalStateException();
							}
							if (worldY <= 7 + ((minChunkX * -605414873 << 3) + (maxTileX2 * -1378537689 << 6)))
							{
								if (check == 1)
								{
									throw new IllegalStateException();
								}
								return true;
							}
						}
					}
					// Reached when the level is in range but a coordinate fails its test.
					return false;
				}
				if (check == 1)
				{
					throw new IllegalStateException();
				}
			}
			return false;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ib.f(" + ')');
		}
	}

	@Override
	public void readInitial(ByteBuffer buffer)
	{
		// Each value is read, multiplied by the field's constant, and stored in that scaled form.
		// The order must match the byte layout, because every read advances the buffer. readFull
		// and readUpdate use this same order and these same constants.
		maxTileX = buffer.readUnsignedByteRaw(614955335) * 79403947;
		baseTileX = buffer.readUnsignedByteRaw(2049104571) * -1858054019;
		maxTileY2 = buffer.readUShortRaw(-2129140733) * -1356692403;
		minTileY = buffer.readUnsignedByteRaw(434374827) * -42812239;
		baseTileY = buffer.readUnsignedByteRaw(1442501481) * -69428829;
		maxTileX2 = buffer.readUShortRaw(-2020969466) * 1181962391;
		plane = buffer.readUnsignedByteRaw(2028936005) * -146497245;
		minChunkX = buffer.readUnsignedByteRaw(1866189428) * -313805417;
		baseChunkY = buffer.readUShortRaw(-1950836758) * 953210917;
		minTileX = buffer.readUnsignedByteRaw(1757273635) * -2027281505;
		planeSpan = buffer.readUnsignedByteRaw(390932251) * -2072195267;
		minChunkY = buffer.readUShortRaw(-2140643492) * 1223390597;
		maxTileY = buffer.readUnsignedByteRaw(516555680) * -1180323915;
		baseChunkX = buffer.readUnsignedByteRaw(1973212016) * -1830093921;
		// onDecoded returns at once. It is called last so that every read variant finishes the
		// same way.
		onDecoded(-970503283);
	}

	@Override
	public void readExtended(ByteBuffer buffer)
	{
		// Reads the same fourteen values in the same order as readInitial, but several fields
		// (maxTileY2, baseTileY, maxTileX2, plane, baseChunkY, planeSpan, minChunkY) are stored
		// with different constants.
		maxTileX = buffer.readUnsignedByteRaw(-303730738) * 79403947;
		baseTileX = buffer.readUnsignedByteRaw(-249437103) * -1858054019;
		maxTileY2 = buffer.readUShortRaw(-1965465046) * -488713056;
		minTileY = buffer.readUnsignedByteRaw(666824959) * -42812239;
		baseTileY = buffer.readUnsignedByteRaw(1865819167) * 1185089834;
		maxTileX2 = buffer.readUShortRaw(-2128649132) * 1138951467;
		plane = buffer.readUnsignedByteRaw(-376479153) * -65114206;
		minChunkX = buffer.readUnsignedByteRaw(722325186) * -313805417;
		baseChunkY = buffer.readUShortRaw(-1947486665) * -2044057794;
		minTileX = buffer.readUnsignedByteRaw(89342664) * -2027281505;
		planeSpan = buffer.readUnsignedByteRaw(56222721) * 1156605100;
		minChunkY = buffer.readUShortRaw(-1976643868) * 189359246;
		maxTileY = buffer.readUnsignedByteRaw(1017916028) * -1180323915;
		baseChunkX = buffer.readUnsignedByteRaw(817151674) * -1830093921;
		onDecoded(1230110109);
	}

	@Override
	public PackedPosition toCoordinate(int worldX, int worldY, byte check)
	{
		try
		{
			// A point outside the containsTile rectangle gives null when check is 1, and throws
			// otherwise.
			if (!containsTile(worldX, worldY, 1979934212))
			{
				if (check != 1)
				{
					throw new IllegalStateException();
				}
				return null;
			}
			// Shifts worldX by adding terms built from maxTileY2 and minTileY and subtracting
			// terms built from baseChunkY and minTileX. In effect it moves the point from the
			// containsTile rectangle toward the isInPlaneArea rectangle; pointToCoordinate uses
			// the same formulas.
			int tileX = minTileY * -808426872 - minTileX * 963756792 + (worldX + (-1844108992 * maxTileY2 - baseChunkY * -1847530688));
			int tileY = 1967901120 * maxTileX2 - minChunkY * 235852608 + worldY + (plane * 741651544 - maxTileY * -91736856);
			// The level is the same lower level bound that isInPlaneArea tests against.
			return new PackedPosition(35817219 * maxTileX, tileX, tileY);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ib.h(" + ')');
		}
	}

	@Override
	public void readUpdate(ByteBuffer buffer, int check)
	{
		try
		{
			// Same layout and scaling as readInitial, wrapped so that a failing read is rethrown
			// with a method label.
			maxTileX = buffer.readUnsignedByteRaw(1921421697) * 79403947;
			baseTileX = buffer.readUnsignedByteRaw(2017774647) * -1858054019;
			maxTileY2 = buffer.readUShortRaw(-2005097261) * -1356692403;
			minTileY = buffer.readUnsignedByteRaw(95262825) * -42812239;
			baseTileY = buffer.readUnsignedByteRaw(-451556357) * -69428829;
			maxTileX2 = buffer.readUShortRaw(-2063469808) * 1181962391;
			plane = buffer.readUnsignedByteRaw(908205691) * -146497245;
			minChunkX = buffer.readUnsignedByteRaw(189252462) * -313805417;
			baseChunkY = buffer.readUShortRaw(-2048290845) * 953210917;
			minTileX = buffer.readUnsignedByteRaw(1025387472) * -2027281505;
			planeSpan = buffer.readUnsignedByteRaw(903684228) * -2072195267;
			minChunkY = buffer.readUShortRaw(-2055289335) * 1223390597;
			maxTileY = buffer.readUnsignedByteRaw(1060098205) * -1180323915;
			baseChunkX = buffer.readUnsignedByteRaw(1734829582) * -1830093921;
			onDecoded(-707218127);
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ib.j(" + ')');
		}
	}

	void onDecoded(int check)
	{
		try
		{
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ib.y(" + ')');
		}
	}

	@Override
	public void readFull(ByteBuffer buffer)
	{
		maxTileX = buffer.readUnsignedByteRaw(1666841062) * 79403947;
		baseTileX = buffer.readUnsignedByteRaw(1443574367) * -1858054019;
		maxTileY2 = buffer.readUShortRaw(-1925408468) * -1356692403;
		minTileY = buffer.readUnsignedByteRaw(475001726) * -42812239;
		baseTileY = buffer.readUnsignedByteRaw(2144534854) * -69428829;
		maxTileX2 = buffer.readUShortRaw(-1944559297) * 1181962391;
		plane = buffer.readUnsignedByteRaw(1491415504) * -146497245;
		minChunkX = buffer.readUnsignedByteRaw(2086516432) * -313805417;
		baseChunkY = buffer.readUShortRaw(-1935229177) * 953210917;
		minTileX = buffer.readUnsignedByteRaw(918143895) * -2027281505;
		planeSpan = buffer.readUnsignedByteRaw(-284025296) * -2072195267;
		minChunkY = buffer.readUShortRaw(-2095320782) * 1223390597;
		maxTileY = buffer.readUnsignedByteRaw(2049314379) * -1180323915;
		baseChunkX = buffer.readUnsignedByteRaw(-37673322) * -1830093921;
		onDecoded(-290271937);
	}

	WorldMapSectionData()
	{
	}

	@Override
	public boolean isInSubRegionStrict(int level, int worldX, int worldY)
	{
		// Same structure as isInSubRegion, but several of the level and coordinate terms use
		// different constants, so the result can differ.
		if (level >= maxTileX * -1998028836 && level < 35817219 * maxTileX + baseTileX * -1619140395)
		{
			return worldX >= (minTileY * -101053359 << 3) + (maxTileY2 * 1648907397 << 6)
					&& worldX <= 7 + ((443585190 * maxTileY2 << 6) + (-1731030410 * baseTileY << 3)) && (worldY
					>= (plane * -450371787 << 3) + (-1757910352 * maxTileX2 << 6)
					&& worldY <= 7 + ((minChunkX * 286064130 << 3) + (maxTileX2 * -1789432619 << 6)));
		}
		return false;
	}

	@Override
	public boolean isWithinExtendedRegion(int worldX, int worldY)
	{
		// Makes the same four comparisons as containsTile, without the check argument.
		return worldX >= (minTileX * 657340511 << 3) + (baseChunkY * -2109242451 << 6)
				&& worldX <= 7 + ((-2109242451 * baseChunkY << 6) + (-989921259 * planeSpan << 3)) && (worldY
				>= (943209293 * minChunkY << 6) + (maxTileY * -548338019 << 3)
				&& worldY <= 7 + ((minChunkY * 943209293 << 6) + (-1376821153 * baseChunkX << 3)));
	}

	@Override
	public boolean isWithinChunk(int worldX, int worldY)
	{
		// Same rectangle shape as containsTile, built from baseChunkY, minTileX, planeSpan,
		// minChunkY, maxTileY and baseChunkX, but most terms use different constants.
		return worldX >= (minTileX * 693177628 << 3) + (baseChunkY * -961617370 << 6)
				&& worldX <= 7 + ((-1451454890 * baseChunkY << 6) + (-989921259 * planeSpan << 3))
				&& worldY >= (996574846 * minChunkY << 6) + (maxTileY * 37559759 << 3)
				&& worldY <= 7 + ((minChunkY * 943209293 << 6) + (-1244090599 * baseChunkX << 3));
	}

	@Override
	public boolean isWithinRegion(int worldX, int worldY)
	{
		// Another containsTile-shaped test; its baseChunkY, planeSpan and maxTileY terms use
		// different constants.
		return worldX >= (minTileX * 657340511 << 3) + (baseChunkY * -460427754 << 6)
				&& worldX <= 7 + ((-2109242451 * baseChunkY << 6) + (-874145947 * planeSpan << 3))
				&& worldY >= (943209293 * minChunkY << 6) + (maxTileY * -16943318 << 3)
				&& worldY <= 7 + ((minChunkY * 943209293 << 6) + (-1376821153 * baseChunkX << 3));
	}

	@Override
	public boolean isWithinRegionBounds(int worldX, int worldY)
	{
		// Another containsTile-shaped test; only the upper X bound uses different constants.
		return worldX >= (minTileX * 657340511 << 3) + (baseChunkY * -2109242451 << 6)
				&& worldX <= 7 + ((339315891 * baseChunkY << 6) + (-296644859 * planeSpan << 3))
				&& worldY >= (943209293 * minChunkY << 6) + (maxTileY * -548338019 << 3)
				&& worldY <= 7 + ((minChunkY * 943209293 << 6) + (-1376821153 * baseChunkX << 3));
	}

	@Override
	public boolean isWithinRegionArea(int worldX, int worldY)
	{
		// Makes the same four comparisons as containsTile.
		return worldX >= (minTileX * 657340511 << 3) + (baseChunkY * -2109242451 << 6)
				&& worldX <= 7 + ((-2109242451 * baseChunkY << 6) + (-989921259 * planeSpan << 3)) && (worldY
				>= (943209293 * minChunkY << 6) + (maxTileY * -548338019 << 3)
				&& worldY <= 7 + ((minChunkY * 943209293 << 6) + (-1376821153 * baseChunkX << 3)));
	}

	@Override
	public PackedPosition tileToCoordinate(int worldX, int worldY)
	{
		// The same containment guard as toCoordinate, but it always returns null rather than
		// throwing.
		if (!containsTile(worldX, worldY, 1979934212))
		{
			return null;
		}
		// Built like toCoordinate, but several terms, including the level term, use different
		// constants.
		int tileX = minTileY * 110365184 - minTileX * 963756792 + (worldX + (-1844108992 * maxTileY2 - baseChunkY * -749051594));
		int tileY = 1088935386 * maxTileX2 - minChunkY * 27697124 + worldY + (plane * 1720698947 - maxTileY * -91736856);
		return new PackedPosition(555819251 * maxTileX, tileX, tileY);
	}

	@Override
	public PackedPosition localToCoordinate(int worldX, int worldY)
	{
		if (!containsTile(worldX, worldY, 1979934212))
		{
			return null;
		}
		// Built like toCoordinate, with differently scaled minTileY, minTileX, maxTileY2, maxTileY
		// and level terms.
		int tileX = minTileY * -635723639 - minTileX * 38462125 + (worldX + (1068837465 * maxTileY2 - baseChunkY * -1847530688));
		int tileY = 1967901120 * maxTileX2 - minChunkY * 235852608 + worldY + (plane * 741651544 - maxTileY * 358703316);
		return new PackedPosition(358673128 * maxTileX, tileX, tileY);
	}

	@Override
	public PackedPosition pointToCoordinate(int worldX, int worldY)
	{
		// Makes the same check and computes the same formulas as toCoordinate with check 1, so it
		// returns the same position.
		if (!containsTile(worldX, worldY, 1979934212))
		{
			return null;
		}
		int tileX = minTileY * -808426872 - minTileX * 963756792 + (worldX + (-1844108992 * maxTileY2 - baseChunkY * -1847530688));
		int tileY = 1967901120 * maxTileX2 - minChunkY * 235852608 + worldY + (plane * 741651544 - maxTileY * -91736856);
		return new PackedPosition(35817219 * maxTileX, tileX, tileY);
	}

	@Override
	public void readCompact(ByteBuffer buffer)
	{
		// Same read order as readInitial; baseTileX, maxTileY2, baseTileY, plane, baseChunkY,
		// minChunkY and baseChunkX are stored with different constants.
		maxTileX = buffer.readUnsignedByteRaw(-617495012) * 79403947;
		baseTileX = buffer.readUnsignedByteRaw(-429484232) * 1535526215;
		maxTileY2 = buffer.readUShortRaw(-2085810894) * 831240452;
		minTileY = buffer.readUnsignedByteRaw(-613378373) * -42812239;
		baseTileY = buffer.readUnsignedByteRaw(147134396) * 1983544930;
		maxTileX2 = buffer.readUShortRaw(-1984989053) * 1181962391;
		plane = buffer.readUnsignedByteRaw(607561616) * 267069510;
		minChunkX = buffer.readUnsignedByteRaw(1101464467) * -313805417;
		baseChunkY = buffer.readUShortRaw(-2076767889) * 2031319372;
		minTileX = buffer.readUnsignedByteRaw(-126591879) * -2027281505;
		planeSpan = buffer.readUnsignedByteRaw(327229110) * -2072195267;
		minChunkY = buffer.readUShortRaw(-2114303307) * -1964231090;
		maxTileY = buffer.readUnsignedByteRaw(1600615302) * -1180323915;
		baseChunkX = buffer.readUnsignedByteRaw(-572621932) * -1557010457;
		onDecoded(2067085507);
	}

	void reset()
	{
	}

	@Override
	public int[] projectCoordsScaled(int level, int worldX, int worldY)
	{
		// Projects only points inside the isInPlaneArea rectangle; anything else gives null.
		if (!isInPlaneArea(level, worldX, worldY, (byte) -24))
		{
			return null;
		}
		int[] coords = new int[2];
		// Shifts the point in the opposite direction from toCoordinate: it adds the baseChunkY and
		// minTileX terms and subtracts the maxTileY2 and minTileY terms. Several constants here
		// differ from projectCoords.
		coords[0] = baseChunkY * -1336871381 - 2005677166 * maxTileY2 + worldX + (963756792 * minTileX - 788253891 * minTileY);
		coords[1] = worldY + (minChunkY * 235852608 - 760614323 * maxTileX2) + (-91736856 * maxTileY - plane * 741651544);
		return coords;
	}

	@Override
	public boolean containsTile(int worldX, int worldY, int check)
	{
		try
		{
			// The lower X bound is baseChunkY's block times 64 plus minTileX's offset times 8. The
			// upper X bound uses planeSpan's offset plus 7. Y uses minChunkY with maxTileY and
			// baseChunkX in the same way.
			if (worldX >= (minTileX * 657340511 << 3) + (baseChunkY * -2109242451 << 6))
			{
				// Every caller in this class passes 1979934212, so these throws fire only for
				// another value.
				if (check != 1979934212)
				{
					throw new IllegalStateException();
				}
				if (worldX <= 7 + ((-2109242451 * baseChunkY << 6) + (-989921259 * planeSpan << 3)))
				{
					if (check != 1979934212)
					{
						throw new IllegalStateException();
					}
					if (worldY >= (943209293 * minChunkY << 6) + (maxTileY * -548338019 << 3))
					{
						if (check != 1979934212)
						{
							throw new IllegalStateException();
						}
						if (worldY <= 7 + ((minChunkY * 943209293 << 6) + (-1376821153 * baseChunkX << 3)))
						{
							if (check != 1979934212)
							{
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ib.c(" + ')');
		}
	}

	@Override
	public void readBasic(ByteBuffer buffer)
	{
		// Same read order as readInitial, with different constants on most fields.
		maxTileX = buffer.readUnsignedByteRaw(41956830) * 1061905534;
		baseTileX = buffer.readUnsignedByteRaw(-619775177) * -1858054019;
		maxTileY2 = buffer.readUShortRaw(-2108795749) * -2104433761;
		minTileY = buffer.readUnsignedByteRaw(1754601759) * -42812239;
		baseTileY = buffer.readUnsignedByteRaw(-746276000) * 1086574091;
		maxTileX2 = buffer.readUShortRaw(-2108478016) * -1176523901;
		plane = buffer.readUnsignedByteRaw(1425139403) * 37597658;
		minChunkX = buffer.readUnsignedByteRaw(2025373289) * -313805417;
		baseChunkY = buffer.readUShortRaw(-1899398550) * 1473905772;
		minTileX = buffer.readUnsignedByteRaw(661808851) * 1618231232;
		planeSpan = buffer.readUnsignedByteRaw(-32384789) * -52572200;
		minChunkY = buffer.readUShortRaw(-2043516863) * 1223390597;
		maxTileY = buffer.readUnsignedByteRaw(526703485) * -1791065823;
		baseChunkX = buffer.readUnsignedByteRaw(-509798663) * 827041816;
		onDecoded(-131033683);
	}

	@Override
	public int[] projectCoordsShifted(int level, int worldX, int worldY)
	{
		// Same projection shape as projectCoordsScaled; the baseChunkY, maxTileY2 and plane terms
		// use different constants.
		if (!isInPlaneArea(level, worldX, worldY, (byte) 32))
		{
			return null;
		}
		int[] coords = new int[2];
		coords[0] = baseChunkY * -620434539 - 868039654 * maxTileY2 + worldX + (963756792 * minTileX - -808426872 * minTileY);
		coords[1] = worldY + (minChunkY * 235852608 - 1967901120 * maxTileX2) + (-91736856 * maxTileY - plane * -142211433);
		return coords;
	}

	static final void endSession(int check)
	{
		try
		{
			// While retries remain, recovery is attempted and the session is left as it is.
			if (client.retryCount * -271838389 > 0)
			{
				SessionRecovery.attempt(-1392553380);
				return;
			}
			// The state handler is finished and the game state set to 40 before the writer is
			// touched.
			client.stateHandler.finish(-1883370213);
			HttpResponse.setGameState(40, 2028812630);
			// The writer's snapshot is saved before reset so that lastSyncState keeps its state
			// from before the reset.
			SessionCache.lastSyncState = client.packetWriter.snapshot(-2144410463);
			client.packetWriter.reset(2141925341);
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ib.gl(" + ')');
		}
	}

	@Override
	public void clampBoundsSimple(WorldMapArea area)
	{
		// Same widening as clampBounds, with no early exit and no throw.
		if (742806467 * area.minRegionX > -2109242451 * baseChunkY)
		{
			area.minRegionX = -1922071601 * baseChunkY;
		}
		if (773734045 * area.maxRegionX < baseChunkY * -2109242451)
		{
			area.maxRegionX = baseChunkY * 606356561;
		}
		if (area.minRegionY * 1868515059 > 943209293 * minChunkY)
		{
			area.minRegionY = 1065321663 * minChunkY;
		}
		if (-372427559 * area.maxRegionY < 943209293 * minChunkY)
		{
			area.maxRegionY = minChunkY * -630414955;
		}
	}

	@Override
	public int[] projectCoordsOffset(int level, int worldX, int worldY)
	{
		// Same projection shape, with differently scaled baseChunkY, minChunkY and maxTileY terms.
		if (!isInPlaneArea(level, worldX, worldY, (byte) -15))
		{
			return null;
		}
		int[] coords = new int[2];
		coords[0] = baseChunkY * -764279739 - -1844108992 * maxTileY2 + worldX + (963756792 * minTileX - -808426872 * minTileY);
		coords[1] = worldY + (minChunkY * 70799742 - 1967901120 * maxTileX2) + (-1635406205 * maxTileY - plane * 741651544);
		return coords;
	}

	@Override
	public int[] projectCoords(int level, int worldX, int worldY, int check)
	{
		try
		{
			// A point outside the area gives null only when check is below -1924853952; otherwise
			// it throws.
			if (!isInPlaneArea(level, worldX, worldY, (byte) -89))
			{
				if (check >= -1924853952)
				{
					throw new IllegalStateException();
				}
				return null;
			}
			int[] coords = new int[2];
			// The inverse shift of toCoordinate, using the same constants for the corner terms. A
			// point from toCoordinate run back through here returns to its starting worldX and
			// worldY when both use these terms.
			coords[0] = baseChunkY * -1847530688 - -1844108992 * maxTileY2 + worldX + (963756792 * minTileX - -808426872 * minTileY);
			coords[1] = worldY + (minChunkY * 235852608 - 1967901120 * maxTileX2) + (-91736856 * maxTileY - plane * 741651544);
			return coords;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ib.x(" + ')');
		}
	}

	void dispose()
	{
	}

	public static void latchInput(int check)
	{
		try
		{
			// Copy the pending values into the current ones under the shared lock
			synchronized (InputState.lock)
			{
				// Button state, position and time are copied as one set, so readers of ChatManager
				// never see half an update.
				ChatManager.buttonState = InputState.pendingState * 903435483;
				ChatManager.mouseX = 731337611 * InputState.pendingX;
				ChatManager.mouseY = 235998871 * InputState.pendingY;
				ChatManager.lastMoveTime = InputState.pendingTime * -2180779985241800965L;
				ChatManager.clickState = 405038619 * InputState.pendingEvents;
				ChatManager.clickX = InputState.pendingEventX * 165672251;
				ChatManager.clickY = 1349792035 * InputState.pendingEventY;
				ChatManager.clickTime = -3087251806186378255L * InputState.pendingEventTime;
				// Clearing the pending click count and wheel amount after copying means each event
				// and each wheel movement is handed on once only.
				InputState.pendingEvents = 0;
				client.pendingFrame = InputState.pendingWheel * 2060118571;
				InputState.pendingWheel = 0;
			}
			return;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ib.f(" + ')');
		}
	}

	@Override
	public int[] projectCoordsLocal(int level, int worldX, int worldY)
	{
		if (!isInPlaneArea(level, worldX, worldY, (byte) 4))
		{
			return null;
		}
		int[] coords = new int[2];
		// Makes the same check and computes the same formulas as projectCoords when that call does
		// not throw.
		coords[0] = baseChunkY * -1847530688 - -1844108992 * maxTileY2 + worldX + (963756792 * minTileX - -808426872 * minTileY);
		coords[1] = worldY + (minChunkY * 235852608 - 1967901120 * maxTileX2) + (-91736856 * maxTileY - plane * 741651544);
		return coords;
	}

	static final void readNpcUpdates(boolean largeView, ValueWriter buffer, byte check) {
		// updateNpcs runs before the try block, so its exceptions are not wrapped with this
		// method's label.
		client.updateNpcs(largeView, buffer);

		try {
			// Clears the counts that the loops below fill and read.
			client.removedCount = 0;
			client.updatedCount = 0;
			client.resetNpcState(27643045);

			while (true) {
				int indexBitsChoice;
				// Branches guarded by check <= 35 throw or return throughout this method, and
				// abandon the packet part-way when they do.
				if (ClientFlags.extendedFormat) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					// NPC indexes are 16 bits wide in the extended format and 15 bits otherwise.
					indexBitsChoice = 16;
				} else {
					indexBitsChoice = 15;
				}

				int indexBits = indexBitsChoice;
				int indexLimit = 1 << indexBits;
				// Stops when too few bits remain for an index plus the 12 bits that follow it.
				if (buffer.bitsForChecked(394725867 * client.packetWriter.expectedCount, -1018596767) < indexBits + 12) {
					if (check <= 35) {
						throw new IllegalStateException();
					}
					break;
				}

				int index = buffer.readBitsChecked(indexBits, -1500040452);
				// The all-ones index ends the list: 32767 with 15 bits, or 65535 with 16.
				if (indexLimit - 1 == index) {
					if (check <= 35) {
						throw new IllegalStateException();
					}
					break;
				}

				boolean created = false;
				// An empty slot gets a new Npc. created is recorded so that only a new NPC takes
				// its facing from the palette below.
				if (null == client.npcs[index]) {
					client.npcs[index] = new Npc();
					client.cachedNPCsChanged(index);
					created = true;
				}

				Npc npc = client.npcs[index];
				// Records the index in addedIndexes at the slot derived from the updated
				// addedCount. The final loop checks every recorded slot.
				client.addedIndexes[(client.addedCount += 1269925931) * -1662323069 - 1] = index;
				npc.lastUpdate = -74950833 * client.cycle;
				int deltaY;
				int deltaX;
				int positionFlag;
				if (ClientFlags.extendedFormat) {
					// Extended layout: update flag, extra flag with a skipped 32-bit value,
					// position flag, 14-bit definition id, X delta, 3-bit palette index, then Y
					// delta.
					if (buffer.readBitsChecked(1, -200924543) == 1) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						client.updatedIndexes[(client.updatedCount -= 1107958139) * 477897293 - 1] = index;
					}

					if (buffer.readBitsChecked(1, 199017545) == 1) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						buffer.readBitsChecked(32, -1288847856);
					}

					positionFlag = buffer.readBitsChecked(1, -765670456);
					NpcComposition definition = ComponentLookup.getNpcDefinition(buffer.readBitsChecked(14, -1046618170), (byte) 1);
					npc.onDefinitionChanged((RSNPCComposition) definition);
					npc.definition = definition;
					if (largeView) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						deltaX = buffer.readBitsChecked(8, 26869715);
						// Deltas are signed in two's complement. An 8-bit 200 becomes 200-256 =
						// -56, and a 5-bit 30 becomes 30-32 = -2.
						if (deltaX > 127) {
							if (check <= 35) {
								throw new IllegalStateException();
							}

							deltaX -= 256;
						}
					} else {
						deltaX = buffer.readBitsChecked(5, -1324917543);
						if (deltaX > 15) {
							if (check <= 35) {
								throw new IllegalStateException();
							}

							deltaX -= 32;
						}
					}

					// A 3-bit index chooses one of eight npcPalette values.
					int paletteValue = client.npcPalette[buffer.readBitsChecked(3, 873145238)];
					if (created) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						npc.orientation = (npc.rotation = 1986104647 * paletteValue) * -1383058453;
					}

					if (largeView) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						deltaY = buffer.readBitsChecked(8, -1024446300);
						if (deltaY > 127) {
							deltaY -= 256;
						}
					} else {
						deltaY = buffer.readBitsChecked(5, 166969150);
						if (deltaY > 15) {
							deltaY -= 32;
						}
					}
				} else {
					// Standard layout reads the same fields in a different order: definition id, Y
					// delta, X delta, position flag, palette index, update flag, then extra flag
					// with its 32-bit value.
					NpcComposition definition = ComponentLookup.getNpcDefinition(buffer.readBitsChecked(14, -1899508072), (byte) 1);
					npc.onDefinitionChanged((RSNPCComposition) definition);
					npc.definition = definition;
					if (largeView) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						deltaY = buffer.readBitsChecked(8, -213652278);
						if (deltaY > 127) {
							if (check <= 35) {
								throw new IllegalStateException();
							}

							deltaY -= 256;
						}
					} else {
						deltaY = buffer.readBitsChecked(5, -1390993158);
						if (deltaY > 15) {
							if (check <= 35) {
								throw new IllegalStateException();
							}

							deltaY -= 32;
						}
					}

					if (largeView) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						deltaX = buffer.readBitsChecked(8, -1978041605);
						if (deltaX > 127) {
							if (check <= 35) {
								throw new IllegalStateException();
							}

							deltaX -= 256;
						}
					} else {
						deltaX = buffer.readBitsChecked(5, 540860417);
						if (deltaX > 15) {
							if (check <= 35) {
								throw new IllegalStateException();
							}

							deltaX -= 32;
						}
					}

					positionFlag = buffer.readBitsChecked(1, -1572244513);
					int paletteValue = client.npcPalette[buffer.readBitsChecked(3, -1022251604)];
					if (created) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						npc.orientation = (npc.rotation = paletteValue * 1986104647) * -1383058453;
					}

					// A set bit queues this NPC for the mask-driven block pass after the bit
					// section.
					if (1 == buffer.readBitsChecked(1, -840192020)) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						client.updatedIndexes[(client.updatedCount -= 1107958139) * 477897293 - 1] = index;
					}

					boolean hasExtra;
					if (buffer.readBitsChecked(1, -447376432) == 1) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						hasExtra = true;
					} else {
						hasExtra = false;
					}

					if (hasExtra) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						buffer.readBitsChecked(32, -467824476);
					}
				}

				npc.turnRate = -1937439851 * npc.definition.turnRate;
				npc.rotateSeq = npc.definition.sequenceX * 77419363;
				// A zero rotateSeq clears rotation, even when it was just taken from the palette.
				if (1831269937 * npc.rotateSeq == 0) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					npc.rotation = 0;
				}

				npc.idleAnim = -233948453 * npc.definition.idleAnim;
				npc.walkAnim = npc.definition.walkAnim * 2042483597;
				npc.walkBackAnim = 1767684493 * npc.definition.walkBackAnim;
				npc.runAnim = npc.definition.runAnim * -1452623675;
				npc.runBackAnim = -368507827 * npc.definition.runBackAnim;
				npc.runLeftAnim = -472168313 * npc.definition.runLeftAnim;
				npc.runRightAnim = npc.definition.runRightAnim * -1475461353;
				npc.crawlAnim = 1731435237 * npc.definition.crawlAnim;
				npc.crawlBackAnim = npc.definition.crawlBackAnim * 1707492869;
				npc.crawlLeftAnim = -225370205 * npc.definition.crawlLeftAnim;
				npc.crawlRightAnim = 259058209 * npc.definition.crawlRightAnim;
				npc.deathAnim = npc.definition.deathAnim * 1465051009;
				npc.attackAnim = npc.definition.attackAnim * -384565409;
				npc.defendAnim = npc.definition.defendAnim * 785941129;
				npc.spareAnimCopy = npc.definition.spareAnim * -1557294471;
				// Deltas are relative to the first pathX and pathY entries of
				// ClientSession.collisionMap.
				int positionX = deltaX + ClientSession.collisionMap.pathX[0];
				int positionY = deltaY + ClientSession.collisionMap.pathY[0];
				boolean flag;
				if (positionFlag == 1) {
					if (check <= 35) {
						return;
					}

					flag = true;
				} else {
					flag = false;
				}

				npc.setPosition(positionX, positionY, flag, (short) -22787);
			}

			// The update blocks are byte-aligned, so the bit reader must skip to the next whole
			// byte first.
			buffer.alignToByte(-1305419762);

			for (int i = 0; i < 477897293 * client.updatedCount; ++i) {
				if (check <= 35) {
					return;
				}

				int npcIndex = client.updatedIndexes[i];
				Npc npc = client.npcs[npcIndex];
				// When bit 32 of the first mask byte is set, a second byte supplies bits 8-15. For
				// example, 0x24 followed by 0x08 gives a mask of 0x824, which enables blocks 2048,
				// 32 and 4. The blocks must be read in the fixed order below, because each one
				// advances the buffer.
				int mask = buffer.readUnsignedByteRaw(683999546);
				if (0 != (mask & 32)) {
					if (check <= 35) {
						return;
					}

					mask += buffer.readUnsignedByteRaw(-199727305) << 8;
				}

				if (0 != (mask & 2)) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					npc.spotAnimId = buffer.readUShortLEAlt((byte) 7) * 1736427707;
					((TextUtil) npc).spotAnimationChanged(-1);
					// The high 16 bits give the spot-animation height and the low 16 bits a delay
					// added to the current cycle. For example, 0x00640005 gives height 100 and a
					// start 5 cycles ahead.
					int packed = buffer.readIntRaw(-84288992);
					npc.spotAnimHeight = (packed >> 16) * 1771206131;
					npc.spotAnimCycle = -1398307717 * (client.cycle * 602500049 + (packed & 0xffff));
					npc.spotAnimationFrame = 0;
					npc.spotAnimationFrameCycle = 0;
					if (npc.spotAnimCycle * 801618611 > client.cycle * 602500049) {
						if (check <= 35) {
							return;
						}

						npc.spotAnimationFrame = 120373259;
					}

					// An id of 65535 clears the spot animation.
					if (65535 == 358038643 * npc.spotAnimId) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						npc.spotAnimId = -1736427707;
						((TextUtil) npc).spotAnimationChanged(-1);
					}
				}

				if ((mask & 8) != 0) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					// The hit-splat list comes first, then the health-bar list.
					int hitCount = buffer.readUByteSubRaw(-170049469);
					if (hitCount > 0) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						for (int hit = 0; hit < hitCount; ++hit) {
							if (check <= 35) {
								return;
							}

							int extraType = -1;
							int hitValue = -1;
							int extraValue = -1;
							int hitType = buffer.readSmartUnsigned((byte) 81);
							// A type of 32767 starts an extended splat with type, value, extra
							// type and extra value. 32766 means no type and no value. Any other
							// type is followed by one value.
							if (hitType == 32767) {
								if (check <= 35) {
									throw new IllegalStateException();
								}

								hitType = buffer.readSmartUnsigned((byte) 43);
								hitValue = buffer.readSmartUnsigned((byte) 49);
								extraType = buffer.readSmartUnsigned((byte) 50);
								extraValue = buffer.readSmartUnsigned((byte) 127);
							} else if (32766 != hitType) {
								hitValue = buffer.readSmartUnsigned((byte) 118);
							} else {
								hitType = -1;
							}

							int hitDelay = buffer.readSmartUnsigned((byte) 57);
							npc.addHitSplat(hitType, hitValue, extraType, extraValue, 602500049 * client.cycle, hitDelay, -1854118366);
						}
					}

					int entryCount = buffer.readByteOffset(1600772031);
					if (entryCount > 0) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						for (int entry = 0; entry < entryCount; ++entry) {
							if (check <= 35) {
								return;
							}

							int entryId = buffer.readSmartUnsigned((byte) 75);
							int entryCycle = buffer.readSmartUnsigned((byte) 87);
							// A cycle of 32767 removes the health bar. Otherwise a delay and start
							// value follow, and the end value is read only when the cycle is above
							// zero; at zero it equals the start value.
							if (32767 != entryCycle) {
								if (check <= 35) {
									throw new IllegalStateException();
								}

								int entryDelay = buffer.readSmartUnsigned((byte) 99);
								int startValue = buffer.readUByteSubRaw(551025744);
								int endValue;
								if (entryCycle > 0) {
									if (check <= 35) {
										throw new IllegalStateException();
									}

									endValue = buffer.readByteOffset(1867601633);
								} else {
									endValue = startValue;
								}

								npc.addHealthBar(entryId, client.cycle * 602500049, entryCycle, entryDelay, startValue, endValue, -1902970487);
							} else {
								npc.removeHealthBar(entryId, -1211388115);
							}
						}
					}
				}

				if (0 != (mask & 2048)) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					npc.setName(buffer.readStringRaw(-567691067), 1936513030);
				}

				if (0 != (mask & 512)) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					npc.health = buffer.readIntIMEAlt(349950208) * -5187179;
				}

				if ((mask & 4) != 0) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					int faceTileX = buffer.readUShortLEAlt((byte) 7);
					int faceTileY = buffer.readShortAddLEAlt(-1049278410);
					boolean moving;
					if (buffer.readByteOffset(1578434232) == 1) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						moving = true;
					} else {
						moving = false;
					}

					npc.moving = moving;
					// Takes the offset from the target tile to the NPC in 64-unit tile steps. The
					// orientation is set only when the offset is nonzero, so a target on the NPC's
					// own tile keeps the old facing.
					int offsetX = npc.x * 2082301251 - (faceTileX - -221852981 * LocalOffsetX.baseX - -221852981 * LocalOffsetX.baseX) * 64;
					int offsetY = npc.y * 201162729 - 64 * (faceTileY - LocalOffsetY.baseY * -624288385 - -624288385 * LocalOffsetY.baseY);
					if (0 == offsetX) {
						if (0 != offsetY) {
							if (check <= 35) {
								throw new IllegalStateException();
							}

							// atan2 in radians times 325.949 (about 2048/2π) gives 2048 units per
							// turn, and & 2047 wraps the result. For example, π/2 gives 512.
							npc.pendingOrientation = ((int) (Math.atan2(offsetX, offsetY) * 325.949) & 2047) * 2077741117;
						}
					} else {
						npc.pendingOrientation = ((int) (Math.atan2(offsetX, offsetY) * 325.949) & 2047) * 2077741117;
					}
				}

				animationUpdate: {
					if ((mask & 128) != 0) {
						if (check <= 35) {
							return;
						}

						int sequence = buffer.readUShortRaw(-2000012525);
						// 65535 stands for no animation and is stored as -1.
						if (sequence == 65535) {
							if (check <= 35) {
								throw new IllegalStateException();
							}

							sequence = -1;
						}

						int sequenceDelay = buffer.readUByteSubRaw(1429627454);
						// Repeating the running animation does not replace it. Its restart mode
						// decides what happens: 1 restarts it from frame 0 with the new delay, and
						// 2 only clears the loop count.
						if (npc.sequence * -1963515013 == sequence && -1 != sequence) {
							if (check <= 35) {
								throw new IllegalStateException();
							}

							int restartMode = SequenceCache.lookup(sequence, -45896361).stage * -1921469993;
							if (1 == restartMode) {
								if (check <= 35) {
									throw new IllegalStateException();
								}

								npc.sequenceFrame = 0;
								npc.sequenceFrameCycle = 0;
								npc.sequenceDelay = sequenceDelay * 529692989;
								npc.sequenceLoopCount = 0;
							}

							if (2 == restartMode) {
								if (check <= 35) {
									throw new IllegalStateException();
								}

								npc.sequenceLoopCount = 0;
							}
						} else {
							if (sequence != -1) {
								if (check <= 35) {
									return;
								}

								if (-1 != npc.sequence * -1963515013) {
									if (check <= 35) {
										throw new IllegalStateException();
									}

									// A new animation with a lower priority than the running one
									// is dropped, so the one already playing continues.
									if (SequenceCache.lookup(sequence, -45896361).priority * -1913234535
											< SequenceCache.lookup(npc.sequence * -1963515013, -45896361).priority * -1913234535) {
										break animationUpdate;
									}

									if (check <= 35) {
										throw new IllegalStateException();
									}
								}
							}

							npc.sequence = sequence * 803947443;
							((TextUtil) npc).animationChanged(-1);
							npc.sequenceFrame = 0;
							npc.sequenceFrameCycle = 0;
							npc.sequenceDelay = 529692989 * sequenceDelay;
							npc.sequenceLoopCount = 0;
							// Starting a new animation resets frames and loop count, and records
							// the current path length in moveStepCount.
							npc.moveStepCount = npc.pathLength * -811425913;
						}
					}
				}

				if ((mask & 64) != 0) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					npc.overheadText = buffer.readStringRaw(-1004371288);
					((TextUtil) npc).overheadTextChanged(-1);
					npc.overheadTextCycle = -1073667964;
				}

				if ((mask & 1024) != 0) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					// The exact-move offsets are relative to the NPC's first path tile, which is
					// added afterwards. The start and end cycles are relative to the current
					// cycle.
					npc.exactMoveStartX = buffer.readByteAddRaw(-539392701) * 1117584769;
					npc.exactMoveStartY = buffer.readByteNegRaw((byte) 14) * 250884169;
					npc.exactMoveEndX = buffer.readByteAddRaw(544837180) * 780337313;
					npc.exactMoveEndY = buffer.readByteRaw2(2129329037) * -718575979;
					npc.exactMoveStartCycle = (buffer.readUShortRaw(-1901592652) + 602500049 * client.cycle) * 587724329;
					npc.exactMoveEndCycle = (buffer.readUShortRaw(-2143656744) + client.cycle * 602500049) * 1447404969;
					npc.exactMoveDirection = buffer.readShortAddLEAlt(-1809247484) * -2124332657;
					npc.pathLength = -1949240539;
					npc.moveStepCount = 0;
					npc.exactMoveStartX += npc.pathX[0] * 1117584769;
					npc.exactMoveStartY += npc.pathY[0] * 250884169;
					npc.exactMoveEndX += npc.pathX[0] * 780337313;
					npc.exactMoveEndY += npc.pathY[0] * -718575979;
				}

				if (0 != (mask & 4096)) {
					// Recolor timing is also relative to the current cycle. The hue, saturation,
					// lightness and amount follow in that order.
					npc.recolorStartCycle = (client.cycle * 602500049 + buffer.readShortAddLEAlt(-1388074013)) * 1283724953;
					npc.recolorEndCycle = (client.cycle * 602500049 + buffer.readUShortAddRaw((byte) 6)) * 1694197747;
					npc.recolorHue = buffer.readByteRaw2(2066922187);
					npc.recolorSaturation = buffer.readByteSubRaw(-812536155);
					npc.recolorLightness = buffer.readByteRaw2(1983717881);
					npc.recolorAmount = (byte) buffer.readUnsignedByteRaw(1892123725);
				}

				if ((mask & 1) != 0) {
					if (check <= 35) {
						return;
					}

					npc.targetIndex = buffer.readUShortLEAlt((byte) 7) * -598525299;
					((TextUtil) npc).interactingChanged(-1);
					int noTarget;
					if (ClientFlags.extendedFormat) {
						// The extended format adds a byte as bits 16-23 of the target index, so
						// the "no target" value becomes 16777215 instead of 65535.
						npc.targetIndex += (buffer.readByteOffset(1289358389) << 16) * -598525299;
						((TextUtil) npc).interactingChanged(-1);
						noTarget = 16777215;
					} else {
						noTarget = 65535;
					}

					if (noTarget == -177989563 * npc.targetIndex) {
						if (check <= 35) {
							throw new IllegalStateException();
						}

						npc.targetIndex = 598525299;
						((TextUtil) npc).interactingChanged(-1);
					}
				}

				if ((mask & 16) != 0) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					// A definition change copies turn rate, rotateSeq and the walk and run
					// animations. The idle, crawl, death, attack and defend animations are not
					// reassigned here.
					NpcComposition definition = ComponentLookup.getNpcDefinition(buffer.readUShortLEAlt((byte) 7), (byte) 1);
					npc.onDefinitionChanged((RSNPCComposition) definition);
					npc.definition = definition;
					npc.turnRate = -1937439851 * npc.definition.turnRate;
					npc.rotateSeq = 77419363 * npc.definition.sequenceX;
					npc.idleAnim = -233948453 * npc.definition.idleAnim;
					npc.walkAnim = npc.definition.walkAnim * 2042483597;
					npc.walkBackAnim = 1767684493 * npc.definition.walkBackAnim;
					npc.runAnim = -1452623675 * npc.definition.runAnim;
					npc.runBackAnim = -368507827 * npc.definition.runBackAnim;
					npc.runLeftAnim = npc.definition.runLeftAnim * -472168313;
					npc.runRightAnim = -1475461353 * npc.definition.runRightAnim;
				}

				if ((mask & 256) != 0) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					npc.applyModifier(buffer.readByteOffset(796972182), (byte) 44);
				}
			}

			// A listed NPC that was not touched this cycle loses its definition and its slot is
			// cleared. A listed NPC that was touched this cycle is kept.
			for (int i = 0; i < 1283833171 * client.removedCount; ++i) {
				if (check <= 35) {
					throw new IllegalStateException();
				}

				int npcIndex = client.removedIndexes[i];
				if (client.npcs[npcIndex].lastUpdate * -1150467361 != 602500049 * client.cycle) {
					if (check <= 35) {
						return;
					}

					Npc npc = client.npcs[npcIndex];
					client.npcs[npcIndex].onDefinitionChanged((RSNPCComposition) null);
					npc.definition = null;
					client.npcs[npcIndex] = null;
					client.cachedNPCsChanged(npcIndex);
				}
			}

			// A packet must be consumed exactly. A mismatch between offset and expected length
			// throws with both numbers.
			if (buffer.offset * 891446433 != client.packetWriter.expectedCount * 394725867) {
				if (check <= 35) {
					throw new IllegalStateException();
				}

				throw new RuntimeException(buffer.offset * 891446433 + TextTags.comma + client.packetWriter.expectedCount * 394725867);
			}

			for (int i = 0; i < client.addedCount * -1662323069; ++i) {
				if (check <= 35) {
					throw new IllegalStateException();
				}

				// Every index added this pass must still hold an Npc after removals. Otherwise it
				// throws with the position and the count.
				if (client.npcs[client.addedIndexes[i]] == null) {
					if (check <= 35) {
						throw new IllegalStateException();
					}

					throw new RuntimeException(i + TextTags.comma + client.addedCount * -1662323069);
				}
			}

			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ib.iz(" + ')');
		}
	}
}
