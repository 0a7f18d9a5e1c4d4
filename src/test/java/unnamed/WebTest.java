/*
 * Tests client features that fetch over HTTP against a WebServer that runs on its own daemon
 * thread on a free loopback port. Each test first fills the server's routes and then triggers
 * client code, which reaches the server either through URLs built from address() or through the
 * client.services property. The server records each request so a test can check what was sent.
 * waitFor polls for results that arrive asynchronously. tearDown closes the socket, which ends the
 * server loop, and clears the property so later tests do not send to a closed port.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.UiKit.Out;

/**
 * Web content (a campaign's JSON and images, REST exchanges), the account status lookup,
 * reflection checks and the page's script bridge, against a web server of
 * the test's own on 127.0.0.1.
 */
class WebTest {

	/** Answers each request by its path with [status, body]; requests are recorded as "METHOD path body". */
	static final class WebServer implements Runnable {
		final ServerSocket socket;
		/**
		 * Keyed by the last path segment. A route gets the request body as text and returns
		 * {status Integer, body byte[]}. The map is concurrent because the test thread fills it
		 * while the server thread reads it.
		 */
		final Map<String, Function<String, Object[]>> routes = new ConcurrentHashMap<>();
		final List<String> requests = new CopyOnWriteArrayList<>();

		WebServer() throws IOException {
			socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			// A daemon thread, so a server that is never closed cannot keep the JVM running.
			Thread thread = new Thread(this);
			thread.setDaemon(true);
			thread.start();
		}

		String address() {
			return "127.0.0.1:" + socket.getLocalPort();
		}

		@Override
		public void run() {
			// After tearDown closes the socket, accept throws, the catch below swallows it, and
			// the closed check then ends the loop.
			while (!socket.isClosed()) {
				try (Socket connection = socket.accept()) {
					DataInputStream in = new DataInputStream(connection.getInputStream());
					// A request line such as "POST /rest HTTP/1.1" splits into the method at [0]
					// and the path at [1].
					String[] request = line(in).split(" ");
					int length = 0;
					// Headers are read up to the blank line. Only Content-Length is kept, and 15
					// is the length of "content-length:". With no such header the body length
					// stays 0.
					for (String header = line(in); !header.isEmpty(); header = line(in)) {
						if (header.toLowerCase().startsWith("content-length:")) {
							length = Integer.parseInt(header.substring(15).trim());
						}
					}
					byte[] body = new byte[length];
					in.readFully(body);
					String text = new String(body, StandardCharsets.UTF_8);
					// A GET with no body is recorded with a trailing space, as in "GET
					// /.../list.ws ", which the pattern checked later relies on.
					requests.add(request[0] + " " + request[1] + " " + text);
					// Only the segment after the last '/' is matched, so
					// "/l=.../m=worldlist/list.ws" looks up "list.ws".
					String path = request[1].substring(request[1].lastIndexOf('/') + 1);
					// A path with no route gets 404 and an empty body, as the campaign's gone.png
					// does.
					Object[] answer = routes.getOrDefault(path, t -> new Object[] {404, new byte[0]}).apply(text);
					byte[] reply = (byte[]) answer[1];
					OutputStream out = connection.getOutputStream();
					// Connection: close matches the try-with-resources, which closes the
					// connection after one reply, so each request uses a new connection.
					out.write(("HTTP/1.1 " + answer[0] + " X\r\nContent-Length: " + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					out.write(reply);
					out.flush();
				} catch (IOException e) {
					// the next connection is served
				}
			}
		}

		/**
		 * Drops '\r', so CRLF lines come back bare. At end of stream it returns what was read,
		 * often an empty string, which also ends the header loop.
		 */
		static String line(InputStream in) throws IOException {
			StringBuilder line = new StringBuilder();
			for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
				if (c != '\r') {
					line.append((char) c);
				}
			}
			return line.toString();
		}
	}

	WebServer server;

	@BeforeEach
	void setUp() throws IOException {
		// client.instance is created first, since later calls such as the script bridge's take it.
		UiKit.instance();
		server = new WebServer();
	}

