/*
 * Decodes indexed-colour sprite files taken from an Archive3 store and turns them into Bitmap,
 * Model or ActionCache objects. Each loader fetches a file and calls Decompressor.decode. It then
 * reads the per-frame tables held in this class's static fields and in the SpriteXOffsets,
 * SpriteYOffsets, SpriteWidths and SpritePixels holders, and finally sets all of them to null. The
 * decodeSprite methods show how the tables are filled: the count and header come from the end of
 * the buffer, and the pixel bytes come from its start. The tables form a single static slot, so
 * each decode must be consumed by its build step before another file is decoded.
 */
package unnamed;

public class SpriteLoader {

	/**
	 * Frame count of the last parsed file, stored as the raw unsigned short times 2032334491;
	 * every array length and loop bound uses it as frameCount * 140050323.
	 */
	static int frameCount;
	/**
	 * Per-frame heights, indexed like the other per-frame tables; height times the matching width
	 * gives that frame's pixel count.
	 */
	static int[] frameHeights;
	/**
	 * Colour table indexed by an unsigned pixel byte; after parsing, entry 0 is 0 and every other
	 * entry is nonzero.
	 */
	static int[] palette;
	/**
	 * Header value read right after seeking to the header block and stored times 1590055889;
	 * builders copy it to each frame's base offset through a multiplication by 1443947825.
	 */
	static int offsetX;
	static int offsetY;
	static final int FRAME_FIELD_COUNT = 4;

	// not instantiable
	SpriteLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Expands every frame in the shared tables into a Bitmap with one int colour per pixel, looked
	 * up through the palette. It returns null when the store has no such file, and the tables are
	 * then left untouched. If the decoded table holds no frames, the result is an empty array.
	 */
	public static Bitmap[] loadFrames(Archive3 fileStore, int group, int file) {
		byte[] streamBuffer = fileStore.getFile(group, file, (byte) -117);
		if (streamBuffer == null) {
			return null;
		} else {
			// The loop below reads only the static tables, so this call must leave them holding
			// this file's frames.
			Decompressor.decode(streamBuffer, -1410218751);
			Bitmap[] frames = new Bitmap[frameCount * 140050323];
			for (int i = 0; i < frameCount * 140050323; i++) {
				frames[i] = new Bitmap();
				frames[i].baseOffsetX = offsetX * 1443947825;
				frames[i].baseOffsetY = offsetY * -1961622483;
				frames[i].xOffset = SpriteXOffsets.xOffsets[i];
				frames[i].yOffset = SpriteYOffsets.yOffsets[i];
				frames[i].width = SpriteWidths.widths[i];
				frames[i].height = frameHeights[i];
				// Example: a 4 by 3 frame has 12 pixel bytes, each masked with 0xff so byte -1
				// becomes index 255; an index at or beyond the palette length throws
				// ArrayIndexOutOfBoundsException.
				int pixelCount = frames[i].height * frames[i].width;
				byte[] pixelData = SpritePixels.pixelData[i];
				frames[i].pixels = new int[pixelCount];
				for (int p = 0; p < pixelCount; p++) {
					frames[i].pixels[p] = palette[pixelData[p] & 0xff];
				}
			}
			// Clearing every table drops the decoded data, so the next builder cannot pick up this
			// file's frames; each Bitmap keeps its own newly allocated int array.
			SpriteXOffsets.xOffsets = null;
			SpriteYOffsets.yOffsets = null;
			SpriteWidths.widths = null;
			frameHeights = null;
			palette = null;
			SpritePixels.pixelData = null;
			return frames;
		}
	}

	/**
	 * Same conversion as loadFrames; only the argument values passed to getFile and
	 * Decompressor.decode differ. It returns null on a missing file and otherwise clears the
	 * shared tables before returning.
	 */
	public static Bitmap[] loadFrameArray(Archive3 fileStore, int group, int file) {
		byte[] streamBuffer = fileStore.getFile(group, file, (byte) -112);
		if (streamBuffer == null) {
			return null;
		} else {
			Decompressor.decode(streamBuffer, 2123610040);
			Bitmap[] frames = new Bitmap[frameCount * 140050323];
			for (int i = 0; i < frameCount * 140050323; i++) {
				frames[i] = new Bitmap();
				frames[i].baseOffsetX = offsetX * 1443947825;
				frames[i].baseOffsetY = offsetY * -1961622483;
				frames[i].xOffset = SpriteXOffsets.xOffsets[i];
				frames[i].yOffset = SpriteYOffsets.yOffsets[i];
				frames[i].width = SpriteWidths.widths[i];
				frames[i].height = frameHeights[i];
				int pixelCount = frames[i].height * frames[i].width;
				byte[] pixelData = SpritePixels.pixelData[i];
				frames[i].pixels = new int[pixelCount];
				for (int p = 0; p < pixelCount; p++) {
					frames[i].pixels[p] = palette[pixelData[p] & 0xff];
				}
			}
			SpriteXOffsets.xOffsets = null;
			SpriteYOffsets.yOffsets = null;
			SpriteWidths.widths = null;
			frameHeights = null;
			palette = null;
			SpritePixels.pixelData = null;
			return frames;
		}
	}

