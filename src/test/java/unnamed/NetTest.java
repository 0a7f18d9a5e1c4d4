package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

/**
 * Game packets, the window and machine reports and the rules they rest on: ISAAC,
 * RSA, XTEA, the buffer's smart, string and checksum forms, bit access and the flush batching.
 */
class NetTest {

	/**
	 * After the login reply the client's writer masks opcodes with ISAAC keyed by the seeds
	 * and reads server packets with the seeds plus 50. The server side decodes the client's
	 * packets with its own cipher, then sends two packets the client drops and a varp.
	 */
	@Test
	void packetsCrossTheGameConnection() throws Exception {
		int[] seed = {11, 22, 33, 44};
		PacketWriter savedWriter = client.packetWriter;
		int savedState = client.gameState;
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
				Socket server = listener.accept()) {
			client.packetWriter = new PacketWriter();
			// Already in state 30, so loggedIn's state change leaves the other statics alone.
			client.gameState = 30 * -1816099757;
			client.isaacSeed = seed;
			client.loginBuffer = new ByteBuffer(new byte[] {1, 0, 7});
			client.loginConnection = new LoginContext(socket, 5000);
			client.loggedIn(40);

			OutgoingPacket report = PacketBuilder.create(PacketType.REPORT, client.packetWriter.cipher, 0);
			report.buffer.writeByte(0);
			int start = report.buffer.offset * 891446433;
			report.buffer.writeString("name");
			// Overwrites the 0 byte written above with the string's length including its
			// terminator. "name\0" gives 5, the size byte the server reads first.
			report.buffer.writeByteBack(report.buffer.offset * 891446433 - start, -1399504196);
			client.packetWriter.addPacket(report, 0);
			client.packetWriter.flushPackets(0);

			DataInputStream in = new DataInputStream(server.getInputStream());
			IsaacCipher fromClient = new IsaacCipher(seed);
			// Each opcode is unmasked by subtracting the next word of a cipher keyed like the
			// client's. Words go in packet order, so these reads must follow the order the client
			// sent.
			assertEquals(PacketType.WINDOW_SETTINGS.opcode, in.readUnsignedByte() - fromClient.consumeNext(0) & 255);
			// Skips the WINDOW_SETTINGS body: a mode byte and two shorts, 5 bytes.
			in.readFully(new byte[5]);
			assertEquals(PacketType.REPORT.opcode, in.readUnsignedByte() - fromClient.consumeNext(0) & 255);
			byte[] body = new byte[in.readUnsignedByte()];
			in.readFully(body);
			assertEquals("name\0", new String(body, StandardCharsets.ISO_8859_1));

			// Server-to-client seeds are the client's plus 50, so 11 + 50 = 61 and so on.
			IsaacCipher toClient = new IsaacCipher(new int[] {61, 72, 83, 94});
			DataOutputStream out = new DataOutputStream(server.getOutputStream());
			// Three packets as written here. Opcode 3 has a two-byte size and a 2-byte body.
			// Opcode 40 has a one-byte size and a 1-byte body. Opcode 81 has no size, then varp id
			// 9 and the value 123456.
			out.writeByte(3 + toClient.consumeNext(0));
			out.writeShort(2);
			out.writeShort(-1);
			out.writeByte(40 + toClient.consumeNext(0));
			out.writeByte(1);
			out.writeByte(9);
			out.writeByte(81 + toClient.consumeNext(0));
			out.writeShort(9);
			out.writeInt(123456);
			out.flush();
			// Zeroed so the last assertion proves that opcode 81 set it.
			Varps.varpValues[9] = 0;
			// readPacket is polled, sleeping 5 ms whenever it yields no packet. The 1000 tries
			// bound the wait near five seconds.
			for (int packets = 0, tries = 0; packets < 3; ++tries) {
				if (tries == 1000) {
					fail("the server's packets did not arrive");
				}
				if (client.readPacket()) {
					++packets;
				} else {
					Thread.sleep(5);
				}
			}
			assertEquals(123456, Varps.varpValues[9]);
		} finally {
			client.packetWriter = savedWriter;
			client.gameState = savedState;
		}
	}

	/**
	 * WINDOW_SETTINGS carries the window mode and the canvas size; the machine details go
	 * in the login block in the layout the server reads, as the client writes them.
	 */
	@Test
	void windowModeAndMachineDetailsAreReported() throws IOException {
		PacketWriter savedWriter = client.packetWriter;
		int savedMode = ConfigHolder.preferences.windowMode;
		int savedWidth = client.canvasWidth;
		int savedHeight = client.canvasHeight;
		try {
			client.packetWriter = new PacketWriter();
			client.packetWriter.cipher = new IsaacCipher(new int[] {5, 6, 7, 8});
			ConfigHolder.preferences.windowMode = 2;
			client.canvasWidth = 1024 * -753898595;
			client.canvasHeight = 768 * 1969405873;
			ColorConverter.sendWindowSettings(0);
			OutgoingPacket packet = (OutgoingPacket) client.packetWriter.packetQueue.startNode();
			byte[] sent = Arrays.copyOf(packet.buffer.data, packet.length * 486699853);
			assertEquals(1, sent[0] - new IsaacCipher(new int[] {5, 6, 7, 8}).consumeNext(0) & 255);
			// The mode byte comes first, then width and height as big-endian shorts: 1024 is 4, 0
			// and 768 is 3, 0.
			assertArrayEquals(new byte[] {2, 4, 0, 3, 0}, Arrays.copyOfRange(sent, 1, sent.length));
		} finally {
			client.packetWriter = savedWriter;
			ConfigHolder.preferences.windowMode = savedMode;
			client.canvasWidth = savedWidth;
			client.canvasHeight = savedHeight;
		}

		PlatformInfo info = new PlatformInfo(1, true, 1920, 200, 32, 8, 100, false, 4096, 3, -300, 7, "Linux", "6.1", "Vendor", "17", 300, 2, 1, 4, "ua", "br", new int[] {10, 20, 30}, 85, "amd64", "x");
		ByteBuffer buffer = new ByteBuffer(500);
		info.writeVersioned(buffer, 1585092047);
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(buffer.data, 0, buffer.offset * 891446433));
		// Version 9 comes first, then the first two arguments, with true written as 1.
		assertArrayEquals(new int[] {9, 1, 1}, new int[] {in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte()});
		assertEquals(1920, in.readUnsignedShort());
		// The trailing 0 is false.
		assertArrayEquals(new int[] {200, 32, 8, 100, 0}, new int[] {in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte()});
		assertEquals(4096, in.readUnsignedShort());
		assertEquals(3, in.readUnsignedByte());
		// -300 goes out in three bytes, so only its low 24 bits, 0xfffed4, come back.
		assertEquals(-300 & 0xffffff, in.readUnsignedByte() << 16 | in.readUnsignedShort());
		assertEquals(7, in.readUnsignedShort());
		assertArrayEquals(new String[] {"Linux", "6.1", "Vendor", "17"}, new String[] {string(in), string(in), string(in), string(in)});
		// The layout puts 2 before 300, not in the order the constructor takes them.
		assertEquals(2, in.readUnsignedByte());
		assertEquals(300, in.readUnsignedShort());
		assertArrayEquals(new String[] {"ua", "br"}, new String[] {string(in), string(in)});
		assertArrayEquals(new int[] {1, 4, 10, 20, 30, 85}, new int[] {in.readUnsignedByte(), in.readUnsignedByte(), in.readInt(), in.readInt(), in.readInt(), in.readInt()});
		assertArrayEquals(new String[] {"amd64", "x"}, new String[] {string(in), string(in)});
		// Nothing may follow the last string.
		assertEquals(0, in.available());
	}

	/**
	 * A flush copies whole packets into one block of at most 5000 bytes; a packet that does not
	 * fit waits at the head of the queue for the next flush.
	 */
	@Test
	void flushSendsWholePacketsUpTo5000Bytes() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
				Socket server = listener.accept()) {
			PacketWriter writer = new PacketWriter();
			writer.cipher = new IsaacCipher(new int[4]);
			writer.setStream(new LoginContext(socket, 5000));
			for (int i = 0; i < 2; ++i) {
				OutgoingPacket packet = PacketBuilder.create(PacketType.STRING_INPUT, writer.cipher, 0);
				// Each packet is 3001 bytes: the opcode, 2999 zeros and the marker 1 or 2.
				packet.buffer.writeBytes(new byte[2999], 0, 2999, 0);
				packet.buffer.writeByte(i + 1);
				writer.addPacket(packet, 0);
			}
			// Two packets make 6002 bytes, over 5000. This flush sends only the first, and 3001
			// bytes stay queued.
			writer.flushPackets(0);
			assertEquals(3001, writer.queuedBytes * -2139454429);
			writer.flushPackets(0);
			assertEquals(0, writer.queuedBytes * -2139454429);
			assertNull(writer.packetQueue.startNode());
			byte[] received = new byte[6002];
			new DataInputStream(server.getInputStream()).readFully(received);
			// Each marker is the last byte of its packet, at 3000 and 6001.
			assertArrayEquals(new byte[] {1, 2}, new byte[] {received[3000], received[6001]});
		}
	}

	/**
	 * ISAAC with a zero seed gives the reference output (its second round, first words
	 * f650e4c8 e448e96d ...), handed out from the last word down.
	 */
	@Test
	void isaacMatchesTheReferenceVector() {
		IsaacCipher isaac = new IsaacCipher(new int[4]);
		// The first 256 words are the first round, discarded here.
		for (int i = 0; i < 256; ++i) {
			isaac.consumeNext(0);
		}
		int[] round = new int[256];
		// peekPrevious shows the word the next consumeNext hands out, without taking it.
		assertEquals(0x7a68710f, isaac.peekPrevious(0));
		// Words come out last first, so filling from 255 down puts the round back in table order.
		for (int i = 255; i >= 0; --i) {
			round[i] = isaac.consumeNext(0);
		}
		assertArrayEquals(new int[] {0xf650e4c8, 0xe448e96d, 0x98db2fb4, 0xf5fad54f}, Arrays.copyOf(round, 4));
		assertArrayEquals(new int[] {0x0b5e435f, 0x90c10757, 0x6554abda, 0x7a68710f}, Arrays.copyOfRange(round, 252, 256));
	}

	/**
	 * The RSA block (as the login writes it) opens with the private key of a test pair; the
	 * modulus of the client's setting wins over the one passed.
	 */
	@Test
	void rsaBlockOpensWithThePrivateKey() {
		// A fixed seed makes the two 256-bit primes, and so the modulus, the same on every run.
		// The modulus is far larger than the small block.
		Random random = new Random(7);
		BigInteger p = BigInteger.probablePrime(256, random);
		BigInteger q = BigInteger.probablePrime(256, random);
		BigInteger modulus = p.multiply(q);
		BigInteger exponent = BigInteger.valueOf(65537);
		BigInteger privateExponent = exponent.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
		ByteBuffer block = new ByteBuffer(200);
		block.writeByte(1);
		block.writeInt(0x12345678);
		block.writeStringRaw("secret");
		byte[] plain = Arrays.copyOf(block.data, block.offset * 891446433);
		ByteBuffer again = new ByteBuffer(200);
		again.writeBytes(plain, 0, plain.length, 0);

		BigInteger savedModulus = client.modulus;
		try {
			// With no client modulus, the one passed is used.
			client.modulus = null;
			block.encryptRsaWithModulus(exponent, modulus, 0);
			assertArrayEquals(plain, rsaOpen(block, privateExponent, modulus));
			// Once the client's modulus is set, the 1000003 passed below must be ignored. If it
			// were used, opening with the test pair would not give the plain bytes back.
			client.modulus = modulus;
			again.encryptRsaWithModulus(exponent, BigInteger.valueOf(1000003), 0);
			assertArrayEquals(plain, rsaOpen(again, privateExponent, modulus));
		} finally {
			client.modulus = savedModulus;
		}
	}

	/**
	 * XTEA as the login block (xteaDecryptRange2 enciphers) and keyed map groups
	 * (xteaEncryptRange2 deciphers) use it: the published vector, whole blocks only, and a round
	 * trip that leaves the position alone.
	 */
	@Test
	void xteaMatchesTheVectorAndRoundTrips() {
		int[] key = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};
		// The first eight bytes form one 64-bit block. The three after them are not a whole block
		// and must come through unchanged.
		ByteBuffer buffer = new ByteBuffer(new byte[] {0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 1, 2, 3});
		// A position of 3 that both calls must leave unchanged.
		buffer.offset = 3 * 109870945;
		buffer.xteaDecryptRange2(key, 0, 11, -1938420481);
		assertArrayEquals(new byte[] {0x49, 0x7d, (byte) 0xf3, (byte) 0xd0, 0x72, 0x61, 0x2c, (byte) 0xb5, 1, 2, 3}, buffer.data);
		assertEquals(3, buffer.offset * 891446433);
		buffer.xteaEncryptRange2(key, 0, 11, 1068536813);
		assertArrayEquals(new byte[] {0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 1, 2, 3}, buffer.data);
		assertEquals(3, buffer.offset * 891446433);
	}

	/**
	 * Smarts (unsigned, signed, nullable, large), cp1252 strings with their terminators and
	 * markers, and the CRC-32 forms.
	 */
	@Test
	void bufferSmartsStringsAndChecksums() {
		ByteBuffer in = new ByteBuffer(new byte[] {5, (byte) 0x81, 0x2c, 0x3f, (byte) 0xff, (byte) 0xff, (byte) 0x80, 0, 0x7f, (byte) 0xff, (byte) 0x80, 0, 0, 0x10, (byte) 0xff, (byte) 0xff, 10, 'h', 'i', (byte) 0xe9, 0, 0, 0, 0, 'a', 0});
		// Below 128 a smart is one byte. Otherwise it is two bytes less 0x8000, so 0x812c is 300.
		assertArrayEquals(new int[] {5, 300}, new int[] {in.readSmart(0), in.readSmart(0)});
		// A signed smart is one byte less 64, so 0x3f is -1. Otherwise it is two bytes less
		// 0xc000: 0xffff is 16383 and 0x8000 is -16384.
		assertArrayEquals(new int[] {-1, 16383, -16384}, new int[] {in.readShortSmart(), in.readShortSmart(), in.readShortSmart()});
		assertArrayEquals(new int[] {-1, 16}, new int[] {in.readSmartNullable(0), in.readSmartNullable(0)});
		assertEquals(32777, in.readLargeSmart((byte) 0));
		assertEquals("hi\u00e9", in.readString());
		assertEquals("", in.readString());
		assertNull(in.readNullableString3(0));
		assertEquals("a", in.readStringChecked(1078204693));

		ByteBuffer out = new ByteBuffer(100);
		out.writeString("hi\u00e9");
		// Puts a 0 marker before the text as well as the 0 after it.
		out.writeCStringTerm("a", 0);
		assertArrayEquals(new byte[] {'h', 'i', (byte) 0xe9, 0, 0, 'a', 0}, Arrays.copyOf(out.data, out.offset * 891446433));
		// A 0 inside the text would end it early when read back, so it is refused.
		assertThrows(RuntimeException.class, () -> out.writeString("a\0b"));

		byte[] bytes = "checksum".getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(bytes, 1, 7);
		// The third argument is an end index: 1 to 8 covers the 7 bytes CRC32 is given.
		assertEquals((int) crc.getValue(), ByteBuffer.crc32(bytes, 1, 8));
		ByteBuffer packet = new ByteBuffer(20);
		packet.writeBytes(bytes, 0, 8, 0);
		// Leaves the checksum of bytes 1 up to the position, 8, at index 8.
		packet.readCrcChecked(1);
		packet.offset = 8 * 109870945;
		assertEquals((int) crc.getValue(), packet.readInt());
	}

	/**
	 * Bit access starts at the byte position, reads fields across byte edges (up to 32 bits)
	 * and ends on the next whole byte.
	 */
	@Test
	void bitAccessReadsFieldsAcrossBytes() {
		ValueWriter buffer = new ValueWriter(16);
		byte[] bytes = {0x11, (byte) 0xb3, 0x5c, (byte) 0xde, (byte) 0xad, (byte) 0xbe, (byte) 0xef, 0x5a, 0x77};
		buffer.writeBytes(bytes, 0, bytes.length, 0);
		buffer.offset = 0;
		assertEquals(0x11, buffer.readUnsignedByte());
		buffer.startBitAccess(0);
		// Bits are taken high first across 0xb3 and 0x5c: 1, 011, 00110 (this 5-bit field crosses
		// the byte edge), 101, 1100.
		assertArrayEquals(new int[] {1, 3, 6, 5, 12}, new int[] {buffer.readBits(1), buffer.readBits(3), buffer.readBits(5), buffer.readBits(3), buffer.readBits(4)});
		assertEquals(0xdeadbeef, buffer.readBitsChecked(32, 0));
		// bitsForChecked does not move the bit position, since the 2 bits read next are the top of
		// 0x5a, 01.
		assertEquals(8, buffer.bitsForChecked(8, 0));
		assertEquals(1, buffer.readBits(2));
		// Skips the 6 unread bits of 0x5a, so the next byte read is 0x77.
		buffer.endBitAccess(0);
		assertEquals(0x77, buffer.readUnsignedByte());
	}

	static String string(DataInputStream in) throws IOException {
		// Each string in the machine report opens with a 0 byte and ends with another.
		assertEquals(0, in.readUnsignedByte());
		StringBuilder text = new StringBuilder();
		for (int c = in.readUnsignedByte(); c != 0; c = in.readUnsignedByte()) {
			text.append((char) c);
		}
		return text.toString();
	}

	static byte[] rsaOpen(ByteBuffer block, BigInteger privateExponent, BigInteger modulus) {
		block.offset = 0;
		// The block is a two-byte length, then the enciphered number.
		byte[] cipher = new byte[block.readUnsignedShort()];
		block.readBytesRaw(cipher, 0, cipher.length, 0);
		// new BigInteger reads the bytes as signed big-endian, and toByteArray drops leading zero
		// bytes. The plain block opens with 1, so its bytes come back whole.
		return new BigInteger(cipher).modPow(privateExponent, modulus).toByteArray();
	}
}
