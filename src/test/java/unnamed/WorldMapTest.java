package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static unnamed.UiKit.popInt;
import static unnamed.UiKit.popString;
import static unnamed.UiKit.stack;

import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.UiKit.MemArchive;
import unnamed.UiKit.Out;

/**
 * The world map reads its areas from the "details" group, loads the area shown when its
 * files are in, and draws its regions, icons and labels at the zoom the scripts (6600-6699) ask
 * for.
 */
class WorldMapTest {

	/**
	 * Distinct colours, so a single pixel tells ground, icon and label apart.
	 */
	static final int GROUND = 0x208020;
	static final int ICON = 0xff0000;
	static final int TEXT = 0xffffff;
	static final int GUARD = 2113556951;

	ScriptApi map;

	/** Region 50,50 of the world shown as region 50,50 of the map; a bank icon at 3210,3220. */
	@BeforeEach
	void setUp() {
		UiKit.instance();
		byte[] header = new Out().str("Main").str("main").s(0).s(0).b(0, 1, 100, 1)
				.b(1, 0, 1).s(50).s(50).s(50).s(50).s(50).s(50).s(50).s(50).bytes();
		Out area = new Out().s(1).b(0, 0, 1).s(50).s(50).s(50).s(50).s(0).s(0).s(0);
		area.s(1).s(0).i(3210 << 14 | 3220).b(0);
		MemArchive worldMap = MemArchive.create(18).put(0, 0, header).named(0, "details")
				.put(1, 0, new byte[] {1}).named(1, "map").named(1, 0, "main")
				.put(2, 0, area.bytes()).named(2, "main").named(2, 0, "area").build();

		Out tiles = new Out().b(0).s(50).s(50);
		Out colors = new Out();
		for (int tile = 0; tile < 64 * 64; ++tile) {
			tiles.b(1).s(1);
			// A 24-bit colour written as a byte and a short: 0x208020 gives 0x20, then 0x8020.
			colors.b(GROUND >> 16).s(GROUND);
		}
		MemArchive geography = MemArchive.create(19).put(0, 0, tiles.bytes()).build();
		MemArchive ground = MemArchive.create(20).put(0, 0, UiKit.container(colors.bytes())).build();

		int[][] glyphs = new int[256][4];
		glyphs['I'] = new int[] {0, 0, 1, 3};
		byte[] metrics = new byte[257];
		metrics['I'] = 2;
		metrics[256] = 3;
		MemArchive sprites = MemArchive.create(8).put(0, 0, UiKit.sprite(ICON, 0, 0, new int[][] {{0, 0, 2, 2}}))
				.put(1, 0, UiKit.sprite(TEXT, 0, 0, glyphs)).build();
		MemArchive fonts = MemArchive.create(13).put(1, 0, metrics).build();
		MemArchive configs = MemArchive.create(2).put(35, 0, new Out().b(1).s(0).b(3).str("I").b(6).s(9).b(0).bytes()).build();
		WidgetDef.archive = configs;
		WidgetDef.spriteArchive = sprites;
		// The caches may still hold entries from earlier tests, which would otherwise win over
		// these archives.
		WidgetDef.cache.clear();
		WidgetDef.spriteCache.clear();
		MapRegion.modelCache.clear();

		HashMap fontMap = new HashMap();
		fontMap.put(SizeEnum.SMALL, SpriteLoader.loadModel(sprites, fonts, 1, 0));
		map = ScriptApi.getWorldMap((byte) 0);
		map.init(worldMap, geography, ground, fontMap, new Model[0]);
	}

	static int pixel(int x, int y) {
		return Rasterizer.pixels[x + y * Rasterizer.stride] & 0xffffff;
	}

