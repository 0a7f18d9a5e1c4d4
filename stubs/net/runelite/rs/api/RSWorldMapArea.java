// Stand-in for the host's injected interface that WorldMapArea implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapArea {
}
