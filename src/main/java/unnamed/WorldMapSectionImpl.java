/*
 * Holds one world-map section as ten int fields, filled from a ByteBuffer by one of several read
 * methods, each ending with a reset call. The region and local fields give an 8x8 square in the
 * (n, n2) space used by the two-argument tests and the toCoordinate family. The regionSub and sub
 * fields plus a plane range give another in the (plane, x, y) space used by isInPlaneArea and the
 * projectCoords family. Projections test membership first, return null outside, then shift the
 * point by an offset built from the fields. clampBounds widens a WorldMapArea to take in this
 * section's region.
 */
package unnamed;

public class WorldMapSectionImpl implements WorldMapData
{
	/**
	 * Every field is stored times a constant chosen by the read method and read back times another
	 * constant. The methods here do not all use the same constants for the same field.
	 */
	int subY;
	int planeCount;
	int regionSubX;
	int regionSubY;
	int regionX;
	int localY;
	int subX;
	int plane;
	int localX;
	int regionY;

	/**
	 * Reads ten fields in the order plane, planeCount, regionSubX, subX, regionSubY, subY,
	 * regionX, localX, regionY, localY. Its multipliers for planeCount, regionSubX, subX,
	 * regionSubY, subY and regionX differ from readBasic's, so those fields hold other values for
	 * the same bytes.
	 */
	@Override
	public void readInitial(final ByteBuffer byteBuffer) {
		this.plane = byteBuffer.readUnsignedByteRaw(-359803588) * -231104131;
		this.planeCount = byteBuffer.readUnsignedByteRaw(447524828) * 1022886925;
		this.regionSubX = byteBuffer.readUShortRaw(-2053058849) * 1954619543;
		this.subX = byteBuffer.readUnsignedByteRaw(268513655) * 1054131010;
		this.regionSubY = byteBuffer.readUShortRaw(-2045276830) * 2141851393;
		this.subY = byteBuffer.readUnsignedByteRaw(1160880584) * 107025112;
		this.regionX = byteBuffer.readUShortRaw(-2065342941) * 1063027174;
		this.localX = byteBuffer.readUnsignedByteRaw(267910559) * 1880003691;
		this.regionY = byteBuffer.readUShortRaw(-2142623593) * -944806965;
		this.localY = byteBuffer.readUnsignedByteRaw(-575987876) * 1760642949;
		this.reset(-1492670256);
	}
	
