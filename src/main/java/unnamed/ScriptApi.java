/*
 * Keeps one shared world map that init fills with archives and area headers, then shows an area
 * and lets the player pan, zoom and pick icons on it. showArea switches areas: it drops the old
 * area's data and centres the view. advanceLoading, run on every drawOverlay, finishes the load
 * once the loader is ready and builds the region grid. drawOverlay eases the view towards its
 * target and draws the regions in view and their icons, using the flash and disabled sets. click,
 * updateButtons and the jump methods only move the target or display position, which the next draw
 * then uses. init must come first, since without it loader stays null and nothing loads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The world map: its areas, the one shown with its regions, where the view is centred (in map
 * tiles) and at what zoom, and which elements flash or are hidden. Areas are read from the
 * "details" group of the world map archive (one file per area); the one shown is loaded through
 * an ArchiveStateMachine, which waits for the files named after the area's key, and then from
 * the file PermissionCheck.LAST.name of the key's group.
 */
public class ScriptApi {

	/**
	 * Made on the first getWorldMap call and kept from then on.
	 */
	static ScriptApi instance;
	/**
	 * Set by click when an icon is hit, holding that icon's element index, origin and destination;
	 * each later hit replaces it.
	 */
	static WorldMapEventData selected;

	Archive3 mapArchive;
	Archive3 geographyArchive;
	Archive3 groundArchive;
	HashMap fontMap;
	Model[] mapScenes;
	final WorldMapScaleMasks masks = new WorldMapScaleMasks(4);
	/**
	 * Area file id in the details group to its decoded header; headers maps the same ids to the
	 * raw bytes, which advanceLoading decodes again with the area's data.
	 */
	final HashMap areas = new HashMap();
	final HashMap headers = new HashMap();
	/**
	 * The flagged area from init; if several are flagged, the last one read wins.
	 */
	WorldMapArea mainArea;
	WorldMapArea currentArea;
	WorldMapArea2 currentData;
	ArchiveStateMachine loader;
	/**
	 * Indexed [regionX - regionOffsetX][regionY - regionOffsetY]; a cell stays null when neither a
	 * source nor an overlay covers it.
	 */
	MapRegion[][] regions;
	int regionOffsetX;
	int regionOffsetY;
	boolean loaded;

	/**
	 * View centre in map tiles; the display position moves towards the target one draw at a time,
	 * and both stay -1 until an area is shown.
	 */
	int displayX = -1;
	int displayY = -1;
	int targetX = -1;
	int targetY = -1;
	int zoom = 100;
	int targetZoom = 100;

	final HashSet flashKeys = new HashSet();
	final HashSet flashCategories = new HashSet();
	int flashCount;
	/**
	 * Cycles per flash phase; with flashCount above 0 and no loop, the flash stops after
	 * flashCount on/off pairs.
	 */
	int flashPeriod = 50;
	boolean flashLoop;
	/**
	 * Cycle when a flash target was last set; -1 means no flash.
	 */
	int flashStart = -1;
	boolean allDisabled;
	final HashSet disabledElements = new HashSet();
	final HashSet disabledCategories = new HashSet();

	/**
	 * Snapshot made by firstElement and walked by nextElement; it does not follow later region
	 * changes.
	 */
	List iteration;
	int iterationIndex;

	/**
	 * The box from the last drawOverlay; screenX, screenY and fillOverlay measure against it.
	 */
	int viewX;
	int viewY;
	int viewWidth;
	int viewHeight;
	int mouseX;
	int mouseY;
	boolean mouseInside;
	boolean dragging;
	int dragX;
	int dragY;

	static ScriptApi getWorldMap(byte guard) {
		if (instance == null) {
			instance = new ScriptApi();
		}
		return instance;
	}

