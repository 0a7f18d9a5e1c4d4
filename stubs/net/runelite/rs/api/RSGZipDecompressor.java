// Stand-in for the host's injected interface that GzipDecompressor implements (outside code).
package net.runelite.rs.api;

public interface RSGZipDecompressor {
}
