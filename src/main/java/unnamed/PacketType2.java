/*
 * Defines a fixed set of 111 server packet types, with ids 0 through 110. Each type is an instance
 * that holds an opcode and a declared length and is exposed through the RSServerPacket interface.
 * NO_OP is built in its own field initializer and the rest in the static block, so every constant
 * exists once class initialization completes. The three array methods return fresh arrays with the
 * same entries in ascending id order, so each entry's array index equals its id. Two static
 * helpers unrelated to the table sit alongside: a sign-bit test and a forwarder to
 * PacketSender.runScriptEvent.
 */
package unnamed;

import net.runelite.rs.api.RSServerPacket;

/**
 * Both instance fields are final, so each type is immutable after construction; getId and
 * getLength are its only instance behaviour.
 */
public class PacketType2 implements RSServerPacket {
	public static final PacketType2 CHAT_FILTER;
	public static final PacketType2 PLAYER_SYNC;
	public static final PacketType2 CHAT_PRIVATE;
	static int pendingCount;
	public static final PacketType2 CHAT_PUBLIC;
	public static final PacketType2 MINIMAP_FLAG;
	public static final PacketType2 VARP_SMALL;
	public static final PacketType2 XP_DROP;
	public static final PacketType2 NPC_UPDATE;
	public static final PacketType2 MAP_RESET;
	public static final PacketType2 ITEM_UPDATE;
	public static final PacketType2 SOUND_PLAY;
	public static final PacketType2 CAMERA_MOVE;
	public static final PacketType2 DEATH;
	public static final PacketType2 ANIM_PLAY;
	public static final PacketType2 AGILITY;
	public static final PacketType2 CAMERA_SHAKE;
	public static final PacketType2 MUSIC_PLAY;
	public static final PacketType2 RUN_ENERGY;
	public static final PacketType2 WIDGET_TEXT;
	public static final PacketType2 HINT_ARROW;
	public static final PacketType2 STAT_UPDATE;
	public static final PacketType2 SCRIPT_EVENT;
	public static final PacketType2 IF_CLOSE;
	public static final PacketType2 SKILL_LEVEL;
	public static final PacketType2 VARBIT_LARGE;
	public static final PacketType2 OBJ_REMOVE;
	/**
	 * Holds the constructor's size scaled by a constant; read it through getLength rather than
	 * directly.
	 */
	public final int length;
	public static final PacketType2 GROUND_ITEM;
	public static final PacketType2 PROJECTILE;
	public static final PacketType2 OBJ_ADD;
	public static final PacketType2 LOYALTY;
	public static final PacketType2 MAP_LOAD;
	public static final PacketType2 TARGET;
	public static final PacketType2 TRADE_ACCEPT;
	public static final PacketType2 INV_UPDATE;
	public static final PacketType2 SPOT_ANIM;
	public static final PacketType2 FOG;
	public static final PacketType2 WORLD_LIST;
	public static final PacketType2 OVERLAY;
	public static final PacketType2 TILE_MARKER;
	public static final PacketType2 SOUND_LOOP;
	public static final PacketType2 VIEW_CHANGE;
	public static final PacketType2 WALK_RELATIVE;
	public static final PacketType2 SCRIPT_RUN;
	public static final PacketType2 TRADE_OFFER;
	public static final PacketType2 WIDGET_HIDE;
	public static final PacketType2 SETTINGS;
	public static final PacketType2 WIDGET_ITEM;
	public static final PacketType2 NPC_INFO;
	public static final PacketType2 SERVER_TIME;
	public static final PacketType2 REGION_INFO;
	public static final PacketType2 KEEPALIVE;
	public static final PacketType2 MINIMAP_ICON;
	public static final PacketType2 LOGOUT;
	public static final PacketType2 HIGHLIGHT;
	public static final PacketType2 WIDGET_SCROLL;
	public static final PacketType2 WIDGET_TOOLTIP;
	public static final PacketType2 LARGE_SCRIPT;
	public static final PacketType2 DIALOGUE;
	public static final PacketType2 RUNECRAFT;
	public static final PacketType2 GAME_MESSAGE;
	public static final PacketType2 CLIENT_PING;
	public static final PacketType2 BANK_UPDATE;
	/**
	 * Field initializers and static blocks run in textual order, so NO_OP exists before the static
	 * block assigns the other constants.
	 */
	public static final PacketType2 NO_OP = new PacketType2(0, -1);
	public static final PacketType2 MUSIC_VOLUME;
	public static final PacketType2 ZOOM;
	public static final PacketType2 PLAYER_INFO;
	public static final PacketType2 TEXT_INPUT;
	public static final PacketType2 PING_REPLY;
	public static final PacketType2 RECONNECT;
	public static final PacketType2 WORLD_STATE;
	public static final PacketType2 REPORT;
	public static final PacketType2 VIEW_SCROLL;
	public static final PacketType2 PLAYER_ANIM;
	public static final PacketType2 SPAWN_EFFECT;
	public static final PacketType2 GRAPHICS_QUALITY;
	public static final PacketType2 ACHIEVEMENT;
	public static final PacketType2 LOCATION;
	public static final PacketType2 WORLD_HOP;
	public static final PacketType2 WIDGET_MODEL;
	public static final PacketType2 HEALTH_BAR;
	public static final PacketType2 WEATHER;
	public static final PacketType2 FRAME_RATE;
	public static final PacketType2 UI_SCRIPT;
	public static final PacketType2 CUTSCENE;
	public static final PacketType2 SOCIAL;
	public static final PacketType2 CLIENT_FLAG;
	public static final PacketType2 PRAYER;
	public static final PacketType2 QUEST_LOG;
	public static final PacketType2 BOUNTY;
	public static final PacketType2 FRIEND_LIST;
	public static final PacketType2 BUFFER_FLUSH;
	public static final PacketType2 CRAFTING;
	public static final PacketType2 SMITHING;
	public static final PacketType2 FISHING;
	public static final PacketType2 COOKING;
	public static final PacketType2 LOGIN_RESPONSE;
	public static final PacketType2 HUNTER;
	public static final PacketType2 SESSION_TOKEN;
	public static final PacketType2 IF_OPEN_TOP;
	public static final PacketType2 THIEVING;
	public static final PacketType2 FIREMAKING;
	public static final PacketType2 FLETCHING;
	public static final PacketType2 CONSTRUCTION;
	public static final PacketType2 FARMING;
	public static final PacketType2 SLAYER;
	public static final PacketType2 PRESET;
	public static final PacketType2 SUMMON;
	public static final PacketType2 ARCHIVE_REQUEST;
	public static final PacketType2 EMOTE;
	/**
	 * Holds the constructor's id scaled by a constant; getId is its accessor.
	 */
	public final int opcode;
	public static final PacketType2 CLAN_CHAT;
	public static final PacketType2 WALK_ABSOLUTE;

