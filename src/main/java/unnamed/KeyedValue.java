/*
 * Holds an int key, stored multiplied by a constant, with a mutable value. hashCode and the key
 * tests in equals and matchesKey multiply that stored key by a second constant, while the
 * identityHash methods give Object's identity hash and ignore both fields.
 */
package unnamed;

/**
 * Pairs an int key with a value. equals compares both; hashCode is the key's.
 */
public class KeyedValue  {

	public final int key;

	public Object value;

	public static final int TYPE_ID = 7;

	public KeyedValue(int key) {
		// Stores key times -1204417669 with int wraparound; key 1 is held as -1204417669.
		this.key = key * -1204417669;
	}

	public KeyedValue(int key, Object value) {
		this.key = key * -1204417669;
		this.value = value;
	}

	@Override
	public int hashCode() {
		try {
			return -855630925 * key;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder().append("rj.hashCode(").append(')').toString());
		}
	}

	public int identityHash() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object object) {
		try {
			boolean result;
			if (!(object instanceof KeyedValue)) {
				result = false;
			} else {
				KeyedValue entry = (KeyedValue) object;
				// Values must both be null or both be set before keys are compared; two null
				// values with equal keys are equal.
				if (null == entry.value && value != null) {
					result = false;
				} else if (null == value && entry.value != null) {
					result = false;
				} else if (entry.key * -855630925 != -855630925 * key) {
					result = false;
				} else {
					// The other entry's value decides, through its own equals.
					result = entry.value == null || entry.value.equals(value);
				}
			}

			return result;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder().append("rj.equals(").append(')').toString());
		}
	}

	/**
	 * Same result as equals, without the exception wrapping.
	 */
	public boolean matchesKey(Object object) {
		boolean matches;
		if (!(object instanceof KeyedValue)) {
			matches = false;
		} else {
			KeyedValue entry = (KeyedValue) object;
			if (null == entry.value && value != null) {
				matches = false;
			} else if (null == value && entry.value != null) {
				matches = false;
			} else if (entry.key * -855630925 != -855630925 * key) {
				matches = false;
			} else {
				matches = entry.value == null || entry.value.equals(value);
			}
		}

		return matches;
	}

	public int identityHashA() {
		return super.hashCode();
	}

	public int identityHashB() {
		return super.hashCode();
	}

	public int identityHashC() {
		return super.hashCode();
	}
}
