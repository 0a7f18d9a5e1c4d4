package unnamed;

/**
 * The frames of one animation, a group of the frames archive: each file is one frame (indexed by
 * its file id) that moves transforms of a base (HitmarkRenderer) from the bases archive.
 *
 * Frame file: the base id (2 bytes), how many transforms the frame moves (1 byte), then for each
 * its index in the base (1 byte), which of x, y and z follow (1 byte, bits 0 to 2) and those
 * (2 bytes each, signed). An axis not given is 0, or 128 for a scale transform (base type 3).
 */
public class AnimationFrames extends DualNode {
	final HitmarkRenderer[] bases;
	final int[][] transforms;
	final int[][] deltaX;
	final int[][] deltaY;
	final int[][] deltaZ;

	/**
	 * With flagged, a base is file (0, id) of the bases archive, else file (id, 0), as in
	 * AnimatedModel.
	 */
	AnimationFrames(Archive3 frames, Archive3 baseArchive, int group, boolean flagged) {
		int[] fileIds = frames.getGroupFileIds(group, (byte) 0);
		int size = 0;
		for (int i = 0; i < fileIds.length; ++i) {
			// The arrays are indexed by file id, so they are sized to the highest id plus one. For
			// example, ids 0, 2 and 5 give size 6, and slots with no file stay null.
			size = Math.max(size, fileIds[i] + 1);
		}

		this.bases = new HitmarkRenderer[size];
		this.transforms = new int[size][];
		this.deltaX = new int[size][];
		this.deltaY = new int[size][];
		this.deltaZ = new int[size][];
		HitmarkRenderer base = null;
		for (int i = 0; i < fileIds.length; ++i) {
			int frame = fileIds[i];
			ByteBuffer buffer = new ByteBuffer(frames.getFile(group, frame, (byte) 0));
			int baseId = buffer.readUnsignedShort();
			// Consecutive frames that share a base reuse the decoded base instead of reading it
			// again.
			if (base == null || base.id != baseId) {
				base = new HitmarkRenderer(baseId, flagged ? baseArchive.getFile(0, baseId, (byte) 0) : baseArchive.getFile(baseId, 0, (byte) 0));
			}

			int count = buffer.readUnsignedByte();
			this.bases[frame] = base;
			this.transforms[frame] = new int[count];
			this.deltaX[frame] = new int[count];
			this.deltaY[frame] = new int[count];
			this.deltaZ[frame] = new int[count];
			for (int j = 0; j < count; ++j) {
				int transform = buffer.readUnsignedByte();
				int axes = buffer.readUnsignedByte();
				// The fallback is chosen per transform from its base type, before any axis is
				// read.
				int fallback = base.transformTypes[transform] == 3 ? 128 : 0;
				this.transforms[frame][j] = transform;
				this.deltaX[frame][j] = (axes & 1) != 0 ? buffer.readShort() : fallback;
				this.deltaY[frame][j] = (axes & 2) != 0 ? buffer.readShort() : fallback;
				this.deltaZ[frame][j] = (axes & 4) != 0 ? buffer.readShort() : fallback;
			}
		}
	}
}
