// Stand-in for the host's injected interface that VarpDefinition implements (outside code).
package net.runelite.rs.api;

public interface RSVarpDefinition {
	int getType();
}
