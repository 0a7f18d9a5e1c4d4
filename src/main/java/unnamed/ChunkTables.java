/*
 * Reads entries of TableHolder.table through a 14-bit mask, so any index wraps into 0..16383; for
 * example 16385 reads slot 1.
 */
package unnamed;

public class ChunkTables {

	public static final int HALF_MASK = 128;
	public static final int SHIFT_12 = 12;
	static final int SIZE_64K = 65536;
	static final int BITS_7 = 7;

	static {
		Math.sqrt(8192.0D);
	}

	ChunkTables() throws Throwable {
		throw new Error();
	}

	public static int lookupTable(int index, byte ignored) {
		try {
			return TableHolder.table[index & 16383];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lh.c(" + ')');
		}
	}
}