	/**
	 * Builds a font from two archives. The first file is decoded into the shared arrays, and the
	 * second file's raw bytes are passed with them. If either file is missing it returns null;
	 * when only the second is missing, the arrays decoded from the first are left in place.
	 */
	public static ActionCache loadModel(Archive3 g1archive, Archive3 g2archive, int j2exint, int id) {
		byte[] buffer = g1archive.getFile(j2exint, id, (byte) -104);
		if (null == buffer) {
			return null;
		}
		// This decode has to run before the constructor call, since the constructor reads the
		// static tables rather than this buffer.
		Decompressor.decode(buffer, 387502372);

		buffer = g2archive.getFile(j2exint, id, (byte) -62);
		if (null == buffer) {
			return null;
		}
		// The font takes the arrays themselves, not copies, before the static fields are cleared
		// below.
		ActionCache model = new ActionCache(buffer, SpriteXOffsets.xOffsets, SpriteYOffsets.yOffsets, SpriteWidths.widths, frameHeights, palette, SpritePixels.pixelData);
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return model;
	}

	/**
	 * Parses a sprite file that keeps its pixel data at the front and its header at the back. The
	 * last two bytes give the frame count. The header block holds offsetX and offsetY, a
	 * palette-size byte, and then four unsigned-short tables with one entry per frame, in the
	 * order x offsets, y offsets, widths and heights. The palette lies directly before that block.
	 * The method only fills the static tables, and a builder must consume and clear them
	 * afterwards.
	 */
	static void decodeSpriteWide(byte[] buffer) {
		ByteBuffer streamLoader = new ByteBuffer(buffer);
		// Positions are written to offset through a multiplication by 109870945; this one points
		// at the two trailing bytes.
		streamLoader.offset = (buffer.length - 2) * 109870945;
		frameCount = streamLoader.readUnsignedShort(-2091197789) * 2032334491;
		SpriteXOffsets.xOffsets = new int[frameCount * 140050323];
		SpriteYOffsets.yOffsets = new int[frameCount * 140050323];
		SpriteWidths.widths = new int[frameCount * 140050323];
		frameHeights = new int[frameCount * 140050323];
		// All five per-frame tables get the same length, so an index that is valid in one is valid
		// in all.
		SpritePixels.pixelData = new byte[140050323 * frameCount][];

		// Jumps back from the end to the header block; the reads that follow take offsetX,
		// offsetY, the palette-size byte and the four per-frame tables, strictly in that order.
		streamLoader.offset = (buffer.length - 7 - frameCount * 1120402584) * 109870945;
		offsetX = streamLoader.readUnsignedShort(-2123156438) * 1590055889;
		offsetY = streamLoader.readUnsignedShort(-2133996771) * 64285605;

		// Masking keeps the byte in 0..255, so paletteSize runs from 1 to 256; a stored 3 gives
		// size 4, meaning slot 0 plus three stored colours.
		int paletteSize = (streamLoader.readUnsignedByte(1924412108) & 255) + 1;
		for (int i = 0; i < frameCount * 140050323; i++) {
			SpriteXOffsets.xOffsets[i] = streamLoader.readUnsignedShort(-2130297099);
		}

		for (int i = 0; i < 140050323 * frameCount; i++) {
			SpriteYOffsets.yOffsets[i] = streamLoader.readUnsignedShort(-2040991206);
		}

		for (int i = 0; i < 140050323 * frameCount; i++) {
			SpriteWidths.widths[i] = streamLoader.readUnsignedShort(-2139940256);
		}

		for (int i = 0; i < frameCount * 140050323; i++) {
			frameHeights[i] = streamLoader.readUnsignedShort(-1948705621);
		}

		// The palette sits right before the header block, three bytes per colour for every slot
		// but 0; with paletteSize 4 this seek lands 9 bytes earlier than the header block.
		streamLoader.offset = (buffer.length - 7 - frameCount * 1120402584 - (paletteSize - 1) * 3) * 109870945;
		palette = new int[paletteSize];
		// Slot 0 is never read and stays 0, while a stored colour of 0 is raised to 1, so a 0 from
		// the palette only ever comes from index 0.
		for (int i = 1; i < paletteSize; i++) {
			palette[i] = streamLoader.readMedium(-1594438973);
			if (palette[i] == 0) {
				palette[i] = 1;
			}
		}

		// Pixel data starts at byte 0 and runs frame after frame in table order; each frame opens
		// with one layout byte.
		streamLoader.offset = 0;
		for (int i = 0; i < 140050323 * frameCount; i++) {
			int width = SpriteWidths.widths[i];
			int height = frameHeights[i];
			int pixelTotal = width * height;

			byte[] pixels = new byte[pixelTotal];
			SpritePixels.pixelData[i] = pixels;

			// A layout byte other than 0 or 1 reads no pixel bytes and leaves this frame's array
			// all zeros.
			int type = streamLoader.readUnsignedByte(-213032099);

			// type 0 stores pixels row by row, type 1 column by column
			if (0 == type) {
				for (int j = 0; j < pixelTotal; j++) {
					pixels[j] = streamLoader.readByte(1980880100);
				}
			} else if (type == 1) {
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						// Column-order input is stored row-major: for width 2 and height 3, the
						// six reads fill indexes 0, 2, 4, then 1, 3, 5.
						pixels[x + y * width] = streamLoader.readByte(2084086637);
					}
				}
			}
		}
	}

	/**
	 * Performs the same parse as decodeSpriteWide, with the same trailer, header, palette and
	 * pixel layout and the same effect on the shared tables; only the argument values passed to
	 * the stream reads differ.
	 */
	static void decodeSprite(byte[] buffer) {
		ByteBuffer streamLoader = new ByteBuffer(buffer);
		streamLoader.offset = (buffer.length - 2) * 109870945;
		frameCount = streamLoader.readUnsignedShort(-1971217743) * 2032334491;
		SpriteXOffsets.xOffsets = new int[frameCount * 140050323];
		SpriteYOffsets.yOffsets = new int[140050323 * frameCount];
		SpriteWidths.widths = new int[frameCount * 140050323];
		frameHeights = new int[frameCount * 140050323];
		SpritePixels.pixelData = new byte[frameCount * 140050323][];
		streamLoader.offset = (buffer.length - 7 - frameCount * 1120402584) * 109870945;
		offsetX = streamLoader.readUnsignedShort(-1940747425) * 1590055889;
		offsetY = streamLoader.readUnsignedShort(-1942779502) * 64285605;
		int paletteSize = (streamLoader.readUnsignedByte(837169522) & 255) + 1;
		for (int i = 0; i < frameCount * 140050323; i++) {
			SpriteXOffsets.xOffsets[i] = streamLoader.readUnsignedShort(-2083168715);
		}
		for (int i = 0; i < 140050323 * frameCount; i++) {
			SpriteYOffsets.yOffsets[i] = streamLoader.readUnsignedShort(-2026963893);
		}
		for (int i = 0; i < 140050323 * frameCount; i++) {
			SpriteWidths.widths[i] = streamLoader.readUnsignedShort(-2081149293);
		}
		for (int i = 0; i < frameCount * 140050323; i++) {
			frameHeights[i] = streamLoader.readUnsignedShort(-2010431914);
		}
		streamLoader.offset = (buffer.length - 7 - frameCount * 1120402584 - (paletteSize - 1) * 3) * 109870945;
		palette = new int[paletteSize];
		// As in decodeSpriteWide, slot 0 stays 0 and any stored 0 becomes 1.
		for (int i = 1; i < paletteSize; i++) {
			palette[i] = streamLoader.readMedium(-1594438973);
			if (palette[i] == 0) {
				palette[i] = 1;
			}
		}

		streamLoader.offset = 0;
		for (int i = 0; i < 140050323 * frameCount; i++) {
			int width = SpriteWidths.widths[i];
			int height = frameHeights[i];
			int pixelTotal = width * height;

			byte[] pixels = new byte[pixelTotal];
			SpritePixels.pixelData[i] = pixels;
			// Layout bytes other than 0 and 1 consume no pixel bytes here either, leaving a
			// zero-filled frame.
			int type = streamLoader.readUnsignedByte(684009622);
			if (0 == type) {
				for (int j = 0; j < pixelTotal; j++) {
					pixels[j] = streamLoader.readByte(2095008085);
				}
			} else if (type == 1) {
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						pixels[x + y * width] = streamLoader.readByte(2035405509);
					}
				}
			}
		}
	}

	/**
	 * A third copy of the same parse, and the one that decode and decodeRegionMeta route to.
	 */
	static void decodeSpriteAlt(byte[] buffer) {
		ByteBuffer streamLoader = new ByteBuffer(buffer);
		streamLoader.offset = (buffer.length - 2) * 109870945;
		frameCount = streamLoader.readUnsignedShort(-2063815012) * 2032334491;
		SpriteXOffsets.xOffsets = new int[frameCount * 140050323];
		SpriteYOffsets.yOffsets = new int[140050323 * frameCount];
		SpriteWidths.widths = new int[frameCount * 140050323];
		frameHeights = new int[frameCount * 140050323];
		SpritePixels.pixelData = new byte[140050323 * frameCount][];

		streamLoader.offset = (buffer.length - 7 - frameCount * 1120402584) * 109870945;
		offsetX = streamLoader.readUnsignedShort(-1928236857) * 1590055889;
		offsetY = streamLoader.readUnsignedShort(-2124203535) * 64285605;
		int paletteSize = (streamLoader.readUnsignedByte(-45971004) & 255) + 1;

		for (int i = 0; i < frameCount * 140050323; i++) {
			SpriteXOffsets.xOffsets[i] = streamLoader.readUnsignedShort(-2045398523);
		}

		for (int i = 0; i < 140050323 * frameCount; i++) {
			SpriteYOffsets.yOffsets[i] = streamLoader.readUnsignedShort(-2109604199);
		}

		for (int i = 0; i < 140050323 * frameCount; i++) {
			SpriteWidths.widths[i] = streamLoader.readUnsignedShort(-2093560222);
		}

		for (int i = 0; i < frameCount * 140050323; i++) {
			frameHeights[i] = streamLoader.readUnsignedShort(-1947179736);
		}

		streamLoader.offset = (buffer.length - 7 - frameCount * 1120402584 - (paletteSize - 1) * 3) * 109870945;
		palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			palette[i] = streamLoader.readMedium(-1594438973);
			if (palette[i] == 0) {
				palette[i] = 1;
			}
		}

		// The pixel section is rewound to byte 0 only after the palette and header are read,
		// because the per-frame sizes are needed first.
		streamLoader.offset = 0;
		for (int i = 0; i < 140050323 * frameCount; i++) {
			int width = SpriteWidths.widths[i];
			int height = frameHeights[i];
			int pixelTotal = width * height;

			byte[] pixels = new byte[pixelTotal];
			SpritePixels.pixelData[i] = pixels;
			int type = streamLoader.readUnsignedByte(244668891);
			if (0 == type) {
				for (int j = 0; j < pixelTotal; j++) {
					pixels[j] = streamLoader.readByte(2124840408);
				}
			} else if (type == 1) {
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						pixels[x + y * width] = streamLoader.readByte(2053875096);
					}
				}
			}
		}
	}

	/**
	 * The guard is never read; the buffer is parsed by decodeSpriteAlt.
	 */
	static void decode(byte[] buffer, int guard) {
		decodeSpriteAlt(buffer);
	}

	/**
	 * Same as decode: the guard is not read and the buffer goes to decodeSpriteAlt.
	 */
	static void decodeRegionMeta(byte[] buffer, int guard) {
		decodeSpriteAlt(buffer);
	}

	/**
	 * Frame 0 of the file as a direct-colour sprite, as loadPackedFrame builds it.
	 */
	public static Bitmap loadSprite(Archive3 fileStore, int group, int file, int guard) {
		return loadPackedFrame(fileStore, group, file);
	}

	/**
	 * Returns null without decoding when the file is missing. Otherwise it decodes the file and
	 * leaves building to FrameFactory.createFrame, which is passed no buffer or table, only an
	 * int.
	 */
	public static Bitmap loadPackedFrame(Archive3 fileStore, int group, int file) {
		byte[] streamBuffer = fileStore.getFile(group, file, (byte) 199);
		if (null == streamBuffer) {
			return null;
		}

		Decompressor.decode(streamBuffer, 2008251566);
		return FrameFactory.createFrame(317708891);
	}

	/**
	 * Same path as loadPackedFrame, with different argument values passed to getFile, decode and
	 * createFrame.
	 */
	public static Bitmap loadPackedSprite(Archive3 fileStore, int group, int file) {
		byte[] streamBuffer = fileStore.getFile(group, file, (byte) 234);
		if (null == streamBuffer) {
			return null;
		}
		Decompressor.decode(streamBuffer, 483143510);
		return FrameFactory.createFrame(1758668869);
	}

	/**
	 * Fetches a file by a single id through getFlatFile and decodes it without building anything.
	 * True means the decode ran and the caller must now read and clear the tables; false means no
	 * file was found and nothing was decoded.
	 */
	static boolean prefetchSprite(Archive3 fileStore, int file) {
		byte[] buffer = fileStore.getFlatFile(file, (byte) -125);
		if (null == buffer) {
			return false;
		}
		Decompressor.decode(buffer, -1348166423);
		return true;
	}

	/**
	 * Builds a Bitmap from frame 0 of the already decoded tables, expanding palette indices to
	 * colours, and then clears the tables. The caller must decode first. A second call without a
	 * new decode throws NullPointerException on the cleared arrays, and frames after 0 are
	 * discarded.
	 */
	static Bitmap takeSingleFrame() {
		Bitmap thisFrame = new Bitmap();
		thisFrame.baseOffsetX = offsetX * 1443947825;
		thisFrame.baseOffsetY = offsetY * -1961622483;
		thisFrame.xOffset = SpriteXOffsets.xOffsets[0];
		thisFrame.yOffset = SpriteYOffsets.yOffsets[0];
		thisFrame.width = SpriteWidths.widths[0];
		thisFrame.height = frameHeights[0];
		int pixelCount = thisFrame.width * thisFrame.height;
		byte[] pixelData = SpritePixels.pixelData[0];
		thisFrame.pixels = new int[pixelCount];
		for (int p = 0; p < pixelCount; p++) {
			thisFrame.pixels[p] = palette[pixelData[p] & 0xff];
		}
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisFrame;
	}

	/**
	 * Identical in effect to takeSingleFrame; masking with 255 is the same as masking with 0xff.
	 */
	static Bitmap takeIndexedFrame() {
		Bitmap iframe = new Bitmap();
		iframe.baseOffsetX = 1443947825 * offsetX;
		iframe.baseOffsetY = -1961622483 * offsetY;
		iframe.xOffset = SpriteXOffsets.xOffsets[0];
		iframe.yOffset = SpriteYOffsets.yOffsets[0];
		iframe.width = SpriteWidths.widths[0];
		iframe.height = frameHeights[0];
		int pixelTotal = iframe.width * iframe.height;
		byte[] pixelData = SpritePixels.pixelData[0];
		iframe.pixels = new int[pixelTotal];
		for (int p = 0; p < pixelTotal; p++) {
			iframe.pixels[p] = palette[pixelData[p] & 255];
		}
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return iframe;
	}

	/**
	 * Keeps palette indices and shares the decoded palette array rather than expanding pixels to
	 * colours. Only frame 0 is used. Returns null when prefetchSprite reports
	 * failure.
	 */
	public static Model loadSprite(Archive3 fileStore, int file) {
		if (!prefetchSprite(fileStore, file)) {
			return null;
		}
		Model thisSprite = new Model();
		thisSprite.offsetX = offsetX * 1443947825;
		thisSprite.offsetY = offsetY * -1961622483;
		thisSprite.xOffsets = SpriteXOffsets.xOffsets[0];
		thisSprite.yOffsets = SpriteYOffsets.yOffsets[0];
		thisSprite.widths = SpriteWidths.widths[0];
		thisSprite.heights = frameHeights[0];
		thisSprite.palette = palette;
		// The Model holds the decoded byte array itself, so the array stays reachable through it
		// after the field below is nulled.
		thisSprite.pixels = SpritePixels.pixelData[0];
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisSprite;
	}

	/**
	 * Resolves the group and file names to ids through the store, then builds frame 0 as a Model
	 * the same way loadSprite does. A missing file returns null and leaves the shared tables
	 * untouched.
	 */
	public static Model loadSpriteByName(Archive3 fileStore, String group, String file) {
		int groupID = fileStore.getGroupId(group, (byte) 114);
		byte[] streamBuffer = fileStore.getFile(groupID, fileStore.getFileId(groupID, file, 1939229895), (byte) -107);

		// Records only whether the decode ran; it drives the early return below.
		boolean loaded;
		if (streamBuffer == null) {
			loaded = false;
		} else {
			Decompressor.decode(streamBuffer, 1700452465);
			loaded = true;
		}
		if (loaded == false) {
			return null;
		}

		Model thisSprite = new Model();
		thisSprite.offsetX = offsetX * 1443947825;
		thisSprite.offsetY = offsetY * -1961622483;
		thisSprite.xOffsets = SpriteXOffsets.xOffsets[0];
		thisSprite.yOffsets = SpriteYOffsets.yOffsets[0];
		thisSprite.widths = SpriteWidths.widths[0];
		thisSprite.heights = frameHeights[0];
		thisSprite.palette = palette;
		thisSprite.pixels = SpritePixels.pixelData[0];
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisSprite;
	}

	/**
	 * Same name lookup and frame-0 build as loadSpriteByName; only the argument values passed to
	 * the store and the decoder differ.
	 */
	public static Model loadSpriteByLabel(Archive3 fileStore, String group, String file) {
		int groupID = fileStore.getGroupId(group, (byte) 61);
		byte[] streamBuffer = fileStore.getFile(groupID, fileStore.getFileId(groupID, file, 1695260310), (byte) -11);

		boolean loaded;
		if (streamBuffer == null) {
			loaded = false;
		} else {
			Decompressor.decode(streamBuffer, -410511767);
			loaded = true;
		}
		if (loaded == false) {
			return null;
		}

		Model thisSprite = new Model();
		thisSprite.offsetX = offsetX * 1443947825;
		thisSprite.offsetY = offsetY * -1961622483;
		thisSprite.xOffsets = SpriteXOffsets.xOffsets[0];
		thisSprite.yOffsets = SpriteYOffsets.yOffsets[0];
		thisSprite.widths = SpriteWidths.widths[0];
		thisSprite.heights = frameHeights[0];
		thisSprite.palette = palette;
		thisSprite.pixels = SpritePixels.pixelData[0];
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisSprite;
	}

	/**
	 * Another copy of the loadSpriteByName path, with its own argument values for the lookups and
	 * the decode.
	 */
	public static Model loadSpriteByKey(Archive3 fileStore, String group, String file) {
		int groupID = fileStore.getGroupId(group, (byte) 40);
		byte[] streamBuffer = fileStore.getFile(groupID, fileStore.getFileId(groupID, file, 1614647930), (byte) -14);

		boolean loaded;
		if (streamBuffer == null) {
			loaded = false;
		} else {
			Decompressor.decode(streamBuffer, -1059281433);
			loaded = true;
		}
		if (loaded == false) {
			return null;
		}

		Model thisSprite = new Model();
		thisSprite.offsetX = offsetX * 1443947825;
		thisSprite.offsetY = offsetY * -1961622483;
		thisSprite.xOffsets = SpriteXOffsets.xOffsets[0];
		thisSprite.yOffsets = SpriteYOffsets.yOffsets[0];
		thisSprite.widths = SpriteWidths.widths[0];
		thisSprite.heights = frameHeights[0];
		thisSprite.palette = palette;
		thisSprite.pixels = SpritePixels.pixelData[0];
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisSprite;
	}

	/**
	 * Same name-based frame-0 load as loadSpriteByName, differing only in the argument values
	 * passed to the store and decoder.
	 */
	public static Model loadSpriteByTag(Archive3 fileStore, String group, String file) {
		int groupID = fileStore.getGroupId(group, (byte) 43);
		byte[] streamBuffer = fileStore.getFile(groupID, fileStore.getFileId(groupID, file, 2050084521), (byte) -77);

		boolean loaded;
		if (streamBuffer == null) {
			loaded = false;
		} else {
			Decompressor.decode(streamBuffer, -1176695080);
			loaded = true;
		}
		if (loaded == false) {
			return null;
		}

		Model thisSprite = new Model();
		thisSprite.offsetX = offsetX * 1443947825;
		thisSprite.offsetY = offsetY * -1961622483;
		thisSprite.xOffsets = SpriteXOffsets.xOffsets[0];
		thisSprite.yOffsets = SpriteYOffsets.yOffsets[0];
		thisSprite.widths = SpriteWidths.widths[0];
		thisSprite.heights = frameHeights[0];
		thisSprite.palette = palette;
		thisSprite.pixels = SpritePixels.pixelData[0];
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisSprite;
	}

	/**
	 * Same as loadSprite(Archive3, int): prefetchSprite, then frame 0 as a Model that shares the
	 * decoded palette and pixel arrays.
	 */
	public static Model loadSpriteFromIndex(Archive3 fileStore, int file) {
		if (!prefetchSprite(fileStore, file)) {
			return null;
		}
		Model thisSprite = new Model();
		thisSprite.offsetX = offsetX * 1443947825;
		thisSprite.offsetY = offsetY * -1961622483;
		thisSprite.xOffsets = SpriteXOffsets.xOffsets[0];
		thisSprite.yOffsets = SpriteYOffsets.yOffsets[0];
		thisSprite.widths = SpriteWidths.widths[0];
		thisSprite.heights = frameHeights[0];
		thisSprite.palette = palette;
		thisSprite.pixels = SpritePixels.pixelData[0];
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisSprite;
	}

	/**
	 * Follows loadSpriteFromIndex, except that offsetX is multiplied by -1536294053 rather than
	 * 1443947825 before being stored.
	 */
	public static Model loadScaledSprite(Archive3 fileStore, int file) {
		if (!prefetchSprite(fileStore, file)) {
			return null;
		}
		Model thisSprite = new Model();
		thisSprite.offsetX = offsetX * -1536294053;
		thisSprite.offsetY = offsetY * -1961622483;
		thisSprite.xOffsets = SpriteXOffsets.xOffsets[0];
		thisSprite.yOffsets = SpriteYOffsets.yOffsets[0];
		thisSprite.widths = SpriteWidths.widths[0];
		thisSprite.heights = frameHeights[0];
		thisSprite.palette = palette;
		thisSprite.pixels = SpritePixels.pixelData[0];
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisSprite;
	}

	/**
	 * Same single-frame Model build as loadSpriteFromIndex; a false result from prefetchSprite
	 * gives null.
	 */
	public static Model loadSpriteAt(Archive3 fileStore, int file) {
		if (!prefetchSprite(fileStore, file)) {
			return null;
		}
		Model thisSprite = new Model();
		thisSprite.offsetX = offsetX * 1443947825;
		thisSprite.offsetY = offsetY * -1961622483;
		thisSprite.xOffsets = SpriteXOffsets.xOffsets[0];
		thisSprite.yOffsets = SpriteYOffsets.yOffsets[0];
		thisSprite.widths = SpriteWidths.widths[0];
		thisSprite.heights = frameHeights[0];
		thisSprite.palette = palette;
		thisSprite.pixels = SpritePixels.pixelData[0];
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisSprite;
	}

	/**
	 * Another copy of loadSpriteFromIndex, with the same null-on-failure return and clearing of
	 * the tables.
	 */
	public static Model loadSpriteById(Archive3 fileStore, int file) {
		if (!prefetchSprite(fileStore, file)) {
			return null;
		}
		Model thisSprite = new Model();
		thisSprite.offsetX = offsetX * 1443947825;
		thisSprite.offsetY = offsetY * -1961622483;
		thisSprite.xOffsets = SpriteXOffsets.xOffsets[0];
		thisSprite.yOffsets = SpriteYOffsets.yOffsets[0];
		thisSprite.widths = SpriteWidths.widths[0];
		thisSprite.heights = frameHeights[0];
		thisSprite.palette = palette;
		thisSprite.pixels = SpritePixels.pixelData[0];
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return thisSprite;
	}

	/**
	 * Builds one Model per decoded frame. All of them refer to the same palette array instance.
	 */
	public static Model[] loadSpriteArray(Archive3 fileStore, int group, int file) {
		byte[] streamBuffer = fileStore.getFile(group, file, (byte) -117);
		if (streamBuffer == null) {
			return null;
		} else {
			Decompressor.decode(streamBuffer, -1353325973);
			Model[] sprites = new Model[-1008468655 * frameCount];
			for (int i = 0; i < 140050323 * frameCount; i++) {
				sprites[i] = new Model();
				sprites[i].offsetX = offsetX * 1443947825;
				sprites[i].offsetY = offsetY * -1961622483;
				sprites[i].xOffsets = SpriteXOffsets.xOffsets[i];
				sprites[i].yOffsets = SpriteYOffsets.yOffsets[i];
				sprites[i].widths = SpriteWidths.widths[i];
				sprites[i].heights = frameHeights[i];
				sprites[i].palette = palette;
				// Each Model takes frame i's pixel byte array by reference; nothing is copied.
				sprites[i].pixels = SpritePixels.pixelData[i];
			}
			SpriteXOffsets.xOffsets = null;
			SpriteYOffsets.yOffsets = null;
			SpriteWidths.widths = null;
			frameHeights = null;
			palette = null;
			SpritePixels.pixelData = null;
			return sprites;
		}
	}

	/**
	 * Builds one Model per frame like loadSpriteArray, but stores offsetX multiplied by 643577685,
	 * and it passes its own argument values to getFile and decode.
	 */
	public static Model[] loadSpriteArrayScaled(Archive3 fileStore, int group, int file) {
		byte[] streamBuffer = fileStore.getFile(group, file, (byte) -119);
		if (streamBuffer == null) {
			return null;
		} else {
			Decompressor.decode(streamBuffer, 87276831);
			Model[] sprites = new Model[frameCount * 140050323];
			for (int i = 0; i < -1454315925 * frameCount; i++) {
				sprites[i] = new Model();
				sprites[i].offsetX = offsetX * 643577685;
				sprites[i].offsetY = offsetY * -1961622483;
				sprites[i].xOffsets = SpriteXOffsets.xOffsets[i];
				sprites[i].yOffsets = SpriteYOffsets.yOffsets[i];
				sprites[i].widths = SpriteWidths.widths[i];
				sprites[i].heights = frameHeights[i];
				sprites[i].palette = palette;
				sprites[i].pixels = SpritePixels.pixelData[i];
			}
			SpriteXOffsets.xOffsets = null;
			SpriteYOffsets.yOffsets = null;
			SpriteWidths.widths = null;
			frameHeights = null;
			palette = null;
			SpritePixels.pixelData = null;
			return sprites;
		}
	}

	/**
	 * Same per-frame Model build as loadSpriteArray apart from the argument values passed to
	 * getFile and decode; a missing file returns null.
	 */
	public static Model[] loadSpriteArrayRaw(Archive3 fileStore, int group, int file) {
		byte[] streamBuffer = fileStore.getFile(group, file, (byte) 210);
		if (streamBuffer == null) {
			return null;
		} else {
			Decompressor.decode(streamBuffer, -1422645802);
			Model[] sprites = new Model[frameCount * 140050323];
			for (int i = 0; i < 140050323 * frameCount; i++) {
				sprites[i] = new Model();
				sprites[i].offsetX = offsetX * 1443947825;
				sprites[i].offsetY = offsetY * -1961622483;
				sprites[i].xOffsets = SpriteXOffsets.xOffsets[i];
				sprites[i].yOffsets = SpriteYOffsets.yOffsets[i];
				sprites[i].widths = SpriteWidths.widths[i];
				sprites[i].heights = frameHeights[i];
				sprites[i].palette = palette;
				sprites[i].pixels = SpritePixels.pixelData[i];
			}
			SpriteXOffsets.xOffsets = null;
			SpriteYOffsets.yOffsets = null;
			SpriteWidths.widths = null;
			frameHeights = null;
			palette = null;
			SpritePixels.pixelData = null;
			return sprites;
		}
	}

	/**
	 * Resolves the group and file names to ids and leaves fetching, decoding and building to
	 * SpriteBatch.loadSprites.
	 */
	public static Model[] loadSpriteSetByName(Archive3 fileStore, String group, String file) {
		int groupID = fileStore.getGroupId(group, (byte) 40);
		return SpriteBatch.loadSprites(fileStore, groupID, fileStore.getFileId(groupID, file, 1762115830), (byte) 5);
	}

	/**
	 * Same as loadSpriteSetByName, with different argument values for the lookups and the batch
	 * call.
	 */
	public static Model[] loadSpriteSetByLabel(Archive3 fileStore, String group, String file) {
		int groupID = fileStore.getGroupId(group, (byte) 56);
		return SpriteBatch.loadSprites(fileStore, groupID, fileStore.getFileId(groupID, file, 2143086823), (byte) 33);
	}

	/**
	 * Name-to-id lookup again, followed by SpriteBatch.loadSprites with its own argument values.
	 */
	public static Model[] loadSpriteSetByKey(Archive3 fileStore, String group, String file) {
		int groupID = fileStore.getGroupId(group, (byte) 97);
		return SpriteBatch.loadSprites(fileStore, groupID, fileStore.getFileId(groupID, file, 2088463830), (byte) 52);
	}

	/**
	 * Last variant of the name-based batch load; only the argument values differ.
	 */
	public static Model[] loadSpriteSetByTag(Archive3 fileStore, String group, String file) {
		int groupID = fileStore.getGroupId(group, (byte) 45);
		return SpriteBatch.loadSprites(fileStore, groupID, fileStore.getFileId(groupID, file, 2038364213), (byte) 46);
	}

	/**
	 * Same sequence as loadModel: it decodes the first archive's file, fetches the same ids from
	 * the second archive, and passes those bytes with the decoded tables to ActionCache. If the
	 * second file is missing, it returns null and leaves the tables from the first decode in
	 * place.
	 */
	public static ActionCache loadModelPair(Archive3 g1archive, Archive3 g2archive, int j2exint, int j2exfile) {
		byte[] buffer = g1archive.getFile(j2exint, j2exfile, (byte) 206);
		if (null == buffer) {
			return null;
		}
		Decompressor.decode(buffer, 683427531);
		buffer = g2archive.getFile(j2exint, j2exfile, (byte) 131);
		if (null == buffer) {
			return null;
		}
		ActionCache model = new ActionCache(buffer, SpriteXOffsets.xOffsets, SpriteYOffsets.yOffsets, SpriteWidths.widths, frameHeights, palette, SpritePixels.pixelData);
		// The ActionCache keeps the references it was given, so clearing these fields only stops
		// later loaders from seeing them.
		SpriteXOffsets.xOffsets = null;
		SpriteYOffsets.yOffsets = null;
		SpriteWidths.widths = null;
		frameHeights = null;
		palette = null;
		SpritePixels.pixelData = null;
		return model;
	}

}
