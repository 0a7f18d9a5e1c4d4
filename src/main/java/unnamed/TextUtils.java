/*
 * Holds text helpers; unescapeTags turns tagged client text into plain text. The class has only
 * static members and cannot be instantiated.
 */
package unnamed;

public class TextUtils {
	public static final int MAGIC_NUMBER = 19136992;
	static final int MODE_33 = 33;
	static final int MODE_45 = 45;
	static boolean initialized;
	static final int MODE_15 = 15;
	static final int MODE_6 = 6;
	static final int MODE_8 = 8;
	static final int MODE_19 = 19;
	static final int MODE_21 = 21;
	static final int MODE_5 = 5;
	static final int MODE_10 = 10;
	static final int MODE_9 = 9;
	static final int MODE_1 = 1;
	static final int MODE_3 = 3;

	TextUtils() throws Throwable {
		throw new Error();
	}

	// Replaces <lt>, <gt> and <br> with their characters and drops any other tag.
	public static String unescapeTags(String text, int check) {
		try {
			StringBuilder builder = new StringBuilder(text.length());
			int copyStart = 0;
			int tagStart = -1;

			// With non-empty text, check must exceed 1890623099 or the first character throws;
			// empty text returns an empty string without the test.
			for (int index = 0; index < text.length(); ++index) {
				if (check <= 1890623099) {
					throw new IllegalStateException();
				}

				char current = text.charAt(index);
				if ('<' == current) {
					if (check <= 1890623099) {
						throw new IllegalStateException();
					}

					// Text before the tag is copied now; the tag itself is held until its closing
					// bracket.
					builder.append(text.substring(copyStart, index));
					tagStart = index;
				} else if ('>' == current) {
					if (check <= 1890623099) {
						throw new IllegalStateException();
					}

					// A > with no open tag is kept as an ordinary character.
					if (tagStart != -1) {
						if (check <= 1890623099) {
							throw new IllegalStateException();
						}

						String tag = text.substring(tagStart + 1, index);
						tagStart = -1;
						if (tag.equals("lt")) {
							if (check <= 1890623099) {
								throw new IllegalStateException();
							}

							builder.append("<");
						} else if (tag.equals("gt")) {
							if (check <= 1890623099) {
								throw new IllegalStateException();
							}

							builder.append(">");
						} else if (tag.equals("br")) {
							builder.append("\n");
						}

						// Unknown tags such as <col=ff0000> also reach here, so the whole tag is
						// skipped. Example: a<lt>b<br>c becomes a<b, a newline, then c.
						copyStart = index + 1;
					}
				}
			}

			// Copies whatever follows the last closed tag.
			if (copyStart < text.length()) {
				if (check <= 1890623099) {
					throw new IllegalStateException();
				}

				builder.append(text.substring(copyStart, text.length()));
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cq.r(" + ')');
		}
	}
}
