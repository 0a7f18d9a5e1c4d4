// Stand-in for the host's injected interface that HealthBarList implements (outside code).
package net.runelite.rs.api;

public interface RSHealthBar extends RSNode {
	RSHealthBarDefinition getDefinition();

	RSIterableNodeDeque getUpdates();
}
