/*
 * Holds one world map area decoded from a buffer: its name and key, a PackedPosition, an origin
 * value, a flag, a flags byte, a list of WorldMapData layers and region bounds. A decode method
 * reads the header and one layer per count through the createLayer factories, then hands every
 * layer this area through attachTo. Point queries may first test the region box, dividing tile
 * coordinates by 64. They then walk the layers in decode order and answer from the first one whose
 * containsTile or coversTile accepts the point. Integer fields are held scaled and each getter
 * multiplies by a fixed constant on read; getters that differ only by a letter suffix return the
 * same expression.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.rs.api.RSWorldMapArea;

public class WorldMapArea implements RSWorldMapArea {

	int maxRegionX;
	String name;
	String key;
	int originX;
	int flags;
	/**
	 * Null until a decode builds it from an unsigned short; getters that read its localX, localY
	 * or plane need a decode first.
	 */
	PackedPosition info;
	int minRegionX;
	int minRegionY;
	/**
	 * Set only when the decoded flag byte equals exactly 1; any other byte leaves it false.
	 * Returned by isLoaded and isFlagged.
	 */
	boolean flagged;
	int maxRegionY;
	/**
	 * Written as areaHash times -1138428095 by each decode and read back through 2073270465 in the
	 * getHash family.
	 */
	int hash;
	/**
	 * Null until a decode runs, so every layer walk needs a decode first. Its order is stream
	 * order, which decides which layer answers a point query when several accept it.
	 */
	LinkedList layers;

	public int getInfoCodeA() {
		return info.localY * -680325577;
	}

	/**
	 * Calls attachTo on every layer with this area, the same loop notifyLayers runs after
	 * decoding, but with a different short argument and no guard check.
	 */
	void refreshLayers() {
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext()) {
			WorldMapData element = (WorldMapData) iterator.next();
			element.attachTo(this, (short) 7121);
		}

	}

	/**
	 * Touches no area state: it returns ViewportPicker.cursorX multiplied by a fixed constant and
	 * wraps any runtime failure with a tag.
	 */
	static final int getGlobalCount(int dummy) {
		try {
			return -2023674943 * ViewportPicker.cursorX;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.r(" + ')');
		}
	}

	/**
	 * Walks the layers in order and returns toCoordinate from the first whose containsTile accepts
	 * (x, y). With no layers, or none accepting, the result is null. Unlike isInRegion, no
	 * region-box test happens first.
	 */
	public PackedPosition getInfoAt(int x, int y) {
		Iterator iterator = this.layers.iterator();

		WorldMapData element;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			element = (WorldMapData) iterator.next();
		} while (!element.containsTile(x, y, 1979934212));

		return element.toCoordinate(x, y, (byte) 1);
	}

	public boolean isInside(int x, int y, byte guard) {
		try {
			// Convert tile coordinates to region coordinates
			int regionX = x / 64;
			int regionY = y / 64;
			// Once regionX reaches the lower bound, guard must be exactly 5 or an
			// IllegalStateException is thrown and wrapped by the catch. A regionX below the bound
			// returns false before guard is looked at.
			if (regionX >= this.minRegionX * 742806467) {
				if (guard != 5) {
					throw new IllegalStateException();
				}

				if (regionX <= 773734045 * this.maxRegionX) {
					if (regionY >= 1868515059 * this.minRegionY) {
						if (guard != 5) {
							throw new IllegalStateException();
						}

						if (regionY <= -372427559 * this.maxRegionY) {
							// Inside the box the answer still depends on the layers: it is true
							// only if some layer's containsTile accepts the tile, so a box hit
							// with an empty layer list gives false.
							Iterator iterator = this.layers.iterator();

							WorldMapData element;
							do {
								if (!iterator.hasNext()) {
									return false;
								}

								if (guard != 5) {
									throw new IllegalStateException();
								}

								element = (WorldMapData) iterator.next();
							} while (!element.containsTile(x, y, 1979934212));

							if (guard != 5) {
								throw new IllegalStateException();
							}

							return true;
						}

						return false;
					}

					return false;
				}

				return false;
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.x(" + ')');
		}
	}

	/**
	 * Returns projectCoords from the first layer whose coversTile accepts (x, y, z). An empty
	 * layer list returns null without checking guard. Otherwise guard must exceed 1585354319 or
	 * the first step throws.
	 */
	public int[] getTileData(int x, int y, int z, int guard) {
		try {
			Iterator iterator = this.layers.iterator();

			WorldMapData element;
			do {
				if (!iterator.hasNext()) {
					return null;
				}

				if (guard <= 1585354319) {
					throw new IllegalStateException();
				}

				element = (WorldMapData) iterator.next();
			} while (!element.coversTile(x, y, z, (byte) 24));

			if (guard <= 1585354319) {
				throw new IllegalStateException();
			} else {
				return element.projectCoords(x, y, z,
						-2141431041);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.h(" + ')');
		}
	}

	public int getInfoCodeB() {
		return info.localY * -680325577;
	}

	public int getMaxRegionYA() {
		return -372427559 * this.maxRegionY;
	}

	public int getMaxRegionYB() {
		return -372427559 * this.maxRegionY;
	}

	/**
	 * Reads one type byte and resolves it through ArrayHelper.findById against the four
	 * WidgetLookup constants. The resolved id picks the WorldMapData subclass: ids 0 to 3 each map
	 * to one class, and any other id throws. The new layer then reads its own body from the same
	 * buffer, so the buffer is left just past that layer.
	 */
	WorldMapData createLayerA(ByteBuffer buffer) {
		int typeId = buffer.readUnsignedByte(-161471859);
		WidgetLookup type = (WidgetLookup) ArrayHelper.findById(new WidgetLookup[] {
				WidgetLookup.TYPE_ZERO, WidgetLookup.TYPE_ONE, WidgetLookup.TYPE_TWO,
				WidgetLookup.TYPE_THREE
		}, typeId, 2084045481);
		Object initial = null;
		WorldMapData element;
		switch (type.id * -1293494391) {
		case 0:
			element = new WorldMapSectionImpl();
			break;
		case 1:
			element = new WorldMapSection();
			break;
		case 2:
			element = new WorldMapSectionData();
			break;
		case 3:
			element = new WorldMapElementTypeD();
			break;
		default:
			throw new IllegalStateException("");
		}

		element.readUpdate(buffer, -460426902);
		return element;
	}

	public String getName(int dummy) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.r(" + ')');
		}
	}

	public String getKey(byte dummy) {
		try {
			return this.key;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.l(" + ')');
		}
	}

	int getOriginXA(byte dummy) {
		try {
			return this.originX * 837415887;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.s(" + ')');
		}
	}

	public int getFlagsA(int dummy) {
		try {
			return 139353785 * this.flags;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.p(" + ')');
		}
	}

	public int getFlagsB() {
		return 139353785 * this.flags;
	}

	public int getMaxRegionXA(byte dummy) {
		try {
			return this.maxRegionX * 773734045;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.o(" + ')');
		}
	}

	public int getMaxRegionXB() {
		return this.maxRegionX * 773734045;
	}

	public int getMaxRegionYC(byte dummy) {
		try {
			return -372427559 * this.maxRegionY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.z(" + ')');
		}
	}

	public String getNameValue() {
		return this.name;
	}

	public int getHash(int dummy) {
		try {
			return 2073270465 * this.hash;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.d(" + ')');
		}
	}

	/**
	 * Seeds the scalar fields with constants and leaves info and layers null and flagged false, so
	 * a decode must follow before any layer walk or info getter is used. maxRegionX and maxRegionY
	 * start at 0 and so read back as 0.
	 */
	public WorldMapArea() {
		this.hash = 1138428095;
		this.originX = -174469935;
		this.flags = -1260013449;
		this.info = null;
		this.minRegionX = -1753527531;
		this.maxRegionX = 0;
		this.minRegionY = -1480606267;
		this.maxRegionY = 0;
		this.flagged = false;
	}

	public PackedPosition copyInfoA(int dummy) {
		try {
			return new PackedPosition(this.info);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.q(" + ')');
		}
	}

	/**
	 * Reads the record in a fixed order that must match the stream: name, key, an unsigned short
	 * for info, an unsigned short for originX, one ignored byte, the flag byte, the flags byte,
	 * then a layer count and that many layers. The region bounds are not assigned here.
	 */
	public void decodeV1(ByteBuffer buffer, int areaHash) {
		this.hash = -1138428095 * areaHash;
		this.name = buffer.readString(-2136779020);
		this.key = buffer.readString(2116376510);
		this.info = new PackedPosition(buffer.readUnsignedShort(-767734724));
		this.originX = buffer.readUnsignedShort(390587071) * 174469935;
		// Consumed only to keep the read position aligned; the value is dropped.
		buffer.readUnsignedByte(-378737182);
		this.flagged = buffer.readUnsignedByte(-559431930) == 1;
		this.flags = buffer.readUnsignedByte(1671379920) * 1260013449;
		// An unsigned byte, so 0 to 255 layers. A count of 0 leaves an empty list, and later layer
		// queries then return null or false.
		int count = buffer.readUnsignedByte(1247443324);
		this.layers = new LinkedList();

		for (int index = 0; index < count; ++index) {
			WorldMapData element = this.createLayerD(buffer, (byte) 4);
			this.layers.add(element);
		}

		// Runs after the list is complete, so each layer is attached to a fully decoded area. 8 is
		// the only argument notifyLayers accepts.
		this.notifyLayers((byte) 8);
	}

	/**
	 * Same record layout and steps as decodeV1; only the constants passed to the buffer readers
	 * differ.
	 */
	public void decodeV2(ByteBuffer buffer, int areaHash) {
		this.hash = -1138428095 * areaHash;
		this.name = buffer.readString(1642750526);
		this.key = buffer.readString(1434880748);
		this.info = new PackedPosition(buffer.readUnsignedShort(1532242791));
		this.originX = buffer.readUnsignedShort(-1069347508) * 174469935;
		buffer.readUnsignedByte(1854966674);
		this.flagged = buffer.readUnsignedByte(922800612) == 1;
		this.flags = buffer.readUnsignedByte(1678790933) * 1260013449;
		int count = buffer.readUnsignedByte(1254749374);
		this.layers = new LinkedList();

		for (int index = 0; index < count; ++index) {
			WorldMapData element = this.createLayerD(buffer, (byte) 4);
			this.layers.add(element);
		}

		this.notifyLayers((byte) 8);
	}

	/**
	 * Same layout and steps as decodeV1 and decodeV2.
	 */
	public void decodeV3(ByteBuffer buffer, int areaHash) {
		this.hash = -1138428095 * areaHash;
		this.name = buffer.readString(-779645349);
		this.key = buffer.readString(1960855415);
		this.info = new PackedPosition(buffer.readUnsignedShort(457963497));
		this.originX = buffer.readUnsignedShort(1965969006) * 174469935;
		buffer.readUnsignedByte(994962585);
		this.flagged = buffer.readUnsignedByte(844246322) == 1;
		this.flags = buffer.readUnsignedByte(2027191326) * 1260013449;
		int count = buffer.readUnsignedByte(-591530756);
		this.layers = new LinkedList();

		for (int index = 0; index < count; ++index) {
			WorldMapData element = this.createLayerD(buffer, (byte) 4);
			this.layers.add(element);
		}

		this.notifyLayers((byte) 8);
	}

	/**
	 * Same factory as createLayerA: type byte, lookup, choice of subclass, then the layer reads
	 * its own body.
	 */
	WorldMapData createLayerB(ByteBuffer buffer) {
		int typeId = buffer.readUnsignedByte(909871826);
		WidgetLookup type = (WidgetLookup) ArrayHelper.findById(new WidgetLookup[] {
				WidgetLookup.TYPE_ZERO, WidgetLookup.TYPE_ONE, WidgetLookup.TYPE_TWO,
				WidgetLookup.TYPE_THREE
		}, typeId, 648674353);
		Object initial = null;
		WorldMapData element;
		switch (type.id * -1293494391) {
		case 0:
			element = new WorldMapSectionImpl();
			break;
		case 1:
			element = new WorldMapSection();
			break;
		case 2:
			element = new WorldMapSectionData();
			break;
		case 3:
			element = new WorldMapElementTypeD();
			break;
		default:
			throw new IllegalStateException("");
		}

		element.readUpdate(buffer, -1031834903);
		return element;
	}

	/**
	 * Reads info.localX, so with info still null the NullPointerException is caught and wrapped.
	 */
	public int getInfoHash(int dummy) {
		try {
			return this.info.localX * -1700089243;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.t(" + ')');
		}
	}

	/**
	 * Same factory steps as createLayerA and createLayerB.
	 */
	WorldMapData createLayerC(ByteBuffer buffer) {
		int typeId = buffer.readUnsignedByte(1531158279);
		WidgetLookup type = (WidgetLookup) ArrayHelper.findById(new WidgetLookup[] {
				WidgetLookup.TYPE_ZERO, WidgetLookup.TYPE_ONE, WidgetLookup.TYPE_TWO,
				WidgetLookup.TYPE_THREE
		}, typeId, 1651023808);
		Object initial = null;
		WorldMapData element;
		switch (type.id * -1293494391) {
		case 0:
			element = new WorldMapSectionImpl();
			break;
		case 1:
			element = new WorldMapSection();
			break;
		case 2:
			element = new WorldMapSectionData();
			break;
		case 3:
			element = new WorldMapElementTypeD();
			break;
		default:
			throw new IllegalStateException("");
		}

		element.readUpdate(buffer, 2007436814);
		return element;
	}

	/**
	 * Answers whether any layer's coversTile accepts (x, y, z), stopping at the first that does;
	 * an empty list gives false. hasLayerAtB, hasLayerAtC and containsLayer run the same walk.
	 */
	public boolean hasLayerAt(int x, int y, int z) {
		Iterator iterator = this.layers.iterator();

		WorldMapData element;
		do {
			if (iterator.hasNext()) {
				element = (WorldMapData) iterator.next();
				continue;
			}

			return false;
		} while (!element.coversTile(x, y, z, (byte) -13));

		return true;
	}

	public boolean hasLayerAtB(int x, int y, int z) {
		Iterator iterator = this.layers.iterator();

		WorldMapData element;
		do {
			if (iterator.hasNext()) {
				element = (WorldMapData) iterator.next();
				continue;
			}

			return false;
		} while (!element.coversTile(x, y, z, (byte) 10));

		return true;
	}

	/**
	 * Same layout as decodeV1, but guard must be below -1300150966. Otherwise a flag byte of 1
	 * throws, and a nonzero count makes the loop return before reading any layer, leaving layers
	 * empty and skipping notifyLayers.
	 */
	public void decodeV4(ByteBuffer buffer, int areaHash, int guard) {
		try {
			this.hash = -1138428095 * areaHash;
			this.name = buffer.readString(748588776);
			this.key = buffer.readString(-52364350);
			this.info = new PackedPosition(buffer.readUnsignedShort(-1178153369));
			this.originX = buffer.readUnsignedShort(175460999) * 174469935;
			buffer.readUnsignedByte(-374131749);
			boolean flaggedValue;
			if (buffer.readUnsignedByte(-407382925) == 1) {
				if (guard >= -1300150966) {
					throw new IllegalStateException();
				}

				flaggedValue = true;
			} else {
				flaggedValue = false;
			}

			this.flagged = flaggedValue;
			this.flags = buffer.readUnsignedByte(1535748786) * 1260013449;
			int count = buffer.readUnsignedByte(1382152776);
			this.layers = new LinkedList();

			for (int index = 0; index < count; ++index) {
				if (guard >= -1300150966) {
					return;
				}

				WorldMapData element = this.createLayerD(buffer, (byte) 4);
				this.layers.add(element);
			}

			this.notifyLayers((byte) 8);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.a(" + ')');
		}
	}

	/**
	 * Tests the 64-tile region box first, then the layers. With bounds reading 10 to 12 on both
	 * axes, tile (700, 700) gives region (10, 10), so the layers are asked. Tile (600, 700) gives
	 * regionX 9 and returns false without touching them.
	 */
	public boolean isInRegion(int x, int y) {
		int regionX = x / 64;
		int regionY = y / 64;
		// As in isInRegionB, the bounds are unscaled here with the multipliers matching the
		// stored scaling.
		if (regionX >= this.minRegionX * 742806467 && regionX <= 773734045 * this.maxRegionX) {
			if (regionY >= 1868515059 * this.minRegionY && regionY <= -372427559 * this.maxRegionY) {
				Iterator iterator = this.layers.iterator();

				WorldMapData element;
				do {
					if (iterator.hasNext()) {
						element = (WorldMapData) iterator.next();
					} else {
						return false;
					}
				} while (!element.containsTile(x, y, 1979934212));

				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same check as isInRegion; unlike isInside, it takes no guard.
	 */
	public boolean isInRegionB(int x, int y) {
		int regionX = x / 64;
		int regionY = y / 64;
		if (regionX >= this.minRegionX * 742806467 && regionX <= 773734045 * this.maxRegionX) {
			if (regionY >= 1868515059 * this.minRegionY && regionY <= -372427559 * this.maxRegionY) {
				Iterator iterator = this.layers.iterator();

				WorldMapData element;
				do {
					if (iterator.hasNext()) {
						element = (WorldMapData) iterator.next();
					} else {
						return false;
					}
				} while (!element.containsTile(x, y, 1979934212));

				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same first-match walk as getTileData but without the guard: null when no layer's coversTile
	 * accepts the point. getPixelsB and getPixelsC differ only in the constants passed down.
	 */
	public int[] getPixelsA(int x, int y, int z) {
		Iterator iterator = this.layers.iterator();

		WorldMapData element;
		do {
			if (iterator.hasNext()) {
				element = (WorldMapData) iterator.next();
			} else {
				return null;
			}
		} while (!element.coversTile(x, y, z, (byte) -101));

		return element.projectCoords(x, y, z, -2047330995);
	}

	public int[] getPixelsB(int x, int y, int z) {
		Iterator iterator = this.layers.iterator();

		WorldMapData element;
		do {
			if (iterator.hasNext()) {
				element = (WorldMapData) iterator.next();
			} else {
				return null;
			}
		} while (!element.coversTile(x, y, z, (byte) -17));

		return element.projectCoords(x, y, z, -2130387505);
	}

	public int[] getPixelsC(int x, int y, int z) {
		Iterator iterator = this.layers.iterator();

		WorldMapData element;
		do {
			if (iterator.hasNext()) {
				element = (WorldMapData) iterator.next();
			} else {
				return null;
			}
		} while (!element.coversTile(x, y, z, (byte) -26));

		return element.projectCoords(x, y, z, -2069965555);
	}

	public int getMinRegionYA(byte dummy) {
		try {
			return 1868515059 * this.minRegionY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.u(" + ')');
		}
	}

	/**
	 * Gives the same result as getInfoAt, written as a plain loop; searchInfo repeats it.
	 */
	public PackedPosition lookupInfo(int x, int y) {
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext()) {
			WorldMapData element = (WorldMapData) iterator.next();
			if (element.containsTile(x, y, 1979934212)) {
				return element.toCoordinate(x, y, (byte) 1);
			}
		}

		return null;
	}

	public PackedPosition searchInfo(int x, int y) {
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext()) {
			WorldMapData element = (WorldMapData) iterator.next();
			if (element.containsTile(x, y, 1979934212)) {
				return element.toCoordinate(x, y, (byte) 1);
			}
		}

		return null;
	}

	/**
	 * Same attach walk as refreshLayers with another short argument; updateLayers and resetLayers
	 * follow the same pattern.
	 */
	void reloadLayers() {
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext()) {
			WorldMapData element = (WorldMapData) iterator.next();
			element.attachTo(this, (short) -7047);
		}

	}

	public boolean containsLayer(int x, int y, int z, byte dummy) {
		try {
			Iterator iterator = this.layers.iterator();

			WorldMapData element;
			do {
				if (!iterator.hasNext()) {
					return false;
				}

				element = (WorldMapData) iterator.next();
			} while (!element.coversTile(x, y, z, (byte) 89));

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.c(" + ')');
		}
	}

	void updateLayers() {
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext()) {
			WorldMapData element = (WorldMapData) iterator.next();
			element.attachTo(this, (short) -31498);
		}

	}

	/**
	 * Reports the decoded flag, which is true only when its byte was 1.
	 */
	public boolean isLoaded(int dummy) {
		try {
			return this.flagged;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.n(" + ')');
		}
	}

	public int getHashA() {
		return 2073270465 * this.hash;
	}

	public int getHashB() {
		return 2073270465 * this.hash;
	}

	public int getHashC() {
		return 2073270465 * this.hash;
	}

	public int getHashD() {
		return 2073270465 * this.hash;
	}

	public boolean isFlagged() {
		return this.flagged;
	}

	public String getNameString() {
		return this.name;
	}

	public PackedPosition copyInfoB() {
		return new PackedPosition(this.info);
	}

	public String getKeyString() {
		return this.key;
	}

	public int getMaxRegionXC() {
		return this.maxRegionX * 773734045;
	}

	int getOriginXB() {
		return this.originX * 837415887;
	}

	int getOriginXC() {
		return this.originX * 837415887;
	}

	int getOriginXD() {
		return this.originX * 837415887;
	}

	public int getFlagsC() {
		return 139353785 * this.flags;
	}

	public int getFlagsD() {
		return 139353785 * this.flags;
	}

	/**
	 * Same first-match lookup as getInfoAt, but once at least one layer exists, guard must be
	 * exactly -1 or an IllegalStateException is thrown. An empty list returns null without
	 * checking it.
	 */
	public PackedPosition findInfoAt(int x, int y, byte guard) {
		try {
			Iterator iterator = this.layers.iterator();

			WorldMapData element;
			do {
				if (!iterator.hasNext()) {
					return null;
				}

				if (guard != -1) {
					throw new IllegalStateException();
				}

				element = (WorldMapData) iterator.next();
			} while (!element.containsTile(x, y, 1979934212));

			if (guard != -1) {
				throw new IllegalStateException();
			} else {
				return element.toCoordinate(x, y, (byte) 1);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.j(" + ')');
		}
	}

	public int getMinRegionXA() {
		return this.minRegionX * 742806467;
	}

	public int getMinRegionXB() {
		return this.minRegionX * 742806467;
	}

	public int getInfoId(byte dummy) {
		try {
			return -1160775587 * this.info.plane;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.w(" + ')');
		}
	}

	void resetLayers() {
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext()) {
			WorldMapData element = (WorldMapData) iterator.next();
			element.attachTo(this, (short) 10325);
		}

	}

	public int getMinRegionYB() {
		return 1868515059 * this.minRegionY;
	}

	public String getKeyAlt() {
		return this.key;
	}

	public int getMinRegionYC() {
		return 1868515059 * this.minRegionY;
	}

	public int getInfoCodeC(int dummy) {
		try {
			return this.info.localY * -680325577;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.m(" + ')');
		}
	}

	public boolean hasLayerAtC(int x, int y, int z) {
		Iterator iterator = this.layers.iterator();

		WorldMapData element;
		do {
			if (iterator.hasNext()) {
				element = (WorldMapData) iterator.next();
				continue;
			}

			return false;
		} while (!element.coversTile(x, y, z, (byte) 44));

		return true;
	}

	public int getInfoHashB() {
		return this.info.localX * -1700089243;
	}

	public int getInfoIdA() {
		return -1160775587 * this.info.plane;
	}

	public int getInfoIdB() {
		return -1160775587 * this.info.plane;
	}

	public int getInfoIdC() {
		return -1160775587 * this.info.plane;
	}

	public int getInfoIdD() {
		return -1160775587 * this.info.plane;
	}

	public int getInfoCodeD() {
		return this.info.localY * -680325577;
	}

	public PackedPosition copyInfoC() {
		return new PackedPosition(this.info);
	}

	public int getInfoCodeE() {
		return this.info.localY * -680325577;
	}

	public int getMinRegionYD() {
		return 1868515059 * this.minRegionY;
	}

	/**
	 * Calls attachTo on each layer with this area. guard must be 8 whenever the list is non-empty,
	 * and every decode calls this last.
	 */
	void notifyLayers(byte guard) {
		try {
			Iterator iterator = this.layers.iterator();

			while (iterator.hasNext()) {
				if (guard != 8) {
					throw new IllegalStateException();
				}

				WorldMapData element = (WorldMapData) iterator.next();
				element.attachTo(this, (short) 2518);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.y(" + ')');
		}
	}

	public PackedPosition copyInfoD() {
		return new PackedPosition(this.info);
	}

	/**
	 * The factory the decode methods use. It matches createLayerA except that it wraps any runtime
	 * failure with a tag, including the IllegalStateException for an unknown type.
	 */
	WorldMapData createLayerD(ByteBuffer buffer, byte dummy) {
		try {
			int typeId = buffer.readUnsignedByte(302701131);
			WidgetLookup type = (WidgetLookup) ArrayHelper.findById(new WidgetLookup[] {
					WidgetLookup.TYPE_ZERO, WidgetLookup.TYPE_ONE, WidgetLookup.TYPE_TWO,
					WidgetLookup.TYPE_THREE
			}, typeId, 654183132);
			Object initial = null;
			WorldMapData element;
			switch (type.id * -1293494391) {
			case 0:
				element = new WorldMapSectionImpl();
				break;
			case 1:
				element = new WorldMapSection();
				break;
			case 2:
				element = new WorldMapSectionData();
				break;
			case 3:
				element = new WorldMapElementTypeD();
				break;
			default:
				throw new IllegalStateException("");
			}

			element.readUpdate(buffer, 2122367720);
			return element;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.f(" + ')');
		}
	}

	public int getInfoCodeF() {
		return this.info.localY * -680325577;
	}

	public PackedPosition copyInfoE() {
		return new PackedPosition(this.info);
	}

	public int getMinRegionXC(int dummy) {
		try {
			return this.minRegionX * 742806467;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "it.b(" + ')');
		}
	}

	/**
	 * Delegates to isInside with 5, the only guard that method accepts once regionX reaches the
	 * lower bound.
	 */
	public boolean surfaceContainsPosition(int x, int y) {
		return this.isInside(x, y, (byte) 5);
	}

	/**
	 * The methods from here on forward their arguments in order to the getters and lookups above,
	 * so any guard they pass must meet those same rules; for example, getId returns getHash and
	 * getZoom returns getFlagsA.
	 */
	public PackedPosition getOrigin(int guard) {
		return this.copyInfoA(guard);
	}

	public int getMinX(int guard) {
		return this.getMinRegionXC(guard);
	}

	public int getMaxX(byte guard) {
		return this.getMaxRegionXA(guard);
	}

	public int getMinY(byte guard) {
		return this.getMinRegionYA(guard);
	}

	public int getMaxY(byte guard) {
		return this.getMaxRegionYC(guard);
	}

	public int getZoom(int guard) {
		return this.getFlagsA(guard);
	}

	public int getId(int guard) {
		return this.getHash(guard);
	}

	public int[] toDisplay(int plane, int x, int y, int guard) {
		return this.getTileData(plane, x, y, guard);
	}

	public PackedPosition toSource(int x, int y, byte guard) {
		return this.findInfoAt(x, y, guard);
	}

	public boolean containsSource(int plane, int x, int y, byte guard) {
		return this.containsLayer(plane, x, y, guard);
	}
}
