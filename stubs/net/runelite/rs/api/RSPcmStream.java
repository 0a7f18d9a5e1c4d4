// Stand-in for the host's injected interface of the game's audio stream (outside code).
package net.runelite.rs.api;

public interface RSPcmStream {
}
