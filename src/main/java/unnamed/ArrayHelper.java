package unnamed;

/**
 * Lookup of a value of a fixed set by its id.
 */
public class ArrayHelper {
	// The friend system: the ignore list, which also answers for friends. The client creates it.
	static IgnoreListNodes friendSystem;

	/**
	 * Returns the first value whose id is id, or null when none has it.
	 */
	public static Identifiable findById(Identifiable[] values, int id, int guard) {
		// A linear scan in which the first match wins when ids repeat; a null array or null entry
		// throws.
		for (int i = 0; i < values.length; ++i) {
			Identifiable value = values[i];
			if (value.getId((byte) 0) == id) {
				return value;
			}
		}

		return null;
	}
}
