/*
 * Stores whole groups as linked chains of fixed-size sectors in the shared data file, found
 * through this archive's six-byte index entry for each group. The public read and write hold the
 * data file's monitor, which also guards the static scratch buffer that every instance uses.
 * Reading walks the chain and checks each sector header against the expected group, part and
 * archive. Writing first reuses the group's old chain and, if that fails, writes a new chain at
 * the end of the file. Bad stored data gives null or false rather than an exception.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * The disk store of one archive. The data file, shared by all archives, is made of sectors of
 * 520 bytes: [group short][part short][next sector medium][archive byte] and 512 bytes of data.
 * The archive's index file holds 6 bytes per group: [length medium][first sector medium].
 * Groups are stored as the containers the update server sent.
 */
public class ResponseSink {
	static final int SECTOR_LENGTH = CacheConstants.SECTOR_SIZE + 8;
	/**
	 * Every instance uses this one buffer for both index entries and whole sectors, so it may only
	 * be touched while holding the data file lock.
	 */
	static byte[] scratch = new byte[SECTOR_LENGTH];
	final int id;
	final BlockBufferedFile dataFile;
	final BlockBufferedFile indexFile;
	final int maxEntrySize;

	public ResponseSink(int id, BlockBufferedFile dataFile, BlockBufferedFile indexFile, int maxEntrySize) {
		this.id = id;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxEntrySize = maxEntrySize;
	}

