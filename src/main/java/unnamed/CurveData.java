package unnamed;

/**
 * A keyframed animation curve with the modes that continue it before its first and after its last
 * key. The cubic of the segment last evaluated is cached in timeCoeffs and valueCoeffs and rebuilt
 * when dirty is set.
 */
public class CurveData {
	CurveKeyframe[] keyframes;
	Category startType = Category.ZERO;
	Category endType = Category.ZERO;
	boolean adaptive;
	boolean constant = true;
	boolean dirty = true;
	boolean linear;
	float startTime;
	float endTime;
	float[] timeCoeffs = new float[4];
	float[] valueCoeffs = new float[4];
	int keyframeIndex;

	/**
	 * Reads the start and end modes, whether the segments are solved in normalised time, then the
	 * keys. Versions below 2 carry no flag byte and are solved directly in time.
	 */
	void decode(ByteBuffer buffer, int version, int guard) {
		int count = buffer.readUnsignedShort();
		this.startType = Category.findById(buffer.readUnsignedByte());
		this.endType = Category.findById(buffer.readUnsignedByte());
		// Streams below version 2 have no flag byte, so reading one there would shift every key
		// after it.
		this.adaptive = version >= 2 && buffer.readUnsignedByte() != 0;
		this.keyframes = new CurveKeyframe[count];
		CurveKeyframe previous = null;
		for (int i = 0; i < count; ++i) {
			CurveKeyframe keyframe = new CurveKeyframe();
			keyframe.decode(buffer);
			if (previous != null) {
				previous.next = keyframe;
				// constant stays true when every key has the first key's value, so a curve with
				// one key or none is constant.
				if (keyframe.value != previous.value) {
					this.constant = false;
				}
			}
			this.keyframes[i] = keyframe;
			previous = keyframe;
		}
		this.dirty = true;
	}

	int keyframeCount(int guard) {
		return this.keyframes == null ? 0 : this.keyframes.length;
	}

	/**
	 * The last key at or before time, or null before the first. A different key than the one of
	 * the last call marks the cached segment dirty.
	 */
	CurveKeyframe findKeyframe(float time, byte guard) {
		int count = this.keyframeCount(0);
		// Before the first key this returns null and leaves keyframeIndex and dirty as they were.
		if (count == 0 || time < (float) (871894433 * this.keyframes[0].time)) {
			return null;
		}
		int index = this.keyframeIndex;
		// The search starts from the cached index, so times that move forward scan few keys. An
		// index that is out of range or later than time restarts the search from 0.
		if (index >= count || time < (float) (871894433 * this.keyframes[index].time)) {
			index = 0;
		}
		// Equal times move on to the later key, so a key at exactly time is the one returned.
		while (index + 1 < count && time >= (float) (871894433 * this.keyframes[index + 1].time)) {
			++index;
		}
		if (index != this.keyframeIndex) {
			this.keyframeIndex = index;
			this.dirty = true;
		}
		return this.keyframes[index];
	}

	/**
	 * The value at the given tick, continued past the ends by the start and end modes.
	 */
	float evaluate(int tick, int guard) {
		return CubicBezier.interpolate(this, (float) tick);
	}
}
