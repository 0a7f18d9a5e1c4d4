/*
 * Inflates a gzip-framed block held in a ByteBuffer into a caller-supplied array. Both methods
 * check the two magic bytes at the read position, cut a fixed header and trailer, and feed the
 * rest to one lazily created Inflater. The Inflater is reset after every call, on success or
 * failure, so the next block starts clean. decompressChecked adds a guard on its check argument
 * and wraps failures through ExceptionWrapper.
 */
package unnamed;

import java.util.zip.Inflater;

import net.runelite.rs.api.RSGZipDecompressor;

public class GzipDecompressor implements RSGZipDecompressor {
	
	/**
	 * Shared by both methods. Nowrap mode (true) expects raw deflate data, which is why the gzip
	 * header and trailer are removed by hand.
	 */
	Inflater inflater;
	public static final int PADDING = 41;

	/**
	 * The three arguments are ignored; the no-argument constructor passes -1, 1000000 and 1000000.
	 */
	GzipDecompressor(int bufferSize, int limit, int sizeHint) {
	}

	public void decompress(ByteBuffer buffer, byte[] out) {
		// Requires the gzip magic bytes 0x1f 0x8b
		if (buffer.data[buffer.offset * 891446433] != 31 || -117 != buffer.data[buffer.offset * 891446433 + 1]) {
			throw new RuntimeException("");
		}

		if (null == inflater) {
			inflater = new Inflater(true);
		}

		try {
			// Skips the 10-byte gzip header and the 8-byte trailer
			inflater.setInput(buffer.data, buffer.offset * 891446433 + 10, buffer.data.length - (buffer.offset * 891446433 + 10 + 8));
			// Writes at most out.length bytes; any further output stays inside the inflater and is
			// discarded by the reset below.
			inflater.inflate(out);
		} catch (Exception e) {
			// Reset before rethrowing, so a failed block does not leave input behind for the next
			// call.
			inflater.reset();
			throw new RuntimeException("");
		}

		inflater.reset();
	}

	public void decompressChecked(ByteBuffer buffer, byte[] out, int check) {
		try {
			if (buffer.data[891446433 * buffer.offset] == 31) {
				// Once the first magic byte matches, check must be above -1118059155, or an
				// IllegalStateException is thrown and then wrapped.
				if (check <= -1118059155) {
					throw new IllegalStateException();
				}

				if (-117 == buffer.data[buffer.offset * 891446433 + 1]) {
					if (null == inflater) {
						inflater = new Inflater(true);
					}

					try {
						inflater.setInput(buffer.data, buffer.offset * 891446433 + 10, buffer.data.length - (buffer.offset * 891446433 + 10 + 8));
						inflater.inflate(out);
					} catch (Exception e) {
						inflater.reset();
						throw new RuntimeException("");
					}

					inflater.reset();
					return;
				}

				if (check <= -1118059155) {
					throw new IllegalStateException();
				}
			}

			// Reached when the first byte is not 31 or the second is not -117.
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ru.a(" + ')');
		}
	}

	public GzipDecompressor() {
		this(-1, 1000000, 1000000);
	}
}
