package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.im.InputContext;

// Int fields hold their values multiplied by fixed constants; reads multiply by the inverse.
// Trailing int/byte/short "guard" parameters expect fixed values; others make the method throw or return early.
public class InputField {
    /**
     * With selectMode at zero the drag switch takes case 0, which keeps the anchor where the press
     * put it and moves only the caret to the pointer; mousePressed stores a literal 0 for a plain
     * click.
     */
    static final int SELECT_MODE_CHAR = 0;
    /**
     * Read only as the third argument of insertCharAt and insertTextAt; the constructor sets it
     * and no shown method changes it afterwards.
     */
    int insertLimit;
    /**
     * Gates the layout-dependent work: while false, setSelectionRange and setScrollPos store their
     * arguments unclamped and return false, updateView does nothing, and mousePressed maps every
     * click to index 0.
     */
    boolean active;
    /**
     * Matches case 2 of the drag switch, where the selection grows in whole lines between the line
     * at savedCaret and the line under the pointer.
     */
    static final int SELECT_MODE_LINE = 2;
    /**
     * Picks case 4 in charMatchesMode, the filter described in that case's own comment.
     */
    static final int CHAR_MODE_SUFFIXED = 4;
    /**
     * Picks case 2 in charMatchesMode, which defers to DigitCharCheck.
     */
    static final int CHAR_MODE_DIGIT = 2;
    /**
     * Half of the 60-tick blink cycle: the blink checks show the caret while the counter modulo 60
     * is below 30, so it is on for ticks 0 to 29 and off for 30 to 59.
     */
    static final int BLINK_HALF_PERIOD = 30;
    static final int CARET_WIDTH = 2;
    /**
     * The edited content; caret and anchor are offsets into this buffer, and setSelectionRange
     * caps them at its size while the field is active.
     */
    TextBuffer text = new TextBuffer();
    /**
     * Picks case 3 in charMatchesMode, which defers to SpaceCharCheck.
     */
    static final int CHAR_MODE_SPACE = 3;
    /**
     * Focus-like flag: setDragging and its copies keep it false whenever enabled is false,
     * mouseDragged acts only while it is true, and the blink checks hide the caret while it is
     * false.
     */
    boolean dragging;
    boolean enabled;
    /**
     * Blink counter wrapping through 0 to 59 in tick; setSelectionRange resets it to 0 whenever
     * the caret index changes, so the caret is drawn at once after a move because 0 is below 30.
     */
    int blinkTick;
    /**
     * Plain int stored by setUserValue and returned by getUserValue; no editing logic reads it,
     * and setViewHeight compares against it to report a change.
     */
    int userValue;
    /**
     * Despite the name, holds the view height: setViewSize writes its height argument here, and
     * scrolling, page moves and moveToViewBottom read it as the visible height.
     */
    int selectionEnd;
    /**
     * Holds the character limit written by setMaxLength; updateView deletes everything from this
     * index to the end when the text is longer.
     */
    int viewHeight;
    /**
     * Chooses the case in charMatchesMode; setCharMode changes it and refilters the current text.
     */
    int charMode;
    /**
     * Moving end of the selection and the insertion point; when it equals selectionAnchor there is
     * no selection, which is what isSelecting tests.
     */
    int caretPos;
    /**
     * Fixed end of the selection: extend moves keep it, plain moves set it to the new caret. It
     * can be greater than caretPos when the selection runs backwards.
     */
    int selectionAnchor;
    /**
     * Index where the last plain or word press started: the fixed origin for shift presses and for
     * word or line drags, and the spot a second plain press must hit inside the window to count as
     * a repeat.
     */
    int savedCaret;
    /**
     * Drag behaviour chosen by the last press, read by the switch in mouseDragged: 0 for character
     * drags, otherwise the stored word or line mode.
     */
    int selectMode;
    /**
     * Despite the name, holds the line limit: setMaxLines writes it, isMultiline tests it above 1,
     * inserts receive it as their fourth argument, and updateView cuts the text after that many
     * lines.
     */
    int viewWidth;
    /**
     * Second buffer kept in step with text for metrics, wrap width and spacing; its content is set
     * only by setHistoryText and no edit, caret or scroll method touches it.
     */
    TextBuffer history = new TextBuffer();
    /**
     * Zero is not a case in charMatchesMode, so it falls to the default branch and any character
     * is accepted.
     */
    public static final int CHAR_MODE_ANY = 0;
    /**
     * Despite the name, holds the view width written by setViewSize, read as the visible width by
     * setScrollPos and ensureCaretVisible.
     */
    int selectionStart;
    /**
     * Repeat-click window: each plain press restarts it, tick counts it down while positive, and
     * while it is above zero a plain press at savedCaret selects a word or line instead of placing
     * the caret.
     */
    int pendingTicks;
    /**
     * Horizontal scroll offset in pixels, added to pointer x before hit-testing; while active
     * setScrollPos keeps it between 0 and content width minus view width plus 2.
     */
    int scrollX;
    /**
     * Vertical scroll offset, added to pointer y before hit-testing; setScrollPos, scrollUp and
     * scrollDown keep it at or above 0.
     */
    int scrollY;
    /**
     * Told after the text content changes, through notifyChange; while null, nobody is told.
     */
    InputListener changeListener;
    /**
     * Told by setSelectionRange after anchor or caret change while active; while null, nobody is
     * told.
     */
    InputListener commitListener;
    static InputContext context;
    /**
     * The private chat mode last chosen (opcode 5001).
     */
    static PrivateChatMode privateChatMode;

    public void assignCommitListener(InputListener listener) {
        this.commitListener = listener;
    }

    public int readMaskMode() {
        return text.getMaskMode((byte) 0);
    }

