/*
 * Part of a plain stand-in for the game's server (see GameServer): the placeholder cache, built at
 * start. Archives 0..20 are the ones the client opens (client.archives); each group is a container
 * (compression 0: [0][length int][data]) of one file, or of several files one after another
 * followed by one size int per file (Archive3.unpackGroup). Archive 255 holds the reference table
 * of each archive (group = archive id) and the master table (group 255).
 */
package standin;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

final class PlaceholderCache {
	static final int ARCHIVES = 21;
	static final int CONFIGS = 2;
	static final int INTERFACES = 3;
	static final int SOUND_EFFECTS = 4;
	static final int MAPS = 5;
	static final int MUSIC_TRACKS = 6;
	static final int SPRITES = 8;
	static final int TEXTURES = 9;
	static final int BINARY = 10;
	static final int FONTS = 13;
	/**
	 * Every reference table, every group in it and every master table entry here carries this one
	 * fixed version.
	 */
	static final int VERSION = 1;
	/** The config groups that the client's definition loaders read (group id = kind of definition). */
	static final int[] CONFIG_GROUPS = {1, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14, 16, 32, 33, 35, 38, 39};
	static final int DEFINITIONS_PER_GROUP = 100;
	static final int INTERFACE_GROUPS = 100;
	static final int SOUND_EFFECT_COUNT = 10;

	private static final class Group {
		final String name;
		final int fileCount;
		final byte[] container;

