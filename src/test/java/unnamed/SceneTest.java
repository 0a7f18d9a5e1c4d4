package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.UiKit.state;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.UiKit.MemArchive;
import unnamed.UiKit.Out;

/**
 * The scene jobs through the client's packet handler and cycle: a region rebuild puts
 * the local player at (3222, 3222) on plane 0 and loads region 50_50 of an in-memory maps
 * archive (a blocked tile, a wall, a game object and a box, the one loc with a model); the
 * other packets are built as the server writes them and handed to client.handlePacket, as
 * readPacket does. The config archive holds that loc, two NPCs with the box as model (one of
 * them labelled for animation), loc 2 and NPC 6 with model 2, and a sequence of one frame, whose
 * frame set and base are in the animation and skeleton archives.
 */
class SceneTest {
	static final int LOCAL = 1;
	static final int SPAWN = 3222;
	/** Tile base of the scene around the spawn: (3222 / 8 - 6) * 8. */
	static final int BASE = 3168;
	/** Local tiles of region 50_50's contents. */
	static final int BLOCKED_X = 60, BLOCKED_Y = 60, WALL_X = 56, WALL_Y = 54, OBJECT_X = 50, OBJECT_Y = 58, BOX_X = 58, BOX_Y = 54;
	/** The one tile with a floor (so drawn, and under the mouse where it shows). */
	static final int GROUND_X = 53, GROUND_Y = 57;

