/*
 * Part of a plain stand-in for the game's server (see GameServer): the game's web services over
 * HTTP on the loopback address, where the client's client.services points. A path ending in
 * m=worldlist/list.ws answers the world list: [count short], then each world's [id short]
 * [properties int][host string][population short][location byte][activity string]. A path ending
 * in m=accountappeal/login.ws is the account-status lookup: the body data1=req is answered with a
 * new token (8 bytes), data2=<token in hex>&name=<name> with one status byte, 2 for a token this
 * server gave, else 3. Anything else: 404.
 *
 * Settings: server.services.port (43595), server.activity (this world's activity, "Stand-in"),
 * server.world2 ("id,host,activity": a second world, none by default).
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

final class WebServices {
	static final Set<Long> tokens = ConcurrentHashMap.newKeySet();
	static final SecureRandom random = new SecureRandom();

	private WebServices() {
	}

	static void start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", WebServices::serve);
		server.start();
		GameServer.log("web services on http://" + server.getAddress().getHostString() + ":" + port + "; client: -Dclient.services=localhost:" + port);
	}

	static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] reply = path.endsWith("m=worldlist/list.ws") ? worldList()
				: path.endsWith("m=accountappeal/login.ws") ? accountStatus(body) : null;
		GameServer.log("web services: " + exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body)
				+ (reply == null ? ": 404" : ": " + reply.length + " bytes"));
		exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (reply != null) {
				out.write(reply);
			}
		}
	}

	/** World 1, this server (its population the players logged in), then server.world2 if set. */
	static byte[] worldList() {
		String second = System.getProperty("server.world2");
		Out out = new Out().s(second == null ? 1 : 2);
		out.s(1).i(0).str(InetAddress.getLoopbackAddress().getHostAddress()).s(GameSession.current == null ? 0 : 1).b(0)
				.str(System.getProperty("server.activity", "Stand-in"));
		if (second != null) {
			String[] parts = second.split(",", 3);
			out.s(Integer.parseInt(parts[0].trim())).i(0).str(parts[1].trim()).s(0).b(0).str(parts.length > 2 ? parts[2] : "");
		}
		return out.toByteArray();
	}

	static byte[] accountStatus(String body) {
		if (body.startsWith("data1=")) {
			long token;
			do {
				token = random.nextLong();
			} while (token == 0L);
			tokens.add(token);
			return new Out().i((int) (token >>> 32)).i((int) token).toByteArray();
		}
		long token = 0L;
		String name = "";
		for (String pair : body.split("&")) {
			if (pair.startsWith("data2=")) {
				token = Long.parseUnsignedLong(pair.substring(6), 16);
			} else if (pair.startsWith("name=")) {
				name = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
			}
		}
		int status = tokens.remove(token) ? 2 : 3;
		GameServer.log("account status of '" + name + "': " + status);
		return new byte[] {(byte) status};
	}
}