	/**
	 * Lowers area's minimum and raises its maximum region X and Y so each range takes in this
	 * section's regionX and regionY, leaving a bound alone when it already covers the value. When
	 * an X bound needs changing and flags is 512 it throws, and since flags is the same for both X
	 * checks, that happens before any field is written.
	 */
	@Override
	public void clampBounds(WorldMapArea area, final short flags) {
		try {
			if (area.minRegionX * 742806467 > -1944116433 * this.regionX) {
				if (flags != 512)  area.minRegionX = this.regionX * 1099847717;
				else	throw new IllegalStateException();
			}
			if (area.maxRegionX * 773734045 < -1944116433 * this.regionX) {
				if (flags != 512)    area.maxRegionX = this.regionX * 1832974651;
				else  throw new IllegalStateException();
			}
			if (area.minRegionY * 1868515059 > this.regionY * 1335699939) area.minRegionY = this.regionY * -557503151;
			if (area.maxRegionY * -372427559 < this.regionY * 1335699939) area.maxRegionY = this.regionY * -1703743717;
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "im.a(" + ')');
		}
	}
	
	/**
	 * Let rx = regionX * -1944116433, lx = localX * -1021872061, and form ry and ly the same way
	 * from the Y fields. Then n must lie in rx*64 + lx*8 through that plus 7, and n2 likewise for
	 * Y. Example: rx 50 and lx 3 accept n from 3224 to 3231. isWithinRegionBounds,
	 * isWithinRegionArea and isWithinChunk compute exactly this test.
	 */
	@Override
	public boolean isWithinRegion(final int n, final int n2) {
		return n >= (this.regionX * -1944116433 << 6) + (this.localX * -1021872061 << 3) 
				&& n <= (-1944116433 * this.regionX << 6) + (this.localX * -1021872061 << 3) + 7 
				&& (n2 >= (1335699939 * this.regionY << 6) + (this.localY * -1968989875 << 3) 
				&& n2 <= 7 + ((1335699939 * this.regionY << 6) + (-1968989875 * this.localY << 3)));
	}

	/**
	 * Same square as isWithinRegion. Once n passes the first comparison, any n3 other than
	 * 1979934212 throws, and the catch wraps it. Every caller in this class passes that value.
	 */
	@Override
	public boolean containsTile(final int n, final int n2, final int n3) {
		try {
			if (n >= (this.regionX * -1944116433 << 6) + (this.localX * -1021872061 << 3)) {
				if (n3 != 1979934212)  throw new IllegalStateException();
				if (n <= (-1944116433 * this.regionX << 6) + (this.localX * -1021872061 << 3) + 7) {
					if (n3 != 1979934212)       throw new IllegalStateException();
					if (n2 >= (1335699939 * this.regionY << 6) + (this.localY * -1968989875 << 3)) {
						if (n3 != 1979934212)            throw new IllegalStateException();
						if (n2 <= 7 + ((1335699939 * this.regionY << 6) + (-1968989875 * this.localY << 3))) {
							if (n3 != 1979934212)                 throw new IllegalStateException();
							return true;
						}
					}
				}
			}
			return false;
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException,	"im.c(" + ')');
		}
	}
	
	/**
	 * Outside isInPlaneArea this returns null, or throws when n4 is -1924853952 or more. Plane n
	 * only gates the check and never enters the result.
	 */
	@Override
	public int[] projectCoords(final int n, final int n2, final int n3, final int n4) {
		try {
			if (!this.isInPlaneArea(n, n2, n3, (byte) -10)) {
				if (n4 >= -1924853952)  throw new IllegalStateException();
				return null;
			}
			else {
				final int[] array = new int[2];
				// array[0] is n2 plus a fixed offset from localX, subX, regionX and regionSubX,
				// and array[1] is n3 plus one from the Y fields. toCoordinate adds the negation of
				// both offsets, so when the projected pair passes containsTile the round trip
				// gives back n2 and n3, even with int overflow.
				array[0] = 414958104 * this.localX 
						- this.subX * -331838104 + (n2 + (130599872 * this.regionX 
						- this.regionSubX * 1774105408));
				
				array[1] = this.localY * 1427950184 - 68073368 * this.subY 
						+ (-414549824 * this.regionY - 1017537728 * this.regionSubY 
						+ n3);
				
				return array;
			}
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "im.x(" + ')');
		}
	}

	/**
	 * For a point outside containsTile, a b of 1 gives null and any other b throws. Inside, b is
	 * unchecked and the result sits on the section's plane, with x and y shifted by the negated
	 * projectCoords offsets.
	 */
	@Override
	public PackedPosition toCoordinate(final int n, final int n2, final byte b) {
		try {
			if (!this.containsTile(n, n2, 1979934212)) {
				if (b != 1)  throw new IllegalStateException();
				return null;
			}
			else {
				final int n3 = -331838104 * this.subX - this.localX * 414958104 
						+ (1774105408 * this.regionSubX - this.regionX * 130599872 + n);
				
				final int n4 = 1017537728 * this.regionSubY - -414549824 * this.regionY 
						+ n2 + (68073368 * this.subY - this.localY * 1427950184);
				
				return new PackedPosition(1371578325 * this.plane, n3, n4);
			}
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "im.h(" + ')');
		}
	}
	
	void reset(final int n) {try {}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "im.y(" + ')');
		}
	}

	/**
	 * Widens the area exactly as clampBounds does, with no flags check. Its comparisons scale the
	 * fields with other multipliers, so it can decide differently from clampBounds for the same
	 * section and area, though the assigned values are identical.
	 */
	@Override
	public void clampBoundsSimple(final WorldMapArea area) {
		if (area.minRegionX * -2066902913 > -1944116433 * this.regionX) area.minRegionX = this.regionX * 1099847717;
		if (area.maxRegionX * 773734045 < 21455301 * this.regionX) area.maxRegionX = this.regionX * 1832974651;
		if (area.minRegionY * -1446758434 > -76327792 * this.regionY) area.minRegionY = this.regionY * -557503151;
		if (area.maxRegionY * -454914747 < this.regionY * -1907252942) area.maxRegionY = this.regionY * -1703743717;
	}
	
	/**
	 * Same arithmetic as projectCoords, returning null with no throw for a point outside.
	 */
	@Override
	public int[] projectCoordsLocal(final int n, final int n2, final int n3) {
		if (!this.isInPlaneArea(n, n2, n3, (byte) 11))  return null;
		final int[] array = new int[2];
		array[0] = 414958104 * this.localX - this.subX * -331838104 
				+ (n2 + (130599872 * this.regionX - this.regionSubX * 1774105408));
		
		array[1] = this.localY * 1427950184 - 68073368 * this.subY 
				+ (-414549824 * this.regionY - 1017537728 * this.regionSubY + n3);
		
		return array;
	}
	
	/**
	 * Same test as isInPlaneArea without the guard. With p = plane * 1371578325 and c = planeCount
	 * * -668090217, n must be in p through p+c-1. n2 and n3 must each fall in the 8 values
	 * starting at sub-region*64 + sub*8. Example: p 0, c 4, regionSubX' 40 and subX' 2 accept n
	 * 0..3 and n2 2576..2583. isInSubRegionStrict computes the same.
	 */
	@Override
	public boolean isInSubRegion(final int n, final int n2, final int n3) {
		return n >= this.plane * 1371578325 && n < -668090217 * this.planeCount 
				+ this.plane * 1371578325 && n2 >= (-1652092499 * this.subX << 3) 
				+ (this.regionSubX * -978912563 << 6) 
				&& n2 <= (-1652092499 * this.subX << 3) + (this.regionSubX * -978912563 << 6) + 7 
				&& n3 >= (this.regionSubY * 888314259 << 6) + (-2138974477 * this.subY << 3) 
				&& n3 <= (this.regionSubY * 888314259 << 6) + (-2138974477 * this.subY << 3) + 7;
	}

	/**
	 * Gated like toCoordinate, but an outside point gives null with no throw. Its X and Y offsets
	 * use other multipliers than toCoordinate, so its result is not tied to projectCoords the way
	 * toCoordinate's is.
	 */
	@Override
	public PackedPosition pointToCoordinate(final int n, final int n2) {
		if (!this.containsTile(n, n2, 1979934212))  return null;
		
		final int n3 = 1209775494 * this.subX - this.localX * 414958104 
				+ (274987867 * this.regionSubX - this.regionX * -199254925 
				+ n);
		
		final int n4 = -2106070767 * this.regionSubY - -819216182 * this.regionY 
				+ n2 + (-542685600 * this.subY - this.localY * 1427950184);
		
		return new PackedPosition(1371578325 * this.plane, n3, n4);
	}
	
	/**
	 * Stores the same values as readBasic, and the argument n is not read.
	 */
	@Override
	public void readUpdate(final ByteBuffer byteBuffer, final int n) {
		try {
			this.plane = byteBuffer.readUnsignedByteRaw(807633116) * -231104131;
			this.planeCount = byteBuffer.readUnsignedByteRaw(-152665626) * 943832871;
			this.regionSubX = byteBuffer.readUShortRaw(-2042488746) * -68845051;
			this.subX = byteBuffer.readUnsignedByteRaw(1791707747) * -1626965467;
			this.regionSubY = byteBuffer.readUShortRaw(-2136249974) * 1044475035;
			this.subY = byteBuffer.readUnsignedByteRaw(317206409) * 394801723;
			this.regionX = byteBuffer.readUShortRaw(-2052370821) * 1256653775;
			this.localX = byteBuffer.readUnsignedByteRaw(755018964) * 1880003691;
			this.regionY = byteBuffer.readUShortRaw(-2118024515) * -944806965;
			this.localY = byteBuffer.readUnsignedByteRaw(1343778350) * 1760642949;
			this.reset(321824095);
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "im.j(" + ')');
		}
	}

	void prepare() {
	}

	static final int MAX_ENTRIES = 1001;
	static final int DEFAULT_SIZE = 11;

	/**
	 * Looks up a decoration node for (n, n2). If the node has a payload, a Frame carrying the node
	 * and payload is dispatched through PacketType2.runScriptEvent before the selection changes.
	 * The selection is then always recorded: n4 as selectedFlags, n and n2 as parent and child, n3
	 * as pendingHandle. The node, possibly null, goes to ContextCloser.markRegionSeen. An n5 of
	 * 461331821 throws when a node is found.
	 */
	static void applyLocation(final int n, final int n2, final int n3, final int n4, final int n5) {try {final CacheNode decorationNode = WorldMapDecoration.getSubElement(n, n2, -1984527061);if (decorationNode != null) {
			if (n5 == 461331821) {
				throw new IllegalStateException();
			}
			if (decorationNode.payload != null) {if (n5 == 461331821) { throw new IllegalStateException();
			}final Frame messageNode = new Frame();messageNode.actor = decorationNode;messageNode.script = decorationNode.payload;PacketType2.runScriptEvent(messageNode, (short) -15854);
		}

	}
	client.selectedFlags = n4 * -1703749391;
			client.selectionActive = true;
			client.selectedParent = -521225659 * n;
			client.selectedChild = -1967530097 * n2;
			NullableComparator.pendingHandle = n3 * 2002432223;
			ContextCloser.markRegionSeen(decorationNode, (byte) 38);
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "im.jp(" + ')');
		}
	}

	/**
	 * Forwards unchanged, so flags becomes selectedFlags and targetMask becomes pendingHandle.
	 */
	static void setSelected(int parent, int child, int targetMask, int flags, int guard) {
		applyLocation(parent, child, targetMask, flags, guard);
	}

	WorldMapSectionImpl() {}

	/**
	 * Same field order as readBasic, but only regionSubX, subY, regionY and localY get readBasic's
	 * multipliers. The other six fields hold different values for the same bytes.
	 */
	@Override
	public void readFull(final ByteBuffer byteBuffer) {
		this.plane = byteBuffer.readUnsignedByteRaw(441210020) * -533061610;
		this.planeCount = byteBuffer.readUnsignedByteRaw(434237407) * 1095067508;
		this.regionSubX = byteBuffer.readUShortRaw(-2110953682) * -68845051;
		this.subX = byteBuffer.readUnsignedByteRaw(1341533812) * 1654438708;
		this.regionSubY = byteBuffer.readUShortRaw(-1999006201) * 1899656927;
		this.subY = byteBuffer.readUnsignedByteRaw(-43522561) * 394801723;
		this.regionX = byteBuffer.readUShortRaw(-1984837571) * -1522080488;
		this.localX = byteBuffer.readUnsignedByteRaw(-322115337) * 698765604;
		this.regionY = byteBuffer.readUShortRaw(-2058137595) * -944806965;
		this.localY = byteBuffer.readUnsignedByteRaw(-229484910) * 1760642949;
		this.reset(-1512624596);
	}

	@Override
	public boolean isWithinRegionBounds(final int n, final int n2) {
		return n >= (this.regionX * -1944116433 << 6) + (this.localX * -1021872061 << 3) 
				&& n <= (-1944116433 * this.regionX << 6) + (this.localX * -1021872061 << 3) + 7 
				&& (n2 >= (1335699939 * this.regionY << 6) + (this.localY * -1968989875 << 3) 
				&& n2 <= 7 + ((1335699939 * this.regionY << 6) + (-1968989875 * this.localY << 3)));
	}
	
	@Override
	public boolean isWithinRegionArea(final int n, final int n2) {
		return n >= (this.regionX * -1944116433 << 6) + (this.localX * -1021872061 << 3) 
				&& n <= (-1944116433 * this.regionX << 6) + (this.localX * -1021872061 << 3) + 7 
				&& (n2 >= (1335699939 * this.regionY << 6) + (this.localY * -1968989875 << 3) 
				&& n2 <= 7 + ((1335699939 * this.regionY << 6) + (-1968989875 * this.localY << 3)));
	}
	
	/**
	 * Same arithmetic as projectCoords, returning null with no throw for a point outside.
	 */
	@Override
	public int[] projectCoordsScaled(final int n, final int n2, final int n3) {
		if (!this.isInPlaneArea(n, n2, n3, (byte) 65))  return null;
		final int[] array = new int[2];
		array[0] = 414958104 * this.localX - this.subX * -331838104 
				+ (n2 + (130599872 * this.regionX - this.regionSubX * 1774105408));
			array[1] = this.localY * 1427950184 - 68073368 * this.subY 
					+ (-414549824 * this.regionY - 1017537728 * this.regionSubY + n3);
		return array;
	}

	/**
	 * Same as toCoordinate, except that an outside point always yields null.
	 */
	@Override
	public PackedPosition localToCoordinate(final int n, final int n2) {
		if (!this.containsTile(n, n2, 1979934212))    return null;
		final int n3 = -331838104 * this.subX - this.localX * 414958104 
				+ (1774105408 * this.regionSubX - this.regionX * 130599872 + n);
		
		final int n4 = 1017537728 * this.regionSubY - -414549824 * this.regionY 
				+ n2 + (68073368 * this.subY - this.localY * 1427950184);
		
		return new PackedPosition(1371578325 * this.plane, n3, n4);
	}

	/**
	 * Same as toCoordinate, except that an outside point always yields null.
	 */
	@Override
	public PackedPosition tileToCoordinate(final int n, final int n2) {
		if (!this.containsTile(n, n2, 1979934212)) return null;
		
		final int n3 = -331838104 * this.subX - this.localX * 414958104 
				+ (1774105408 * this.regionSubX - this.regionX * 130599872 + n);
		
		final int n4 = 1017537728 * this.regionSubY - -414549824 * this.regionY 
				+ n2 + (68073368 * this.subY - this.localY * 1427950184);
		
		return new PackedPosition(1371578325 * this.plane, n3, n4);
	}

	/**
	 * Identical in effect to readBasic.
	 */
	@Override
	public void readCompact(final ByteBuffer byteBuffer) {
		this.plane = byteBuffer.readUnsignedByteRaw(1004206718) * -231104131;
		this.planeCount = byteBuffer.readUnsignedByteRaw(1386790042) * 943832871;
		this.regionSubX = byteBuffer.readUShortRaw(-1964354842) * -68845051;
		this.subX = byteBuffer.readUnsignedByteRaw(-560705213) * -1626965467;
		this.regionSubY = byteBuffer.readUShortRaw(-1963202861) * 1044475035;
		this.subY = byteBuffer.readUnsignedByteRaw(734105714) * 394801723;
		this.regionX = byteBuffer.readUShortRaw(-1955828161) * 1256653775;
		this.localX = byteBuffer.readUnsignedByteRaw(-50743382) * 1880003691;
		this.regionY = byteBuffer.readUShortRaw(-2074152071) * -944806965;
		this.localY = byteBuffer.readUnsignedByteRaw(519956153) * 1760642949;
		this.reset(-843243563);
	}

	/**
	 * Shaped like isWithinRegion, but each of its four bounds scales one of regionX, localX,
	 * regionY or localY with a different multiplier, so its square can differ from
	 * isWithinRegion's.
	 */
	@Override
	public boolean isWithinExtendedRegion(final int n, final int n2) {
		return n >= (this.regionX * -1944116433 << 6) + (this.localX * -1063674062 << 3) 
				&& n <= (1785594287 * this.regionX << 6) + (this.localX * -1021872061 << 3) + 7 
				&& (n2 >= (-1413888917 * this.regionY << 6) + (this.localY * -1968989875 << 3) 
						&& n2 <= 7 + ((1335699939 * this.regionY << 6) + (-618343807 * this.localY << 3)));
	}

	/**
	 * Same field order as readBasic, but only plane, regionSubX and subY share readBasic's
	 * multipliers.
	 */
	@Override
	public void readExtended(final ByteBuffer byteBuffer) {
		this.plane = byteBuffer.readUnsignedByteRaw(629104453) * -231104131;
		this.planeCount = byteBuffer.readUnsignedByteRaw(1918105174) * 338100703;
		this.regionSubX = byteBuffer.readUShortRaw(-2053235303) * -68845051;
		this.subX = byteBuffer.readUnsignedByteRaw(-663005370) * -1928420531;
		this.regionSubY = byteBuffer.readUShortRaw(-1938262066) * 1756457937;
		this.subY = byteBuffer.readUnsignedByteRaw(-138330564) * 394801723;
		this.regionX = byteBuffer.readUShortRaw(-2010690624) * -96816923;
		this.localX = byteBuffer.readUnsignedByteRaw(-426065640) * -714349692;
		this.regionY = byteBuffer.readUShortRaw(-2061672080) * 1975644867;
		this.localY = byteBuffer.readUnsignedByteRaw(1198575061) * 1233824713;
		this.reset(661807748);
	}

	@Override
	public boolean isInSubRegionStrict(final int n, final int n2, final int n3) {
		return n >= this.plane * 1371578325 && n < -668090217 * this.planeCount
				+ this.plane * 1371578325 && n2 >= (-1652092499 * this.subX << 3) 
				+ (this.regionSubX * -978912563 << 6) 
				&& (n2 <= (-1652092499 * this.subX << 3) + (this.regionSubX * -978912563 << 6) + 7 
						&& n3 >= (this.regionSubY * 888314259 << 6) + (-2138974477 * this.subY << 3) 
						&& n3 <= (this.regionSubY * 888314259 << 6) + (-2138974477 * this.subY << 3) + 7);
	}

	/**
	 * Reads the ten fields in the order listed at readInitial. readUpdate and readCompact use
	 * these same multipliers, so all three store identical values for the same bytes and differ
	 * only in the number passed to reset.
	 */
	@Override
	public void readBasic(final ByteBuffer byteBuffer) {
		this.plane = byteBuffer.readUnsignedByteRaw(1985588560) * -231104131;
		this.planeCount = byteBuffer.readUnsignedByteRaw(1287724190) * 943832871;
		this.regionSubX = byteBuffer.readUShortRaw(-2092342003) * -68845051;
		this.subX = byteBuffer.readUnsignedByteRaw(991962030) * -1626965467;
		this.regionSubY = byteBuffer.readUShortRaw(-2070448876) * 1044475035;
		this.subY = byteBuffer.readUnsignedByteRaw(555165668) * 394801723;
		this.regionX = byteBuffer.readUShortRaw(-1922663653) * 1256653775;
		this.localX = byteBuffer.readUnsignedByteRaw(1367122461) * 1880003691;
		this.regionY = byteBuffer.readUShortRaw(-1916202665) * -944806965;
		this.localY = byteBuffer.readUnsignedByteRaw(-155892100) * 1760642949;
		this.reset(-800059335);
	}

	/**
	 * Gated like projectCoordsLocal, but its multipliers on subX, regionSubX, localY and subY are
	 * not the ones toCoordinate negates.
	 */
	@Override
	public int[] projectCoordsShifted(final int n, final int n2, final int n3) {
		if (!this.isInPlaneArea(n, n2, n3, (byte) 90))     return null;
		
		final int[] array = new int[2];
		array[0] = 414958104 * this.localX - this.subX * 260191157 
				+ (n2 + (130599872 * this.regionX - this.regionSubX * 925294219));
		
		array[1] = this.localY * 1911229413 - 731106265 * this.subY 
				+ (-414549824 * this.regionY - 1017537728 * this.regionSubY + n3);
		
		return array;
	}

	@Override
	public boolean isWithinChunk(final int n, final int n2) {
		return n >= (this.regionX * -1944116433 << 6) + (this.localX * -1021872061 << 3) 
				&& n <= (-1944116433 * this.regionX << 6) + (this.localX * -1021872061 << 3) + 7 
				&& n2 >= (1335699939 * this.regionY << 6) + (this.localY * -1968989875 << 3) 
				&& n2 <= 7 + ((1335699939 * this.regionY << 6) + (-1968989875 * this.localY << 3));
	}

	/**
	 * Checks the plane range, then the low and high n2 bounds, then n3, returning false at the
	 * first miss. A b of 1 throws as soon as the first check passes, while the projection methods
	 * here pass other values.
	 */
	@Override
	public boolean isInPlaneArea(final int n, final int n2, final int n3, final byte b) {
		try {if (n < this.plane * 1371578325) {
				return false;
			}
			if (b == 1) {
				throw new IllegalStateException();
			}
			if (n >= -668090217 * this.planeCount + this.plane * 1371578325) {
				return false;
			}
			if (b == 1) {
				throw new IllegalStateException();
			}
			if (n2 < (-1652092499 * this.subX << 3) + (this.regionSubX * -978912563 << 6)) {
				return false;
			}
			if (b == 1) {
				throw new IllegalStateException();
			}
			if (n2 > (-1652092499 * this.subX << 3) + (this.regionSubX * -978912563 << 6) + 7) {
				return false;
			}
			if (b == 1) {
				throw new IllegalStateException();
			}
			if (n3 < (this.regionSubY * 888314259 << 6) + (-2138974477 * this.subY << 3)) {
				return false;
			}
			if (b == 1) {
				throw new IllegalStateException();
			}
			if (n3 > (this.regionSubY * 888314259 << 6) + (-2138974477 * this.subY << 3) + 7) {
				return false;
			}
			if (b == 1) {
				throw new IllegalStateException();
			}
			return true;
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "im.f(" + ')');
		}
	}

	/**
	 * Gated like projectCoordsLocal, but its multipliers for regionSubX, subY, regionY and
	 * regionSubY are not the ones toCoordinate negates.
	 */
	@Override
	public int[] projectCoordsOffset(final int n, final int n2, final int n3) {
		if (!this.isInPlaneArea(n, n2, n3, (byte) 35)) return null;
		final int[] array = new int[2];
		array[0] = 414958104 * this.localX - this.subX * -331838104 + (n2 + (130599872
				* this.regionX - this.regionSubX * -1419121163));
		
		array[1] = this.localY * 1427950184 - -2070511589 * this.subY + (-1195848116 * this.regionY 
				- -1531631117 * this.regionSubY + n3);
		return array;
	}

	void finish() {
	}
}
