/*
 * Six int constants, each a power of two from 1 up to 2^29; the constructor always throws, so no
 * instance can be built.
 */
package unnamed;

public abstract class Flags {
	
	public static final int HIGH_BIT = 536870912;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_256 = 256;
	public static final int FLAG_1024 = 1024;
	public static final int FLAG_FOUR = 4;

	Flags() throws Throwable {
		try {
			// Error is not a RuntimeException, so the catch below never runs and the Error itself
			// escapes.
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rm.<init>(" + ')');
		}
	}
}
