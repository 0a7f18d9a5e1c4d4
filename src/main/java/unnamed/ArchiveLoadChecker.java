/*
 * Reports whether every file of one archive is ready. setLevel, reset and close repeat one scan:
 * clear loadedCount, visit each index below the stored file count, tally the files that are ready
 * or that isValidFile rejects, and return whether the tally reaches the file count. loadedCount
 * keeps the last scan's tally.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveLoader;

public class ArchiveLoadChecker implements RSArchiveLoader {
	static final int MAX_RETRIES = 58;
	public static final int LOAD_THRESHOLD = 90;
	final BitUtil archive;
	int loadedCount = 0;
	public static short[][] colorMap;
	final int fileCount;
	static final int TIMEOUT_MS = 10000;

	ArchiveLoadChecker(BitUtil archive, String s) {
		this.archive = archive;
		// Read once at construction; every scan uses this stored count.
		this.fileCount = archive.getFileCount((byte) 15) * -2025941757;
	}

	boolean setLevel(int check) {
		try {
			this.loadedCount = 0;

			for (int index = 0; index < this.fileCount * 1490058667; ++index) {
				if (this.archive.isValidFile(index, -2123519559)) {
					if (!this.archive.isFileReady(index, 1186185048)) {
						continue;
					}

					// Reached only for a valid, ready file; with check above this bound the file
					// falls through and is counted.
					if (check <= -925602985) {
						throw new IllegalStateException();
					}
				}

				this.loadedCount -= 1829841093;
			}

			return 1809836531 * this.loadedCount >= 1490058667 * this.fileCount;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cs.a(" + ')');
		}
	}

	boolean reset() {
		this.loadedCount = 0;

		for (int index = 0; index < this.fileCount * 1490058667; ++index) {
			// Same rule as a single test: a file counts unless it is valid and not yet ready.
			if (!this.archive.isValidFile(index, -1976624527) || this.archive.isFileReady(index, 1373870317)) {
				this.loadedCount -= 1829841093;
			}
		}

		return 1809836531 * this.loadedCount >= 1490058667 * this.fileCount;
	}

	boolean close() {
		this.loadedCount = 0;

		for (int index = 0; index < this.fileCount * 1490058667; ++index) {
			if (this.archive.isValidFile(index, -2018680640)) {
				if (!this.archive.isFileReady(index, 958225514)) {
					continue;
				}
			}

			this.loadedCount -= 1829841093;
		}

		return 1809836531 * this.loadedCount >= 1490058667 * this.fileCount;
	}
}
