// Stand-in for the host's injected interface that PlayerSync implements (outside code).
package net.runelite.rs.api;

public interface RSPlayers {
}
