package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.UiKit.screen;
import static unnamed.UiKit.state;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client's loop, run headless through client.setUp and the cycle and drawing of
 * client.run, and the game-state machine (HttpResponse.setGameState) that the jobs move through.
 */
class ClientLoopTest {

	@Test
	void loopRunsTheLoadingStateAndReachesTheUpdateServer(@TempDir Path cache) throws Exception {
		// Each run gets its own empty cache directory through this property, so no files from an
		// earlier run are picked up.
		System.setProperty("client.cache", cache.toString());
		// Port 0 lets the system choose a free port, and the loopback address keeps the client's
		// connection on this machine.
		try (ServerSocket updateServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			client.setUp(new Canvas());
			client.serverHost = "127.0.0.1";
			client.serverPort = updateServer.getLocalPort();
			// These statics survive from other tests in the same JVM, so they are reset to make
			// the loading state start at its first step with no socket or shared buffer.
			client.gameState = 0;
			client.startupStep = 0;
			client.updateServerStage = 0;
			client.updateServerTime = 0L;
			NetCache.socket = null;
			Definitions.sharedBuffer = null;
			SessionState.musicPlayerStatus = 0;
			ChatState.titleLoaded = false;
			int startCycle = 602500049 * client.cycle;
			int cycles = 0;
			MilliClockTracker clock = new MilliClockTracker();
			long start = System.currentTimeMillis();
			for (int frame = 0; frame < 25; ++frame) {
				// Each frame runs the cycles the clock says are due and then draws once.
				int due = clock.computeTick(20, 1, 4162058);
				for (int i = 0; i < due; ++i) {
					client.doCycle();
				}
				cycles += due;
				client.draw();
			}
			long elapsed = System.currentTimeMillis() - start;
			// The cycle counter must advance by exactly one for each doCycle call.
			assertEquals(cycles, 602500049 * client.cycle - startCycle);
			// 20 ms cycles, paced by the clock: about one per frame
			assertTrue(cycles >= 20 && cycles <= 25 + elapsed / 20, cycles + " cycles in " + elapsed + " ms");
			// 25 frames at no less than 10 ms each gives a floor of 250 ms.
			assertTrue(elapsed >= 25 * 10, "the clock waits out each frame: " + elapsed + " ms");
			assertEquals(0, state());
			assertEquals("Connecting to update server", ChatState.loadingStatus);
			int[] pixels = client.rasterProvider.pixels;
			int row = client.HEIGHT / 2 * client.WIDTH;
			// On the screen's middle row, the bar colour shows 5 px into the bar and 2 px left of
			// it, but not 40 px in, so only a little of the bar is filled at this step.
			assertEquals(9179409, pixels[row + client.WIDTH / 2 - 150 + 5]);
			assertEquals(0, pixels[row + client.WIDTH / 2 - 150 + 40]);
			assertEquals(9179409, pixels[row + client.WIDTH / 2 - 152]);
			// If the client never connects, accept gives up after 5 s instead of hanging the test.
			updateServer.setSoTimeout(5000);
			try (Socket connection = updateServer.accept()) {
				byte[] handshake = new byte[5];
				new DataInputStream(connection.getInputStream()).readFully(handshake);
				assertArrayEquals(new byte[] {15, 0, 0, 0, (byte) 209}, handshake);
			}
		} finally {
			// The connection is closed, the stage reset and the task handler shut down, so no
			// socket or thread outlives this test.
			if (client.updateServerConnection != null) {
				client.updateServerConnection.close((byte) 0);
				client.updateServerConnection = null;
			}
			client.updateServerStage = 0;
			client.taskHandler.shutdown();
		}
	}

