package unnamed;

/**
 * 2D drawing into the pixel array handed to setRaster (the raster provider's, or a Bitmap's),
 * always clipped to clipLeft..clipRight-1 and clipTop..clipBottom-1. Sprites and fonts extend it.
 */
public class Rasterizer extends DualNode {

	/** The target pixel array, stride pixels per row. */
	public static int[] pixels;
	/**
	 * Row length in pixels; setClip never lets clipRight exceed it.
	 */
	public static int stride;
	public static int height;
	public static int clipLeft = 0;
	public static int clipTop = 0;
	public static int clipRight = 0;
	public static int clipBottom = 0;
	/**
	 * Set by prepareTriangle and read by the next fillTriangle.
	 */
	static boolean triangleClipX;

	protected Rasterizer() {
	}

	public static void setRaster(int[] target, int width, int rasterHeight) {
		pixels = target;
		stride = width;
		height = rasterHeight;
		// A new raster always starts with the clip covering all of it.
		setClip(0, 0, width, rasterHeight);
	}

	public static void setClip(int left, int top, int right, int bottom) {
		// Only clamps to the raster edges; it does not check that left <= right or top <= bottom.
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > stride) {
			right = stride;
		}
		if (bottom > height) {
			bottom = height;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}

	/**
	 * Narrows the clip to its overlap with the given rectangle.
	 */
	public static void setClipBounds(int left, int top, int right, int bottom) {
		// The clip can only shrink here; setClip or restoreClip widen it again.
		if (clipLeft < left) {
			clipLeft = left;
		}
		if (clipTop < top) {
			clipTop = top;
		}
		if (clipRight > right) {
			clipRight = right;
		}
		if (clipBottom > bottom) {
			clipBottom = bottom;
		}
	}

	/**
	 * clip needs at least four slots, in the order left, top, right, bottom.
	 */
	public static void saveClip(int[] clip) {
		clip[0] = clipLeft;
		clip[1] = clipTop;
		clip[2] = clipRight;
		clip[3] = clipBottom;
	}

	public static void restoreClip(int[] clip) {
		clipLeft = clip[0];
		clipTop = clip[1];
		clipRight = clip[2];
		clipBottom = clip[3];
	}