    /**
     * Sets the focus-like flag to value and enabled together and returns whether it changed.
     * Losing it collapses the selection onto the caret, so an unfocused field keeps its caret but
     * no highlight. Example: enabled false, dragging true, setDragging(true) stores false, returns
     * true and clears the selection. As in the other guarded methods, runtime exceptions leave
     * through ExceptionWrapper.wrap with a short method tag.
     */
    public boolean setDragging(boolean value, byte guard) {
        try {
            boolean requested;
            if (value) {
                if (guard != 115) {
                    throw new IllegalStateException();
                }
                if (enabled) {
                    if (guard != 115) {
                        throw new IllegalStateException();
                    }
                    requested = true;
                } else {
                    requested = false;
                }
            } else {
                requested = false;
            }
            boolean newValue = requested;
            boolean changed = dragging != newValue;
            dragging = newValue;
            if (!dragging) {
                // Passing the caret twice sets the anchor equal to it; while inactive this only
                // stores the values.
                setSelectionRange(caretPos * -993954281, caretPos * -993954281, 602500049);
            }
            return changed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.f(" + ')');
        }
    }

    /**
     * Moves the caret up one page, a page being the view height divided by the line spacing (see
     * getPageLines); with extend the anchor stays so the selection grows. At index 0 it does
     * nothing.
     */
    public void pageUp(boolean extend, byte guard) {
        try {
            if (caretPos * -993954281 > 0) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                int lines = getPageLines((byte) -13);
                // The line count is negated so moveCaretVertical steps upwards; the buffer decides
                // where on the target line the caret lands.
                moveCaret(text.moveCaretVertical(caretPos * -993954281, -lines, (byte) -86), extend, -380525563);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ap(" + ')');
        }
    }

    /**
     * Replaces the whole content when value differs from the current text. The comparison uses the
     * unfiltered value, so in digit mode with text "12", setText("12a") filters back to "12",
     * rewrites the same text, notifies and returns true. Scroll is reclamped against the new
     * content before updateView trims it to the limits.
     */
    boolean setText(String value, int guard) {
        try {
            if (!text.getText((byte) 80).equals(value)) {
                if (guard >= -489803267) {
                    throw new IllegalStateException();
                }
                String filtered = filterText(value, -1980903671);
                text.setText(filtered, -454911722);
                // Reapplying the current offsets makes setScrollPos clamp them to the new content
                // size, for example pulling scrollY back when the new text is shorter.
                setScrollPos(scrollX * 1195447645, scrollY * 1011849235, (byte) 13);
                updateView(-2111714432);
                notifyChange((byte) 8);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.x(" + ')');
        }
    }

    /**
     * Anchor at 0 and caret at the end, so a character typed next replaces everything.
     */
    public void selectAll(int guard) {
        try {
            setSelectionRange(0, text.size(-195978311), 602500049);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.k(" + ')');
        }
    }

    /**
     * Gives both buffers the font metrics and turns the field active. Scroll and selection values
     * stored raw while inactive are then passed through setScrollPos and setSelectionRange again,
     * so they get clamped against the laid-out text, and updateView trims to the limits. Returns
     * true if the field was inactive or any of these steps changed something.
     */
    boolean setFont(FontMetrics font, int guard) {
        try {
            boolean activated;
            if (!this.active) {
                if (guard == 343652289) {
                    throw new IllegalStateException();
                }
                activated = true;
            } else {
                activated = false;
            }
            boolean result = activated;
            text.setMetrics(font, -915658449);
            history.setMetrics(font, -392575406);
            this.active = true;
            // The non-short-circuit | makes both clamp calls run even when an earlier operand is
            // already true; with || a field just activated would skip the clamping.
            boolean changed = result | setScrollPos(scrollX * 1195447645, scrollY * 1011849235, (byte) 21)
                    | setSelectionRange(selectionAnchor * 701971453, caretPos * -993954281, 602500049);
            if (updateView(-2099882244)) {
                notifyChange((byte) 8);
                changed = true;
            }
            return changed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.j(" + ')');
        }
    }

    /**
     * Stores the view size and reports whether either dimension or the scroll changed. Scroll is
     * reclamped because its maximum is content size minus view size: widening the view from 100 to
     * 150 px over 202 px of content lowers maxX from 104 to 54.
     */
    public boolean setViewSize(int width, int height, short guard) {
        try {
            boolean resized;
            if (selectionStart * -944132263 == width) {
                if (guard <= 160) {
                    throw new IllegalStateException();
                }
                if (height == -95228669 * selectionEnd) {
                    resized = false;
                } else {
                    if (guard <= 160) {
                        throw new IllegalStateException();
                    }
                    resized = true;
                }
            } else {
                resized = true;
            }
            boolean result = resized;
            selectionStart = width * 464890089;
            selectionEnd = -1853299285 * height;
            return result | setScrollPos(scrollX * 1195447645, 1011849235 * scrollY, (byte) 123);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.y(" + ')');
        }
    }

    /**
     * Sets the pixel width both buffers wrap at; a negative width becomes Integer.MAX_VALUE so
     * lines never wrap. Rewrapping can add lines, so updateView may then cut the text at the line
     * limit, which also notifies.
     */
    public boolean setWrapWidth(int width, int guard) {
        try {
            if (width < 0) {
                if (guard == -854333547) {
                    throw new IllegalStateException();
                }
                width = Integer.MAX_VALUE;
            }
            // True when the requested width differs from the current one; the value is also forced
            // to true below if the rewrap caused truncation.
            boolean result = width != text.getWrapWidth(-748889445);
            text.setWordWrap(width, true, 1794064051);
            history.setWordWrap(width, true, -986970819);
            if (updateView(-2129004484)) {
                notifyChange((byte) 8);
                result = true;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.d(" + ')');
        }
    }

    /**
     * Sets the line limit; a negative count stores the same preset the constructor uses rather
     * than the count. A limit below the current line count makes updateView cut the later lines
     * and notify.
     */
    public boolean setMaxLines(int lines, byte guard) {
        try {
            if (lines < 0) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                viewWidth = 64335325;
            } else {
                viewWidth = 2083148323 * lines;
            }
            if (updateView(-2080604035)) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                notifyChange((byte) 8);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.n(" + ')');
        }
    }

    /**
     * Sets the character limit and trims at once: with 12 characters and length 8, updateView
     * deletes indices 8 to 12, caps anchor and caret at 8, and the method notifies and returns
     * true. No trim means no notification and false.
     */
    public boolean setMaxLength(int length, int guard) {
        try {
            viewHeight = -886229253 * length;
            if (updateView(-2093686275)) {
                if (guard <= 4805653) {
                    throw new IllegalStateException();
                }
                notifyChange((byte) 8);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.r(" + ')');
        }
    }

    /**
     * Disabling also clears the focus-like flag, but unlike setDragging it leaves the selection as
     * it is.
     */
    public void assignEnabled(boolean value) {
        this.enabled = value;
        dragging = value && dragging;
    }

    /**
     * Accepts any point; the coordinates are never examined.
     */
    public boolean acceptAlways(int x, int y, int guard) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.s(" + ')');
        }
    }

    /**
     * Forwards to the buffer; the field keeps no copy of the mask mode.
     */
    public void setMaskMode(int mode, int guard) {
        try {
            text.setMaskMode(mode, 1197413449);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.p(" + ')');
        }
    }

    public void setUserValue(int value, byte guard) {
        try {
            userValue = -1293510565 * value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.b(" + ')');
        }
    }

    public void setLineMode(int mode, int guard) {
        try {
            text.setLineMode(mode, -1605888698);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.o(" + ')');
        }
    }

    public void setAlignment(int alignment, int guard) {
        try {
            text.setAlignment(alignment, (byte) 37);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.u(" + ')');
        }
    }

    public void setMaskMode2(int mode) {
        text.setMaskMode(mode, -1578066079);
    }

    /**
     * Only clears active; nothing is recomputed, but from here on clamping, truncation and
     * hit-testing are skipped until setFont runs again.
     */
    public void deactivate(int guard) {
        try {
            this.active = false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.t(" + ')');
        }
    }

    /**
     * Types one character. A character the current charMode rejects is dropped, yet the method
     * still returns true. An accepted one first replaces any selection, is inserted at the caret
     * with the insert limit and line limit passed along, and the two positions from the insert
     * result become anchor and caret before the text is trimmed and listeners told.
     */
    public boolean typeChar(int ch, int guard) {
        try {
            if (charMatchesMode(ch, (byte) -128)) {
                if (guard <= -806574074) {
                    throw new IllegalStateException();
                }
                // Deleting the selection first moves the caret to the index the deletion returns,
                // so the insertion lands where the selection was.
                deleteSelection(391672360);
                InsertResult result = text.insertCharAt((char) ch, -993954281 * caretPos, insertLimit * 282824603,
                        viewWidth * 1229581707, 1664631962);
                setSelectionRange(result.getPosition(1156696690), result.getPosition(1037914784), 602500049);
                updateView(-2108562318);
                notifyChange((byte) 8);
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.w(" + ')');
        }
    }

    /**
     * Finds the line around position: it scans left for the nearest newline before position and
     * starts just after it, and scans right for the next newline and stops on it, exclusive. With
     * text a, b, newline, c, d and position 4 it gives [3, 5); with no newline the range is the
     * whole text.
     */
    Range lineRange2(int position) {
        int size = text.size(-195978311);
        int start = 0;
        int end = size;
        for (int index = position; index > 0; index--) {
            if (text.charAt(index - 1, -1791701275).ch == '\n') {
                start = index;
                break;
            }
        }
        for (int index = position; index < size; index++) {
            if (text.charAt(index, -2066697415).ch == '\n') {
                end = index;
                break;
            }
        }
        return new Range(start, end);
    }

    /**
     * Moves one character right. With a selection and no extend it collapses to the later end
     * instead of stepping: anchor 2, caret 5 becomes 5, 5, and anchor 7, caret 3 becomes 7, 7. At
     * the end of the text it does nothing.
     */
    public void moveRight(boolean extend, int guard) {
        try {
            if (isSelecting(1205531866)) {
                if (guard <= 1954733834) {
                    throw new IllegalStateException();
                }
                if (!extend) {
                    moveCaret(Math.max(selectionAnchor * 701971453, caretPos * -993954281), extend, -380525563);
                    return;
                }
            }
            if (-993954281 * caretPos < text.size(-195978311)) {
                if (guard <= 1954733834) {
                    return;
                }
                moveCaret(1 + caretPos * -993954281, extend, -380525563);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.af(" + ')');
        }
    }

    /**
     * Deletes a selection if there is one, otherwise from the start of the word holding the
     * character before the caret up to the caret. In "foo bar" with the caret at 7, wordRange(6)
     * starts at 4, leaving "foo ". With the caret at 4, just after the space, wordRange(3) reaches
     * back to 0 and all of "foo " goes.
     */
    public void deleteWordBack(int guard) {
        try {
            if (!deleteSelection(-1706981471)) {
                if (guard != -2105237791) {
                    return;
                }
                if (caretPos * -993954281 > 0) {
                    if (guard != -2105237791) {
                        throw new IllegalStateException();
                    }
                    Range word = wordRange(-993954281 * caretPos - 1, 1345617386);
                    // Deleting only up to the caret, not to the word's end, keeps the text after
                    // the caret even when the caret sits inside a word.
                    int caret = this.text.deleteRangeInternal((Integer) word.first, caretPos * -993954281, -47833479);
                    notifyChange((byte) 8);
                    setSelectionRange(caret, caret, 602500049);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.i(" + ')');
        }
    }

    /**
     * Same steps as moveLeft, without guard checks.
     */
    public void moveLeft2(boolean extend) {
        if (isSelecting(1205531866) && !extend) {
            moveCaret(Math.min(701971453 * selectionAnchor, -993954281 * caretPos), extend, -380525563);
        } else if (caretPos * -993954281 > 0) {
            moveCaret(caretPos * -993954281 - 1, extend, -380525563);
        }
    }

    /**
     * Removes the span between anchor and caret, passing the anchor first whichever side it is on,
     * then collapses the selection at the index the deletion returns. With nothing selected it
     * changes nothing and returns false, which lets callers fall back to single-character or word
     * deletion. changeListener is told before the new caret is set.
     */
    boolean deleteSelection(int guard) {
        try {
            if (!isSelecting(1205531866)) {
                if (guard == -783562768) {
                    throw new IllegalStateException();
                }
                return false;
            }
            int caret = this.text.deleteRangeInternal(701971453 * selectionAnchor, caretPos * -993954281, -47833479);
            notifyChange((byte) 8);
            setSelectionRange(caret, caret, 602500049);
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.g(" + ')');
        }
    }

    /**
     * Replaces the history buffer's text as given, with no filtering, limits or notification, and
     * returns true.
     */
    boolean setHistoryText(String value, int guard) {
        try {
            history.setText(value, -454911722);
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.h(" + ')');
        }
    }

    /**
     * Central setter for anchor and caret. While inactive it stores both raw and returns false
     * without telling anyone. While active it caps each at the text size (only from above, so a
     * negative index is not raised), reports a change if either differs, and on a change tells
     * commitListener. Example: size 5, current 2/2, a call with (2, 9) gives anchor 2, caret 5 and
     * returns true.
     */
    public boolean setSelectionRange(int anchor, int caret, int guard) {
        try {
            if (!isEditing(-706724650)) {
                if (guard != 602500049) {
                    throw new IllegalStateException();
                }
                selectionAnchor = anchor * 703658325;
                caretPos = 1709515175 * caret;
                return false;
            }
            if (anchor > text.size(-195978311)) {
                if (guard != 602500049) {
                    throw new IllegalStateException();
                }
                anchor = text.size(-195978311);
            }
            if (caret > text.size(-195978311)) {
                if (guard != 602500049) {
                    throw new IllegalStateException();
                }
                caret = text.size(-195978311);
            }
            boolean moved;
            if (anchor == selectionAnchor * 701971453) {
                if (guard != 602500049) {
                    throw new IllegalStateException();
                }
                if (-993954281 * caretPos == caret) {
                    moved = false;
                } else {
                    moved = true;
                }
            } else {
                moved = true;
            }
            boolean changed = moved;
            selectionAnchor = 703658325 * anchor;
            // Only a caret move restarts the blink and scrolls to the caret; changing only the
            // anchor leaves both alone.
            if (-993954281 * caretPos != caret) {
                if (guard != 602500049) {
                    throw new IllegalStateException();
                }
                caretPos = caret * 1709515175;
                this.blinkTick = 0;
                ensureCaretVisible((byte) 1);
            }
            if (changed) {
                if (guard != 602500049) {
                    throw new IllegalStateException();
                }
                if (commitListener != null) {
                    if (guard != 602500049) {
                        throw new IllegalStateException();
                    }
                    commitListener.onChanged(-462679777);
                }
            }
            return changed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.v(" + ')');
        }
    }

    /**
     * Moves to the start of the current line: just after the nearest earlier newline, or 0.
     */
    public void moveToLineStart(boolean extend, int guard) {
        try {
            moveCaret((Integer) lineRange(caretPos * -993954281, -2010523860).first, extend, -380525563);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.aj(" + ')');
        }
    }

    /**
     * Same as cut without its guard.
     */
    public void cut2(Clipboard clipboard) {
        if (isSelecting(1205531866)) {
            copyToClipboard(clipboard, 1208610666);
            deleteSelection(-1455712017);
        }
    }

    /**
     * Scrolls just enough to show a margin box around the caret: 10 px either side horizontally,
     * and from 3 px above the caret to 3 px below a line height vertically. With a 100 px view at
     * scrollX 0 and the caret at x 105, the box runs 95 to 115, passes the right edge, and scrollX
     * becomes 15; a caret at x 5 with scrollX 20 gives left -5 and scrollX -5, which setScrollPos
     * raises to 0.
     */
    void ensureCaretVisible(byte guard) {
        try {
            // rangeForIndices from 0 to the caret, then its end point, give the caret's pixel
            // position in content coordinates, x first and y second.
            Range caretPoint = text.rangeForIndices(0, caretPos * -993954281, -2140575480).getEndPoint(1736861356);
            int lineHeight = text.getSpacingValue(-1763547424);
            int left = ((Integer) caretPoint.first).intValue() - 10;
            int right = left + 20;
            int top = ((Integer) caretPoint.second).intValue() - 3;
            int bottom = 6 + top + lineHeight;
            int viewLeft = scrollX * 1195447645;
            int viewRight = selectionStart * -944132263 + viewLeft;
            int viewTop = 1011849235 * scrollY;
            int viewBottom = viewTop + -95228669 * selectionEnd;
            int newScrollX = scrollX * 1195447645;
            int newScrollY = 1011849235 * scrollY;
            // Left overflow is tested first, so if the box cannot fit both edges the left one
            // wins.
            if (left < viewLeft) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                newScrollX = left;
            } else if (right > viewRight) {
                if (guard != 1) {
                    return;
                }
                newScrollX = right - selectionStart * -944132263;
            }
            if (top < viewTop) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                newScrollY = top;
            } else if (bottom > viewBottom) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                newScrollY = bottom - selectionEnd * -95228669;
            }
            setScrollPos(newScrollX, newScrollY, (byte) 58);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bs(" + ')');
        }
    }

    public boolean isMultiline2() {
        return viewWidth * 1229581707 > 1;
    }

    public void assignChangeListener(InputListener listener) {
        this.changeListener = listener;
    }

    public boolean setMaxLength2(int length) {
        viewHeight = -886229253 * length;
        if (updateView(-2119501437)) {
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    /**
     * Moves to the start of the word before the caret: wordRange is asked about the character left
     * of the caret, so a caret at a word start jumps to the previous word's start. In "foo bar"
     * with the caret at 4, wordRange(3) starts at 0.
     */
    public void moveWordLeft(boolean extend, byte guard) {
        try {
            if (caretPos * -993954281 > 0) {
                moveCaret((Integer) wordRange(-993954281 * caretPos - 1, 478305756).first, extend, -380525563);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ad(" + ')');
        }
    }

    /**
     * Moves to the end of the word after the caret: wordRange is asked about caret plus one, so a
     * caret resting before a space skips it. In "foo bar" with the caret at 3, wordRange(4) ends
     * at 7. At the end of the text nothing moves.
     */
    public void moveWordRight(boolean extend, byte guard) {
        try {
            if (caretPos * -993954281 < text.size(-195978311)) {
                if (guard != 32) {
                    return;
                }
                moveCaret((Integer) wordRange(1 + caretPos * -993954281, 1184045937).second, extend, -380525563);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.av(" + ')');
        }
    }

    public boolean isDragging(int guard) {
        try {
            return dragging;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bx(" + ')');
        }
    }

    public boolean isCaretBlinkOn2() {
        return isDragging(1855020578) && blinkTick * 1828326439 % 60 < 30;
    }

    public void setUserValue2(int value) {
        userValue = -1293510565 * value;
    }

    /**
     * Mirror of pageUp: moves down by view height divided by line spacing, doing nothing when the
     * caret is already at the end.
     */
    public void pageDown(boolean extend, byte guard) {
        try {
            if (-993954281 * caretPos < text.size(-195978311)) {
                int lines = getPageLines((byte) -43);
                moveCaret(text.moveCaretVertical(-993954281 * caretPos, lines, (byte) -18), extend, -380525563);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.as(" + ')');
        }
    }

    /**
     * Scrolls down one line spacing, but not past content height minus view height, floored at 0.
     * Example: content 200, view 50, scrollY 140, spacing 16 gives min(150, 156) = 150. It writes
     * scrollY directly rather than through setScrollPos, whose vertical limit is one pixel larger.
     */
    public void scrollDown(int guard) {
        try {
            scrollY = Math.min(Math.max(0, text.getContentHeight(1087575307) - selectionEnd * -95228669),
                    1011849235 * scrollY + text.getSpacingValue(-1763547424)) * -538709477;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.aw(" + ')');
        }
    }

    /**
     * Keeps the caret's x and hit-tests at the bottom edge of the view, scrollY plus view height,
     * so the caret goes to whatever index hitTest returns for that point.
     */
    public void moveToViewBottom(boolean extend, int guard) {
        try {
            Range caretPoint = text.rangeForIndices(0, -993954281 * caretPos, -1666172121).getEndPoint(1744158797);
            moveCaret(text.hitTest((Integer) caretPoint.first, selectionEnd * -95228669 + scrollY * 1011849235, -736246777),
                    extend, -380525563);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.al(" + ')');
        }
    }

    /**
     * Handles a press. The index comes from hitTest at pointer plus scroll, or is 0 while
     * inactive. Word presses select the word under the pointer, or with extend grow by words from
     * the word at savedCaret. A shift press selects from savedCaret to the pointer. A plain press
     * places the caret and opens the repeat window, but a repeat at savedCaret inside the window
     * selects the word when nothing is selected, else the line.
     */
    public void mousePressed(int x, int y, boolean wordSelect, boolean extend, int guard) {
        try {
            int unusedPosition = 0;
            int position;
            if (!this.active) {
                if (guard >= 411404800) {
                    throw new IllegalStateException();
                }
                position = 0;
            } else {
                int contentX = x + scrollX * 1195447645;
                int contentY = y + 1011849235 * scrollY;
                position = text.hitTest(contentX, contentY, 1023124425);
            }
            if (wordSelect) {
                if (guard >= 411404800) {
                    return;
                }
                if (extend) {
                    if (guard >= 411404800) {
                        throw new IllegalStateException();
                    }
                    selectMode = 1504794539;
                    Range word = wordRange(position, -1473052836);
                    // Extends by whole words from the word at the saved origin to the word under
                    // the pointer; savedCaret is not moved, so later extends keep the same origin.
                    applyRange(wordRange(610132973 * savedCaret, -562316418), word, -634283126);
                    return;
                }
            }
            if (wordSelect) {
                if (guard >= 411404800) {
                    return;
                }
                selectMode = 1504794539;
                Range word = wordRange(position, -1123946479);
                setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
                // Saving the word's start makes it the origin for later shift or word-extend
                // presses and for word drags.
                savedCaret = ((Integer) word.first).intValue() * -1441402395;
            } else if (extend) {
                if (guard >= 411404800) {
                    throw new IllegalStateException();
                }
                // savedCaret, not the anchor, is the fixed end, so a shift press after keyboard
                // moves still measures from the last press.
                setSelectionRange(610132973 * savedCaret, position, 602500049);
            } else {
                // Worked sequence on "foo bar": a press at 5 places the caret at 5 and saves 5; a
                // second press at 5 inside the window finds no selection and selects [4, 7); a
                // third there finds a selection and selects the whole line. A press at another
                // index resets to a plain caret.
                if (-686280337 * pendingTicks > 0) {
                    if (guard >= 411404800) {
                        return;
                    }
                    if (610132973 * savedCaret == position) {
                        if (guard >= 411404800) {
                            throw new IllegalStateException();
                        }
                        if (-993954281 * caretPos == selectionAnchor * 701971453) {
                            if (guard >= 411404800) {
                                throw new IllegalStateException();
                            }
                            selectMode = 1504794539;
                            Range word = wordRange(position, 1815826642);
                            setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
                        } else {
                            selectMode = -1285378218;
                            Range line = lineRange(position, -1838714256);
                            setSelectionRange((Integer) line.first, (Integer) line.second, 602500049);
                        }
                    } else {
                        selectMode = 0;
                        setSelectionRange(position, position, 602500049);
                        savedCaret = -1441402395 * position;
                    }
                } else {
                    selectMode = 0;
                    setSelectionRange(position, position, 602500049);
                    savedCaret = -1441402395 * position;
                }
                // Each plain press restarts the window, repeats included, so a third press is
                // judged against the second.
                pendingTicks = -1837526281;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ag(" + ')');
        }
    }

    /**
     * Extends the selection while the pointer moves, if the field is active and focused. Character
     * mode keeps the press anchor and moves the caret to the pointer; word and line modes rebuild
     * both ends from the unit at savedCaret and the unit under the pointer through applyRange, so
     * the origin unit stays wholly selected whichever way the drag goes.
     */
    public void mouseDragged(int x, int y, int guard) {
        try {
            if (this.active) {
                if (guard <= -1062049043) {
                    return;
                }
                if (isDragging(-608221962)) {
                    if (guard <= -1062049043) {
                        throw new IllegalStateException();
                    }
                    int contentX = x + scrollX * 1195447645;
                    int contentY = y + scrollY * 1011849235;
                    int position = text.hitTest(contentX, contentY, 1616124976);
                    switch (selectMode * 475458307) {
                        case 0:
                            {
                                setSelectionRange(selectionAnchor * 701971453, position, 602500049);
                                break;
                            }
                        case 1:
                            applyRange(wordRange(610132973 * savedCaret, -2109229548), wordRange(position, 1896076888), 1606519620);
                            break;
                        case 2:
                            applyRange(lineRange(610132973 * savedCaret, -1957448215), lineRange(position, -1972102307), 398124552);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.am(" + ')');
        }
    }

    public void scrollDown2() {
        scrollY = Math.min(Math.max(0, text.getContentHeight(393873857) - selectionEnd * -95228669),
                1011849235 * scrollY + text.getSpacingValue(-1763547424)) * -538709477;
    }

    /**
     * Copies the selection to the clipboard, then deletes it; with no selection neither happens.
     */
    public void cut(Clipboard clipboard, byte guard) {
        try {
            if (isSelecting(1205531866)) {
                if (guard <= 1) {
                    return;
                }
                copyToClipboard(clipboard, 990463410);
                deleteSelection(-1768190526);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ab(" + ')');
        }
    }

    public void moveRight2(boolean extend) {
        if (isSelecting(1205531866) && !extend) {
            moveCaret(Math.max(selectionAnchor * 701971453, caretPos * -993954281), extend, -380525563);
        } else if (-993954281 * caretPos < text.size(-195978311)) {
            moveCaret(1 + caretPos * -993954281, extend, -380525563);
        }
    }

    boolean setText2(String value) {
        if (!text.getText((byte) 93).equals(value)) {
            String filtered = filterText(value, -1980903671);
            text.setText(filtered, -454911722);
            setScrollPos(scrollX * 1195447645, scrollY * 1011849235, (byte) 61);
            updateView(-2102127535);
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    public int getUserValue2() {
        return -424355885 * userValue;
    }

    public void setChangeListener(InputListener listener, int guard) {
        try {
            this.changeListener = listener;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.at(" + ')');
        }
    }

    public void setCommitListener(InputListener listener, int guard) {
        try {
            this.commitListener = listener;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ar(" + ')');
        }
    }

    public void cut3(Clipboard clipboard) {
        if (isSelecting(1205531866)) {
            copyToClipboard(clipboard, -1701285121);
            deleteSelection(-346601158);
        }
    }

    public TextBuffer getHistory(byte guard) {
        try {
            return history;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ax(" + ')');
        }
    }

    /**
     * Returns the buffer's view of the span between anchor and caret, the same range
     * copyToClipboard reads its text from.
     */
    public TextLine getSelection(int guard) {
        try {
            return text.rangeForIndices(selectionAnchor * 701971453, caretPos * -993954281, -1586079517);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.aa(" + ')');
        }
    }

    public boolean setCharMode2(int mode) {
        charMode = 682753495 * mode;
        String current = text.getText((byte) 3);
        int length = current.length();
        String filtered = filterText(current, -1980903671);
        if (filtered.length() != length) {
            text.setText(filtered, -454911722);
            setScrollPos(1195447645 * scrollX, scrollY * 1011849235, (byte) 51);
            updateView(-2121023096);
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    public boolean isEnabled(int guard) {
        try {
            return enabled;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bh(" + ')');
        }
    }

    /**
     * The caret is drawn only while the field is focused and the blink counter is in the first
     * half of its cycle: tick 29 is on, tick 30 off.
     */
    public boolean isCaretBlinkOn(int guard) {
        try {
            boolean visible;
            if (isDragging(1343670187) && this.blinkTick * 1828326439 % 60 < 30) {
                if (guard == 1237557960) {
                    throw new IllegalStateException();
                }
                visible = true;
            } else {
                visible = false;
            }
            return visible;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bm(" + ')');
        }
    }

    public int getCaretPos(byte guard) {
        try {
            return -993954281 * caretPos;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bp(" + ')');
        }
    }

    public void setLineMode2(int mode) {
        text.setLineMode(mode, -497276645);
    }

    /**
     * Deletes the selection, or else the character before the caret; at index 0 with nothing
     * selected nothing changes. The caret then moves to the index deleteAt returns.
     */
    public void backspace(int guard) {
        try {
            if (!deleteSelection(2073165822)) {
                if (guard == 980611240) {
                    throw new IllegalStateException();
                }
                if (caretPos * -993954281 > 0) {
                    if (guard == 980611240) {
                        throw new IllegalStateException();
                    }
                    int caret = text.deleteAt(caretPos * -993954281 - 1, (byte) 70);
                    notifyChange((byte) 8);
                    setSelectionRange(caret, caret, 602500049);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.m(" + ')');
        }
    }

    public int getScrollX(int guard) {
        try {
            return scrollX * 1195447645;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bg(" + ')');
        }
    }

    /**
     * Moves to the end of the text; with extend the anchor stays, selecting everything after it.
     */
    public void moveToEnd(boolean extend, byte guard) {
        try {
            moveCaret(text.size(-195978311), extend, -380525563);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ao(" + ')');
        }
    }

    public int getWrapWidth(byte guard) {
        try {
            return text.getWrapWidth(-1224244951);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bq(" + ')');
        }
    }

    public int getMaxLines(byte guard) {
        try {
            return viewWidth * 1229581707;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bc(" + ')');
        }
    }

    public int getMaxLength(int guard) {
        try {
            return 2118935603 * viewHeight;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bv(" + ')');
        }
    }

    public int getUserValue(byte guard) {
        try {
            return -424355885 * userValue;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bt(" + ')');
        }
    }

    public boolean isCaretBlinkOn3() {
        return isDragging(1094308771) && blinkTick * 1432816321 % 2108968750 < 30;
    }

    public boolean isCaretBlinkOn4() {
        return isDragging(1802323369) && blinkTick * 1828326439 % 60 < 30;
    }

    public int getMaskMode(int guard) {
        try {
            return text.getMaskMode((byte) 0);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.be(" + ')');
        }
    }

    /**
     * True when the line limit is above 1; with a limit of 1 or less the field counts as
     * single-line.
     */
    public boolean isMultiline(int guard) {
        try {
            boolean multiline;
            if (viewWidth * 1229581707 > 1) {
                if (guard >= -2134983173) {
                    throw new IllegalStateException();
                }
                multiline = true;
            } else {
                multiline = false;
            }
            return multiline;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.by(" + ')');
        }
    }

    /**
     * A selection exists exactly when anchor and caret differ; an empty span at the caret counts
     * as none.
     */
    boolean isSelecting(int guard) {
        try {
            boolean selecting;
            if (caretPos * -993954281 != selectionAnchor * 701971453) {
                if (guard != 1205531866) {
                    throw new IllegalStateException();
                }
                selecting = true;
            } else {
                selecting = false;
            }
            return selecting;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bb(" + ')');
        }
    }

    public int getCharMode2() {
        return 1331258286 * charMode;
    }

    /**
     * Selects from one unit to another while keeping the origin unit (from) wholly inside. If the
     * target starts before the origin, the anchor goes to the origin's end and the caret to the
     * target's start, so the caret follows the pointer leftwards. In "one two three" with origin
     * [4, 7), dragging into "one" gives anchor 7, caret 0, and into "three" gives anchor 4, caret
     * 13.
     */
    void applyRange(Range from, Range to, int guard) {
        try {
            if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
                if (guard <= -1407359434) {
                    throw new IllegalStateException();
                }
                setSelectionRange((Integer) from.second, (Integer) to.first, 602500049);
            } else {
                setSelectionRange((Integer) from.first, (Integer) to.second, 602500049);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bj(" + ')');
        }
    }

    /**
     * Finds the run of non-whitespace around position, whitespace being only space, line feed and
     * tab. The backward scan looks at characters before position and the forward scan starts at
     * position itself, so in "ab cd" position 2, the space, gives [0, 2), and position 3 gives [3,
     * 5). A position equal to the size skips the forward scan and ends at the size.
     */
    Range wordRange(int position, int guard) {
        try {
            int size = text.size(-195978311);
            int start = 0;
            int end = size;
            int back = position;
            while (back > 0) {
                if (!isWhitespace(text.charAt(back - 1, -1964484006).ch, (byte) 15)) {
                    back--;
                    continue;
                }
                if (guard == 406203011) {
                    throw new IllegalStateException();
                }
                start = back;
                break;
            }
            int forward = position;
            while (forward < size) {
                if (guard == 406203011) {
                    throw new IllegalStateException();
                }
                if (!isWhitespace(text.charAt(forward, -1944587723).ch, (byte) 15)) {
                    forward++;
                    continue;
                }
                if (guard == 406203011) {
                    throw new IllegalStateException();
                }
                end = forward;
                break;
            }
            return new Range(start, end);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bw(" + ')');
        }
    }

    /**
     * Same scan as wordRange but only a newline ends the range. With text a, b, newline, c, d, any
     * position from 3 to 5 gives [3, 5), and position 2 gives [0, 2).
     */
    Range lineRange(int position, int guard) {
        try {
            int size = text.size(-195978311);
            int start = 0;
            int end = size;
            int back = position;
            while (back > 0) {
                if (guard >= -1834908599) {
                    throw new IllegalStateException();
                }
                if (text.charAt(back - 1, -1624078280).ch != '\n') {
                    back--;
                    continue;
                }
                if (guard >= -1834908599) {
                    throw new IllegalStateException();
                }
                start = back;
                break;
            }
            int forward = position;
            while (forward < size) {
                if (guard >= -1834908599) {
                    throw new IllegalStateException();
                }
                if (text.charAt(forward, -1966708110).ch != '\n') {
                    forward++;
                    continue;
                }
                if (guard >= -1834908599) {
                    throw new IllegalStateException();
                }
                end = forward;
                break;
            }
            return new Range(start, end);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bn(" + ')');
        }
    }

    /**
     * Enforces the limits after a change and reports whether text was cut. Characters past the
     * character limit go first; then, if more lines remain than the line limit, everything from
     * one index before the position moveCaretVertical reaches by moving that many lines down from
     * 0 is deleted. If anything went, anchor and caret are capped at the new size through
     * setSelectionRange. Inactive fields skip all of it.
     */
    boolean updateView(int guard) {
        try {
            if (!isEditing(-1849701428)) {
                if (guard >= -2073322416) {
                    throw new IllegalStateException();
                }
                return false;
            }
            boolean truncated = false;
            // Example: limit 8 and 12 characters, so indices 8 to 12 are deleted and the first 8
            // remain.
            if (this.text.size(-195978311) > 2118935603 * viewHeight) {
                if (guard >= -2073322416) {
                    throw new IllegalStateException();
                }
                this.text.deleteRangeInternal(viewHeight * 2118935603, this.text.size(-195978311), -47833479);
                truncated = true;
            }
            // Lines are counted after the character cut, and both cuts only shrink the text, so
            // both limits hold on return.
            if (this.text.countLines(1988231717) > 1229581707 * viewWidth) {
                if (guard >= -2073322416) {
                    throw new IllegalStateException();
                }
                // One is subtracted so the cut starts one index before that position, which also
                // removes the character just before the first line beyond the limit.
                int lastLineEnd = this.text.moveCaretVertical(0, viewWidth * 1229581707, (byte) -102) - 1;
                this.text.deleteRangeInternal(lastLineEnd, this.text.size(-195978311), -47833479);
                truncated = true;
            }
            if (truncated) {
                if (guard >= -2073322416) {
                    throw new IllegalStateException();
                }
                // Caret and anchor are capped separately, so a selection wholly past the cut
                // collapses at the new end while one that straddles it keeps its start.
                int caret = -993954281 * caretPos;
                int anchor = selectionAnchor * 701971453;
                int size = this.text.size(-195978311);
                if (caretPos * -993954281 > size) {
                    caret = size;
                }
                if (701971453 * selectionAnchor > size) {
                    if (guard >= -2073322416) {
                        throw new IllegalStateException();
                    }
                    anchor = size;
                }
                setSelectionRange(anchor, caret, 602500049);
            }
            return truncated;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bf(" + ')');
        }
    }

    /**
     * Puts the selected text on the clipboard as a StringSelection with no owner. An empty
     * selection, or one whose text is empty, leaves the clipboard untouched.
     */
    public void copyToClipboard(Clipboard clipboard, int guard) {
        try {
            TextLine selection = text.rangeForIndices(selectionAnchor * 701971453, -993954281 * caretPos, -1925932434);
            if (!selection.isEmpty(165046861)) {
                if (guard == 520554503) {
                    throw new IllegalStateException();
                }
                String selected = selection.getText(-2061512194);
                if (!selected.isEmpty()) {
                    if (guard == 520554503) {
                        return;
                    }
                    clipboard.setContents(new StringSelection(selected), null);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.az(" + ')');
        }
    }

    /**
     * Lines per page: view height over line spacing with integer division, so 100 px at spacing 16
     * gives 6. A spacing of 0 throws ArithmeticException, which leaves wrapped like any other
     * runtime exception.
     */
    int getPageLines(byte guard) {
        try {
            return selectionEnd * -95228669 / text.getSpacingValue(-1763547424);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bi(" + ')');
        }
    }

    public int getAlignment2() {
        return text.getAlignment(244554447);
    }

    /**
     * Same as assignEnabled: enabling leaves the focus-like flag as it was, disabling clears it
     * without collapsing the selection.
     */
    public void setEnabled(boolean value, int guard) {
        try {
            this.enabled = value;
            boolean keep;
            if (value) {
                if (guard != 482660072) {
                    throw new IllegalStateException();
                }
                if (dragging) {
                    if (guard != 482660072) {
                        throw new IllegalStateException();
                    }
                    keep = true;
                } else {
                    keep = false;
                }
            } else {
                keep = false;
            }
            dragging = keep;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.c(" + ')');
        }
    }

    /**
     * Tells changeListener, if one is set, that the content changed; the argument passed to
     * onChanged is fixed.
     */
    void notifyChange(byte guard) {
        try {
            if (changeListener != null) {
                if (guard != 8) {
                    return;
                }
                changeListener.onChanged(-1624331277);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.cg(" + ')');
        }
    }

    /**
     * Decides whether one character may enter the text under charMode: cases 1 to 3 defer to
     * WordCharCheck, DigitCharCheck and SpaceCharCheck, case 4 adds a few letters to
     * SpaceCharCheck, and any other value accepts everything. filterText and typeChar both rely on
     * it, so changing a case changes what typing, pasting and setText keep.
     */
    boolean charMatchesMode(int ch, byte guard) {
        try {
            switch (charMode * 2024752615) {
                case 1:
                    return WordCharCheck.accepts((char) ch, (byte) 4);
                case 2:
                    return DigitCharCheck.accepts((char) ch, (byte) -5);
                case 3:
                    return SpaceCharCheck.accepts((char) ch, 1285188557);
                case 4:
                    {
                        // digits, or a k/m/b magnitude suffix in either case
                        char letter = (char) ch;
                        if (SpaceCharCheck.accepts(letter, 1821357884)) {
                            return true;
                        }
                        if ('k' != letter && letter != 'K') {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            if (letter != 'm') {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                if (letter != 'M' && letter != 'b') {
                                    if (letter != 'B') {
                                        return false;
                                    }
                                    if (guard >= 0) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                        return true;
                    }
                default:
                    return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.cs(" + ')');
        }
    }

    void tick2() {
        blinkTick = 885695383 * ((1 + blinkTick * 1828326439) % 60);
        if (-686280337 * pendingTicks > 0) {
            pendingTicks -= 1816284559;
        }
    }

    public void deactivate2() {
        active = false;
    }

    public TextBuffer getTextBuffer2() {
        return text;
    }

    /**
     * Same as setDragging without the guard: the flag becomes value and enabled, losing it
     * collapses the selection onto the caret, and the result says whether it changed.
     */
    public boolean updateDragging(boolean value) {
        boolean newValue = value && enabled;
        boolean changed = dragging != newValue;
        dragging = newValue;
        if (!dragging) {
            setSelectionRange(caretPos * -993954281, caretPos * -993954281, 602500049);
        }
        return changed;
    }

    public boolean updateDragging2(boolean value) {
        boolean newValue = value && enabled;
        boolean changed = dragging != newValue;
        dragging = newValue;
        if (!dragging) {
            setSelectionRange(caretPos * -993954281, caretPos * -993954281, 602500049);
        }
        return changed;
    }

    public void assignEnabled2(boolean value) {
        this.enabled = value;
        dragging = value && dragging;
    }

    public void assignEnabled3(boolean value) {
        this.enabled = value;
        dragging = value && dragging;
    }

    public void moveToLineEnd(boolean extend, byte guard) {
        try {
            moveCaret((Integer) lineRange(-993954281 * caretPos, -1969363944).second, extend, -380525563);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.an(" + ')');
        }
    }

    /**
     * Inserts the clipboard's string at the caret; content without a string flavor is ignored. The
     * text is filtered, replaces any selection, and is inserted with the insert and line limits,
     * after which the result positions become the selection and the limits are enforced. An
     * exception inside, such as a failing getTransferData, is printed to standard output instead
     * of thrown; one thrown after deleteSelection leaves the selection already deleted.
     */
    public void paste(Clipboard clipboard, int guard) {
        try {
            Transferable contents = clipboard.getContents(null);
            if (contents != null) {
                if (guard == -1435069775) {
                    throw new IllegalStateException();
                }
                if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    try {
                        // Filtering happens before the selection is deleted, so a clipboard string
                        // with no acceptable characters still removes the selection and inserts an
                        // empty string.
                        String pasted = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), -1980903671);
                        deleteSelection(-165175892);
                        InsertResult result = text.insertTextAt(pasted, -993954281 * caretPos, insertLimit * 282824603,
                                viewWidth * 1229581707, 1100081346);
                        setSelectionRange(result.getPosition(1233927353), result.getPosition(1548679067), 602500049);
                        updateView(-2103554590);
                        notifyChange((byte) 8);
                    } catch (Exception ex) {
                        System.out.println("Error pasting clipboard to InputField.");
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ai(" + ')');
        }
    }

    boolean setText3(String value) {
        if (!text.getText((byte) 107).equals(value)) {
            String filtered = filterText(value, -1980903671);
            text.setText(filtered, -454911722);
            setScrollPos(scrollX * 1195447645, scrollY * 1011849235, (byte) 52);
            updateView(-2088862986);
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    boolean setText4(String value) {
        if (!text.getText((byte) 28).equals(value)) {
            String filtered = filterText(value, -1980903671);
            text.setText(filtered, -454911722);
            setScrollPos(scrollX * 1195447645, scrollY * 1011849235, (byte) 26);
            updateView(-2096260903);
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    boolean setText5(String value) {
        if (!text.getText((byte) 16).equals(value)) {
            String filtered = filterText(value, -1980903671);
            text.setText(filtered, -454911722);
            setScrollPos(scrollX * 1195447645, scrollY * 1011849235, (byte) 50);
            updateView(-2119890748);
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    public void mouseDragged2(int x, int y) {
        if (active && isDragging(552283991)) {
            int contentX = x + scrollX * 1195447645;
            int contentY = y + scrollY * 1011849235;
            int position = text.hitTest(contentX, contentY, -248747176);
            switch (selectMode * 475458307) {
                case 0:
                    {
                        setSelectionRange(selectionAnchor * 701971453, position, 602500049);
                        break;
                    }
                case 1:
                    applyRange(wordRange(610132973 * savedCaret, 1853276474), wordRange(position, 1545607067), -431677314);
                    break;
                case 2:
                    applyRange(lineRange(610132973 * savedCaret, -1851941387), lineRange(position, -1882139134), 1894398332);
                    break;
                default:
                    break;
            }
        }
    }

    public void moveWordLeft2(boolean extend) {
        if (caretPos * -993954281 > 0) {
            moveCaret((Integer) wordRange(-993954281 * caretPos - 1, -1814312478).first, extend, -380525563);
        }
    }

    boolean setHistoryText2(String value) {
        history.setText(value, -454911722);
        return true;
    }

    /**
     * Same as setFont without the guard.
     */
    boolean setFont2(FontMetrics font) {
        boolean activated = !active;
        text.setMetrics(font, 1055162764);
        history.setMetrics(font, 2028788875);
        active = true;
        boolean changed = activated | setScrollPos(scrollX * 1195447645, scrollY * 1011849235, (byte) 46)
                | setSelectionRange(selectionAnchor * 701971453, caretPos * -993954281, 602500049);
        if (updateView(-2134365335)) {
            notifyChange((byte) 8);
            changed = true;
        }
        return changed;
    }

    boolean setFont3(FontMetrics font) {
        boolean activated = !active;
        text.setMetrics(font, 1739415981);
        history.setMetrics(font, -520174395);
        active = true;
        boolean changed = activated | setScrollPos(scrollX * 1195447645, scrollY * 1011849235, (byte) 77)
                | setSelectionRange(selectionAnchor * 701971453, caretPos * -993954281, 602500049);
        if (updateView(-2133003326)) {
            notifyChange((byte) 8);
            changed = true;
        }
        return changed;
    }

    public boolean setViewSize2(int width, int height) {
        boolean resized = selectionStart * -1997103025 != width || height != 698279512 * selectionEnd;
        selectionStart = width * 464890089;
        selectionEnd = -1853299285 * height;
        return resized | setScrollPos(scrollX * -2046010991, 1011849235 * scrollY, (byte) 92);
    }

    /**
     * Same as updateView without the guard checks.
     */
    boolean updateView2() {
        if (!isEditing(-2067878379)) {
            return false;
        }
        boolean truncated = false;
        if (this.text.size(-195978311) > 2118935603 * viewHeight) {
            this.text.deleteRangeInternal(viewHeight * 2118935603, this.text.size(-195978311), -47833479);
            truncated = true;
        }
        if (this.text.countLines(1988231717) > 1229581707 * viewWidth) {
            int lastLineEnd = this.text.moveCaretVertical(0, viewWidth * 1229581707, (byte) -10) - 1;
            this.text.deleteRangeInternal(lastLineEnd, this.text.size(-195978311), -47833479);
            truncated = true;
        }
        if (truncated) {
            int caret = -993954281 * caretPos;
            int anchor = selectionAnchor * 701971453;
            int size = this.text.size(-195978311);
            if (caretPos * -993954281 > size) {
                caret = size;
            }
            if (701971453 * selectionAnchor > size) {
                anchor = size;
            }
            setSelectionRange(anchor, caret, 602500049);
        }
        return truncated;
    }

    public boolean setViewSize3(int width, int height) {
        boolean resized = selectionStart * -944132263 != width || height != -95228669 * selectionEnd;
        selectionStart = width * 464890089;
        selectionEnd = -1853299285 * height;
        return resized | setScrollPos(scrollX * 1195447645, 1011849235 * scrollY, (byte) 60);
    }

    public boolean setWrapWidth2(int width) {
        if (width < 0) {
            width = Integer.MAX_VALUE;
        }
        boolean result = width == text.getWrapWidth(-2026445317);
        text.setWordWrap(width, true, -60663656);
        history.setWordWrap(width, true, -674728296);
        if (updateView(-2092472630)) {
            notifyChange((byte) 8);
            result = true;
        }
        return result;
    }

    public void moveToStart(boolean extend, byte guard) {
        try {
            moveCaret(0, extend, -380525563);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ah(" + ')');
        }
    }

    public boolean setWrapWidth3(int width) {
        if (width < 0) {
            width = Integer.MAX_VALUE;
        }
        boolean result = width == text.getWrapWidth(-1188079361);
        text.setWordWrap(width, true, 458432873);
        history.setWordWrap(width, true, -837162070);
        if (updateView(-2110623477)) {
            notifyChange((byte) 8);
            result = true;
        }
        return result;
    }

    public boolean setWrapWidth4(int width) {
        if (width < 0) {
            width = Integer.MAX_VALUE;
        }
        boolean result = width == text.getWrapWidth(-1074271569);
        text.setWordWrap(width, true, 959070817);
        history.setWordWrap(width, true, -73456336);
        if (updateView(-2136895649)) {
            notifyChange((byte) 8);
            result = true;
        }
        return result;
    }

    public boolean setMaxLines2(int lines) {
        if (lines < 0) {
            viewWidth = 64335325;
        } else {
            viewWidth = 2083148323 * lines;
        }
        if (updateView(-2101615378)) {
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    public boolean setMaxLines3(int lines) {
        if (lines < 0) {
            viewWidth = 64335325;
        } else {
            viewWidth = 2083148323 * lines;
        }
        if (updateView(-2100206437)) {
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    /**
     * Deletes the selection, or else the character at the caret; with the caret at the end nothing
     * changes. The caret then moves to the index deleteAt returns.
     */
    public void deleteForward(int guard) {
        try {
            if (!deleteSelection(-1585051665)) {
                if (guard != -1476990491) {
                    return;
                }
                if (caretPos * -993954281 < text.size(-195978311)) {
                    if (guard != -1476990491) {
                        throw new IllegalStateException();
                    }
                    int caret = text.deleteAt(-993954281 * caretPos, (byte) 60);
                    notifyChange((byte) 8);
                    setSelectionRange(caret, caret, 602500049);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.q(" + ')');
        }
    }

    boolean isWhitespace2(int ch) {
        return 32 == ch || ch == 10 || 9 == ch;
    }

    public void moveDown2(boolean extend) {
        if (caretPos * -993954281 < text.size(-195978311)) {
            moveCaret(text.moveCaretVertical(caretPos * -993954281, 1, (byte) 67), extend, -380525563);
        }
    }

    public boolean setMaxLength3(int length) {
        viewHeight = -886229253 * length;
        if (updateView(-2118261983)) {
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    public int getMaxLength2() {
        return 2118935603 * viewHeight;
    }

    /**
     * Keeps, in order, only the characters charMatchesMode accepts in the current mode: in digit
     * mode "a1b2" becomes "12", and an empty string stays empty. A null value fails on its length
     * and leaves wrapped.
     */
    String filterText(String value, int guard) {
        try {
            StringBuilder builder = new StringBuilder(value.length());
            for (int index = 0; index < value.length(); index++) {
                if (guard != -1980903671) {
                    throw new IllegalStateException();
                }
                char ch = value.charAt(index);
                if (charMatchesMode(ch, (byte) -95)) {
                    if (guard != -1980903671) {
                        throw new IllegalStateException();
                    }
                    builder.append(ch);
                }
            }
            return builder.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bu(" + ')');
        }
    }

    public boolean setScrollPos2(int x, int y) {
        if (!isEditing(-1446721962)) {
            scrollX = 1447683829 * x;
            scrollY = y * -538709477;
            return false;
        }
        int oldX = 1864975298 * scrollX;
        int oldY = 575206324 * scrollY;
        int maxX = Math.max(0, text.getContentWidth(2013861922) - selectionStart * -1347591806 + 2);
        int maxY = Math.max(0, text.getContentHeight(1538148567) - -2085402389 * selectionEnd + 1);
        scrollX = Math.max(0, Math.min(maxX, x)) * 1447683829;
        scrollY = Math.max(0, Math.min(maxY, y)) * -538709477;
        return 1195447645 * scrollX != oldX || scrollY * 1011849235 != oldY;
    }

    /**
     * Same as setScrollPos without the guard.
     */
    public boolean setScrollPos3(int x, int y) {
        if (!isEditing(571205848)) {
            scrollX = 1447683829 * x;
            scrollY = y * -538709477;
            return false;
        }
        int oldX = 1195447645 * scrollX;
        int oldY = 1011849235 * scrollY;
        int maxX = Math.max(0, text.getContentWidth(775298346) - selectionStart * -944132263 + 2);
        int maxY = Math.max(0, text.getContentHeight(45737017) - -95228669 * selectionEnd + 1);
        scrollX = Math.max(0, Math.min(maxX, x)) * 1447683829;
        scrollY = Math.max(0, Math.min(maxY, y)) * -538709477;
        return 1195447645 * scrollX != oldX || scrollY * 1011849235 != oldY;
    }

    public boolean acceptAlways2(int x, int y) {
        return true;
    }

    public boolean acceptAlways3(int x, int y) {
        return true;
    }

    public boolean acceptAlways4(int x, int y) {
        return true;
    }

    public void setMaskMode3(int mode) {
        text.setMaskMode(mode, 992365931);
    }

    public void setMaskMode4(int mode) {
        text.setMaskMode(mode, -759941465);
    }

    public boolean setMaxLines4(int lines) {
        if (lines < 0) {
            viewWidth = 1014248848;
        } else {
            viewWidth = 2083148323 * lines;
        }
        if (updateView(-2076245030)) {
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    /**
     * Moves one line up, letting the buffer pick the position on that line; at index 0 nothing
     * happens.
     */
    public void moveUp(boolean extend, int guard) {
        try {
            if (caretPos * -993954281 > 0) {
                if (guard == 1792795619) {
                    return;
                }
                moveCaret(text.moveCaretVertical(caretPos * -993954281, -1, (byte) 62), extend, -380525563);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ak(" + ')');
        }
    }

    public void setUserValue3(int value) {
        userValue = -1293510565 * value;
    }

    public void setLineMode3(int mode) {
        text.setLineMode(mode, -1468555550);
    }

    public void setLineMode4(int mode) {
        text.setLineMode(mode, -1915935643);
    }

    void applyRange2(Range from, Range to) {
        if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
            setSelectionRange((Integer) from.second, (Integer) to.first, 602500049);
        } else {
            setSelectionRange((Integer) from.first, (Integer) to.second, 602500049);
        }
    }

    boolean setHistoryText3(String value) {
        history.setText(value, -454911722);
        return true;
    }

    public int getScrollY(short guard) {
        try {
            return scrollY * 1011849235;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bd(" + ')');
        }
    }

    public TextBuffer getTextBuffer3() {
        return text;
    }

    public void deactivate3() {
        active = false;
    }

    public boolean typeChar2(int ch) {
        if (charMatchesMode(ch, (byte) -13)) {
            deleteSelection(12122564);
            InsertResult result = text.insertCharAt((char) ch, -993954281 * caretPos, insertLimit * 282824603,
                    viewWidth * 1229581707, 517143190);
            setSelectionRange(result.getPosition(878511263), result.getPosition(859583496), 602500049);
            updateView(-2110015339);
            notifyChange((byte) 8);
        }
        return true;
    }

    public void backspace2() {
        if (!deleteSelection(-1641709427) && caretPos * -993954281 > 0) {
            int caret = text.deleteAt(caretPos * -993954281 - 1, (byte) 4);
            notifyChange((byte) 8);
            setSelectionRange(caret, caret, 602500049);
        }
    }

    public void backspace3() {
        if (!deleteSelection(1549286088) && caretPos * -993954281 > 0) {
            int caret = text.deleteAt(caretPos * -993954281 - 1, (byte) -22);
            notifyChange((byte) 8);
            setSelectionRange(caret, caret, 602500049);
        }
    }

    public int getSelectionAnchor(int guard) {
        try {
            return 701971453 * selectionAnchor;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bl(" + ')');
        }
    }

    public void backspace4() {
        if (!deleteSelection(459237938) && caretPos * -993954281 > 0) {
            int caret = text.deleteAt(caretPos * -993954281 - 1, (byte) 44);
            notifyChange((byte) 8);
            setSelectionRange(caret, caret, 602500049);
        }
    }

    public void assignChangeListener2(InputListener listener) {
        this.changeListener = listener;
    }

    public void deleteWordForward2() {
        if (!deleteSelection(1813251905) && caretPos * -1380320085 < this.text.size(-195978311)) {
            Range word = wordRange(-2017019479 * caretPos, 16753631);
            int caret = this.text.deleteRangeInternal(caretPos * -993954281, (Integer) word.second, -47833479);
            notifyChange((byte) 8);
            setSelectionRange(caret, caret, 602500049);
        }
    }

    boolean deleteSelection2() {
        if (!isSelecting(1205531866)) {
            return false;
        }
        int caret = this.text.deleteRangeInternal(701971453 * selectionAnchor, caretPos * -993954281, -47833479);
        notifyChange((byte) 8);
        setSelectionRange(caret, caret, 602500049);
        return true;
    }

    boolean deleteSelection3() {
        if (!isSelecting(1205531866)) {
            return false;
        }
        int caret = this.text.deleteRangeInternal(701971453 * selectionAnchor, caretPos * -993954281, -47833479);
        notifyChange((byte) 8);
        setSelectionRange(caret, caret, 602500049);
        return true;
    }

    /**
     * Used by the caret-moving methods: extend keeps the anchor and moves only the caret,
     * otherwise both go to position. Clamping, blink reset, scrolling and commitListener all
     * happen inside setSelectionRange.
     */
    void moveCaret(int position, boolean extend, int guard) {
        try {
            if (extend) {
                if (guard != -380525563) {
                    throw new IllegalStateException();
                }
                setSelectionRange(selectionAnchor * 701971453, position, 602500049);
            } else {
                setSelectionRange(position, position, 602500049);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bz(" + ')');
        }
    }

    public void selectAll2() {
        setSelectionRange(0, text.size(-195978311), 602500049);
    }

    /**
     * Reports active, the flag deciding whether layout-dependent clamping runs.
     */
    public boolean isEditing(int guard) {
        try {
            return this.active;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.bo(" + ')');
        }
    }

    public void selectAll3() {
        setSelectionRange(0, text.size(-195978311), 602500049);
    }

    public void pageUp2(boolean extend) {
        if (caretPos * -302562124 > 0) {
            int lines = getPageLines((byte) 20);
            moveCaret(text.moveCaretVertical(caretPos * -993954281, -lines, (byte) -41), extend, -380525563);
        }
    }

    public void moveToLineStart2(boolean extend) {
        moveCaret((Integer) lineRange(caretPos * -993954281, -1944888701).first, extend, -380525563);
    }

    public void moveToLineStart3(boolean extend) {
        moveCaret((Integer) lineRange(caretPos * -993954281, -2026634901).first, extend, -380525563);
    }

    public void moveToLineStart4(boolean extend) {
        moveCaret((Integer) lineRange(caretPos * -993954281, -1940619289).first, extend, -380525563);
    }

    public void moveToLineEnd2(boolean extend) {
        moveCaret((Integer) lineRange(34369313 * caretPos, -1897603190).second, extend, -380525563);
    }

    public void moveToLineEnd3(boolean extend) {
        moveCaret((Integer) lineRange(-1375742118 * caretPos, -1972846908).second, extend, -380525563);
    }

    public void moveToStart2(boolean extend) {
        moveCaret(0, extend, -380525563);
    }

    public void moveToStart3(boolean extend) {
        moveCaret(0, extend, -380525563);
    }

    public boolean setWrapWidth5(int width) {
        if (width < 0) {
            width = Integer.MAX_VALUE;
        }
        boolean result = width == text.getWrapWidth(-1373981634);
        text.setWordWrap(width, true, 1844428722);
        history.setWordWrap(width, true, 751506187);
        if (updateView(-2098552276)) {
            notifyChange((byte) 8);
            result = true;
        }
        return result;
    }

    /**
     * Scrolls up one line spacing, stopping at 0; like scrollDown it writes scrollY directly
     * instead of going through setScrollPos.
     */
    public void scrollUp(int guard) {
        try {
            scrollY = Math.max(0, 1011849235 * scrollY - text.getSpacingValue(-1763547424)) * -538709477;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.au(" + ')');
        }
    }

    public void moveToEnd2(boolean extend) {
        moveCaret(text.size(-195978311), extend, -380525563);
    }

    public void moveLeft3(boolean extend) {
        if (isSelecting(1205531866) && !extend) {
            moveCaret(Math.min(-1038715026 * selectionAnchor, -993954281 * caretPos), extend, -380525563);
        } else if (caretPos * -1885701307 > 0) {
            moveCaret(caretPos * -436256316 - 1, extend, -380525563);
        }
    }

    public void moveToEnd3(boolean extend) {
        moveCaret(text.size(-195978311), extend, -380525563);
    }

    public boolean setSelectionRange2(int anchor, int caret) {
        if (!isEditing(1468602025)) {
            selectionAnchor = anchor * 703658325;
            caretPos = 1709515175 * caret;
            return false;
        }
        if (anchor > text.size(-195978311)) {
            anchor = text.size(-195978311);
        }
        if (caret > text.size(-195978311)) {
            caret = text.size(-195978311);
        }
        boolean changed = anchor != selectionAnchor * 701971453 || -993954281 * caretPos != caret;
        selectionAnchor = 703658325 * anchor;
        if (-993954281 * caretPos != caret) {
            caretPos = caret * 1709515175;
            this.blinkTick = 0;
            ensureCaretVisible((byte) 1);
        }
        if (changed && commitListener != null) {
            commitListener.onChanged(784690829);
        }
        return changed;
    }

    public void moveRight3(boolean extend) {
        if (isSelecting(1205531866) && !extend) {
            moveCaret(Math.max(selectionAnchor * 701971453, caretPos * 2021378315), extend, -380525563);
        } else if (-993954281 * caretPos < text.size(-195978311)) {
            moveCaret(1 + caretPos * -993954281, extend, -380525563);
        }
    }

    public void moveWordLeft3(boolean extend) {
        if (caretPos * 2123818610 > 0) {
            moveCaret((Integer) wordRange(1167882043 * caretPos - 1, 715311618).first, extend, -380525563);
        }
    }

    public void pageUp3(boolean extend) {
        if (caretPos * -993954281 > 0) {
            int lines = getPageLines((byte) 11);
            moveCaret(text.moveCaretVertical(caretPos * 514015313, -lines, (byte) 20), extend, -380525563);
        }
    }

    public void pageDown2(boolean extend) {
        if (-993954281 * caretPos < text.size(-195978311)) {
            int lines = getPageLines((byte) 22);
            moveCaret(text.moveCaretVertical(-993954281 * caretPos, lines, (byte) -73), extend, -380525563);
        }
    }

    public void paste2(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String pasted = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), -1980903671);
                deleteSelection(-179087630);
                InsertResult result = text.insertTextAt(pasted, -993954281 * caretPos, insertLimit * 282824603,
                        viewWidth * 1229581707, 158147709);
                setSelectionRange(result.getPosition(1813613587), result.getPosition(1408032951), 602500049);
                updateView(-2109934547);
                notifyChange((byte) 8);
            } catch (Exception ex) {
                System.out.println("Error pasting clipboard to InputField.");
            }
        }
    }

    public void moveWordRight2(boolean extend) {
        if (caretPos * 306834936 < text.size(-195978311)) {
            moveCaret((Integer) wordRange(1 + caretPos * 370995050, 83084319).second, extend, -380525563);
        }
    }

    public void moveWordRight3(boolean extend) {
        if (caretPos * -993954281 < text.size(-195978311)) {
            moveCaret((Integer) wordRange(1 + caretPos * -993954281, 1603428374).second, extend, -380525563);
        }
    }

    public void moveToEnd4(boolean extend) {
        moveCaret(text.size(-195978311), extend, -380525563);
    }

    public void moveDown3(boolean extend) {
        if (caretPos * -993954281 < text.size(-195978311)) {
            moveCaret(text.moveCaretVertical(caretPos * -993954281, 1, (byte) 23), extend, -380525563);
        }
    }

    public void moveDown4(boolean extend) {
        if (caretPos * -993954281 < text.size(-195978311)) {
            moveCaret(text.moveCaretVertical(caretPos * -993954281, 1, (byte) -30), extend, -380525563);
        }
    }

    public void moveDown5(boolean extend) {
        if (caretPos * -993954281 < text.size(-195978311)) {
            moveCaret(text.moveCaretVertical(caretPos * -993954281, 1, (byte) 73), extend, -380525563);
        }
    }

    public void moveDown6(boolean extend) {
        if (caretPos * 1774001972 < text.size(-195978311)) {
            moveCaret(text.moveCaretVertical(caretPos * -1652794521, 1, (byte) 77), extend, -380525563);
        }
    }

    void tick3() {
        blinkTick = 885695383 * ((1 + blinkTick * 1828326439) % 60);
        if (-686280337 * pendingTicks > 0) {
            pendingTicks -= 1816284559;
        }
    }

    public void pageUp4(boolean extend) {
        if (caretPos * -993954281 > 0) {
            int lines = getPageLines((byte) -3);
            moveCaret(text.moveCaretVertical(caretPos * -993954281, -lines, (byte) -61), extend, -380525563);
        }
    }

    /**
     * Switches the character filter and refilters the existing text. Filtering only removes
     * characters, so an unchanged length means nothing was removed, and only a shorter result is
     * written back, reclamped, trimmed and notified. Example: switching to digits with "ab12"
     * gives "12" and returns true; with "12" it returns false.
     */
    public boolean setCharMode(int mode, int guard) {
        try {
            charMode = 682753495 * mode;
            String current = text.getText((byte) 102);
            int length = current.length();
            String filtered = filterText(current, -1980903671);
            if (filtered.length() != length) {
                if (guard >= 1744196611) {
                    throw new IllegalStateException();
                }
                text.setText(filtered, -454911722);
                setScrollPos(1195447645 * scrollX, scrollY * 1011849235, (byte) 101);
                updateView(-2145594428);
                notifyChange((byte) 8);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.z(" + ')');
        }
    }

    /**
     * Keeps the caret's x and hit-tests at the top edge of the view, scrollY, moving the caret to
     * whatever index hitTest returns there.
     */
    public void moveToViewTop(boolean extend, int guard) {
        try {
            Range caretPoint = text.rangeForIndices(0, -993954281 * caretPos, -1597272181).getEndPoint(1944593559);
            moveCaret(text.hitTest((Integer) caretPoint.first, scrollY * 1011849235, -1501467159), extend, -380525563);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.aq(" + ')');
        }
    }

    public boolean isEnabled2() {
        return enabled;
    }

    public void pageDown3(boolean extend) {
        if (-993954281 * caretPos < text.size(-195978311)) {
            int lines = getPageLines((byte) 44);
            moveCaret(text.moveCaretVertical(-993954281 * caretPos, lines, (byte) 24), extend, -380525563);
        }
    }

    public void pageDown4(boolean extend) {
        if (-993954281 * caretPos < text.size(-195978311)) {
            int lines = getPageLines((byte) -40);
            moveCaret(text.moveCaretVertical(-993954281 * caretPos, lines, (byte) 0), extend, -380525563);
        }
    }

    public void moveToViewBottom2(boolean extend) {
        Range caretPoint = text.rangeForIndices(0, -993954281 * caretPos, -2115007345).getEndPoint(2055342142);
        moveCaret(text.hitTest((Integer) caretPoint.first, selectionEnd * -95228669 + scrollY * 1011849235, 450626640),
                extend, -380525563);
    }

    public void moveToViewBottom3(boolean extend) {
        Range caretPoint = text.rangeForIndices(0, -993954281 * caretPos, -1524213430).getEndPoint(2006644806);
        moveCaret(text.hitTest((Integer) caretPoint.first, selectionEnd * -95228669 + scrollY * 1011849235, 1767645936),
                extend, -380525563);
    }

    /**
     * Same flow as mousePressed without guard checks.
     */
    public void mousePressed2(int x, int y, boolean wordSelect, boolean extend) {
        int unusedPosition = 0;
        int position;
        if (!active) {
            position = 0;
        } else {
            int contentX = x + scrollX * 1195447645;
            int contentY = y + 1011849235 * scrollY;
            position = text.hitTest(contentX, contentY, 699645327);
        }
        if (wordSelect && extend) {
            selectMode = 1504794539;
            Range word = wordRange(position, 834881528);
            applyRange(wordRange(610132973 * savedCaret, 1676537258), word, 510655715);
        } else if (wordSelect) {
            selectMode = 1504794539;
            Range word = wordRange(position, -1863409542);
            setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
            savedCaret = ((Integer) word.first).intValue() * -1441402395;
        } else if (extend) {
            setSelectionRange(610132973 * savedCaret, position, 602500049);
        } else {
            if (-686280337 * pendingTicks > 0 && 610132973 * savedCaret == position) {
                if (-993954281 * caretPos == selectionAnchor * 701971453) {
                    selectMode = 1504794539;
                    Range word = wordRange(position, 435993002);
                    setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
                } else {
                    selectMode = -1285378218;
                    Range line = lineRange(position, -1995886470);
                    setSelectionRange((Integer) line.first, (Integer) line.second, 602500049);
                }
            } else {
                selectMode = 0;
                setSelectionRange(position, position, 602500049);
                savedCaret = -1441402395 * position;
            }
            pendingTicks = -1837526281;
        }
    }

    public void mousePressed3(int x, int y, boolean wordSelect, boolean extend) {
        int unusedPosition = 0;
        int position;
        if (!active) {
            position = 0;
        } else {
            int contentX = x + scrollX * 1195447645;
            int contentY = y + 1011849235 * scrollY;
            position = text.hitTest(contentX, contentY, 826556079);
        }
        if (wordSelect && extend) {
            selectMode = 1504794539;
            Range word = wordRange(position, -1841291113);
            applyRange(wordRange(610132973 * savedCaret, 675162412), word, -869742680);
        } else if (wordSelect) {
            selectMode = 1504794539;
            Range word = wordRange(position, 1067524143);
            setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
            savedCaret = ((Integer) word.first).intValue() * -1441402395;
        } else if (extend) {
            setSelectionRange(610132973 * savedCaret, position, 602500049);
        } else {
            if (-686280337 * pendingTicks > 0 && 610132973 * savedCaret == position) {
                if (-993954281 * caretPos == selectionAnchor * 701971453) {
                    selectMode = 1504794539;
                    Range word = wordRange(position, -260304354);
                    setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
                } else {
                    selectMode = -1285378218;
                    Range line = lineRange(position, -1963030418);
                    setSelectionRange((Integer) line.first, (Integer) line.second, 602500049);
                }
            } else {
                selectMode = 0;
                setSelectionRange(position, position, 602500049);
                savedCaret = -1441402395 * position;
            }
            pendingTicks = -1837526281;
        }
    }

    /**
     * Advances time for the field: the blink counter goes up by one modulo 60, wrapping from 59 to
     * 0, and the repeat-click window counts down only while it is still above 0.
     */
    void tick(int guard) {
        try {
            this.blinkTick = 885695383 * ((1 + this.blinkTick * 1828326439) % 60);
            if (-686280337 * pendingTicks > 0) {
                if (guard == -1679046477) {
                    return;
                }
                pendingTicks -= 1816284559;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.a(" + ')');
        }
    }

    /**
     * Sets the scroll position and returns whether either offset changed. While active each is
     * clamped from 0 up to content size minus view size, plus 2 horizontally and plus 1
     * vertically: with content 300 px wide and a 100 px view, maxX is 202, so x 500 becomes 202
     * and x -5 becomes 0, and content narrower than the view gives a maximum of 0. While inactive
     * the values are stored as given.
     */
    public boolean setScrollPos(int x, int y, byte guard) {
        try {
            if (!isEditing(991980514)) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                scrollX = 1447683829 * x;
                scrollY = y * -538709477;
                return false;
            }
            int oldX = 1195447645 * scrollX;
            int oldY = 1011849235 * scrollY;
            // At the horizontal maximum the view ends 2 px past the content's right edge, since
            // scroll plus view width is content width plus 2.
            int maxX = Math.max(0, text.getContentWidth(-1018364442) - selectionStart * -944132263 + 2);
            int maxY = Math.max(0, text.getContentHeight(-313663048) - -95228669 * selectionEnd + 1);
            scrollX = Math.max(0, Math.min(maxX, x)) * 1447683829;
            scrollY = Math.max(0, Math.min(maxY, y)) * -538709477;
            if (1195447645 * scrollX == oldX) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                if (scrollY * 1011849235 == oldY) {
                    return false;
                }
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.l(" + ')');
        }
    }

    public void mouseDragged3(int x, int y) {
        if (active && isDragging(-599113612)) {
            int contentX = x + scrollX * 1195447645;
            int contentY = y + scrollY * 1011849235;
            int position = text.hitTest(contentX, contentY, -1329571602);
            switch (selectMode * 475458307) {
                case 0:
                    {
                        setSelectionRange(selectionAnchor * 701971453, position, 602500049);
                        break;
                    }
                case 1:
                    applyRange(wordRange(1051715534 * savedCaret, 1158173673), wordRange(position, -958076303), 1763797148);
                    break;
                case 2:
                    applyRange(lineRange(1524044689 * savedCaret, -1879567009), lineRange(position, -2061203712), -74759892);
                    break;
                default:
                    break;
            }
        }
    }

    public void mouseDragged4(int x, int y) {
        if (active && isDragging(747948950)) {
            int contentX = x + scrollX * 1195447645;
            int contentY = y + scrollY * 1011849235;
            int position = text.hitTest(contentX, contentY, 1308698586);
            switch (selectMode * 475458307) {
                case 0:
                    {
                        setSelectionRange(selectionAnchor * 701971453, position, 602500049);
                        break;
                    }
                case 1:
                    applyRange(wordRange(610132973 * savedCaret, 448349299), wordRange(position, 416961801), 375841037);
                    break;
                case 2:
                    applyRange(lineRange(610132973 * savedCaret, -1933208657), lineRange(position, -2051855189), 1065490715);
                    break;
                default:
                    break;
            }
        }
    }

    public boolean setMaxLength4(int length) {
        viewHeight = -886229253 * length;
        if (updateView(-2080479325)) {
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    public void backspace5() {
        if (!deleteSelection(1640439846) && caretPos * -993954281 > 0) {
            int caret = text.deleteAt(caretPos * -993954281 - 1, (byte) -47);
            notifyChange((byte) 8);
            setSelectionRange(caret, caret, 602500049);
        }
    }

    public void cut4(Clipboard clipboard) {
        if (isSelecting(1205531866)) {
            copyToClipboard(clipboard, -1025292523);
            deleteSelection(-970400865);
        }
    }

    public TextBuffer getHistory2() {
        return history;
    }

    /**
     * Deletes a selection if present, otherwise from the caret to the end of the word at the
     * caret. In "foo bar" with the caret at 4, wordRange(4) ends at 7 and "bar" goes. With the
     * caret at 3, on the space, the range ends at 3, so the span is empty, yet changeListener is
     * still told.
     */
    public void deleteWordForward(byte guard) {
        try {
            if (!deleteSelection(2080685250)) {
                if (guard != 8) {
                    return;
                }
                if (caretPos * -993954281 < this.text.size(-195978311)) {
                    if (guard != 8) {
                        throw new IllegalStateException();
                    }
                    Range word = wordRange(-993954281 * caretPos, 1220920864);
                    int caret = this.text.deleteRangeInternal(caretPos * -993954281, (Integer) word.second, -47833479);
                    notifyChange((byte) 8);
                    setSelectionRange(caret, caret, 602500049);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.e(" + ')');
        }
    }

    public int getCharMode(int guard) {
        try {
            return 2024752615 * charMode;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.br(" + ')');
        }
    }

    public void scrollUp2() {
        scrollY = Math.max(0, 1011849235 * scrollY - text.getSpacingValue(-1763547424)) * -538709477;
    }

    public void scrollUp3() {
        scrollY = Math.max(0, 1011849235 * scrollY - text.getSpacingValue(-1763547424)) * -538709477;
    }

    public void scrollUp4() {
        scrollY = Math.max(0, 330539533 * scrollY - text.getSpacingValue(-1763547424)) * -538709477;
    }

    boolean isSelecting2() {
        return caretPos * -993954281 != selectionAnchor * 701971453;
    }

    public void scrollDown3() {
        scrollY = Math.min(Math.max(0, text.getContentHeight(1282494216) - selectionEnd * -95228669),
                1011849235 * scrollY + text.getSpacingValue(-1763547424)) * -538709477;
    }

    /**
     * Starts enabled but inactive and unfocused, with caret, anchor, scroll and view size at 0 and
     * preset line and character limits; both buffers get line mode 1. Until setFont runs,
     * selection and scroll calls store raw values and no limits are enforced.
     */
    InputField() {
        dragging = false;
        enabled = true;
        blinkTick = 0;
        active = false;
        userValue = 0;
        selectMode = 0;
        charMode = 0;
        caretPos = 0;
        selectionAnchor = 0;
        savedCaret = 0;
        pendingTicks = 0;
        viewWidth = 64335325;
        insertLimit = 901824877;
        viewHeight = -1261254395;
        selectionStart = 0;
        selectionEnd = 0;
        scrollX = 0;
        scrollY = 0;
        text.setLineMode(1, -1521541690);
        history.setLineMode(1, -1563750246);
    }

    public boolean isCaretBlinkOn5() {
        return isDragging(1565871411) && blinkTick * -748247357 % -519363394 < 30;
    }

    public int getSelectionAnchor2() {
        return 701971453 * selectionAnchor;
    }

    public TextBuffer getTextBuffer(byte guard) {
        try {
            return text;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ay(" + ')');
        }
    }

    public void deleteWordForward3() {
        if (!deleteSelection(-1725896409) && caretPos * -993954281 < this.text.size(-195978311)) {
            Range word = wordRange(-993954281 * caretPos, -781761022);
            int caret = this.text.deleteRangeInternal(caretPos * -155138757, (Integer) word.second, -47833479);
            notifyChange((byte) 8);
            setSelectionRange(caret, caret, 602500049);
        }
    }

    public void assignCommitListener2(InputListener listener) {
        this.commitListener = listener;
    }

    public void assignCommitListener3(InputListener listener) {
        this.commitListener = listener;
    }

    public void assignCommitListener4(InputListener listener) {
        this.commitListener = listener;
    }

    public void assignCommitListener5(InputListener listener) {
        this.commitListener = listener;
    }

    public void mousePressed4(int x, int y, boolean wordSelect, boolean extend) {
        int unusedPosition = 0;
        int position;
        if (!active) {
            position = 0;
        } else {
            int contentX = x + scrollX * 1195447645;
            int contentY = y + 1011849235 * scrollY;
            position = text.hitTest(contentX, contentY, 184463769);
        }
        if (wordSelect && extend) {
            selectMode = 1504794539;
            Range word = wordRange(position, -1934937325);
            applyRange(wordRange(610132973 * savedCaret, 415788159), word, 925051031);
        } else if (wordSelect) {
            selectMode = 1504794539;
            Range word = wordRange(position, 890671974);
            setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
            savedCaret = ((Integer) word.first).intValue() * -1441402395;
        } else if (extend) {
            setSelectionRange(610132973 * savedCaret, position, 602500049);
        } else {
            if (-686280337 * pendingTicks > 0 && 610132973 * savedCaret == position) {
                if (-993954281 * caretPos == selectionAnchor * 701971453) {
                    selectMode = 1504794539;
                    Range word = wordRange(position, -928721867);
                    setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
                } else {
                    selectMode = -1285378218;
                    Range line = lineRange(position, -2100056728);
                    setSelectionRange((Integer) line.first, (Integer) line.second, 602500049);
                }
            } else {
                selectMode = 0;
                setSelectionRange(position, position, 602500049);
                savedCaret = -1441402395 * position;
            }
            pendingTicks = -1837526281;
        }
    }

    void moveCaret2(int position, boolean extend) {
        if (extend) {
            setSelectionRange(selectionAnchor * 701971453, position, 602500049);
        } else {
            setSelectionRange(position, position, 602500049);
        }
    }

    public boolean setCharMode3(int mode) {
        charMode = 682753495 * mode;
        String current = text.getText((byte) 72);
        int length = current.length();
        String filtered = filterText(current, -1980903671);
        if (filtered.length() != length) {
            text.setText(filtered, -454911722);
            setScrollPos(1195447645 * scrollX, scrollY * 1011849235, (byte) 59);
            updateView(-2114225589);
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    public void cut5(Clipboard clipboard) {
        if (isSelecting(1205531866)) {
            copyToClipboard(clipboard, 146616130);
            deleteSelection(1589807169);
        }
    }

    boolean isWhitespace3(int ch) {
        return 32 == ch || ch == 10 || 9 == ch;
    }

    public boolean isDragging2() {
        return dragging;
    }

    public boolean isEnabled3() {
        return enabled;
    }

    /**
     * Only space (32), line feed (10) and tab (9) count; carriage return and other Unicode spaces
     * do not, so word boundaries pass over them.
     */
    boolean isWhitespace(int ch, byte guard) {
        try {
            if (32 != ch && ch != 10) {
                if (guard != 15) {
                    throw new IllegalStateException();
                }
                if (9 != ch) {
                    return false;
                }
                if (guard != 15) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.cd(" + ')');
        }
    }

    boolean deleteSelection4() {
        if (!isSelecting(1205531866)) {
            return false;
        }
        int caret = this.text.deleteRangeInternal(701971453 * selectionAnchor, caretPos * -993954281, -47833479);
        notifyChange((byte) 8);
        setSelectionRange(caret, caret, 602500049);
        return true;
    }

    boolean setHistoryText4(String value) {
        history.setText(value, -454911722);
        return true;
    }

    public boolean setMaxLength5(int length) {
        viewHeight = -886229253 * length;
        if (updateView(-2132268011)) {
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    public void assignChangeListener3(InputListener listener) {
        this.changeListener = listener;
    }

    public boolean isCaretBlinkOn6() {
        return isDragging(-518178139) && blinkTick * 1828326439 % 60 < 30;
    }

    public boolean isCaretBlinkOn7() {
        return isDragging(626109682) && blinkTick * 1828326439 % 60 < 30;
    }

    public int getCaretPos2() {
        return -993954281 * caretPos;
    }

    public int getCaretPos3() {
        return -1249995054 * caretPos;
    }

    public int getCaretPos4() {
        return 1473775189 * caretPos;
    }

    public int getCaretPos5() {
        return -993954281 * caretPos;
    }

    public int getSelectionAnchor3() {
        return 701971453 * selectionAnchor;
    }

    public void moveWordLeft4(boolean extend) {
        if (caretPos * -1671857017 > 0) {
            moveCaret((Integer) wordRange(-993954281 * caretPos - 1, 1683862447).first, extend, -380525563);
        }
    }

    public int getSelectionAnchor4() {
        return -876042280 * selectionAnchor;
    }

    public boolean isEditing2() {
        return active;
    }

    public boolean isEditing3() {
        return active;
    }

    public boolean isEditing4() {
        return active;
    }

    public boolean isEditing5() {
        return active;
    }

    public int getScrollX2() {
        return scrollX * 1195447645;
    }

    public int getScrollY2() {
        return scrollY * 1011849235;
    }

    public int getWrapWidth2() {
        return text.getWrapWidth(-1353666931);
    }

    public int getWrapWidth3() {
        return text.getWrapWidth(-1270611659);
    }

    public int getWrapWidth4() {
        return text.getWrapWidth(-2072336694);
    }

    public int getMaxLines2() {
        return viewWidth * 1229581707;
    }

    public int getMaxLines3() {
        return viewWidth * 1229581707;
    }

    public int getMaxLength3() {
        return 2118935603 * viewHeight;
    }

    public int getMaxLength4() {
        return 2118935603 * viewHeight;
    }

    public int getMaxLength5() {
        return 2118935603 * viewHeight;
    }

    public int getMaxLength6() {
        return 2118935603 * viewHeight;
    }

    public void selectAll4() {
        setSelectionRange(0, text.size(-195978311), 602500049);
    }

    public void moveWordRight4(boolean extend) {
        if (caretPos * -993954281 < text.size(-195978311)) {
            moveCaret((Integer) wordRange(1 + caretPos * -993954281, 1001566495).second, extend, -380525563);
        }
    }

    public int getUserValue3() {
        return 760388137 * userValue;
    }

    public int getAlignment3() {
        return text.getAlignment(1428984361);
    }

    public int getAlignment4() {
        return text.getAlignment(38729208);
    }

    public void mousePressed5(int x, int y, boolean wordSelect, boolean extend) {
        int unusedPosition = 0;
        int position;
        if (!active) {
            position = 0;
        } else {
            int contentX = x + scrollX * 1195447645;
            int contentY = y + 1011849235 * scrollY;
            position = text.hitTest(contentX, contentY, -7547939);
        }
        if (wordSelect && extend) {
            selectMode = 1504794539;
            Range word = wordRange(position, 1112259108);
            applyRange(wordRange(610132973 * savedCaret, 681463770), word, 1876259269);
        } else if (wordSelect) {
            selectMode = 1504794539;
            Range word = wordRange(position, -882877591);
            setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
            savedCaret = ((Integer) word.first).intValue() * -1441402395;
        } else if (extend) {
            setSelectionRange(610132973 * savedCaret, position, 602500049);
        } else {
            if (-686280337 * pendingTicks > 0 && 610132973 * savedCaret == position) {
                if (-993954281 * caretPos == selectionAnchor * 701971453) {
                    selectMode = 1504794539;
                    Range word = wordRange(position, -40300367);
                    setSelectionRange((Integer) word.first, (Integer) word.second, 602500049);
                } else {
                    selectMode = -1285378218;
                    Range line = lineRange(position, -1925873871);
                    setSelectionRange((Integer) line.first, (Integer) line.second, 602500049);
                }
            } else {
                selectMode = 0;
                setSelectionRange(position, position, 602500049);
                savedCaret = -1441402395 * position;
            }
            pendingTicks = -1837526281;
        }
    }

    public void moveDown(boolean extend, byte guard) {
        try {
            if (caretPos * -993954281 < text.size(-195978311)) {
                moveCaret(text.moveCaretVertical(caretPos * -993954281, 1, (byte) -85), extend, -380525563);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ae(" + ')');
        }
    }

    public int getCharMode3() {
        return 2146394223 * charMode;
    }

    public TextBuffer getHistory3() {
        return history;
    }

    public int readMaskMode2() {
        return text.getMaskMode((byte) 0);
    }

    public void scrollDown4() {
        scrollY = Math.min(Math.max(0, text.getContentHeight(-1396976227) - selectionEnd * -95228669),
                1011849235 * scrollY + text.getSpacingValue(-1763547424)) * -538709477;
    }

    public boolean isMultiline3() {
        return viewWidth * 1229581707 > 1;
    }

    public boolean isMultiline4() {
        return viewWidth * -49725932 > 1;
    }

    boolean isSelecting3() {
        return caretPos * -993954281 != selectionAnchor * 701971453;
    }

    boolean isSelecting4() {
        return caretPos * -993954281 != selectionAnchor * 701971453;
    }

    public boolean setMaxLength6(int length) {
        viewHeight = -886229253 * length;
        if (updateView(-2075878850)) {
            notifyChange((byte) 8);
            return true;
        }
        return false;
    }

    String filterText2(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int index = 0; index < value.length(); index++) {
            char ch = value.charAt(index);
            if (charMatchesMode(ch, (byte) -83)) {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    void applyRange3(Range from, Range to) {
        if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
            setSelectionRange((Integer) from.second, (Integer) to.first, 602500049);
        } else {
            setSelectionRange((Integer) from.first, (Integer) to.second, 602500049);
        }
    }

    void applyRange4(Range from, Range to) {
        if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
            setSelectionRange((Integer) from.second, (Integer) to.first, 602500049);
        } else {
            setSelectionRange((Integer) from.first, (Integer) to.second, 602500049);
        }
    }

    public boolean setViewSize4(int width, int height) {
        boolean resized = selectionStart * -944132263 != width || height != -95228669 * selectionEnd;
        selectionStart = width * 464890089;
        selectionEnd = -1853299285 * height;
        return resized | setScrollPos(scrollX * 1195447645, 1011849235 * scrollY, (byte) 123);
    }

    void applyRange5(Range from, Range to) {
        if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
            setSelectionRange((Integer) from.second, (Integer) to.first, 602500049);
        } else {
            setSelectionRange((Integer) from.first, (Integer) to.second, 602500049);
        }
    }

    /**
     * Same result as wordRange, written as for loops.
     */
    Range wordRange2(int position) {
        int size = text.size(-195978311);
        int start = 0;
        int end = size;
        for (int index = position; index > 0; index--) {
            if (isWhitespace(text.charAt(index - 1, -2144425005).ch, (byte) 15)) {
                start = index;
                break;
            }
        }
        for (int index = position; index < size; index++) {
            if (isWhitespace(text.charAt(index, -2075939408).ch, (byte) 15)) {
                end = index;
                break;
            }
        }
        return new Range(start, end);
    }

    /**
     * Same result as lineRange, written as for loops.
     */
    Range lineRange3(int position) {
        int size = text.size(-195978311);
        int start = 0;
        int end = size;
        for (int index = position; index > 0; index--) {
            if (text.charAt(index - 1, -2120185618).ch == '\n') {
                start = index;
                break;
            }
        }
        for (int index = position; index < size; index++) {
            if (text.charAt(index, -2111528336).ch == '\n') {
                end = index;
                break;
            }
        }
        return new Range(start, end);
    }

    /**
     * Same result as lineRange, written as for loops.
     */
    Range lineRange4(int position) {
        int size = text.size(-195978311);
        int start = 0;
        int end = size;
        for (int index = position; index > 0; index--) {
            if (text.charAt(index - 1, -1917093997).ch == '\n') {
                start = index;
                break;
            }
        }
        for (int index = position; index < size; index++) {
            if (text.charAt(index, -1923437646).ch == '\n') {
                end = index;
                break;
            }
        }
        return new Range(start, end);
    }

    /**
     * Moves one character left. With a selection and no extend it collapses to the earlier end
     * instead: anchor 2, caret 5 becomes 2, 2, and anchor 7, caret 3 becomes 3, 3. At index 0 it
     * does nothing.
     */
    public void moveLeft(boolean extend, int guard) {
        try {
            if (isSelecting(1205531866)) {
                if (guard >= 1268825295) {
                    return;
                }
                if (!extend) {
                    if (guard >= 1268825295) {
                        throw new IllegalStateException();
                    }
                    moveCaret(Math.min(701971453 * selectionAnchor, -993954281 * caretPos), extend, -380525563);
                    return;
                }
            }
            if (caretPos * -993954281 > 0) {
                if (guard >= 1268825295) {
                    throw new IllegalStateException();
                }
                moveCaret(caretPos * -993954281 - 1, extend, -380525563);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ac(" + ')');
        }
    }

    boolean updateView3() {
        if (!isEditing(779267593)) {
            return false;
        }
        boolean truncated = false;
        if (this.text.size(-195978311) > 2118935603 * viewHeight) {
            this.text.deleteRangeInternal(viewHeight * 2118935603, this.text.size(-195978311), -47833479);
            truncated = true;
        }
        if (this.text.countLines(1988231717) > 1229581707 * viewWidth) {
            int lastLineEnd = this.text.moveCaretVertical(0, viewWidth * 1229581707, (byte) 45) - 1;
            this.text.deleteRangeInternal(lastLineEnd, this.text.size(-195978311), -47833479);
            truncated = true;
        }
        if (truncated) {
            int caret = -993954281 * caretPos;
            int anchor = selectionAnchor * 701971453;
            int size = this.text.size(-195978311);
            if (caretPos * -993954281 > size) {
                caret = size;
            }
            if (701971453 * selectionAnchor > size) {
                anchor = size;
            }
            setSelectionRange(anchor, caret, 602500049);
        }
        return truncated;
    }

    public int getAlignment(int guard) {
        try {
            return text.getAlignment(1730130424);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kk.ba(" + ')');
        }
    }

    void tick4() {
        blinkTick = 885695383 * ((1 + blinkTick * 1828326439) % 60);
        if (-686280337 * pendingTicks > 0) {
            pendingTicks -= 1816284559;
        }
    }

    int getPageLines2() {
        return selectionEnd * -1066017889 / text.getSpacingValue(-1763547424);
    }

    int getPageLines3() {
        return selectionEnd * -95228669 / text.getSpacingValue(-1763547424);
    }

    /**
     * Same as ensureCaretVisible without guard checks.
     */
    void ensureCaretVisible2() {
        Range caretPoint = text.rangeForIndices(0, caretPos * -993954281, -1953706259).getEndPoint(1730598246);
        int lineHeight = text.getSpacingValue(-1763547424);
        int left = ((Integer) caretPoint.first).intValue() - 10;
        int right = left + 20;
        int top = ((Integer) caretPoint.second).intValue() - 3;
        int bottom = 6 + top + lineHeight;
        int viewLeft = scrollX * 1195447645;
        int viewRight = selectionStart * -944132263 + viewLeft;
        int viewTop = 1011849235 * scrollY;
        int viewBottom = viewTop + -95228669 * selectionEnd;
        int newScrollX = scrollX * 1195447645;
        int newScrollY = 1011849235 * scrollY;
        if (left < viewLeft) {
            newScrollX = left;
        } else if (right > viewRight) {
            newScrollX = right - selectionStart * -944132263;
        }
        if (top < viewTop) {
            newScrollY = top;
        } else if (bottom > viewBottom) {
            newScrollY = bottom - selectionEnd * -95228669;
        }
        setScrollPos(newScrollX, newScrollY, (byte) 57);
    }

    void ensureCaretVisible3() {
        Range caretPoint = text.rangeForIndices(0, caretPos * 1476542437, -1984455851).getEndPoint(1870456583);
        int lineHeight = text.getSpacingValue(-1763547424);
        int left = ((Integer) caretPoint.first).intValue() - 10;
        int right = left + 20;
        int top = ((Integer) caretPoint.second).intValue() - 3;
        int bottom = 6 + top + lineHeight;
        int viewLeft = scrollX * 1195447645;
        int viewRight = selectionStart * 204394781 + viewLeft;
        int viewTop = -1535989348 * scrollY;
        int viewBottom = viewTop + -95228669 * selectionEnd;
        int newScrollX = scrollX * 1383070344;
        int newScrollY = 1011849235 * scrollY;
        if (left < viewLeft) {
            newScrollX = left;
        } else if (right > viewRight) {
            newScrollX = right - selectionStart * -944132263;
        }
        if (top < viewTop) {
            newScrollY = top;
        } else if (bottom > viewBottom) {
            newScrollY = bottom - selectionEnd * -95228669;
        }
        setScrollPos(newScrollX, newScrollY, (byte) 12);
    }

    public void moveUp2(boolean extend) {
        if (caretPos * -993954281 > 0) {
            moveCaret(text.moveCaretVertical(caretPos * -578575880, -1, (byte) 27), extend, -380525563);
        }
    }

    public void assignChangeListener4(InputListener listener) {
        this.changeListener = listener;
    }

    boolean isWhitespace4(int ch) {
        return 32 == ch || ch == 10 || 9 == ch;
    }

    boolean isWhitespace5(int ch) {
        return 32 == ch || ch == 10 || 9 == ch;
    }

    void notifyChange2() {
        if (changeListener != null) {
            changeListener.onChanged(-275844420);
        }
    }

    boolean charMatchesMode2(int ch) {
        switch (charMode * 2024752615) {
            case 1:
                return WordCharCheck.accepts((char) ch, (byte) 13);
            case 2:
                return DigitCharCheck.accepts((char) ch, (byte) -72);
            case 3:
                return SpaceCharCheck.accepts((char) ch, -57186440);
            case 4:
                {
                    char letter = (char) ch;
                    if (SpaceCharCheck.accepts(letter, 502578270)) {
                        return true;
                    }
                    if ('k' != letter && (letter != 1420995807 && letter != 'm')
                            && (letter != 1167672692 && letter != -987498278 && letter != 'B')) {
                        return false;
                    }
                    return true;
                }
            default:
                return true;
        }
    }

    boolean charMatchesMode3(int ch) {
        switch (charMode * 2024752615) {
            case 1:
                return WordCharCheck.accepts((char) ch, (byte) -14);
            case 2:
                return DigitCharCheck.accepts((char) ch, (byte) -105);
            case 3:
                return SpaceCharCheck.accepts((char) ch, -188650573);
            case 4:
                {
                    char letter = (char) ch;
                    if (SpaceCharCheck.accepts(letter, 80109064)) {
                        return true;
                    }
                    if (-287405750 != letter && (letter != -1755101616 && (letter != 1306461304 && letter != -1830836989))
                            && letter != 1845198423 && letter != 'B') {
                        return false;
                    }
                    return true;
                }
            default:
                return true;
        }
    }

    // The names other classes call these operations by.

    public TextBuffer getTextAlt(byte guard) {
        // Where a delegate below passes a fixed guard, it is one its target accepts, so the target
        // takes its normal path.
        return getTextBuffer(guard);
    }

    public int getTextLength(byte guard) {
        // Reads the content length straight from the buffer; it is the upper bound
        // setSelectionRange caps indices at.
        return text.size(-195978311);
    }

    public int getViewWidth(byte guard) {
        // Returns the wrap width, the value setViewWidth sets.
        return getWrapWidth(guard);
    }

    public int getViewHeight(int guard) {
        // Returns userValue, the field setViewHeight writes.
        return getUserValue((byte) 0);
    }

    /**
     * Returns the selected span, as getSelection does.
     */
    public TextLine getLineAt(int guard) {
        return getSelection(guard);
    }

    public int getAnchor(int guard) {
        return getSelectionAnchor(guard);
    }

    public int getLineCountD(int guard) {
        return getMaskMode(guard);
    }

    /**
     * The line limit: 0 makes Enter type a newline, otherwise Enter submits (shift+Enter still
     * types one in a field of several lines).
     */
    public int getScrollOffset(byte guard) {
        return getMaxLines(guard);
    }

    public int getCharModeB(int guard) {
        return getCharMode(guard);
    }

    public int getLength(int guard) {
        return getMaxLength(guard);
    }

    public boolean isEditable(int guard) {
        return isEnabled(guard);
    }

    /**
     * Focus change: passes the guard setDragging expects, so the flag becomes focused and enabled
     * together, and losing it collapses the selection.
     */
    public boolean setFocused(boolean focused, byte guard) {
        return setDragging(focused, (byte) 115);
    }

    public void setActiveState(boolean value, int guard) {
        // Passes the guard setEnabled expects.
        setEnabled(value, 482660072);
    }

    public boolean handleCharTyped(char ch, int guard) {
        // Returns typeChar's result, which is true even when the character is filtered out.
        return typeChar(ch, 0);
    }

    /**
     * Integer.MIN_VALUE satisfies isMultiline's guard, so the answer is whether the line limit
     * exceeds 1.
     */
    public boolean isWide(int guard) {
        return isMultiline(Integer.MIN_VALUE);
    }

    public void handleBackspace(int guard) {
        // Runs deleteWordBack with its expected guard, so this removes back to the start of a word
        // rather than one character.
        deleteWordBack(-2105237791);
    }

    public void moveToPrevLineEdge(boolean extend, byte guard) {
        // Moves left by words, through moveWordLeft.
        moveWordLeft(extend, guard);
    }

    public void moveToEdgeWhenFocused(boolean extend, int guard) {
        // Moves one character left, through moveLeft with a guard it accepts.
        moveLeft(extend, 0);
    }

    public void moveToNextLine(boolean extend, byte guard) {
        // Word move to the right with the guard moveWordRight needs; any other value would make it
        // return without moving.
        moveWordRight(extend, (byte) 32);
    }

    public void moveCaretVertical(boolean extend, int guard) {
        // Moves one character right; the value passed lets moveRight both collapse a selection and
        // step.
        moveRight(extend, 1996014950);
    }

    public void clampScrollX(int guard) {
        // Scrolls the view up one line through scrollUp; the caret does not move.
        scrollUp(guard);
    }

    public void moveToPrevNonEmpty(boolean extend, int guard) {
        // Moves the caret one line up through moveUp.
        moveUp(extend, 0);
    }

    public void clampScrollY(int guard) {
        // Scrolls the view down one line through scrollDown; the caret does not move.
        scrollDown(guard);
    }

    public void moveToStartEdge(boolean extend, byte guard) {
        // Moves the caret one line down through moveDown.
        moveDown(extend, guard);
    }

    public void moveLeftLine(int guard) {
        // Deletes the character at the caret through deleteForward with its expected guard.
        deleteForward(-1476990491);
    }

    /**
     * The byte form deletes forward to the end of the word.
     */
    public void deleteForward(byte guard) {
        deleteWordForward((byte) 8);
    }

    public void moveToPrevLine(boolean extend, int guard) {
        // Moves to the start of the current line.
        moveToLineStart(extend, guard);
    }

    public void moveToLineStartEdge(boolean extend, byte guard) {
        // Moves to the end of the whole text.
        moveToEnd(extend, guard);
    }

    public void moveToCaretPos(boolean extend, int guard) {
        // Moves to the point on the top edge of the view, keeping the caret's x.
        moveToViewTop(extend, guard);
    }

    public void moveToLine(boolean extend, int guard) {
        // Moves to the point on the bottom edge of the view, keeping the caret's x.
        moveToViewBottom(extend, guard);
    }

    public void cutFrom(Clipboard clipboard, byte guard) {
        // Passes 2, the smallest value for which cut does not return early.
        cut(clipboard, (byte) 2);
    }

    public void pasteFromClipboard(Clipboard clipboard, int guard) {
        // Pastes with a guard that paste accepts.
        paste(clipboard, 0);
    }

    public void onPress(int x, int y, boolean wordSelect, boolean extend, int guard) {
        // Forwards a press with a guard below the limit mousePressed checks, so each branch runs
        // normally.
        mousePressed(x, y, wordSelect, extend, 0);
    }

    public void onDrag(int x, int y, int guard) {
        // Forwards a drag with a guard mouseDragged accepts.
        mouseDragged(x, y, 0);
    }

    public boolean updateDragging(boolean value, byte guard) {
        // Forwards the caller's guard unchanged, so focusing succeeds only when the caller passes
        // the value setDragging checks for; unfocusing never checks it.
        return setDragging(value, guard);
    }

    /**
     * The int form sets the character limit.
     */
    public boolean updateDragging(int length, int guard) {
        // Passes a guard above setMaxLength's threshold, so a trim notifies and returns true.
        return setMaxLength(length, 2055398543);
    }

    public boolean setViewWidth(int width, byte guard) {
        // Sets the wrap width with a guard setWrapWidth accepts; a negative width turns wrapping
        // off.
        return setWrapWidth(width, 0);
    }

    /**
     * Reports whether value differs from the stored user value before replacing it, so storing the
     * same value returns false.
     */
    public boolean setViewHeight(int value, int guard) {
        boolean changed = value != getUserValue((byte) 0);
        setUserValue(value, (byte) 0);
        return changed;
    }

    public void insertAt(int mode, int guard) {
        // Switches charMode and refilters the text, passing a guard setCharMode accepts.
        setCharMode(mode, 0);
    }

    public void setDragOffset(int lines, byte guard) {
        // Sets the line limit with guard 1, the lowest byte setMaxLines accepts; negative counts
        // store the preset.
        setMaxLines(lines, (byte) 1);
    }

    public void setTextChecked(int mode, int guard) {
        setMaskMode(mode, guard);
    }

    public void replaceAt(int mode, int guard) {
        setLineMode(mode, guard);
    }

    /**
     * Horizontal alignment of the text; the vertical one has no use in a text field.
     */
    public void acceptTyping(int horizontal, int vertical, int guard) {
        setAlignment(horizontal, guard);
    }

    /**
     * Applies the same line spacing to both buffers, which changes getPageLines, the scroll step
     * and the caret margin box in ensureCaretVisible.
     */
    public void adjustLine(int spacing, int guard) {
        text.setSpacing(spacing, 0);
        history.setSpacing(spacing, 0);
    }

    public boolean setPosition(int width, int height, short guard) {
        // Sets the view size with guard 161, the smallest short setViewSize accepts.
        return setViewSize(width, height, (short) 161);
    }
}