	@Test
	void setGameStateRunsTheWorkOfLeavingAndEnteringEachState() throws Exception {
		// The title files must be in place, because entering state 10 loads them.
		ClientScreensTest.titleFiles();
		ChatState.titleLoaded = true;
		UiKit.raster();
		List<Object> changes = new ArrayList<>();
		// Every state change is recorded, which lets the final list show that a repeated state
		// raised no event.
		client.callbacks.subscribe("gameStateChanged", changes::add);

		// loading done: the login screen starts on a cleared raster; a repeated state is ignored
		client.gameState = 0;
		// Filling the raster with 1 makes the clearing on entry to 10 visible in its last pixel.
		Arrays.fill(client.rasterProvider.pixels, 1);
		HttpResponse.setGameState(10, 2028812630);
		HttpResponse.setGameState(10, 2028812630);
		assertEquals(List.of(10), changes);
		assertEquals(0, client.rasterProvider.pixels[client.WIDTH * client.HEIGHT - 1]);

		// the authenticator (11) shows screen 4, and the login that follows it keeps that screen
		ChatState.screenIndex = 2 * -123720723;
		HttpResponse.setGameState(20, 2028812630);
		assertEquals(2, screen());
		HttpResponse.setGameState(11, 2028812630);
		assertEquals(4, screen());
		ChatState.screenIndex = 2 * -123720723;
		HttpResponse.setGameState(20, 2028812630);
		assertEquals(4, screen());

		// the login with a date of birth (50) says so
		HttpResponse.setGameState(50, 2028812630);
		assertEquals("Updating date of birth...", ChatState.statusLine2);

		// in game, a lost connection (40) keeps the old socket and leaving the game view empties
		// the menu to its one default option; any state but 20 and 40 closes the kept socket
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(server.getInetAddress(), server.getLocalPort())) {
			LoginContext lost = new LoginContext(socket, 5000);
			HttpResponse.setGameState(30, 2028812630);
			// Entering the game (30) drops the title and its fire, so titleLoaded is set again for
			// the states after it.
			assertTrue(!ChatState.titleLoaded && ChatState.fire == null, "the game lets go of the title");
			ChatState.titleLoaded = true;
			client.menuOptionsCount = 5 * -436284877;
			SessionCache.lastSyncState = lost;
			HttpResponse.setGameState(40, 2028812630);
			assertSame(lost, SessionCache.lastSyncState);
			// Of the five options set above, exactly one remains after leaving the game view.
			assertEquals(1, 1625323771 * client.menuOptionsCount);
			HttpResponse.setGameState(10, 2028812630);
			assertNull(SessionCache.lastSyncState);
			// Letting go of the kept login context also closes the socket under it.
			assertTrue(socket.isClosed());
		}
		assertEquals(List.of(10, 20, 11, 20, 50, 30, 40, 10), changes);
	}

	/**
	 * A packet whose handler fails (a varp past the 4000 the client holds) is reported, and the
	 * client logs out as the server's logout packet has it: the connection is let go and the
	 * login screen follows.
	 */
	@Test
	void failingPacketIsReportedAndLogsOut() throws Exception {
		UiKit.inGame();
		ChatState.titleLoaded = true;
		int[] seed = {1, 2, 3, 4};
		// The client's cipher and the one that encodes the opcode below share the seed {1, 2, 3,
		// 4}, so the client reads the opcode as 81.
		client.packetWriter.outBuffer.initCipher(seed, (byte) 0);
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		PrintStream err = System.err;
		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(peer.getInetAddress(), peer.getLocalPort());
				Socket end = peer.accept()) {
			client.packetWriter.setStream(new LoginContext(socket, 5000));
			// The opcode byte is 81 plus the cipher's first value, and the bytes after it are the
			// packet body.
			end.getOutputStream().write(new byte[] {(byte) (81 + new IsaacCipher(seed).consumeNext(0)), 15, (byte) 160, 0, 0, 0, 9});
			// The failure report goes to stderr, so stderr is captured until the loop ends.
			System.setErr(new PrintStream(report, true));
			// Up to 500 cycles with 2 ms sleeps give the bytes time to arrive, and the loop stops
			// once the state leaves 30.
			for (int i = 0; i < 500 && state() == 30; ++i) {
				client.gameCycle();
				Thread.sleep(2);
			}
		} finally {
			// stderr is restored even if a cycle throws.
			System.setErr(err);
		}
		assertEquals(10, state());
		assertNull(client.packetWriter.currentStream(0));
		assertTrue(report.toString().contains("ArrayIndexOutOfBoundsException"), report.toString());
	}
}
