// Stand-in for the host's injected interface that MusicPatchNode implements (outside code).
package net.runelite.rs.api;

public interface RSMusicPatchNode extends RSNode {
}
