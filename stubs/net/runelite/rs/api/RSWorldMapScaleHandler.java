// Stand-in for the host's injected interface that WorldMapScaleMasks implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapScaleHandler {
}