	/** Terrain file of a region: every tile [opcode short]... ended by 0; one tile blocked (50 = setting 1). */
	static byte[] terrain(int blockedX, int blockedY) {
		Out out = new Out();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					if (plane == 0 && x == blockedX && y == blockedY) {
						out.s(50);
					}
					// The floored tile sits at 53 + 3168 - 3200 = 21, 57 - 32 = 25 within region
					// 50_50, which begins at 3200.
					if (plane == 0 && x == GROUND_X + BASE - 3200 && y == GROUND_Y + BASE - 3200) {
						out.s(82);
					}
					// Each of the 4 * 64 * 64 tiles ends with its own 0, even after opcodes.
					out.s(0);
				}
			}
		}
		return out.bytes();
	}

	/**
	 * Locations file: per loc id (ascending, as a delta smart), its positions (x << 6 | y,
	 * ascending, each as delta + 1) with [type << 2 | rotation], then 0; 0 ends the file.
	 */
	static byte[] locations(int... idXYTypeRotation) {
		Out out = new Out();
		int lastId = -1;
		int position = 0;
		for (int k = 0; k < idXYTypeRotation.length; k += 5) {
			if (idXYTypeRotation[k] != lastId) {
				if (lastId != -1) {
					out.b(0);
				}
				// The id goes as its distance from the last one, starting from -1, so loc 0 is
				// written as 1; ids must come grouped and ascending, or the delta goes negative.
				out.smart(idXYTypeRotation[k] - lastId);
				lastId = idXYTypeRotation[k];
				position = 0;
			}
			// Positions must ascend within a loc: loc 0's object at (18, 26) packs to 1178 before
			// the box at (26, 22), 1686.
			int next = idXYTypeRotation[k + 1] << 6 | idXYTypeRotation[k + 2];
			// The position delta is one more than the gap, so even the first position (from 0) is
			// at least 1 and never reads as the 0 that ends a loc.
			out.smart(next - position + 1).b(idXYTypeRotation[k + 3] << 2 | idXYTypeRotation[k + 4]);
			position = next;
		}
		// One 0 closes the last loc's positions, the next ends the file.
		return out.b(0, 0).bytes();
	}

	/**
	 * Model file of ModelGroup: a box 128 wide and 200 high standing on its tile, one colour; when
	 * labelled, its top four vertices carry label 1 and are bound to bone 1 of a skeletal base
	 * (vertex 3 half to bone 0).
	 */
	static byte[] box(boolean labelled) {
		Out out = new Out().s(8).s(12);
		for (int k = 0; k < 8; k++) {
			// Bit 0 picks x, bit 1 the top (y -200, up being negative), bit 2 z, so vertices 2, 3,
			// 6 and 7 are the top.
			out.s((k & 1) != 0 ? 64 : -64).s((k & 2) != 0 ? -200 : 0).s((k & 4) != 0 ? 64 : -64);
		}
		int[] faces = {0, 1, 3, 0, 3, 2, 4, 6, 7, 4, 7, 5, 0, 4, 5, 0, 5, 1, 2, 3, 7, 2, 7, 6, 0, 2, 6, 0, 6, 4, 1, 5, 7, 1, 7, 3};
		for (int face : faces) {
			out.s(face);
		}
		for (int k = 0; k < 12; k++) {
			out.s(10 << 10 | 7 << 7 | 64);
		}
		out.b(0);
		if (labelled) {
			out.b(1);
			for (int k = 0; k < 8; k++) {
				// k >> 1 & 1 is bit 1, so exactly the top vertices get label 1; the pose tests
				// read vertex 2 (top) and vertex 0 (bottom).
				out.b(k >> 1 & 1);
			}
			out.b(1, 0, 0, 1, 1, 1, 2, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1);
		}
		return out.bytes();
	}

	static final float[] UNTURNED = {1, 0, 0, 0, 1, 0, 0, 0, 1};

	/**
	 * A skeletal base (file 1 of the skeleton archive): two transforms without groups, then one
	 * pose of two bones at the origin, bone 1 the child of bone 0 (parent, crc, bind matrix,
	 * offsets).
	 */
	static final byte[] BONES = new Out().s(2).b(0, 0, 0, 0).s(0).b(1).b(255, 0).f(UNTURNED).f(0, 0, 0, 0, 0, 0).b(0, 0).f(UNTURNED).f(0, 0, 0, 0, 0, 0).bytes();

	/**
	 * A skeletal animation on that base (group 1 of the animation archive): version 2, base 1,
	 * anchor 0, one curve of bone 1's y position (kind 5), two keys with straight tangents from
	 * 0 at tick 0 to -100 at tick 2.
	 */
	static final byte[] LIFT = new Out().b(2).s(1).s(0).s(0).b(0).s(1).b(1, 65, 5).s(2).b(0, 0, 1).s(0).f(0, 0, 0, 2, -100).s(2).f(-100, 2, -100, 0, 0).bytes();

	/** The region rebuild of the first login: the local player's start, then the map around it. */
	static byte[] rebuild(int x, int y, int plane, boolean withPlayer) {
		Out out = new Out();
		if (withPlayer) {
			// The 30 bits hold plane << 28 | x << 14 | y; 14 bits take coordinates up to 16383, so
			// 3222 fits.
			out.startBits().bits(30, plane << 28 | x << 14 | y);
			// Every other index gets 18 zero bits; the loop starts at 1 and skips LOCAL.
			for (int index = 1; index < 2048; index++) {
				if (index != LOCAL) {
					out.bits(18, 0);
				}
			}
		}
		int chunkX = x >> 3;
		int chunkY = y >> 3;
		// Each axis counts the regions the chunks from six below to six above the player's chunk
		// touch: chunk 402 gives 408 / 8 - 396 / 8 + 1 = 3, so the spawn needs 3 * 3 = 9 regions.
		int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		out.sAdd(chunkX).sLe(chunkY).s(regions);
		// Four ints of zero per region, so the count written above and this loop must agree.
		for (int k = 0; k < 4 * regions; k++) {
			out.i(0);
		}
		return out.bytes();
	}

	/**
	 * The first rebuild after a login and the scene load of state 25 that follows it.
	 */
	@BeforeEach
	void enterGame() {
		login();
		UiKit.deliver(client.REBUILD_NORMAL, rebuild(SPAWN, SPAWN, 0, true));
		assertEquals(25, state());
		loadScene();
	}

	/** The loads of game state 25, as the client's cycle runs them, until the scene is built. */
	static void loadScene() {
		// At most five cycles, so a load that never finishes ends the loop and the state checks
		// fail instead.
		for (int cycle = 0; cycle < 5 && state() == 25; cycle++) {
			ReflectionEntry.loadMapRegions((byte) 0);
		}
	}

	/**
	 * The state of a client that has just logged in: game state 30, no root interface (the game
	 * view takes the window), the archives of the scene, no players, NPCs or scene yet.
	 */
	static void login() {
		UiKit.freshPacketWriter();
		UiKit.raster();
		BitUtil configs = MemArchive.create(2).put(6, 1, new Out().b(1, 1).s(0).b(10, 0).bytes())
				.put(9, 4, new Out().b(1, 1).s(0).b(2).str("Guard").b(28, 0).str("Talk-to").b(0).bytes()).put(9, 5, new Out().b(1, 1).s(1).b(0).bytes())
				.put(6, 2, new Out().b(1, 1).s(2).b(10, 0).bytes()).put(9, 6, new Out().b(1, 1).s(2).b(0).bytes())
				.put(12, 9, new Out().b(1).s(1).s(10).i(0).b(0).bytes()).put(12, 10, new Out().b(10).i(1 << 16).s(2).b(0).bytes()).build();
		PathFinder.definitionArchive = MemArchive.create(0).put(0, 0, new Out().s(0).b(1, 0, 2).s(-100).bytes()).put(1, 0, LIFT).build();
		Caches.dataArchive = MemArchive.create(1).put(0, 0, new Out().s(1).b(1, 1).s(1).s(2).bytes()).put(1, 0, BONES).build();
		// Cleared so models and textures from a previous test are not reused.
		Caches.primary.clear();
		Caches.textures.clear();
		Caches.tertiary.clear();
		Archive.configs = configs;
		ObjectDefinition2.archive = configs;
		ObjectDefinition2.cache.clear();
		NpcComposition.archive = configs;
		NpcComposition.cache.clear();
		Caches.archive = configs;
		KeyMaker.archive = configs;
		ComponentLookup.archive = configs;
		OverlayDefinition.archive = configs;
		ObjectDefinitionCache.archive = configs;
		FloorDefinition.archive = configs;
		HitSplatDefinition.setArchives(configs, configs, configs);
		HitSplatDefinition.definitionCache.clear();
		KitDefinition.indexLoader = MemArchive.create(7).put(0, 0, box(false)).put(1, 0, box(true)).build();
		TrigTables.hueMapper = new TextureProviderImpl(MemArchive.create(9).put(0, 0, new byte[6]).build(), configs, 20, 0.8, 128);
		BitUtil maps = MemArchive.create(5).add("m50_50", terrain(BLOCKED_X + BASE - 3200, BLOCKED_Y + BASE - 3200))
				.add("l50_50", locations(0, OBJECT_X + BASE - 3200, OBJECT_Y + BASE - 3200, 10, 0, 0, WALL_X + BASE - 3200, WALL_Y + BASE - 3200, 0, 0, 1, BOX_X + BASE - 3200, BOX_Y + BASE - 3200, 10, 0)).build();
		NodeUtils.cache = maps;
		NodeUtils.archive = maps;
		NodeUtils.archives = maps;
		for (int plane = 0; plane < 4; plane++) {
			// A fresh 104 by 104 collision map per plane, so flags from a previous test are gone.
			client.collisionMaps[plane] = new CollisionMap(104, 104);
		}
		java.util.Arrays.fill(client.players, null);
		java.util.Arrays.fill(client.npcs, null);
		client.groundItems = new NodeDeque[4][104][104];
		client.addedCount = 0;
		client.removedCount = 0;
		PlayerSync.activeCount = 0;
		java.util.Arrays.fill(PlayerSync.appearanceBuffers, null);
		MapState.baseX = 0;
		PacketType2.pendingCount = 0;
		client.gameState = 30 * -1816099757;
		client.targetWorld = -218664659;
		client.lowMemory = false;
		ClientFlags.extendedFormat = false;
		// The widest limits, so the camera keeps the pitch a test sets unless the test narrows
		// them.
		client.zoomMin = client.pitchMin = 1;
		client.zoomMax = client.pitchMax = 32767;
		client.cameraLimit = 0;
		client.maxCameraY = 0;
		java.util.Arrays.fill(client.shakeActive, false);
		client.cameraLocked = false;
		client.localPlayerIndex = LOCAL * 644202973;
		client.awaitingPlayerInit = true;
		client.isInstanced = false;
	}

	/** The rebuild places the player, loads the map files, builds collision and says sceneLoaded. */
	@Test
	void regionRebuildLoadsTheMapAndReportsSceneLoaded() {
		assertEquals(30, state());
		assertEquals(BASE, -221852981 * LocalOffsetX.baseX);
		assertEquals(BASE, -624288385 * LocalOffsetY.baseY);
		Actor3 player = ClientSession.collisionMap;
		assertSame(client.players[LOCAL], player);
		assertEquals(SPAWN - BASE, player.pathX[0]);
		assertEquals((SPAWN - BASE) * 128 + 64, 2082301251 * player.x);
		int[][] flags = client.collisionMaps[0].flags;
		assertEquals(0x200000, flags[BLOCKED_X][BLOCKED_Y] & 0x200000, "blocked tile");
		assertEquals(128, flags[WALL_X][WALL_Y] & 0xff, "west wall");
		assertEquals(8, flags[WALL_X - 1][WALL_Y] & 0xff, "its other side");
		assertEquals(0x100, flags[OBJECT_X][OBJECT_Y] & 0x100, "game object");
		assertEquals(0, flags[SPAWN - BASE][SPAWN - BASE] & 0xffffff, "open tile");
		boolean sceneLoaded = false;
		for (OutgoingPacket packet : UiKit.sent()) {
			sceneLoaded |= packet.payload == PacketType.sceneLoaded;
		}
		assertTrue(sceneLoaded);
	}

	/** A rebuild that leaves the player off the scene on one axis gives an empty range to draw. */
	@Test
	void aSceneWithThePlayerOffItDrawsWithoutTiles() {
		// Only the first login's rebuild carries the player's position; at y 3500 the player's y
		// of 3222 lies off the new scene.
		UiKit.deliver(client.REBUILD_NORMAL, rebuild(SPAWN, 3500, 0, false));
		loadScene();
		client.gameCycle();
		frame(0, 0);
		assertEquals(30, state());
	}

	/** A skip run of count players: [0][2-bit width][count - 1]. */
	static void skip(Out out, int count) {
		int n = count - 1;
		// A skip run starts with a 0 bit; the 2-bit width picks 0, 5, 8 or 11 bits for count - 1,
		// so count runs from 1 to 2048.
		out.bits(1, 0);
		if (n == 0) {
			out.bits(2, 0);
		} else if (n < 32) {
			out.bits(2, 1).bits(5, n);
		} else if (n < 256) {
			out.bits(2, 2).bits(8, n);
		} else {
			out.bits(2, 3).bits(11, n);
		}
	}

	/** The appearance block of Actor3.readAppearance: nothing worn, no animations, the name. */
	static void appearance(Out out, String name) {
		Out look = new Out().b(0, 0);
		for (int k = 0; k < 12; k++) {
			look.s(0);
		}
		look.b(0, 0, 0, 0, 0);
		for (int k = 0; k < 7; k++) {
			look.s(65535);
		}
		look.str(name).b(3);
		// The length goes before the block, so the block is built first to know its size.
		out.neg(look.size()).raw(look.bytes());
	}

	/**
	 * Player info adds a player (with its look and an animation) and moves the local player
	 * a tile east; the next one walks the new player and gives it overhead chat. The client's
	 * cycle then steps the local player toward its new tile.
	 */
	@Test
	void playerInfoAddsMovesAndAnimatesPlayers() {
		Out out = new Out();
		// Direction 4 moves the local player one tile east, as the pathX check below shows.
		out.startBits().bits(1, 1).bits(1, 1).bits(2, 1).bits(3, 4);
		out.startBits();
		out.startBits();
		out.startBits();
		skip(out, 3);
		// Index 5 is added (after skipping 2, 3 and 4) three tiles east of the spawn, with an
		// update block.
		out.bits(1, 1).bits(2, 0).bits(1, 0).bits(13, SPAWN + 3).bits(13, SPAWN).bits(1, 1);
		// Skips the rest, indices 6 to 2047: 2048 - 6 = 2042.
		skip(out, 2042);
		out.b(64);
		appearance(out, "me");
		// Flag 8 adds an animation to the appearance: sequence 808 with delay 0.
		out.b(64 | 8);
		appearance(out, "other");
		out.sLe(808).sAddLe(0);
		UiKit.deliver(client.PLAYER_INFO, out.bytes());
		Actor3 local = ClientSession.collisionMap;
		Actor3 other = client.players[5];
		assertNotNull(other);
		assertEquals("other", other.username.getName(251857935));
		assertEquals("me", local.username.getName(251857935));
		assertEquals(808, -1963515013 * other.sequence);
		assertEquals(SPAWN + 3 - BASE, other.pathX[0]);
		assertEquals(SPAWN - BASE + 1, local.pathX[0]);
		int x = 2082301251 * local.x;
		client.gameCycle();
		// Walking covers 4 of a tile's 128 units per cycle.
		assertEquals(x + 4, 2082301251 * local.x);

		out = new Out();
		out.startBits();
		skip(out, 1);
		// The added player moves by direction 6, which the pathY check shows to be one tile north.
		out.startBits().bits(1, 1).bits(1, 1).bits(2, 1).bits(3, 6);
		out.startBits();
		skip(out, 2045);
		out.startBits();
		out.b(2).str("hello");
		UiKit.deliver(client.PLAYER_INFO, out.bytes());
		assertEquals("hello", other.overheadText);
		assertEquals(SPAWN - BASE + 1, other.pathY[0]);
		assertEquals(2, -1172132713 * PlayerSync.activeCount);
	}

	/**
	 * NPC info adds an NPC next to the local player with an animation and overhead text
	 * (15-bit indexes, small view); the next NPC info, which lists no NPC, removes it.
	 */
	@Test
	void npcInfoAddsAndRemovesNpcs() {
		Out out = new Out().startBits();
		// Index 7, definition 3, then y delta 2 and x delta 31, which reads as -1 in 5 bits;
		// orientation 2 shows as 1792.
		out.bits(15, 7).bits(14, 3).bits(5, 2).bits(5, 32 - 1).bits(1, 1).bits(3, 2).bits(1, 1).bits(1, 0);
		// Index 32767 ends the list of added NPCs.
		out.bits(15, 32767);
		out.b(128 | 64).s(812).sub(0).str("grr");
		UiKit.deliver(client.NPC_INFO_SMALL, out.bytes());
		Npc npc = client.npcs[7];
		assertNotNull(npc);
		assertEquals(3, npc.definition.id);
		assertEquals(SPAWN - BASE - 1, npc.pathX[0]);
		assertEquals(SPAWN - BASE + 2, npc.pathY[0]);
		assertEquals(1792, 36455077 * npc.orientation);
		assertEquals(812, -1963515013 * npc.sequence);
		assertEquals("grr", npc.overheadText);
		assertEquals(1, -1662323069 * client.addedCount);
		// Advances the cycle before the empty NPC info.
		client.cycle += -264450767;
		// An NPC info that lists no NPC drops every NPC the client had.
		UiKit.deliver(client.NPC_INFO_SMALL, new byte[0]);
		assertNull(client.npcs[7]);
	}

	/** The zone packets' position byte: tile (x, y) within the zone of ZONE_BASE. */
	static int zoneTile(int x, int y) {
		// Only the low three bits of each coordinate are kept, so the tile must lie in the zone
		// the last ZONE_BASE set: (48, 48) covers 48 to 55.
		return (x & 7) << 4 | y & 7;
	}

	/**
	 * Zone packets add a loc, take the wall away, drop a ground item, start a projectile and
	 * a graphic, and queue an area sound; the client's cycle applies the queued loc changes.
	 */
	@Test
	void zonePacketsChangeLocsItemsProjectilesAndSounds() {
		int[][] flags = client.collisionMaps[0].flags;
		client.projectiles.clear();
		client.graphicsObjects.clear();
		client.mapFlagList.clear();
		client.soundEffectCount = 0;
		UiKit.deliver(client.ZONE_BASE, new Out().b(48, 48).bytes());
		UiKit.deliver(PacketType2.BUFFER_FLUSH, new Out().sub(10 << 2).s(0).neg(zoneTile(50, 52)).bytes());
		UiKit.deliver(PacketType2.MINIMAP_ICON, new Out().s(5).b(zoneTile(53, 49)).sAddLe(995).bytes());
		UiKit.deliver(PacketType2.SERVER_TIME, new Out().sAdd(10).b(20).add(3).sLe(40).b(16).b(64).b(0, 0, 0, 0).neg(zoneTile(54, 54)).neg(2).sub(30).sLe(50).bytes());
		UiKit.deliver(PacketType2.SPAWN_EFFECT, new Out().sub(0).s(5).neg(zoneTile(52, 52)).sAdd(60).bytes());
		UiKit.deliver(PacketType2.SOUND_PLAY, new Out().sLe(70).b(0).b(5 << 4 | 1).b(zoneTile(55, 53)).bytes());
		// The wall at 56 lies outside the zone of 48, so a new zone base comes first.
		UiKit.deliver(client.ZONE_BASE, new Out().b(56, 48).bytes());
		UiKit.deliver(PacketType2.BOUNTY, new Out().neg(0).neg(zoneTile(WALL_X, WALL_Y)).bytes());
		// The loc add waits in a queue, so the flags do not change before the cycle.
		assertEquals(0, flags[50][52] & 0x100, "queued until the cycle");
		assertEquals(1, 1205447809 * client.soundEffectCount);
		assertEquals(70, client.soundEffectIds[0]);
		// The high nibble of the sound byte, 5, becomes the low byte of the packed location.
		assertEquals((55 << 16) + (53 << 8) + 5, client.soundEffectLocations[0]);
		client.soundEffectCount = 0;
		client.gameCycle();
		assertEquals(0x100, flags[50][52] & 0x100, "loc added");
		assertEquals(0, ViewportPicker.unpackC(ClientState2.scene.getGameObjectTag(0, 50, 52)));
		assertEquals(0, flags[WALL_X][WALL_Y] & 0xff, "wall removed");
		assertEquals(0L, ClientState2.scene.getWallTag(0, WALL_X, WALL_Y));
		Candidate item = (Candidate) client.groundItems[0][53][49].first();
		assertEquals(995, -540814643 * item.itemId);
		assertEquals(5, -2008483939 * item.quantity);
		assertSame(item, ClientState2.scene.tile(0, 53, 49).itemFirst);
		SceneModel projectile = (SceneModel) client.projectiles.first();
		assertNotNull(projectile);
		assertNotNull(client.graphicsObjects.first());
	}

	/**
	 * Model 2 (of loc 2 and NPC 6) is not in memory at first: the loc the zone packet adds stays
	 * queued and the NPC has no model, and neither keeps an empty one; once the file arrives, the
	 * loc is placed and both are drawn with the box's vertices.
	 */
	@Test
	void modelsWaitForTheirFilesAndShowOnceTheyArrive() {
		MemArchive models = MemArchive.create(7).put(0, 0, box(false)).put(1, 0, box(true)).put(2, 0, box(false)).build();
		// A null group stands for a file that has not arrived; setGroup below supplies it.
		models.groups[2] = null;
		KitDefinition.indexLoader = models;
		// Cleared so a model 2 cached by an earlier test cannot show up before its file.
		ObjectDefinition2.models.clear();
		client.mapFlagList.clear();
		UiKit.deliver(client.ZONE_BASE, new Out().b(48, 48).bytes());
		UiKit.deliver(PacketType2.BUFFER_FLUSH, new Out().sub(10 << 2).s(2).neg(zoneTile(50, 52)).bytes());
		client.gameCycle();
		assertEquals(0L, ClientState2.scene.getGameObjectTag(0, 50, 52), "queued while its model is missing");
		NpcComposition npc = ComponentLookup.getNpcDefinition(6, (byte) 0);
		assertNull(npc.getModel());
		models.setGroup(2, UiKit.container(box(false)));
		client.gameCycle();
		assertEquals(8, ((ModelSprite) ClientState2.scene.getGameObject(0, 50, 52).renderable).vertexCount);
		assertEquals(8, npc.getModel().vertexCount);
	}

	/** A route to one tile, as a walk click asks for (the fragment has no strategy of its own). */
	static RouteStrategy toTile(int x, int y) {
		return new RouteStrategy() {
			public boolean checkStepWithCost(int tileX, int tileY, int size, CollisionMap map, int guard) {
				// Only the exact tile ends the search, so the route must reach it.
				return tileX == x && tileY == y;
			}

			public boolean checkStep(int tileX, int tileY, int size, CollisionMap map) {
				return false;
			}

			public boolean checkWall(int tileX, int tileY, int size, CollisionMap map) {
				return false;
			}

			public boolean checkDoor(int tileX, int tileY, int size, CollisionMap map) {
				return false;
			}

			public boolean checkBlocked(int tileX, int tileY, int size, CollisionMap map) {
				return false;
			}
		};
	}

	/** Searches a route from the local player's tile to (x, y). */
	static boolean route(int x, int y) {
		Actor3 player = ClientSession.collisionMap;
		return SceneRulesTest.route(client.collisionMaps[0], player.pathX[0], player.pathY[0], 1, x, y, -1815573650);
	}

	/** The route's tiles from the destination back to the start, following the directions. */
	static String trace(int x, int y) {
		Actor3 player = ClientSession.collisionMap;
		StringBuilder path = new StringBuilder();
		// The directions grid is 128 tiles wide, centred on the start tile, hence the -64.
		int baseX = player.pathX[0] - 64;
		int baseY = player.pathY[0] - 64;
		// 99 marks the start tile; each other direction points one step back toward it.
		for (int direction; (direction = ValueLookup.directions[x - baseX][y - baseY]) != 99;) {
			path.append(x).append(',').append(y).append(' ');
			x += (direction & 2) != 0 ? 1 : (direction & 8) != 0 ? -1 : 0;
			y += (direction & 1) != 0 ? 1 : (direction & 4) != 0 ? -1 : 0;
		}
		return path.append(x).append(',').append(y).toString();
	}

	/**
	 * The route to the tile behind the loaded wall goes round it (entering from the east),
	 * four steps instead of two; the blocked tile cannot be reached. With the mouse on the floor,
	 * "Walk here" tops the menu, and a left click in the client's cycle runs it: the route to the
	 * tile, which is flagged and sent to the server (WALK, the tile's world x and y).
	 */
	@Test
	void routeToAClickedTileGoesRoundTheWall() {
		assertTrue(route(WALL_X, WALL_Y));
		assertEquals(WALL_X, 716158957 * ValueLookup.resultX);
		assertEquals(WALL_Y, -1550515171 * ValueLookup.resultY);
		// The player stands at local tile 3222 - 3168 = 54, so the wall's tile is index 64 + 2 on
		// that axis.
		assertEquals(4, ValueLookup.distances[64 + WALL_X - 54][64]);
		// The wall is on the west side of 56, 54, so the route enters that tile from the east.
		assertEquals("56,54 57,53 56,53 55,54 54,54", trace(WALL_X, WALL_Y));
		assertFalse(route(BLOCKED_X, BLOCKED_Y));

		client.gameCycle();
		client.cameraPitchTarget = 300 * -18172581;
		client.cameraYawTarget = 0;
		frame(0, 0);
		int[] tile = MenuHelper.projectToViewport(GROUND_X * 128 + 64, GROUND_Y * 128 + 64, 0);
		frame(tile[0], tile[1]);
		// Cleared so the check below proves the click set the destination.
		client.destX = 0;
		click(tile[0], tile[1]);
		// The top option is the last index, so "Walk here" at 1 is what the click runs.
		assertEquals(2, 1625323771 * client.menuOptionsCount);
		assertEquals("Walk here", client.menuActions[1]);
		assertEquals(GROUND_X, 1232216623 * client.destX);
		assertEquals(GROUND_Y, 1127045003 * client.destY);
		assertEquals("53,57 54,56 54,55 54,54", trace(GROUND_X, GROUND_Y));
		java.util.List<OutgoingPacket> sent = UiKit.sent();
		assertSame(PacketType.WALK, sent.get(sent.size() - 1).payload);
		// The walk packet carries world coordinates: 3168 + 53 and 3168 + 57.
		assertArrayEquals(new Out().s(BASE + GROUND_X).s(BASE + GROUND_Y).bytes(), UiKit.body(sent.get(sent.size() - 1)).data);
	}

	/** Draws a frame of the game as the client's loop does, with the mouse at (x, y). */
	static void frame(int mouseX, int mouseY) {
		ChatManager.mouseX = mouseX * 1166741369;
		ChatManager.mouseY = mouseY * 1713648013;
		// Zero, so drawing never takes the frame as a click.
		ChatManager.clickState = 0;
		client.draw();
	}

	/** A left click at (x, y) in one cycle of the client's game state, then the mouse at rest. */
	static void click(int x, int y) {
		ChatManager.clickState = -943596613;
		ChatManager.clickX = x * 474548125;
		ChatManager.clickY = y * 633600521;
		client.gameCycle();
		// Reset so later frames see no click.
		ChatManager.clickState = 0;
	}

	/** Where the centre of the box's side shows in the last frame drawn. */
	static int[] boxOnScreen() {
		// 100 is half the box's 200 height, the middle of its side.
		return MenuHelper.projectToViewport(BOX_X * 128 + 64, BOX_Y * 128 + 64, 100);
	}

	/**
	 * The frame is drawn from a camera that follows the local player with the pitch and yaw
	 * the scripts set (5504), within the scripts' pitch limits (6202); the box loc shows where the
	 * projection puts it, and moves across the view when the camera turns.
	 */
	@Test
	void frameFollowsThePlayerWithTheScriptsCamera() {
		client.gameCycle();
		client.cameraPitchTarget = 300 * -18172581;
		client.cameraYawTarget = 0;
		frame(0, 0);
		Actor3 player = ClientSession.collisionMap;
		assertEquals(2082301251 * player.x, -470749663 * TextureProviderImpl.instanceCount, "camera right behind the player");
		assertTrue(-84985137 * InterfaceUtils.cameraPositionZ < 201162729 * player.y);
		assertEquals(300, 1266786605 * CameraOffset.pitch);
		int[] box = boxOnScreen();
		assertTrue(box[0] > client.WIDTH / 2 && box[0] < client.WIDTH, "the box, east of the player, shows right of the centre");
		assertNotEquals(0, client.rasterProvider.pixels[box[0] + box[1] * client.WIDTH]);
		// Only the box and the one floor tile are drawn, so the mirrored point on the left stays
		// blank.
		assertEquals(0, client.rasterProvider.pixels[client.WIDTH - box[0] + box[1] * client.WIDTH]);

		client.cameraYawTarget = 1024 * 814264165;
		frame(0, 0);
		box = boxOnScreen();
		assertTrue(box[0] < client.WIDTH / 2, "turned half round, the box shows left of the centre");
		assertNotEquals(0, client.rasterProvider.pixels[box[0] + box[1] * client.WIDTH]);

		short pitchMax = client.pitchMax;
		// Lower than the 300 target, so the frame clamps the pitch to 200; restored so later
		// frames are not limited.
		client.pitchMax = 200;
		frame(0, 0);
		client.pitchMax = pitchMax;
		assertEquals(200, 1266786605 * CameraOffset.pitch);
	}

	/**
	 * The camera packets hold the camera where it is and each frame step it toward their
	 * targets (speed + distance * scale / 1000), ending exactly there; the reset gives it back to
	 * the player.
	 */
	@Test
	void cameraPacketsMoveTheHeldCameraToTheirTarget() {
		client.gameCycle();
		client.cameraPitchTarget = 200 * -18172581;
		client.cameraYawTarget = 0;
		frame(0, 0);
		int startX = -470749663 * TextureProviderImpl.instanceCount;
		int startZ = -84985137 * InterfaceUtils.cameraPositionZ;
		// Tile (58, 46), height 1000, speed 16 and scale 250: the first step is 16 + a quarter of
		// the distance.
		UiKit.deliver(client.CAMERA_MOVE_TO, new Out().b(BOX_X).b(BOX_Y - 8).s(1000).b(16).b(250).bytes());
		// Pitch 300 and yaw 2000 at speed 4, scale 0: pitch goes 200 to 204 in one frame, and yaw
		// 0 - 4 wraps to 2044.
		UiKit.deliver(client.CAMERA_TURN_TO, new Out().s(300).s(2000).b(4).b(0).bytes());
		frame(0, 0);
		int targetX = BOX_X * 128 + 64;
		assertEquals(startX + (targetX - startX) * 250 / 1000 + 16, -470749663 * TextureProviderImpl.instanceCount);
		assertEquals(204, 1266786605 * CameraOffset.pitch);
		assertEquals(2044, 1991455261 * WorldMapSection.instanceCount, "turned the short way, over 0");
		// 30 frames are enough for both steps to reach their targets.
		for (int k = 0; k < 30; k++) {
			frame(0, 0);
		}
		assertEquals(targetX, -470749663 * TextureProviderImpl.instanceCount);
		assertEquals((BOX_Y - 8) * 128 + 64, -84985137 * InterfaceUtils.cameraPositionZ);
		// The height 1000 is measured up from the ground there, and up is negative.
		assertEquals(CacheCleaner.interpolateHeight(targetX, (BOX_Y - 8) * 128 + 64, 0, 0) - 1000, -1913824329 * CameraJitter.cameraY);
		assertEquals(300, 1266786605 * CameraOffset.pitch);
		assertEquals(2000, 1991455261 * WorldMapSection.instanceCount);
		int[] box = boxOnScreen();
		assertTrue(box[0] > 0 && box[0] < client.WIDTH && box[1] > 0 && box[1] < client.HEIGHT, "the box ahead of the held camera");

		UiKit.deliver(client.CAMERA_RESET, new byte[0]);
		frame(0, 0);
		assertEquals(startX, -470749663 * TextureProviderImpl.instanceCount, "behind the player again");
		assertEquals(startZ, -84985137 * InterfaceUtils.cameraPositionZ);
	}

	/**
	 * The hint arrow packet puts the arrow's sprite over a point of a tile (the fine offsets in it,
	 * twice its height above the ground); another type takes it away.
	 */
	@Test
	void hintArrowPacketPutsTheArrowOverItsTile() {
		client.gameCycle();
		client.cameraPitchTarget = 300 * -18172581;
		client.cycle = 0;
		int[] pixels = new int[24 * 28];
		java.util.Arrays.fill(pixels, 0xff00ff);
		CampaignData.stateHandlers = new Bitmap[] {new Bitmap(pixels, 24, 28)};
		// Type 2 puts the arrow at fine offsets 32 and 96 within the tile and height 50, drawn at
		// 100.
		UiKit.deliver(client.SET_HINT_ARROW, new Out().b(2).s(BASE + BOX_X).s(BASE + BOX_Y).b(32).b(96).b(50).bytes());
		frame(0, 0);
		int[] point = MenuHelper.projectToViewport(BOX_X * 128 + 32, BOX_Y * 128 + 96, 100);
		assertArrayEquals(point, new int[] {16204475 * client.hitmarkCount, -1063867163 * client.hitmarkY});
		// 14 is half the sprite's 28 rows, so the sprite's centre sits on the point.
		assertEquals(0xff00ff, UiKit.pixel(point[0], point[1] - 14));
		// A zero type removes the arrow.
		UiKit.deliver(client.SET_HINT_ARROW, new byte[8]);
		frame(0, 0);
		assertNotEquals(0xff00ff, UiKit.pixel(point[0], point[1] - 14));
	}

	/** With the mouse over the box, its loc is the one candidate of the frame; elsewhere, none. */
	@Test
	void mouseOverTheViewPicksTheLocUnderIt() {
		client.gameCycle();
		client.cameraPitchTarget = 300 * -18172581;
		client.cameraYawTarget = 0;
		frame(0, 0);
		int[] box = boxOnScreen();
		frame(box[0], box[1]);
		assertTrue(ViewportPicker.enabled);
		assertEquals(1, 836673267 * ViewportPicker.scrollOffset);
		assertEquals(ViewportPicker.packCell(BOX_X, BOX_Y, 2, false, 1), ViewportPicker.packedCells[0]);
		assertEquals(1, ViewportPicker.decodeCell(0));
		frame(client.WIDTH - box[0], box[1]);
		assertEquals(0, 836673267 * ViewportPicker.scrollOffset);
	}

	/**
	 * The scene load draws the map into the minimap sprite (the wall as a line on its tile's
	 * west side); the minimap component shows it around the local player's dot, takes a click as
	 * the walk destination and shows the flag there.
	 */
	@Test
	void minimapShowsTheMapAroundThePlayerAndTakesClicks() {
		int[] sprite = Minimap.sprite.pixels;
		// The minimap sprite is 512 wide with 4 pixels per tile, rows running from tile 103 down;
		// 24624 = 48 * 512 + 48 is where tile (0, 103) starts.
		int wall = 24624 + WALL_X * 4 + (103 - WALL_Y) * 2048;
		for (int row = 0; row < 4; row++) {
			assertNotEquals(0, sprite[wall + row * 512], "west side, row " + row);
			assertEquals(0, sprite[wall + 1 + row * 512]);
		}
		CacheNode widget = new CacheNode();
		widget.width = 100 * -904724041;
		widget.height = 100 * 1629686099;
		WorldMapSection.instanceCount = 0;
		client.destX = 0;
		Rasterizer.setClip(0, 0, client.WIDTH, client.HEIGHT);
		java.util.Arrays.fill(client.rasterProvider.pixels, 0);
		ChatManager.clickState = -943596613;
		// The widget's centre is (650, 60), where the player is; 8 pixels east is 2 tiles, so the
		// click lands on 56, 54.
		ChatManager.clickX = 658 * 474548125;
		ChatManager.clickY = 60 * 633600521;
		Minimap.handleClick(widget, 600, 10, 0);
		ChatManager.clickState = 0;
		assertEquals(WALL_X, 1232216623 * client.destX);
		assertEquals(WALL_Y, 1127045003 * client.destY);
		Minimap.draw(widget, 600, 10, 0, 0);
		int[] raster = client.rasterProvider.pixels;
		assertEquals(0xffffff, raster[650 + 60 * client.WIDTH], "the local player");
		assertEquals(sprite[wall + 512], raster[656 + 59 * client.WIDTH], "the wall, 6 pixels east");
		assertEquals(0xff0000, raster[658 + 60 * client.WIDTH], "the flag, 8 pixels east");
	}

	/** NPC 8 of definition 4 (the box as its model) beside the player, with a hit splat of 12 and a health bar at half. */
	static Npc addNpc() {
		Out out = new Out().startBits();
		out.bits(15, 8).bits(14, 4).bits(5, 2).bits(5, 1).bits(1, 1).bits(3, 0).bits(1, 1).bits(1, 0);
		out.bits(15, 32767);
		// Flag 8 carries one hit splat of 12 and then one health bar.
		out.b(8).sub(1).smart(0).smart(12).smart(0);
		out.add(1).smart(0).smart(0).smart(0).sub(128);
		UiKit.deliver(client.NPC_INFO_SMALL, out.bytes());
		return client.npcs[8];
	}

	/**
	 * The NPC the frame draws under the mouse goes on the menu, Examine below
	 * its action; a left click runs the action: the option packet for the NPC.
	 */
	@Test
	void theNpcUnderTheMouseTopsTheMenuAndAClickSendsItsAction() {
		Npc npc = addNpc();
		client.gameCycle();
		client.cameraPitchTarget = 300 * -18172581;
		client.cameraYawTarget = 0;
		frame(0, 0);
		int[] body = MenuHelper.projectToViewport(2082301251 * npc.x, 201162729 * npc.y, npc.getModelHeight() / 2);
		frame(body[0], body[1]);
		UiKit.sent();
		click(body[0], body[1]);
		assertEquals(3, 1625323771 * client.menuOptionsCount);
		assertEquals("Examine Guard", client.menuText(1));
		assertEquals("Talk-to Guard", client.menuText(2));
		OutgoingPacket packet = UiKit.sent().get(0);
		assertSame(PacketType.interaction, packet.payload);
		assertArrayEquals(new byte[] {(byte) 128, 0, 0, 8, 0, 0}, UiKit.body(packet).data);
	}

	/**
	 * An NPC (with the box as its model) gets in its update block a hit splat of 12 and a
	 * health bar at half; the frame shows
	 * the bar (half green, half red) over the NPC and the splat on it.
	 */
	@Test
	void hitSplatsAndHealthBarsShowOverTheNpc() {
		Npc npc = addNpc();
		assertEquals(12, npc.hitSplatValues[0]);
		assertNotNull(npc.healthBars.first());
		client.gameCycle();
		client.cameraPitchTarget = 300 * -18172581;
		client.cameraYawTarget = 0;
		frame(0, 0);
		int[] head = MenuHelper.projectToViewport(2082301251 * npc.x, 201162729 * npc.y, npc.getModelHeight() + 15);
		int[] body = MenuHelper.projectToViewport(2082301251 * npc.x, 201162729 * npc.y, npc.getModelHeight() / 2);
		int[] raster = client.rasterProvider.pixels;
		assertEquals(0x00ff00, raster[head[0] - 14 + head[1] * client.WIDTH], "the bar's health");
		assertEquals(0xff0000, raster[head[0] + 13 + head[1] * client.WIDTH], "the bar's rest");
		assertEquals(0xb00000, raster[body[0] - 8 + (body[1] + 8) * client.WIDTH], "the splat");
	}

	/** NPC 9 of definition 5 (the labelled box) beside the player, playing the sequence. */
	static Npc animatedNpc(int sequence) {
		Out out = new Out().startBits();
		// Index 9, definition 5 (the labelled box), one tile north-east of the player.
		out.bits(15, 9).bits(14, 5).bits(5, 1).bits(5, 1).bits(1, 1).bits(3, 0).bits(1, 1).bits(1, 0);
		out.bits(15, 32767);
		out.b(128).s(sequence).sub(0);
		UiKit.deliver(client.NPC_INFO_SMALL, out.bytes());
		return client.npcs[9];
	}

	/**
	 * An NPC whose model labels its top with group 1 plays sequence 9, whose one frame moves
	 * group 1 (a translate of the base) 100 up: the NPC is drawn posed, 300 high instead of 200.
	 */
	@Test
	void sequenceFramesPoseTheModel() {
		Npc npc = animatedNpc(9);
		client.gameCycle();
		assertEquals(200, npc.definition.getModel().getModelHeight());
		ModelSprite posed = npc.getActiveFrame(0);
		assertEquals(300, posed.getModelHeight());
		// Vertex 2 is on top: -200 lifted 100 more.
		assertEquals(-300, posed.verticesY[2]);
		assertEquals(0, posed.verticesY[0]);
	}

	/**
	 * Skeletal: the same NPC plays sequence 10, whose animation lifts bone 1 by 100 over two
	 * ticks. After one tick of the NPC's sequence the top bound to bone 1 stands 50 higher, the
	 * corner bound half to the still bone 0 25 higher, the bottom in place.
	 */
	@Test
	void skeletalSequencePosesTheModelThroughItsBones() {
		Npc npc = animatedNpc(10);
		client.gameCycle();
		assertEquals(1, 1749938985 * npc.sequenceFrame);
		ModelSprite posed = npc.getActiveFrame(0);
		// Halfway through the two-tick lift: -200 - 50.
		assertEquals(-250, posed.verticesY[2]);
		// Vertex 3 is bound half to the still bone 0, so it rises half as much: -200 - 25.
		assertEquals(-225, posed.verticesY[3]);
		assertEquals(0, posed.verticesY[0]);
		assertEquals(250, posed.getModelHeight());
	}
}
