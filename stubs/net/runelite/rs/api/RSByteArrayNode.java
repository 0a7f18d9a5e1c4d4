// Stand-in for the host's injected interface that ByteArrayNode implements (outside code).
package net.runelite.rs.api;

public interface RSByteArrayNode extends RSNode {
}