	/**
	 * Red and blue are weighted in one multiply and green in another, so each channel's product
	 * stays in its own bits. alpha must be 0 to 256 or a channel spills into the next. Example:
	 * 0xff0000 at alpha 128 over 0 gives 0x7f0000.
	 */
	static int blend(int color, int background, int alpha) {
		int inverse = 256 - alpha;
		return ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00)
				+ ((color & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
	}

	/**
	 * Takes each target pixel a sprite drawing covers, with the index of the sprite pixel it
	 * shows.
	 */
	interface Plot {
		void plot(int target, int source);
	}

	/**
	 * Walks the clipped part of a width by height block of source pixels drawn at (x, y).
	 */
	static void copyBlock(int x, int y, int width, int height, Plot plot) {
		int source = 0;
		int drawWidth = width;
		int drawHeight = height;
		int sourceSkip = 0;
		// Rows cut at the top skip whole source rows of width pixels.
		if (y < clipTop) {
			int clipped = clipTop - y;
			drawHeight -= clipped;
			y = clipTop;
			source += clipped * width;
		}
		if (y + drawHeight > clipBottom) {
			drawHeight = clipBottom - y;
		}
		if (x < clipLeft) {
			int clipped = clipLeft - x;
			drawWidth -= clipped;
			x = clipLeft;
			source += clipped;
			// sourceSkip counts the source pixels passed over at both ends of a row, so every row
			// starts on its own source column.
			sourceSkip += clipped;
		}
		if (x + drawWidth > clipRight) {
			int clipped = x + drawWidth - clipRight;
			drawWidth -= clipped;
			sourceSkip += clipped;
		}
		// A block wholly outside the clip reaches here with a non-positive size.
		if (drawWidth <= 0 || drawHeight <= 0) {
			return;
		}
		// Example: (10, 2) with stride 765 starts at index 1540.
		int target = x + y * stride;
		int targetSkip = stride - drawWidth;
		for (int row = 0; row < drawHeight; row++) {
			for (int column = 0; column < drawWidth; column++) {
				plot.plot(target++, source++);
			}
			source += sourceSkip;
			target += targetSkip;
		}
	}

	/**
	 * Walks the clipped part of a frameWidth by frameHeight frame stretched over width by height
	 * pixels at (x, y); the frame holds sourceWidth by sourceHeight source pixels at (xOffset,
	 * yOffset).
	 */
	static void copyStretched(int x, int y, int width, int height, int frameWidth, int frameHeight, int xOffset, int yOffset, int sourceWidth, int sourceHeight, Plot plot) {
		if (width <= 0 || height <= 0) {
			return;
		}
		int left = Math.max(x, clipLeft);
		int right = Math.min(x + width, clipRight);
		int top = Math.max(y, clipTop);
		int bottom = Math.min(y + height, clipBottom);
		for (int lineY = top; lineY < bottom; lineY++) {
			// Integer scaling picks the source row: a 20-row frame over 40 lines uses each row
			// twice. Rows falling outside the source leave their pixels untouched.
			int sourceY = (lineY - y) * frameHeight / height - yOffset;
			if (sourceY < 0 || sourceY >= sourceHeight) {
				continue;
			}
			int target = left + lineY * stride;
			for (int lineX = left; lineX < right; lineX++, target++) {
				int sourceX = (lineX - x) * frameWidth / width - xOffset;
				if (sourceX < 0 || sourceX >= sourceWidth) {
					continue;
				}
				plot.plot(target, sourceX + sourceY * sourceWidth);
			}
		}
	}

	public static void fillRect(int x, int y, int width, int height, int color) {
		// 256 takes the opaque branch, so no blending is done.
		fillRectTinted(x, y, width, height, color, 256);
	}

	public static void fillRectangle(int x, int y, int width, int height, int color) {
		fillRect(x, y, width, height, color);
	}

	public static void drawBar(int x, int y, int width, int height, int color) {
		fillRect(x, y, width, height, color);
	}

	/**
	 * Fills with alpha out of 256 (256 is opaque).
	 */
	public static void fillRectTinted(int x, int y, int width, int height, int color, int alpha) {
		// There is no early return: a rectangle wholly outside the clip ends with a non-positive
		// width or height, and the loops do nothing.
		if (x < clipLeft) {
			width -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			height -= clipTop - y;
			y = clipTop;
		}
		if (x + width > clipRight) {
			width = clipRight - x;
		}
		if (y + height > clipBottom) {
			height = clipBottom - y;
		}
		for (int row = 0; row < height; row++) {
			int index = x + (y + row) * stride;
			for (int column = 0; column < width; column++, index++) {
				pixels[index] = alpha >= 256 ? color : blend(color, pixels[index], alpha);
			}
		}
	}

	/**
	 * Vertical gradient from topColor on the first row towards bottomColor on the last.
	 */
	public static void fillRect(int x, int y, int width, int height, int topColor, int bottomColor) {
		// 255 becomes 256 below, so both ends are opaque.
		fillRectAlpha(x, y, width, height, topColor, bottomColor, 255, 255);
	}

	/**
	 * Vertical gradient of colour and opacity; the alphas run from 0 (clear) to 255 (opaque).
	 */
	public static void fillRectAlpha(int x, int y, int width, int height, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
		if (width <= 0 || height <= 0) {
			return;
		}
		for (int row = 0; row < height; row++) {
			int lineY = y + row;
			if (lineY < clipTop || lineY >= clipBottom) {
				continue;
			}
			// The weight goes from 0 on the first row to below 256 on the last, so bottomColor is
			// approached but never fully reached. Example: height 4 gives weights 0, 64, 128 and
			// 192.
			int weight = (row << 8) / height;
			int color = blend(bottomColor, topColor, weight);
			int alpha = topAlpha + ((bottomAlpha - topAlpha) * weight >> 8);
			// Stretches 0..255 onto 0..256 so that 255 becomes 256 and takes the opaque path; 127
			// stays 127 and 128 becomes 129.
			alpha += alpha >> 7;
			int left = Math.max(x, clipLeft);
			int right = Math.min(x + width, clipRight);
			int index = left + lineY * stride;
			for (int column = left; column < right; column++, index++) {
				pixels[index] = alpha >= 256 ? color : blend(color, pixels[index], alpha);
			}
		}
	}

	public static void drawHorizontalLine(int x, int y, int length, int color) {
		drawHorizontalLineAlpha(x, y, length, color, 256);
	}

	public static void drawVerticalLine(int x, int y, int length, int color) {
		drawVerticalLineAlpha(x, y, length, color, 256);
	}

	static void drawHorizontalLineAlpha(int x, int y, int length, int color, int alpha) {
		// A row outside the clip draws nothing.
		if (y < clipTop || y >= clipBottom) {
			return;
		}
		if (x < clipLeft) {
			length -= clipLeft - x;
			x = clipLeft;
		}
		if (x + length > clipRight) {
			length = clipRight - x;
		}
		int index = x + y * stride;
		for (int i = 0; i < length; i++, index++) {
			pixels[index] = alpha >= 256 ? color : blend(color, pixels[index], alpha);
		}
	}

	static void drawVerticalLineAlpha(int x, int y, int length, int color, int alpha) {
		if (x < clipLeft || x >= clipRight) {
			return;
		}
		if (y < clipTop) {
			length -= clipTop - y;
			y = clipTop;
		}
		if (y + length > clipBottom) {
			length = clipBottom - y;
		}
		int index = x + y * stride;
		// Each step moves down one row.
		for (int i = 0; i < length; i++, index += stride) {
			pixels[index] = alpha >= 256 ? color : blend(color, pixels[index], alpha);
		}
	}

	/**
	 * One-pixel outline of the rectangle.
	 */
	public static void drawBox(int x, int y, int width, int height, int color) {
		drawHorizontalLine(x, y, width, color);
		drawHorizontalLine(x, y + height - 1, width, color);
		drawVerticalLine(x, y, height, color);
		drawVerticalLine(x + width - 1, y, height, color);
	}

	/**
	 * One-pixel outline with alpha out of 256.
	 */
	public static void fillRectTintedB(int x, int y, int width, int height, int color, int alpha) {
		drawHorizontalLineAlpha(x, y, width, color, alpha);
		// Skipping the repeated row and shortening the sides by two keep every pixel from being
		// tinted twice.
		if (height > 1) {
			drawHorizontalLineAlpha(x, y + height - 1, width, color, alpha);
		}
		if (height >= 3) {
			drawVerticalLineAlpha(x, y + 1, height - 2, color, alpha);
			drawVerticalLineAlpha(x + width - 1, y + 1, height - 2, color, alpha);
		}
	}

	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int dx = Math.abs(x2 - x1);
		int dy = Math.abs(y2 - y1);
		int stepX = x1 < x2 ? 1 : -1;
		int stepY = y1 < y2 ? 1 : -1;
		// error tracks the gap between the drawn pixel and the true line. Each step moves in x, in
		// y or in both, and both end points are drawn.
		int error = dx - dy;
		while (true) {
			// Pixels are clipped one by one, so the loop walks the whole line even where it lies
			// outside the clip.
			if (x1 >= clipLeft && x1 < clipRight && y1 >= clipTop && y1 < clipBottom) {
				pixels[x1 + y1 * stride] = color;
			}
			if (x1 == x2 && y1 == y2) {
				return;
			}
			int twice = error * 2;
			if (twice > -dy) {
				error -= dy;
				x1 += stepX;
			}
			if (twice < dx) {
				error += dx;
				y1 += stepY;
			}
		}
	}