	@AfterEach
	void tearDown() throws IOException {
		// Closing the socket stops the server thread.
		server.socket.close();
		System.clearProperty("client.services");
	}

	static Object[] ok(String text) {
		return new Object[] {200, text.getBytes(StandardCharsets.UTF_8)};
	}

	/**
	 * Polls every 5 ms for up to 10 s, then asserts once more, so a timeout fails the test instead
	 * of hanging it.
	 */
	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void aCampaignLoadsItsJsonAndImagesAndRestExchangesCarryJson() throws Exception {
		// Two pixels of known colour; the second is checked after the PNG is decoded from the
		// campaign's image.
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 0x123456);
		image.setRGB(1, 0, 0xabcdef);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		String base = "http://" + server.address() + "/";
		server.routes.put("img.png", t -> new Object[] {200, png.toByteArray()});
		// The second image's URL has no route, so the server answers 404 for it, yet the campaign
		// still lists two images.
		server.routes.put("campaign", t -> ok("{\"message\":{"
				+ "\"images\":[{\"src\":\"" + base + "img.png\",\"placement\":[0.5,0.25]},{\"src\":\"" + base + "gone.png\",\"placement\":[0,0,1,1]}],"
				+ "\"labels\":[{\"text\":\"Sale\",\"align_x\":\"centre\",\"align_y\":\"bottom\",\"font\":2}],"
				+ "\"behaviour\":{\"clickbounds\":[0.1,0.2,0.9,0.8],\"endpoint\":\"" + base + "click\",\"opens\":3,\"target\":\"shop\"},"
				+ "\"meta\":{\"count\":7,\"live\":\"true\",\"title\":\"Spring\"}}}"));

		// a type 11 component given its target (script op 1130) loads it in the interface pass
		ActionDispatcher dispatcher = new ActionDispatcher();
		CacheNode panel = new CacheNode();
		panel.setText(base + "campaign", dispatcher, 0L);
		// Repeats until loadResources reports true.
		waitFor(() -> panel.loadResources(dispatcher, 0));
		CampaignData campaign = panel.campaign;
		assertEquals(2, campaign.getStateValue());
		assertEquals(2, campaign.getImageList().size());
		ImageEntry entry = (ImageEntry) campaign.getImageList().get(0);
		// The first image was given two placement values, and it reads back with 1 and 1 in the
		// last two places.
		assertArrayEquals(new float[] {0.5F, 0.25F, 1, 1}, entry.placement);
		Bitmap bitmap = Bitmap.decodeImage(entry.archive.getBytes(0), (byte) 0);
		assertEquals(0xabcdef, bitmap.pixels[1] & 0xffffff);
		LabelEntry label = (LabelEntry) campaign.getLabels().get(0);
		assertEquals("Sale", label.text);
		// alignY holds its plain value times 1478128519. Multiplying by the inverse from plain
		// gives 2 for "bottom".
		assertEquals(2, label.alignY * UiKit.plain(1, 1478128519));
		assertEquals(base + "click", campaign.getEndpointValue());
		assertEquals(2, campaign.getBehaviourList().size());
		assertEquals(7, panel.runCommand("count", (byte) -45));
		// The meta string "true" reads as the int 1.
		assertEquals(1, campaign.getMetaInt("live"));
		assertEquals("Spring", panel.process("title", (byte) 0));

		LazyFile sprite = new LazyFile(base + "img.png", dispatcher);
		waitFor(() -> sprite.resolveFile((byte) -21) != null);
		assertEquals(2, sprite.resolveFile((byte) -21).width);

		server.routes.put("rest", t -> new Object[] {201, t.getBytes(StandardCharsets.UTF_8)});
		RestService service = new RestService();
		HttpResponse reply = (HttpResponse) service.submit(new RestClient(new java.net.URL(base + "rest"), ColorConverter.POST,
				new JsonContent("[1,2]"))).get(10, TimeUnit.SECONDS);
		assertEquals(201, reply.getResponseCode());
		assertEquals(2, new JsonContent(reply.getPayload()).getJsonObject().getJSONArray(JsonContent.ARRAY_VALUES_KEY).length());
		assertTrue(server.requests.contains("POST /rest {\"arrayValues\":[1,2]}"));

