package unnamed;

/**
 * Unchecked exception whose message is a format string filled with its arguments.
 */
public class FormatException extends RuntimeException {
	static int loginStep;

	public FormatException(String format, Object[] args) {
		// String.format throws IllegalFormatException here when args do not fit the format.
		super(String.format(format, args));
	}
}
