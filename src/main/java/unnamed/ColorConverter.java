/*
 * Five named request-method constants, each carrying a name, an idempotent flag and a has-body
 * flag, share this class with unrelated static helpers: an HSL-to-RGB converter, a window-settings
 * packet sender, a three-point cursor test, a script handler for widget string opcodes and a
 * SecureRandom factory. The flag accessors all return one of the same two fields. execStringOp
 * reads and writes the global ScriptStack arrays and counters, and sendWindowSettings reads the
 * client's canvas size and window-mode preference.
 */
package unnamed;

import java.security.SecureRandom;

public class ColorConverter implements Identifiable {

	int ordinal;

	/**
	 * POST and GET are public, while PUT, PATCH and DELETE are package-private; only GET has
	 * hasBody false, and only POST and GET have idempotent true.
	 */
	public static final ColorConverter POST = new ColorConverter(0, "POST", true, true);

	public static final ColorConverter GET = new ColorConverter(1, "GET", true, false);

	static final ColorConverter PUT = new ColorConverter(2, "PUT", false, true);

	static final ColorConverter PATCH = new ColorConverter(3, "PATCH", false, true);

	static final ColorConverter DELETE = new ColorConverter(4, "DELETE", false, true);

	String name;

	boolean idempotent;

	boolean hasBody;

	static byte[][] buffers;

	static MouseWheelReader activeSession;

	public String getName() {
		return this.name;
	}

	ColorConverter(int ordinal, String name, boolean idempotent, boolean hasBody) {
		this.ordinal = 1863880171 * ordinal;
		this.name = name;
		this.idempotent = idempotent;
		this.hasBody = hasBody;
	}

	public static final int DEFAULT_CAPACITY = 19136896;

