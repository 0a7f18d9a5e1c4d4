package unnamed;

/**
 * Builds direct-colour sprites: frames of decoded sprite files and item icons.
 */
public class FrameFactory {

	FrameFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * Frame 0 of the sprite file last decoded into the SpriteLoader arrays.
	 */
	static Bitmap createFrame(int guard) {
		return SpriteLoader.takeIndexedFrame();
	}

	/**
	 * Item models drawn into 36 by 32 sprites, by quantity and item id, before outline, shadow
	 * and quantity text.
	 */
	static LruCache2 itemModels = new LruCache2(200);

	/**
	 * The icon of an item, 36 by 32: its model seen from above at a slant, fitted to the sprite;
	 * an outline round it (border 1 black, 2 white, 0 none); a shadow one pixel down and right
	 * in the shadow colour (0 none); and the quantity in yellow at the top left, with quantityMode
	 * 1 always, with 2 when the item stacks or the quantity is not 1. Null while the model is not
	 * there. No caller passes true for the last flag, and nothing implies a look for it.
	 */
	static Bitmap create(int itemId, int quantity, int border, int shadow, int quantityMode, boolean flag, byte guard) {
		ComponentDef item = MidiPcmStream.loadPreset(itemId, 0);
		// Quantity in the high 32 bits, item id in the low; the mask keeps a negative id out of
		// the high bits. Item 995, quantity 2 gives 0x2000003E3.
		long key = (long) quantity << 32 | itemId & 0xffffffffL;
		Bitmap model = (Bitmap) itemModels.get(key);
		if (model == null) {
			model = drawItemModel(item, quantity);
			if (model == null) {
				return null;
			}

			itemModels.put(model, key);
		}

		// Works on a copy, so outline, shadow and text never change the cached model sprite.
		Bitmap icon = new Bitmap(model.pixels.clone(), 36, 32);
		int[] pixels = icon.pixels;
		if (border == 1 || border == 2) {
			// Black is written as 1 because 0 marks an empty pixel.
			int color = border == 2 ? 0xffffff : 1;
			int[] source = model.pixels;
			for (int y = 0; y < 32; ++y) {
				for (int x = 0; x < 36; ++x) {
					int i = x + y * 36;
					// Only empty pixels next to a filled model pixel become outline; neighbours
					// are read from the model, so outline pixels never spread further.
					if (source[i] == 0 && (x > 0 && source[i - 1] != 0 || x < 35 && source[i + 1] != 0 || y > 0 && source[i - 36] != 0 || y < 31 && source[i + 36] != 0)) {
						pixels[i] = color;
					}
				}
			}
		}

		if (shadow != 0) {
			// Runs from bottom right to top left, so the up-left pixel read is never one this loop
			// has shadowed. Row 0 and column 0 have no up-left pixel and are skipped.
			for (int y = 31; y > 0; --y) {
				for (int x = 35; x > 0; --x) {
					int i = x + y * 36;
					if (pixels[i] == 0 && pixels[i - 37] != 0) {
						pixels[i] = shadow;
					}
				}
			}
		}

		if (Fonts.defaultFont != null && (quantityMode == 1 || quantityMode == 2 && (item.kind * 428914865 == 1 || quantity != 1))) {
			// Text draws through the shared raster; its target and clip are saved and put back so
			// the caller's drawing is unchanged.
			int[] savedPixels = Rasterizer.pixels;
			int savedStride = Rasterizer.stride;
			int savedHeight = Rasterizer.height;
			int[] savedClip = new int[4];
			Rasterizer.saveClip(savedClip);
			icon.setRaster();
			Fonts.defaultFont.draw(ComponentAnimator.formatCount(quantity, (byte) 0), 0, 9, 0xffff00, 1);
			Rasterizer.setRaster(savedPixels, savedStride, savedHeight);
			Rasterizer.restoreClip(savedClip);
		}

		return icon;
	}

	/**
	 * The item's model drawn flat into a new 36 by 32 sprite, its bounding sphere about 30 pixels
	 * across, or null when the item has no model yet.
	 */
	static Bitmap drawItemModel(ComponentDef item, int quantity) {
		ModelGroup group = item.getLayer(quantity, 0);
		if (group == null) {
			return null;
		}

		ModelSprite model = group.prepare(1, (byte) 0);
		// Bounds start at 0, not at the first vertex, so the box always contains the model origin.
		int minX = 0, minY = 0, minZ = 0, maxX = 0, maxY = 0, maxZ = 0;
		for (int i = 0; i < model.vertexCount; ++i) {
			minX = Math.min(minX, model.verticesX[i]);
			maxX = Math.max(maxX, model.verticesX[i]);
			minY = Math.min(minY, model.verticesY[i]);
			maxY = Math.max(maxY, model.verticesY[i]);
			minZ = Math.min(minZ, model.verticesZ[i]);
			maxZ = Math.max(maxZ, model.verticesZ[i]);
		}

		int centerY = (minY + maxY) / 2;
		int centerZ = (minZ + maxZ) / 2;
		double halfX = (maxX - minX) / 2.0D;
		double halfY = (maxY - minY) / 2.0D;
		double halfZ = (maxZ - minZ) / 2.0D;
		// Bounding sphere radius plus 1. A 60 by 40 by 0 box has halves 30, 20 and 0, so the
		// radius is 36.05 and extent is 37.
		int extent = (int) Math.sqrt(halfX * halfX + halfY * halfY + halfZ * halfZ) + 1;
		int distance = extent * ProjectionMath.zoom / 15 + 50;
		int pitch = 384;
		int[] savedPixels = Rasterizer.pixels;
		int savedStride = Rasterizer.stride;
		int savedHeight = Rasterizer.height;
		int[] savedClip = new int[4];
		Rasterizer.saveClip(savedClip);
		int savedOriginX = Viewport.originX;
		int savedOriginY = Viewport.originY;
		int savedCenterX = ProjectionMath.centerX;
		int savedCenterY = ProjectionMath.centerY;
		Bitmap sprite = new Bitmap(36, 32);
		sprite.clear();
		ProjectionMath.beginTransform();
		// The centre of the model's box goes to depth distance on the line of sight, which the
		// pitch tilts: before the tilt, y and z are distance times its sine and cosine.
		int y = distance * ProjectionMath.sinTable[pitch] / 65536 - centerY;
		int z = distance * ProjectionMath.cosTable[pitch] / 65536 - centerZ;
		model.drawAt(0, 0, 0, pitch, -(minX + maxX) / 2, y, z);
		// Restores every raster and projection value changed above, so the caller's view is left
		// as it was.
		Rasterizer.setRaster(savedPixels, savedStride, savedHeight);
		Rasterizer.restoreClip(savedClip);
		Viewport.originX = savedOriginX;
		Viewport.originY = savedOriginY;
		ProjectionMath.centerX = savedCenterX;
		ProjectionMath.centerY = savedCenterY;
		return sprite;
	}
}
