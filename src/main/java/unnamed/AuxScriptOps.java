package unnamed;

public class AuxScriptOps {
	/**
	 * The opcode ranges no other handler takes (1200s, 1700s, 2200s, 2700s, 3200s, 3300s, 3700s,
	 * 5600s, 7600s). 3200 pops a sound effect id, its loop count and its delay and queues the
	 * effect. 1200 (2200 with a component id popped first) shows an item in the component: it pops
	 * the item id, the quantity and when the quantity is drawn on its icon (0 never, 1 always, 2
	 * where the item stacks or the quantity is not 1). Every other opcode is left to the caller as
	 * not handled.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean secondary, int guard) {
		if (opcode == 1200 || opcode == 2200) {
			CacheNode widget = CoreScriptOps.target(opcode, secondary);
			// Pops three values; base points at the first of them, so they are read in push order.
			ScriptCounter.counter -= 937622537;
			int base = 568981163 * ScriptCounter.counter;
			widget.itemId = ScriptStack.intStack[base] * 1096928113;
			widget.modelVariant = ScriptStack.intStack[base + 1] * -1540463069;
			widget.modelScale = ScriptStack.intStack[base + 2] * 893856737;
			ContextCloser.markRegionSeen(widget, (byte) 16);
			return 1;
		}
		if (opcode == 3200) {
			ScriptCounter.counter -= 937622537;
			int base = 568981163 * ScriptCounter.counter;
			ScriptOpcodeType.queueSoundEffect(ScriptStack.intStack[base], ScriptStack.intStack[base + 1], ScriptStack.intStack[base + 2], (byte) 0);
			return 1;
		}
		// 2 tells the caller the opcode was not handled here; 1 means it was handled.
		return 2;
	}
}
