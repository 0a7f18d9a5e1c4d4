package unnamed;

/**
 * Decodes a bzip2 stream that lacks its "BZh" header (block size 9 is assumed): Huffman and
 * move-to-front decoding of each block into Bzip2DecoderState, then the inverse
 * Burrows-Wheeler transform with the final run-length step. Block checksums are not checked.
 */
public final class Bzip2Decompressor {
	static final int RUN_A = 0;
	static final int RUN_B = 1;
	/**
	 * 900000 bytes is the largest block size 9 allows; tt holds one int per byte of a block.
	 */
	static final int BLOCK_SIZE = 900000;
	int[] tt;
	final Bzip2DecoderState state = new Bzip2DecoderState();

	/**
	 * Unpacks exactly length bytes into out from in, starting at offset. Returns length.
	 */
	public int decompress(byte[] out, int length, byte[] in, int inLength, int offset) {
		Bzip2DecoderState s = this.state;
		s.blockBuffer = in;
		s.bytePosition = offset;
		s.outputBuffer = out;
		s.writeCount = 0;
		// streamPos is the output limit; put throws once length bytes are written.
		s.streamPos = length;
		s.state = 0;
		s.bitPosition = 0;
		// tt takes 3.6 MB, so it is made once and reused by every call on this instance.
		if (this.tt == null) {
			this.tt = new int[BLOCK_SIZE];
		}

		while (true) {
			// The 48-bit block and end-of-stream markers are read in two 24-bit halves, since
			// readBits returns an int and handles up to 24 bits at a time.
			int magic1 = this.readBits(24);
			int magic2 = this.readBits(24);
			if (magic1 == 0x177245 && magic2 == 0x385090) {
				break;
			}

			if (magic1 != 0x314159 || magic2 != 0x265359) {
				throw new RuntimeException("");
			}

			// The block CRC is read only to keep the bit position; nothing compares it.
			s.blockCrc = this.readBits(16) << 16 | this.readBits(16);
			s.blockRandomised = (byte) this.readBits(1);
			if (s.blockRandomised != 0) {
				throw new RuntimeException("");
			}

			s.origPointer = this.readBits(24);
			this.readBlock();
			this.writeBlock();
		}

		s.blockBuffer = null;
		s.outputBuffer = null;
		return length;
	}

	int readBits(int count) {
		Bzip2DecoderState s = this.state;

		while (s.bitPosition < count) {
			// Bits are taken high first; reading past the end of in throws, and inLength is not
			// consulted.
			s.state = s.state << 8 | s.blockBuffer[s.bytePosition++] & 255;
			s.bitPosition += 8;
		}

		s.bitPosition -= count;
		return s.state >> s.bitPosition & (1 << count) - 1;
	}

