// Stand-in for the host's injected interface of the game's item definition (outside code).
package net.runelite.rs.api;

public interface RSItemComposition {
	String[] getInventoryActions();
}
