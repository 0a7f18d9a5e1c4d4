package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The menu's rules through the client's cycle: a box component with two ops (set by its onLoad
 * script) whose op listener stores the op number in varp 1 and counts its runs in varp 2; group
 * 0 is on disk with one component.
 */
class MenuRulesTest {

	@BeforeEach
	void setUp() {
		UiKit.inGame();
		client.menuOpen = false;
		byte[] layer = UiKit.component(0, 0, 0, 0, client.WIDTH, client.HEIGHT, -1, 2).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
		byte[] box = UiKit.component(3, 0, 10, 20, 100, 30, InterfaceJobsTest.LAYER, 2 | 4).i(1).b(0).i(0).i(0xff0000).b(0).b(1).i(0).i(0).i(0).bytes();
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, new byte[][] {layer}, null, null, null, null, new byte[][] {layer, box});
		byte[] onLoad = new UiKit.Asm().push("First").push(1).op(1300).push("Second").push(2).op(1300).push("box").op(1301)
				.push(2).push(Integer.MIN_VALUE + 5).push("i").op(1428).op(21).build();
		byte[] onOp = new UiKit.Asm().op(33, 0).op(2, 1).op(1, 2).push(1).op(4000).op(2, 2).op(21).build(1, 0, 1, 0);
		UiKit.scripts(null, onLoad, onOp);
		InterfaceJobsTest.openTop(InterfaceJobsTest.GROUP);
	}

	/** A click of the button (BUTTON1 left, BUTTON3 right) at (x, y), then one game cycle. */
	static void click(int button, int x, int y) {
		UiKit.click(button, x, y);
		WorldMapSectionData.latchInput(0);
		client.gameCycle();
	}

	/** Where row (0 the top) of the open menu is. */
	static void clickRow(int row) {
		// Rows are 15 pixels tall below a 3-pixel top, so +7 lands mid-row. For example, row 1 is
		// clicked at menuY + 25.
		click(MouseEvent.BUTTON1, client.menuX + 2, client.menuY + 3 + row * 15 + 7);
	}

	@Test
	void theTopEntryIsTheFirstOpAndALeftClickRunsIt() {
		InterfaceJobsTest.mouse(MouseEvent.MOUSE_MOVED, 60, 35);
		assertEquals(3, 1625323771 * client.menuOptionsCount);
		// Entries are indexed from the bottom: 0 is Cancel, and index 2, the top row, is op 1, the
		// entry a left click runs.
		assertEquals("Cancel", client.menuText(0));
		assertEquals("Second box", client.menuText(1));
		assertEquals("First box", client.menuText(2));

		// the press begins a component drag, which keeps the top entry: it runs once, at the release
		InterfaceJobsTest.mouse(MouseEvent.MOUSE_PRESSED, 60, 35);
		assertEquals(0, Varps.varpBits[1]);
		InterfaceJobsTest.mouse(MouseEvent.MOUSE_RELEASED, 60, 35);
		assertEquals(1, Varps.varpBits[1]);
		assertEquals(1, Varps.varpBits[2]);

		// off the box only Cancel is left, and a click runs nothing
		Varps.varpBits[1] = 0;
		click(MouseEvent.BUTTON1, 300, 300);
		assertEquals(1, 1625323771 * client.menuOptionsCount);
		assertEquals(0, Varps.varpBits[1]);
	}

	@Test
	void aRightClickOpensTheMenuWhoseEntriesAClickChoosesOrCancels() {
		click(MouseEvent.BUTTON3, 60, 35);
		assertTrue(client.menuOpen);
		assertEquals(0, Varps.varpBits[1]);
		// Row 1 from the top is "Second box", so op 2 is stored.
		clickRow(1);
		assertFalse(client.menuOpen);
		assertEquals(2, Varps.varpBits[1]);

		Varps.varpBits[1] = 0;
		click(MouseEvent.BUTTON3, 60, 35);
		clickRow(2);
		assertFalse(client.menuOpen, "Cancel");
		click(MouseEvent.BUTTON3, 60, 35);
		click(MouseEvent.BUTTON1, client.menuX + client.menuWidth + 5, client.menuY + 10);
		assertFalse(client.menuOpen, "a click beside the menu");
		click(MouseEvent.BUTTON3, 60, 35);
		// Five pixels past the right edge keeps the menu open, while twenty closes it. Neither
		// runs an entry.
		InterfaceJobsTest.mouse(MouseEvent.MOUSE_MOVED, client.menuX + client.menuWidth + 5, client.menuY);
		assertTrue(client.menuOpen, "the mouse just beside it");
		InterfaceJobsTest.mouse(MouseEvent.MOUSE_MOVED, client.menuX + client.menuWidth + 20, client.menuY);
		assertFalse(client.menuOpen, "the mouse gone away");
		assertEquals(0, Varps.varpBits[1]);
	}
}