	void readBlock() {
		Bzip2DecoderState s = this.state;
		int used = this.readBits(16);

		for (int i = 0; i < 16; ++i) {
			// Each of the 16 bits says whether a range of 16 byte values has its own 16-bit map.
			s.inUse[i] = (used & 0x8000 >> i) != 0;
		}

		for (int i = 0; i < 256; ++i) {
			s.inUseMap[i] = false;
		}

		for (int i = 0; i < 16; ++i) {
			if (s.inUse[i]) {
				int bits = this.readBits(16);

				for (int j = 0; j < 16; ++j) {
					if ((bits & 0x8000 >> j) != 0) {
						s.inUseMap[i * 16 + j] = true;
					}
				}
			}
		}

		s.nInUse = 0;

		for (int i = 0; i < 256; ++i) {
			if (s.inUseMap[i]) {
				s.seqToUnseq[s.nInUse++] = (byte) i;
			}
		}

		// Symbols are RUN_A, RUN_B, the move-to-front positions 1 to nInUse - 1 (as 2 to nInUse)
		// and end of block (nInUse + 1).
		int alphaSize = s.nInUse + 2;
		int groupCount = this.readBits(3);
		if (groupCount < 2 || groupCount > s.nGroups) {
			throw new RuntimeException("");
		}

		s.selectorCount = this.readBits(15);
		if (s.selectorCount < 1 || s.selectorCount > s.maxBlockSize) {
			throw new RuntimeException("");
		}

		for (int i = 0; i < groupCount; ++i) {
			s.selectorMtf[i] = i;
		}

		// Each selector is sent as its position in a move-to-front list of the tables.
		for (int i = 0; i < s.selectorCount; ++i) {
			int position = 0;

			// The position is unary: as many 1 bits as steps, then a 0.
			while (this.readBits(1) != 0) {
				++position;
				if (position >= groupCount) {
					throw new RuntimeException("");
				}
			}

			int table = s.selectorMtf[position];

			while (position > 0) {
				s.selectorMtf[position] = s.selectorMtf[position - 1];
				--position;
			}

			s.selectorMtf[0] = table;
			s.selectors[i] = (byte) table;
		}

		for (int t = 0; t < groupCount; ++t) {
			// Lengths are delta coded: from a 5-bit start, each 1 is followed by 0 for +1 or 1 for
			// -1, and a 0 ends the symbol's length.
			int length = this.readBits(5);

			for (int i = 0; i < alphaSize; ++i) {
				while (true) {
					if (length < 1 || length > s.MAX_CODE_LENGTH + 4) {
						throw new RuntimeException("");
					}

					if (this.readBits(1) == 0) {
						break;
					}

					length += this.readBits(1) == 0 ? 1 : -1;
				}

				s.tableCodeLengths[t][i] = (byte) length;
			}

			this.buildTable(t, alphaSize);
		}

		this.decodeSymbols(alphaSize);
	}

	/**
	 * Canonical Huffman decoding tables: tableCodes holds the symbols sorted by code length,
	 * tableLimits the largest code of each length and tableLimitsAlt the offset from a code of
	 * that length to its place in tableCodes.
	 */
	void buildTable(int t, int alphaSize) {
		Bzip2DecoderState s = this.state;
		byte[] lengths = s.tableCodeLengths[t];
		int[] limit = s.tableLimits[t];
		int[] base = s.tableLimitsAlt[t];
		int[] perm = s.tableCodes[t];
		int min = 32;
		int max = 0;

		for (int i = 0; i < alphaSize; ++i) {
			if (lengths[i] > max) {
				max = lengths[i];
			}

			if (lengths[i] < min) {
				min = lengths[i];
			}
		}

		int index = 0;

		// Symbols sorted by length, then by value, which is the order canonical codes are given
		// in.
		for (int length = min; length <= max; ++length) {
			for (int i = 0; i < alphaSize; ++i) {
				if (lengths[i] == length) {
					perm[index++] = i;
				}
			}
		}

		// Sized so count can be indexed by max.
		int[] count = new int[max + 2];

		for (int i = 0; i < alphaSize; ++i) {
			++count[lengths[i]];
		}

		int code = 0;
		int start = 0;

		// Worked example, lengths 2, 2, 3, 3: length 2 has codes 0 and 1 (limit 1, base 0); length
		// 3 has codes 4 and 5 (limit 5, base -2, so code 4 reads tableCodes[2]).
		for (int length = min; length <= max; ++length) {
			code += count[length];
			limit[length] = code - 1;
			base[length] = start - (code - count[length]);
			start += count[length];
			code <<= 1;
		}

		// No code has length 0, so slot 0 keeps the longest length.
		s.tableCounts[t] = min;
		s.tableLimits[t][0] = max;
	}

	int nextSymbol(int t) {
		Bzip2DecoderState s = this.state;
		int length = s.tableCounts[t];
		int max = s.tableLimits[t][0];
		int code = this.readBits(length);

		// Decoding starts with the shortest length and grows by one bit until the code is within
		// that length's limit.
		while (length <= max) {
			if (code <= s.tableLimits[t][length]) {
				return s.tableCodes[t][code + s.tableLimitsAlt[t][length]];
			}

			code = code << 1 | this.readBits(1);
			++length;
		}

		throw new RuntimeException("");
	}

