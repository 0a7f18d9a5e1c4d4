package unnamed;

/**
 * Bitmap font: one palette-indexed glyph per character code 0..255 (non-zero index is ink) and
 * the advance of each character. Text may hold the tags col=rrggbb, /col, lt, gt and br. y is the
 * baseline; a shadow of -1 draws no shadow, any other value is the shadow colour one pixel down
 * and right. Subclasses blit the clipped glyphs.
 */
public abstract class FontMetrics extends Rasterizer {

	byte[][] glyphPixels;
	int[] glyphXOffsets;
	int[] glyphYOffsets;
	int[] glyphWidths;
	int[] glyphHeights;
	public int[] charWidths;
	public int ascent;
	public int lineHeight;
	public int maxAscent;
	public int maxDescent;

	/**
	 * fontData holds the 256 advances, one byte each, then the ascent byte. Without an ascent
	 * byte the ascent is the tallest glyph; without advances each advance is its glyph's width.
	 */
	FontMetrics(byte[] fontData, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		this.glyphPixels = pixels;
		this.glyphXOffsets = xOffsets;
		this.glyphYOffsets = yOffsets;
		this.glyphWidths = widths;
		this.glyphHeights = heights;
		this.readMetrics(fontData);
	}

	/**
	 * A font with advances and ascent only; it measures text but has no glyphs to draw.
	 */
	FontMetrics(byte[] fontData) {
		// Every glyph is zero-sized, so drawCharacter returns before drawing any of them.
		this.glyphPixels = new byte[256][0];
		this.glyphXOffsets = new int[256];
		this.glyphYOffsets = new int[256];
		this.glyphWidths = new int[256];
		this.glyphHeights = new int[256];
		this.readMetrics(fontData);
	}

	void readMetrics(byte[] fontData) {
		int glyphCount = this.glyphWidths.length;
		this.charWidths = new int[256];
		int tallest = 0;
		for (int c = 0; c < 256; c++) {
			// Advances from fontData win. Codes past its end fall back to offset plus width, and
			// codes past the glyphs keep 0.
			if (fontData != null && c < fontData.length) {
				this.charWidths[c] = fontData[c] & 0xff;
			} else if (c < glyphCount) {
				this.charWidths[c] = this.glyphXOffsets[c] + this.glyphWidths[c];
			}
			if (c < glyphCount) {
				// tallest is the lowest glyph bottom, measured from the top.
				tallest = Math.max(tallest, this.glyphYOffsets[c] + this.glyphHeights[c]);
			}
		}
		if (fontData != null && fontData.length > 256) {
			// The byte is read unsigned, so the ascent is 0 to 255.
			this.ascent = fontData[256] & 0xff;
		} else {
			this.ascent = tallest;
		}
		this.maxAscent = 0;
		this.maxDescent = 0;
		for (int c = 0; c < glyphCount && c < 256; c++) {
			// Glyphs with no height, such as a space, do not affect the extents.
			if (this.glyphHeights[c] > 0) {
				// maxAscent is how far any glyph rises above the baseline, and maxDescent how far
				// any glyph drops below it.
				this.maxAscent = Math.max(this.maxAscent, this.ascent - this.glyphYOffsets[c]);
				this.maxDescent = Math.max(this.maxDescent, this.glyphYOffsets[c] + this.glyphHeights[c] - this.ascent);
			}
		}
		// drawLines uses this as the line step when it is given 0.
		this.lineHeight = this.ascent;
	}

	abstract void drawClipped(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawAlphaClipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawClippedFlipped(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawAlphaClippedFlipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawClippedShadow(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawAlphaShadow(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	/**
	 * Sets color on every raster pixel whose glyph byte is non-zero; after each row the raster
	 * index skips rasterSkip and the glyph index glyphSkip.
	 */
	static void drawGlyph(int[] raster, byte[] glyph, int color, int glyphIndex, int rasterIndex, int width, int height, int rasterSkip, int glyphSkip) {
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				// Glyph and raster indices advance together across a row. The skips must make up
				// each stride minus width.
				if (glyph[glyphIndex++] != 0) {
					raster[rasterIndex] = color;
				}
				rasterIndex++;
			}
			rasterIndex += rasterSkip;
			glyphIndex += glyphSkip;
		}
	}

	/**
	 * As drawGlyph, blending color over the raster with alpha out of 256.
	 */
	static void drawGlyphAlpha(int[] raster, byte[] glyph, int color, int glyphIndex, int rasterIndex, int width, int height, int rasterSkip, int glyphSkip, int alpha) {
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				if (glyph[glyphIndex++] != 0) {
					raster[rasterIndex] = Rasterizer.blend(color, raster[rasterIndex], alpha);
				}
				rasterIndex++;
			}
			rasterIndex += rasterSkip;
			glyphIndex += glyphSkip;
		}
	}

