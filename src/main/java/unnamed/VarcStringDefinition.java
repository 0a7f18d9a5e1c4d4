/*
 * A serial entry that holds a long key and a string. The read methods take a header byte. Unless
 * that byte is 255, they adjust data.offset by a fixed amount and read the key as a long; the
 * string is read in every case. The write methods pass the key, multiplied by a constant, and the
 * string to WordCharCheck.writeEntry. Unrelated statics set audio settings and list ScriptType
 * constants.
 */
package unnamed;

public class VarcStringDefinition extends SerialEntry {

	String stringValue;
	final EntryContainer container;
	/**
	 * Set to a fixed constant by the constructor, and kept unchanged when a read sees header 255.
	 */
	long key;
	public static final int CODE_VARC = 103;
	static final int TYPE_STRING = 14;

	@Override
	void readState(ByteBuffer data, int flagValue) {
		try {
			int header = data.readUnsignedByte(220075009);
			if (header != 255) {
				// A flagValue of -1492052541 with a header other than 255 throws
				// IllegalStateException, which the catch rewraps.
				if (flagValue == -1492052541) {
					throw new IllegalStateException();
				}

				data.offset -= 109870945;
				this.key = data.readLong((byte) -19) * -5233066633265787293L;
			}
			// Read whatever the header was, so the string always follows either the header byte or
			// the key.
			this.stringValue = data.readString(-191688233);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fr.a(" + ')');
		}
	}

	VarcStringDefinition(EntryContainer container) {
		this.key = 5233066633265787293L;
		this.container = container;
		this.stringValue = null;
	}

	@Override
	void writeStateChecked(WordCharCheck g, byte dummy) {
		try {
			// The string may still be null if no read has run since construction.
			g.writeEntry(-982145775231130805L * this.key, this.stringValue, (byte) 1);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fr.f(" + ')');
		}
	}

	@Override
	void readStateCompact(ByteBuffer data) {
		int header = data.readUnsignedByte(631417482);
		if (header != 255) {

			data.offset -= 109870945;
			this.key = data.readLong((byte) -66) * -5233066633265787293L;
		}
		this.stringValue = data.readString(-2078539296);
	}

	@Override
	void writeStateAlt(WordCharCheck g) {
		g.writeEntry(-982145775231130805L * this.key, this.stringValue, (byte) 1);
	}

	@Override
	void writeStateFull(WordCharCheck g) {
		g.writeEntry(-982145775231130805L * this.key, this.stringValue, (byte) 1);
	}

	@Override
	void readStateRaw(ByteBuffer data) {
		int header = data.readUnsignedByte(1625291236);
		if (header != 255) {

			data.offset -= 109870945;
			this.key = data.readLong((byte) 28) * -5233066633265787293L;
		}
		this.stringValue = data.readString(-1049179537);
	}

	@Override
	void writeStateSimple(WordCharCheck g) {
		g.writeEntry(-982145775231130805L * this.key, this.stringValue, (byte) 1);
	}

	protected static boolean enabled;
	static client paramTable;

	/**
	 * Accepts sampleRate from 8000 to 48000 inclusive. For 44100, a scaled rate goes to
	 * OutputConfig.sampleRate, stereo goes to enabled and a scaled channels value goes to
	 * BitMath.counter. A rate of 7999 or 48001 throws IllegalArgumentException. A flags value of
	 * -454451479 throws IllegalStateException for any rate of 8000 or more. Both exceptions are
	 * rewrapped by the catch.
	 */
	public static final void setAudioFormat(int sampleRate, boolean stereo, int channels, int flags) {
		try {
			if (sampleRate >= 8000) {
				if (flags == -454451479)
					throw new IllegalStateException();
				if (sampleRate <= 48000) {
					OutputConfig.sampleRate = sampleRate * 271928397;
					enabled = stereo;
					BitMath.counter = -525243801 * channels;
					return;
				}
				if (flags == -454451479)
					return;
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fr.e(" + ')');
		}
	}

	/**
	 * Returns a new six-element array on each call.
	 */
	static ScriptType[] getTypes(int dummy) {
		try {
			return new ScriptType[] { ScriptType.FIRST, ScriptType.SECOND, ScriptType.THIRD,
					ScriptType.FOURTH, ScriptType.FIFTH, ScriptType.SIXTH };
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fr.c(" + ')');
		}
	}
	static ModelCache modelCache;
}
