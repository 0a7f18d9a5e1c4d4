package unnamed;

/**
 * An archive kept on disk and brought up to date from the update server. Its index comes from
 * the master table (NetCache.registerSlotChecked calls loadIndex); groups are read from disk
 * through the RequestQueue worker and fetched from the server when missing or out of date.
 * Disk copies of groups carry the group version in their last two bytes.
 */
public class BitUtil extends Archive3 {
	final ResponseSink sink;
	final ResponseSink masterSink;
	final int index;
	boolean urgent;
	// Fetches every group as soon as the index is known.
	final boolean fetchAll;
	int expectedCrc;
	int expectedVersion;
	boolean indexLoaded;
	boolean[] requested;

	public BitUtil(ResponseSink sink, ResponseSink masterSink, int index, boolean releaseGroups, boolean releaseFiles, boolean urgent, boolean fetchAll) {
		super(releaseGroups, releaseFiles);
		this.sink = sink;
		this.masterSink = masterSink;
		this.index = index;
		this.urgent = urgent;
		this.fetchAll = fetchAll;
		// Registering hands this archive to the master table, which later calls loadIndex.
		NetCache.registerSlotChecked(this, index);
	}

	/**
	 * Called with this archive's entry of the master table: the disk copy of the index is used
	 * when it matches, otherwise the index is fetched.
	 */
	void loadIndex(int crc, int version, int guard) {
		this.expectedCrc = crc;
		this.expectedVersion = version;
		if (this.masterSink != null) {
			// With a disk store the index is read from disk first, and process then checks it
			// against the master table entry.
			RequestQueue.enqueueDeferred(this.index, this.masterSink, this);
		} else {
			NetCache.queuePrefetch(this, 255, this.index, crc, (byte) 0, true);
		}
	}

	/**
	 * The master table has no entry for this archive: it stays empty.
	 */
	void markMissing(short guard) {
		this.groupCount = 0;
		this.groupIds = new int[0];
		this.groupCrcs = new int[0];
		this.groupVersions = new int[0];
		this.fileCounts = new int[0];
		this.fileIds = new int[0][];
		this.groups = new Object[0];
		this.files = new Object[0][];
		this.requested = new boolean[0];
		this.indexLoaded = true;
	}

	@Override
	void loadGroup(int group) {
		// Only one request per group is outstanding; the flag clears when the group's data arrives
		// in process.
		if (!this.indexLoaded || this.requested[group]) {
			return;
		}

		this.requested[group] = true;
		if (this.sink != null) {
			RequestQueue.enqueueDeferred(group, this.sink, this);
		} else {
			NetCache.queuePrefetch(this, this.index, group, this.groupCrcs[group], (byte) 2, this.urgent);
		}
	}

	/**
	 * Takes the bytes of the index (while no index is loaded) or of a group, read from disk
	 * (fromNet false, data null when absent) or downloaded. Disk data that does not match the
	 * index is fetched again; downloaded data is written to disk.
	 */
	void process(ResponseSink from, int key, byte[] data, boolean fromNet, byte guard) {
		if (!this.indexLoaded) {
			if (!fromNet && (data == null || !this.isExpectedIndex(data))) {
				NetCache.queuePrefetch(this, 255, this.index, this.expectedCrc, (byte) 0, true);
				return;
			}

			// A downloaded index is written to disk before it is decoded.
			if (fromNet && this.masterSink != null) {
				RequestQueue.enqueueRead(this.index, data, this.masterSink);
			}

			this.decodeIndex(data);
			// requested is sized to the group slots, which are known only after decoding.
			this.requested = new boolean[this.groups.length];
			this.indexLoaded = true;
			if (this.fetchAll) {
				for (int i = 0; i < this.groupCount; ++i) {
					this.loadGroup(this.groupIds[i]);
				}
			}

			return;
		}

		if (!this.isValidGroup(key)) {
			return;
		}

		if (fromNet) {
			int length = data.length;
			// Downloaded data gets the group version stamped into its last two bytes, the trailer
			// that isExpectedGroup reads from disk copies.
			data[length - 2] = (byte) (this.groupVersions[key] >> 8);
			data[length - 1] = (byte) this.groupVersions[key];
			if (this.sink != null) {
				RequestQueue.enqueueRead(key, data, this.sink);
			}
		} else if (data == null || !this.isExpectedGroup(key, data)) {
			// A missing or stale disk copy is fetched from the server, and the request flag stays
			// set.
			NetCache.queuePrefetch(this, this.index, key, this.groupCrcs[key], (byte) 2, this.urgent);
			return;
		}

		this.requested[key] = false;
		this.setGroup(key, data);
	}

	boolean isExpectedIndex(byte[] data) {
		if (ByteBuffer.crc32(data, 0, data.length) != this.expectedCrc) {
			return false;
		}

		try {
			ByteBuffer buffer = new ByteBuffer(decompress(data));
			int format = buffer.readUnsignedByte();
			// Formats before 6 carry no version, so they match only an expected version of 0.
			return format >= 6 ? buffer.readInt() == this.expectedVersion : this.expectedVersion == 0;
		} catch (RuntimeException e) {
			return false;
		}
	}

	boolean isExpectedGroup(int group, byte[] data) {
		int length = data.length;
		if (length < 2) {
			return false;
		}

		int version = (data[length - 2] & 255) << 8 | data[length - 1] & 255;
		// The crc covers everything before the 2-byte version trailer, and the version is compared
		// on its low 16 bits.
		return version == (this.groupVersions[group] & 65535) && ByteBuffer.crc32(data, 0, length - 2) == this.groupCrcs[group];
	}

	/**
	 * The number of group slots, 0 while the index is not loaded.
	 */
	public int getFileCount(byte guard) {
		return this.indexLoaded ? this.groups.length : 0;
	}

	public boolean isValidFile(int group, int guard) {
		return this.indexLoaded && this.isValidGroup(group);
	}

	public boolean isFileReady(int group, int guard) {
		return this.indexLoaded && this.groups[group] != null;
	}

	public void loadByName(String name, int guard) {
		if (this.indexLoaded) {
			int group = this.getGroupId(name, (byte) 0);
			if (this.isValidGroup(group)) {
				this.loadGroup(group);
			}
		}
	}
}
