/*
 * Entry holding a count and a stamp that are read from and written to byte streams, plus a static
 * loader for cached ScriptState records. Each read method takes an int and then a long, storing
 * both multiplied by constants. Each write method multiplies them by other constants and passes
 * both to writer.writeEntry.
 */
package unnamed;

public class VarDefinition extends SerialEntry {

	static final int MAX_SIZE = 8;
	int count;
	final EntryContainer container;
	long stamp;
	static int instanceCount;
	static final int CODE_LIMIT = 2160;
	static final int DEFAULT_SIZE = 64;

	/**
	 * The container is final, so it stays fixed for the entry's lifetime.
	 */
	VarDefinition(EntryContainer container) {
		this.container = container;
	}

	@Override
	void readStateRaw(ByteBuffer buffer) {
		this.count = buffer.readIntRaw(873923884) * -706131555;
		this.stamp = buffer.readLongRaw((byte)60) * 3628160307313605837L;
	}

	@Override
	void writeStateChecked(WordCharCheck writer, byte guard) {
		try {
			writer.writeEntry(this.count * 1382188213, this.stamp * 4508213619686821893L);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fx.f(" + ')');
		}
	}

	/**
	 * Checks ScriptState.cache first, then file (id, 0) from DefinitionArchive. A missing file
	 * returns null and caches nothing, so the next call asks the archive again. A guard of 1 or
	 * less throws on a cache hit or a missing file, and the catch wraps that exception; a freshly
	 * decoded record is returned whatever the guard.
	 */
	static ScriptState loadDefinition(int id, byte guard) {
		try {
			ScriptState cached = (ScriptState)ScriptState.cache.get(id);
			if(null != cached) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				return cached;
			} else {
				byte[] data = DefinitionArchive.archive.getFileData(id, 0, (byte)-14);
				if(null == data) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					return null;
				} else {
					ScriptState decoded = ScriptState.decode(data, -2134162282);
					ScriptState.cache.put(decoded, id);
					return decoded;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fx.a(" + ')');
		}
	}

	@Override
	void readStateCompact(ByteBuffer buffer) {
		this.count = buffer.readIntRaw(1542125350) * -706131555;
		this.stamp = buffer.readLongRaw((byte)31) * 3628160307313605837L;
	}

	@Override
	void writeStateFull(WordCharCheck writer) {
		writer.writeEntry(this.count * 1382188213, this.stamp * 4508213619686821893L);
	}

	@Override
	void writeStateAlt(WordCharCheck writer) {
		writer.writeEntry(this.count * 1382188213, this.stamp * 4508213619686821893L);
	}

	@Override
	void writeStateSimple(WordCharCheck writer) {
		writer.writeEntry(this.count * 1382188213, this.stamp * 4508213619686821893L);
	}

	@Override
	void readState(ByteBuffer buffer, int guard) {
		try {
			this.count = buffer.readIntRaw(1032322022) * -706131555;
			this.stamp = buffer.readLongRaw((byte)-4) * 3628160307313605837L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fx.a(" + ')');
		}
	}

}
