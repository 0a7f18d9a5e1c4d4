package unnamed;

/**
 * Sprite of direct 0xRRGGBB pixels, width by height, placed at xOffset, yOffset inside a
 * baseOffsetX by baseOffsetY frame. Pixel value 0 is transparent in every draw except the opaque
 * ones (blit, setPosition, setPixel).
 */
public class Bitmap extends Rasterizer {

	public int[] pixels;
	public int width;
	public int height;
	public int xOffset;
	public int yOffset;
	public int baseOffsetX;
	public int baseOffsetY;

	public Bitmap() {
	}

	/**
	 * The array is kept as given, not copied, and the frame starts equal to the sprite size with
	 * no offset.
	 */
	public Bitmap(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = this.baseOffsetX = width;
		this.height = this.baseOffsetY = height;
		this.xOffset = this.yOffset = 0;
	}

	public Bitmap(int width, int height) {
		// A new array is all 0, so the sprite starts fully transparent to every non-opaque draw.
		this(new int[width * height], width, height);
	}

	/**
	 * Reads an image file (JPEG, PNG, GIF or BMP), or returns null when it cannot be read. Fully
	 * transparent pixels become 0; every other pixel is at least 1.
	 */
	static Bitmap decodeImage(byte[] data, byte guard) {
		if (data == null) {
			return null;
		}
		try {
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
			if (image == null) {
				return null;
			}
			int width = image.getWidth();
			int height = image.getHeight();
			// getRGB gives ARGB ints row by row with a scan width of width, so index x + y * width
			// matches the layout the draws use.
			int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
			for (int i = 0; i < pixels.length; i++) {
				int argb = pixels[i];
				// Partial alpha is dropped, and 0 is kept for transparency: 0x00123456 becomes 0,
				// 0xff000000 (opaque black) becomes 1, and 0x80ff0000 becomes 0xff0000.
				pixels[i] = (argb >>> 24) == 0 ? 0 : Math.max(argb & 0xffffff, 1);
			}
			return new Bitmap(pixels, width, height);
		} catch (java.io.IOException e) {
			return null;
		}
	}

