// Stand-in for the host's injected interface that WorldMapRegion implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapData_1 {
}
