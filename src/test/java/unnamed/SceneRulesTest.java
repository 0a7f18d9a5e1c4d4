/*
 * Checks with JUnit the rules that map loading, path finding, the camera and skeletal animation
 * rely on, mostly through the client's shared static tables. Helpers build the inputs: openMap for
 * open grids, route for searches from freshly reset tables, and curve for decoded curves. Several
 * tests read and write the same statics, so each sets up what it asserts on. Those that change
 * client-wide fields, such as zoom limits or the instanced flag, put them back before returning.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The rules the scene jobs rest on: collision flags, the path finder's branches, the decoding
 * of regions and tiles, the camera's limits, and the curves and bones of skeletal animations.
 * The scene, where one is needed, is the one of SceneTest.
 */
class SceneRulesTest {

	/** A map whose inner tiles are loaded and open, as after loadMapRegion. */
	static CollisionMap openMap() {
		// Clears x and y from 1 to 102, which also opens the high border tiles 99 to 102; only
		// rows and columns 0 and 103 keep their fresh border value.
		CollisionMap map = new CollisionMap(104, 104);
		for (int x = 1; x < 103; x++) {
			for (int y = 1; y < 103; y++) {
				map.flags[x][y] = 0;
			}
		}
		return map;
	}

	@Test
	void wallsObjectsAndFloorsSetAndClearTheirCollisionFlags() {
		CollisionMap map = new CollisionMap(104, 104);
		// A fresh grid marks border tiles with 0xffffff, index 0 on the low side and 99 to 103 on
		// the high side, and every inner tile with 0x1000000.
		assertEquals(0xffffff, map.flags[0][50], "low border");
		assertEquals(0xffffff, map.flags[99][50], "high border, five deep");
		assertEquals(0x1000000, map.flags[98][50], "inner tiles wait for their map");
		map = openMap();
		// type, rotation, own bits, then each neighbour: dx, dy, bits (walls that block projectiles)
		int[][] walls = {
				{0, 0, 128 | 65536, -1, 0, 8 | 4096}, {0, 1, 2 | 1024, 0, 1, 32 | 16384},
				{0, 2, 8 | 4096, 1, 0, 128 | 65536}, {0, 3, 32 | 16384, 0, -1, 2 | 1024},
				{1, 0, 1 | 512, -1, 1, 16 | 8192}, {1, 1, 4 | 2048, 1, 1, 64 | 32768},
				{1, 2, 16 | 8192, 1, -1, 1 | 512}, {3, 3, 64 | 32768, -1, -1, 4 | 2048},
				{2, 0, 130 | 66560, -1, 0, 8 | 4096, 0, 1, 32 | 16384}, {2, 1, 10 | 5120, 0, 1, 32 | 16384, 1, 0, 128 | 65536},
				{2, 2, 40 | 20480, 1, 0, 128 | 65536, 0, -1, 2 | 1024}, {2, 3, 160 | 81920, 0, -1, 2 | 1024, -1, 0, 8 | 4096}};
		// Each row is added at (50, 50) and then removed, and the whole 3 x 3 block must be 0
		// again, so a removal has to clear its neighbours' bits as well as its own. For example,
		// type 0 rotation 0 sets 128 | 65536 on its own tile and 8 | 4096 on the tile one step
		// west.
		for (int[] wall : walls) {
			String name = "type " + wall[0] + " rotation " + wall[1];
			map.addWall(50, 50, wall[0], wall[1], true, -1718731149);
			assertEquals(wall[2], map.flags[50][50], name);
			for (int k = 3; k < wall.length; k += 3) {
				assertEquals(wall[k + 2], map.flags[50 + wall[k]][50 + wall[k + 1]], name);
			}
			map.removeWall(50, 50, wall[0], wall[1], true, (short) 217);
			for (int x = 49; x <= 51; x++) {
				for (int y = 49; y <= 51; y++) {
					assertEquals(0, map.flags[x][y], name + " removed");
				}
			}
		}
		// With the projectile flag false only the movement bit stays: 128 rather than 128 | 65536.
		map.addWall(50, 50, 0, 0, false, -1718731149);
		assertEquals(128, map.flags[50][50], "no projectile bits");
		// A 2 x 3 object at (60, 60) covers x 60 to 61 and y 60 to 62. Tile (61, 62) is its far
		// corner and gets 0x20100, while (62, 60) and (60, 63) lie just outside it.
		map.addObject(60, 60, 2, 3, true, 971634977);
		assertEquals(0x20100, map.flags[61][62]);
		assertEquals(0, map.flags[62][60]);
		assertEquals(0, map.flags[60][63]);
		// Rotation 1 swaps width and length, so only if that swap happens does the 3 x 2 removal
		// clear the same 2 x 3 box that was added.
		map.removeObject(60, 60, 3, 2, 1, true, (byte) -77);
		assertEquals(0, map.flags[61][62], "turned a quarter, the 3 x 2 definition covers 2 x 3");
		// A 3 x 3 object at (102, 102) would reach index 104. It stops at 103, where 0x100 is ORed
		// onto the border value.
		map.addObject(102, 102, 3, 3, false, 971634977);
		assertEquals(0x100, map.flags[102][102]);
		assertEquals(0xffffff | 0x100, map.flags[103][103], "clipped to the grid");
		// Floor decorations use bit 0x40000 and blocked tiles 0x200000, so the removal below must
		// leave (40, 40) at 0 without touching (41, 41).
		map.addFloorDecoration(40, 40, 0);
		map.setBlocked(41, 41, 0);
		assertEquals(0x40000, map.flags[40][40]);
		assertEquals(0x200000, map.flags[41][41]);
		map.removeFloorDecoration(40, 40, 0);
		assertEquals(0, map.flags[40][40]);
	}

