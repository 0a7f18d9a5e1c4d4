package unnamed;

/**
 * One key of an animation curve: a time, a value and the in and out tangents around it. Keys of a
 * curve are linked through next in time order.
 */
public class CurveKeyframe {
	int time;
	float value;
	/**
	 * The tangents hold Float.MAX_VALUE until decode reads them.
	 */
	float inX = Float.MAX_VALUE;
	float inY = Float.MAX_VALUE;
	float outX = Float.MAX_VALUE;
	float outY = Float.MAX_VALUE;
	CurveKeyframe next;

	void decode(ByteBuffer buffer) {
		// The time is kept multiplied, and CurveData multiplies it again before comparing it with
		// a time.
		this.time = buffer.readShort() * -1468590495;
		this.value = buffer.readFloat();
		this.inX = buffer.readFloat();
		this.inY = buffer.readFloat();
		this.outX = buffer.readFloat();
		this.outY = buffer.readFloat();
	}
}
