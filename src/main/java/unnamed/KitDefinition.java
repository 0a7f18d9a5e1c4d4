/*
 * Decodes kit definitions from opcode-tagged byte records, caches them by id, and builds
 * ModelGroup instances from them. A lookup checks the shared 64-entry LruCache2 first; otherwise
 * it reads file (3, id) from archiveStore, decodes it and caches the result. Decoding fills either
 * a model id list or five equipment slots, plus paired recolor and retexture tables. Readiness
 * checks ask indexLoader about the same ids that the build methods load from it. Many methods come
 * in near-identical copies that differ only in a guard argument, which some of them check along
 * the way.
 */
package unnamed;

import net.runelite.rs.api.RSKitDefinition;

public class KitDefinition extends DualNode implements RSKitDefinition {

	/**
	 * Source of model groups for both modelIds and equipmentIds, and the store that the readiness
	 * methods query.
	 */
	public static Archive3 indexLoader;

	/** Target colors to apply */
	short[] recolorTo;

	/** Original textures to replace */
	short[] retextureFrom;

	/**
	 * Kit records come from group 3 of this archive, keyed by kit id.
	 */
	public static Archive3 archiveStore;

	/**
	 * Opcode 1 overwrites this with the read byte times a fixed constant; the default is a
	 * different constant.
	 */
	public int variant = 1395390183;

	/** Model container IDs */
	int[] modelIds;

	/** Original colors to replace */
	short[] recolorFrom;

	public static int loadCount;

	/*
	 * Cache of types based on IDs
	 */
	static LruCache2 cache = new LruCache2(64);

	/** Target textures to apply */
	short[] retextureTo;

	/**
	 * Five equipment model slots, filled by opcodes 60 to 64. A value of -1 marks an empty slot,
	 * which the readiness checks and group builders skip.
	 */
	int[] equipmentIds = new int[]{-1, -1, -1, -1, -1};

	/**
	 * Only opcode 3 sets this, and decoding never clears it.
	 */
	public boolean hidden = false;

