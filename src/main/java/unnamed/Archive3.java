package unnamed;

import net.runelite.api.IndexDataBase;

/**
 * One cache archive: an index of groups, each group a container of one or more files. Group
 * data arrives through loadGroup (disk or update server) as a container; files are unpacked from
 * it on first use.
 *
 * A container is [compression byte][length int], then for compression 1 (bzip2, stream without
 * its "BZh" header) and 2 (gzip) the unpacked length int, then length bytes; an optional 2-byte
 * version may follow. A group of several files holds the files one after another, followed by
 * one int per file giving its size. Names are looked up by String.hashCode of the lower-case
 * name.
 */
public abstract class Archive3 implements IndexDataBase {
	/**
	 * Shared decompressors; decompress locks each one while it is in use.
	 */
	static Bzip2Decompressor bzip2 = new Bzip2Decompressor();
	static GzipDecompressor gzip = new GzipDecompressor();
	int groupCount;
	int[] groupIds;
	int[] groupNameHashes;
	IntHashTable groupNameTable;
	int[] groupCrcs;
	int[] groupVersions;
	int[] fileCounts;
	int[][] fileIds;
	int[][] fileNameHashes;
	IntHashTable[] fileNameTables;
	Object[] groups;
	Object[][] files;
	boolean releaseGroups;
	boolean releaseFiles;

	Archive3(boolean releaseGroups, boolean releaseFiles) {
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
	}

	/**
	 * Reads the index: [format byte][version int when format >= 6][flags byte, bit 0 = names]
	 * [group count short], then per group the id as a delta short, the name hashes, the crcs, the
	 * versions, the file counts, then per group the file ids as delta shorts and the file name
	 * hashes.
	 */
	void decodeIndex(byte[] container) {
		ByteBuffer buffer = new ByteBuffer(decompress(container));
		int format = buffer.readUnsignedByte();
		// Only index formats 5 to 7 are accepted; any other format throws.
		if (format < 5 || format > 7) {
			throw new RuntimeException("");
		}

		if (format >= 6) {
			// The index version is skipped here; BitUtil.isExpectedIndex checks it.
			buffer.readInt();
		}

		int flags = buffer.readUnsignedByte();
		this.groupCount = buffer.readUnsignedShort();
		this.groupIds = new int[this.groupCount];
		int last = -1;

		for (int i = 0; i < this.groupCount; ++i) {
			// Ids are delta-coded from -1: deltas 1, 1 and 3 give groups 0, 1 and 4.
			this.groupIds[i] = last += buffer.readUnsignedShort();
		}

		// Per-group arrays are indexed by group id and sized to the last id plus one. Gaps keep a
		// file count of 0, which makes them invalid.
		int size = last + 1;
		this.groupCrcs = new int[size];
		this.groupVersions = new int[size];
		this.fileCounts = new int[size];
		this.fileIds = new int[size][];
		this.groups = new Object[size];
		this.files = new Object[size][];
		if ((flags & 1) != 0) {
			this.groupNameHashes = new int[size];

			for (int i = 0; i < size; ++i) {
				// -1 marks a slot that has no named group.
				this.groupNameHashes[i] = -1;
			}

			for (int i = 0; i < this.groupCount; ++i) {
				this.groupNameHashes[this.groupIds[i]] = buffer.readInt();
			}

			this.groupNameTable = new IntHashTable(this.groupNameHashes);
		}

		for (int i = 0; i < this.groupCount; ++i) {
			this.groupCrcs[this.groupIds[i]] = buffer.readInt();
		}

		for (int i = 0; i < this.groupCount; ++i) {
			this.groupVersions[this.groupIds[i]] = buffer.readInt();
		}

		for (int i = 0; i < this.groupCount; ++i) {
			this.fileCounts[this.groupIds[i]] = buffer.readUnsignedShort();
		}

		for (int i = 0; i < this.groupCount; ++i) {
			int group = this.groupIds[i];
			int count = this.fileCounts[group];
			int[] ids = this.fileIds[group] = new int[count];
			int lastFile = -1;

			for (int j = 0; j < count; ++j) {
				ids[j] = lastFile += buffer.readUnsignedShort();
			}

			// The file slots cover ids up to the last one, and gaps between file ids stay null.
			this.files[group] = new Object[lastFile + 1];
		}

		if ((flags & 1) != 0) {
			this.fileNameHashes = new int[size][];
			this.fileNameTables = new IntHashTable[size];

			for (int i = 0; i < this.groupCount; ++i) {
				int group = this.groupIds[i];
				// Sized by file slots rather than file count, because hashes are indexed by file
				// id.
				int[] hashes = this.fileNameHashes[group] = new int[this.files[group].length];

				for (int j = 0; j < hashes.length; ++j) {
					hashes[j] = -1;
				}

				for (int j = 0; j < this.fileCounts[group]; ++j) {
					hashes[this.fileIds[group][j]] = buffer.readInt();
				}

				this.fileNameTables[group] = new IntHashTable(hashes);
			}
		}
	}

