// Stand-in for the host's injected interface that MusicPatchStream implements (outside code).
package net.runelite.rs.api;

public interface RSMusicPatchPcmStream {
}
