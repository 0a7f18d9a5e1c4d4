/*
 * Describes one world-map region that covers an 8-by-8 block of tiles. A header reader must run
 * first: it checks a leading byte against WorldMapId.ONE, then fills plane count, flags, layer
 * count, two key fields, base coordinates and two counts. A region reader then clamps planes to
 * four and allocates 64-by-64 per-plane arrays. It checks a header byte and requires four bytes to
 * match the keyY, keyD, baseX and baseY set by the header, then reads the tiles. equals and
 * hashCode both use only those four identity values, so equal regions always hash alike.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_1;

public class WorldMapRegion extends LandscapeData implements RSWorldMapData_1 {

	/**
	 * Fields here are set by the header readers and held scaled; each use multiplies them by a
	 * constant before comparing or packing.
	 */
	int baseY;
	int sizeFlags;
	int baseX;
	int layerCount;
	/**
	 * Matches the 8-by-8 block walked by the region readers, though their loops use the literal 8.
	 */
	public static final int REGION_SIZE = 8;

	static int instanceCount;

	/**
	 * Wire layout after the check byte: two bytes, two unsigned shorts, two bytes, two unsigned
	 * shorts, two bytes, then two smart values. A wrong check byte throws before any field
	 * changes.
	 */
	void readHeader(ByteBuffer buffer) {
		if (buffer.readUnsignedByteRaw(916197828) != WorldMapId.ONE.index * 445101105) {
			throw new IllegalStateException("");
		} else {
			groupId = buffer.readUnsignedByteRaw(748626486) * -1185212713;
			planeCount = buffer.readUnsignedByteRaw(452681746) * -1952645753;
			tileFlagsA = buffer.readUShortRaw(-2093367260) * 227653033;
			tileFlagsB = buffer.readUShortRaw(-1916767513) * 842771489;
			layerCount = buffer.readUnsignedByteRaw(843077815) * -1454945731;
			sizeFlags = buffer.readUnsignedByteRaw(-722646313) * -1182772187;
			keyY = buffer.readUShortRaw(-1977181539) * 252696857;
			keyD = buffer.readUShortRaw(-1941492118) * 1939449897;
			baseX = buffer.readUnsignedByteRaw(-568944854) * -760511949;
			baseY = buffer.readUnsignedByteRaw(487611007) * 1388729863;
			decorCount = buffer.readSmartNullable(-1364528789) * -137247691;
			extraCount = buffer.readSmartNullable(-1612519235) * 1167946715;
		}
	}

	/**
	 * Same layout as readHeader. On a wrong check byte it returns silently, leaving fields
	 * untouched, unless mode equals one specific value, in which case it throws.
	 */
	void readState(ByteBuffer buffer, int mode) {
		try {
			if (buffer.readUnsignedByteRaw(409311423) != WorldMapId.ONE.index * 445101105) {
				if (mode != 459095608) {
					return;
				}

				throw new IllegalStateException("");
			} else {
				groupId = buffer.readUnsignedByteRaw(-616382264) * -1185212713;
				planeCount = buffer.readUnsignedByteRaw(-617317700) * -1952645753;
				tileFlagsA = buffer.readUShortRaw(-2051966613) * 227653033;
				tileFlagsB = buffer.readUShortRaw(-1923051777) * 842771489;
				layerCount = buffer.readUnsignedByteRaw(1140987784) * -1454945731;
				sizeFlags = buffer.readUnsignedByteRaw(-118199974) * -1182772187;
				keyY = buffer.readUShortRaw(-2047569328) * 252696857;
				keyD = buffer.readUShortRaw(-1996757643) * 1939449897;
				baseX = buffer.readUnsignedByteRaw(2023307474) * -760511949;
				baseY = buffer.readUnsignedByteRaw(-512697324) * 1388729863;
				decorCount = buffer.readSmartNullable(-1423455958) * -137247691;
				extraCount = buffer.readSmartNullable(1192728020) * 1167946715;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.a(" + ')');
		}
	}

	/**
	 * Returns baseY through the same multiplier that getXAt and equals use.
	 */
	int getX() {
		return 1931163575 * baseY;
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof WorldMapRegion)) {
				return false;
			} else {
				WorldMapRegion region = (WorldMapRegion) other;
				// Only keyY, keyD, baseX and baseY decide equality; counts, flags and tile arrays
				// are ignored.
				if (91255593 * region.keyY == 91255593 * keyY && -1863551975 * region.keyD == keyD * -1863551975 && 920865019 * region.baseX == 920865019 * baseX && region.baseY * 1931163575 == 1931163575 * baseY) {
					return true;
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			// Shifts bind tighter than |, so the four values fill bytes 0, 1, 2 and 3. Values 1,
			// 2, 3, 4 give 0x04030201. Values above 255 overlap neighbouring bytes, which still
			// keeps equal regions hashing alike.
			return 91255593 * keyY | -1863551975 * keyD << 8 | 920865019 * baseX << 16 | 1931163575 * baseY << 24;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.hashCode(" + ')');
		}
	}

	/**
	 * The guard argument is ignored; the result equals getLayerCount().
	 */
	int getLayerCountAt(int guard) {
		try {
			return 1385569557 * layerCount;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.c(" + ')');
		}
	}

	int getLayerCount() {
		return 1385569557 * layerCount;
	}

	int getBaseX(int guard) {
		try {
			return 920865019 * baseX;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.h(" + ')');
		}
	}

	int getXAt(int guard) {
		try {
			return 1931163575 * baseY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.y(" + ')');
		}
	}

	/**
	 * Applies exactly the same four-field test as equals.
	 */
	public boolean matchesKey(Object other) {
		if (!(other instanceof WorldMapRegion)) {
			return false;
		} else {
			WorldMapRegion region = (WorldMapRegion) other;
			if (91255593 * region.keyY == 91255593 * keyY && -1863551975 * region.keyD == keyD * -1863551975 && 920865019 * region.baseX == 920865019 * baseX && region.baseY * 1931163575 == 1931163575 * baseY) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	void readRegionData(ByteBuffer buffer) {
		// Caps the plane count at four before sizing arrays. baseTiles always has a single plane.
		planeCount = Math.min(planeCount * -72337353, 4) * -1952645753;
		baseTiles = new short[1][64][64];
		tileIds = new short[-72337353 * planeCount][64][64];
		tileOpcodes = new byte[-72337353 * planeCount][64][64];
		tileAttributes = new byte[planeCount * -72337353][64][64];
		decorations = new WorldMapDecoration[-72337353 * planeCount][64][64][];
		// The four identity bytes must equal values already set by a header reader, so calling
		// this before a header read fails. Any mismatch throws.
		int header = buffer.readUnsignedByteRaw(-585938324);
		if (TimeSource.ONE.value * -108752475 != header) {
			throw new IllegalStateException("");
		} else {
			int readKeyY = buffer.readUnsignedByteRaw(1887261036);
			int readKeyD = buffer.readUnsignedByteRaw(-267913039);
			int readBaseX = buffer.readUnsignedByteRaw(306782234);
			int readBaseY = buffer.readUnsignedByteRaw(839270867);
			if (readKeyY == keyY * 91255593 && readKeyD == keyD * -1863551975 && readBaseX == baseX * 920865019 && 1931163575 * baseY == readBaseY) {
				// read the 8x8 block of tiles covered by this region
				for (int dx = 0; dx < 8; ++dx) {
					for (int dy = 0; dy < 8; ++dy) {
						readTile(-1223014440 * baseX + dx, -1730560584 * baseY + dy, buffer, -190638846);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	/**
	 * Same layout as hashCode but with a different multiplier on baseX, so results generally
	 * differ from hashCode.
	 */
	public int packKeyLegacy() {
		return 91255593 * keyY | -1863551975 * keyD << 8 | -1505642586 * baseX << 16 | 1931163575 * baseY << 24;
	}

	/**
	 * Differs from hashCode only in the multiplier applied to keyY.
	 */
	public int packKeyShort() {
		return 802927443 * keyY | -1863551975 * keyD << 8 | 920865019 * baseX << 16 | 1931163575 * baseY << 24;
	}

	/**
	 * Identical expression to hashCode.
	 */
	public int packKeyPlain() {
		return 91255593 * keyY | -1863551975 * keyD << 8 | 920865019 * baseX << 16 | 1931163575 * baseY << 24;
	}

	/**
	 * Uses different multipliers on keyY, keyD and baseY than hashCode.
	 */
	public int packKeyAlt() {
		return -1516871261 * keyY | 1564703053 * keyD << 8 | 920865019 * baseX << 16 | -1216639993 * baseY << 24;
	}

	/**
	 * Reads the same wire layout as readHeader. keyY, keyD and baseX use readHeader's multipliers,
	 * but baseY and the non-identity fields are stored with different ones.
	 */
	void readCompactHeader(ByteBuffer buffer) {
		if (buffer.readUnsignedByteRaw(-116426149) != WorldMapId.ONE.index * 445101105) {
			throw new IllegalStateException("");
		} else {
			groupId = buffer.readUnsignedByteRaw(1879783425) * -1558245220;
			planeCount = buffer.readUnsignedByteRaw(1877808922) * -940360210;
			tileFlagsA = buffer.readUShortRaw(-2070642520) * -1826387928;
			tileFlagsB = buffer.readUShortRaw(-2013966737) * 1770557298;
			layerCount = buffer.readUnsignedByteRaw(881910909) * 2002630405;
			sizeFlags = buffer.readUnsignedByteRaw(27074978) * -1372253359;
			keyY = buffer.readUShortRaw(-1983759112) * 252696857;
			keyD = buffer.readUShortRaw(-1960787737) * 1939449897;
			baseX = buffer.readUnsignedByteRaw(2092803989) * -760511949;
			baseY = buffer.readUnsignedByteRaw(-242959003) * -69194200;
			decorCount = buffer.readSmartNullable(-383178009) * -961244337;
			extraCount = buffer.readSmartNullable(1976456583) * 276446151;
		}
	}

	/**
	 * The guard argument is ignored.
	 */
	int getSizeFlags(int guard) {
		try {
			return sizeFlags * 15181741;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.x(" + ')');
		}
	}

	WorldMapRegion() {
	}

	/**
	 * Always returns 2, whatever the arguments.
	 */
	static int checkStatus(int id, ScriptState state, boolean flag, byte guard) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.ay(" + ')');
		}
	}

	/**
	 * Same wire layout as readHeader. Groupid, tileFlagsA, keyY, keyD, baseX and extraCount use
	 * different multipliers, while the remaining fields match readHeader.
	 */
	void readLegacyHeader(ByteBuffer buffer) {
		if (buffer.readUnsignedByteRaw(1503330664) != WorldMapId.ONE.index * 445101105) {
			throw new IllegalStateException("");
		} else {
			groupId = buffer.readUnsignedByteRaw(1471020363) * 1348466487;
			planeCount = buffer.readUnsignedByteRaw(1250535144) * -1952645753;
			tileFlagsA = buffer.readUShortRaw(-2138785140) * 1925121407;
			tileFlagsB = buffer.readUShortRaw(-2090837847) * 842771489;
			layerCount = buffer.readUnsignedByteRaw(1659266988) * -1454945731;
			sizeFlags = buffer.readUnsignedByteRaw(-587321189) * -1182772187;
			keyY = buffer.readUShortRaw(-2075682546) * 75592156;
			keyD = buffer.readUShortRaw(-1898943635) * 867898456;
			baseX = buffer.readUnsignedByteRaw(198191883) * -464091975;
			baseY = buffer.readUnsignedByteRaw(1127626646) * 1388729863;
			decorCount = buffer.readSmartNullable(-1192438190) * -137247691;
			extraCount = buffer.readSmartNullable(373830882) * -308499363;
		}
	}

	/**
	 * Both this and getXBase read baseY through multipliers other than the one getX uses.
	 */
	int getXLayer() {
		return -1305829329 * baseY;
	}

	int getXBase() {
		return -1158902470 * baseY;
	}

	@Override
	void readRegionChecked(ByteBuffer buffer, int mode) {
		try {
			planeCount = Math.min(planeCount * -72337353, 4) * -1952645753;
			baseTiles = new short[1][64][64];
			tileIds = new short[-72337353 * planeCount][64][64];
			tileOpcodes = new byte[-72337353 * planeCount][64][64];
			tileAttributes = new byte[planeCount * -72337353][64][64];
			decorations = new WorldMapDecoration[-72337353 * planeCount][64][64][];
			int header = buffer.readUnsignedByteRaw(459419370);
			if (TimeSource.ONE.value * -108752475 != header) {
				if (mode == 1379126672) {
					return;
				}

				throw new IllegalStateException("");
			}

			int readKeyY = buffer.readUnsignedByteRaw(-466705072);
			int readKeyD = buffer.readUnsignedByteRaw(1819845775);
			int readBaseX = buffer.readUnsignedByteRaw(2015794247);
			int readBaseY = buffer.readUnsignedByteRaw(2026475768);
			if (readKeyY == keyY * 91255593) {
				if (mode == 1379126672) {
					throw new IllegalStateException();
				}

				if (readKeyD == keyD * -1863551975) {
					if (mode == 1379126672) {
						throw new IllegalStateException();
					}

					if (readBaseX == baseX * 920865019) {
						if (mode == 1379126672) {
							return;
						}

						if (1931163575 * baseY == readBaseY) {
							for (int dx = 0; dx < 8; ++dx) {
								if (mode == 1379126672) {
									throw new IllegalStateException();
								}

								for (int dy = 0; dy < 8; ++dy) {
									if (mode == 1379126672) {
										throw new IllegalStateException();
									}

									readTile(-1223014440 * baseX + dx, -1730560584 * baseY + dy, buffer, -983615838);
								}
							}

							return;
						}

						if (mode == 1379126672) {
							throw new IllegalStateException();
						}
					}
				}
			}

			// Reached whenever one of the four identity bytes differs from the stored values.
			throw new IllegalStateException("");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.f(" + ')');
		}
	}
}