		Group(String name, int fileCount, byte[] container) {
			this.name = name;
			this.fileCount = fileCount;
			this.container = container;
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private final TreeMap<Integer, Group>[] archives = new TreeMap[ARCHIVES];
	private final Map<byte[], byte[]> containers = new IdentityHashMap<>();
	private final byte[][] indexes = new byte[ARCHIVES][];
	private final byte[] master;

	/** Maps are made for the regions up to mapRadius away from region (regionX, regionY) each way. */
	PlaceholderCache(int regionX, int regionY, int mapRadius) throws IOException {
		for (int a = 0; a < ARCHIVES; a++) {
			archives[a] = new TreeMap<>();
		}
		// The fonts come first, at the same ids in both archives: ByteArrayPool.buildFont reads the
		// font archive with the group id found in the sprite archive. The JDK's font is drawn a size
		// smaller than the name says: it runs wider than the room the login screen leaves for text.
		String[] fonts = {"p11_full", "p12_full", "b12_full"};
		for (int i = 0; i < fonts.length; i++) {
			byte[][] font = Placeholders.font(i == 1 ? 11 : 10, i == 2);
			add(SPRITES, fonts[i], font[0]);
			add(FONTS, fonts[i], font[1]);
		}
		// The title screen (UserNodeList.showTitleScreen, Archive.drawLoginScreen): the box and the
		// buttons in flat grey, the size the clicks are measured with; the rest transparent.
		add(SPRITES, "titlebox", Placeholders.sprite(1, 360, 200, 0x303030));
		add(SPRITES, "titlebutton", Placeholders.sprite(1, 147, 40, 0x606060));
		add(SPRITES, "titlebutton_large", Placeholders.sprite(1, 218, 40, 0x606060));
		add(SPRITES, "options_radio_buttons,0", Placeholders.sprite(1, 14, 14, 0x606060));
		add(SPRITES, "options_radio_buttons,4", Placeholders.sprite(1, 14, 14, 0x808080));
		add(SPRITES, "options_radio_buttons,2", Placeholders.sprite(1, 14, 14, 0xc0c0c0));
		add(SPRITES, "options_radio_buttons,6", Placeholders.sprite(1, 14, 14, 0xe0e0e0));
		String[] blank = {"logo", "play_now_text", "titlebutton_wide42,1", "sl_button", "compass", "hint_markers"};
		for (String name : blank) {
			add(SPRITES, name, Placeholders.sprite(1, 1, 1, 0));
		}
		add(SPRITES, "runes", Placeholders.sprite(12, 1, 1, 0));
		add(SPRITES, "title_mute", Placeholders.sprite(2, 1, 1, 0));
		add(SPRITES, "mapscene", Placeholders.sprite(1, 1, 1, 0));
		add(BINARY, "title.jpg", Placeholders.image(383, 503));
		// The chat text code (HuffmanCoder): the code length of each byte value, all 8.
		byte[] codeLengths = new byte[256];
		java.util.Arrays.fill(codeLengths, (byte) 8);
		add(BINARY, "huffman", codeLengths);
		add(TEXTURES, 0, null, Placeholders.TEXTURE);
		add(MUSIC_TRACKS, "scape main", Placeholders.MUSIC_TRACK);
		byte[][] definitions = new byte[DEFINITIONS_PER_GROUP][];
		java.util.Arrays.fill(definitions, Placeholders.DEFINITION);
		for (int group : CONFIG_GROUPS) {
			add(CONFIGS, group, null, definitions);
		}
		byte[][] floors = definitions.clone();
		floors[0] = Placeholders.FLOOR;
		add(CONFIGS, 1, null, floors);
		byte[] layer = Placeholders.layer(0, 0, 0, 0, 0, -1);
		for (int group = 0; group < INTERFACE_GROUPS; group++) {
			add(INTERFACES, group, null, layer);
		}
		// The group after them: in a layer the size of the client, one component of each content
		// type the client draws itself in game (WidgetRenderer): the game view with the FPS and
		// memory figures at its top right, the compass, the minimap, the world map and its
		// overview box. 1402 draws the title screen's flames, which are let go of in game.
		int root = INTERFACE_GROUPS << 16;
		add(INTERFACES, INTERFACE_GROUPS, null, Placeholders.layer(0, 0, 0, 765, 503, -1), Placeholders.layer(1337, 0, 0, 512, 334, root),
				Placeholders.layer(1336, 0, 0, 440, 40, root), Placeholders.layer(1339, 520, 10, 33, 33, root),
				Placeholders.layer(1338, 570, 10, 150, 150, root), Placeholders.layer(1400, 520, 170, 240, 160, root),
				Placeholders.layer(1401, 520, 340, 240, 160, root));
		byte[] silence = Placeholders.silence();
		for (int id = 0; id < SOUND_EFFECT_COUNT; id++) {
			add(SOUND_EFFECTS, id, null, silence);
		}
		byte[] terrain = Placeholders.terrain();
		for (int x = Math.max(regionX - mapRadius, 0); x <= Math.min(regionX + mapRadius, 255); x++) {
			for (int y = Math.max(regionY - mapRadius, 0); y <= Math.min(regionY + mapRadius, 255); y++) {
				add(MAPS, "m" + x + "_" + y, terrain);
				add(MAPS, "l" + x + "_" + y, Placeholders.LOCATIONS);
			}
		}
		Out table = new Out();
		for (int a = 0; a < ARCHIVES; a++) {
			indexes[a] = container(index(archives[a]));
			table.i(crc(indexes[a])).i(VERSION);
		}
		master = container(table.toByteArray());
	}

	/**
	 * The container the update server sends for (archive, group), or null when there is none:
	 * archive 255 gives the reference tables and, as group 255, the master table.
	 */
	byte[] get(int archive, int group) {
		if (archive == 255) {
			return group == 255 ? master : group < ARCHIVES ? indexes[group] : null;
		}
		Group entry = archive < ARCHIVES ? archives[archive].get(group) : null;
		return entry == null ? null : entry.container;
	}

	private void add(int archive, String name, byte[] file) {
		TreeMap<Integer, Group> groups = archives[archive];
		add(archive, groups.isEmpty() ? 0 : groups.lastKey() + 1, name, file);
	}

	private void add(int archive, int id, String name, byte[]... files) {
		byte[] container = files.length == 1 ? containers.get(files[0]) : null;
		if (container == null) {
			Out data = new Out();
			for (byte[] file : files) {
				data.write(file, 0, file.length);
			}
			if (files.length > 1) {
				for (byte[] file : files) {
					data.i(file.length);
				}
			}
			container = container(data.toByteArray());
			if (files.length == 1) {
				containers.put(files[0], container);
			}
		}
		archives[archive].put(id, new Group(name, files.length, container));
	}

	/**
	 * The reference table of Archive3.decodeIndex: [format 6][version int][flags: 1 = names]
	 * [group count short], the group ids as delta shorts (from -1), the name hashes (when named;
	 * lower-case String.hashCode, file "" = 0), the crcs, the versions, the file counts, then per
	 * group its file ids as delta shorts (from -1) and, when named, its file name hashes.
	 */
	private static byte[] index(TreeMap<Integer, Group> groups) {
		boolean named = groups.values().stream().anyMatch(g -> g.name != null);
		Out out = new Out().b(6).i(VERSION).b(named ? 1 : 0).s(groups.size());
		int last = -1;
		for (int id : groups.keySet()) {
			out.s(id - last);
			last = id;
		}
		if (named) {
			for (Group group : groups.values()) {
				out.i(group.name == null ? 0 : group.name.toLowerCase().hashCode());
			}
		}
		for (Group group : groups.values()) {
			out.i(crc(group.container));
		}
		for (int k = 0; k < groups.size(); k++) {
			out.i(VERSION);
		}
		for (Group group : groups.values()) {
			out.s(group.fileCount);
		}
		for (Group group : groups.values()) {
			for (int file = 0; file < group.fileCount; file++) {
				// Every file id is written as the delta 1 and, further down, every file name hash
				// as 0, so a group's files are always numbered from 0 and never named.
				out.s(1);
			}
		}
		if (named) {
			for (Group group : groups.values()) {
				for (int file = 0; file < group.fileCount; file++) {
					out.i(0);
				}
			}
		}
		return out.toByteArray();
	}

	private static byte[] container(byte[] data) {
		// Every container here is written uncompressed (type 0), whatever its size.
		Out out = new Out().b(0).i(data.length);
		out.write(data, 0, data.length);
		return out.toByteArray();
	}

	private static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}
}
