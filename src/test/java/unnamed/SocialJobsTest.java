/*
 * Tests the client's social features end to end by calling script opcodes, packet handlers and the
 * design interface's actions directly. Each test checks either the packets left in the fresh
 * outgoing queue or the values those calls leave on the script stack. Chat text is packed and
 * unpacked with whatever coder Crypto.sharedState holds, so setUp installs one before every test.
 * Friend lists, world id, archives and game state are shared statics, so a test that depends on
 * them sets them itself.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.UiKit.body;
import static unnamed.UiKit.deliver;
import static unnamed.UiKit.plain;
import static unnamed.UiKit.popInt;
import static unnamed.UiKit.popString;
import static unnamed.UiKit.pushString;
import static unnamed.UiKit.sent;
import static unnamed.UiKit.stack;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.UiKit.MemArchive;
import unnamed.UiKit.Out;

/**
 * Chat, the friend and ignore lists, group settings and channels, the trading post and the
 * appearance, each through the code the client's packet handler, scripts or design
 * interface run.
 */
class SocialJobsTest {

	@BeforeEach
	void setUp() {
		// Starts each test with an empty outgoing queue, so sent() returns only the packets this
		// test produced, in the order they were queued.
		UiKit.freshPacketWriter();
		// Without a coder here, the command and private-message text could be neither packed nor
		// read back below.
		Crypto.sharedState = UiKit.huffman();
	}

	@Test
	void chatLinesGoOutAsPacketsAndMessagesReachTheScripts() {
		stack(2);
		pushString("colour3:effect2:Hello there");
		// The command body reads as the int pushed by stack(2), then colour 3 and effect 2 cut
		// from the "colour3:effect2:" prefixes, then the packed remaining text.
		assertEquals(1, ScriptOpcodeHandler.executeOpcode(5008, null, false, (byte) 2));
		stack(1, 1, 2);
		ScriptOpcodeHandler.executeOpcode(5001, null, false, (byte) 2);
		// Clears the int stack left by the previous opcode, so 5009 sees only the two strings
		// pushed next.
		ScriptStack.reset(0);
		pushString("Bob");
		pushString("see you");
		ScriptOpcodeHandler.executeOpcode(5009, null, false, (byte) 2);
		stack(3, 7);
		pushString("Mallory");
		ScriptOpcodeHandler.executeOpcode(5002, null, false, (byte) 2);

		List<OutgoingPacket> packets = sent();
		// One packet per opcode, in the order they ran: command, chat modes, private message,
		// report.
		assertEquals(4, packets.size());
		assertSame(PacketType.COMMAND, packets.get(0).payload);
		ByteBuffer command = body(packets.get(0));
		// The first byte is a one-byte length that counts the body after itself.
		assertEquals(command.data.length - 1, command.readUnsignedByte());
		assertEquals(2, command.readUnsignedByte());
		assertEquals(3, command.readUnsignedByte());
		assertEquals(2, command.readUnsignedByte());
		// The server hands the packed text on; overhead chat unpacks it as PlayerSync does.
		assertEquals("Hello there", ClientSession.decodeText(command, (byte) 0));

		assertSame(PacketType.CHAT_MODES, packets.get(1).payload);
		// Opcode 5001 copies its three ints straight into the body, in the order they were pushed.
		assertArrayEquals(new byte[] {1, 1, 2}, body(packets.get(1)).data);

		assertSame(PacketType.PRIVATE_MESSAGE, packets.get(2).payload);
		ByteBuffer message = body(packets.get(2));
		// Private messages use a two-byte length instead, again counting only the bytes after it.
		assertEquals(message.data.length - 2, message.readUnsignedShort());
		assertEquals("Bob", message.readString());
		assertEquals("see you", KeyBindings.readEncodedString(message, 32767, 0));

		assertSame(PacketType.REPORT, packets.get(3).payload);
		ByteBuffer report = body(packets.get(3));
		assertEquals(report.data.length - 1, report.readUnsignedByte());
		assertEquals("Mallory", report.readString());
		// The report carries the name and then two bytes. The second byte is the 7 pushed with
		// stack(3, 7).
		assertEquals(2, report.readUnsignedByte());
		assertEquals(7, report.readUnsignedByte());

		deliver(PacketType2.SOCIAL, new Out().b(0).str("Welcome home.").bytes());
		stack(0, 0);
		// 5003 looks the stored message up by the ints on the stack. The results are popped
		// last-pushed first: an int, then three strings.
		ScriptOpcodeHandler.executeOpcode(5003, null, false, (byte) 2);
		assertEquals(0, popInt());
		assertEquals("", popString());
		assertEquals("Welcome home.", popString());
		assertEquals("", popString());

		// A private message: [sender][packed text], shown as overhead chat is (tags escaped).
		ByteBuffer packed = new ByteBuffer(64);
		BitMath.writeString(packed, "SEE <you> soon. bye", 0);
		// copyOf keeps only the bytes writeString actually filled, so no trailing zeros reach the
		// handler.
		deliver(client.MESSAGE_PRIVATE, new Out().str("Alice").raw(java.util.Arrays.copyOf(packed.data, 891446433 * packed.offset)).bytes());
		stack(3, 0);
		ScriptOpcodeHandler.executeOpcode(5003, null, false, (byte) 2);
		assertEquals(0, popInt());
		assertEquals("", popString());
		// Sentence starts are capitalised and the rest lowered: "SEE" becomes "See" and "bye"
		// after the full stop becomes "Bye". The angle brackets come back as <lt> and <gt> tags.
		assertEquals("See <lt>you<gt> soon. Bye", popString());
		assertEquals("Alice", popString());
	}

