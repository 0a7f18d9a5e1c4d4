package unnamed;

public class TileRenderer {
	/**
	 * Occluder candidate flags of each tile, per plane: three bits per level (a wall along y, a
	 * wall along x, a floor), merged into spans once the scene is built.
	 */
	static int[][][] sortedGrid = new int[4][105][105];
}
