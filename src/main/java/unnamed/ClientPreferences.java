package unnamed;

public class ClientPreferences {
	/**
	 * Opcodes 2600 to 2699: the component getters of 1600 to 1699 for a component named by id
	 * (popped first) instead of the active one.
	 */
	static int executeScript(int opcode, ScriptState script, boolean secondary, int guard) {
		CacheNode widget = BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
		// The previous second active component comes back in finally, even when the opcode throws.
		CacheNode saved = RectStateCodec.pendingTarget;
		RectStateCodec.pendingTarget = widget;
		try {
			// The opcode 1000 lower, run as secondary, reuses the 1600 to 1699 getters on the
			// named component.
			return ConnectionState.executeScriptOp(opcode - 1000, script, true, 2076003691);
		} finally {
			RectStateCodec.pendingTarget = saved;
		}
	}
}
