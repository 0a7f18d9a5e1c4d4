/*
 * Loads the map area around the player and keeps a few shared client values up to date; instances
 * are linked nodes that hold reflected fields, methods and argument bytes behind getters. The main
 * path, loadMapRegions, first requests the terrain and landscape file for every region slot and
 * returns with a load state if any file is missing or fails to decode. Only after that does it
 * clear the scene, collision maps and tile flags. It then builds the scene from whole 64-tile
 * regions, or from 8-tile template chunks when instanced, and finally queues a scene-loaded
 * packet. Smaller helpers store a tracked value, cache KeyMaker definitions and set Palette's
 * archive.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.rs.api.RSReflectionCheck;

/**
 * Implements RSReflectionCheck only through the three getters at the end of the class.
 */
public class ReflectionEntry extends LinkedNode implements RSReflectionCheck {
	public static final int LIMIT_A = 4;
	int[] ids;
	int[] offsets;

	static final int MAX_BYTES = 1048576;
	Field[] fields;
	int[] flags;
	Method[] methods;
	byte[][][] args;
	int state;
	static final int MODE_SHIFT = 2;
	int count;

	public static final int TILE_SIZE = 1792;

	static BitUtil fieldCache;

	/**
	 * Writes value into client.trackedValue, scaled by a fixed multiplier. If the stored field
	 * already maps back to the same value, both guard branches return, so the field is left
	 * untouched.
	 */
	static void setTrackedValue(int value, byte guard) {
		try {
			if (value == -745221463 * client.trackedValue) {
				if (guard >= 0) return;
				return;
			}
			client.trackedValue = -420089447 * value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.f(e, new StringBuilder().append("aq.ma(").append(')').toString());
		}
	}