	/**
	 * Hands the map its archives, fonts (SizeEnum to font) and loc images, and reads every area's
	 * header. The area flagged as main is shown first.
	 */
	void init(Archive3 mapArchive, Archive3 geographyArchive, Archive3 groundArchive, HashMap fontMap, Model[] mapScenes) {
		this.mapArchive = mapArchive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.fontMap = fontMap;
		this.mapScenes = mapScenes;
		this.masks.initMasksOnce();
		this.loader = new ArchiveStateMachine(mapArchive);
		this.areas.clear();
		this.headers.clear();
		// A negative group id means the archive has no details group, so no area is read.
		int group = mapArchive.getGroupId("details", (byte) 0);
		int[] files = group < 0 ? null : mapArchive.getGroupFileIds(group, (byte) 0);
		if (files != null) {
			for (int index = 0; index < files.length; ++index) {
				// A file without data yet is skipped, and init never tries it again.
				byte[] data = mapArchive.takeFile(group, files[index], (byte) 0);
				if (data == null) {
					continue;
				}
				WorldMapArea area = new WorldMapArea();
				area.decodeV4(new ByteBuffer(data), files[index], -1300150967);
				this.areas.put(files[index], area);
				this.headers.put(files[index], data);
				if (area.isFlagged()) {
					this.mainArea = area;
				}
			}
		}
		// With no flagged area nothing is shown until setCurrentArea or setCurrentPosition picks
		// one.
		if (this.mainArea != null) {
			this.showArea(this.mainArea);
		}
	}

	WorldMapArea getArea(int id, byte guard) {
		return (WorldMapArea) this.areas.get(id);
	}

	WorldMapArea getCurrentArea(int guard) {
		return this.currentArea;
	}

	int getCurrentAreaId(int guard) {
		return this.currentArea == null ? -1 : this.currentArea.getId(0);
	}

	/**
	 * The area whose layers hold the world tile, the main area tried first.
	 */
	WorldMapArea findArea(int plane, int x, int y, byte guard) {
		// Trying the main area first makes it win where areas overlap; the others are tried in
		// HashMap order, which is not defined.
		if (this.mainArea != null && this.mainArea.containsLayer(plane, x, y, (byte) 0)) {
			return this.mainArea;
		}
		for (Iterator iterator = this.areas.values().iterator(); iterator.hasNext();) {
			WorldMapArea area = (WorldMapArea) iterator.next();
			if (area.containsLayer(plane, x, y, (byte) 0)) {
				return area;
			}
		}
		return null;
	}

	void setCurrentArea(int id, int guard) {
		WorldMapArea area = this.getArea(id, (byte) 0);
		if (area != null) {
			this.showArea(area);
		}
	}

	/**
	 * Starts loading the area's data; the view goes to the area's origin unless it is already
	 * there.
	 */
	void showArea(WorldMapArea area) {
		// Showing the same area again keeps its view and loaded data as they are.
		if (area == this.currentArea) {
			return;
		}
		this.currentArea = area;
		// The old area's data is dropped, so drawOverlay draws only the black fill until the new
		// data loads, and nextElement returns null.
		this.currentData = null;
		this.regions = null;
		this.loaded = false;
		this.iteration = null;
		// An area zoom of 0 or below falls back to 100.
		this.zoom = this.targetZoom = area.getZoom(0) > 0 ? area.getZoom(0) : 100;
		int[] origin = area.toDisplay(area.getInfoIdA(), area.getInfoHashB(), area.getInfoCodeD(), 2050298886);
		if (origin != null) {
			this.jumpToDisplayInstant(origin[0], origin[1], 0);
		} else {
			// Each region spans 64 tiles, so (min + max + 1) * 32 is the middle of the bounds:
			// regions 10 to 12 give 736, the middle of tiles 640 to 831.
			this.jumpToDisplayInstant((area.getMinRegionXA() + area.getMaxRegionXB() + 1) * 32, (area.getMinRegionYB() + area.getMaxRegionYC((byte) 0) + 1) * 32, 0);
		}
		if (this.loader != null) {
			this.loader.setNameFast(area.getKey((byte) 0));
		}
	}

