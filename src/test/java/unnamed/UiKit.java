package unnamed;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Set-up shared by the tests: the statics a game cycle needs, the input and packets of the
 * client, archives held in memory, and scripts, interface files, sprites and packets in the
 * formats their decoders read.
 */
final class UiKit {
	static final int SCRIPTS = 210;
	static final int INTERFACES = 211;

	/**
	 * The client instance the hooks post through. Applet's constructor refuses a headless VM, so
	 * the instance is read from a serialized stream that names no fields (no constructor runs).
	 */
	static client instance() {
		// The instance is built once and then reused by every later call.
		if (client.instance == null) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				// Java serialization stream: the magic number and version 5, then a new object
				// with a new class descriptor.
				out.writeShort(0xaced);
				out.writeShort(5);
				out.writeByte(0x73);
				out.writeByte(0x72);
				out.writeUTF(client.class.getName());
				// This must equal the local class's serialVersionUID, or readObject throws
				// InvalidClassException.
				out.writeLong(ObjectStreamClass.lookup(client.class).getSerialVersionUID());
				// Flag 2 marks the class as Serializable. Zero fields and a null superclass
				// descriptor mean no field data follows the end marker.
				out.writeByte(2);
				out.writeShort(0);
				out.writeByte(0x78);
				out.writeByte(0x70);
				client.instance = (client) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return client.instance;
	}

	/**
	 * In game (state 30) with no root interface and nothing picked in the game view, empty queues,
	 * a fresh packet writer, no loaded scripts or interfaces, and empty interpreter stacks.
	 */
	static void inGame() {
		freshPacketWriter();
		client.gameState = 30 * -1816099757;
		client.targetWorld = -218664659;
		client.canvasWidth = client.WIDTH * -753898595;
		client.canvasHeight = client.HEIGHT * 1969405873;
		client.frameQueue = new NodeDeque();
		client.queue2 = new NodeDeque();
		client.queue3 = new NodeDeque();
		client.actorEvents = new NodeDeque();
		client.interfaceParents = new ByteArrayBuffer(8);
		client.keyboard = new KeyBuffer();
		client.focusManager = new WidgetKeyHandler();
		client.modalWidget = null;
		client.hoverActor = null;
		client.dragTarget = null;
		client.menuOpen = false;
		ViewportPicker.enabled = false;
		Varps.varpValues = new int[4000];
		Varps.varpBits = new int[4000];
		CacheNode.slots = new CacheNode[1000][];
		MusicPatchStream.mutedChannels = new boolean[1000];
		ScriptState.cache.clear();
		ScriptStack.reset(0);
		ScriptStack.size = 0;
		ScriptStack.suspended = false;
		ScriptStack.active = false;
		IntBoolSetting.cachedWidget = null;
		RectStateCodec.pendingTarget = null;
		// Both pending values are cleared together under InputState.lock.
		synchronized (InputState.lock) {
			InputState.pendingState = 0;
			InputState.pendingEvents = 0;
		}
	}

	/** The game state (client.gameState) and the login screen shown (ChatState.screenIndex). */
	static int state() {
		return -1954783269 * client.gameState;
	}

	static int screen() {
		return -1476990491 * ChatState.screenIndex;
	}

	/** A raster of the client's size that the drawing goes to, as after the client's setUp. */
	static void raster() {
		client.rasterProvider = new ImageRasterProvider(client.WIDTH, client.HEIGHT, new Canvas());
		PolynomialMath.sharedBuffer = client.rasterProvider;
		client.canvasWidth = client.WIDTH * -753898595;
		client.canvasHeight = client.HEIGHT * 1969405873;
	}

	/** The colour drawn at (x, y) of the client's raster. */
	static int pixel(int x, int y) {
		// The mask drops the top byte, so only RGB is compared.
		return client.rasterProvider.pixels[x + y * client.WIDTH] & 0xffffff;
	}

	/** A fresh packet writer with a cipher, so that built packets can be read back. */
	static void freshPacketWriter() {
		instance();
		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(new int[4]);
	}

	/** Hands a server packet's body to the client's handler, as client.readPacket does. */
	static void deliver(PacketType2 packet, byte[] body) {
		ValueWriter in = client.packetWriter.outBuffer;
		// The body goes to the start of outBuffer. A body longer than data throws
		// IndexOutOfBoundsException.
		System.arraycopy(body, 0, in.data, 0, body.length);
		in.offset = 0;
		client.packetWriter.expectedCount = body.length * 1582028483;
		client.handlePacket(packet, body.length);
	}

