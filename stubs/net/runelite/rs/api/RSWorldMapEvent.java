// Stand-in for the host's injected interface that WorldMapEventData implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapEvent {
}
