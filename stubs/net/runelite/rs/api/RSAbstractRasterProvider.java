// Stand-in for the host's injected interface that RasterProvider implements (outside code).
package net.runelite.rs.api;

public interface RSAbstractRasterProvider {
	int[] getPixels();

	int getWidth();

	void setRaster();
}