	/**
	 * The frame as client.draw draws it in game, with a root interface whose one component, of
	 * content type 1400 at 0,0 (200 x 200), shows the world map.
	 */
	static void drawMap() {
		if (-1500579493 * client.targetWorld != 2) {
			UiKit.inGame();
			UiKit.raster();
			client.menuOptionsCount = 0;
			// A 200 x 200 view, so its centre is 100,100.
			byte[] view = UiKit.component(0, 1400, 0, 0, 200, 200, -1, 0).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
			Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, new byte[][] {view});
			InterfaceJobsTest.openTop(2);
		}
		client.draw();
	}

	@Test
	void theAreaLoadsAndItsRegionIconAndLabelAreDrawnAtTheZoomAsked() {
		client.targetWorld = -218664659;
		stack(0);
		GameMode.runScriptOp(6601, null, false, GUARD);
		assertEquals("Main", popString());
		stack();
		GameMode.runScriptOp(6616, null, false, GUARD);
		assertEquals(0, popInt());

		stack(100);
		GameMode.runScriptOp(6604, null, false, GUARD);
		stack(3210 << 14 | 3220);
		GameMode.runScriptOp(6607, null, false, GUARD);
		drawMap();
		stack();
		GameMode.runScriptOp(6605, null, false, GUARD);
		assertEquals(1, popInt());

		// 4 pixels a tile: the view's centre is tile 3210,3220, the icon's anchor, so the region
		// starts 10 tiles to the left; the label hangs from the anchor.
		assertEquals(0, pixel(59, 150));
		// At zoom 100 a tile is 4 pixels. The region starts at tile 3200, 10 tiles left of the
		// centre: 100 - 10 * 4 = 60.
		assertEquals(GROUND, pixel(60, 150));
		assertEquals(ICON, pixel(100, 95));
		assertEquals(TEXT, pixel(99, 98));

		// At a quarter of the zoom the region shrinks, the icon stays and the label is gone.
		stack(25);
		GameMode.runScriptOp(6604, null, false, GUARD);
		stack();
		GameMode.runScriptOp(6603, null, false, GUARD);
		assertEquals(25, popInt());
		drawMap();
		// At zoom 25 a tile is 1 pixel: 100 - 10 = 90.
		assertEquals(0, pixel(89, 100));
		assertEquals(GROUND, pixel(90, 100));
		assertEquals(ICON, pixel(100, 98));
		for (int color : Rasterizer.pixels) {
			assertNotEquals(TEXT, color & 0xffffff);
		}

		// A click on the icon selects its element; hiding its category (9), or the element itself,
		// takes it off the map.
		ScriptApi.selected = null;
		map.click(0, 0, 200, 200, 100, 98, 0);
		assertEquals(0, ScriptApi.selected.key);
		// A second value of 1 hides category 9 and 0 shows it again; op 6633 does the same for
		// element 0.
		stack(9, 1);
		GameMode.runScriptOp(6634, null, false, GUARD);
		drawMap();
		assertEquals(GROUND, pixel(100, 98));
		stack(9, 0);
		GameMode.runScriptOp(6634, null, false, GUARD);
		stack(0, 1);
		GameMode.runScriptOp(6633, null, false, GUARD);
		drawMap();
		assertEquals(GROUND, pixel(100, 98));
		stack(0, 0);
		GameMode.runScriptOp(6633, null, false, GUARD);
		drawMap();
		assertEquals(ICON, pixel(100, 98));

		// Tile 3211,3221 on plane 0 lies within the area.
		stack(0 << 28 | 3211 << 14 | 3221);
		GameMode.runScriptOp(6623, null, false, GUARD);
		assertEquals(0, popInt());
		assertNotNull(map.firstElement(0));
	}

	/** An area of one layer of the given type (its first byte) and body. */
	static WorldMapArea area(Out layer) {
		WorldMapArea area = new WorldMapArea();
		Out header = new Out().str("A").str("a").s(0).s(0).b(0, 0, 100, 1);
		header.raw(layer.bytes());
		area.decodeV4(header.buffer(), 0, -1300150967);
		return area;
	}

	@Test
	void everyKindOfSectionMapsWorldTilesToTheMapAndBack() {
		// Source region 50,50 shown as map region 40,60: whole regions, one chunk, a chunk range.
		WorldMapArea[] areas = {
				area(new Out().b(2, 0, 1).s(50).s(50).s(40).s(60)),
				area(new Out().b(3, 0, 1).s(50).b(1).s(50).b(2).s(40).b(3).s(60).b(4)),
				area(new Out().b(0, 0, 1).s(50).b(1, 2).s(50).b(2, 3).s(40).b(3, 4).s(60).b(4, 5)),
				area(new Out().b(1, 0, 1).s(50).s(50).s(50).s(50).s(40).s(60).s(40).s(60))};
		// 3210 is local x 10 in region 50; map region 40 gives 40 * 64 + 10 = 2570, and y gives 60
		// * 64 + 20 = 3860. The chunk sections move chunk 1 to 3 and 2 to 4, which adds 2 * 8 = 16
		// to each.
		int[][] expected = {{2570, 3860}, {2586, 3876}, {2586, 3876}, {2570, 3860}};
		for (int kind = 0; kind < areas.length; ++kind) {
			WorldMapArea area = areas[kind];
			assertArrayEquals(expected[kind], area.toDisplay(0, 3210, 3220, 2050298886), "kind " + kind);
			PackedPosition source = area.toSource(expected[kind][0], expected[kind][1], (byte) -1);
			assertEquals(3210, source.localX * -1700089243, "kind " + kind);
			assertEquals(3220, source.localY * -680325577, "kind " + kind);
			assertTrue(area.containsSource(0, 3210, 3220, (byte) 0), "kind " + kind);
			// The sections cover plane 0 only.
			assertFalse(area.containsSource(1, 3210, 3220, (byte) 0), "kind " + kind);
			// y 3300 lies in region 51, outside the section.
			assertFalse(area.containsSource(0, 3200, 3300, (byte) 0), "kind " + kind);
			assertEquals(40, area.getMinX(0), "kind " + kind);
			assertEquals(60, area.getMaxY((byte) 0), "kind " + kind);
		}
	}
}
