package unnamed;

import net.runelite.rs.api.RSTexture;

/**
 * One texture definition: the sprite files it is built from, its average colour (HSL) and how it
 * scrolls. pixels holds the size by size image once loaded.
 */
public class Texture extends DualNode implements RSTexture {

	int averageRgb;
	boolean transparent;
	int[] fileIds;
	int animationDirection;
	int animationSpeed;
	int[] pixels;
	boolean used;

	/**
	 * Reads the average colour (2 bytes), the transparency flag (1), the file count (1), each file
	 * id (2), then the scroll direction (1: up, 2: down, 3: left, 4: right) and speed (1).
	 */
	Texture(ByteBuffer buffer) {
		// The sizes read here fix how many bytes each texture takes, so this order must match the
		// data.
		this.averageRgb = buffer.readUnsignedShort();
		this.transparent = buffer.readUnsignedByte() == 1;
		int count = buffer.readUnsignedByte();
		this.fileIds = new int[count];
		for (int i = 0; i < count; i++) {
			this.fileIds[i] = buffer.readUnsignedShort();
		}
		this.animationDirection = buffer.readUnsignedByte();
		this.animationSpeed = buffer.readUnsignedByte();
	}

	/**
	 * Builds the size by size pixels from the sprite files, later files drawn over earlier ones,
	 * with each colour channel raised to the given brightness exponent. Returns false, leaving
	 * pixels unset, while any file is missing.
	 */
	boolean load(double brightness, int size, Archive3 fileStore) {
		int[] result = new int[size * size];
		for (int i = 0; i < this.fileIds.length; i++) {
			if (!SpriteLoader.prefetchSprite(fileStore, this.fileIds[i])) {
				return false;
			}
			Bitmap sprite = SpriteLoader.takeIndexedFrame();
			// A positive base offset is taken as the full frame size, with the sprite sitting
			// xOffset and yOffset into it. Otherwise the sprite is the whole frame.
			int frameWidth = sprite.baseOffsetX > 0 ? sprite.baseOffsetX : sprite.width;
			int frameHeight = sprite.baseOffsetY > 0 ? sprite.baseOffsetY : sprite.height;
			for (int y = 0; y < size; y++) {
				// This scales by nearest neighbour: size 128 over a frame 64 high gives sourceY =
				// y / 2 - yOffset. Rows outside the sprite keep what earlier files drew.
				int sourceY = y * frameHeight / size - sprite.yOffset;
				if (sourceY < 0 || sourceY >= sprite.height) {
					continue;
				}
				for (int x = 0; x < size; x++) {
					int sourceX = x * frameWidth / size - sprite.xOffset;
					if (sourceX < 0 || sourceX >= sprite.width) {
						continue;
					}
					int color = sprite.pixels[sourceX + sourceY * sprite.width];
					// Colour 0 is see-through, so the earlier files show through it.
					if (color != 0) {
						result[x + y * size] = adjust(color, brightness);
					}
				}
			}
		}
		this.pixels = result;
		return true;
	}

	static int adjust(int color, double brightness) {
		// Each channel v becomes (v / 256)^brightness * 256; v 128 with brightness 0.8 gives 147.
		// Each channel is clamped to 255 below.
		int red = (int) (Math.pow((color >> 16 & 0xff) / 256.0D, brightness) * 256.0D);
		int green = (int) (Math.pow((color >> 8 & 0xff) / 256.0D, brightness) * 256.0D);
		int blue = (int) (Math.pow((color & 0xff) / 256.0D, brightness) * 256.0D);
		int adjusted = Math.min(red, 255) << 16 | Math.min(green, 255) << 8 | Math.min(blue, 255);
		// Never returns 0, since 0 means see-through; a colour darkened to black becomes 1.
		return adjusted == 0 ? 1 : adjusted;
	}

	/**
	 * Scrolls the pixels by animationSpeed per tick in the scroll direction.
	 */
	void animate(int ticks) {
		if (this.pixels == null) {
			return;
		}
		// pixels is square, so its side is the root of its length.
		int size = (int) Math.sqrt(this.pixels.length);
		if (size == 0) {
			return;
		}
		// Scrolling by a whole side changes nothing, so only the remainder matters: speed 3 over
		// 50 ticks at size 128 gives 150 % 128 = 22.
		int step = this.animationSpeed * ticks % size;
		if (step == 0) {
			return;
		}
		int[] scrolled = new int[this.pixels.length];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int sourceX = x;
				int sourceY = y;
				// Direction 1 reads rows further down, so the image moves up. Any direction
				// outside 1 to 4 copies the pixels unchanged.
				if (this.animationDirection == 1) {
					sourceY = (y + step) % size;
				} else if (this.animationDirection == 2) {
					// Adding size keeps the index non-negative, because Java's % keeps the sign of
					// a negative left side.
					sourceY = (y - step + size) % size;
				} else if (this.animationDirection == 3) {
					sourceX = (x + step) % size;
				} else if (this.animationDirection == 4) {
					sourceX = (x - step + size) % size;
				}
				scrolled[x + y * size] = this.pixels[sourceX + sourceY * size];
			}
		}
		this.pixels = scrolled;
	}

	/**
	 * Drops the pixels; the next use loads them again.
	 */
	void reset() {
		this.pixels = null;
	}
}
