/*
 * Checks that definitions of each kind decode from the config archive, along with the packet,
 * varp, varbit and value-script rules built on them. Each test fills an in-memory config archive
 * with encoded files, and assign() installs it among empty archives and clears every definition
 * cache, so each load decodes afresh. The loaders are then called and the decoded fields asserted.
 * Packet tests go through UiKit.deliver on a fresh packet writer, and their effects are read back
 * through the widget value scripts and the varp arrays.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static unnamed.UiKit.plain;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.UiKit.MemArchive;
import unnamed.UiKit.Out;

/**
 * Definitions from the config archive, variables and skills, and the decoding
 * and bit-range rules they rest on.
 */
class DefinitionsTest {

	/**
	 * The current test's config archive, recreated before each test and filled through put(group,
	 * file, bytes) before assign runs.
	 */
	MemArchive configs;

	@BeforeEach
	void setUp() {
		UiKit.instance();
		configs = MemArchive.create(2);
	}

	/** Hands the config archive (the others empty) to every holder, as the client does when its archives are open. */
	void assign() {
		// One archive per index up to WORLD_MAP_GROUND; only CONFIGS carries content, and the rest
		// are empty archives tagged with their index.
		client.archives = new BitUtil[client.WORLD_MAP_GROUND + 1];
		for (int index = 0; index < client.archives.length; ++index) {
			client.archives[index] = index == client.CONFIGS ? configs.build() : MemArchive.create(index).build();
		}
		client.assignArchives();
		// The caches are static, so definitions decoded in an earlier test under other archives
		// would otherwise be returned here.
		ComponentDef.cache.clear();
		LocDefinition.cache.clear();
		VarpDefinition.clearCache();
		WidgetDefinition.clearCache();
		VarbitComposition.varbitCache.clear();
		KitDefinition.cache.clear();
		Palette.cache.clear();
		HitSplatDefinition.definitionCache.clear();
		ComponentLookup.cache.clear();
		ObjectDefinition3.definitionCache.clear();
		FloorDefinition.cache.clear();
		ObjectDefinition2.cache.clear();
		StructDefinition.cache.clear();
	}

	@Test
	void definitionsOfEveryKindLoadFromTheConfigArchive() {
		// Each file is opcode–value pairs ended by 0. As the assertions read it: opcode 1 gives
		// the name, 2 the cost, and 33 a one-entry param table mapping 7 to 42.
		configs.put(10, 4, new Out().b(1).str("Bronze axe").b(2).i(16).b(33, 1, 0).s(7).i(42).b(0).bytes());
		// Item 5 names items 6 and 4 through opcodes 20 and 21. The noted form takes its name from
		// item 4 and its model (99, from opcode 32 in file 6) from item 6.
		configs.put(10, 5, new Out().b(20).s(6).b(21).s(4).b(0).bytes());
		configs.put(10, 6, new Out().b(32).s(99).b(0).bytes());
		configs.put(8, 2, new Out().b(1, 'i', 2, 's').b(5).s(2).i(10).str("ten").i(20).str("twenty").b(0).bytes());
		configs.put(11, 3, new Out().b(1, 'i', 2).s(-5).b(0).bytes());
		// Varbit 9 covers bits 3 to 6 of varp 12.
		configs.put(14, 9, new Out().b(1).s(12).b(3, 6, 0).bytes());
		configs.put(16, 12, new Out().b(5).s(3).b(0).bytes());
		configs.put(3, 1, new Out().b(1, 7, 2, 1).s(300).b(0).bytes());
		configs.put(5, 93, new Out().b(2).i(28).b(0).bytes());
		configs.put(32, 2, new Out().b(9).s(17).b(0).bytes());
		configs.put(33, 1, new Out().b(2, 40).b(0).bytes());
		configs.put(6, 8, new Out().b(2).str("Door").b(3, 2).b(0).bytes());
		configs.put(34, 1, new Out().b(1, 2, 0).b(0).s(5).i(77).b(1).b(0).s(6).str("text").b(0).bytes());
		configs.put(38, 0, new Out().b(3, 2, 1, 2, 'i', 's', 1).i(5).str("five").b(255).b(0).bytes());
		configs.put(39, 0, new Out().b(1, 3, 0x82, 1, 'i', 2).i(8).i(9).b(255).b(0).bytes());
		assign();

		ComponentDef item = MidiPcmStream.loadPreset(4, 0);
		assertEquals("Bronze axe", item.name);
		assertEquals(16, plain(item.cost, 927469159));
		assertEquals(42, item.getInt(7, -1, 0));
		ComponentDef noted = MidiPcmStream.loadPreset(5, 0);
		assertEquals("Bronze axe", noted.name);
		assertEquals(99, noted.modelId);
		assertEquals(1, noted.kind * 428914865);
		// A second load returns the cached instance, not a fresh decode.
		assertSame(item, MidiPcmStream.loadPreset(4, 0));

		LocDefinition enumeration = AbstractClock.loadEnumDefinition(2, -451490097);
		assertEquals('i', enumeration.inputType);
		assertArrayEquals(new int[] {10, 20}, enumeration.keys);
		assertArrayEquals(new String[] {"ten", "twenty"}, enumeration.stringValues);

		WidgetDefinition param = WidgetDefinition.getDefinition(3);
		assertEquals('i', param.getType());
		assertEquals(-5, param.getDefaultInt());

		VarbitComposition varbit = VarbitComposition.getDefinition(9);
		assertEquals(12, varbit.getIndex());
		assertEquals(3, varbit.getLeastSignificantBit());
		assertEquals(6, varbit.getMostSignificantBit());

		assertEquals(3, VarpDefinition.loadDefinition(12).getType());

		KitDefinition kit = KitDefinition.getKit(1);
		assertEquals(7, kit.variant * 554779433);
		assertArrayEquals(new int[] {300}, kit.modelIds);

		assertEquals(28, plain(Palette.loadInvDefinition(93).stackValue, -2005177235));
		assertEquals(17, plain(HitSplatDefinition.getDefinition(2).iconIndex, 431380191));
		assertEquals(40, GameMode.loadDefinition(1, 0).width);

		ObjectDefinition2 object = WidgetParent.loadDefinition(8, (byte) -1);
		assertEquals("Door", object.name);
		assertEquals(2, plain(object.sizeX, -1615096911));

		StructDefinition struct = StructDefinition.lookup(1, 0);
		assertEquals(77, struct.getInt(5, -1, 0));
		assertEquals("text", struct.getString(6, null, 0));

		ObjectDefinition3 row = IntPairSetting.loadDefinition(0, 35817219);
		assertArrayEquals(new Object[] {5, "five"}, row.getParamValues(1, (byte) 56));

		FloorDefinition table = PcmPlayer.loadEntry(0, 0);
		assertArrayEquals(new int[] {'i'}, table.valueArrays[2]);
		assertArrayEquals(new Object[] {8, 9}, table.objectArrays[2]);
	}

