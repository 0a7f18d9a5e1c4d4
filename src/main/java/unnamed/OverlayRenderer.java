package unnamed;

public class OverlayRenderer {
	/**
	 * Draws what shows over the actors in the viewport at (x, y): players first, then NPCs.
	 */
	static void drawOverlays(int x, int y, int width, int height, int guard) {
		for (int i = 0; i < PlayerSync.activeCount * -1172132713; ++i) {
			int index = PlayerSync.activeIndexes[i];
			Actor3 player = client.players[index];
			// Players that are not ready are skipped for this frame.
			if (player != null && player.isReady(0)) {
				EntryContainer.drawActor(player, index, x, y, width, height, 0);
			}
		}

		for (int i = 0; i < client.addedCount * -1662323069; ++i) {
			int index = client.addedIndexes[i];
			Npc npc = client.npcs[index];
			// NPCs whose definition is not yet set are skipped.
			if (npc != null && npc.definition != null) {
				EntryContainer.drawActor(npc, index, x, y, width, height, 0);
			}
		}
	}
}
