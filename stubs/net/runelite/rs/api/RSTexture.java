// Stand-in for the host's injected interface of the game's texture (outside code).
package net.runelite.rs.api;

public interface RSTexture {
}
