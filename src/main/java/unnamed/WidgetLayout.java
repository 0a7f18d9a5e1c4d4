/*
 * Holds a text field's box, scroll offsets, caret, anchor, colors and caret visibility, each
 * stored multiplied by a fixed constant, and draws a TextBuffer into that box with an ActionCache
 * font. layout or setBounds fills the geometry and setStyle or one of its twins fills the colors;
 * the draw methods only read these fields, so both setters must run before a draw. render forwards
 * to drawItems, and drawLayout and drawScaledLayout repeat its steps without the guard checks.
 * Each draw clips to the box, paints selection highlights, then the text in three runs, then the
 * caret.
 */
package unnamed;

public class WidgetLayout {

	int left;

	int top;

	int right;

	int bottom;

	int leftPadding;

	int contentLength;

	/**
	 * Zero means that a draw made before setBounds has an empty selection and a caret at position
	 * 0.
	 */
	int clipEnd = 0;

	int clipStart = 0;

	int imageOffset;

	int fillColor;

	int borderColor;

	boolean bordered;

	int padding;

	/**
	 * Equals the 0.9F literal the draw methods use for caret height; they use the literal, not
	 * this field.
	 */
	static final float SCALE = 0.9F;

	/**
	 * The draw code treats right and bottom as the box's width and height, leftPadding and
	 * contentLength as horizontal and vertical scroll, clipEnd as the caret and clipStart as the
	 * selection anchor.
	 */
	public void setBounds(int left, int top, int right, int bottom, int leftPadding, int contentLength, int spareFirst, int spareSecond, int clipEnd, int clipStart, boolean bordered, int guard) {
		try {
			this.left = left * -485516913;
			this.top = top * -134094317;
			this.right = -450614387 * right;
			this.bottom = bottom * -1666597075;
			this.leftPadding = leftPadding * -940048993;
			this.contentLength = 1232608881 * contentLength;
			this.clipEnd = 1838472459 * clipEnd;
			this.clipStart = -1234943953 * clipStart;
			this.bordered = bordered;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rc.a(" + ')');
		}
	}

	/**
	 * fillColor colors the unselected text and the caret, imageOffset the selected text,
	 * borderColor the second color of every run and the caret's offset line, and padding the
	 * highlight fill.
	 */
	public void setStyle(int fillColor, int borderColor, int imageOffset, int padding, int guard) {
		try {
			this.fillColor = -766445817 * fillColor;
			this.borderColor = borderColor * -2117050561;
			this.imageOffset = imageOffset * -1086047773;
			this.padding = padding * -1241911109;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rc.f(" + ')');
		}
	}

	public void setBoundsFields(int left, int top, int right, int bottom, int leftPadding, int contentLength, int spareFirst, int spareSecond, int clipEnd, int clipStart, boolean bordered) {
		this.left = left * -485516913;
		this.top = top * -134094317;
		this.right = -450614387 * right;
		this.bottom = bottom * -1666597075;
		this.leftPadding = leftPadding * -940048993;
		this.contentLength = 1232608881 * contentLength;
		this.clipEnd = 1838472459 * clipEnd;
		this.clipStart = -1234943953 * clipStart;
		this.bordered = bordered;
	}

	/**
	 * setOffsets, setMargins, setSpacing and setSizes store exactly what setStyle stores, without
	 * its exception wrapping.
	 */
	public void setOffsets(int fillColor, int borderColor, int imageOffset, int padding) {
		this.fillColor = -766445817 * fillColor;
		this.borderColor = borderColor * -2117050561;
		this.imageOffset = imageOffset * -1086047773;
		this.padding = padding * -1241911109;
	}

	public void setMargins(int fillColor, int borderColor, int imageOffset, int padding) {
		this.fillColor = -766445817 * fillColor;
		this.borderColor = borderColor * -2117050561;
		this.imageOffset = imageOffset * -1086047773;
		this.padding = padding * -1241911109;
	}

	public void setSpacing(int fillColor, int borderColor, int imageOffset, int padding) {
		this.fillColor = -766445817 * fillColor;
		this.borderColor = borderColor * -2117050561;
		this.imageOffset = imageOffset * -1086047773;
		this.padding = padding * -1241911109;
	}

	public void setSizes(int fillColor, int borderColor, int imageOffset, int padding) {
		this.fillColor = -766445817 * fillColor;
		this.borderColor = borderColor * -2117050561;
		this.imageOffset = imageOffset * -1086047773;
		this.padding = padding * -1241911109;
	}

	// Draws the text with its selection highlight and, when bordered is set, a cursor line.
	public void drawItems(TextBuffer buffer, ActionCache cache, int guard) {
		// Every guard check here fires for a guard of 1570820869 or less, either throwing or
		// returning early.
		try {
			if (cache == null) {
				if (guard <= 1570820869) {
					throw new IllegalStateException();
				}
				return;
			}

			int x = cache.ascent;
			// Caret height is the smaller of the box height and 0.9 of the ascent: ascent 12 gives
			// 10, and a box 8 high cuts that to 8.
			int cursorHeight = Math.min(this.bottom * -1525421915, (int) (0.9F * (float) x));
			// The origin is the box's left edge minus the horizontal scroll, and the baseline lies
			// one ascent below the top minus the vertical scroll; left 50, scroll 10, top 20,
			// vertical scroll 0 and ascent 12 give (40, 32).
			int textX = this.left * -2023135889 - -195568033 * this.leftPadding;
			int textY = x + (459487259 * this.top - 856154769 * this.contentLength);
			// The clip spans left to left plus width and top to top plus height, so text scrolled
			// outside the box is cut off.
			Rasterizer.setClip(-2023135889 * this.left, 459487259 * this.top, this.left * -2023135889 + this.right * -1019277499, 459487259 * this.top + -1525421915 * this.bottom);
			int selectionStart = -1195309361 * this.clipStart;
			int selectionEnd = -1833236829 * this.clipEnd;
			// Ordering anchor and caret lets the slices below work whichever way the selection was
			// made; with a low guard, a reversed selection ends the draw here.
			if (selectionStart > selectionEnd) {
				if (guard <= 1570820869) {
					return;
				}
				int swap = selectionStart;
				selectionStart = selectionEnd;
				selectionEnd = swap;
			}

			// The text is cut into runs before, inside and after the selection, plus a separate
			// slice up to the caret whose end position places the caret.
			TextLine beforeSelection = buffer.slice(0, selectionStart, -1580347071);
			TextLine selection = buffer.slice(selectionStart, selectionEnd, -1698115915);
			TextLine afterSelection = buffer.slice(selectionEnd, buffer.length(-195978311), -2115082122);
			TextLine beforeCursor = buffer.slice(0, -1833236829 * this.clipEnd, -1561217256);
			// Highlights are filled before any text so the selected characters draw over them;
			// each rectangle is as wide as its character, starts one ascent above the cell's
			// baseline and is maxAscent plus maxDescent tall.
			if (!selection.isEmpty(1367495691)) {
				if (guard <= 1570820869) {
					return;
				}
				int highlightHeight = cache.maxAscent + cache.maxDescent;

				for (int index = 0; index < selection.size(1700191897); ++index) {
					TextCell cell = selection.get(index, (byte) 2);
					int cellX = 1120596469 * cell.x + textX;
					int cellWidth = cache.charWidth(cell.ch);
					Rasterizer.fillRectangle(cellX, 1662795103 * cell.line + textY - x, cellWidth, highlightHeight, this.padding * 20632691);
				}
			}

			if (!beforeSelection.isEmpty(1069279096)) {
				cache.drawSegment(beforeSelection, textX, textY, -630143305 * this.fillColor, -534048577 * this.borderColor, -1);
			}

			if (!selection.isEmpty(2101977638)) {
				if (guard <= 1570820869) {
					throw new IllegalStateException();
				}

				cache.drawSegment(selection, textX, textY, -1995385909 * this.imageOffset, -534048577 * this.borderColor, -1);
			}

			if (!afterSelection.isEmpty(-483775838)) {
				cache.drawSegment(afterSelection, textX, textY, -630143305 * this.fillColor, -534048577 * this.borderColor, -1);
			}

			// The caret is a vertical line from the baseline up by the caret height in fillColor;
			// unless borderColor is -1, a second line one pixel right and down follows it in
			// borderColor.
			if (this.bordered) {
				Range cursorPosition = beforeCursor.endPosition(1969608464);
				textX += (Integer) cursorPosition.first;
				textY += (Integer) cursorPosition.second;
				int cursorTop = textY - cursorHeight;
				Rasterizer.drawLine(textX, textY, textX, cursorTop, -630143305 * this.fillColor);
				if (-534048577 * this.borderColor != -1) {
					if (guard <= 1570820869) {
						throw new IllegalStateException();
					}

					Rasterizer.drawLine(textX + 1, textY + 1, textX + 1, cursorTop + 1, this.borderColor * -534048577);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rc.c(" + ')');
		}
	}

	/**
	 * Runs the same steps as drawItems with no guard checks, so a reversed selection is always
	 * swapped and drawn.
	 */
	public void drawLayout(TextBuffer buffer, ActionCache cache) {
		if(cache == null) {
			return;
		}

		int x = cache.ascent;
		int cursorHeight = Math.min(this.bottom * -1525421915, (int) (0.9F * (float) x));
		int textX = this.left * -2023135889 - -195568033 * this.leftPadding;
		int textY = x + (459487259 * this.top - 856154769 * this.contentLength);
		Rasterizer.setClip(-2023135889 * this.left, 459487259 * this.top, this.left * -2023135889 + this.right * -1019277499, 459487259 * this.top + -1525421915 * this.bottom);
		int selectionStart = -1195309361 * this.clipStart;
		int selectionEnd = -1833236829 * this.clipEnd;
		if(selectionStart > selectionEnd) {
			int swap = selectionStart;
			selectionStart = selectionEnd;
			selectionEnd = swap;
		}

		TextLine beforeSelection = buffer.slice(0, selectionStart, -1870761172);
		TextLine selection = buffer.slice(selectionStart, selectionEnd, -2011816422);
		TextLine afterSelection = buffer.slice(selectionEnd, buffer.length(-195978311), -1906918890);
		TextLine beforeCursor = buffer.slice(0, -1833236829 * this.clipEnd, -2004602162);
		if(!selection.isEmpty(1640258169)) {
			int highlightHeight = cache.maxAscent + cache.maxDescent;

			for(int index = 0; index < selection.size(-25162990); ++index) {
				TextCell cell = selection.get(index, (byte) 2);
				int cellX = 1120596469 * cell.x + textX;
				int cellWidth = cache.charWidth(cell.ch);
				Rasterizer.fillRectangle(cellX, 1662795103 * cell.line + textY - x, cellWidth, highlightHeight, this.padding * 20632691);
			}
		}

		if(!beforeSelection.isEmpty(1420020661)) {
			cache.drawSegment(beforeSelection, textX, textY, -630143305 * this.fillColor, -534048577 * this.borderColor, -1);
		}

		if(!selection.isEmpty(1937286477)) {
			cache.drawSegment(selection, textX, textY, -1995385909 * this.imageOffset, -534048577 * this.borderColor, -1);
		}

		if(!afterSelection.isEmpty(2070224363)) {
			cache.drawSegment(afterSelection, textX, textY, -630143305 * this.fillColor, -534048577 * this.borderColor, -1);
		}

		if(this.bordered) {
			Range cursorPosition = beforeCursor.endPosition(2134479154);
			textX += (Integer) cursorPosition.first;
			textY += (Integer) cursorPosition.second;
			int cursorTop = textY - cursorHeight;
			Rasterizer.drawLine(textX, textY, textX, cursorTop, -630143305 * this.fillColor);
			if(-534048577 * this.borderColor != -1) {
				Rasterizer.drawLine(textX + 1, textY + 1, textX + 1, cursorTop + 1, this.borderColor * -534048577);
			}
		}
	}

	/**
	 * Identical to drawLayout, with no scaling beyond the shared 0.9 caret factor.
	 */
	public void drawScaledLayout(TextBuffer buffer, ActionCache cache) {
		if(cache == null) {
			return;
		}

		int x = cache.ascent;
		int cursorHeight = Math.min(this.bottom * -1525421915, (int) (0.9F * (float) x));
		int textX = this.left * -2023135889 - -195568033 * this.leftPadding;
		int textY = x + (459487259 * this.top - 856154769 * this.contentLength);
		Rasterizer.setClip(-2023135889 * this.left, 459487259 * this.top, this.left * -2023135889 + this.right * -1019277499, 459487259 * this.top + -1525421915 * this.bottom);
		int selectionStart = -1195309361 * this.clipStart;
		int selectionEnd = -1833236829 * this.clipEnd;
		if(selectionStart > selectionEnd) {
			int swap = selectionStart;
			selectionStart = selectionEnd;
			selectionEnd = swap;
		}

		TextLine beforeSelection = buffer.slice(0, selectionStart, -1928411922);
		TextLine selection = buffer.slice(selectionStart, selectionEnd, -2049057781);
		TextLine afterSelection = buffer.slice(selectionEnd, buffer.length(-195978311), -1607675596);
		TextLine beforeCursor = buffer.slice(0, -1833236829 * this.clipEnd, -1857792808);
		if(!selection.isEmpty(250941105)) {
			int highlightHeight = cache.maxAscent + cache.maxDescent;

			for(int index = 0; index < selection.size(1241485997); ++index) {
				TextCell cell = selection.get(index, (byte) 2);
				int cellX = 1120596469 * cell.x + textX;
				int cellWidth = cache.charWidth(cell.ch);
				Rasterizer.fillRectangle(cellX, 1662795103 * cell.line + textY - x, cellWidth, highlightHeight, this.padding * 20632691);
			}
		}

		if(!beforeSelection.isEmpty(-423066837)) {
			cache.drawSegment(beforeSelection, textX, textY, -630143305 * this.fillColor, -534048577 * this.borderColor, -1);
		}

		if(!selection.isEmpty(529046819)) {
			cache.drawSegment(selection, textX, textY, -1995385909 * this.imageOffset, -534048577 * this.borderColor, -1);
		}

		if(!afterSelection.isEmpty(91188403)) {
			cache.drawSegment(afterSelection, textX, textY, -630143305 * this.fillColor, -534048577 * this.borderColor, -1);
		}

		if(this.bordered) {
			Range cursorPosition = beforeCursor.endPosition(1824822738);
			textX += (Integer) cursorPosition.first;
			textY += (Integer) cursorPosition.second;
			int cursorTop = textY - cursorHeight;
			Rasterizer.drawLine(textX, textY, textX, cursorTop, -630143305 * this.fillColor);
			if(-534048577 * this.borderColor != -1) {
				Rasterizer.drawLine(textX + 1, textY + 1, textX + 1, cursorTop + 1, this.borderColor * -534048577);
			}
		}
	}

	/**
	 * Box, scroll, caret and anchor of a text field, and whether the caret shows.
	 */
	public void layout(int left, int top, int width, int height, int scrollX, int scrollY, int spareFirst, int spareSecond, int caret, int anchor, boolean caretShown, int guard) {
		// Maps width to right, height to bottom, scrollX to leftPadding, scrollY to contentLength,
		// caret to clipEnd and anchor to clipStart, matching how drawItems reads those fields.
		this.setBounds(left, top, width, height, scrollX, scrollY, spareFirst, spareSecond, caret, anchor, caretShown, guard);
	}

	/**
	 * Ignores its own guard and passes 1570820870, just above every threshold in drawItems, so the
	 * draw always runs in full.
	 */
	public void render(TextBuffer buffer, ActionCache font, int guard) {
		this.drawItems(buffer, font, 1570820870);
	}
}
