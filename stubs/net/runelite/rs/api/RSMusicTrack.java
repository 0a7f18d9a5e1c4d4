// Stand-in for the host's injected interface that MusicTrack implements (outside code).
package net.runelite.rs.api;

public interface RSMusicTrack extends RSNode {
}
