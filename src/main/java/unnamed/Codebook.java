package unnamed;

/**
 * A Vorbis codebook as the Vorbis I specification lays it out: the binary tree its codes are
 * read through and, when it has a lookup table, the vector of dimensions floats each entry
 * stands for. Reads itself from the setup bitstream as it is constructed.
 */
public class Codebook {

	int dimensions;
	/**
	 * tree[2n] and tree[2n + 1] are the children of node n, a child below 0 being the leaf of
	 * entry -child - 1.
	 */
	int[] tree;
	float[][] vectors;
	int nodes = 1;

	Codebook() {
		// Every codebook begins with a fixed 24-bit sync pattern; anything else means the setup is
		// misread, so decoding stops.
		if (VorbisSetup.readBits(24) != 0x564342) {
			throw new IllegalStateException();
		}
		this.dimensions = VorbisSetup.readBits(16);
		int entries = VorbisSetup.readBits(24);
		int[] lengths = new int[entries];
		if (VorbisSetup.readBit() == 0) {
			boolean sparse = VorbisSetup.readBit() != 0;
			for (int i = 0; i < entries; i++) {
				// A sparse book flags each entry first; an unused entry gets length 0 and no place
				// in the tree. Stored lengths are one below the code length.
				lengths[i] = !sparse || VorbisSetup.readBit() != 0 ? VorbisSetup.readBits(5) + 1 : 0;
			}
		} else {
			// ordered: runs of entries of one length, the length growing by one a run
			for (int i = 0, length = VorbisSetup.readBits(5) + 1; i < entries; length++) {
				// Each run's size is read in ilog(entries left) bits.
				for (int end = i + VorbisSetup.readBits(VorbisSetup.ilog(entries - i)); i < end; i++) {
					lengths[i] = length;
				}
			}
		}
		// One node per level of each code plus the root bounds the node count; tree has two child
		// slots per node.
		int size = 1;
		for (int length : lengths) {
			size += length;
		}
		this.tree = new int[2 * size];
		int[] room = new int[size];
		for (int i = 0; i < entries; i++) {
			if (lengths[i] > 0) {
				// room[0] is refreshed after each insert so the next one knows where the root has
				// space.
				room[0] = this.insert(room, 0, lengths[i], i);
			}
		}
		int lookup = VorbisSetup.readBits(4);
		// Lookup type 0: entries are plain numbers, vectors stays null and nextVector cannot be
		// used.
		if (lookup == 0) {
			return;
		}
		float minimum = unpackFloat(VorbisSetup.readBits(32));
		float delta = unpackFloat(VorbisSetup.readBits(32));
		int bits = VorbisSetup.readBits(4) + 1;
		boolean sequence = VorbisSetup.readBit() != 0;
		int count = entries * this.dimensions;
		if (lookup == 1) {
			// Type 1 keeps count values per dimension, the largest count with count^dimensions <=
			// entries. Example: 100 entries, 2 dimensions gives 10.
			for (count = 0; Math.pow(count + 1, this.dimensions) <= entries; count++) {
			}
		}
		int[] multiplicands = new int[count];
		for (int i = 0; i < count; i++) {
			multiplicands[i] = VorbisSetup.readBits(bits);
		}
		this.vectors = new float[entries][this.dimensions];
		for (int entry = 0; entry < entries; entry++) {
			float last = 0.0F;
			// For type 1 dimension d takes digit d of the entry in base count: entry 23, count 10
			// gives 3, then 2.
			for (int d = 0, divisor = 1; d < this.dimensions; d++, divisor *= count) {
				// With the sequence flag each value adds the one before, so the vector is
				// cumulative.
				last = this.vectors[entry][d] = multiplicands[lookup == 1 ? entry / divisor % count : entry * this.dimensions + d] * delta + minimum + (sequence ? last : 0.0F);
			}
		}
	}

	/**
	 * Puts entry at the leftmost free place length levels below node, as the codewords are given
	 * out, and returns how many levels below node the nearest free place left is (64 for none);
	 * room[n] keeps that for node n.
	 */
	int insert(int[] room, int node, int length, int entry) {
		int child = this.tree[2 * node];
		// Left when that slot is empty, or its subtree has a free place no deeper than needed; a
		// leaf on the left always sends it right.
		int slot = 2 * node + (child == 0 || child > 0 && room[child] < length ? 0 : 1);
		if (length == 1) {
			this.tree[slot] = -entry - 1;
		} else {
			if (this.tree[slot] == 0) {
				this.tree[slot] = this.nodes++;
			}
			room[this.tree[slot]] = this.insert(room, this.tree[slot], length - 1, entry);
		}
		int left = this.tree[2 * node];
		int right = this.tree[2 * node + 1];
		// An empty slot is free one level down, a leaf gives 64 (no room), and a node adds one
		// level to its own room.
		return Math.min(left == 0 ? 1 : left < 0 ? 64 : room[left] + 1, right == 0 ? 1 : right < 0 ? 64 : room[right] + 1);
	}

	static float unpackFloat(int bits) {
		// Vorbis float32_unpack: 21-bit mantissa, sign in the top bit, 10-bit exponent biased by
		// 788.
		int mantissa = bits & 0x1fffff;
		return (float) ((bits < 0 ? -mantissa : mantissa) * Math.pow(2, (bits >> 21 & 0x3ff) - 788));
	}

	/**
	 * Reads one code and returns its entry.
	 */
	int nextValue() {
		int node = 0;
		while (true) {
			// One bit per level picks the left (0) or right (1) child until a leaf is reached.
			int child = this.tree[node * 2 + VorbisSetup.readBit()];
			if (child < 0) {
				return -child - 1;
			}
			node = child;
		}
	}

	float[] nextVector() {
		// Only for a book with a lookup table; otherwise vectors is null.
		return this.vectors[this.nextValue()];
	}
}
