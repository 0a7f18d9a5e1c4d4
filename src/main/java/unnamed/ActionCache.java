/*
 * Draws font glyph bitmaps into the shared pixel raster, first clipping each glyph rectangle
 * against the clip bounds inherited from FontMetrics. Every draw method takes the same steps: work
 * out the raster start index and the per-row skip counts, trim rows above and below the clip, trim
 * columns left and right, then stop if nothing is left. The visible part goes to the inherited
 * drawGlyph routine, or to drawGlyphAlpha when an alpha value is given. The constructors only
 * forward font data to FontMetrics.
 */
package unnamed;

import net.runelite.rs.api.RSFont;

/**
 * The raster (pixels, stride) and the clip bounds read through super all belong to FontMetrics.
 */
public final class ActionCache extends FontMetrics implements RSFont
{
	@Override
	final void drawAlphaClipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha)
	{
		// rasterIndex is the row-major offset of the glyph's top-left pixel. rasterSkip is the
		// jump from the end of one drawn row to the start of the next; for example, stride 512 and
		// width 8 give 504.
		int rasterIndex = x + y * super.stride;
		int rasterSkip = super.stride - width;
		// Glyph bytes are read row by row, width bytes per row, so nothing is skipped between rows
		// until columns are cut.
		int glyphSkip = 0;
		int glyphIndex = 0;
		if (y < super.clipTop)
		{
			// Dropping rows above clipTop moves both indices forward by whole rows; for example, y
			// = -3 with clipTop 0 drops 3 rows, adding 3*width to glyphIndex and 3*stride to
			// rasterIndex.
			int clipped = super.clipTop - y;
			height -= clipped;
			y = super.clipTop;
			glyphIndex += clipped * width;
			rasterIndex += clipped * super.stride;
		}
		if (y + height > super.clipBottom)
		{
			// A bottom cut only shortens height, because the start indices stay where they are.
			height -= (y + height) - super.clipBottom;
		}
		if (x < super.clipLeft)
		{
			// A left cut moves both starting indices right and adds the cut columns to both skips
			// so that later rows still line up; for example, x = -2 with width 10 draws 8 columns
			// and skips 2 glyph bytes per row.
			int clipped = super.clipLeft - x;
			width -= clipped;
			x = super.clipLeft;
			glyphIndex += clipped;
			rasterIndex += clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if (x + width > super.clipRight)
		{
			// A right cut narrows each drawn run, and its columns go into both skips so the next
			// row starts at the right offset.
			int clipped = (x + width) - super.clipRight;
			width -= clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		// A glyph lying wholly outside the clip ends up with a width or height of zero or less and
		// is not drawn.
		if ((width <= 0) || (height <= 0)) return;
		// The clipped run is blended into the raster using the given alpha.
		drawGlyphAlpha((super.pixels),
				glyph,
				color,
				glyphIndex,
				rasterIndex,
				width,
				height,
				rasterSkip,
				glyphSkip,
				alpha);
	}
	
	/**
	 * Builds the font from its file data plus per-glyph offset, lookup, height, palette and pixel
	 * tables.
	 */
	public ActionCache(byte[] fontData, int[] xOffsets, int[] yOffsets, int[] lookupTable, int[] frameHeights, int[] palette, byte[][] sharedTables)
	{
		super(fontData,
				xOffsets,
				yOffsets,
				lookupTable,
				frameHeights,
				palette,
				sharedTables);
	}

	@Override
	final void drawClipped(byte[] glyph, int x, int y, int width, int height, int color)
	{
		// Clips with the same steps as drawAlphaClipped, but draws through drawGlyph with no
		// alpha.
		int rasterIndex = x + y * super.stride;
		int rasterSkip = super.stride - width;
		int glyphSkip = 0;
		int glyphIndex = 0;
		if (y < super.clipTop)
		{
			int clipped = super.clipTop - y;
			height -= clipped;
			y = super.clipTop;
			glyphIndex += clipped * width;
			rasterIndex += clipped * super.stride;
		}
		if (y + height > super.clipBottom)
		{
			height -= (y + height) - super.clipBottom;
		}
		if (x < super.clipLeft)
		{
			int clipped = super.clipLeft - x;
			width -= clipped;
			x = super.clipLeft;
			glyphIndex += clipped;
			rasterIndex += clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if (x + width > super.clipRight)
		{
			int clipped = (x + width) - super.clipRight;
			width -= clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if ((width <= 0) || (height <= 0)) return;
		drawGlyph((super.pixels),
				glyph,
				color,
				glyphIndex,
				rasterIndex,
				width,
				height,
				rasterSkip,
				glyphSkip);
	}

	@Override
	final void drawClippedFlipped(byte[] glyph, int x, int y, int width, int height, int color)
	{
		// Clips and draws exactly as drawClipped does.
		int rasterIndex = x + y * super.stride;
		int rasterSkip = super.stride - width;
		int glyphSkip = 0;
		int glyphIndex = 0;
		if (y < super.clipTop)
		{
			int clipped = super.clipTop - y;
			height -= clipped;
			y = super.clipTop;
			glyphIndex += clipped * width;
			rasterIndex += clipped * super.stride;
		}
		if (y + height > super.clipBottom)
		{
			height -= (y + height) - super.clipBottom;
		}
		if (x < super.clipLeft)
		{
			int clipped = super.clipLeft - x;
			width -= clipped;
			x = super.clipLeft;
			glyphIndex += clipped;
			rasterIndex += clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if (x + width > super.clipRight)
		{
			int clipped = (x + width) - super.clipRight;
			width -= clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if ((width <= 0) || (height <= 0)) return;
		drawGlyph((super.pixels),
				glyph,
				color,
				glyphIndex,
				rasterIndex,
				width,
				height,
				rasterSkip,
				glyphSkip);
	}

	@Override
	final void drawAlphaClippedFlipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha)
	{
		// Clips and blends exactly as drawAlphaClipped does.
		int rasterIndex = x + y * super.stride;
		int rasterSkip = super.stride - width;
		int glyphSkip = 0;
		int glyphIndex = 0;
		if (y < super.clipTop)
		{
			int clipped = super.clipTop - y;
			height -= clipped;
			y = super.clipTop;
			glyphIndex += clipped * width;
			rasterIndex += clipped * super.stride;
		}
		if (y + height > super.clipBottom)
		{
			height -= (y + height) - super.clipBottom;
		}
		if (x < super.clipLeft)
		{
			int clipped = super.clipLeft - x;
			width -= clipped;
			x = super.clipLeft;
			glyphIndex += clipped;
			rasterIndex += clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if (x + width > super.clipRight)
		{
			int clipped = (x + width) - super.clipRight;
			width -= clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if ((width <= 0) || (height <= 0)) return;
		drawGlyphAlpha((super.pixels),
				glyph,
				color,
				glyphIndex,
				rasterIndex,
				width,
				height,
				rasterSkip,
				glyphSkip,
				alpha);
	}

	/**
	 * Passes only the font file data to the single-argument FontMetrics constructor.
	 */
	public ActionCache(byte[] fontData)
	{
		super(fontData);
	}

	@Override
	final void drawClippedShadow(byte[] glyph, int x, int y, int width, int height, int color)
	{
		// Clips and draws exactly as drawClipped does, using the given color.
		int rasterIndex = x + y * super.stride;
		int rasterSkip = super.stride - width;
		int glyphSkip = 0;
		int glyphIndex = 0;
		if (y < super.clipTop)
		{
			int clipped = super.clipTop - y;
			height -= clipped;
			y = super.clipTop;
			glyphIndex += clipped * width;
			rasterIndex += clipped * super.stride;
		}
		if (y + height > super.clipBottom)
		{
			height -= (y + height) - super.clipBottom;
		}
		if (x < super.clipLeft)
		{
			int clipped = super.clipLeft - x;
			width -= clipped;
			x = super.clipLeft;
			glyphIndex += clipped;
			rasterIndex += clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if (x + width > super.clipRight)
		{
			int clipped = (x + width) - super.clipRight;
			width -= clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if ((width <= 0) || (height <= 0)) return;
		drawGlyph((super.pixels),
				glyph,
				color,
				glyphIndex,
				rasterIndex,
				width,
				height,
				rasterSkip,
				glyphSkip);
	}

	@Override
	final void drawAlphaShadow(byte[] glyph, int x, int y, int width, int height, int color, int alpha)
	{
		// Clips and blends exactly as drawAlphaClipped does, using the given color and alpha.
		int rasterIndex = x + y * super.stride;
		int rasterSkip = super.stride - width;
		int glyphSkip = 0;
		int glyphIndex = 0;
		if (y < super.clipTop)
		{
			int clipped = super.clipTop - y;
			height -= clipped;
			y = super.clipTop;
			glyphIndex += clipped * width;
			rasterIndex += clipped * super.stride;
		}
		if (y + height > super.clipBottom)
		{
			height -= (y + height) - super.clipBottom;
		}
		if (x < super.clipLeft)
		{
			int clipped = super.clipLeft - x;
			width -= clipped;
			x = super.clipLeft;
			glyphIndex += clipped;
			rasterIndex += clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if (x + width > super.clipRight)
		{
			int clipped = (x + width) - super.clipRight;
			width -= clipped;
			glyphSkip += clipped;
			rasterSkip += clipped;
		}
		if ((width <= 0) || (height <= 0)) return;
		drawGlyphAlpha((super.pixels),
				glyph,
				color,
				glyphIndex,
				rasterIndex,
				width,
				height,
				rasterSkip,
				glyphSkip,
				alpha);
	}
}
