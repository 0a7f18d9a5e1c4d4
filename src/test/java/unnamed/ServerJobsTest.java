package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static unnamed.UiKit.screen;
import static unnamed.UiKit.state;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.GameServer;

/**
 * The jobs that need the server (update server, login, date of birth, lost connection), each run through the client's own cycle
 * (client.doCycle and client.draw, as client.run calls them) against the stand-in server started
 * in this VM on a free port.
 */
class ServerJobsTest {
	static ServerSocket server;
	@TempDir
	static Path cacheRoot;

	static final List<String> serverLog = new java.util.concurrent.CopyOnWriteArrayList<>();
	static java.io.PrintStream console;

	@BeforeAll
	static void startServer() throws Exception {
		console = System.out;
		System.setOut(new java.io.PrintStream(new java.io.ByteArrayOutputStream() {
			@Override
			public synchronized void flush() {
				String text = toString();
				reset();
				for (String line : text.split("\n")) {
					if (!line.isEmpty()) {
						serverLog.add(line);
					}
				}
			}
		}, true));
		server = GameServer.start(0);
		Thread accept = new Thread(() -> GameServer.accept(server), "stand-in server");
		accept.setDaemon(true);
		accept.start();
		UiKit.instance();
		client.setUp(new Canvas());
		client.serverHost = "127.0.0.1";
		client.serverPort = server.getLocalPort();
		client.modulus = GameServer.publicKey.getModulus();
		client.exponent = GameServer.publicKey.getPublicExponent();
	}

	@AfterAll
	static void stopServer() throws Exception {
		System.setOut(console);
		server.close();
		client.taskHandler.shutdown();
	}

