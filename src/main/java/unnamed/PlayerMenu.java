package unnamed;

public class PlayerMenu {
	/**
	 * Adds the player's actions to the right-click menu, aimed at the player by index, the last
	 * first so that the first is on top; the three action slots take menu opcodes 44 to 46.
	 */
	static void copy$addPlayerToMenu(Actor3 player, int index, int x, int y, byte guard) {
		// The target text is built from the name, so a nameless player gets no entries.
		if (player.username == null) {
			return;
		}
		String target = TextTags.colorTag(16777215, 0) + player.username.readName((byte) 0) + " (level-" + player.level * -1097185729 + ")";
		for (int slot = player.actions.length - 1; slot >= 0; --slot) {
			if (player.actions[slot] != null) {
				// Slot 0 takes opcode 44 and slot 2 takes opcode 46.
				client.insertMenuItem(player.actions[slot], target, 44 + slot, index, x, y, false);
			}
		}
	}
}
