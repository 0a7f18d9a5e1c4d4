package unnamed;

/**
 * Palette-indexed sprite: widths by heights palette indices placed at xOffsets, yOffsets inside
 * an offsetX by offsetY frame. Index 0 is transparent.
 */
public class Model extends Rasterizer {

	public byte[] pixels;
	public int[] palette;
	public int widths;
	public int heights;
	public int xOffsets;
	public int yOffsets;
	public int offsetX;
	public int offsetY;

	public Model() {
	}

	public void drawAt(int x, int y) {
		Rasterizer.copyBlock(x + this.xOffsets, y + this.yOffsets, this.widths, this.heights, this::plot);
	}

	void plot(int target, int source) {
		// The mask is needed because bytes are signed. Without it, indices 128..255 would be
		// negative and fall outside the palette.
		int index = this.pixels[source] & 0xff;
		if (index != 0) {
			Rasterizer.pixels[target] = this.palette[index];
		}
	}

	public void draw(int x, int y) {
		this.drawAt(x, y);
	}

	public void moveTo(int x, int y) {
		this.drawAt(x, y);
	}

	/**
	 * Draws the whole frame stretched over width by height pixels at (x, y).
	 */
	public void drawScaled(int x, int y, int width, int height) {
		// A frame size of 0 or less falls back to the pixel block's own size.
		int frameWidth = this.offsetX > 0 ? this.offsetX : this.widths;
		int frameHeight = this.offsetY > 0 ? this.offsetY : this.heights;
		Rasterizer.copyStretched(x, y, width, height, frameWidth, frameHeight, this.xOffsets, this.yOffsets, this.widths, this.heights, this::plot);
	}

	public void drawStretched(int x, int y, int width, int height) {
		this.drawScaled(x, y, width, height);
	}
}