	@Test
	void theFriendAndIgnoreListPacketsFillTheListsThatChatAsks() {
		// A new login (not a reconnection) makes both lists.
		client.isaacSeed = new int[4];
		client.loginBuffer = new Out().b(0).s(1).buffer();
		client.loggedIn(20);
		client.awaitingPlayerInit = false;
		// Each ignore record is a flag byte, the name, the previous name and a third string. This
		// packet holds two records with flag 0.
		deliver(client.IGNORE_LIST, new Out().b(0).str("Spammer").str("").str("").b(0).str("Troll_99").str("").str("").bytes());
		IgnoreListNodes ignored = ArrayHelper.friendSystem;
		assertEquals(2, ignored.getSize());
		// Matching uses cleaned names. Case does not matter, and "troll 99" finds "Troll_99"
		// because the space and the underscore compare alike.
		assertTrue(ignored.isIgnored(new Username("spammer", LoginType.DEFAULT), 0));
		assertTrue(ignored.isIgnored(new Username("troll 99", LoginType.DEFAULT), 0));
		assertFalse(ignored.isIgnored(new Username("Friend", LoginType.DEFAULT), 0));

		Definitions.addMessage(2, "Spammer", "buy gold", null);
		stack(2, 0);
		ScriptOpcodeHandler.executeOpcode(5003, null, false, (byte) 2);
		assertEquals(2, popInt());

		// A rename (flag 1) moves the entry to its new name; arrival order is kept.
		deliver(client.IGNORE_LIST, new Out().b(1).str("Reformed").str("Spammer").str("").bytes());
		assertEquals(2, ignored.getSize());
		assertTrue(ignored.isIgnored(new Username("Reformed", LoginType.DEFAULT), 0));
		ignored.sortAll();
		assertEquals("Reformed", ignored.getAtIndex(0).getName((byte) 0).getName(0));
		assertEquals("Troll_99", ignored.getAtIndex(1).getName((byte) 0).getName(0));

		// Friends: [flag][name][previous name][world short][rank][bit 0 members, bit 1 temporary].
		client.worldId = plain(302, -791246561);
		deliver(client.FRIENDS_LIST, new Out().b(0).str("Ann").str("").s(0).b(3).b(0).b(0).str("Ben").str("").s(301).b(1).b(1)
				.b(0).str("Cid").str("").s(302).b(2).b(0).b(0).str("Dee").str("").s(301).b(0).b(1).bytes());
		FriendListNodes friends = ArrayHelper.friendSystem.friends;
		Definitions.addMessage(3, "Ben", "hi", null);
		stack(3, 0);
		ScriptOpcodeHandler.executeOpcode(5003, null, false, (byte) 2);
		assertEquals(1, popInt());
		// Own world first, then online before offline, then by the time the world changed.
		friends.sortAll();
		// Cid is on the own world. Ben and Dee are online on 301, with Ben's world change arriving
		// first. Ann, on world 0, is offline and comes last.
		assertEquals(List.of("Cid", "Ben", "Dee", "Ann"), friendNames(friends));
		// Ben goes offline and Ann comes online: the changes reorder them.
		deliver(client.FRIENDS_LIST, new Out().b(0).str("Ben").str("").s(0).b(1).b(1).b(0).str("Ann").str("").s(301).b(3).b(0).bytes());
		friends.sortAll();
		// Dee now leads the online friends on another world, Ann's change to 301 came after Dee's,
		// and Ben, now on world 0, drops to the end.
		assertEquals(List.of("Cid", "Dee", "Ann", "Ben"), friendNames(friends));
		friends.setComparator(new DigitCharCheck(false), 1177181790);
		friends.sortAll();
		// DigitCharCheck(false) orders by rank, highest first. Ann's rank is 3 (from the second
		// update), Cid's 2, Ben's 1 and Dee's 0.
		assertEquals(List.of("Ann", "Cid", "Ben", "Dee"), friendNames(friends));
	}

