package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static unnamed.UiKit.pixel;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * An interface the server opens is laid out, drawn, and answers the mouse through its
 * listener scripts, which send the interface packets; then the layout rules.
 */
class InterfaceJobsTest {
	static final int GROUP = 5;
	/**
	 * A component id is its group in the high 16 bits and its index in the low ones. LAYER is 5 <<
	 * 16 = 327680 (component 0), and BOX is 327681 (component 1).
	 */
	static final int LAYER = GROUP << 16;
	static final int BOX = (GROUP << 16) | 1;

	@BeforeEach
	void setUp() {
		UiKit.inGame();
		UiKit.raster();
	}

	static void openTop(int group) {
		UiKit.deliver(client.IF_OPEN_TOP, new UiKit.Out().s(group).bytes());
	}

	/**
	 * The mouse as the canvas reports it, then one game cycle with the input latched first.
	 */
	static void mouse(int id, int x, int y) {
		client instance = UiKit.instance();
		// Every event, moves included, carries button 1 and a click count of one.
		MouseEvent event = new MouseEvent(new Canvas(), id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
		if (id == MouseEvent.MOUSE_PRESSED) {
			instance.mousePressed(event);
		} else if (id == MouseEvent.MOUSE_RELEASED) {
			instance.mouseReleased(event);
		} else {
			instance.mouseMoved(event);
		}
		// The input is latched here, before the cycle, so the cycle reads this event.
		WorldMapSectionData.latchInput(0);
		client.gameCycle();
	}

	@Test
	void openedInterfaceIsDrawnAndAnswersHoverAndClick() {
		// a full-canvas layer holding a red box at 10,20 (100 x 30); the box's onLoad (script 1)
		// gives it a hover listener (script 3) and a click listener (script 2, with the click
		// position) that stores the position and continues the dialog
		byte[] layer = UiKit.component(0, 0, 0, 0, client.WIDTH, client.HEIGHT, -1, 2).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
		byte[] box = UiKit.component(3, 0, 10, 20, 100, 30, LAYER, 2 | 4).i(1).b(0).i(0).i(0xff0000).b(0).b(1).i(0).i(0).i(0).bytes();
		// The five nulls fill groups 0 to 4, so this list is group GROUP (5), with the layer as
		// component 0 and the box as component 1.
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {layer, box});
		byte[] onLoad = new UiKit.Asm().push(2).push(Integer.MIN_VALUE + 1).push(Integer.MIN_VALUE + 2).push("ii").op(1400)
				.push(3).push("").op(1403).op(21).build();
		byte[] onClick = new UiKit.Asm().op(33, 0).op(2, 1).op(33, 1).op(2, 2).op(1121).op(21).build(2, 0, 2, 0);
		byte[] onHover = new UiKit.Asm().push(1).op(2, 3).op(21).build();
		UiKit.scripts(null, onLoad, onClick, onHover);

		openTop(GROUP);
		client.draw();

		assertEquals(0xff0000, pixel(10, 20));
		assertEquals(0xff0000, pixel(109, 49));
		assertEquals(0, pixel(110, 20));
		assertEquals(0, pixel(10, 50));

		mouse(MouseEvent.MOUSE_MOVED, 5, 5);
		// 5,5 is outside the box, so the hover listener has not run.
		assertEquals(0, Varps.varpBits[3]);
		mouse(MouseEvent.MOUSE_MOVED, 60, 35);
		assertEquals(1, Varps.varpBits[3]);
		// Hovering only runs the listener; nothing is sent before the click.
		assertEquals(0, UiKit.sent().size());

		mouse(MouseEvent.MOUSE_PRESSED, 60, 35);

		// The click position is relative to the box: 60 - 10 and 35 - 20.
		assertEquals(50, Varps.varpBits[1]);
		assertEquals(15, Varps.varpBits[2]);
		List<OutgoingPacket> sent = UiKit.sent();
		assertEquals(1, sent.size());
		assertSame(PacketType.DIALOG_CONTINUE, sent.get(0).payload);
		ByteBuffer body = UiKit.body(sent.get(0));
		assertEquals(0xffff, body.readUnsignedShort());
		assertEquals(BOX, body.readInt());

		// held and moved past 5 pixels, the box is dragged: drawn (at half alpha: it is not
		// draggable) where the mouse takes it, grabbed where it was pressed; the release ends it
		mouse(MouseEvent.MOUSE_MOVED, 90, 65);
		client.draw();
		assertEquals(0, pixel(15, 25));
		// The mouse moved 30 each way from the press, so the box's corner is now at 40,50 and
		// nothing is drawn at 39,50.
		assertNotEquals(0, pixel(40, 50));
		assertEquals(0, pixel(39, 50));
		mouse(MouseEvent.MOUSE_RELEASED, 90, 65);
		client.draw();
		// Once released, the box is drawn back at 10,20 and nothing is left where it was dragged.
		assertEquals(0xff0000, pixel(15, 25));
		assertEquals(0, pixel(130, 75));
	}

