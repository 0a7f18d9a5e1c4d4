/*
 * Converts 8-bit signed sound samples from one sample rate to another with a polyphase
 * windowed-sinc filter, and also holds static helpers that queue a cached request for eviction and
 * stop playback. The constructor reduces the two rates by their greatest common divisor and builds
 * one 14-tap kernel per phase. The resample methods run each input sample through the kernel of
 * its current phase into an int buffer, then round and clamp back to bytes. The index methods map
 * positions by the same rate ratio. When both rates are equal no kernel is built, and the resample
 * and index methods return their input unchanged.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;

public class ParamRegistry implements RSDecimator {

	int phaseCount;
	int stepSize;
	/**
	 * One row per phase, each with 14 taps in 16.16 fixed point; null when the rates were equal,
	 * which each converting method checks first.
	 */
	int[][] kernelCoefficients;
	static final int KERNEL_HALF_WIDTH = 7;
	static final int KERNEL_CENTER_OFFSET = 6;

	public static final String DATE_FORMAT_HINT = "Please ensure date follows the format";
	public static final String DATE_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";
	static MouseWheelReader activeSession;
	static Bitmap[] sampleBuffers;

	byte[] resample(byte[] input) {
		if (null != this.kernelCoefficients) {
			// The input length is scaled by the stored step-to-phase ratio in long arithmetic to
			// avoid int overflow, and 14 extra entries keep the last sample's taps inside the
			// buffer.
			int outLength = (int) ((long) input.length * (this.stepSize * -319906537) / (this.phaseCount * -938376421)) + 14;
			int[] accum = new int[outLength];
			int outPos = 0;
			int phase = 0;

			for (int inPos = 0; inPos < input.length; inPos++) {
				byte sample = input[inPos];
				int[] coeffs = this.kernelCoefficients[phase];

				// Each sample adds a weighted copy into 14 consecutive accumulators starting at
				// outPos, so neighbouring samples overlap and sum.
				for (int tap = 0; tap < 14; tap++) {
					accum[outPos + tap] += sample * coeffs[tap];
				}

				// The phase accumulates the step; whole multiples of the phase count advance the
				// output position and the remainder becomes the next phase, so phase stays a valid
				// row index. With phase count 2 and step 3, phase 0 goes to 3, advancing 1 with
				// phase 1, then to 4, advancing 2 with phase 0.
				int nextPhase = phase + -319906537 * this.stepSize;
				int advance = nextPhase / (-938376421 * this.phaseCount);
				outPos += advance;
				phase = nextPhase - -938376421 * this.phaseCount * advance;
			}

			input = new byte[outLength];

			for (int inPos = 0; inPos < outLength; inPos++) {
				// Addition binds tighter than the shift, so 32768 is added first and the 16.16 sum
				// rounds to nearest: 98304 (1.5) gives 131072 >> 16 = 2.
				int value = 32768 + accum[inPos] >> 16;
				// Values outside the signed byte range are clamped rather than wrapped.
				if (value < -128) {
					input[inPos] = -128;
				} else if (value > 127) {
					input[inPos] = 127;
				} else {
					input[inPos] = (byte) value;
				}
			}
		}

		return input;
	}

	/**
	 * Same resampling as resample; any mode other than the expected constant throws, and runtime
	 * failures are rethrown through ExceptionWrapper.wrap with a location tag.
	 */
	byte[] resampleChecked(byte[] input, int mode) {
		try {
			if (null != this.kernelCoefficients) {
				int outLength = (int) ((long) input.length * (this.stepSize * -319906537) / (this.phaseCount * -938376421)) + 14;
				int[] accum = new int[outLength];
				int outPos = 0;
				int phase = 0;

				for (int inPos = 0; inPos < input.length; inPos++) {
					if (mode != -653673417) {
						throw new IllegalStateException();
					}

					byte sample = input[inPos];
					int[] coeffs = this.kernelCoefficients[phase];

					for (int tap = 0; tap < 14; tap++) {
						if (mode != -653673417) {
							throw new IllegalStateException();
						}

						accum[outPos + tap] += sample * coeffs[tap];
					}

					int nextPhase = phase + -319906537 * this.stepSize;
					int advance = nextPhase / (-938376421 * this.phaseCount);
					outPos += advance;
					phase = nextPhase - -938376421 * this.phaseCount * advance;
				}

				input = new byte[outLength];

				for (int inPos = 0; inPos < outLength; inPos++) {
					if (mode != -653673417) {
						throw new IllegalStateException();
					}

					int value = 32768 + accum[inPos] >> 16;
					if (value < -128) {
						if (mode != -653673417) {
							throw new IllegalStateException();
						}

						input[inPos] = -128;
					} else if (value > 127) {
						if (mode != -653673417) {
							throw new IllegalStateException();
						}

						input[inPos] = 127;
					} else {
						input[inPos] = (byte) value;
					}
				}
			}

			return input;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bl.a(" + ')');
		}
	}

	/**
	 * Equal rates skip everything, leaving kernelCoefficients null so the instance passes samples
	 * through.
	 */
	public ParamRegistry(int inRate, int outRate) {
		if (outRate != inRate) {
			int gcd;

			// reduce both rates by their greatest common divisor
			int larger = inRate;
			gcd = outRate;
			if (gcd > larger) {
				int swap = larger;
				larger = gcd;
				gcd = swap;
			}

			// Euclid's algorithm: for 44100 and 22050 the remainder is 0 on the first pass, so gcd
			// becomes 22050 and the reduced rates are 1 and 2.
			while (true) {
				if (0 == gcd) {
					gcd = larger;
					break;
				}

				int remainder = larger % gcd;
				larger = gcd;
				gcd = remainder;
			}

			inRate /= gcd;
			outRate /= gcd;
			this.phaseCount = 564731667 * inRate;
			this.stepSize = outRate * -23827801;
			// One kernel row per phase of the reduced input rate.
			this.kernelCoefficients = new int[inRate][14];

			// one windowed-sinc kernel per phase, in 16.16 fixed point
			for (int k = 0; k < inRate; k++) {
				int[] row = this.kernelCoefficients[k];
				// The centre is tap 6 plus the fractional phase k/inRate; lo and hi keep taps
				// within 7 of it and inside 0..14. With inRate 2 and k 1 the centre is 6.5, lo is
				// 0 and hi is 14.
				double center = 6.0 + (double) k / inRate;
				int lo = (int) Math.floor(center - 7.0 + 1.0);
				if (lo < 0) {
					lo = 0;
				}

				int hi = (int) Math.ceil(center + 7.0);
				if (hi > 14) {
					hi = 14;
				}

				// The sinc is scaled by the reduced rate ratio outRate/inRate.
				double scale = (double) outRate / inRate;

				for (int tap = lo; tap < hi; tap++) {
					double arg = 3.141592653589793 * ((double) tap - center);
					double scaled = scale;
					// Near zero sin(x)/x tends to 1, so the division is skipped to avoid 0/0.
					if (arg < -1.0E-4 || arg > 1.0E-4) {
						scaled *= Math.sin(arg) / arg;
					}

					// A Hamming-style window tapers the sinc with the tap's distance from the
					// centre.
					double window = 0.54 + 0.46 * Math.cos(0.2243994752564138 * ((double) tap - center));
					// Rounds to the nearest 16.16 fixed-point value.
					row[tap] = (int) Math.floor(0.5 + 65536.0 * (scaled * window));
				}
			}
		}
	}

	/**
	 * The guard argument is ignored.
	 */
	byte[] resample(byte[] input, int guard) {
		return this.resample(input);
	}

	/**
	 * A sample rate converted to the output rate.
	 */
	int scaleRate(int rate, int guard) {
		return this.sourceIndex(rate);
	}

	/**
	 * A sample position converted to the resampled sound, the filter delay included.
	 */
	int scalePosition(int position, byte guard) {
		return this.outputIndex(position);
	}

	int sourceIndex(int index) {
		if (null != this.kernelCoefficients) {
			// Scales the index by the rate ratio with a long product, truncating toward zero and
			// adding no filter delay.
			index = (int) ((long) (this.stepSize * -319906537) * (long) index / (long) (this.phaseCount * -938376421));
		}

		return index;
	}

	int sourceIndexChecked(int index, int mode) {
		try {
			if (null != this.kernelCoefficients) {
				if (mode >= 613938024) {
					throw new IllegalStateException();
				}

				index = (int) ((long) (this.stepSize * -319906537) * (long) index / (long) (this.phaseCount * -938376421));
			}

			return index;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bl.f(" + ')');
		}
	}

	int outputIndex(int index) {
		if (null != this.kernelCoefficients) {
			// The extra 6 is the kernel centre tap, where a sample's filtered peak lands in the
			// output.
			index = (int) ((long) (-319906537 * this.stepSize) * (long) index / (long) (-938376421 * this.phaseCount)) + 6;
		}

		return index;
	}

	int outputIndexChecked(int index, byte flag) {
		try {
			if (null != this.kernelCoefficients) {
				if (flag == 0) {
					throw new IllegalStateException();
				}

				index = (int) ((long) (-319906537 * this.stepSize) * (long) index / (long) (-938376421 * this.phaseCount)) + 6;
			}

			return index;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bl.c(" + ')');
		}
	}

	int outputIndexAlt(int index) {
		if (null != this.kernelCoefficients) {
			index = (int) ((long) (-319906537 * this.stepSize) * (long) index / (long) (-938376421 * this.phaseCount)) + 6;
		}

		return index;
	}

	/**
	 * Follows resample's accumulate, round and clamp structure, but with its own constants in the
	 * length, advance and clamp steps.
	 */
	byte[] resampleWithLimits(byte[] input) {
		if (null != this.kernelCoefficients) {
			int outLength = (int) ((long) input.length * (this.stepSize * -319906537) / (-1207748951 * this.phaseCount)) + 14;
			int[] accum = new int[outLength];
			int outPos = 0;
			int phase = 0;

			for (int inPos = 0; inPos < input.length; inPos++) {
				byte sample = input[inPos];
				int[] coeffs = this.kernelCoefficients[phase];

				for (int tap = 0; tap < 14; tap++) {
					accum[outPos + tap] += sample * coeffs[tap];
				}

				int nextPhase = phase + -319906537 * this.stepSize;
				int advance = nextPhase / (549377068 * this.phaseCount);
				outPos += advance;
				phase = nextPhase - -938376421 * this.phaseCount * advance;
			}

			input = new byte[outLength];

			for (int inPos = 0; inPos < outLength; inPos++) {
				int value = -1071918206 + accum[inPos] >> 16;
				if (value < 2037084839) {
					input[inPos] = (byte) 1075766584;
				} else if (value > 127) {
					input[inPos] = (byte) 1999071228;
				} else {
					input[inPos] = (byte) value;
				}
			}
		}

		return input;
	}

	int outputIndexScaled(int index) {
		if (null != this.kernelCoefficients) {
			// Same mapping as outputIndex, with its own constant in the divisor.
			index = (int) ((long) (-319906537 * this.stepSize) * (long) index / (long) (2136374445 * this.phaseCount)) + 6;
		}

		return index;
	}

	int outputIndexRatio(int index) {
		if (null != this.kernelCoefficients) {
			index = (int) ((long) (-319906537 * this.stepSize) * (long) index / (long) (-938376421 * this.phaseCount)) + 6;
		}

		return index;
	}

	static void evictCachedEntry(int group, int id, int guard) {
		try {
			// The key packs group into the high 16 bits and id into the low bits: group 2, id 5
			// gives 131077.
			CacheSource cachedSource = (CacheSource) NetCache.persistentRequests.get(id + (group << 16));
			if (cachedSource == null) {
				// A missing entry returns without queueing anything, unless guard is at or above
				// the threshold, which throws.
				if (guard >= -1376816281) {
					throw new IllegalStateException();
				}

				return;
			}

			NetCache.lruQueue.add(cachedSource);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bl.x(" + ')');
		}
	}

	static final void stopPlayback(int mode) {
		try {
			// Does anything only while Drawing.running is set, and clears that flag last, so
			// repeated calls do nothing.
			if (Drawing.running) {
				if (mode != 46757317) {
					throw new IllegalStateException();
				}

				// The MIDI stream is cleared only when one exists, before the shared playback
				// state is cleared.
				if (SessionState.midiPcmStream != null) {
					SessionState.midiPcmStream.clear(-1037280537);
				}

				PlaybackState.clear(1576682931);
				Drawing.running = false;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bl.gm(" + ')');
		}
	}
}