	/**
	 * Runs in four phases: fetch all files, check that they decode, clear the old scene, then
	 * build the new one. The early returns in the first two phases leave the current scene in
	 * place.
	 */
	static final void loadMapRegions(byte guard) {
		try {
			SocketState.handleSocketState(false, 1944501029);
			client.missingFileCount = 0;

			// Kept as an int flag so a miss does not stop the loop. Every other slot is still
			// requested and counted in missingFileCount on this same call.
			int allPresent = 1;
			for (int index = 0; index < GrandExchangeOfferWorldComparator.frameData.length; index++) {
				if (guard == 16) throw new IllegalStateException();
				if (ContextCloser.slotIds[index] != -1) {
					if (guard == 16) throw new IllegalStateException();
					if (GrandExchangeOfferWorldComparator.frameData[index] == null) {
						if (guard == 16) return;
						// A null result means the terrain file is not available yet. The slot
						// stays null and is requested again on the next call.
						GrandExchangeOfferWorldComparator.frameData[index] = NodeUtils.archives.takeFile(ContextCloser.slotIds[index], 0, (byte) -44);
						if (GrandExchangeOfferWorldComparator.frameData[index] == null) {
							if (guard == 16) throw new IllegalStateException();
							allPresent = 0;
							client.missingFileCount += 165144729;
						}
					}
				}
				if (Util.landscapeIds[index] != -1) {
					if (guard == 16) throw new IllegalStateException();
					if (ColorConverter.buffers[index] == null) {
						// Landscape files are opened with the region key found at the same slot
						// index in LocalOffsetX.regionKeys.
						ColorConverter.buffers[index] = NodeUtils.archives.takeFileWithKeys(Util.landscapeIds[index], 0, LocalOffsetX.regionKeys[index], (byte) -105);
						if (null == ColorConverter.buffers[index]) {
							if (guard == 16) return;
							allPresent = 0;
							client.missingFileCount += 165144729;
						}
					}
				}
			}
			// Nothing has been cleared at this point, so returning here keeps the previous scene
			// intact.
			if (allPresent == 0) {
				client.loadState = -1003472393;
				return;
			}
			client.decodedCount = 0;
			boolean allDecoded = true;
			for (int index = 0; index < GrandExchangeOfferWorldComparator.frameData.length; index++) {
				if (guard == 16) throw new IllegalStateException();
				byte[] data = ColorConverter.buffers[index];
				if (data != null) {
					if (guard == 16) throw new IllegalStateException();
					// The high byte of a region key is the region X and the low byte is the region
					// Y, each 64 tiles wide. For example, the key (50 << 8) | 51 gives 3200 and
					// 3264 before the scene base is subtracted.
					int tileX = 64 * (RouteStrategy.scratchBuffer[index] >> 8) - LocalOffsetX.baseX * -221852981;
					int tileY = 64 * (RouteStrategy.scratchBuffer[index] & 0xFF) - LocalOffsetY.baseY * -624288385;
					if (client.isInstanced) {
						if (guard == 16) return;
						tileX = 10;
						tileY = 10;
					}
					// The results are ANDed, so a single failure marks the whole load as failed
					// while every remaining buffer is still checked.
					allDecoded &= CollisionMap.applyMapData(data, tileX, tileY, (byte) 0);
				}
			}
			if (!allDecoded) {
				if (guard == 16) throw new IllegalStateException();
				client.loadState = -2006944786;
				return;
			}
			if (0 != -2018486329 * client.loadState) {
				if (guard == 16) throw new IllegalStateException();
				ReflectEntry.drawTextBox(new StringBuilder().append(Strings.loading).append(TextTags.lineBreak).append(TextTags.openParen).append(100).append("%").append(TextTags.closeParen).toString(), true, (byte) 94);
			}

			SafeChars.refillPcmPlayers((byte) -88);
			// The scene, the four collision planes and the 4 by 104 by 104 tile flags are reset
			// before any region writes to them. Without this, flags from the previous area would
			// remain.
			ClientState2.scene.clearAll();
			for (int index = 0; index < 4; index++) {
				if (guard == 16) throw new IllegalStateException();
				client.collisionMaps[index].reset(1126858921);
			}
			for (int plane = 0; plane < 4; plane++) {
				if (guard == 16) throw new IllegalStateException();
				for (int x = 0; x < 104; x++) {
					if (guard == 16) return;
					for (int y = 0; y < 104; y++) {
						if (guard == 16) throw new IllegalStateException();
						CacheCleaner.tileSettings[plane][x][y] = 0;
					}
				}
			}
			SafeChars.refillPcmPlayers((byte) -107);
			CacheCleaner.prepare(-1548637382);
			int length = GrandExchangeOfferWorldComparator.frameData.length;
			ScriptType.refresh((byte) 100);
			SocketState.handleSocketState(true, 1629691884);
			if (!client.isInstanced) {
				if (guard == 16) throw new IllegalStateException();
				// Terrain for every region with data is loaded into the collision maps in this
				// loop. Object placement waits until all terrain has been loaded.
				for (int index = 0; index < length; index++) {
					if (guard == 16) throw new IllegalStateException();
					int tileX = 64 * (RouteStrategy.scratchBuffer[index] >> 8) - LocalOffsetX.baseX * -221852981;
					int tileY = 64 * (RouteStrategy.scratchBuffer[index] & 0xFF) - LocalOffsetY.baseY * -624288385;
					byte[] data = GrandExchangeOfferWorldComparator.frameData[index];
					if (null != data) {
						if (guard == 16) throw new IllegalStateException();
						SafeChars.refillPcmPlayers((byte) 14);
						HttpResponse.loadMapRegion(data, tileX, tileY, 1348090728 * MapState.baseX - 48, PacketType2.pendingCount * 643983544 - 48, client.collisionMaps, -1820513040);
					}
				}
				// Regions that have no terrain file are cleared as 64 by 64 tile areas, but only
				// while the scaled pendingCount is below 800.
				for (int index = 0; index < length; index++) {
					if (guard == 16) return;
					int tileX = (RouteStrategy.scratchBuffer[index] >> 8) * 64 - LocalOffsetX.baseX * -221852981;
					int tileY = (RouteStrategy.scratchBuffer[index] & 0xFF) * 64 - LocalOffsetY.baseY * -624288385;
					if (null == GrandExchangeOfferWorldComparator.frameData[index]) {
						if (guard == 16) throw new IllegalStateException();
						if (1691110679 * PacketType2.pendingCount < 800) {
							if (guard == 16) return;
							SafeChars.refillPcmPlayers((byte) -52);
							CacheCleaner.clearArea(tileX, tileY, 64, 64, -2038399298);
						}
					}
				}
				SocketState.handleSocketState(true, 1826752887);
				for (int index = 0; index < length; index++) {
					if (guard == 16) throw new IllegalStateException();
					byte[] data = ColorConverter.buffers[index];
					if (data != null) {
						if (guard == 16) throw new IllegalStateException();
						int tileX = 64 * (RouteStrategy.scratchBuffer[index] >> 8) - -221852981 * LocalOffsetX.baseX;
						int tileY = 64 * (RouteStrategy.scratchBuffer[index] & 0xFF) - LocalOffsetY.baseY * -624288385;
						SafeChars.refillPcmPlayers((byte) -28);
						CacheCleaner.loadObjects(data, tileX, tileY, ClientState2.scene, client.collisionMaps, (byte) -47);
					}
				}
			}
			if (client.isInstanced) {
				if (guard == 16) return;
				// An instance is a grid of 13 by 13 chunks, each 8 tiles square, which gives 104
				// tiles per side to match the scene size.
				for (int plane = 0; plane < 4; plane++) {
					if (guard == 16) throw new IllegalStateException();
					SafeChars.refillPcmPlayers((byte) -53);
					for (int blockX = 0; blockX < 13; blockX++)
						for (int blockY = 0; blockY < 13; blockY++) {
							if (guard == 16) return;
							int found = 0;
							int packed = client.instanceTemplates[plane][blockX][blockY];
							if (packed != -1) {
								if (guard == 16) throw new IllegalStateException();
								// Unpack the source plane, rotation and chunk coordinates of the template
								int tilePlane = packed >> 24 & 3;
								int rotation = packed >> 1 & 3;
								int localX = packed >> 14 & 0x3FF;
								int localY = packed >> 3 & 0x7FF;
								// The chunk coordinates divided by 8 give a region key in the same
								// form as the scratchBuffer entries. For example, localX 403 and
								// localY 401 give key (50 << 8) + 50, and the chunk sits at offset
								// (403 & 7) * 8 = 24 tiles inside that region.
								int chunkKey = (localX / 8 << 8) + localY / 8;

								// Only the first matching region that has terrain data is used. If
								// none is found, found stays 0 and the chunk is filled as empty.
								for (int k = 0; k < RouteStrategy.scratchBuffer.length; k++) {
									if (guard == 16) throw new IllegalStateException();
									if (RouteStrategy.scratchBuffer[k] == chunkKey) {
										if (guard == 16) throw new IllegalStateException();
										if (null != GrandExchangeOfferWorldComparator.frameData[k]) {
											if (guard == 16) throw new IllegalStateException();
											HitSplatDefinition.loadRegionTiles(GrandExchangeOfferWorldComparator.frameData[k], plane, 8 * blockX, 8 * blockY, tilePlane, 8 * (localX & 7), 8 * (localY & 7), rotation, client.collisionMaps, (byte) 51);
											found = 1;
											break;
										}
									}
								}
							}
							if (found == 0) {
								CacheCleaner.fillEmptyChunk(plane, blockX * 8, 8 * blockY, 252930958);
							}
						}
				}
				// Any chunk with no template on plane 0 has its 8 by 8 tile area cleared.
				for (int blockX = 0; blockX < 13; blockX++) {
					if (guard == 16) return;
					for (int blockY = 0; blockY < 13; blockY++) {
						if (client.instanceTemplates[0][blockX][blockY] == -1) {
							if (guard == 16) return;
							CacheCleaner.clearArea(blockX * 8, 8 * blockY, 8, 8, -1829974550);
						}
					}
				}
				SocketState.handleSocketState(true, 1894966343);
				// This pass places the instance's objects after every chunk's terrain is in place,
				// reusing the same template decoding as above.
				for (int plane = 0; plane < 4; plane++) {
					if (guard == 16) throw new IllegalStateException();
					SafeChars.refillPcmPlayers((byte) -119);
					for (int blockX = 0; blockX < 13; blockX++)
						for (int blockY = 0; blockY < 13; blockY++) {
							if (guard == 16) throw new IllegalStateException();
							int tile = client.instanceTemplates[plane][blockX][blockY];
							if (tile != -1) {
								if (guard == 16) return;
								int tilePlane = tile >> 24 & 3;
								int rotation = tile >> 1 & 3;
								int localX = tile >> 14 & 0x3FF;
								int localY = tile >> 3 & 0x7FF;
								int chunkKey = (localX / 8 << 8) + localY / 8;
								for (int k = 0; k < RouteStrategy.scratchBuffer.length; k++) {
									if (guard == 16) return;
									if (RouteStrategy.scratchBuffer[k] == chunkKey) {
										if (guard == 16) throw new IllegalStateException();
										if (null != ColorConverter.buffers[k]) {
											CacheCleaner.loadChunkObjects(ColorConverter.buffers[k], plane, blockX * 8, 8 * blockY, tilePlane, (localX & 7) * 8, (localY & 7) * 8, rotation, ClientState2.scene, client.collisionMaps);
											break;
										}
									}
								}
							}
						}
				}
			}
			SocketState.handleSocketState(true, 1787597529);
			SafeChars.refillPcmPlayers((byte) -12);
			// Tile data is built only after all terrain and objects for both map kinds have been
			// loaded.
			Crypto.buildRegionTiles(ClientState2.scene, client.collisionMaps, (short) 8272);
			SocketState.handleSocketState(true, 2083236395);
			int level = CacheCleaner.minPlane * -1539536263;
			if (level > ClientState.plane * 1258940689) level = 1258940689 * ClientState.plane;
			if (level < ClientState.plane * 1258940689 - 1) {
				int lowerBound = ClientState.plane * 1258940689 - 1;
			}
			// The active level follows CacheCleaner.minPlane only when client.levelLimited is set;
			// otherwise it is pinned to 0.
			if (client.levelLimited) {
				if (guard == 16) throw new IllegalStateException();
				ClientState2.scene.setActiveLevel((CacheCleaner.minPlane * -1539536263));
			} else ClientState2.scene.setActiveLevel(0);
			// Runs a pass over every tile of the 104 by 104 scene once building is finished.
			for (int tileX = 0; tileX < 104; tileX++) {
				if (guard == 16) return;
				for (int tileY = 0; tileY < 104; tileY++) {
					if (guard == 16) throw new IllegalStateException();
					CampaignData.processTileObjects(tileX, tileY, -381583551);
				}
			}
			SafeChars.refillPcmPlayers((byte) -84);
			SceneRenderer.finishScene(258452239);
			ObjectDefinition2.cache.clear();
			// The sceneFlag packet is queued only when this preference is enabled.
			if (ConfigHolder.preferences.isEnabled(-1473132947)) {
				OutgoingPacket flagPacket = PacketBuilder.create(PacketType.sceneFlag, client.packetWriter.cipher, 1629797182);
				flagPacket.buffer.writeInt(1057001181, 1027396211);
				client.packetWriter.queue(flagPacket, 127473123);
			}
			if (!client.isInstanced) {
				if (guard == 16) throw new IllegalStateException();
				// Converts the scaled base coordinates into region bounds. For example, a base of
				// 400 gives minX (400 - 6) / 8 = 49 and maxX (400 + 6) / 8 = 50.
				int minX = (1779124077 * MapState.baseX - 6) / 8;
				int maxX = (MapState.baseX * 1779124077 + 6) / 8;
				int minY = (PacketType2.pendingCount * 1691110679 - 6) / 8;
				int maxY = (1691110679 * PacketType2.pendingCount + 6) / 8;
				// Release the map files of the ring just outside the current area
				for (int x = minX - 1; x <= 1 + maxX; x++) {
					if (guard == 16) throw new IllegalStateException();
					for (int y = minY - 1; y <= maxY + 1; y++) {
						if (guard == 16) throw new IllegalStateException();
						// These checks skip every region inside the bounds, so only the one-region
						// border from min - 1 to max + 1 reaches the archive calls.
						if (x >= minX && x <= maxX) {
							if (guard == 16) throw new IllegalStateException();
							if (y >= minY) {
								if (guard == 16) throw new IllegalStateException();
								if (y <= maxY) continue;
							}
						}
						// The file names are built as "m" or "l" followed by the region x, an
						// underscore and the region y.
						NodeUtils.archives.loadByName(new StringBuilder().append("m").append(x).append("_").append(y).toString(), 1907143195);
						NodeUtils.archives.loadByName(new StringBuilder().append("l").append(x).append("_").append(y).toString(), 2016463777);
					}
				}
			}
			// Sets game state 30, then queues the sceneLoaded packet and resets the game clock as
			// the last steps of a successful load.
			HttpResponse.setGameState(30, 2028812630);
			SafeChars.refillPcmPlayers((byte) -35);
			ScriptStack.reset(-534066588);
			OutgoingPacket packet = PacketBuilder.create(PacketType.sceneLoaded, client.packetWriter.cipher, -1703811819);
			client.packetWriter.queue(packet, 1278041051);
			ExecutorHolder.resetGameClock((short) 8240);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.f(e, new StringBuilder().append("aq.ii(").append(')').toString());
		}
	}

