/*
 * Builds a TEXT_MESSAGE packet from a chat line. buildRequest first writes a length placeholder
 * and the mode. It then strips up to two recognised prefixes from the message, turning each into a
 * small code, and writes both codes and the remaining text. It adds the extra byte for one mode
 * and finally writes the payload length back. The constructor always throws, so only the static
 * method is usable.
 */
package unnamed;

public class RequestBuilder {

	public static final int HEADER_SIZE = 768;
	static final int CODE_31 = 31;

	/**
	 * Error is not a RuntimeException, so the catch never runs and every construction attempt
	 * fails with the Error.
	 */
	RequestBuilder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.<init>(" + ')');
		}
	}

	public static OutgoingPacket buildRequest(int mode, String message, Fonts target, int extra) {
		OutgoingPacket packet = PacketBuilder.allocate(PacketType.TEXT_MESSAGE, client.packetWriter.cipher, 218619372);
		// Length byte, written back once the payload size is known
		packet.buffer.writeByteRaw(0, (byte) -45);
		// Recorded after the placeholder, so the length written at the end counts everything from
		// the mode byte onward but not the length byte itself.
		int start = packet.buffer.offset * 891446433;
		packet.buffer.writeByteRaw(mode, (byte) -70);
		// Stays 0 when no prefix matches, the same code that firstCodePrefix0 yields.
		int firstCode = 0;
		// Prefixes are tested on a lowercased copy, so they match in any case, but the cut is made
		// on the original message, keeping the text's own case. The chain is tested in order and
		// the first match wins: if one prefix begins a later one, the later one can never match.
		String lower = message.toLowerCase();
		// No prefix maps to 0, so 0 here means no second prefix was found.
		int secondCode = 0;
		if (lower.startsWith(Strings.firstCodePrefix0)) {
			firstCode = 0;
			message = message.substring(Strings.firstCodePrefix0.length());
		} else if (lower.startsWith(Strings.firstCodePrefix1)) {
			firstCode = 1;
			message = message.substring(Strings.firstCodePrefix1.length());
		} else if (lower.startsWith(Strings.firstCodePrefix2)) {
			firstCode = 2;
			message = message.substring(Strings.firstCodePrefix2.length());
		} else if (lower.startsWith(Strings.firstCodePrefix3)) {
			firstCode = 3;
			message = message.substring(Strings.firstCodePrefix3.length());
		} else if (lower.startsWith(Strings.firstCodePrefix4)) {
			firstCode = 4;
			message = message.substring(Strings.firstCodePrefix4.length());
		} else if (lower.startsWith(Strings.firstCodePrefix5)) {
			firstCode = 5;
			message = message.substring(Strings.firstCodePrefix5.length());
		} else if (lower.startsWith(Strings.firstCodePrefix6)) {
			firstCode = 6;
			message = message.substring(Strings.firstCodePrefix6.length());
		} else if (lower.startsWith(Strings.firstCodePrefix7)) {
			firstCode = 7;
			message = message.substring(Strings.firstCodePrefix7.length());
		} else if (lower.startsWith(Strings.firstCodePrefix8)) {
			firstCode = 8;
			message = message.substring(Strings.firstCodePrefix8.length());
		} else if (lower.startsWith(Strings.firstCodePrefix9)) {
			firstCode = 9;
			message = message.substring(Strings.firstCodePrefix9.length());
		} else if (lower.startsWith(Strings.firstCodePrefix10)) {
			firstCode = 10;
			message = message.substring(Strings.firstCodePrefix10.length());
		} else if (lower.startsWith(Strings.firstCodePrefix11)) {
			firstCode = 11;
			message = message.substring(Strings.firstCodePrefix11.length());
		} else if (target != Fonts.DEFAULT) {
			if (lower.startsWith(Strings.firstCodeAltPrefix0)) {
				firstCode = 0;
				message = message.substring(Strings.firstCodeAltPrefix0.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix1)) {
				firstCode = 1;
				message = message.substring(Strings.firstCodeAltPrefix1.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix2)) {
				firstCode = 2;
				message = message.substring(Strings.firstCodeAltPrefix2.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix3)) {
				firstCode = 3;
				message = message.substring(Strings.firstCodeAltPrefix3.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix4)) {
				firstCode = 4;
				message = message.substring(Strings.firstCodeAltPrefix4.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix5)) {
				firstCode = 5;
				message = message.substring(Strings.firstCodeAltPrefix5.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix6)) {
				firstCode = 6;
				message = message.substring(Strings.firstCodeAltPrefix6.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix7)) {
				firstCode = 7;
				message = message.substring(Strings.firstCodeAltPrefix7.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix8)) {
				firstCode = 8;
				message = message.substring(Strings.firstCodeAltPrefix8.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix9)) {
				firstCode = 9;
				message = message.substring(Strings.firstCodeAltPrefix9.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix10)) {
				firstCode = 10;
				message = message.substring(Strings.firstCodeAltPrefix10.length());
			} else if (lower.startsWith(Strings.firstCodeAltPrefix11)) {
				firstCode = 11;
				message = message.substring(Strings.firstCodeAltPrefix11.length());
			}
		}

		// Recomputed because message may have lost its first prefix, so a second prefix is found
		// only directly after the first, or at the start if there was none.
		lower = message.toLowerCase();
		if (lower.startsWith(Strings.secondCodePrefix1)) {
			secondCode = 1;
			message = message.substring(Strings.secondCodePrefix1.length());
		} else if (lower.startsWith(Strings.secondCodePrefix2)) {
			secondCode = 2;
			message = message.substring(Strings.secondCodePrefix2.length());
		} else if (lower.startsWith(Strings.secondCodePrefix3)) {
			secondCode = 3;
			message = message.substring(Strings.secondCodePrefix3.length());
		} else if (lower.startsWith(Strings.secondCodePrefix4)) {
			secondCode = 4;
			message = message.substring(Strings.secondCodePrefix4.length());
		} else if (lower.startsWith(Strings.secondCodePrefix5)) {
			secondCode = 5;
			message = message.substring(Strings.secondCodePrefix5.length());
		} else if (Fonts.DEFAULT != target) {
			if (lower.startsWith(Strings.secondCodeAltPrefix1)) {
				secondCode = 1;
				message = message.substring(Strings.secondCodeAltPrefix1.length());
			} else if (lower.startsWith(Strings.secondCodeAltPrefix2)) {
				secondCode = 2;
				message = message.substring(Strings.secondCodeAltPrefix2.length());
			} else if (lower.startsWith(Strings.secondCodeAltPrefix3)) {
				secondCode = 3;
				message = message.substring(Strings.secondCodeAltPrefix3.length());
			} else if (lower.startsWith(Strings.secondCodeAltPrefix4)) {
				secondCode = 4;
				message = message.substring(Strings.secondCodeAltPrefix4.length());
			} else if (lower.startsWith(Strings.secondCodeAltPrefix5)) {
				secondCode = 5;
				message = message.substring(Strings.secondCodeAltPrefix5.length());
			}
		}

		// Both code bytes are always written, even when no prefix matched.
		packet.buffer.writeByteRaw(firstCode, (byte) -20);
		packet.buffer.writeByteRaw(secondCode, (byte) -17);
		BitMath.writeString(packet.buffer, message, 2143333140);
		// The extra byte is present only when mode equals the value ModeType2.THREE reports, so
		// payload length differs by one between modes.
		if (mode == ModeType2.THREE.getValueFor((byte) 0)) {
			packet.buffer.writeByteRaw(extra, (byte) -47);
		}

		// For example, mode, two codes and a text the string writer puts in 5 bytes give 1 + 1 + 1
		// + 5 = 8, or 9 with the extra byte.
		packet.buffer.writeByteBack(packet.buffer.offset * 891446433 - start, -1399504196);
		return packet;
	}
}