	/** Clears the search tables, as a caller of findPath must, and searches over the map. */
	static boolean route(CollisionMap map, int fromX, int fromY, int size, int toX, int toY, int guard) {
		// Every search starts from directions of 0 and distances of 99999999 across the whole 128
		// x 128 window; without this reset, entries from the previous route would remain.
		for (int x = 0; x < 128; x++) {
			java.util.Arrays.fill(ValueLookup.directions[x], 0);
			java.util.Arrays.fill(ValueLookup.distances[x], 99999999);
		}
		return PathFinder.findPath(fromX, fromY, size, SceneTest.toTile(toX, toY), map, guard);
	}

	static int distance(int fromX, int fromY, int toX, int toY) {
		// The tables are indexed relative to the start, which sits at window index 64, 64. From
		// (30, 30) to (36, 33) that is entry [70][67].
		return ValueLookup.distances[64 + toX - fromX][64 + toY - fromY];
	}

	@Test
	void pathFinderTakesTheActorsSizeAndItsWindow() {
		CollisionMap map = openMap();
		// With diagonal steps costing one, 6 across and 3 up costs max(6, 3) = 6.
		assertTrue(route(map, 30, 30, 1, 36, 33, -1815573650));
		assertEquals(6, distance(30, 30, 36, 33), "diagonal steps count one");
		// Blocks column x = 60 except y = 60, leaving a one-tile gap.
		for (int y = 1; y < 103; y++) {
			if (y != 60) {
				map.setBlocked(60, y, 0);
			}
		}
		assertTrue(route(map, 55, 60, 1, 65, 60, -1815573650));
		assertEquals(10, distance(55, 60, 65, 60), "size 1 goes through the one-tile gap");
		// An actor of size 2 needs two open rows side by side; clearing (60, 61) below provides
		// them.
		assertFalse(route(map, 55, 60, 2, 65, 60, -1815573650), "size 2 does not fit");
		map.flags[60][61] = 0;
		assertTrue(route(map, 55, 60, 2, 65, 60, -1815573650), "a two-tile gap lets it through");
		// The target lies 75 tiles east, at window index 64 + 75 = 139, outside the 128-tile
		// window.
		assertFalse(route(map, 5, 5, 1, 80, 5, -1815573650), "beyond the 128-tile window");
		// k runs over the 3 x 3 block around (30, 30), with k / 3 as the x offset and k % 3 as the
		// y offset; k = 4 is the centre, which stays open.
		for (int k = 0; k < 9; k++) {
			if (k != 4) {
				map.setBlocked(29 + k / 3, 29 + k % 3, 0);
			}
		}
		assertFalse(route(map, 30, 30, 1, 40, 40, -1815573650), "shut in");
		// Shut in, the search never leaves its start, so the result is (30, 30).
		assertEquals(30, 716158957 * ValueLookup.resultX, "the last tile searched is the result");
		assertEquals(30, -1550515171 * ValueLookup.resultY);
		// With guard 0 in place of the value used above, the search is expected to throw a
		// RuntimeException.
		assertThrows(RuntimeException.class, () -> route(map, 55, 60, 1, 65, 60, 0));
	}

