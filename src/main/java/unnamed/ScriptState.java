package unnamed;

import java.util.HashMap;

/**
 * A client script as loaded from the cache, and the interpreter that runs it. Opcodes below 100
 * are run here; the others go to their handler through ComparatorBase.dispatchByRange.
 *
 * File layout: the instructions from the start (an unsigned short opcode each, then its operand:
 * a zero-terminated string for opcode 3, an int for the other opcodes below 100 except 21, 38 and
 * 39, else one unsigned byte); then the switch tables (a byte count, and per table an unsigned
 * short case count and int key / int jump pairs); then a 12-byte header (int instruction count,
 * unsigned shorts int locals, string locals, int arguments, string arguments); and last an
 * unsigned short giving the length of the switch tables.
 */
public class ScriptState extends DualNode {
	/**
	 * Loaded scripts by id.
	 */
	static LruCache2 cache = new LruCache2(128);
	/**
	 * Whether interaction target indexes carry a third byte.
	 */
	static boolean extendedIndices;
	/**
	 * Cycles a component drag has lasted (read 2134394913 * dragState).
	 */
	static int dragState;
	/**
	 * The layer that held a dragged component which could not be drawn in place.
	 */
	static CacheNode[] pendingWidgets;
	/**
	 * Its drawing offset: x in EntryComparator.pendingX, y here (read 1567971571 * pendingY).
	 */
	static int pendingY;

	static final int MAX_CALL_DEPTH = 50;
	static final int[][] arrays = new int[5][];

	int[] opcodes;
	int[] intOperands;
	String[] stringOperands;
	int localIntCount;
	int localStringCount;
	int intArgumentCount;
	int stringArgumentCount;
	HashMap<Integer, Integer>[] switches;

	ScriptState() {
	}

	@SuppressWarnings("unchecked")
	static ScriptState decode(byte[] data, int guard) {
		ScriptState script = new ScriptState();
		ByteBuffer buffer = new ByteBuffer(data);
		// The trailer is read first, because the switch-table length fixes where the instructions
		// end.
		buffer.offset = (data.length - 2) * 109870945;
		int switchLength = buffer.readUShortRaw(0);
		// The 12-byte header sits just before the 2-byte trailer, and the switch tables sit just
		// before the header.
		int headerStart = data.length - 2 - 12;
		int instructionsEnd = headerStart - switchLength;
		buffer.offset = headerStart * 109870945;
		int instructionCount = buffer.readIntRaw(0);
		script.localIntCount = buffer.readUShortRaw(0);
		script.localStringCount = buffer.readUShortRaw(0);
		script.intArgumentCount = buffer.readUShortRaw(0);
		script.stringArgumentCount = buffer.readUShortRaw(0);
		buffer.offset = instructionsEnd * 109870945;
		int switchCount = buffer.readUnsignedByteRaw(0);
		// A switch count of 0 leaves switches null.
		if (switchCount > 0) {
			script.switches = new HashMap[switchCount];
			for (int i = 0; i < switchCount; ++i) {
				int caseCount = buffer.readUShortRaw(0);
				script.switches[i] = new HashMap<Integer, Integer>(caseCount);
				while (caseCount-- > 0) {
					int key = buffer.readIntRaw(0);
					int jump = buffer.readIntRaw(0);
					script.switches[i].put(key, jump);
				}
			}
		}

		buffer.offset = 0;
		script.opcodes = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringOperands = new String[instructionCount];
		// Decoding stops at the switch tables or after instructionCount instructions, whichever
		// comes first. Any slots not reached keep opcode 0.
		for (int pc = 0; buffer.offset * 891446433 < instructionsEnd && pc < instructionCount; ++pc) {
			int opcode = buffer.readUShortRaw(0);
			if (opcode == 3) {
				script.stringOperands[pc] = buffer.readStringRaw(0);
			} else if (opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39) {
				script.intOperands[pc] = buffer.readIntRaw(0);
			} else {
				script.intOperands[pc] = buffer.readUnsignedByteRaw(0);
			}
			script.opcodes[pc] = opcode;
		}
		return script;
	}