	/**
	 * Once the area's files are in, reads its data and builds its regions.
	 */
	void advanceLoading() {
		if (this.loaded || this.currentArea == null || this.loader == null) {
			return;
		}
		// The loader is stepped on every attempt until it reports ready.
		this.loader.advanceState((byte) 2);
		if (!this.loader.isReady()) {
			return;
		}
		String key = this.currentArea.getKey((byte) 0);
		byte[] data = this.mapArchive.getFile(key, PermissionCheck.LAST.name, (byte) 0);
		byte[] header = (byte[]) this.headers.get(this.currentArea.getId(0));
		// Returning without setting loaded makes the next call try again.
		if (data == null || header == null) {
			return;
		}
		WorldMapArea2 areaData = new WorldMapArea2();
		areaData.load(new ByteBuffer(header), new ByteBuffer(data), this.currentArea.getId(0), true, (byte) 0);
		this.buildRegions(areaData);
		this.currentData = areaData;
		this.loaded = true;
	}

	void apply(byte guard) {
		this.advanceLoading();
	}

	void buildRegions(WorldMapArea2 areaData) {
		int minX = areaData.getMinRegionXA();
		int minY = areaData.getMinRegionYB();
		// The grid is min..max inclusive; a max below min gives an empty grid rather than a
		// negative size.
		int width = Math.max(0, areaData.getMaxRegionXB() - minX + 1);
		int height = Math.max(0, areaData.getMaxRegionYC((byte) 0) - minY + 1);
		this.regionOffsetX = minX;
		this.regionOffsetY = minY;
		this.regions = new MapRegion[width][height];
		int background = areaData.getOriginXB();
		for (Iterator iterator = areaData.regions.iterator(); iterator.hasNext();) {
			MapSource source = (MapSource) iterator.next();
			int regionX = source.getRegionX(0) - minX;
			int regionY = source.getRegionY((byte) 0) - minY;
			// Sources outside the area's region bounds are dropped.
			if (regionX >= 0 && regionY >= 0 && regionX < width && regionY < height) {
				MapRegion region = new MapRegion(regionX + minX, regionY + minY, background, this.fontMap);
				region.setRegionSource(source, areaData.entries);
				this.regions[regionX][regionY] = region;
			}
		}
		for (Iterator iterator = areaData.overlays.iterator(); iterator.hasNext();) {
			WorldMapRegion piece = (WorldMapRegion) iterator.next();
			int regionX = piece.getRegionX(0) - minX;
			int regionY = piece.getRegionY((byte) 0) - minY;
			// Overlays fill only cells no source took, so a region's source always wins over
			// overlay pieces.
			if (regionX >= 0 && regionY >= 0 && regionX < width && regionY < height && this.regions[regionX][regionY] == null) {
				MapRegion region = new MapRegion(regionX + minX, regionY + minY, background, this.fontMap);
				region.collectObjectsInSet(areaData.overlays, areaData.entries, -34628115);
				this.regions[regionX][regionY] = region;
			}
		}
	}

	boolean isLoaded(int guard) {
		return this.loaded;
	}

	int getZoom(int guard) {
		return this.targetZoom;
	}

	/**
	 * Zoom in percent of 4 pixels a tile, kept between 25 and 800 in steps of 25.
	 */
	void setZoom(int zoom, byte guard) {
		// Rounds towards zero to a multiple of 25, then clamps: 130 becomes 125, 10 becomes 25 and
		// 1000 becomes 800.
		this.targetZoom = Math.max(25, Math.min(800, zoom / 25 * 25));
	}

	int pixelsPerTile() {
		// Zoom 100 gives 4 pixels a tile and 25 gives 1; the floor of 1 keeps the divisions by
		// tile in click and updateButtons away from zero.
		return Math.max(1, this.zoom / 25);
	}

	void jumpToDisplay(int x, int y, int guard) {
		this.targetX = x;
		this.targetY = y;
	}

	void jumpToDisplayInstant(int x, int y, int guard) {
		this.displayX = this.targetX = x;
		this.displayY = this.targetY = y;
	}

	void jumpToSource(int plane, int x, int y, int guard) {
		// The view stays where it is when no area is shown or the area maps the tile to no display
		// point.
		int[] display = this.currentArea == null ? null : this.currentArea.toDisplay(plane, x, y, 2050298886);
		if (display != null) {
			this.jumpToDisplay(display[0], display[1], 0);
		}
	}

	void jumpToSourceInstant(int plane, int x, int y, byte guard) {
		int[] display = this.currentArea == null ? null : this.currentArea.toDisplay(plane, x, y, 2050298886);
		if (display != null) {
			this.jumpToDisplayInstant(display[0], display[1], 0);
		}
	}

