// Stand-in for the host's injected interface that WorldMapArea2 implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapAreaData extends RSWorldMapArea {
}
