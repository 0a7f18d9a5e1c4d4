package unnamed;

import java.util.Arrays;

/**
 * Entry of a ResourceCache: its id and the bytes of its archive file.
 */
public class CacheEntry3 extends Entry {
	final int id;
	byte[] data;

	CacheEntry3(int id) {
		this.id = id;
	}

	void decode(ByteBuffer buffer, int guard) {
		// Keeps the bytes from the buffer's read position (stored multiplied) to the end of its
		// array.
		this.data = Arrays.copyOfRange(buffer.data, buffer.offset * 891446433, buffer.data.length);
	}
}
