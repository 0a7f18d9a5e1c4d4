package unnamed;

/**
 * The two loc layer shapes, with their size in tiles.
 */
public class LayerType {
	/**
	 * PRIMARY covers one tile and SECONDARY a 2 x 2 square.
	 */
	static final LayerType PRIMARY = new LayerType(1, 1);
	static final LayerType SECONDARY = new LayerType(2, 2);

	final int width;
	final int height;

	LayerType(int width, int height) {
		this.width = width * -631652627;
		this.height = height * 1807999477;
	}
}
