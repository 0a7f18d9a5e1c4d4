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
		x += this.xOffsets;
		y += this.yOffsets;
		int source = 0;
		int drawWidth = this.widths;
		int drawHeight = this.heights;
		int sourceSkip = 0;
		if (y < Rasterizer.clipTop) {
			int clipped = Rasterizer.clipTop - y;
			drawHeight -= clipped;
			y = Rasterizer.clipTop;
			source += clipped * this.widths;
		}
		if (y + drawHeight > Rasterizer.clipBottom) {
			drawHeight = Rasterizer.clipBottom - y;
		}
		if (x < Rasterizer.clipLeft) {
			int clipped = Rasterizer.clipLeft - x;
			drawWidth -= clipped;
			x = Rasterizer.clipLeft;
			source += clipped;
			sourceSkip += clipped;
		}
		if (x + drawWidth > Rasterizer.clipRight) {
			int clipped = x + drawWidth - Rasterizer.clipRight;
			drawWidth -= clipped;
			sourceSkip += clipped;
		}
		if (drawWidth <= 0 || drawHeight <= 0) {
			return;
		}
		int target = x + y * Rasterizer.stride;
		int targetSkip = Rasterizer.stride - drawWidth;
		for (int row = 0; row < drawHeight; row++) {
			for (int column = 0; column < drawWidth; column++) {
				int index = this.pixels[source++] & 0xff;
				if (index != 0) {
					Rasterizer.pixels[target] = this.palette[index];
				}
				target++;
			}
			source += sourceSkip;
			target += targetSkip;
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
		if (width <= 0 || height <= 0) {
			return;
		}
		int frameWidth = this.offsetX > 0 ? this.offsetX : this.widths;
		int frameHeight = this.offsetY > 0 ? this.offsetY : this.heights;
		int left = Math.max(x, Rasterizer.clipLeft);
		int right = Math.min(x + width, Rasterizer.clipRight);
		int top = Math.max(y, Rasterizer.clipTop);
		int bottom = Math.min(y + height, Rasterizer.clipBottom);
		for (int lineY = top; lineY < bottom; lineY++) {
			int sourceY = (lineY - y) * frameHeight / height - this.yOffsets;
			if (sourceY < 0 || sourceY >= this.heights) {
				continue;
			}
			int target = left + lineY * Rasterizer.stride;
			for (int lineX = left; lineX < right; lineX++, target++) {
				int sourceX = (lineX - x) * frameWidth / width - this.xOffsets;
				if (sourceX < 0 || sourceX >= this.widths) {
					continue;
				}
				int index = this.pixels[sourceX + sourceY * this.widths] & 0xff;
				if (index != 0) {
					Rasterizer.pixels[target] = this.palette[index];
				}
			}
		}
	}

	public void drawStretched(int x, int y, int width, int height) {
		this.drawScaled(x, y, width, height);
	}
}