	@Test
	void tileRecordsSetHeightsFloorsShapesAndSettings() {
		CacheCleaner.prepare(0);
		UiKit.Out out = new UiKit.Out();
		// Each record is a run of opcodes as shorts, with their operands, ended either by opcode 1
		// and a height byte or by opcode 0 for no height. The records here are, in order: plane 0
		// of tile (10, 10), plane 1 with height 5, plane 2 with none, a tile at x 104, and tile
		// (11, 10).
		out.s(7).add(4).s(52).s(90).s(1).b(10);
		out.s(1).b(5);
		out.s(0);
		out.s(2).add(3).s(1).b(9);
		out.s(3).add(1).s(1).b(1);
		ByteBuffer buffer = new ByteBuffer(out.bytes());
		// Every call reads from the same buffer, so each must consume exactly one record. If the
		// call at x 104 skipped its record, the call for (11, 10) would read the wrong bytes.
		MapRegion.decodeTiles(buffer, 0, 10, 10, 0, 0, 1, -970443379);
		MapRegion.decodeTiles(buffer, 1, 10, 10, 0, 0, 0, -970443379);
		MapRegion.decodeTiles(buffer, 2, 10, 10, 0, 0, 0, -970443379);
		MapRegion.decodeTiles(buffer, 0, 104, 10, 0, 0, 0, -970443379);
		MapRegion.decodeTiles(buffer, 0, 11, 10, 0, 0, 0, -970443379);
		// Heights grow downward: byte 10 times 8 gives -80, plane 1 adds 5 times 8 for -120, and
		// plane 2 without a height adds 240 for -360.
		assertEquals(-80, CacheCleaner.tileHeights[0][10][10], "height byte 10, 8 units each");
		assertEquals(-120, CacheCleaner.tileHeights[1][10][10], "5 more above the tile below");
		assertEquals(-360, CacheCleaner.tileHeights[2][10][10], "no height: 240 above the tile below");
		assertEquals(4, CacheCleaner.underlayIds[0][10][10]);
		assertEquals(1, CacheCleaner.shapes[0][10][10], "opcode 7: shape (7 - 2) / 4");
		assertEquals(2, TileOverlays.tileFlags[0][10][10], "rotation (1 + 7 - 2) & 3");
		assertEquals(3, CacheCleaner.tileSettings[0][10][10], "opcode 52: setting 52 - 49");
		assertEquals(9, CacheCleaner.overlayIds[0][10][10], "opcode 90: 90 - 81");
		assertEquals(1, CacheCleaner.underlayIds[0][11][10], "the record of a tile off the scene is read past");
		assertEquals(0, CacheCleaner.tileHeights[0][11][10], "height byte 1 counts as 0");
	}

