package unnamed;

/**
 * A Vorbis codebook as the Vorbis I specification lays it out, read from VorbisSetup as it is
 * constructed: the code lengths of its entries (the codes themselves follow from the lengths)
 * and, when it has a lookup table, the vector of dimensions floats each entry stands for.
 */
public class Codebook {

	int dimensions;
	int entries;
	int[] lengths;
	int[] tree;
	float[][] vectors;

	Codebook() {
		VorbisSetup.readBits(24);
		this.dimensions = VorbisSetup.readBits(16);
		this.entries = VorbisSetup.readBits(24);
		this.lengths = new int[this.entries];
		if (VorbisSetup.readBit() != 0) {
			int entry = 0;
			for (int length = VorbisSetup.readBits(5) + 1; entry < this.entries; length++) {
				int count = VorbisSetup.readBits(ilog(this.entries - entry));
				for (int i = 0; i < count; i++) {
					this.lengths[entry++] = length;
				}
			}
		} else {
			boolean sparse = VorbisSetup.readBit() != 0;
			for (int entry = 0; entry < this.entries; entry++) {
				if (!sparse || VorbisSetup.readBit() != 0) {
					this.lengths[entry] = VorbisSetup.readBits(5) + 1;
				}
			}
		}
		this.buildTree();
		int lookupType = VorbisSetup.readBits(4);
		if (lookupType > 0) {
			float minimum = unpackFloat(VorbisSetup.readBits(32));
			float delta = unpackFloat(VorbisSetup.readBits(32));
			int valueBits = VorbisSetup.readBits(4) + 1;
			boolean sequence = VorbisSetup.readBit() != 0;
			int lookupValues = lookupType == 1 ? lookupValues(this.entries, this.dimensions) : this.entries * this.dimensions;
			int[] multiplicands = new int[lookupValues];
			for (int i = 0; i < lookupValues; i++) {
				multiplicands[i] = VorbisSetup.readBits(valueBits);
			}
			this.vectors = new float[this.entries][this.dimensions];
			for (int entry = 0; entry < this.entries; entry++) {
				float last = 0.0F;
				int divisor = 1;
				for (int dimension = 0; dimension < this.dimensions; dimension++) {
					int offset;
					if (lookupType == 1) {
						offset = entry / divisor % lookupValues;
						divisor *= lookupValues;
					} else {
						offset = entry * this.dimensions + dimension;
					}
					float value = multiplicands[offset] * delta + minimum + last;
					this.vectors[entry][dimension] = value;
					if (sequence) {
						last = value;
					}
				}
			}
		}
	}

	static int ilog(int value) {
		int bits = 0;
		for (; value > 0; value >>= 1) {
			bits++;
		}
		return bits;
	}

	/**
	 * The largest value whose dimensions-th power does not exceed entries.
	 */
	static int lookupValues(int entries, int dimensions) {
		int value = (int) Math.pow(entries, 1.0D / dimensions);
		while (Math.pow(value + 1, dimensions) <= entries) {
			value++;
		}
		while (value > 0 && Math.pow(value, dimensions) > entries) {
			value--;
		}
		return value;
	}

	static float unpackFloat(int packed) {
		int mantissa = packed & 0x1fffff;
		int exponent = (packed & 0x7fe00000) >>> 21;
		if (packed < 0) {
			mantissa = -mantissa;
		}
		return (float) (mantissa * Math.pow(2.0D, exponent - 788));
	}

	/**
	 * Assigns the codes in entry order, each the lowest free code of its length, into a binary
	 * tree: tree[2n] and tree[2n + 1] are the children of node n, a child below 0 being the leaf
	 * of entry -child - 1.
	 */
	void buildTree() {
		this.tree = new int[2];
		int nodes = 1;
		for (int entry = 0; entry < this.entries; entry++) {
			int length = this.lengths[entry];
			if (length == 0) {
				continue;
			}
			int[] placed = this.place(0, length, entry, nodes);
			if (placed != null) {
				nodes = placed[0];
			}
		}
	}

	int[] place(int node, int depth, int entry, int nodes) {
		for (int branch = 0; branch < 2; branch++) {
			int slot = node * 2 + branch;
			if (slot >= this.tree.length) {
				int[] grown = new int[Math.max(this.tree.length * 2, slot + 2)];
				System.arraycopy(this.tree, 0, grown, 0, this.tree.length);
				this.tree = grown;
			}
			int child = this.tree[slot];
			if (child < 0) {
				continue;
			}
			if (depth == 1) {
				if (child == 0) {
					this.tree[slot] = -entry - 1;
					return new int[] {nodes};
				}
				continue;
			}
			if (child == 0) {
				child = nodes++;
				this.tree[slot] = child;
				if (child * 2 + 1 >= this.tree.length) {
					int[] grown = new int[Math.max(this.tree.length * 2, child * 2 + 2)];
					System.arraycopy(this.tree, 0, grown, 0, this.tree.length);
					this.tree = grown;
				}
			}
			int[] placed = this.place(child, depth - 1, entry, nodes);
			if (placed != null) {
				return placed;
			}
			nodes = Math.max(nodes, child + 1);
		}
		return null;
	}

	/**
	 * Reads one code and returns its entry.
	 */
	int nextValue() {
		int node = 0;
		while (true) {
			int child = this.tree[node * 2 + VorbisSetup.readBit()];
			if (child < 0) {
				return -child - 1;
			}
			node = child;
		}
	}

	float[] nextVector() {
		return this.vectors[this.nextValue()];
	}
}
