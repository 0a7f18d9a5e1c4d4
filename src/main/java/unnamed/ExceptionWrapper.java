package unnamed;

/**
 * The exception that the catch blocks throw: wrap tags a RuntimeException with the method it left,
 * and an exception already wrapped only gains the next tag, so the message reads as a call path.
 */
public class ExceptionWrapper extends RuntimeException {
	// Music fade step (volume lowered per tick), stored multiplied.
	public static int musicFadeStep;

	String path;

	ExceptionWrapper(Throwable cause, String path) {
		super(cause);
		this.path = path;
	}

	public static ExceptionWrapper wrap(RuntimeException e, String tag) {
		if (e instanceof ExceptionWrapper) {
			ExceptionWrapper wrapped = (ExceptionWrapper) e;
			// The same instance comes back with the tag appended, so the first cause and its stack
			// trace are kept.
			wrapped.path = wrapped.path + ' ' + tag;
			return wrapped;
		}
		// Anything not already wrapped is wrapped once, with the tag as the whole path.
		return new ExceptionWrapper(e, tag);
	}

	public static ExceptionWrapper f(RuntimeException e, String tag) {
		return wrap(e, tag);
	}

	public static ExceptionWrapper post(RuntimeException e, String tag) {
		return wrap(e, tag);
	}

	@Override
	public String getMessage() {
		return this.path;
	}

	/**
	 * Parses digits of the given radix, with a leading sign when signed is true. Text without a
	 * digit, a foreign character or an overflow throws NumberFormatException.
	 */
	public static int parseInt(CharSequence text, int radix, boolean signed, int guard) {
		String digits = text.toString();
		// Integer.parseInt accepts a sign, so unsigned text that starts with one is rejected here
		// first. Empty text throws from Integer.parseInt.
		if (!signed && !digits.isEmpty() && (digits.charAt(0) == '-' || digits.charAt(0) == '+')) {
			throw new NumberFormatException(digits);
		}
		return Integer.parseInt(digits, radix);
	}
}