	/**
	 * The rebuild lists the regions two or three each way around the chunk, x outer, with their
	 * keys and map files; the same rebuild again leaves the scene as it is; an instanced rebuild
	 * builds the scene from 8 x 8 chunks of the regions, turned as their templates say.
	 */
	@Test
	void regionRebuildsListTheRegionsAndTurnTemplateChunks() {
		SceneTest.login();
		client.awaitingPlayerInit = false;
		// Four keys per region, numbered 1 to 16, so the third region, index 2, gets 9 to 12. Each
		// region is listed as x << 8 | y, with x outer.
		UiKit.Out out = new UiKit.Out().sAdd(400).sLe(407).s(4);
		for (int k = 0; k < 16; k++) {
			out.i(k + 1);
		}
		UiKit.deliver(client.REBUILD_NORMAL, out.bytes());
		assertArrayEquals(new int[] {49 << 8 | 50, 49 << 8 | 51, 50 << 8 | 50, 50 << 8 | 51}, RouteStrategy.scratchBuffer);
		assertArrayEquals(new int[] {9, 10, 11, 12}, LocalOffsetX.regionKeys[2]);
		// Only the first region is expected to have no map file in the archive, giving -1, while
		// m50_50 resolves to a real file id.
		assertEquals(-1, ContextCloser.slotIds[0]);
		assertEquals(NodeUtils.archive.lookupFileId("m50_50", (byte) 0), ContextCloser.slotIds[2]);
		assertNotEquals(-1, ContextCloser.slotIds[2]);
		assertEquals(25, UiKit.state());

		SceneTest.login();
		UiKit.deliver(client.REBUILD_NORMAL, SceneTest.rebuild(SceneTest.SPAWN, SceneTest.SPAWN, 0, true));
		SceneTest.loadScene();
		Actor3 player = ClientSession.collisionMap;
		UiKit.deliver(client.REBUILD_NORMAL, SceneTest.rebuild(SceneTest.SPAWN, SceneTest.SPAWN, 0, false));
		assertEquals(30, UiKit.state(), "the same base: nothing to load");
		UiKit.deliver(client.REBUILD_NORMAL, SceneTest.rebuild(SceneTest.SPAWN + 8, SceneTest.SPAWN, 0, false));
		assertEquals(25, UiKit.state());
		// Moving the base 8 tiles east lowers the player's local x by 8, so its world tile stays
		// the same.
		assertEquals(SceneTest.SPAWN - SceneTest.BASE - 8, player.pathX[0], "the player keeps its world tile");
		SceneTest.loadScene();

		// One bit per slot over 4 planes of 13 x 13 chunks. Only the centre slot of plane 0, 6 *
		// 13 + 6, carries a 26-bit template: chunk x 403 from bit 14, chunk y 402 from bit 3, and
		// rotation 1 from bit 1. Chunk (403, 402) lies in region (50, 50), since 403 >> 3 and 402
		// >> 3 are both 50, so that region is the only one listed.
		out = new UiKit.Out().neg(1).s(402).sLe(402).s(1).startBits();
		for (int slot = 0; slot < 4 * 13 * 13; slot++) {
			if (slot == 6 * 13 + 6) {
				out.bits(1, 1).bits(26, 403 << 14 | 402 << 3 | 1 << 1);
			} else {
				out.bits(1, 0);
			}
		}
		out.i(0).i(0).i(0).i(0);
		UiKit.deliver(client.REBUILD_REGION, out.bytes());
		assertTrue(client.isInstanced);
		assertArrayEquals(new int[] {50 << 8 | 50}, RouteStrategy.scratchBuffer);
		SceneTest.loadScene();
		assertEquals(30, UiKit.state());
		int[][] flags = client.collisionMaps[0].flags;
		assertEquals(2, flags[54][55] & 0xff, "the wall of chunk tile (0, 6), turned: tile (6, 7), its north side");
		assertEquals(32, flags[54][56] & 0xff);
		assertEquals(0x100, flags[54][53] & 0x100, "the box of chunk tile (2, 6): tile (6, 5)");
		// Reset so later tests start from a normal, non-instanced client.
		client.isInstanced = false;
	}

	/** Locs on a bridge tile (plane 1 setting 2) block the plane below, where actors walk on it. */
	@Test
	void locsOnABridgeBlockThePlaneBelow() {
		SceneTest.login();
		for (int plane = 0; plane < 4; plane++) {
			client.collisionMaps[plane] = openMap();
		}
		CacheCleaner.prepare(0);
		CacheCleaner.tileSettings[1][20][20] = 2;
		// The loc is placed on plane 1 over the bridge setting, yet its collision is expected only
		// on plane 0, and plane 1 stays fully open.
		CacheCleaner.loadObjects(SceneTest.locations(0, 1 << 6 | 20, 20, 10, 0), 0, 0, ClientState2.scene, client.collisionMaps, (byte) 0);
		assertEquals(0x100, client.collisionMaps[0].flags[20][20] & 0x100);
		assertEquals(0, client.collisionMaps[1].flags[20][20]);
	}

