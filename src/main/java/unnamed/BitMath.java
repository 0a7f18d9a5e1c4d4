/*
 * Static helpers for integer arithmetic and bit manipulation, plus routines that write an encoded
 * string into a ByteBuffer and look up cached or queued objects. A shared table of low-bit masks
 * is filled once by the static initializer and backs the mask lookups and the bit-range setters
 * and clearer. Several methods repeat another method's body under a different name, and the last
 * three only forward to earlier ones. Failures in the I/O and lookup routines are rethrown through
 * ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

public class BitMath {
	public static final int BIT_WIDTH = 33;
	static int counter;
	public static final int MASK_WIDTH = 37;
	static final int SMALL_SHIFT = 3;
	static int[] POWERS_OF_TWO;

	/**
	 * Floor division for a positive divisor: a negative dividend gets 1 added before Java's
	 * truncating division and 1 taken off after, which rounds toward negative infinity; e.g. a=-3,
	 * b=2 gives (-2)/2-1 = -2, while a=3 gives 1.
	 */
	public static int divideRoundSigned(int a, int b) {
		int sign = a >>> 31;
		return (sign + a) / b - sign;
	}

	/**
	 * Throws so that this class, which has only static members, is never instantiated.
	 */
	BitMath() throws Throwable {
		throw new Error();
	}

	/**
	 * Integer power by repeated squaring; exponents of 0 or below return 1, and results wrap on
	 * overflow. Trace 3^5: factor=3, a=9, b=2; then a=81, b=1; result 81*3 = 243.
	 */
	public static int powIntA(int a, int b) {
		int factor = 1;

		for(; b > 1; b >>= 1) {
			if(0 != (b & 1)) {
				factor *= a;
			}

			a *= a;
		}

		if(1 == b) {
			return a * factor;
		} else {
			return factor;
		}
	}

	/**
	 * Same repeated-squaring algorithm as powIntA.
	 */
	public static int powIntSigned(int base, int exp) {
		int product = 1;

		while(exp > 1) {
			if(0 != (exp & 1)) {
				product *= base;
			}

			base *= base;
			exp >>= 1;
		}

		if(1 == exp) {
			return product * base;
		} else {
			return product;
		}
	}

	/**
	 * Returns a mask of the lowest nIndex bits, not a power of two (e.g. 3 gives 7); indices
	 * outside 0..32 throw ArrayIndexOutOfBoundsException.
	 */
	public static int getPowerOfTwo(int nIndex) {
		return POWERS_OF_TWO[nIndex];
	}

	/**
	 * Encodes the string with StringCodec, writes its byte length through writeSmartUnsigned, then
	 * has Crypto.sharedState encode the bytes into buf.data at the current position and advances
	 * the offset. The result is the offset after minus the offset before, so it counts the length
	 * prefix too.
	 */
	public static int writeString(ByteBuffer buf, String str, int guard) {
		try {
			int start = buf.offset * 891446433;
			byte[] bytes = StringCodec.encode(str, 1303230308);
			buf.writeSmartUnsigned(bytes.length, -949273674);
			buf.offset += Crypto.sharedState.encode(bytes, 0, bytes.length, buf.data, 891446433 * buf.offset, 1920319675) * 109870945;
			return 891446433 * buf.offset - start;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jv.a(" + ')');
		}
	}

	public static int getPowerOfTwoAlt(int n) {
		return POWERS_OF_TWO[n];
	}

	/**
	 * Returns 2^bits - 1 computed through Math.pow, e.g. 8 gives 255; more than 63 bits throws
	 * FormatException because the value would not fit in a long.
	 */
	public static long maxUnsignedBits(int bits) {
		if(bits > 63) {
			throw new FormatException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[] {bits});
		} else {
			return (long) Math.pow(2.0D, bits) - 1L;
		}
	}

	public static int bitCount(int a) {
		a = (a >>> 1 & 1431655765) + (a & 1431655765);
		a = (a >>> 2 & 858993459) + (a & 0x315d574a);
		a = (a >>> 4) + a & 0xd5f53188;
		a += a >>> 8;
		a += a >>> 16;
		return a & 255;
	}

	/**
	 * Clears bits b through c inclusive: the mask of c-b+1 low bits is shifted up to b, e.g. b=4,
	 * c=7 clears 0xF0. c-b+1 must lie in 0..32.
	 */
	public static int clearBits(int a, int b, int c) {
		int result;
		return result = a & ~(getPowerOfTwo(1 + (c - b)) << b);
	}

	/**
	 * Sets bits b through c inclusive with the same shifted mask as clearBits.
	 */
	public static int setBits(int a, int b, int c) {
		return a | getPowerOfTwo(1 + (c - b)) << b;
	}

	/**
	 * Returns the bit length of a (highest set bit position plus one): each step halves the
	 * remaining range, and the final "+ a" adds the last leftover bit. Trace a=8: bits 2, a 2;
	 * then bits 3, a 1; result 4. Zero gives 0, any negative value 32.
	 */
	public static int log2Floor(int a) {
		int bits = 0;
		if(a < 0 || a >= 65536) {
			bits += 16;
			a >>>= 16;
		}

		if(a >= 256) {
			bits += 8;
			a >>>= 8;
		}

		if(a >= 16) {
			bits += 4;
			a >>>= 4;
		}

		if(a >= 4) {
			bits += 2;
			a >>>= 2;
		}

		if(a >= 1) {
			++bits;
			a >>>= 1;
		}

		return bits + a;
	}

	public static int setBitRange(int a, int b, int c) {
		return a | getPowerOfTwo(1 + (c - b)) << b;
	}

	/**
	 * Smears the highest bit of a-1 into every lower bit and adds 1; a=5 becomes 4, then 7, then
	 * 8. A power of two returns itself, and 0 returns 0.
	 */
	public static int nextPowerOfTwo(int a) {
		--a;
		a |= a >>> 1;
		a |= a >>> 2;
		a |= a >>> 4;
		a |= a >>> 8;
		a |= a >>> 16;
		return a + 1;
	}

	public static int log2(int a) {
		int bits = 0;
		if(a < 0 || a >= 65536) {
			bits += 16;
			a >>>= 16;
		}

		if(a >= 256) {
			bits += 8;
			a >>>= 8;
		}

		if(a >= 16) {
			bits += 4;
			a >>>= 4;
		}

		if(a >= 4) {
			bits += 2;
			a >>>= 2;
		}

		if(a >= 1) {
			++bits;
			a >>>= 1;
		}

		return bits + a;
	}

	/**
	 * Looks the id up in Definitions.messageQueue and returns the id of the entry's previous2
	 * link, or -1 when the entry is missing or that link is messageIndex's sentinel.
	 */
	static int previousMessageIdChecked(int itemId, short sFlag) {
		try {
			ObjectDefinition def = (ObjectDefinition) Definitions.messageQueue.get(itemId);
			if(null == def) {
				if(sFlag == 197) {
					throw new IllegalStateException();
				}

				return -1;
			} else if(Definitions.messageIndex.sentinel == def.previous2) {
				if(sFlag == 197) {
					throw new IllegalStateException();
				}

				return -1;
			} else {
				return ((ObjectDefinition) def.previous2).id * 1275956487;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jv.d(" + ')');
		}
	}

	/**
	 * Same bit-length computation as log2Floor.
	 */
	public static int log2Ceil(int a) {
		int v = 0;
		if(a < 0 || a >= 65536) {
			v += 16;
			a >>>= 16;
		}

		if(a >= 256) {
			v += 8;
			a >>>= 8;
		}

		if(a >= 16) {
			v += 4;
			a >>>= 4;
		}

		if(a >= 4) {
			v += 2;
			a >>>= 2;
		}

		if(a >= 1) {
			++v;
			a >>>= 1;
		}

		return v + a;
	}

	public static int setBitRangeAlt(int a, int b, int c) {
		return a | getPowerOfTwo(1 + (c - b)) << b;
	}

	public static int divideSigned(int a, int b) {
		int v = a >>> 31;
		return (a + v) / b - v;
	}

	public static int divideUnsignedShift(int v, int d) {
		int mask = v >>> -699664487;
		return (v + mask) / d - mask;
	}

	public static int divideSignedAlt(int a, int b) {
		int v = a >>> 31;
		return (a + v) / b - v;
	}

	public static int bitCountAlt(int a) {
		a = (a >>> 1 & 0x22a208e0) + (a & 0xec0bd7d7);
		a = (a >>> 2 & 0x61aa7608) + (a & 858993459);
		a = (a >>> 4) + a & 252645135;
		a += a >>> 8;
		a += a >>> 16;
		return a & 255;
	}

	public static int powIntFast(int base, int exp) {
		int result = 1;

		while(exp > 1) {
			if(0 != (exp & 1)) {
				result *= base;
			}

			base *= base;
			exp >>= 1;
		}

		if(1 == exp) {
			return result * base;
		} else {
			return result;
		}
	}

	public static long maxUnsignedValue(int bits) {
		if(bits > 63) {
			throw new FormatException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[] {bits});
		} else {
			return (long) Math.pow(2.0D, bits) - 1L;
		}
	}

	public static int getPowerOfTwoAlt2(int nIndex) {
		return POWERS_OF_TWO[nIndex];
	}

	/**
	 * Splits packed into a group from the upper 16 bits and an index from the lower 16, e.g.
	 * 0x00030005 gives group 3, index 5. A non-null cached slot is returned at once; otherwise the
	 * result is null when GroupLoader.isLoaded reports false, and the slot is read again when it
	 * reports true.
	 */
	public static CacheNode getCachedNode(int packed, int nonce) {
		try {
			int group = packed >> 16;
			int index = packed & '\uffff';
			if(CacheNode.slots[group] != null) {
				if(nonce != 361559239) {
					throw new IllegalStateException();
				}

				if(CacheNode.slots[group][index] != null) {
					return CacheNode.slots[group][index];
				}

				if(nonce != 361559239) {
					throw new IllegalStateException();
				}
			}

			if(!GroupLoader.isLoaded(group, -749025219)) {
				if(nonce != 361559239) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				return CacheNode.slots[group][index];
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jv.a(" + ')');
		}
	}

	public static long maxUnsignedMask(int bitCount) {
		if(bitCount > 63) {
			throw new FormatException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[] {bitCount});
		} else {
			return (long) Math.pow(2.0D, bitCount) - 1L;
		}
	}

	public static int divideShifted(int v, int d) {
		int mask = v >>> -773363698;
		return (v + mask) / d - mask;
	}

	static {
		new Object();
		// 33 entries cover widths 0 through 32.
		POWERS_OF_TWO = new int[33];
		POWERS_OF_TWO[0] = 0;
		int power = 2;

		// Entry n holds a mask of the lowest n bits
		for(int index = 1; index < 33; ++index) {
			POWERS_OF_TWO[index] = power - 1;
			// Doubling overflows to Integer.MIN_VALUE at index 31 and to 0 at index 32, so the
			// last two entries become Integer.MAX_VALUE and -1: 31 and 32 set bits.
			power += power;
		}

	}

	/**
	 * Forwards to getCachedNode.
	 */
	public static CacheNode getNode(int packed, int nonce) {
		return getCachedNode(packed, nonce);
	}

	public static int writeEncoded(ByteBuffer buf, String str, int guard) {
		return writeString(buf, str, guard);
	}

	static int previousMessageId(int id, short guard) {
		return previousMessageIdChecked(id, guard);
	}
}
