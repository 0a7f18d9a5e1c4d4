// Stand-in for the host's injected interface that WorldMapId implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapID {
}
