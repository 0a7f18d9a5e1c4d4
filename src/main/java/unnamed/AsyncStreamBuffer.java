/*
 * Buffers a stream through a circular byte array: a daemon thread started by the constructor reads
 * from the input stream and appends bytes, while callers on other threads take them out. The fill
 * loop works out how much contiguous free space follows the write position, calls wait() when
 * there is none, reads from the stream outside the lock, then advances writeIndex. Consumers count
 * the used span, copy out in one or two pieces around the wrap point, advance readIndex and call
 * notifyAll so the filler can go on. The first stream failure or end of stream is stored in error,
 * which stops the filler and is rethrown to consumers once no buffered bytes remain. Every use
 * multiplies a stored field by a fixed constant to get the position or size.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import net.runelite.rs.api.RSBufferedSource;

// Ring buffer that a daemon thread fills from an input stream.
public class AsyncStreamBuffer implements Runnable, RSBufferedSource {

	/**
	 * Filler thread created and started by the constructor; close and closeChecked join it.
	 */
	Thread thread;
	InputStream input;
	int capacity;
	/**
	 * Array length is the requested size plus one, so at most capacity minus one bytes are ever
	 * held.
	 */
	byte[] buffer;
	/**
	 * Next slot the filler writes; the fill loops change it only inside synchronized blocks.
	 */
	int writeIndex;
	/**
	 * Next unread slot; only consumers advance it, always under the monitor and followed by
	 * notifyAll.
	 */
	int readIndex;
	/**
	 * Once set, the fill loops return at their next check, and consumers rethrow it only when
	 * their request finds too few bytes.
	 */
	IOException error;

	static final int DEFAULT_FLAG = 1;

	/**
	 * Runs the same fill loop as run, on whichever thread calls it, and without the
	 * RuntimeException wrapping.
	 */
	public void fillBuffer() {
		while (true) {
			int toRead;
			synchronized (this) {
				while (true) {
					if (null != error) {
						return;
					}

					// One slot stays free so that a full buffer differs from an empty one.
					if (readIndex * 1854647413 == 0) {
						// With the read position at 0, filling to the array end would wrap the
						// write position to 0 and make full look like empty, so one slot is held
						// back: capacity 9, write 3 gives 5 (slots 3 to 7).
						toRead = -1382594299 * capacity - writeIndex * 993907297 - 1;
					} else if (readIndex * 1854647413 <= 993907297 * writeIndex) {
						// Reader at or behind the writer but not at 0: the write may run to the
						// array end, since wrapping to 0 still leaves a gap before the reader.
						// Capacity 9, read 2, write 5 gives 4.
						toRead = capacity * -1382594299 - writeIndex * 993907297;
					} else {
						// Reader ahead of the writer: stop one slot before it. Read 6, write 2
						// gives 3 (slots 2 to 4).
						toRead = readIndex * 1854647413 - writeIndex * 993907297 - 1;
					}

					// Zero means the buffer is full, so the thread sleeps until a consumer frees
					// space and calls notifyAll.
					if (toRead > 0) {
						break;
					}

					// Interrupts are swallowed; the loop re-checks error and space and may wait
					// again.
					try {
						this.wait();
					} catch (InterruptedException ignored) {
					}
				}
			}

			int bytesRead;
			try {
				// The stream read runs outside the lock so consumers are not blocked during a slow
				// read; toRead keeps it inside the free span computed above.
				bytesRead = this.input.read(this.buffer, writeIndex * 993907297, toRead);
				// End of stream becomes an EOFException so it is stored in error like any other
				// failure.
				if (bytesRead == -1) {
					throw new EOFException();
				}
			} catch (IOException ioException) {
				synchronized (this) {
					this.error = ioException;
				}

				return;
			}

			synchronized (this) {
				// Modulo capacity wraps to the array start: capacity 9, write 7 and 2 bytes read
				// give 0.
				writeIndex = (writeIndex * 993907297 + bytesRead) % (-1382594299 * capacity) * 894325153;
			}
		}
	}

	/**
	 * Thread body started by the constructor; returns once error is set or the stream fails.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				int toRead;
				synchronized (this) {
					while (true) {
						if (null != error) {
							return;
						}

						// One slot stays free so that a full buffer differs from an empty one.
						if (readIndex * 1854647413 == 0) {
							toRead = -1382594299 * capacity - writeIndex * 993907297 - 1;
						} else if (readIndex * 1854647413 <= 993907297 * writeIndex) {
							toRead = capacity * -1382594299 - writeIndex * 993907297;
						} else {
							toRead = readIndex * 1854647413 - writeIndex * 993907297 - 1;
						}

						if (toRead > 0) {
							break;
						}

						try {
							this.wait();
						} catch (InterruptedException ignored) {
						}
					}
				}

				int bytesRead;
				try {
					bytesRead = this.input.read(this.buffer, writeIndex * 993907297, toRead);
					if (bytesRead == -1) {
						throw new EOFException();
					}
				} catch (IOException ioException) {
					synchronized (this) {
						this.error = ioException;
					}

					return;
				}

				synchronized (this) {
					writeIndex = (writeIndex * 993907297 + bytesRead) % (-1382594299 * capacity) * 894325153;
				}
			}
		} catch (RuntimeException e) {
			// Only runtime exceptions reach here, because stream failures are caught and stored in
			// error above.
			throw ExceptionWrapper.wrap(e, "og.run(" + ')');
		}
	}

	/**
	 * Non-blocking check that at least count bytes are buffered: true if so, false after waking
	 * the filler. Zero is true; a negative count, or one of at least capacity (which could never
	 * be met), ends in an IOException. Flag 11776 throws IllegalStateException.
	 */
	boolean reserve(int count, short flag) throws IOException {
		try {
			if (0 == count) {
				if (flag == 11776) {
					throw new IllegalStateException();
				}
				return true;
			}

			if (count > 0) {
				if (flag == 11776) {
					throw new IllegalStateException();
				}

				if (count < -1382594299 * capacity) {
					int encodedRead;
					synchronized (this) {
						if (readIndex * 1854647413 <= writeIndex * 993907297) {
							encodedRead = writeIndex * 993907297 - readIndex * 1854647413;
						} else {
							// Used span when the writer has wrapped: capacity 9, read 7, write 2
							// gives 9 - 7 + 2 = 4.
							encodedRead = capacity * -1382594299 - readIndex * 1854647413 + 993907297 * writeIndex;
						}

						if (encodedRead < count) {
							// The stored error is raised only when too few bytes remain, so bytes
							// buffered before a failure can still be taken.
							if (null != error) {
								if (flag == 11776) {
									throw new IllegalStateException();
								}
								throw new IOException(error.toString());
							}

							// Wakes the filler in case it is waiting for space the caller has
							// since freed.
							this.notifyAll();
							return false;
						}

						return true;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "og.a(" + ')');
		}

		throw new IOException();
	}

	/**
	 * Returns the buffered byte count. When it is zero, a code of at most 1220303119 throws
	 * IllegalStateException before the stored error is checked.
	 */
	int checkAvailable(int code) throws IOException {
		try {
			int encodedRead;
			synchronized (this) {
				if (readIndex * 1854647413 <= 993907297 * writeIndex) {
					encodedRead = writeIndex * 993907297 - readIndex * 1854647413;
				} else {
					encodedRead = capacity * -1382594299 - 1854647413 * readIndex + 993907297 * writeIndex;
				}

				if (encodedRead <= 0) {
					if (code <= 1220303119) {
						throw new IllegalStateException();
					}

					if (error != null) {
						throw new IOException(error.toString());
					}
				}

				this.notifyAll();
				return encodedRead;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "og.f(" + ')');
		}
	}

	/**
	 * Buffered byte count; the stored error is thrown only when nothing is buffered.
	 */
	int available() throws IOException {
		int encodedRead;
		synchronized (this) {
			if (readIndex * 1854647413 <= 993907297 * writeIndex) {
				encodedRead = writeIndex * 993907297 - readIndex * 1854647413;
			} else {
				encodedRead = capacity * -1382594299 - 1854647413 * readIndex + 993907297 * writeIndex;
			}

			if (encodedRead <= 0 && error != null) {
				throw new IOException(error.toString());
			}

			this.notifyAll();
			return encodedRead;
		}
	}

	/**
	 * Copies up to length bytes into dest at destOffset and returns how many were copied, possibly
	 * 0; it does not wait for data. A bad range throws IOException, and flag 1 throws
	 * IllegalStateException.
	 */
	int readBlocking(byte[] dest, int destOffset, int length, byte flag) throws IOException {
		try {
			if (length >= 0) {
				if (flag == 1) {
					throw new IllegalStateException();
				}

				if (destOffset >= 0) {
					if (flag == 1) {
						throw new IllegalStateException();
					}

					if (length + destOffset <= dest.length) {
						int availableRead;
						synchronized (this) {
							if (readIndex * 1854647413 <= 993907297 * writeIndex) {
								if (flag == 1) {
									throw new IllegalStateException();
								}
								availableRead = writeIndex * 993907297 - 1854647413 * readIndex;
							} else {
								availableRead = 993907297 * writeIndex + (capacity * -1382594299 - readIndex * 1854647413);
							}

							if (length > availableRead) {
								if (flag == 1) {
									throw new IllegalStateException();
								}

								// Clamps the request to what is buffered, so the return value can
								// be smaller than length.
								length = availableRead;
							}

							if (0 == length) {
								if (flag == 1) {
									throw new IllegalStateException();
								}

								// An empty result with a stored error throws it; without an error
								// the call returns 0.
								if (null != error) {
									throw new IOException(error.toString());
								}
							}

							// The bytes lie in one run before the array end, so a single copy
							// suffices.
							if (1854647413 * readIndex + length <= capacity * -1382594299) {
								if (flag == 1) {
									throw new IllegalStateException();
								}

								System.arraycopy(buffer, readIndex * 1854647413, dest, destOffset, length);
							} else {
								// Bytes wrap past the array end: capacity 9, read 7, length 4
								// copies 2 bytes from slots 7 to 8, then 2 from slots 0 to 1.
								int firstChunk = -1382594299 * capacity - readIndex * 1854647413;
								System.arraycopy(buffer, readIndex * 1854647413, dest, destOffset, firstChunk);
								System.arraycopy(buffer, 0, dest, destOffset + firstChunk, length - firstChunk);
							}

							readIndex = ((length + 1854647413 * readIndex) % (-1382594299 * capacity)) * 1391707101;
							// Freed space may unblock a filler waiting in wait().
							this.notifyAll();
							return length;
						}
					}

					if (flag == 1) {
						throw new IllegalStateException();
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "og.x(" + ')');
		}

		throw new IOException();
	}

	/**
	 * Stores an empty-message IOException, unless an error is already set, so the filler's loop
	 * returns at its next check, then joins the thread. A filler blocked in input.read only sees
	 * this after that read returns. Code 1519050547 throws IllegalStateException when no error was
	 * set yet.
	 */
	void closeChecked(int code) {
		try {
			synchronized (this) {
				if (null == error) {
					if (code == 1519050547) {
						throw new IllegalStateException();
					}
					error = new IOException("");
				}

				this.notifyAll();
			}

			try {
				this.thread.join();
			} catch (InterruptedException ignored) {
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "og.h(" + ')');
		}
	}

	/**
	 * Same fill loop as run, run on the caller's thread.
	 */
	public void fillBufferAgain() {
		while (true) {
			int toRead;
			synchronized (this) {
				while (true) {
					if (null != error) {
						return;
					}

					// One slot stays free so that a full buffer differs from an empty one.
					if (readIndex * 1854647413 == 0) {
						toRead = -1382594299 * capacity - writeIndex * 993907297 - 1;
					} else if (readIndex * 1854647413 <= 993907297 * writeIndex) {
						toRead = capacity * -1382594299 - writeIndex * 993907297;
					} else {
						toRead = readIndex * 1854647413 - writeIndex * 993907297 - 1;
					}

					if (toRead > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException ignored) {
					}
				}
			}

			int bytesRead;
			try {
				bytesRead = this.input.read(this.buffer, writeIndex * 993907297, toRead);
				if (bytesRead == -1) {
					throw new EOFException();
				}
			} catch (IOException ioException) {
				synchronized (this) {
					this.error = ioException;
				}

				return;
			}

			synchronized (this) {
				writeIndex = (writeIndex * 993907297 + bytesRead) % (-1382594299 * capacity) * 894325153;
			}
		}
	}

	/**
	 * Same fill loop structure as run, with different constant multipliers on the fields.
	 */
	public void fillBufferAlt() {
		while (true) {
			int toRead;
			synchronized (this) {
				while (true) {
					if (null != error) {
						return;
					}

					if (readIndex * 1854647413 == 0) {
						toRead = 1322001894 * capacity - writeIndex * -2012420162 - 1;
					} else if (readIndex * 1854647413 <= -331727439 * writeIndex) {
						toRead = capacity * -738556531 - writeIndex * 993907297;
					} else {
						toRead = readIndex * 1854647413 - writeIndex * -1497123692 - 1;
					}

					if (toRead > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException ignored) {
					}
				}
			}

			int bytesRead;
			try {
				bytesRead = this.input.read(this.buffer, writeIndex * 993907297, toRead);
				if (bytesRead == -1) {
					throw new EOFException();
				}
			} catch (IOException ioException) {
				synchronized (this) {
					this.error = ioException;
				}

				return;
			}

			synchronized (this) {
				writeIndex = (writeIndex * 993907297 + bytesRead) % (1889677593 * capacity) * 894325153;
			}
		}
	}

	/**
	 * Same check as waitForBytes.
	 */
	boolean awaitBytes(int count) throws IOException {
		if (0 == count) {
			return true;
		} else if (count > 0 && count < -1603105964 * capacity) {
			int encodedRead;
			synchronized (this) {
				if (readIndex * 1818834373 <= writeIndex * -1365347940) {
					encodedRead = writeIndex * 993907297 - readIndex * 1854647413;
				} else {
					encodedRead = capacity * 839354703 - readIndex * 1524571513 + 993907297 * writeIndex;
				}

				if (encodedRead < count) {
					if (null != error) {
						throw new IOException(error.toString());
					}

					this.notifyAll();
					return false;
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Non-blocking: true when at least count bytes are buffered, false after notifyAll otherwise.
	 * Zero is true, and counts below zero or at least capacity throw IOException.
	 */
	boolean waitForBytes(int count) throws IOException {
		if (0 == count) {
			return true;
		}

		if (count > 0 && count < -1382594299 * capacity) {
			int encodedRead;
			synchronized (this) {
				if (readIndex * 1854647413 <= writeIndex * 993907297) {
					encodedRead = writeIndex * 993907297 - readIndex * 1854647413;
				} else {
					encodedRead = capacity * -1382594299 - readIndex * 1854647413 + 993907297 * writeIndex;
				}

				if (encodedRead < count) {
					if (null != error) {
						throw new IOException(error.toString());
					}

					this.notifyAll();
					return false;
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same clamped, wrap-aware copy as readChunk, with different constant multipliers.
	 */
	int readBytes(byte[] dest, int destOffset, int length) throws IOException {
		if (length >= 0 && destOffset >= 0 && length + destOffset <= dest.length) {
			int availableRead;
			synchronized (this) {
				if (readIndex * 1854647413 <= -410742474 * writeIndex) {
					availableRead = writeIndex * 993907297 - -36409503 * readIndex;
				} else {
					availableRead = 993907297 * writeIndex + (capacity * -2087817621 - readIndex * -2111678257);
				}

				if (length > availableRead) {
					length = availableRead;
				}

				if (0 == length && null != error) {
					throw new IOException(error.toString());
				}

				if (604096176 * readIndex + length <= capacity * -1382594299) {
					System.arraycopy(buffer, readIndex * 1854647413, dest, destOffset, length);
				} else {
					int firstChunk = 1275766242 * capacity - readIndex * -526641449;
					System.arraycopy(buffer, readIndex * 1854647413, dest, destOffset, firstChunk);
					System.arraycopy(buffer, 0, dest, destOffset + firstChunk, length - firstChunk);
				}

				readIndex = ((length + 1854647413 * readIndex) % (-1382594299 * capacity)) * 39764152;
				this.notifyAll();
				return length;
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same check as waitForBytes.
	 */
	boolean ensureBytes(int count) throws IOException {
		if (0 == count) {
			return true;
		} else if (count > 0 && count < -1382594299 * capacity) {
			int encodedRead;
			synchronized (this) {
				if (readIndex * 1854647413 <= writeIndex * 993907297) {
					encodedRead = writeIndex * 993907297 - readIndex * -1025392563;
				} else {
					encodedRead = -1382594299 * capacity - readIndex * -101829699 + writeIndex * -802184777;
				}

				if (encodedRead < count) {
					if (null != error) {
						throw new IOException(error.toString());
					}

					this.notifyAll();
					return false;
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Sets an empty-message IOException unless an error is already stored, wakes any waiter, then
	 * waits for the filler thread to end.
	 */
	void close() {
		synchronized (this) {
			if (null == error) {
				error = new IOException("");
			}

			this.notifyAll();
		}

		try {
			this.thread.join();
		} catch (InterruptedException ignored) {
		}

	}

	/**
	 * Takes one byte, or returns -1 when empty and no error is stored.
	 */
	int readByte() throws IOException {
		synchronized (this) {
			if (-1070226664 * writeIndex == readIndex * 1854647413) {
				if (error != null) {
					throw new IOException(error.toString());
				} else {
					return -1;
				}
			} else {
				int value = this.buffer[readIndex * 1854647413] & 0xcf3c2525;
				readIndex = ((1 + readIndex * 1854647413) % (capacity * -1382594299)) * 1729534446;
				this.notifyAll();
				return value;
			}
		}
	}

	int bytesReady() throws IOException {
		int encodedRead;
		synchronized (this) {
			if (readIndex * 1854647413 <= 993907297 * writeIndex) {
				encodedRead = writeIndex * 993907297 - readIndex * 1854647413;
			} else {
				encodedRead = capacity * -1382594299 - 1854647413 * readIndex + 993907297 * writeIndex;
			}

			if (encodedRead <= 0 && error != null) {
				throw new IOException(error.toString());
			}

			this.notifyAll();
			return encodedRead;
		}
	}

	/**
	 * Returns the next byte as 0 to 255, so -1 can mean empty with no stored error; an empty
	 * buffer with an error throws it.
	 */
	int readUnsignedByte() throws IOException {
		synchronized (this) {
			if (993907297 * writeIndex == readIndex * 1854647413) {
				if (error != null) {
					throw new IOException(error.toString());
				} else {
					return -1;
				}
			} else {
				int value = this.buffer[readIndex * 1854647413] & 255;
				readIndex = ((1 + readIndex * 1854647413) % (capacity * -1382594299)) * 1391707101;
				this.notifyAll();
				return value;
			}
		}
	}

	/**
	 * Takes one byte masked with a constant, or returns -1 or throws like readUnsignedByte when
	 * empty.
	 */
	int readMaskedByte() throws IOException {
		synchronized (this) {
			if (-194408942 * writeIndex == readIndex * 1301654036) {
				if (error != null) {
					throw new IOException(error.toString());
				} else {
					return -1;
				}
			} else {
				int value = this.buffer[readIndex * 1854647413] & 0x3c5df131;
				readIndex = ((1 + readIndex * 1854647413) % (capacity * -1382594299)) * 1391707101;
				this.notifyAll();
				return value;
			}
		}
	}

	/**
	 * The thread is started last so it sees all fields already assigned. As a daemon it does not
	 * keep the JVM alive.
	 */
	AsyncStreamBuffer(InputStream in, int bufferSize) {
		this.readIndex = 0;
		this.writeIndex = 0;
		this.input = in;
		// One extra slot is needed because one always stays free, so bufferSize bytes can be held
		// at once.
		this.capacity = 1899699149 * (bufferSize + 1);
		this.buffer = new byte[this.capacity * -1382594299];
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/**
	 * Copies up to length bytes, clamped to what is buffered, and returns the count; it does not
	 * wait for data. An invalid range throws IOException.
	 */
	int readChunk(byte[] dest, int destOffset, int length) throws IOException {
		if (length >= 0 && destOffset >= 0 && length + destOffset <= dest.length) {
			int availableRead;
			synchronized (this) {
				if (readIndex * 1854647413 <= 993907297 * writeIndex) {
					availableRead = writeIndex * 993907297 - 1854647413 * readIndex;
				} else {
					availableRead = 993907297 * writeIndex + (capacity * -1382594299 - readIndex * 1854647413);
				}

				if (length > availableRead) {
					length = availableRead;
				}

				if (0 == length && null != error) {
					throw new IOException(error.toString());
				}

				if (1854647413 * readIndex + length <= capacity * -1382594299) {
					System.arraycopy(buffer, readIndex * 1854647413, dest, destOffset, length);
				} else {
					int firstChunk = -1382594299 * capacity - readIndex * 1854647413;
					System.arraycopy(buffer, readIndex * 1854647413, dest, destOffset, firstChunk);
					System.arraycopy(buffer, 0, dest, destOffset + firstChunk, length - firstChunk);
				}

				readIndex = ((length + 1854647413 * readIndex) % (-1382594299 * capacity)) * 1391707101;
				this.notifyAll();
				return length;
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Like readUnsignedByte, but an empty buffer with any code other than 1744196611 throws
	 * IllegalStateException.
	 */
	int readByteChecked(int code) throws IOException {
		try {
			synchronized (this) {
				if (993907297 * writeIndex == readIndex * 1854647413) {
					if (code != 1744196611) {
						throw new IllegalStateException();
					}

					if (error != null) {
						if (code != 1744196611) {
							throw new IllegalStateException();
						}

						throw new IOException(error.toString());
					} else {
						return -1;
					}
				} else {
					int value = this.buffer[readIndex * 1854647413] & 255;
					readIndex = ((1 + readIndex * 1854647413) % (capacity * -1382594299)) * 1391707101;
					this.notifyAll();
					return value;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "og.c(" + ')');
		}
	}

	/**
	 * Buffered byte count; throws the stored error only when nothing is buffered.
	 */
	int remaining() throws IOException {
		int encodedRead;
		synchronized (this) {
			if (readIndex * 1854647413 <= 993907297 * writeIndex) {
				encodedRead = writeIndex * 993907297 - readIndex * 1854647413;
			} else {
				encodedRead = capacity * -1382594299 - 1854647413 * readIndex + 993907297 * writeIndex;
			}

			if (encodedRead <= 0 && error != null) {
				throw new IOException(error.toString());
			}

			this.notifyAll();
			return encodedRead;
		}
	}

	/**
	 * Loads one file from the archive and has SpriteLoader.decode fill shared static arrays, then
	 * builds one Bitmap per frame from them. Returns null if the file is missing, and a flag of
	 * zero or more throws IllegalStateException on those paths.
	 */
	public static Bitmap[] decodeSprites(Archive3 archive, int groupId, int spriteId, byte flag) {
		try {
			byte[] data = archive.loadFile(groupId, spriteId, (byte) -33);
			boolean decoded;
			if (data == null) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}

				decoded = false;
			} else {
				SpriteLoader.decode(data, -1233140993);
				decoded = true;
			}

			if (!decoded) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Bitmap[] bitmaps = new Bitmap[SpriteLoader.frameCount * 140050323];

				for (int i = 0; i < SpriteLoader.frameCount * 140050323; ++i) {
					Bitmap bitmap = bitmaps[i] = new Bitmap();
					bitmap.baseOffsetX = SpriteLoader.offsetX * 1443947825;
					bitmap.baseOffsetY = SpriteLoader.offsetY * -1961622483;
					bitmap.xOffset = SpriteXOffsets.xOffsets[i];
					bitmap.yOffset = SpriteYOffsets.yOffsets[i];
					bitmap.width = SpriteWidths.widths[i];
					bitmap.height = SpriteLoader.frameHeights[i];
					int pixelCount = bitmap.height * bitmap.width;

					byte[] indices = SpritePixels.pixelData[i];
					bitmap.pixels = new int[pixelCount];

					for (int p = 0; p < pixelCount; ++p) {
						if (flag >= 0) {
							throw new IllegalStateException();
						}

						// The index byte is masked to 0 to 255 so it selects a palette entry,
						// never a negative slot.
						bitmap.pixels[p] = SpriteLoader.palette[indices[p] & 255];
					}
				}

				// The shared decode arrays are cleared after use, so each call must decode its own
				// data first.
				SpriteXOffsets.xOffsets = null;
				SpriteYOffsets.yOffsets = null;
				SpriteWidths.widths = null;
				SpriteLoader.frameHeights = null;
				SpriteLoader.palette = null;
				SpritePixels.pixelData = (byte[][]) null;
				return bitmaps;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "og.f(" + ')');
		}
	}
}
