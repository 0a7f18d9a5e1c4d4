package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * A request body: the bytes it is sent as.
 */
public interface ContentSerializer {
	byte[] toByteArray() throws UnsupportedEncodingException;

	/**
	 * Both defaults return toByteArray as it is; the byte argument is not read.
	 */
	default byte[] serialize(byte guard) throws UnsupportedEncodingException {
		return this.toByteArray();
	}

	default byte[] toBytes(byte guard) throws UnsupportedEncodingException {
		return this.toByteArray();
	}
}
