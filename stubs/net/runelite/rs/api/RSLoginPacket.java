// Stand-in for the host's injected interface that PacketType3 implements (outside code).
package net.runelite.rs.api;

public interface RSLoginPacket {
}
