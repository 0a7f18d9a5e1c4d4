// Stand-in for the host's injected interface of the game's 3D model (outside code).
package net.runelite.rs.api;

public interface RSModel {
}
