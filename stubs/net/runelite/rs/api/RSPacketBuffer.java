// Stand-in for the host's injected interface that ValueWriter implements (outside code).
package net.runelite.rs.api;

public interface RSPacketBuffer extends RSBuffer {
	RSIsaacCipher getIsaacCipher();
}
