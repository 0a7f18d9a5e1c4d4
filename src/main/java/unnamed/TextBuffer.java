/*
 * Keeps editable text as a list of TextCell objects, one per character, each holding its own x
 * offset and row y offset. It lays them out from FontMetrics widths, a wrap width, a row spacing,
 * a break mode and a mask flag. Inserts and deletes change the list and then call reflowFrom (or
 * relayout and layoutRange, which run the same pass) to recompute positions from the edit onwards.
 * Setters for width, spacing, metrics, mask and break mode reflow the whole list when the value
 * changes. Queries read the stored positions back: pixel-to-index hit tests, vertical caret moves,
 * widths, heights, row counts and index ranges wrapped as TextLine. Numeric fields and cell
 * coordinates are written through one multiplier and read through another, so code touching them
 * must use the same multipliers as its neighbours.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Many methods take a trailing check argument that never feeds the result; some values of it make
 * the method throw IllegalStateException or return early instead. Layout and measuring dereference
 * metrics, so metrics must be set before they run.
 */
public class TextBuffer {

    static final int SPACE_CHAR = 32;
    static final int MIN_GAP = 2;
    /**
     * Wrap width in pixels. It is written as width * -1098593763 and read as wrapWidth *
     * -332249035. A cell wraps when its right edge passes the value read back.
     */
    int wrapWidth = -1048889885;
    boolean active;
    static final int NEWLINE = 10;
    /**
     * Vertical step in pixels between rows. It is written as value * 809895537 and read as spacing
     * * 1691155089. A value of zero means unset, and setting metrics replaces it with the font's
     * line height.
     */
    int spacing = 0;
    /**
     * When false, neither layout nor hit testing applies the wrap width.
     */
    boolean wordWrap = true;
    static final int NONE = 0;
    /**
     * Supplies lineHeight and the charWidths table, indexed by char code. While it is null, reflow
     * does nothing and hit testing returns 0.
     */
    FontMetrics metrics;
    /**
     * Raw list holding one TextCell per character in text order. Caret positions are the indices 0
     * to size, each position lying between two cells.
     */
    ArrayList cells;
    /**
     * Written as mode * 1824489291. Layout and deletion read it as breakMode * 896242275: 1 moves
     * the whole word after the last space or tab to the next row, and any other value wraps the
     * overflowing character on its own.
     */
    int breakMode;
    /**
     * Written as flag * -156645037 and read as maskFlag * 45441755. Any non-zero value makes
     * measureCell give every non-newline cell the width of '*'.
     */
    int maskFlag;
    public static final int DEFAULT_WIDTH = 80;