	@Test
	void aScriptBuildsTheFriendOrderFromTheComparatorsAndSortsTheList() {
		UiKit.inGame();
		client.worldId = plain(302, -791246561);
		// Fresh lists keep entries from earlier tests out of this sort.
		ArrayHelper.friendSystem = new IgnoreListNodes(LoginType.DEFAULT);
		FriendListNodes friends = ArrayHelper.friendSystem.friends = new FriendListNodes(LoginType.DEFAULT);
		ByteBuffer records = new Out().b(0).str("Ann").str("").s(0).b(0).b(0).b(0).str("Ben").str("").s(301).b(0).b(0)
				.b(0).str("Cid").str("").s(0).b(0).b(0).b(0).str("Dee").str("").s(302).b(0).b(0).buffer();
		// The records are read up to the given length. All four friends get rank 0, and only Ben
		// (301) and Dee (302) are online.
		friends.readFriendList(records, records.data.length);
		// World, highest first, then name from A: offline Ann and Cid go by name, not by change.
		ScriptJobsTest.run(new UiKit.Asm().push(2).push(0).op(3605).push(1).push(1).op(3605).op(3606)
				.op(3600).op(2, 1).push(0).op(3602).op(2, 2).op(21).build());
		assertEquals(List.of("Dee", "Ben", "Ann", "Cid"), friendNames(friends));
		// varp 1 ends as 4, the number of friends, and varp 2 as 302, the world of Dee, who sorts
		// first.
		assertEquals(4, ScriptJobsTest.varp(1));
		assertEquals(302, ScriptJobsTest.varp(2));
	}

