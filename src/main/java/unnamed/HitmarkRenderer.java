package unnamed;

/**
 * The transform groups a skeletal animation works on (the file an AnimatedModel reads with its
 * frame id): how many transforms the base has and how many groups. The static methods project a
 * scene point to the viewport for the hint arrow and overhead drawing.
 */
public class HitmarkRenderer {
	final int id;
	final int transformCount;
	final int groupCount;
	final int[] transformTypes;
	final int[][] transformGroups;
	Skeleton[] bones;

	/**
	 * File layout: transform count (2 bytes), the type of each transform (1 byte), then for each
	 * transform its group count (1 byte) and groups (2 bytes each), then the group count (2 bytes).
	 * A base of a skeletal animation goes on with its bones, one per transform: the pose count
	 * (1 byte), then for each bone its parent (1 byte, an earlier bone; any other value for none)
	 * and the Skeleton data of its bind matrix per pose.
	 */
	HitmarkRenderer(int id, byte[] data) {
		this.id = id;
		ByteBuffer buffer = new ByteBuffer(data);
		this.transformCount = buffer.readUnsignedShort();
		this.transformTypes = new int[this.transformCount];
		this.transformGroups = new int[this.transformCount][];
		for (int i = 0; i < this.transformCount; ++i) {
			this.transformTypes[i] = buffer.readUnsignedByte();
		}

		for (int i = 0; i < this.transformCount; ++i) {
			int count = buffer.readUnsignedByte();
			this.transformGroups[i] = new int[count];
			for (int j = 0; j < count; ++j) {
				this.transformGroups[i][j] = buffer.readUnsignedShort();
			}
		}

		this.groupCount = buffer.readUnsignedShort();
		// Bones follow only when bytes remain after the group count; otherwise bones stays null.
		if (buffer.offset * 891446433 < data.length) {
			int poses = buffer.readUnsignedByte();
			this.bones = new Skeleton[this.transformCount];
			for (int i = 0; i < this.transformCount; ++i) {
				int parent = buffer.readUnsignedByte();
				this.bones[i] = new Skeleton(poses, buffer, false);
				// Only an earlier bone can be a parent, so the parent is always built already and
				// the chain cannot loop.
				this.bones[i].parent = parent < i ? this.bones[parent] : null;
			}
		}
	}

	HitmarkRenderer getBase(byte guard) {
		return this;
	}

	int getTransformCount(short guard) {
		return this.transformCount;
	}

	int getGroupCount(int guard) {
		return this.groupCount;
	}

	/**
	 * Projects the scene point (x, y), height above the ground, through the camera into
	 * client.hitmarkCount (x) and client.hitmarkY; both are -1 when the point is off the map or
	 * behind the camera.
	 */
	static void projectPoint(int x, int y, int height, int guard) {
		// Points less than 128 from the map edge, or beyond 13056, count as off the map.
		int[] point = x < 128 || y < 128 || x > 13056 || y > 13056 ? null : MenuHelper.projectToViewport(x, y, height);
		// The -1 is stored multiplied like any other value.
		client.hitmarkCount = (point == null ? -1 : point[0]) * -962219405;
		client.hitmarkY = (point == null ? -1 : point[1]) * -917819155;
	}

	static void setHintTarget(int x, int y, int height, int guard) {
		projectPoint(x, y, height, guard);
	}
}