	/** The packets queued on the packet writer, oldest first; the queue is emptied. */
	static List<OutgoingPacket> sent() {
		List<OutgoingPacket> packets = new ArrayList<>();
		for (LinkedNode node = client.packetWriter.packetQueue.first(); node != null; node = client.packetWriter.packetQueue.next()) {
			packets.add((OutgoingPacket) node);
		}
		client.packetWriter.purgeQueue();
		return packets;
	}

	/** The body of a queued packet (the bytes after the opcode) as a buffer to read. */
	static ByteBuffer body(OutgoingPacket packet) {
		// Starting at 1 skips the opcode byte. The end is the packet's length, read through its
		// key.
		return new ByteBuffer(Arrays.copyOfRange(packet.buffer.data, 1, packet.length * 486699853));
	}

	/**
	 * x times the inverse of key: the plain value of a field stored as x * key, or what to store
	 * so that key * field reads x.
	 */
	static int plain(int x, int key) {
		// key × plain(x, key) ≡ x (mod 2^32). For example, plain(1, 3) = 0xAAAAAAAB, since 3 ×
		// 0xAAAAAAAB = 0x2_00000001. An even key has no inverse, and modInverse throws
		// ArithmeticException.
		return x * java.math.BigInteger.valueOf(key).modInverse(java.math.BigInteger.ONE.shiftLeft(32)).intValue();
	}

	/** A press and release of the mouse button at (x, y), as the canvas reports them. */
	static void click(int button, int x, int y) {
		client instance = instance();
		instance.mousePressed(new MouseEvent(new Canvas(), MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, button));
		instance.mouseReleased(new MouseEvent(new Canvas(), MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false, button));
	}

