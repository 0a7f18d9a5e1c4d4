/*
 * Turns base-37 packed longs back into display strings, and maps encoded ids to PrivateChatMode
 * constants; everything is static. The three decode methods share one algorithm: they reject
 * out-of-range values and values whose lowest digit is '_', peel digits off lowest first through
 * ALPHABET, then reverse the result and capitalize its first character.
 */
package unnamed;

public final class Base37Codec {

    public static final int MAX_NAME_LENGTH = 10;
    static long[] POWERS = new long[12];
    static final int CHAR_BITS = 3;
    /**
     * Digit value d maps to ALPHABET[d]: 0 is '_', 1 to 26 are 'a' to 'z', and 27 to 36 are '0' to
     * '9'.
     */
    public static final char[] ALPHABET = new char[]{'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Always throws, so the class cannot be instantiated.
     */
    Base37Codec() throws Throwable {
        throw new Error();
    }

    static {
        for(int i = 0; i < POWERS.length; ++i) {
            POWERS[i] = (long)Math.pow(37.0D, (double)i);
        }

    }

    // Decodes a base-37 packed name; '_' uppercases the preceding letter and becomes a non-breaking space.
    public static String decodeName(long encoded) {
        if(encoded <= 0L || encoded >= 6582952005840035281L) {
            return null;
        }
        // A zero lowest digit would be a trailing '_', which would reach setCharAt(-1) on the
        // still-empty builder below, so such values give null instead.
        if(encoded % 37L == 0L) {
            return null;
        }
        int length = 0;

        // Counts digits only to size the builder; for 39 the loop runs twice.
        for(long remaining = encoded; remaining != 0L; remaining /= 37L) {
            ++length;
        }

        StringBuilder builder = new StringBuilder(length);

        // Digits come out lowest first, so the builder holds the name backwards until the reverse.
        // For 39: 39/37 is 1 remainder 2, appending 'b', then 1 appends 'a'; "ba" reverses to "ab"
        // and ends as "Ab".
        while(encoded != 0L) {
            long previous = encoded;
            encoded /= 37L;
            char ch = ALPHABET[(int)(previous - encoded * 37L)];
            // Because the builder is backwards, the uppercased letter ends up right after the
            // space in the result: 1371 gives digits 2, 0, 1, so 'b' becomes 'B', then 160
            // (no-break space), then 'a', reversing to "A", no-break space, "B".
            if(ch == 95) {
                int last = builder.length() - 1;
                builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                ch = 160;
            }

            builder.append(ch);
        }

        builder.reverse();
        // The highest digit is never zero, so this first character is never '_'.
        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
        return builder.toString();
    }

    /**
     * Same checks, digit loop and capitalization as decodeName, so equal inputs give equal
     * strings.
     */
    public static String decodeLabel(long encoded) {
        if(encoded <= 0L || encoded >= 6582952005840035281L) {
            return null;
        }
        if(encoded % 37L == 0L) {
            return null;
        }
        int length = 0;

        for(long remaining = encoded; remaining != 0L; remaining /= 37L) {
            ++length;
        }

        StringBuilder builder = new StringBuilder(length);

        while(encoded != 0L) {
            long previous = encoded;
            encoded /= 37L;
            char ch = ALPHABET[(int)(previous - encoded * 37L)];
            if(ch == 95) {
                int last = builder.length() - 1;
                builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                ch = 160;
            }

            builder.append(ch);
        }

        builder.reverse();
        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
        return builder.toString();
    }

    /**
     * Another copy of decodeName's steps, with the same results.
     */
    public static String decodeTag(long encoded) {
        if(encoded <= 0L || encoded >= 6582952005840035281L) {
            return null;
        }
        if(encoded % 37L == 0L) {
            return null;
        }
        int length = 0;

        for(long remaining = encoded; remaining != 0L; remaining /= 37L) {
            ++length;
        }

        StringBuilder builder = new StringBuilder(length);

        while(encoded != 0L) {
            long previous = encoded;
            encoded /= 37L;
            char ch = ALPHABET[(int)(previous - encoded * 37L)];
            if(ch == 95) {
                int last = builder.length() - 1;
                builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                ch = 160;
            }

            builder.append(ch);
        }

        builder.reverse();
        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
        return builder.toString();
    }

    /**
     * Returns the first of PUBLIC, FRIENDS and OFF whose id field times 201638827 equals the
     * argument, or null when none match; RuntimeExceptions are rethrown through ExceptionWrapper
     * tagged "my.a()".
     */
    public static PrivateChatMode lookupById(int id, int check) {
        try {
            PrivateChatMode[] modes = new PrivateChatMode[]{PrivateChatMode.PUBLIC, PrivateChatMode.FRIENDS, PrivateChatMode.OFF};

            for(int i = 0; i < modes.length; ++i) {
                // A check of 1486594410 throws before any mode is compared.
                if(check == 1486594410) {
                    throw new IllegalStateException();
                }

                PrivateChatMode mode = modes[i];
                if(id == 201638827 * mode.id) {
                    if(check == 1486594410) {
                        throw new IllegalStateException();
                    }

                    PrivateChatMode found = mode;
                    return found;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "my.a(" + ')');
        }
    }
}
