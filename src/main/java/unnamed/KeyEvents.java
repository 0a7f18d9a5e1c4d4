package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayDeque;

/**
 * Takes the keyboard from AWT, turns each key into the client's own key code, and hands the events
 * to the key listeners on the client's thread, once per cycle.
 */
public final class KeyEvents implements KeyListener, FocusListener {

	/**
	 * These are the event kinds, stored as the first int of each queued pair.
	 */
	static final int PRESSED = 0;
	static final int RELEASED = 1;
	static final int TYPED = 2;
	static final int FOCUS = 3;

	/**
	 * The client's key code for each AWT key code below 256, or -1. The codes follow the
	 * keyboard's rows: F1 to F12 are 1 to 12, escape 13, the digit row starts at 16, the Q row
	 * at 32, the A row at 48 and the Z row at 64; then tab 80, shift 81, control 82, space 83,
	 * enter 84, backspace 85, alt 86, and the cursor block from 96.
	 */
	static final int[] keyCodes = new int[256];

	final ArrayDeque<int[]> queue = new ArrayDeque<>();
	final KeyInputListener[] listeners;

	static {
		for (int i = 0; i < keyCodes.length; ++i) {
			// A code of -1 marks AWT keys that have no client code; their presses and releases are
			// dropped.
			keyCodes[i] = -1;
		}
		for (int i = 0; i < 12; ++i) {
			keyCodes[KeyEvent.VK_F1 + i] = 1 + i;
		}
		keyCodes[KeyEvent.VK_ESCAPE] = 13;
		// Each row numbers its keys from first, in the order listed. For example, VK_0 is 25 and
		// VK_BACK_QUOTE is 28.
		row(new int[] {KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3, KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6, KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9, KeyEvent.VK_0, KeyEvent.VK_MINUS, KeyEvent.VK_EQUALS, KeyEvent.VK_BACK_QUOTE}, 16);
		row(new int[] {KeyEvent.VK_Q, KeyEvent.VK_W, KeyEvent.VK_E, KeyEvent.VK_R, KeyEvent.VK_T, KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_I, KeyEvent.VK_O, KeyEvent.VK_P, KeyEvent.VK_OPEN_BRACKET, KeyEvent.VK_CLOSE_BRACKET}, 32);
		row(new int[] {KeyEvent.VK_A, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_F, KeyEvent.VK_G, KeyEvent.VK_H, KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_SEMICOLON, KeyEvent.VK_QUOTE}, 48);
		row(new int[] {KeyEvent.VK_Z, KeyEvent.VK_X, KeyEvent.VK_C, KeyEvent.VK_V, KeyEvent.VK_B, KeyEvent.VK_N, KeyEvent.VK_M, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD, KeyEvent.VK_SLASH, KeyEvent.VK_BACK_SLASH}, 64);
		row(new int[] {KeyEvent.VK_TAB, KeyEvent.VK_SHIFT, KeyEvent.VK_CONTROL, KeyEvent.VK_SPACE, KeyEvent.VK_ENTER, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_ALT}, 80);
		row(new int[] {KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_INSERT, KeyEvent.VK_DELETE, KeyEvent.VK_HOME, KeyEvent.VK_END, KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN}, 96);
	}

	static void row(int[] awtCodes, int first) {
		for (int i = 0; i < awtCodes.length; ++i) {
			keyCodes[awtCodes[i]] = first + i;
		}
	}

	KeyEvents(KeyInputListener... listeners) {
		this.listeners = listeners;
	}

	static int translate(int awtCode) {
		// AWT codes outside 0 to 255, such as VK_F13 and above, map to -1.
		return awtCode >= 0 && awtCode < keyCodes.length ? keyCodes[awtCode] : -1;
	}

	/**
	 * This is synchronized because AWT's event thread adds to the queue while the client thread
	 * polls it in dispatch.
	 */
	synchronized void add(int kind, int value) {
		this.queue.addLast(new int[] {kind, value});
	}

	/**
	 * Hands every event received since the last call to each listener in turn.
	 */
	void dispatch() {
		while (true) {
			int[] event;
			synchronized (this) {
				// The lock is held only for the poll. Listeners therefore run without it, and
				// events added meanwhile are handed out in the same call.
				event = this.queue.pollFirst();
			}
			if (event == null) {
				return;
			}
			// Every listener sees every event, and their return values are ignored.
			for (KeyInputListener listener : this.listeners) {
				if (event[0] == PRESSED) {
					listener.keyPressed(event[1], 1393279885);
				} else if (event[0] == RELEASED) {
					listener.keyReleased(event[1], -1545920011);
				} else if (event[0] == TYPED) {
					listener.keyTyped((char) event[1], 1185620152);
				} else {
					listener.focusChanged(event[1] != 0, (byte) 109);
				}
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent event) {
		int code = translate(event.getKeyCode());
		if (code >= 0) {
			this.add(PRESSED, code);
		}
		// The event is consumed whether or not the key has a client code.
		event.consume();
	}

	@Override
	public void keyReleased(KeyEvent event) {
		int code = translate(event.getKeyCode());
		if (code >= 0) {
			this.add(RELEASED, code);
		}
		event.consume();
	}

	@Override
	public void keyTyped(KeyEvent event) {
		char ch = event.getKeyChar();
		// Control characters below space, DEL (127) and CHAR_UNDEFINED are dropped.
		if (ch != KeyEvent.CHAR_UNDEFINED && ch >= ' ' && ch != 127) {
			this.add(TYPED, ch);
		}
		event.consume();
	}

	@Override
	public void focusGained(FocusEvent event) {
		// The value is 1 for gained and 0 for lost; dispatch passes value != 0 to focusChanged.
		this.add(FOCUS, 1);
	}

	@Override
	public void focusLost(FocusEvent event) {
		this.add(FOCUS, 0);
	}
}
