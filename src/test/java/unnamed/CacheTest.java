package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The disk cache, container decompression and the archive rules they rest on: index
 * decoding, name lookup, multi-file groups and XTEA-keyed groups.
 */
class CacheTest {

	@TempDir
	File dir;

	/**
	 * The index and a group go to disk through the RequestQueue worker (the job BitUtil.process
	 * gives it for downloaded data); an archive opened later finds both there through the worker
	 * and RequestQueue.drainQueue, as the client's cycle does, without asking the update server.
	 */
	@Test
	void archiveReadsWhatTheDiskWorkerStored() throws Exception {
		BlockBufferedFile data = open("cache.dat", 1048576000L, 5200);
		ResponseSink master = new ResponseSink(255, data, open("cache.idx255", 1048576L, 6000), 500000);
		ResponseSink sink = new ResponseSink(7, data, open("cache.idx7", 1048576L, 6000), 1000000);
		byte[] first = filled(700, 1);
		byte[] second = filled(500, 2);
		// Two files followed by the size table that splits them: 700 and 500 bytes.
		byte[] group = UiKit.container(0, concat(first, second, ints(700, 500)), 0);
		byte[] index = UiKit.container(0, index(6, new int[] {0}, new String[] {"sword"}, new int[] {crc(group)}, new int[][] {{0, 1}}, new String[][] {{"a", "b"}}), 0);
		byte[] stored = Arrays.copyOf(group, group.length + 2);
		stored[stored.length - 1] = 3;
		// The index goes under id 7 in the master store, the group under id 0 in archive 7.
		RequestQueue.enqueueRead(7, index, master);
		RequestQueue.enqueueRead(0, stored, sink);

		// Shared static state; restored in the finally block so other tests see it as it was.
		ByteBuffer savedTable = Definitions.sharedBuffer;
		int savedMin = NetCache.minIndex;
		try {
			// CRC and version 5 match the stored index (format 6 carries version 5), so the disk
			// copy is used without the update server.
			Definitions.sharedBuffer = new ByteBuffer(UiKit.container(0, masterTable(7, crc(index), 5), 0));
			BitUtil archive = new BitUtil(sink, master, 7, false, true, false, false);
			await(() -> archive.indexLoaded ? Boolean.TRUE : null);
			// Names match in any case: "Sword" and "B" find "sword" and "b".
			assertArrayEquals(second, await(() -> archive.getFile("Sword", "B", (byte) 0)));
			assertArrayEquals(first, archive.takeFile(0, 0, (byte) 0));
		} finally {
			Definitions.sharedBuffer = savedTable;
			NetCache.minIndex = savedMin;
		}
	}

	/**
	 * The sector store: a group rewritten longer keeps its own sectors and takes new ones at the
	 * end, other archives' groups stay intact, and holes, foreign sectors, oversized groups and a
	 * full file are refused.
	 */
	@Test
	void diskStoreChainsSectorsAndRefusesWhatIsNotItsOwn() throws IOException {
		BlockBufferedFile data = open("cache.dat", 1048576000L, 5200);
		BlockBufferedFile index1 = open("cache.idx1", 1048576L, 6000);
		BlockBufferedFile index2 = open("cache.idx2", 1048576L, 6000);
		ResponseSink one = new ResponseSink(1, data, index1, 100000);
		ResponseSink two = new ResponseSink(2, data, index2, 100000);
		assertTrue(one.write(5, filled(600, 1), 600, 0));
		assertTrue(two.write(5, filled(100, 2), 100, 0));
		// Longer than the first write and written after archive 2 took sectors, so it must take
		// new ones at the end.
		assertTrue(one.write(5, filled(1200, 3), 1200, 0));
		assertArrayEquals(filled(1200, 3), one.read(5, 0));
		assertArrayEquals(filled(100, 2), two.read(5, 0));
		// Ids never written read as null.
		assertNull(one.read(4, 0));
		assertNull(one.read(6, 0));
		// Index 2's entry points at sectors written for archive 2, so a store for archive 1
		// refuses them.
		assertNull(new ResponseSink(1, data, index2, 100000).read(5, 0));
		// One byte over the store's 100000 limit.
		assertThrows(IllegalArgumentException.class, () -> one.write(0, new byte[100001], 100001, 0));

		ResponseSink full = new ResponseSink(3, open("small.dat", 1000L, 5200), open("cache.idx3", 1048576L, 6000), 100000);
		// The data file is limited to 1000 bytes, so 2000 cannot fit and the write returns false.
		assertFalse(full.write(0, filled(2000, 4), 2000, 0));
	}

	/**
	 * A gzip container (made with java.util.zip) and a bzip2 container (a fixed stream
	 * without its "BZh9" header, as the update server sends it) unpack to their bytes.
	 */
	@Test
	void containersUnpackFromGzipAndBzip2() throws IOException {
		byte[] text = "aaaaaaaaaabbbbbcabcabcabc hello hello!".getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
			out.write(text);
		}
		assertArrayEquals(text, Archive3.decodeContainer(UiKit.container(2, gzipped.toByteArray(), text.length), (byte) 0).data);

