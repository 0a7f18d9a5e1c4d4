/*
 * Tests the rules the social features rest on, each apart from the client. It checks how friend
 * entries order under each comparator and comparator chain, how usernames clean and compare, and
 * the ignore list's size cap and rename merge. It also checks the settings delta's stamp and
 * revision match, Huffman packing, Windows-1252 text and chat command prefixes. setUp fixes own
 * world at 302, because several friend orders depend on it. The helpers build entries, sort a copy
 * and reduce the result to initials for short comparisons.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.UiKit.body;
import static unnamed.UiKit.plain;
import static unnamed.UiKit.sent;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.UiKit.Out;

/**
 * The rules the social jobs rest on: friend and user orders, name cleaning, the ignore list's
 * bounds, the settings delta's match rule and bit ranges, Huffman packing and chat prefixes.
 */
class SocialRulesTest {

	@BeforeEach
	void setUp() {
		UiKit.freshPacketWriter();
		client.worldId = plain(302, -791246561);
	}

	static FriendEntry friend(String name, int world, int rank, boolean members) {
		FriendEntry friend = new FriendEntry();
		// The entry has no previous name.
		friend.setNames(new Username(name, LoginType.DEFAULT), null, 0);
		friend.setRanks(world, rank);
		friend.members = members;
		return friend;
	}

	static String order(FriendEntry[] friends, Comparator comparator) {
		// Sorting a clone keeps the shared array in its original order for the next assertion. A
		// null comparator makes Arrays.sort use the entries' natural order.
		FriendEntry[] sorted = friends.clone();
		Arrays.sort(sorted, comparator);
		StringBuilder names = new StringBuilder();
		for (FriendEntry friend : sorted) {
			names.append(friend.getName((byte) 0).getName(0).charAt(0));
		}
		return names.toString();
	}

	/**
	 * Every follower is attached to the head comparator. Each test here passes exactly one.
	 */
	static ComparatorBase chain(ComparatorBase first, Comparator... next) {
		for (Comparator comparator : next) {
			first.setNext(comparator, 2127362399);
		}
		return first;
	}

	@Test
	void friendsSortByOwnWorldOnlineMembersAndRankOrByTheComparatorChains() {
		// Own world is 302 (Al, Ed), Bo and Di are on 301, and Cy is offline on world 0. The ranks
		// run from Ed's 1 up to Al's 9.
		FriendEntry[] friends = {friend("Cy", 0, 5, true), friend("Bo", 301, 3, false), friend("Al", 302, 9, false),
				friend("Di", 301, 2, true), friend("Ed", 302, 1, false)};
		// Own world comes first, with Ed ahead of Al on the lower rank, then Di and Bo on world
		// 301, then the offline Cy.
		assertEquals("EADBC", order(friends, null));
		assertEquals("EADBC", order(friends, new UserComparator3(true)));
		// Passing false gives exactly the reverse of the natural order.
		assertEquals("CBDAE", order(friends, new UserComparator3(false)));
		// UserComparator orders by world, with false putting the highest first. Ties fall through
		// to SortComparatorAsc, which orders by name: A before E on 302, B before D on 301.
		assertEquals("AEBDC", order(friends, chain(new UserComparator(false), new SortComparatorAsc(true))));
		assertEquals("CDBEA", order(friends, chain(new UserComparator(true), new SortComparatorAsc(false))));
		// NullableComparator splits online from offline. With true Cy goes last, with false first,
		// and names order each group.
		assertEquals("ABDEC", order(friends, chain(new NullableComparator(true), new SortComparatorAsc(true))));
		assertEquals("CABDE", order(friends, chain(new NullableComparator(false), new SortComparatorAsc(true))));
		assertEquals("EDBAC", order(friends, chain(new UserComparator2(true), new UserComparator3(true))));
		assertEquals("ABDEC", order(friends, chain(new UserComparator2(false), new UserComparator3(true))));
		assertEquals("AEDBC", order(friends, chain(new ScriptComparator(false), new UserComparator3(true))));
		assertEquals("AEDBC", order(friends, chain(new SortComparatorClient(true), new UserComparator3(true))));
		// UserComparator4(true) orders by name alone.
		assertEquals("ABCDE", order(friends, new UserComparator4(true)));
		// FieldJComparator orders by rank, ascending with true (1, 2, 3, 5, 9) and descending with
		// false.
		assertEquals("EDBCA", order(friends, new FieldJComparator(true)));
		assertEquals("ACBDE", order(friends, new FieldJComparator(false)));
	}