	@Test
	void decodedHoverSelectedAspectAndClickTakingTakeEffect() {
		// a red box at 10,20 (100 x 30; green hovered; while varp 7 selects it, blue hovered and
		// yellow when not); a red box 40 wide whose height keeps a
		// 2:1 aspect; a box at 10,100 whose click keeps 1 in varp 1, and over its right half a
		// layer that takes the clicks from what is behind it
		byte[] layer = UiKit.component(0, 0, 0, 0, client.WIDTH, client.HEIGHT, -1, 2).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
		byte[] box = UiKit.component(3, 0, 10, 20, 100, 30, LAYER, 8).b(1).s(3).i(5).i(7).i(0).i(0)
				.i(0xff0000).b(0).b(1).i(0x00ff00).i(0xffff00).i(0x0000ff).bytes();
		byte[] aspect = new UiKit.Out().b(3).s(0).s(200).s(20).s(40).s(0).b(0).b(0).b(0).b(4).i(LAYER).b(0).i(0)
				.i(0xff0000).b(0).b(1).i(0).i(0).i(0).s(2).s(1).bytes();
		byte[] button = UiKit.component(3, 0, 10, 100, 100, 30, LAYER, 2 | 4).i(1).b(0).i(0).i(0xff0000).b(0).b(1).i(0).i(0).i(0).bytes();
		byte[] cover = UiKit.component(0, 0, 60, 100, 50, 30, LAYER, 2).i(0).s(0).s(0).b(1).b(0).b(0).bytes();
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {layer, box, aspect, button, cover});
		byte[] onLoad = new UiKit.Asm().push(2).push("").op(1400).op(21).build();
		byte[] onClick = new UiKit.Asm().push(1).op(2, 1).op(21).build();
		UiKit.scripts(null, onLoad, onClick);
		openTop(GROUP);

		mouse(MouseEvent.MOUSE_MOVED, 30, 35);
		client.draw();
		// Width 40 with a 2:1 aspect gives height 20.
		assertBounds(CacheNode.slots[GROUP][2], 200, 20, 40, 20);
		assertEquals(0x00ff00, pixel(10, 20));
		Varps.varpBits[7] = 1;
		client.draw();
		// With varp 7 at 1 the box is selected, so its hovered colour is blue rather than green.
		assertEquals(0x0000ff, pixel(10, 20));
		mouse(MouseEvent.MOUSE_MOVED, 300, 300);
		client.draw();
		// No longer hovered but still selected, the box is yellow.
		assertEquals(0xffff00, pixel(10, 20));

