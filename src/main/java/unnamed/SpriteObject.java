package unnamed;

/**
 * A graphics object: a spot animation played once at a point of the scene, from startCycle on,
 * until its sequence has run through.
 */
public class SpriteObject extends RenderableBase {
	int id;
	int plane;
	int x;
	int y;
	int height;
	int startCycle;
	int frame;
	int frameCycle;
	boolean finished;
	KeyMaker spotAnimation;
	Caches sequence;
	int lastCycle;

	SpriteObject(int id, int plane, int x, int y, int height, int delay, int cycle) {
		this.id = id;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.height = height;
		// Nothing is advanced or drawn before cycle + delay.
		this.startCycle = cycle + delay;
		this.spotAnimation = ReflectionEntry.loadDefinition(id, (byte) 0);
		int sequenceId = this.spotAnimation.sequenceId * -407882935;
		if (sequenceId != -1) {
			this.sequence = SequenceCache.lookup(sequenceId, 0);
		} else {
			// With no sequence the object is finished at once and never added to the scene.
			this.finished = true;
		}
	}

	/**
	 * Moves the animation on by the given number of cycles; past its last frame it is finished.
	 */
	void advance(int cycles) {
		if (this.finished || this.sequence == null || this.sequence.frameIds == null) {
			this.finished = true;
			return;
		}

		this.frameCycle += cycles;
		// Each frame lasts its length plus one cycle: length 3 and frameCycle 5 leave 1 on the
		// next frame.
		while (this.frameCycle > this.sequence.frameLengths[this.frame]) {
			this.frameCycle -= this.sequence.frameLengths[this.frame] + 1;
			if (++this.frame >= this.sequence.frameIds.length) {
				this.finished = true;
				return;
			}
		}
	}

	@Override
	protected ModelSprite getActiveFrame(int check) {
		ModelSprite model = this.spotAnimation.getModel();
		return this.sequence == null ? model : this.sequence.animate(model, this.frame);
	}

	/**
	 * Moves each graphics object that has started to the current cycle and puts the ones still
	 * playing into the scene for this frame.
	 */
	static void addToScene() {
		int cycle = client.cycle * 602500049;
		for (SpriteObject graphic = (SpriteObject) client.graphicsObjects.first(); graphic != null; graphic = (SpriteObject) client.graphicsObjects.next()) {
			// Objects on other planes are neither advanced nor drawn, and finished ones are not
			// removed here.
			if (graphic.plane != ClientState.plane * 1258940689 || cycle < graphic.startCycle) {
				continue;
			}

			// A lastCycle of 0 marks the first tick shown, which starts at frame 0 without
			// advancing.
			graphic.advance(graphic.lastCycle == 0 ? 0 : cycle - graphic.lastCycle);
			graphic.lastCycle = cycle;
			if (!graphic.finished) {
				ClientState2.scene.addEntity(graphic.plane, graphic.x, graphic.y, graphic.height, 60, graphic, 0, 0L, false);
			}
		}
	}
}
