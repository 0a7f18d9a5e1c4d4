// Stand-in for the host's injected interface that MusicPatch implements (outside code).
package net.runelite.rs.api;

public interface RSMusicPatch extends RSNode {
}
