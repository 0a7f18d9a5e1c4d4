/*
 * Part of a plain stand-in for the game's server (see GameServer): bytes written the way the
 * client's buffers read them (big-endian unless named otherwise; strings as cp1252 bytes ended by
 * 0; bits from the high bit of each byte down).
 */
package standin;

import java.io.ByteArrayOutputStream;

final class Out extends ByteArrayOutputStream {
	private int bitPosition;

	Out b(int value) {
		write(value);
		return this;
	}

	Out s(int value) {
		return b(value >> 8).b(value);
	}

	/** A short with its low byte + 128 (ByteBuffer.readUShortAdd). */
	Out sAdd(int value) {
		return b(value >> 8).b(value + 128);
	}

	/** A little-endian short (ByteBuffer.readUShortLE). */
	Out sLe(int value) {
		return b(value).b(value >> 8);
	}

	Out i(int value) {
		return s(value >> 16).s(value);
	}

	Out str(String value) {
		byte[] bytes = value.getBytes(java.nio.charset.Charset.forName("windows-1252"));
		write(bytes, 0, bytes.length);
		return b(0);
	}

	Out startBits() {
		bitPosition = count * 8;
		return this;
	}

	/** Appends width bits of value; the next byte write starts after the last partly used byte. */
	Out bits(int width, int value) {
		for (int k = width - 1; k >= 0; k--) {
			if (bitPosition >> 3 >= count) {
				write(0);
			}
			if ((value >> k & 1) != 0) {
				buf[bitPosition >> 3] |= (byte) (0x80 >> (bitPosition & 7));
			}
			bitPosition++;
		}
		return this;
	}
}
