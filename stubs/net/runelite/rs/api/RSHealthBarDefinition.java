// Stand-in for the host's injected interface of the game's health bar definition (outside code).
package net.runelite.rs.api;

public interface RSHealthBarDefinition {
}
