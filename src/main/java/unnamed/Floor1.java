package unnamed;

import java.util.stream.IntStream;

/**
 * A Vorbis floor of type 1: its partitions, classes and points as the setup gives them (read as
 * it is constructed), and the curve one audio packet draws through the points.
 */
class Floor1 {

	/**
	 * The y range for multipliers 1 to 4, as Vorbis floor 1 defines it.
	 */
	static final int[] RANGES = {256, 128, 86, 64};
	/**
	 * The curve's amplitudes by step, from about -140 dB at 0 to 1 at 255.
	 */
	static final float[] INVERSE_DB = new float[256];

	static {
		for (int i = 0; i < 256; i++) {
			// Each step multiplies the previous amplitude by the same ratio, and step 255 gives
			// exactly 1.
			INVERSE_DB[i] = (float) Math.pow(1.0649863E-7, (255 - i) / 255.0);
		}
	}

	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	int multiplier;
	int[] xs;
	/**
	 * The points by ascending x.
	 */
	int[] order;

	Floor1() {
		this.partitionClasses = new int[VorbisSetup.readBits(5)];
		int classes = 0;
		for (int i = 0; i < this.partitionClasses.length; i++) {
			this.partitionClasses[i] = VorbisSetup.readBits(4);
			// The class count is one past the highest class that any partition names.
			classes = Math.max(classes, this.partitionClasses[i] + 1);
		}
		this.classDimensions = new int[classes];
		this.classSubclasses = new int[classes];
		this.classMasterbooks = new int[classes];
		this.subclassBooks = new int[classes][];
		for (int c = 0; c < classes; c++) {
			this.classDimensions[c] = VorbisSetup.readBits(3) + 1;
			this.classSubclasses[c] = VorbisSetup.readBits(2);
			if (this.classSubclasses[c] != 0) {
				this.classMasterbooks[c] = VorbisSetup.readBits(8);
			}
			// A class has 2^subclass-bits books, and a stored 0 becomes -1, which means no book.
			this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];
			for (int j = 0; j < this.subclassBooks[c].length; j++) {
				this.subclassBooks[c][j] = VorbisSetup.readBits(8) - 1;
			}
		}
		this.multiplier = VorbisSetup.readBits(2) + 1;
		int rangeBits = VorbisSetup.readBits(4);
		// The two fixed end points come first: x 0 (left at its default) and x 2^rangeBits. The
		// read points follow them.
		int count = 2;
		for (int c : this.partitionClasses) {
			count += this.classDimensions[c];
		}
		this.xs = new int[count];
		this.xs[1] = 1 << rangeBits;
		for (int i = 2; i < count; i++) {
			this.xs[i] = VorbisSetup.readBits(rangeBits);
		}
		// Indices are sorted by x so the curve is drawn left to right; the stable sort keeps equal
		// x in index order.
		this.order = IntStream.range(0, count).boxed().sorted((a, b) -> this.xs[a] - this.xs[b]).mapToInt(i -> i).toArray();
	}

	/**
	 * Reads the points of one channel and returns the curve's n values, or null when the packet
	 * leaves the channel unused.
	 */
	float[] decode(int n) {
		if (VorbisSetup.readBit() == 0) {
			return null;
		}
		int range = RANGES[this.multiplier - 1];
		int[] ys = new int[this.xs.length];
		ys[0] = VorbisSetup.readBits(VorbisSetup.ilog(range - 1));
		ys[1] = VorbisSetup.readBits(VorbisSetup.ilog(range - 1));
		int offset = 2;
		for (int c : this.partitionClasses) {
			int bits = this.classSubclasses[c];
			// The master book's value packs each dimension's subclass, bits wide and lowest first.
			int books = bits == 0 ? 0 : VorbisSetup.codebooks[this.classMasterbooks[c]].nextValue();
			for (int j = 0; j < this.classDimensions[c]; j++, books >>= bits) {
				int book = this.subclassBooks[c][books & (1 << bits) - 1];
				ys[offset++] = book >= 0 ? VorbisSetup.codebooks[book].nextValue() : 0;
			}
		}
		// each point is read as its offset from the line through its nearest neighbours so far
		boolean[] used = new boolean[ys.length];
		// The two end points are always drawn.
		used[0] = used[1] = true;
		for (int i = 2; i < ys.length; i++) {
			int low = 0;
			int high = 1;
			for (int j = 2; j < i; j++) {
				// Only earlier points count as neighbours. Points 0 and 1 are the defaults because
				// they bound the whole range.
				if (this.xs[j] < this.xs[i] && this.xs[j] > this.xs[low]) {
					low = j;
				}
				if (this.xs[j] > this.xs[i] && this.xs[j] < this.xs[high]) {
					high = j;
				}
			}
			int dy = ys[high] - ys[low];
			// Example: low at (0, 10), high at (64, 30) and x 16 give step 20 * 16 / 64 = 5, so
			// predicted is 15.
			int step = Math.abs(dy) * (this.xs[i] - this.xs[low]) / (this.xs[high] - this.xs[low]);
			int predicted = dy < 0 ? ys[low] - step : ys[low] + step;
			int value = ys[i];
			// room is twice the distance to the nearer range edge, and values past it are read
			// from the far side instead.
			int room = Math.min(range - predicted, predicted) * 2;
			ys[i] = predicted;
			// A zero value keeps the prediction and leaves the point unused, unless a later point
			// marks it.
			if (value != 0) {
				used[low] = used[high] = used[i] = true;
				if (value >= room) {
					ys[i] = range - predicted > predicted ? value : range - 1 - value;
				} else {
					// Odd values go below the prediction and even ones above: 1 is -1, 2 is +1 and
					// 3 is -2.
					ys[i] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
				}
			}
		}
		float[] curve = new float[n];
		int x0 = 0;
		int y0 = ys[0] * this.multiplier;
		for (int i : this.order) {
			// Point 0 is the start. Unused points are skipped, so the line runs straight over
			// them.
			if (i != 0 && used[i]) {
				line(x0, y0, this.xs[i], ys[i] * this.multiplier, curve);
				x0 = this.xs[i];
				y0 = ys[i] * this.multiplier;
			}
		}
		// Past the last point the curve stays flat up to n.
		if (x0 < n) {
			line(x0, y0, n, y0, curve);
		}
		return curve;
	}

	/**
	 * Draws the line from x0 to just before x1 in whole steps, as the specification does.
	 */
	static void line(int x0, int y0, int x1, int y1, float[] curve) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		// base is truncated toward zero; error is the remainder, spread over the run by Bresenham
		// stepping.
		int base = dy / dx;
		int error = Math.abs(dy) - Math.abs(base) * dx;
		// x < curve.length stops lines whose end lies past n.
		for (int x = x0, y = y0, sum = 0; x < x1 && x < curve.length; x++) {
			curve[x] = INVERSE_DB[y];
			sum += error;
			if (sum >= dx) {
				sum -= dx;
				y += dy < 0 ? base - 1 : base + 1;
			} else {
				y += base;
			}
		}
	}
}
