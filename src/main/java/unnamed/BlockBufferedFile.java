/*
 * Wraps a LimitedRandomAccessFile with a logical cursor, one cached read block and one pending
 * write block, so that small reads and writes turn into fewer and larger calls on the file. A read
 * is served from the pending block when that block covers the whole request. Otherwise it is
 * served from the read block, from a fresh fill of it, or from a direct file read, and any pending
 * bytes that overlap the request are then laid over the result. A write either extends the pending
 * block or, when it is too large for it, goes straight to the file and patches the read block. A
 * flush writes the pending block at its own offset and copies it into the read block, so both
 * caches match the file afterwards.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSBufferedFile;

/**
 * Keeps several offsets in step. position is the caller's cursor and filePosition is where the
 * underlying file currently points. readBufferStart and readBufferLength describe the cached span,
 * and writeBufferStart and writeBufferLength describe the pending span. length is the logical size
 * including unflushed bytes, and capacity is the furthest file offset reached.
 */
public class BlockBufferedFile implements RSBufferedFile {

	// Numeric fields are stored multiplied by fixed keys; every read multiplies by the inverse key.
	static final int MAX_READ_CHUNK = 200000000;
	/**
	 * Holds bytes written by callers but not yet on disk; its array length caps how much one
	 * pending span can hold before it must be flushed.
	 */
	byte[] writeBuffer;
	/**
	 * Underlying file; every seek, chunk read, write and close in this class goes through it.
	 */
	LimitedRandomAccessFile file;
	/**
	 * Cache of one contiguous span of the file, refilled starting at the cursor whenever a read
	 * misses it.
	 */
	byte[] readBuffer;
	/**
	 * Caller's logical cursor, advanced by every read and write and set directly by seek; it can
	 * differ from filePosition until the next file access.
	 */
	long position;
	/**
	 * Start of the span cached in readBuffer, used with readBufferLength as the half-open range
	 * [start, start + length).
	 */
	long readBufferStart = -5145907129854413161L;
	/**
	 * Count of valid bytes in readBuffer, which is less than its size when a fill stops at end of
	 * file.
	 */
	int readBufferLength;
	/**
	 * Offset the underlying file is believed to sit at; comparing it with position or
	 * writeBufferStart lets the code skip seeks that would not move the file.
	 */
	long filePosition;
	/**
	 * Number of pending bytes held in writeBuffer from writeBufferStart onward; flushes reset it
	 * to zero.
	 */
	int writeBufferLength = 0;
	/**
	 * Each flush restores this initial value; while its decoded value is -1, every method treats
	 * the write buffer as holding nothing.
	 */
	long writeBufferStart = -2503833285993173597L;
	/**
	 * Logical size, grown to each write's end before the bytes are flushed; getLength, getSize and
	 * getEnd report it.
	 */
	long length;
	/**
	 * Furthest file offset reached, raised after any direct or flushed write that ends past it.
	 */
	long capacity;

	/**
	 * Takes the file's length once through fileLength and uses it for both length and capacity.
	 * The cursor starts at zero, the read cache is empty, and the write buffer starts in its
	 * initial state.
	 */
	public BlockBufferedFile(LimitedRandomAccessFile file, int readBufferSize, int writeBufferSize) throws IOException {
		this.file = file;
		// The inner assignment to capacity runs first, and its stored value is then re-encoded
		// into length, so both fields describe the same starting size.
		this.length = (this.capacity = file.fileLength(-307470734) * 5824227236472198725L) * 3144885915657347283L;
		this.readBuffer = new byte[readBufferSize];
		this.writeBuffer = new byte[writeBufferSize];
		this.position = 0L;
	}

	/**
	 * Fills the whole array from the cursor through readBuffered. A file that is too short raises
	 * EOFException.
	 */
	public void readWhole(byte[] buffer, byte guard) throws IOException {
		try {
			this.readBuffered(buffer, 0, buffer.length, 1888455382);
		} catch (RuntimeException e) {
			// Runtime errors are rethrown through ExceptionWrapper.wrap with a fixed tag naming
			// this method, while IOExceptions pass through unchanged.
			throw ExceptionWrapper.wrap(e, "qx.x(" + ')');
		}
	}

	/**
	 * Delegates unchanged to readWhole, so it shares that method's end-of-file and exception
	 * behaviour.
	 */
	public void readFully(byte[] buffer, byte guard) throws IOException {
		this.readWhole(buffer, guard);
	}

