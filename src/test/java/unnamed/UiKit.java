package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

/**
 * Set-up shared by the interface, script and text-field tests: the statics a game cycle needs,
 * archives built in memory, scripts and interface files in the formats their decoders read.
 */
final class UiKit {
	static final int SCRIPTS = 210;
	static final int INTERFACES = 211;

	/**
	 * The client instance the hooks post through. Applet's constructor refuses a headless VM, so
	 * the instance is read from a serialized stream that names no fields (no constructor runs).
	 */
	static client instance() {
		if (client.instance == null) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				out.writeShort(0xaced);
				out.writeShort(5);
				out.writeByte(0x73);
				out.writeByte(0x72);
				out.writeUTF(client.class.getName());
				out.writeLong(ObjectStreamClass.lookup(client.class).getSerialVersionUID());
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
	 * In game (state 30) with no root interface, empty queues, a fresh packet writer, no loaded
	 * scripts or interfaces, and empty interpreter stacks.
	 */
	static void inGame() {
		instance();
		client.gameState = 30 * -1816099757;
		client.targetWorld = -218664659;
		client.canvasWidth = client.WIDTH * -753898595;
		client.canvasHeight = client.HEIGHT * 1969405873;
		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(new int[4]);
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
		client.loading = false;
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
		synchronized (InputState.lock) {
			InputState.pendingState = 0;
			InputState.pendingEvents = 0;
		}
	}

	/**
	 * The packets queued on the packet writer, in order.
	 */
	static List<OutgoingPacket> sent() {
		List<OutgoingPacket> packets = new ArrayList<OutgoingPacket>();
		for (LinkedNode node = client.packetWriter.packetQueue.first(); node != null; node = client.packetWriter.packetQueue.next()) {
			packets.add((OutgoingPacket) node);
		}
		return packets;
	}

	/**
	 * The body of a queued packet (the bytes after the opcode) as a buffer to read.
	 */
	static ByteBuffer body(OutgoingPacket packet) {
		byte[] body = new byte[486699853 * packet.length - 1];
		System.arraycopy(packet.buffer.data, 1, body, 0, body.length);
		return new ByteBuffer(body);
	}

	/**
	 * An archive whose groups are already held: files[g] are the files of group g (null: no
	 * group g). The index and the containers are in the formats Archive3 decodes. The master
	 * table is put aside meanwhile, so the archive does not look itself up in it.
	 */
	static BitUtil archive(int index, byte[][]... files) {
		ByteBuffer master = Definitions.sharedBuffer;
		Definitions.sharedBuffer = null;
		BitUtil archive = new BitUtil(null, null, index, false, false, false, false) {
			@Override
			void loadGroup(int group) {
			}
		};
		Definitions.sharedBuffer = master;
		Bytes table = new Bytes().b(5).b(0);
		int count = 0;
		for (byte[][] group : files) {
			count += group == null ? 0 : 1;
		}
		table.s(count);
		int last = -1;
		for (int g = 0; g < files.length; ++g) {
			if (files[g] != null) {
				table.s(g - last);
				last = g;
			}
		}
		for (int pass = 0; pass < 2; ++pass) {
			for (byte[][] group : files) {
				if (group != null) {
					table.i(0);
				}
			}
		}
		for (byte[][] group : files) {
			if (group != null) {
				table.s(group.length);
			}
		}
		for (byte[][] group : files) {
			if (group != null) {
				for (int f = 0; f < group.length; ++f) {
					table.s(1);
				}
			}
		}
		archive.decodeIndex(container(table.done()));
		for (int g = 0; g < files.length; ++g) {
			if (files[g] != null) {
				Bytes data = new Bytes();
				for (byte[] file : files[g]) {
					data.raw(file);
				}
				if (files[g].length > 1) {
					for (byte[] file : files[g]) {
						data.i(file.length);
					}
				}
				archive.setGroup(g, container(data.done()));
			}
		}
		return archive;
	}

	static byte[] container(byte[] data) {
		return new Bytes().b(0).i(data.length).raw(data).done();
	}

	/**
	 * Makes the scripts the interpreter loads: scripts[id] (null for none).
	 */
	static void scripts(byte[]... scripts) {
		byte[][][] groups = new byte[scripts.length][][];
		for (int id = 0; id < scripts.length; ++id) {
			groups[id] = scripts[id] == null ? null : new byte[][] {scripts[id]};
		}
		DefinitionArchive.archive = archive(SCRIPTS, groups);
		ScriptState.cache.clear();
	}

	/**
	 * A script in the layout ScriptState.decode reads.
	 */
	static final class Asm {
		final Bytes code = new Bytes();
		final List<int[]> switches = new ArrayList<int[]>();
		int count;

		Asm op(int opcode, int operand) {
			code.s(opcode);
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
			Bytes tables = new Bytes().b(switches.size());
			for (int[] pairs : switches) {
				tables.s(pairs.length / 2);
				for (int value : pairs) {
					tables.i(value);
				}
			}
			byte[] switchBytes = tables.done();
			return new Bytes().raw(code.done()).raw(switchBytes).i(count).s(intLocals).s(stringLocals).s(intArgs).s(stringArgs).s(switchBytes.length).done();
		}

		byte[] build() {
			return build(4, 4, 0, 0);
		}
	}

	/**
	 * A component file in the layout CacheNode.decode reads (type-specific fields follow).
	 */
	static Bytes component(int type, int x, int y, int width, int height, int parentId, int flags) {
		return new Bytes().b(type).s(0).s(x).s(y).s(width).s(height).b(0).b(0).b(0).b(0).i(parentId).b(flags);
	}

	static final class Bytes {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Bytes b(int value) {
			bytes.write(value);
			return this;
		}

		Bytes s(int value) {
			return b(value >> 8).b(value);
		}

		Bytes i(int value) {
			return s(value >> 16).s(value);
		}

		Bytes str(String value) {
			for (char c : value.toCharArray()) {
				b(c);
			}
			return b(0);
		}

		Bytes raw(byte[] data) {
			bytes.write(data, 0, data.length);
			return this;
		}

		byte[] done() {
			return bytes.toByteArray();
		}
	}

	private UiKit() {
	}
}
