/*
 * Holds one boolean flag decoded from opcode data. Each readOps method reads unsigned bytes until
 * a 0 byte and passes every other byte to applyOp, where opcode 2 sets flagSet and all other
 * opcodes are ignored. The class keeps a static archive and a cache created with 64, but no code
 * here loads or stores instances in them. allVarcTypes is an unrelated static that lists
 * PacketType2 constants.
 */
package unnamed;

import net.runelite.rs.api.RSVarcInt;

public class VarcIntDefinition extends DualNode implements RSVarcInt {

	/**
	 * False from the constructor until a decoded opcode 2 sets it; no code here clears it again.
	 */
	public boolean flagSet;
	public static Archive3 archive;
	public static LruCache2 cache;
	static final int MAX_OPS = 25;

	/**
	 * Tests flagValue rather than a byte from data, so data is never read; the B, C and D variants
	 * behave the same way.
	 */
	void setFlagFromOpA(ByteBuffer data, int flagValue) {
		if (flagValue == 2) {
			this.flagSet = true;
		}
	}

	/**
	 * Opcode 2 consumes no bytes, so bytes 5, 2, 0 ignore 5, set flagSet on 2 and stop at 0 after
	 * reading three bytes.
	 */
	public void readOpsA(ByteBuffer data) {
		for (;;) {
			int opcode = data.readUnsignedByte(1897029736);
			if (0 == opcode) {
				break;
			}
			applyOp(data, opcode, (byte) 1);
		}
	}

	void setFlagFromOpB(ByteBuffer data, int flagValue) {
		if (flagValue == 2) {
			this.flagSet = true;
		}
	}

	public void readOpsB(ByteBuffer data) {
		for (;;) {
			int opcode = data.readUnsignedByte(-358522242);
			if (0 == opcode) {
				break;
			}
			applyOp(data, opcode, (byte) 1);
		}
	}

