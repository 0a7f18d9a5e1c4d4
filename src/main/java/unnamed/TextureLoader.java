/*
 * Declares, per texture id, pixel lookups that return int arrays, colour lookups that return an
 * int, and boolean property checks, some of which also take a check argument. Only declarations
 * appear here, so every behaviour rests with the implementations.
 */
package unnamed;

/**
 * Source of texture pixels and texture properties for the renderer, by texture id.
 */
public interface TextureLoader {

	int[] getTexturePixels(int id, byte check);

	int[] loadPixels(int id);

	int[] fetchPixels(int id);

	int getAverageRgb(int id, int check);

	int getAverageColor(int id);

	int averageColorOf(int id);

	int getMeanColor(int id);

	int colorOf(int id);

	int mapHue(int id, int check);

	int sample(int id, int check);

	boolean isTransparent(int id, int check);

	boolean hasTransparency(int id);

	boolean hasAlpha(int id);

	boolean isSeeThrough(int id);

	boolean usesTransparency(int id);

	boolean isLowDetail(int id, int check);

	boolean isLowQuality(int id);

	boolean isSmallTexture(int id);

	boolean usesLowDetail(int id);
}
