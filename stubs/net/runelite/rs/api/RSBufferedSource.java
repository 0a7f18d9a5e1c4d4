// Stand-in for the host's injected interface that AsyncStreamBuffer implements (outside code).
package net.runelite.rs.api;

public interface RSBufferedSource {
}
