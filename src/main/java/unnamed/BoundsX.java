package unnamed;

public class BoundsX {
	/**
	 * Half the x extent of the segment under the cursor, in world units (signed).
	 */
	static int halfX;

	/**
	 * Writes the characters start..end of text into out from offset as CP1252 bytes and returns
	 * how many bytes were written.
	 */
	static int encodeString(String text, int start, int end, byte[] out, int offset, byte guard) {
		// CP1252 has one byte per character, so end - start bytes are written and out needs that
		// much room past offset.
		byte[] bytes = StringCodec.encodeCp1252(text.subSequence(start, end), 0);
		System.arraycopy(bytes, 0, out, offset, bytes.length);
		return bytes.length;
	}
}