	/**
	 * Filled disc of the given radius around (x, y); alpha is out of 256 (256 is opaque).
	 */
	public static void drawRing(int x, int y, int radius, int color, int alpha) {
		// Alpha 0 or below draws nothing.
		if (alpha <= 0) {
			return;
		}
		int top = Math.max(y - radius, clipTop);
		// The +1 keeps row y + radius in the disc.
		int bottom = Math.min(y + radius + 1, clipBottom);
		int radiusSquared = radius * radius;
		for (int row = top; row < bottom; row++) {
			int dy = row - y;
			// |dy| never exceeds radius here, so the root is of a non-negative number. Example:
			// radius 5 at dy 3 gives half 4, spanning x - 4 to x + 4.
			int half = (int) Math.sqrt(radiusSquared - dy * dy);
			int left = Math.max(x - half, clipLeft);
			int right = Math.min(x + half + 1, clipRight);
			int index = left + row * stride;
			for (int column = left; column < right; column++, index++) {
				pixels[index] = alpha >= 256 ? color : blend(color, pixels[index], alpha);
			}
		}
	}

	/**
	 * Marks whether the next fillTriangle must clip its rows at the sides. Triangle coordinates
	 * are relative to the Viewport origin.
	 */
	public static void prepareTriangle(int x0, int x1, int x2) {
		// Clip edges are moved into the same Viewport-relative space as the corners.
		int left = clipLeft - Viewport.originX;
		int right = clipRight - Viewport.originX;
		// When all corners are inside, fillTriangle skips side clipping. A fillTriangle without a
		// matching call uses whatever result was stored last.
		triangleClipX = x0 < left || x1 < left || x2 < left || x0 >= right || x1 >= right || x2 >= right;
	}