		// With the socket closed, the next exchange cannot connect.
		server.socket.close();
		HttpResponse failed = (HttpResponse) service.submit(new RestClient(new java.net.URL(base + "rest"), ColorConverter.GET, null))
				.get(10, TimeUnit.SECONDS);
		// A failed exchange still hands back a reply, with status 400 and no content.
		assertEquals(400, failed.getResponseCode());
		assertEquals("", failed.getBody());
	}

	@Test
	void theAccountStatusLookupAsksTheServiceTwiceAndShowsItsAnswer() {
		System.setProperty("client.services", server.address());
		server.routes.put("login.ws", text -> text.startsWith("data1=")
				? new Object[] {200, new Out().l(0x1234abcdL).bytes()}
				: new Object[] {200, new byte[] {3}});
		ChatState.username = " Alice ";
		recover();
		assertEquals(Strings.status3Line2, ChatState.statusLine2);
		assertEquals(2, server.requests.size());
		// The second request carries the long as hex, data2=1234abcd, and the username with its
		// spaces trimmed.
		assertTrue(server.requests.get(1).endsWith("m=accountappeal/login.ws data2=1234abcd&name=Alice"));

		// A 500 answer ends with the status 5 lines instead.
		server.routes.put("login.ws", text -> new Object[] {500, new byte[0]});
		recover();
		assertEquals(Strings.status5Line1, ChatState.statusLine1);
	}

	/** "Recover" clicked on the login screen's account recovery screen (5), as titleCycle takes it. */
	static void recover() {
		// State 10 and screen 5 are stored multiplied by their keys.
		client.gameState = 10 * -1816099757;
		ChatState.titleLoaded = true;
		ChatState.screenIndex = 5 * -123720723;
		// inside the button, whose sprite's corner is 73 left of and 20 above its label
		int x = 153301173 * ChatState.loginBoxX + 180 - 80 - 72;
		UiKit.click(MouseEvent.BUTTON1, x, 321 - 19);
		WorldMapSectionData.latchInput(0);
		client.titleCycle();
	}

	@Test
	void theWorldListLoadsOverHttpScriptsReadAndSortItAndAClickPicksAWorld() throws Exception {
		System.setProperty("client.services", server.address());
		// Three worlds with ids 1, 2 and 3 and hosts one.host, two.host and three.host. World 2's
		// fields 8 and 9 come back in varps 7 and 8 after the lookup by id.
		server.routes.put("list.ws", t -> new Object[] {200, new Out().s(3).s(1).i(0).str("one.host").s(5).b(0).str("Trade")
				.s(2).i(8).str("two.host").s(9).b(1).str("Quest").s(3).i(0).str("three.host").s(5).b(2).str("Games").bytes()});
		// The font is cleared so that waitFor can tell when loadWorlds has finished, by seeing the
		// font set again.
		TextTags.font = null;
		WidgetTable.requestWorlds(new ActionDispatcher());
		waitFor(() -> {
			WidgetTable.loadWorlds();
			return TextTags.font != null;
		});
		assertTrue(server.requests.get(0).matches("GET /l=.*/a=.*/m=worldlist/list.ws "));

		// sorted by population, then by id, both highest first; walked; world 2 by id; index 3 is past the end
		UiKit.inGame();
		ScriptJobsTest.run(new UiKit.Asm().op(6500).op(2, 1).push(1).push(0).push(0).push(0).op(6507)
				.op(6501).op(38).op(38).op(38).op(2, 2).op(39).op(39)
				.op(6502).op(38).op(38).op(38).op(2, 3).op(39).op(39)
				.op(6502).op(38).op(38).op(38).op(2, 4).op(39).op(39)
				.op(6502).op(38).op(38).op(38).op(2, 5).op(39).op(39)
				.push(2).op(6506).op(2, 6).op(2, 7).op(2, 8).op(38).push("est").op(4107).op(2, 9).op(39)
				.push(3).op(6511).op(38).op(38).op(38).op(2, 10).op(39).op(39).op(21).build());
		int[] varps = new int[10];
		for (int i = 0; i < 10; ++i) {
			varps[i] = ScriptJobsTest.varp(i + 1);
		}
		assertArrayEquals(new int[] {1, 2, 3, 1, -1, 1, 9, 8, 2, -1}, varps);

		// the title screen's world button opens the world-select screen, a click on its second row picks world 3
		client.gameState = 10 * -1816099757;
		ChatState.titleLoaded = true;
		ChatState.screenOffsetX = 0;
		// The click at y 480 hits the world button and opens the world-select screen. The click at
		// y 50 hits the second row, which picks a world and closes the screen.
		for (int y : new int[] {480, 25 + 20 + 5}) {
			UiKit.click(MouseEvent.BUTTON1, 50, y);
			WorldMapSectionData.latchInput(0);
			client.titleCycle();
			assertEquals(y == 480, ChatState.alternateScreen);
		}
		// worldId is stored times a key, and the product gives 3.
		assertEquals(3, client.worldId * -791246561);
		assertEquals("three.host", client.serverHost);
	}