	/**
	 * The constructor is package-private, so types can only be created from this package. It only
	 * stores id and size and checks neither. To keep array index equal to id, a new type needs an
	 * unused id and must go at that position in all three array methods.
	 */
	PacketType2(int id, int size) {
		this.opcode = 1911455211 * id;
		this.length = 833864961 * size;
	}

	/**
	 * Builds a new array on every call, with NO_OP at index 0 through EMOTE at index 110. Callers
	 * may reorder or overwrite it without touching the shared constants.
	 */
	public static PacketType2[] getAll() {
		return new PacketType2[] {NO_OP, PLAYER_SYNC, IF_OPEN_TOP, IF_CLOSE, CHAT_PUBLIC, MINIMAP_FLAG, VARP_SMALL, NPC_INFO, OBJ_ADD, MAP_RESET, ITEM_UPDATE, SOUND_PLAY, CAMERA_MOVE, WORLD_LIST, ANIM_PLAY, STAT_UPDATE, FRIEND_LIST, MUSIC_PLAY, LOGIN_RESPONSE, WIDGET_TEXT, CLAN_CHAT, PLAYER_INFO, NPC_UPDATE, HINT_ARROW, SKILL_LEVEL, VARBIT_LARGE, OBJ_REMOVE, CHAT_PRIVATE, GROUND_ITEM, PROJECTILE, SCRIPT_RUN, CAMERA_SHAKE, MAP_LOAD, WORLD_STATE, GAME_MESSAGE, INV_UPDATE, SPOT_ANIM, FOG, TARGET, OVERLAY, TILE_MARKER, SOUND_LOOP, VIEW_CHANGE, WALK_ABSOLUTE, WALK_RELATIVE, TRADE_OFFER, WIDGET_HIDE, WIDGET_MODEL, WIDGET_ITEM, PING_REPLY, SERVER_TIME, REGION_INFO, KEEPALIVE, MINIMAP_ICON, LOGOUT, XP_DROP, WIDGET_SCROLL, WIDGET_TOOLTIP, DEATH, DIALOGUE, SCRIPT_EVENT, CLIENT_FLAG, CLIENT_PING, BANK_UPDATE, SETTINGS, MUSIC_VOLUME, ZOOM, CHAT_FILTER, TEXT_INPUT, LARGE_SCRIPT, RECONNECT, SESSION_TOKEN, HEALTH_BAR, VIEW_SCROLL, PLAYER_ANIM, SPAWN_EFFECT, GRAPHICS_QUALITY, ACHIEVEMENT, LOCATION, WORLD_HOP, RUN_ENERGY, TRADE_ACCEPT, WEATHER, FRAME_RATE, UI_SCRIPT, CUTSCENE, SOCIAL, HIGHLIGHT, PRAYER, QUEST_LOG, BOUNTY, REPORT, BUFFER_FLUSH, CRAFTING, SMITHING, FISHING, COOKING, ARCHIVE_REQUEST, HUNTER, RUNECRAFT, AGILITY, THIEVING, FIREMAKING, FLETCHING, CONSTRUCTION, FARMING, SLAYER, PRESET, SUMMON, LOYALTY, EMOTE};
	}