	/**
	 * Shows the area that holds the world tile and centres on it.
	 */
	void setCurrentPosition(int plane, int x, int y, boolean instant, int guard) {
		// A tile in no area's layers leaves the map unchanged.
		WorldMapArea area = this.findArea(plane, x, y, (byte) 0);
		if (area == null) {
			return;
		}
		this.showArea(area);
		if (instant) {
			this.jumpToSourceInstant(plane, x, y, (byte) 0);
		} else {
			this.jumpToSource(plane, x, y, 0);
		}
	}

	void setPosition(int plane, int x, int y, boolean instant, int guard) {
		this.setCurrentPosition(plane, x, y, instant, guard);
	}

	/**
	 * Shows an area and centres on a world tile in it.
	 */
	static void jumpTo(int areaId, PackedPosition position, boolean instant, byte guard) {
		ScriptApi map = getWorldMap((byte) 0);
		WorldMapArea area = map.getArea(areaId, (byte) 0);
		if (area == null) {
			return;
		}
		map.showArea(area);
		int plane = position.plane * -1160775587;
		int x = position.localX * -1700089243;
		int y = position.localY * -680325577;
		if (instant) {
			map.jumpToSourceInstant(plane, x, y, (byte) 0);
		} else {
			map.jumpToSource(plane, x, y, 0);
		}
	}

	int getDisplayX(int guard) {
		return this.displayX;
	}

	int getDisplayY(int guard) {
		return this.displayY;
	}

	/**
	 * The world tile at the centre of the view, or null when it maps to none.
	 */
	PackedPosition getCenter(byte guard) {
		return this.currentArea == null ? null : this.currentArea.toSource(this.displayX, this.displayY, (byte) -1);
	}

	int getWidth(int guard) {
		// Width in tiles of the area's region bounds at 64 tiles a region, or 0 with no area
		// shown.
		return this.currentArea == null ? 0 : (this.currentArea.getMaxRegionXB() - this.currentArea.getMinRegionXA() + 1) * 64;
	}

	int getHeight(int guard) {
		return this.currentArea == null ? 0 : (this.currentArea.getMaxRegionYC((byte) 0) - this.currentArea.getMinRegionYB() + 1) * 64;
	}

	void setFlashElement(int element, int guard) {
		// Only one flash target is kept: setting an element drops any flashing category, and the
		// reverse.
		this.flashKeys.clear();
		this.flashCategories.clear();
		this.flashKeys.add(element);
		// Phases are counted from this cycle, so setting a target restarts the flash.
		this.flashStart = client.cycle * 602500049;
	}

	void clearFlashElement(int guard) {
		// flashStart is kept, but isFlashOn returns false once both sets are empty.
		this.flashKeys.clear();
		this.flashCategories.clear();
	}

	void setFlashCategory(int category, byte guard) {
		this.flashKeys.clear();
		this.flashCategories.clear();
		this.flashCategories.add(category);
		this.flashStart = client.cycle * 602500049;
	}

	void clearFlashCategory(int guard) {
		this.flashKeys.clear();
		this.flashCategories.clear();
	}

	void setFlashLoop(boolean loop, int guard) {
		this.flashLoop = loop;
	}

	void setFlashCount(int count, byte guard) {
		this.flashCount = count;
	}

	void setFlashPeriod(int period, byte guard) {
		// Kept at least 1 so isFlashOn never divides by zero.
		this.flashPeriod = Math.max(1, period);
	}

	void resetFlash(byte guard) {
		this.flashLoop = false;
		this.flashCount = 0;
		this.flashPeriod = 50;
		this.flashKeys.clear();
		this.flashCategories.clear();
		this.flashStart = -1;
	}

	void setAllElementsDisabled(boolean disabled, int guard) {
		this.allDisabled = disabled;
	}

	void setElementDisabled(int element, boolean disabled, byte guard) {
		if (disabled) {
			this.disabledElements.add(element);
		} else {
			this.disabledElements.remove(element);
		}
	}

