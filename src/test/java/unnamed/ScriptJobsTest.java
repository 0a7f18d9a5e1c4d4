package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Client scripts and input prompt replies: scripts loaded from the script archive,
 * run by the game cycle from the script-event queue; then the interpreter's rules.
 */
class ScriptJobsTest {
	@BeforeEach
	void setUp() {
		UiKit.inGame();
	}

	/**
	 * Queues a script event as the component listeners do and lets one game cycle (input latched
	 * first) run it.
	 */
	static Frame runEvent(Object... arguments) {
		Frame event = new Frame();
		event.script = arguments;
		client.frameQueue.addLast(event);
		WorldMapSectionData.latchInput(0);
		client.gameCycle();
		return event;
	}

	static int varp(int id) {
		return Varps.varpBits[id];
	}

	@Test
	void cycleRunsQueuedScriptWithCallsLocalsAndEventValues() {
		// script 1 (2 int arguments) leaves a * b on the stack; script 0 adds its second
		// argument (the event's x) and stores the sum in varp 5
		byte[] multiply = new UiKit.Asm().op(33, 0).op(33, 1).op(4002).op(21).build(2, 0, 2, 0);
		byte[] main = new UiKit.Asm().op(33, 0).push(7).op(40, 1).op(33, 1).op(4000).op(2, 5).op(21).build();
		UiKit.scripts(main, multiply);
		Frame event = new Frame();
		event.offsetX = 5 * -1439568163;
		event.script = new Object[] {0, 6, Integer.MIN_VALUE + 1};
		client.frameQueue.addLast(event);

		client.gameCycle();

		assertEquals(6 * 7 + 5, varp(5));
		assertNull(client.frameQueue.first());
		assertEquals(0, 568981163 * ScriptCounter.counter);
	}

	@Test
	void inputPromptRepliesAreSent() {
		byte[] replies = new UiKit.Asm()
				.push("1000").op(3104)
				.push("abc").op(3105)
				.push("xyz").op(3106)
				.push(-7).op(3115)
				.push("hi").push("col").push(9).op(3116)
				.op(21).build();
		UiKit.scripts(replies);

		runEvent(0);

		List<OutgoingPacket> sent = UiKit.sent();
		assertEquals(5, sent.size());
		assertSame(PacketType.NUMBER_INPUT, sent.get(0).payload);
		assertEquals(1000, UiKit.body(sent.get(0)).readInt());
		assertSame(PacketType.STRING_INPUT, sent.get(1).payload);
		ByteBuffer text = UiKit.body(sent.get(1));
		assertEquals(4, text.readUnsignedShort());
		assertEquals("abc", text.readString());
		assertSame(PacketType.ALT_STRING_INPUT, sent.get(2).payload);
		ByteBuffer alt = UiKit.body(sent.get(2));
		alt.readUnsignedShort();
		assertEquals("xyz", alt.readString());
		assertSame(PacketType.INT_INPUT, sent.get(3).payload);
		assertEquals(-7, UiKit.body(sent.get(3)).readInt());
		assertSame(PacketType.MESSAGE, sent.get(4).payload);
		ByteBuffer message = UiKit.body(sent.get(4));
		message.readInt();
		assertEquals("col", message.readString());
		assertEquals(-9 & 0xff, message.readUnsignedByte());
		assertEquals("hi", message.readString());
	}

	/**
	 * Runs script 0 as one event the way the cycle does, with the cycle's instruction limit.
	 */
	static void run(byte[]... scripts) {
		UiKit.scripts(scripts);
		Frame event = new Frame();
		event.script = new Object[] {0};
		PacketSender.runScriptEvent(event, 500000, 475000, 0);
	}

	@Test
	void branchesCompareLowerPushedValueWithUpper() {
		// opcode, a, b, jumps
		int[][] cases = {{7, 1, 2, 1}, {7, 2, 2, 0}, {8, 2, 2, 1}, {8, 1, 2, 0}, {9, 1, 2, 1}, {9, 2, 1, 0},
				{10, 2, 1, 1}, {10, 1, 2, 0}, {31, 2, 2, 1}, {31, 3, 2, 0}, {32, 2, 2, 1}, {32, 1, 2, 0}};
		for (int[] c : cases) {
			run(new UiKit.Asm().push(c[1]).push(c[2]).op(c[0], 2).push(0).op(6, 1).push(1).op(2, 9).op(21).build());
			assertEquals(c[3], varp(9), "opcode " + c[0] + " on " + c[1] + ", " + c[2]);
		}
		// switch table 0: key 4 jumps over two instructions, other keys fall through
		for (int key = 3; key <= 4; ++key) {
			run(new UiKit.Asm().push(key).op(60, 0).push(10).op(6, 1).push(20).op(2, 9).op(21).table(4, 2).build());
			assertEquals(key == 4 ? 20 : 10, varp(9));
		}
	}

	@Test
	void stackLocalsStringsAndArrays() {
		// pops drop the top, string locals and joins, string ops 4100 to 4109, math 4000s
		run(new UiKit.Asm().push(1).push(2).op(38).op(2, 1)
				.push("a").push("b").op(39).op(36, 0).op(35, 0).push("c").op(35, 0).op(37, 3).op(4105).op(2, 2)
				.push(" x ").op(4109).push("yx").op(4101).push("x").op(4107).op(2, 3)
				.push(17).push(5).op(4010).push(3).op(4011).op(2, 4)
				.op(21).build());
		assertEquals(1, varp(1));
		assertEquals(3, varp(2));
		assertEquals(0, varp(3));
		assertEquals(8, varp(4));
		// array 1 of size 3 (initial -1 for a non-int type), element 2 set to 7 and read back
		run(new UiKit.Asm().push(3).op(44, (1 << 16) | 'o').push(2).push(7).op(46, 1).push(2).op(45, 1).push(0).op(45, 1).op(4000).op(2, 5).op(21).build());
		assertEquals(6, varp(5));
		assertEquals(0, 568981163 * ScriptCounter.counter);
		assertEquals(0, 2107763657 * LocalCounter.counter);
	}

	@Test
	void faultStopsOnlyTheFaultyScriptAndRestoresTheStacks() {
		byte[] endless = new UiKit.Asm().push(1).op(6, -2).build();
		byte[] unknownOp = new UiKit.Asm().push(1).push("s").op(1250).op(2, 1).op(21).build();
		byte[] missingCall = new UiKit.Asm().push(1).op(40, 50).op(2, 1).op(21).build();
		byte[] badIndex = new UiKit.Asm().push(2).op(44, 3 << 16).push(2).op(45, 3).op(2, 1).op(21).build();
		byte[] recursion = new UiKit.Asm().op(40, 0).op(21).build();
		for (byte[] faulty : new byte[][] {endless, unknownOp, missingCall, badIndex, recursion}) {
			Varps.varpBits[1] = -1;
			run(faulty);
			assertEquals(-1, varp(1));
			assertEquals(0, 568981163 * ScriptCounter.counter);
			assertEquals(0, 2107763657 * LocalCounter.counter);
			assertNull(client.currentScript);
		}
		// the cycle goes on with the next queued event
		UiKit.scripts(unknownOp, new UiKit.Asm().push(4).op(2, 1).op(21).build());
		Frame first = new Frame();
		first.script = new Object[] {0};
		client.frameQueue.addLast(first);
		runEvent(1);
		assertEquals(4, varp(1));
	}
}
