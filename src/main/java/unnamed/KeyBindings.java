package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * What a focused component does with each key and character. A binding is two bits: 1 = the
 * component's text field acts on it, 2 = the key is consumed, not passed on to other listeners.
 * Every key and character starts as 1. As statics, the readers of Huffman-packed chat text.
 */
public class KeyBindings {
	static final int KEY_COUNT = 112;

	final int[] keyBindings = new int[KEY_COUNT];
	final HashMap<Character, Integer> charBindings = new HashMap<Character, Integer>();

	KeyBindings() {
		Arrays.fill(this.keyBindings, 1);
	}

	int lookup(int keyCode, int guard) {
		return keyCode >= 0 && keyCode < KEY_COUNT ? this.keyBindings[keyCode] : 0;
	}

	int lookupChar(char ch, int guard) {
		Integer binding = this.charBindings.get(ch);
		return binding == null ? 1 : binding;
	}

	void setBinding(int keyCode, int binding, int guard) {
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
	 * Opcodes 3600 to 3699: none is known to this client, so each is left to the caller as not
	 * handled.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean secondary, int guard) {
		return 2;
	}
}