	void setCategoryDisabled(int category, boolean disabled, byte guard) {
		if (disabled) {
			this.disabledCategories.add(category);
		} else {
			this.disabledCategories.remove(category);
		}
	}

	boolean areAllElementsDisabled(byte guard) {
		return this.allDisabled;
	}

	boolean isElementDisabled(int element, byte guard) {
		return this.disabledElements.contains(element);
	}

	boolean isCategoryDisabled(int category, int guard) {
		return this.disabledCategories.contains(category);
	}

	/**
	 * Every icon of the area shown, region by region.
	 */
	List allElements() {
		List elements = new ArrayList();
		if (this.regions != null) {
			// Gathered column by column; before a load, regions is null and the list is empty.
			for (int x = 0; x < this.regions.length; ++x) {
				for (int y = 0; y < this.regions[x].length; ++y) {
					if (this.regions[x][y] != null) {
						elements.addAll(this.regions[x][y].getAllSprites((byte) 0));
					}
				}
			}
		}
		return elements;
	}

	ActorInfo firstElement(int guard) {
		this.iteration = this.allElements();
		this.iterationIndex = 0;
		return this.nextElement((byte) 0);
	}

	ActorInfo nextElement(byte guard) {
		if (this.iteration == null) {
			return null;
		}
		while (this.iterationIndex < this.iteration.size()) {
			ActorInfo element = (ActorInfo) this.iteration.get(this.iterationIndex++);
			// Elements whose index is negative are skipped.
			if (element.getIndex(0) >= 0) {
				return element;
			}
		}
		return null;
	}

	/**
	 * The world position of the next icon of this element after the given one, wrapping round to
	 * the first; null when the area has none.
	 */
	PackedPosition findNextElement(int element, PackedPosition after, int guard) {
		List elements = this.allElements();
		PackedPosition first = null;
		boolean passed = false;
		// The first matching icon is remembered; once the icon at after has been passed, the next
		// match is returned. For icons A, B, C of the element, after B gives C, while after C, or
		// a position none of them has, gives A.
		for (int index = 0; index < elements.size(); ++index) {
			ActorInfo icon = (ActorInfo) elements.get(index);
			if (icon.getIndex(0) != element || icon.origin == null) {
				continue;
			}
			if (first == null) {
				first = icon.origin;
			}
			if (passed) {
				return icon.origin;
			}
			if (icon.origin.equals(after)) {
				passed = true;
			}
		}
		return first;
	}

	/**
	 * The element ids (WidgetDef.getKey) of the given elements and of every element shown of the
	 * given categories.
	 */
	HashSet elementIds(HashSet elements, HashSet categories) {
		// A new set, so the caller's set is left unchanged; categories are matched through each
		// shown element's definition.
		HashSet ids = new HashSet(elements);
		if (!categories.isEmpty()) {
			for (Iterator iterator = this.allElements().iterator(); iterator.hasNext();) {
				WidgetDef element = Actor2.lookup(((ActorInfo) iterator.next()).getIndex(0), 0);
				if (categories.contains(element.category * 1651551537)) {
					ids.add(element.getKey(0));
				}
			}
		}
		return ids;
	}

	/**
	 * Elements the icon pass must not draw: flashing ones (drawn by the highlight pass), hidden
	 * elements and the elements of hidden categories.
	 */
	HashSet hiddenKeys(boolean flashOn) {
		// Hidden elements are always left out; flashing ones only during the on phase, when the
		// highlight pass draws them instead.
		HashSet keys = this.elementIds(this.disabledElements, this.disabledCategories);
		if (flashOn) {
			keys.addAll(this.elementIds(this.flashKeys, this.flashCategories));
		}
		return keys;
	}

	boolean isFlashOn(int cycle) {
		// False when there is no flash target or none was ever started.
		if (this.flashKeys.isEmpty() && this.flashCategories.isEmpty() || this.flashStart < 0) {
			return false;
		}
		// Even phases are on. With period 50 and start 1000, cycle 1120 is phase 2 (on) and cycle
		// 1060 is phase 1 (off); with flashCount 3 and no loop, it stays off from phase 6, at
		// cycle 1300.
		int step = (cycle - this.flashStart) / this.flashPeriod;
		if (!this.flashLoop && this.flashCount > 0 && step >= this.flashCount * 2) {
			return false;
		}
		return step % 2 == 0;
	}

