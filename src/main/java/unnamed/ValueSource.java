package unnamed;

/**
 * Int-keyed values that can be read as ints, stored and walked over.
 */
public interface ValueSource extends Iterable {

	int getIntValue(int key);

	int getInt(int key);

	int getIntChecked(int key, byte guard);

	void put(int key, Object value, byte guard);

	void putOrUpdate(int key, Object value);

	void putIfAbsent(int key, Object value);
}
