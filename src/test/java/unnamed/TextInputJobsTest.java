package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Typing into an interface text field: focus by a click, keys from the canvas through the
 * client's key listeners, Enter submits; then the field's editing rules.
 */
class TextInputJobsTest {
	static final Canvas CANVAS = new Canvas();
	KeyEvents keys;

	@BeforeEach
	void setUp() {
		UiKit.inGame();
		keys = new KeyEvents(client.keyboard, client.focusManager);
		// One archive serves both the sprite and the font lookups. Its group 0 holds a single
		// one-byte file.
		BitUtil fonts = UiKit.archive(212, new byte[][] {{0}});
		CacheNode.spriteArchive = fonts;
		CacheNode.fontArchive = fonts;
		byte[] metrics = new byte[257];
		// Every glyph is 6 pixels wide, which the scroll test's numbers rest on.
		java.util.Arrays.fill(metrics, (byte) 6);
		metrics[256] = 10;
		CacheNode.tertiaryCache.put(new ActionCache(metrics), 0L, 1);
	}

	/**
	 * One cycle as client.doCycle runs it for the keyboard: the queued keys go to the listeners,
	 * then the game cycle.
	 */
	void cycle() {
		keys.dispatch();
		client.keyboard.resetWithSnapshot(0);
		WorldMapSectionData.latchInput(0);
		client.gameCycle();
	}

	void type(String text) {
		UiKit.type(keys, text);
	}

	void key(int awtCode) {
		UiKit.key(keys, awtCode);
	}

	@Test
	void clickFocusesFieldTypedTextIsSubmittedWithEnter() {
		// a text field whose onLoad (script 1) sets its submit listener (script 2): the script
		// reads the field's text (1602) and answers a string prompt with it
		byte[] field = UiKit.component(12, 0, 0, 0, 200, 20, -1, 2 | 4).i(1).b(0).i(0).s(0).str("Name").i(0xffffff).bytes();
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {field});
		byte[] onLoad = new UiKit.Asm().push(2).push("").op(1437).op(21).build();
		byte[] onSubmit = new UiKit.Asm().op(1602).op(3105).op(21).build();
		UiKit.scripts(null, onLoad, onSubmit);
		CacheNode.tertiaryCache.put(ClientScreensTest.columnFont(), 0L, 1);
		UiKit.raster();
		InterfaceJobsTest.openTop(InterfaceJobsTest.GROUP);
		// the typed text and the placeholder, laid out with the field's font, are drawn in the file's colour;
		// the placeholder shows while the field is empty and not focused
		CacheNode node = CacheNode.slots[InterfaceJobsTest.GROUP][0];
		assertEquals(0xffffff, -1570572883 * node.colorB);
		assertEquals(0xffffff, 942829249 * node.getAttribute((short) 137).count);
		client.draw();
		// Nothing is focused and the field is empty, so the placeholder is what gets drawn.
		assertArrayEquals(new String[] {"Name", "ffffff"}, ClientScreensTest.readText(200, 8));

		// (5, 5) lies inside the field's 200 × 20 box at (0, 0), so this click gives it focus.
		InterfaceJobsTest.mouse(MouseEvent.MOUSE_PRESSED, 5, 5);
		InterfaceJobsTest.mouse(MouseEvent.MOUSE_RELEASED, 5, 5);
		type("hello");
		cycle();
		// The backspace drops the 'o', and "p!" follows: "hellp!".
		key(KeyEvent.VK_BACK_SPACE);
		type("p!");
		cycle();
		key(KeyEvent.VK_ENTER);
		cycle();

