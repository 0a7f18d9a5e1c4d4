// Stand-in for the host's event posted after a packet is queued for sending (outside code).
package dev.hoot.api.events;

import net.runelite.api.packets.PacketBufferNode;

public class PacketSent {
	public PacketSent(PacketBufferNode packetBufferNode) {
	}
}
