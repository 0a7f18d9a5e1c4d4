package unnamed;

/**
 * The cells start (inclusive) to end (exclusive) of a text buffer.
 */
public class TextLine {
	final TextBuffer buffer;
	final int start;
	final int end;

	TextLine(TextBuffer buffer, int start, int end) {
		this.buffer = buffer;
		this.start = start;
		this.end = end;
	}

	boolean isEmpty(int guard) {
		return this.end == this.start;
	}

	int size(int guard) {
		return this.end - this.start;
	}

	TextCell get(int index, byte guard) {
		return this.buffer.getCell(this.start + index, 0);
	}

	String getText(int guard) {
		// Sized to the cell count, at one char per cell.
		StringBuilder text = new StringBuilder(this.end - this.start);
		for (int index = this.start; index < this.end; ++index) {
			text.append(this.buffer.getCell(index, 0).ch);
		}
		return text.toString();
	}

	/**
	 * The pixel position (x, y) just after the range: after its last cell, or at the start of the
	 * next line when that cell is a newline; (0, 0) when nothing comes before the end.
	 */
	Range endPosition(int guard) {
		// An end of 0 or less, such as an empty range at the buffer start, yields (0, 0).
		if (this.end <= 0) {
			return new Range(0, 0);
		}
		TextCell last = this.buffer.getCell(this.end - 1, 0);
		int x = 1120596469 * last.x;
		int y = 1662795103 * last.line;
		if (last.ch == '\n') {
			return new Range(0, y + this.buffer.getSpacingValue(-1763547424));
		}
		// Without font metrics the cell has no width, so x stays at the cell's start.
		int width = this.buffer.metrics == null ? 0 : this.buffer.measureCell(last, false, -471041560);
		return new Range(x + width, y);
	}

	Range getEndPoint(int guard) {
		return this.endPosition(guard);
	}

	String textAt(int guard) {
		return this.getText(guard);
	}
}