	/**
	 * Reads count bytes at the cursor into buffer[offset..] and advances the cursor by what it
	 * delivers. It tries the pending span, then the read cache, then either a direct file read or
	 * a refill, and finally lays overlapping pending bytes over whatever came from disk, so the
	 * result shows writes that are not yet flushed. Every caller in this file passes a guard above
	 * 1226936940, so no guard check fires. Ending with bytes still owed throws EOFException.
	 */
	public void readBuffered(byte[] buffer, int offset, int count, int guard) throws IOException {
		try {
			try {
				// Rejects a request that runs past the end of the array and reports the overflow:
				// length 10, offset 6 and count 8 give index 4.
				if (offset + count > buffer.length) {
					throw new ArrayIndexOutOfBoundsException(offset + count - buffer.length);
				}

				// Fast path: when the whole request lies inside the pending span, it is copied
				// from writeBuffer and the file is not touched.
				if (-1L != -8498939649239068171L * this.writeBufferStart) {
					if (guard <= 1226936940) {
						throw new IllegalStateException();
					}

					if (this.position * 6440253106442464501L >= this.writeBufferStart * -8498939649239068171L) {
						if (guard <= 1226936940) {
							throw new IllegalStateException();
						}

						// For example, a pending span at 200 holding 50 bytes, cursor 210 and
						// count 30 give 240 <= 250, so writeBuffer bytes 10..39 are copied.
						if (this.position * 6440253106442464501L + count <= this.writeBufferLength * -128732909 + this.writeBufferStart * -8498939649239068171L) {
							if (guard <= 1226936940) {
								throw new IllegalStateException();
							}

							System.arraycopy(this.writeBuffer, (int) (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart), buffer, offset, count);
							this.position += count * 963028080261881693L;
							return;
						}
					}
				}

				// The original request start, array offset and size are saved before the cache
				// steps move them, because the final overlay works on the whole original request
				// range.
				long startPosition = this.position * 6440253106442464501L;
				int startOffset = offset;
				int requested = count;
				// Cache hit when the cursor falls inside [readBufferStart, readBufferStart +
				// readBufferLength).
				if (this.position * 6440253106442464501L >= -5642031004138481959L * this.readBufferStart && this.position * 6440253106442464501L < this.readBufferStart * -5642031004138481959L + -1575326203 * this.readBufferLength) {
					if (guard <= 1226936940) {
						throw new IllegalStateException();
					}

					// Bytes left in the cache from the cursor, capped at count. A cache at 100
					// holding 50 bytes and a cursor at 120 leave 30; a count of 10 copies only 10.
					int available = (int) (-1575326203 * this.readBufferLength - (6440253106442464501L * this.position - this.readBufferStart * -5642031004138481959L));
					if (available > count) {
						available = count;
					}

					System.arraycopy(this.readBuffer, (int) (6440253106442464501L * this.position - -5642031004138481959L * this.readBufferStart), buffer, offset, available);
					this.position += 963028080261881693L * available;
					offset += available;
					count -= available;
				}

				// A remainder larger than the whole read buffer goes straight into the caller's
				// array, and the cache keeps its old span. The file is first sought to the cursor,
				// since filePosition may point elsewhere.
				if (count > this.readBuffer.length) {
					this.file.seekTo(6440253106442464501L * this.position);
					this.filePosition = 660782251849386817L * this.position;

					int read;
					for (; count > 0; count -= read) {
						if (guard <= 1226936940) {
							throw new IllegalStateException();
						}

						// readChunk can return fewer bytes than asked, so the loop repeats until
						// count reaches zero or -1 signals end of file, in which case count stays
						// positive.
						read = this.file.readChunk(buffer, offset, count, -1966310533);
						if (read == -1) {
							if (guard <= 1226936940) {
								throw new IllegalStateException();
							}
							break;
						}

						this.filePosition += -4572599007202462307L * read;
						this.position += read * 963028080261881693L;
						offset += read;
					}
				} else if (count > 0) {
					if (guard <= 1226936940) {
						return;
					}

					// A smaller remainder refills the cache from the cursor. After the fill
					// readBufferStart equals the cursor, so copying starts at index 0, and fewer
					// bytes are taken when the fill stopped early at end of file.
					this.fillBlockChecked(2038345107);
					int available = count;
					if (available > -1575326203 * this.readBufferLength) {
						if (guard <= 1226936940) {
							return;
						}

						available = this.readBufferLength * -1575326203;
					}

					System.arraycopy(this.readBuffer, 0, buffer, offset, available);
					offset += available;
					count -= available;
					this.position += available * 963028080261881693L;
				}

				// Bytes still waiting in the write buffer take precedence over what was read from the file.
				if (-1L != this.writeBufferStart * -8498939649239068171L) {
					if (guard <= 1226936940) {
						return;
					}

					// If the pending span starts after the cursor while bytes are still owed, the
					// file ran out before reaching it. The gap up to writeBufferStart, capped at
					// the remaining count, is filled with zeros.
					if (-8498939649239068171L * this.writeBufferStart > 6440253106442464501L * this.position) {
						if (guard <= 1226936940) {
							throw new IllegalStateException();
						}

						if (count > 0) {
							if (guard <= 1226936940) {
								throw new IllegalStateException();
							}

							// Worked case: the file holds 100 bytes, a pending span sits at 110
							// with 10 bytes, and the request is 100..120. Disk gives nothing, so
							// ten zeros cover 100..109, the cursor reaches 110, and count is 10.
							int end = offset + (int) (-8498939649239068171L * this.writeBufferStart - 6440253106442464501L * this.position);
							if (end > offset + count) {
								if (guard <= 1226936940) {
									throw new IllegalStateException();
								}

								end = count + offset;
							}

							while (offset < end) {
								buffer[offset++] = 0;
								--count;
								this.position += 963028080261881693L;
							}
						}
					}

					// copyStart and copyEnd become the overlap between the pending span and the
					// original request; -1 on either side means no overlap.
					long copyStart = -1L;
					long copyEnd = -1L;
					findStart: {
						// The overlap starts at writeBufferStart when that lies inside the
						// request, otherwise at the request start when that lies inside the
						// pending span.
						if (this.writeBufferStart * -8498939649239068171L >= startPosition) {
							if (guard <= 1226936940) {
								throw new IllegalStateException();
							}

							if (-8498939649239068171L * this.writeBufferStart < startPosition + requested) {
								if (guard <= 1226936940) {
									return;
								}

								copyStart = this.writeBufferStart * -8498939649239068171L;
								break findStart;
							}
						}

						if (startPosition >= -8498939649239068171L * this.writeBufferStart) {
							if (guard <= 1226936940) {
								return;
							}

							if (startPosition < this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength) {
								copyStart = startPosition;
							}
						}
					}

					// The overlap ends at the pending span's end when that falls inside the
					// request, otherwise at the request end when that falls inside the pending
					// span. In the worked case the bounds come out as 110 and 120.
					if (this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength > startPosition && -128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L <= startPosition + requested) {
						if (guard <= 1226936940) {
							return;
						}

						copyEnd = this.writeBufferStart * -8498939649239068171L + this.writeBufferLength * -128732909;
					} else if (requested + startPosition > this.writeBufferStart * -8498939649239068171L) {
						if (guard <= 1226936940) {
							throw new IllegalStateException();
						}

						if (startPosition + requested <= -128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L) {
							if (guard <= 1226936940) {
								throw new IllegalStateException();
							}

							copyEnd = startPosition + requested;
						}
					}

					if (copyStart > -1L) {
						if (guard <= 1226936940) {
							throw new IllegalStateException();
						}

						if (copyEnd > copyStart) {
							if (guard <= 1226936940) {
								throw new IllegalStateException();
							}

							// Pending bytes overwrite the matching part of the caller's array at
							// their distance from the request start; in the worked case that is 10
							// bytes at startOffset + 10.
							System.arraycopy(this.writeBuffer, (int) (copyStart - -8498939649239068171L * this.writeBufferStart), buffer, (int) (copyStart - startPosition) + startOffset, (int) (copyEnd - copyStart));
							// When the overlay reaches past the cursor, those bytes count as
							// delivered: count drops by the difference and the cursor jumps to
							// copyEnd. The worked case ends with count 0 and no EOFException.
							if (copyEnd > 6440253106442464501L * this.position) {
								if (guard <= 1226936940) {
									throw new IllegalStateException();
								}

								count = (int) (count - (copyEnd - this.position * 6440253106442464501L));
								this.position = 963028080261881693L * copyEnd;
							}
						}
					}
				}
			} catch (IOException e) {
				// On an I/O failure, filePosition is replaced with a fixed value before the
				// exception is rethrown, so the offset the failed call left behind is not kept.
				this.filePosition = 4572599007202462307L;
				throw e;
			}

			// Anything still owed after disk, cache and pending bytes were all consulted means the
			// request passed the end of the data. The bytes already delivered and the advanced
			// cursor are kept.
			if (count > 0) {
				throw new EOFException();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.h(" + ')');
		}
	}

	/**
	 * Moves only the logical cursor; no file access happens until the next read or write. Offsets
	 * beyond length are accepted, and a later read there zero-fills or throws EOFException.
	 */
	public void seek(long offset) throws IOException {
		try {
			if (offset < 0L) {
				// A negative offset is refused with an IOException carrying an empty message, and
				// the cursor stays unchanged.
				throw new IOException("");
			} else {
				this.position = offset * 963028080261881693L;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.f(" + ')');
		}
	}

	/**
	 * Returns the logical length, which includes bytes still pending in writeBuffer; the guard
	 * argument is not used.
	 */
	public long getLength(int guard) {
		try {
			return -5606896970923425505L * this.length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.c(" + ')');
		}
	}

	/**
	 * Refills readBuffer from the cursor. It drops the old contents, seeks only when filePosition
	 * differs from position, records the new start, then reads until the buffer is full or
	 * readChunk returns -1.
	 */
	void fillBlock() throws IOException {
		// Cleared first, so a seek that fails leaves the cache empty instead of describing bytes
		// it no longer holds.
		this.readBufferLength = 0;
		if (this.filePosition * -2021836636153546571L != 6440253106442464501L * this.position) {
			this.file.seekTo(this.position * 6440253106442464501L);
			this.filePosition = 660782251849386817L * this.position;
		}

		// The cached span now starts at the cursor, so a read that triggered the fill copies from
		// index 0.
		this.readBufferStart = this.position * 2627885799654362493L;

		while (-1575326203 * this.readBufferLength < this.readBuffer.length) {
			int chunk = this.readBuffer.length - this.readBufferLength * -1575326203;
			// Each pass asks for at most MAX_READ_CHUNK bytes; the next pass continues from the
			// updated readBufferLength.
			if (chunk > MAX_READ_CHUNK) {
				chunk = MAX_READ_CHUNK;
			}

			int read = this.file.readChunk(this.readBuffer, -1575326203 * this.readBufferLength, chunk, -2088401891);
			// End of file stops the fill with readBufferLength at whatever has arrived, which is
			// zero if the cursor is at or past the end.
			if (read == -1) {
				break;
			}

			// filePosition follows every byte read, so a later fill at the next offset needs no
			// seek.
			this.filePosition += -4572599007202462307L * read;
			this.readBufferLength += read * -1734529331;
		}
	}

	/**
	 * Writes count bytes from buffer[offset..] at the cursor and advances the cursor. A write
	 * contiguous with the pending span joins it. A write bigger than writeBuffer first tops up and
	 * flushes the pending span, then goes straight to the file.
	 */
	public void write(byte[] buffer, int offset, int count) throws IOException {
		try {
			// length grows to the write's end right away, so the new size is reported before any
			// flush: cursor 90, count 20 and length 100 give 110.
			if (6440253106442464501L * this.position + count > this.length * -5606896970923425505L) {
				this.length = (this.position * 6440253106442464501L + count) * -8329858936785274145L;
			}

			// A pending span is flushed first unless the cursor lies inside it or exactly at its
			// end, which keeps the pending bytes a single range with no gaps.
			if (-8498939649239068171L * this.writeBufferStart != -1L && (this.position * 6440253106442464501L < -8498939649239068171L * this.writeBufferStart || 6440253106442464501L * this.position > this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength)) {
				this.flushWriteBuffer((byte) 81);
			}

			// When the write would run past writeBuffer's capacity, the part that fits fills it to
			// the end and the full block is flushed. With capacity 64, a span at 1000, cursor 1040
			// and count 40, fit is 24, the cursor moves to 1064, and 16 bytes are left.
			if (this.writeBufferStart * -8498939649239068171L != -1L && 6440253106442464501L * this.position + count > -8498939649239068171L * this.writeBufferStart + this.writeBuffer.length) {
				int fit = (int) (this.writeBuffer.length - (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart));
				System.arraycopy(buffer, offset, this.writeBuffer, (int) (6440253106442464501L * this.position - this.writeBufferStart * -8498939649239068171L), fit);
				this.position += fit * 963028080261881693L;
				offset += fit;
				count -= fit;
				this.writeBufferLength = this.writeBuffer.length * -1321221861;
				this.flushWriteBuffer((byte) 86);
			}

			// A remainder bigger than writeBuffer is written directly, with a seek only when
			// filePosition is not already at the cursor. capacity follows filePosition if the
			// write passed the old end.
			if (count > this.writeBuffer.length) {
				if (6440253106442464501L * this.position != -2021836636153546571L * this.filePosition) {
					this.file.seekTo(6440253106442464501L * this.position);
					this.filePosition = this.position * 660782251849386817L;
				}

				this.file.write(buffer, offset, count, 1717584492);
				this.filePosition += -4572599007202462307L * count;
				if (-2021836636153546571L * this.filePosition > this.capacity * -8794727664200577907L) {
					this.capacity = -4880396785195378999L * this.filePosition;
				}

				// The direct write bypassed the cache, so the overlap of [cursor, cursor + count)
				// with the cached span is computed by the same start and end cases used in the
				// read overlay.
				long copyStart = -1L;
				long copyEnd = -1L;
				if (6440253106442464501L * this.position >= -5642031004138481959L * this.readBufferStart && 6440253106442464501L * this.position < this.readBufferStart * -5642031004138481959L + this.readBufferLength * -1575326203) {
					copyStart = this.position * 6440253106442464501L;
				} else if (-5642031004138481959L * this.readBufferStart >= 6440253106442464501L * this.position && this.readBufferStart * -5642031004138481959L < count + this.position * 6440253106442464501L) {
					copyStart = -5642031004138481959L * this.readBufferStart;
				}

				if (count + this.position * 6440253106442464501L > this.readBufferStart * -5642031004138481959L && 6440253106442464501L * this.position + count <= -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart) {
					copyEnd = 6440253106442464501L * this.position + count;
				} else if (-1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart > 6440253106442464501L * this.position && -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart <= 6440253106442464501L * this.position + count) {
					copyEnd = this.readBufferLength * -1575326203 + this.readBufferStart * -5642031004138481959L;
				}

				// Keep the read buffer in step with what was just written.
				if (copyStart > -1L && copyEnd > copyStart) {
					// Copies the written bytes into the cache so later hits see them. A cache over
					// 0..5000 and a 2000-byte write at 4000 give the overlap 4000..5000, so the
					// first 1000 bytes are copied to cache index 4000.
					System.arraycopy(buffer, (int) (copyStart + offset - 6440253106442464501L * this.position), this.readBuffer, (int) (copyStart - -5642031004138481959L * this.readBufferStart), (int) (copyEnd - copyStart));
				}

				this.position += count * 963028080261881693L;
				return;
			}

			// Nothing remains to buffer after an empty write or after a top-up left no bytes over.
			if (count <= 0) {
				return;
			}

			// With nothing pending, a new span is opened at the cursor.
			if (this.writeBufferStart * -8498939649239068171L == -1L) {
				this.writeBufferStart = -4597262509850079487L * this.position;
			}

			// Copies at the cursor's distance from the span start. writeBufferLength only ever
			// grows, so rewriting earlier pending bytes never shortens the span.
			System.arraycopy(buffer, offset, this.writeBuffer, (int) (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart), count);
			this.position += count * 963028080261881693L;
			if (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart > -128732909 * this.writeBufferLength) {
				this.writeBufferLength = (int) (this.position * 6440253106442464501L - this.writeBufferStart * -8498939649239068171L) * -1321221861;
			}
		} catch (IOException e) {
			this.filePosition = 4572599007202462307L;
			throw e;
		}
	}

	/**
	 * Flushes the pending span and then calls closeFile, with runtime errors wrapped. The guard
	 * argument is not used.
	 */
	public void sync(int guard) throws IOException {
		try {
			this.flushWriteBuffer((byte) 49);
			this.file.closeFile(1246437866);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.a(" + ')');
		}
	}

	/**
	 * Uses the same buffering steps as write, plus a guard. Any guard other than -1038751331 lets
	 * every step run. That value makes the method return or throw at the first guard check it
	 * reaches, before any bytes are copied or written.
	 */
	public void writeChecked(byte[] buffer, int offset, int count, int guard) throws IOException {
		try {
			try {
				if (this.position * 6440253106442464501L + count > this.length * -5606896970923425505L) {
					if (guard == -1038751331) {
						return;
					}

					this.length = (this.position * 6440253106442464501L + count) * -8329858936785274145L;
				}

				// Flushes a pending span the cursor does not touch, whether the span lies after
				// the cursor or ends before it; a cursor exactly at the span's end keeps it open
				// for appending.
				if (-8498939649239068171L * this.writeBufferStart != -1L) {
					if (guard == -1038751331) {
						return;
					}

					if (this.position * 6440253106442464501L >= -8498939649239068171L * this.writeBufferStart) {
						if (guard == -1038751331) {
							throw new IllegalStateException();
						}

						if (6440253106442464501L * this.position > this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength) {
							if (guard == -1038751331) {
								throw new IllegalStateException();
							}

							this.flushWriteBuffer((byte) 100);
						}
					} else {
						this.flushWriteBuffer((byte) 100);
					}
				}

				// If the pending span survives but the write would overflow writeBuffer, the
				// fitting part is appended and the full block is flushed, as in write.
				if (this.writeBufferStart * -8498939649239068171L != -1L) {
					if (guard == -1038751331) {
						throw new IllegalStateException();
					}

					if (6440253106442464501L * this.position + count > -8498939649239068171L * this.writeBufferStart + this.writeBuffer.length) {
						int fit = (int) (this.writeBuffer.length - (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart));
						System.arraycopy(buffer, offset, this.writeBuffer, (int) (6440253106442464501L * this.position - this.writeBufferStart * -8498939649239068171L), fit);
						this.position += fit * 963028080261881693L;
						offset += fit;
						count -= fit;
						this.writeBufferLength = this.writeBuffer.length * -1321221861;
						this.flushWriteBuffer((byte) 71);
					}
				}

				// A remainder larger than writeBuffer goes directly to the file after an optional
				// seek, and capacity is raised if filePosition passed it.
				if (count > this.writeBuffer.length) {
					if (guard == -1038751331) {
						throw new IllegalStateException();
					}

					if (6440253106442464501L * this.position != -2021836636153546571L * this.filePosition) {
						if (guard == -1038751331) {
							return;
						}

						this.file.seekTo(6440253106442464501L * this.position);
						this.filePosition = this.position * 660782251849386817L;
					}

					this.file.write(buffer, offset, count, -1855144926);
					this.filePosition += -4572599007202462307L * count;
					if (-2021836636153546571L * this.filePosition > this.capacity * -8794727664200577907L) {
						if (guard == -1038751331) {
							throw new IllegalStateException();
						}

						this.capacity = -4880396785195378999L * this.filePosition;
					}

					// Overlap of the direct write with the cached span, so the cache can be
					// patched to match the file.
					long copyStart = -1L;
					long copyEnd = -1L;
					if (6440253106442464501L * this.position >= -5642031004138481959L * this.readBufferStart && 6440253106442464501L * this.position < this.readBufferStart * -5642031004138481959L + this.readBufferLength * -1575326203) {
						if (guard == -1038751331) {
							throw new IllegalStateException();
						}

						copyStart = this.position * 6440253106442464501L;
					} else if (-5642031004138481959L * this.readBufferStart >= 6440253106442464501L * this.position) {
						if (guard == -1038751331) {
							throw new IllegalStateException();
						}

						if (this.readBufferStart * -5642031004138481959L < count + this.position * 6440253106442464501L) {
							if (guard == -1038751331) {
								throw new IllegalStateException();
							}

							copyStart = -5642031004138481959L * this.readBufferStart;
						}
					}

					// The end is the write's end if that lies inside the cache, otherwise the
					// cache's end if that lies inside the write.
					findEnd: {
						if (count + this.position * 6440253106442464501L > this.readBufferStart * -5642031004138481959L) {
							if (guard == -1038751331) {
								throw new IllegalStateException();
							}

							if (6440253106442464501L * this.position + count <= -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart) {
								if (guard == -1038751331) {
									throw new IllegalStateException();
								}

								copyEnd = 6440253106442464501L * this.position + count;
								break findEnd;
							}
						}

						if (-1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart > 6440253106442464501L * this.position) {
							if (guard == -1038751331) {
								throw new IllegalStateException();
							}

							if (-1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart <= 6440253106442464501L * this.position + count) {
								if (guard == -1038751331) {
									throw new IllegalStateException();
								}

								copyEnd = this.readBufferLength * -1575326203 + this.readBufferStart * -5642031004138481959L;
							}
						}
					}

					if (copyStart > -1L) {
						if (guard == -1038751331) {
							throw new IllegalStateException();
						}

						if (copyEnd > copyStart) {
							if (guard == -1038751331) {
								throw new IllegalStateException();
							}

							System.arraycopy(buffer, (int) (copyStart + offset - 6440253106442464501L * this.position), this.readBuffer, (int) (copyStart - -5642031004138481959L * this.readBufferStart), (int) (copyEnd - copyStart));
						}
					}

					this.position += count * 963028080261881693L;
					return;
				}

				// A write that was used up entirely by the top-up step, or was empty to begin
				// with, stops here.
				if (count <= 0) {
					return;
				}

				if (guard == -1038751331) {
					throw new IllegalStateException();
				}

				// Opens a pending span at the cursor when none exists, then appends and stretches
				// writeBufferLength as write does.
				if (this.writeBufferStart * -8498939649239068171L == -1L) {
					if (guard == -1038751331) {
						throw new IllegalStateException();
					}

					this.writeBufferStart = -4597262509850079487L * this.position;
				}

				System.arraycopy(buffer, offset, this.writeBuffer, (int) (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart), count);
				this.position += count * 963028080261881693L;
				if (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart > -128732909 * this.writeBufferLength) {
					if (guard == -1038751331) {
						throw new IllegalStateException();
					}

					this.writeBufferLength = (int) (this.position * 6440253106442464501L - this.writeBufferStart * -8498939649239068171L) * -1321221861;
				}
			} catch (IOException e) {
				this.filePosition = 4572599007202462307L;
				throw e;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.y(" + ')');
		}
	}

	/**
	 * Writes the pending span at writeBufferStart, raises capacity if needed, copies the span's
	 * overlap into readBuffer, and then marks nothing pending. It does nothing when no span is
	 * pending. Every caller in this file passes a positive guard, so its checks never fire.
	 */
	void flushWriteBuffer(byte guard) throws IOException {
		try {
			if (this.writeBufferStart * -8498939649239068171L != -1L) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				// Seeks only when the file is not already at the span's start, which saves a seek
				// when flushed spans follow one another.
				if (-2021836636153546571L * this.filePosition != -8498939649239068171L * this.writeBufferStart) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}

					this.file.seekTo(this.writeBufferStart * -8498939649239068171L);
					this.filePosition = this.writeBufferStart * -655108503956128703L;
				}

				this.file.write(this.writeBuffer, 0, -128732909 * this.writeBufferLength, 276825463);
				// filePosition now points at the span's end, where the file write left the file.
				this.filePosition += this.writeBufferLength * -6326196331460032601L;
				if (-2021836636153546571L * this.filePosition > this.capacity * -8794727664200577907L) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}

					this.capacity = this.filePosition * -4880396785195378999L;
				}

				// Overlap of the flushed span with the cached span: it starts at writeBufferStart
				// if that lies inside the cache, otherwise at readBufferStart if that lies inside
				// the flushed span.
				long copyStart = -1L;
				long copyEnd = -1L;
				findStart: {
					if (this.writeBufferStart * -8498939649239068171L >= -5642031004138481959L * this.readBufferStart) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						if (-8498939649239068171L * this.writeBufferStart < -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}

							copyStart = -8498939649239068171L * this.writeBufferStart;
							break findStart;
						}
					}

					if (this.readBufferStart * -5642031004138481959L >= -8498939649239068171L * this.writeBufferStart) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						if (-5642031004138481959L * this.readBufferStart < -128732909 * this.writeBufferLength + -8498939649239068171L * this.writeBufferStart) {
							if (guard <= 0) {
								return;
							}

							copyStart = -5642031004138481959L * this.readBufferStart;
						}
					}
				}

				findEnd: {
					// The end is the flushed span's end if that lies within the cache, otherwise
					// the cache's end if that lies within the flushed span. A pending span
					// 120..130 with a cache over 100..150 gives 120..130.
					if (-128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L > -5642031004138481959L * this.readBufferStart) {
						if (guard <= 0) {
							return;
						}

						if (-8498939649239068171L * this.writeBufferStart + this.writeBufferLength * -128732909 <= this.readBufferLength * -1575326203 + this.readBufferStart * -5642031004138481959L) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}

							copyEnd = -128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L;
							break findEnd;
						}
					}

					if (-1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart > this.writeBufferStart * -8498939649239068171L) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						if (-1575326203 * this.readBufferLength + this.readBufferStart * -5642031004138481959L <= -128732909 * this.writeBufferLength + -8498939649239068171L * this.writeBufferStart) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}

							copyEnd = -5642031004138481959L * this.readBufferStart + -1575326203 * this.readBufferLength;
						}
					}
				}

				if (copyStart > -1L) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}

					if (copyEnd > copyStart) {
						if (guard <= 0) {
							return;
						}

						// The copy makes readBuffer match the file after the flush, so a later
						// cache hit does not return the bytes the flush replaced.
						System.arraycopy(this.writeBuffer, (int) (copyStart - -8498939649239068171L * this.writeBufferStart), this.readBuffer, (int) (copyStart - -5642031004138481959L * this.readBufferStart), (int) (copyEnd - copyStart));
					}
				}

				// Back to the field's initial value with zero length, so later writes open a fresh
				// span at their cursor.
				this.writeBufferStart = -2503833285993173597L;
				this.writeBufferLength = 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.d(" + ')');
		}
	}

	/**
	 * Runs the same sequence as flushWriteBuffer (positioned write, capacity update, read-cache
	 * patch and reset), but without guard checks or exception wrapping.
	 */
	void flushBlock() throws IOException {
		if (this.writeBufferStart * -8498939649239068171L != -1L) {
			if (-2021836636153546571L * this.filePosition != -8498939649239068171L * this.writeBufferStart) {
				this.file.seekTo(this.writeBufferStart * -8498939649239068171L);
				this.filePosition = this.writeBufferStart * -655108503956128703L;
			}

			this.file.write(this.writeBuffer, 0, 1193406028 * this.writeBufferLength, 1296261774);
			this.filePosition += this.writeBufferLength * -6326196331460032601L;
			if (-2021836636153546571L * this.filePosition > this.capacity * -8794727664200577907L) {
				this.capacity = this.filePosition * -4880396785195378999L;
			}

			// Overlap bounds between the flushed span and the cached span, reset to -1 before the
			// start and end cases are tested.
			long copyStart = -1L;
			long copyEnd = -1L;
			if (this.writeBufferStart * -8498939649239068171L >= -5642031004138481959L * this.readBufferStart && -8498939649239068171L * this.writeBufferStart < -1981115104 * this.readBufferLength + -5642031004138481959L * this.readBufferStart) {
				copyStart = -8498939649239068171L * this.writeBufferStart;
			} else if (this.readBufferStart * -5642031004138481959L >= -8498939649239068171L * this.writeBufferStart && -5642031004138481959L * this.readBufferStart < -128732909 * this.writeBufferLength + -8498939649239068171L * this.writeBufferStart) {
				copyStart = -5642031004138481959L * this.readBufferStart;
			}

			if (-2123196005 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L > -5642031004138481959L * this.readBufferStart && -8498939649239068171L * this.writeBufferStart + this.writeBufferLength * -273004142 <= this.readBufferLength * 735125126 + this.readBufferStart * -5642031004138481959L) {
				copyEnd = -394614662 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L;
			} else if (1454409736 * this.readBufferLength + -5642031004138481959L * this.readBufferStart > this.writeBufferStart * -8498939649239068171L && -1881352052 * this.readBufferLength + this.readBufferStart * -5642031004138481959L <= 1737090578 * this.writeBufferLength + -8498939649239068171L * this.writeBufferStart) {
				copyEnd = -5642031004138481959L * this.readBufferStart + 1623837886 * this.readBufferLength;
			}

			if (copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(this.writeBuffer, (int) (copyStart - -8498939649239068171L * this.writeBufferStart), this.readBuffer, (int) (copyStart - -5642031004138481959L * this.readBufferStart), (int) (copyEnd - copyStart));
			}

			// Marks the write buffer empty again after the flush.
			this.writeBufferStart = -2503833285993173597L;
			this.writeBufferLength = 0;
		}
	}

	/**
	 * Flushes pending bytes before closeFile so they reach the file; the steps match sync, without
	 * the exception wrapping.
	 */
	public void closeBuffered() throws IOException {
		this.flushWriteBuffer((byte) 8);
		this.file.closeFile(341178612);
	}

	/**
	 * Same logical length as getLength, without the guard parameter.
	 */
	public long getSize() {
		return -5606896970923425505L * this.length;
	}

	/**
	 * Follows readBuffered's steps without guard checks or exception wrapping: the pending-span
	 * fast path, a cache hit, a direct or refilled read, zero-filling any gap before the pending
	 * span, and the pending overlay. It ends in EOFException when bytes are still owed.
	 */
	public void readBytes(byte[] buffer, int offset, int count) throws IOException {
		try {
			if (offset + count > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(offset + count - buffer.length);
			}

			if (-1L != -8498939649239068171L * this.writeBufferStart && this.position * 6440253106442464501L >= this.writeBufferStart * -8498939649239068171L && this.position * 6440253106442464501L + count <= this.writeBufferLength * -128732909 + this.writeBufferStart * -8498939649239068171L) {
				System.arraycopy(this.writeBuffer, (int) (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart), buffer, offset, count);
				this.position += count * 963028080261881693L;
				return;
			}

			// The original request range is kept for the overlay, which may reach back to bytes
			// the cache steps already copied.
			long startPosition = this.position * 6440253106442464501L;
			int startOffset = offset;
			int requested = count;
			if (this.position * 6440253106442464501L >= -5642031004138481959L * this.readBufferStart && this.position * 6440253106442464501L < this.readBufferStart * -5642031004138481959L + -1575326203 * this.readBufferLength) {
				int available = (int) (-1575326203 * this.readBufferLength - (6440253106442464501L * this.position - this.readBufferStart * -5642031004138481959L));
				if (available > count) {
					available = count;
				}

				System.arraycopy(this.readBuffer, (int) (6440253106442464501L * this.position - -5642031004138481959L * this.readBufferStart), buffer, offset, available);
				this.position += 963028080261881693L * available;
				offset += available;
				count -= available;
			}

			// Reads too large for the cache go straight to the caller's array after a seek to the
			// cursor; the cache keeps its previous span.
			if (count > this.readBuffer.length) {
				this.file.seekTo(6440253106442464501L * this.position);
				this.filePosition = 660782251849386817L * this.position;

				int read;
				for (; count > 0; count -= read) {
					read = this.file.readChunk(buffer, offset, count, -1912998617);
					if (read == -1) {
						break;
					}

					this.filePosition += -4572599007202462307L * read;
					this.position += read * 963028080261881693L;
					offset += read;
				}
			} else if (count > 0) {
				// A smaller remainder refills the cache at the cursor through fillBlockChecked and
				// copies from its start.
				this.fillBlockChecked(2048744586);
				int available = count;
				if (available > 94548358 * this.readBufferLength) {
					available = this.readBufferLength * -1575326203;
				}

				System.arraycopy(this.readBuffer, 0, buffer, offset, available);
				offset += available;
				count -= available;
				this.position += available * 963028080261881693L;
			}

			// Overlay step: disk and cache contents may predate unflushed writes, so pending bytes
			// in the request range replace them.
			if (-1L != this.writeBufferStart * -8498939649239068171L) {
				if (-8498939649239068171L * this.writeBufferStart > 6440253106442464501L * this.position && count > 0) {
					int end = offset + (int) (-8498939649239068171L * this.writeBufferStart - 6440253106442464501L * this.position);
					if (end > offset + count) {
						end = count + offset;
					}

					while (offset < end) {
						buffer[offset++] = 0;
						--count;
						this.position += 963028080261881693L;
					}
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (this.writeBufferStart * -8498939649239068171L >= startPosition && -8498939649239068171L * this.writeBufferStart < startPosition + requested) {
					copyStart = this.writeBufferStart * -8498939649239068171L;
				} else if (startPosition >= -8498939649239068171L * this.writeBufferStart && startPosition < this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength) {
					copyStart = startPosition;
				}

				if (this.writeBufferStart * -8498939649239068171L + 1678649574 * this.writeBufferLength > startPosition && -128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L <= startPosition + requested) {
					copyEnd = this.writeBufferStart * -8498939649239068171L + this.writeBufferLength * -128732909;
				} else if (requested + startPosition > this.writeBufferStart * -8498939649239068171L && startPosition + requested <= 1360605384 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L) {
					copyEnd = startPosition + requested;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(this.writeBuffer, (int) (copyStart - -8498939649239068171L * this.writeBufferStart), buffer, (int) (copyStart - startPosition) + startOffset, (int) (copyEnd - copyStart));
					if (copyEnd > 6440253106442464501L * this.position) {
						count = (int) (count - (copyEnd - this.position * 6440253106442464501L));
						this.position = 963028080261881693L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			this.filePosition = 4572599007202462307L;
			throw e;
		}

		// A short result throws even though the delivered bytes and the advanced cursor remain as
		// they are.
		if (count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Reads exactly buffer.length bytes at the cursor through readBuffered, throwing EOFException
	 * if the data ends first.
	 */
	public void readArray(byte[] buffer) throws IOException {
		this.readBuffered(buffer, 0, buffer.length, 1905852936);
	}

	/**
	 * Logical length, the same value getSize returns.
	 */
	public long getEnd() {
		return -5606896970923425505L * this.length;
	}

	/**
	 * Runs the same read sequence as readBytes: fast path from pending bytes, cache, disk, zero
	 * gap, then pending overlay.
	 */
	public void readRaw(byte[] buffer, int offset, int count) throws IOException {
		try {
			if (offset + count > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(offset + count - buffer.length);
			}

			// The whole request inside the pending span is served from writeBuffer alone.
			if (-1L != -8498939649239068171L * this.writeBufferStart && this.position * 6440253106442464501L >= this.writeBufferStart * -8498939649239068171L && this.position * 6440253106442464501L + count <= this.writeBufferLength * -128732909 + this.writeBufferStart * -8498939649239068171L) {
				System.arraycopy(this.writeBuffer, (int) (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart), buffer, offset, count);
				this.position += count * 963028080261881693L;
				return;
			}

			long startPosition = this.position * 6440253106442464501L;
			int startOffset = offset;
			int requested = count;
			if (this.position * 6440253106442464501L >= -5642031004138481959L * this.readBufferStart && this.position * 6440253106442464501L < this.readBufferStart * -5642031004138481959L + -1575326203 * this.readBufferLength) {
				int available = (int) (-1575326203 * this.readBufferLength - (6440253106442464501L * this.position - this.readBufferStart * -5642031004138481959L));
				if (available > count) {
					available = count;
				}

				System.arraycopy(this.readBuffer, (int) (6440253106442464501L * this.position - -5642031004138481959L * this.readBufferStart), buffer, offset, available);
				this.position += 963028080261881693L * available;
				offset += available;
				count -= available;
			}

			// Large remainders bypass the cache and loop on readChunk until satisfied or at end of
			// file.
			if (count > this.readBuffer.length) {
				this.file.seekTo(6440253106442464501L * this.position);
				this.filePosition = 660782251849386817L * this.position;

				int read;
				for (; count > 0; count -= read) {
					read = this.file.readChunk(buffer, offset, count, -2098165512);
					if (read == -1) {
						break;
					}

					this.filePosition += -4572599007202462307L * read;
					this.position += read * 963028080261881693L;
					offset += read;
				}
			} else if (count > 0) {
				this.fillBlockChecked(1918272974);
				int available = count;
				if (available > -1575326203 * this.readBufferLength) {
					available = this.readBufferLength * -1575326203;
				}

				System.arraycopy(this.readBuffer, 0, buffer, offset, available);
				offset += available;
				count -= available;
				this.position += available * 963028080261881693L;
			}

			// Pending bytes overlapping the original request override anything read from disk or
			// cache.
			if (-1L != this.writeBufferStart * -8498939649239068171L) {
				if (-8498939649239068171L * this.writeBufferStart > 6440253106442464501L * this.position && count > 0) {
					int end = offset + (int) (-8498939649239068171L * this.writeBufferStart - 6440253106442464501L * this.position);
					if (end > offset + count) {
						end = count + offset;
					}

					while (offset < end) {
						buffer[offset++] = 0;
						--count;
						this.position += 963028080261881693L;
					}
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (this.writeBufferStart * -8498939649239068171L >= startPosition && -8498939649239068171L * this.writeBufferStart < startPosition + requested) {
					copyStart = this.writeBufferStart * -8498939649239068171L;
				} else if (startPosition >= -8498939649239068171L * this.writeBufferStart && startPosition < this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength) {
					copyStart = startPosition;
				}

				if (this.writeBufferStart * -8498939649239068171L + 270268771 * this.writeBufferLength > startPosition && 85636652 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L <= startPosition + requested) {
					copyEnd = this.writeBufferStart * -8498939649239068171L + this.writeBufferLength * -128732909;
				} else if (requested + startPosition > this.writeBufferStart * -8498939649239068171L && startPosition + requested <= -128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L) {
					copyEnd = startPosition + requested;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(this.writeBuffer, (int) (copyStart - -8498939649239068171L * this.writeBufferStart), buffer, (int) (copyStart - startPosition) + startOffset, (int) (copyEnd - copyStart));
					if (copyEnd > 6440253106442464501L * this.position) {
						count = (int) (count - (copyEnd - this.position * 6440253106442464501L));
						this.position = 963028080261881693L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			this.filePosition = 4572599007202462307L;
			throw e;
		}

		// EOFException reports bytes still owed once every source has been tried.
		if (count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Same read sequence as readBytes and readRaw, with the same bounds check, overlay and
	 * end-of-file rule.
	 */
	public void readSegment(byte[] buffer, int offset, int count) throws IOException {
		try {
			if (offset + count > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(offset + count - buffer.length);
			}

			if (-1L != -8498939649239068171L * this.writeBufferStart && this.position * 6440253106442464501L >= this.writeBufferStart * -8498939649239068171L && this.position * 6440253106442464501L + count <= this.writeBufferLength * -128732909 + this.writeBufferStart * -8498939649239068171L) {
				System.arraycopy(this.writeBuffer, (int) (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart), buffer, offset, count);
				this.position += count * 963028080261881693L;
				return;
			}

			long startPosition = this.position * 6440253106442464501L;
			int startOffset = offset;
			int requested = count;
			if (this.position * 6440253106442464501L >= -5642031004138481959L * this.readBufferStart && this.position * 6440253106442464501L < this.readBufferStart * -5642031004138481959L + -1575326203 * this.readBufferLength) {
				int available = (int) (-1575326203 * this.readBufferLength - (6440253106442464501L * this.position - this.readBufferStart * -5642031004138481959L));
				if (available > count) {
					available = count;
				}

				System.arraycopy(this.readBuffer, (int) (6440253106442464501L * this.position - -5642031004138481959L * this.readBufferStart), buffer, offset, available);
				this.position += 963028080261881693L * available;
				offset += available;
				count -= available;
			}

			// Reads too large for readBuffer are read straight into the caller's array, after a
			// seek to the cursor.
			if (count > this.readBuffer.length) {
				this.file.seekTo(6440253106442464501L * this.position);
				this.filePosition = 660782251849386817L * this.position;

				int read;
				for (; count > 0; count -= read) {
					read = this.file.readChunk(buffer, offset, count, -2041483978);
					if (read == -1) {
						break;
					}

					this.filePosition += -4572599007202462307L * read;
					this.position += read * 963028080261881693L;
					offset += read;
				}
			} else if (count > 0) {
				this.fillBlockChecked(2046106796);
				int available = count;
				if (available > -1575326203 * this.readBufferLength) {
					available = this.readBufferLength * -1575326203;
				}

				System.arraycopy(this.readBuffer, 0, buffer, offset, available);
				offset += available;
				count -= available;
				this.position += available * 963028080261881693L;
			}

			// The zero-fill and overlay run only while a span is pending.
			if (-1L != this.writeBufferStart * -8498939649239068171L) {
				if (-8498939649239068171L * this.writeBufferStart > 6440253106442464501L * this.position && count > 0) {
					int end = offset + (int) (-8498939649239068171L * this.writeBufferStart - 6440253106442464501L * this.position);
					if (end > offset + count) {
						end = count + offset;
					}

					while (offset < end) {
						buffer[offset++] = 0;
						--count;
						this.position += 963028080261881693L;
					}
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (this.writeBufferStart * -8498939649239068171L >= startPosition && -8498939649239068171L * this.writeBufferStart < startPosition + requested) {
					copyStart = this.writeBufferStart * -8498939649239068171L;
				} else if (startPosition >= -8498939649239068171L * this.writeBufferStart && startPosition < this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength) {
					copyStart = startPosition;
				}

				if (this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength > startPosition && -128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L <= startPosition + requested) {
					copyEnd = this.writeBufferStart * -8498939649239068171L + this.writeBufferLength * -128732909;
				} else if (requested + startPosition > this.writeBufferStart * -8498939649239068171L && startPosition + requested <= -128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L) {
					copyEnd = startPosition + requested;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(this.writeBuffer, (int) (copyStart - -8498939649239068171L * this.writeBufferStart), buffer, (int) (copyStart - startPosition) + startOffset, (int) (copyEnd - copyStart));
					if (copyEnd > 6440253106442464501L * this.position) {
						count = (int) (count - (copyEnd - this.position * 6440253106442464501L));
						this.position = 963028080261881693L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			this.filePosition = 4572599007202462307L;
			throw e;
		}

		// Any shortfall left at this point becomes an EOFException.
		if (count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Same write sequence as write: extend length, flush a span the cursor does not touch, top up
	 * and flush a full span, then either write directly with a cache patch or append to the
	 * pending span.
	 */
	public void writeTail(byte[] buffer, int offset, int count) throws IOException {
		try {
			if (6440253106442464501L * this.position + count > this.length * -5606896970923425505L) {
				this.length = (this.position * 6440253106442464501L + count) * -8329858936785274145L;
			}

			if (-8498939649239068171L * this.writeBufferStart != -1L && (this.position * 6440253106442464501L < -8498939649239068171L * this.writeBufferStart || 6440253106442464501L * this.position > this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength)) {
				this.flushWriteBuffer((byte) 79);
			}

			if (this.writeBufferStart * -8498939649239068171L != -1L && 6440253106442464501L * this.position + count > -8498939649239068171L * this.writeBufferStart + this.writeBuffer.length) {
				int fit = (int) (this.writeBuffer.length - (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart));
				System.arraycopy(buffer, offset, this.writeBuffer, (int) (6440253106442464501L * this.position - this.writeBufferStart * -8498939649239068171L), fit);
				this.position += fit * 963028080261881693L;
				offset += fit;
				count -= fit;
				this.writeBufferLength = this.writeBuffer.length * -1321221861;
				this.flushWriteBuffer((byte) 106);
			}

			// Writes that cannot fit in writeBuffer go to the file directly so the pending buffer
			// never has to grow.
			if (count > this.writeBuffer.length) {
				if (6440253106442464501L * this.position != -2021836636153546571L * this.filePosition) {
					this.file.seekTo(6440253106442464501L * this.position);
					this.filePosition = this.position * 660782251849386817L;
				}

				this.file.write(buffer, offset, count, -592687303);
				this.filePosition += -4572599007202462307L * count;
				if (-2021836636153546571L * this.filePosition > this.capacity * -8794727664200577907L) {
					this.capacity = -4880396785195378999L * this.filePosition;
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (6440253106442464501L * this.position >= -5642031004138481959L * this.readBufferStart && 6440253106442464501L * this.position < this.readBufferStart * -5642031004138481959L + this.readBufferLength * -1065596771) {
					copyStart = this.position * 6440253106442464501L;
				} else if (-5642031004138481959L * this.readBufferStart >= 6440253106442464501L * this.position && this.readBufferStart * -5642031004138481959L < count + this.position * 6440253106442464501L) {
					copyStart = -5642031004138481959L * this.readBufferStart;
				}

				if (count + this.position * 6440253106442464501L > this.readBufferStart * -5642031004138481959L && 6440253106442464501L * this.position + count <= -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart) {
					copyEnd = 6440253106442464501L * this.position + count;
				} else if (-1850110323 * this.readBufferLength + -5642031004138481959L * this.readBufferStart > 6440253106442464501L * this.position && -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart <= 6440253106442464501L * this.position + count) {
					copyEnd = this.readBufferLength * -1575326203 + this.readBufferStart * -5642031004138481959L;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(buffer, (int) (copyStart + offset - 6440253106442464501L * this.position), this.readBuffer, (int) (copyStart - -5642031004138481959L * this.readBufferStart), (int) (copyEnd - copyStart));
				}

				this.position += count * 963028080261881693L;
				return;
			}

			// An empty remainder needs no pending span.
			if (count <= 0) {
				return;
			}

			if (this.writeBufferStart * -8498939649239068171L == -1L) {
				this.writeBufferStart = -4597262509850079487L * this.position;
			}

			System.arraycopy(buffer, offset, this.writeBuffer, (int) (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart), count);
			this.position += count * 963028080261881693L;
			if (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart > -193634431 * this.writeBufferLength) {
				this.writeBufferLength = (int) (this.position * 6440253106442464501L - this.writeBufferStart * -8498939649239068171L) * -1321221861;
			}
		} catch (IOException e) {
			this.filePosition = 4572599007202462307L;
			throw e;
		}
	}

	/**
	 * Repeats fillBlock's refill: clear the count, seek if needed, record the start, then read in
	 * capped chunks until the buffer is full or the file ends.
	 */
	void refillBlock() throws IOException {
		this.readBufferLength = 0;
		if (this.filePosition * -2021836636153546571L != 6440253106442464501L * this.position) {
			this.file.seekTo(this.position * 6440253106442464501L);
			this.filePosition = 660782251849386817L * this.position;
		}

		this.readBufferStart = this.position * 2627885799654362493L;

		while (1047720167 * this.readBufferLength < this.readBuffer.length) {
			int chunk = this.readBuffer.length - this.readBufferLength * -1575326203;
			if (chunk > MAX_READ_CHUNK) {
				chunk = MAX_READ_CHUNK;
			}

			int read = this.file.readChunk(this.readBuffer, 886913587 * this.readBufferLength, chunk, -1997646398);
			if (read == -1) {
				break;
			}

			this.filePosition += -4572599007202462307L * read;
			this.readBufferLength += read * -1734529331;
		}
	}

	/**
	 * Reads exactly buffer.length bytes at the cursor through readBuffered.
	 */
	public void readAll(byte[] buffer) throws IOException {
		this.readBuffered(buffer, 0, buffer.length, 2108168145);
	}

	/**
	 * Refill used by every read method here. The steps match fillBlock plus a guard, and every
	 * caller passes a guard above 1897859333, so the loop never leaves through the early return.
	 */
	void fillBlockChecked(int guard) throws IOException {
		try {
			this.readBufferLength = 0;
			if (this.filePosition * -2021836636153546571L != 6440253106442464501L * this.position) {
				this.file.seekTo(this.position * 6440253106442464501L);
				this.filePosition = 660782251849386817L * this.position;
			}

			// After the fill, callers copy from index 0 because the cached span starts at the
			// cursor.
			this.readBufferStart = this.position * 2627885799654362493L;

			while (-1575326203 * this.readBufferLength < this.readBuffer.length) {
				if (guard <= 1897859333) {
					return;
				}

				int chunk = this.readBuffer.length - this.readBufferLength * -1575326203;
				if (chunk > MAX_READ_CHUNK) {
					if (guard <= 1897859333) {
						throw new IllegalStateException();
					}

					chunk = MAX_READ_CHUNK;
				}

				int read = this.file.readChunk(this.readBuffer, -1575326203 * this.readBufferLength, chunk, -2119632861);
				if (read == -1) {
					break;
				}

				this.filePosition += -4572599007202462307L * read;
				this.readBufferLength += read * -1734529331;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.j(" + ')');
		}
	}

	/**
	 * Same write sequence as write, with length growth, a conditional flush, top-up, and then
	 * either a direct write or buffering.
	 */
	public void writeHead(byte[] buffer, int offset, int count) throws IOException {
		try {
			if (6440253106442464501L * this.position + count > this.length * -5606896970923425505L) {
				this.length = (this.position * 6440253106442464501L + count) * -8329858936785274145L;
			}

			if (-8498939649239068171L * this.writeBufferStart != -1L && (this.position * 6440253106442464501L < -8498939649239068171L * this.writeBufferStart || 6440253106442464501L * this.position > this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength)) {
				this.flushWriteBuffer((byte) 23);
			}

			if (this.writeBufferStart * -8498939649239068171L != -1L && 6440253106442464501L * this.position + count > -8498939649239068171L * this.writeBufferStart + this.writeBuffer.length) {
				int fit = (int) (this.writeBuffer.length - (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart));
				System.arraycopy(buffer, offset, this.writeBuffer, (int) (6440253106442464501L * this.position - this.writeBufferStart * -8498939649239068171L), fit);
				this.position += fit * 963028080261881693L;
				offset += fit;
				count -= fit;
				this.writeBufferLength = this.writeBuffer.length * -1321221861;
				this.flushWriteBuffer((byte) 17);
			}

			// The direct path patches readBuffer with the overlapping bytes so later cache hits
			// match the file.
			if (count > this.writeBuffer.length) {
				if (6440253106442464501L * this.position != -2021836636153546571L * this.filePosition) {
					this.file.seekTo(6440253106442464501L * this.position);
					this.filePosition = this.position * 660782251849386817L;
				}

				this.file.write(buffer, offset, count, 1857034198);
				this.filePosition += -4572599007202462307L * count;
				if (-2021836636153546571L * this.filePosition > this.capacity * -8794727664200577907L) {
					this.capacity = -4880396785195378999L * this.filePosition;
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (6440253106442464501L * this.position >= -5642031004138481959L * this.readBufferStart && 6440253106442464501L * this.position < this.readBufferStart * -5642031004138481959L + this.readBufferLength * -1575326203) {
					copyStart = this.position * 6440253106442464501L;
				} else if (-5642031004138481959L * this.readBufferStart >= 6440253106442464501L * this.position && this.readBufferStart * -5642031004138481959L < count + this.position * 6440253106442464501L) {
					copyStart = -5642031004138481959L * this.readBufferStart;
				}

				if (count + this.position * 6440253106442464501L > this.readBufferStart * -5642031004138481959L && 6440253106442464501L * this.position + count <= -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart) {
					copyEnd = 6440253106442464501L * this.position + count;
				} else if (-1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart > 6440253106442464501L * this.position && -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart <= 6440253106442464501L * this.position + count) {
					copyEnd = this.readBufferLength * -1575326203 + this.readBufferStart * -5642031004138481959L;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(buffer, (int) (copyStart + offset - 6440253106442464501L * this.position), this.readBuffer, (int) (copyStart - -5642031004138481959L * this.readBufferStart), (int) (copyEnd - copyStart));
				}

				this.position += count * 963028080261881693L;
				return;
			}

			if (count <= 0) {
				return;
			}

			if (this.writeBufferStart * -8498939649239068171L == -1L) {
				this.writeBufferStart = -4597262509850079487L * this.position;
			}

			System.arraycopy(buffer, offset, this.writeBuffer, (int) (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart), count);
			this.position += count * 963028080261881693L;
			if (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart > -128732909 * this.writeBufferLength) {
				this.writeBufferLength = (int) (this.position * 6440253106442464501L - this.writeBufferStart * -8498939649239068171L) * -1321221861;
			}
		} catch (IOException e) {
			this.filePosition = 4572599007202462307L;
			throw e;
		}
	}

	/**
	 * Same write sequence as write, including the rule that a cursor at the pending span's end
	 * appends without flushing.
	 */
	public void writeMid(byte[] buffer, int offset, int count) throws IOException {
		try {
			if (6440253106442464501L * this.position + count > this.length * -5606896970923425505L) {
				this.length = (this.position * 6440253106442464501L + count) * -8329858936785274145L;
			}

			if (-8498939649239068171L * this.writeBufferStart != -1L && (this.position * 6440253106442464501L < -8498939649239068171L * this.writeBufferStart || 6440253106442464501L * this.position > this.writeBufferStart * -8498939649239068171L + -128732909 * this.writeBufferLength)) {
				this.flushWriteBuffer((byte) 45);
			}

			if (this.writeBufferStart * -8498939649239068171L != -1L && 6440253106442464501L * this.position + count > -8498939649239068171L * this.writeBufferStart + this.writeBuffer.length) {
				int fit = (int) (this.writeBuffer.length - (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart));
				System.arraycopy(buffer, offset, this.writeBuffer, (int) (6440253106442464501L * this.position - this.writeBufferStart * -8498939649239068171L), fit);
				this.position += fit * 963028080261881693L;
				offset += fit;
				count -= fit;
				this.writeBufferLength = this.writeBuffer.length * -1321221861;
				this.flushWriteBuffer((byte) 63);
			}

			if (count > this.writeBuffer.length) {
				if (6440253106442464501L * this.position != -2021836636153546571L * this.filePosition) {
					this.file.seekTo(6440253106442464501L * this.position);
					this.filePosition = this.position * 660782251849386817L;
				}

				this.file.write(buffer, offset, count, 385059749);
				this.filePosition += -4572599007202462307L * count;
				if (-2021836636153546571L * this.filePosition > this.capacity * -8794727664200577907L) {
					this.capacity = -4880396785195378999L * this.filePosition;
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (6440253106442464501L * this.position >= -5642031004138481959L * this.readBufferStart && 6440253106442464501L * this.position < this.readBufferStart * -5642031004138481959L + this.readBufferLength * -1575326203) {
					copyStart = this.position * 6440253106442464501L;
				} else if (-5642031004138481959L * this.readBufferStart >= 6440253106442464501L * this.position && this.readBufferStart * -5642031004138481959L < count + this.position * 6440253106442464501L) {
					copyStart = -5642031004138481959L * this.readBufferStart;
				}

				if (count + this.position * 6440253106442464501L > this.readBufferStart * -5642031004138481959L && 6440253106442464501L * this.position + count <= -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart) {
					copyEnd = 6440253106442464501L * this.position + count;
				} else if (-1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart > 6440253106442464501L * this.position && -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart <= 6440253106442464501L * this.position + count) {
					copyEnd = this.readBufferLength * -1575326203 + this.readBufferStart * -5642031004138481959L;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(buffer, (int) (copyStart + offset - 6440253106442464501L * this.position), this.readBuffer, (int) (copyStart - -5642031004138481959L * this.readBufferStart), (int) (copyEnd - copyStart));
				}

				this.position += count * 963028080261881693L;
				return;
			}

			if (count <= 0) {
				return;
			}

			// Starts a new pending span at the cursor when none is open.
			if (this.writeBufferStart * -8498939649239068171L == -1L) {
				this.writeBufferStart = -4597262509850079487L * this.position;
			}

			System.arraycopy(buffer, offset, this.writeBuffer, (int) (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart), count);
			this.position += count * 963028080261881693L;
			if (this.position * 6440253106442464501L - -8498939649239068171L * this.writeBufferStart > -128732909 * this.writeBufferLength) {
				this.writeBufferLength = (int) (this.position * 6440253106442464501L - this.writeBufferStart * -8498939649239068171L) * -1321221861;
			}
		} catch (IOException e) {
			this.filePosition = 4572599007202462307L;
			throw e;
		}
	}

	/**
	 * Writes the pending span at its own offset, raises capacity, patches the cached overlap and
	 * marks nothing pending, without guard checks or exception wrapping.
	 */
	void flushPending() throws IOException {
		if (this.writeBufferStart * -8498939649239068171L != -1L) {
			if (-2021836636153546571L * this.filePosition != -8498939649239068171L * this.writeBufferStart) {
				this.file.seekTo(this.writeBufferStart * -8498939649239068171L);
				this.filePosition = this.writeBufferStart * -655108503956128703L;
			}

			this.file.write(this.writeBuffer, 0, -128732909 * this.writeBufferLength, 668475262);
			this.filePosition += this.writeBufferLength * -6326196331460032601L;
			if (-2021836636153546571L * this.filePosition > this.capacity * -8794727664200577907L) {
				this.capacity = this.filePosition * -4880396785195378999L;
			}

			long copyStart = -1L;
			long copyEnd = -1L;
			if (this.writeBufferStart * -8498939649239068171L >= -5642031004138481959L * this.readBufferStart && -8498939649239068171L * this.writeBufferStart < 2069602391 * this.readBufferLength + -5642031004138481959L * this.readBufferStart) {
				copyStart = -8498939649239068171L * this.writeBufferStart;
			} else if (this.readBufferStart * -5642031004138481959L >= -8498939649239068171L * this.writeBufferStart && -5642031004138481959L * this.readBufferStart < 39592099 * this.writeBufferLength + -8498939649239068171L * this.writeBufferStart) {
				copyStart = -5642031004138481959L * this.readBufferStart;
			}

			if (-128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L > -5642031004138481959L * this.readBufferStart && -8498939649239068171L * this.writeBufferStart + this.writeBufferLength * -512038685 <= this.readBufferLength * -1364085778 + this.readBufferStart * -5642031004138481959L) {
				copyEnd = -128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L;
			} else if (-1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart > this.writeBufferStart * -8498939649239068171L && -149518474 * this.readBufferLength + this.readBufferStart * -5642031004138481959L <= 267823199 * this.writeBufferLength + -8498939649239068171L * this.writeBufferStart) {
				copyEnd = -5642031004138481959L * this.readBufferStart + 1204584700 * this.readBufferLength;
			}

			if (copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(this.writeBuffer, (int) (copyStart - -8498939649239068171L * this.writeBufferStart), this.readBuffer, (int) (copyStart - -5642031004138481959L * this.readBufferStart), (int) (copyEnd - copyStart));
			}

			// Marks the write buffer empty after the flush.
			this.writeBufferStart = -2503833285993173597L;
			this.writeBufferLength = 0;
		}
	}

	/**
	 * Follows flushWriteBuffer's steps and overlap bounds exactly, without guard checks or
	 * exception wrapping.
	 */
	void commitBuffer() throws IOException {
		if (this.writeBufferStart * -8498939649239068171L != -1L) {
			if (-2021836636153546571L * this.filePosition != -8498939649239068171L * this.writeBufferStart) {
				this.file.seekTo(this.writeBufferStart * -8498939649239068171L);
				this.filePosition = this.writeBufferStart * -655108503956128703L;
			}

			this.file.write(this.writeBuffer, 0, -128732909 * this.writeBufferLength, 1311469052);
			this.filePosition += this.writeBufferLength * -6326196331460032601L;
			if (-2021836636153546571L * this.filePosition > this.capacity * -8794727664200577907L) {
				this.capacity = this.filePosition * -4880396785195378999L;
			}

			long copyStart = -1L;
			long copyEnd = -1L;
			if (this.writeBufferStart * -8498939649239068171L >= -5642031004138481959L * this.readBufferStart && -8498939649239068171L * this.writeBufferStart < -1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart) {
				copyStart = -8498939649239068171L * this.writeBufferStart;
			} else if (this.readBufferStart * -5642031004138481959L >= -8498939649239068171L * this.writeBufferStart && -5642031004138481959L * this.readBufferStart < -128732909 * this.writeBufferLength + -8498939649239068171L * this.writeBufferStart) {
				copyStart = -5642031004138481959L * this.readBufferStart;
			}

			if (-128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L > -5642031004138481959L * this.readBufferStart && -8498939649239068171L * this.writeBufferStart + this.writeBufferLength * -128732909 <= this.readBufferLength * -1575326203 + this.readBufferStart * -5642031004138481959L) {
				copyEnd = -128732909 * this.writeBufferLength + this.writeBufferStart * -8498939649239068171L;
			} else if (-1575326203 * this.readBufferLength + -5642031004138481959L * this.readBufferStart > this.writeBufferStart * -8498939649239068171L && -1575326203 * this.readBufferLength + this.readBufferStart * -5642031004138481959L <= -128732909 * this.writeBufferLength + -8498939649239068171L * this.writeBufferStart) {
				copyEnd = -5642031004138481959L * this.readBufferStart + -1575326203 * this.readBufferLength;
			}

			// Patches readBuffer with the flushed bytes that fall inside the cached span, then
			// resets the write state.
			if (copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(this.writeBuffer, (int) (copyStart - -8498939649239068171L * this.writeBufferStart), this.readBuffer, (int) (copyStart - -5642031004138481959L * this.readBufferStart), (int) (copyEnd - copyStart));
			}

			this.writeBufferStart = -2503833285993173597L;
			this.writeBufferLength = 0;
		}
	}
}
