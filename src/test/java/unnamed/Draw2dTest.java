package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The 2D drawing the loading screen, title screen, interfaces and text rest on: sprite files of
 * the cache decoded by the client's loaders, palette and direct-colour sprites, rectangles and
 * lines inside the clip, and glyph placement and text width of a font from the cache.
 */
class Draw2dTest {

	/**
	 * A and C differ from 0, 1, white and red, so picture() can name every colour drawn here by
	 * one letter.
	 */
	static final int A = 0x112233;
	static final int C = 0xabcdef;

	/** The raster as rows of characters: '.' for 0, a/b/c/w/r for A, 1, C, white, red. */
	static String picture() {
		StringBuilder picture = new StringBuilder();
		for (int y = 0; y < Rasterizer.height; y++) {
			for (int x = 0; x < Rasterizer.stride; x++) {
				int color = Rasterizer.pixels[x + y * Rasterizer.stride];
				// Any other colour shows as '?', which no expected picture holds, so a stray
				// colour fails the comparison.
				picture.append(color == 0 ? '.' : color == A ? 'a' : color == 1 ? 'b' : color == C ? 'c' : color == 0xffffff ? 'w' : color == 0xff0000 ? 'r' : '?');
			}
			picture.append('\n');
		}
		return picture.toString();
	}

	static void raster(int width, int height) {
		Rasterizer.setRaster(new int[width * height], width, height);
	}

	@Test
	void spriteFilesDecodeToPaletteAndDirectColourFramesThatDrawInsideTheClip() throws Exception {
		int[] palette = {0, A, 0, C};
		// Each frame row holds x offset, y offset, width, height, then 1 for pixels stored column
		// by column. Frame 1's columns 1,2,3 and 0,1,0 therefore read back as rows 1,0 / 2,1 /
		// 3,0.
		byte[] file = UiKit.spriteFile(5, 4, palette, new int[][] {{1, 2, 3, 2, 0}, {0, 0, 2, 3, 1}},
				new byte[][] {{1, 0, 2, 3, 3, 0}, {1, 2, 3, 0, 1, 0}});
		Archive3 sprites = UiKit.files(0, null, file);

		// frame 0 in direct colour; a stored black becomes 1, as only index 0 is transparent
		Bitmap bitmap = SpriteLoader.loadSprite(sprites, 1, 0, 0);
		assertArrayEquals(new int[] {A, 0, 1, C, C, 0}, bitmap.pixels);
		assertArrayEquals(new int[] {3, 2, 1, 2, 5, 4}, new int[] {bitmap.width, bitmap.height, bitmap.xOffset, bitmap.yOffset, bitmap.baseOffsetX, bitmap.baseOffsetY});

		// every frame as palette indices; frame 1 was stored column by column
		Model[] frames = SpriteBatch.loadSprites(sprites, 1, 0, (byte) 0);
		assertEquals(2, frames.length);
		assertArrayEquals(new byte[] {1, 0, 2, 1, 3, 0}, frames[1].pixels);
		assertArrayEquals(new int[] {0, A, 1, C}, frames[1].palette);
		assertArrayEquals(new int[] {2, 3, 0, 0, 5, 4}, new int[] {frames[1].widths, frames[1].heights, frames[1].xOffsets, frames[1].yOffsets, frames[1].offsetX, frames[1].offsetY});

		// drawn across each edge of a clip narrowed twice: index 0 and pixel 0 leave the raster
		raster(8, 6);
		Rasterizer.setClip(-3, 1, 7, 9);
		// The second call narrows the first. The clip runs from x 1 up to 7 and from y 1 up to 5
		// (ends excluded), so row 0, row 5 and columns 0 and 7 stay empty.
		Rasterizer.setClipBounds(1, 0, 9, 5);
		// Frame 0 covers 0,0 to 2,1, and only its index 3 at 1,1 falls inside the clip.
		frames[0].drawAt(-1, -2);
		frames[1].drawAt(6, 3);
		bitmap.draw(3, 0);
		bitmap.blit(3, 1);
		assertEquals(""
				+ "........\n"
				+ ".c......\n"
				+ "....a.b.\n"
				+ "....a.b.\n"
				+ "....cc..\n"
				+ "........\n", picture());
	}

