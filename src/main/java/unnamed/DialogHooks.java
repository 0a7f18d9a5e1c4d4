package unnamed;

public class DialogHooks {
	/**
	 * A dialog's continue option was chosen: its component is drawn again.
	 */
	static void onDialogProcessed(int widgetId, int slot) {
		// slot is not used; widgetId alone picks the component.
		ContextCloser.markRegionSeen(BitMath.getCachedNode(widgetId, 361559239), (byte) 16);
	}
}