	@Test
	void cameraStepsTowardItsTargetWithinItsLimits() {
		CameraSpeed.baseSpeed = 2 * 552353327;
		CameraScale.speedScale = 500 * 1459147727;
		CameraOffset.pitch = 200 * -213494107;
		WorldMapSection.instanceCount = 2000 * -1077993419;
		Archive.rotateCameraTowards(50, 100, 0);
		// A target of 50 is raised to 128, and one step moves the pitch from 200 by 2 plus half of
		// the remaining gap of 72, giving 162.
		assertEquals(200 - 2 - (200 - 128) / 2, 1266786605 * CameraOffset.pitch, "target pitch raised to 128");
		// Fifty steps are enough to reach 383 from below; the assertion requires the pitch to land
		// on the limit, not pass it.
		for (int k = 0; k < 50; k++) {
			Archive.rotateCameraTowards(500, 100, 0);
		}
		assertEquals(383, 1266786605 * CameraOffset.pitch, "target pitch lowered to 383, reached exactly");
		assertEquals(100, 1991455261 * WorldMapSection.instanceCount);

		// Zoom limits are client-wide, so they are saved here and restored after each case.
		short zoomMin = client.zoomMin;
		short zoomMax = client.zoomMax;
		client.zoomMax = 1000;
		// A requested zoom of 5000 is clamped to zoomMax 1000, and at pitch 512 the camera then
		// sits straight above, at height -(1000 * sin >> 16).
		CameraController.updateCameraAngles(0, 0, 0, 512, 0, 5000, 334, 0);
		assertEquals(-(1000 * ProjectionMath.sinTable[512] >> 16), -1913824329 * CameraJitter.cameraY, "looking straight down from the farthest zoom");
		assertEquals(512, ProjectionMath.zoom);
		client.zoomMax = zoomMax;
		client.zoomMin = 2000;
		CameraController.updateCameraAngles(0, 0, 0, 512, 0, 500, 334, 0);
		assertEquals(-(2000 * ProjectionMath.sinTable[512] >> 16), -1913824329 * CameraJitter.cameraY, "the nearest zoom");
		client.zoomMin = zoomMin;
	}

	/** A decoded curve: its start and end modes, then per key its time, value, in and out tangents. */
	static CurveData curve(int version, int startType, int endType, float... keys) {
		// Writes the key count as a short, then both end modes; version 2 and later also reads one
		// extra byte, written as 1. Each key is a short time followed by five floats.
		UiKit.Out out = new UiKit.Out().s(keys.length / 6).b(startType, endType);
		if (version >= 2) {
			out.b(1);
		}
		for (int k = 0; k < keys.length; k += 6) {
			out.s((int) keys[k]).f(keys[k + 1], keys[k + 2], keys[k + 3], keys[k + 4], keys[k + 5]);
		}
		CurveData curve = new CurveData();
		curve.decode(new ByteBuffer(out.bytes()), version, 0);
		return curve;
	}

