/*
 * Seventeen fixed sender kinds are built once as static constants, each with an id equal to its
 * number and an icon index one lower, so TYPE_0 gets -1. getId reports that id and ignores its
 * argument. A separate static routine lets go of the title screen's sprites, which are spread over
 * static fields of several classes. It clears the loaded flag so that the work happens once per
 * load.
 */
package unnamed;

/**
 * Kind of chat sender: the icon put before the name, whether the sender can be ignored, and
 * whether the message shows with the privileged chat type.
 */
public class PlayerDefinition implements Identifiable {

	static final PlayerDefinition TYPE_0 = new PlayerDefinition(0, -1, true, false);
	/**
	 * TYPE_1 and TYPE_2 are the only privileged kinds, and TYPE_2 is the only one with isUser
	 * false.
	 */
	static final PlayerDefinition TYPE_1 = new PlayerDefinition(1, 0, true, true);
	static final PlayerDefinition TYPE_2 = new PlayerDefinition(2, 1, false, true);
	static final PlayerDefinition TYPE_3 = new PlayerDefinition(3, 2, true, false);
	static final PlayerDefinition TYPE_4 = new PlayerDefinition(4, 3, true, false);
	static final PlayerDefinition TYPE_5 = new PlayerDefinition(5, 4, true, false);
	static final PlayerDefinition TYPE_6 = new PlayerDefinition(6, 5, true, false);
	static final PlayerDefinition TYPE_7 = new PlayerDefinition(7, 6, true, false);
	static final PlayerDefinition TYPE_8 = new PlayerDefinition(8, 7, true, false);
	static final PlayerDefinition TYPE_9 = new PlayerDefinition(9, 8, true, false);
	static final PlayerDefinition TYPE_10 = new PlayerDefinition(10, 9, true, false);
	static final PlayerDefinition TYPE_11 = new PlayerDefinition(11, 10, true, false);
	static final PlayerDefinition TYPE_12 = new PlayerDefinition(12, 11, true, false);
	static final PlayerDefinition TYPE_13 = new PlayerDefinition(13, 12, true, false);
	static final PlayerDefinition TYPE_14 = new PlayerDefinition(14, 13, true, false);
	static final PlayerDefinition TYPE_15 = new PlayerDefinition(15, 14, true, false);
	static final PlayerDefinition TYPE_16 = new PlayerDefinition(16, 15, true, false);

	static BitUtil cache;

	final int id;
	final int iconId;
	final boolean isUser;
	final boolean isPrivileged;

	PlayerDefinition(int id, int iconId, boolean isUser, boolean isPrivileged) {
		this.id = id;
		// The icon index is kept multiplied by this constant, with int wraparound, so the field
		// does not hold the argument as passed: TYPE_1's 0 stays 0, but TYPE_0's -1 is stored as
		// 119807025.
		this.iconId = iconId * -119807025;
		this.isUser = isUser;
		this.isPrivileged = isPrivileged;
	}

	@Override
	public int getId(byte guard) {
		return this.id;
	}

	/**
	 * Lets go of the title screen's images once the game leaves the title states; they are loaded
	 * again by UserNodeList.showTitleScreen.
	 */
	static void unloadTitleScreen(int guard) {
		if (ChatState.titleLoaded) {
			// Clearing the flag first makes any later call do nothing until something sets the
			// flag again.
			ChatState.titleLoaded = false;
			ChatState.leftTitleSprite = null;
			ChatState.rightTitleSprite = null;
			ChatState.logo = null;
			ChatState.titleBox = null;
			ContextCloser.titleButton = null;
			HashTableIterator.largeTitleButton = null;
			EntryContainer.playNowText = null;
			ChatState.runeSprites = null;
			PacketSender3.toggleIcons = null;
			ChatState.uncheckedSprite = null;
			ChatState.uncheckedHoveredSprite = null;
			ChatState.checkedSprite = null;
			ChatState.checkedHoveredSprite = null;
			ChatState.fire = null;
		}
	}
}
