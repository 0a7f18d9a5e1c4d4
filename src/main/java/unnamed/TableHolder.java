package unnamed;

public class TableHolder {
	static int[] table = new int[16384];

	/**
	 * Reports an exception that a worker caught and will not rethrow: the message, if any, then
	 * the exception with its trace, on the error stream.
	 */
	public static void report(String message, Throwable e, int guard) {
		if (message != null) {
			System.err.println(message);
		}

		// The exception must be non-null; only the message may be null.
		e.printStackTrace();
	}

	public static void reportError(String message, Throwable e, int guard) {
		report(message, e, guard);
	}
}