	@Test
	void curvesFollowTheirKeysAndContinuePastTheirEnds() {
		// Two keys, (0, 0) and (10, 100), with tangents of slope 10 per unit, so time 5 gives 50.
		float[] straight = {0, 0, 10, 100, 10, 100, 10, 100, 10, 100, 10, 100};
		assertEquals(50, curve(1, 0, 0, straight).evaluate(5, 0), 0.01, "solved in time");
		assertEquals(50, curve(2, 0, 0, straight).evaluate(5, 0), 0.01, "in normalised time");
		// Flat tangents ease in and out symmetrically, so the value at 8 mirrors the value at 2
		// about 50.
		CurveData eased = curve(2, 0, 0, 0, 0, 0, 0, 6, 0, 10, 100, 6, 0, 0, 0);
		assertEquals(50, eased.evaluate(5, 0), 0.01);
		float early = eased.evaluate(2, 0);
		assertTrue(early > 10 && early < 20, "eased in: " + early);
		assertEquals(100 - early, eased.evaluate(8, 0), 0.01);
		CurveData overshot = curve(2, 0, 0, 0, 0, 0, 0, 45, 0, 10, 100, 0, 0, 0, 0);
		float late = overshot.evaluate(9, 0);
		assertTrue(late > 90 && late < 100, "an out handle past the next key is pulled back: " + late);
		float max = Float.MAX_VALUE;
		// Float.MAX_VALUE in place of tangents marks a step key.
		CurveData steps = curve(2, 0, 0, 0, 0, max, max, max, max, 10, 100, max, max, max, max);
		assertEquals(0, steps.evaluate(0, 0), "a key without tangents holds at its time");
		assertEquals(100, steps.evaluate(1, 0), "then steps to the next");
		// End modes at time 12, which is 2 past the last key: 0 holds 100, 1 extends the line to
		// 120, 2 wraps 12 to 2 for 20, 3 wraps and adds the last value for 120, and 4 mirrors 12
		// back to 8 for 80.
		assertEquals(0, curve(2, 0, 0, straight).evaluate(-5, 0), "first value before the first key");
		assertEquals(-50, curve(2, 1, 0, straight).evaluate(-5, 0), 0.01, "straight on before it");
		assertEquals(100, curve(2, 0, 0, straight).evaluate(12, 0), "last value after the last key");
		assertEquals(120, curve(2, 0, 1, straight).evaluate(12, 0), 0.01, "straight on");
		assertEquals(20, curve(2, 0, 2, straight).evaluate(12, 0), 0.01, "repeated");
		assertEquals(120, curve(2, 0, 3, straight).evaluate(12, 0), 0.01, "repeated from the last value");
		assertEquals(80, curve(2, 0, 4, straight).evaluate(12, 0), 0.01, "back and forth");
		float[] roots = new float[5];
		// Coefficients run from the lowest degree up: x³ - 1.5x² + 0.66x - 0.08 = (x - 0.2)(x -
		// 0.5)(x - 0.8), searched on 0 to 1 with both ends included.
		assertEquals(3, PolynomialRoots.findRootsInRange(new float[] {-0.08F, 0.66F, -1.5F, 1}, 3, 0, true, 1, true, roots));
		assertArrayEquals(new float[] {0.2F, 0.5F, 0.8F}, java.util.Arrays.copyOf(roots, 3), 0.001F);
	}

	/**
	 * A base of two bones (bone 0 turned a quarter about y at (0, -100, 0), bone 1 its child 50
	 * above it) and a vertex bound to bone 1 at (10, -150, 0): an animation without curves leaves
	 * it in its bind pose; one that turns bone 0 half about y carries bone 1 and the vertex a
	 * quarter further round bone 0.
	 */
	@Test
	void bonesLeaveTheirBindPoseOnlyAsTheirCurvesAndParentsMove() {
		byte[] base = new UiKit.Out().s(2).b(0, 0, 0, 0).s(0).b(1).b(255, 0).f(0, 0, -1, 0, 1, 0, 1, 0, 0, 0, -100, 0, 0, 0, 0)
				.b(0, 0).f(1, 0, 0, 0, 1, 0, 0, 0, 1, 0, -50, 0, 0, 0, 0).bytes();
		byte[] still = new UiKit.Out().b(2).s(2).s(0).s(0).b(0).s(0).bytes();
		byte[] turn = new UiKit.Out().b(2).s(2).s(0).s(0).b(0).s(1).b(1, 64, 2).s(1).b(0, 0, 1).s(0).f((float) Math.PI, 0, 0, 0, 0).bytes();
		BitUtil animations = UiKit.MemArchive.create(0).put(0, 0, still).put(1, 0, turn).build();
		BitUtil bases = UiKit.MemArchive.create(1).put(2, 0, base).build();
		ModelSprite model = new ModelGroup(new UiKit.Out().s(1).s(0).s(10).s(-150).s(0).b(0, 0, 1, 1, 1, 1).bytes()).prepare(0, (byte) 0);
		// Frame 0 is the animation without curves, so the vertex keeps its bind position (10,
		// -150, 0).
		ModelSprite posed = model.animate(AnimatedModel.load(animations, bases, 0, false), 0);
		assertArrayEquals(new int[] {10, -150, 0}, new int[] {posed.verticesX[0], posed.verticesY[0], posed.verticesZ[0]});
		// 1 << 16 selects the entry stored at group 1, file 0, which holds the turn. The extra
		// half turn of bone 0 moves the vertex's x offset of 10 onto z as -10, leaving its height
		// unchanged.
		posed = model.animate(AnimatedModel.load(animations, bases, 1 << 16, false), 0);
		assertArrayEquals(new int[] {0, -150, -10}, new int[] {posed.verticesX[0], posed.verticesY[0], posed.verticesZ[0]});
	}
}