	/**
	 * Same contents and order as getAll, also freshly built on each call.
	 */
	public static PacketType2[] getAllCopy() {
		return new PacketType2[] {NO_OP, PLAYER_SYNC, IF_OPEN_TOP, IF_CLOSE, CHAT_PUBLIC, MINIMAP_FLAG, VARP_SMALL, NPC_INFO, OBJ_ADD, MAP_RESET, ITEM_UPDATE, SOUND_PLAY, CAMERA_MOVE, WORLD_LIST, ANIM_PLAY, STAT_UPDATE, FRIEND_LIST, MUSIC_PLAY, LOGIN_RESPONSE, WIDGET_TEXT, CLAN_CHAT, PLAYER_INFO, NPC_UPDATE, HINT_ARROW, SKILL_LEVEL, VARBIT_LARGE, OBJ_REMOVE, CHAT_PRIVATE, GROUND_ITEM, PROJECTILE, SCRIPT_RUN, CAMERA_SHAKE, MAP_LOAD, WORLD_STATE, GAME_MESSAGE, INV_UPDATE, SPOT_ANIM, FOG, TARGET, OVERLAY, TILE_MARKER, SOUND_LOOP, VIEW_CHANGE, WALK_ABSOLUTE, WALK_RELATIVE, TRADE_OFFER, WIDGET_HIDE, WIDGET_MODEL, WIDGET_ITEM, PING_REPLY, SERVER_TIME, REGION_INFO, KEEPALIVE, MINIMAP_ICON, LOGOUT, XP_DROP, WIDGET_SCROLL, WIDGET_TOOLTIP, DEATH, DIALOGUE, SCRIPT_EVENT, CLIENT_FLAG, CLIENT_PING, BANK_UPDATE, SETTINGS, MUSIC_VOLUME, ZOOM, CHAT_FILTER, TEXT_INPUT, LARGE_SCRIPT, RECONNECT, SESSION_TOKEN, HEALTH_BAR, VIEW_SCROLL, PLAYER_ANIM, SPAWN_EFFECT, GRAPHICS_QUALITY, ACHIEVEMENT, LOCATION, WORLD_HOP, RUN_ENERGY, TRADE_ACCEPT, WEATHER, FRAME_RATE, UI_SCRIPT, CUTSCENE, SOCIAL, HIGHLIGHT, PRAYER, QUEST_LOG, BOUNTY, REPORT, BUFFER_FLUSH, CRAFTING, SMITHING, FISHING, COOKING, ARCHIVE_REQUEST, HUNTER, RUNECRAFT, AGILITY, THIEVING, FIREMAKING, FLETCHING, CONSTRUCTION, FARMING, SLAYER, PRESET, SUMMON, LOYALTY, EMOTE};
	}

