/*
 * Declares reading from a ByteBuffer, plus a variant that also takes a version number.
 */
package unnamed;

public interface ValueReader {
	void read(ByteBuffer buffer);

	void readWithVersion(ByteBuffer buffer, int version);
}