	@Test
	void missingFilesGiveCachedDefaults() {
		configs.put(10, 0, new Out().b(0).bytes());
		assign();
		// A file that is absent still yields a definition, named "null", and it is cached like a
		// decoded one.
		ComponentDef item = MidiPcmStream.loadPreset(7, 0);
		assertEquals("null", item.name);
		assertSame(item, MidiPcmStream.loadPreset(7, 0));
		assertEquals(0, VarpDefinition.loadDefinition(1).getType());
		assertNull(IntPairSetting.loadDefinition(1, 35817219).getParamValues(0, (byte) 56));
		assertEquals("null", AbstractClock.loadEnumDefinition(1, -451490097).defaultString);
	}

	@Test
	void itemFormsInheritFromTheirSourceAndMembersItemsAreRestrictedOffMembersWorlds() {
		configs.put(10, 1, new Out().b(1).str("Rune sword").b(2).i(500).b(4).b(15).str("Wield").b(33, 1, 0).s(3).i(9).b(0).bytes());
		configs.put(10, 2, new Out().b(32).s(11).b(0).bytes());
		// Item 3 draws on items 2 and 1 through opcodes 22 and 23, and item 4 through 24 and 25;
		// the first becomes a full copy of item 1 with item 2's model, the second a placeholder
		// with cost 0 that is not enabled.
		configs.put(10, 3, new Out().b(22).s(2).b(23).s(1).b(0).bytes());
		configs.put(10, 4, new Out().b(24).s(2).b(25).s(1).b(0).bytes());
		assign();
		UiKit.freshPacketWriter();
		loginReply(true);
		ComponentDef bought = MidiPcmStream.loadPreset(3, 0);
		assertEquals("Rune sword", bought.name);
		assertEquals("Wield", bought.actions[0]);
		assertEquals(9, bought.getInt(3, -1, 0));
		assertEquals(11, bought.modelId);
		ComponentDef placeholder = MidiPcmStream.loadPreset(4, 0);
		assertEquals(0, placeholder.cost);
		assertFalse(placeholder.enabled);

		// Clearing the cache makes item 1 decode again under the world flag set by the next login
		// reply.
		ComponentDef.cache.clear();
		loginReply(false);
		ComponentDef restricted = MidiPcmStream.loadPreset(1, 0);
		// Off a members world, item 1 shows the restricted label and loses its first action.
		assertEquals(Defaults.restrictedLabel, restricted.name);
		assertNull(restricted.actions[0]);
		assertFalse(client.membersWorld);
	}