		List<OutgoingPacket> sent = UiKit.sent();
		assertEquals(1, sent.size());
		assertSame(PacketType.STRING_INPUT, sent.get(0).payload);
		ByteBuffer body = UiKit.body(sent.get(0));
		// The short ahead of the text is skipped and not checked.
		body.readUnsignedShort();
		assertEquals("hellp!", body.readString());
	}

	void press(int awtCode) {
		keys.keyPressed(new KeyEvent(CANVAS, KeyEvent.KEY_PRESSED, 0L, 0, awtCode, KeyEvent.CHAR_UNDEFINED));
	}

	void release(int awtCode) {
		keys.keyReleased(new KeyEvent(CANVAS, KeyEvent.KEY_RELEASED, 0L, 0, awtCode, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * A single-line text field focused as a click on it focuses it.
	 */
	static InputField focused() {
		CacheNode node = new CacheNode();
		// type is kept multiplied by a key. 12 is the text-field type, as in the component file
		// above.
		node.type = 12 * 692784795;
		node.fontId = 0;
		InputField field = node.getInputField((byte) 0);
		field.setPosition(200, 20, (short) 0);
		// Focus is set on both the manager and the field, as a click sets it.
		client.focusManager.setFocus(node, 0);
		field.setFocused(true, (byte) 115);
		return field;
	}

	static String text(InputField field) {
		return field.getTextAlt((byte) 0).asText((byte) 0);
	}

	@Test
	void editingKeysMoveTheCaretSelectAndDelete() {
		InputField field = focused();
		type("abcd");
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_DELETE);
		key(KeyEvent.VK_HOME);
		key(KeyEvent.VK_DELETE);
		key(KeyEvent.VK_END);
		key(KeyEvent.VK_BACK_SPACE);
		cycle();
		// The caret goes back two and the delete takes the 'c' (abd). At the start the delete
		// takes the 'a' (bd). At the end the backspace takes the 'd', leaving "b".
		assertEquals("b", text(field));

		// shift extends the selection; a typed character replaces it
		type("cd");
		press(KeyEvent.VK_SHIFT);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_LEFT);
		release(KeyEvent.VK_SHIFT);
		type("Z");
		cycle();
		// From the end of "bcd", two shifted lefts select "cd", and the 'Z' replaces it.
		assertEquals("bZ", text(field));

		// control: backspace removes the word before the caret, A selects everything
		type(" two");
		press(KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_BACK_SPACE);
		release(KeyEvent.VK_CONTROL);
		cycle();
		// Only the word "two" goes; the space before it stays.
		assertEquals("bZ ", text(field));
		press(KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_A);
		release(KeyEvent.VK_CONTROL);
		type("new");
		cycle();
		assertEquals("new", text(field));

		// escape ends the editing: further keys do nothing
		key(KeyEvent.VK_ESCAPE);
		type("x");
		cycle();
		assertEquals("new", text(field));
	}

	@Test
	void characterModeAndLengthLimitFilterTypedAndPastedText() throws Exception {
		InputField field = focused();
		// Mode 2 keeps only digits, shown by "a1b2" becoming "12". The length limit is 4.
		field.setCharMode(2, 0);
		field.setMaxLength(4, 0);
		type("a1b2");
		cycle();
		assertEquals("12", text(field));
		// pasted text (the code path of a ctrl+V, with a clipboard of its own) goes through the
		// same filter and limit, and replaces the selection
		java.awt.datatransfer.Clipboard clipboard = new java.awt.datatransfer.Clipboard("test");
		clipboard.setContents(new java.awt.datatransfer.StringSelection("x345678"), null);
		field.pasteFromClipboard(clipboard, 0);
		// "x345678" filters to "345678" and follows "12". The limit of 4 then cuts "12345678" to
		// "1234".
		assertEquals("1234", text(field));
		field.selectAll(0);
		field.cutFrom(clipboard, (byte) 0);
		assertEquals("", text(field));
		assertEquals("1234", clipboard.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
	}

	@Test
	void aOneLineFieldScrollsToItsCaretNoFurtherThanItsText() {
		// 50 glyphs of 6 pixels in a field 200 wide: the caret wants 110, the text allows 102
		InputField field = focused();
		type("a".repeat(50));
		cycle();
		assertEquals(102, field.getScrollX(0));
	}
}