	/**
	 * Loads a group for each set slot in slot order and packs them into the front of the array.
	 * For example, slots {5, -1, 9, -1, -1} give groups[0] from 5, groups[1] from 9, and count 2.
	 * The combined group then gets every recolor pair, then every retexture pair. The To arrays
	 * are indexed by the From lengths, which is valid because decoding allocates each pair with
	 * one shared count.
	 */
	public ModelGroup buildModelGroup() {
		ModelGroup[] groups = new ModelGroup[5];
		int count = 0;

		for(int slot = 0; slot < 5; ++slot) {
			if(this.equipmentIds[slot] != -1) {
				groups[count++] = ModelGroup.load(indexLoader, this.equipmentIds[slot], 0);
			}
		}

		ModelGroup group = new ModelGroup(groups, count);
		int i;
		if(null != this.recolorFrom) {
			for(i = 0; i < this.recolorFrom.length; ++i) {
				group.setRecolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}

		if(null != this.retextureFrom) {
			for(i = 0; i < this.retextureFrom.length; ++i) {
				group.setRetexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}

		return group;
	}

	/**
	 * Reads opcode bytes until a 0 terminator and hands each one to decodeOpcode with the guard
	 * that method accepts. The guard here only chooses between break and return at the terminator,
	 * and either one ends the method.
	 */
	void decode(ByteBuffer buffer, int guard) {
		try {
			while(true) {
				int opcode = buffer.readUnsignedByteRaw(308613522);
				if(0 == opcode) {
					if(guard <= -1771461546) {
						break;
					}

					return;
				}

				this.decodeOpcode(buffer, opcode, 432063123);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fz.f(" + ')');
		}
	}

	/**
	 * Checks the cache first. On a miss, the record is decoded from archiveStore. If the archive
	 * returns null, the blank kit is still cached, so later calls return that blank kit without
	 * reading the archive again.
	 */
	public static KitDefinition getKit(int id) {
		KitDefinition kit = (KitDefinition) cache.get(id);
		if (kit != null) {
			return kit;
		}
		byte[] data = archiveStore.getFileData(3, id, (byte)-122);
		kit = new KitDefinition();
		if (data != null) {
			kit.decode(new ByteBuffer(data), -118120950);
		}
		cache.put(kit, id);
		return kit;
	}

	/**
	 * Returns true when modelIds is null or every id is ready in indexLoader, and it checks every
	 * id rather than stopping at the first missing one. A guard of 65408 or more throws on the
	 * first entry; an empty array returns true before any check runs.
	 */
	public boolean isLoadedWith(int guard) {
		try {
			if (this.modelIds == null) {
				return true;
			}
			boolean ready = true;
			for (int i = 0; i < this.modelIds.length; ++i) {
				if (guard >= 65408) {
					throw new IllegalStateException();
				}
				if (!indexLoader.isReady(this.modelIds[i], 0, 1948634633)) {
					ready = false;
				}
			}
			return ready;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fz.x(" + ')');
		}
	}

	/**
	 * Applies one opcode's fields. Every branch expects guard 432063123, and all the decode loops
	 * pass exactly that value.
	 */
	void decodeOpcode(ByteBuffer buffer, int opcode, int guard) {
		try {
			if (1 == opcode) {
				if (guard != 432063123) {
					throw new IllegalStateException();
				}
				// The unsigned byte (0 to 255) is not stored as read; it is multiplied by a
				// constant first.
				this.variant = buffer.readUnsignedByteRaw(96122450) * -1395390183;
			} else if (opcode == 2) {
				if (guard != 432063123) {
					throw new IllegalStateException();
				}
				// The count is one unsigned byte, so there are at most 255 model ids, each an
				// unsigned short.
				int count = buffer.readUnsignedByteRaw(289566873);
				this.modelIds = new int[count];

				for (int i = 0; i < count; ++i) {
					if (guard != 432063123) {
						throw new IllegalStateException();
					}
					this.modelIds[i] = buffer.readUShortRaw(-1969523230);
				}
			} else if (opcode == 3) {
				if (guard != 432063123) {
					throw new IllegalStateException();
				}
				this.hidden = true;
			} else if (40 == opcode) {
				// Unlike the other branches, a wrong guard here returns without reading the table,
				// so its bytes stay in the buffer.
				if (guard != 432063123) {
					return;
				}

				int count = buffer.readUnsignedByteRaw(-491119000);
				// Both arrays share one count, which the build methods rely on when they walk
				// recolorTo by recolorFrom's length.
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];

				for (int i = 0; i < count; ++i) {
					if (guard != 432063123) {
						throw new IllegalStateException();
					}
					// The unsigned short is narrowed to short: 40000 is stored as -25536, while
					// values up to 32767 are kept as they are.
					this.recolorFrom[i] = (short)buffer.readUShortRaw(-2090167310);
					this.recolorTo[i] = (short)buffer.readUShortRaw(-1952509206);
				}
			} else if (41 == opcode) {
				// The guard is checked once before the loop, not once per entry as in the recolor
				// branch.
				if (guard != 432063123) {
					throw new IllegalStateException();
				}
				int count = buffer.readUnsignedByteRaw(1105415452);
				this.retextureFrom = new short[count];
				this.retextureTo = new short[count];

				for (int i = 0; i < count; ++i) {
					this.retextureFrom[i] = (short)buffer.readUShortRaw(-2004017926);
					this.retextureTo[i] = (short)buffer.readUShortRaw(-1968248407);
				}
			} else if (opcode >= 60) {
				if (guard != 432063123) {
					throw new IllegalStateException();
				}
				if (opcode < 70) {
					// The slot is the opcode minus 60, so opcode 62 writes equipmentIds[2].
					this.equipmentIds[opcode - 60] = buffer.readUShortRaw(-2034492069);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fz.c(" + ')');
		}
	}

	/**
	 * Only slots that are not -1 are checked. A guard of 0 or more throws at the first slot that
	 * is not ready; a negative guard lets the method report false after checking all five slots.
	 */
	public boolean isEquipLoaded(byte guard) {
		try {
			boolean ready = true;

			for (int slot = 0; slot < 5; ++slot) {
				if (-1 != this.equipmentIds[slot] && !indexLoader.isReady(this.equipmentIds[slot], 0, 587092087)) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					ready = false;
				}
			}
			return ready;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fz.j(" + ')');
		}
	}

	/**
	 * Runs the same terminator loop as decode, but without a guard of its own. decodeTail,
	 * decodeRest, decodeBody and decodeOps repeat it exactly.
	 */
	void decodeLoop(ByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByteRaw(881163436);
			if(0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 432063123);
		}
	}

	/**
	 * Builds the same group as buildModelGroup. A guard of -1772315643 or more throws at the first
	 * set slot, the first recolor entry or a retexture table. A kit with none of these set still
	 * returns an empty group for such a guard.
	 */
	public ModelGroup buildModelGroupFor(int guard) {
		try {
			ModelGroup[] groups = new ModelGroup[5];
			int count = 0;

			int i;
			for(i = 0; i < 5; ++i) {
				if (this.equipmentIds[i] != -1) {
					if (guard >= -1772315643) {
						throw new IllegalStateException();
					}
					groups[count++] = ModelGroup.load(indexLoader, this.equipmentIds[i], 0);
				}
			}

			ModelGroup group = new ModelGroup(groups, count);
			if(null != this.recolorFrom) {
				for(i = 0; i < this.recolorFrom.length; ++i) {
					if (guard >= -1772315643) {
						throw new IllegalStateException();
					}
					group.setRecolor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}

			if (null != this.retextureFrom) {
				if (guard >= -1772315643) {
					throw new IllegalStateException();
				}
				for(i = 0; i < this.retextureFrom.length; ++i) {
					if (guard >= -1772315643) {
						throw new IllegalStateException();
					}
					group.setRetexture(this.retextureFrom[i], this.retextureTo[i]);
				}
			}

			return group;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fz.y(" + ')');
		}
	}

	/**
	 * Returns true when every set slot is ready, including a kit whose slots are all -1. This is
	 * the same check as areEquipReady and, when the guard is negative, isEquipLoaded.
	 */
	public boolean isLoaded() {
		boolean ready = true;

		for(int slot = 0; slot < 5; ++slot) {
			if(-1 != this.equipmentIds[slot] && !indexLoader.isReady(this.equipmentIds[slot], 0, 1843631798)) {
				ready = false;
			}
		}

		return ready;
	}

	/**
	 * Follows the same cache-then-archive path as getKit; only the guard values passed to the
	 * archive and the decoder differ.
	 */
	public static KitDefinition fetchKit(int id) {
		KitDefinition kit = (KitDefinition) cache.get(id);
		if (kit != null) {
			return kit;
		}
		byte[] data = archiveStore.getFileData(3, id, (byte)-45);
		kit = new KitDefinition();
		if (data != null) {
			kit.decode(new ByteBuffer(data), 1129509596);
		}
		cache.put(kit, id);
		return kit;
	}

	/**
	 * Writes a length byte equal to the encoded text length plus one, then the value through
	 * writeByteNeg6, then the null-terminated text. GameState.sendChatPacket writes its prefix
	 * without the added one. The guard is not read.
	 */
	static final void sendStringPacket(String text, int value, byte guard) {
		try {
			OutgoingPacket packet = PacketBuilder.build(PacketType.STRING_PACKET, client.packetWriter.cipher, 1599058153);
			packet.buffer.writeByteRaw(TextUtil.encodedLength(text, 1128858306) + 1, (byte) -36);
			packet.buffer.writeByteNeg6(value, -418313575);
			packet.buffer.writeCStringNul(text, (byte) -49);
			client.packetWriter.sendPacket(packet, -439253723);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fz.q(" + ')');
		}
	}

	/**
	 * Runs only while the decoded musicPlayerStatus is 1. If nothing is pending or the handler is not
	 * ready, the handler is reset and the runtime and current sound are dropped. Any exception is
	 * printed rather than rethrown, and it also drops sampleLoader and sets the state to 0.
	 */
	public static void fadeOutMusic(int guard) {
		try {
			try {
				// The status is multiplied by a constant before the comparison, so a stored 1 does
				// not pass this test.
				if(1 != SessionState.musicPlayerStatus * 789238769) {
					return;
				}

				// Guard 684879051 throws here, but the inner catch takes any Exception, so the
				// method ends up on the reset path below and prints the trace instead of
				// propagating it.
				if(guard == 684879051) {
					throw new IllegalStateException();
				}

				int pending = SessionState.midiPcmStream.getPending((byte)-27);
				if(pending > 0 && SessionState.midiPcmStream.isReady((byte)-79)) {
					if(guard == 684879051) {
						return;
					}

					// Lowers the budget by one scaled fade step and clamps it at 0. With a scaled
					// step of 30, pending 100 becomes 70, and pending 20 becomes 0.
					pending -= ExceptionWrapper.musicFadeStep * 1331663105;
					if(pending < 0) {
						pending = 0;
					}

					SessionState.midiPcmStream.setBudget(pending, 1291938970);
				} else {
					SessionState.midiPcmStream.reset(-1110522631);
					SessionState.midiPcmStream.clearAll(2065502092);
					// The status afterwards depends on whether sampleLoader is still set: it
					// becomes a constant when it is, and 0 when it is not.
					if(null != GameState.sampleLoader) {
						if(guard == 684879051) {
							throw new IllegalStateException();
						}

						SessionState.musicPlayerStatus = -1551926750;
					} else {
						SessionState.musicPlayerStatus = 0;
					}

					ConnectionState.scriptRuntime = null;
					SoundState.current = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				SessionState.midiPcmStream.reset(-1110522631);
				SessionState.musicPlayerStatus = 0;
				ConnectionState.scriptRuntime = null;
				SoundState.current = null;
				GameState.sampleLoader = null;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fz.h(" + ')');
		}
	}


	/**
	 * Identical to decodeLoop.
	 */
	void decodeTail(ByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByteRaw(43192415);
			if(0 == opcode) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 432063123);
		}
	}


	/**
	 * Identical to decodeLoop.
	 */
	void decodeRest(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByteRaw(474769503);
			if (0 == opcode) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 432063123);
		}
	}

	/**
	 * Identical to decodeLoop.
	 */
	void decodeBody(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByteRaw(1959034812);
			if (0 == opcode) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 432063123);
		}
	}


	/**
	 * Guard-free copy of decodeOpcode with the same byte layout. Here opcodes 70 and above match
	 * no branch, so they read nothing.
	 */
	void decodeOpcodeSimple(ByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.variant = buffer.readUnsignedByteRaw(811860607) * -1395390183;
		} else if (opcode == 2) {
			int count = buffer.readUnsignedByteRaw(2145419953);
			this.modelIds = new int[count];
			for (int i = 0; i < count; ++i) {
				this.modelIds[i] = buffer.readUShortRaw(-2072800747);
			}
		} else if (opcode == 3) {
			this.hidden = true;
		} else if (40 == opcode) {
			int count = buffer.readUnsignedByteRaw(-526326383);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.recolorFrom[i] = (short)buffer.readUShortRaw(-2108653410);
				this.recolorTo[i] = (short)buffer.readUShortRaw(-2018565475);
			}
		} else if (41 == opcode) {
			int count = buffer.readUnsignedByteRaw(717746555);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.retextureFrom[i] = (short)buffer.readUShortRaw(-2134238507);
				this.retextureTo[i] = (short)buffer.readUShortRaw(-1986775761);
			}
		} else if (opcode >= 60 && opcode < 70) {
			this.equipmentIds[opcode - 60] = buffer.readUShortRaw(-2000025569);
		}
	}

	/**
	 * Same test as isLoadedWith without a guard: returns true for null modelIds, otherwise true
	 * only when every id is ready.
	 */
	public boolean isModelsReady() {
		if (this.modelIds == null) {
			return true;
		} else {
			boolean ready = true;
			for (int i = 0; i < this.modelIds.length; ++i) {
				if (!indexLoader.isReady(this.modelIds[i], 0, 643318903)) {
					ready = false;
				}
			}
			return ready;
		}
	}


	/**
	 * Identical to isModelsReady.
	 */
	public boolean areModelsReadyAlt() {
		if (this.modelIds == null) {
			return true;
		} else {
			boolean ready = true;

			for (int i = 0; i < this.modelIds.length; ++i) {
				if (!indexLoader.isReady(this.modelIds[i], 0, 2013203700)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Builds from modelIds rather than the equipment slots, and returns null when modelIds is
	 * null. With exactly one id, the recolors and retextures go onto that loaded group, which is
	 * returned without a wrapper. A guard of 2 throws at its first check, even when modelIds is
	 * null.
	 */
	public ModelGroup buildModelGroupOrNull(byte guard) {
		try {
			if (null == this.modelIds) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				ModelGroup[] groups = new ModelGroup[this.modelIds.length];

				for (int i = 0; i < this.modelIds.length; ++i) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					groups[i] = ModelGroup.load(indexLoader, this.modelIds[i], 0);
				}

				ModelGroup group;
				if (1 == groups.length) {
					group = groups[0];
				} else {
					group = new ModelGroup(groups, groups.length);
				}

				if (this.recolorFrom != null) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					for (int i = 0; i < this.recolorFrom.length; ++i) {
						group.setRecolor(this.recolorFrom[i], this.recolorTo[i]);
					}
				}

				if (null != this.retextureFrom) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					for (int i = 0; i < this.retextureFrom.length; ++i) {
						if (guard == 2) {
							throw new IllegalStateException();
						}
						group.setRetexture(this.retextureFrom[i], this.retextureTo[i]);
					}
				}

				return group;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fz.h(" + ')');
		}
	}

	/**
	 * Same slot check as isLoaded.
	 */
	public boolean areEquipReady() {
		boolean ready = true;

		for (int slot = 0; slot < 5; ++slot) {
			if (-1 != this.equipmentIds[slot] && !indexLoader.isReady(this.equipmentIds[slot], 0, 1294537422)) {
				ready = false;
			}
		}

		return ready;
	}

	/**
	 * Follows the same cache-then-archive path as getKit, including caching a blank kit when the
	 * file is missing.
	 */
	public static KitDefinition getKitLoaded(int id) {
		KitDefinition kit = (KitDefinition) cache.get(id);
		if (kit != null) {
			return kit;
		}
		byte[] data = archiveStore.getFileData(3, id, (byte) -116);
		kit = new KitDefinition();
		if (data != null) {
			kit.decode(new ByteBuffer(data), 2006978048);
		}
		cache.put(kit, id);
		return kit;
	}

	/**
	 * Same assembly as buildModelGroup.
	 */
	public ModelGroup buildModelGroupDefault() {
		ModelGroup[] groups = new ModelGroup[5];
		int count = 0;
		for (int slot = 0; slot < 5; ++slot) {
			if (this.equipmentIds[slot] != -1) {
				groups[count++] = ModelGroup.load(indexLoader, this.equipmentIds[slot], 0);
			}
		}
		ModelGroup group = new ModelGroup(groups, count);
		if (null != this.recolorFrom) {
			for (int i = 0; i < this.recolorFrom.length; ++i) {
				group.setRecolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}
		if (null != this.retextureFrom) {
			for (int i = 0; i < this.retextureFrom.length; ++i) {
				group.setRetexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}
		return group;
	}

	/**
	 * Identical to decodeLoop.
	 */
	void decodeOps(ByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByteRaw(304749775);
			if(0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 432063123);
		}
	}

	/**
	 * Drops every cached kit, so the next lookup for any id reads archiveStore again.
	 */
	public static void clearCache() {
		cache.clear();
	}

	/**
	 * Produces a blank kit: all five slots -1, no models or color tables, and not hidden.
	 */
	KitDefinition() {
	}

	/**
	 * Identical to isModelsReady.
	 */
	public boolean hasAllModels() {
		if (this.modelIds == null) {
			return true;
		} else {
			boolean ready = true;

			for (int i = 0; i < this.modelIds.length; ++i) {
				if (!indexLoader.isReady(this.modelIds[i], 0, 1846188326)) {
					ready = false;
				}
			}

			return ready;
		}
	}
}