	static {
		// Sizes are either non-negative values or -1 or -2. The constructor stores every size the
		// same way and gives none of them special handling here.
		PLAYER_SYNC = new PacketType2(1, 1);
		IF_OPEN_TOP = new PacketType2(2, -1);
		IF_CLOSE = new PacketType2(3, -2);
		CHAT_PUBLIC = new PacketType2(4, 2);
		MINIMAP_FLAG = new PacketType2(5, 8);
		VARP_SMALL = new PacketType2(6, 5);
		NPC_INFO = new PacketType2(7, -2);
		OBJ_ADD = new PacketType2(8, -2);
		MAP_RESET = new PacketType2(9, 0);
		ITEM_UPDATE = new PacketType2(10, 2);
		SOUND_PLAY = new PacketType2(11, 5);
		CAMERA_MOVE = new PacketType2(12, 6);
		WORLD_LIST = new PacketType2(13, 15);
		ANIM_PLAY = new PacketType2(14, -2);
		STAT_UPDATE = new PacketType2(15, 0);
		// This is created before ids 16 to 18, yet the arrays place it at index 19 by its id, so
		// creation order in this block has no effect on array position.
		WIDGET_TEXT = new PacketType2(19, 4);
		FRIEND_LIST = new PacketType2(16, -2);
		MUSIC_PLAY = new PacketType2(17, 4);
		LOGIN_RESPONSE = new PacketType2(18, 1);
		CLAN_CHAT = new PacketType2(20, 12);
		PLAYER_INFO = new PacketType2(21, 6);
		VARBIT_LARGE = new PacketType2(25, 2);
		NPC_UPDATE = new PacketType2(22, 6);
		HINT_ARROW = new PacketType2(23, 4);
		SKILL_LEVEL = new PacketType2(24, 2);
		OBJ_REMOVE = new PacketType2(26, -2);
		CHAT_PRIVATE = new PacketType2(27, 5);
		GROUND_ITEM = new PacketType2(28, -2);
		PROJECTILE = new PacketType2(29, -2);
		SCRIPT_RUN = new PacketType2(30, -2);
		CAMERA_SHAKE = new PacketType2(31, 3);
		MAP_LOAD = new PacketType2(32, 28);
		WORLD_STATE = new PacketType2(33, -2);
		GAME_MESSAGE = new PacketType2(34, 6);
		INV_UPDATE = new PacketType2(35, 2);
		SPOT_ANIM = new PacketType2(36, -2);
		FOG = new PacketType2(37, 0);
		TARGET = new PacketType2(38, 2);
		OVERLAY = new PacketType2(39, -2);
		TILE_MARKER = new PacketType2(40, -1);
		SOUND_LOOP = new PacketType2(41, 7);
		VIEW_CHANGE = new PacketType2(42, -2);
		WALK_ABSOLUTE = new PacketType2(43, 8);
		WALK_RELATIVE = new PacketType2(44, 8);
		TRADE_OFFER = new PacketType2(45, 8);
		WIDGET_HIDE = new PacketType2(46, 2);
		WIDGET_MODEL = new PacketType2(47, -2);
		WIDGET_ITEM = new PacketType2(48, 7);
		PING_REPLY = new PacketType2(49, 0);
		SERVER_TIME = new PacketType2(50, 17);
		REGION_INFO = new PacketType2(51, 5);
		KEEPALIVE = new PacketType2(52, 2);
		MINIMAP_ICON = new PacketType2(53, 5);
		LOGOUT = new PacketType2(54, 4);
		XP_DROP = new PacketType2(55, 10);
		WIDGET_SCROLL = new PacketType2(56, -2);
		WIDGET_TOOLTIP = new PacketType2(57, 4);
		DEATH = new PacketType2(58, 5);
		DIALOGUE = new PacketType2(59, 0);
		SCRIPT_EVENT = new PacketType2(60, 10);
		CLIENT_FLAG = new PacketType2(61, -1);
		CLIENT_PING = new PacketType2(62, -1);
		BANK_UPDATE = new PacketType2(63, 6);
		SETTINGS = new PacketType2(64, 1);
		MUSIC_VOLUME = new PacketType2(65, 8);
		ZOOM = new PacketType2(66, 8);
		CHAT_FILTER = new PacketType2(67, 6);
		TEXT_INPUT = new PacketType2(68, 0);
		LARGE_SCRIPT = new PacketType2(69, 20);
		RECONNECT = new PacketType2(70, 1);
		SESSION_TOKEN = new PacketType2(71, -1);
		HEALTH_BAR = new PacketType2(72, 5);
		VIEW_SCROLL = new PacketType2(73, -2);
		PLAYER_ANIM = new PacketType2(74, -1);
		SPAWN_EFFECT = new PacketType2(75, 6);
		GRAPHICS_QUALITY = new PacketType2(76, 6);
		ACHIEVEMENT = new PacketType2(77, -2);
		LOCATION = new PacketType2(78, -1);
		WORLD_HOP = new PacketType2(79, 1);
		RUN_ENERGY = new PacketType2(80, -2);
		TRADE_ACCEPT = new PacketType2(81, 6);
		WEATHER = new PacketType2(82, 0);
		FRAME_RATE = new PacketType2(83, 6);
		UI_SCRIPT = new PacketType2(84, -2);
		CUTSCENE = new PacketType2(85, 0);
		SOCIAL = new PacketType2(86, -1);
		HIGHLIGHT = new PacketType2(87, 1);
		PRAYER = new PacketType2(88, 2);
		QUEST_LOG = new PacketType2(89, -2);
		BOUNTY = new PacketType2(90, 2);
		REPORT = new PacketType2(91, 4);
		BUFFER_FLUSH = new PacketType2(92, 4);
		CRAFTING = new PacketType2(93, -2);
		SMITHING = new PacketType2(94, 6);
		FISHING = new PacketType2(95, 4);
		COOKING = new PacketType2(96, 14);
		ARCHIVE_REQUEST = new PacketType2(97, 8);
		HUNTER = new PacketType2(98, -2);
		RUNECRAFT = new PacketType2(99, -2);
		AGILITY = new PacketType2(100, 0);
		THIEVING = new PacketType2(101, -2);
		FIREMAKING = new PacketType2(102, 6);
		FLETCHING = new PacketType2(103, -2);
		CONSTRUCTION = new PacketType2(104, 17);
		FARMING = new PacketType2(105, -2);
		SLAYER = new PacketType2(106, -2);
		PRESET = new PacketType2(107, 16);
		SUMMON = new PacketType2(108, 4);
		LOYALTY = new PacketType2(109, 5);
		// EMOTE carries the highest id, 110, so the arrays have 111 slots.
		EMOTE = new PacketType2(110, 8);
	}

