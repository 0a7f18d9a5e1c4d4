package unnamed;

/**
 * The colour of each of a map region's 64 x 64 tiles, as drawn on the world map. The file holds
 * 4096 RGB values of 3 bytes, row by row.
 */
public class Landscape {
	final int[] colors = new int[4096];

	Landscape() {
	}

	Landscape(byte[] data) {
		ByteBuffer buffer = new ByteBuffer(data);

		// Reading stops at 4096 colours or when fewer than 3 bytes remain; tiles not read stay 0.
		for (int i = 0; i < this.colors.length && buffer.offset * 891446433 + 3 <= data.length; ++i) {
			this.colors[i] = buffer.readMediumRaw(0);
		}
	}

	int sampleColor(int x, int y, int guard) {
		// x and y must lie in 0 to 63. For example, (5, 2) is index 133.
		return this.colors[x + y * 64];
	}
}
