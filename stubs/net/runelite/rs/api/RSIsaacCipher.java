// Stand-in for the host's injected interface of the game's packet cipher (outside code).
package net.runelite.rs.api;

public interface RSIsaacCipher {
}
