/*
 * Converts between Java chars and single bytes: values 1–127 and 160–255 copy straight across, and
 * byte values 128–159 go through the extraChars table. Several methods repeat that same mapping,
 * and a few unrelated static helpers send a list-entry packet, clear two audio players and mark an
 * entry's tick slot. The decoders and printable checks read extraChars directly, while the
 * encoders hard-code the same char-to-byte pairs, so a change to the table must be copied into
 * every encoder branch. The constructor always throws, so the class is used only through its
 * static members.
 */
package unnamed;

public class SafeChars {
	static String text;
	static String loginMessage;
	public static final char[] extraChars = {
		'\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
		'\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0',
		'\0', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
		'\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178'};
	final static int radix = 36;

	// Writes the chosen entry of a slot's list into an outgoing packet and sends it.
	static final void sendSlotUpdate(int slot, int entry, boolean keyword, int stackSize) {
		try {
			// Nothing is sent when the slot has no list, when entry is negative, or when entry is
			// not below the list's size. When stackSize equals the tested constant, the null-list
			// path and every non-negative entry throw IllegalStateException instead.
			if (null == client.entryLists[slot])
			{
				if (stackSize == -753898595)
				{
					throw new IllegalStateException();
				} else {
					return;
				}
			} else {
				if (entry >= 0)
				{
					if (stackSize == -753898595) {
						throw new IllegalStateException();
					}
					if (entry < client.entryLists[slot].size((byte) -58))
					{
						// The bounds check above keeps this index within the list, so the cast and
						// get only see stored entries.
						ListEntry word = (ListEntry) client.entryLists[slot].entries.get(entry);
						OutgoingPacket pck = PacketBuilder.create(ClientPacket.entryUpdate, client.packetWriter.cipher, -1209200263);
						// The length byte is computed from the name before any field is written,
						// so adding or removing a field below must change the constant 4 to match.
						pck.buffer.writeByte(4 + ByteBuffer.stringSizeA(word.name.getName(251857935)), (byte) -73);
						pck.buffer.writeByte(slot, (byte) 19);
						pck.buffer.writeShort(entry, 1362592409);
						pck.buffer.writeBoolean(keyword, 24655006);
						// getName is called a second time here, so the string written must be the
						// same one measured for the length byte.
						pck.buffer.writeString(word.name.getName(251857935), (byte) 69);
						client.packetWriter.send(pck, -1803450090);
						return;
					}
					if (stackSize == -753898595)
					{
						throw new IllegalStateException();
					}
				}

				return;
			}
		} catch (RuntimeException e) {
			// Any runtime failure, including a bad slot index into entryLists, is passed to
			// ExceptionWrapper.wrap, and whatever that returns is thrown.
			throw ExceptionWrapper.wrap(e, "" + ')');
		}
	}

	public static byte charToCp1252Byte(char c) {
		int value;
		if (c > 0 && c < 128 || c >= '\u00a0' && c <= '\u00ff')
		{
			// The byte cast wraps 160–255 into negative numbers, for example 255 becomes -1, and
			// the final cast keeps that value.
			value = (byte) c;
		} else if (c == '\u20ac')
		{
			value = -128;
		} else if ('\u201a' == c)
		{
			value = -126;
		} else if ('\u0192' == c)
		{
			value = -125;
		} else if ('\u201e' == c)
		{
			value = -124;
		} else if ('\u2026' == c)
		{
			value = -123;
		} else if ('\u2020' == c)
		{
			value = -122;
		} else if (c == '\u2021')
		{
			value = -121;
		} else if (c == '\u02c6')
		{
			value = -120;
		} else if (c == '\u2030')
		{
			value = -119;
		} else if (c == '\u0160')
		{
			value = -118;
		} else if (c == '\u2039')
		{
			value = -117;
		} else if (c == '\u0152')
		{
			value = -116;
		} else if ('\u017d' == c)
		{
			value = -114;
		} else if (c == '\u2018')
		{
			value = -111;
		} else if ('\u2019' == c)
		{
			value = -110;
		} else if ('\u201c' == c)
		{
			value = -109;
		} else if (c == '\u201d')
		{
			value = -108;
		} else if (c == '\u2022')
		{
			value = -107;
		} else if (c == '\u2013')
		{
			value = -106;
		} else if (c == '\u2014')
		{
			value = -105;
		} else if ('\u02dc' == c)
		{
			value = -104;
		} else if (c == '\u2122')
		{
			value = -103;
		} else if (c == '\u0161')
		{
			value = -102;
		} else if ('\u203a' == c)
		{
			value = -101;
		} else if ('\u0153' == c)
		{
			value = -100;
		} else if (c == '\u017e')
		{
			value = -98;
		} else if ('\u0178' == c)
		{
			value = -97;
		} else {
			value = 63;
		}

		return (byte) value;
	}

