package unnamed;

public class ExtendedScriptOps {
	/**
	 * Opcodes 7100 to 7199: none is known to this client, so each is left to the caller as not
	 * handled.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean secondary, byte guard) {
		// Every opcode and argument is ignored, and the result is always 2.
		return 2;
	}
}