	/** Each character typed, as the canvas reports it to the key listener. */
	static void type(KeyEvents keys, String text) {
		for (char c : text.toCharArray()) {
			keys.keyTyped(new KeyEvent(new Canvas(), KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
		}
	}

	/** A key (VK code) pressed and released. */
	static void key(KeyEvents keys, int code) {
		keys.keyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED));
		keys.keyReleased(new KeyEvent(new Canvas(), KeyEvent.KEY_RELEASED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** Empty script stacks, then the given ints pushed the way the script opcodes push them. */
	static void stack(int... values) {
		ScriptStack.reset(0);
		for (int value : values) {
			// The counter moves first and the value lands one below the new top, as a push does.
			// popInt reads at the lowered counter.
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

	/** A Huffman coder in which every byte has an 8-bit code. */
	static HuffmanCoder huffman() {
		byte[] lengths = new byte[256];
		// 256 codes of 8 bits fill the code space exactly, so each byte packs to one byte.
		Arrays.fill(lengths, (byte) 8);
		return new HuffmanCoder(lengths);
	}

	/** [compression][length int]([unpacked length int])[body]. */
	static byte[] container(int compression, byte[] body, int unpackedLength) {
		Out out = new Out().b(compression).i(body.length);
		// The unpacked length is present only for a compressed container.
		if (compression != 0) {
			out.i(unpackedLength);
		}
		return out.raw(body).bytes();
	}

	static byte[] container(byte[] data) {
		return container(0, data, 0);
	}

	/**
	 * An archive whose group g holds the files files[g] (null: no group g).
	 */
	static BitUtil archive(int index, byte[][]... files) {
		MemArchive archive = MemArchive.create(index);
		for (int g = 0; g < files.length; ++g) {
			// A null entry leaves its group out, so the group ids keep gaps.
			for (int f = 0; files[g] != null && f < files[g].length; ++f) {
				archive.put(g, f, files[g][f]);
			}
		}
		return archive.build();
	}

	/** An archive whose group g holds the one file files[g] (null: no group g). */
	static BitUtil files(int index, byte[]... files) {
		MemArchive archive = MemArchive.create(index);
		for (int g = 0; g < files.length; ++g) {
			if (files[g] != null) {
				archive.put(g, 0, files[g]);
			}
		}
		return archive.build();
	}

	/**
	 * Makes the scripts the interpreter loads: scripts[id] (null for none).
	 */
	static void scripts(byte[]... scripts) {
		DefinitionArchive.archive = files(SCRIPTS, scripts);
		ScriptState.cache.clear();
	}

	/**
	 * A script in the layout ScriptState.decode reads.
	 */
	static final class Asm {
		final Out code = new Out();
		final List<int[]> switches = new ArrayList<int[]>();
		int count;

		Asm op(int opcode, int operand) {
			code.s(opcode);
			// Opcodes below 100 take an int operand, except 21, 38 and 39. Those and every higher
			// opcode take one byte.
			if (opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39) {
				code.i(operand);
			} else {
				code.b(operand);
			}
			++count;
			return this;
		}

		Asm op(int opcode) {
			return op(opcode, 0);
		}

		Asm push(int value) {
			return op(0, value);
		}

		Asm push(String value) {
			// Opcode 3 carries a string operand in place of a number.
			code.s(3).str(value);
			++count;
			return this;
		}

		/**
		 * A switch table of key, jump pairs; its index is the operand of opcode 60.
		 */
		Asm table(int... pairs) {
			switches.add(pairs);
			return this;
		}

		byte[] build(int intLocals, int stringLocals, int intArgs, int stringArgs) {
			// A count byte, then for each table its pair count as a short and each key and jump as
			// an int.
			Out tables = new Out().b(switches.size());
			for (int[] pairs : switches) {
				tables.s(pairs.length / 2);
				for (int value : pairs) {
					tables.i(value);
				}
			}
			byte[] switchBytes = tables.bytes();
			// The trailer ends with the switch block's length, after the instruction count, the
			// local counts and the argument counts.
			return new Out().raw(code.bytes()).raw(switchBytes).i(count).s(intLocals).s(stringLocals).s(intArgs).s(stringArgs).s(switchBytes.length).bytes();
		}

		byte[] build() {
			return build(4, 4, 0, 0);
		}
	}

	/**
	 * A component file in the layout CacheNode.decode reads (type-specific fields follow).
	 */
	static Out component(int type, int contentType, int x, int y, int width, int height, int parentId, int flags) {
		return new Out().b(type).s(contentType).s(x).s(y).s(width).s(height).b(0).b(0).b(0).b(0).i(parentId).b(flags);
	}

	/**
	 * A sprite file: per frame its order byte (0 rows, 1 columns) and pixel bytes, the palette
	 * (entries 1..), the sheet size, the palette size - 1, the frames' x offsets, y offsets,
	 * widths and heights, and the frame count. frames[i] = {x, y, width, height[, order]}.
	 */
	static byte[] spriteFile(int width, int height, int[] palette, int[][] frames, byte[][] pixels) {
		Out out = new Out();
		for (int i = 0; i < frames.length; i++) {
			// A frame of four values gets order byte 0, which means rows.
			out.b(frames[i].length > 4 ? frames[i][4] : 0).raw(pixels[i]);
		}
		// Entry 0 is not written. Each entry takes 3 bytes: the high byte, then the low 16 bits.
		for (int i = 1; i < palette.length; i++) {
			out.b(palette[i] >> 16).s(palette[i]);
		}
		out.s(width).s(height).b(palette.length - 1);
		for (int field = 0; field < 4; field++) {
			for (int[] frame : frames) {
				out.s(frame[field]);
			}
		}
		return out.s(frames.length).bytes();
	}

	/** A sprite file whose frames are filled with the one colour rgb. */
	static byte[] sprite(int rgb, int width, int height, int[][] frames) {
		byte[][] pixels = new byte[frames.length][];
		for (int i = 0; i < frames.length; i++) {
			pixels[i] = new byte[frames[i][2] * frames[i][3]];
			// Every pixel is palette index 1, which is rgb.
			Arrays.fill(pixels[i], (byte) 1);
		}
		return spriteFile(width, height, new int[] {0, rgb}, frames, pixels);
	}

	/** Bytes as the server and the cache write them: big-endian, the client's byte transforms, bit runs. */
	static final class Out extends ByteArrayOutputStream {
		private int bit;

		Out b(int... values) {
			for (int value : values) {
				// write keeps the low 8 bits, so negative values and values over 255 wrap, e.g. -1
				// is written as 0xff.
				write(value);
			}
			return this;
		}

		Out s(int v) {
			return b(v >> 8, v);
		}

		Out i(int v) {
			return b(v >> 24, v >> 16, v >> 8, v);
		}

		Out l(long v) {
			return i((int) (v >> 32)).i((int) v);
		}

		Out f(float... values) {
			for (float value : values) {
				i(Float.floatToIntBits(value));
			}
			return this;
		}

		/** Read back by readUByteAdd / readUByteNeg / readUByteSub. */
		Out add(int v) {
			return b(v + 128);
		}

		Out neg(int v) {
			return b(-v);
		}

		Out sub(int v) {
			return b(128 - v);
		}

		/** Read back by readUShortAdd, readUShortLE and readShortAddLE. */
		Out sAdd(int v) {
			return b(v >> 8, v + 128);
		}

		Out sLe(int v) {
			return b(v, v >> 8);
		}

		Out sAddLe(int v) {
			return b(v + 128, v >> 8);
		}

		Out smart(int v) {
			// Values below 128 take one byte. Larger ones take a short with the top bit set, e.g.
			// 200 is written as 0x80 0xC8.
			return v < 128 ? b(v) : s(v + 32768);
		}

		/** A cp1252 string ended by 0. */
		Out str(String text) {
			for (char c : text.toCharArray()) {
				// Characters above 255 keep only their low byte.
				b(c);
			}
			return b(0);
		}

		Out raw(byte[] data) {
			write(data, 0, data.length);
			return this;
		}

		Out startBits() {
			// The bit cursor starts at the end of the bytes written so far.
			bit = count * 8;
			return this;
		}

		/** Appends width bits of value; the next byte written starts after the last partly used byte. */
		Out bits(int width, int value) {
			for (int k = width - 1; k >= 0; k--) {
				// A zero byte is appended once the cursor passes the last byte.
				if (bit >> 3 >= count) {
					b(0);
				}
				if ((value >> k & 1) != 0) {
					// Bits fill each byte from the top, e.g. bits(3, 5) on a fresh byte gives
					// 0b1010_0000.
					buf[bit >> 3] |= (byte) (0x80 >> (bit & 7));
				}
				bit++;
			}
			return this;
		}

		byte[] bytes() {
			return toByteArray();
		}

		ByteBuffer buffer() {
			return new ByteBuffer(bytes());
		}
	}

	/**
	 * An archive of the disk cache's kind held in memory: its index (names for groups and files,
	 * "" where none is given) and its group containers, in the cache's own formats.
	 */
	static final class MemArchive extends BitUtil {
		final TreeMap<Integer, TreeMap<Integer, byte[]>> content = new TreeMap<>();
		final Map<Integer, String> groupNames = new TreeMap<>();
		final Map<Long, String> fileNames = new TreeMap<>();

		private MemArchive(int index) {
			super(null, null, index, false, false, false, false);
		}

		/** A new archive of the given index; the master table is put aside meanwhile, so the archive does not look itself up in it. */
		static MemArchive create(int index) {
			ByteBuffer master = Definitions.sharedBuffer;
			// The master table is restored in finally, even when the constructor throws.
			Definitions.sharedBuffer = null;
			try {
				return new MemArchive(index);
			} finally {
				Definitions.sharedBuffer = master;
			}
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
			// The group goes in the high 32 bits and the file in the low 32.
			fileNames.put((long) group << 32 | file, name);
			return this;
		}

		/** The file as file 0 of a new group, after the last, with the given name. */
		MemArchive add(String name, byte[] file) {
			// An empty archive starts at group 0.
			int group = content.isEmpty() ? 0 : content.lastKey() + 1;
			return put(group, 0, file).named(group, name);
		}

		/** Hands the index, then each group, to the archive as the update server's answers arrive. */
		MemArchive build() {
			// Format 5, then flag 1, which goes with the name hashes written below.
			Out table = new Out().b(5, 1).s(content.size());
			int last = -1;
			for (int group : content.keySet()) {
				// Group ids are written as gaps from the previous one, starting from -1. For
				// example, groups 0, 2 and 3 become 1, 2 and 1.
				table.s(group - last);
				last = group;
			}
			for (int group : content.keySet()) {
				table.i(hashName(groupNames.getOrDefault(group, "")));
			}
			for (int k = 0; k < 2 * content.size(); k++) {
				table.i(0);
			}
			for (TreeMap<Integer, byte[]> files : content.values()) {
				table.s(files.size());
			}
			for (TreeMap<Integer, byte[]> files : content.values()) {
				int lastFile = -1;
				for (int file : files.keySet()) {
					table.s(file - lastFile);
					lastFile = file;
				}
			}
			for (Map.Entry<Integer, TreeMap<Integer, byte[]>> group : content.entrySet()) {
				for (int file : group.getValue().keySet()) {
					table.i(hashName(fileNames.getOrDefault((long) group.getKey() << 32 | file, "")));
				}
			}
			// The index is handed in first, then each group under the ids it lists.
			process(null, index, container(table.bytes()), true, (byte) 0);
			for (Map.Entry<Integer, TreeMap<Integer, byte[]>> group : content.entrySet()) {
				Out data = new Out();
				for (byte[] file : group.getValue().values()) {
					data.raw(file);
				}
				// Only a group of several files gets the file lengths after its data. A lone file
				// is stored bare.
				if (group.getValue().size() > 1) {
					for (byte[] file : group.getValue().values()) {
						data.i(file.length);
					}
				}
				setGroup(group.getKey(), container(data.bytes()));
			}
			return this;
		}

		@Override
		void loadGroup(int group) {
		}
	}

	private UiKit() {
	}
}
