package unnamed;

/**
 * An animation sequence (config group 12): its frames and how long each shows, how it loops,
 * its priority against other sequences, and the sound of each frame; or, for a skeletal
 * animation, the animation file it plays (external frames).
 */
public class Caches extends DualNode {
	static LruCache2 primary = new LruCache2(64);
	static LruCache2 secondary = new LruCache2(100);
	static LruCache2 tertiary = new LruCache2(100);
	static LruCache2 textures = new LruCache2(64);
	static Archive3 dataArchive;
	static Archive3 archive;

	int id;
	int[] frameIds;
	int[] frameLengths;
	int loopOffset = -1 * 1419630069;
	boolean limitsLoops;
	int maxLoops = 99 * 875454757;
	int delayMode;
	int stage;
	int priority = 5 * -939603799;
	boolean setsActorFlag;
	int[] sprites;
	/**
	 * -1 means not skeletal; any value of 0 or above sends animate down the skeletal path.
	 */
	int skeletalId = -1;
	int skeletalFrameCount;

	/**
	 * Opcodes, 0 ends: 1 frames (count, the length of each, then each frame id as 4 bytes), 2
	 * loop offset, 3 limits loops to 4 max loops, 5 delay mode, 6 restart mode, 7 priority,
	 * 8 sets the actor flag, 9 frame sounds (count, then 3 bytes each), 10 skeletal animation id
	 * and its frame count.
	 */
	void decode(ByteBuffer buffer) {
		// An opcode above 10 reads no payload, so the next byte is taken as the next opcode.
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				int count = buffer.readUnsignedShort();
				// Both arrays share one count, and all lengths come before all ids, so the two
				// loops must keep this order.
				this.frameLengths = new int[count];
				this.frameIds = new int[count];
				for (int i = 0; i < count; ++i) {
					this.frameLengths[i] = buffer.readUnsignedShort();
				}

				for (int i = 0; i < count; ++i) {
					this.frameIds[i] = buffer.readInt();
				}
			} else if (opcode == 2) {
				this.loopOffset = buffer.readUnsignedShort() * 1419630069;
			} else if (opcode == 3) {
				this.limitsLoops = true;
			} else if (opcode == 4) {
				this.maxLoops = buffer.readUnsignedByte() * 875454757;
			} else if (opcode == 5) {
				this.delayMode = buffer.readUnsignedByte() * -478605253;
			} else if (opcode == 6) {
				this.stage = buffer.readUnsignedByte() * 1232196071;
			} else if (opcode == 7) {
				this.priority = buffer.readUnsignedByte() * -939603799;
			} else if (opcode == 8) {
				this.setsActorFlag = true;
			} else if (opcode == 9) {
				int count = buffer.readUnsignedByte();
				this.sprites = new int[count];
				for (int i = 0; i < count; ++i) {
					// Each sound packs a byte above a short into 24 bits: 2 then 5 gives 0x20005.
					this.sprites[i] = buffer.readUnsignedByte() << 16 | buffer.readUnsignedShort();
				}
			} else if (opcode == 10) {
				this.skeletalId = buffer.readInt();
				this.skeletalFrameCount = buffer.readUnsignedShort();
			}
		}
	}

	/**
	 * The model posed by a frame of the sequence (frame id = frame set group << 16 | frame file),
	 * or for a skeletal sequence by its animation at that tick; the model itself while the frame
	 * set or animation is not loaded.
	 */
	ModelSprite animate(ModelSprite model, int frame) {
		// A skeletal sequence ignores frameIds once skeletalId is set.
		if (model != null && this.skeletalId >= 0) {
			AnimatedModel animation = this.loadSkeletal();
			return animation == null ? model : model.animate(animation, frame);
		}

		// An absent model or an out-of-range frame returns the input unchanged rather than
		// throwing.
		if (model == null || this.frameIds == null || frame < 0 || frame >= this.frameIds.length) {
			return model;
		}

		// Example: frame id 0x00030007 loads frame set 3 and poses file 7.
		AnimationFrames frames = LoginScreenFire.loadAnimationFrames(this.frameIds[frame] >> 16, (byte) 2);
		return frames == null ? model : model.animate(frames, this.frameIds[frame] & 65535);
	}

	/**
	 * The skeletal animation (file skeletalId of the animation archive, its base in the skeleton
	 * archive), loaded on first use and kept in tertiary; null while its files are missing.
	 */
	AnimatedModel loadSkeletal() {
		AnimatedModel animation = (AnimatedModel) tertiary.get((long) this.skeletalId);
		// A failed load is not cached, so each call retries until the files arrive.
		if (animation == null && (animation = AnimatedModel.load(PathFinder.definitionArchive, dataArchive, this.skeletalId, false)) != null) {
			tertiary.put(animation, (long) this.skeletalId);
		}

		return animation;
	}

	boolean hasExternalFrames(int guard) {
		return this.skeletalId >= 0;
	}

	int getExternalFrameCount(int guard) {
		return this.skeletalFrameCount;
	}

	/**
	 * Whether the skeletal animation the sequence plays has been loaded.
	 */
	boolean isLoaded(int guard) {
		// This only checks the cache; unlike loadSkeletal, it never starts a load.
		return this.skeletalId >= 0 && tertiary.get((long) this.skeletalId) != null;
	}
}