	/**
	 * Draws the area shown: every region in view at the current zoom, then its icons. The view
	 * moves a step towards its target and the zoom to its target each call.
	 */
	void drawOverlay(int x, int y, int width, int height, int cycle, int guard) {
		this.viewX = x;
		this.viewY = y;
		this.viewWidth = width;
		this.viewHeight = height;
		this.advanceLoading();
		// The box is cleared even when nothing is loaded yet.
		Rasterizer.fillRect(x, y, width, height, 0);
		if (!this.loaded || this.regions == null) {
			return;
		}
		this.zoom = this.targetZoom;
		if (this.displayX != this.targetX || this.displayY != this.targetY) {
			// Halves the distance and adds one tile towards the target, so the view arrives
			// without overshooting: a distance of 5 moves 3, then the remaining 2 moves 2.
			this.displayX += (this.targetX - this.displayX) / 2 + Integer.signum(this.targetX - this.displayX) % 2;
			this.displayY += (this.targetY - this.displayY) / 2 + Integer.signum(this.targetY - this.displayY) % 2;
		}
		int tile = this.pixelsPerTile();
		int regionSize = tile * 64;
		boolean flashOn = this.isFlashOn(cycle);
		// Worked out once per draw and used for every region.
		HashSet hidden = this.hiddenKeys(flashOn);
		int[] clip = new int[4];
		// The caller's clip is saved here and given back after all regions are drawn.
		Rasterizer.saveClip(clip);
		Rasterizer.setClip(x, y, x + width, y + height);
		for (int regionX = 0; regionX < this.regions.length; ++regionX) {
			for (int regionY = 0; regionY < this.regions[regionX].length; ++regionY) {
				MapRegion region = this.regions[regionX][regionY];
				if (region == null) {
					continue;
				}
				int screenX = this.screenX(regionX + this.regionOffsetX, tile);
				int screenY = this.screenY(regionY + this.regionOffsetY, tile);
				// Regions wholly outside the box are skipped.
				if (screenX + regionSize <= x || screenY + regionSize <= y || screenX >= x + width || screenY >= y + height) {
					continue;
				}
				// A region not drawn yet is drawn into its own bitmap, which takes the raster over.
				int[] target = Rasterizer.pixels;
				int targetWidth = Rasterizer.stride;
				int targetHeight = Rasterizer.height;
				region.loadMapData(tile, this.masks, this.mapScenes, this.geographyArchive, this.groundArchive, -1000000000);
				Rasterizer.setRaster(target, targetWidth, targetHeight);
				Rasterizer.setClip(x, y, x + width, y + height);
				// Looked up by region and tile size, so each zoom level has its own image.
				Bitmap image = MapRegion.findRenderable(regionX + this.regionOffsetX, regionY + this.regionOffsetY, tile);
				if (image != null) {
					image.drawAt(screenX, screenY);
				}
				region.tickAnimatedRenderables(-187541676);
				// allDisabled hides the icons but still draws the map.
				if (!this.allDisabled) {
					region.drawAllSprites(screenX, screenY, regionSize, hidden, (byte) 4);
					if (flashOn) {
						// Flashing elements are drawn over the other icons, only during the on
						// phase.
						region.drawSpritesInSet(this.elementIds(this.flashKeys, this.flashCategories), screenX, screenY, 0);
					}
				}
			}
		}
		Rasterizer.restoreClip(clip);
	}

	int screenX(int regionX, int tile) {
		// The region's west edge, in tiles from the view centre, scaled to pixels: with a box at 0
		// that is 512 wide, tile 4, region 50 and displayX 3232, it gives 256 + (3200 - 3232) * 4
		// = 128.
		return this.viewX + this.viewWidth / 2 + (regionX * 64 - this.displayX) * tile;
	}

	int screenY(int regionY, int tile) {
		// Map y grows north while screen y grows down, so the offset is subtracted and measured
		// from the region's north edge, (regionY + 1) * 64.
		return this.viewY + this.viewHeight / 2 - ((regionY + 1) * 64 - this.displayY) * tile;
	}

