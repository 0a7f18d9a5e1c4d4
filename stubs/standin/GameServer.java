/*
 * A plain stand-in for the game's server, so that the client can be run on this machine. It is not
 * the game's server and has no game logic: it serves a placeholder cache built at start over the
 * update-server protocol, lets any name and password log in, and sends the game packets that
 * commands typed on its standard input ask for (GameSession lists them).
 *
 * Start: java -cp target/classes standin.GameServer
 * Settings (system properties): server.port (default 43594, the client's client.port), server.revision
 * (209), server.spawn (tile "x,y,plane", default "3222,3222,0"; maps are made around it),
 * server.pow (proof-of-work difficulty in leading zero bits, default 8), server.modulus.file (where
 * the hex RSA modulus is written for the client's client.rsa.modulus, default target/server-modulus.txt);
 * WebServices lists its own, the game's web services.
 * One connection serves one side: its first byte is 15 (update server) or 14 (login, then game).
 */
package standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayDeque;

public final class GameServer {
	static int revision;
	static PlaceholderCache cache;
	static RSAPrivateKey privateKey;
	/** The key whose modulus the client needs (client.rsa.modulus). */
	public static RSAPublicKey publicKey;
	static int[] spawn;

	private GameServer() {
	}

	public static void main(String[] args) throws Exception {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		ServerSocket server = start(Integer.getInteger("server.port", 43594));
		String modulus = publicKey.getModulus().toString(16);
		Path modulusFile = Path.of(System.getProperty("server.modulus.file", "target/server-modulus.txt"));
		if (modulusFile.getParent() != null) {
			Files.createDirectories(modulusFile.getParent());
		}
		Files.writeString(modulusFile, modulus + "\n");
		log("listening on " + server.getLocalSocketAddress() + ", revision " + revision);
		log("RSA modulus (hex) written to " + modulusFile + "; client: -Dclient.rsa.modulus=" + modulus
				+ " -Dclient.rsa.exponent=" + publicKey.getPublicExponent().toString(16));
		WebServices.start(Integer.getInteger("server.services.port", 43595));
		log("type 'help' for the commands");
		Thread commands = new Thread(GameServer::readCommands, "commands");
		commands.setDaemon(true);
		commands.start();
		accept(server);
	}

	/**
	 * Reads the settings, makes the key pair and the placeholder cache, and opens the server socket
	 * on the loopback address (port 0: any free port); accept(server) then serves it.
	 */
	public static ServerSocket start(int port) throws Exception {
		revision = Integer.getInteger("server.revision", 209);
		String[] tile = System.getProperty("server.spawn", "3222,3222,0").split(",");
		spawn = new int[] {Integer.parseInt(tile[0].trim()), Integer.parseInt(tile[1].trim()), Integer.parseInt(tile[2].trim())};
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		privateKey = (RSAPrivateKey) pair.getPrivate();
		publicKey = (RSAPublicKey) pair.getPublic();
		cache = new PlaceholderCache(spawn[0] >> 6, spawn[1] >> 6, 10);
		return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** Serves each connection on its own thread until the server socket is closed. */
	public static void accept(ServerSocket server) {
		try {
			while (true) {
				Socket socket = server.accept();
				new Thread(() -> serve(socket), "connection " + socket.getPort()).start();
			}
		} catch (IOException e) {
			log("server socket closed");
		}
	}

	/** The container the update server sends for (archive, group), or null when there is none. */
	public static byte[] container(int archive, int group) {
		return cache.get(archive, group);
	}

	/** One command line, as typed on the standard input (GameSession lists them). */
	public static void command(String line) {
		GameSession.command(line);
	}

	static void log(String line) {
		System.out.println("[server] " + line);
	}

	static void serve(Socket socket) {
		String kind = "connection";
		try (Socket s = socket) {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			int type = in.readUnsignedByte();
			if (type == 15) {
				kind = "update server connection";
				serveUpdates(in, out);
			} else if (type == 14) {
				kind = "login or game connection";
				new GameSession(s, in, out).run();
			} else {
				log("connection with unknown first byte " + type + " closed");
			}
		} catch (EOFException e) {
			log(kind + " closed by the client");
		} catch (IOException e) {
			log(kind + " ended: " + e);
		}
	}

	/**
	 * The update server: [revision int] -> [0] (or 6 when the revision differs); then requests of 4
	 * bytes [kind][archive][group short], kind 1 urgent, 0 prefetch, 2/3 logged in/out with 3 zero
	 * bytes. Each requested group goes back as [archive][group short] and its container; urgent
	 * requests are answered at once, prefetches once no request is waiting.
	 */
	static void serveUpdates(DataInputStream in, DataOutputStream out) throws IOException {
		int clientRevision = in.readInt();
		if (clientRevision != revision) {
			log("update server: revision " + clientRevision + " refused");
			out.write(6);
			return;
		}
		out.write(0);
		out.flush();
		ArrayDeque<Integer> prefetches = new ArrayDeque<>();
		int sent = 0;
		try {
			while (true) {
				if (!prefetches.isEmpty() && in.available() < 4) {
					int key = prefetches.poll();
					sent += sendGroup(out, key >>> 16, key & 0xffff);
					continue;
				}
				int kind = in.readUnsignedByte();
				int archive = in.readUnsignedByte();
				int group = in.readUnsignedShort();
				if (kind == 1) {
					sent += sendGroup(out, archive, group);
				} else if (kind == 0) {
					prefetches.add(archive << 16 | group);
				} else if (kind != 2 && kind != 3) {
					log("update server: unknown request kind " + kind);
				}
			}
		} finally {
			log("update server: " + sent + " files sent on this connection");
		}
	}

	/** Sends one group; returns 1, or 0 when there is no such group. */
	static int sendGroup(DataOutputStream out, int archive, int group) throws IOException {
		byte[] container = cache.get(archive, group);
		if (container == null) {
			log("update server: no group " + archive + "/" + group);
			return 0;
		}
		out.write(archive);
		out.writeShort(group);
		out.write(container);
		out.flush();
		return 1;
	}

	static void readCommands() {
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				if (!line.isEmpty()) {
					command(line);
				}
			}
		} catch (IOException e) {
			log("standard input: " + e);
		}
	}
}
