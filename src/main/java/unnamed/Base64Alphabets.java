/*
 * Builds at class load three 64-character alphabets that agree on A–Z, a–z and 0–9 for values 0–61
 * and differ only in the characters for 62 and 63, plus a 128-entry reverse table from ASCII codes
 * to 6-bit values. It also maps a stored preference ratio to an integer.
 */
package unnamed;

public class Base64Alphabets {
    // Accepts both '+'/'*' as 62 and '/'/'-' as 63
    static int[] decodeTable;

    static char[] altAlphabet;

    static char[] urlAlphabet;

    public static char[] standardAlphabet = new char[64];
    static Model helper;

    static {
        int i;
        for (i = 0; i < 26; ++i) {
            standardAlphabet[i] = (char) (i + 65);
        }

        // Letters and digits come from ASCII bases minus the starting index, e.g. i = 27 gives 27
        // + 97 - 26 = 98, 'b'.
        for (i = 26; i < 52; ++i) {
            standardAlphabet[i] = (char) (i + 97 - 26);
        }

        for (i = 52; i < 62; ++i) {
            standardAlphabet[i] = (char) (i + 48 - 52);
        }

        standardAlphabet[62] = 43;
        standardAlphabet[63] = 47;
        altAlphabet = new char[64];

        int j;
        for (j = 0; j < 26; ++j) {
            altAlphabet[j] = (char) (j + 65);
        }

        for (j = 26; j < 52; ++j) {
            altAlphabet[j] = (char) (j + 97 - 26);
        }

        for (j = 52; j < 62; ++j) {
            altAlphabet[j] = (char) (j + 48 - 52);
        }

        altAlphabet[62] = 42;
        altAlphabet[63] = 45;
        urlAlphabet = new char[64];

        for (j = 0; j < 26; ++j) {
            urlAlphabet[j] = (char) (j + 65);
        }

        for (j = 26; j < 52; ++j) {
            urlAlphabet[j] = (char) (j + 97 - 26);
        }

        for (j = 52; j < 62; ++j) {
            urlAlphabet[j] = (char) (j + 48 - 52);
        }

        urlAlphabet[62] = 45;
        urlAlphabet[63] = 95;
        decodeTable = new int[128];

        // Codes left unfilled stay -1, marking characters that are in no alphabet.
        for (j = 0; j < decodeTable.length; ++j) {
            decodeTable[j] = -1;
        }

        for (j = 65; j <= 90; ++j) {
            decodeTable[j] = j - 65;
        }

        for (j = 97; j <= 122; ++j) {
            decodeTable[j] = j - 97 + 26;
        }

        for (j = 48; j <= 57; ++j) {
            decodeTable[j] = j - 48 + 52;
        }

        decodeTable[43] = decodeTable[42] = 62;
        decodeTable[47] = decodeTable[45] = 63;
    }

    /**
     * Maps the ratio r to 100 - round(200 * (r - 0.5)): r = 0.5 gives 100, r = 0 gives 200 and r =
     * 1 gives 0.
     */
    static final int randomOffset(int guard) {
        try {
            return 100 - Math.round(200.0F * ((float) ConfigHolder.preferences.getRatio(-513081685) - 0.5F));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mm.kw(" + ')');
        }
    }

    /**
     * Always throws, so no instance is made.
     */
    Base64Alphabets() throws Throwable {
        throw new Error();
    }
}
