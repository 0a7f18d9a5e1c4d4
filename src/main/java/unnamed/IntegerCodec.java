/*
 * Encodes Integer values for ObjectCodec. Every read method returns one readInt from the buffer,
 * and every write method casts the entry to Integer and writes it with writeInt. Header, body,
 * trailer and versioned forms therefore share one encoding, and the version argument has no
 * effect.
 */
package unnamed;

final class IntegerCodec implements ObjectCodec {
	static final int VERSION = 1;
	public static final int TYPE_ID = 0;
	static int[] lookupTable;

	@Override
	public Object readBody(ByteBuffer data) {
		return data.readInt(-2062179203);
	}

	/**
	 * The four ObjectCodec write methods all end here; an entry that is not an Integer already
	 * fails at their cast with ClassCastException.
	 */
	void writeIntImpl(Integer entry, ByteBuffer buf, int guard) {
		try {
			buf.writeInt(entry, -22979809);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qy.d(" + ')');
		}
	}

	@Override
	public Object readValue(ByteBuffer data, int guard) {
		try {
			return data.readInt(-2016511234);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qy.f(" + ')');
		}
	}

	@Override
	public Object readHeader(ByteBuffer data) {
		return data.readInt(-1192272963);
	}

	@Override
	public void writeHeader(Object entry, ByteBuffer buffer) {
		this.writeIntImpl((Integer) entry, buffer, -1013011153);
	}

	@Override
	public void writeBody(Object entry, ByteBuffer buffer) {
		this.writeIntImpl((Integer) entry, buffer, -1013011153);
	}

	@Override
	public void writeTrailer(Object entry, ByteBuffer buffer) {
		this.writeIntImpl((Integer) entry, buffer, -1013011153);
	}

	@Override
	public void writeWithVersion(Object entry, ByteBuffer buf, int version) {
		try {
			this.writeIntImpl((Integer) entry, buf, -1013011153);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qy.a(" + ')');
		}
	}

	void writeInt(Integer value, ByteBuffer buf) {
		buf.writeInt(value, 747075488);
	}
}
