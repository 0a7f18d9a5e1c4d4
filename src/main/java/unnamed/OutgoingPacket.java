package unnamed;

import net.runelite.rs.api.RSPacketBufferNode;

/**
 * One client packet on its way out: the buffer holds the masked opcode and the body, length is
 * set when PacketWriter queues it. Sent packets go back to the pool through reset.
 */
public class OutgoingPacket extends LinkedNode implements RSPacketBufferNode {
	static OutgoingPacket[] pool = new OutgoingPacket[300];
	static int poolSize = 0;
	public ClientPacket payload;
	public int length;
	public ValueWriter buffer;

	public void reset(int guard) {
		// A full pool drops the node; at most 300 are kept.
		if (poolSize * 781571635 < pool.length) {
			// The count goes up first, so the node lands at the old count.
			pool[(poolSize += 1597576443) * 781571635 - 1] = this;
		}
	}
}
