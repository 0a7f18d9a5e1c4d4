// Stand-in for the host's injected interface of the game's outgoing packet (outside code).
package net.runelite.rs.api;

import net.runelite.api.packets.PacketBufferNode;

public interface RSPacketBufferNode extends RSNode, PacketBufferNode {
}
