/*
 * Declares each client packet kind as a shared ClientPacket constant, built from a distinct id (0
 * to 31) and a second number. The game loop's menu and walking code turns ITEM_ACTION and WALK
 * into outgoing packets through PacketBuilder.create.
 */
package unnamed;

/**
 * A packet type of the game protocol. Also holds the table of client packets, reached as
 * PacketType.X or ClientPacket.X; the stand-in server reads the same table.
 */
public interface PacketType {
	/**
	 * Interface fields are implicitly public static final, so each constant is made once, when the
	 * interface initializes, and then shared.
	 */
	ClientPacket KEEPALIVE = new ClientPacket(0, 0);
	ClientPacket WINDOW_SETTINGS = new ClientPacket(1, 5);
	ClientPacket interaction = new ClientPacket(2, 6);
	ClientPacket COMMAND = new ClientPacket(3, -1);
	ClientPacket TEXT_MESSAGE = new ClientPacket(4, -1);
	ClientPacket CHAT_PACKET = new ClientPacket(5, -1);
	ClientPacket STRING_PACKET = new ClientPacket(6, -1);
	ClientPacket NUMBER_INPUT = new ClientPacket(7, 4);
	ClientPacket STRING_INPUT = new ClientPacket(8, -2);
	ClientPacket ALT_STRING_INPUT = new ClientPacket(9, -2);
	ClientPacket INT_INPUT = new ClientPacket(10, 4);
	ClientPacket MESSAGE = new ClientPacket(11, -4);
	ClientPacket COMPONENT_TARGET = new ClientPacket(12, 14);
	ClientPacket UPDATE_APPEARANCE = new ClientPacket(13, 20);
	ClientPacket sceneFlag = new ClientPacket(14, 4);
	ClientPacket sceneLoaded = new ClientPacket(15, 0);
	ClientPacket CHAT_MODES = new ClientPacket(16, 3);
	ClientPacket REPORT = new ClientPacket(17, -1);
	ClientPacket PRIVATE_MESSAGE = new ClientPacket(18, -2);
	ClientPacket textEntry = new ClientPacket(19, -1);
	ClientPacket PLAYER_OPTION_1 = new ClientPacket(20, 3);
	ClientPacket PLAYER_OPTION_4 = new ClientPacket(21, 3);
	ClientPacket PLAYER_OPTION_6 = new ClientPacket(22, 3);
	ClientPacket PLAYER_OPTION_7 = new ClientPacket(23, 3);
	ClientPacket WIDGET_CHILD_OP = new ClientPacket(24, -1);
	ClientPacket STRING_OP = new ClientPacket(25, -1);
	ClientPacket DIALOG_CONTINUE = new ClientPacket(26, 6);
	ClientPacket entryUpdate = new ClientPacket(27, -1);
	ClientPacket REFLECTION_REPLY = new ClientPacket(28, -2);
	/**
	 * The 4 matches the body walkTo writes: two shorts, the destination tile's world x and y.
	 */
	ClientPacket WALK = new ClientPacket(29, 4);
	/**
	 * The 9 matches the body menuAction writes: grid int (4), cell short (2), item short (2),
	 * action byte (1).
	 */
	ClientPacket ITEM_ACTION = new ClientPacket(30, 9);
	ClientPacket ITEM_MOVE = new ClientPacket(31, 8);
}