	void decodeSymbols(int alphaSize) {
		Bzip2DecoderState s = this.state;
		int endOfBlock = s.nInUse + 1;
		int[] counts = s.mtfBase;

		for (int i = 0; i < 256; ++i) {
			counts[i] = 0;
		}

		for (int i = 0; i < s.nInUse; ++i) {
			s.mtfBuffer[i] = (byte) i;
		}

		int selector = 0;
		int groupLeft = 0;
		int table = 0;
		int blockLength = 0;
		int runLength = 0;
		int runBit = 1;

		while (true) {
			if (groupLeft == 0) {
				if (selector >= s.selectorCount) {
					throw new RuntimeException("");
				}

				table = s.selectors[selector++];
				groupLeft = s.groupSize;
			}

			--groupLeft;
			int symbol = this.nextSymbol(table);
			if (symbol == RUN_A || symbol == RUN_B) {
				// Runs of the front byte are counted in bijective base 2.
				runLength += (symbol == RUN_A ? 1 : 2) * runBit;
				// runBit doubles with each run symbol: RUN_B then RUN_A gives 2 * 1 + 1 * 2 = 4
				// copies.
				runBit <<= 1;
				continue;
			}

			if (runLength > 0) {
				// A run repeats the byte at the front of the list without moving it.
				int value = s.seqToUnseq[s.mtfBuffer[0] & 255] & 255;
				counts[value] += runLength;
				if (blockLength + runLength > BLOCK_SIZE) {
					throw new RuntimeException("");
				}

				while (runLength-- > 0) {
					this.tt[blockLength++] = value;
				}

				runLength = 0;
				runBit = 1;
			}

			if (symbol == endOfBlock) {
				break;
			}

			int position = symbol - 1;
			byte front = s.mtfBuffer[position];
			// Moves entries 0 to position - 1 up one place so the chosen one can go to the front.
			System.arraycopy(s.mtfBuffer, 0, s.mtfBuffer, 1, position);
			s.mtfBuffer[0] = front;
			int value = s.seqToUnseq[front & 255] & 255;
			++counts[value];
			if (blockLength >= BLOCK_SIZE) {
				throw new RuntimeException("");
			}

			this.tt[blockLength++] = value;
		}

		// The original pointer must index a byte of the block just decoded.
		if (s.origPointer < 0 || s.origPointer >= blockLength) {
			throw new RuntimeException("");
		}

		s.blockLength = blockLength;
		s.cftab[0] = 0;

		// cftab[v] ends up as the number of bytes below v, the first slot of v in sorted order.
		for (int i = 1; i <= 256; ++i) {
			s.cftab[i] = s.cftab[i - 1] + counts[i - 1];
		}

		// Links every position to the next one of the original text in the upper 24 bits.
		for (int i = 0; i < blockLength; ++i) {
			int value = this.tt[i] & 255;
			// The low 8 bits keep the byte; 900000 is below 2^24, so a position fits in the upper
			// 24.
			this.tt[s.cftab[value]++] |= i << 8;
		}
	}

	/**
	 * Walks the links from the original pointer; four equal bytes in a row are followed by a
	 * count of further repeats.
	 */
	void writeBlock() {
		Bzip2DecoderState s = this.state;
		s.tPos = this.tt[s.origPointer] >> 8;
		s.currentChar = -1;
		s.runLength = 0;

		for (int i = 0; i < s.blockLength; ++i) {
			int entry = this.tt[s.tPos];
			int value = entry & 255;
			s.tPos = entry >> 8;
			// After four equal bytes, the next byte is a count of 0 to 255 further copies, not
			// data.
			if (s.runLength == 4) {
				for (int j = 0; j < value; ++j) {
					this.put(s.currentChar);
				}

				s.runLength = 0;
				// Resetting stops the count byte from starting a new run.
				s.currentChar = -1;
				continue;
			}

			if (value == s.currentChar) {
				++s.runLength;
			} else {
				s.currentChar = value;
				s.runLength = 1;
			}

			this.put(value);
		}
	}

	void put(int value) {
		Bzip2DecoderState s = this.state;
		if (s.writeCount >= s.streamPos) {
			throw new RuntimeException("");
		}

		s.outputBuffer[s.writeCount++] = (byte) value;
	}
}
