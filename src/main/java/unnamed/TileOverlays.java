package unnamed;

public class TileOverlays {
	/**
	 * Rotation (0 to 3) of each tile's shaped floor, per plane; released plane by plane once the
	 * scene is built.
	 */
	static byte[][][] tileFlags;
}
