package unnamed;

/**
 * Opcodes 100 to 999: making, removing and finding components. A found or made component becomes
 * the active one (or the second active one for an opcode run with the secondary flag), which the
 * component opcodes below 2000 act on.
 */
public class CoreScriptOps {
	static int runScriptOp(int opcode, ScriptState script, boolean secondary, int guard) {
		if (opcode == 100) {
			// Pops three ints, pushed in this order: parent id, type, child index.
			ScriptCounter.counter -= 937622537;
			int parentId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
			int type = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
			int childIndex = ScriptStack.intStack[568981163 * ScriptCounter.counter + 2];
			CacheNode parent = BitMath.getCachedNode(parentId, 361559239);
			// children grows to exactly childIndex + 1; existing children keep their places and
			// gaps stay null.
			if (parent.children == null) {
				parent.children = new CacheNode[childIndex + 1];
			} else if (parent.children.length <= childIndex) {
				CacheNode[] grown = new CacheNode[childIndex + 1];
				System.arraycopy(parent.children, 0, grown, 0, parent.children.length);
				parent.children = grown;
			}
			CacheNode child = new CacheNode();
			child.type = type * 692784795;
			child.parentId = parent.id * -1917711801 * 862806047;
			// The child takes its parent's id and is told apart by childIndex.
			child.id = parent.id;
			child.childIndex = childIndex * 1206222175;
			child.fixed = true;
			parent.children[childIndex] = child;
			setActive(child, secondary);
			// The parent is marked after every change to its children, here and in 101 and 102.
			ContextCloser.markRegionSeen(parent, (byte) 16);
			return 1;
		}
		if (opcode == 101) {
			// 101 removes the active component itself (the second active one with the secondary
			// flag); the active reference still points at it.
			CacheNode child = secondary ? RectStateCodec.pendingTarget : IntBoolSetting.cachedWidget;
			CacheNode parent = BitMath.getCachedNode(1789533151 * child.parentId, 361559239);
			int childIndex = 469376671 * child.childIndex;
			// No parent, or an index outside its children, removes nothing but still returns 1.
			if (parent != null && parent.children != null && childIndex >= 0 && childIndex < parent.children.length) {
				parent.children[childIndex] = null;
				ContextCloser.markRegionSeen(parent, (byte) 16);
			}
			return 1;
		}
		if (opcode == 102) {
			CacheNode parent = BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
			// 102 drops every child of the named component at once.
			parent.children = null;
			ContextCloser.markRegionSeen(parent, (byte) 16);
			return 1;
		}
		if (opcode == 200) {
			ScriptCounter.counter -= -806574074;
			int parentId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
			int childIndex = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
			// A child index of -1 means none: 0 is pushed and the active component is left as it
			// was.
			CacheNode child = childIndex == -1 ? null : WorldMapDecoration.getSubElement(parentId, childIndex, 0);
			return pushFound(child, secondary);
		}
		if (opcode == 201) {
			CacheNode widget = BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
			return pushFound(widget, secondary);
		}
		// Any other opcode returns 2: not handled here.
		return 2;
	}

	static int pushFound(CacheNode widget, boolean secondary) {
		if (widget == null) {
			// Pushes 1 when found and 0 when not; on 0 the active component is unchanged, so a
			// script tests the result before using it.
			ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
		} else {
			ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1;
			setActive(widget, secondary);
		}
		return 1;
	}

	static void setActive(CacheNode widget, boolean secondary) {
		if (secondary) {
			RectStateCodec.pendingTarget = widget;
		} else {
			IntBoolSetting.cachedWidget = widget;
		}
	}

	static CacheNode target(int opcode, boolean secondary) {
		// From 2000 up the component is named by a popped id; below, it is the active or second
		// active one.
		if (opcode >= 2000) {
			return BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
		}
		return secondary ? RectStateCodec.pendingTarget : IntBoolSetting.cachedWidget;
	}

