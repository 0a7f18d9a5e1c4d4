/*
 * Loads parameter definitions by id from group 11 of the archive held in Session.archive and keeps
 * them in a shared cache built with capacity 64. The four lookup methods take the same path:
 * return a cached entry, otherwise read the file bytes, decode opcodes until a 0 byte, call
 * postDecode and cache the result. Opcode 1 sets the type character, 2 the default int, 4 clears
 * autoDisable and 5 sets the default string. Every setter writes the same Session.archive, which
 * must be set before any lookup.
 */
package unnamed;

import net.runelite.rs.api.RSParamComposition;

public class WidgetDefinition extends DualNode implements RSParamComposition {
	/**
	 * Set only by opcode 1; 's' marks a string parameter, and a definition without opcode 1 keeps
	 * '\0' and so counts as an int type.
	 */
	char type;
	/**
	 * Holds the value multiplied at decode time; read it through getDefaultInt rather than
	 * directly.
	 */
	public int defaultInt;
	public String defaultStr;
	/**
	 * Starts true and only opcode 4 turns it off.
	 */
	boolean autoDisable = true;

	WidgetDefinition() {
	}

	static final int stringOpcode = 5;

	/**
	 * Each nonzero opcode lets decodeOpcode consume its own operand, so the buffer stays aligned
	 * on the next opcode byte; a 0 byte ends the record.
	 */
	void readOpcodes(ByteBuffer buffer) {
		int opcode;
		while (true) {
			opcode = buffer.readOpcodeByte(1589938576);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 388328081);
		}
	}

	/**
	 * All four loader setters assign the same static field, so whichever is called last decides
	 * where every lookup reads from.
	 */
	public static void setStreamLoader(Archive3 archive) {
		Session.archive = archive;
	}

	public boolean isStringType() {
		return this.type == 's';
	}

	/**
	 * Same loop as readOpcodes, but any RuntimeException is rethrown through ExceptionWrapper
	 * tagged "gk.x".
	 */
	void decode(ByteBuffer buffer, int guard) {
		try {
			int opcode;
			while (true) {
				opcode = buffer.readOpcodeByte(1352713618);
				if (opcode == 0) {
					if (guard != -1983869930) {
						return;
					}
					break;
				}

				this.decodeOpcode(buffer, opcode, 388328081);
			}

		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gk.x(" + ')');
		}
	}

	public static void clearCache() {
		cache.clear();
	}

	public boolean isIntType() {
		// Every type other than the string type carries its default in defaultInt.
		return this.type != 's';
	}

	/**
	 * When the archive returns no data the definition is still created and cached with its
	 * defaults, so a later lookup of that id returns it without asking the archive again.
	 */
	public static WidgetDefinition getDefinition(int id) {
		WidgetDefinition definition = (WidgetDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		} else {
			// Session.archive is dereferenced here, so it must be set before the first cache miss.
			byte[] data = Session.archive.getGroupFile(11, id, (byte) -12);
			definition = new WidgetDefinition();
			if (data != null) {
				definition.decode(new ByteBuffer(data), -1983869930);
			}

			definition.postDecode((byte) -13);
			// The value comes first and the id second in this put call.
			cache.put(definition, id);
			return definition;
		}
	}

	public static void setIndexLoader(Archive3 archive) {
		Session.archive = archive;
	}

	public static void setSpriteLoader(Archive3 archive) {
		Session.archive = archive;
	}

	public static void setConfigLoader(Archive3 archive) {
		Session.archive = archive;
	}

	static final int arrayOpcode = 7;

	/**
	 * Same miss path as getDefinition; only the byte arguments passed to the archive and
	 * postDecode differ.
	 */
	public static WidgetDefinition fetchDefinition(int id) {
		WidgetDefinition definition = (WidgetDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = Session.archive.getGroupFile(11, id, (byte) -49);
			definition = new WidgetDefinition();
			if (data != null) {
				definition.decode(new ByteBuffer(data), -1983869930);
			}

			definition.postDecode((byte) 34);
			cache.put(definition, id);
			return definition;
		}
	}

	@Override
	public boolean isString() {
		return this.getType() == 's';
	}

	void reset() {
	}

	public static WidgetDefinition loadDefinition(int id) {
		WidgetDefinition definition = (WidgetDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = Session.archive.getGroupFile(11, id, (byte) -66);
			definition = new WidgetDefinition();
			if (data != null) {
				definition.decode(new ByteBuffer(data), -1983869930);
			}

			definition.postDecode((byte) -7);
			cache.put(definition, id);
			return definition;
		}
	}

	static final int stringOpcodeAlt = 5;
	/**
	 * Shared by all four lookups; clearCache and clearAll both empty it, so the next lookup
	 * decodes the file again.
	 */
	static LruCache2 cache = new LruCache2(64);

	public static WidgetDefinition requireDefinition(int id) {
		WidgetDefinition definition = (WidgetDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = Session.archive.getGroupFile(11, id, (byte) -92);
			definition = new WidgetDefinition();
			if (data != null) {
				definition.decode(new ByteBuffer(data), -1983869930);
			}

			definition.postDecode((byte) -114);
			cache.put(definition, id);
			return definition;
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode, int guard) {
		try {
			if (1 == opcode) {
				if (guard != 388328081) {
					throw new IllegalStateException();
				}

				// Masking with 255 keeps the value in 0 to 255 before the checks below.
				int typeCode = buffer.readUnsignedByte(2096586586) & 255;
				if (typeCode == 0) {
					if (guard != 388328081) {
						return;
					}

					// A type byte of 0 is rejected; the message is its hex form, "0".
					throw new IllegalArgumentException("" + Integer.toString(typeCode, 16));
				}

				// Bytes 128 to 159 map through SafeChars.extraChars, for example byte 130 reads entry
				// 2; an empty entry becomes '?'.
				if (typeCode >= 128 && typeCode < 160) {
					char mappedCharacter = SafeChars.extraChars[typeCode - 128];
					if (0 == mappedCharacter) {
						if (guard != 388328081) {
							return;
						}

						mappedCharacter = '?';
					}

					typeCode = mappedCharacter;
				}

				this.type = (char) typeCode;
			} else if (2 == opcode) {
				// Multiplied in int arithmetic, so large products wrap silently instead of
				// failing.
				this.defaultInt = buffer.readShort(292373123) * 157465991;
			} else {
				String stringValue;
				if (opcode == 4) {
					// Opcode 4 has no operand and reads nothing more.
					this.autoDisable = false;
				} else if (5 == opcode) {
					if (guard != 388328081) {
						throw new IllegalStateException();
					}

					// Opcodes other than 1, 2, 4 and 5 match no branch and read nothing, so any
					// operand bytes they carry would be read as the next opcode.
					stringValue = buffer.readString(-518839887);
					this.defaultStr = stringValue;
				}

			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gk.h(" + ')');
		}
	}

	public static void clearAll() {
		cache.clear();
	}

	public boolean isStringOfType(int guard) {
		try {
			boolean result;
			if (this.type == 's') {
				if (guard == 16711680) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gk.j(" + ')');
		}
	}

	public boolean isTyped(int guard) {
		return this.isStringOfType(guard);
	}

	/**
	 * Called by every lookup after decoding, even when no data was found; its body does nothing.
	 */
	void postDecode(byte guard) {
		try {

		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gk.c(" + ')');
		}
	}

	void readAllOpcodes(ByteBuffer buffer) {
		int opcode;
		while (true) {
			opcode = buffer.readOpcodeByte(1670058096);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 388328081);
		}
	}

	public char getType() {
		return this.type;
	}

	/**
	 * Same opcode handling as decodeOpcode, but without the extra checks and without wrapping
	 * exceptions, so a zero type byte surfaces as a bare IllegalArgumentException.
	 */
	void decodeField(ByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			int typeCode = buffer.readUnsignedByte(2106642346) & 255;
			if (typeCode == 0) {
				throw new IllegalArgumentException("" + Integer.toString(typeCode, 16));
			}

			if (typeCode >= 128 && typeCode < 160) {
				char mappedCharacter = SafeChars.extraChars[typeCode - 128];
				if (0 == mappedCharacter) {
					mappedCharacter = '?';
				}

				typeCode = mappedCharacter;
			}

			this.type = (char) typeCode;
		} else if (2 == opcode) {
			this.defaultInt = buffer.readShort(-901211075) * 157465991;
		} else if (opcode == 4) {
			this.autoDisable = false;
		} else if (5 == opcode) {
			this.defaultStr = buffer.readString(-447319236);
		}

	}

	// defaultInt is stored multiplied; this multiplier undoes it
	@Override
	public int getDefaultInt() {
		return this.defaultInt * -503416777;
	}

	/**
	 * Only the type character 's' counts as a string type here, as in isString and isStringOfType.
	 */
	public boolean isStringDefault() {
		return this.type == 's';
	}

	@Override
	public String getDefaultStr() {
		return this.defaultStr;
	}

	void decodeFieldLegacy(ByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			int typeCode = buffer.readUnsignedByte(1994589326) & 0x5ccfc015;
			if (typeCode == 0) {
				throw new IllegalArgumentException("" + Integer.toString(typeCode, 16));
			}

			if (typeCode >= 1432849612 && typeCode < 160) {
				char mappedCharacter = SafeChars.extraChars[typeCode - 128];
				if (0 == mappedCharacter) {
					mappedCharacter = '?';
				}

				typeCode = mappedCharacter;
			}

			this.type = (char) typeCode;
		} else if (2 == opcode) {
			this.defaultInt = buffer.readShort(-64523667) * 157465991;
		} else if (opcode == 4) {
			this.autoDisable = false;
		} else if (5 == opcode) {
			this.defaultStr = buffer.readString(315965910);
		}

	}
}
