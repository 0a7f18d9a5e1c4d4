package unnamed;

/**
 * A 4x4 float matrix, row-major, for row vectors (v' = v * M): elements 12 to 14 hold the
 * translation. Scratch matrices come from a shared pool (PackedPosition.borrowFromPool) and go
 * back through release.
 */
public class Matrix4 {
	static Matrix4[] pool = new Matrix4[100];
	static int poolSize = 0;
	public static final Matrix4 IDENTITY = new Matrix4();

	float[] values = new float[16];

	Matrix4() {
		this.reset(0);
	}

	Matrix4(Matrix4 other) {
		this.copyFrom(other, 0);
	}

	/**
	 * The old format stores all sixteen elements, the new one only the first three columns of each
	 * row, the last column being 0, 0, 0, 1.
	 */
	Matrix4(ByteBuffer buffer, boolean isOldFormat) {
		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 3; ++column) {
				this.values[row * 4 + column] = buffer.readFloat();
			}

			this.values[row * 4 + 3] = isOldFormat ? buffer.readFloat() : (row == 3 ? 1.0F : 0.0F);
		}
	}

	void reset(int guard) {
		for (int i = 0; i < 16; ++i) {
			// Indices 0, 5, 10 and 15 (i % 5 == 0) are the diagonal.
			this.values[i] = i % 5 == 0 ? 1.0F : 0.0F;
		}
	}

	void release(int guard) {
		synchronized (pool) {
			// When the pool is full the matrix is simply dropped.
			if (-61693019 * poolSize < pool.length) {
				pool[(poolSize += -1491104723) * -61693019 - 1] = this;
			}
		}
	}

	void copyFrom(Matrix4 other, int guard) {
		System.arraycopy(other.values, 0, this.values, 0, 16);
	}

	/**
	 * this = this * other, so a point goes through this matrix first, then through other.
	 */
	void multiply(Matrix4 other, int guard) {
		float[] a = this.values;
		float[] b = other.values;
		// The product goes to a new array, so other may be this same matrix.
		float[] result = new float[16];
		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				result[row * 4 + column] = a[row * 4] * b[column] + a[row * 4 + 1] * b[4 + column] + a[row * 4 + 2] * b[8 + column] + a[row * 4 + 3] * b[12 + column];
			}
		}

		this.values = result;
	}

	void setScale(float x, float y, float z, byte guard) {
		this.reset(0);
		this.values[0] = x;
		this.values[5] = y;
		this.values[10] = z;
	}

	void setRotation(RootRefiner rotation, byte guard) {
		float x = rotation.x;
		float y = rotation.y;
		float z = rotation.z;
		float w = rotation.w;
		this.reset(0);
		// The unit quaternion's rotation laid out for row vectors; a quaternion that is not of
		// unit length also scales.
		this.values[0] = 1.0F - 2.0F * (y * y + z * z);
		this.values[1] = 2.0F * (x * y + z * w);
		this.values[2] = 2.0F * (x * z - y * w);
		this.values[4] = 2.0F * (x * y - z * w);
		this.values[5] = 1.0F - 2.0F * (x * x + z * z);
		this.values[6] = 2.0F * (y * z + x * w);
		this.values[8] = 2.0F * (x * z + y * w);
		this.values[9] = 2.0F * (y * z - x * w);
		this.values[10] = 1.0F - 2.0F * (x * x + y * y);
	}

	/**
	 * Inverts in place by Gauss-Jordan elimination; a singular matrix is left as it was.
	 */
	void invert(int guard) {
		float[] m = new float[16];
		float[] inverse = new float[16];
		System.arraycopy(this.values, 0, m, 0, 16);
		for (int i = 0; i < 16; ++i) {
			inverse[i] = i % 5 == 0 ? 1.0F : 0.0F;
		}

		for (int column = 0; column < 4; ++column) {
			// The largest value in the column is chosen as pivot to keep rounding error small.
			int pivot = column;
			for (int row = column + 1; row < 4; ++row) {
				if (Math.abs(m[row * 4 + column]) > Math.abs(m[pivot * 4 + column])) {
					pivot = row;
				}
			}

			// A zero pivot means the matrix is singular; returning here, before the final
			// assignment, leaves values untouched.
			if (m[pivot * 4 + column] == 0.0F) {
				return;
			}

			if (pivot != column) {
				for (int k = 0; k < 4; ++k) {
					float swap = m[column * 4 + k];
					m[column * 4 + k] = m[pivot * 4 + k];
					m[pivot * 4 + k] = swap;
					swap = inverse[column * 4 + k];
					inverse[column * 4 + k] = inverse[pivot * 4 + k];
					inverse[pivot * 4 + k] = swap;
				}
			}

			float scale = 1.0F / m[column * 4 + column];
			for (int k = 0; k < 4; ++k) {
				m[column * 4 + k] *= scale;
				inverse[column * 4 + k] *= scale;
			}

			// Rows above the pivot are cleared as well as those below, so the inverse needs no
			// back substitution.
			for (int row = 0; row < 4; ++row) {
				if (row != column) {
					float factor = m[row * 4 + column];
					if (factor != 0.0F) {
						for (int k = 0; k < 4; ++k) {
							m[row * 4 + k] -= factor * m[column * 4 + k];
							inverse[row * 4 + k] -= factor * inverse[column * 4 + k];
						}
					}
				}
			}
		}

		this.values = inverse;
	}

	/**
	 * Lengths of the three basis rows.
	 */
	float[] extractScale(int guard) {
		float[] scale = new float[3];
		for (int row = 0; row < 3; ++row) {
			float x = this.values[row * 4];
			float y = this.values[row * 4 + 1];
			float z = this.values[row * 4 + 2];
			scale[row] = (float) Math.sqrt((double) (x * x + y * y + z * z));
		}

		return scale;
	}

	/**
	 * The angles about x, y and z whose rotations, combined z then x then y as the animation code
	 * combines them, give the rotation this matrix undoes (Skeleton reads a bone's axes from its
	 * inverse): the rotation of the inverse, read transposed, its scale divided out.
	 */
	float[] extractAxes(int guard) {
		// Column lengths here, whereas extractScale takes row lengths.
		float sx = (float) Math.sqrt((double) (this.values[0] * this.values[0] + this.values[4] * this.values[4] + this.values[8] * this.values[8]));
		float sy = (float) Math.sqrt((double) (this.values[1] * this.values[1] + this.values[5] * this.values[5] + this.values[9] * this.values[9]));
		float sz = (float) Math.sqrt((double) (this.values[2] * this.values[2] + this.values[6] * this.values[6] + this.values[10] * this.values[10]));
		// A zero length is taken as 1 so the divisions below never divide by zero.
		sx = sx == 0.0F ? 1.0F : sx;
		sy = sy == 0.0F ? 1.0F : sy;
		sz = sz == 0.0F ? 1.0F : sz;
		float m02 = this.values[8] / sx;
		float m10 = this.values[1] / sy;
		float m11 = this.values[5] / sy;
		float m12 = this.values[9] / sy;
		float m22 = this.values[10] / sz;
		// Rounding can push the value just outside -1..1, where asin would give NaN.
		float sinX = Math.max(-1.0F, Math.min(1.0F, m12));
		float[] axes = new float[3];
		axes[0] = (float) Math.asin((double) sinX);
		axes[1] = (float) Math.atan2((double) -m02, (double) m22);
		axes[2] = (float) Math.atan2((double) -m10, (double) m11);
		return axes;
	}
}
