package unnamed;

public class AuxScriptOps {
	/**
	 * The opcode ranges no other handler takes (1200s, 1700s, 2200s, 2700s, 3200s, 3300s, 3700s,
	 * 5600s, 7600s). Only 3200 is known: it pops a sound effect id, its loop count and its delay
	 * and queues the effect. Every other opcode is left to the caller as not handled.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean secondary, int guard) {
		if (opcode == 3200) {
			ScriptCounter.counter -= 937622537;
			int base = 568981163 * ScriptCounter.counter;
			ScriptOpcodeType.queueSoundEffect(ScriptStack.intStack[base], ScriptStack.intStack[base + 1], ScriptStack.intStack[base + 2], (byte) 0);
			return 1;
		}
		return 2;
	}
}
