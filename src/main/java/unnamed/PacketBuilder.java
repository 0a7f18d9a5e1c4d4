package unnamed;

/**
 * Builds client packets: a pooled node whose buffer starts with the opcode, masked by the
 * connection's cipher. The callers write the body and queue the packet on the PacketWriter.
 */
public class PacketBuilder {

	public static OutgoingPacket create(ClientPacket type, IsaacCipher cipher, int guard) {
		OutgoingPacket packet = WidgetRenderer.createCache(guard);
		packet.payload = type;
		// The cipher is set before the opcode is written, so the opcode goes out masked.
		packet.buffer.setCipher(cipher);
		packet.buffer.writeByte2(type.opcode, (byte) 0);
		return packet;
	}

	public static OutgoingPacket build(ClientPacket type, IsaacCipher cipher, int guard) {
		// The same as create.
		return create(type, cipher, guard);
	}

	public static OutgoingPacket allocate(ClientPacket type, IsaacCipher cipher, int guard) {
		return create(type, cipher, guard);
	}

	PacketBuilder() {
	}
}
