package unnamed;

/**
 * Script opcodes 7500 to 7599.
 */
public class ResourceLoader {

	ResourceLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * None of these opcodes is known to this client, so each is left to the caller as not
	 * handled.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean flag, byte guard) {
		return 2;
	}
}