	/**
	 * Asks the store behind this archive for the group's container; it arrives later through
	 * setGroup.
	 */
	abstract void loadGroup(int group);

	void setGroup(int group, byte[] container) {
		this.groups[group] = container;
	}

	boolean isValidGroup(int group) {
		// A group needs at least one file, so ids falling in gaps between groups are rejected.
		return this.groups != null && group >= 0 && group < this.groups.length && this.fileCounts[group] > 0;
	}

	boolean tryLoadGroup(int group) {
		if (!this.isValidGroup(group)) {
			return false;
		}

		if (this.groups[group] != null) {
			return true;
		}

		// loadGroup may deliver through setGroup at once or later; this check tells which
		// happened.
		this.loadGroup(group);
		return this.groups[group] != null;
	}

	boolean tryLoadFile(int group, int file) {
		if (!this.isValidGroup(group) || file < 0 || file >= this.files[group].length) {
			return false;
		}

		// The file is already unpacked, so its group is not needed.
		if (this.files[group][file] != null) {
			return true;
		}

		return this.tryLoadGroup(group);
	}

	public byte[] takeFile(int group, int file, byte guard) {
		return this.takeFileWithKeys(group, file, null, guard);
	}

	/**
	 * The file's bytes, or null while its group is not loaded yet (a load is then requested).
	 * keys, when not all zero, are the XTEA keys the group container is encrypted with.
	 */
	public byte[] takeFileWithKeys(int group, int file, int[] keys, byte guard) {
		if (!this.isValidGroup(group) || file < 0 || file >= this.files[group].length) {
			return null;
		}

		if (this.files[group][file] == null) {
			// First tries the group held now. If it is absent, the group is requested and the
			// unpack is tried again, which succeeds only if the load delivered at once.
			if (!this.unpackGroup(group, keys)) {
				this.tryLoadGroup(group);
				if (!this.unpackGroup(group, keys)) {
					return null;
				}
			}
		}

		byte[] data = ByteArrayHolder.asBytes(this.files[group][file], false);
		// With releaseFiles a file is handed out once and then dropped, and a later read unpacks
		// its group again if the group is still held.
		if (this.releaseFiles) {
			this.files[group][file] = null;
		}

		return data;
	}