	/**
	 * The stored bytes of group key, or null when they are missing or broken.
	 */
	public byte[] read(int key, int guard) {
		synchronized (this.dataFile) {
			try {
				// An index shorter than the entry means the group was never stored; key 10 needs
				// at least 66 bytes.
				if (this.indexFile.getLength(0) < (long) (key * 6 + 6)) {
					return null;
				}

				this.indexFile.seek((long) (key * 6));
				this.indexFile.readBuffered(scratch, 0, 6, 1888455382);
				int length = (scratch[0] & 255) << 16 | (scratch[1] & 255) << 8 | scratch[2] & 255;
				int sector = (scratch[3] & 255) << 16 | (scratch[4] & 255) << 8 | scratch[5] & 255;
				if (length < 0 || length > this.maxEntrySize) {
					return null;
				}

				// endSector never hands out sector 0, so a zero start marks an empty or broken
				// entry.
				if (sector <= 0 || (long) sector > this.dataFile.getLength(0) / SECTOR_LENGTH) {
					return null;
				}

				byte[] data = new byte[length];
				int read = 0;

				for (int part = 0; read < length; ++part) {
					if (sector == 0) {
						return null;
					}

					this.dataFile.seek((long) sector * SECTOR_LENGTH);
					// With 512-byte sectors, a 1300-byte group takes parts 0, 1 and 2, holding
					// 512, 512 and 276 bytes; only the header and those bytes are read.
					int chunk = Math.min(length - read, CacheConstants.SECTOR_SIZE);
					this.dataFile.readBuffered(scratch, 0, chunk + 8, 1888455382);
					int storedGroup = (scratch[0] & 255) << 8 | scratch[1] & 255;
					int storedPart = (scratch[2] & 255) << 8 | scratch[3] & 255;
					int next = (scratch[4] & 255) << 16 | (scratch[5] & 255) << 8 | scratch[6] & 255;
					int storedArchive = scratch[7] & 255;
					if (storedGroup != key || storedPart != part || storedArchive != this.id) {
						return null;
					}

					if (next < 0 || (long) next > this.dataFile.getLength(0) / SECTOR_LENGTH) {
						return null;
					}

					System.arraycopy(scratch, 8, data, read, chunk);
					read += chunk;
					sector = next;
				}

				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Stores length bytes of data as group key, reusing the group's sectors when it was stored
	 * before.
	 */
	public boolean write(int key, byte[] data, int length, int guard) {
		synchronized (this.dataFile) {
			if (length < 0 || length > this.maxEntrySize) {
				throw new IllegalArgumentException("");
			}

			// An overwrite can fail part way, for example when the old chain runs into the end of
			// the file or a header does not match. The whole group is then written again as a new
			// chain at the end.
			boolean written = this.write(key, data, length, true);
			if (!written) {
				written = this.write(key, data, length, false);
			}

			return written;
		}
	}

	boolean write(int key, byte[] data, int length, boolean overwrite) {
		try {
			int sector;
			if (overwrite) {
				if (this.indexFile.getLength(0) < (long) (key * 6 + 6)) {
					return false;
				}

				this.indexFile.seek((long) (key * 6));
				this.indexFile.readBuffered(scratch, 0, 6, 1888455382);
				sector = (scratch[3] & 255) << 16 | (scratch[4] & 255) << 8 | scratch[5] & 255;
				if (sector <= 0 || (long) sector > this.dataFile.getLength(0) / SECTOR_LENGTH) {
					return false;
				}
			} else {
				sector = this.endSector();
			}

			scratch[0] = (byte) (length >> 16);
			scratch[1] = (byte) (length >> 8);
			scratch[2] = (byte) length;
			scratch[3] = (byte) (sector >> 16);
			scratch[4] = (byte) (sector >> 8);
			scratch[5] = (byte) sector;
			this.indexFile.seek((long) (key * 6));
			this.indexFile.writeChecked(scratch, 0, 6, 0);
			int done = 0;

			for (int part = 0; done < length; ++part) {
				int next = 0;
				if (overwrite) {
					this.dataFile.seek((long) sector * SECTOR_LENGTH);

					try {
						this.dataFile.readBuffered(scratch, 0, 8, 1888455382);
					} catch (EOFException e) {
						break;
					}

					int storedGroup = (scratch[0] & 255) << 8 | scratch[1] & 255;
					int storedPart = (scratch[2] & 255) << 8 | scratch[3] & 255;
					next = (scratch[4] & 255) << 16 | (scratch[5] & 255) << 8 | scratch[6] & 255;
					int storedArchive = scratch[7] & 255;
					if (storedGroup != key || storedPart != part || storedArchive != this.id) {
						return false;
					}

					if (next < 0 || (long) next > this.dataFile.getLength(0) / SECTOR_LENGTH) {
						return false;
					}
				}

				// When the old chain ends, or this is an append, new sectors come from the end of
				// the file. If that is the sector about to be written, the one past it is used:
				// with four full sectors in the file, endSector gives 4, so this part goes to
				// sector 4 and links to 5.
				if (next == 0) {
					overwrite = false;
					next = this.endSector();
					if (next == sector) {
						++next;
					}
				}

				int chunk = Math.min(length - done, CacheConstants.SECTOR_SIZE);
				// The last part links to 0, which ends the chain.
				if (length - done <= CacheConstants.SECTOR_SIZE) {
					next = 0;
				}

				scratch[0] = (byte) (key >> 8);
				scratch[1] = (byte) key;
				scratch[2] = (byte) (part >> 8);
				scratch[3] = (byte) part;
				scratch[4] = (byte) (next >> 16);
				scratch[5] = (byte) (next >> 8);
				scratch[6] = (byte) next;
				scratch[7] = (byte) this.id;
				System.arraycopy(data, done, scratch, 8, chunk);
				this.dataFile.seek((long) sector * SECTOR_LENGTH);
				this.dataFile.writeChecked(scratch, 0, chunk + 8, 0);
				done += chunk;
				sector = next;
			}

			return done >= length;
		} catch (IOException e) {
			return false;
		}
	}

	int endSector() {
		// Rounds the file length up to whole sectors, so a short last sector counts as used: 1041
		// bytes give (1041 + 519) / 520 = 3.
		int sector = (int) ((this.dataFile.getLength(0) + SECTOR_LENGTH - 1) / SECTOR_LENGTH);
		return sector == 0 ? 1 : sector;
	}
}