	/**
	 * A left-to-right mirror image of this bitmap.
	 */
	public Bitmap mirror() {
		Bitmap mirrored = new Bitmap(this.width, this.height);
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				// Each row is read back to front: with width 10, target x 0 takes source x 9.
				mirrored.pixels[x + y * this.width] = this.pixels[this.width - 1 - x + y * this.width];
			}
		}
		mirrored.baseOffsetX = this.baseOffsetX;
		mirrored.baseOffsetY = this.baseOffsetY;
		// The right margin becomes the left one: in a 32-wide frame, a 20-wide sprite at xOffset 4
		// has 8 spare columns on its right, so the mirror's xOffset is 8.
		mirrored.xOffset = this.baseOffsetX - this.width - this.xOffset;
		mirrored.yOffset = this.yOffset;
		return mirrored;
	}

	/**
	 * Clears the pixels and makes this bitmap the target of the Rasterizer drawing calls.
	 */
	public void clear() {
		for (int i = 0; i < this.pixels.length; i++) {
			this.pixels[i] = 0;
		}
		// Every later Rasterizer drawing call writes into this bitmap's pixels until another
		// target is set.
		Rasterizer.setRaster(this.pixels, this.width, this.height);
	}

	/**
	 * Makes this bitmap the target of the Rasterizer drawing calls, keeping its pixels.
	 */
	public void setRaster() {
		Rasterizer.setRaster(this.pixels, this.width, this.height);
	}

	/**
	 * Copies the pixels at (x, y) plus the offsets; alpha 0 copies all pixels, a value from 1 to
	 * 256 blends the non-zero ones, -1 copies only the non-zero ones.
	 */
	void copy(int x, int y, int alpha) {
		// The callback gets an index into Rasterizer.pixels and one into this.pixels for each
		// copied pixel.
		Rasterizer.copyBlock(x + this.xOffset, y + this.yOffset, this.width, this.height, (target, source) -> this.plot(target, source, alpha));
	}

	/**
	 * alpha 0 writes every source pixel, 0 included; a negative alpha writes only non-zero ones; a
	 * positive alpha hands non-zero ones to Rasterizer.blend with that weight.
	 */
	void plot(int target, int source, int alpha) {
		int color = this.pixels[source];
		if (alpha == 0) {
			Rasterizer.pixels[target] = color;
		} else if (color != 0) {
			Rasterizer.pixels[target] = alpha < 0 ? color : Rasterizer.blend(color, Rasterizer.pixels[target], alpha);
		}
	}

	/**
	 * draw, drawAt and update are the same transparent copy.
	 */
	public void draw(int x, int y) {
		this.copy(x, y, -1);
	}

	public void drawAt(int x, int y) {
		this.copy(x, y, -1);
	}

	public void update(int x, int y) {
		this.copy(x, y, -1);
	}

	/**
	 * blit, setPosition and setPixel overwrite with zero pixels too.
	 */
	public void blit(int x, int y) {
		this.copy(x, y, 0);
	}

	public void setPosition(int x, int y) {
		this.copy(x, y, 0);
	}

	public void setPixel(int x, int y) {
		this.copy(x, y, 0);
	}

	/**
	 * alpha is out of 256.
	 */
	public void drawAlpha(int x, int y, int alpha) {
		// alpha 0 must not reach copy, where it would mean an opaque copy; values above 256 are
		// clamped to 256.
		if (alpha > 0) {
			this.copy(x, y, Math.min(alpha, 256));
		}
	}

	/**
	 * Draws the whole frame stretched over width by height pixels at (x, y); alpha as in copy.
	 */
	void drawStretched(int x, int y, int width, int height, int alpha) {
		// The frame size falls back to the sprite size when the base offsets are 0 or negative.
		int frameWidth = this.baseOffsetX > 0 ? this.baseOffsetX : this.width;
		int frameHeight = this.baseOffsetY > 0 ? this.baseOffsetY : this.height;
		Rasterizer.copyStretched(x, y, width, height, frameWidth, frameHeight, this.xOffset, this.yOffset, this.width, this.height, (target, source) -> this.plot(target, source, alpha));
	}

	public void drawScaled(int x, int y, int width, int height) {
		this.drawStretched(x, y, width, height, -1);
	}

	public void fillRect(int x, int y, int width, int height) {
		this.drawStretched(x, y, width, height, -1);
	}

	/**
	 * Stretched like drawScaled and blended with alpha out of 256.
	 */
	public void drawTinted(int x, int y, int width, int height, int alpha) {
		// As in drawAlpha: 0 or less draws nothing, and more than 256 counts as 256.
		if (alpha > 0) {
			this.drawStretched(x, y, width, height, Math.min(alpha, 256));
		}
	}

	/**
	 * Draws the frame turned by angle (2048 units a full turn) around its centre, which lands on
	 * (centerX, centerY); zoom 4096 keeps the size.
	 */
	public void drawRotated(int centerX, int centerY, int angle, int zoom) {
		// zoom divides the steps below, so 0 and negative zooms draw nothing.
		if (zoom <= 0) {
			return;
		}
		// 2048 units per turn: angle 512 is a quarter turn, pi / 2 radians.
		double radians = angle * Math.PI * 2.0D / 2048.0D;
		// Steps through the frame per screen pixel; zoom 8192 halves them, doubling the drawn
		// size.
		double sin = Math.sin(radians) * 4096.0D / zoom;
		double cos = Math.cos(radians) * 4096.0D / zoom;
		int frameWidth = this.baseOffsetX > 0 ? this.baseOffsetX : this.width;
		int frameHeight = this.baseOffsetY > 0 ? this.baseOffsetY : this.height;
		double halfWidth = frameWidth / 2.0D;
		double halfHeight = frameHeight / 2.0D;
		// Radius of the circle around the frame, scaled by zoom, so every turned pixel falls
		// within reach of the centre: a 30 by 40 frame at zoom 4096 gives ceil(sqrt(225 + 400)) =
		// 25.
		int reach = (int) Math.ceil(Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight) * zoom / 4096.0D);
		int left = Math.max(centerX - reach, Rasterizer.clipLeft);
		int right = Math.min(centerX + reach + 1, Rasterizer.clipRight);
		int top = Math.max(centerY - reach, Rasterizer.clipTop);
		int bottom = Math.min(centerY + reach + 1, Rasterizer.clipBottom);
		for (int lineY = top; lineY < bottom; lineY++) {
			// Adding 0.5 samples each screen pixel at its centre.
			double dy = lineY - centerY + 0.5D;
			int target = left + lineY * Rasterizer.stride;
			for (int lineX = left; lineX < right; lineX++, target++) {
				double dx = lineX - centerX + 0.5D;
				// Screen to frame position by the inverse turn, then to sprite position by
				// removing the offset; points outside the sprite are skipped below.
				int sourceX = (int) Math.floor(dx * cos + dy * sin + halfWidth) - this.xOffset;
				int sourceY = (int) Math.floor(dy * cos - dx * sin + halfHeight) - this.yOffset;
				if (sourceX < 0 || sourceY < 0 || sourceX >= this.width || sourceY >= this.height) {
					continue;
				}
				int color = this.pixels[sourceX + sourceY * this.width];
				if (color != 0) {
					Rasterizer.pixels[target] = color;
				}
			}
		}
	}

	/**
	 * Draws at (maskX + x, maskY + y), keeping only the pixels that fall inside the row spans of
	 * a maskWidth by maskHeight mask placed at (maskX, maskY).
	 */
	public void drawScaled(int x, int y, int maskX, int maskY, int maskWidth, int maskHeight, int[] rowStarts, int[] rowWidths) {
		// Mask rows outside the mask or past rowStarts are skipped, and so are pixels outside the
		// clip.
		for (int row = 0; row < this.height; row++) {
			int maskRow = y + this.yOffset + row;
			if (maskRow < 0 || maskRow >= maskHeight || maskRow >= rowStarts.length) {
				continue;
			}
			int lineY = maskY + maskRow;
			if (lineY < Rasterizer.clipTop || lineY >= Rasterizer.clipBottom) {
				continue;
			}
			int start = rowStarts[maskRow];
			int end = start + rowWidths[maskRow];
			for (int column = 0; column < this.width; column++) {
				int maskColumn = x + this.xOffset + column;
				// end is included: start 3 with width 4 keeps columns 3 to 7.
				if (maskColumn < start || maskColumn > end || maskColumn >= maskWidth) {
					continue;
				}
				int lineX = maskX + maskColumn;
				if (lineX < Rasterizer.clipLeft || lineX >= Rasterizer.clipRight) {
					continue;
				}
				int color = this.pixels[column + row * this.width];
				if (color != 0) {
					Rasterizer.pixels[lineX + lineY * Rasterizer.stride] = color;
				}
			}
		}
	}
}