	/**
	 * An argument value that stands for a value of the event.
	 */
	static int eventValue(Frame event, int value) {
		// Only MIN_VALUE+1 to MIN_VALUE+6 are replaced; every other value, including MIN_VALUE
		// itself, is passed through unchanged.
		switch (value - Integer.MIN_VALUE) {
		case 1:
			return 1375689077 * event.offsetX;
		case 2:
			return 656689319 * event.delay;
		case 3:
			return event.actor == null ? -1 : event.actor.getId();
		case 4:
			return event.actor == null ? -1 : event.actor.getIndex();
		case 5:
			return 1215320091 * event.param;
		case 6:
			return 1642276207 * event.param2;
		default:
			return value;
		}
	}

	/**
	 * Runs the script an event names (argument 0) with the event's arguments. limit is the most
	 * instructions one run may take; a run past it, or any fault, stops the script and is logged.
	 */
	static void run(Frame event, int limit, int mode, int guard) {
		Object[] arguments = event.script;
		if (arguments == null || arguments.length == 0 || !(arguments[0] instanceof Integer)) {
			return;
		}
		int scriptId = (Integer) arguments[0];
		ScriptState script = VarDefinition.loadDefinition(scriptId, (byte) 2);
		if (script == null) {
			// A script whose file exists but is not loaded yet is queued, so the event can run
			// again later. A script with no file is dropped.
			if (DefinitionArchive.archive.isValidFile(scriptId, 0)) {
				client.scriptsWaiting.addLast(event);
			}
			return;
		}

		int[] intLocals = new int[script.localIntCount];
		String[] stringLocals = new String[script.localStringCount];
		int intCount = 0;
		int stringCount = 0;
		// Ints and strings fill their locals in argument order. Arguments beyond the local counts
		// are dropped.
		for (int i = 1; i < arguments.length; ++i) {
			if (arguments[i] instanceof Integer) {
				if (intCount < intLocals.length) {
					intLocals[intCount++] = eventValue(event, (Integer) arguments[i]);
				}
			} else if (arguments[i] instanceof String) {
				if (stringCount < stringLocals.length) {
					stringLocals[stringCount++] = (String) arguments[i];
				}
			}
		}

		// A run started from inside another one works above the stack tops the outer run left and
		// gives back the outer run's state when it ends.
		int savedIntTop = ScriptCounter.counter;
		int savedStringTop = LocalCounter.counter;
		int savedSize = ScriptStack.size;
		CacheNode savedActive = IntBoolSetting.cachedWidget;
		CacheNode savedSecond = RectStateCodec.pendingTarget;
		ScriptState savedScript = client.currentScript;
		ScriptStack.size = 1260467967 * event.counter * 887277885;
		IntBoolSetting.cachedWidget = event.actor;
		RectStateCodec.pendingTarget = null;
		client.currentScript = script;

		ScriptState[] callScripts = new ScriptState[MAX_CALL_DEPTH];
		int[] callPcs = new int[MAX_CALL_DEPTH];
		int[][] callIntLocals = new int[MAX_CALL_DEPTH][];
		String[][] callStringLocals = new String[MAX_CALL_DEPTH][];
		int callDepth = 0;
		// pc starts at -1 because it is incremented before each fetch. Jumps therefore add to the
		// index of the instruction that follows the jump.
		int pc = -1;
		int executed = 0;
		try {
			while (true) {
				// The limit counts instructions across called scripts as well, so one run as a
				// whole cannot take more than limit.
				if (++executed > limit) {
					throw new RuntimeException("script " + scriptId + " ran past " + limit + " instructions");
				}
				++pc;
				int opcode = script.opcodes[pc];
				int operand = script.intOperands[pc];
				if (opcode >= 100) {
					int result = ComparatorBase.dispatchByRange(opcode, script, operand == 1, (byte) 0);
					// 0 ends the run, 2 means the opcode is unknown, and any other result goes on
					// to the next instruction.
					if (result == 0) {
						return;
					}
					if (result == 2) {
						throw new IllegalStateException("unknown script opcode " + opcode);
					}
					continue;
				}

				switch (opcode) {
				case 0:
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = operand;
					break;
				case 1:
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = Varps.varpBits[operand];
					break;
				case 2:
					Varps.varpBits[operand] = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
					break;
				case 3:
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = script.stringOperands[pc];
					break;
				case 6:
					pc += operand;
					break;
				case 7:
				case 8:
				case 9:
				case 10:
				case 31:
				case 32: {
					// Pops two values; a is the one pushed first.
					ScriptCounter.counter -= -806574074;
					int a = ScriptStack.intStack[568981163 * ScriptCounter.counter];
					int b = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
					boolean jump = opcode == 7 ? a != b : opcode == 8 ? a == b : opcode == 9 ? a < b : opcode == 10 ? a > b : opcode == 31 ? a <= b : a >= b;
					if (jump) {
						pc += operand;
					}
					break;
				}
				case 21:
					// A return at depth 0 ends the run; deeper returns resume the caller just
					// after its call.
					if (callDepth == 0) {
						return;
					}
					--callDepth;
					script = callScripts[callDepth];
					pc = callPcs[callDepth];
					intLocals = callIntLocals[callDepth];
					stringLocals = callStringLocals[callDepth];
					break;
				case 25:
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = Varps.getVarbitValue(operand);
					break;
				case 27:
					Varps.setVarbitValue(operand, ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]);
					break;
				case 33:
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = intLocals[operand];
					break;
				case 34:
					intLocals[operand] = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
					break;
				case 35:
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = stringLocals[operand];
					break;
				case 36:
					stringLocals[operand] = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
					break;
				case 37: {
					LocalCounter.counter -= operand * -47833479;
					StringBuilder joined = new StringBuilder();
					int first = LocalCounter.counter * 2107763657;
					// Strings are joined in the order they were pushed.
					for (int i = 0; i < operand; ++i) {
						joined.append(ScriptStack.stringStack[first + i]);
					}
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = joined.toString();
					break;
				}
				case 38:
					ScriptCounter.counter -= 1744196611;
					break;
				case 39:
					LocalCounter.counter -= -47833479;
					break;
				case 40: {
					ScriptState called = VarDefinition.loadDefinition(operand, (byte) 2);
					int[] calledInts = new int[called.localIntCount];
					String[] calledStrings = new String[called.localStringCount];
					// Arguments are popped last first, so the first argument pushed lands in local
					// 0.
					for (int i = called.intArgumentCount - 1; i >= 0; --i) {
						calledInts[i] = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
					}
					for (int i = called.stringArgumentCount - 1; i >= 0; --i) {
						calledStrings[i] = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
					}
					// A call beyond MAX_CALL_DEPTH frames indexes past these arrays. The exception
					// ends the run through the catch below.
					callScripts[callDepth] = script;
					callPcs[callDepth] = pc;
					callIntLocals[callDepth] = intLocals;
					callStringLocals[callDepth] = stringLocals;
					++callDepth;
					script = called;
					pc = -1;
					intLocals = calledInts;
					stringLocals = calledStrings;
					break;
				}
				case 44: {
					// The array id is in the high 16 bits and a type code in the low 16. An 'i'
					// array starts filled with 0, any other with -1.
					int array = operand >> 16;
					int size = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
					arrays[array] = new int[size];
					int initial = (operand & 0xffff) == 'i' ? 0 : -1;
					for (int i = 0; i < size; ++i) {
						arrays[array][i] = initial;
					}
					break;
				}
				case 45: {
					int index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = arrays[operand][index];
					break;
				}
				case 46: {
					// Pops two values: the index pushed first and the value pushed on top of it.
					ScriptCounter.counter -= -806574074;
					int index = ScriptStack.intStack[568981163 * ScriptCounter.counter];
					arrays[operand][index] = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
					break;
				}
				case 60: {
					Integer jump = script.switches[operand].get(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]);
					// A value with no case falls through to the next instruction.
					if (jump != null) {
						pc += jump;
					}
					break;
				}
				default:
					throw new IllegalStateException("unknown script opcode " + opcode);
				}
			}
		} catch (Exception e) {
			client.logger.error("script " + scriptId + " stopped at instruction " + pc, e);
		} finally {
			// Restored even after a fault or the instruction limit, so the outer run finds the
			// stacks and state as it left them.
			ScriptCounter.counter = savedIntTop;
			LocalCounter.counter = savedStringTop;
			ScriptStack.size = savedSize;
			IntBoolSetting.cachedWidget = savedActive;
			RectStateCodec.pendingTarget = savedSecond;
			client.currentScript = savedScript;
			// The close asked for by opcode 3103 happens only here, after the state has been
			// restored. The flag is cleared whether or not a modal was open.
			if (ScriptStack.suspended && client.modalWidget != null) {
				ContextCloser.close(client.modalWidget, (byte) 41);
				client.modalWidget = null;
			}
			ScriptStack.suspended = false;
		}
	}
}