	@Test
	void namesAreComparedCleanedAndOnlyWithinTheLengthOfTheirLoginType() {
		// Cleaning drops case and the leading and trailing underscores and spaces, and treats a
		// space and an underscore alike.
		assertEquals(new Username("__Bob Smith ", LoginType.DEFAULT), new Username("bob_smith", LoginType.DEFAULT));
		assertFalse(new Username("a234567890123", null).hasName(557141029));
		// With no login type, 12 characters is the most a name may have: 13 makes hasName false.
		assertTrue(new Username("a23456789012", null).hasName(557141029));
		Username named = new Username("Zed", LoginType.DEFAULT);
		Username unnamed = new Username("  ", LoginType.DEFAULT);
		// A name that cleans to nothing sorts after any real name.
		assertTrue(named.compareTo(unnamed, 986972745) < 0);
		// Comparison ignores case, and a prefix sorts before the longer name.
		assertTrue(new Username("abe", null).compareTo(new Username("Abel", null), 986972745) < 0);
	}

	@Test
	void theIgnoreListHoldsAtMost400NamesAndDropsARenamedDuplicate() {
		IgnoreListNodes ignored = new IgnoreListNodes(LoginType.DEFAULT);
		Out records = new Out();
		for (int index = 0; index < 401; ++index) {
			records.b(0).str("n" + index).str("").str("");
		}
		ByteBuffer buffer = records.buffer();
		ignored.readIgnoreListB(buffer, buffer.data.length, (short) 0);
		assertEquals(400, ignored.getSize());
		// Records past the 400th, here "n400", are dropped.
		assertFalse(ignored.isIgnored(new Username("n400", LoginType.DEFAULT), 0));

		// Both the new and the previous name are listed: the entry under the previous name goes,
		// and the kept one answers to both names.
		buffer = new Out().b(1).str("n1").str("n2").str("").buffer();
		ignored.readIgnoreListB(buffer, buffer.data.length, (short) 0);
		assertEquals(399, ignored.getSize());
		assertTrue(ignored.isIgnored(new Username("n2", LoginType.DEFAULT), 0));
		assertEquals("n1", ignored.findOrNull(new Username("n2", LoginType.DEFAULT)).getName((byte) 0).getName(0));
	}

	/**
	 * Minimal settings with one member, Ann, and the given stamp and revision.
	 */
	static WordCharCheck settings(long stamp, int revision) {
		return new WordCharCheck(new Out().l(stamp).i(revision).str("Crew").b(0, 0, 0, 0, 0, 0, 0, 0).s(0).s(0).s(0)
				.s(1).l(1L).str("Ann").s(0).b(0).i(-1).b(0).s(0).buffer());
	}

	@Test
	void aSettingsDeltaAppliesOnlyToItsStampAndRevisionAndWritesBitRanges() {
		// A rename to "New" and two type-11 writes to extras[0]: value 5 over bits 0 to 2, then 0
		// over bit 31.
		byte[] delta = new Out().l(9L).i(3).b(1).str("New").b(11).i(0).i(5).b(0, 2).b(11).i(0).i(0).b(31, 31).b(0).bytes();
		WordCharCheck otherStamp = settings(8L, 3);
		assertThrows(RuntimeException.class, () -> new EntryContainer(new ByteBuffer(delta)).executeChain(otherStamp, (byte) 0));
		assertEquals("Crew", otherStamp.name);

		WordCharCheck crew = settings(9L, 3);
		new EntryContainer(new ByteBuffer(delta)).executeChain(crew, (byte) 0);
		assertEquals("New", crew.name);
		// Bits 0 to 2 now hold 5 and bit 31 is clear.
		assertEquals(0x7ffffffd, crew.extras[0]);
		assertEquals(5, crew.lookup(0, 0, 2, 0));
		// The revision goes from 3 to 4 once the delta has been applied.
		assertEquals(4, crew.revision * -2140101991);

		// An unknown entry type ends the read.
		assertThrows(RuntimeException.class, () -> new EntryContainer(new Out().l(9L).i(4).b(16).b(0).buffer()));
	}

