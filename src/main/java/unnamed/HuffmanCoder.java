/*
 * Builds a prefix code from a table of per-symbol bit lengths, then uses it to pack bytes into a
 * bit stream and unpack them again. The constructor gives each symbol a code held left-aligned in
 * an int. In the same pass it grows a flat int array in which a 1 bit jumps to the index stored at
 * the current entry, a 0 bit steps to the next index, and a negative entry marks a leaf. The
 * encode methods read codes and codeLengths and the decode methods walk tree, both taking bits
 * most significant first, so one's output is the other's input. A static helper that starts a
 * widget drag on shared client fields sits alongside.
 */
package unnamed;

import net.runelite.rs.api.RSHuffman;

public class HuffmanCoder implements RSHuffman {

	/**
	 * Bit length of each symbol's code, indexed by the unsigned byte value; 0 means the symbol has
	 * no code, and encoding it throws.
	 */
	byte[] codeLengths;
	/**
	 * Each symbol's code sits in the top codeLengths[symbol] bits of the int, so the 2-bit code 10
	 * is stored as 1 << 31.
	 */
	int[] codes;
	/**
	 * A non-negative entry is the index of the node reached by a 1 bit, the node reached by a 0
	 * bit is the next index, and a negative entry is ~symbol.
	 */
	int[] tree;

