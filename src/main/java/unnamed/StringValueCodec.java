/*
 * Encodes strings for the ObjectCodec interface. Every write method sends the value through
 * ByteBuffer.writeCStringNul and every read method returns buffer.readStringRaw, so headers,
 * bodies and trailers share one format.
 */
package unnamed;

final class StringValueCodec implements ObjectCodec {

	static int sharedCounter;

	static final int TYPE_STRING = 1;

	void writeString(String value, ByteBuffer buffer) {
		buffer.writeCStringNul(value, (byte) 92);
	}

	@Override
	public Object readBody(ByteBuffer buffer) {
		return buffer.readStringRaw(-1245121891);
	}

	@Override
	public Object readValue(ByteBuffer buffer, int unused) {
		try {
			return buffer.readStringRaw(-1256954212);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ql.f(" + ')');
		}
	}

	@Override
	public void writeWithVersion(Object value, ByteBuffer src, int unused) {
		try {
			writeStringChecked((String) value, src, -511633053);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ql.a(" + ')');
		}
	}

	@Override
	public void writeBody(Object value, ByteBuffer buffer) {
		writeStringChecked((String) value, buffer, -511633053);
	}

	@Override
	public void writeHeader(Object value, ByteBuffer src) {
		writeStringChecked((String) value, src, -511633053);
	}

	@Override
	public Object readHeader(ByteBuffer buffer) {
		return buffer.readStringRaw(-1558624018);
	}

	@Override
	public void writeTrailer(Object value, ByteBuffer buffer) {
		writeStringChecked((String) value, buffer, -511633053);
	}

	/**
	 * The dummy argument is ignored; writeString and writeStringPlain do the same write without
	 * wrapping.
	 */
	void writeStringChecked(String value, ByteBuffer buffer, int dummy) {
		try {
			buffer.writeCStringNul(value, (byte) -47);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ql.d(" + ')');
		}
	}

	void writeStringPlain(String value, ByteBuffer buffer) {
		buffer.writeCStringNul(value, (byte) 53);
	}
}
