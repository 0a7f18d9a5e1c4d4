/*
 * Wraps a RandomAccessFile with a length limit and a tracked position, both kept as multiplied
 * longs. The constructor sets the limit, deletes an existing file already over it, and leaves the
 * file pointer at 0. Reads and writes then advance position by the bytes moved, while seekTo and
 * seekUnchecked set it outright. A write that would pass the limit puts one byte at the limit and
 * throws EOFException instead of writing. The close variants optionally sync, then close file and
 * set it to null.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.rs.api.RSAccessFile;

public final class LimitedRandomAccessFile implements RSAccessFile {
	RandomAccessFile file;
	/**
	 * Stored multiplied by -1240782417994140417 and read through 6187643446730050303, as in
	 * getLength.
	 */
	final long maxLength;
	/**
	 * Updated in multiplied form and read through 5980559573153867615; it tracks only reads,
	 * writes and seeks made through this class.
	 */
	long position;
	public static final int ENTRY_SIZE = 4;

	public final int readChunk(byte[] out, int offset, int length, int guard) throws IOException {
		try {
			int count = this.file.read(out, offset, length);
			// read returns -1 at end of file, so only positive counts move position.
			if (count > 0) {
				this.position += (long) count * 5317642826577228959L;
			}

			return count;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qv.j(" + ')');
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (this.file != null) {
				System.out.println("");
				this.closeFile(1806530910);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qv.finalize(" + ')');
		}
	}

	public final void write(byte[] data, int offset, int length, int guard) throws IOException {
		try {
			// Worked case: with limit 100 and position 90, length 20 gives 110 > 100, so nothing
			// from data is written; length 10, reaching exactly 100, is allowed.
			if ((long) length + 5980559573153867615L * this.position > 6187643446730050303L * this.maxLength) {
				// With this guard value the over-limit path throws IllegalStateException instead
				// of the EOFException below.
				if (guard == -373185807) {
					throw new IllegalStateException();
				}

				this.file.seek(6187643446730050303L * this.maxLength);
				// Writes one byte at the limit offset, which makes the file at least limit plus
				// one bytes long; position is left unchanged.
				this.file.write(1);
				throw new EOFException();
			}

			this.file.write(data, offset, length);
			this.position += (long) length * 5317642826577228959L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qv.f(" + ')');
		}
	}

	protected void disposeFile() throws Throwable {
		if (this.file != null) {
			System.out.println("");
			this.closeFile(98516356);
		}

	}

	public final void close(boolean force, int guard) throws IOException {
		try {
			if (this.file != null) {
				if (force) {
					// A forced close requires this guard value; closeFile and the other close
					// helpers pass it with force false.
					if (guard != 1592491630) {
						throw new IllegalStateException();
					}

					try {
						this.file.getFD().sync();
					} catch (SyncFailedException e) {
						// A failed sync is ignored and the close goes on.
						;
					}
				}

				this.file.close();
				// Setting file to null makes any later close call do nothing.
				this.file = null;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qv.x(" + ')');
		}
	}

	public final long fileLength(int guard) throws IOException {
		try {
			return this.file.length();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qv.h(" + ')');
		}
	}

	public final void closeFile(int guard) throws IOException {
		try {
			this.close(false, 1592491630);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qv.c(" + ')');
		}
	}

	public final void writeBytes(byte[] data, int offset, int length) throws IOException {
		if ((long) length + 5980559573153867615L * this.position > 6187643446730050303L * this.maxLength) {
			this.file.seek(6187643446730050303L * this.maxLength);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += (long) length * 5317642826577228959L;
		}
	}

	protected void releaseFile() throws Throwable {
		if (this.file != null) {
			System.out.println("");
			this.closeFile(-128085454);
		}

	}

	public final void closeSimple() throws IOException {
		this.close(false, 1592491630);
	}

	protected void cleanupFile() throws Throwable {
		if (this.file != null) {
			System.out.println("");
			this.closeFile(-1060482066);
		}

	}

	final void seekTo(long offset) throws IOException {
		try {
			this.file.seek(offset);
			this.position = offset * 5317642826577228959L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qv.a(" + ')');
		}
	}

	final void seekUnchecked(long offset) throws IOException {
		this.file.seek(offset);
		this.position = offset * 5317642826577228959L;
	}

	public final void writeAll(byte[] data, int offset, int length) throws IOException {
		if ((long) length + 5980559573153867615L * this.position > 6187643446730050303L * this.maxLength) {
			this.file.seek(6187643446730050303L * this.maxLength);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += (long) length * 5317642826577228959L;
		}
	}

	public final long fileSize() throws IOException {
		return this.file.length();
	}

	public LimitedRandomAccessFile(File file, String mode, long maxSize) throws IOException {
		// -1 stands for no limit.
		if (-1L == maxSize) {
			maxSize = Long.MAX_VALUE;
		}

		// An existing file already longer than the limit is deleted before it is opened.
		if (file.length() > maxSize) {
			file.delete();
		}

		this.file = new RandomAccessFile(file, mode);
		this.maxLength = -1240782417994140417L * maxSize;
		this.position = 0L;
		// rewrite the first byte to check that the file is writable
		int firstByte = this.file.read();
		// Skipped for an empty file and in read-only mode, where a write would throw.
		if (-1 != firstByte && !mode.equals("r"))
		{
			this.file.seek(0L);
			this.file.write(firstByte);
		}

		// Puts the pointer back at 0 whether or not the byte was rewritten, matching position.
		this.file.seek(0L);
	}

	public final void closeAndRelease() throws IOException {
		this.close(false, 1592491630);
	}

	public final void closeSynced(boolean sync) throws IOException {
		if (this.file != null) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
					;
				}
			}

			this.file.close();
			this.file = null;
		}

	}

	protected void finalizeFile() throws Throwable {
		if (this.file != null) {
			System.out.println("");
			this.closeFile(1166465842);
		}

	}

	public final int read(byte[] out, int offset, int length) throws IOException {
		int count = this.file.read(out, offset, length);
		if (count > 0) {
			this.position += (long) count * 5317642826577228959L;
		}

		return count;
	}

	public final int readPartial(byte[] out, int offset, int length) throws IOException {
		int count = this.file.read(out, offset, length);
		if (count > 0) {
			this.position += (long) count * 5317642826577228959L;
		}

		return count;
	}

	public RandomAccessFile getFile() {
		return this.file;
	}

	public long getLength() {
		return this.maxLength * 6187643446730050303L;
	}

	public long getPosition() {
		return this.position * 5980559573153867615L;
	}
}
