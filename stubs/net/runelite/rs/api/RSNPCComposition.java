// Stand-in for the host's injected interface of the game's NPC definition (outside code).
package net.runelite.rs.api;

public interface RSNPCComposition {
}
