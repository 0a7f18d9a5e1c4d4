// Stand-in for the host's injected interface that BlockBufferedFile implements (outside code).
package net.runelite.rs.api;

public interface RSBufferedFile {
}