	/**
	 * Replaces '<' and '>' with the lt and gt tags, so that the text draws as typed.
	 */
	public static String escape(String text) {
		int length = text.length();
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c == '<') {
				// stringWidth and drawLinePass read these tags back as single characters.
				builder.append("<lt>");
			} else if (c == '>') {
				builder.append("<gt>");
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	static int glyphCode(char c) {
		// Codes above 255 measure and draw as '?', which keeps every index inside charWidths.
		return c > 255 ? '?' : c;
	}

	public int charWidth(char c) {
		return this.charWidths[glyphCode(c)];
	}

	/**
	 * Width in pixels of one line of text; tags take no room.
	 */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		int tagStart = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A second '<' restarts the tag, and text after an unclosed '<' adds no width.
			if (c == '<') {
				tagStart = i;
			} else if (c == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				if (tag.equals("lt")) {
					width += this.charWidths['<'];
				} else if (tag.equals("gt")) {
					width += this.charWidths['>'];
				}
			} else if (tagStart == -1) {
				width += this.charWidth(c);
			}
		}
		return width;
	}

	public int measureWidth(String text) {
		return this.stringWidth(text);
	}

	/**
	 * Draws one line with its left end at x; alpha is out of 256, and -1 or 256 draw opaque.
	 */
	void drawLine(String text, int x, int y, int color, int shadow, int alpha) {
		if (text == null) {
			return;
		}
		if (shadow != -1) {
			// The shadow pass goes first, so the text is drawn over its shadow.
			this.drawLinePass(text, x + 1, y + 1, shadow, true, alpha);
		}
		this.drawLinePass(text, x, y, color, false, alpha);
	}

	void drawLinePass(String text, int x, int y, int color, boolean shadowPass, int alpha) {
		int baseColor = color;
		int tagStart = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				tagStart = i;
				continue;
			}
			if (tagStart != -1) {
				if (c != '>') {
					continue;
				}
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				if (tag.equals("lt")) {
					c = '<';
				} else if (tag.equals("gt")) {
					c = '>';
				} else {
					// Colour tags are ignored in the shadow pass, so the whole shadow stays one
					// colour.
					if (!shadowPass) {
						if (tag.startsWith("col=")) {
							try {
								color = Integer.parseInt(tag.substring(4), 16);
							} catch (NumberFormatException e) {
								// Hex that does not parse falls back to the caller's colour.
								color = baseColor;
							}
						} else if (tag.equals("/col")) {
							color = baseColor;
						}
					}
					// Any other tag draws nothing and takes no room.
					continue;
				}
			}
			int code = glyphCode(c);
			this.drawCharacter(code, x, y, color, shadowPass, alpha);
			// The advance uses the mapped code, so a character above 255 advances by the width of
			// '?'.
			x += this.charWidths[code];
		}
	}

	/**
	 * Draws one glyph with its baseline at y; alpha is out of 256, and -1 or 256 draw opaque.
	 */
	void drawCharacter(int code, int x, int y, int color, boolean shadowPass, int alpha) {
		// Codes with no glyph are skipped, and their advance still applies in the caller.
		if (code >= this.glyphPixels.length) {
			return;
		}
		int glyphX = x + this.glyphXOffsets[code];
		// Glyph y offsets count down from the top of the ascent, and y - ascent is that top.
		int glyphY = y - this.ascent + this.glyphYOffsets[code];
		int width = this.glyphWidths[code];
		int height = this.glyphHeights[code];
		if (width <= 0 || height <= 0) {
			return;
		}
		// Only alpha 0 to 255 blends. -1, 256 and above draw opaque.
		if (alpha >= 0 && alpha < 256) {
			if (shadowPass) {
				this.drawAlphaShadow(this.glyphPixels[code], glyphX, glyphY, width, height, color, alpha);
			} else {
				this.drawAlphaClipped(this.glyphPixels[code], glyphX, glyphY, width, height, color, alpha);
			}
		} else if (shadowPass) {
			this.drawClippedShadow(this.glyphPixels[code], glyphX, glyphY, width, height, color);
		} else {
			this.drawClipped(this.glyphPixels[code], glyphX, glyphY, width, height, color);
		}
	}

	/**
	 * Draws laid-out text: each cell's glyph at (x, y) plus the cell position, y being the
	 * baseline of the first line. A shadow of -1 draws none.
	 */
	public void drawSegment(TextLine line, int x, int y, int color, int shadow, int alpha) {
		// Pass 0 is the shadow, one pixel down and right. Starting at pass 1 skips it.
		for (int pass = shadow == -1 ? 1 : 0; pass < 2; pass++) {
			for (int i = 0; i < line.size(0); i++) {
				TextCell cell = line.get(i, (byte) 0);
				int cellX = x + cell.x * 1120596469 + (pass == 0 ? 1 : 0);
				int cellY = y + cell.line * 1662795103 + (pass == 0 ? 1 : 0);
				this.drawCharacter(glyphCode(cell.ch), cellX, cellY, pass == 0 ? shadow : color, pass == 0, alpha);
			}
		}
	}

	public void draw(String text, int x, int y, int color, int shadow) {
		this.drawLine(text, x, y, color, shadow, -1);
	}

	public void drawCentered(String text, int x, int y, int color, int shadow) {
		// Integer halving leans left. Example: a width of 51 starts at x - 25.
		this.drawLine(text, x - this.stringWidth(text) / 2, y, color, shadow, -1);
	}

	/**
	 * Right-aligned: the text ends at x.
	 */
	public void drawText(String text, int x, int y, int color, int shadow) {
		this.drawLine(text, x - this.stringWidth(text), y, color, shadow, -1);
	}

	/**
	 * Left-aligned, as draw.
	 */
	public void drawTextCentered(String text, int x, int y, int color, int shadow) {
		this.draw(text, x, y, color, shadow);
	}

	/**
	 * Centred on x, as drawCentered.
	 */
	public void drawTextRight(String text, int x, int y, int color, int shadow) {
		this.drawCentered(text, x, y, color, shadow);
	}

	/**
	 * Splits text at br tags and wraps each part to maxWidths (entry per line, the last one
	 * repeating; null for no wrapping). Fills lines when it is not null and returns the count.
	 */
	public int splitLines(String text, int[] maxWidths, String[] lines) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		int start = 0;
		int lastSpace = -1;
		int width = 0;
		int widthAtSpace = 0;
		int tagStart = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				tagStart = i;
				continue;
			}
			if (tagStart != -1) {
				if (c != '>') {
					continue;
				}
				String tag = text.substring(tagStart + 1, i);
				int tagBegin = tagStart;
				tagStart = -1;
				if (tag.equals("br")) {
					// Counting goes on past lines.length, so a call with null lines gives the size
					// to allocate.
					if (lines != null && count < lines.length) {
						lines[count] = text.substring(start, tagBegin);
					}
					count++;
					start = i + 1;
					lastSpace = -1;
					width = 0;
					continue;
				}
				if (tag.equals("lt")) {
					c = '<';
				} else if (tag.equals("gt")) {
					c = '>';
				} else {
					// Other tags, such as col, stay in the line text but take no width.
					continue;
				}
			}
			if (c == ' ') {
				lastSpace = i;
				// widthAtSpace includes the space, so the next line starts after it with the width
				// beyond it.
				widthAtSpace = width + this.charWidth(c);
			}
			width += this.charWidth(c);
			// Breaks happen only at spaces, so a word with no space before it runs past the width.
			if (maxWidths != null && lastSpace != -1) {
				// Lines past the end of maxWidths reuse its last entry.
				int maxWidth = maxWidths[Math.min(count, maxWidths.length - 1)];
				if (width > maxWidth) {
					if (lines != null && count < lines.length) {
						lines[count] = text.substring(start, lastSpace);
					}
					count++;
					start = lastSpace + 1;
					// Example: width 120 and widthAtSpace 90 start the new line at 30.
					width -= widthAtSpace;
					lastSpace = -1;
				}
			}
		}
		// count == 0 makes empty text give one empty line. Text ending in br gives no extra empty
		// line.
		if (start < text.length() || count == 0) {
			if (lines != null && count < lines.length) {
				lines[count] = text.substring(Math.min(start, text.length()));
			}
			count++;
		}
		return count;
	}

	public int countLines(String text, int maxWidth) {
		return this.splitLines(text, new int[] {maxWidth}, null);
	}

	/**
	 * Wraps text to width and draws it inside the width by height box at (x, y): xAlign 0 left,
	 * 1 centre, 2 right; yAlign 0 top, 1 middle, 2 bottom; lineHeight 0 uses the font's.
	 * Returns the number of lines.
	 */
	public int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
		if (text == null) {
			return 0;
		}
		if (lineHeight == 0) {
			lineHeight = this.lineHeight;
		}
		// A width of 0 or less turns wrapping off.
		int[] maxWidths = width > 0 ? new int[] {width} : null;
		// The first pass counts the lines and the second fills an array of exactly that size.
		String[] lines = new String[this.splitLines(text, maxWidths, null)];
		this.splitLines(text, maxWidths, lines);
		// The last line adds only the ascent. Example: 3 lines, lineHeight 15 and ascent 12 give
		// 42.
		int textHeight = (lines.length - 1) * lineHeight + this.ascent;
		int lineY;
		if (yAlign == 1) {
			// lineY is the baseline of the first line, which is why ascent is added.
			lineY = y + (height - textHeight) / 2 + this.ascent;
		} else if (yAlign == 2) {
			lineY = y + height - textHeight + this.ascent;
		} else {
			lineY = y + this.ascent;
		}
		for (int i = 0; i < lines.length; i++) {
			int lineX;
			if (xAlign == 1) {
				// Integer halving leans left by half a pixel when the spare width is odd.
				lineX = x + (width - this.stringWidth(lines[i])) / 2;
			} else if (xAlign == 2) {
				lineX = x + width - this.stringWidth(lines[i]);
			} else {
				lineX = x;
			}
			this.drawLine(lines[i], lineX, lineY, color, shadow, -1);
			lineY += lineHeight;
		}
		return lines.length;
	}

	public int drawText(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
		return this.drawLines(text, x, y, width, height, color, shadow, xAlign, yAlign, lineHeight);
	}

	public int drawTextStyled(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
		return this.drawLines(text, x, y, width, height, color, shadow, xAlign, yAlign, lineHeight);
	}
}