	/**
	 * Reads each entry's display name in the list's current order, so a check made right after a
	 * sort sees that sort's result.
	 */
	static List<String> friendNames(UserNodeList list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getSize(); ++i) {
			names.add(list.getAtIndex(i).getName((byte) 0).getName(0));
		}
		return names;
	}

	@Test
	void groupSettingsAndChannelTakeTheirUpdatesWhenStampAndRevisionMatch() {
		// The settings start with stamp 77 and revision 5, which a later delta must repeat. The
		// s(2) introduces the two members, Ann and Ben.
		byte[] settings = new Out().l(77L).i(5).str("Crew").b(0, 0, 1, 2, 3, 4, 0, 0).s(0).s(0).s(0)
				.s(2).l(11L).str("Ann").s(100).b(1).i(0).b(0).l(12L).str("Ben").s(101).b(2).i(0).b(0).s(0).bytes();
		deliver(PacketType2.QUEST_LOG, new Out().b(0).raw(settings).bytes());
		WordCharCheck crew = client.widgetEntries[0];
		assertEquals("Crew", crew.name);
		assertEquals(2, crew.memberCount());

		// The delta repeats stamp 77 and revision 5 and then lists typed entries. A 0 byte ends
		// the list.
		byte[] delta = new Out().b(0).l(77L).i(5).b(1).str("Crew Two").b(7, 9).b(2).s(0).b(13).l(13L).str("Cid").s(102)
				.b(11).i(1).i(6).b(2, 4).b(0).bytes();
		deliver(PacketType2.CRAFTING, delta);
		assertEquals("Crew Two", crew.name);
		assertEquals(9, crew.rank);
		// Ann is gone and Cid has been added, leaving Ben and Cid.
		assertArrayEquals(new String[] {"Ben", "Cid"}, crew.labels);
		assertEquals(6 << 2, crew.extras[1]);
		// The value 6 sits in bits 2 to 4 of extras[1], which is why the raw word equals 6 << 2 =
		// 24 and lookup over that range returns 6.
		assertEquals(6, crew.lookup(1, 2, 4, 0));
		// Applying the delta moved the revision from 5 to 6.
		assertEquals(6, crew.revision * -2140101991);

		// The same delta again no longer matches the revision and changes nothing.
		assertThrows(RuntimeException.class, () -> deliver(PacketType2.CRAFTING, delta));
		assertEquals(2, crew.memberCount());

		deliver(PacketType2.HUNTER, new Out().b(255).str("Talk").b(1).s(50).s(2).str("Ann").b(0).s(301).str("Ben").b(1).s(302).bytes());
		WidgetWriter channel = WidgetWriter.primary;
		assertEquals(2, channel.size((byte) 0));
		// Entry 1 changes to Bea with level 2 and number 330, and the limit becomes 60. The entry
		// count stays 2.
		deliver(PacketType2.RUNECRAFT, new Out().b(255).b(1).b(0).s(1).b(2).s(330).l(0).str("Bea").b(0).b(2).s(60).b(0).b(255).b(0).bytes());
		ListEntry changed = (ListEntry) channel.entries.get(1);
		assertEquals("Bea", changed.name.getName(0));
		assertEquals(2, changed.level);
		assertEquals(330, changed.number * -1833678213);
		assertEquals(60, channel.limit);
		assertArrayEquals(new int[] {0, 1}, channel.order((byte) 0));
	}

	@Test
	void tradingPostOffersAndHistorySortAndTheSearchPostsItsEvent() {
		// Offer slot 3 is filled. The queries below each take slot 3 and push one value from that
		// offer.
		deliver(PacketType2.LARGE_SCRIPT, new Out().b(3).b(8 | 2).s(995).i(120).i(10).i(4).i(480).bytes());
		stack(3);
		DirectByteBufferCopier.executeScriptOp(3903, null, false, -600000000);
		assertEquals(1, popInt());
		stack(3);
		DirectByteBufferCopier.executeScriptOp(3911, null, false, -600000000);
		assertEquals(1, popInt());
		stack(3);
		DirectByteBufferCopier.executeScriptOp(3907, null, false, -600000000);
		assertEquals(4, popInt());

		client.worldId = plain(302, -791246561);
		// The history count is 3. Each record is a short, an int, a byte, the item short, four
		// ints and two strings, the first of which is the name that names() reads.
		Out history = new Out().s(3);
		history.s(301).i(60).b(0).s(4151).i(900).i(2).i(2).i(1800).str("Whip").str("a");
		history.s(302).i(10).b(0).s(1333).i(700).i(9).i(9).i(6300).str("Scimitar").str("b");
		history.s(303).i(30).b(0).s(2).i(5).i(500).i(500).i(2500).str("Cannonball").str("c");
		deliver(PacketType2.THIEVING, history.bytes());
		stack(1);
		// Each sort opcode rearranges the same shared history list, so every assertion reads the
		// order that the latest opcode produced.
		DirectByteBufferCopier.executeScriptOp(3914, null, false, -600000000);
		assertEquals(List.of("Cannonball", "Scimitar", "Whip"), names());
		stack(0);
		DirectByteBufferCopier.executeScriptOp(3915, null, false, -600000000);
		assertEquals(List.of("Whip", "Scimitar", "Cannonball"), names());
		stack(1);
		DirectByteBufferCopier.executeScriptOp(3917, null, false, -600000000);
		assertEquals(List.of("Whip", "Cannonball", "Scimitar"), names());
		stack(1);
		DirectByteBufferCopier.executeScriptOp(3918, null, false, -600000000);
		assertEquals(List.of("Whip", "Scimitar", "Cannonball"), names());
		stack(1, 1);
		DirectByteBufferCopier.executeScriptOp(3916, null, false, -600000000);
		assertEquals(List.of("Scimitar", "Whip", "Cannonball"), names());
		stack(0);
		DirectByteBufferCopier.executeScriptOp(3920, null, false, -600000000);
		assertEquals(302, popInt());

		MemArchive configs = MemArchive.create(2);
		configs.put(10, 0, new Out().b(1).str("Rune axe").b(0).bytes());
		configs.put(10, 1, new Out().b(1).str("Rune axe").b(20).s(2).b(21).s(0).b(0).bytes());
		configs.put(10, 2, new Out().b(1).str("Iron axe").b(26).b(0).bytes());
		configs.put(10, 3, new Out().b(1).str("Rune sword").b(0).bytes());
		Archive.configs = configs.build();
		// Clearing the cache makes definitions load from the archive just installed, not from
		// earlier tests.
		ComponentDef.cache.clear();
		List<Object> events = new ArrayList<>();
		client.callbacks.subscribe(eventbus.Events.GRAND_EXCHANGE_SEARCHED, events::add);
		stack(1);
		pushString("Axe");
		// The search matches case-insensitively. Files 1 and 2 also contain "axe" but their extra
		// opcode bytes keep them out of the results, and file 3 has no match.
		ScriptOpcodes2.runScriptOpcode(4210, null, false, -33470033);
		assertEquals(1, events.size());
		assertEquals(1, popInt());
		// Each 4211 call yields the next result id, and -1 once none are left.
		ScriptOpcodes2.runScriptOpcode(4211, null, false, -33470033);
		assertEquals(0, popInt());
		ScriptOpcodes2.runScriptOpcode(4211, null, false, -33470033);
		assertEquals(-1, popInt());
	}

	/**
	 * Reads the history entries' names in their current order.
	 */
	static List<String> names() {
		List<String> names = new ArrayList<>();
		for (Object entry : PermissionCheck.tradingPostHistory.entries) {
			names.add(((FlagChecker) entry).getName((byte) 0));
		}
		return names;
	}

	@Test
	void theDesignInterfaceChangesKitsAndColoursSendsThemAndCanLogOut() {
		MemArchive configs = MemArchive.create(2);
		configs.put(3, 0, new Out().b(1, 0).b(0).bytes());
		configs.put(3, 1, new Out().b(1, 1).b(0).bytes());
		configs.put(3, 2, new Out().b(1, 0).b(3).b(0).bytes());
		configs.put(3, 3, new Out().b(1, 0).b(0).bytes());
		configs.put(3, 4, new Out().b(1, 7).b(0).bytes());
		configs.build();
		KitDefinition.archiveStore = configs;
		// Five kit files in group 3. Files 0, 2 and 3 belong to body part 0, file 1 to part 1 and
		// file 4 to part 7. File 2 carries an extra opcode 3.
		KitDefinition.loadCount = configs.getFileCount(3, 0);
		KitDefinition.cache.clear();
		client.playerAppearance = new PlayerAppearance();

		// Content type 324 fills in the default kits. Each equipment value is 256 plus the kit id:
		// kit 0 gives 256, kit 1 gives 257.
		assertFalse(MilliClockTracker.handleContentTypeAction(component(324), (byte) 0));
		assertEquals(256, client.playerAppearance.equipment[0]);
		assertEquals(257, client.playerAppearance.equipment[1]);
		MilliClockTracker.handleContentTypeAction(component(301), (byte) 0);
		// Stepping forward from kit 0 skips kit 2, the one carrying opcode 3, and lands on kit 3
		// (259). The next step wraps back to kit 0.
		assertEquals(259, client.playerAppearance.equipment[0]);
		MilliClockTracker.handleContentTypeAction(component(301), (byte) 0);
		assertEquals(256, client.playerAppearance.equipment[0]);
		// Content type 300 steps backwards, so from kit 0 it wraps round to kit 3 (259).
		MilliClockTracker.handleContentTypeAction(component(300), (byte) 0);
		assertEquals(259, client.playerAppearance.equipment[0]);
		MilliClockTracker.handleContentTypeAction(component(316), (byte) 0);
		assertEquals(31, client.playerAppearance.colors[1]);
		MilliClockTracker.handleContentTypeAction(component(325), (byte) 0);
		assertEquals(260, client.playerAppearance.equipment[0]);

		// The accept button (content type 326) of an open interface, clicked in the client's cycle.
		UiKit.inGame();
		// The component sits at 0,0 and is 50 by 20, so the press and release at 10,10 fall inside
		// it.
		byte[] accept = UiKit.component(3, 326, 0, 0, 50, 20, -1, 0).i(0).i(0).b(0).b(0).i(0).i(0).i(0).bytes();
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, null, null, null, new byte[][] {accept});
		InterfaceJobsTest.openTop(5);
		InterfaceJobsTest.mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
		InterfaceJobsTest.mouse(MouseEvent.MOUSE_RELEASED, 10, 10);
		List<OutgoingPacket> packets = sent();
		assertEquals(1, packets.size());
		OutgoingPacket packet = packets.get(0);
		assertSame(PacketType.UPDATE_APPEARANCE, packet.payload);
		ByteBuffer appearance = body(packet);
		assertEquals(20, appearance.data.length);
		assertEquals(1, appearance.readUnsignedByte());
		assertEquals(4, appearance.readUnsignedShort());
		assertEquals(65535, appearance.readUnsignedShort());

		// Logging out goes back to the title screen, which a running client has loaded.
		boolean titleLoaded = ChatState.titleLoaded;
		ChatState.titleLoaded = true;
		client.gameState = plain(30, -1954783269);
		// Content type 205 returns true from game state 30. The state only becomes 10 once the
		// next game cycle runs.
		assertTrue(MilliClockTracker.handleContentTypeAction(component(205), (byte) 0));
		client.gameCycle();
		assertEquals(10, client.gameState * -1954783269);
		ChatState.titleLoaded = titleLoaded;
	}

	/**
	 * A bare node with only the content type set is all handleContentTypeAction reads in these
	 * calls.
	 */
	static CacheNode component(int contentType) {
		CacheNode node = new CacheNode();
		node.contentType = plain(contentType, -1016623939);
		return node;
	}
}
