package unnamed;

public class AuxScriptOps {
	/**
	 * The opcode ranges no handler of this client knows (1200s, 1700s, 2200s, 2700s, 3200s, 3300s,
	 * 3700s, 5600s, 7600s): each opcode is left to the caller as not handled.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean secondary, int guard) {
		return 2;
	}
}
