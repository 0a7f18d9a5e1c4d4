package unnamed;

/**
 * A loc that plays an animation, or that turns into another loc by a varbit or varp: its model
 * is worked out again each time it is drawn.
 */
public class DynamicLoc extends RenderableBase {
	static String pathParameter;

	int id;
	int type;
	int orientation;
	int plane;
	int x;
	int y;
	Caches sequence;
	int frame;
	int cycleStart;

	/**
	 * A loc replacing an animated one that plays the same animation takes over its frame, so the
	 * animation does not restart; otherwise it starts at the first frame, or at a random one.
	 */
	DynamicLoc(int id, int type, int orientation, int plane, int x, int y, int animationId, boolean randomStart, Object previous) {
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		// Minus one, so that advance counts one elapsed cycle even when it is drawn in the same
		// cycle.
		this.cycleStart = client.cycle * 602500049 - 1;
		if (animationId != -1) {
			this.sequence = SequenceCache.lookup(animationId, 0);
			// The sequences are compared by reference, so only the same looked-up object carries
			// the frame over.
			if (previous instanceof DynamicLoc && ((DynamicLoc) previous).sequence == this.sequence) {
				DynamicLoc other = (DynamicLoc) previous;
				this.frame = other.frame;
				this.cycleStart = other.cycleStart;
			} else if (randomStart && this.sequence.frameIds != null && this.sequence.frameIds.length > 0) {
				this.frame = (int) (Math.random() * (double) this.sequence.frameIds.length);
				// Moving cycleStart back by a random part of the frame's length starts the loc
				// partway through that frame.
				this.cycleStart -= (int) (Math.random() * (double) this.sequence.frameLengths[this.frame]);
			}
		}
	}

	/**
	 * Steps the animation to the current cycle; an animation that does not loop stops on its last
	 * frame.
	 */
	void advance() {
		if (this.sequence == null || this.sequence.frameIds == null || this.sequence.frameIds.length == 0) {
			return;
		}

		int elapsed = client.cycle * 602500049 - this.cycleStart;
		// Long gaps are clamped to 100 cycles only when loopOffset is positive, so a loc that was
		// not drawn for a while does not step through many frames at once.
		if (elapsed > 100 && this.sequence.loopOffset * -544051619 > 0) {
			elapsed = 100;
		}

		while (elapsed > this.sequence.frameLengths[this.frame]) {
			elapsed -= this.sequence.frameLengths[this.frame];
			if (++this.frame >= this.sequence.frameIds.length) {
				int loopOffset = this.sequence.loopOffset * -544051619;
				// A negative loopOffset holds the last frame and keeps no leftover time.
				if (loopOffset < 0) {
					this.frame = this.sequence.frameIds.length - 1;
					elapsed = 0;
					break;
				}

				// A loopOffset of 0 restarts at frame 0, and a positive one steps back that many
				// frames but never below 0. Example: 10 frames with offset 3 turn frame 10 into
				// frame 7.
				this.frame -= Math.min(loopOffset == 0 ? this.frame : loopOffset, this.frame);
			}
		}

		// The leftover cycles are kept, so the next call resumes inside the current frame.
		this.cycleStart = client.cycle * 602500049 - elapsed;
	}

	@Override
	protected ModelSprite getActiveFrame(int check) {
		this.advance();
		ObjectDefinition2 definition = WidgetParent.loadDefinition(this.id, (byte) -1);
		if (definition.childIds != null) {
			definition = definition.transform();
		}

		// transform may give null, and then nothing is drawn.
		if (definition == null) {
			return null;
		}

		int sizeX = definition.sizeX * -1526409903;
		int sizeY = definition.sizeY * 457431963;
		// Orientations 1 and 3 are quarter turns, so the footprint's two sizes swap.
		if (this.orientation == 1 || this.orientation == 3) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		// These are the corner tiles that are averaged for the height. Example: x 10 and sizeX 3
		// give west 11 and east 12.
		int westX = this.x + (sizeX >> 1);
		int eastX = this.x + (sizeX + 1 >> 1);
		int southY = this.y + (sizeY >> 1);
		int northY = this.y + (sizeY + 1 >> 1);
		int[][] heights = CacheCleaner.tileHeights[this.plane];
		int height = heights[westX][southY] + heights[eastX][southY] + heights[westX][northY] + heights[eastX][northY] >> 2;
		// Tiles are 128 units (<< 7), and adding size << 6 puts the model at the middle of its
		// footprint.
		ModelSprite model = definition.getModel(this.type, this.orientation, heights, (this.x << 7) + (sizeX << 6), height, (this.y << 7) + (sizeY << 6), 0);
		return this.sequence == null ? model : this.sequence.animate(model, this.frame);
	}
}
