/*
 * Extends ByteBuffer with a cipher-masked byte stream and a bit-level reader over the same data
 * array. Byte methods add the cipher's next value when writing and subtract it when reading,
 * masking reads to 0..255, so both sides must draw cipher values in the same order. Bit reads
 * start at the byte offset set by beginBitAccess, keep their own bitPosition and ignore the
 * cipher; endBitAccess rounds back up to a whole byte. Most other members are alternative names
 * that ignore their guard argument and delegate to one shared reader or writer.
 */
package unnamed;

import net.runelite.rs.api.RSIsaacCipher;
import net.runelite.rs.api.RSPacketBuffer;

public class ValueWriter extends ByteBuffer implements RSPacketBuffer {

	/**
	 * Null until initCipher, setKey, setCipher, assignCipher or applyCipher runs; every byte
	 * method that draws from it fails before then.
	 */
	IsaacCipher isaac;

	// BIT_MASKS[n] has the low n bits set.
	static final int[] BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};

	/**
	 * Bit cursor for the readBits methods; beginBitAccess sets it from offset and endBitAccess
	 * turns it back into a byte offset.
	 */
	int bitPosition;

	public int readBits(int width) {
		// bytePos is the byte holding the next bit, and remainingBits counts the unread bits left
		// in it, taken from the high end.
		int bytePos = this.bitPosition * -812922325 >> 3;
		int remainingBits = 8 - (this.bitPosition * -812922325 & 7);
		int result = 0;
		// The cursor moves past all width bits before any of them are read.
		this.bitPosition += 64791683 * width;
		// Example: at bit 5 with width 6, byte 0 gives its low 3 bits shifted left by 3; width
		// becomes 3, and byte 1 supplies its top 3 bits via >> 5 & 7, so bits come most
		// significant first.
		for (; width > remainingBits; remainingBits = 8) {
			result += (this.data[bytePos++] & BIT_MASKS[remainingBits]) << width - remainingBits;
			width -= remainingBits;
		}
		if (remainingBits == width) {
			result += this.data[bytePos] & BIT_MASKS[remainingBits];
		} else {
			// The byte is signed, but the mask drops any sign-extended bits after the shift.
			result += this.data[bytePos] >> remainingBits - width & BIT_MASKS[width];
		}
		return result;
	}

	public void initCipher(int[] seed, byte dummy) {
		try {
			this.isaac = new IsaacCipher(seed);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.a(" + ')');
		}
	}

	// True when the next deciphered byte is 128 or above.
	public boolean isNextByteShort(int target) {
		try {
			// Peeks without moving offset or drawing a new cipher value, by using peekPrevious
			// instead of consumeNext.
			if ((this.data[891446433 * this.offset] - this.isaac.peekPrevious(-2126586353) & 255) < 128) {
				if (target <= -960302432) {
					throw new IllegalStateException();
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.h(" + ')');
		}
	}

	public void writeByte2(int value, byte dummy) {
		try {
			// Moves offset on by one byte and stores value plus the next cipher value, truncated
			// to a byte.
			this.data[(this.offset += 109870945) * 891446433 - 1] = (byte) (value + this.isaac.consumeNext(-1737924064));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.c(" + ')');
		}
	}

	public int readByte2(int dummy) {
		try {
			// The subtraction happens before & 255, so a stored 0x05 with cipher value 0x07 reads
			// as 254 rather than -2.
			return this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(69734972) & 255;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.x(" + ')');
		}
	}

	public void alignToByte(int dummy) {
		try {
			// Rounds the bit cursor up to a whole byte: bit 75 gives (75+7)/8 = 10, and bit 80
			// also gives 10.
			this.offset = (7 + this.bitPosition * -812922325) / 8 * 109870945;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.r(" + ')');
		}
	}

	public int readSmartMasked(byte dummy) {
		try {
			// Values under 128 take one byte; otherwise the first byte's low 7 bits become the
			// high byte, so 0x81 then 0x02 gives (1<<8)+2 = 258, with a maximum of 32767.
			int b = this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(-568916771) & 255;
			if (b < 128) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				return b;
			}
			int c = this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(935071989) & 255;
			return (b - 128 << 8) + c;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.j(" + ')');
		}
	}

	public int readUByte() {
		return this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(-586287983) & 255;
	}

	public void markBitPosition(int dummy) {
		try {
			// Starts bit access at the current byte offset, like beginBitAccess.
			this.bitPosition = -1285221608 * this.offset;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.d(" + ')');
		}
	}

	/**
	 * Reads bits the same way as readBits.
	 */
	public int readBitsChecked(int width, int dummy) {
		try {
			int byteIndex = this.bitPosition * -812922325 >> 3;
			int remainingBits = 8 - (this.bitPosition * -812922325 & 7);
			int result = 0;
			this.bitPosition += width * 64791683;
			for (; width > remainingBits; remainingBits = 8) {
				if (dummy >= 902913782) {
					throw new IllegalStateException();
				}
				result += (this.data[byteIndex++] & BIT_MASKS[remainingBits]) << width - remainingBits;
				width -= remainingBits;
			}
			if (remainingBits == width) {
				if (dummy >= 902913782) {
					throw new IllegalStateException();
				}
				result += this.data[byteIndex] & BIT_MASKS[remainingBits];
			} else {
				result += this.data[byteIndex] >> remainingBits - width & BIT_MASKS[width];
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.n(" + ')');
		}
	}

	public int bitsRemaining(int byteOffset) {
		// Counts the bits between the bit cursor and the given byte boundary: byteOffset 10 with
		// the cursor at bit 75 gives 80-75 = 5, and the result is negative once the cursor has
		// passed that boundary.
		return byteOffset * 8 - -812922325 * this.bitPosition;
	}

	/**
	 * bitsAvailable, bitsFor and bitsForChecked compute the same value as bitsRemaining.
	 */
	public int bitsAvailable(int byteOffset) {
		return byteOffset * 8 - -812922325 * this.bitPosition;
	}

	public void readBytes(byte[] dest, int pos, int len, int dummy) {
		try {
			for (int i = 0; i < len; i++) {
				if (dummy != 568981163) {
					break;
				}
				// Each copied byte draws one cipher value, so copying len bytes advances both
				// offset and the cipher by len.
				dest[pos + i] = (byte) (this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(1170521306));
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.y(" + ')');
		}
	}

	/**
	 * setCipher, assignCipher and applyCipher keep the given instance itself instead of seeding a
	 * new one, so any other holder of that cipher shares its position.
	 */
	public void setCipher(IsaacCipher i) {
		this.isaac = i;
	}

	public void setKey(int[] seed) {
		this.isaac = new IsaacCipher(seed);
	}

	/**
	 * writeIsaacByte and its B, C and D variants write bytes the same way as writeByte2.
	 */
	public void writeIsaacByte(int value) {
		this.data[(this.offset += 109870945) * 891446433 - 1] = (byte) (value + this.isaac.consumeNext(1218259887));
	}

	public void writeIsaacByteB(int value) {
		this.data[(this.offset += 109870945) * 891446433 - 1] = (byte) (value + this.isaac.consumeNext(-70392438));
	}

	/**
	 * readBytesPlain, readBytesB, readBytesC, readBytesD and readBytesSecure all perform this same
	 * deciphering copy.
	 */
	public void readBytesPlain(byte[] dest, int pos, int len) {
		for (int i = 0; i < len; i++) {
			dest[pos + i] = (byte) (this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(1804894873));
		}
	}

	public void writeIsaacByteC(int value) {
		this.data[(this.offset += 109870945) * 891446433 - 1] = (byte) (value + this.isaac.consumeNext(604552500));
	}

	public void assignCipher(IsaacCipher i) {
		this.isaac = i;
	}

	public void applyCipher(IsaacCipher i, byte dummy) {
		try {
			this.isaac = i;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.f(" + ')');
		}
	}

	/**
	 * Same test as isNextByteShort without the guard: true when the unread byte, after removing
	 * peekPrevious, is 128 or more, which is the first byte of a two-byte smart.
	 */
	public boolean hasMoreBytes() {
		if ((this.data[891446433 * this.offset] - this.isaac.peekPrevious(-644017118) & 255) < 128) {
			return false;
		}
		return true;
	}

	public int readSmartAlt() {
		int b = this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(-348283579) & 255;
		if (b < 128) {
			return b;
		}
		int c = this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(-747446362) & 255;
		return (b - 128 << 8) + c;
	}

	public void readBytesB(byte[] dest, int pos, int len) {
		for (int i = 0; i < len; i++) {
			dest[pos + i] = (byte) (this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(-877172834));
		}
	}

	public void readBytesC(byte[] dest, int pos, int len) {
		for (int i = 0; i < len; i++) {
			dest[pos + i] = (byte) (this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(-1100312778));
		}
	}

	public void readBytesD(byte[] dest, int pos, int len) {
		for (int i = 0; i < len; i++) {
			dest[pos + i] = (byte) (this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(-1389659932));
		}
	}

	public boolean hasMoreBytesAlt() {
		if ((this.data[891446433 * this.offset] - this.isaac.peekPrevious(-1285172507) & 255) < 128) {
			return false;
		}
		return true;
	}

	/**
	 * beginBitAccess, its B and C variants and markBitPosition all set the same bit cursor from
	 * offset.
	 */
	public void beginBitAccess() {
		this.bitPosition = -1285221608 * this.offset;
	}

	public void beginBitAccessB() {
		this.bitPosition = -1285221608 * this.offset;
	}

	public void beginBitAccessC() {
		this.bitPosition = -1285221608 * this.offset;
	}

	/**
	 * readBitsAlt and readBitsAltB repeat readBits exactly.
	 */
	public int readBitsAlt(int width) {
		int byteIndex = this.bitPosition * -812922325 >> 3;
		int remainingBits = 8 - (this.bitPosition * -812922325 & 7);
		int result = 0;
		this.bitPosition += width * 64791683;
		for (; width > remainingBits; remainingBits = 8) {
			result += (this.data[byteIndex++] & BIT_MASKS[remainingBits]) << width - remainingBits;
			width -= remainingBits;
		}
		if (remainingBits == width) {
			result += this.data[byteIndex] & BIT_MASKS[remainingBits];
		} else {
			result += this.data[byteIndex] >> remainingBits - width & BIT_MASKS[width];
		}
		return result;
	}

	public void writeIsaacByteD(int value) {
		this.data[(this.offset += 109870945) * 891446433 - 1] = (byte) (value + this.isaac.consumeNext(-1527489682));
	}

	public int readBitsAltB(int width) {
		int byteIndex = this.bitPosition * -812922325 >> 3;
		int remainingBits = 8 - (this.bitPosition * -812922325 & 7);
		int result = 0;
		this.bitPosition += width * 64791683;
		for (; width > remainingBits; remainingBits = 8) {
			result += (this.data[byteIndex++] & BIT_MASKS[remainingBits]) << width - remainingBits;
			width -= remainingBits;
		}
		if (remainingBits == width) {
			result += this.data[byteIndex] & BIT_MASKS[remainingBits];
		} else {
			result += this.data[byteIndex] >> remainingBits - width & BIT_MASKS[width];
		}
		return result;
	}

	/**
	 * All four endBitAccess variants match alignToByte; call one after bit reads so that byte
	 * reads resume at the next whole byte.
	 */
	public void endBitAccess() {
		this.offset = (7 + this.bitPosition * -812922325) / 8 * 109870945;
	}

	public void endBitAccessB() {
		this.offset = (7 + this.bitPosition * -812922325) / 8 * 109870945;
	}

	public void endBitAccessC() {
		this.offset = (7 + this.bitPosition * -812922325) / 8 * 109870945;
	}

	public void endBitAccessD() {
		this.offset = (7 + this.bitPosition * -812922325) / 8 * 109870945;
	}

	public void readBytesSecure(byte[] dest, int pos, int len) {
		for (int i = 0; i < len; i++) {
			dest[pos + i] = (byte) (this.data[(this.offset += 109870945) * 891446433 - 1] - this.isaac.consumeNext(-338923565));
		}
	}

	public int bitsFor(int byteOffset) {
		return byteOffset * 8 - -812922325 * this.bitPosition;
	}

	public int bitsForChecked(int byteOffset, int bitPos) {
		try {
			return byteOffset * 8 - -812922325 * this.bitPosition;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.l(" + ')');
		}
	}

	/**
	 * From here on the overloads ignore guard and delegate, so some names share one reader:
	 * readUnsignedShortNegLE reads like readUnsignedShortLE, and readUnsignedShortNeg reads like
	 * readUnsignedShortAdd.
	 */
	public int readBits(int width, int guard) {
		return this.readBits(width);
	}

	public void startBitAccess(int guard) {
		this.beginBitAccess();
	}

	public void endBitAccess(int guard) {
		this.endBitAccess();
	}

	public int readUnsignedByteAdd(int guard) {
		return this.readUByteAdd();
	}

	public int readUnsignedByteNeg(int guard) {
		return this.readUByteNeg();
	}

	public int readUnsignedByteSub(int guard) {
		return this.readUByteSub();
	}

	public int readUByteSubRaw(int guard) {
		return this.readUByteSub();
	}

	public int readUByteC(int guard) {
		return this.readUByteNeg();
	}

	public int readUByteD(int guard) {
		return this.readUByteSub();
	}

	public byte readByteA(int guard) {
		return this.readByteAdd();
	}

	public byte readByteB(byte guard) {
		return this.readByteNeg();
	}

	public byte readByteC(int guard) {
		return this.readByteSub();
	}

	public int readUnsignedShortAdd(byte guard) {
		return this.readUShortAdd();
	}

	public int readUShortA(byte guard) {
		return this.readUShortAdd();
	}

	public int readUnsignedShortLE(byte guard) {
		return this.readUShortLE();
	}

	public int readUShortB(byte guard) {
		return this.readUShortLE();
	}

	public int readUShortLe(byte guard) {
		return this.readUShortLE();
	}

	public int readUnsignedShortNegLE(int guard) {
		return this.readUShortLE();
	}

	public int readUnsignedShortAddLE(int guard) {
		return this.readShortAddLE();
	}

	public int readUShortC(int guard) {
		return this.readShortAddLE();
	}

	public int readUnsignedShortNeg(int guard) {
		return this.readUShortAdd();
	}

	public int readUShortD(int guard) {
		return this.readUnsignedShort();
	}

	public int readIntA(int guard) {
		return this.readIntLE();
	}

	public int readIntB(int guard) {
		return this.readIntIME();
	}

	public int readIntC(int guard) {
		return this.readIntME();
	}

	public void writeTag(int value, byte guard) {
		this.writeByte(value);
	}

	public void writeLength(int value, byte guard) {
		this.writeByte(value);
	}

	public void writeModifier(int value, int guard) {
		this.writeByte(value);
	}

	/**
	 * A single byte, stored as 0 - value.
	 */
	public void writeIntAlt(int value, int guard) {
		this.writeByteNeg6(value, -418313575);
	}

	public void writeIntMe(int value, int guard) {
		this.writeIntME(value);
	}

	public void writeShortBE(int value, int guard) {
		this.writeShort(value);
	}

	public void writeTargetValue(int value, byte guard) {
		this.writeShort(value);
	}

	public void writeShortLe(int value, int guard) {
		this.writeShortLE(value);
	}

	public void writeShortAddLe(int value, int guard) {
		this.writeShortAddLE(value);
	}

	public void writeShortLeAdd(int value, int guard) {
		this.writeShortAddLE(value);
	}

	/**
	 * Starts a body whose 2-byte size writeSize fills in later.
	 */
	public void writeSizePlaceholder(int value, int guard) {
		this.writeShort(value);
	}

	public void writeSize(int size, byte guard) {
		this.writeShortBefore(size, (byte) 0);
	}

	public void writeValue(String value, byte guard) {
		this.writeString(value);
	}

	/**
	 * Appends the CRC-32 of the bytes from start on.
	 */
	public void writeLengthFrom(int start, short guard) {
		this.readCrcChecked(start);
	}

	/**
	 * Makes the same call as writeLengthFrom.
	 */
	public void patchLength(int start, short guard) {
		this.readCrcChecked(start);
	}

	@Override
	public RSIsaacCipher getIsaacCipher() {
		return this.isaac;
	}

	/**
	 * capacity goes straight to ByteBuffer; no cipher is set until one of the cipher setters runs.
	 */
	public ValueWriter(int capacity) {
		super(capacity);
	}
}
