/*
 * Form-encodes text: ASCII letters, digits and . - * _ pass through and a space becomes +. Every
 * other char becomes % plus two uppercase hex digits of the byte PacketWriter.encodeCp1252 returns
 * for it. urlEncode and urlEncodeStrict use the same character test, one written negated, and the
 * same hex steps; they differ only in the second argument to encodeCp1252. The constructor always
 * throws.
 */
package unnamed;

public class UrlEncoder {

	UrlEncoder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rp.<init>(" + ')');
		}
	}

	public static String urlEncode(CharSequence sequence) {
		int length = sequence.length();
		StringBuilder builder = new StringBuilder(length);

		for (int i = 0; i < length; ++i) {
			char charAt = sequence.charAt(i);
			// The ranges 97–122, 65–90 and 48–57 are a–z, A–Z and 0–9; this branch takes every
			// char outside them and the four symbols.
			if ((charAt < 97 || charAt > 122) && (charAt < 65 || charAt > 90) && (charAt < 48 || charAt > 57) && charAt != '.' && charAt != '-' && charAt != '*' && '_' != charAt) {
				if (' ' == charAt) {
					builder.append('+');
				} else {
					byte encoded = PacketWriter.encodeCp1252(charAt, -643219134);
					builder.append('%');
					// The byte is sign-extended, but each & 15 keeps a nibble in 0–15, and 55 +
					// nibble gives 'A' to 'F' for 10 to 15. Byte 0xE9 yields 55 + 14 = 'E' and 48
					// + 9 = '9', so %E9.
					int upperNibble = encoded >> 4 & 15;
					if (upperNibble >= 10) {
						builder.append((char) (55 + upperNibble));
					} else {
						builder.append((char) (upperNibble + 48));
					}

					int lowerNibble = encoded & 15;
					if (lowerNibble >= 10) {
						builder.append((char) (lowerNibble + 55));
					} else {
						builder.append((char) (48 + lowerNibble));
					}
				}
			} else {
				builder.append(charAt);
			}
		}

		return builder.toString();
	}

	public static String urlEncodeStrict(CharSequence sequence) {
		int length = sequence.length();
		StringBuilder builder = new StringBuilder(length);

		for (int i = 0; i < length; ++i) {
			char charAt = sequence.charAt(i);
			// Same character set as urlEncode, tested positively instead of negated.
			if (charAt >= 97 && charAt <= 122 || charAt >= 65 && charAt <= 90 || charAt >= 48 && charAt <= 57 || (charAt == '.' || charAt == '-' || charAt == '*') || '_' == charAt) {
				builder.append(charAt);
			} else if (' ' == charAt) {
				builder.append('+');
			} else {
				byte encoded = PacketWriter.encodeCp1252(charAt, -1672413822);
				builder.append('%');
				int upperNibble = encoded >> 4 & 15;
				if (upperNibble >= 10) {
					builder.append((char) (55 + upperNibble));
				} else {
					builder.append((char) (upperNibble + 48));
				}

				int lowerNibble = encoded & 15;
				if (lowerNibble >= 10) {
					builder.append((char) (lowerNibble + 55));
				} else {
					builder.append((char) (48 + lowerNibble));
				}
			}
		}

		return builder.toString();
	}
}