	@Test
	void huffmanCodesOfDifferentLengthsPackAndUnpackText() {
		// These lengths form a complete prefix code. "abacadaeab" has five a's at 1 bit, two b's
		// at 2, and one each of c, d and e at 3, 4 and 4 bits: 20 bits in all, which take 3 bytes
		// after the one byte for the length 10.
		byte[] lengths = new byte[256];
		lengths['a'] = 1;
		lengths['b'] = 2;
		lengths['c'] = 3;
		lengths['d'] = 4;
		lengths['e'] = 4;
		Crypto.sharedState = new HuffmanCoder(lengths);
		ByteBuffer buffer = new ByteBuffer(32);
		BitMath.writeString(buffer, "abacadaeab", 0);
		assertEquals(1 + 3, buffer.offset * 891446433);
		buffer.offset = 0;
		assertEquals("abacadaeab", KeyBindings.readEncodedString(buffer, 32767, 0));
		assertEquals(4, buffer.offset * 891446433);
		// 'x' has no code length, so it cannot be packed and the write throws.
		assertThrows(RuntimeException.class, () -> BitMath.writeString(new ByteBuffer(32), "x", 0));
	}

	@Test
	void serverTextReadsBytes128To159AsWindows1252() {
		ByteBuffer text = new Out().b(0x80, ' ', '5', 0x81, 0x9f, 0).buffer();
		// 0x80 reads as the euro sign and 0x9f as Ÿ. 0x81 has no Windows-1252 character and
		// becomes '?'. The 0 byte ends the string.
		assertEquals("\u20ac 5?\u0178", text.readString());
	}

	@Test
	void chatPrefixesAreCutInAnyCaseAndTheExtraByteGoesOnlyWithModeThree() {
		Crypto.sharedState = UiKit.huffman();
		// The uppercase "COLOUR11:" is cut to colour 11. With the default language, "fx2:" is not
		// taken as an effect prefix and stays in the text.
		client.packetWriter.addPacket(Crypto.buildCommandPacket(0, "COLOUR11:fx2:Hi", Fonts.DEFAULT, 9, (byte) 0), 0);
		// Mode 3 with a null language cuts both short prefixes, giving colour 2 and effect 2, and
		// appends the extra byte 9.
		client.packetWriter.addPacket(Crypto.buildCommandPacket(3, "col2:fx2:Hi", null, 9, (byte) 0), 0);
		java.util.List<OutgoingPacket> packets = sent();

		// The other language's short prefixes count only when the language is not the default.
		ByteBuffer first = body(packets.get(0));
		assertArrayEquals(new byte[] {(byte) (first.data.length - 1), 0, 11, 0}, Arrays.copyOf(first.data, 4));
		first.offset = 4 * 109870945;
		assertEquals("fx2:Hi", KeyBindings.readEncodedString(first, 32767, 0));
		assertEquals(first.data.length, first.offset * 891446433);

		ByteBuffer second = body(packets.get(1));
		// The header reads as length, mode 3, colour 2, effect 2. The 9 follows the packed text
		// and ends the body.
		assertArrayEquals(new byte[] {(byte) (second.data.length - 1), 3, 2, 2}, Arrays.copyOf(second.data, 4));
		second.offset = 4 * 109870945;
		assertEquals("Hi", KeyBindings.readEncodedString(second, 32767, 0));
		assertEquals(9, second.readUnsignedByte());
		assertEquals(second.data.length, second.offset * 891446433);
	}
}
