package unnamed;

/**
 * The 3D projection: a point at depth z lands at centerX + x * zoom / z, centerY + y * zoom / z,
 * relative to the Viewport origin. The rotate methods turn camera-space points back to world
 * space: pitch turns (y, depth) and yaw turns (x, depth), with sines and cosines scaled by 65536.
 */
public class ProjectionMath {
	static int centerX;
	static int centerY;
	/**
	 * At depth 512 a point lands at its own x and y offset from the centre, since x * 512 / 512 =
	 * x.
	 */
	static int zoom = 512;
	static int[] sinTable = TrigTables.sin;
	static int[] cosTable = TrigTables.cosine;
	static int rotatePitchY(int y, int z, int sin, int cos) {
		// The shift undoes the 65536 scale. Each product is up to the coordinate times 65536, so
		// |y| + |z| must stay under 32768 for the sum to fit an int.
		return y * cos + z * sin >> 16;
	}

	static int rotatePitchZ(int y, int z, int sin, int cos) {
		return z * cos - y * sin >> 16;
	}

	static int rotateYawX(int x, int z, int sin, int cos) {
		return x * cos - z * sin >> 16;
	}

	static int rotateYawZ(int x, int z, int sin, int cos) {
		return x * sin + z * cos >> 16;
	}

	/**
	 * Centres the projection on the current clip, whose top-left corner becomes the Viewport
	 * origin.
	 */
	static void beginTransform() {
		Viewport.originX = Rasterizer.clipLeft;
		Viewport.originY = Rasterizer.clipTop;
		// Integer halving: a clip 765 wide gives a centre of 382.
		centerX = (Rasterizer.clipRight - Rasterizer.clipLeft) / 2;
		centerY = (Rasterizer.clipBottom - Rasterizer.clipTop) / 2;
	}

	/**
	 * Puts the projection back on the centre of the current clip after setOrigin moved it.
	 */
	static void endTransform() {
		beginTransform();
	}

	/**
	 * Centres the projection on the raster point (x, y).
	 */
	static void setOrigin(int x, int y) {
		// x and y are absolute raster coordinates; the centre is kept relative to the origin set
		// by beginTransform.
		centerX = x - Viewport.originX;
		centerY = y - Viewport.originY;
	}
}