	/**
	 * Flat-coloured triangle, relative to the Viewport origin; the three y values come before the
	 * three x values.
	 */
	public static void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2, int color) {
		x0 += Viewport.originX;
		x1 += Viewport.originX;
		x2 += Viewport.originX;
		y0 += Viewport.originY;
		y1 += Viewport.originY;
		y2 += Viewport.originY;
		// The three swaps sort the corners so that y0 <= y1 <= y2, carrying each x with its y.
		if (y1 < y0) {
			int t = y0; y0 = y1; y1 = t;
			t = x0; x0 = x1; x1 = t;
		}
		if (y2 < y0) {
			int t = y0; y0 = y2; y2 = t;
			t = x0; x0 = x2; x2 = t;
		}
		if (y2 < y1) {
			int t = y1; y1 = y2; y2 = t;
			t = x1; x1 = x2; x2 = t;
		}
		// A flat triangle has nothing to fill, and the divisions below need y2 - y0 to be nonzero.
		if (y0 == y2) {
			return;
		}
		int top = Math.max(y0, clipTop);
		int bottom = Math.min(y2, clipBottom);
		for (int row = top; row < bottom; row++) {
			// The product is taken in long so wide triangles do not overflow int.
			int longX = x0 + (int) ((long) (x2 - x0) * (row - y0) / (y2 - y0));
			int shortX;
			// row >= y0 and row < y1 here, so y1 - y0 is nonzero.
			if (row < y1) {
				shortX = x0 + (int) ((long) (x1 - x0) * (row - y0) / (y1 - y0));
			} else if (y2 != y1) {
				shortX = x1 + (int) ((long) (x2 - x1) * (row - y1) / (y2 - y1));
			} else {
				shortX = x1;
			}
			int left = Math.min(longX, shortX);
			int right = Math.max(longX, shortX);
			if (triangleClipX) {
				left = Math.max(left, clipLeft);
				right = Math.min(right, clipRight);
			}
			int index = left + row * stride;
			// right is exclusive, as is row y2.
			for (int column = left; column < right; column++) {
				pixels[index++] = color;
			}
		}
	}

	/**
	 * Fills a width by height tile from a size by size shape mask scaled over it: set cells take
	 * foreground, the others background when drawBackground is set.
	 */
	public static void drawMask(int x, int y, int width, int height, int background, int foreground, byte[] mask, int size, boolean drawBackground) {
		for (int row = 0; row < height; row++) {
			int lineY = y + row;
			if (lineY < clipTop || lineY >= clipBottom) {
				continue;
			}
			// The division comes before multiplying by size, so the offset lands on the start of a
			// mask row. Example: size 8, height 32, row 5 gives mask row 1 at offset 8.
			int maskRow = row * size / height * size;
			for (int column = 0; column < width; column++) {
				int lineX = x + column;
				if (lineX < clipLeft || lineX >= clipRight) {
					continue;
				}
				if (mask[maskRow + column * size / width] != 0) {
					pixels[lineX + lineY * stride] = foreground;
				} else if (drawBackground) {
					pixels[lineX + lineY * stride] = background;
				}
			}
		}
	}
}
