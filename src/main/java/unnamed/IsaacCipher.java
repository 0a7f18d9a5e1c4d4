package unnamed;

import net.runelite.rs.api.RSIsaacCipher;

/**
 * ISAAC keystream: one cipher masks the opcodes of each direction. consumeNext hands out the
 * results of each 256-word round from the last word down; peekPrevious shows the value the next
 * consumeNext will return without using it up.
 */
public final class IsaacCipher implements RSIsaacCipher {
	/**
	 * The seed fills the first words of results and the rest stay zero. A seed longer than 256
	 * words throws ArrayIndexOutOfBoundsException.
	 */
	int[] results = new int[256];
	int[] memory = new int[256];
	int count;
	int accumulator;
	int lastResult;
	int counter;

	public IsaacCipher(int[] seed) {
		for (int i = 0; i < seed.length; ++i) {
			this.results[i] = seed[i];
		}

		this.init();
	}

	public int consumeNext(int guard) {
		if (this.count == 0) {
			this.generate();
			this.count = 256;
		}

		// This is a pre-decrement. After a refill count is 256, so a round is handed out from
		// results[255] down to results[0].
		return this.results[--this.count];
	}

	public int peekPrevious(int guard) {
		// This refills the same way as consumeNext, so a peek at a used-up round generates the
		// next one, and the following consumeNext returns the value peeked.
		if (this.count == 0) {
			this.generate();
			this.count = 256;
		}

		return this.results[this.count - 1];
	}

	void generate() {
		// counter grows by one each round, so lastResult moves on even if memory repeats.
		this.lastResult += ++this.counter;

		for (int i = 0; i < 256; ++i) {
			int x = this.memory[i];
			switch (i & 3) {
				case 0:
					this.accumulator ^= this.accumulator << 13;
					break;
				case 1:
					this.accumulator ^= this.accumulator >>> 6;
					break;
				case 2:
					this.accumulator ^= this.accumulator << 2;
					break;
				default:
					this.accumulator ^= this.accumulator >>> 16;
			}

			this.accumulator += this.memory[i + 128 & 255];
			// (x & 1020) >> 2 takes bits 2 to 9 of x as a word index from 0 to 255. For example, x
			// = 0x104 gives index 65.
			int y = this.memory[(x & 1020) >> 2] + this.accumulator + this.lastResult;
			this.memory[i] = y;
			this.lastResult = this.memory[(y >> 8 & 1020) >> 2] + x;
			this.results[i] = this.lastResult;
		}
	}

	void init() {
		int[] state = new int[8];
		java.util.Arrays.fill(state, 0x9e3779b9);
		for (int i = 0; i < 4; ++i) {
			mix(state);
		}

		// Two passes: the first mixes in the seed, the second spreads it over the whole state.
		for (int pass = 0; pass < 2; ++pass) {
			int[] source = pass == 0 ? this.results : this.memory;

			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; ++j) {
					state[j] += source[i + j];
				}
				mix(state);
				System.arraycopy(state, 0, this.memory, i, 8);
			}
		}

		// The first round is generated here, so results no longer holds the seed once the
		// constructor returns.
		this.generate();
		this.count = 256;
	}

	static void mix(int[] s) {
		s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
		s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
		s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
		s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
		s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
		s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
		s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
		s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
	}
}
