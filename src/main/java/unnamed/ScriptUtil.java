package unnamed;

/**
 * The setting opcode 7463 switches.
 */
public class ScriptUtil {
	/**
	 * Static, so one value is shared by every caller.
	 */
	static boolean flag;

	static void setFlag(boolean value, byte guard) {
		flag = value;
	}
}
