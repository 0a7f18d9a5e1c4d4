package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

/**
 * What a focused component does with each key and character. A binding is two bits: 1 = the
 * component's text field acts on it, 2 = the key is consumed, not passed on to other listeners.
 * Every key and character starts as 1. As statics, the readers of Huffman-packed chat text and
 * the friend and ignore list script ops.
 */
public class KeyBindings {
	static final int KEY_COUNT = 112;

	final int[] keyBindings = new int[KEY_COUNT];
	final HashMap<Character, Integer> charBindings = new HashMap<Character, Integer>();

	KeyBindings() {
		Arrays.fill(this.keyBindings, 1);
	}

	int lookup(int keyCode, int guard) {
		// Key codes outside 0 to 111 read as 0, so they are neither acted on nor consumed. An
		// unset character reads 1 instead.
		return keyCode >= 0 && keyCode < KEY_COUNT ? this.keyBindings[keyCode] : 0;
	}

	int lookupChar(char ch, int guard) {
		Integer binding = this.charBindings.get(ch);
		// A character never set reads 1: the text field acts on it, and it is passed on.
		return binding == null ? 1 : binding;
	}

	void setBinding(int keyCode, int binding, int guard) {
		// Key codes out of range are dropped without notice.
		if (keyCode >= 0 && keyCode < KEY_COUNT) {
			this.keyBindings[keyCode] = binding;
		}
	}

	void setBindingChar(char ch, int binding, byte guard) {
		this.charBindings.put(ch, binding);
	}

	boolean isBound(int keyCode, byte guard) {
		return (this.lookup(keyCode, 0) & 1) != 0;
	}

	boolean dispatchKey(int keyCode, byte guard) {
		return (this.lookup(keyCode, 0) & 2) != 0;
	}

	boolean matchesChar(char ch, byte guard) {
		return (this.lookupChar(ch, 0) & 1) != 0;
	}

	boolean dispatchChar(char ch, int guard) {
		return (this.lookupChar(ch, 0) & 2) != 0;
	}

	/**
	 * Reads a Huffman-packed string: its length as a smart (cut to max), then the packed bytes.
	 */
	static String readEncodedString(ByteBuffer buffer, int max, int guard) {
		int length = buffer.readSmartUnsigned((byte) 0);
		// The length is capped at max before the array is sized, so a large length in the data
		// cannot make a large array.
		if (length > max) {
			length = max;
		}
		byte[] bytes = new byte[length];
		buffer.offset += Crypto.sharedState.decode(buffer.data, buffer.offset * 891446433, bytes, 0, length) * 109870945;
		return SafeChars.decodeCp1252(bytes, 0, length);
	}

	static String readString(ByteBuffer buffer, int max, int guard) {
		return readEncodedString(buffer, max, guard);
	}

	/**
	 * Opcodes 3600 to 3699, the friend and ignore lists (the numbers are this client's own): 3600
	 * the friend count; 3601, 3602 and 3603 the name, world (0 offline) and rank of the friend at
	 * the popped index; 3604 drops the friend order; 3605 adds to it the order of the popped kind
	 * and direction flag (see ORDERS); 3606 sorts the friends. 3610, 3611, 3612, 3613 and 3614 do
	 * for the ignore list what 3600, 3601, 3604, 3605 and 3606 do for the friends.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean secondary, int guard) {
		switch (opcode) {
		case 3600:
		case 3610:
			CoreScriptOps.pushInt(list(opcode).sizeOf(0));
			return 1;
		case 3601:
		case 3611:
			CoreScriptOps.pushString(entry(opcode).getName((byte) 0).getRawName(251857935));
			return 1;
		case 3602:
			CoreScriptOps.pushInt(((SortableItem) entry(opcode)).getRank(0));
			return 1;
		case 3603:
			CoreScriptOps.pushInt(((SortableItem) entry(opcode)).getRSRank());
			return 1;
		case 3604:
		case 3612:
			list(opcode).resetComparatorB((byte) 0);
			return 1;
		case 3605:
		case 3613: {
			// This pops two ints. The kind was pushed first and sits below the direction flag.
			ScriptCounter.counter -= -806574074;
			int kind = ScriptStack.intStack[568981163 * ScriptCounter.counter];
			boolean flag = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1] == 1;
			// A kind outside 0 to 9 throws IndexOutOfBoundsException from List.get.
			list(opcode).setComparator(ORDERS.get(kind).apply(flag), 1217818029);
			return 1;
		}
		case 3606:
		case 3614:
			list(opcode).sortAll();
			return 1;
		default:
			// Handled opcodes return 1 and every other opcode returns 2.
			return 2;
		}
	}

	static UserNodeList list(int opcode) {
		// Opcodes below 3610 work on the friends list. The rest work on friendSystem itself, which
		// stands for the ignore list.
		return opcode < 3610 ? ArrayHelper.friendSystem.friends : ArrayHelper.friendSystem;
	}

	static User entry(int opcode) {
		// Each call pops one index, so opcodes 3601, 3602 and 3603 each take their own index from
		// the stack.
		return list(opcode).getAt(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 0);
	}

	/**
	 * The orders by kind, each built with the direction flag as its comparator takes it: 0 the
	 * list's own order, 1 name, 2 world, 3 online or offline, 4 the time the world changed, 5 that
	 * time among the online, 6 name among the online, 7 name among those on this world, 8 the time
	 * the world changed among those on this world, 9 rank. Only kinds 0 and 1 apply to the ignore
	 * list.
	 */
	static final List<Function<Boolean, Comparator>> ORDERS = List.of(UserComparator3::new, UserComparator4::new,
			UserComparator::new, NullableComparator::new, FieldJComparator::new, UserComparator2::new, SortComparatorAsc::new,
			SortComparatorClient::new, ScriptComparator::new, DigitCharCheck::new);
}
