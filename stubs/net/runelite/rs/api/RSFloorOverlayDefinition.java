// Stand-in for the host's injected interface of the game's floor overlay definition (outside code).
package net.runelite.rs.api;

public interface RSFloorOverlayDefinition {
	int getTexture();

	int getPrimaryRgb();
}