	/**
	 * The overview: the whole area shrunk into the box, with the part in view outlined.
	 */
	void fillOverlay(int x, int y, int width, int height, int guard) {
		Rasterizer.fillRect(x, y, width, height, 0);
		if (!this.loaded || this.regions == null || this.regions.length == 0) {
			return;
		}
		int areaWidth = this.regions.length * 64;
		int areaHeight = this.regions[0].length * 64;
		// The tile the box's west edge shows, counted from the area's west edge; top is the north
		// edge in view, counted from the area's south edge.
		int left = this.displayX - this.regionOffsetX * 64 - this.viewWidth / this.pixelsPerTile() / 2;
		int top = this.displayY - this.regionOffsetY * 64 + this.viewHeight / this.pixelsPerTile() / 2;
		int boxX = x + left * width / Math.max(1, areaWidth);
		// Scaled into the overview, with y flipped so north is up; the max(1) guards keep the
		// divisions away from zero.
		int boxY = y + height - top * height / Math.max(1, areaHeight);
		int boxWidth = this.viewWidth / this.pixelsPerTile() * width / Math.max(1, areaWidth);
		int boxHeight = this.viewHeight / this.pixelsPerTile() * height / Math.max(1, areaHeight);
		Rasterizer.drawBox(boxX, boxY, Math.max(1, boxWidth), Math.max(1, boxHeight), 16711680);
	}

	void updateHover(int mouseX, int mouseY, boolean inside, int x, int y, int width, int height, int guard) {
		this.mouseX = mouseX;
		this.mouseY = mouseY;
		this.mouseInside = inside;
	}

	/**
	 * A click on an icon selects it; elsewhere it moves the view to the tile clicked.
	 */
	void click(int x, int y, int width, int height, int pointerX, int pointerY, int guard) {
		if (!this.loaded || this.regions == null) {
			return;
		}
		int tile = this.pixelsPerTile();
		for (int regionX = 0; regionX < this.regions.length; ++regionX) {
			for (int regionY = 0; regionY < this.regions[regionX].length; ++regionY) {
				MapRegion region = this.regions[regionX][regionY];
				if (region == null) {
					continue;
				}
				List hits = region.getSpritesInArea(this.screenX(regionX + this.regionOffsetX, tile), this.screenY(regionY + this.regionOffsetY, tile), tile * 64, pointerX, pointerY, 200000000);
				// The first hit in grid order is selected and the view does not move.
				if (!hits.isEmpty()) {
					ActorInfo icon = (ActorInfo) hits.get(0);
					selected = new WorldMapEventData(icon.getIndex(0), icon.origin, icon.destination);
					return;
				}
			}
		}
		// The pixel offset from the box centre becomes tiles, with y flipped: at tile 4, a click
		// 40 pixels right of centre aims 10 tiles east.
		int tileX = this.displayX + (pointerX - (x + width / 2)) / tile;
		int tileY = this.displayY - (pointerY - (y + height / 2)) / tile;
		this.jumpToDisplay(tileX, tileY, 0);
	}

	/**
	 * Dragging with the button held moves the view by the distance the pointer went.
	 */
	void updateButtons(int pointerX, int pointerY, boolean held, boolean pressed, int guard) {
		// A press only sets the anchor; the view moves on later calls while the button is held.
		if (pressed) {
			this.dragging = true;
			this.dragX = pointerX;
			this.dragY = pointerY;
			return;
		}
		if (!held) {
			this.dragging = false;
			return;
		}
		if (this.dragging) {
			int tile = this.pixelsPerTile();
			// The view moves in whole tiles and the anchor advances only by the pixels used, so
			// the rest carries over. At tile 4, a 10-pixel move left shifts the view 2 tiles east
			// and keeps 2 pixels.
			int movedX = (this.dragX - pointerX) / tile;
			int movedY = (pointerY - this.dragY) / tile;
			if (movedX != 0 || movedY != 0) {
				this.jumpToDisplayInstant(this.displayX + movedX, this.displayY + movedY, 0);
				this.dragX -= movedX * tile;
				this.dragY += movedY * tile;
			}
		}
	}
}
