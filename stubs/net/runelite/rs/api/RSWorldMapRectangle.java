// Stand-in for the host's injected interface that WorldMapRectNode implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapRectangle {
}
