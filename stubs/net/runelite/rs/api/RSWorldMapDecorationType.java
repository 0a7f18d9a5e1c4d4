// Stand-in for the host's injected interface that WorldMapDecorationType implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapDecorationType {
}
