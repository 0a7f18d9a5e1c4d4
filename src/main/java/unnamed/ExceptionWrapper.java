package unnamed;

/**
 * The exception that the catch blocks throw: wrap tags a RuntimeException with the method it left,
 * and an exception already wrapped only gains the next tag, so the message reads as a call path.
 */
public class ExceptionWrapper extends RuntimeException {
	// Music fade step (volume lowered per tick), stored multiplied.
	public static int delayBase;

	String path;

	ExceptionWrapper(Throwable cause, String path) {
		super(cause);
		this.path = path;
	}

	public static ExceptionWrapper wrap(RuntimeException e, String tag) {
		if (e instanceof ExceptionWrapper) {
			ExceptionWrapper wrapped = (ExceptionWrapper) e;
			wrapped.path = wrapped.path + ' ' + tag;
			return wrapped;
		}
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
		if (radix < 2 || radix > 36) {
			throw new IllegalArgumentException("" + radix);
		}
		boolean negative = false;
		boolean digits = false;
		int value = 0;
		int length = text.length();

		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (i == 0 && signed && (c == '-' || c == '+')) {
				negative = c == '-';
				continue;
			}
			int digit = Character.digit(c, radix);
			if (digit < 0) {
				throw new NumberFormatException();
			}
			if (negative) {
				digit = -digit;
			}
			int next = value * radix + digit;
			if (next / radix != value) {
				throw new NumberFormatException();
			}
			value = next;
			digits = true;
		}

		if (!digits) {
			throw new NumberFormatException();
		}
		return value;
	}
}
