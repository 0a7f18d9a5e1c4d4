// Stand-in for the host's injected interface that PcmPlayer implements (outside code).
package net.runelite.rs.api;

public interface RSPcmPlayer {
}
