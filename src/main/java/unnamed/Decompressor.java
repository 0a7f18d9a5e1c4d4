/*
 * Parses a packed sprite set into static tables on SpriteLoader and the sprite offset, width and
 * pixel holders. Metadata is read from the end: the last two bytes hold the frame count, and
 * before them a trailer holds two ushort offsets, a palette-size byte and four ushort tables per
 * frame. The 3-byte palette entries come before the trailer, and the pixel blocks start at byte 0
 * in frame order.
 */
package unnamed;

public class Decompressor {

	public static final int TYPE_ZERO = 0;
	public static final int SIZE_8 = 8;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_FIVE = 5;
	static int[] regionData;

	Decompressor() throws Throwable {
		throw new Error();
	}

	static void decode(byte[] bytes, int guard) {
		// Forwards a guard value that lies above every threshold decodeRegions checks, so none of
		// its guard branches fire.
		decodeRegions(bytes, 531910978);
	}

	static void decodeRegions(byte[] bytes, int guard) {
		try {
			ByteBuffer buffer = new ByteBuffer(bytes);
			// offset is kept scaled; this places the buffer on the 2-byte frame count at the very
			// end.
			buffer.offset = 109870945 * (bytes.length - 2);
			SpriteLoader.frameCount = buffer.readUShortRaw(-2059799486) * 2032334491;
			SpriteXOffsets.xOffsets = new int[140050323 * SpriteLoader.frameCount];
			SpriteYOffsets.yOffsets = new int[140050323 * SpriteLoader.frameCount];
			SpriteWidths.widths = new int[140050323 * SpriteLoader.frameCount];
			SpriteLoader.frameHeights = new int[140050323 * SpriteLoader.frameCount];
			SpritePixels.pixelData = new byte[SpriteLoader.frameCount * 140050323][];
			// Steps back past the 7 fixed trailer bytes, the count and the per-frame tables to
			// reach offsetX.
			buffer.offset = (bytes.length - 7 - 1120402584 * SpriteLoader.frameCount) * 109870945;
			SpriteLoader.offsetX = buffer.readUShortRaw(-2070755296) * 1590055889;
			SpriteLoader.offsetY = buffer.readUShortRaw(-1963772238) * 64285605;
			// The stored byte is one less than the entry count, so 255 gives 256 entries.
			int paletteSize = (buffer.readUnsignedByteRaw(-505670062) & 255) + 1;

			int index;
			for (index = 0; index < SpriteLoader.frameCount * 140050323; ++index) {
				if (guard <= -1640003311) {
					throw new IllegalStateException();
				}

				SpriteXOffsets.xOffsets[index] = buffer.readUShortRaw(-1959564526);
			}

			for (index = 0; index < SpriteLoader.frameCount * 140050323; ++index) {
				SpriteYOffsets.yOffsets[index] = buffer.readUShortRaw(-1994745650);
			}

			for (index = 0; index < SpriteLoader.frameCount * 140050323; ++index) {
				if (guard <= -1640003311) {
					throw new IllegalStateException();
				}

				SpriteWidths.widths[index] = buffer.readUShortRaw(-1960107160);
			}

			for (index = 0; index < SpriteLoader.frameCount * 140050323; ++index) {
				if (guard <= -1640003311) {
					throw new IllegalStateException();
				}

				SpriteLoader.frameHeights[index] = buffer.readUShortRaw(-2045713988);
			}

			// the palette sits just before the per-frame tables at the end of the data
			buffer.offset = (bytes.length - 7 - 1120402584 * SpriteLoader.frameCount - 3 * (paletteSize - 1)) * 109870945;
			SpriteLoader.palette = new int[paletteSize];

			// Starts at 1, so palette[0] stays 0 and is not stored in the data; any entry read as
			// 0 becomes 1, which leaves 0 only at index 0.
			for (index = 1; index < paletteSize; ++index) {
				if (guard <= -1640003311) {
					return;
				}

				SpriteLoader.palette[index] = buffer.readMediumRaw(-1594438973);
				if (SpriteLoader.palette[index] == 0) {
					if (guard <= -1640003311) {
						throw new IllegalStateException();
					}

					SpriteLoader.palette[index] = 1;
				}
			}

			buffer.offset = 0;

			for (index = 0; index < SpriteLoader.frameCount * 140050323; ++index) {
				if (guard <= -1640003311) {
					throw new IllegalStateException();
				}

				// Width comes from SpriteWidths and height from frameHeights. A 10 by 4 frame takes
				// 40 bytes.
				int width = SpriteWidths.widths[index];
				int height = SpriteLoader.frameHeights[index];
				int size = width * height;
				byte[] pixels = new byte[size];
				SpritePixels.pixelData[index] = pixels;
				// Encodings other than 0 and 1 leave the frame all zeros and consume no pixel
				// bytes.
				int encoding = buffer.readUnsignedByteRaw(-78270109);
				if (0 == encoding) {
					for (int i = 0; i < size; ++i) {
						if (guard <= -1640003311) {
							throw new IllegalStateException();
						}

						pixels[i] = buffer.readByteRaw2(2033346416);
					}
				} else if (encoding == 1) {
					// column-major pixel order
					for (int x = 0; x < width; ++x) {
						if (guard <= -1640003311) {
							throw new IllegalStateException();
						}

						for (int y = 0; y < height; ++y) {
							// With width 10, x 2 and y 3 land at index 32, so consecutive reads
							// walk down one column.
							pixels[x + y * width] = buffer.readByteRaw2(2107041218);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "le.l(" + ')');
		}
	}
}
