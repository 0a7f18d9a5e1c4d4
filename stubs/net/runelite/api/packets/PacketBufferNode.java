// Stand-in for the host API's outgoing packet type (outside code).
package net.runelite.api.packets;

public interface PacketBufferNode {
}
