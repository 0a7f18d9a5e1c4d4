package unnamed;

/**
 * Shared state of the Vorbis setup being read: the packet bits, read least significant first as
 * the Vorbis bitstream stores them, and the codebooks decoded so far.
 */
public class VorbisSetup {

	static byte[] data;
	static int bytePosition;
	static int bitPosition;
	static Codebook[] codebooks;

	VorbisSetup() throws Throwable {
		throw new Error();
	}

	static int readBit() {
		int bit = data[bytePosition] >> bitPosition & 1;
		if (++bitPosition > 7) {
			bitPosition = 0;
			bytePosition++;
		}
		return bit;
	}

	static int readBits(int count) {
		int value = 0;
		for (int shift = 0; shift < count; shift++) {
			value |= readBit() << shift;
		}
		return value;
	}
}
