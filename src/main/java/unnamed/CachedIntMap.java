/*
 * Keeps int-keyed overrides in front of a ValueSource2 fallback. Reads look first in a HashMap of
 * KeyedValue entries that is only created on the first write. They call fallback.create only when
 * the key has no entry, and cast either result to Integer. Writes change an existing entry's value
 * in place instead of adding a new one. The iterators walk the stored KeyedValue entries, not
 * plain values, and yield nothing until the first write.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CachedIntMap implements ValueSource {

	/**
	 * Null until the first write; keys are the autoboxed int keys and values are KeyedValue
	 * entries carrying the same key.
	 */
	Map overrides;

	final ValueSource2 fallback;

	public CachedIntMap(ValueSource2 fallback) {
		this.fallback = fallback;
	}

	@Override
	public Iterator iterator() {
		try {
			if (this.overrides == null) {
				return Collections.emptyList().iterator();
			}
			return this.overrides.values().iterator();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qn.iterator(" + ')');
		}
	}

	@Override
	public int getIntValue(int key) {
		if (this.overrides != null) {
			// The int key is autoboxed to Integer, matching the keys the writers store; a stored
			// value that is not an Integer makes the cast below throw ClassCastException.
			KeyedValue entry = (KeyedValue) this.overrides.get(key);
			if (null != entry) {
				return (Integer) entry.value;
			}
		}
		// Only reached when no override exists; each getter passes its own byte constant to
		// fallback.create.
		return (Integer) this.fallback.create(key, (byte) -103);
	}

	@Override
	public int getInt(int key) {
		if (this.overrides != null) {
			KeyedValue entry = (KeyedValue) this.overrides.get(key);
			if (null != entry) {
				return (Integer) entry.value;
			}
		}
		return (Integer) this.fallback.create(key, (byte) -28);
	}

	@Override
	public int getIntChecked(int key, byte dummy) {
		try {
			if (this.overrides != null) {
				if (dummy >= 104) {
					throw new IllegalStateException();
				}
				KeyedValue entry = (KeyedValue) this.overrides.get(key);
				if (null != entry) {
					if (dummy >= 104) {
						throw new IllegalStateException();
					}
					return (Integer) entry.value;
				}
			}
			return (Integer) this.fallback.create(key, (byte) 40);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qn.a(" + ')');
		}
	}

	@Override
	public void put(int key, Object value, byte dummy) {
		try {
			if (this.overrides == null) {
				if (dummy <= 1) {
					return;
				}
				this.overrides = new HashMap();
				this.overrides.put(key, new KeyedValue(key, value));
			} else {
				KeyedValue entry = (KeyedValue) this.overrides.get(key);
				if (null == entry) {
					if (dummy <= 1) {
						throw new IllegalStateException();
					}
					this.overrides.put(key, new KeyedValue(key, value));
				} else {
					// Updating in place keeps the same KeyedValue object, so entries already
					// obtained from an iterator show the new value.
					entry.value = value;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qn.f(" + ')');
		}
	}

	/**
	 * entries, entriesAlt and valueIterator return the same view as iterator(), without the
	 * exception wrapping.
	 */
	public Iterator entries() {
		if (this.overrides == null) {
			return Collections.emptyList().iterator();
		}
		return this.overrides.values().iterator();
	}

	public Iterator entriesAlt() {
		if (this.overrides == null) {
			return Collections.emptyList().iterator();
		}
		return this.overrides.values().iterator();
	}

	public Iterator valueIterator() {
		if (this.overrides == null) {
			return Collections.emptyList().iterator();
		}
		return this.overrides.values().iterator();
	}

	@Override
	public void putOrUpdate(int key, Object value) {
		if (this.overrides == null) {
			this.overrides = new HashMap();
			this.overrides.put(key, new KeyedValue(key, value));
		} else {
			KeyedValue entry = (KeyedValue) this.overrides.get(key);
			if (null == entry) {
				this.overrides.put(key, new KeyedValue(key, value));
			} else {
				entry.value = value;
			}
		}
	}

	/**
	 * An existing key's value is overwritten here exactly as in putOrUpdate.
	 */
	@Override
	public void putIfAbsent(int key, Object value) {
		if (this.overrides == null) {
			this.overrides = new HashMap();
			this.overrides.put(key, new KeyedValue(key, value));
		} else {
			KeyedValue entry = (KeyedValue) this.overrides.get(key);
			if (null == entry) {
				this.overrides.put(key, new KeyedValue(key, value));
			} else {
				entry.value = value;
			}
		}
	}
}
