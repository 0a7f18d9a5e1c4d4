// Stand-in for the host's injected interface that ArchiveBatchLoader implements (outside code).
package net.runelite.rs.api;

public interface RSFonts {
}
