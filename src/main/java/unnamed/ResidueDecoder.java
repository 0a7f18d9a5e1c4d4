/*
 * Decodes one Vorbis residue setup and then fills audio vectors with residue values read through
 * VorbisSetup's codebooks. The constructor and the type field initializer read the header fields
 * from VorbisSetup's bit stream in a fixed order. Each of the four decode methods zeroes n output
 * entries and returns at once if skip is set. Otherwise they run 8 passes over the partitions:
 * classes are read on the first pass, and every pass adds vectors from the codebook that the
 * cascade table picks for that class.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisResidue;

public class ResidueDecoder implements RSVorbisResidue {
	int codebookIndex;
	int begin;
	/**
	 * Field initializers run before the constructor body, so these 16 bits are read before begin.
	 * Moving this read would shift every later header field.
	 */
	int type = VorbisSetup.readBits(16);
	int partitionSize;
	int end;
	int[] cascade;
	int classifications;

	/**
	 * Output entries from 0 to n are zeroed even when skip is true, so a skipped channel gives
	 * silence and not stale samples.
	 */
	void decodeResidue(float[] out, int n, boolean skip) {
		for (int k = 0; k < n; k++) out[k] = 0.0F;
		if (skip) return;
		int dimentions = VorbisSetup.codebooks[codebookIndex].dimensions;
		// For example, begin 0, end 256 and partitionSize 32 give 8 partitions. The class array
		// holds one class for each partition.
		int partitions = (end - begin) / partitionSize;
		int[] classes = new int[partitions];

		for (int pass = 0; pass < 8; pass++) {
			int part = 0;
			while (part < partitions) {
				if (pass == 0) {
					// A single codebook value holds classes for several partitions as digits in
					// base classifications, with the last partition in the low digit. For example,
					// with 4 classes and 2 dimensions, 9 gives class 2 and then class 1.
					int packed = VorbisSetup.codebooks[codebookIndex].nextValue();
					for (int dim = dimentions - 1; dim >= 0; --dim) {
						if (part + dim < partitions) classes[part + dim] = packed % classifications;
						packed /= classifications;
					}
				}
				for (int dim = 0; dim < dimentions; dim++) {
					int classIndex = classes[part];
					// The cascade has 8 entries per class, one for each pass. A value of -1 means
					// that pass adds nothing for this class.
					int book = cascade[classIndex * 8 + pass];
					if (book >= 0) {
						int offset = begin + part * partitionSize;
						Codebook codebook = VorbisSetup.codebooks[book];
						if (type == 0) {
							// Type 0 interleaves the vectors. For example, partitionSize 8 with
							// 2-dimensional vectors gives a step of 4, so each vector adds to
							// offset + j and offset + j + 4.
							int step = partitionSize / codebook.dimensions;
							for (int j = 0; j < step; j++) {
								float[] vec = codebook.nextVector();
								for (int m = 0; m < codebook.dimensions; m++) out[offset + j + m * step] += vec[m];
							}
						} else {
							// Other types add the vector elements one after another until the
							// partition is filled.
							int pos = 0;
							while (pos < partitionSize) {
								float[] vec = codebook.nextVector();
								for (int m = 0; m < codebook.dimensions; m++) {
									out[offset + pos] += vec[m];
									pos++;
								}
							}
						}
					}
					// Each classification word covers dimentions partitions, so the partition
					// index advances inside this loop and stops at the last partition.
					part++;
					if (part >= partitions) break;
				}
			}
		}
	}

	/**
	 * Follows the same steps as decodeResidue and reads the same bit stream, so the order of calls
	 * decides which data each call consumes.
	 */
	void decodeResidueChannel(float[] out, int n, boolean skip) {
		for (int k = 0; k < n; k++) out[k] = 0.0F;
		if (skip) return;
		int dimentions = VorbisSetup.codebooks[codebookIndex].dimensions;
		int partitions = (end - begin) / partitionSize;
		int[] classes = new int[partitions];

		for (int pass = 0; pass < 8; pass++) {
			int part = 0;
			while (part < partitions) {
				if (pass == 0) {
					int packed = VorbisSetup.codebooks[codebookIndex].nextValue();
					for (int dim = dimentions - 1; dim >= 0; --dim) {
						if (part + dim < partitions) classes[part + dim] = packed % classifications;
						packed /= classifications;
					}
				}
				for (int dim = 0; dim < dimentions; dim++) {
					int classIndex = classes[part];
					int book = cascade[classIndex * 8 + pass];
					if (book >= 0) {
						int offset = begin + part * partitionSize;
						Codebook codebook = VorbisSetup.codebooks[book];
						if (type == 0) {
							int step = partitionSize / codebook.dimensions;
							for (int j = 0; j < step; j++) {
								float[] vec = codebook.nextVector();
								for (int m = 0; m < codebook.dimensions; m++) out[offset + j + m * step] += vec[m];
							}
						} else {
							int pos = 0;
							while (pos < partitionSize) {
								float[] vec = codebook.nextVector();
								for (int m = 0; m < codebook.dimensions; m++) {
									out[offset + pos] += vec[m];
									pos++;
								}
							}
						}
					}
					part++;
					if (part >= partitions) break;
				}
			}
		}
	}

	/**
	 * Same algorithm as decodeResidue. It consumes the next residue data from the shared codebook
	 * streams.
	 */
	void decodeResidueChunk(float[] out, int n, boolean skip) {
		for (int k = 0; k < n; k++) out[k] = 0.0F;
		if (skip) return;
		int dimentions = VorbisSetup.codebooks[codebookIndex].dimensions;
		int partitions = (end - begin) / partitionSize;
		int[] classes = new int[partitions];

		for (int pass = 0; pass < 8; pass++) {
			int part = 0;
			while (part < partitions) {
				if (pass == 0) {
					int packed = VorbisSetup.codebooks[codebookIndex].nextValue();
					for (int dim = dimentions - 1; dim >= 0; --dim) {
						if (part + dim < partitions) classes[part + dim] = packed % classifications;
						packed /= classifications;
					}
				}
				for (int dim = 0; dim < dimentions; dim++) {
					int classIndex = classes[part];
					int book = cascade[classIndex * 8 + pass];
					if (book >= 0) {
						int offset = begin + part * partitionSize;
						Codebook codebook = VorbisSetup.codebooks[book];
						if (type == 0) {
							int step = partitionSize / codebook.dimensions;
							for (int j = 0; j < step; j++) {
								float[] vec = codebook.nextVector();
								for (int m = 0; m < codebook.dimensions; m++) out[offset + j + m * step] += vec[m];
							}
						} else {
							int pos = 0;
							while (pos < partitionSize) {
								float[] vec = codebook.nextVector();
								for (int m = 0; m < codebook.dimensions; m++) {
									out[offset + pos] += vec[m];
									pos++;
								}
							}
						}
					}
					part++;
					if (part >= partitions) break;
				}
			}
		}
	}

	/**
	 * The +1 on partitionSize and classifications keeps both at least 1, so the divisions and
	 * modulo in the decode methods never use zero.
	 */
	ResidueDecoder() {
		begin = VorbisSetup.readBits(24);
		end = VorbisSetup.readBits(24);
		partitionSize = VorbisSetup.readBits(24) + 1;
		classifications = VorbisSetup.readBits(6) + 1;
		codebookIndex = VorbisSetup.readBits(8);
		int[] cascades = new int[classifications];
		for (int i = 0; i < classifications; i++) {
			int low = 0;
			int bits = VorbisSetup.readBits(3);
			boolean flag = (VorbisSetup.readBit() != 0);
			if (flag) low = VorbisSetup.readBits(5);
			// The 3 low cascade bits are read first and 5 high bits follow only when the flag is
			// set. For example, 5 with high part 2 gives (2 << 3) | 5 = 21.
			cascades[i] = low << 3 | bits;
		}
		cascade = new int[classifications * 8];
		// Bit i & 7 of a class's cascade decides whether pass i & 7 reads an 8-bit book number.
		// For example, 21 is binary 10101, so passes 0, 2 and 4 get books.
		for (int i = 0; i < classifications * 8; i++) cascade[i] = (cascades[i >> 3] & 1 << (i & 7)) != 0 ? VorbisSetup.readBits(8) : -1;
	}

	/**
	 * Repeats decodeResidue step for step on the same stream and codebooks.
	 */
	void decodeResidueBlock(float[] out, int n, boolean skip) {
		for (int k = 0; k < n; k++) out[k] = 0.0F;
		if (skip) return;
		int dimentions = VorbisSetup.codebooks[codebookIndex].dimensions;
		int partitions = (end - begin) / partitionSize;
		int[] classes = new int[partitions];

		for (int pass = 0; pass < 8; pass++) {
			int part = 0;
			while (part < partitions) {
				if (pass == 0) {
					int packed = VorbisSetup.codebooks[codebookIndex].nextValue();
					for (int dim = dimentions - 1; dim >= 0; --dim) {
						if (part + dim < partitions) classes[part + dim] = packed % classifications;
						packed /= classifications;
					}
				}
				for (int dim = 0; dim < dimentions; dim++) {
					int classIndex = classes[part];
					int book = cascade[classIndex * 8 + pass];
					if (book >= 0) {
						int offset = begin + part * partitionSize;
						Codebook codebook = VorbisSetup.codebooks[book];
						if (type == 0) {
							int step = partitionSize / codebook.dimensions;
							for (int j = 0; j < step; j++) {
								float[] vec = codebook.nextVector();
								for (int m = 0; m < codebook.dimensions; m++) out[offset + j + m * step] += vec[m];
							}
						} else {
							int pos = 0;
							while (pos < partitionSize) {
								float[] vec = codebook.nextVector();
								for (int m = 0; m < codebook.dimensions; m++) {
									out[offset + pos] += vec[m];
									pos++;
								}
							}
						}
					}
					part++;
					if (part >= partitions) break;
				}
			}
		}
	}
}
