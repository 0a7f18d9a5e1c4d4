package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * A non-player character: its definition (which gives its size, model and animations) and the
 * state the NPC update sets besides the actor's.
 */
public class Npc extends TextUtil {
	NpcComposition definition;
	int lastUpdate;
	int rotateSeq;
	int health;
	boolean moving;
	int modifier;
	String name;

	/**
	 * Host hook: the definition is about to change (null when the NPC goes).
	 */
	void onDefinitionChanged(RSNPCComposition composition) {
		client.callbacks.post("npcChanged", this);
	}

	@Override
	int getSize(byte guard) {
		// An NPC without a definition takes one tile.
		return this.definition == null ? 1 : this.definition.size;
	}

	/**
	 * Puts the NPC on a tile: at once when teleporting or when it is far, otherwise as a walk step.
	 */
	void setPosition(int tileX, int tileY, boolean teleport, short guard) {
		// A walk step cancels a running animation whose sequence priority is 1; a teleport keeps
		// it.
		if (!teleport && this.sequence * -1963515013 != -1 && SequenceCache.lookup(this.sequence * -1963515013, -45896361).priority * -1913234535 == 1) {
			this.sequence = -1 * 803947443;
			this.animationChanged(-1);
		}

		// A teleport resets the path to the tile; otherwise the tile is queued as a walk step.
		if (teleport) {
			this.resetPath(tileX, tileY, 0);
		} else {
			this.move(tileX, tileY, SpotAnim.WALK, 0);
		}
	}

	void setName(String name, int guard) {
		this.name = name;
	}

	/**
	 * Keeps the extra state byte the server sends for the NPC.
	 */
	void applyModifier(int modifier, byte guard) {
		this.modifier = modifier;
	}

	@Override
	protected ModelSprite getActiveFrame(int check) {
		// With no definition there is nothing to draw.
		return this.definition == null ? null : this.pose(this.definition.getModel());
	}

	/**
	 * Puts the listed NPCs that stand on the map into the scene for this frame: those whose
	 * definition says they are drawn first, or the others.
	 */
	static void addToScene(boolean drawFirst) {
		for (int i = 0; i < client.addedCount * -1662323069; ++i) {
			int index = client.addedIndexes[i];
			Npc npc = client.npcs[index];
			if (npc != null && npc.definition != null && npc.definition.drawFirst == drawFirst) {
				int size = npc.definition.size;
				int x = npc.x * 2082301251;
				int y = npc.y * 201162729;
				// Positions are in 1/128 tile units; shifting by 7 gives the tile, which must be
				// on the 104 by 104 map.
				int tileX = x >> 7;
				int tileY = y >> 7;
				if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
					long tag = ViewportPicker.packCell(0, 0, 1, !npc.definition.interactable, index);
					// The height is taken at the NPC's centre: for size 2 that is x + 64 and y +
					// 64.
					int height = CacheCleaner.interpolateHeight(x + size * 64 - 64, y + size * 64 - 64, ClientState.plane * 1258940689, 0);
					// The footprint radius is (size - 1) * 64 + 60: 60 for size 1, 124 for size 2.
					ClientState2.scene.addEntity(ClientState.plane * 1258940689, x, y, height, (size - 1) * 64 + 60, npc, npc.rotation * -843576201, tag, npc.isMoving);
				}
			}
		}
	}
}
