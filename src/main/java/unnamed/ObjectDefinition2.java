package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A loc (location object) definition from config group 6: size, collision, models per loc type,
 * animation, minimap icon and the locs it turns into by a varbit or varp.
 */
public class ObjectDefinition2 extends ParamsHolder {
	/**
	 * Built with capacity 4096 for decoded definitions.
	 */
	static LruCache2 cache = new LruCache2(4096);
	static Archive3 archive;
	/**
	 * Access-ordered (third argument true): get moves an entry to the newest end, and once there
	 * are more than 500 entries the least recently used one is dropped.
	 */
	static final Map<Long, ModelGroup> models = new LinkedHashMap<Long, ModelGroup>(64, 0.75F, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<Long, ModelGroup> eldest) {
			return this.size() > 500;
		}
	};

	int id;
	String name = "null";
	int[] modelIds;
	int[] modelTypes;
	int sizeX = 1 * -1615096911;
	int sizeY = 1 * -582479213;
	int clipType = 2 * 1706094649;
	boolean blocksProjectiles = true;
	int interactType = -1 * -1543866819;
	int animationId = -1 * -2115361379;
	int decorOffset = 16 * 252204805;
	int mapSceneIndex = -1 * -2103778123;
	/**
	 * The map element (world map and minimap icon) shown for the loc, -1 for none.
	 */
	int modelId = -1 * 1201282711;
	int renderMode;
	boolean solid;
	boolean randomizeAnimStart;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] childIds;
	int ambient;
	int contrast;
	boolean dirty;
	int flags;
	boolean enabled = true;

	/**
	 * Opcodes, 0 ends: 1 models (count, then model id and loc type each), 2 name, 3 and 4 size,
	 * 5 clip type, 6 projectiles pass, 7 interact type, 8 animation, 9 decoration offset, 10 map
	 * scene, 11 map element, 12 render mode, 13 solid, 14 random animation start, 15 recolours,
	 * 16 retextures, 17 transforms (varbit, varp, count, ids), 18 ambient, 19 contrast, 20 params.
	 */
	void decode(ByteBuffer buffer, byte guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				// Each model id is paired with the loc type it is used for.
				int count = buffer.readUnsignedByte();
				this.modelIds = new int[count];
				this.modelTypes = new int[count];
				for (int i = 0; i < count; ++i) {
					this.modelIds[i] = buffer.readUnsignedShort();
					this.modelTypes[i] = buffer.readUnsignedByte();
				}
			} else if (opcode == 2) {
				this.name = buffer.readString();
			} else if (opcode == 3) {
				this.sizeX = buffer.readUnsignedByte() * -1615096911;
			} else if (opcode == 4) {
				this.sizeY = buffer.readUnsignedByte() * -582479213;
			} else if (opcode == 5) {
				this.clipType = buffer.readUnsignedByte() * 1706094649;
			} else if (opcode == 6) {
				this.blocksProjectiles = false;
			} else if (opcode == 7) {
				this.interactType = buffer.readUnsignedByte() * -1543866819;
			} else if (opcode == 8) {
				this.animationId = unsignedShortOrNone(buffer) * -2115361379;
			} else if (opcode == 9) {
				this.decorOffset = buffer.readUnsignedByte() * 252204805;
			} else if (opcode == 10) {
				this.mapSceneIndex = unsignedShortOrNone(buffer) * -2103778123;
			} else if (opcode == 11) {
				this.modelId = unsignedShortOrNone(buffer) * 1201282711;
			} else if (opcode == 12) {
				this.renderMode = buffer.readUnsignedByte() * 1567607493;
			} else if (opcode == 13) {
				this.solid = true;
			} else if (opcode == 14) {
				this.randomizeAnimStart = true;
			} else if (opcode == 15 || opcode == 16) {
				// Recolours and retextures share the same pair layout.
				short[][] pairs = readShortPairs(buffer);
				if (opcode == 15) {
					this.recolorFrom = pairs[0];
					this.recolorTo = pairs[1];
				} else {
					this.retextureFrom = pairs[0];
					this.retextureTo = pairs[1];
				}
			} else if (opcode == 17) {
				// Either may be -1; transform uses the varbit when it is set and falls back to the
				// varp otherwise.
				this.transformVarbit = unsignedShortOrNone(buffer);
				this.transformVarp = unsignedShortOrNone(buffer);
				int count = buffer.readUnsignedByte();
				this.childIds = new int[count];
				for (int i = 0; i < count; ++i) {
					// A child id of 65535 becomes -1, which transform turns into no loc.
					this.childIds[i] = unsignedShortOrNone(buffer);
				}
			} else if (opcode == 18) {
				// These are signed bytes from -128 to 127; getModel adds ambient to 64 and 5 times
				// contrast to 768.
				this.ambient = buffer.readByte();
			} else if (opcode == 19) {
				this.contrast = buffer.readByte();
			} else if (opcode == 20) {
				this.readParams(buffer);
			}
		}
	}

	static int unsignedShortOrNone(ByteBuffer buffer) {
		int value = buffer.readUnsignedShort();
		// 65535 marks none and is returned as -1; every other value stays within 0 to 65534.
		return value == 65535 ? -1 : value;
	}

	/**
	 * A count, then that many pairs of 2-byte values, as {first of each pair, second of each}.
	 */
	static short[][] readShortPairs(ByteBuffer buffer) {
		int count = buffer.readUnsignedByte();
		short[][] pairs = new short[2][count];
		for (int i = 0; i < count; ++i) {
			// The cast to short turns values above 32767 negative; for example, 65534 becomes -2.
			pairs[0][i] = (short) buffer.readUnsignedShort();
			pairs[1][i] = (short) buffer.readUnsignedShort();
		}

		return pairs;
	}

	/**
	 * A loc that is never interacted with keeps interact type 0; otherwise a loc with a name or
	 * models of the plain object type can be.
	 */
	void postDecode(byte guard) {
		// An interact type is worked out here only when the data left it at -1.
		if (this.interactType * -857255659 == -1) {
			boolean interactable = this.name != null && !this.name.equals("null");
			if (this.modelIds != null && this.modelTypes != null) {
				for (int i = 0; i < this.modelTypes.length; ++i) {
					// Any model of loc type 10 also makes the loc interactable.
					interactable |= this.modelTypes[i] == 10;
				}
			}

			this.interactType = (interactable ? 1 : 0) * -1543866819;
		}

		// dirty marks locs that have transform children.
		this.dirty = this.childIds != null;
	}

	/**
	 * Whether the loc has a model for this loc type; a loc without a type list has one only for
	 * type 10.
	 */
	boolean hasType(int type, int guard) {
		if (this.modelTypes == null) {
			return this.modelIds != null && type == 10;
		}

		for (int i = 0; i < this.modelTypes.length; ++i) {
			if (this.modelTypes[i] == type) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Whether every model file the loc needs is in the model archive.
	 */
	boolean isBlocking(int guard) {
		// With no model list, nothing is missing, so the result is true.
		if (this.modelIds == null) {
			return true;
		}

		boolean ready = true;
		for (int i = 0; i < this.modelIds.length; ++i) {
			// &= asks about every file instead of stopping at the first one that is not ready.
			ready &= KitDefinition.indexLoader.isFileReady(this.modelIds[i], 0, (byte) 0);
		}

		return ready;
	}

	/**
	 * The loc this one currently is, by its varbit or varp value; null when that value names none.
	 */
	ObjectDefinition2 transform() {
		// Stays -1 when neither a varbit nor a varp is set, which leads to null.
		int value = -1;
		if (this.transformVarbit != -1) {
			value = Varps.getVarbitValue(this.transformVarbit);
		} else if (this.transformVarp != -1) {
			value = Varps.varpBits[this.transformVarp];
		}

		// A value outside the child list gives no loc rather than an exception.
		int child = value >= 0 && value < this.childIds.length ? this.childIds[value] : -1;
		return child == -1 ? null : WidgetParent.loadDefinition(child, (byte) -1);
	}

	/**
	 * The loc's model for the type, turned by rotation quarter turns and lit; null when it has
	 * none. A loc of render mode 1 follows the ground: each vertex is raised or lowered by the
	 * ground height under it relative to height, from the tile corner heights around (x, z).
	 */
	ModelSprite getModel(int type, int rotation, int[][] heights, int x, int height, int z, int guard) {
		// Type 11 uses the models of type 10.
		ModelGroup group = this.getModelData(type == 11 ? 10 : type, rotation);
		if (group == null) {
			return null;
		}

		// The group is copied first, since it is shared through models and must not be bent for
		// one position.
		if (this.renderMode * 243475469 == 1 && heights != null) {
			group = group.copy();
			for (int i = 0; i < group.vertexCount; ++i) {
				int vertexX = x + group.vertexX[i];
				int vertexZ = z + group.vertexZ[i];
				// Clamped so that tile + 1 stays inside heights, even for vertices past the edge.
				int tileX = Math.max(0, Math.min(heights.length - 2, vertexX >> 7));
				int tileZ = Math.max(0, Math.min(heights[0].length - 2, vertexZ >> 7));
				// The vertex position within its tile, 0 to 127.
				int fractionX = vertexX & 127;
				int fractionZ = vertexZ & 127;
				// Blends along x on both z edges, then along z: at the tile middle (64, 64) the
				// result is the mean of the four corners.
				int south = heights[tileX][tileZ] * (128 - fractionX) + heights[tileX + 1][tileZ] * fractionX >> 7;
				int north = heights[tileX][tileZ + 1] * (128 - fractionX) + heights[tileX + 1][tileZ + 1] * fractionX >> 7;
				// Moves the vertex by the ground under it, less the loc's base height.
				group.vertexY[i] += (south * (128 - fractionZ) + north * fractionZ >> 7) - height;
			}
		}

		// Contrast 2, for example, gives 778.
		return group.toModel(64 + this.ambient, 768 + 5 * this.contrast, -50, -10, -50);
	}

	RenderableBase getRenderable(int type, int rotation, int[][] heights, int x, int height, int z, int guard) {
		return this.getModel(type, rotation, heights, x, height, z, guard);
	}

	/**
	 * The merged, recoloured and rotated model data of the loc for a type, kept in a shared cache
	 * by loc, type and rotation; null, and nothing kept, while one of its files is not in memory.
	 */
	ModelGroup getModelData(int type, int rotation) {
		if (this.modelIds == null) {
			return null;
		}

		// Bits 10 and up hold the id, type starts at bit 3, and rotation takes bits 0 and 1; for
		// example, 5, type 10 and rotation 1 give 5120 + 80 + 1 = 5201.
		long key = ((long) (this.id * 1812132433) << 10) + (long) (type << 3) + (long) (rotation & 3);
		ModelGroup group = models.get(key);
		if (group != null) {
			return group;
		}

		ModelGroup[] parts = new ModelGroup[this.modelIds.length];
		int count = 0;
		for (int i = 0; i < this.modelIds.length; ++i) {
			// Without a type list, every model serves type 10 only.
			if (this.modelTypes == null ? type == 10 : this.modelTypes[i] == type) {
				parts[count] = ModelGroup.load(KitDefinition.indexLoader, this.modelIds[i], 0);
				// One missing file ends the call with nothing stored, so a later call tries again.
				if (parts[count++] == null) {
					return null;
				}
			}
		}

		// The loc has no model of this type; nothing is stored.
		if (count == 0) {
			return null;
		}

		group = new ModelGroup(parts, count);
		if (this.recolorFrom != null) {
			for (int i = 0; i < this.recolorFrom.length; ++i) {
				group.setRecolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}

		if (this.retextureFrom != null) {
			for (int i = 0; i < this.retextureFrom.length; ++i) {
				group.setRetexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}

		// Rotated before storing, so cached data is already turned and the rotation is part of the
		// key.
		group.rotate(rotation);
		models.put(key, group);
		return group;
	}

	/**
	 * Drops the cached model data of a loc.
	 */
	static void evict(int id, int guard) {
		// Matches on the bits above 10, so every type and rotation stored under that id goes.
		models.keySet().removeIf(key -> (key >> 10) == (long) id);
	}
}
