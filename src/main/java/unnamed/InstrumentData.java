package unnamed;

/**
 * How a patch shapes its notes over time. The curves are (position, level) byte pairs with levels
 * in 1/64; positions are reached at a speed set by the matching scale and the key. decayRate
 * halves the volume over time, and the vibrato fades in over vibratoDelay.
 */
public class InstrumentData {

	/**
	 * Even bytes are positions and odd bytes levels; level 64 is full.
	 */
	byte[] attackCurve;
	byte[] releaseCurve;
	int decayRate;
	int decayScale;
	int attackScale;
	int releaseScale;
	int vibratoRate;
	int vibratoDepth;
	int vibratoDelay;

	InstrumentData() {
	}
}
