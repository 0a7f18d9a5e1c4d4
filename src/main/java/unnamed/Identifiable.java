package unnamed;

/**
 * A value of a fixed set that has an id. The guarded forms below are one method under the names
 * the implementers give it: each default passes the call on to the next form, so a call under any
 * name reaches the form an implementer answers. An implementer must answer at least one of them.
 */
public interface Identifiable {
	/**
	 * The defaults form a cycle, so an implementer that overrides none of them recurses until
	 * StackOverflowError.
	 */
	default int getId(byte guard) {
		return this.getIdChecked(guard);
	}

	default int getIdChecked(byte guard) {
		return this.getOrdinal(guard);
	}

	default int getOrdinal(byte guard) {
		return this.getScaledIndex(guard);
	}

	default int getScaledIndex(byte guard) {
		return this.getRsValue(guard);
	}

	default int getRsValue(byte guard) {
		return this.getIdFlagged(guard);
	}

	default int getIdFlagged(byte guard) {
		return this.valueFor(guard);
	}

	default int valueFor(byte guard) {
		return this.getLevel(guard);
	}

	default int getLevel(byte guard) {
		return this.getSlotByte(guard);
	}

	default int getSlotByte(byte guard) {
		return this.getIndex(guard);
	}

	default int getIndex(byte guard) {
		return this.getValueFor(guard);
	}

	default int getValueFor(byte guard) {
		return this.sizeOf(guard);
	}

	default int sizeOf(byte guard) {
		return this.getId(guard);
	}

	/**
	 * Every form without a guard enters the cycle at getId with guard 0.
	 */
	default int getId() {
		return this.getId((byte) 0);
	}

	default int getIndex() {
		return this.getId((byte) 0);
	}

	default int getScaledIndex() {
		return this.getId((byte) 0);
	}

	default int getOrdinal() {
		return this.getId((byte) 0);
	}

	default int getValue() {
		return this.getId((byte) 0);
	}

	default int getSize() {
		return this.getId((byte) 0);
	}

	default int getSlot() {
		return this.getId((byte) 0);
	}

	default int getWidth() {
		return this.getId((byte) 0);
	}
}
