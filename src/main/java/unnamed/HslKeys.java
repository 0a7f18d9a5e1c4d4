package unnamed;

public class HslKeys {
	/**
	 * The characters a key press may type: letters, digits, space and the usual punctuation.
	 */
	static final String printable = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~\u00a3\u20ac";
}
