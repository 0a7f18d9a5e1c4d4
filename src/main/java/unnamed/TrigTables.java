package unnamed;

/**
 * Tables of the 3D renderer: the HSL to RGB palette, sine and cosine over 2048 steps a turn
 * scaled by 65536, and the texture source.
 */
public class TrigTables {

	/**
	 * RGB of every packed 16-bit HSL value: hue in the top 6 bits, saturation in the next 3,
	 * lightness in the low 7.
	 */
	public static int[] palette = new int[65536];
	public static int[] sin = new int[2048];
	public static int[] cosine = new int[2048];
	public static TextureLoader hueMapper;
	/**
	 * Colour the scene draw fills with where nothing is drawn.
	 */
	static int savedState;

	static {
		for (int i = 0; i < 2048; i++) {
			// 0.0030679615 is 2 pi / 2048, so index 512 is a quarter turn and sin[512] is 65536.
			sin[i] = (int) (65536.0D * Math.sin(i * 0.0030679615D));
			cosine[i] = (int) (65536.0D * Math.cos(i * 0.0030679615D));
		}
		for (int hsl = 0; hsl < 65536; hsl++) {
			// Half a step (1/128 of hue, 1/16 of saturation) is added so each value samples the
			// middle of its band. Lightness gets no such offset.
			double hue = (hsl >> 10 & 63) / 64.0D + 0.0078125D;
			double saturation = (hsl >> 7 & 7) / 8.0D + 0.0625D;
			double lightness = (hsl & 127) / 128.0D;
			palette[hsl] = HslColor.hslToRgb(hue, saturation, lightness);
		}
	}

	/**
	 * Holds only statics; constructing it always throws.
	 */
	TrigTables() throws Throwable {
		throw new Error();
	}

	/**
	 * Places the 3D drawing origin at the top-left corner of the current clip.
	 */
	static void init() {
		Viewport.originX = Rasterizer.clipLeft;
		Viewport.originY = Rasterizer.clipTop;
	}
}