	/** A static field and method for the server's reflection checks. */
	static int probe = 41;

	/**
	 * The reflection check invokes this with the argument 21, and the reply carries 42.
	 */
	static long twice(int value) {
		return value * 2L;
	}

	@Test
	void reflectionChecksReadAndSetFieldsCallMethodsAndReplyWithTheResults() throws Exception {
		ByteArrayOutputStream argument = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(argument)) {
			out.writeObject(21);
		}
		String owner = WebTest.class.getName();
		// A packet of 5 checks with id 99. The checks are: type 0 reads probe, 1 sets it to 42, 2
		// reads its modifiers, 3 calls twice(I)J with a serialized argument, and the last names a
		// class that does not exist.
		Out check = new Out().b(5).i(99);
		check.b(0).str(owner).str("probe");
		check.b(1).str(owner).str("probe").i(42);
		check.b(2).str(owner).str("probe");
		// The serialized Integer 21 follows, with its length as a prefix.
		check.b(3).str(owner).str("twice").b(1).str("I").str("J").i(argument.size());
		check.raw(argument.toByteArray());
		check.b(0).str("no.such.Type").str("field");
		UiKit.inGame();
		UiKit.deliver(client.REFLECTION_CHECK, check.bytes());

		ScriptOpcodes.sendReflectionReply();
		List<OutgoingPacket> sent = UiKit.sent();
		assertEquals(1, sent.size());
		assertEquals(PacketType.REFLECTION_REPLY, sent.get(0).payload);
		ByteBuffer answer = UiKit.body(sent.get(0));
		// The reply opens with its length, not counting those two bytes.
		assertEquals(answer.data.length - 2, answer.readUnsignedShort());
		assertEquals(99, answer.readInt());
		// Each check answers with a status byte, then any value: 41 from the read, nothing after
		// the write, STATIC for the modifiers, 1 with the long 42 for the call, and -1 for the
		// missing class.
		assertEquals(0, answer.readByte());
		assertEquals(41, answer.readInt());
		assertEquals(0, answer.readByte());
		assertEquals(42, probe);
		assertEquals(0, answer.readByte());
		assertEquals(java.lang.reflect.Modifier.STATIC, answer.readInt());
		assertEquals(1, answer.readByte());
		assertEquals(42L, answer.readLongRaw((byte) 0));
		assertEquals(-1, answer.readByte());
	}

	@Test
	void withoutAHostingPageTheScriptBridgeFailsAsTheCodeHandlesIt() {
		// With no hosting page, callWithArgs wraps an IllegalStateException in ExceptionWrapper,
		// while invokeNoArgs throws that exception directly.
		RuntimeException wrapped = assertThrows(ExceptionWrapper.class,
				() -> AppletScriptCaller.callWithArgs(client.instance, "refresh", new Object[0], 0));
		assertInstanceOf(IllegalStateException.class, wrapped.getCause());
		assertThrows(IllegalStateException.class, () -> AppletScriptCaller.invokeNoArgs(client.instance, "refresh"));
	}
}