	@Test
	void rectanglesAndLinesAreCutAtTheClip() {
		raster(8, 6);
		Rasterizer.setClip(1, 1, 7, 5);
		Rasterizer.fillRect(-2, 3, 20, 9, A);
		Rasterizer.drawHorizontalLine(0, 1, 4, C);
		Rasterizer.drawVerticalLine(6, -1, 4, 1);
		Rasterizer.drawBox(3, 0, 3, 3, 0xffffff);
		int[] clip = new int[4];
		Rasterizer.saveClip(clip);
		Rasterizer.setClip(0, 0, 1, 1);
		// Only pixel 0,0 is inside this clip, so the full-raster fill marks just that corner.
		Rasterizer.fillRect(0, 0, 8, 6, 0xff0000);
		Rasterizer.restoreClip(clip);
		// Cut to the restored clip, the diagonal runs from 1,1 to 4,4. The red at 0,0 comes from
		// the fill above.
		Rasterizer.drawLine(0, 0, 7, 7, 0xff0000);
		assertEquals(""
				+ "r.......\n"
				+ ".rcw.wb.\n"
				+ "..rwwwb.\n"
				+ ".aaraaa.\n"
				+ ".aaaraa.\n"
				+ "........\n", picture());
	}

	@Test
	void textIsPlacedGlyphByGlyphOnItsBaselineAndMeasuredWithoutTags() throws Exception {
		// glyphs: 'A' 2x3 one row below the top, 'B' 3x2 one column in, '<' 1x1; ascent 4
		int[][] frames = new int[256][5];
		byte[][] pixels = new byte[256][0];
		frames['A'] = new int[] {0, 1, 2, 3, 0};
		pixels['A'] = new byte[] {1, 1, 1, 0, 1, 1};
		frames['B'] = new int[] {1, 2, 3, 2, 0};
		pixels['B'] = new byte[] {1, 0, 1, 1, 1, 1};
		frames['<'] = new int[] {0, 3, 1, 1, 0};
		pixels['<'] = new byte[] {1};
		byte[] metrics = new byte[257];
		metrics['A'] = 3;
		metrics['B'] = 5;
		metrics['<'] = 2;
		metrics[' '] = 2;
		// The entry past the 256 advances is the ascent.
		metrics[256] = 4;
		ActionCache font = SpriteLoader.loadModel(UiKit.files(0, null, null, UiKit.spriteFile(0, 0, new int[] {0, 1}, frames, pixels)),
				UiKit.files(0, null, null, metrics), 2, 0);

		assertEquals(4, font.ascent);
		// The width is the advances 3 + 5 + 2. The colour tags add nothing and <lt> counts as one
		// '<'.
		assertEquals(10, font.stringWidth("A<col=ff0000>B</col><lt>"));
		assertEquals(4, font.stringWidth("<lt><lt>"));
		// wrapped at the last space before the width is passed, and at each br
		String[] lines = new String[3];
		// "AB A" is 3 + 5 + 2 + 3 = 13 wide, past 10, so it breaks at the space. The br then
		// breaks again.
		assertEquals(3, font.splitLines("AB A<br>B", new int[] {10}, lines));
		assertArrayEquals(new String[] {"AB", "A", "B"}, lines);

		raster(16, 8);
		// 'A' at x 1, then the red 'B' one advance (3) on, then '<' (5 more); baseline row 4
		font.draw("A<col=ff0000>B</col><lt>", 1, 4, 0xffffff, -1);
		assertEquals(""
				+ "................\n"
				+ ".ww.............\n"
				+ ".w...r.r........\n"
				+ ".ww..rrr.w......\n"
				+ "................\n"
				+ "................\n"
				+ "................\n"
				+ "................\n", picture());

		// centred on x 8 (width 8: from x 4), with a shadow one pixel down and right, and cut
		// by a clip from row 5 and column 5
		raster(16, 8);
		Rasterizer.setClip(5, 5, 16, 8);
		font.drawCentered("AB", 8, 7, 0xffffff, C);
		assertEquals(""
				+ "................\n"
				+ "................\n"
				+ "................\n"
				+ "................\n"
				+ "................\n"
				+ ".....cc.w.w.....\n"
				+ ".....w..wwwc....\n"
				+ ".....cc..ccc....\n", picture());
	}
}
