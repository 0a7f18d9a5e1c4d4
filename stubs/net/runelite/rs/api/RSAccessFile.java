// Stand-in for the host's injected interface that LimitedRandomAccessFile implements (outside code).
package net.runelite.rs.api;

public interface RSAccessFile {
}
