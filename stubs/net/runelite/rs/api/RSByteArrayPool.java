// Stand-in for the host's injected interface that ByteArrayPool implements (outside code).
package net.runelite.rs.api;

public interface RSByteArrayPool {
}
