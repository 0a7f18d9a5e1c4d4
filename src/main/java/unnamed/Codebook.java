package unnamed;

/**
 * A Vorbis codebook as the Vorbis I specification lays it out: the binary tree its codes are
 * read through and, when it has a lookup table, the vector of dimensions floats each entry
 * stands for.
 */
public class Codebook {

	int dimensions;
	/**
	 * tree[2n] and tree[2n + 1] are the children of node n, a child below 0 being the leaf of
	 * entry -child - 1.
	 */
	int[] tree;
	float[][] vectors;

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