		mouse(MouseEvent.MOUSE_PRESSED, 80, 115);
		mouse(MouseEvent.MOUSE_RELEASED, 80, 115);
		// 80,115 is over the cover (x 60 to 110), which takes the press and the release, so the
		// box's click listener does not run.
		assertEquals(0, Varps.varpBits[1]);
		mouse(MouseEvent.MOUSE_PRESSED, 30, 115);
		// At x 30 the cover is not in the way, and the press alone runs the listener.
		assertEquals(1, Varps.varpBits[1]);
	}

	/**
	 * Group GROUP holding a red box at 0,0 (50 x 50) whose onLoad is script 1, opened; script 2 is
	 * the listener the onLoad gives it.
	 */
	static void openBox(byte[] onLoad, byte[] listener) {
		byte[] box = UiKit.component(3, 0, 0, 0, 50, 50, -1, 2 | 4).i(1).b(0).i(0).i(0xff0000).b(0).b(1).i(0).i(0).i(0).bytes();
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {box});
		UiKit.scripts(null, onLoad, listener);
		openTop(GROUP);
	}

	/** Script 2 as a listener that adds its int argument to varp 1. */
	static final byte[] ADD_ARGUMENT = new UiKit.Asm().op(33, 0).op(1, 1).op(4000).op(2, 1).op(21).build(2, 0, 1, 0);

	@Test
	void opKeyFiresItsOpOnceLetGo() {
		// a box whose onLoad binds F1 to its op 2, holds the op back until its key is let go, and
		// gives it an op listener that keeps the op number in varp 1
		openBox(new UiKit.Asm().push(2).push(1).push(0).op(1302).push(2).op(1304)
				.push(2).push(Integer.MIN_VALUE + 5).push("i").op(1428).op(21).build(), new UiKit.Asm().op(33, 0).op(2, 1).op(21).build(2, 0, 1, 0));
		KeyEvents keys = new KeyEvents(client.keyboard, client.focusManager);

		keyCycle(keys, KeyEvent.KEY_PRESSED);
		// While F1 is still held, the op has not fired.
		assertEquals(0, Varps.varpBits[1]);
		keyCycle(keys, KeyEvent.KEY_RELEASED);
		keyCycle(keys, KeyEvent.KEY_PRESSED);
		assertEquals(2, Varps.varpBits[1]);
	}

	/** F1 pressed or let go, then one cycle as client.doCycle runs it. */
	static void keyCycle(KeyEvents keys, int id) {
		KeyEvent event = new KeyEvent(new Canvas(), id, 0L, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
		if (id == KeyEvent.KEY_PRESSED) {
			keys.keyPressed(event);
		} else {
			keys.keyReleased(event);
		}
		keys.dispatch();
		client.keyboard.resetWithSnapshot(0);
		WorldMapSectionData.latchInput(0);
		client.gameCycle();
	}

	@Test
	void chatListenerRunsOnceAfterEachMessage() {
		openBox(new UiKit.Asm().push(2).push(1).push("i").op(1406).op(21).build(), ADD_ARGUMENT);
		client.gameCycle();
		// Cleared after the opening cycle so that only the messages below count.
		Varps.varpBits[1] = 0;
		for (int i = 1; i <= 2; ++i) {
			UiKit.deliver(client.MESSAGE_GAME, new UiKit.Out().b(0).str("hi").bytes());
			client.gameCycle();
			// Two cycles pass per message, yet varp 1 rises by one each time: one run per message.
			client.gameCycle();
			assertEquals(i, Varps.varpBits[1]);
		}
	}

	@Test
	void wheelTurnedOverAComponentRunsItsListenerOnceWithTheRotation() {
		openBox(new UiKit.Asm().push(2).push(Integer.MIN_VALUE + 2).push("i").op(1417).op(21).build(), ADD_ARGUMENT);
		for (int x : new int[] {100, 20}) {
			for (int rotation : new int[] {1, 2}) {
				UiKit.instance().mouseWheelMoved(new MouseWheelEvent(new Canvas(), MouseEvent.MOUSE_WHEEL, 0L, 0, x, 20, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
			}
			mouse(MouseEvent.MOUSE_MOVED, x, 20);
			mouse(MouseEvent.MOUSE_MOVED, x, 20);
		}
		// Only the turns over the box at x 20 count, 1 + 2. Those at x 100 are outside the 50-wide
		// box and leave no trace.
		assertEquals(3, Varps.varpBits[1]);
	}

	@Test
	void scriptSetTextIsTheTextReadBack() {
		// the box's onLoad sets its text, reads it back and sends it as STRING_INPUT
		openBox(new UiKit.Asm().push("after").op(1112).op(1602).op(3105).op(21).build(), null);
		OutgoingPacket sent = UiKit.sent().get(0);
		assertSame(PacketType.STRING_INPUT, sent.payload);
		ByteBuffer text = UiKit.body(sent);
		text.readUnsignedShort();
		assertEquals("after", text.readString());
	}

	@Test
	void componentSequenceStepsItsFramesAndLoops() {
		// sequence 7: three frames of one cycle each, going back two frames past the last
		Caches.archive = UiKit.MemArchive.create(2).put(12, 7, new UiKit.Out().b(1).s(3).s(1).s(1).s(1).i(0).i(0).i(0).b(2).s(2).b(0).bytes()).build();
		// Cleared so that sequence 7 is decoded from the archive just set, not from an earlier
		// one.
		Caches.primary.clear();
		openBox(new UiKit.Asm().push(7).op(1110).op(21).build(), null);
		StringBuilder frames = new StringBuilder();
		for (int i = 0; i < 6; ++i) {
			client.gameCycle();
			frames.append(CacheNode.slots[GROUP][0].frame);
		}
		// Frames 0, 1 and 2 play, then the count of 3 steps back two to frame 1, so 1 and 2
		// repeat.
		assertEquals("012121", frames.toString());
	}

	@Test
	void targetComponentAndChannelMemberPacketsAreSent() {
		// a type 11 component whose onLoad gives it a target and target point: a press on it
		// sends COMPONENT_TARGET; a script asks for member 1 of channel 0 (WIDGET_CHILD_OP) and
		// updates it (op 3821); each script goes on past its op 1617 or 3821
		byte[] target = UiKit.component(11, 0, 0, 0, 50, 50, -1, 2 | 4).i(1).b(0).i(1).bytes();
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {target});
		byte[] onLoad = new UiKit.Asm().push("here").op(1130).push(3).push(4).op(1131).op(1617).push(5).op(4000).op(2, 2).op(21).build();
		byte[] member = new UiKit.Asm().push(1).push(0).op(3819).push(1).push(1).push(0).op(3821).push(7).op(2, 1).op(21).build();
		UiKit.scripts(member, onLoad);
		UiKit.deliver(client.CLAN_CHANNEL_FULL, new UiKit.Out().b(0).str("chan").b(0).s(100).s(2).str("alice").b(0).s(1).str("bob").b(-1).s(1).bytes());
		openTop(GROUP);

		mouse(MouseEvent.MOUSE_PRESSED, 20, 30);
		ScriptJobsTest.runEvent(0);

		List<OutgoingPacket> sent = UiKit.sent();
		assertEquals(3, sent.size());
		assertEquals(5, Varps.varpBits[2]);
		assertEquals(7, Varps.varpBits[1]);
		assertSame(PacketType.COMPONENT_TARGET, sent.get(0).payload);
		assertEquals(14, 486699853 * sent.get(0).length - 1);
		assertSame(PacketType.WIDGET_CHILD_OP, sent.get(1).payload);
		ByteBuffer body = UiKit.body(sent.get(1));
		assertEquals(3 + 4, body.readUnsignedByte());
		assertEquals(0, body.readUnsignedByte());
		assertEquals(1, body.readUnsignedShort());
		assertEquals("bob", body.readString());
		body = UiKit.body(sent.get(2));
		assertEquals(4 + 4, body.readUnsignedByte());
		assertEquals(0, body.readUnsignedByte());
		assertEquals(1, body.readUnsignedShort());
		assertEquals(1, body.readUnsignedByte());
		assertEquals("bob", body.readString());
	}

	@Test
	void scriptMadeChildIsDrawnAndFoundAgain() {
		// the layer's onLoad makes a child box at 30,40 (20 x 10, green outline); a later script
		// finds it by parent and index and reads its x
		byte[] layer = UiKit.component(0, 0, 0, 0, client.WIDTH, client.HEIGHT, -1, 2 | 4).i(1).b(0).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {layer});
		byte[] find = new UiKit.Asm().push(LAYER).push(0).op(200).op(2, 1).op(1500).op(2, 2).op(21).build();
		byte[] onLoad = new UiKit.Asm().push(LAYER).push(3).push(0).op(100)
				.push(30).push(40).push(0).push(0).op(1000).push(20).push(10).push(0).push(0).op(1001)
				.push(0x00ff00).op(1101).op(21).build();
		UiKit.scripts(find, onLoad);

		openTop(GROUP);
		client.draw();
		ScriptJobsTest.runEvent(0);

		assertEquals(0x00ff00, pixel(30, 40));
		assertEquals(0x00ff00, pixel(49, 49));
		// The 20 x 10 box from 30,40 ends at 49,49, and its inside at 35,45 is not filled.
		assertEquals(0, pixel(35, 45));
		assertEquals(1, Varps.varpBits[1]);
		assertEquals(30, Varps.varpBits[2]);
	}

	@Test
	void scriptPacketsRunTheNamedScriptWithTheirArguments() {
		// script 1 keeps its int argument in varp 1 and answers a string prompt with its string one
		UiKit.scripts(null, new UiKit.Asm().op(33, 0).op(2, 1).op(35, 0).op(3105).op(21).build());

		// Each argument follows a type byte, 0 for an int and 1 for a string. The two packets give
		// them in opposite orders, and script 1 finds each by its type.
		UiKit.deliver(client.SCRIPT_RUN, new UiKit.Out().i(1).b(2).b(0).i(7).b(1).str("hi").bytes());
		assertEquals(7, Varps.varpBits[1]);
		UiKit.deliver(client.UI_SCRIPT, new UiKit.Out().i(1).b(2).b(1).str("ho").b(0).i(8).bytes());
		assertEquals(8, Varps.varpBits[1]);

		List<OutgoingPacket> sent = UiKit.sent();
		// Each run answered the prompt with its own STRING_INPUT, and the second one carries "ho".
		assertEquals(2, sent.size());
		ByteBuffer body = UiKit.body(sent.get(1));
		body.readUnsignedShort();
		assertEquals("ho", body.readString());
	}

	@Test
	void interfaceAndScriptNotOnDiskYetTakeEffectWhenTheyArrive() {
		// script 1 appends its argument to varp 1 (times 1000 plus it): the layer's onLoad gives
		// it 1, and each key typed its character, as the box's onLoad (script 2) has it; neither
		// the group nor script 1 is on disk when the interface is opened
		byte[] layer = UiKit.component(0, 0, 0, 0, client.WIDTH, client.HEIGHT, -1, 2 | 4).i(1).b(1).b(0).i(1).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
		byte[] box = UiKit.component(3, 0, 10, 20, 100, 30, LAYER, 2 | 4).i(2).b(0).i(0).i(0xff0000).b(0).b(1).i(0).i(0).i(0).bytes();
		BitUtil interfaces = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {layer, box});
		Drawing.interfaceArchive = interfaces;
		UiKit.scripts(null, new UiKit.Asm().op(1, 1).push(1000).op(4002).op(33, 0).op(4000).op(2, 1).op(21).build(4, 4, 1, 0),
				new UiKit.Asm().push(1).push(Integer.MIN_VALUE + 6).push("i").op(1422).op(21).build());
		KeyEvents keys = new KeyEvents(client.keyboard, client.focusManager);
		byte[] group = (byte[]) interfaces.groups[GROUP];
		byte[] script = (byte[]) DefinitionArchive.archive.groups[1];
		// Removed so that the open finds neither the group nor script 1.
		interfaces.groups[GROUP] = null;
		DefinitionArchive.archive.groups[1] = null;

		openTop(GROUP);
		client.gameCycle();
		interfaces.setGroup(GROUP, group);
		client.gameCycle();

		assertBounds(CacheNode.slots[GROUP][0], 0, 0, client.WIDTH, client.HEIGHT);
		UiKit.type(keys, "h");
		keys.dispatch();
		client.keyboard.resetWithSnapshot(0);
		client.gameCycle();
		// Script 1 is still missing, so the 'h' has not run yet.
		assertEquals(0, Varps.varpBits[1]);
		DefinitionArchive.archive.setGroup(1, script);
		UiKit.type(keys, "i");
		keys.dispatch();
		client.keyboard.resetWithSnapshot(0);
		// Once script 1 is back, the held runs go in order: 1, then 1 * 1000 + 104 ('h') = 1104,
		// then 1104 * 1000 + 105 ('i') = 1104105.
		client.gameCycle();
		// the onLoad, h and i ran in the order they came
		assertEquals(1104105, Varps.varpBits[1]);
	}

	@Test
	void subInterfaceNotOnDiskYetIsShownWhenItArrives() {
		// interface GROUP + 1, opened in the layer at 10,20 (200 x 100), holds a box at 5,6
		// (30 x 40) whose onLoad (script 1) adds 1 to varp 1; the group is not on disk when it is
		// opened
		byte[] layer = UiKit.component(0, 0, 0, 0, client.WIDTH, client.HEIGHT, -1, 2).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
		byte[] holder = UiKit.component(0, 0, 10, 20, 200, 100, LAYER, 2).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
		byte[] box = UiKit.component(3, 0, 5, 6, 30, 40, -1, 2 | 4).i(1).b(0).i(0).i(0xff0000).b(0).b(1).i(0).i(0).i(0).bytes();
		// The second list is group GROUP + 1. Its box has no parent and takes its bounds within
		// the component it is opened in.
		BitUtil interfaces = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {layer, holder}, new byte[][] {box});
		Drawing.interfaceArchive = interfaces;
		UiKit.scripts(null, new UiKit.Asm().op(1, 1).push(1).op(4000).op(2, 1).op(21).build());
		byte[] group = (byte[]) interfaces.groups[GROUP + 1];
		interfaces.groups[GROUP + 1] = null;
		openTop(GROUP);

		UiKit.deliver(client.IF_OPEN_SUB, new UiKit.Out().i(BOX).s(GROUP + 1).b(0).bytes());
		client.gameCycle();
		interfaces.setGroup(GROUP + 1, group);
		client.gameCycle();
		client.gameCycle();

		assertBounds(CacheNode.slots[GROUP + 1][0], 5, 6, 30, 40);
		assertEquals(1, Varps.varpBits[1]);
	}

	/**
	 * Group 5: a full-canvas layer holding a layer at 0,0 (200 x 60, scrolled over 200 rows)
	 * holding a grid (type 2) of 3 columns and 2 rows at 10,20, 4 pixels apart, whose value script
	 * counts item 5 ("Cake": the action "Eat" and the default "Drop") in it; then the server's
	 * packet puts 3 cakes in the cell given.
	 */
	static CacheNode openGrid(int cell) {
		Archive.configs = UiKit.MemArchive.create(2).put(10, 5, new UiKit.Out().b(1).str("Cake").b(15).str("Eat").b(0).bytes()).build();
		// Cleared so that the Cake just put in the configs is decoded afresh.
		ComponentDef.cache.clear();
		byte[] layer = UiKit.component(0, 0, 0, 0, client.WIDTH, client.HEIGHT, -1, 2).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
		// Its parent is component 2, the scrolled layer. Cells are 32 wide plus the 4 gap, so cell
		// 1 starts at 46 and cell 2 at 82.
		byte[] grid = UiKit.component(2, 0, 10, 20, 3, 2, LAYER | 2, 8).b(1).s(5).i(4).i(GROUP).i(1).i(5).i(0).i(0).b(4).b(4).b(0).bytes();
		byte[] scrolled = UiKit.component(0, 0, 0, 0, 200, 60, LAYER, 2).i(0).s(0).s(200).b(0).b(0).b(0).bytes();
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {layer, grid, scrolled});
		openTop(GROUP);
		UiKit.Out items = new UiKit.Out().i(BOX);
		for (int i = 0; i < cell; ++i) {
			items.s(0).i(0);
		}
		// Cells hold the item id plus one, so 6 is item 5 and the zeros before it leave the
		// earlier cells empty. 3 is the count.
		UiKit.deliver(client.UPDATE_INV_FULL, items.s(6).i(3).bytes());
		return CacheNode.slots[GROUP][1];
	}

	/** The body of the one packet sent since the last look, which is of the given type. */
	static ByteBuffer sentOnly(ClientPacket type) {
		List<OutgoingPacket> sent = UiKit.sent();
		assertEquals(1, sent.size());
		assertSame(type, sent.get(0).payload);
		return UiKit.body(sent.get(0));
	}

	@Test
	void gridFilledByTheServerListsTheItemsActionsAndSendsTheOneChosen() {
		CacheNode grid = openGrid(1);
		assertEquals(3, StringCodec.evaluateWidgetValue(grid, 0, 650734400));

		// cell 1 is at 46,20; a right click on it lists "Eat" above "Drop"
		client.menuOpen = false;
		MenuRulesTest.click(MouseEvent.BUTTON3, 50, 30);
		assertEquals(3, 1625323771 * client.menuOptionsCount);
		assertEquals("Eat <col=ff9040>Cake", client.menuText(2));
		assertEquals("Drop <col=ff9040>Cake", client.menuText(1));
		MenuRulesTest.clickRow(0);

		ByteBuffer body = sentOnly(PacketType.ITEM_ACTION);
		assertEquals(BOX, body.readInt());
		assertEquals(1, body.readUnsignedShort());
		// The packet names item 5, not the 6 the cell holds.
		assertEquals(5, body.readUnsignedShort());
		assertEquals(0, body.readUnsignedByte());
	}

	@Test
	void itemDraggedOntoAnotherCellSwapsWithItAndTellsTheServer() {
		CacheNode grid = openGrid(0);

		// pressed on cell 0 and taken to cell 2 (82,20): the press's "Eat" does not run
		mouse(MouseEvent.MOUSE_PRESSED, 20, 30);
		mouse(MouseEvent.MOUSE_MOVED, 50, 30);
		mouse(MouseEvent.MOUSE_MOVED, 90, 30);
		mouse(MouseEvent.MOUSE_RELEASED, 90, 30);

		// The swap leaves cell 0 empty and moves item 6 with its count of 3 to cell 2. Only
		// ITEM_MOVE is sent, not the press's "Eat".
		assertEquals(0, grid.spriteIds[0]);
		assertEquals(6, grid.spriteIds[2]);
		assertEquals(3, grid.spriteFlags[2]);
		ByteBuffer body = sentOnly(PacketType.ITEM_MOVE);
		assertEquals(BOX, body.readInt());
		assertEquals(0, body.readUnsignedShort());
		assertEquals(2, body.readUnsignedShort());
	}

	@Test
	void itemDraggedBelowItsScrolledGridScrollsItInTheClientsLoop() {
		openGrid(0);
		FrameFactory.itemModels.put(new Bitmap(36, 32), 3L << 32 | 5);
		mouse(MouseEvent.MOUSE_PRESSED, 20, 30);
		for (int i = 0; i < 5; ++i) {
			// y 100 is below the scrolled layer, which is 60 high.
			mouse(MouseEvent.MOUSE_MOVED, 20, 100);
		}

		// one frame of client.run, ended once the interface is drawn
		client.canvas = new Canvas();
		client.keyEvents = new KeyEvents(client.keyboard, client.focusManager);
		client.updateServerTime = Long.MAX_VALUE;
		client.running = true;
		client.callbacks.subscribe("afterWidgetLayer", layer -> client.running = false);
		UiKit.instance().run();

		assertNotEquals(0, -140001103 * CacheNode.slots[GROUP][2].scrollY);
	}

	static CacheNode node(int id, int parentId, int type, int rawWidth, int rawHeight, int widthMode, int heightMode, int posX, int posY, int xMode, int yMode) {
		CacheNode node = new CacheNode();
		node.id = id * 633110391;
		node.parentId = parentId * 862806047;
		node.type = type * 692784795;
		node.rawWidth = rawWidth * 1891644081;
		node.rawHeight = rawHeight * 1767034783;
		node.widthMode = widthMode * -1902703151;
		node.heightMode = heightMode * -1251853011;
		node.posX = posX * 1907297053;
		node.posY = posY * 1548962991;
		node.sizeX = xMode * -408044857;
		node.sizeY = yMode * -817140181;
		return node;
	}

	static void assertBounds(CacheNode node, int x, int y, int width, int height) {
		// Compared as one string, so a failure shows all four values at once.
		assertEquals(x + "," + y + " " + width + "x" + height, (-573894221 * node.x) + "," + (507755209 * node.y) + " " + (1582083079 * node.width) + "x" + (1708008155 * node.height));
	}

	@Test
	void layoutSizesAndPlacesComponentsInTheirParent() {
		CacheNode layer = node(LAYER, -1, 0, 200, 100, 0, 0, 5, 6, 0, 0);
		// parent size minus 20 wide, half as high, centred across, 5 from the bottom
		CacheNode a = node(LAYER + 1, LAYER, 3, 20, 8192, 1, 2, 0, 5, 1, 2);
		// 40 wide, height from the 2:1 aspect, at half the width across, a quarter up
		CacheNode b = node(LAYER + 2, LAYER, 3, 40, 0, 0, 4, 8192, 4096, 3, 5);
		b.aspectWidth = 2 * -839155305;
		b.aspectHeight = 1 * 945407775;
		// a scrolled layer: the scroll position is held inside the content
		CacheNode scroller = node(LAYER + 3, LAYER, 0, 50, 40, 0, 0, 0, 0, 0, 0);
		scroller.scrollHeight = 60 * -1403334005;
		scroller.scrollY = 35 * -1309767599;
		CacheNode inner = node(LAYER + 4, LAYER + 3, 3, 0, 0, 1, 1, 0, 0, 0, 0);
		CacheNode[] group = {layer, a, b, scroller, inner};

		WorldMapId.updateActors(group, -1, client.WIDTH, client.HEIGHT, false, (byte) 0);

		assertBounds(layer, 5, 6, 200, 100);
		// Bounds are relative to the parent. The width is 200 - 20 = 180, and 8192 gives half of
		// 100 = 50. x is (200 - 180) / 2 = 10, and y is 100 - 50 - 5 = 45.
		assertBounds(a, 10, 45, 180, 50);
		// 8192 gives half of 200 = 100 across. 4096 gives a quarter of 100 = 25 up from the
		// bottom, so y is 100 - 25 - 20 = 55.
		assertBounds(b, 100, 55, 40, 20);
		// Clamped to the scroll range: 60 rows in a 40-high view allow at most 20.
		assertEquals(20, -140001103 * scroller.scrollY);
		// The content of a scrolled layer is sized to the scroll height, 60, not to the view's 40.
		assertBounds(inner, 0, 0, 50, 60);
	}
}
