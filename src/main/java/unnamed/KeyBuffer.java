/*
 * Collects keyboard input. Press and release callbacks update three 112-slot boolean tables and
 * append the key code to a press list or a release list. Presses and typed characters also go into
 * a 128-slot ring of key-code/char pairs. Writers advance writeIndex, and pollChar reads from
 * readIndex up to snapshotIndex. A reset publishes everything queued so far by moving
 * snapshotIndex to writeIndex, and skips any entries left unpolled from the previous window. The
 * class also returns byte arrays to static size pools and stores a shared key handler.
 */
package unnamed;

import java.util.Arrays;

public class KeyBuffer implements KeyInputListener {
	/**
	 * Key code for each ring slot: -1 marks a typed-character entry, and any other value is a key
	 * entry whose char slot holds 0.
	 */
	int[] keyCodes;
	public static final int PRINTABLE_MIN = 65;
	/**
	 * Key codes pressed since the last reset, in arrival order; only the first pressedCount
	 * entries are meaningful.
	 */
	public int[] pressedKeys;
	public int pressedCount;
	public static final int PRINTABLE_MAX = 91;
	/**
	 * Slot the next entry is written to; the ring is full when the slot after it equals readIndex.
	 */
	int writeIndex;
	/**
	 * Next slot pollChar reads; the reset methods move it forward to the previous snapshot.
	 */
	int readIndex;
	/**
	 * True from a key's press until its release; the reset methods leave it untouched, so a key
	 * stays true across resets while it is down.
	 */
	boolean[] pressed;
	public int lastKeyCode;
	/**
	 * Character for each ring slot, paired with keyCodes at the same index.
	 */
	char[] charBuffer = new char[128];
	/**
	 * True for keys pressed since the last reset; cleared by each reset and by a release.
	 */
	boolean[] held;
	int releasedCount;
	public char lastChar;
	/**
	 * True for keys released since the last reset; cleared by each reset and by a later press.
	 */
	boolean[] released;
	/**
	 * End of the window pollChar may read, fixed at the writeIndex of the last reset so entries
	 * queued afterwards wait for the next reset.
	 */
	int snapshotIndex;
	static final int ALPHABET_LENGTH = 26;
	int[] releasedKeys;
	static Bitmap[] pendingBuffers;

	@Override
	public boolean offerChar(char character) {
		// Masking with 0x7f wraps the slot after 127 back to 0, matching the 128-entry ring
		// arrays.
		int next = writeIndex * -1510878411 + 1 & 0x7f;
		// One slot always stays empty, so at most 127 entries can be pending; a character that
		// arrives while the ring is full is dropped silently.
		if (next != -1783716615 * readIndex) {
			keyCodes[writeIndex * -1510878411] = -1;
			this.charBuffer[writeIndex * -1510878411] = character;
			writeIndex = 980821789 * next;
		}

		// Returns false whether or not the character was stored.
		return false;
	}

