/*
 * Defines fourteen fixed instances holding the values 0 to 13 and runs script events.
 * dispatchScriptEvent sends an event whose first argument is a JavaScriptCallback straight to that
 * callback and hands any other event to client.copy$runScript, recording it in
 * client.rootScriptEvent for the run; runScriptEvent is the public entry that forwards to it.
 */
package unnamed;

import net.runelite.api.widgets.JavaScriptCallback;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSScriptEvent;

public class PacketSender {
	public static final String RETRY_MESSAGE = "Please try again later. If the problem ";
	static final int DEFAULT_FLAG = 1;
	static final int FLAG_BIT = 131072;
	static final PacketSender TYPE_FIVE;
	static Fonts clientLanguage;
	static final PacketSender TYPE_FOUR;
	static final PacketSender TYPE_TWO;
	static final PacketSender TYPE_TWELVE;
	static final PacketSender TYPE_NINE;
	static final PacketSender TYPE_THIRTEEN;
	static final PacketSender TYPE_SEVEN;
	static final PacketSender TYPE_THREE;
	static final PacketSender TYPE_UNSET;
	static final PacketSender TYPE_TEN;
	static final PacketSender TYPE_SIX;
	static final PacketSender TYPE_EIGHT;
	static final PacketSender TYPE_ONE;
	int value;
	static final PacketSender TYPE_ELEVEN;
	static int counter;
	static int tempCounter;

	static {
		TYPE_UNSET = new PacketSender(0);
		TYPE_ONE = new PacketSender(1);
		TYPE_TWO = new PacketSender(2);
		TYPE_THREE = new PacketSender(3);
		TYPE_FOUR = new PacketSender(4);
		TYPE_FIVE = new PacketSender(5);
		TYPE_SIX = new PacketSender(6);
		TYPE_SEVEN = new PacketSender(7);
		TYPE_EIGHT = new PacketSender(8);
		TYPE_NINE = new PacketSender(9);
		TYPE_TEN = new PacketSender(10);
		TYPE_ELEVEN = new PacketSender(11);
		TYPE_TWELVE = new PacketSender(12);
		TYPE_THIRTEEN = new PacketSender(13);
	}

	PacketSender(int id) {
		// Stored through a multiplier, so the field does not hold the id itself.
		this.value = id * 1736845543;
	}

	// Callbacks supplied by plugins run directly; anything else goes through the script interpreter.
	static void dispatchScriptEvent(Frame rootScriptEvent, int limit, int mode, int check) {
		Object[] arguments = ((RSScriptEvent) rootScriptEvent).getArguments();
		// An event with null or empty arguments fails this assertion unless client.$assertionsOff
		// is set.
		if (!client.$assertionsOff && (arguments == null || arguments.length <= 0)) {
			throw new AssertionError();
		} else {
			if (arguments[0] instanceof JavaScriptCallback) {
				// A callback error is logged and not rethrown, so one failing plugin callback does
				// not stop the caller.
				try {
					((JavaScriptCallback) arguments[0]).run(rootScriptEvent);
				} catch (Exception e) {
					((RSClient) client.instance).getLogger().error("Error in JavaScriptCallback", new Object[]{e});
				}
			} else {
				try {
					client.rootScriptEvent = rootScriptEvent;
					client.copy$runScript(rootScriptEvent, limit, mode, -1632793131);
				} finally {
					// Cleared even if the script throws, so no finished script stays current.
					client.currentScript = null;
				}
			}
		}
	}

	/**
	 * Runs a script event now, with limit as its instruction budget.
	 */
	public static void runScriptEvent(Frame event, int limit, int mode, int check) {
		// All four arguments are passed through unchanged.
		dispatchScriptEvent(event, limit, mode, check);
	}
}
