// Stand-in for the host's injected interface that MapRegion implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapRegion {
}