		byte[] bzip2 = HexFormat.of().parseHex("3141592653597213b3540000045100210060003a44a000212534cd4608069a68aa7842f754a72a13b3e5981a2ee48a70a120e42766a8");
		assertArrayEquals(text, Archive3.decompress(UiKit.container(1, bzip2, text.length)));
	}

	/**
	 * Index decoding: format 5 has no version, group and file ids are deltas with gaps, names
	 * are found case-insensitively and unknown ones give -1; a group of several files is split by
	 * the size table at its end; the files of a keyed group are deciphered with its XTEA keys.
	 */
	@Test
	void indexAndGroupsDecode() throws IOException {
		byte[] a = filled(10, 5);
		byte[] b = filled(3, 6);
		byte[] plain = UiKit.container(0, concat(a, b, ints(10, 3)), 0);
		int[] keys = {0x01020304, 0x05060708, 0x090a0b0c, 0x0d0e0f10};
		byte[] keyed = UiKit.container(0, filled(21, 7), 0);
		// From offset 5: the container's type byte and length stay in clear, only the body is
		// keyed.
		new ByteBuffer(keyed).xteaDecryptRange2(keys, 5, keyed.length, -1938420481);
		byte[][] stored = new byte[5][];
		stored[1] = plain;
		stored[4] = keyed;
		Archive3 archive = new Archive3(false, true) {
			@Override
			void loadGroup(int group) {
				// Groups come from the array; ids never set give null.
				setGroup(group, stored[group]);
			}
		};
		archive.decodeIndex(UiKit.container(0, index(5, new int[] {1, 4}, new String[] {"m50_50", "l50_50"}, new int[] {crc(plain), crc(keyed)}, new int[][] {{0, 3}, {0}}, new String[][] {{"x", "y"}, {""}}), 0));

		assertEquals(1, archive.getGroupId("M50_50", (byte) 0));
		assertEquals(4, archive.getGroupId("l50_50", (byte) 0));
		assertEquals(-1, archive.getGroupId("m51_50", (byte) 0));
		assertEquals(3, archive.getFileId(1, "Y", 0));
		assertEquals(-1, archive.getFileId(1, "z", 0));
		// Group 0 is not in the index.
		assertNull(archive.takeFile(0, 0, (byte) 0));
		assertArrayEquals(b, archive.takeFile(1, 3, (byte) 0));
		assertArrayEquals(a, archive.takeFile(1, 0, (byte) 0));
		// File ids jump from 0 to 3, so id 1 does not exist.
		assertNull(archive.takeFile(1, 1, (byte) 0));
		assertArrayEquals(filled(21, 7), archive.takeFileWithKeys(4, 0, keys, (byte) 0));
		// Format 8 is not one the decoder reads.
		assertThrows(RuntimeException.class, () -> archive.decodeIndex(UiKit.container(0, new byte[] {8, 0, 0, 0}, 0)));
	}

	BlockBufferedFile open(String name, long limit, int readBuffer) throws IOException {
		return new BlockBufferedFile(new LimitedRandomAccessFile(new File(dir, name), "rw", limit), readBuffer, 0);
	}

	/**
	 * Runs the client's disk drain until the value appears (at most 5 s).
	 */
	static <T> T await(Supplier<T> value) throws InterruptedException {
		// 1000 tries of 5 ms: at most 5 s.
		for (int i = 0; i < 1000; ++i) {
			RequestQueue.drainQueue();
			T result = value.get();
			if (result != null) {
				return result;
			}
			Thread.sleep(5);
		}
		fail("the disk worker did not answer");
		return null;
	}

	static byte[] filled(int length, int seed) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; ++i) {
			// The seed makes files of equal length differ.
			bytes[i] = (byte) (i * 31 + seed);
		}
		return bytes;
	}

	static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.writeBytes(part);
		}
		return out.toByteArray();
	}

	static byte[] ints(int... values) {
		java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(values.length * 4);
		for (int value : values) {
			out.putInt(value);
		}
		return out.array();
	}

	static int crc(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.update(bytes);
		// The cast keeps the low 32 bits, the form the index stores.
		return (int) crc.getValue();
	}

	/**
	 * The master table's body: [crc][version] for archives 0..archive, only archive's set.
	 */
	static byte[] masterTable(int archive, int crc, int version) {
		// Two ints for each archive 0..archive, e.g. 16 for archive 7.
		int[] entries = new int[archive * 2 + 2];
		entries[archive * 2] = crc;
		entries[archive * 2 + 1] = version;
		return ints(entries);
	}

	/**
	 * A named index as Archive3.decodeIndex reads it (ids as deltas from -1); format 6 carries
	 * version 5.
	 */
	static byte[] index(int format, int[] groups, String[] names, int[] crcs, int[][] files, String[][] fileNames) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(format);
		if (format >= 6) {
			out.writeInt(5);
		}
		// Flag 1: the index carries name hashes.
		out.writeByte(1);
		out.writeShort(groups.length);
		for (int i = 0; i < groups.length; ++i) {
			// Deltas from -1: groups 1 and 4 are written as 1 - (-1) = 2 and 4 - 1 = 3.
			out.writeShort(groups[i] - (i == 0 ? -1 : groups[i - 1]));
		}
		for (String name : names) {
			// Hash of the name as given; lookups match any case, so names here are lower case.
			out.writeInt(name.hashCode());
		}
		for (int crc : crcs) {
			out.writeInt(crc);
		}
		for (int i = 0; i < groups.length; ++i) {
			// Every group gets version 3.
			out.writeInt(3);
		}
		for (int[] ids : files) {
			out.writeShort(ids.length);
		}
		for (int[] ids : files) {
			for (int i = 0; i < ids.length; ++i) {
				out.writeShort(ids[i] - (i == 0 ? -1 : ids[i - 1]));
			}
		}
		for (String[] fileNameList : fileNames) {
			for (String name : fileNameList) {
				out.writeInt(name.hashCode());
			}
		}
		return bytes.toByteArray();
	}
}