	/**
	 * Runs the client's cycles and frames until done holds (at most 20 s).
	 */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000L;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("still in game state " + state() + ", screen " + screen() + " (" + ChatState.loadingStatus + " / " + ChatState.statusLine2 + "); server: " + serverLog);
			}
			client.doCycle();
			client.draw();
			Thread.sleep(1);
		}
	}

	/**
	 * Runs the client until the server has logged a line holding text.
	 */
	static void logged(String text) throws InterruptedException {
		runUntil(() -> serverLog.stream().anyMatch(line -> line.contains(text)));
	}

	/**
	 * The login screen as a user goes through it: "Existing user", the name, tab, the password,
	 * enter.
	 */
	static void logIn(String name) throws InterruptedException {
		serverLog.clear();
		start(cacheRoot);
		runUntil(() -> state() == 10 && ChatState.titleLoaded);
		UiKit.click(MouseEvent.BUTTON1, 460, 291);
		runUntil(() -> screen() == 2);
		UiKit.type(client.keyEvents, name);
		UiKit.key(client.keyEvents, KeyEvent.VK_TAB);
		UiKit.type(client.keyEvents, "secret");
		UiKit.key(client.keyEvents, KeyEvent.VK_ENTER);
	}

	/**
	 * A fresh start of the client (game state 0) with its disk cache in directory, as a new
	 * process would begin: no update server connection, no master table, no request waiting.
	 */
	static void start(Path directory) {
		if (client.packetWriter.currentStream(0) != null) {
			client.logout();
		}
		System.setProperty("client.cache", directory.toString());
		if (NetCache.socket != null) {
			NetCache.socket.close((byte) 0);
		}
		NetCache.socket = null;
		Definitions.sharedBuffer = null;
		NetCache.activeRequests = new ByteArrayBuffer(4096);
		NetCache.pendingTable = new ByteArrayBuffer(32);
		NetCache.persistentRequests = new ByteArrayBuffer(4096);
		NetCache.lowPriorityRequests = new ByteArrayBuffer(4096);
		NetCache.lruQueue = new NodeQueue();
		NetCache.urgentQueuedCount = 0;
		NetCache.lowPriorityQueuedCount = 0;
		NetCache.lowPriorityPendingCount = 0;
		NetCache.pendingRequests = 0;
		NetCache.connectionSlots = new BitUtil[256];
		NetCache.minIndex = -395791833;
		SortComparatorAsc.sharedSource = null;
		PacketSender2.responseBuffer = null;
		client.updateServerStage = 0;
		client.updateServerTime = 0L;
		client.gameState = 0;
		client.startupStep = 0;
		client.keyEvents = new KeyEvents(client.keyboard, client.focusManager);
		client.loginBuffer = new ByteBuffer(5000);
		MapState.baseX = 0;
		PacketType2.pendingCount = 0;
		ChatState.titleLoaded = false;
		ChatState.username = "";
		ChatState.password = "";
	}

	/**
	 * The first start downloads the master table, the indexes and the files the loading
	 * needs, showing its progress in per cent, and stores them; closed and started again, the
	 * client asks the update server for the master table and for no file it has already.
	 */
	@Test
	void cacheIsDownloadedWithProgressThenReadFromDisk(@TempDir Path directory) throws Exception {
		// an update server with the stand-in's files that notes what each start asks for
		List<List<String>> starts = new ArrayList<>();
		try (ServerSocket updateServer = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			serveUpdates(updateServer, (out, connection, archive, group) -> {
				starts.get(starts.size() - 1).add(archive + "/" + group);
				out.write(GameServer.container(archive, group));
				return true;
			});
			client.serverPort = updateServer.getLocalPort();

			starts.add(java.util.Collections.synchronizedList(new ArrayList<>()));
			start(directory);
			List<String> shown = new ArrayList<>();
			runUntil(() -> {
				if (!shown.contains(ChatState.loadingStatus)) {
					shown.add(ChatState.loadingStatus);
				}
				return state() == 10;
			});
			assertTrue(shown.stream().anyMatch(text -> text.matches("Loading game files - \\d+%")), shown.toString());
			assertTrue(client.archives[client.CONFIGS].isFileReady(1, 0) && client.archives[client.TEXTURES].isFileReady(0, 0), "configs and textures are loaded whole");
			assertNotNull(TrigTables.hueMapper);
			settle();
			// closed as client.run ends: the disk worker stops, the cache files are closed; the
			// disk jobs still queued end with the process
			RequestQueue.waitForPending();
			client.closeCache();
			RequestQueue.queue = new NodeDeque();
			RequestQueue.pendingQueue = new NodeDeque();

			starts.add(java.util.Collections.synchronizedList(new ArrayList<>()));
			start(directory);
			runUntil(() -> state() == 10);
			settle();
		} finally {
			client.serverPort = server.getLocalPort();
		}
		List<String> first = starts.get(0);
		List<String> second = starts.get(1);
		assertTrue(first.containsAll(List.of("255/255", "255/2", "2/1", "9/0")), first.toString());
		assertTrue(second.contains("255/255"));
		for (String file : second) {
			assertTrue(file.equals("255/255") || !first.contains(file), "asked again: " + file + " of " + second);
		}
	}

	/** Writes the data asked for after its [archive][group short]; false ends the connection. */
	interface Answer {
		boolean write(java.io.OutputStream out, int connection, int archive, int group) throws java.io.IOException;
	}

	/**
	 * An update server of the test's own on its own thread: after each connection's handshake, every
	 * request of kind 0 (prefetch) or 1 (urgent) is answered by answer, connections counted from 0.
	 */
	static void serveUpdates(ServerSocket updateServer, Answer answer) {
		Thread serve = new Thread(() -> {
			for (int connection = 0; !updateServer.isClosed(); ++connection) {
				try (java.net.Socket socket = updateServer.accept()) {
					java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
					java.io.OutputStream out = socket.getOutputStream();
					in.readFully(new byte[5]);
					out.write(0);
					for (boolean open = true; open;) {
						int kind = in.readUnsignedByte();
						int archive = in.readUnsignedByte();
						int group = in.readUnsignedShort();
						if (kind <= 1) {
							out.write(new byte[] {(byte) archive, (byte) (group >> 8), (byte) group});
							open = answer.write(out, connection, archive, group);
						}
					}
				} catch (java.io.IOException e) {
					// the client dropped the connection, or the test is over
				}
			}
		});
		serve.setDaemon(true);
		serve.start();
	}

	/**
	 * Runs until nothing is asked of the update server or waits for the disk (the title screen
	 * asks for its music in its first cycles).
	 */
	static void settle() throws InterruptedException {
		int[] cycles = {0};
		runUntil(() -> {
			synchronized (RequestQueue.queue) {
				return ++cycles[0] > 10 && NetCache.pendingRequests == 0 && NetCache.urgentQueuedCount == 0 && NetCache.lowPriorityPendingCount == 0 && NetCache.lowPriorityQueuedCount == 0 && RequestQueue.queue.isEmpty();
			}
		});
	}

	/**
	 * Typed into the login box, the name and password log in (proof of work, the RSA block
	 * that the server opens with its key, the ISAAC seeds); the client is then in game, and its
	 * packets and the server's pass both ciphers: the window settings go out, and a region
	 * rebuild places the local player and is answered with sceneLoaded, and the player and NPC
	 * information that follow are read.
	 */
	@Test
	void loginBoxLogsInToTheGame() throws Exception {
		logIn("tester");
		runUntil(() -> state() == 30);
		assertEquals(1, 465084021 * client.localPlayerIndex);
		logged("client packet 1 WINDOW_SETTINGS");
		GameServer.command("rebuild");
		logged("client packet 15 sceneLoaded");
		Actor3 player = ClientSession.collisionMap;
		assertNotNull(player);
		assertEquals(3222, (player.x * 2082301251 >> 7) + LocalOffsetX.baseX * -221852981);
		// player info with the local player's appearance block, then NPC info, read one after
		// the other from the game connection
		GameServer.command("players appearance");
		GameServer.command("npcs 5 3");
		runUntil(() -> client.npcs[5] != null);
		assertEquals("tester", player.username.getName(0));
		assertEquals(30, state());
	}

	/**
	 * Without the server's modulus the password is not sent: the login fails as a broken
	 * connection, and the server reads no login.
	 */
	@Test
	void noLoginIsSentWithoutAModulus() throws Exception {
		client.modulus = null;
		try {
			logIn("plain");
			runUntil(() -> Strings.codeNeg2Line1.equals(ChatState.statusLine1));
			assertTrue(serverLog.stream().noneMatch(line -> line.contains("login of")), serverLog.toString());
		} finally {
			client.modulus = GameServer.publicKey.getModulus();
		}
	}


	/**
	 * The login replies other than 2, as loginCycle hands them on: each shows its screen (or
	 * the authenticator's game state 11) and its lines; an unknown code shows the fallback lines.
	 */
	@Test
	void loginRepliesShowTheirScreens() {
		// {reply, game state, screen}; the login box (screen 2) is shown before each
		int[][] cases = {{3, 10, 3}, {4, 10, 14}, {18, 10, 14}, {32, 10, 14}, {55, 10, 8}, {56, 11, 4}, {62, 10, 9}, {71, 10, 7},
				{72, 10, 26}, {73, 10, 6}, {99, 10, 2}, {-3, 10, 2}};
		client.packetWriter = new PacketWriter();
		ChatState.titleLoaded = true;
		for (int[] c : cases) {
			client.gameState = 20 * -1816099757;
			ChatState.screenIndex = 2 * -123720723;
			client.loginFailed(c[0]);
			assertEquals(c[1], state(), "reply " + c[0]);
			assertEquals(c[2], screen(), "reply " + c[0]);
		}
		assertEquals(2, -672921453 * ChatState.reasonIndex);
		client.loginFailed(99);
		assertEquals(Strings.fallbackLine1, ChatState.statusLine1);
	}

	/**
	 * The server asks for the date of birth (reply 61); the date typed into the eight fields
	 * logs in again in game state 50 with the date, and the client is in game.
	 */
	@Test
	void dateOfBirthIsAskedForAndSent() throws Exception {
		GameServer.command("reply 61");
		logIn("dob");
		runUntil(() -> screen() == 7);
		assertEquals("Please enter your date of birth (DD/MM/YYYY)", ChatState.statusLine2);
		ChatState.dateFieldIndex = 0;
		java.util.Arrays.fill(ChatState.dateFields, null);
		UiKit.type(client.keyEvents, "01021990");
		UiKit.key(client.keyEvents, KeyEvent.VK_ENTER);
		List<Integer> states = new ArrayList<>();
		runUntil(() -> {
			if (!states.contains(state())) {
				states.add(state());
			}
			return state() == 30;
		});
		assertEquals(List.of(10, 50, 30), states);
		logged("login of 'dob' (type 16, revision 209, date of birth 1/2/1990): reply 2");
	}

	/**
	 * The date form's checks (CollisionMap.parseDate): an empty field and a day the month does not
	 * have are refused on the form; a whole, real date starts the login of game state 50.
	 */
	@Test
	void dateOfBirthMustBeWholeAndReal() {
		String[][] refused = {{"0", "1", null, "2", "1", "9", "9", "0"}, {"3", "1", "0", "2", "1", "9", "9", "0"}};
		String[] reasons = {"Please ensure all characters are populated.", "Please enter a valid date."};
		for (int i = 0; i < refused.length; ++i) {
			client.gameState = 10 * -1816099757;
			ChatState.screenIndex = 7 * -123720723;
			ChatState.dateFields = refused[i].clone();
			client.submitDateOfBirth();
			assertEquals(10, state());
			assertEquals(7, screen());
			assertEquals("Date not valid.", ChatState.statusLine1);
			assertEquals(reasons[i], ChatState.statusLine2);
		}
		ChatState.dateFields = new String[] {"2", "9", "0", "2", "2", "0", "0", "0"};
		client.submitDateOfBirth();
		assertEquals(50, state());
		assertEquals(new java.util.GregorianCalendar(2000, 1, 29, 12, 0).getTime(), client.dateOfBirth);
	}

	/**
	 * A dropped game connection shows "Connection lost" (game state 40) and logs in again
	 * with the reconnection type 18, back in game; the server's logout packet ends at the login
	 * screen.
	 */
	@Test
	void droppedConnectionReconnectsAndLogoutEndsTheSession() throws Exception {
		logIn("keeper");
		runUntil(() -> state() == 30);
		GameServer.command("drop");
		runUntil(() -> state() == 40);
		runUntil(() -> state() == 30);
		logged("login of 'keeper' (type 18");
		GameServer.command("logout");
		runUntil(() -> state() == 10);
		assertEquals(null, client.packetWriter.currentStream(0));
	}

	/**
	 * KEEPALIVE: after 50 game cycles with nothing sent, one packet of opcode 0 goes out,
	 * enciphered with the session's ISAAC; none goes out before.
	 */
	@Test
	void idleGameSendsKeepalive() throws Exception {
		UiKit.inGame();
		int[] seed = {1, 2, 3, 4};
		client.packetWriter.cipher = new IsaacCipher(seed);
		client.connectionClosed = false;
		try (ServerSocket peer = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
				java.net.Socket socket = new java.net.Socket(peer.getInetAddress(), peer.getLocalPort());
				java.net.Socket end = peer.accept()) {
			client.packetWriter.setStream(new LoginContext(socket, 5000));
			for (int i = 0; i < 49; ++i) {
				client.gameCycle();
			}
			Thread.sleep(50);
			assertEquals(0, end.getInputStream().available());
			client.gameCycle();
			end.setSoTimeout(5000);
			assertEquals(new IsaacCipher(seed).consumeNext(0) & 255, end.getInputStream().read());
			Thread.sleep(50);
			assertEquals(0, end.getInputStream().available());
		} finally {
			client.packetWriter = new PacketWriter();
		}
	}

	/**
	 * A lost session is tried again while the failures say nothing (negative replies), four
	 * times after the first; the fifth failure, or any reply of the server, logs out.
	 */
	@Test
	void reconnectGivesUpAfterFiveFailuresOrARefusal() {
		client.packetWriter = new PacketWriter();
		ChatState.titleLoaded = true;
		client.gameState = 40 * -1816099757;
		client.retryCount = 0;
		for (int i = 0; i < 4; ++i) {
			client.loginFailed(-3);
			assertEquals(40, state());
			assertTrue(client.reconnectTime > System.currentTimeMillis());
		}
		client.loginFailed(-3);
		assertEquals(10, state());
		assertEquals(Strings.codeNeg3Line1, ChatState.statusLine1);
		client.gameState = 40 * -1816099757;
		client.loginFailed(5);
		assertEquals(10, state());
		assertEquals(Strings.code5Line1, ChatState.statusLine1);
	}

	/**
	 * The update server's error paths: an index whose checksum does not match the master table
	 * and a group cut off by a disconnection both drop the connection; on the next connection the
	 * client asks for them again, and the files arrive whole.
	 */
	@Test
	void updateServerAsksAgainAfterBadChecksumOrDisconnect(@TempDir Path directory) throws Exception {
		start(directory);
		byte[] file = CacheTest.filled(300, 7);
		byte[] group = UiKit.container(0, file, 0);
		byte[] index = UiKit.container(0, CacheTest.index(6, new int[] {0}, new String[] {"g"}, new int[] {CacheTest.crc(group)}, new int[][] {{0}}, new String[][] {{""}}), 0);
		byte[] master = UiKit.container(0, CacheTest.masterTable(7, CacheTest.crc(index), 5), 0);
		List<List<String>> connections = java.util.Collections.synchronizedList(new ArrayList<>());
		try (ServerSocket updateServer = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			serveUpdates(updateServer, (out, connection, archive, id) -> {
				while (connections.size() <= connection) {
					connections.add(new ArrayList<>());
				}
				connections.get(connection).add(archive + "/" + id);
				byte[] data = archive == 255 ? id == 255 ? master : index : group;
				if (connection == 0 && archive == 255 && id == 7) {
					data = data.clone();
					data[data.length - 1] ^= 1;
				} else if (connection == 1 && archive == 7) {
					out.write(data, 0, data.length / 2);
					return false;
				}
				out.write(data);
				return true;
			});
			client.serverPort = updateServer.getLocalPort();
			BitUtil archive = new BitUtil(null, null, 7, false, false, false, false);
			long end = System.currentTimeMillis() + 10000L;
			while (archive.takeFile(0, 0, (byte) 0) == null) {
				assertTrue(System.currentTimeMillis() < end, "requests: " + connections);
				// the five seconds the client waits before connecting again are skipped
				if (NetCache.socket == null && client.updateServerStage == 0) {
					client.updateServerTime = 0L;
				}
				client.updateServerCycle();
				if (archive.indexLoaded) {
					archive.tryLoadGroup(0);
				}
				Thread.sleep(1);
			}
			assertTrue(java.util.Arrays.equals(file, archive.takeFile(0, 0, (byte) 0)));
		} finally {
			client.serverPort = server.getLocalPort();
		}
		assertEquals(List.of(List.of("255/255", "255/7"), List.of("255/7", "7/0"), List.of("7/0")), connections);
	}
}
