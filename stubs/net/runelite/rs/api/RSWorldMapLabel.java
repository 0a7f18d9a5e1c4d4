// Stand-in for the host's injected interface that WorldMapLabel implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapLabel {
}
