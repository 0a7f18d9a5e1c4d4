package unnamed;

public class EntityUpdater {
	/**
	 * Places a component in its parent from its raw position (posX, posY) and position modes
	 * (sizeX, sizeY): 0 from the left/top, 1 centred, 2 from the right/bottom, and 3 to 5 the same
	 * with the raw position taken as a fraction of the parent size (16384 = all of it).
	 */
	static void update(CacheNode widget, int parentWidth, int parentHeight, int guard) {
		int width = 1582083079 * widget.width;
		int height = 1708008155 * widget.height;
		int x = align(-1563685067 * widget.posX, 1340008183 * widget.sizeX, parentWidth, width);
		int y = align(-476345777 * widget.posY, -1534861181 * widget.sizeY, parentHeight, height);
		widget.x = x * 546440571;
		widget.y = y * -1405386887;
	}

	static int align(int raw, int mode, int parentSize, int size) {
		if (mode >= 3) {
			// The fraction is out of 16384. Example: raw 8192 in a parent 300 wide gives 150.
			raw = raw * parentSize >> 14;
			mode -= 3;
		}
		if (mode == 1) {
			// Example: parent 300, size 100 and raw 10 give 110, which is 10 right of centre.
			return raw + (parentSize - size) / 2;
		}
		if (mode == 2) {
			// raw is measured in from the far edge.
			return parentSize - size - raw;
		}
		return raw;
	}
}
