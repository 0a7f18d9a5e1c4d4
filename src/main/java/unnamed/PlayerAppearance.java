package unnamed;

/**
 * What a player looks like: gender (mode), the twelve equipment slots (0 empty, 256 + kit,
 * 512 + item) and the five colour indexes. The design interface changes it kit by kit and sends
 * it with write.
 */
public class PlayerAppearance {
	/**
	 * Only the first seven equipment slots are changed or sent as kits.
	 */
	static final int BODY_PARTS = 7;

	int[] equipment = new int[12];
	int[] colors = new int[5];
	int mode;
	ModelSprite model;
	long modelHash = -1L;

	void set(int[] equipment, int[] colors, int gender) {
		this.equipment = equipment;
		this.colors = colors;
		this.mode = gender * 568602533;
		this.model = null;
	}

	/**
	 * Moves body part part (0 head to 6 feet) to the next (or previous) selectable kit of that
	 * part for the gender.
	 */
	void changeAppearance(int part, boolean forward, byte guard) {
		int count = KitDefinition.loadCount;
		if (count <= 0) {
			return;
		}

		// Gender 1 looks for kits of variant part + 7: part 2 looks for variant 9.
		int wanted = part + (this.mode * 1040392237 == 1 ? BODY_PARTS : 0);
		// An item or an empty slot starts from -1, so searching forwards tries kit 0 first.
		int kit = this.equipment[part] >= 256 && this.equipment[part] < 512 ? this.equipment[part] - 256 : -1;
		// At most one full turn; when no kit matches, the slot stays as it was.
		for (int step = 0; step < count; ++step) {
			// Wraps both ways: with 40 kits, forwards from 39 gives 0.
			kit = forward ? (kit + 1) % count : (kit - 1 + count) % count;
			KitDefinition definition = KitDefinition.getKit(kit);
			if (!definition.hidden && definition.variant * 554779433 == wanted) {
				this.equipment[part] = 256 + kit;
				this.model = null;
				return;
			}
		}
	}

	/**
	 * Moves colour slot to the next (or previous) of its 32 colours.
	 */
	void changeColor(int slot, boolean forward, int guard) {
		// Adding 31 modulo 32 steps back without going negative: 0 gives 31.
		this.colors[slot] = forward ? (this.colors[slot] + 1) % 32 : (this.colors[slot] + 31) % 32;
		this.model = null;
	}

	/**
	 * Sets the gender and, for each body part, the first selectable kit of the gender.
	 */
	void setGender(int gender, byte guard) {
		// The same gender with a head already set keeps the current kits.
		if (this.mode * 1040392237 == gender && this.equipment[0] != 0) {
			return;
		}

		this.mode = gender * 568602533;
		for (int part = 0; part < BODY_PARTS; ++part) {
			// Cleared to 0, so the search starts from -1 and picks the first matching kit.
			this.equipment[part] = 0;
			this.changeAppearance(part, true, guard);
		}
	}

	/**
	 * The UPDATE_APPEARANCE body: gender (a byte), the kit of each body part (2 bytes, 65535 for
	 * none) and the colours (a byte each).
	 */
	void write(ValueWriter buffer, byte guard) {
		buffer.writeByte(this.mode * 1040392237);
		for (int part = 0; part < BODY_PARTS; ++part) {
			int value = this.equipment[part];
			// Items and empty slots go as 65535, which fits the 2-byte field.
			buffer.writeShort(value >= 256 && value < 512 ? value - 256 : 65535);
		}

		for (int slot = 0; slot < this.colors.length; ++slot) {
			buffer.writeByte(this.colors[slot]);
		}
	}

	/**
	 * The player's model: the models of every kit worn, lit; rebuilt only when the appearance
	 * changes. Null while a worn kit's model files are not all in memory; nothing is kept then.
	 */
	ModelSprite getModel() {
		// The hash covers gender, all 12 slots and the 5 colours, so any change rebuilds the
		// model.
		long hash = this.mode * 1040392237;
		for (int slot = 0; slot < 12; ++slot) {
			hash = hash * 31L + (long) this.equipment[slot];
		}

		for (int slot = 0; slot < 5; ++slot) {
			hash = hash * 31L + (long) this.colors[slot];
		}

		if (this.model != null && hash == this.modelHash) {
			return this.model;
		}

		ModelGroup[] groups = new ModelGroup[12];
		int count = 0;
		boolean ready = true;
		for (int slot = 0; slot < 12; ++slot) {
			int value = this.equipment[slot];
			if (value >= 256 && value < 512) {
				KitDefinition kit = KitDefinition.getKit(value - 256);
				if (!kit.isModelsReady()) {
					ready = false;
					// The other slots are still gone through, but nothing is built unless all are
					// ready.
					continue;
				}

				ModelGroup group = kit.buildModelGroupOrNull((byte) 0);
				if (group != null) {
					groups[count++] = group;
				}
			}
		}

		if (!ready) {
			return null;
		}

		this.model = new ModelGroup(groups, count).toModel(64, 850, -30, -50, -30);
		// The hash is stored only after a build, so a null result is retried on the next call.
		this.modelHash = hash;
		return this.model;
	}

	/**
	 * The model for the character design interface.
	 */
	ModelSprite loadTexture(Object unused, int unusedId, Object unusedSource, int unusedIndex, int guard) {
		return this.getModel();
	}
}
