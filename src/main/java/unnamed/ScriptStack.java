package unnamed;

import java.util.ArrayList;

/**
 * The script interpreter's operand stacks. The int stack is indexed by ScriptCounter.counter and the
 * string stack by LocalCounter.counter, both stored multiplied.
 */
public class ScriptStack {
	static int[] intStack = new int[1000];
	static String[] stringStack = new String[1000];
	/**
	 * How many script runs are nested at the moment (read 799495701 * size).
	 */
	static int size;
	/**
	 * Rectangles asked for by opcodes 1928 and 2928, in the order they were asked.
	 */
	static ArrayList<IntRect> rects = new ArrayList<IntRect>();
	/**
	 * While set, opcode 3103 cannot ask for the modal interface to close.
	 */
	static boolean active;
	/**
	 * Set by opcode 3103: the modal interface is to close once the running script is done.
	 */
	static boolean suspended;

	/**
	 * Empties both stacks and forgets the rectangles asked for.
	 */
	static void reset(int guard) {
		// Only the stack tops are reset; the int stack keeps its old values and is overwritten as
		// it is used.
		ScriptCounter.counter = 0;
		LocalCounter.counter = 0;
		// String slots are nulled so the strings they held are no longer referenced.
		for (int i = 0; i < stringStack.length; ++i) {
			stringStack[i] = null;
		}
		rects.clear();
	}
}