	/**
	 * Starts a drag only when none is in progress and the menu is not open; it records the
	 * dragged widget, its drag parent and the start point, and resets the drag counters.
	 */
	static final void beginWidgetDrag(CacheNode dragged, int x, int y, int guard) {
		// Any RuntimeException from the body is passed to ExceptionWrapper.wrap with a fixed
		// label, and the result is thrown.
		try {
			if(client.dragTarget == null) {
				// With no drag in progress, a guard of -862206273 or more throws
				// IllegalStateException here, so the rest of this branch only runs with a smaller
				// guard.
				if(guard >= -862206273) throw new IllegalStateException();
				if(!client.menuOpen) {
					if(dragged != null) {
						if(guard >= -862206273) {
							return;
						}

						// The parent comes from ParentResolver first, and from dragged.parent only
						// when that is null; if both are null, the test below skips the drag and
						// no client field changes.
						CacheNode resolvedParent = ParentResolver.resolve(dragged, (byte)2);
						if(resolvedParent == null) {
							if(guard >= -862206273) {
								return;
							}

							resolvedParent = dragged.parent;
						}

						if(resolvedParent != null) {
							if(guard >= -862206273) {
								throw new IllegalStateException();
							}

							// From here the widget is the drag target, and the dragTarget == null
							// test above stops a later call from starting another drag until
							// something clears it.
							client.dragTarget = dragged;
							CacheNode current = dragged;
							// bits 17-19 of the mask give how many parents up the drag parent is
							int depth = WidgetKeyHandler.getWidgetClickMask(dragged, -807542260) >> 17 & 7;
							CacheNode ancestor;
							if(depth != 0) {
								for(int level = 0; level < depth; ++level) {
									if(guard >= -862206273) {
										throw new IllegalStateException();
									}

									// The climb stops early if a parent lookup returns null; the
									// null then falls through to resolvedParent below.
									current = BitMath.getCachedNode(current.parentId * 1789533151, 361559239);
									if(current == null) {
										if(guard >= -862206273) {
											throw new IllegalStateException();
										}

										break;
									}
								}

								ancestor = current;
							} else {
								if(guard >= -862206273) {
									throw new IllegalStateException();
								}

								ancestor = null;
							}

							CacheNode dragParent = ancestor;
							// resolvedParent was checked non-null above, so client.dragParent is
							// never set to null.
							if(null == dragParent) {
								if(guard >= -862206273) {
									return;
								}

								// If depth was 0 or the climb failed, the widget's resolved parent
								// is used instead.
								dragParent = resolvedParent;
							}

							client.dragParent = dragParent;
							client.dragStartX = x * 826776143;
							client.dragStartY = y * -2088408959;
							// dragState and dragging are cleared so the new drag does not inherit
							// progress from an earlier one.
							ScriptState.dragState = 0;
							client.dragging = false;
							client.draggingWidgetChanged(-1);
							// A result of -1 means the menu is empty: there is no entry to keep.
							int widgetId = GameConstants.getNuMinusOne(2008186413);
							if(-1 != widgetId) {
								Widgets.invalidate(widgetId, 1469144043);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ky.kx(" + ')');
		}
	}

	// packs the code of each input symbol into output, most significant bit first
	int encode(byte[] input, int inOffset, int inLength, byte[] output, int outOffset, int guard) {
		try {
			int current = 0;
			// Positions are counted in bits from the start of output; starting at outOffset * 8
			// puts the first code on the byte boundary at outOffset.
			int bitPosition = outOffset << 3;
			int inEnd = inOffset + inLength;

			// One symbol writes one to five bytes: a 32-bit code starting 7 bits into a byte spans
			// 39 bits.
			for(int index = inOffset; index < inEnd; ++index) {
				int code = this.codes[input[index] & 255];
				byte codeLength = this.codeLengths[input[index] & 255];
				// A symbol with no code stops encoding with a RuntimeException whose message is
				// its unsigned value, when guard is 1920319675; other guards throw
				// IllegalStateException on most paths. Bytes already written stay in output.
				if(0 == codeLength) {
					if(guard != 1920319675) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("" + (input[index] & 255));
				}

				int bytePosition = bitPosition >> 3;
				int bitOffset = bitPosition & 7;
				// -bitOffset >> 31 is -1 for bitOffset 1..7 and 0 for 0, so current keeps the bits
				// of earlier codes sharing this byte when the code starts mid-byte, and is cleared
				// on a fresh byte. This is needed because output bytes are overwritten, not OR-ed.
				current &= -bitOffset >> 31;
				// Index of the last byte this code touches; a 2-bit code at bitOffset 3 gives (2 +
				// 3 - 1) >> 3 = 0, so it stays in the current byte.
				int lastByte = (codeLength + bitOffset - 1 >> 3) + bytePosition;
				// Shifting right by 24 + bitOffset lines the code's top bits up with the free low
				// bits of the current byte; at bitOffset 3 the top 5 bits land in bits 4..0.
				bitOffset += 24;
				current |= code >>> bitOffset;
				output[bytePosition] = (byte)current;
				if(bytePosition >= lastByte) {
					if(guard != 1920319675) {
						throw new IllegalStateException();
					}
				} else {
					// Each further byte takes the next 8 bits of the code by shifting 8 places
					// less; the (byte) cast drops the higher bits.
					++bytePosition;
					bitOffset -= 8;
					current = code >>> bitOffset;
					output[bytePosition] = (byte)current;
					if(bytePosition >= lastByte) {
						if(guard != 1920319675) {
							throw new IllegalStateException();
						}
					} else {
						++bytePosition;
						bitOffset -= 8;
						current = code >>> bitOffset;
						output[bytePosition] = (byte)current;
						if(bytePosition >= lastByte) {
							if(guard != 1920319675) {
								throw new IllegalStateException();
							}
						} else {
							++bytePosition;
							bitOffset -= 8;
							current = code >>> bitOffset;
							output[bytePosition] = (byte)current;
							if(bytePosition >= lastByte) {
								if(guard != 1920319675) {
									throw new IllegalStateException();
								}
							} else {
								++bytePosition;
								bitOffset -= 8;
								// For a starting offset b of 1..7, bitOffset is now b - 8, so the
								// remaining low bits are shifted left by 8 - b to sit at the top
								// of the byte.
								current = code << -bitOffset;
								output[bytePosition] = (byte)current;
							}
						}
					}
				}

				// The position advances by the code length, not by bytes written, so the next code
				// continues in the same byte when it has room.
				bitPosition += codeLength;
			}

			// Bytes written, with a partial last byte rounded up: symbols 1, 0, 2 under the
			// lengths {1, 2, 2} give bits 10 0 11 = 10011000, and with outOffset 0 this returns (7
			// + 5) >> 3 = 1.
			return (7 + bitPosition >> 3) - outOffset;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ky.a(" + ')');
		}
	}

	/**
	 * Same packing and return value as encode, with no guard and no exception wrapping; a symbol
	 * with no code throws a RuntimeException carrying its value.
	 */
	int encodeUnchecked(byte[] input, int inOffset, int inLength, byte[] output, int outOffset) {
		int current = 0;
		int bitPosition = outOffset << 3;
		int inEnd = inOffset + inLength;

		for(int index = inOffset; index < inEnd; ++index) {
			int code = this.codes[input[index] & 255];
			byte codeLength = this.codeLengths[input[index] & 255];
			if(0 == codeLength) {
				throw new RuntimeException("" + (input[index] & 255));
			}

			int bytePosition = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			// Java uses only the low five bits of an int shift count, so this shifts by 29; that
			// still gives -1 for bitOffset 1..7 and 0 for 0, as in encode.
			current &= -bitOffset >> -41135107;
			// ((7 + n) >> 3) - 1 equals (n - 1) >> 3 for any n of 1 or more, so this is the same
			// last byte as in encode.
			int lastByte = (7 + codeLength + bitOffset >> 3) + bytePosition - 1;
			bitOffset += 24;
			current |= code >>> bitOffset;
			output[bytePosition] = (byte)current;
			if(bytePosition < lastByte) {
				++bytePosition;
				bitOffset -= 8;
				current = code >>> bitOffset;
				output[bytePosition] = (byte)current;
				if(bytePosition < lastByte) {
					++bytePosition;
					bitOffset -= 8;
					current = code >>> bitOffset;
					output[bytePosition] = (byte)current;
					if(bytePosition < lastByte) {
						++bytePosition;
						bitOffset -= 8;
						current = code >>> bitOffset;
						output[bytePosition] = (byte)current;
						if(bytePosition < lastByte) {
							++bytePosition;
							bitOffset -= 8;
							current = code << -bitOffset;
							output[bytePosition] = (byte)current;
						}
					}
				}
			}

			bitPosition += codeLength;
		}

		return (7 + bitPosition >> 3) - outOffset;
	}

	/**
	 * Symbols take codes in index order, each getting the next free code of its length. With
	 * lengths {1, 2, 2}, symbol 0 gets 0, symbol 1 gets 10 and symbol 2 gets 11, and tree ends as
	 * {2, -1, 4, -2, -3, 0, 0, 0}.
	 */
	public HuffmanCoder(byte[] codeLengths) {
		int length = codeLengths.length;
		// tree starts with 8 entries and doubles whenever a walk steps past its end.
		tree = new int[8];

		// One past the highest index used so far; a new 1-branch child is placed here.
		int nodeCount = 0;

		// firstCodes[n] is the next unused left-aligned code of length n, for n up to 32; all
		// start at 0, and firstCodes[0] is only read, never written.
		int[] firstCodes = new int[33];
		this.codes = new int[length];
		this.codeLengths = codeLengths;

		for(int symbol = 0; symbol < length; ++symbol) {
			int len = codeLengths[symbol];
			if(len != 0) {
				// Lowest bit of a len-bit code in left-aligned form: len 1 gives 1 << 31, len 2
				// gives 1 << 30.
				int codeLengthFlag = 1 << 32 - len;
				int code = firstCodes[len];
				this.codes[symbol] = code;

				int newNextCode;
				// If that bit is clear, the next code of this length is this code with the bit
				// set; if it is set, the next code is taken from length len - 1 instead.
				if((code & codeLengthFlag) == 0) {
					int nextCode = code | codeLengthFlag;

					// Shorter lengths whose next code equals this one must move on, because it is
					// now a prefix of a used code. Going up from len - 1, a clear last bit is set
					// and the walk goes on, and a set one takes the next code of one length
					// shorter and stops. For symbol 1 above, firstCodes[1] held 1, equal to 10, so
					// it took firstCodes[0].
					for(int pos = len - 1; pos >= 1; --pos) {
						int nextCode2 = firstCodes[pos];
						if(nextCode2 != code) {
							break;
						}

						int testBit = 1 << 32 - pos;
						if((nextCode2 & testBit) != 0) {
							firstCodes[pos] = firstCodes[pos - 1];
							break;
						}

						firstCodes[pos] = nextCode2 | testBit;
					}

					newNextCode = nextCode;
				} else {
					newNextCode = firstCodes[len - 1];
				}

				firstCodes[len] = newNextCode;

				// Longer lengths waiting on this code move to newNextCode as well, so no later
				// code starts with it; after symbol 0 above, lengths 2 to 32 all become 1.
				for(int pos = len + 1; pos <= 32; ++pos) {
					if(code == firstCodes[pos]) {
						firstCodes[pos] = newNextCode;
					}
				}

				int currentLeaf = 0;

				// Walks from the root along the code's bits, most significant first, creating
				// 1-branch children where needed.
				for(int pos = 0; pos < len; ++pos) {
					int testBit = Integer.MIN_VALUE >>> pos;
					if((code & testBit) != 0) {
						// An entry of 0 means there is no 1-branch child yet, so one is allocated
						// at nodeCount.
						if(0 == this.tree[currentLeaf]) {
							this.tree[currentLeaf] = nodeCount;
						}

						currentLeaf = this.tree[currentLeaf];
					} else {
						++currentLeaf;
					}

					// Stored child indices and nodeCount never exceed the array length, so
					// currentLeaf can pass the end by at most one, and a single doubling always
					// makes room.
					if(currentLeaf >= this.tree.length) {
						int[] newTree = new int[2 * this.tree.length];

						for(int copyIndex = 0; copyIndex < this.tree.length; ++copyIndex) {
							newTree[copyIndex] = this.tree[copyIndex];
						}

						this.tree = newTree;
					}

					testBit >>>= 1;
				}

				// ~symbol is -1 for symbol 0 and negative for every symbol, which is how the
				// decoders tell a leaf from a child index of 0 or more.
				this.tree[currentLeaf] = ~symbol;
				// nodeCount moves past the new leaf so later children are not placed on top of it.
				if(currentLeaf >= nodeCount) {
					nodeCount = 1 + currentLeaf;
				}
			}
		}
	}

	// walks the tree bit by bit; a negative entry is a leaf holding ~symbol
	int decode(byte[] input, int inOffset, byte[] output, int outOffset, int length) {
		// A request for zero symbols returns 0 without reading input.
		if(length == 0) {
			return 0;
		} else {
			int treeIndex = 0;
			// Decoding stops when outEnd is reached, not at the end of input; if bits run out, the
			// loop reads on past the encoded data and throws ArrayIndexOutOfBoundsException at the
			// end of the array.
			int outEnd = length + outOffset;
			int inPosition = inOffset;

			// One pass handles one input byte, testing its bits from 7 down to 0; treeIndex is not
			// reset between bytes, so a code may span two bytes.
			while(true) {
				byte value = input[inPosition];
				int node;
				// A negative byte has bit 7 set, so this tests the top bit.
				if(value < 0) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				// After each step the entry reached is checked; with the tree above, bits 1 then 0
				// go 0 to 2 to 3, and tree[3] = -2 writes symbol 1 and restarts at the root.
				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if((value & 64) != 0) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if((value & 32) != 0) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 16)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 8)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 4)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 2)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 1)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				// Only reached once all eight bits of this byte have been used.
				++inPosition;
			}

			// Bytes consumed, counting the partly used last byte: decoding 3 symbols from 10011000
			// with the code above breaks inside the first byte and returns 1.
			return 1 + inPosition - inOffset;
		}
	}

	/**
	 * Same walk, stop rule and return value as decode, step for step.
	 */
	int decodeFast(byte[] input, int inOffset, byte[] output, int outOffset, int length) {
		if(length == 0) {
			return 0;
		} else {
			int treeIndex = 0;
			int outEnd = length + outOffset;
			int inPosition = inOffset;

			while(true) {
				byte value = input[inPosition];
				int node;
				if(value < 0) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if((value & 64) != 0) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if((value & 32) != 0) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 16)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 8)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 4)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 2)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 1)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				++inPosition;
			}

			return 1 + inPosition - inOffset;
		}
	}

	/**
	 * Also matches decode in every step and in its return value.
	 */
	int decodeBulk(byte[] input, int inOffset, byte[] output, int outOffset, int length) {
		if(length == 0) {
			return 0;
		} else {
			int treeIndex = 0;
			int outEnd = length + outOffset;
			int inPosition = inOffset;

			while(true) {
				byte value = input[inPosition];
				int node;
				if(value < 0) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if((value & 64) != 0) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if((value & 32) != 0) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 16)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 8)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 4)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 2)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				if(0 != (value & 1)) {
					treeIndex = this.tree[treeIndex];
				} else {
					++treeIndex;
				}

				if((node = this.tree[treeIndex]) < 0) {
					output[outOffset++] = (byte)(~node);
					if(outOffset >= outEnd) {
						break;
					}

					treeIndex = 0;
				}

				++inPosition;
			}

			return 1 + inPosition - inOffset;
		}
	}

	/**
	 * Decodes exactly like decode for any guard other than 0; a guard of 0 trips
	 * IllegalStateException checks along most paths, and any RuntimeException is rethrown through
	 * ExceptionWrapper.wrap.
	 */
	int decodeChecked(byte[] input, int inOffset, byte[] output, int outOffset, int length, byte guard) {
		try {
			if(length == 0) {
				if(guard == 0) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				int treeIndex = 0;
				int outEnd = length + outOffset;
				int inPosition = inOffset;

				while(true) {
					byte value = input[inPosition];
					int node;
					if(value < 0) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						treeIndex = this.tree[treeIndex];
					} else {
						++treeIndex;
					}

					if((node = this.tree[treeIndex]) < 0) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						output[outOffset++] = (byte)(~node);
						if(outOffset >= outEnd) {
							if(guard == 0) {
								throw new IllegalStateException();
							}
							break;
						}

						treeIndex = 0;
					}

					if((value & 64) != 0) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						treeIndex = this.tree[treeIndex];
					} else {
						++treeIndex;
					}

					if((node = this.tree[treeIndex]) < 0) {
						output[outOffset++] = (byte)(~node);
						if(outOffset >= outEnd) {
							if(guard == 0) {
								throw new IllegalStateException();
							}
							break;
						}

						treeIndex = 0;
					}

					if((value & 32) != 0) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						treeIndex = this.tree[treeIndex];
					} else {
						++treeIndex;
					}

					if((node = this.tree[treeIndex]) < 0) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						output[outOffset++] = (byte)(~node);
						if(outOffset >= outEnd) {
							break;
						}

						treeIndex = 0;
					}

					if(0 != (value & 16)) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						treeIndex = this.tree[treeIndex];
					} else {
						++treeIndex;
					}

					if((node = this.tree[treeIndex]) < 0) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						output[outOffset++] = (byte)(~node);
						if(outOffset >= outEnd) {
							if(guard == 0) {
								throw new IllegalStateException();
							}
							break;
						}

						treeIndex = 0;
					}

					if(0 != (value & 8)) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						treeIndex = this.tree[treeIndex];
					} else {
						++treeIndex;
					}

					if((node = this.tree[treeIndex]) < 0) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						output[outOffset++] = (byte)(~node);
						if(outOffset >= outEnd) {
							if(guard == 0) {
								throw new IllegalStateException();
							}
							break;
						}

						treeIndex = 0;
					}

					if(0 != (value & 4)) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						treeIndex = this.tree[treeIndex];
					} else {
						++treeIndex;
					}

					if((node = this.tree[treeIndex]) < 0) {
						output[outOffset++] = (byte)(~node);
						if(outOffset >= outEnd) {
							if(guard == 0) {
								throw new IllegalStateException();
							}
							break;
						}

						treeIndex = 0;
					}

					if(0 != (value & 2)) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						treeIndex = this.tree[treeIndex];
					} else {
						++treeIndex;
					}

					if((node = this.tree[treeIndex]) < 0) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						output[outOffset++] = (byte)(~node);
						if(outOffset >= outEnd) {
							if(guard == 0) {
								throw new IllegalStateException();
							}
							break;
						}

						treeIndex = 0;
					}

					if(0 != (value & 1)) {
						if(guard == 0) {
							throw new IllegalStateException();
						}

						treeIndex = this.tree[treeIndex];
					} else {
						++treeIndex;
					}

					if((node = this.tree[treeIndex]) < 0) {
						output[outOffset++] = (byte)(~node);
						if(outOffset >= outEnd) {
							if(guard == 0) {
								throw new IllegalStateException();
							}
							break;
						}

						treeIndex = 0;
					}

					++inPosition;
				}

				return 1 + inPosition - inOffset;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ky.f(" + ')');
		}
	}
}
