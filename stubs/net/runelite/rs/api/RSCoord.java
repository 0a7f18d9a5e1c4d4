// Stand-in for the host's injected interface that PackedPosition implements (outside code).
package net.runelite.rs.api;

public interface RSCoord {
}