	boolean unpackGroup(int group, int[] keys) {
		if (this.groups[group] == null) {
			return false;
		}

		int count = this.fileCounts[group];
		int[] ids = this.fileIds[group];
		Object[] groupFiles = this.files[group];
		boolean unpacked = true;

		// Every file of the group must be present; a single missing file unpacks the whole group
		// again.
		for (int i = 0; i < count; ++i) {
			if (groupFiles[ids[i]] == null) {
				unpacked = false;
				break;
			}
		}

		if (unpacked) {
			return true;
		}

		byte[] container;
		if (keys == null || keys[0] == 0 && keys[1] == 0 && keys[2] == 0 && keys[3] == 0) {
			container = ByteArrayHolder.asBytes(this.groups[group], false);
		} else {
			container = ByteArrayHolder.asBytes(this.groups[group], true);
			ByteBuffer buffer = new ByteBuffer(container);
			buffer.offset = 109870945;
			int length = buffer.readIntRaw(1910210360) + (container[0] == 0 ? 5 : 9);
			buffer.xteaEncryptRange2(keys, 5, length, 1068536813);
		}

		byte[] data;
		try {
			data = decompress(container);
		} catch (RuntimeException e) {
			return false;
		}

		// Released only after a successful decompression, so a failed unpack can be retried.
		if (this.releaseGroups) {
			this.groups[group] = null;
		}

		// A single-file group has no size table: the whole data is that file.
		if (count == 1) {
			groupFiles[ids[0]] = ByteArrayHolder.wrapBytes(data, false);
			return true;
		}

		ByteBuffer sizes = new ByteBuffer(data);
		// The size table is the last count ints. For example, 3 files in 100 bytes put the table
		// at byte 88.
		sizes.offset = (data.length - count * 4) * 109870945;
		int position = 0;

		for (int i = 0; i < count; ++i) {
			int size = sizes.readIntRaw(1910210360);
			byte[] fileData = new byte[size];
			System.arraycopy(data, position, fileData, 0, size);
			// Files lie back to back in id order, starting at byte 0.
			position += size;
			groupFiles[ids[i]] = ByteArrayHolder.wrapBytes(fileData, false);
		}

		return true;
	}

	static byte[] decompress(byte[] container) {
		ByteBuffer buffer = new ByteBuffer(container);
		int compression = buffer.readUnsignedByte();
		int length = buffer.readInt();
		if (compression == 0) {
			byte[] data = new byte[length];
			// Uncompressed data follows the 5-byte header directly.
			buffer.readBytesRaw(data, 0, length, 125672188);
			return data;
		}

		int unpackedLength = buffer.readInt();
		byte[] data = new byte[unpackedLength];
		if (compression == 1) {
			synchronized (bzip2) {
				// The bzip2 stream starts after the 9-byte header.
				bzip2.decompress(data, unpackedLength, container, length, 9);
			}
		} else {
			byte[] stream = new byte[length];
			// The gzip stream is copied out from after the 9-byte header.
			System.arraycopy(container, 9, stream, 0, length);
			synchronized (gzip) {
				gzip.decompress(new ByteBuffer(stream), data);
			}
		}

		return data;
	}

	/**
	 * The unpacked bytes of a container, in a buffer at position 0.
	 */
	static ByteBuffer decodeContainer(byte[] container, byte guard) {
		return new ByteBuffer(decompress(container));
	}

	static int hashName(String name) {
		// Lower-cased, so lookups by name ignore case.
		return name.toLowerCase().hashCode();
	}

	public int getGroupId(String name, byte guard) {
		// Returns -1 when the archive carries no names.
		return this.groupNameTable == null ? -1 : this.groupNameTable.lookup(hashName(name));
	}

	public int getFileId(int group, String name, int guard) {
		if (group < 0 || this.fileNameTables == null || group >= this.fileNameTables.length || this.fileNameTables[group] == null) {
			return -1;
		}

		return this.fileNameTables[group].lookup(hashName(name));
	}

	public byte[] getFile(String groupName, String fileName, byte guard) {
		int group = this.getGroupId(groupName, guard);
		// An unknown group gives -1, which getFileId turns into -1 and takeFile into null.
		return this.takeFile(group, this.getFileId(group, fileName, 0), guard);
	}

	public boolean isFileReady(String groupName, String fileName, int guard) {
		int group = this.getGroupId(groupName, (byte) 0);
		return this.tryLoadFile(group, this.getFileId(group, fileName, 0));
	}

	public boolean hasFile(String groupName, String fileName, int guard) {
		return this.getFileId(this.getGroupId(groupName, (byte) 0), fileName, 0) != -1;
	}