	/** The login reply of a world with or without members, as the client takes it. */
	static void loginReply(boolean members) {
		// Builds the reply loggedIn reads: a zero cipher seed, then a members byte and a short.
		client.isaacSeed = new int[4];
		client.loginBuffer = new Out().b(members ? 1 : 0).s(1).buffer();
		client.loggedIn(40);
	}

	@Test
	void varpPacketAndVarbitRangesFeedTheWidgetValueScripts() {
		// Varbits 1 and 2 split varp 5: bits 4–7 and bits 0–3.
		configs.put(14, 1, new Out().b(1).s(5).b(4, 7, 0).bytes());
		configs.put(14, 2, new Out().b(1).s(5).b(0, 3, 0).bytes());
		assign();
		UiKit.freshPacketWriter();
		UiKit.deliver(PacketType2.TRADE_ACCEPT, new Out().s(5).i(0x9c).bytes());
		assertEquals(0x9c, Varps.varpValues[5]);

		// Stat packets: [skill][experience int][level]; the base level follows from the experience.
		int changes = -1582541725 * client.statChangeCount;
		// 1000 experience gives base level 9. Each stat change goes into a ring of 32 slots, hence
		// the & 31 on the index.
		UiKit.deliver(client.UPDATE_STAT, new Out().b(2).i(1000).b(40).bytes());
		UiKit.deliver(client.UPDATE_STAT, new Out().b(3).i(82).b(1).bytes());
		assertEquals(1000, client.experience[2]);
		assertEquals(9, client.baseLevels[2]);
		assertEquals(changes + 2, -1582541725 * client.statChangeCount);
		assertEquals(3, client.statChanges[changes + 1 & 31]);
		UiKit.deliver(client.UPDATE_STAT, new Out().b(4).i(200000000).b(99).bytes());
		assertEquals(99, client.baseLevels[4]);

		CacheNode widget = new CacheNode();
		// Each script ends in 0. {14, 1} reads varbit 1, bits 4–7 of 0x9c (1001 1100), giving 9;
		// {5, 5} reads varp 5 whole.
		widget.scripts = new int[][] {{14, 1, 0}, {5, 5, 0}, {1, 2, 15, 20, 7, 0}, {6, 3, 0}};
		assertEquals(9, StringCodec.evaluateWidgetValue(widget, 0, 650734400));
		assertEquals(0x9c, StringCodec.evaluateWidgetValue(widget, 1, 650734400));
		assertEquals(33, StringCodec.evaluateWidgetValue(widget, 2, 650734400));
		assertEquals(83, StringCodec.evaluateWidgetValue(widget, 3, 650734400));

		// A varbit write keeps the other bits of its varp; a value wider than the range is stored
		// as 0.
		Varps.setVarbitValue(2, 5);
		// varpBits starts from the packet's 0x9c. Writing 5 into bits 0–3 keeps the high nibble 9,
		// giving 0x95.
		assertEquals(0x95, Varps.varpBits[5]);
		assertEquals(9, Varps.getVarbitValue(1));
		// 16 needs five bits, so the four-bit range is stored as 0 and the varp falls back to
		// 0x90.
		Varps.setVarbitValue(2, 16);
		assertEquals(0x90, Varps.varpBits[5]);
		// 15 fills bits 4–7 and leaves bits 0–3 at their cleared 0, giving 0xf0.
		Varps.setVarbitValue(1, 15);
		assertEquals(0xf0, Varps.varpBits[5]);
		assertEquals(0, Varps.getVarbitValue(2));
	}

	/** The run energy and weight packets give value-script ops 11 and 12, which a text shows. */
	@Test
	void energyAndWeightPacketsShowInValueScriptText() {
		UiKit.freshPacketWriter();
		UiKit.deliver(client.UPDATE_RUN_ENERGY, new Out().b(57).bytes());
		UiKit.deliver(client.UPDATE_WEIGHT, new Out().s(12).bytes());
		CacheNode widget = new CacheNode();
		widget.scripts = new int[][] {{11, 0}, {12, 0}};
		// %1 and %2 take the results of scripts 0 and 1, the energy 57 and the weight 12.
		assertEquals("57 / 12 kg", TextFormatter.expandText("%1 / %2 kg", widget, 0));
	}
}