	/**
	 * Same contents and order as getAll; ascending id is the only ordering applied.
	 */
	public static PacketType2[] getAllSorted() {
		return new PacketType2[] {NO_OP, PLAYER_SYNC, IF_OPEN_TOP, IF_CLOSE, CHAT_PUBLIC, MINIMAP_FLAG, VARP_SMALL, NPC_INFO, OBJ_ADD, MAP_RESET, ITEM_UPDATE, SOUND_PLAY, CAMERA_MOVE, WORLD_LIST, ANIM_PLAY, STAT_UPDATE, FRIEND_LIST, MUSIC_PLAY, LOGIN_RESPONSE, WIDGET_TEXT, CLAN_CHAT, PLAYER_INFO, NPC_UPDATE, HINT_ARROW, SKILL_LEVEL, VARBIT_LARGE, OBJ_REMOVE, CHAT_PRIVATE, GROUND_ITEM, PROJECTILE, SCRIPT_RUN, CAMERA_SHAKE, MAP_LOAD, WORLD_STATE, GAME_MESSAGE, INV_UPDATE, SPOT_ANIM, FOG, TARGET, OVERLAY, TILE_MARKER, SOUND_LOOP, VIEW_CHANGE, WALK_ABSOLUTE, WALK_RELATIVE, TRADE_OFFER, WIDGET_HIDE, WIDGET_MODEL, WIDGET_ITEM, PING_REPLY, SERVER_TIME, REGION_INFO, KEEPALIVE, MINIMAP_ICON, LOGOUT, XP_DROP, WIDGET_SCROLL, WIDGET_TOOLTIP, DEATH, DIALOGUE, SCRIPT_EVENT, CLIENT_FLAG, CLIENT_PING, BANK_UPDATE, SETTINGS, MUSIC_VOLUME, ZOOM, CHAT_FILTER, TEXT_INPUT, LARGE_SCRIPT, RECONNECT, SESSION_TOKEN, HEALTH_BAR, VIEW_SCROLL, PLAYER_ANIM, SPAWN_EFFECT, GRAPHICS_QUALITY, ACHIEVEMENT, LOCATION, WORLD_HOP, RUN_ENERGY, TRADE_ACCEPT, WEATHER, FRAME_RATE, UI_SCRIPT, CUTSCENE, SOCIAL, HIGHLIGHT, PRAYER, QUEST_LOG, BOUNTY, REPORT, BUFFER_FLUSH, CRAFTING, SMITHING, FISHING, COOKING, ARCHIVE_REQUEST, HUNTER, RUNECRAFT, AGILITY, THIEVING, FIREMAKING, FLETCHING, CONSTRUCTION, FARMING, SLAYER, PRESET, SUMMON, LOYALTY, EMOTE};
	}

	/**
	 * True exactly for negative numbers: the arithmetic shift by 31 leaves -1 or 0, and masking
	 * keeps bit 0. For example -5 gives true, and 0 and 7 give false. The guard argument is not
	 * read.
	 */
	public static boolean isSignBitSet(int number, int guard) {
		try {
			return 0 != (number >> 31 & 1);
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown wrapped with a tag naming this method.
			throw ExceptionWrapper.wrap(e, "jw.x(" + ')');
		}
	}

	public static void runScriptEvent(Frame frame, short guard) {
		try {
			// Passes the frame on with the fixed arguments 500000 and 475000; the guard parameter
			// is not forwarded.
			PacketSender.runScriptEvent(frame, 500000, 475000, -1632793131);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jw.a(" + ')');
		}
	}

	/**
	 * Returns the opcode field multiplied by a second constant.
	 */
	public int getId() {
		return opcode * -1220623677;
	}

	/**
	 * Returns the length field multiplied by a second constant.
	 */
	public int getLength() {
		return length * 652557057;
	}
}