	/**
	 * Opcodes 1300 to 1399 (2300 to 2399 with a component id popped first): the op texts read by
	 * 1801 and 1802. 1300 sets op index (1-based, up to 10) to a string, 1301 the name the ops are
	 * shown with. The op keys of ops 1 to 10 and of 11 (the target mode): 1302 adds a key (op, key
	 * code, modifier flags), 1303 sets an op's repeat (op, ticks between repeats, extra ticks
	 * before the first), 1304 keeps an op from firing until its keys are let go (op).
	 */
	static int runOpTextOp(int opcode, ScriptState script, boolean secondary, int guard) {
		// Checked on opcode % 1000, so 1300 to 1304 and 2300 to 2304 both pass.
		if ((opcode % 1000) < 300 || (opcode % 1000) > 304) {
			return 2;
		}
		CacheNode widget = target(opcode, secondary);
		opcode %= 1000;
		if (opcode == 300) {
			// The op index is 1-based on the stack and 0-based in the array.
			int index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] - 1;
			String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
			// An op outside 1 to 10 is popped and dropped.
			if (index >= 0 && index < 10) {
				if (widget.stringValues == null || widget.stringValues.length <= index) {
					// Grown to exactly index + 1, so setting op 3 first leaves ops 1 and 2 null.
					String[] grown = new String[index + 1];
					if (widget.stringValues != null) {
						System.arraycopy(widget.stringValues, 0, grown, 0, widget.stringValues.length);
					}
					widget.stringValues = grown;
				}
				widget.stringValues[index] = text;
			}
		} else if (opcode == 301) {
			widget.stringValue = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
		} else if (opcode == 302) {
			ScriptCounter.counter -= 937622537;
			int base = 568981163 * ScriptCounter.counter;
			int index = ScriptStack.intStack[base] - 1;
			// Index 10 is op 11, the target mode, which has keys but no text.
			if (index >= 0 && index <= 10) {
				if (widget.opTargets == null) {
					// All four arrays are made together on first use, 11 slots each, one per op.
					widget.opTargets = new int[11][0];
					widget.opFlags = new byte[11][0];
					widget.opKinds = new int[11];
					widget.opBase = new int[11];
				}
				int count = widget.opTargets[index].length;
				// Each key adds one place to both arrays of the op, so keys and flags stay the
				// same length.
				widget.opTargets[index] = java.util.Arrays.copyOf(widget.opTargets[index], count + 1);
				widget.opTargets[index][count] = ScriptStack.intStack[base + 1];
				widget.opFlags[index] = java.util.Arrays.copyOf(widget.opFlags[index], count + 1);
				// Only the low 8 bits of the modifier flags are kept.
				widget.opFlags[index][count] = (byte) ScriptStack.intStack[base + 2];
				widget.hasOps = true;
			}
		} else if (opcode == 303) {
			ScriptCounter.counter -= 937622537;
			int base = 568981163 * ScriptCounter.counter;
			SortComparatorClient.setSlot(widget, ScriptStack.intStack[base] - 1, ScriptStack.intStack[base + 1], ScriptStack.intStack[base + 2], 1311536075);
		} else {
			// 1304 pops one int: the op, 1-based.
			SafeChars.markEntryCleared(widget, ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] - 1, (short) 0);
		}
		return 1;
	}

	/**
	 * Opcodes 1500 to 1505: the active component's x, y, width, height, hidden flag and parent id
	 * (2500 to 2505 do the same for a component named by id).
	 */
	static int runComponentGetterOp(int opcode, ScriptState script, boolean secondary, int guard) {
		// Only 1500 to 1505 match; the component is picked by the secondary flag alone.
		CacheNode widget = secondary ? RectStateCodec.pendingTarget : IntBoolSetting.cachedWidget;
		int value;
		switch (opcode) {
		case 1500:
			value = -573894221 * widget.x;
			break;
		case 1501:
			value = 507755209 * widget.y;
			break;
		case 1502:
			value = 1582083079 * widget.width;
			break;
		case 1503:
			value = 1708008155 * widget.height;
			break;
		case 1504:
			value = widget.hidden ? 1 : 0;
			break;
		case 1505:
			value = 1789533151 * widget.parentId;
			break;
		default:
			return 2;
		}
		// Other opcodes return 2 before the stack is touched.
		ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = value;
		return 1;
	}

	/**
	 * Opcodes 4000 to 4015, on two popped ints a (lower) and b (upper): 4000 a + b, 4001 a - b,
	 * 4002 a * b, 4003 a / b, 4006 b percent of a, 4007 a with bit b set, 4008 with bit b clear,
	 * 4009 bit b of a, 4010 a mod b, 4011 a to the power b, 4012 a and b, 4013 a or b, 4014 the
	 * smaller, 4015 the larger. 4004 and 4005 pop one int n: a random number below n, or from 0
	 * to n.
	 */
	static int runMathOp(int opcode, ScriptState script, boolean secondary, int guard) {
		// A bound of 0 or less always gives 0. Example: 4005 with 3 gives 0 to 3, 4004 with 3
		// gives 0 to 2.
		if (opcode == 4004 || opcode == 4005) {
			int bound = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
			int value = bound <= 0 ? 0 : (int) (Math.random() * (opcode == 4004 ? bound : bound + 1));
			ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = value;
			return 1;
		}
		if (opcode < 4000 || opcode > 4015) {
			return 2;
		}
		ScriptCounter.counter -= -806574074;
		// a is the lower slot, the one pushed first.
		int a = ScriptStack.intStack[568981163 * ScriptCounter.counter];
		int b = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
		int result;
		switch (opcode) {
		case 4000:
			result = a + b;
			break;
		case 4001:
			result = a - b;
			break;
		case 4002:
			result = a * b;
			break;
		case 4003:
			// Truncates toward zero; b of 0 throws ArithmeticException.
			result = a / b;
			break;
		case 4006:
			// Example: a 250, b 40 gives 100. a * b is worked out first and can overflow int
			// before the division.
			result = a * b / 100;
			break;
		case 4007:
			// Java uses only the low five bits of b, so b 32 acts as b 0.
			result = a | 1 << b;
			break;
		case 4008:
			// -1 - (1 << b) is every bit but bit b. Example: a 7, b 1 gives 5.
			result = a & -1 - (1 << b);
			break;
		case 4009:
			result = (a & 1 << b) != 0 ? 1 : 0;
			break;
		case 4010:
			// Takes the sign of a: -7 mod 3 gives -1.
			result = a % b;
			break;
		case 4011:
			// Worked in double and cast, so a result past int range becomes Integer.MAX_VALUE or
			// MIN_VALUE.
			result = (int) Math.pow(a, b);
			break;
		case 4012:
			result = a & b;
			break;
		case 4013:
			result = a | b;
			break;
		case 4014:
			result = Math.min(a, b);
			break;
		// Only 4015 reaches here.
		default:
			result = Math.max(a, b);
		}
		ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = result;
		return 1;
	}

	/**
	 * Opcodes 4100 to 4109 on strings: 4100 string + int, 4101 string + string, 4102 int to
	 * string, 4103 lower case, 4104 compare (-1, 0, 1), 4105 length, 4106 substring (start, end),
	 * 4107 index of a string, 4108 string + char, 4109 trim.
	 */
	static int runStringOp(int opcode, ScriptState script, boolean secondary, int guard) {
		switch (opcode) {
		case 4100: {
			int value = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
			// The int is popped before the string; the two stacks are separate.
			String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
			pushString(text + value);
			return 1;
		}
		case 4101: {
			LocalCounter.counter -= -95666958;
			// a was pushed first, so b is appended to a.
			String a = ScriptStack.stringStack[2107763657 * LocalCounter.counter];
			String b = ScriptStack.stringStack[2107763657 * LocalCounter.counter + 1];
			pushString(a + b);
			return 1;
		}
		case 4102:
			pushString(Integer.toString(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]));
			return 1;
		case 4103:
			pushString(ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657].toLowerCase());
			return 1;
		case 4104: {
			LocalCounter.counter -= -95666958;
			String a = ScriptStack.stringStack[2107763657 * LocalCounter.counter];
			String b = ScriptStack.stringStack[2107763657 * LocalCounter.counter + 1];
			// signum turns compareTo's difference into -1, 0 or 1.
			pushInt(Integer.signum(a.compareTo(b)));
			return 1;
		}
		case 4105:
			pushInt(ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657].length());
			return 1;
		case 4106: {
			ScriptCounter.counter -= -806574074;
			int start = ScriptStack.intStack[568981163 * ScriptCounter.counter];
			int end = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
			String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
			// start is raised to 0 and end lowered to the length; an end before start still
			// throws.
			pushString(text.substring(Math.max(0, start), Math.min(text.length(), end)));
			return 1;
		}
		case 4107: {
			LocalCounter.counter -= -95666958;
			String text = ScriptStack.stringStack[2107763657 * LocalCounter.counter];
			String part = ScriptStack.stringStack[2107763657 * LocalCounter.counter + 1];
			// -1 when part is absent; an empty part gives 0.
			pushInt(text.indexOf(part));
			return 1;
		}
		case 4108: {
			int ch = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
			String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
			// Only the low 16 bits of the int count, as one UTF-16 unit.
			pushString(text + (char) ch);
			return 1;
		}
		case 4109:
			pushString(ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657].trim());
			return 1;
		default:
			return 2;
		}
	}

	static void pushInt(int value) {
		// The counter moves first, then the value goes at the new top - 1.
		ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = value;
	}

	static void pushString(String value) {
		ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = value;
	}
}