	/**
	 * Returns the cached definition when one exists. Otherwise it reads file value from group 13
	 * of KeyMaker.archive and caches the result.
	 */
	public static KeyMaker loadDefinition(int value, byte guard) {
		try {
			KeyMaker cached = (KeyMaker)KeyMaker.cache.get(value);
			if (cached != null) return cached;

			byte[] data = KeyMaker.archive.takeFile(13, value, (byte) -22);
			KeyMaker created = new KeyMaker();
			created.id = value * 332680483;

			// When the file is missing, the object keeps its default fields but is still cached,
			// so later calls do not request the file again.
			if (data != null) created.decode(new ByteBuffer(data), 1953563970);

			KeyMaker.cache.put(created, value);
			return created;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.f(e, new StringBuilder().append("aq.a(").append(')').toString());
		}
	}

	ReflectionEntry() {
	}

	/**
	 * The value parameter is not used. Only the archive reference is stored.
	 */
	public static void setArchive(Archive3 archive, int value) {
		try {
			Palette.archive = archive;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.f(e, new StringBuilder().append("aq.a(").append(')').toString());
		}
	}

	/**
	 * Returns the stored array itself, so any change a caller makes is seen by this entry.
	 */
	public Field[] getFields() {
		return this.fields;
	}

	public Method[] getMethods() {
		return this.methods;
	}

	public byte[][][] getArgs() {
		return this.args;
	}
}