	/**
	 * Same loop as readOpsA, except that a RuntimeException during decoding is rewrapped with a
	 * location tag; dummy is unused.
	 */
	public void readOpsD(ByteBuffer data, byte dummy) {
		try {
			for (;;) {
				int opcode = data.readUnsignedByte(774754095);
				if (0 == opcode) {
					break;
				}
				applyOp(data, opcode, (byte) 1);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fq.f(" + ')');
		}
	}

	void setFlagFromOpC(ByteBuffer data, int flagValue) {
		if (flagValue == 2) {
			this.flagSet = true;
		}
	}

	public void readOpsC(ByteBuffer data) {
		for (;;) {
			int opcode = data.readUnsignedByte(-213714298);
			if (0 == opcode) {
				break;
			}
			applyOp(data, opcode, (byte) 1);
		}
	}

	void setFlagFromOpD(ByteBuffer data, int flagValue) {
		if (flagValue == 2) {
			this.flagSet = true;
		}
	}

	/**
	 * For opcode 2, optionId must be 1 or IllegalStateException is thrown; every readOps method
	 * passes 1.
	 */
	void applyOp(ByteBuffer data, int opcode, byte optionId) {
		try {
			if (opcode == 2) {
				if (optionId != 1) {
					throw new IllegalStateException();
				}
				this.flagSet = true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fq.c(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, so a caller that changes it does not affect other callers;
	 * the array holds the constants in the order written.
	 */
	public static PacketType2[] allVarcTypes(short dummy) {
		try {
			return new PacketType2[] {
				PacketType2.NO_OP, PacketType2.PLAYER_SYNC,
				PacketType2.IF_OPEN_TOP, PacketType2.IF_CLOSE,
				PacketType2.CHAT_PUBLIC, PacketType2.MINIMAP_FLAG,
				PacketType2.VARP_SMALL, PacketType2.NPC_INFO, PacketType2.OBJ_ADD,
				PacketType2.MAP_RESET, PacketType2.ITEM_UPDATE,
				PacketType2.SOUND_PLAY, PacketType2.CAMERA_MOVE,
				PacketType2.WORLD_LIST, PacketType2.ANIM_PLAY,
				PacketType2.STAT_UPDATE, PacketType2.FRIEND_LIST,
				PacketType2.MUSIC_PLAY, PacketType2.LOGIN_RESPONSE,
				PacketType2.WIDGET_TEXT, PacketType2.CLAN_CHAT,
				PacketType2.PLAYER_INFO, PacketType2.NPC_UPDATE,
				PacketType2.HINT_ARROW, PacketType2.SKILL_LEVEL,
				PacketType2.VARBIT_LARGE, PacketType2.OBJ_REMOVE,
				PacketType2.CHAT_PRIVATE, PacketType2.GROUND_ITEM,
				PacketType2.PROJECTILE, PacketType2.SCRIPT_RUN,
				PacketType2.CAMERA_SHAKE, PacketType2.MAP_LOAD,
				PacketType2.WORLD_STATE, PacketType2.GAME_MESSAGE,
				PacketType2.INV_UPDATE, PacketType2.SPOT_ANIM, PacketType2.FOG,
				PacketType2.TARGET, PacketType2.OVERLAY, PacketType2.TILE_MARKER,
				PacketType2.SOUND_LOOP, PacketType2.VIEW_CHANGE,
				PacketType2.WALK_ABSOLUTE, PacketType2.WALK_RELATIVE,
				PacketType2.TRADE_OFFER, PacketType2.WIDGET_HIDE,
				PacketType2.WIDGET_MODEL, PacketType2.WIDGET_ITEM,
				PacketType2.PING_REPLY, PacketType2.SERVER_TIME,
				PacketType2.REGION_INFO, PacketType2.KEEPALIVE,
				PacketType2.MINIMAP_ICON, PacketType2.LOGOUT, PacketType2.XP_DROP,
				PacketType2.WIDGET_SCROLL, PacketType2.WIDGET_TOOLTIP,
				PacketType2.DEATH, PacketType2.DIALOGUE, PacketType2.SCRIPT_EVENT,
				PacketType2.CLIENT_FLAG, PacketType2.CLIENT_PING,
				PacketType2.BANK_UPDATE, PacketType2.SETTINGS,
				PacketType2.MUSIC_VOLUME, PacketType2.ZOOM, PacketType2.CHAT_FILTER,
				PacketType2.TEXT_INPUT, PacketType2.LARGE_SCRIPT,
				PacketType2.RECONNECT, PacketType2.SESSION_TOKEN,
				PacketType2.HEALTH_BAR, PacketType2.VIEW_SCROLL,
				PacketType2.PLAYER_ANIM, PacketType2.SPAWN_EFFECT,
				PacketType2.GRAPHICS_QUALITY, PacketType2.ACHIEVEMENT,
				PacketType2.LOCATION, PacketType2.WORLD_HOP,
				PacketType2.RUN_ENERGY, PacketType2.TRADE_ACCEPT,
				PacketType2.WEATHER, PacketType2.FRAME_RATE, PacketType2.UI_SCRIPT,
				PacketType2.CUTSCENE, PacketType2.SOCIAL, PacketType2.HIGHLIGHT,
				PacketType2.PRAYER, PacketType2.QUEST_LOG, PacketType2.BOUNTY,
				PacketType2.REPORT, PacketType2.BUFFER_FLUSH, PacketType2.CRAFTING,
				PacketType2.SMITHING, PacketType2.FISHING, PacketType2.COOKING,
				PacketType2.ARCHIVE_REQUEST, PacketType2.HUNTER,
				PacketType2.RUNECRAFT, PacketType2.AGILITY, PacketType2.THIEVING,
				PacketType2.FIREMAKING, PacketType2.FLETCHING,
				PacketType2.CONSTRUCTION, PacketType2.FARMING, PacketType2.SLAYER,
				PacketType2.PRESET, PacketType2.SUMMON, PacketType2.LOYALTY,
				PacketType2.EMOTE };
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fq.a(" + ')');
		}
	}

	public VarcIntDefinition() {
		this.flagSet = false;
	}

	static {
		// Created when the class loads, before any instance exists.
		VarcIntDefinition.cache = new LruCache2(64);
	}
}
