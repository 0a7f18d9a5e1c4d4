package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * An NPC definition (config group 9): name, size, models, animations, how fast it turns, and
 * whether it can be clicked.
 */
public class NpcComposition extends ParamsHolder implements RSNPCComposition {
	/**
	 * Built with capacity 64 for decoded definitions.
	 */
	static LruCache2 cache = new LruCache2(64);
	static Archive3 archive;

	int id;
	/**
	 * The default name is the text "null", not Java null.
	 */
	String name = "null";
	int size = 1;
	int[] modelIds;
	short[] recolorFrom;
	short[] recolorTo;
	int turnRate = 32;
	/**
	 * Stays 1 unless opcode 22 sends another value.
	 */
	int sequenceX = 1;
	int idleAnim = -1;
	int walkAnim = -1;
	int walkBackAnim = -1;
	int runAnim = -1;
	int runBackAnim = -1;
	int runLeftAnim = -1;
	int runRightAnim = -1;
	int crawlAnim = -1;
	int crawlBackAnim = -1;
	int crawlLeftAnim = -1;
	int crawlRightAnim = -1;
	int deathAnim = -1;
	int attackAnim = -1;
	int defendAnim = -1;
	int spareAnim = -1;
	int combatLevel = -1;
	boolean interactable = true;
	boolean drawFirst;
	String[] actions = new String[5];
	ModelSprite model;

	/**
	 * Opcodes, 0 ends: 1 models (count, then 2 bytes each), 2 name, 3 size, 4 to 20 the
	 * animations (idle, walk, walk back, run, run back, run left, run right, crawl, crawl back,
	 * crawl left, crawl right, death, attack, defend, then spare for 18 to 20; 2 bytes,
	 * 65535 none), 21 turn rate, 22 turns in place (1) or not (0), 23 recolours, 24 combat level,
	 * 25 not clickable, 26 drawn before other actors, 27 params (count, then per param: 1 for a
	 * string, the key in 3 bytes, and the value), 28 an action (slot, then its text).
	 */
	void decode(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				// A one-byte count allows at most 255 models; a repeated opcode 1 replaces the
				// list.
				int count = buffer.readUnsignedByte();
				this.modelIds = new int[count];
				for (int i = 0; i < count; ++i) {
					this.modelIds[i] = buffer.readUnsignedShort();
				}
			} else if (opcode == 2) {
				this.name = buffer.readString();
			} else if (opcode == 3) {
				this.size = buffer.readUnsignedByte();
			} else if (opcode >= 4 && opcode <= 20) {
				// Every opcode from 4 to 20 carries one 2-byte animation id, with 65535 read as
				// -1.
				int sequence = ObjectDefinition2.unsignedShortOrNone(buffer);
				switch (opcode) {
					case 4: this.idleAnim = sequence; break;
					case 5: this.walkAnim = sequence; break;
					case 6: this.walkBackAnim = sequence; break;
					case 7: this.runAnim = sequence; break;
					case 8: this.runBackAnim = sequence; break;
					case 9: this.runLeftAnim = sequence; break;
					case 10: this.runRightAnim = sequence; break;
					case 11: this.crawlAnim = sequence; break;
					case 12: this.crawlBackAnim = sequence; break;
					case 13: this.crawlLeftAnim = sequence; break;
					case 14: this.crawlRightAnim = sequence; break;
					case 15: this.deathAnim = sequence; break;
					case 16: this.attackAnim = sequence; break;
					case 17: this.defendAnim = sequence; break;
					// Opcodes 18, 19 and 20 all set spareAnim, so the last one read wins.
					default: this.spareAnim = sequence; break;
				}
			} else if (opcode == 21) {
				this.turnRate = buffer.readUnsignedShort();
			} else if (opcode == 22) {
				this.sequenceX = buffer.readUnsignedByte();
			} else if (opcode == 23) {
				short[][] recolors = ObjectDefinition2.readShortPairs(buffer);
				this.recolorFrom = recolors[0];
				this.recolorTo = recolors[1];
			} else if (opcode == 24) {
				this.combatLevel = buffer.readUnsignedShort();
			} else if (opcode == 25) {
				// Flag opcodes carry no data.
				this.interactable = false;
			} else if (opcode == 26) {
				this.drawFirst = true;
			} else if (opcode == 27) {
				this.readParams(buffer);
			} else if (opcode == 28) {
				int slot = buffer.readUnsignedByte();
				// The slot must be 0 to 4, since actions has five entries.
				this.actions[slot] = buffer.readString();
			}
		}
	}

	/**
	 * The NPC's model: its model files merged, recoloured and lit; null when it has none, or while
	 * one of its files is not in memory yet (nothing is kept then, so a later frame builds it).
	 */
	ModelSprite getModel() {
		if (this.model == null && this.modelIds != null) {
			ModelGroup[] groups = new ModelGroup[this.modelIds.length];
			// The loop goes through every id even after a miss; missing records whether any of
			// them was null.
			boolean missing = false;
			for (int i = 0; i < this.modelIds.length; ++i) {
				groups[i] = ModelGroup.load(KitDefinition.indexLoader, this.modelIds[i], 0);
				missing |= groups[i] == null;
			}

			if (missing) {
				return null;
			}

			ModelGroup group = new ModelGroup(groups, groups.length);
			if (this.recolorFrom != null) {
				for (int i = 0; i < this.recolorFrom.length; ++i) {
					// recolorFrom and recolorTo come from one opcode 23 read, so they have the
					// same length.
					group.setRecolor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}

			// Kept once built, so later calls return it as is and recolour changes made afterwards
			// are not applied.
			this.model = group.toModel(64, 850, -30, -50, -30);
		}

		return this.model;
	}
}
