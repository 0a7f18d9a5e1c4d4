/*
 * Callback contract for queued keyboard input. KeyEvents.dispatch, on the client's thread, calls
 * keyPressed, keyReleased, keyTyped or focusChanged on each listener in order for every queued
 * event, and it ignores the boolean each returns. Each default method forwards to one of those
 * four, passing the fixed guard that dispatch itself passes.
 */
package unnamed;

/**
 * Receives the queued keyboard events. The four abstract methods are what the event queue calls;
 * the rest are the other names the implementations give the same four events, each passed on to
 * its event.
 */
public interface KeyInputListener {
	/**
	 * keyCode is a client code from KeyEvents.translate and is never -1, because keys with no
	 * mapping are not queued.
	 */
	boolean keyPressed(int keyCode, int guard);

	/**
	 * Uses codes from the same table as keyPressed, so a release can be matched to its press by
	 * value.
	 */
	boolean keyReleased(int keyCode, int guard);

	/**
	 * ch is never CHAR_UNDEFINED, a control character below space or 127, since those are dropped
	 * before queuing.
	 */
	boolean keyTyped(char ch, int guard);

	/**
	 * focused is true when the AWT component gained focus and false when it lost it.
	 */
	boolean focusChanged(boolean focused, byte guard);

	/**
	 * The guard received here is discarded, and the constant that dispatch passes is used instead.
	 */
	default boolean pushPressed(int keyCode, int guard) {
		return this.keyPressed(keyCode, 1393279885);
	}

	default boolean pushKeyPressed(int keyCode) {
		return this.keyPressed(keyCode, 1393279885);
	}

	default boolean pushKeyHeld(int keyCode) {
		return this.keyPressed(keyCode, 1393279885);
	}

	default boolean keyDown(int keyCode) {
		return this.keyPressed(keyCode, 1393279885);
	}

	default boolean keyRepeat(int keyCode) {
		return this.keyPressed(keyCode, 1393279885);
	}

	default boolean releaseKeyChecked(int keyCode, int guard) {
		return this.keyReleased(keyCode, -1545920011);
	}

	default boolean pushKeyReleased(int keyCode) {
		return this.keyReleased(keyCode, -1545920011);
	}

	default boolean releaseKey(int keyCode) {
		return this.keyReleased(keyCode, -1545920011);
	}

	default boolean releaseKeyAlt(int keyCode) {
		return this.keyReleased(keyCode, -1545920011);
	}

	default boolean releaseKeyThird(int keyCode) {
		return this.keyReleased(keyCode, -1545920011);
	}

	default boolean clearModifiers(int keyCode) {
		return this.keyReleased(keyCode, -1545920011);
	}

	default boolean clearFlags(int keyCode) {
		return this.keyReleased(keyCode, -1545920011);
	}

	default boolean resetKeyFlags(int keyCode) {
		return this.keyReleased(keyCode, -1545920011);
	}

	default boolean releaseModifier(int keyCode) {
		return this.keyReleased(keyCode, -1545920011);
	}

	default boolean offerCharChecked(char ch, int guard) {
		return this.keyTyped(ch, 1185620152);
	}

	default boolean handleCharWithCode(char ch, int guard) {
		return this.keyTyped(ch, 1185620152);
	}

	default boolean offerChar(char ch) {
		return this.keyTyped(ch, 1185620152);
	}

	default boolean offerCharAlt(char ch) {
		return this.keyTyped(ch, 1185620152);
	}

	default boolean offerCharPrimary(char ch) {
		return this.keyTyped(ch, 1185620152);
	}

	default boolean offerCharSecondary(char ch) {
		return this.keyTyped(ch, 1185620152);
	}

	default boolean handleChar(char ch) {
		return this.keyTyped(ch, 1185620152);
	}

	default boolean handleCharAlt(char ch) {
		return this.keyTyped(ch, 1185620152);
	}

	default boolean handleCharB(char ch) {
		return this.keyTyped(ch, 1185620152);
	}

	default boolean handleCharC(char ch) {
		return this.keyTyped(ch, 1185620152);
	}

	/**
	 * tryFlush, onFocusLost, isClosed and onFocus all pass the flag on unchanged, whether it is
	 * true or false.
	 */
	default boolean tryFlush(boolean focused, byte guard) {
		return this.focusChanged(focused, (byte) 109);
	}

	default boolean onFocusLost(boolean focused, byte guard) {
		return this.focusChanged(focused, (byte) 109);
	}

	default boolean isClosed(boolean focused) {
		return this.focusChanged(focused, (byte) 109);
	}

	default boolean onFocus(boolean focused) {
		return this.focusChanged(focused, (byte) 109);
	}
}
