package unnamed;

public class AuxScriptOps {
	/**
	 * Opcodes 3700 to 3799: none is known to this client, so each is left to the caller as not
	 * handled.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean secondary, int guard) {
		return 2;
	}
}
