package unnamed;

public class TileCounts {
	static RootRefiner[] pool = new RootRefiner[100];
	static int poolSize = 0;
	static int[] sumB = new int[104];

	/**
	 * A quaternion from the pool, reset to no rotation; a new one when the pool is empty.
	 */
	static RootRefiner acquire(short guard) {
		// The pool is shared, so taking from it and changing its size happen under its lock.
		synchronized (pool) {
			if (poolSize == 0) {
				return new RootRefiner();
			}

			// A pooled quaternion still holds its last rotation, so it is reset before reuse.
			RootRefiner rotation = pool[--poolSize];
			rotation.reset();
			return rotation;
		}
	}
}
