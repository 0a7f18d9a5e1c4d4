package unnamed;

/**
 * Texts used where a definition or menu entry gives none.
 */
public class Defaults {
	/**
	 * These are compile-time constants, so their users carry the texts inlined.
	 */
	static final String cancelOption = "Cancel";
	static final String restrictedLabel = "Members object";
	static final String untitled = "Untitled";
	static final String selfLabel = "Please wait...";
}