	/**
	 * The branches match charToCp1252Byte exactly, so both methods return the same byte for every
	 * char.
	 */
	public static byte charToCp1250Byte(char c) {
		int value;
		if (c > 0 && c < 128 || c >= '\u00a0' && c <= '\u00ff')
		{
			value = (byte) c;
		} else if (c == '\u20ac')
		{
			value = -128;
		} else if ('\u201a' == c)
		{
			value = -126;
		} else if ('\u0192' == c)
		{
			value = -125;
		} else if ('\u201e' == c)
		{
			value = -124;
		} else if ('\u2026' == c)
		{
			value = -123;
		} else if ('\u2020' == c)
		{
			value = -122;
		} else if (c == '\u2021')
		{
			value = -121;
		} else if (c == '\u02c6')
		{
			value = -120;
		} else if (c == '\u2030')
		{
			value = -119;
		} else if (c == '\u0160')
		{
			value = -118;
		} else if (c == '\u2039')
		{
			value = -117;
		} else if (c == '\u0152')
		{
			value = -116;
		} else if ('\u017d' == c)
		{
			value = -114;
		} else if (c == '\u2018')
		{
			value = -111;
		} else if ('\u2019' == c)
		{
			value = -110;
		} else if ('\u201c' == c)
		{
			value = -109;
		} else if (c == '\u201d')
		{
			value = -108;
		} else if (c == '\u2022')
		{
			value = -107;
		} else if (c == '\u2013')
		{
			value = -106;
		} else if (c == '\u2014')
		{
			value = -105;
		} else if ('\u02dc' == c)
		{
			value = -104;
		} else if (c == '\u2122')
		{
			value = -103;
		} else if (c == '\u0161')
		{
			value = -102;
		} else if ('\u203a' == c)
		{
			value = -101;
		} else if ('\u0153' == c)
		{
			value = -100;
		} else if (c == '\u017e')
		{
			value = -98;
		} else if ('\u0178' == c)
		{
			value = -97;
		} else {
			value = 63;
		}

		return (byte) value;
	}

	/**
	 * The branches match charToCp1252Byte exactly, so this method also returns the same byte for
	 * every char.
	 */
	public static byte charToLatin1Byte(char c) {
		int value;
		if (c > 0 && c < 128 || c >= '\u00a0' && c <= '\u00ff')
		{
			value = (byte) c;
		} else if (c == '\u20ac')
		{
			value = -128;
		} else if ('\u201a' == c)
		{
			value = -126;
		} else if ('\u0192' == c)
		{
			value = -125;
		} else if ('\u201e' == c)
		{
			value = -124;
		} else if ('\u2026' == c)
		{
			value = -123;
		} else if ('\u2020' == c)
		{
			value = -122;
		} else if (c == '\u2021')
		{
			value = -121;
		} else if (c == '\u02c6')
		{
			value = -120;
		} else if (c == '\u2030')
		{
			value = -119;
		} else if (c == '\u0160')
		{
			value = -118;
		} else if (c == '\u2039')
		{
			value = -117;
		} else if (c == '\u0152')
		{
			value = -116;
		} else if ('\u017d' == c)
		{
			value = -114;
		} else if (c == '\u2018')
		{
			value = -111;
		} else if ('\u2019' == c)
		{
			value = -110;
		} else if ('\u201c' == c)
		{
			value = -109;
		} else if (c == '\u201d')
		{
			value = -108;
		} else if (c == '\u2022')
		{
			value = -107;
		} else if (c == '\u2013')
		{
			value = -106;
		} else if (c == '\u2014')
		{
			value = -105;
		} else if ('\u02dc' == c)
		{
			value = -104;
		} else if (c == '\u2122')
		{
			value = -103;
		} else if (c == '\u0161')
		{
			value = -102;
		} else if ('\u203a' == c)
		{
			value = -101;
		} else if ('\u0153' == c)
		{
			value = -100;
		} else if (c == '\u017e')
		{
			value = -98;
		} else if ('\u0178' == c)
		{
			value = -97;
		} else {
			value = 63;
		}

		return (byte) value;
	}

	/**
	 * Any attempt to construct the class fails with an Error.
	 */
	SafeChars() throws Throwable {
		throw new Error();
	}

