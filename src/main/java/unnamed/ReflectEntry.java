package unnamed;

/**
 * Delta entry (type 10) that sets the group's limit.
 */
public class ReflectEntry extends DeltaEntry {

	int value;

	ReflectEntry(EntryContainer container) {
		super(container);
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		// Read unsigned, so the limit is 0 to 65535.
		this.value = buffer.readUnsignedShort();
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte flag) {
		writer.limit = this.value;
	}

	/**
	 * Draws a black box with the text in white lines at the top left of the viewport, with a
	 * white frame when border is set.
	 */
	static void drawTextBox(String text, boolean border, byte guard) {
		ActionCache font = Fonts.defaultFont;
		// With no font loaded, nothing is drawn.
		if (font == null) {
			return;
		}
		// String.split treats lineBreak as a regular expression.
		String[] lines = text.split(TextTags.lineBreak);
		int width = 0;
		for (int line = 0; line < lines.length; ++line) {
			width = Math.max(width, font.stringWidth(lines[line]));
		}
		int boxX = client.viewportX * 2083770115 + 4;
		int boxY = client.viewportY * 1090543081 + 4;
		int boxWidth = width + 8;
		// 13 pixels per line plus 7: two lines give a box 33 high.
		int boxHeight = lines.length * 13 + 7;
		Rasterizer.fillRect(boxX, boxY, boxWidth, boxHeight, 0);
		if (border) {
			Rasterizer.drawBox(boxX, boxY, boxWidth, boxHeight, 16777215);
		}
		for (int line = 0; line < lines.length; ++line) {
			font.drawCentered(lines[line], boxX + boxWidth / 2, boxY + 15 + line * 13, 16777215, -1);
		}
	}

	/**
	 * Empties the item definition caches.
	 */
	static void resetArchives(int guard) {
		ComponentDef.cache.clear();
	}
}
