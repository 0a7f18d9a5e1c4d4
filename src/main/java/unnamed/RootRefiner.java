package unnamed;

/**
 * A rotation quaternion (x, y, z, w), taken from the pool through TileCounts.acquire and given back
 * through recycle.
 */
public class RootRefiner {
	float x;
	float y;
	float z;
	/**
	 * x, y, z of 0 and w of 1 is the identity rotation.
	 */
	float w = 1.0F;

	void reset() {
		this.x = 0.0F;
		this.y = 0.0F;
		this.z = 0.0F;
		this.w = 1.0F;
	}

	/**
	 * The rotation by angle radians about the axis (x, y, z), which must be of unit length.
	 */
	void setAxisAngle(float x, float y, float z, float angle, int guard) {
		// The quaternion uses half the angle: an angle of pi gives w = 0.
		float sin = (float) Math.sin((double) (angle * 0.5F));
		this.x = x * sin;
		this.y = y * sin;
		this.z = z * sin;
		this.w = (float) Math.cos((double) (angle * 0.5F));
	}

	/**
	 * this = this * other: the rotation of other is applied first, then this one.
	 */
	void combine(RootRefiner other, int guard) {
		// Hamilton product of this and other.
		float x = this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y;
		float y = this.w * other.y - this.x * other.z + this.y * other.w + this.z * other.x;
		float z = this.w * other.z + this.x * other.y - this.y * other.x + this.z * other.w;
		float w = this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z;
		// Results go through locals first, so other may be this.
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	void recycle(byte guard) {
		synchronized (TileCounts.pool) {
			// When the pool is full, the object is simply dropped.
			if (TileCounts.poolSize < TileCounts.pool.length) {
				TileCounts.pool[TileCounts.poolSize++] = this;
			}
		}
	}

	/**
	 * Narrows [low, high], over which the polynomial minus target changes sign, by bisection
	 * until the interval is no wider than the float resolution at its ends.
	 */
	static float refine(PolynomialRoots polynomial, float low, float high, float target, byte guard) {
		int degree = polynomial.degree * -1670550447;
		float lowValue = PolynomialMath.evaluatePolynomial(polynomial.coefficients, degree, low, 0) - target;
		// Bisection needs low and high to give values of opposite sign. 64 halvings caps the work;
		// float precision usually ends it sooner.
		for (int i = 0; i < 64; ++i) {
			float middle = 0.5F * (low + high);
			// The midpoint no longer lies strictly between the ends, so float cannot split the
			// interval further.
			if (middle <= low || middle >= high) {
				break;
			}

			float middleValue = PolynomialMath.evaluatePolynomial(polynomial.coefficients, degree, middle, 0) - target;
			if (middleValue == 0.0F) {
				return middle;
			}

			// Same sign as low means the root lies in the upper half.
			if (lowValue < 0.0F == middleValue < 0.0F) {
				low = middle;
				lowValue = middleValue;
			} else {
				high = middle;
			}
		}

		return 0.5F * (low + high);
	}
}
