package unnamed;

/**
 * The 3D projection: a point at depth z lands at centerX + x * zoom / z, centerY + y * zoom / z,
 * relative to the Viewport origin. The rotate methods turn camera-space points back to world
 * space: pitch turns (y, depth) and yaw turns (x, depth), with sines and cosines scaled by 65536.
 */
public class ProjectionMath {
	static int centerX;
	static int centerY;
	static int zoom = 512;
	static int[] sinTable = TrigTables.sin;
	static int[] cosTable = TrigTables.cosine;
	static int[] saved = new int[3 * 16];
	static int savedCount;

	static int rotatePitchY(int y, int z, int sin, int cos) {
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
	 * Saves the projection and centres it on the current clip, which becomes the Viewport origin;
	 * endTransform restores what was saved.
	 */
	static void beginTransform() {
		if (savedCount < saved.length / 3) {
			saved[3 * savedCount] = centerX;
			saved[3 * savedCount + 1] = centerY;
			saved[3 * savedCount + 2] = Viewport.originX << 16 | Viewport.originY & 65535;
			++savedCount;
		}

		Viewport.originX = Rasterizer.clipLeft;
		Viewport.originY = Rasterizer.clipTop;
		centerX = (Rasterizer.clipRight - Rasterizer.clipLeft) / 2;
		centerY = (Rasterizer.clipBottom - Rasterizer.clipTop) / 2;
	}

	static void endTransform() {
		if (savedCount > 0) {
			--savedCount;
			centerX = saved[3 * savedCount];
			centerY = saved[3 * savedCount + 1];
			Viewport.originX = saved[3 * savedCount + 2] >> 16;
			Viewport.originY = (short) saved[3 * savedCount + 2];
		}
	}

	/**
	 * Centres the projection on the raster point (x, y).
	 */
	static void setOrigin(int x, int y) {
		centerX = x - Viewport.originX;
		centerY = y - Viewport.originY;
	}
}
