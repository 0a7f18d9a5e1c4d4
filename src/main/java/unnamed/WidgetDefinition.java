package unnamed;

import net.runelite.rs.api.RSParamComposition;

/**
 * Param definition decoded from archive group 11 and kept in a shared 64-entry cache keyed by id.
 */
public class WidgetDefinition extends DualNode implements RSParamComposition {
	char type;
	public int defaultInt;
	public String defaultStr;
	boolean autoDisable = true;

	WidgetDefinition() {
	}

	static final int stringOpcode = 5;

	void readOpcodes(ByteBuffer var1) {
		int opcode;
		while (true) {
			// Opcode 0 ends the stream; other opcodes go to decodeOpcode, and unknown ones are
			// skipped without reading, so later bytes are read as opcodes.
			opcode = var1.readOpcodeByte(1589938576);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(var1, opcode, 388328081);
		}
	}

	/**
	 * All four loader setters replace the same single archive, so the last call wins.
	 */
	public static void setStreamLoader(Archive3 var0) {
		Session.archive = var0;
	}

	public boolean isStringType() {
		return this.type == 's';
	}

	void decode(ByteBuffer var1, int var2) {
		try {
			int var3;
			while (true) {
				var3 = var1.readOpcodeByte(1352713618);
				if (var3 == 0) {
					// Only the -1983869930 token reaches the normal exit; every caller passes it.
					if (var2 != -1983869930) {
						return;
					}
					break;
				}

				this.decodeOpcode(var1, var3, 388328081);
			}

		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "gk.x(" + ')');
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
	 * On a miss a missing file still yields a default definition, which is cached so the lookup is
	 * not repeated.
	 */
	public static WidgetDefinition getDefinition(int var0) {
		WidgetDefinition var1 = (WidgetDefinition) cache.get(var0);
		if (var1 != null) {
			return var1;
		} else {
			byte[] var2 = Session.archive.getGroupFile(11, var0, (byte) -12);
			var1 = new WidgetDefinition();
			if (var2 != null) {
				var1.decode(new ByteBuffer(var2), -1983869930);
			}

			var1.postDecode((byte) -13);
			cache.put(var1, var0);
			return var1;
		}
	}

	public static void setIndexLoader(Archive3 var0) {
		Session.archive = var0;
	}

	public static void setSpriteLoader(Archive3 var0) {
		Session.archive = var0;
	}

	public static void setConfigLoader(Archive3 var0) {
		Session.archive = var0;
	}

	static final int arrayOpcode = 7;

	public static WidgetDefinition fetchDefinition(int var0) {
		WidgetDefinition var1 = (WidgetDefinition) cache.get(var0);
		if (var1 != null) {
			return var1;
		} else {
			byte[] var2 = Session.archive.getGroupFile(11, var0, (byte) -49);
			var1 = new WidgetDefinition();
			if (var2 != null) {
				var1.decode(new ByteBuffer(var2), -1983869930);
			}

			var1.postDecode((byte) 34);
			cache.put(var1, var0);
			return var1;
		}
	}

	@Override
	public boolean isString() {
		return this.getType() == 's';
	}

	void reset() {
	}

	public static WidgetDefinition loadDefinition(int var0) {
		WidgetDefinition var1 = (WidgetDefinition) cache.get(var0);
		if (var1 != null) {
			return var1;
		} else {
			byte[] var2 = Session.archive.getGroupFile(11, var0, (byte) -66);
			var1 = new WidgetDefinition();
			if (var2 != null) {
				var1.decode(new ByteBuffer(var2), -1983869930);
			}

			var1.postDecode((byte) -7);
			cache.put(var1, var0);
			return var1;
		}
	}

	static final int stringOpcodeAlt = 5;
	/**
	 * At most 64 decoded definitions are kept in this cache.
	 */
	static LruCache2 cache = new LruCache2(64);

	public static WidgetDefinition requireDefinition(int var0) {
		WidgetDefinition var1 = (WidgetDefinition) cache.get(var0);
		if (var1 != null) {
			return var1;
		} else {
			byte[] var2 = Session.archive.getGroupFile(11, var0, (byte) -92);
			var1 = new WidgetDefinition();
			if (var2 != null) {
				var1.decode(new ByteBuffer(var2), -1983869930);
			}

			var1.postDecode((byte) -114);
			cache.put(var1, var0);
			return var1;
		}
	}

	void decodeOpcode(ByteBuffer var1, int var2, int var3) {
		try {
			if (1 == var2) {
				// The decode loops always pass 388328081; any other value throws for opcodes 1 and
				// 5 or returns early on the zero and empty-entry cases.
				if (var3 != 388328081) {
					throw new IllegalStateException();
				}

				int var4 = var1.readUnsignedByte(2096586586) & 255;
				if (var4 == 0) {
					if (var3 != 388328081) {
						return;
					}

					// A zero type byte is rejected, and the exception reports it in hex.
					throw new IllegalArgumentException("" + Integer.toString(var4, 16));
				}

				// Bytes 128 to 159 map through SafeChars.extraChars, for example byte 130 reads entry
				// 2; an empty entry becomes '?'.
				if (var4 >= 128 && var4 < 160) {
					char var5 = SafeChars.extraChars[var4 - 128];
					if (0 == var5) {
						if (var3 != 388328081) {
							return;
						}

						var5 = '?';
					}

					var4 = var5;
				}

				this.type = (char) var4;
			} else if (2 == var2) {
				// Stored multiplied by this odd constant; getDefaultInt multiplies by its inverse,
				// so 10 stored reads back as 10, with overflow wrapping both ways.
				this.defaultInt = var1.readShort(292373123) * 157465991;
			} else {
				String var7;
				if (var2 == 4) {
					// Opcode 4 only clears the flag and carries no payload.
					this.autoDisable = false;
				} else if (5 == var2) {
					if (var3 != 388328081) {
						throw new IllegalStateException();
					}

					var7 = var1.readString(-518839887);
					this.defaultStr = var7;
				}

			}
		} catch (RuntimeException var8) {
			throw ExceptionWrapper.wrap(var8, "gk.h(" + ')');
		}
	}

	public static void clearAll() {
		cache.clear();
	}

	public boolean isStringOfType(int var1) {
		try {
			boolean var2;
			if (this.type == 's') {
				// Throws only for a string-typed param when given this exact value.
				if (var1 == 16711680) {
					throw new IllegalStateException();
				}

				var2 = true;
			} else {
				var2 = false;
			}

			return var2;
		} catch (RuntimeException var3) {
			throw ExceptionWrapper.wrap(var3, "gk.j(" + ')');
		}
	}

	public boolean isTyped(int guard) {
		return this.isStringOfType(guard);
	}

	void postDecode(byte var1) {
		try {

		} catch (RuntimeException var3) {
			throw ExceptionWrapper.wrap(var3, "gk.c(" + ')');
		}
	}

	void readAllOpcodes(ByteBuffer var1) {
		int var2;
		while (true) {
			var2 = var1.readOpcodeByte(1670058096);
			if (var2 == 0) {
				return;
			}

			this.decodeOpcode(var1, var2, 388328081);
		}
	}

	public char getType() {
		return this.type;
	}

	void decodeField(ByteBuffer var1, int var2) {
		if (1 == var2) {
			int var3 = var1.readUnsignedByte(2106642346) & 255;
			if (var3 == 0) {
				throw new IllegalArgumentException("" + Integer.toString(var3, 16));
			}

			if (var3 >= 128 && var3 < 160) {
				char var4 = SafeChars.extraChars[var3 - 128];
				if (0 == var4) {
					var4 = '?';
				}

				var3 = var4;
			}

			this.type = (char) var3;
		} else if (2 == var2) {
			this.defaultInt = var1.readShort(-901211075) * 157465991;
		} else if (var2 == 4) {
			this.autoDisable = false;
		} else if (5 == var2) {
			this.defaultStr = var1.readString(-447319236);
		}

	}

	// defaultInt is stored multiplied; this multiplier undoes it
	@Override
	public int getDefaultInt() {
		return this.defaultInt * -503416777;
	}

	public boolean isStringDefault() {
		return this.type == 's';
	}

	@Override
	public String getDefaultStr() {
		return this.defaultStr;
	}

	void decodeFieldLegacy(ByteBuffer var1, int var2) {
		if (1 == var2) {
			// Masking an unsigned byte with this constant keeps only some of its low bits, so the
			// type byte can differ from the other decoders.
			int var3 = var1.readUnsignedByte(1994589326) & 0x5ccfc015;
			if (var3 == 0) {
				throw new IllegalArgumentException("" + Integer.toString(var3, 16));
			}

			// The lower bound exceeds 160, so this range test never passes and bytes 128 to 159
			// keep their raw value here.
			if (var3 >= 1432849612 && var3 < 160) {
				char var4 = SafeChars.extraChars[var3 - 128];
				if (0 == var4) {
					var4 = '?';
				}

				var3 = var4;
			}

			this.type = (char) var3;
		} else if (2 == var2) {
			this.defaultInt = var1.readShort(-64523667) * 157465991;
		} else if (var2 == 4) {
			this.autoDisable = false;
		} else if (5 == var2) {
			this.defaultStr = var1.readString(315965910);
		}

	}
}
