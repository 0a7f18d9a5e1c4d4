package unnamed;

public class ColorUtil {

	ColorUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Packs hue, saturation and lightness, each 0..255, into the 16-bit HSL form that indexes
	 * TrigTables.palette.
	 */
	static int packHsl(int hue, int saturation, int lightness, int guard) {
		return (hue >> 2 & 63) << 10 | (saturation >> 5 & 7) << 7 | lightness >> 1 & 127;
	}
}