    /**
     * Builds the string by appending each cell's char in list order; an empty buffer gives the
     * empty string. A key of -1 or below makes it throw IllegalStateException instead, both on the
     * empty path and on the first loop step. That exception, like any runtime failure here, is
     * rethrown through ExceptionWrapper.wrap with the label "nz.h()".
     */
    public String getText(byte key) {
        try {
            if (isEmpty((byte) 40)) {
                if (key <= -1) {
                    throw new IllegalStateException();
                }
                return "";
            }
            // The capacity is the cell count, since each cell contributes exactly one char.
            StringBuilder builder = new StringBuilder(size(-195978311));
            for (int index = 0; index < size(-195978311); ++index) {
                if (key <= -1) {
                    throw new IllegalStateException();
                }
                builder.append(getCell(index, -2021805874).ch);
            }
            return builder.toString();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.h(" + ')');
        }
    }

    /**
     * Get the text cell at the given index - see {@link #cellAt}
     */
    public TextCell getCell(int index, int check) {
        try {
            // The check argument is not used. An index outside 0 to size-1 makes ArrayList throw,
            // and that failure is rethrown wrapped with the label "nz.a()".
            return (TextCell) this.cells.get(index);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.a(" + ')');
        }
    }

    /**
     * Returns the last text cell in the buffer, or null if there isn't one.
     */
    TextCell lastCell(int check) {
        try {
            if (this.cells.size() == 0) {
                // An empty buffer together with a check at or below -1299041231 throws instead of
                // returning null.
                if (check <= -1299041231) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                return (TextCell) this.cells.get(this.cells.size() - 1);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.f(" + ')');
        }
    }

    /**
     * Whether this text buffer holds no cells.
     */
    public boolean isEmpty(byte check) {
        try {
            boolean empty;
            if (this.cells.size() == 0) {
                // A check of 5 throws when the buffer is empty; any other value just reports the
                // result.
                if (5 == check) {
                    throw new IllegalStateException();
                }
                empty = true;
            } else {
                empty = false;
            }
            return empty;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.c(" + ')');
        }
    }

    /**
     * Decodes the stored mask with 45441755, the read side of the multiplier that setMaskFlag
     * writes with.
     */
    public int getMaskFlag() {
        return this.maskFlag * 45441755;
    }

    /**
     * Inserts a single character at the given index.
     */
    public InsertResult insertChar(char character, int position, int maxCells, int maxRows, int check) {
        try {
            // Wrapping the char as a one-char string makes single-char inserts share
            // insertTextAt's layout and row trimming. This method's own check is dropped and a
            // fixed value is passed on instead.
            return this.insertTextAt(Character.toString(character), position, maxCells, maxRows, -1542405471);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.s(" + ')');
        }
    }

    /**
     * Sets the wrap width and the wrap flag, then fully reflows when either changes. A width below
     * two line heights is replaced by Integer.MAX_VALUE, so a too-narrow width means no wrapping:
     * with lineHeight 12, a width of 20 becomes MAX_VALUE while 24 is kept. A check of -1751790499
     * returns without changes once metrics are set. When metrics are null, it returns for an
     * unchanged width.
     */
    public void setWordWrap(int width, boolean wrap, int check) {
        try {
            if (this.metrics != null) {
                if (-1751790499 == check) {
                    return;
                }
                if (width < this.metrics.lineHeight * 2) {
                    width = Integer.MAX_VALUE;
                }
            }
            // The reflow is skipped only when both the decoded width and the flag already match.
            if (width == -332249035 * this.wrapWidth) {
                if (wrap == this.wordWrap) {
                    return;
                }
                if (-1751790499 == check) {
                    return;
                }
            }
            // The width is stored through the write multiplier; every getter decodes it with
            // -332249035.
            this.wrapWidth = -1098593763 * width;
            this.wordWrap = wrap;
            // A full, non-incremental reflow is needed because any row may now break at a
            // different place.
            this.reflowFrom(0, this.cells.size(), false, (byte) 90);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.j(" + ')');
        }
    }

    /**
     * Set the masking flag on this text buffer. While it is set, every printable
     * cell is measured with the width of '*'. Reflows the buffer when the flag
     * changes.
     */
    public void setMaskFlag(int flag, byte check) {
        try {
            if (flag != this.maskFlag * 45441755) {
                // A check of 1 throws when the flag would change; an unchanged flag returns
                // without looking at check.
                if (1 == check) {
                    throw new IllegalStateException();
                }
                this.maskFlag = flag * -156645037;
                // The whole buffer is laid out again because the width of every printable cell may
                // have changed.
                this.reflowFrom(0, this.cells.size(), false, (byte) 58);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.y(" + ')');
        }
    }

    /**
     * Set the FontMetrics for this text buffer. The line spacing defaults to the
     * line height if unset, and non-empty text is reflowed.
     */
    public void setMetrics(FontMetrics newMetrics, int check) {
        try {
            if (newMetrics != this.metrics) {
                // Any check at or above 2034636115 throws before the metrics are replaced. After
                // replacement, that same check returns before the reflow.
                if (check >= 2034636115) {
                    throw new IllegalStateException();
                }
                this.metrics = newMetrics;
                if (null != this.metrics) {
                    if (check >= 2034636115) {
                        throw new IllegalStateException();
                    }
                    // A spacing of zero counts as unset, and the new font's line height becomes
                    // the row step. An explicitly set spacing survives a font change.
                    if (0 == this.spacing * 1691155089) {
                        if (check >= 2034636115) {
                            throw new IllegalStateException();
                        }
                        this.spacing = 809895537 * this.metrics.lineHeight;
                    }
                    // An empty buffer needs no layout, and reflowFrom would return at once for it
                    // anyway.
                    if (!this.isEmpty((byte) 102)) {
                        if (check >= 2034636115) {
                            return;
                        }
                        this.reflowFrom(0, this.cells.size(), false, (byte) 8);
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.d(" + ')');
        }
    }

    /**
     * Delete cells between the two indices given (end exclusive) and reflow the
     * remaining text.
     */
    public int deleteRange(int start, int end) {
        // Reversed bounds are swapped, so (5, 2) removes cells 2, 3 and 4.
        if (end < start) {
            int swap = end;
            end = start;
            start = swap;
        }
        // subList(...).clear() removes the range from the backing list in place. A bound outside 0
        // to size makes ArrayList throw.
        this.cells.subList(start, end).clear();
        int reflowStart = start;
        // In word-break mode a deletion can let a word that had wrapped fit back on the row above.
        // Reflow therefore starts at the nearest space or tab before the gap rather than at the
        // gap. For example, with cells "ab cd" and a deletion at 5, reflow restarts at the space,
        // index 2.
        if (this.wordWrap && 896242275 * this.breakMode == 1) {
            // The scan looks backwards from the cell just before start. If it finds no space (32)
            // or tab (9), reflowStart stays at start.
            for (int index = start; index > 0; --index) {
                char ch = ((TextCell) this.cells.get(index - 1)).ch;
                if (ch == 32) {
                    reflowStart = index - 1;
                    break;
                }
                if (ch == 9) {
                    reflowStart = index - 1;
                    break;
                }
            }
        }
        // This incremental reflow stops at the first newline that already sits at the right y, or
        // else shifts every later cell by the same y delta.
        this.reflowFrom(reflowStart, this.cells.size(), true, (byte) 111);
        // Returns the lower bound, which is where the caret belongs after the deletion.
        return start;
    }

    /**
     * Sets the row step and fully reflows when the decoded value differs. A check of 1425787778
     * throws on a change.
     */
    public void setSpacing(int value, int check) {
        try {
            if (value != 1691155089 * this.spacing) {
                if (1425787778 == check) {
                    throw new IllegalStateException();
                }
                this.spacing = value * 809895537;
                this.reflowFrom(0, this.cells.size(), false, (byte) -15);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.r(" + ')');
        }
    }

    /**
     * Get a text range for the given indices in ascending order - equal or
     * out-of-bounds indices make an empty range
     */
    public TextLine rangeForIndices(int start, int end, int check) {
        try {
            if (end == start) {
                // Any check at or above -1508551375 throws in every branch except a start past the
                // end, so callers must pass a smaller value to get a range.
                if (check >= -1508551375) {
                    throw new IllegalStateException();
                } else {
                    return new TextLine(this, 0, 0);
                }
            } else if (start <= this.cells.size()) {
                if (check >= -1508551375) {
                    throw new IllegalStateException();
                } else {
                    // An end beyond the cell count gives the empty range even when start is valid.
                    // Both bounds may equal size, because a range end is a caret position.
                    if (end <= this.cells.size()) {
                        if (end < start) {
                            if (check >= -1508551375) {
                                throw new IllegalStateException();
                            } else {
                                return new TextLine(this, end, start);
                            }
                        } else {
                            return new TextLine(this, start, end);
                        }
                    } else {
                        return new TextLine(this, 0, 0);
                    }
                }
            } else {
                return new TextLine(this, 0, 0);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.l(" + ')');
        }
    }

    /**
     * Find the cell index at the given pixel coordinates, relative to the top-left
     * of the text. Returns 0 for negative coordinates or when no metrics are set,
     * and the cell count for points past the text.
     */
    public int offsetAt(int px, int py) {
        // Negative coordinates or missing metrics give 0 before any cell is looked at.
        if (this.metrics != null && px >= 0 && py >= 0) {
            // With wrap on, any point right of the wrap width counts as past the end of the text.
            if (this.wordWrap && px > this.wrapWidth * -332249035) {
                return this.cells.size();
            } else if (!this.cells.isEmpty()) {
                for (int index = 0; index < this.cells.size(); ++index) {
                    TextCell cell = (TextCell) this.cells.get(index);
                    // Only cells whose row band, from their y down to y plus spacing, reaches py
                    // are examined. Rows lying wholly above the point are skipped.
                    if (py <= cell.line * 1662795103 + this.getSpacingValue(-1763547424)) {
                        // Meeting a row that starts below py means no later row can hold the
                        // point. The loop stops and falls through to the last-cell test.
                        if (py < cell.line * 1662795103) {
                            break;
                        }
                        // The first cell on the point's row that starts right of px means the
                        // point lies in the cell before it. For example, with cells at x 0, 7 and
                        // 14, px 10 stops at index 2 and returns 1.
                        if (px < cell.x * 1120596469) {
                            return index > 0 ? index - 1 : 0;
                        }
                        // At the last cell of a row, where the next cell has another y, a point
                        // inside that cell returns its index. A point beyond the row's end returns
                        // the index after it, so clicks past a line's end land at that line's end.
                        if (index + 1 != this.cells.size() && ((TextCell) this.cells.get(1 + index)).line * 1662795103 != cell.line * 1662795103) {
                            int width = this.measureCell((TextCell) this.cells.get(index), false, -471041560);
                            if (px < cell.x * 1120596469 + width) {
                                return index;
                            }
                            if (py <= cell.line * 1662795103 + this.getSpacingValue(-1763547424)) {
                                return 1 + index;
                            }
                        }
                    }
                }
                // This is reached when the point is on the final row or between rows. A point
                // inside the last cell's box returns its index; anything else returns the cell
                // count.
                TextCell last = (TextCell) this.cells.get(this.cells.size() - 1);
                if (px >= last.x * 1120596469 && px <= last.x * 1120596469 + this.lastWidth((short) -9677) && (py >= last.line * 1662795103 && py <= last.line * 1662795103 + this.getSpacingValue(-1763547424))) {
                    return this.cells.size() - 1;
                } else {
                    return this.cells.size();
                }
            } else {
                return this.cells.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Decodes breakMode with 896242275, the same multiplier the layout and delete code use for
     * their mode-1 tests.
     */
    public int getBreakModeValue(int check) {
        try {
            return 896242275 * this.breakMode;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.aj(" + ')');
        }
    }

    /**
     * Appends the string at the end of the buffer.
     */
    InsertResult insertString(String text, int maxCells, int maxRows, byte check) {
        try {
            // maxCells and maxRows pass straight through, so 0 keeps both unlimited as
            // insertTextAt defines.
            return this.insertTextAt(text, this.cells.size(), maxCells, maxRows, -1832040678);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.b(" + ')');
        }
    }

    /**
     * Replaces the buffer contents with the given string.
     */
    public InsertResult setText(String text, int check) {
        try {
            // Clearing first makes the append start at index 0 with no limits. The new cells get
            // their positions from the insert itself, not from a separate reflow.
            this.clearInternal(913428011);
            return this.insertString(text, 0, 0, (byte) 73);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.o(" + ')');
        }
    }

    /**
     * Get the cell before the one at the given index, the last cell when the
     * index is past the end, or a new empty cell otherwise.
     */
    TextCell cellBefore(int index) {
        // The result serves as the previous cell that a layout pass starts from. A fresh cell
        // returned for index 0 or an empty buffer is not added to the list.
        if (index > 0 && !this.cells.isEmpty()) {
            return index >= this.cells.size() ? (TextCell) this.cells.get(this.cells.size() - 1) : (TextCell) this.cells.get(index - 1);
        } else {
            return new TextCell();
        }
    }

    /**
     * Remove cell at given index, reflowing if necessary
     */
    public int deleteAt(int index, byte check) {
        try {
            // Removes exactly one cell by passing the check value that deleteRangeInternal
            // requires, and returns index, which is unchanged.
            return this.deleteRangeInternal(index, index + 1, -47833479);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.z(" + ')');
        }
    }

    /**
     * Performs the same delete and reflow as deleteRange. The difference is that any check other
     * than -47833479 throws when the bounds are swapped or word-break mode is on. Both callers in
     * this class, deleteAt and removeAt, pass -47833479.
     */
    public int deleteRangeInternal(int start, int end, int check) {
        try {
            if (end < start) {
                if (check != -47833479) {
                    throw new IllegalStateException();
                }
                int swap = end;
                end = start;
                start = swap;
            }
            this.cells.subList(start, end).clear();
            int reflowStart = start;
            if (this.wordWrap && 896242275 * this.breakMode == 1) {
                if (check != -47833479) {
                    throw new IllegalStateException();
                }
                for (int index = start; index > 0; --index) {
                    if (check != -47833479) {
                        throw new IllegalStateException();
                    }
                    char ch = ((TextCell) this.cells.get(index - 1)).ch;
                    // A char that is neither a space nor a tab continues the backward scan. A
                    // space or tab falls through to set reflowStart at that cell.
                    if (ch != 32) {
                        if (check != -47833479) {
                            throw new IllegalStateException();
                        }
                        if (ch != 9) {
                            continue;
                        }
                        if (check != -47833479) {
                            throw new IllegalStateException();
                        }
                    }
                    reflowStart = index - 1;
                    break;
                }
            }
            this.reflowFrom(reflowStart, this.cells.size(), true, (byte) -26);
            return start;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.t(" + ')');
        }
    }

    /**
     * Get a text range for the given indices in ascending order - equal or
     * out-of-bounds indices make an empty range
     */
    public TextLine rangeBetween(int start, int end) {
        if (end == start) {
            return new TextLine(this, 0, 0);
        } else if (start <= this.cells.size() && end <= this.cells.size()) {
            if (end < start) {
                return new TextLine(this, end, start);
            } else {
                return new TextLine(this, start, end);
            }
        } else {
            return new TextLine(this, 0, 0);
        }
    }

    /**
     * Returns the index reached by moving the given number of rows down (positive)
     * or up (negative) from a position, keeping the x position as close as
     * possible.
     */
    public int moveVertical(int position, int rows, byte check) {
        try {
            if (this.metrics != null) {
                // A check of 1 throws as soon as metrics are set; any other value runs the search.
                // Missing metrics, an empty buffer or a position past the end all give 0.
                if (check != 1) {
                    if (!this.isEmpty((byte) 62)) {
                        if (position > this.cells.size()) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            }
                        } else {
                            int direction;
                            // Zero rows takes the upward branch with a count of zero.
                            if (rows > 0) {
                                direction = 1;
                            } else {
                                direction = -1;
                                rows = -rows;
                            }
                            int targetX = 0;
                            int currentLine = 0;
                            // The target x is the right edge of the cell before the caret, which
                            // is the caret's pixel x. Rows are counted from that cell's y.
                            if (position > 0) {
                                TextCell start = (TextCell) this.cells.get(position - 1);
                                targetX = start.x * 1120596469 + this.widthAtIndex(position - 1, (byte) 2);
                                currentLine = start.line * 1662795103;
                            } else if (direction == -1) {
                                if (check == 1) {
                                    throw new IllegalStateException();
                                }
                                if (position == 0) {
                                    if (check == 1) {
                                        throw new IllegalStateException();
                                    }
                                    return 0;
                                }
                            }
                            int sentinel = 16777215;
                            int linesMoved = 0;
                            int best = position;
                            // The best distance starts at 16777215. If it still holds that value
                            // after the loop, no caret on the target row was measured.
                            int bestDistance = 16777215;
                            int stop;
                            if (direction == 1) {
                                stop = this.cells.size() + 1;
                            } else {
                                stop = 0;
                            }
                            // Each step examines cells[index - 1], the cell left of the candidate
                            // caret. Index therefore runs over caret positions up to size going
                            // down, or down to 1 going up.
                            for (int index = direction + position; stop != index; index += direction) {
                                if (check == 1) {
                                    throw new IllegalStateException();
                                }
                                TextCell cell = (TextCell) this.cells.get(index - 1);
                                // Every change of y counts as one row crossed. Crossing more rows
                                // than asked means the target row is finished, and the best caret
                                // found on it is returned.
                                if (currentLine != cell.line * 1662795103) {
                                    if (check == 1) {
                                        throw new IllegalStateException();
                                    }
                                    ++linesMoved;
                                    currentLine = cell.line * 1662795103;
                                    if (linesMoved > rows) {
                                        if (check == 1) {
                                            throw new IllegalStateException();
                                        }
                                        return best;
                                    }
                                }
                                // On the target row, each caret is compared by the right edge of
                                // the cell before it. The distance shrinks toward the target x,
                                // and the first non-improving step ends the search. For example,
                                // going down with target x 14 over right edges 7, 14 and 21 gives
                                // distances 7, 0 and 7, and returns the caret after the cell
                                // ending at 14.
                                if (linesMoved == rows) {
                                    if (check == 1) {
                                        throw new IllegalStateException();
                                    }
                                    int distance = Math.abs(cell.x * 1120596469 + this.widthAtIndex(index - 1, (byte) -9) - targetX);
                                    if (distance >= bestDistance) {
                                        return best;
                                    }
                                    if (check == 1) {
                                        throw new IllegalStateException();
                                    }
                                    best = index;
                                    bestDistance = distance;
                                }
                            }
                            // Running off the end while moving down lands on the last caret
                            // position.
                            if (direction == 1) {
                                if (check == 1) {
                                    throw new IllegalStateException();
                                }
                                return this.cells.size();
                            }
                            // After an upward scan, a final y other than 0 counts as one more row
                            // crossed.
                            if (currentLine != 0) {
                                ++linesMoved;
                            }
                            if (bestDistance != 16777215) {
                                if (check == 1) {
                                    throw new IllegalStateException();
                                }
                                if (linesMoved == rows) {
                                    if (check == 1) {
                                        throw new IllegalStateException();
                                    }
                                    // Index 0 sits at x 0, so its distance is targetX itself. It
                                    // is chosen when that is strictly smaller than the best
                                    // distance found on the target row.
                                    if (targetX < bestDistance) {
                                        return 0;
                                    }
                                }
                                return best;
                            }
                            return 0;
                        }
                    }
                } else {
                    throw new IllegalStateException();
                }
            }
            return 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.m(" + ')');
        }
    }

    /**
     * Returns the width of the widest line.
     */
    public int getLineEnd(int check) {
        try {
            if (!this.cells.isEmpty()) {
                // A check at or below -1380608825 throws at the first guarded step of either path.
                if (check <= -1380608825) {
                    throw new IllegalStateException();
                }
                // A single row's width is just the right edge of its last cell.
                if (this.getRowCount(1988231717) == 1) {
                    int width;
                    if (this.cells.isEmpty()) {
                        if (check <= -1380608825) {
                            throw new IllegalStateException();
                        }
                        width = 0;
                    } else {
                        width = ((TextCell) this.cells.get(this.cells.size() - 1)).x * 1120596469 + this.lastWidth((short) -4567);
                    }
                    return width;
                }
            }
            int currentLine = -1;
            int maxWidth = 0;
            // Walking backwards, the first cell met on each row is that row's last cell, so its x
            // plus width is the row's right edge. The maximum over all rows is returned; for
            // example, rows ending at 40 and 55 give 55.
            for (int index = this.cells.size() - 1; index >= 0; --index) {
                if (check <= -1380608825) {
                    throw new IllegalStateException();
                }
                TextCell cell = (TextCell) this.cells.get(index);
                if (currentLine != cell.line * 1662795103) {
                    if (check <= -1380608825) {
                        throw new IllegalStateException();
                    }
                    maxWidth = Math.max(this.measureCell(cell, false, -471041560) + 1120596469 * cell.x, maxWidth);
                    currentLine = cell.line * 1662795103;
                }
            }
            return maxWidth;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.q(" + ')');
        }
    }

    /**
     * Divides the total height by the line height, rounding down. It reads metrics even for an
     * empty buffer, so it needs metrics set and a non-zero line height.
     */
    public int getVisibleRows() {
        return this.getTotalHeight(1771554899) / this.metrics.lineHeight;
    }

    /**
     * Decodes spacing. Every layout step uses this as the y gap between a row and the next.
     */
    public int getSpacingValue(int check) {
        try {
            return 1691155089 * this.spacing;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.e(" + ')');
        }
    }

    /**
     * Rows are counted as the text height over the line height, rounded down. With lineHeight 12,
     * spacing 12 and a last y of 24, that is (12 + 24) / 12 = 3. With spacing 15 and a last y of
     * 30 it is 42 / 12 = 3. insertTextAt relies on this count to enforce maxRows.
     */
    public int getRowCount(int check) {
        try {
            return this.getTotalHeight(450205528) / this.metrics.lineHeight;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.g(" + ')');
        }
    }

    public void setBreakMode(int mode, int check) {
        try {
            // Reflows only on a change of the decoded mode. Mode 1 turns on word breaking in
            // reflow and in the delete methods.
            if (this.breakMode * 896242275 != mode) {
                this.breakMode = 1824489291 * mode;
                this.reflowFrom(0, this.cells.size(), false, (byte) 50);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.n(" + ')');
        }
    }

    /**
     * Decodes the wrap width with the same multiplier the layout code compares against.
     */
    public int getWrapWidth(int check) {
        try {
            return -332249035 * this.wrapWidth;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.v(" + ')');
        }
    }

    /**
     * Does the same as setSpacing, without the check argument.
     */
    public void setSpacingValue(int value) {
        if (value != 1691155089 * this.spacing) {
            this.spacing = 809895537 * value;
            this.reflowFrom(0, this.cells.size(), false, (byte) 13);
        }
    }

    public int getMaskMode(byte check) {
        try {
            return this.maskFlag * 45441755;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.an(" + ')');
        }
    }

    /**
     * Computes the same division as getRowCount, and needs metrics set as well.
     */
    public int getTotalRows() {
        return this.getTotalHeight(-1758331511) / this.metrics.lineHeight;
    }

    /**
     * Appends the string at the end of the buffer.
     */
    InsertResult appendTextFast(String text, int maxCells, int maxRows) {
        return this.insertTextAt(text, this.cells.size(), maxCells, maxRows, 1571797211);
    }

    /**
     * Get the cell before the one at the given index, the last cell when the
     * index is past the end, or a new empty cell otherwise.
     */
    TextCell cellBeforeB(int index) {
        if (index > 0 && !this.cells.isEmpty()) {
            return index >= this.cells.size() ? (TextCell) this.cells.get(this.cells.size() - 1) : (TextCell) this.cells.get(index - 1);
        } else {
            return new TextCell();
        }
    }

    /**
     * Return the width of a cell at the given index. The width of an index at or
     * past the cell count is zero.
     */
    int widthAtIndex(int index, byte check) {
        try {
            int width;
            if (index < this.cells.size()) {
                // A check of -109 throws for an in-range index. Indices at or past the end return
                // 0 without any check.
                if (check == -109) {
                    throw new IllegalStateException();
                }
                width = this.measureCell((TextCell) this.cells.get(index), false, -471041560);
            } else {
                width = 0;
            }
            return width;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.af(" + ')');
        }
    }

    /**
     * Return the width of a single cell: zero for a newline, the width of '*'
     * while masking unless raw is set, three space widths for a tab and one space
     * width for other characters without a width of their own.
     */
    int measureCell(TextCell cell, boolean raw, int check) {
        try {
            // A newline is zero wide whatever the mask or raw setting, so the cell after it starts
            // at the newline's own x.
            if (cell.ch == 10) {
                if (check != -471041560) {
                    throw new IllegalStateException();
                } else {
                    return 0;
                }
            } else if (!raw) {
                // Masking takes precedence over the char's own width, so every other cell, tabs
                // included, is as wide as '*' (code 42). The raw flag only bypasses this masking
                // step.
                if (this.maskFlag * 45441755 != 0) {
                    return this.metrics.charWidths[42];
                }
                if (check != -471041560) {
                    throw new IllegalStateException();
                }
            }
            // charWidths is indexed by char code, so a char beyond the table's length throws, and
            // the failure is rethrown wrapped with "nz.ad()".
            int width = this.metrics.charWidths[cell.ch];
            // A zero table entry means the font gives no width for the char. A tab (9) then takes
            // three space widths and anything else takes one; with a space width of 4, a tab is
            // 12.
            if (0 == width) {
                if (9 == cell.ch) {
                    if (check != -471041560) {
                        throw new IllegalStateException();
                    }
                    return 3 * this.metrics.charWidths[32];
                }
                return this.metrics.charWidths[32];
            }
            return width;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.ad(" + ')');
        }
    }

    /**
     * Returns the text cell at the index given. Throws if given an invalid index.
     */
    public TextCell cellAt(int index) {
        return (TextCell) this.cells.get(index);
    }

    /**
     * Get the last cell in this buffer. This returns null if the buffer is empty.
     */
    TextCell lastCellOrNull() {
        if (this.cells.size() == 0) {
            return null;
        } else {
            return (TextCell) this.cells.get(this.cells.size() - 1);
        }
    }

    /**
     * Returns true only if the cell buffer is completely empty.
     */
    public boolean hasNoText() {
        return this.cells.size() == 0;
    }

    /**
     * Returns true only if the cell buffer is completely empty.
     */
    public boolean hasNoCells() {
        return this.cells.size() == 0;
    }

    /**
     * Returns true only if the cell buffer is completely empty.
     */
    public boolean hasNoRows() {
        return this.cells.size() == 0;
    }

    /**
     * How many cells are there?
     */
    public int getCellCount() {
        return cells.size();
    }

    /**
     * How many cells are there?
     */
    public int countCells() {
        return cells.size();
    }

    /**
     * Return the number of cells in the text cells.
     */
    public int cellTotal() {
        return this.cells.size();
    }

    /**
     * Returns the buffer contents as a string.
     */
    public String toText() {
        if (this.isEmpty((byte) 19)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(this.size(-195978311));
            for (int index = 0; index < this.size(-195978311); ++index) {
                // Produces the same output as getText, but without the key check.
                builder.append(this.getCell(index, -1610192089).ch);
            }
            return builder.toString();
        }
    }

    /**
     * Update the word wrap information. If it exactly matches what's on this
     * text buffer, this method has no effect.
     */
    public void applyWrap(int width, boolean wrap) {
        // Unlike setWordWrap there is no check argument to cause an early return. The
        // two-line-height floor still turns narrow widths into Integer.MAX_VALUE.
        if (this.metrics != null && width < this.metrics.lineHeight * 2) {
            width = Integer.MAX_VALUE;
        }
        if (width != -332249035 * this.wrapWidth || wrap != this.wordWrap) {
            this.wrapWidth = -1098593763 * width;
            this.wordWrap = wrap;
            this.reflowFrom(0, this.cells.size(), false, (byte) -61);
        }
    }

    /**
     * Update the word wrap information. If it exactly matches what's on this
     * text buffer, this method has no effect.
     */
    public void applyWrapWidth(int width, boolean wrap) {
        // Identical to applyWrap: the floor is applied, and a change to width or flag fully
        // reflows the buffer.
        if (this.metrics != null && width < this.metrics.lineHeight * 2) {
            width = Integer.MAX_VALUE;
        }
        if (width != -332249035 * this.wrapWidth || wrap != this.wordWrap) {
            this.wrapWidth = -1098593763 * width;
            this.wordWrap = wrap;
            this.reflowFrom(0, this.cells.size(), false, (byte) 36);
        }
    }

    /**
     * Sets the masking flag and reflows when it changes.
     */
    public void setMaskFlagValue(int flag) {
        // Reflows on a change of the decoded mask, as setMaskFlag does, but never throws on its
        // own.
        if (flag != this.maskFlag * 45441755) {
            this.maskFlag = flag * -156645037;
            this.reflowFrom(0, this.cells.size(), false, (byte) -12);
        }
    }

    /**
     * Sets the break mode and reflows when it changes.
     */
    public void setBreakFlag(int mode) {
        if (896242275 * this.breakMode != mode) {
            this.breakMode = 1824489291 * mode;
            this.reflowFrom(0, this.cells.size(), false, (byte) 66);
        }
    }

    /**
     * Sets the font metrics; the line spacing defaults to the line height if
     * unset, and non-empty text is reflowed.
     */
    public void setMetricsIfChanged(FontMetrics newMetrics) {
        // The spacing default and the reflow follow the same rules as setMetrics, without the
        // check argument.
        if (newMetrics != this.metrics) {
            this.metrics = newMetrics;
            if (null != this.metrics) {
                if (0 == this.spacing * 1691155089) {
                    this.spacing = 809895537 * this.metrics.lineHeight;
                }
                if (!this.isEmpty((byte) 1)) {
                    this.reflowFrom(0, this.cells.size(), false, (byte) 40);
                }
            }
        }
    }

    /**
     * Sets the break mode and reflows when it changes.
     */
    public void setBreakModeValue(int mode) {
        if (-939463809 * this.breakMode != mode) {
            // The new mode is written as mode * 1824489291, the same stored form setBreakMode
            // uses, and the whole buffer is then reflowed.
            this.breakMode = 1824489291 * mode;
            this.reflowFrom(0, this.cells.size(), false, (byte) 21);
        }
    }

    /**
     * Sets the break mode and reflows when it changes.
     */
    public void setBreakModeFlag(int mode) {
        if (976963245 * this.breakMode != mode) {
            // Writes the same stored form as setBreakMode and then fully reflows.
            this.breakMode = 1824489291 * mode;
            this.reflowFrom(0, this.cells.size(), false, (byte) 54);
        }
    }

    /**
     * Find the cell index at the given pixel coordinates, relative to the top-left
     * of the text. Returns 0 for negative coordinates or when no metrics are set,
     * and the cell count for points past the text.
     */
    public int hitTest(int px, int py, int check) {
        try {
            if (this.metrics != null) {
                // Runs the same search as offsetAt. Once metrics are set, any check at or above
                // 1910709496 throws at the first guarded step reached; a negative py then returns
                // 0.
                if (check >= 1910709496) {
                    throw new IllegalStateException();
                }
                if (px >= 0) {
                    if (py >= 0) {
                        if (this.wordWrap) {
                            if (check >= 1910709496) {
                                throw new IllegalStateException();
                            }
                            if (px > this.wrapWidth * -332249035) {
                                return this.cells.size();
                            }
                        }
                        if (!this.cells.isEmpty()) {
                            if (check >= 1910709496) {
                                throw new IllegalStateException();
                            }
                            for (int index = 0; index < this.cells.size(); ++index) {
                                if (check >= 1910709496) {
                                    throw new IllegalStateException();
                                }
                                TextCell cell = (TextCell) this.cells.get(index);
                                if (py <= cell.line * 1662795103 + this.getSpacingValue(-1763547424)) {
                                    if (check >= 1910709496) {
                                        throw new IllegalStateException();
                                    }
                                    if (py < cell.line * 1662795103) {
                                        if (check >= 1910709496) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }
                                    if (px < cell.x * 1120596469) {
                                        if (check >= 1910709496) {
                                            throw new IllegalStateException();
                                        }
                                        int result;
                                        if (index > 0) {
                                            if (check >= 1910709496) {
                                                throw new IllegalStateException();
                                            }
                                            result = index - 1;
                                        } else {
                                            result = 0;
                                        }
                                        return result;
                                    }
                                    if (index + 1 != this.cells.size()) {
                                        if (check >= 1910709496) {
                                            throw new IllegalStateException();
                                        }
                                        if (((TextCell) this.cells.get(1 + index)).line * 1662795103 != cell.line * 1662795103) {
                                            if (check >= 1910709496) {
                                                throw new IllegalStateException();
                                            }
                                            int width = this.measureCell((TextCell) this.cells.get(index), false, -471041560);
                                            if (px < cell.x * 1120596469 + width) {
                                                return index;
                                            }
                                            if (py <= cell.line * 1662795103 + this.getSpacingValue(-1763547424)) {
                                                return 1 + index;
                                            }
                                        }
                                    }
                                }
                            }
                            TextCell last = (TextCell) this.cells.get(this.cells.size() - 1);
                            if (px >= 1120596469 * last.x) {
                                if (check >= 1910709496) {
                                    throw new IllegalStateException();
                                }
                                if (px <= 1120596469 * last.x + this.lastWidth((short) -898)) {
                                    if (check >= 1910709496) {
                                        throw new IllegalStateException();
                                    }
                                    if (py >= last.line * 1662795103 && py <= last.line * 1662795103 + this.getSpacingValue(-1763547424)) {
                                        return this.cells.size() - 1;
                                    }
                                }
                            }
                        }
                        return this.cells.size();
                    } else {
                        if (check >= 1910709496) {
                            throw new IllegalStateException();
                        }
                    }
                }
            }
            return 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.w(" + ')');
        }
    }

    /**
     * What is the maximum content width of this text buffer? Returns 0 if this
     * buffer is empty.
     */
    public int getContentWidth() {
        // Gives the same result as getLineEnd: a single row is measured from its last cell, and
        // otherwise the right edge of the widest row is used. An empty buffer runs the loop zero
        // times and returns 0.
        if (this.cells.isEmpty() || this.getRowCount(1988231717) != 1) {
            int currentLine = -1;
            int maxWidth = 0;
            for (int index = this.cells.size() - 1; index >= 0; --index) {
                TextCell cell = (TextCell) this.cells.get(index);
                if (currentLine != cell.line * 1662795103) {
                    maxWidth = Math.max(this.measureCell(cell, false, -471041560) + 1120596469 * cell.x, maxWidth);
                    currentLine = cell.line * 1662795103;
                }
            }
            return maxWidth;
        } else {
            return this.cells.isEmpty() ? 0 : ((TextCell) this.cells.get(this.cells.size() - 1)).x * 1120596469 + this.lastWidth((short) -5228);
        }
    }

    /**
     * Return the width of a single cell: zero for a newline, the width of '*'
     * while masking unless raw is set, three space widths for a tab and one space
     * width for other characters without a width of their own.
     */
    int measureCellA(TextCell cell, boolean raw) {
        // Applies the same measuring rules as measureCell, but without the check argument or the
        // exception wrapping.
        if (cell.ch == 10) {
            return 0;
        } else if (!raw && this.maskFlag * 45441755 != 0) {
            return this.metrics.charWidths[42];
        } else {
            int width = this.metrics.charWidths[cell.ch];
            if (0 == width) {
                if (9 == cell.ch) {
                    return 3 * this.metrics.charWidths[32];
                } else {
                    return this.metrics.charWidths[32];
                }
            } else {
                return width;
            }
        }
    }

    /**
     * Sets the line spacing and reflows when it changes.
     */
    public void setSpacingPadding(int value) {
        // Sets spacing in the same stored form as setSpacing and fully reflows on a change.
        if (value != 1691155089 * this.spacing) {
            this.spacing = 809895537 * value;
            this.reflowFrom(0, this.cells.size(), false, (byte) -54);
        }
    }

    /**
     * Returns the width of the last cell. If no cell exists, this returns zero.
     */
    int lastCellWidth() {
        // Measures with the mask applied, so a masked buffer reports the width of '*' here.
        return this.isEmpty((byte) -30) ? 0 : this.measureCell((TextCell) this.cells.get(this.cells.size() - 1), false, -471041560);
    }

    /**
     * Inserts text at the position, limited to maxCells cells and maxRows rows
     * (0 means no limit). The result holds the end index and whether the text
     * was cut short.
     */
    public InsertResult insertTextAt(String text, int position, int maxCells, int maxRows, int check) {
        try {
            if (maxCells == 0) {
                // A check of 1744196611 throws at the first guarded step reached; the callers in
                // this class pass other values.
                if (check == 1744196611) {
                    throw new IllegalStateException();
                }
                // A maxCells of 0 means no cell limit.
                maxCells = Integer.MAX_VALUE;
            }
            // A buffer already at the limit inserts nothing and reports truncation at the
            // unchanged position.
            if (this.cells.size() >= maxCells) {
                return new InsertResult(position, true);
            }
            // Reserves room for the whole string even when maxCells will cut it short.
            this.cells.ensureCapacity(this.cells.size() + text.length());
            int insertAt = position;
            int charIndex = 0;
            // Layout of the new cells continues from the cell before the insertion point and from
            // that cell's width. The cells after the point keep stale positions until the reflow
            // below.
            TextCell previous = this.previousCell(insertAt, -1143519734);
            int previousWidth = this.widthBefore(insertAt, -649378291);
            int wrapStart = -1;
            // Insertion stops when the string runs out or the buffer reaches maxCells. For
            // example, with maxCells 5, three cells present and "abcd", only "ab" is inserted.
            while (charIndex < text.length() && this.cells.size() < maxCells) {
                TextCell cell = new TextCell();
                cell.ch = text.charAt(charIndex++);
                int width;
                // A newline cell moves one spacing step below the previous cell's row and has zero
                // width. Its x is not set here.
                if ('\n' == cell.ch) {
                    if (check == 1744196611) {
                        throw new IllegalStateException();
                    }
                    cell.line = (1662795103 * previous.line + this.getSpacingValue(-1763547424)) * -952934753;
                    width = 0;
                } else {
                    // Each printable cell starts at the previous cell's right edge, on the
                    // previous cell's row.
                    cell.x = -1156877731 * (1120596469 * previous.x + previousWidth);
                    cell.line = 1 * previous.line;
                    width = this.measureCell(cell, false, -471041560);
                    // On overflow past the wrap width, break mode 0 moves this char alone to x 0
                    // of the next row. Other modes only record the first overflowing index and
                    // leave word breaking to reflowFrom.
                    if (this.wordWrap && 1120596469 * cell.x + width > -332249035 * this.wrapWidth) {
                        if (check == 1744196611) {
                            throw new IllegalStateException();
                        }
                        if (0 == 896242275 * this.breakMode) {
                            if (check == 1744196611) {
                                throw new IllegalStateException();
                            }
                            cell.x = 0;
                            cell.line += this.getSpacingValue(-1763547424) * -952934753;
                        } else if (wrapStart == -1) {
                            if (check == 1744196611) {
                                throw new IllegalStateException();
                            }
                            wrapStart = insertAt;
                        }
                    }
                }
                // The new cell becomes the reference for the next char before it is placed in the
                // list.
                previous = cell;
                previousWidth = width;
                this.cells.add(insertAt, cell);
                ++insertAt;
            }
            // Reflow starts at the first overflow, or else just after the inserted run, so the
            // cells that followed the insertion point get their new positions. In incremental mode
            // it stops at the first newline that already lines up.
            this.reflowFrom(wrapStart == -1 ? insertAt : wrapStart, this.cells.size(), true, (byte) 21);
            // While the row count exceeds maxRows, inserted cells are removed one at a time from
            // the end of the inserted run, each removal reflowing. This continues until the text
            // fits or every inserted cell is gone, and the result then marks truncation at the
            // reduced end index.
            if (0 != maxRows && this.getRowCount(1988231717) > maxRows) {
                if (check == 1744196611) {
                    throw new IllegalStateException();
                }
                while (true) {
                    if (position == insertAt) {
                        if (check == 1744196611) {
                            throw new IllegalStateException();
                        }
                    } else {
                        --insertAt;
                        this.deleteAt(insertAt, (byte) -65);
                        if (this.getRowCount(1988231717) > maxRows) {
                            continue;
                        }
                        if (check == 1744196611) {
                            throw new IllegalStateException();
                        }
                    }
                    return new InsertResult(insertAt, true);
                }
            }
            // Returns the index just after the last inserted cell, which is where the caret
            // belongs.
            return new InsertResult(insertAt, false);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.p(" + ')');
        }
    }

    public TextLine rangeOf(int start, int end) {
        // Follows the same ordering and bounds rules as rangeBetween: equal or out-of-range
        // indices give an empty range.
        if (end == start) {
            return new TextLine(this, 0, 0);
        } else if (start <= this.cells.size() && end <= this.cells.size()) {
            if (end < start) {
                return new TextLine(this, end, start);
            } else {
                return new TextLine(this, start, end);
            }
        } else {
            return new TextLine(this, 0, 0);
        }
    }

    public TextLine selectionRange(int start, int end) {
        // Follows the same ordering and bounds rules as rangeBetween.
        if (end == start) {
            return new TextLine(this, 0, 0);
        } else if (start <= this.cells.size() && end <= this.cells.size()) {
            if (end < start) {
                return new TextLine(this, end, start);
            } else {
                return new TextLine(this, start, end);
            }
        } else {
            return new TextLine(this, 0, 0);
        }
    }

    public void applyMetrics(FontMetrics newMetrics) {
        // Applies the same metrics update as setMetricsIfChanged, with the spacing default and a
        // reflow of non-empty text.
        if (newMetrics != this.metrics) {
            this.metrics = newMetrics;
            if (null != this.metrics) {
                if (0 == this.spacing * 1691155089) {
                    this.spacing = 809895537 * this.metrics.lineHeight;
                }
                if (!this.isEmpty((byte) 60)) {
                    this.reflowFrom(0, this.cells.size(), false, (byte) -65);
                }
            }
        }
    }

    public InsertResult insertCharAt(char character, int position, int maxCells, int maxRows) {
        // Inserts one char through insertTextAt, so the maxCells and maxRows limits apply as for
        // any string.
        return this.insertTextAt(Character.toString(character), position, maxCells, maxRows, -1875848499);
    }

    public InsertResult putChar(char character, int position, int maxCells, int maxRows) {
        // Works the same as insertCharAt.
        return this.insertTextAt(Character.toString(character), position, maxCells, maxRows, -1610707976);
    }

    /**
     * Runs the same algorithm as insertTextAt, without the check guards or the exception wrapping.
     * The trimming loop breaks as soon as the row count fits, or when every inserted cell has been
     * removed.
     */
    public InsertResult insertTextDirect(String text, int position, int maxCells, int maxRows) {
        if (maxCells == 0) {
            maxCells = Integer.MAX_VALUE;
        }
        if (this.cells.size() >= maxCells) {
            return new InsertResult(position, true);
        }
        this.cells.ensureCapacity(this.cells.size() + text.length());
        int insertAt = position;
        int charIndex = 0;
        TextCell previous = this.previousCell(insertAt, 2134228949);
        int previousWidth = this.widthBefore(insertAt, -848766840);
        int wrapStart = -1;
        while (charIndex < text.length() && this.cells.size() < maxCells) {
            TextCell cell = new TextCell();
            cell.ch = text.charAt(charIndex++);
            int width;
            if ('\n' == cell.ch) {
                cell.line = (1662795103 * previous.line + this.getSpacingValue(-1763547424)) * -952934753;
                width = 0;
            } else {
                cell.x = -1156877731 * (1120596469 * previous.x + previousWidth);
                cell.line = 1 * previous.line;
                width = this.measureCell(cell, false, -471041560);
                if (this.wordWrap && 1120596469 * cell.x + width > -332249035 * this.wrapWidth) {
                    if (0 == 896242275 * this.breakMode) {
                        cell.x = 0;
                        cell.line += this.getSpacingValue(-1763547424) * -952934753;
                    } else if (wrapStart == -1) {
                        wrapStart = insertAt;
                    }
                }
            }
            previous = cell;
            previousWidth = width;
            this.cells.add(insertAt, cell);
            ++insertAt;
        }
        this.reflowFrom(wrapStart == -1 ? insertAt : wrapStart, this.cells.size(), true, (byte) 5);
        if (0 != maxRows && this.getRowCount(1988231717) > maxRows) {
            while (position != insertAt) {
                --insertAt;
                this.deleteAt(insertAt, (byte) 15);
                if (this.getRowCount(1988231717) <= maxRows) {
                    break;
                }
            }
            return new InsertResult(insertAt, true);
        }
        return new InsertResult(insertAt, false);
    }

    /**
     * Runs the same insert, layout and row trimming as insertTextDirect.
     */
    public InsertResult insertTextRaw(String text, int position, int maxCells, int maxRows) {
        if (maxCells == 0) {
            maxCells = Integer.MAX_VALUE;
        }
        if (this.cells.size() >= maxCells) {
            return new InsertResult(position, true);
        }
        this.cells.ensureCapacity(this.cells.size() + text.length());
        int insertAt = position;
        int charIndex = 0;
        TextCell previous = this.previousCell(insertAt, 2080389325);
        int previousWidth = this.widthBefore(insertAt, -1320142310);
        int wrapStart = -1;
        while (charIndex < text.length() && this.cells.size() < maxCells) {
            TextCell cell = new TextCell();
            cell.ch = text.charAt(charIndex++);
            int width;
            if ('\n' == cell.ch) {
                cell.line = (1662795103 * previous.line + this.getSpacingValue(-1763547424)) * -952934753;
                width = 0;
            } else {
                cell.x = -1156877731 * (1120596469 * previous.x + previousWidth);
                cell.line = 1 * previous.line;
                width = this.measureCell(cell, false, -471041560);
                if (this.wordWrap && 1120596469 * cell.x + width > -332249035 * this.wrapWidth) {
                    if (0 == 896242275 * this.breakMode) {
                        cell.x = 0;
                        cell.line += this.getSpacingValue(-1763547424) * -952934753;
                    } else if (wrapStart == -1) {
                        wrapStart = insertAt;
                    }
                }
            }
            previous = cell;
            previousWidth = width;
            this.cells.add(insertAt, cell);
            ++insertAt;
        }
        this.reflowFrom(wrapStart == -1 ? insertAt : wrapStart, this.cells.size(), true, (byte) 97);
        if (0 != maxRows && this.getRowCount(1988231717) > maxRows) {
            while (position != insertAt) {
                --insertAt;
                this.deleteAt(insertAt, (byte) -2);
                if (this.getRowCount(1988231717) <= maxRows) {
                    break;
                }
            }
            return new InsertResult(insertAt, true);
        }
        return new InsertResult(insertAt, false);
    }

    /**
     * Returns the cell count, which is also the largest valid caret position.
     */
    public int size(int check) {
        try {
            return this.cells.size();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.x(" + ')');
        }
    }

    InsertResult appendText(String text, int maxCells, int maxRows) {
        // Appends at the end through insertTextAt, with 0 meaning unlimited for both limits.
        return this.insertTextAt(text, this.cells.size(), maxCells, maxRows, -1693176889);
    }

    InsertResult appendString(String text, int maxCells, int maxRows) {
        // Another append at the end through insertTextAt.
        return this.insertTextAt(text, this.cells.size(), maxCells, maxRows, -69568366);
    }

    int widthAt(int index) {
        // Indices at or past the end measure 0, so a caret at the end adds no width.
        return index < this.cells.size() ? this.measureCell((TextCell) this.cells.get(index), false, -471041560) : 0;
    }

    /**
     * Runs the same vertical caret search as moveVertical, without the check argument.
     */
    public int moveRows(int position, int rows) {
        if (this.metrics != null && !this.isEmpty((byte) 29) && position <= this.cells.size()) {
            int direction;
            if (rows > 0) {
                direction = 1;
            } else {
                direction = -1;
                rows = -rows;
            }
            int targetX = 0;
            int currentLine = 0;
            if (position > 0) {
                TextCell start = (TextCell) this.cells.get(position - 1);
                targetX = 1120596469 * start.x + this.widthAtIndex(position - 1, (byte) -29);
                currentLine = 1662795103 * start.line;
            } else if (direction == -1 && position == 0) {
                return 0;
            }
            int sentinel = 16777215;
            int linesMoved = 0;
            int best = position;
            int bestDistance = 16777215;
            int stop = direction == 1 ? this.cells.size() + 1 : 0;
            for (int index = direction + position; stop != index; index += direction) {
                TextCell cell = (TextCell) this.cells.get(index - 1);
                if (currentLine != 1662795103 * cell.line) {
                    ++linesMoved;
                    currentLine = 1662795103 * cell.line;
                    if (linesMoved > rows) {
                        return best;
                    }
                }
                if (linesMoved == rows) {
                    int distance = Math.abs(cell.x * 1120596469 + this.widthAtIndex(index - 1, (byte) 0) - targetX);
                    if (distance >= bestDistance) {
                        return best;
                    }
                    best = index;
                    bestDistance = distance;
                }
            }
            if (direction == 1) {
                return this.cells.size();
            }
            if (currentLine != 0) {
                ++linesMoved;
            }
            // Returns best unless no caret on the target row was measured, or unless index 0,
            // whose distance is targetX, is strictly closer on the target row. In those cases it
            // returns 0.
            if (bestDistance != 16777215 && (linesMoved != rows || targetX >= bestDistance)) {
                return best;
            }
            return 0;
        }
        return 0;
    }

    public void setLineSpacing(int value) {
        // The new value is written in spacing's usual stored form and the whole buffer is
        // reflowed.
        if (value != 1698759661 * this.spacing) {
            this.spacing = value * 809895537;
            this.reflowFrom(0, this.cells.size(), false, (byte) 24);
        }
    }

    void clear() {
        // Drops every cell without reflowing, since nothing is left to lay out.
        this.cells.clear();
    }

    void clearCells() {
        this.cells.clear();
    }

    public int removeAt(int index) {
        // Removes one cell through deleteRangeInternal with the check value it requires.
        return this.deleteRangeInternal(index, index + 1, -47833479);
    }

    /**
     * Deletes and reflows as deleteRange does. Here the backward scan decrements first, so index
     * is the candidate cell itself and reflow starts at that space or tab.
     */
    public int removeRange(int start, int end) {
        if (end < start) {
            int swap = end;
            end = start;
            start = swap;
        }
        this.cells.subList(start, end).clear();
        int reflowStart = start;
        if (this.wordWrap && 896242275 * this.breakMode == 1) {
            int index = start;
            while (index > 0) {
                --index;
                char ch = ((TextCell) this.cells.get(index)).ch;
                if (ch == ' ' || ch == '\t') {
                    reflowStart = index;
                    break;
                }
            }
        }
        this.reflowFrom(reflowStart, this.cells.size(), true, (byte) 40);
        return start;
    }

    public int getMaxLineWidth() {
        // Gives the same result as getContentWidth.
        if (!this.cells.isEmpty() && this.getRowCount(1988231717) == 1) {
            return this.cells.isEmpty() ? 0 : ((TextCell) this.cells.get(this.cells.size() - 1)).x * 1120596469 + this.lastWidth((short) -11485);
        }
        int currentLine = -1;
        int maxWidth = 0;
        for (int index = this.cells.size() - 1; index >= 0; --index) {
            TextCell cell = (TextCell) this.cells.get(index);
            if (currentLine != 1662795103 * cell.line) {
                maxWidth = Math.max(this.measureCell(cell, false, -471041560) + 1120596469 * cell.x, maxWidth);
                currentLine = cell.line * 1662795103;
            }
        }
        return maxWidth;
    }

    /**
     * Performs the same delete and reflow as removeRange.
     */
    public int deleteCells(int start, int end) {
        if (end < start) {
            int swap = end;
            end = start;
            start = swap;
        }
        this.cells.subList(start, end).clear();
        int reflowStart = start;
        if (this.wordWrap && 896242275 * this.breakMode == 1) {
            int index = start;
            while (index > 0) {
                --index;
                char ch = ((TextCell) this.cells.get(index)).ch;
                if (ch == ' ' || ch == '\t') {
                    reflowStart = index;
                    break;
                }
            }
        }
        this.reflowFrom(reflowStart, this.cells.size(), true, (byte) -81);
        return start;
    }

    /**
     * Runs the same pixel-to-index search as offsetAt.
     */
    public int cellIndexAt(int px, int py) {
        if (this.metrics != null && px >= 0 && py >= 0) {
            if (this.wordWrap && px > this.wrapWidth * -332249035) {
                return this.cells.size();
            }
            if (!this.cells.isEmpty()) {
                for (int index = 0; index < this.cells.size(); ++index) {
                    TextCell cell = (TextCell) this.cells.get(index);
                    if (py <= 1662795103 * cell.line + this.getSpacingValue(-1763547424)) {
                        if (py < 1662795103 * cell.line) {
                            break;
                        }
                        if (px < cell.x * 1120596469) {
                            return index > 0 ? index - 1 : 0;
                        }
                        if (index + 1 != this.cells.size() && ((TextCell) this.cells.get(1 + index)).line * 1662795103 != 1662795103 * cell.line) {
                            int width = this.measureCell((TextCell) this.cells.get(index), false, -471041560);
                            if (px < cell.x * 1120596469 + width) {
                                return index;
                            }
                            if (py <= 1662795103 * cell.line + this.getSpacingValue(-1763547424)) {
                                return 1 + index;
                            }
                        }
                    }
                }
                TextCell last = (TextCell) this.cells.get(this.cells.size() - 1);
                if (px >= 1120596469 * last.x && (px <= 1120596469 * last.x + this.lastWidth((short) -26289) && py >= 1662795103 * last.line)
                        && py <= 1662795103 * last.line + this.getSpacingValue(-1763547424)) {
                    return this.cells.size() - 1;
                }
            }
            return this.cells.size();
        }
        return 0;
    }

    /**
     * Returns the width of the cell before the given index, of the last cell when
     * past the end, or zero.
     */
    int widthBefore(int index, int check) {
        try {
            if (index > 0) {
                // Any check at or above 106049502 throws for a positive index.
                if (check >= 106049502) {
                    throw new IllegalStateException();
                }
                if (!this.cells.isEmpty()) {
                    if (check >= 106049502) {
                        throw new IllegalStateException();
                    }
                    if (index >= this.cells.size()) {
                        if (check >= 106049502) {
                            throw new IllegalStateException();
                        }
                        return this.widthAtIndex(this.cells.size() - 1, (byte) 7);
                    }
                    return this.widthAtIndex(index - 1, (byte) 44);
                }
            }
            return 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.ac(" + ')');
        }
    }

    InsertResult appendChars(String text, int maxCells, int maxRows) {
        // Appends at the end through insertTextAt.
        return this.insertTextAt(text, this.cells.size(), maxCells, maxRows, 359423088);
    }

    /**
     * Runs the same vertical caret search as moveRows.
     */
    public int moveByLines(int position, int rows) {
        if (this.metrics != null && !this.isEmpty((byte) 18) && position <= this.cells.size()) {
            int direction;
            if (rows > 0) {
                direction = 1;
            } else {
                direction = -1;
                rows = -rows;
            }
            int targetX = 0;
            int currentLine = 0;
            if (position > 0) {
                TextCell start = (TextCell) this.cells.get(position - 1);
                targetX = 1120596469 * start.x + this.widthAtIndex(position - 1, (byte) 33);
                currentLine = 1662795103 * start.line;
            } else if (direction == -1 && position == 0) {
                return 0;
            }
            int sentinel = 16777215;
            int linesMoved = 0;
            int best = position;
            int bestDistance = 16777215;
            int stop = direction == 1 ? this.cells.size() + 1 : 0;
            for (int index = direction + position; stop != index; index += direction) {
                TextCell cell = (TextCell) this.cells.get(index - 1);
                if (currentLine != 1662795103 * cell.line) {
                    ++linesMoved;
                    currentLine = 1662795103 * cell.line;
                    if (linesMoved > rows) {
                        return best;
                    }
                }
                if (linesMoved == rows) {
                    int distance = Math.abs(cell.x * 1120596469 + this.widthAtIndex(index - 1, (byte) -16) - targetX);
                    if (distance >= bestDistance) {
                        return best;
                    }
                    best = index;
                    bestDistance = distance;
                }
            }
            if (direction == 1) {
                return this.cells.size();
            }
            if (currentLine != 0) {
                ++linesMoved;
            }
            if (bestDistance != 16777215 && (linesMoved != rows || targetX >= bestDistance)) {
                return best;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Runs the same vertical caret search as moveRows; the local sentinel value plays no part in
     * the result.
     */
    public int stepVertical(int position, int rows) {
        if (this.metrics != null && !this.isEmpty((byte) -60) && position <= this.cells.size()) {
            int direction;
            if (rows > 0) {
                direction = 1;
            } else {
                direction = -1;
                rows = -rows;
            }
            int targetX = 0;
            int currentLine = 0;
            if (position > 0) {
                TextCell start = (TextCell) this.cells.get(position - 1);
                targetX = 1120596469 * start.x + this.widthAtIndex(position - 1, (byte) 49);
                currentLine = 1662795103 * start.line;
            } else if (direction == -1 && position == 0) {
                return 0;
            }
            int sentinel = 793770531;
            int linesMoved = 0;
            int best = position;
            int bestDistance = 16777215;
            int stop = direction == 1 ? this.cells.size() + 1 : 0;
            for (int index = direction + position; stop != index; index += direction) {
                TextCell cell = (TextCell) this.cells.get(index - 1);
                if (currentLine != 1662795103 * cell.line) {
                    ++linesMoved;
                    currentLine = 1662795103 * cell.line;
                    if (linesMoved > rows) {
                        return best;
                    }
                }
                if (linesMoved == rows) {
                    int distance = Math.abs(cell.x * 1120596469 + this.widthAtIndex(index - 1, (byte) 17) - targetX);
                    if (distance >= bestDistance) {
                        return best;
                    }
                    best = index;
                    bestDistance = distance;
                }
            }
            if (direction == 1) {
                return this.cells.size();
            }
            if (currentLine != 0) {
                ++linesMoved;
            }
            if (bestDistance != 16777215 && (linesMoved != rows || targetX >= bestDistance)) {
                return best;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Runs the same vertical caret search as moveRows.
     */
    public int shiftRows(int position, int rows) {
        if (this.metrics != null && !this.isEmpty((byte) 13) && position <= this.cells.size()) {
            int direction;
            if (rows > 0) {
                direction = 1;
            } else {
                direction = -1;
                rows = -rows;
            }
            int targetX = 0;
            int currentLine = 0;
            if (position > 0) {
                TextCell start = (TextCell) this.cells.get(position - 1);
                targetX = 1120596469 * start.x + this.widthAtIndex(position - 1, (byte) -85);
                currentLine = 1662795103 * start.line;
            } else if (direction == -1 && position == 0) {
                return 0;
            }
            int sentinel = -319770376;
            int linesMoved = 0;
            int best = position;
            int bestDistance = 16777215;
            int stop = direction == 1 ? this.cells.size() + 1 : 0;
            for (int index = direction + position; stop != index; index += direction) {
                TextCell cell = (TextCell) this.cells.get(index - 1);
                if (currentLine != 1662795103 * cell.line) {
                    ++linesMoved;
                    currentLine = 1662795103 * cell.line;
                    if (linesMoved > rows) {
                        return best;
                    }
                }
                if (linesMoved == rows) {
                    int distance = Math.abs(cell.x * 1120596469 + this.widthAtIndex(index - 1, (byte) -5) - targetX);
                    if (distance >= bestDistance) {
                        return best;
                    }
                    best = index;
                    bestDistance = distance;
                }
            }
            if (direction == 1) {
                return this.cells.size();
            }
            if (currentLine != 0) {
                ++linesMoved;
            }
            if (bestDistance != 16777215 && (linesMoved != rows || targetX >= bestDistance)) {
                return best;
            }
            return 0;
        }
        return 0;
    }

    public int getMaskValue() {
        // Decodes the mask in the same way as getMaskFlag.
        return this.maskFlag * 45441755;
    }

    /**
     * Recomputes cell positions from start to end, wrapping lines as configured.
     * When incremental, stops at the first newline and only shifts the following
     * lines by the change in height.
     */
    void reflowFrom(int start, int end, boolean incremental, byte check) {
        try {
            if (!this.isEmpty((byte) -81)) {
                // A check of 0 throws; every caller in this class passes a non-zero byte. An empty
                // buffer, or metrics that are null, leave every cell as it is.
                if (check == 0) {
                    throw new IllegalStateException();
                }
                if (null != this.metrics) {
                    // Positions are rebuilt from the cell before start and from its width; at
                    // start 0 a fresh cell serves as the origin.
                    TextCell previous = this.previousCell(start, -1494360837);
                    int previousWidth = this.widthBefore(start, -1622456817);
                    for (int index = start; index < end; ++index) {
                        TextCell cell = (TextCell) this.cells.get(index);
                        // A newline starts a new row one spacing step below the row before it.
                        if (cell.ch == '\n') {
                            if (check == 0) {
                                throw new IllegalStateException();
                            }
                            int lineY = 1662795103 * previous.line + this.getSpacingValue(-1763547424);
                            // In incremental mode the first newline decides how far the pass goes.
                            // If its y already matches, everything after it is still correct and
                            // the pass ends. Otherwise every cell from here to end shifts by the
                            // same y delta while keeping its x. For example, an insert that adds
                            // one wrapped row with spacing 12 moves the later cells down by 12.
                            if (incremental) {
                                if (check == 0) {
                                    return;
                                }
                                if (cell.line * 1662795103 == lineY) {
                                    if (check == 0) {
                                        throw new IllegalStateException();
                                    }
                                    return;
                                }
                                int delta = lineY - 1662795103 * cell.line;
                                for (int rest = index; rest < end; ++rest) {
                                    ((TextCell) this.cells.get(rest)).line += delta * -952934753;
                                }
                                return;
                            }
                            // A full reflow keeps going through newlines, giving each one its new
                            // y.
                            cell.line = -952934753 * lineY;
                            int delta = 0;
                        } else {
                            // A printable cell starts at the previous cell's right edge, on the
                            // previous cell's row.
                            cell.x = (1120596469 * previous.x + previousWidth) * -1156877731;
                            cell.line = 1 * previous.line;
                            int width = this.measureCell(cell, false, -471041560);
                            if (this.wordWrap) {
                                if (check == 0) {
                                    throw new IllegalStateException();
                                }
                                // A right edge past the wrap width triggers a wrap.
                                if (width + 1120596469 * cell.x > -332249035 * this.wrapWidth) {
                                    if (check == 0) {
                                        throw new IllegalStateException();
                                    }
                                    int wrapped = 0;
                                    // In break mode 1 the pass looks back along the current row
                                    // for the last space or tab. The word after it, up to and
                                    // including this cell, moves to the next row, shifted left so
                                    // the word starts at x 0. For example, on a row "ab cd" where
                                    // d overflows, c and d move down and c lands at x 0.
                                    if (896242275 * this.breakMode == 1) {
                                        if (check == 0) {
                                            throw new IllegalStateException();
                                        }
                                        int wordStart = index;
                                        while (wordStart > 0) {
                                            if (check == 0) {
                                                throw new IllegalStateException();
                                            }
                                            TextCell before = (TextCell) this.cells.get(wordStart - 1);
                                            // Meeting a cell on another row means the word fills
                                            // the row from its start. No space is found, so this
                                            // char breaks alone below.
                                            if (cell.line * 1662795103 != before.line * 1662795103) {
                                                if (check == 0) {
                                                    throw new IllegalStateException();
                                                }
                                                break;
                                            }
                                            if (' ' != before.ch && '\t' != before.ch) {
                                                --wordStart;
                                                continue;
                                            }
                                            TextCell first = (TextCell) this.cells.get(wordStart);
                                            int offsetX = 1120596469 * first.x;
                                            int nextLine = first.line * 1662795103 + this.getSpacingValue(-1763547424);
                                            for (int moved = wordStart; moved <= index; ++moved) {
                                                if (check == 0) {
                                                    throw new IllegalStateException();
                                                }
                                                TextCell movedCell = (TextCell) this.cells.get(moved);
                                                movedCell.x = (movedCell.x * 1120596469 - offsetX) * -1156877731;
                                                movedCell.line = nextLine * -952934753;
                                            }
                                            wrapped = 1;
                                            break;
                                        }
                                    }
                                    // Character break: this cell alone starts the next row at x 0.
                                    if (wrapped == 0) {
                                        if (check == 0) {
                                            throw new IllegalStateException();
                                        }
                                        cell.x = 0;
                                        cell.line += this.getSpacingValue(-1763547424) * -952934753;
                                    }
                                }
                            }
                        }
                        // The cell is read back from the list so the next step chains from its
                        // final position, including any word move.
                        previous = (TextCell) this.cells.get(index);
                        previousWidth = this.measureCell(previous, false, -471041560);
                    }
                    return;
                }
                if (check == 0) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.ah(" + ')');
        }
    }

    /**
     * The bottom of the last row is its y plus one line height, and an empty buffer gives 0. For
     * example, a last y of 24 with line height 12 gives 36.
     */
    public int getHeight() {
        return this.isEmpty((byte) -17) ? 0 : this.metrics.lineHeight + ((TextCell) this.cells.get(this.cells.size() - 1)).line * 1662795103;
    }

    public int getContentHeight() {
        // Computes the same height as getHeight and getTotalHeight.
        return this.isEmpty((byte) -45) ? 0 : this.metrics.lineHeight + ((TextCell) this.cells.get(this.cells.size() - 1)).line * 1662795103;
    }

    public InsertResult replaceText(String text) {
        // Clears and then appends with no limits, the same as setText.
        this.clearInternal(-200177136);
        return this.insertString(text, 0, 0, (byte) 95);
    }

    public int getSpacing() {
        return 1691155089 * this.spacing;
    }

    public int getLineCount() {
        // Computes the same row count as getRowCount.
        return this.getTotalHeight(-1147447982) / this.metrics.lineHeight;
    }

    void clearInternal(int check) {
        try {
            this.cells.clear();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.u(" + ')');
        }
    }

    /**
     * Returns the height of the text, from the top to the bottom of the last line.
     */
    public int getTotalHeight(int check) {
        try {
            int height;
            if (this.isEmpty((byte) 41)) {
                // A check of 1966517838 throws when the buffer is empty.
                if (check == 1966517838) {
                    throw new IllegalStateException();
                }
                height = 0;
            } else {
                height = this.metrics.lineHeight + ((TextCell) this.cells.get(this.cells.size() - 1)).line * 1662795103;
            }
            return height;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.i(" + ')');
        }
    }

    int lastCharWidth() {
        // Returns the masked width of the last cell, or 0 when the buffer is empty.
        return this.isEmpty((byte) -5) ? 0 : this.measureCell((TextCell) this.cells.get(this.cells.size() - 1), false, -471041560);
    }

    int trailingWidth() {
        return this.isEmpty((byte) -33) ? 0 : this.measureCell((TextCell) this.cells.get(this.cells.size() - 1), false, -471041560);
    }

    /**
     * Returns the cell before the given index, the last cell when past the end,
     * or a new empty cell.
     */
    TextCell previousCell(int index, int check) {
        try {
            if (index > 0) {
                // A check of 2077614352 throws for a positive index.
                if (check == 2077614352) {
                    throw new IllegalStateException();
                }
                if (!this.cells.isEmpty()) {
                    if (check == 2077614352) {
                        throw new IllegalStateException();
                    }
                    if (index >= this.cells.size()) {
                        if (check == 2077614352) {
                            throw new IllegalStateException();
                        }
                        // An index past the end refers to the last cell, so appending continues
                        // from the current end of the text.
                        return (TextCell) this.cells.get(this.cells.size() - 1);
                    }
                    return (TextCell) this.cells.get(index - 1);
                }
            }
            return new TextCell();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.ao(" + ')');
        }
    }

    int endWidth() {
        return this.isEmpty((byte) -84) ? 0 : this.measureCell((TextCell) this.cells.get(this.cells.size() - 1), false, -471041560);
    }

    int finalCellWidth() {
        return this.isEmpty((byte) -3) ? 0 : this.measureCell((TextCell) this.cells.get(this.cells.size() - 1), false, -471041560);
    }

    public int getWrapLimit() {
        // Decodes the wrap width in the same way as getWrapWidth.
        return this.wrapWidth * -332249035;
    }

    public int getWrapWidthValue() {
        return this.wrapWidth * -332249035;
    }

    public int getBreakModeCurrent() {
        return 896242275 * this.breakMode;
    }

    /**
     * Returns the width of the last cell, or zero for an empty buffer.
     */
    int lastWidth(short check) {
        try {
            int width;
            if (this.isEmpty((byte) -101)) {
                // A check of 4033 throws when the buffer is empty.
                if (check == 4033) {
                    throw new IllegalStateException();
                }
                width = 0;
            } else {
                width = this.measureCell((TextCell) this.cells.get(this.cells.size() - 1), false, -471041560);
            }
            return width;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nz.k(" + ')');
        }
    }

    public int getMaskState() {
        return this.maskFlag * 45441755;
    }

    public void setRowSpacing(int value) {
        // Sets spacing in the same stored form as setSpacing and fully reflows on a change.
        if (value != 1691155089 * this.spacing) {
            this.spacing = value * 809895537;
            this.reflowFrom(0, this.cells.size(), false, (byte) 12);
        }
    }

    public int getBreakModeRaw() {
        return -975366742 * this.breakMode;
    }

    /**
     * Runs the same layout pass as reflowFrom, without the check argument or the exception
     * wrapping.
     */
    void relayout(int start, int end, boolean incremental) {
        if (!this.isEmpty((byte) -31) && null != this.metrics) {
            TextCell previous = this.previousCell(start, -1915317133);
            int previousWidth = this.widthBefore(start, -179070658);
            for (int index = start; index < end; ++index) {
                TextCell cell = (TextCell) this.cells.get(index);
                if (cell.ch == '\n') {
                    int lineY = 1662795103 * previous.line + this.getSpacingValue(-1763547424);
                    if (incremental) {
                        if (cell.line * 1662795103 == lineY) {
                            return;
                        }
                        int delta = lineY - 1662795103 * cell.line;
                        for (int rest = index; rest < end; ++rest) {
                            ((TextCell) this.cells.get(rest)).line += delta * -952934753;
                        }
                        return;
                    }
                    cell.line = -952934753 * lineY;
                    int delta = 0;
                } else {
                    cell.x = (1120596469 * previous.x + previousWidth) * -1156877731;
                    cell.line = 1 * previous.line;
                    int width = this.measureCell(cell, false, -471041560);
                    if (this.wordWrap && width + 1120596469 * cell.x > -332249035 * this.wrapWidth) {
                        int wrapped = 0;
                        if (896242275 * this.breakMode == 1) {
                            int wordStart = index;
                            while (wordStart > 0) {
                                TextCell before = (TextCell) this.cells.get(wordStart - 1);
                                if (cell.line * 1662795103 != before.line * 1662795103) {
                                    break;
                                }
                                if (' ' != before.ch && '\t' != before.ch) {
                                    --wordStart;
                                    continue;
                                }
                                TextCell first = (TextCell) this.cells.get(wordStart);
                                int offsetX = 1120596469 * first.x;
                                int nextLine = first.line * 1662795103 + this.getSpacingValue(-1763547424);
                                for (int moved = wordStart; moved <= index; ++moved) {
                                    TextCell movedCell = (TextCell) this.cells.get(moved);
                                    movedCell.x = (movedCell.x * 1120596469 - offsetX) * -1156877731;
                                    movedCell.line = nextLine * -952934753;
                                }
                                wrapped = 1;
                                break;
                            }
                        }
                        if (wrapped == 0) {
                            cell.x = 0;
                            cell.line += this.getSpacingValue(-1763547424) * -952934753;
                        }
                    }
                }
                previous = (TextCell) this.cells.get(index);
                previousWidth = this.measureCell(previous, false, -471041560);
            }
        }
    }

    /**
     * Runs the same layout pass as reflowFrom and relayout.
     */
    void layoutRange(int start, int end, boolean incremental) {
        if (!this.isEmpty((byte) -14) && null != this.metrics) {
            TextCell previous = this.previousCell(start, -1718057453);
            int previousWidth = this.widthBefore(start, -2104027206);
            for (int index = start; index < end; ++index) {
                TextCell cell = (TextCell) this.cells.get(index);
                if (cell.ch == '\n') {
                    int lineY = 1662795103 * previous.line + this.getSpacingValue(-1763547424);
                    if (incremental) {
                        if (cell.line * 1662795103 == lineY) {
                            return;
                        }
                        int delta = lineY - 1662795103 * cell.line;
                        for (int rest = index; rest < end; ++rest) {
                            ((TextCell) this.cells.get(rest)).line += delta * -952934753;
                        }
                        return;
                    }
                    cell.line = -952934753 * lineY;
                    int delta = 0;
                } else {
                    cell.x = (1120596469 * previous.x + previousWidth) * -1156877731;
                    cell.line = 1 * previous.line;
                    int width = this.measureCell(cell, false, -471041560);
                    if (this.wordWrap && width + 1120596469 * cell.x > -332249035 * this.wrapWidth) {
                        int wrapped = 0;
                        if (896242275 * this.breakMode == 1) {
                            int wordStart = index;
                            while (wordStart > 0) {
                                TextCell before = (TextCell) this.cells.get(wordStart - 1);
                                if (cell.line * 1662795103 != before.line * 1662795103) {
                                    break;
                                }
                                if (' ' != before.ch && '\t' != before.ch) {
                                    --wordStart;
                                    continue;
                                }
                                TextCell first = (TextCell) this.cells.get(wordStart);
                                int offsetX = 1120596469 * first.x;
                                int nextLine = first.line * 1662795103 + this.getSpacingValue(-1763547424);
                                for (int moved = wordStart; moved <= index; ++moved) {
                                    TextCell movedCell = (TextCell) this.cells.get(moved);
                                    movedCell.x = (movedCell.x * 1120596469 - offsetX) * -1156877731;
                                    movedCell.line = nextLine * -952934753;
                                }
                                wrapped = 1;
                                break;
                            }
                        }
                        if (wrapped == 0) {
                            cell.x = 0;
                            cell.line += this.getSpacingValue(-1763547424) * -952934753;
                        }
                    }
                }
                previous = (TextCell) this.cells.get(index);
                previousWidth = this.measureCell(previous, false, -471041560);
            }
        }
    }

    public int getTextHeight() {
        // Computes the same height as getHeight.
        return this.isEmpty((byte) 72) ? 0 : this.metrics.lineHeight + ((TextCell) this.cells.get(this.cells.size() - 1)).line * 1662795103;
    }

    TextCell cellPreceding(int index) {
        // Follows the same rules as previousCell: the fresh cell for index 0 or an empty buffer is
        // not added to the list.
        if (index > 0 && !this.cells.isEmpty()) {
            if (index >= this.cells.size()) {
                return (TextCell) this.cells.get(this.cells.size() - 1);
            }
            return (TextCell) this.cells.get(index - 1);
        }
        return new TextCell();
    }

    /**
     * A new buffer starts active and empty, with break mode 0 and mask 0. Metrics must be set
     * before any measuring or layout.
     */
    public TextBuffer() {
        this.active = true;
        this.cells = new ArrayList<>();
        this.breakMode = 0;
        this.maskFlag = 0;
    }

    int widthBeforeIndex(int index) {
        // Follows the same rules as widthBefore, without the check argument.
        if (index > 0 && !this.cells.isEmpty()) {
            if (index >= this.cells.size()) {
                return this.widthAtIndex(this.cells.size() - 1, (byte) -30);
            }
            return this.widthAtIndex(index - 1, (byte) -32);
        }
        return 0;
    }

    public TextLine makeRange(int start, int end) {
        // Follows the same ordering and bounds rules as rangeBetween.
        if (end == start) {
            return new TextLine(this, 0, 0);
        }
        if (start <= this.cells.size() && end <= this.cells.size()) {
            if (end < start) {
                return new TextLine(this, end, start);
            }
            return new TextLine(this, start, end);
        }
        return new TextLine(this, 0, 0);
    }

    /**
     * Applies the same measuring rules as measureCell.
     */
    int charWidth(TextCell cell, boolean raw) {
        if (cell.ch == '\n') {
            return 0;
        }
        if (!raw && this.maskFlag * 45441755 != 0) {
            return this.metrics.charWidths[42];
        }
        int width = this.metrics.charWidths[cell.ch];
        if (0 == width) {
            if ('\t' == cell.ch) {
                return 3 * this.metrics.charWidths[32];
            }
            return this.metrics.charWidths[32];
        }
        return width;
    }

    public InsertResult resetText(String text) {
        // Clears and then appends with no limits, the same as setText.
        this.clearInternal(-510066371);
        return this.insertString(text, 0, 0, (byte) 7);
    }


    /**
     * The text alignment a field asked for: kept here for whoever lays the text out.
     */
    int alignment;

    /**
     * Ignores check and forwards to the plain version.
     */
    public int getContentHeight(int check) {
        return this.getContentHeight();
    }

    public int getContentWidth(int check) {
        return this.getContentWidth();
    }

    public InsertResult insertCharAt(char character, int position, int maxCells, int maxRows, int check) {
        // Ignores check and inserts one char through insertTextAt.
        return this.insertCharAt(character, position, maxCells, maxRows);
    }

    public String asText(byte check) {
        // Forwards the key, so a key of -1 or below throws in getText.
        return this.getText(check);
    }

    public int moveCaretVertical(int position, int rows, byte check) {
        // Forwards check, so a check of 1 throws once metrics are set.
        return this.moveVertical(position, rows, check);
    }

    public void setMaskMode(int mode, int check) {
        // Always passes byte 0, so the check of 1 that setMaskFlag throws on is never reached from
        // here.
        this.setMaskFlag(mode, (byte) 0);
    }

    public void setLineMode(int mode, int check) {
        this.setBreakMode(mode, check);
    }

    public void setAlignment(int alignment, byte check) {
        // Only stores the value; no layout code in this class reads alignment.
        this.alignment = alignment;
    }

    public int getAlignment(int check) {
        return this.alignment;
    }

    public TextCell charAt(int index, int check) {
        // Forwards to getCell, which ignores the check argument.
        return this.getCell(index, check);
    }

    public int countLines(int check) {
        // Forwards to getRowCount, so metrics must be set.
        return this.getRowCount(check);
    }

    public TextLine slice(int start, int end, int check) {
        // Forwards check to rangeForIndices, which throws for a check of -1508551375 or above
        // unless start is past the end.
        return this.rangeForIndices(start, end, check);
    }

    public int length(int check) {
        // Forwards to size, which returns the cell count.
        return this.size(check);
    }
}