	public static boolean isPrintableChar(char c) {
		if (c >= ' ' && c < 127 || c > 127 && c < 160 || c > 160 && c <= 255)
		{
			return true;
		} else {
			// Char 0 is excluded before the search because the table uses '\0' as its no-char
			// placeholder, and without this check 0 would match those entries.
			if (c != 0)
			{
				char[] chars = extraChars;

				for (int i = 0; i < chars.length; ++i)
				{
					char extra = chars[i];
					if (extra == c)
					{
						return true;
					}
				}
			}

			return false;
		}
	}

	/**
	 * Produces exactly one byte per char, so the array length equals sequence.length(). Each char
	 * maps the same way as in charToCp1252Byte, and any char without a byte becomes 63. An empty
	 * sequence yields an empty array.
	 */
	public static byte[] encodeCp1250(CharSequence sequence) {
		int length = sequence.length();
		byte[] bytes = new byte[length];

		for (int i = 0; i < length; ++i)
		{
			char c = sequence.charAt(i);
			if (c > 0 && c < '\u0080' || c >= '\u00a0' && c <= 255)
			{
				bytes[i] = (byte) c;
			} else if ('\u20ac' == c)
			{
				bytes[i] = -128;
			} else if (c == '\u201a')
			{
				bytes[i] = -126;
			} else if ('\u0192' == c)
			{
				bytes[i] = -125;
			} else if ('\u201e' == c)
			{
				bytes[i] = -124;
			} else if ('\u2026' == c)
			{
				bytes[i] = -123;
			} else if (c == '\u2020')
			{
				bytes[i] = -122;
			} else if ('\u2021' == c)
			{
				bytes[i] = -121;
			} else if (c == '\u02c6')
			{
				bytes[i] = -120;
			} else if ('\u2030' == c)
			{
				bytes[i] = -119;
			} else if (c == '\u0160')
			{
				bytes[i] = -118;
			} else if (c == '\u2039')
			{
				bytes[i] = -117;
			} else if ('\u0152' == c)
			{
				bytes[i] = -116;
			} else if (c == '\u017d')
			{
				bytes[i] = -114;
			} else if ('\u2018' == c)
			{
				bytes[i] = -111;
			} else if ('\u2019' == c)
			{
				bytes[i] = -110;
			} else if (c == '\u201c')
			{
				bytes[i] = -109;
			} else if ('\u201d' == c)
			{
				bytes[i] = -108;
			} else if ('\u2022' == c)
			{
				bytes[i] = -107;
			} else if (c == '\u2013')
			{
				bytes[i] = -106;
			} else if ('\u2014' == c)
			{
				bytes[i] = -105;
			} else if ('\u02dc' == c)
			{
				bytes[i] = -104;
			} else if (c == '\u2122')
			{
				bytes[i] = -103;
			} else if (c == '\u0161')
			{
				bytes[i] = -102;
			} else if ('\u203a' == c)
			{
				bytes[i] = -101;
			} else if (c == '\u0153')
			{
				bytes[i] = -100;
			} else if (c == '\u017e')
			{
				bytes[i] = -98;
			} else if (c == '\u0178')
			{
				bytes[i] = -97;
			} else {
				bytes[i] = 63;
			}
		}

		return bytes;
	}

	/**
	 * Loops over the same branches as encodeCp1250, so both methods return identical arrays for
	 * any input.
	 */
	public static byte[] encodeCp1252(CharSequence sequence) {
		int length = sequence.length();
		byte[] bytes = new byte[length];

		for (int i = 0; i < length; ++i)
		{
			char c = sequence.charAt(i);
			if (c > 0 && c < '\u0080' || c >= '\u00a0' && c <= 255)
			{
				bytes[i] = (byte) c;
			} else if ('\u20ac' == c)
			{
				bytes[i] = -128;
			} else if (c == '\u201a')
			{
				bytes[i] = -126;
			} else if ('\u0192' == c)
			{
				bytes[i] = -125;
			} else if ('\u201e' == c)
			{
				bytes[i] = -124;
			} else if ('\u2026' == c)
			{
				bytes[i] = -123;
			} else if (c == '\u2020')
			{
				bytes[i] = -122;
			} else if ('\u2021' == c)
			{
				bytes[i] = -121;
			} else if (c == '\u02c6')
			{
				bytes[i] = -120;
			} else if ('\u2030' == c)
			{
				bytes[i] = -119;
			} else if (c == '\u0160')
			{
				bytes[i] = -118;
			} else if (c == '\u2039')
			{
				bytes[i] = -117;
			} else if ('\u0152' == c)
			{
				bytes[i] = -116;
			} else if (c == '\u017d')
			{
				bytes[i] = -114;
			} else if ('\u2018' == c)
			{
				bytes[i] = -111;
			} else if ('\u2019' == c)
			{
				bytes[i] = -110;
			} else if (c == '\u201c')
			{
				bytes[i] = -109;
			} else if ('\u201d' == c)
			{
				bytes[i] = -108;
			} else if ('\u2022' == c)
			{
				bytes[i] = -107;
			} else if (c == '\u2013')
			{
				bytes[i] = -106;
			} else if ('\u2014' == c)
			{
				bytes[i] = -105;
			} else if ('\u02dc' == c)
			{
				bytes[i] = -104;
			} else if (c == '\u2122')
			{
				bytes[i] = -103;
			} else if (c == '\u0161')
			{
				bytes[i] = -102;
			} else if ('\u203a' == c)
			{
				bytes[i] = -101;
			} else if (c == '\u0153')
			{
				bytes[i] = -100;
			} else if (c == '\u017e')
			{
				bytes[i] = -98;
			} else if (c == '\u0178')
			{
				bytes[i] = -97;
			} else {
				bytes[i] = 63;
			}
		}

		return bytes;
	}

