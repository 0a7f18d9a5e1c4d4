/*
 * Encodes Long values for ObjectCodec in the same way for every slot. Each read method returns
 * readLong from the buffer, and each write method casts the entry to Long and writes it with
 * writeLong. The version argument and the byte guards change nothing.
 */
package unnamed;

final class LongValueCodec implements ObjectCodec {
	static final int VERSION = 17;
	public static final int TYPE_ID = 12;

	@Override
	public void writeTrailer(Object entry, ByteBuffer buffer) {
		this.encodeLongTagged((Long) entry, buffer, (byte) 121);
	}

	@Override
	public Object readValue(ByteBuffer buffer, int guard) {
		try {
			return buffer.readLong((byte) 69);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qw.f(" + ')');
		}
	}

	@Override
	public void writeWithVersion(Object entry, ByteBuffer buffer, int version) {
		try {
			this.encodeLongTagged((Long) entry, buffer, (byte) 101);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qw.a(" + ')');
		}
	}

	@Override
	public void writeBody(Object entry, ByteBuffer buffer) {
		this.encodeLongTagged((Long) entry, buffer, (byte) 2);
	}

	@Override
	public void writeHeader(Object entry, ByteBuffer buffer) {
		this.encodeLongTagged((Long) entry, buffer, (byte) 45);
	}

	void encodeLong(Long value, ByteBuffer buffer) {
		buffer.writeLong(value);
	}

	@Override
	public Object readBody(ByteBuffer data) {
		return data.readLong((byte) -13);
	}

	@Override
	public Object readHeader(ByteBuffer data) {
		return data.readLong((byte) 18);
	}

	void encodeLongRaw(Long value, ByteBuffer buffer) {
		buffer.writeLong(value);
	}

	/**
	 * Of the three write helpers, only this one wraps a RuntimeException from writeLong;
	 * encodeLong and encodeLongRaw let it pass.
	 */
	void encodeLongTagged(Long value, ByteBuffer buffer, byte guard) {
		try {
			buffer.writeLong(value);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qw.d(" + ')');
		}
	}
}
