// Stand-in for the host's injected interface that PacketWriter implements (outside code).
package net.runelite.rs.api;

import net.runelite.api.packets.PacketBufferNode;

public interface RSPacketWriter {
	void queuePacket(PacketBufferNode packetBufferNode);
}