	/**
	 * Builds a WINDOW_SETTINGS packet with the writer's cipher, writes the window-mode byte and
	 * then the canvas width and height as shorts, and queues it on client.packetWriter; the buffer
	 * is written in call order, so that order is the packet's layout.
	 */
	static void sendWindowSettings(int guard) {
		try {
			OutgoingPacket packet = PacketBuilder.create(PacketType.WINDOW_SETTINGS, client.packetWriter.cipher, -1310025636);
			packet.buffer.writeByte(ConfigHolder.preferences.windowMode, (byte) 26);
			packet.buffer.writeShort(2111337141 * client.canvasWidth, -1716228228);
			packet.buffer.writeShort(client.canvasHeight * -1116853935, -117072189);
			client.packetWriter.addPacket(packet, -292117948);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.gn(" + ')');
		}
	}

	/**
	 * hasRequestBody and isBodyPresent return hasBody, while isCacheable, isIdempotentFlag, isSafe
	 * and isStreaming return idempotent; none reads its guard.
	 */
	boolean hasRequestBody(int guard) {
		try {
			return this.hasBody;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.h(" + ')');
		}
	}

	@Override
	public int getOrdinal(byte guard) {
		try {
			return 347878083 * this.ordinal;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.a(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return 347878083 * this.ordinal;
	}

	boolean isIdempotentFlag() {
		return this.idempotent;
	}

	/**
	 * Returns 2 for every input, the same value execStringOp returns for an opcode it does not
	 * handle.
	 */
	static int processRequest(int opcode, ScriptState script, boolean useTarget, byte guard) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.at(" + ')');
		}
	}

	boolean isSafe() {
		return this.idempotent;
	}

	boolean isBodyPresent() {
		return this.hasBody;
	}

	public String getMethodName() {
		return this.name;
	}

	public String getMethodNameAt(int guard) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.x(" + ')');
		}
	}

	public String getLabel() {
		return this.name;
	}

	static int hsbToRgb(double hue, double saturation, double lightness) {
		return hslToRgb(hue, saturation, lightness);
	}

	// Converts hue, saturation and lightness in [0, 1] to a packed 0xRRGGBB value.
	public static final int hslToRgb(double hue, double saturation, double lightness) {
		// Example: hue 0, saturation 0.5 and lightness 0.5 give upper 0.75 and lower 0.25; red's
		// hue of 1/3 lands in the upper band, so red is 0.75 and green and blue are 0.25, giving
		// 192, 64, 64, or 0xC04040.
		try {
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			// With saturation 0 all channels stay at lightness, so lightness 0.5 gives 128 each,
			// or 0x808080.
			if (0.0D != saturation) {
				double upper;
				if (lightness < 0.5D) {
					upper = (saturation + 1.0D) * lightness;
				} else {
					upper = lightness + saturation - saturation * lightness;
				}

				// Every channel ends between lower and upper: it rises linearly over the first
				// sixth of its shifted hue, holds at upper up to one half, falls back to lower by
				// two thirds, then stays at lower.
				double lower = 2.0D * lightness - upper;
				double redHue = hue + 1.0D / 3.0D;
				if (redHue > 1.0D) {
					--redHue;
				}

				double greenHue = hue;
				double blueHue = hue - 1.0D / 3.0D;
				if (blueHue < 0.0D) {
					++blueHue;
				}

				if (redHue * 6.0D < 1.0D) {
					red = lower + redHue * ((upper - lower) * 6.0D);
				} else if (2.0D * redHue < 1.0D) {
					red = upper;
				} else if (redHue * 3.0D < 2.0D) {
					red = lower + (upper - lower) * (2.0D / 3.0D - redHue) * 6.0D;
				} else {
					red = lower;
				}

				if (greenHue * 6.0D < 1.0D) {
					green = lower + (upper - lower) * 6.0D * greenHue;
				} else if (2.0D * greenHue < 1.0D) {
					green = upper;
				} else if (greenHue * 3.0D < 2.0D) {
					green = lower + 6.0D * ((2.0D / 3.0D - greenHue) * (upper - lower));
				} else {
					green = lower;
				}

				if (blueHue * 6.0D < 1.0D) {
					blue = lower + blueHue * (6.0D * (upper - lower));
				} else if (2.0D * blueHue < 1.0D) {
					blue = upper;
				} else if (blueHue * 3.0D < 2.0D) {
					blue = lower + (upper - lower) * (2.0D / 3.0D - blueHue) * 6.0D;
				} else {
					blue = lower;
				}
			}

			// Each channel is scaled by 256 and truncated toward zero, then packed with red from
			// bit 16, green from bit 8 and blue in the low byte.
			int redValue = (int) (256.0D * red);
			int greenValue = (int) (green * 256.0D);
			int blueValue = (int) (256.0D * blue);
			int rgb = (greenValue << 8) + (redValue << 16) + blueValue;
			return rgb;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.a(" + ')');
		}
	}

	boolean isCacheable(int guard) {
		try {
			return this.idempotent;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.c(" + ')');
		}
	}

	static SecureRandom createSecureRandom(int guard) {
		try {
			SecureRandom random = new SecureRandom();
			// The result is discarded; the call makes the generator seed itself here rather than
			// at the caller's first draw.
			random.nextInt();
			return random;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.f(" + ')');
		}
	}

	// False only when the cursor square, widened by margin, lies wholly on one side of all three points.
	static final boolean isWithinBounds(int y1, int y2, int y3, int x1, int x2, int x3, int margin, byte guard) {
		// Each test builds one edge of the cursor square from ViewportPicker's cursor and margin;
		// with cursor y 100 and margin 5, maxY is 105, so y values 110, 120 and 130 all exceed it
		// and the method returns false. The guard must be negative, since once a comparison holds
		// a non-negative guard throws IllegalStateException.
		try {
			int maxY = ViewportPicker.cursorY * 394514007 + margin;
			if (maxY < y1) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				if (maxY < y2) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					if (maxY < y3) {
						return false;
					}
				}
			}

			int minY = ViewportPicker.cursorY * 394514007 - margin;
			if (minY > y1) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				if (minY > y2) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					if (minY > y3) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}
						return false;
					}
				}
			}

			int maxX = ViewportPicker.cursorX * -2023674943 + margin;
			if (maxX < x1) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				if (maxX < x2 && maxX < x3) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					return false;
				}
			}

			int minX = -2023674943 * ViewportPicker.cursorX - margin;
			if (minX > x1) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				if (minX > x2) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					if (minX > x3) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}
						return false;
					}
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.s(" + ')');
		}
	}

	/**
	 * Reads the pending target widget when useTarget is set, otherwise
	 * IntBoolSetting.cachedWidget, and returns 1 after handling opcode 1800, 1801 or 1802, or 2
	 * without touching the stacks. A negative guard throws IllegalStateException on the useTarget
	 * path and in several opcode branches.
	 */
	static int execStringOp(int opcode, ScriptState script, boolean useTarget, byte guard) {
		try {
			CacheNode widget;
			if (useTarget) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				widget = RectStateCodec.pendingTarget;
			} else {
				widget = IntBoolSetting.cachedWidget;
			}

			if (opcode == 1800) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				// Opcode 1800 advances ScriptCounter.counter and stores in the int stack the value
				// unpackType derives from the widget's click mask.
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = CacheConstants.unpackType(WidgetKeyHandler.getWidgetClickMask(widget, -807542260));
				return 1;
			}

			if (opcode == 1801) {
				// Opcode 1801 takes a one-based index from the int stack, so it must be at least
				// 1; a null array, an index past the end or a null entry all fall through to store
				// an empty string.
				int index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				--index;
				if (null != widget.stringValues && index < widget.stringValues.length) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}
					if (null != widget.stringValues[index]) {
						ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = widget.stringValues[index];
						return 1;
					}
					if (guard <= -1) {
						throw new IllegalStateException();
					}
				}

				ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				return 1;
			}

			if (opcode == 1802) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				// Opcode 1802 substitutes an empty string for a null stringValue, so this opcode
				// never writes null to the string stack.
				if (null == widget.stringValue) {
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				} else {
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = widget.stringValue;
				}

				return 1;
			}

			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "r.t(" + ')');
		}
	}

	boolean isStreaming() {
		return this.idempotent;
	}
}
