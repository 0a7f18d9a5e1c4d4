package unnamed;

public class HideOptions {
	/**
	 * Whether every player other than the local one is hidden (bit 4 of the hide options).
	 */
	static boolean isHidingAll(byte guard) {
		// The guard is passed on unchanged.
		return InterfaceUtils.hasMenuFlag(guard);
	}
}
