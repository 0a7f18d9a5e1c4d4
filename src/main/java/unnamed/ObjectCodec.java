/*
 * Contract for writing a value to a ByteBuffer as header, body and trailer, and for reading values
 * back, optionally by version number.
 */
package unnamed;

public interface ObjectCodec {
	void writeHeader(Object value, ByteBuffer buffer);

	void writeBody(Object value, ByteBuffer buffer);

	void writeTrailer(Object value, ByteBuffer buffer);

	Object readBody(ByteBuffer buffer);

	void writeWithVersion(Object value, ByteBuffer buffer, int version);

	Object readValue(ByteBuffer buffer, int version);

	Object readHeader(ByteBuffer buffer);
}
