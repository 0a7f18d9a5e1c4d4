package unnamed;

import java.util.HashMap;

/**
 * A definition with params that scripts read by key: ints and strings under 3-byte keys.
 */
public abstract class ParamsHolder extends DualNode {

	HashMap<Integer, Object> params;

	/**
	 * A count, then per param: 1 for a string, the key in 3 bytes, and the value.
	 */
	void readParams(ByteBuffer buffer) {
		int count = buffer.readUnsignedByte();
		// Each read makes a new map, so a second params block replaces the first.
		this.params = new HashMap<Integer, Object>();
		for (int i = 0; i < count; ++i) {
			boolean isString = buffer.readUnsignedByte() == 1;
			// The key is three bytes, 0 to 16777215.
			int key = buffer.readUnsignedByte() << 16 | buffer.readUnsignedShort();
			// Any flag other than 1 means an int.
			this.params.put(key, isString ? (Object) buffer.readString() : (Object) buffer.readInt());
		}
	}

	String getString(int key, String defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(key);
		// A missing key, no params at all, or a value of the other type gives the default.
		return value instanceof String ? (String) value : defaultValue;
	}

	int getInt(int key, int defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(key);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}
}
