package unnamed;

/**
 * A client packet type: its opcode and its body length. A negative length marks a body that
 * carries its own size in front: -1 one byte, -2 two bytes, -4 four bytes.
 */
public class ClientPacket implements PacketType {
	final int opcode;
	final int length;

	ClientPacket(int opcode, int length) {
		// Both fields are final, so a packet type never changes once built.
		this.opcode = opcode;
		this.length = length;
	}
}
