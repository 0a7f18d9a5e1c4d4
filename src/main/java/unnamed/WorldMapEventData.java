/*
 * Holds a key and two packed positions for a world-map event, plus two static helpers that share
 * no state with those fields. One helper turns a base-37 long into a display name. The other keeps
 * a pair of floats inside a curved bounded region.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapEvent;

public class WorldMapEventData implements RSWorldMapEvent {

	public int key;
	public PackedPosition start;
	public PackedPosition end;
	static final int HASH_LIMIT = 104;

	// Decodes a base-37 name; '_' capitalises the preceding character and becomes a non-breaking space.
	public static String decodeName(long encoded) {
		try {
			// Zero, negative values and values at or above the upper bound give null. A multiple
			// of 37 also gives null, because its lowest base-37 digit is zero.
			if (encoded > 0L && encoded < 6582952005840035281L) {
				if (0L == encoded % 37L) {
					return null;
				} else {
					int length = 0;
					// Counts the base-37 digits so the builder is sized once; for example 1369
					// (37*37) gives three digits.
					for (long remaining = encoded; 0L != remaining; remaining /= 37L) {
						++length;
					}

					StringBuilder builder = new StringBuilder(length);

					// Digits come out least-significant first, so the text is built backwards and
					// reversed after the loop.
					while (0L != encoded) {
						long previous = encoded;
						encoded /= 37L;
						char character = Base37Codec.ALPHABET[(int) (previous - encoded * 37L)];
						if ('_' == character) {
							int last = builder.length() - 1;
							builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
							character = 160;
						}

						builder.append(character);
					}

					builder.reverse();
					// After reversal the first character is uppercased, so every returned name
					// starts with a capital.
					builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
					return builder.toString();
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.a(" + ')');
		}
	}

	public WorldMapEventData(int key, PackedPosition start, PackedPosition end) {
		// The key is kept in scaled form rather than as the value passed in.
		this.key = key * 1704037631;
		this.start = start;
		this.end = end;
	}

	/**
	 * y is kept strictly between the two roots of t*t + (x-2)*t + (x-1)*(x-1) = 0. For x = 1,
	 * linear = -1 and root = 1, so y is clamped into (ULP, 1 - ULP). At x = 4/3 the discriminant
	 * is 4/9 - 4/9 = 0, and beyond that the square root would be NaN. That is why larger x takes
	 * the fixed point just below (4/3, 1/3). A null x or y fails on unboxing and is wrapped.
	 */
	static float[] clampCurve(Float x, Float y, int guard) {
		try {
			if (x + CubicBezier.ULP_ONE < 1.3333334F) {
				if (guard == 1935273144) {
					throw new IllegalStateException();
				}

				float linear = x - 2.0F;
				float offset = x - 1.0F;
				float root = (float) Math.sqrt(linear * linear - 4.0F * offset * offset);
				float upper = 0.5F * (root + -linear);
				if (y + CubicBezier.ULP_ONE > upper) {
					if (guard == 1935273144) {
						throw new IllegalStateException();
					}

					y = upper - CubicBezier.ULP_ONE;
				} else {
					float lower = 0.5F * (-linear - root);
					if (y < lower + CubicBezier.ULP_ONE) {
						if (guard == 1935273144) {
							throw new IllegalStateException();
						}

						y = CubicBezier.ULP_ONE + lower;
					}
				}
			} else {
				x = 1.3333334F - CubicBezier.ULP_ONE;
				y = 0.33333334F - CubicBezier.ULP_ONE;
			}
			return new float[] {x, y};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.j(" + ')');
		}
	}
}
