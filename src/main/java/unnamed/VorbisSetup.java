package unnamed;

/**
 * Shared state of the Vorbis setup being read: the packet bits, read least significant first as
 * the Vorbis bitstream stores them, and the codebooks decoded so far; and the rest of the Vorbis
 * I decoder (the headers, then the audio packets) that the music samples go through.
 */
public class VorbisSetup {

	static byte[] data;
	static int bytePosition;
	static int bitPosition;
	static Codebook[] codebooks;
	static int channels;
	static int[] blockSizes = new int[2];
	/**
	 * cos(2 pi i / (4 n)) for the short and the long block size n.
	 */
	static float[][] cosines = new float[2][];
	static Floor1[] floors;
	static ResidueDecoder[] residues;
	/**
	 * Per mapping: the submap of each channel, the floor and the residue of each submap, and the
	 * coupling steps as magnitude and angle channel pairs.
	 */
	static int[][] mappingSubmaps;
	static int[][] mappingFloors;
	static int[][] mappingResidues;
	static int[][] mappingCoupling;
	static boolean[] modeLong;
	static int[] modeMappings;

	VorbisSetup() throws Throwable {
		throw new Error();
	}

	static int readBit() {
		// Bits come least significant first: byte 0x06 yields 0, 1, 1, then zeros.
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
			// The first bit read becomes bit 0 of the value: 3 bits from 0x06 give 0 | 1 << 1 | 1
			// << 2 = 6.
			value |= readBit() << shift;
		}
		return value;
	}

	static int ilog(int value) {
		// The number of bits needed to hold value: ilog(0) is 0, ilog(1) is 1, ilog(7) is 3 and
		// ilog(8) is 4.
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	static void start(byte[] packet, int position) {
		data = packet;
		bytePosition = position;
		bitPosition = 0;
	}

	/**
	 * Reads the identification and setup header packets and returns the sample rate.
	 */
	static int readHeaders(byte[] identification, byte[] setup) {
		// Byte 11 is the channel count, bytes 12 to 15 the sample rate, and byte 28 the two block
		// size exponents.
		channels = identification[11] & 0xff;
		for (int i = 0; i < 2; i++) {
			// i 0 takes the low nibble (short size) and i 1 the high nibble (long size), so 0xB8
			// gives 256 and 2048. & 15 drops the sign bits that a high nibble of 8 or more brings.
			int size = blockSizes[i] = 1 << (identification[28] >> 4 * i & 15);
			// Four times the size holds a full cosine period. Because 1 << e is a power of two,
			// inverseMdct can wrap indices with a mask.
			cosines[i] = new float[4 * size];
			for (int j = 0; j < 4 * size; j++) {
				cosines[i][j] = (float) Math.cos(Math.PI * j / (2 * size));
			}
		}
		// Skips the packet type byte and the six-byte "vorbis" tag.
		start(setup, 7);
		// Counts in the setup are stored minus one, so 0 means one codebook.
		codebooks = new Codebook[readBits(8) + 1];
		for (int i = 0; i < codebooks.length; i++) {
			codebooks[i] = new Codebook();
		}
		// the time domain transforms, placeholders in Vorbis I
		for (int i = readBits(6); i >= 0; i--) {
			readBits(16);
		}
		floors = new Floor1[readBits(6) + 1];
		for (int i = 0; i < floors.length; i++) {
			// The 16-bit floor type is read past.
			readBits(16);
			floors[i] = new Floor1();
		}
		residues = new ResidueDecoder[readBits(6) + 1];
		for (int i = 0; i < residues.length; i++) {
			residues[i] = new ResidueDecoder();
		}
		int mappings = readBits(6) + 1;
		// Submap indices default to 0, which is correct when there is a single submap and no
		// per-channel list is read.
		mappingSubmaps = new int[mappings][channels];
		mappingFloors = new int[mappings][];
		mappingResidues = new int[mappings][];
		mappingCoupling = new int[mappings][];
		for (int i = 0; i < mappings; i++) {
			// The 16-bit mapping type is read past.
			readBits(16);
			int submaps = readBit() != 0 ? readBits(4) + 1 : 1;
			// The stored value is the step count minus one, with two channel numbers per step: a
			// stored 0 gives one magnitude and angle pair.
			int[] coupling = mappingCoupling[i] = new int[readBit() != 0 ? 2 * readBits(8) + 2 : 0];
			for (int j = 0; j < coupling.length; j++) {
				// Each channel number takes ilog(channels - 1) bits, so two channels use 1 bit.
				coupling[j] = readBits(ilog(channels - 1));
			}
			// Two reserved bits.
			readBits(2);
			// The per-channel submap list is only present when there is more than one submap.
			for (int c = 0; submaps > 1 && c < channels; c++) {
				mappingSubmaps[i][c] = readBits(4);
			}
			mappingFloors[i] = new int[submaps];
			mappingResidues[i] = new int[submaps];
			for (int s = 0; s < submaps; s++) {
				// The time configuration byte is read past.
				readBits(8);
				mappingFloors[i][s] = readBits(8);
				mappingResidues[i][s] = readBits(8);
			}
		}
		int modes = readBits(6) + 1;
		modeLong = new boolean[modes];
		modeMappings = new int[modes];
		for (int i = 0; i < modes; i++) {
			modeLong[i] = readBit() != 0;
			// The 16-bit window type and 16-bit transform type are read past together.
			readBits(32);
			modeMappings[i] = readBits(8);
		}
		// The lower bytes are masked so their sign bits don't spill upward. The top byte needs no
		// mask because << 24 pushes its sign bits out.
		return identification[12] & 0xff | (identification[13] & 0xff) << 8 | (identification[14] & 0xff) << 16 | identification[15] << 24;
	}

	/**
	 * Decodes the audio packets (packets[2] on) into length samples, the channels mixed down to
	 * one: each block's windowed samples are added in where its left slope meets the previous
	 * block's right one, sample 0 being the centre of the first block.
	 */
	static float[] decodeAudio(byte[][] packets, int length) {
		float[] out = new float[length];
		int previous = 0;
		int position = 0;
		for (int p = 2; p < packets.length; p++) {
			start(packets[p], 0);
			// Audio packets begin with a 0 bit; a 1 marks a header packet.
			if (readBit() != 0) {
				throw new IllegalStateException();
			}
			// The mode number takes ilog(modes - 1) bits: 4 modes take 2 bits, and 1 mode takes
			// none.
			int mode = readBits(ilog(modeMappings.length - 1));
			int size = modeLong[mode] ? 1 : 0;
			int n = blockSizes[size];
			// the slopes are short beside a short block, and centred on the quarters of a long one
			int left = n / 2;
			int right = n / 2;
			if (size == 1) {
				// A long block carries flags for its previous and next neighbours. A 0 flag means
				// that neighbour is short, so that slope is half the short size.
				left = readBit() != 0 ? n / 2 : blockSizes[0] / 2;
				right = readBit() != 0 ? n / 2 : blockSizes[0] / 2;
			}
			// The first block starts at -n / 2, putting its centre at sample 0. Each later block's
			// quarter point meets the previous block's three-quarter point: previous 256 and n
			// 2048 move the start by 192 - 512 = -320.
			position = previous == 0 ? -n / 2 : position + 3 * previous / 4 - n / 4;
			previous = n;

			int mapping = modeMappings[mode];
			int[] submaps = mappingSubmaps[mapping];
			float[][] curves = new float[channels][];
			boolean[] skip = new boolean[channels];
			for (int c = 0; c < channels; c++) {
				// Each channel finds its floor through its submap. A null curve means the channel
				// is silent in this packet.
				curves[c] = floors[mappingFloors[mapping][submaps[c]]].decode(n / 2);
				skip[c] = curves[c] == null;
			}
			int[] coupling = mappingCoupling[mapping];
			for (int j = 0; j < coupling.length; j += 2) {
				// Coupling mixes a pair, so if either channel has data both must be decoded.
				if (!skip[coupling[j]] || !skip[coupling[j + 1]]) {
					skip[coupling[j]] = skip[coupling[j + 1]] = false;
				}
			}
			float[][] spectra = new float[channels][n / 2];
			for (int s = 0; s < mappingResidues[mapping].length; s++) {
				ResidueDecoder residue = residues[mappingResidues[mapping][s]];
				int count = 0;
				boolean skipAll = true;
				for (int c = 0; c < channels; c++) {
					if (submaps[c] == s) {
						count++;
						skipAll &= skip[c];
						// Residue types other than 2 decode one vector per channel.
						if (residue.type != 2) {
							residue.decodeResidue(spectra[c], n / 2, skip[c]);
						}
					}
				}
				if (residue.type == 2) {
					// one vector, the submap's channels interleaved
					float[] vector = new float[count * n / 2];
					residue.decodeResidue(vector, vector.length, skipAll);
					for (int c = 0, k = 0; c < channels; c++) {
						if (submaps[c] == s) {
							for (int i = 0; i < n / 2; i++) {
								// Vector element i * count + k is the i-th coefficient of the
								// submap's k-th channel, so with two channels the even entries go
								// to the first.
								spectra[c][i] = vector[i * count + k];
							}
							k++;
						}
					}
				}
			}
			// Coupling is undone in the reverse order of its steps.
			for (int j = coupling.length - 2; j >= 0; j -= 2) {
				float[] magnitude = spectra[coupling[j]];
				float[] angle = spectra[coupling[j + 1]];
				for (int i = 0; i < n / 2; i++) {
					float m = magnitude[i];
					float a = angle[i];
					// For example, m 3 and a 1 give angle 2 and magnitude 3.
					if (m > 0 == a > 0) {
						angle[i] = m > 0 ? m - a : m;
						magnitude[i] = m > 0 ? m : m - a;
					} else {
						angle[i] = m > 0 ? m : m + a;
						magnitude[i] = m > 0 ? m + a : m;
					}
				}
			}
			for (int c = 0; c < channels; c++) {
				// A channel with no floor adds nothing to the output.
				if (curves[c] == null) {
					continue;
				}
				for (int i = 0; i < n / 2; i++) {
					spectra[c][i] *= curves[c][i];
				}
				float[] samples = inverseMdct(spectra[c], cosines[size]);
				// Samples before 0 or past length are dropped; the start index skips the negative
				// part of the first block.
				for (int i = Math.max(0, -position); i < n && position + i < length; i++) {
					// The window rises over left samples centred on n / 4 and falls over right
					// samples centred on 3n / 4. Dividing by channels averages the mix.
					out[position + i] += window(i, n / 4 - left / 2, left) * window(n - 1 - i, n / 4 - right / 2, right) * samples[i] / channels;
				}
			}
		}
		return out;
	}

	/**
	 * The rising slope of the Vorbis window, width wide from start: 0 before it, 1 after it.
	 */
	static float window(int i, int start, int width) {
		if (i < start) {
			return 0.0F;
		}
		if (i >= start + width) {
			return 1.0F;
		}
		// This is sin(pi / 2 * sin^2), with + 0.5 sampling the middle of each step. For width 4, i
		// = start gives about 0.06.
		double s = Math.sin((i - start + 0.5) / width * Math.PI / 2);
		return (float) Math.sin(Math.PI / 2 * s * s);
	}

	/**
	 * The n samples of the n / 2 coefficients: a DCT-IV of size n / 2, unfolded.
	 */
	static float[] inverseMdct(float[] spectrum, float[] cosines) {
		int half = spectrum.length;
		int mask = cosines.length - 1;
		float[] dct = new float[half];
		for (int m = 0; m < half; m++) {
			float sum = 0.0F;
			// j runs through (2m + 1)(2k + 1), adding 4m + 2 per k. The cosines hold one full
			// period whose length is a power of two, so & mask wraps j without changing the
			// cosine.
			for (int k = 0, j = 2 * m + 1; k < half; k++, j = j + 4 * m + 2 & mask) {
				sum += spectrum[k] * cosines[j];
			}
			dct[m] = sum;
		}
		float[] out = new float[2 * half];
		for (int i = 0; i < 2 * half; i++) {
			int m = i + half / 2;
			// With half 4, out is dct2, dct3, -dct3, -dct2, -dct1, -dct0, -dct0, -dct1.
			out[i] = m < half ? dct[m] : m < 2 * half ? -dct[2 * half - 1 - m] : -dct[m - 2 * half];
		}
		return out;
	}
}
