package unnamed;

/**
 * Mouse input gathered by the mouse listener since the last cycle, handed over under lock to
 * ChatManager by WorldMapSectionData.latchInput. The ints are stored multiplied: read 1788510663 *
 * pendingState, -1069914589 * pendingX, 956779955 * pendingY, -1951364831 * pendingEvents,
 * 1042044087 * pendingEventX, 986746059 * pendingEventY (ChatManager's read keys times the
 * latch's factors).
 */
public class InputState {
	/**
	 * The listener and the latch both hold this lock, so a latch takes one consistent set of
	 * values.
	 */
	static final Object lock = new Object();
	static int pendingState;
	static int pendingX;
	static int pendingY;
	static long pendingTime;
	static int pendingEvents;
	static int pendingEventX;
	static int pendingEventY;
	static long pendingEventTime;
	// the wheel's rotation summed since the last latch (plain)
	static int pendingWheel;
}
