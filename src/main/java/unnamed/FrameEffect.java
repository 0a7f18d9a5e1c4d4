package unnamed;

/**
 * Delta entry (type 7) that sets the group's rank.
 */
public class FrameEffect extends DeltaEntry {

	int value;

	FrameEffect(EntryContainer container) {
		super(container);
	}

	@Override
	void readState(ByteBuffer buffer, int flag) {
		this.value = buffer.readUnsignedByte();
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte flag) {
		writer.rank = this.value;
	}

	/**
	 * Ground height under a fine position (128 units a tile), blended from the four corners of
	 * its tile. A tile under a bridge takes the height of the plane above it.
	 */
	static int interpolateHeight(int x, int z, int plane, int guard) {
		int tileX = x >> 7;
		int tileZ = z >> 7;
		if (tileX < 0 || tileZ < 0 || tileX > 103 || tileZ > 103) {
			return 0;
		}
		int level = plane;
		if (level < 3 && (CacheCleaner.tileSettings[1][tileX][tileZ] & 2) == 2) {
			++level;
		}
		int offsetX = x & 127;
		int offsetZ = z & 127;
		int[][] heights = CacheCleaner.tileHeights[level];
		int south = heights[tileX][tileZ] * (128 - offsetX) + heights[tileX + 1][tileZ] * offsetX >> 7;
		int north = heights[tileX][tileZ + 1] * (128 - offsetX) + heights[tileX + 1][tileZ + 1] * offsetX >> 7;
		return south * (128 - offsetZ) + north * offsetZ >> 7;
	}
}
