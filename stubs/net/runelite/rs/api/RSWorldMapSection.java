// Stand-in for the host's injected interface that WorldMapData implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapSection {
}