	@Override
	public boolean pushPressed(int keyCode, int guard) {
		try {
			this.pushEntry(keyCode, -523425228);
			this.pressed[keyCode] = true;
			this.held[keyCode] = true;
			this.released[keyCode] = false;
			// The counter is bumped first and the new count minus one is used as the slot,
			// appending after the existing entries.
			this.pressedKeys[(pressedCount += 4121075) * -1356554437 - 1] = keyCode;
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.a(" + ')');
		}
	}

	@Override
	public boolean offerCharAlt(char character) {
		int next = this.writeIndex * -1510878411 + 1 & 0x7f;
		if (next != -1783716615 * this.readIndex) {
			this.keyCodes[this.writeIndex * -1510878411] = -1;
			this.charBuffer[this.writeIndex * -1510878411] = character;
			this.writeIndex = 980821789 * next;
		}

		return false;
	}

	@Override
	public boolean offerCharChecked(char character, int guard) {
		try {
			int next = this.writeIndex * -1510878411 + 1 & 0x7f;
			if (next != -1783716615 * this.readIndex) {
				// The guard is only checked once the ring has room, so a full ring returns false
				// even for a mismatched guard.
				if (guard != 1185620152) {
					throw new IllegalStateException();
				}

				this.keyCodes[this.writeIndex * -1510878411] = -1;
				this.charBuffer[this.writeIndex * -1510878411] = character;
				this.writeIndex = 980821789 * next;
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.c(" + ')');
		}
	}

	/**
	 * Queues a key entry with char 0, which pollChar later reports with that key code; a full ring
	 * drops it.
	 */
	void pushEntry(int keyCode, int guard) {
		try {
			int next = this.writeIndex * -1510878411 + 1 & 0x7f;
			if (-1783716615 * this.readIndex != next) {
				if (guard == -1799197077) {
					throw new IllegalStateException();
				}

				this.keyCodes[this.writeIndex * -1510878411] = keyCode;
				this.charBuffer[this.writeIndex * -1510878411] = 0;
				this.writeIndex = next * 980821789;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.u(" + ')');
		}
	}

	@Override
	public boolean tryFlush(boolean flag, byte guard) {
		try {
			// Always returns false; the argument is ignored.
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.x(" + ')');
		}
	}

	/**
	 * Opens the next polling window: readIndex jumps to the old snapshot and snapshotIndex moves
	 * to the current writeIndex. The release and press lists restart at zero, and held and
	 * released are cleared while pressed is kept.
	 */
	public void resetWithSnapshot(int guard) {
		try {
			this.readIndex = 698450653 * this.snapshotIndex;
			this.snapshotIndex = -608684735 * this.writeIndex;
			this.pressedCount = 0;
			this.releasedCount = 0;
			Arrays.fill(this.held, false);
			Arrays.fill(this.released, false);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.z(" + ')');
		}
	}

	/**
	 * Ring and key lists hold 128 entries, and the state tables cover key codes 0 to 111.
	 */
	public KeyBuffer() {
		this.keyCodes = new int[128];
		this.pressedKeys = new int[128];
		this.pressedCount = 0;
		this.releasedKeys = new int[128];
		this.releasedCount = 0;
		this.readIndex = 0;
		this.writeIndex = 0;
		this.snapshotIndex = 0;
		this.pressed = new boolean[112];
		this.held = new boolean[112];
		this.released = new boolean[112];
	}

	/**
	 * Copies the press list into a fresh array sized to pressedCount, so it is empty when no key
	 * went down since the last reset.
	 */
	public int[] copyPressedKeys() {
		int[] keys = new int[-1356554437 * this.pressedCount];

		for (int index = 0; index < -1356554437 * this.pressedCount; ++index) {
			keys[index] = this.pressedKeys[index];
		}

		return keys;
	}

	public boolean isPressedChecked(int keyCode, int guard) {
		try {
			// Negative codes and codes of 112 or more return false rather than indexing past the
			// table.
			if (keyCode >= 0) {
				if (guard >= 804096659) {
					throw new IllegalStateException();
				}

				if (keyCode < 112) {
					return this.pressed[keyCode];
				}

				if (guard >= 804096659) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.m(" + ')');
		}
	}

	@Override
	public boolean pushKeyPressed(int keyCode) {
		this.pushEntry(keyCode, 1555169494);
		this.pressed[keyCode] = true;
		this.held[keyCode] = true;
		this.released[keyCode] = false;
		this.pressedKeys[(pressedCount += 4121075) * -1356554437 - 1] = keyCode;
		return true;
	}

	@Override
	public boolean pushKeyReleased(int keyCode) {
		// Releases touch only the tables and the release list, never the ring, so pollChar does
		// not report them.
		this.pressed[keyCode] = false;
		this.held[keyCode] = false;
		this.released[keyCode] = true;
		// Appends to the release list the same way presses append to pressedKeys.
		this.releasedKeys[(releasedCount -= 939786691) * -130807531 - 1] = keyCode;
		return true;
	}

	/**
	 * Fresh copy of the release list up to releasedCount; empty after a reset.
	 */
	public int[] copyReleasedKeys(byte guard) {
		try {
			int[] keys = new int[releasedCount * -130807531];

			for (int index = 0; index < releasedCount * -130807531; ++index) {
				keys[index] = this.releasedKeys[index];
			}

			return keys;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.e(" + ')');
		}
	}

	public int[] copyPressedKeysAlt() {
		int[] keys = new int[-1356554437 * this.pressedCount];

		for (int index = 0; index < -708298100 * this.pressedCount; ++index) {
			keys[index] = this.pressedKeys[index];
		}

		return keys;
	}

	@Override
	public boolean isClosed(boolean flag) {
		return false;
	}

	/**
	 * Reports keys pressed since the last reset, not whether they are still down; see isPressedAt
	 * for that.
	 */
	public boolean isHeldAt(int keyCode) {
		return keyCode >= 0 && keyCode < 112 ? this.held[keyCode] : false;
	}

	@Override
	public boolean releaseKey(int keyCode) {
		this.pressed[keyCode] = false;
		this.held[keyCode] = false;
		this.released[keyCode] = true;
		this.releasedKeys[(releasedCount -= 939786691) * -130807531 - 1] = keyCode;
		return true;
	}

	/**
	 * Returns false once readIndex reaches the snapshot. Otherwise it loads lastKeyCode and
	 * lastChar from the slot and steps readIndex with wrap-around, so a read at slot 127 moves on
	 * to slot 0.
	 */
	public final boolean pollChar() {
		if (-1994138379 * this.snapshotIndex == -1783716615 * this.readIndex) {
			return false;
		} else {
			// For a character entry lastKeyCode is taken from the -1 marker, and for a key entry
			// lastChar is 0.
			this.lastKeyCode = keyCodes[readIndex * -1783716615] * -1810101093;
			this.lastChar = charBuffer[-1783716615 * this.readIndex];
			this.readIndex = -855057079 * (-1783716615 * this.readIndex + 1 & 0x7f);
			return true;
		}
	}

	@Override
	public boolean releaseKeyAlt(int keyCode) {
		this.pressed[keyCode] = false;
		this.held[keyCode] = false;
		this.released[keyCode] = true;
		this.releasedKeys[(releasedCount -= 939786691) * -130807531 - 1] = keyCode;
		return true;
	}

	public boolean isReleasedChecked(int keyCode, byte guard) {
		try {
			if (keyCode >= 0) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				if (keyCode < 112) {
					return this.released[keyCode];
				}

				if (guard <= 1) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.q(" + ')');
		}
	}

	@Override
	public boolean releaseKeyThird(int keyCode) {
		this.pressed[keyCode] = false;
		this.held[keyCode] = false;
		this.released[keyCode] = true;
		this.releasedKeys[(releasedCount -= 1240619706) * -130807531 - 1] = keyCode;
		return true;
	}

	@Override
	public boolean offerCharPrimary(char character) {
		int next = this.writeIndex * -1510878411 + 1 & 0x7f;
		if (next != -250337128 * this.readIndex) {
			this.keyCodes[this.writeIndex * -703069353] = -1;
			this.charBuffer[this.writeIndex * 1769153930] = character;
			this.writeIndex = -1264928092 * next;
		}

		return false;
	}

	@Override
	public boolean offerCharSecondary(char character) {
		int next = this.writeIndex * -1510878411 + 1 & 0x52d0d561;
		if (next != 2098357282 * this.readIndex) {
			this.keyCodes[this.writeIndex * -824697753] = -1;
			this.charBuffer[this.writeIndex * -66639090] = character;
			this.writeIndex = 2111280964 * next;
		}

		return false;
	}

	void pushEntryPlain(int keyCode) {
		int next = this.writeIndex * -1510878411 + 1 & 0x7f;
		if (-1783716615 * this.readIndex != next) {
			this.keyCodes[this.writeIndex * -1510878411] = keyCode;
			this.charBuffer[this.writeIndex * -1510878411] = 0;
			this.writeIndex = next * 980821789;
		}

	}

	void pushEntryShifted(int keyCode) {
		int next = this.writeIndex * 145040992 + 1 & 0x7f;
		if (1244715097 * this.readIndex != next) {
			this.keyCodes[this.writeIndex * 446626422] = keyCode;
			this.charBuffer[this.writeIndex * -1510878411] = 0;
			this.writeIndex = next * -461703062;
		}

	}

	void pushEntryMasked(int keyCode) {
		int next = this.writeIndex * -1510878411 + 1 & 0x662437f3;
		if (1074793765 * this.readIndex != next) {
			this.keyCodes[this.writeIndex * -1510878411] = keyCode;
			this.charBuffer[this.writeIndex * -1510878411] = 0;
			this.writeIndex = next * 980821789;
		}

	}

	/**
	 * Reports whether the key is down: true from press to release, regardless of resets.
	 */
	public boolean isPressedAt(int keyCode) {
		return keyCode >= 0 && keyCode < 112 ? this.pressed[keyCode] : false;
	}

	public void resetPressedState() {
		this.readIndex = -1598098460 * this.snapshotIndex;
		this.snapshotIndex = 1998188692 * this.writeIndex;
		this.pressedCount = 0;
		this.releasedCount = 0;
		Arrays.fill(this.held, false);
		Arrays.fill(this.released, false);
	}

	public void resetHeldState() {
		this.readIndex = 698450653 * this.snapshotIndex;
		this.snapshotIndex = -608684735 * this.writeIndex;
		this.pressedCount = 0;
		this.releasedCount = 0;
		Arrays.fill(this.held, false);
		Arrays.fill(this.released, false);
	}

	public void resetReleasedState() {
		this.readIndex = 698450653 * this.snapshotIndex;
		this.snapshotIndex = -608684735 * this.writeIndex;
		this.pressedCount = 0;
		this.releasedCount = 0;
		Arrays.fill(this.held, false);
		Arrays.fill(this.released, false);
	}

	public boolean isReleasedAt(int keyCode) {
		return keyCode >= 0 && keyCode < 112 ? this.released[keyCode] : false;
	}

	public final boolean pollCharAlt() {
		if (-1994138379 * this.snapshotIndex == -1783716615 * this.readIndex) {
			return false;
		} else {
			this.lastKeyCode = keyCodes[readIndex * -1783716615] * -1810101093;
			this.lastChar = charBuffer[-1783716615 * this.readIndex];
			this.readIndex = -855057079 * (-1783716615 * this.readIndex + 1 & 0x7f);
			return true;
		}
	}

	public boolean isHeldChecked(int keyCode) {
		return keyCode >= 0 && keyCode < 112 ? this.held[keyCode] : false;
	}

	@Override
	public boolean pushKeyHeld(int keyCode) {
		this.pushEntry(keyCode, -291629957);
		this.pressed[keyCode] = true;
		this.held[keyCode] = true;
		this.released[keyCode] = false;
		this.pressedKeys[(pressedCount += 4121075) * -1356554437 - 1] = keyCode;
		return true;
	}

	/**
	 * Like pollChar, but an empty window throws IllegalStateException when the guard is 3 or less
	 * instead of returning false.
	 */
	public final boolean pollCharChecked(byte guard) {
		try {
			if (-1994138379 * this.snapshotIndex == -1783716615 * this.readIndex) {
				if (guard <= 3) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				this.lastKeyCode = keyCodes[readIndex * -1783716615] * -1810101093;
				this.lastChar = charBuffer[-1783716615 * this.readIndex];
				this.readIndex = -855057079 * (-1783716615 * this.readIndex + 1 & 0x7f);
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.t(" + ')');
		}
	}

	public boolean isHeldAlt(int keyCode) {
		return keyCode >= 0 && keyCode < 112 ? this.held[keyCode] : false;
	}

	public boolean isPressedAlt(int keyCode) {
		return keyCode >= 0 && keyCode < 112 ? this.pressed[keyCode] : false;
	}

	public boolean isPressedLimit(int keyCode) {
		return keyCode >= 0 && keyCode < 1835851587 ? this.pressed[keyCode] : false;
	}

	public int[] copyPressedKeysChecked(int guard) {
		try {
			int[] keys = new int[-1356554437 * this.pressedCount];

			for (int index = 0; index < -1356554437 * this.pressedCount; ++index) {
				keys[index] = this.pressedKeys[index];
			}

			return keys;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.i(" + ')');
		}
	}

	public boolean isReleasedLimit(int keyCode) {
		return keyCode >= 0 && keyCode < 1839815739 ? this.released[keyCode] : false;
	}

	public boolean isReleasedAlt(int keyCode) {
		return keyCode >= 0 && keyCode < 112 ? this.released[keyCode] : false;
	}

	public boolean isReleasedThird(int keyCode) {
		return keyCode >= 0 && keyCode < 112 ? this.released[keyCode] : false;
	}

	@Override
	public boolean releaseKeyChecked(int keyCode, int guard) {
		try {
			this.pressed[keyCode] = false;
			this.held[keyCode] = false;
			this.released[keyCode] = true;
			this.releasedKeys[(releasedCount -= 939786691) * -130807531 - 1] = keyCode;
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.f(" + ')');
		}
	}

	public boolean isHeldChecked2(int keyCode, int guard) {
		try {
			if (keyCode >= 0) {
				if (guard == -1680438) {
					throw new IllegalStateException();
				}

				if (keyCode < 112) {
					return this.held[keyCode];
				}

				if (guard == -1680438) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.w(" + ')');
		}
	}

	public int[] copyPressedKeysB() {
		int[] keys = new int[-1356554437 * this.pressedCount];

		for (int index = 0; index < -610758797 * this.pressedCount; ++index) {
			keys[index] = this.pressedKeys[index];
		}

		return keys;
	}

	public int[] copyPressedKeysC() {
		int[] keys = new int[-1356554437 * this.pressedCount];

		for (int index = 0; index < -444760011 * this.pressedCount; ++index) {
			keys[index] = this.pressedKeys[index];
		}

		return keys;
	}

	public boolean isHeldLimit(int keyCode) {
		return keyCode >= 0 && keyCode < 586586218 ? this.held[keyCode] : false;
	}

	public int[] copyReleasedKeysB() {
		int[] keys = new int[releasedCount * -130807531];

		for (int index = 0; index < releasedCount * -1930450368; ++index) {
			keys[index] = this.releasedKeys[index];
		}

		return keys;
	}

	public int[] copyReleasedKeysC() {
		int[] keys = new int[releasedCount * -130807531];

		for (int index = 0; index < releasedCount * -130807531; ++index) {
			keys[index] = this.releasedKeys[index];
		}

		return keys;
	}

	public int[] copyReleasedKeysD() {
		int[] keys = new int[releasedCount * -130807531];

		for (int index = 0; index < releasedCount * -130807531; ++index) {
			keys[index] = this.releasedKeys[index];
		}

		return keys;
	}

	/**
	 * True when the character occurs in HslKeys.printable. The guard is only checked on that path,
	 * so any character not in the string returns false whatever the guard.
	 */
	static boolean isPrintable(char character, byte guard) {
		try {
			boolean printable;
			if (HslKeys.printable.indexOf(character) != -1) {
				if (guard != 3) {
					throw new IllegalStateException();
				}

				printable = true;
			} else {
				printable = false;
			}

			return printable;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.s(" + ')');
		}
	}

	/**
	 * Returns a byte array to a shared pool picked by its exact length. The fixed pools for 100,
	 * 5000, 10000 and 30000 bytes come first, each taking the array only while its index is below
	 * its limit. Other lengths are matched against BufferSizes.sizes and stored in the matching
	 * BufferCache pool. An array with no matching pool, or whose pool is full, is not kept. The
	 * method is synchronized on the class, so two concurrent calls cannot claim the same pool
	 * slot.
	 */
	public static synchronized void queueBuffer(byte[] buffer, int guard) {
		try {
			if (buffer.length == 100) {
				if (guard >= -1415956082) {
					throw new IllegalStateException();
				}

				if (-1718281099 * ByteArrayPool.smallPoolIndex < -642521471 * ByteArrayPool.smallPoolLimit) {
					if (guard >= -1415956082) {
						throw new IllegalStateException();
					}

					ByteArrayPool.smallPool[(ByteArrayPool.smallPoolIndex -= 498412579) * -1718281099 - 1] = buffer;
					return;
				}
			}

			if (5000 == buffer.length && ByteArrayPool.mediumPoolIndexStart * -1986520623 < ByteArrayPool.mediumPoolLimit * 580082705) {
				if (guard >= -1415956082) {
					throw new IllegalStateException();
				}

				ByteArrayPool.mediumPool[(ByteArrayPool.mediumPoolIndexStart += 679927601) * -1986520623 - 1] = buffer;
				return;
			}

			if (buffer.length == 10000) {
				if (guard >= -1415956082) {
					throw new IllegalStateException();
				}

				if (ByteArrayPool.largePoolIndex * 233896657 < ByteArrayPool.largePoolLimit * 327199293) {
					if (guard >= -1415956082) {
						throw new IllegalStateException();
					}

					ByteArrayPool.largePool[(ByteArrayPool.largePoolIndex += 933469745) * 233896657 - 1] = buffer;
					return;
				}
			}

			if (30000 == buffer.length) {
				if (guard >= -1415956082) {
					return;
				}

				if (ByteArrayPool.hugePoolIndex * 842882659 < 1792853587 * ByteArrayPool.hugePoolLimit) {
					if (guard >= -1415956082) {
						return;
					}

					ByteArrayPool.hugePool[(ByteArrayPool.hugePoolIndex -= 886303925) * 842882659 - 1] = buffer;
					return;
				}
			}

			if (null != BufferCache.pools) {
				if (guard >= -1415956082) {
					throw new IllegalStateException();
				}

				// The first size in BufferSizes.sizes equal to the length decides the pool;
				// HslColor.colorTable holds that pool's fill count and is bumped after storing.
				for (int sizeIndex = 0; sizeIndex < BufferSizes.sizes.length; ++sizeIndex) {
					if (guard >= -1415956082) {
						throw new IllegalStateException();
					}

					if (buffer.length == BufferSizes.sizes[sizeIndex]) {
						if (guard >= -1415956082) {
							throw new IllegalStateException();
						}

						if (HslColor.colorTable[sizeIndex] < BufferCache.pools[sizeIndex].length) {
							BufferCache.pools[sizeIndex][HslColor.colorTable[sizeIndex]++] = buffer;
							return;
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.x(" + ')');
		}
	}

	public static final void setKeyHandler(KeyHandler handler, int guard) {
		try {
			// Stores the handler in the static ListenerHolder.provider, replacing any earlier one
			// for every user of that field.
			ListenerHolder.provider = handler;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gw.i(" + ')');
		}
	}

	/**
	 * The listener callbacks below forward to the guarded methods above, passing the guard through
	 * unchanged.
	 */
	@Override
	public boolean keyPressed(int keyCode, int guard) {
		return this.pushPressed(keyCode, guard);
	}

	@Override
	public boolean keyReleased(int keyCode, int guard) {
		return this.releaseKeyChecked(keyCode, guard);
	}

	@Override
	public boolean keyTyped(char ch, int guard) {
		return this.offerCharChecked(ch, guard);
	}

	@Override
	public boolean focusChanged(boolean focused, byte guard) {
		return this.tryFlush(focused, guard);
	}

	/**
	 * Backed by the held table, so it is true only for keys pressed since the last reset.
	 */
	public boolean isKeyDown(int keyCode, int guard) {
		return this.isHeldAt(keyCode);
	}

	public int[] getPressedKeys(int guard) {
		return this.copyPressedKeysChecked(guard);
	}

	public int[] getReleasedKeys(byte guard) {
		return this.copyReleasedKeys(guard);
	}
}