	/**
	 * A char is never negative, so both comparisons always hold and the method always returns
	 * Character.toTitleCase(c).
	 */
	static char toTitleChar(char c) {
		return c != -1562868001 && c != -1055413226 ? Character.toTitleCase(c) : c;
	}

	/**
	 * Uses the same ranges and table search as isPrintableChar, so both give the same answer for
	 * every char.
	 */
	public static boolean isPrintableCp1252Char(char c) {
		if (c >= ' ' && c < 127 || c > 127 && c < 160 || c > 160 && c <= 255)
		{
			return true;
		} else {
			if (c != 0)
			{
				char[] chars = extraChars;

				for (int i = 0; i < chars.length; ++i)
				{
					char extra = chars[i];
					if (extra == c)
					{
						return true;
					}
				}
			}

			return false;
		}
	}

	public static String decodeCp1252(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;

		for (int i = 0; i < length; ++i)
		{
			// Masking with 255 turns the signed byte into 0–255, so 0x80, read as -128, becomes
			// 128 and indexes extraChars[0].
			int value = bytes[offset + i] & 255;
			if (value != 0)
			{
				if (value >= 128 && value < 160) {
					int mapped = extraChars[value - 128];
					if (mapped == 0)
					{
						mapped = '?';
					}

					value = mapped;
				}

				chars[count++] = (char) value;
			}
		}

		// Only the first count chars are used, which trims the slots left empty by skipped zero
		// bytes.
		return new String(chars, 0, count);
	}

	/**
	 * Calls clear on each of the two players that is non-null, with each player checked
	 * independently. A guard of 20 or more makes the call throw IllegalStateException whenever
	 * either player exists.
	 */
	static final void refillPcmPlayers(byte guard) {
		try {
			if (null != ScriptOpcodes.musicPcmPlayer)
			{
				if (guard >= 20) {
					throw new IllegalStateException();
				}

				ScriptOpcodes.musicPcmPlayer.clear(1278116824);
			}

			if (HealthBarList.soundEffectPlayer != null)
			{
				if (guard >= 20) {
					throw new IllegalStateException();
				}

				HealthBarList.soundEffectPlayer.clear(1278116824);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "" + ')');
		}
	}

	/**
	 * Follows the same steps as decodeCp1252, so both return the same string for the same bytes.
	 */
	public static String decodeBytesWithTable(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;

		for (int i = 0; i < length; ++i)
		{
			int value = bytes[offset + i] & 255;
			if (value != 0)
			{
				if (value >= 128 && value < 160) {
					char mapped = extraChars[value - 128];
					if (mapped == 0)
					{
						mapped = '?';
					}

					value = mapped;
				}

				chars[count++] = (char) value;
			}
		}

		return new String(chars, 0, count);
	}

	/**
	 * Requires node.opTargets to be non-null, otherwise it throws, and the exception is then
	 * wrapped. The index must lie within opTicks, or the store fails and is wrapped the same way.
	 */
	static final void markEntryCleared(CacheNode node, int index, short check) {
		try {
			if (node.opTargets == null)
			{
				throw new RuntimeException();
			} else {
				// opTicks is created on first use with opTargets' length. An existing array is
				// kept even if its length differs.
				if (null == node.opTicks)
				{
					node.opTicks = new int[node.opTargets.length];
				}

				// Integer.MAX_VALUE is written as the marker value for this index, for example
				// opTicks[2] after a call with index 2.
				node.opTicks[index] = Integer.MAX_VALUE;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "" + ')');
		}
	}
}
