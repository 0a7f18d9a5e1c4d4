/*
 * Holds two ints stored multiplied by constants. getScale and getSize both return the same decoded
 * size. The class also carries static helpers for map loading. loadMapRegions reads region data
 * from a ValueWriter in one of two layouts, chosen by the flag, and fills the shared arrays of
 * per-region keys, packed region ids and file ids, then calls CollisionMap.shiftRegion. Every
 * soundSystemIndex check in it ends the method, by throw or return, at values of -2064759889 or
 * above, so no such call completes the load.
 */
package unnamed;

public class RadiusState implements IntValued {

	@Override
	public int getScale(byte salt) {
		try {
			return 2083873231 * this.sizeScaled;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "y.a(" + ')');
		}
	}

	final int sizeScaled;

	final int widthScaled;

	RadiusState(int width, int size) {
		this.widthScaled = 154699381 * width;
		this.sizeScaled = size * -1466563281;
	}

	final static int NONE = 0;

	final static void updateSoundActor(TextUtil actor, int size, int salt) {
		// The actor sits in client.lastSoundEffectSourceActor only while the sequence update runs,
		// and is cleared afterwards. If the update throws, the field stays set.
		client.lastSoundEffectSourceActor = actor;
		client.copy$updateActorSequence(actor, size, -2095695257);
		client.lastSoundEffectSourceActor = null;
	}

	@Override
	public int getSize() {
		return 2083873231 * this.sizeScaled;
	}

	static final int BATCH_SIZE = 20;

	final static float DEFAULT_SCALE = 200.0F;

	public static final int MODE_THREE = 3;

	static boolean getFlag(CacheNode actor, int salt) {
		try {
			return actor.hidden;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "y.ld(" + ')');
		}
	}

	static int sharedIndex;
	static int absHalfZ;

	public static final RadiusState EMPTY = new RadiusState(0, 0);

	static final void loadMapRegions(boolean flag, ValueWriter buffer, int soundSystemIndex) {
		try {
			// isInstanced is set before any reading, so it keeps the new value even when the
			// method then throws.
			client.isInstanced = flag;
			if (!client.isInstanced) {
				if (soundSystemIndex >= -2064759889) {
					throw new IllegalStateException();
				}
				// The static layout is x, y and a count sizeX, followed by sizeX groups of four
				// ints.
				int x = buffer.readUShortAdd((byte) 42);
				int y = buffer.readUShortLe((byte) 7);
				int sizeX = buffer.readUShort(-2087711912);
				LocalOffsetX.regionKeys = new int[sizeX][4];
				for (int index = 0; index < sizeX; index++) {
					if (soundSystemIndex >= -2064759889) {
						throw new IllegalStateException();
					}
					for (int e = 0; e < 4; e++) {
						if (soundSystemIndex >= -2064759889) {
							throw new IllegalStateException();
						}
						LocalOffsetX.regionKeys[index][e] = buffer.readInt(205174986);
					}
				}
				RouteStrategy.scratchBuffer = new int[sizeX];
				ContextCloser.slotIds = new int[sizeX];
				Util.landscapeIds = new int[sizeX];
				GrandExchangeOfferWorldComparator.frameData = new byte[sizeX][];
				ColorConverter.buffers = new byte[sizeX][];
				int i = 0;
				// Visits every region within 6 units of x and y, at 8 units per region. For x =
				// 400, this runs from 394/8 = 49 to 406/8 = 50, so with a similar y four regions
				// are listed. i must stay below sizeX, because every array was sized by that
				// count.
				for (int regionX = (x - 6) / 8; regionX <= (6 + x) / 8; regionX++) {
					if (soundSystemIndex >= -2064759889) {
						throw new IllegalStateException();
					}
					for (int regionY = (y - 6) / 8; regionY <= (6 + y) / 8; regionY++) {
						// Packs regionX into the high byte and regionY into the low byte, the same
						// layout the instanced branch builds and unpacks.
						RouteStrategy.scratchBuffer[i] = regionY + (regionX << 8);
						ContextCloser.slotIds[i] = NodeUtils.archive.lookupFileId("m" + regionX + "_" + regionY, (byte) 31);
						Util.landscapeIds[i] = NodeUtils.archive.lookupFileId("l" + regionX + "_" + regionY, (byte) 72);
						i++;
					}
				}
				CollisionMap.shiftRegion(x, y, true, 406167973);
			} else {
				int bool;
				if (buffer.readUByteNeg(-1186564463) == 1) {
					if (soundSystemIndex >= -2064759889) {
						throw new IllegalStateException();
					}
					bool = 1;
				} else {
					bool = 0;
				}
				int newBoolein = bool;
				int localX = buffer.readUShort(-2085962201);
				int localY = buffer.readUShortLe((byte) 7);
				int sizeX = buffer.readUShort(-2045753487);
				// Bit reading covers 4 × 13 × 13 entries. A 1 bit is followed by a 26-bit
				// template, and a 0 bit stores -1. alignToByte then returns to byte reading for
				// the keys.
				buffer.markBitPosition(-795603839);
				for (int chunkX = 0; chunkX < 4; chunkX++) {
					if (soundSystemIndex >= -2064759889) {
						throw new IllegalStateException();
					}
					for (int chunkY = 0; chunkY < 13; chunkY++) {
						for (int e = 0; e < 13; e++) {
							if (buffer.readBitsChecked(1, 656512535) == 1) {
								if (soundSystemIndex >= -2064759889) {
									throw new IllegalStateException();
								}
								client.instanceTemplates[chunkX][chunkY][e] = buffer.readBitsChecked(26, 425057322);
							} else {
								client.instanceTemplates[chunkX][chunkY][e] = -1;
							}
						}
					}
				}
				buffer.alignToByte(-1305419762);
				LocalOffsetX.regionKeys = new int[sizeX][4];
				for (int l = 0; l < sizeX; l++) {
					if (soundSystemIndex >= -2064759889) {
						throw new IllegalStateException();
					}
					for (int keyIndex = 0; keyIndex < 4; keyIndex++) {
						if (soundSystemIndex >= -2064759889) {
							throw new IllegalStateException();
						}
						LocalOffsetX.regionKeys[l][keyIndex] = buffer.readInt(1602646448);
					}
				}
				RouteStrategy.scratchBuffer = new int[sizeX];
				ContextCloser.slotIds = new int[sizeX];
				Util.landscapeIds = new int[sizeX];
				GrandExchangeOfferWorldComparator.frameData = new byte[sizeX][];
				ColorConverter.buffers = new byte[sizeX][];
				int grp = 0;
				for (int level = 0; level < 4; level++) {
					// Unlike the other checks, these return instead of throwing, which leaves the
					// new arrays unfilled and shiftRegion uncalled.
					if (soundSystemIndex >= -2064759889) {
						return;
					}
					for (int column = 0; column < 13; column++) {
						for (int row = 0; row < 13; row++) {
							if (soundSystemIndex >= -2064759889) {
								return;
							}
							int packed = client.instanceTemplates[level][column][row];
							if (packed != -1) {
								if (soundSystemIndex >= -2064759889) {
									throw new IllegalStateException();
								}
								// Takes bits 14-23 and 3-13 of the template and divides each by 8.
								// For example, upper 400 and lower 392 give region 49 + (50 << 8)
								// = 12849.
								int upper = packed >> 14 & 0x3ff;
								int lower = packed >> 3 & 0x7ff;
								int region = lower / 8 + (upper / 8 << 8);
								// skip regions that are already listed
								for (int index = 0; index < grp; index++) {
									if (soundSystemIndex >= -2064759889) {
										throw new IllegalStateException();
									}
									if (RouteStrategy.scratchBuffer[index] != region) {
										continue;
									}
									if (soundSystemIndex >= -2064759889) {
										throw new IllegalStateException();
									}
									// -1 marks a duplicate, so it gets no new slot. grp counts
									// only distinct regions.
									region = -1;
									break;
								}
								if (-1 != region) {
									if (soundSystemIndex >= -2064759889) {
										throw new IllegalStateException();
									}
									RouteStrategy.scratchBuffer[grp] = region;
									int localX0 = region >> 8 & 0xff;
									int localY0 = region & 0xff;
									ContextCloser.slotIds[grp] = NodeUtils.archive.lookupFileId("m" + localX0 + "_" + localY0, (byte) 112);
									Util.landscapeIds[grp] = NodeUtils.archive.lookupFileId("l" + localX0 + "_" + localY0, (byte) 40);
									grp++;
								}
							}
						}
					}
				}
				boolean shiftFlag;
				// shiftRegion gets true when the leading flag byte read as anything but 1, and
				// false when it read as 1. The static branch always passes true.
				if (newBoolein == 0) {
					if (soundSystemIndex >= -2064759889) {
						throw new IllegalStateException();
					}
					shiftFlag = true;
				} else {
					shiftFlag = false;
				}
				CollisionMap.shiftRegion(localX, localY, shiftFlag, 1235555798);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "y.hx(" + ')');
		}
	}

	public static final int MODE_FOUR = 4;
	static TextureProviderImpl sharedHandle;
}
