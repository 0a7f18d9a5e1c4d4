/*
 * Part of a plain stand-in for the game's server (see GameServer): one client's login and game
 * connection. The login follows the client's loginCycle (proof of work, RSA block with the ISAAC
 * seeds, XTEA block with the name) and lets any name and password in; after it, packets go out only
 * when a command asks for them (command lists them), apart from the machine identifier the server
 * gives right after the login and an empty packet every 10 seconds that keeps the client's 30-second
 * read timeout from closing the connection.
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;

final class GameSession {
	/** The server packets' lengths by opcode (PacketType2): -1 a size byte follows, -2 a size short. */
	static final int[] SERVER_LENGTHS = {-1, 1, -1, -2, 2, 8, 5, -2, -2, 0, 2, 5, 6, 15, -2, 0, -2, 4, 1, 4, 12, 6, 6, 4, 2, 2,
			-2, 5, -2, -2, -2, 3, 28, -2, 6, 2, -2, 0, 2, -2, -1, 7, -2, 8, 8, 8, 2, -2, 7, 0, 17, 5, 2, 5, 4, 10, -2, 4, 5, 0, 10, -1,
			-1, 6, 1, 8, 8, 6, 0, 20, 1, -1, 5, -2, -1, 6, 6, -2, -1, 1, -2, 6, 0, 6, -2, 0, -1, 1, 2, -2, 2, 4, 4, -2, 6, 4, 14, 8, -2,
			-2, 0, -2, 6, -2, 17, -2, -2, 16, 4, 5, 8};
	/** The client packets (PacketType): names and lengths, -4 meaning a size int follows. */
	static final String[] CLIENT_NAMES = {"KEEPALIVE", "WINDOW_SETTINGS", "interaction", "COMMAND", "TEXT_MESSAGE", "CHAT_PACKET",
			"STRING_PACKET", "NUMBER_INPUT", "STRING_INPUT", "ALT_STRING_INPUT", "INT_INPUT", "MESSAGE", "COMPONENT_TARGET",
			"UPDATE_APPEARANCE", "sceneFlag", "sceneLoaded", "CHAT_MODES", "REPORT", "PRIVATE_MESSAGE", "textEntry", "PLAYER_OPTION_1",
			"PLAYER_OPTION_4", "PLAYER_OPTION_6", "PLAYER_OPTION_7", "WIDGET_CHILD_OP", "STRING_OP", "DIALOG_CONTINUE", "entryUpdate",
			"REFLECTION_REPLY", "WALK", "ITEM_ACTION", "ITEM_MOVE"};
	static final int[] CLIENT_LENGTHS = {0, 5, 6, -1, -1, -1, -1, 4, -2, -2, 4, -4, 14, 20, 4, 0, 3, -1, -2, -1, 3, 3, 3, 3, -1, -1, 6, -1, -2, 4, 9, 8};
	// The server packets the commands send, as client.handlePacket names them.
	static final int NO_OP = 0;
	static final int IF_OPEN_TOP = 2;
	static final int NPC_INFO = 7;
	static final int PLAYER_INFO = 33;
	static final int REBUILD_NORMAL = 42;
	static final int IF_OPEN_SUB = 48;
	static final int LOGOUT = 54;
	static final int MACHINE_ID = 71;
	static final int VARP = 81;
	static final int MESSAGE_GAME = 86;
	static final int MESSAGE_PRIVATE = 77;
	static final int UPDATE_STAT = 102;
	static final int FRIENDS_LIST = 103;
	static final int CAMERA_MOVE_TO = 12;
	static final int CAMERA_TURN_TO = 94;
	static final int CAMERA_RESET = 85;
	static final int UPDATE_INV_FULL = 47;
	static final int UPDATE_RUN_ENERGY = 1;
	static final int UPDATE_WEIGHT = 4;
	static final int SET_HINT_ARROW = 5;
	static final String HELP = String.join("\n",
			"reply <code>                 answer the next login with this code instead of 2 (logged in), once",
			"rebuild [x y [plane]]        region rebuild around the tile (default server.spawn); the first after a login",
			"                             also places the local player there",
			"players [appearance]         player info in which nothing changes (after the first rebuild); 'appearance'",
			"                             adds the local player's appearance block (blank look, the login name)",
			"npcs [<index> <id>]...       NPC info listing these NPCs (blank definitions 0-99) on the local player's",
			"                             tile; the ones it leaves out are removed",
			"interface <group>            open interface group <group> as the root interface",
			"sub <parent> <group> <type>  open interface group <group> inside component <parent>",
			"varp <id> <value>            set a player variable",
			"message <text>               a game message in the chat box",
			"pm <name> <text>             a private message from <name>",
			"friend <name> [world]        add or update a friend (world 0 = offline, the default)",
			"stat <skill> <level> <xp>    set a skill's level and experience (skills 0-24)",
			"cammove <x> <y> <height> <speed> <scale>",
			"                             hold the camera and move it toward the local tile's centre, <height> above",
			"                             the ground; each frame by <speed> + distance * <scale> / 1000 (0-255 each)",
			"camturn <pitch> <yaw> <speed> <scale>",
			"                             hold the camera and turn it toward the pitch (128-383) and yaw (0-2047)",
			"camreset                     give the camera back to the player",
			"items <component> [<item> <count>]...",
			"                             fill the cells of grid <component> (group << 16 | child) from the first;",
			"                             item -1 for an empty cell, the cells after the last given are emptied",
			"energy <n>                   set the run energy (0-255) that value scripts read (op 11)",
			"weight <n>                   set the weight (-32768-32767) that value scripts read (op 12)",
			"arrow <x> <y> <fine x> <fine y> <height>",
			"                             the hint arrow over tile (x, y), at the fine offsets in it (0-255, a tile",
			"                             is 128) and 2 * <height> above the ground (0-255)",
			"arrowclear                   take the hint arrow away",
			"logout                       log the client out",
			"drop                         close the game connection (the client reconnects)",
			"send <opcode> [hex]          any server packet of the PacketType2 table, its body in hex");

	static volatile GameSession current;
	static volatile int nextReply = 2;
	/** The machine identifier this server gives each client after its login (kept in its random.dat). */
	static final byte[] identifier = new byte[24];
	static {
		new SecureRandom().nextBytes(identifier);
	}

	final Socket socket;
	final DataInputStream in;
	final DataOutputStream out;
	Isaac fromClient;
	Isaac toClient;
	String username = "";
	final int index = 1;
	boolean initPending;
	/**
	 * PlayerSync's flag per player index, as the client keeps it (bit 0: skipped in the previous
	 * player info); kept across a reconnection (login type 18), as the client keeps its own.
	 */
	static final int[] flags = new int[2048];

	GameSession(Socket socket, DataInputStream in, DataOutputStream out) {
		this.socket = socket;
		this.in = in;
		this.out = out;
	}

	void run() throws IOException {
		if (!login()) {
			return;
		}
		Thread keepalive = new Thread(() -> {
			try {
				while (!socket.isClosed()) {
					Thread.sleep(10000L);
					send(NO_OP, new byte[0]);
				}
			} catch (InterruptedException | IOException e) {
				// the connection is gone
			}
		}, "keepalive");
		keepalive.setDaemon(true);
		keepalive.start();
		try {
			readPackets();
		} finally {
			if (current == this) {
				current = null;
			}
		}
	}

	/**
	 * [0][server seed long][size short][first byte][difficulty byte][label] ->
	 * [19][8 short][nonce long], then [16 or 18][size short][revision int][RSA block: length short,
	 * bytes][XTEA block: name, date of birth, window, machine identifier, ...] -> [2][3][members byte]
	 * [player index short] and the machine identifier packet, or another reply code alone.
	 */
	boolean login() throws IOException {
		SecureRandom random = new SecureRandom();
		long serverSeed = random.nextLong();
		int first = random.nextInt(256);
		int difficulty = Integer.getInteger("server.pow", 8);
		String label = Long.toHexString(random.nextLong());
		Out challenge = new Out().b(first).b(difficulty).str(label);
		out.write(0);
		out.writeLong(serverSeed);
		out.writeShort(challenge.size());
		challenge.writeTo(out);
		out.flush();
		if (in.readUnsignedByte() != 19 || in.readUnsignedShort() != 8) {
			throw new IOException("proof of work expected");
		}
		long nonce = in.readLong();
		if (leadingZeroBits(Integer.toHexString(first) + Integer.toHexString(difficulty) + label + Long.toHexString(nonce)) < difficulty) {
			throw new IOException("proof of work does not pass");
		}
		int type = in.readUnsignedByte();
		byte[] body = new byte[in.readUnsignedShort()];
		in.readFully(body);
		ByteBuffer packet = ByteBuffer.wrap(body);
		int clientRevision = packet.getInt();
		byte[] block = new byte[packet.getShort() & 0xffff];
		packet.get(block);
		ByteBuffer secure = readSecure(block, serverSeed);
		if (secure == null) {
			throw new IOException("login block not readable (is the client given this server's modulus?)");
		}
		int[] seed = new int[4];
		for (int i = 0; i < 4; i++) {
			seed[i] = secure.getInt(1 + 4 * i);
		}
		byte[] details = new byte[packet.remaining()];
		packet.get(details);
		decipher(details, seed);
		ByteBuffer detailBuffer = ByteBuffer.wrap(details);
		username = readString(detailBuffer);
		String birth = detailBuffer.get() == 1 ? ", date of birth " + detailBuffer.get() + "/" + detailBuffer.get() + "/" + detailBuffer.getShort() : "";
		byte[] machine = new byte[24];
		detailBuffer.position(detailBuffer.position() + 5).get(machine);
		int reply = clientRevision != GameServer.revision ? 6 : nextReply;
		nextReply = 2;
		GameServer.log("login of '" + username + "' (type " + type + ", revision " + clientRevision + birth + "): reply " + reply + " (machine " + HexFormat.of().formatHex(machine) + ")");
		if (reply != 2) {
			out.write(reply);
			out.flush();
			return false;
		}
		fromClient = new Isaac(seed);
		int[] serverSeeds = new int[4];
		for (int i = 0; i < 4; i++) {
			serverSeeds[i] = seed[i] + 50;
		}
		toClient = new Isaac(serverSeeds);
		initPending = type == 16;
		out.write(2);
		out.write(3);
		out.write(1);
		out.writeShort(index);
		// Commands reach this session from the moment the client can see it is logged in.
		current = this;
		out.flush();
		send(MACHINE_ID, identifier);
		return true;
	}

	/**
	 * The RSA block's bytes: [1][4 seed ints][server seed long][code kind][code int][trust][password],
	 * deciphered with the private key; null when they do not hold the seed.
	 */
	static ByteBuffer readSecure(byte[] block, long serverSeed) {
		byte[] plain = block;
		if (block.length > 0) {
			plain = new BigInteger(block).modPow(GameServer.privateKey.getPrivateExponent(), GameServer.privateKey.getModulus()).toByteArray();
		}
		return hasSeed(plain, serverSeed) ? ByteBuffer.wrap(plain) : null;
	}

	static boolean hasSeed(byte[] plain, long serverSeed) {
		return plain.length >= 31 && plain[0] == 1 && ByteBuffer.wrap(plain, 17, 8).getLong() == serverSeed;
	}

	/** XTEA, 32 rounds, over the whole 8-byte blocks (the client's ByteBuffer.xteaDecryptRange2 enciphers them). */
	static void decipher(byte[] data, int[] key) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int at = 0; at + 8 <= data.length; at += 8) {
			int v0 = buffer.getInt(at);
			int v1 = buffer.getInt(at + 4);
			int sum = 0x9e3779b9 * 32;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= 0x9e3779b9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			buffer.putInt(at, v0).putInt(at + 4, v1);
		}
	}

	static String readString(ByteBuffer buffer) {
		StringBuilder text = new StringBuilder();
		for (int c; buffer.hasRemaining() && (c = buffer.get() & 0xff) != 0;) {
			text.append((char) c);
		}
		return text.toString();
	}

	static int leadingZeroBits(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			int bits = 0;
			for (byte b : hash) {
				if (b != 0) {
					return bits + Integer.numberOfLeadingZeros(b & 0xff) - 24;
				}
				bits += 8;
			}
			return bits;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Client packets: [opcode + ISAAC][size byte, short or int for lengths -1, -2, -4][body]; logged, not acted on. */
	void readPackets() throws IOException {
		while (true) {
			int opcode = in.readUnsignedByte() - fromClient.next() & 255;
			if (opcode >= CLIENT_LENGTHS.length) {
				throw new IOException("unknown client packet " + opcode);
			}
			int length = CLIENT_LENGTHS[opcode];
			length = length == -1 ? in.readUnsignedByte() : length == -2 ? in.readUnsignedShort() : length == -4 ? in.readInt() : length;
			byte[] body = new byte[length];
			in.readFully(body);
			if (opcode != 0) {
				GameServer.log("client packet " + opcode + " " + CLIENT_NAMES[opcode] + " [" + HexFormat.of().formatHex(body) + "]");
			}
		}
	}

	/** Sends [opcode + ISAAC][size byte or short when the table says -1 or -2][body]. */
	synchronized void send(int opcode, byte[] body) throws IOException {
		int length = SERVER_LENGTHS[opcode];
		if (length >= 0 ? body.length != length : body.length >= (length == -1 ? 256 : 40000)) {
			throw new IllegalArgumentException("server packet " + opcode + " takes " + (length >= 0 ? length + " bytes" : "a sized body"));
		}
		out.write(opcode + toClient.next());
		if (length == -1) {
			out.write(body.length);
		} else if (length == -2) {
			out.writeShort(body.length);
		}
		out.write(body);
		out.flush();
	}

	/**
	 * The region rebuild (RadiusState.loadMapRegions, not instanced), and before it, the first time
	 * after a login, the local player's start (PlayerSync.initLocalPlayer: 30 bits of plane, x and y,
	 * then 18 bits for every other player index, all 0). The keys of the location files are 0 (plain).
	 */
	void rebuild(int x, int y, int plane) throws IOException {
		Out body = new Out();
		if (initPending) {
			body.startBits().bits(30, plane << 28 | x << 14 | y);
			for (int i = 1; i < 2048; i++) {
				if (i != index) {
					body.bits(18, 0);
				}
			}
			initPending = false;
			java.util.Arrays.fill(flags, 0);
		}
		int chunkX = x >> 3;
		int chunkY = y >> 3;
		int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		body.sAdd(chunkX).sLe(chunkY).s(regions);
		for (int i = 0; i < 4 * regions; i++) {
			body.i(0);
		}
		send(REBUILD_NORMAL, body.toByteArray());
	}

	/**
	 * Player info (PlayerSync.processPlayerDeltas, then HttpResponse.readPlayerUpdates): four
	 * byte-aligned bit sections, each visiting the players of one list (the local player, then
	 * all others) whose flag bit 0 is 0, 1, 1, 0; every visited player is skipped ([0][run length - 1 in a
	 * 2-bit sized field]), except the local player when it gets an appearance block ([1][1 update]
	 * [0 no move]). The client sets flag bit 1 on the skipped and shifts all flags down after.
	 */
	void playerInfo(boolean appearance) throws IOException {
		Out body = new Out();
		for (int section = 0; section < 4; section++) {
			int bit = section == 0 || section == 3 ? 0 : 1;
			body.startBits();
			int run = 0;
			for (int i = 1; i < 2048; i++) {
				if ((i == index) != section < 2 || (flags[i] & 1) != bit) {
					continue;
				}
				if (i == index && appearance) {
					skip(body, run);
					run = 0;
					body.bits(1, 1).bits(1, 1).bits(2, 0);
				} else {
					flags[i] |= 2;
					++run;
				}
			}
			skip(body, run);
		}
		for (int i = 1; i < 2048; i++) {
			flags[i] >>= 1;
		}
		if (appearance) {
			Out look = new Out().b(0).b(0);
			for (int i = 0; i < 12; i++) {
				look.s(0);
			}
			for (int i = 0; i < 5; i++) {
				look.b(0);
			}
			for (int i = 0; i < 7; i++) {
				look.s(65535);
			}
			look.str(username).b(3);
			body.b(64).b(-look.size());
			look.writeTo(body);
		}
		send(PLAYER_INFO, body.toByteArray());
	}

	static void skip(Out body, int run) {
		if (run == 0) {
			return;
		}
		int count = run - 1;
		body.bits(1, 0);
		if (count == 0) {
			body.bits(2, 0);
		} else if (count < 32) {
			body.bits(2, 1).bits(5, count);
		} else if (count < 256) {
			body.bits(2, 2).bits(8, count);
		} else {
			body.bits(2, 3).bits(11, count);
		}
	}

	/**
	 * NPC info (WorldMapSectionData.readNpcUpdates, 15-bit indexes): per NPC [index 15][id 14]
	 * [y delta 5][x delta 5][position flag 1][direction 3][update 1][extra 1], deltas 0 (the local
	 * player's tile), no update blocks; it ends where fewer than 27 bits are left.
	 */
	static byte[] npcInfo(String[] words) {
		Out body = new Out().startBits();
		for (int k = 1; k + 1 < words.length; k += 2) {
			body.bits(15, Integer.parseInt(words[k])).bits(14, Integer.parseInt(words[k + 1])).bits(5, 0).bits(5, 0).bits(1, 0).bits(3, 0).bits(1, 0).bits(1, 0);
		}
		return body.toByteArray();
	}

	/**
	 * A private message: [sender][text length smart][packed text]. With the code lengths the
	 * placeholder cache serves (8 for every byte), the packed text is the text's cp1252 bytes.
	 */
	static byte[] privateMessage(String sender, String text) {
		byte[] bytes = text.getBytes(java.nio.charset.Charset.forName("windows-1252"));
		Out body = new Out().str(sender);
		if (bytes.length < 128) {
			body.b(bytes.length);
		} else {
			body.s(bytes.length + 32768);
		}
		body.write(bytes, 0, bytes.length);
		return body.toByteArray();
	}

	/** One command line typed to the server (HELP lists them). */
	static void command(String line) {
		String[] words = line.split("\\s+");
		String name = words[0];
		GameSession session = current;
		try {
			if (name.equals("help")) {
				System.out.println(HELP);
			} else if (name.equals("reply")) {
				nextReply = Integer.parseInt(words[1]);
			} else if (session == null) {
				GameServer.log("no client is logged in");
			} else if (name.equals("rebuild")) {
				int[] tile = GameServer.spawn;
				session.rebuild(words.length > 2 ? Integer.parseInt(words[1]) : tile[0], words.length > 2 ? Integer.parseInt(words[2]) : tile[1],
						words.length > 3 ? Integer.parseInt(words[3]) : words.length > 2 ? 0 : tile[2]);
			} else if (name.equals("players")) {
				session.playerInfo(words.length > 1 && words[1].equals("appearance"));
			} else if (name.equals("npcs")) {
				session.send(NPC_INFO, npcInfo(words));
			} else if (name.equals("interface")) {
				session.send(IF_OPEN_TOP, new Out().s(Integer.parseInt(words[1])).toByteArray());
			} else if (name.equals("sub")) {
				session.send(IF_OPEN_SUB, new Out().i(Integer.parseInt(words[1])).s(Integer.parseInt(words[2])).b(Integer.parseInt(words[3])).toByteArray());
			} else if (name.equals("varp")) {
				session.send(VARP, new Out().s(Integer.parseInt(words[1])).i(Integer.parseInt(words[2])).toByteArray());
			} else if (name.equals("message")) {
				session.send(MESSAGE_GAME, new Out().b(0).str(line.substring(name.length()).trim()).toByteArray());
			} else if (name.equals("pm")) {
				String[] parts = line.trim().split("\\s+", 3);
				session.send(MESSAGE_PRIVATE, privateMessage(parts[1], parts.length > 2 ? parts[2] : ""));
			} else if (name.equals("friend")) {
				session.send(FRIENDS_LIST, new Out().b(0).str(words[1]).str("").s(words.length > 2 ? Integer.parseInt(words[2]) : 0).b(0).b(0).toByteArray());
			} else if (name.equals("stat")) {
				session.send(UPDATE_STAT, new Out().b(Integer.parseInt(words[1])).i(Integer.parseInt(words[3])).b(Integer.parseInt(words[2])).toByteArray());
			} else if (name.equals("cammove")) {
				session.send(CAMERA_MOVE_TO, new Out().b(Integer.parseInt(words[1])).b(Integer.parseInt(words[2])).s(Integer.parseInt(words[3])).b(Integer.parseInt(words[4])).b(Integer.parseInt(words[5])).toByteArray());
			} else if (name.equals("camturn")) {
				session.send(CAMERA_TURN_TO, new Out().s(Integer.parseInt(words[1])).s(Integer.parseInt(words[2])).b(Integer.parseInt(words[3])).b(Integer.parseInt(words[4])).toByteArray());
			} else if (name.equals("camreset")) {
				session.send(CAMERA_RESET, new byte[0]);
			} else if (name.equals("items")) {
				Out body = new Out().i(Integer.parseInt(words[1]));
				for (int k = 2; k + 1 < words.length; k += 2) {
					body.s(Integer.parseInt(words[k]) + 1).i(Integer.parseInt(words[k + 1]));
				}
				session.send(UPDATE_INV_FULL, body.toByteArray());
			} else if (name.equals("energy")) {
				session.send(UPDATE_RUN_ENERGY, new Out().b(Integer.parseInt(words[1])).toByteArray());
			} else if (name.equals("weight")) {
				session.send(UPDATE_WEIGHT, new Out().s(Integer.parseInt(words[1])).toByteArray());
			} else if (name.equals("arrow")) {
				session.send(SET_HINT_ARROW, new Out().b(2).s(Integer.parseInt(words[1])).s(Integer.parseInt(words[2])).b(Integer.parseInt(words[3])).b(Integer.parseInt(words[4])).b(Integer.parseInt(words[5])).toByteArray());
			} else if (name.equals("arrowclear")) {
				session.send(SET_HINT_ARROW, new byte[8]);
			} else if (name.equals("logout")) {
				session.send(LOGOUT, new byte[4]);
			} else if (name.equals("drop")) {
				session.socket.close();
			} else if (name.equals("send")) {
				session.send(Integer.parseInt(words[1]), HexFormat.of().parseHex(words.length > 2 ? words[2] : ""));
			} else {
				GameServer.log("unknown command '" + name + "' (help lists them)");
				return;
			}
			GameServer.log("done: " + line);
		} catch (RuntimeException | IOException e) {
			GameServer.log("'" + line + "' failed: " + e);
		}
	}
}
