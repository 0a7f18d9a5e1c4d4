package unnamed;

/**
 * A spot animation (config group 13): the model shown on an actor, a projectile or a graphics
 * object, the sequence it plays, its scale and recolours.
 */
public class KeyMaker extends DualNode {
	static LruCache2 cache = new LruCache2(64);
	static LruCache2 primary = new LruCache2(30);
	static LruCache2 secondary = new LruCache2(30);
	static Archive3 archive;

	int id;
	int modelId = -1;
	int sequenceId = -1 * 36646649;
	int scaleXz = 128;
	int scaleY = 128;
	int orientation;
	int ambient;
	int contrast;
	short[] recolorFrom;
	short[] recolorTo;

	/**
	 * Opcodes, 0 ends: 1 model, 2 sequence, 3 horizontal and 4 vertical scale (128 is 1), 5
	 * orientation, 6 ambient, 7 contrast, 8 recolours (count, then from and to pairs).
	 */
	void decode(ByteBuffer buffer, int guard) {
		while (true) {
			// An opcode not listed reads no payload, and the next byte is then taken as an opcode.
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.modelId = buffer.readUnsignedShort();
			} else if (opcode == 2) {
				this.sequenceId = ObjectDefinition2.unsignedShortOrNone(buffer) * 36646649;
			} else if (opcode == 3) {
				this.scaleXz = buffer.readUnsignedShort();
			} else if (opcode == 4) {
				this.scaleY = buffer.readUnsignedShort();
			} else if (opcode == 5) {
				this.orientation = buffer.readUnsignedShort();
			} else if (opcode == 6) {
				this.ambient = buffer.readUnsignedByte();
			} else if (opcode == 7) {
				this.contrast = buffer.readUnsignedByte();
			} else if (opcode == 8) {
				short[][] recolors = ObjectDefinition2.readShortPairs(buffer);
				this.recolorFrom = recolors[0];
				this.recolorTo = recolors[1];
			}
		}
	}

	/**
	 * The spot animation's model, scaled, recoloured and lit; null when it has none or the model
	 * file is missing.
	 */
	ModelSprite getModel() {
		if (this.modelId == -1) {
			return null;
		}

		ModelGroup group = ModelGroup.load(KitDefinition.indexLoader, this.modelId, 0);
		if (group == null) {
			return null;
		}

		// Recolouring and scaling are applied to the copy, not to the group that load returned.
		group = group.copy();
		if (this.recolorFrom != null) {
			for (int i = 0; i < this.recolorFrom.length; ++i) {
				// recolorTo must be at least as long as recolorFrom. Opcode 8 fills both from one
				// list of pairs.
				group.setRecolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}

		// A value of 128 is scale 1, so this pass is skipped when neither axis changes. x and z
		// share scaleXz.
		if (this.scaleXz != 128 || this.scaleY != 128) {
			group.scale(this.scaleXz, this.scaleY, this.scaleXz);
		}

		// Ambient and contrast are offsets added to 64 and 850. For example, ambient 20 lights the
		// model at 84.
		return group.toModel(64 + this.ambient, 850 + this.contrast, -30, -50, -30);
	}

	/**
	 * Key of a world map region bitmap: x and y of the region and its plane, a byte each.
	 */
	static int makeKey(int x, int y, int plane, int guard) {
		// Each part keeps only its low 8 bits, so x = 300 gives the same key as x = 44. For
		// example, (50, 53, 1) gives 0x323501.
		return (x & 255) << 16 | (y & 255) << 8 | plane & 255;
	}
}
