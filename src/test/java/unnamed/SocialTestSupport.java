package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shared set-up of the social, world map and web tests: an archive held in memory, a byte
 * writer for test data and the packets the client queued.
 */
final class SocialTestSupport {

	private SocialTestSupport() {
	}

	/**
	 * A sprite file of one colour per frame: each frame's pixels (all palette index 1 where set),
	 * the palette, the frame size, then per frame x, y, width, height, and the frame count.
	 * frames[i] = {x, y, width, height}.
	 */
	static byte[] sprite(int color, int[][] frames) {
		Out out = new Out();
		for (int[] frame : frames) {
			out.b(0);
			for (int i = 0; i < frame[2] * frame[3]; ++i) {
				out.b(1);
			}
		}
		out.b(color >> 16).s(color).s(0).s(0).b(1);
		for (int field = 0; field < 4; ++field) {
			for (int[] frame : frames) {
				out.s(frame[field]);
			}
		}
		return out.s(frames.length).bytes();
	}

	/** A Huffman coder in which every byte has an 8-bit code. */
	static HuffmanCoder huffman() {
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		return new HuffmanCoder(lengths);
	}

	/** The plain value of a field stored as value * key. */
	static int plain(int stored, int key) {
		return stored * java.math.BigInteger.valueOf(key).modInverse(java.math.BigInteger.ONE.shiftLeft(32)).intValue();
	}

	/** Empty script stacks, then the given ints pushed the way the script opcodes push them. */
	static void stack(int... values) {
		ScriptStack.reset(0);
		for (int value : values) {
			ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = value;
		}
	}

	static void pushString(String text) {
		ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = text;
	}

	static int popInt() {
		return ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
	}

	static String popString() {
		return ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
	}

	/** A fresh packet writer with a cipher, so that built packets can be read back. */
	static void freshPacketWriter() {
		UiKit.instance();
		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(new int[4]);
	}

	/** The packets queued since the writer was made, oldest first; the queue is emptied. */
	static List<OutgoingPacket> sent() {
		List<OutgoingPacket> packets = new ArrayList<>();
		for (LinkedNode node = client.packetWriter.packetQueue.startNode(); node != null; node = client.packetWriter.packetQueue.takeNext()) {
			packets.add((OutgoingPacket) node);
		}
		client.packetWriter.purgeQueue();
		return packets;
	}

	/** The packet's body (after the opcode byte). */
	static ByteBuffer body(OutgoingPacket packet) {
		return new ByteBuffer(Arrays.copyOfRange(packet.buffer.data, 1, packet.length * 486699853));
	}

	/** Big-endian writer for test data; strings are cp1252, 0-terminated. */
	static final class Out {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Out b(int... values) {
			for (int value : values) {
				bytes.write(value);
			}
			return this;
		}

		Out s(int value) {
			return b(value >> 8, value);
		}

		Out i(int value) {
			return b(value >> 24, value >> 16, value >> 8, value);
		}

		Out l(long value) {
			return i((int) (value >> 32)).i((int) value);
		}

		Out str(String text) {
			bytes.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
			return b(0);
		}

		byte[] bytes() {
			return bytes.toByteArray();
		}

		ByteBuffer buffer() {
			return new ByteBuffer(bytes());
		}
	}

	/** An archive in memory, its index and group containers in the cache's own formats. */
	static final class MemArchive extends Archive3 {
		final TreeMap<Integer, TreeMap<Integer, byte[]>> content = new TreeMap<>();
		final Map<Integer, String> groupNames = new TreeMap<>();
		final Map<Long, String> fileNames = new TreeMap<>();
		final Map<Integer, byte[]> containers = new TreeMap<>();

		MemArchive() {
			super(false, false);
		}

		MemArchive put(int group, int file, byte[] data) {
			content.computeIfAbsent(group, g -> new TreeMap<>()).put(file, data);
			return this;
		}

		MemArchive named(int group, String name) {
			groupNames.put(group, name);
			return this;
		}

		MemArchive named(int group, int file, String name) {
			fileNames.put((long) group << 32 | file, name);
			return this;
		}

		MemArchive build() {
			Out index = new Out().b(5, 1).s(content.size());
			int last = -1;
			for (int group : content.keySet()) {
				index.s(group - last);
				last = group;
			}
			for (int group : content.keySet()) {
				index.i(hashName(groupNames.getOrDefault(group, "")));
			}
			for (int group : content.keySet()) {
				index.i(0);
			}
			for (int group : content.keySet()) {
				index.i(0);
			}
			for (TreeMap<Integer, byte[]> files : content.values()) {
				index.s(files.size());
			}
			for (TreeMap<Integer, byte[]> files : content.values()) {
				int lastFile = -1;
				for (int file : files.keySet()) {
					index.s(file - lastFile);
					lastFile = file;
				}
			}
			for (Map.Entry<Integer, TreeMap<Integer, byte[]>> group : content.entrySet()) {
				for (int file : group.getValue().keySet()) {
					index.i(hashName(fileNames.getOrDefault((long) group.getKey() << 32 | file, "")));
				}
				Out data = new Out();
				for (byte[] file : group.getValue().values()) {
					data.bytes.writeBytes(file);
				}
				if (group.getValue().size() > 1) {
					for (byte[] file : group.getValue().values()) {
						data.i(file.length);
					}
				}
				containers.put(group.getKey(), container(data.bytes()));
			}
			decodeIndex(container(index.bytes()));
			return this;
		}

		static byte[] container(byte[] data) {
			return concat(new Out().b(0).i(data.length).bytes(), data);
		}

		static byte[] concat(byte[] a, byte[] b) {
			byte[] joined = Arrays.copyOf(a, a.length + b.length);
			System.arraycopy(b, 0, joined, a.length, b.length);
			return joined;
		}

		@Override
		void loadGroup(int group) {
			setGroup(group, containers.get(group));
		}
	}
}