	/**
	 * A file addressed by one id: the file of that id when the archive has a single group, else
	 * the only file of the group of that id.
	 */
	public byte[] getFlatFile(int id, byte guard) {
		if (this.groups == null) {
			return null;
		}

		// An archive with one group addresses files by their id within group 0.
		if (this.groups.length == 1) {
			return this.takeFile(0, id, guard);
		}

		// Otherwise only a group holding exactly one file can be read by a single id.
		if (this.isValidGroup(id) && this.fileCounts[id] == 1) {
			return this.takeFile(id, this.fileIds[id][0], guard);
		}

		return null;
	}

	public boolean hasEntry(int id, int guard) {
		if (this.groups == null) {
			return false;
		}

		if (this.groups.length == 1) {
			return this.tryLoadFile(0, id);
		}

		return this.isValidGroup(id) && this.fileCounts[id] == 1 && this.tryLoadFile(id, this.fileIds[id][0]);
	}

	public int[] getGroupFileIds(int group, byte guard) {
		return this.isValidGroup(group) ? this.fileIds[group] : null;
	}

	public int getFileCount(int group, int guard) {
		return this.isValidGroup(group) ? this.files[group].length : 0;
	}

	/**
	 * Drops every unpacked file; groups still held are unpacked again on the next read.
	 */
	public void clearAll(int guard) {
		// There is nothing to clear before the index is decoded.
		if (this.files == null) {
			return;
		}

		for (int i = 0; i < this.files.length; ++i) {
			if (this.files[i] != null) {
				for (int j = 0; j < this.files[i].length; ++j) {
					this.files[i][j] = null;
				}
			}
		}
	}

	/**
	 * Same as clearAll, but for one group only.
	 */
	public void releaseChannel(int group, int guard) {
		if (this.isValidGroup(group)) {
			for (int j = 0; j < this.files[group].length; ++j) {
				this.files[group][j] = null;
			}
		}
	}

	public byte[] getFile(int group, int file, byte guard) {
		return this.takeFile(group, file, guard);
	}

	public byte[] getFileData(int group, int file, byte guard) {
		return this.takeFile(group, file, guard);
	}

	public byte[] readFile(int group, int file, byte guard) {
		return this.takeFile(group, file, guard);
	}

	public byte[] loadFile(int group, int file, byte guard) {
		return this.takeFile(group, file, guard);
	}

	public byte[] getGroupFile(int group, int file, byte guard) {
		return this.takeFile(group, file, guard);
	}

	public byte[] load(int group, int file, byte guard) {
		return this.takeFile(group, file, guard);
	}

	public byte[] getFile(int id, byte guard) {
		return this.getFlatFile(id, guard);
	}

	public byte[] readFile(int id, byte guard) {
		return this.getFlatFile(id, guard);
	}

	public byte[] getGroupData(int id, byte guard) {
		return this.getFlatFile(id, guard);
	}

	public byte[] readEntry(int id, byte guard) {
		return this.getFlatFile(id, guard);
	}

	public boolean isReady(int group, int file, int guard) {
		return this.tryLoadFile(group, file);
	}

	public boolean hasFile(int group, int file) {
		return this.tryLoadFile(group, file);
	}

	public boolean isFileReady(int group, int file, byte guard) {
		return this.tryLoadFile(group, file);
	}

	public int lookupFileId(String name, byte guard) {
		return this.getGroupId(name, guard);
	}

	public int findIndex(String name, byte guard) {
		return this.getGroupId(name, guard);
	}

	public int lookupGroup(String name, byte guard) {
		return this.getGroupId(name, guard);
	}

	public int findEntry(int group, String name, int guard) {
		return this.getFileId(group, name, guard);
	}

	public int lookupFile(int group, String name, int guard) {
		return this.getFileId(group, name, guard);
	}

	public int[] getFileIds(int group, byte guard) {
		return this.getGroupFileIds(group, guard);
	}
}
