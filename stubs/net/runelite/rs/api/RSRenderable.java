// Stand-in for the host's injected interface that RenderableBase implements (outside code).
package net.runelite.rs.api;

public interface RSRenderable {
	boolean isHidden();

	RSModel getModel();

	void draw(int orientation, int pitchSine, int pitchCosine, int yawSine, int yawCosine, int x, int y, int z, long hash);
}
