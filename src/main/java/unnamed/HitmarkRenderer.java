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
		if (buffer.offset * 891446433 < data.length) {
			int poses = buffer.readUnsignedByte();
			this.bones = new Skeleton[this.transformCount];
			for (int i = 0; i < this.transformCount; ++i) {
				int parent = buffer.readUnsignedByte();
				this.bones[i] = new Skeleton(poses, buffer, false);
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
		if (x < 128 || y < 128 || x > 13056 || y > 13056) {
			client.hitmarkCount = -1 * -962219405;
			client.hitmarkY = -1 * -917819155;
			return;
		}

		int z = CacheCleaner.interpolateHeight(x, y, ClientState.plane * 1258940689, 0) - height;
		x -= TextureProviderImpl.instanceCount * -470749663;
		z -= CameraJitter.cameraY * -1913824329;
		y -= InterfaceUtils.cacheKey * -84985137;
		int rotatedX = y * ViewportState.yawSin + x * ViewportState.yawCos >> 16;
		y = y * ViewportState.yawCos - x * ViewportState.yawSin >> 16;
		int rotatedY = z * ViewportState.pitchCos - y * ViewportState.pitchSin >> 16;
		y = z * ViewportState.pitchSin + y * ViewportState.pitchCos >> 16;
		if (y >= 50) {
			client.hitmarkCount = (ProjectionMath.centerX + rotatedX * ProjectionMath.zoom / y) * -962219405;
			client.hitmarkY = (ProjectionMath.centerY + rotatedY * ProjectionMath.zoom / y) * -917819155;
		} else {
			client.hitmarkCount = -1 * -962219405;
			client.hitmarkY = -1 * -917819155;
		}
	}

	static void setHintTarget(int x, int y, int height, int guard) {
		projectPoint(x, y, height, guard);
	}
}
