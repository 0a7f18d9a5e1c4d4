// Stand-in for the host's injected interface that WorldMapDecoration implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapDecoration {
}
