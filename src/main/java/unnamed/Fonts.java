package unnamed;

/**
 * Client language. DEFAULT is the one the client ships with; defaultFont is the small font used
 * for debug lines and tooltips.
 */
public class Fonts {

	public static final Fonts DEFAULT = new Fonts(0);
	/**
	 * May be null; FrameFactory.create then draws no quantity text on item icons.
	 */
	static ActionCache defaultFont;

	final int id;

	Fonts(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return Integer.toString(this.id);
	}
}
