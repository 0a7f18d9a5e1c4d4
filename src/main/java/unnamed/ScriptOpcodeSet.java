/*
 * Defines six shared constants, each built from a group and a code, and a static interpreter step
 * that applies one widget-changing script opcode. runScriptOp first picks a CacheNode, either from
 * a widget id popped off ScriptStack.intStack or from one of two shared fields. It then consumes
 * operands by lowering ScriptCounter.counter or LocalCounter.counter and reading upward from the
 * new top. It writes them into the node or into its input field, formatter or key bindings. Most
 * branches then hand the node to ContextCloser.markRegionSeen. Callers must push every operand
 * before the call, and a return of 2 tells them this opcode was not handled here.
 */
package unnamed;

/**
 * Instances are compared by reference: isNone, matchesNone and isDefault test identity with NONE.
 * A second instance built with NONE's arguments inside the package would therefore not count as
 * NONE.
 */
public class ScriptOpcodeSet implements Identifiable {
	/**
	 * The two public constants and the four package-level ones are created once at class load.
	 * Each pairs a group number with a code, and getId and getValue later read that code back.
	 */
	public static final ScriptOpcodeSet ROOT = new ScriptOpcodeSet(1, 0);
	public static final ScriptOpcodeSet NONE = new ScriptOpcodeSet(0, 2);
	static final ScriptOpcodeSet TIMER = new ScriptOpcodeSet(2, 8);
	static final ScriptOpcodeSet CLICK = new ScriptOpcodeSet(5, 5);
	static final ScriptOpcodeSet DRAG = new ScriptOpcodeSet(4, 6);
	static final ScriptOpcodeSet FOCUS = new ScriptOpcodeSet(3, 7);
	/**
	 * Holds the constructor's group argument after it has been multiplied by a fixed factor. No
	 * method shown here reads it.
	 */
	final int group;
	/**
	 * getId and getValue both compute their result from this field with the same multiplication,
	 * so the two methods always return the same number for an instance.
	 */
	final int code;

	/**
	 * Identity test against NONE that is equivalent to matchesNone and isDefault.
	 */
	public boolean isNone() {
		return this == NONE;
	}

	ScriptOpcodeSet(int group, int code) {
		// Both arguments are stored only in their multiplied form. Any code that reads these
		// fields directly must apply the matching factor, as getValue does for code.
		this.group = -825168639 * group;
		this.code = code * -855917429;
	}

	@Override
	public int getId(byte b) {
		try {
			return -2070295773 * this.code;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qc.a(" + ')');
		}
	}

	/**
	 * Gives the same answer as isNone whatever the int argument is, and also wraps any
	 * RuntimeException with a tag.
	 */
	public boolean matchesNone(int i) {
		try {
			return this == NONE;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qc.c(" + ')');
		}
	}

	// guard is an integrity value: anything at or below -1918214561 aborts with IllegalStateException
	static int runScriptOp(int opcode, ScriptState state, boolean secondary, int guard) {
		try {
			// -1 marks the form in which no widget id was given. Opcode 1120 checks for it before
			// laying out child entries.
			int widgetId = -1;
			CacheNode node;
			// Opcodes from 2000 up name their widget explicitly. The id is popped first and the
			// opcode drops by 1000 so the same handlers below serve both forms (2102 runs as
			// 1102). Below 2000, the node comes from pendingTarget or cachedWidget depending on
			// the secondary flag, and widgetId stays -1.
			if (opcode >= 2000) {
				if (guard > -1918214561) {
					opcode -= 1000;
					ScriptCounter.counter -= 1744196611;
					widgetId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
					node = BitMath.getCachedNode(widgetId, 361559239);
				} else {
					throw new IllegalStateException();
				}
			} else if (secondary) {
				if (guard > -1918214561) {
					// Without a widget id, the secondary flag chooses between the shared
					// pendingTarget and cachedWidget fields. Callers must have set the matching
					// field before calling.
					node = RectStateCodec.pendingTarget;
				} else {
					throw new IllegalStateException();
				}
			} else {
				node = IntBoolSetting.cachedWidget;
			}
			// Sets the scroll position. The counter is lowered by the two-value step, and x is
			// read from the base slot and y from the slot above it.
			if (opcode == 1100) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= -806574074;
					int x = ScriptStack.intStack[568981163 * ScriptCounter.counter];
					int y = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1];
					// Type 12 nodes hand the position to their input field. The region is marked
					// only when setScrollPos reports true, and nothing happens if the node has no
					// input field.
					if (12 == node.type * -329832557) {
						if (guard > -1918214561) {
							InputField inputField;
							if (null != (inputField = node.getInputField((byte) -86))) {
								if (guard > -1918214561) {
									if (inputField.setScrollPos(x, y, (byte) 81)) {
										ContextCloser.markRegionSeen(node, (byte) 56);
									}
								} else {
									throw new IllegalStateException();
								}
							}
						} else {
							throw new IllegalStateException();
						}
					} else {
						node.scrollX = x * 936790321;
						// The upper bound, from scrollWidth and width, is applied before the
						// zero check. If the content is narrower than the view, the bound goes
						// negative and the next check pulls it back to 0. Example: content 300,
						// view 100, x 250 gives 200; content 80, view 100 gives 0.
						if (node.scrollX * 1358065617 > -26574507 * node.scrollWidth - 1582083079 * node.width) {
							if (guard > -1918214561) {
								node.scrollX = node.scrollWidth * 1901198917 - 949283927 * node.width;
							} else {
								throw new IllegalStateException();
							}
						}
						if (node.scrollX * 1358065617 < 0) {
							if (guard > -1918214561) {
								node.scrollX = 0;
							} else {
								throw new IllegalStateException();
							}
						}
						// The vertical position follows the same two-step clamp as the horizontal
						// one: first down to scrollHeight minus height, then up to 0.
						node.scrollY = -1309767599 * y;
						if (node.scrollY * -140001103 > 1173980451 * node.scrollHeight - 1708008155 * node.height) {
							node.scrollY = -1405634541 * node.scrollHeight - -1957208245 * node.height;
						}
						if (node.scrollY * -140001103 < 0) {
							if (guard > -1918214561) {
								node.scrollY = 0;
							} else {
								throw new IllegalStateException();
							}
						}
						// This branch marks the node once, after both axes have been clamped, and
						// not after each assignment.
						ContextCloser.markRegionSeen(node, (byte) 17);
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1101) {
				if (guard > -1918214561) {
					// Pops one int, stores it as colorB and marks the node.
					node.colorB = -2090846683 * ScriptStack.intStack[568981163 * (ScriptCounter.counter -= 1744196611)];
					ContextCloser.markRegionSeen(node, (byte) 123);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1102 == opcode) {
				if (guard > -1918214561) {
					CacheNode target = node;
					boolean flag;
					// Only an exact 1 becomes true. Values such as 0, 2 or -1 all give false. The
					// other boolean setters below (1107, 1111, 1115, 1118, 1126, 1127, 1140, 1141)
					// use the same rule.
					if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
						if (guard > -1918214561) {
							flag = true;
						} else {
							throw new IllegalStateException();
						}
					} else {
						flag = false;
					}
					target.hidden = flag;
					ContextCloser.markRegionSeen(node, (byte) 63);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1103 == opcode) {
				if (guard > -1918214561) {
					// Opcodes 1103, 1104 and 1105 each pop a single int into one node field and
					// then mark the node.
					node.offsetX = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * 1409039267;
					ContextCloser.markRegionSeen(node, (byte) 24);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1104 == opcode) {
				if (guard > -1918214561) {
					node.borderType = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * 1823758499;
					ContextCloser.markRegionSeen(node, (byte) 87);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1105 == opcode) {
				if (guard > -1918214561) {
					node.scaleX = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * -787225125;
					ContextCloser.markRegionSeen(node, (byte) 74);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1106 == opcode) {
				// This branch and 1111, 1115, 1117, 1122 and 1125 skip the guard test at their
				// entry and assign as soon as the value is popped.
				node.tintAlpha = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * 171479165;
				ContextCloser.markRegionSeen(node, (byte) 31);
				return 1;
			} else if (opcode == 1107) {
				if (guard > -1918214561) {
					CacheNode target = node;
					boolean flag;
					if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
						if (guard > -1918214561) {
							flag = true;
						} else {
							throw new IllegalStateException();
						}
					} else {
						flag = false;
					}
					target.flipped = flag;
					ContextCloser.markRegionSeen(node, (byte) 24);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1108 == opcode) {
				if (guard > -1918214561) {
					// clipMode is set to a fixed value before the popped int goes to modelFlag.
					// Every call to 1108 therefore also resets clipMode.
					node.clipMode = -764186739;
					node.modelFlag = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * 241128107;
					ContextCloser.markRegionSeen(node, (byte) 106);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1109) {
				if (guard > -1918214561) {
					// Six operands are consumed with one counter step. Going up from the base
					// slot, they feed rotationOffset, padding, angle, tint, color and scale in
					// that order.
					ScriptCounter.counter -= 1875245074;
					node.rotationOffset = ScriptStack.intStack[ScriptCounter.counter * 568981163] * -1067702869;
					node.padding = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1] * -717856511;
					node.angle = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 2] * -1769863733;
					node.tint = -792343055 * ScriptStack.intStack[ScriptCounter.counter * 568981163 + 3];
					node.color = -494013645 * ScriptStack.intStack[ScriptCounter.counter * 568981163 + 4];
					node.scale = 1306007933 * ScriptStack.intStack[ScriptCounter.counter * 568981163 + 5];
					ContextCloser.markRegionSeen(node, (byte) 59);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1110) {
				if (guard > -1918214561) {
					int sequenceId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
					// An unchanged sequence id is a no-op, which leaves a running animation
					// undisturbed. A new id also zeroes frame and frameTime, so the sequence
					// restarts from its first frame. Example: the node holds sequence 7; popping 7
					// does nothing, while popping 9 sets sequence 9 at frame 0.
					if (-718928581 * node.sequence != sequenceId) {
						if (guard > -1918214561) {
							node.sequence = sequenceId * 1863748595;
							node.frame = 0;
							node.frameTime = 0;
							ContextCloser.markRegionSeen(node, (byte) 117);
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1111 == opcode) {
				CacheNode target = node;
				boolean flag;
				if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
					if (guard > -1918214561) {
						flag = true;
					} else {
						throw new IllegalStateException();
					}
				} else {
					flag = false;
				}
				target.shadowed = flag;
				ContextCloser.markRegionSeen(node, (byte) 110);
				return 1;
			} else if (opcode == 1112) {
				if (guard > -1918214561) {
					// Pops one string. The node is updated and marked only when the string differs
					// from node.text by equals, so setting the same text again causes no mark.
					String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
					if (!text.equals(node.text)) {
						if (guard > -1918214561) {
							node.text = text;
							ContextCloser.markRegionSeen(node, (byte) 57);
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1113) {
				if (guard > -1918214561) {
					// The cursor is stored for every node type. For type 12 nodes, the input field
					// is also deactivated when one exists.
					node.cursor = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * -392388787;
					if (-329832557 * node.type == 12) {
						if (guard > -1918214561) {
							InputField inputField;
							if (null != (inputField = node.getInputField((byte) -91))) {
								if (guard > -1918214561) {
									inputField.deactivate(-558918319);
								} else {
									throw new IllegalStateException();
								}
							}
						} else {
							throw new IllegalStateException();
						}
					}
					ContextCloser.markRegionSeen(node, (byte) 76);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1114 == opcode) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 937622537;
					// Three slots are read. Type 12 nodes send them to the input field as two
					// typing values plus a line value; other nodes take them as textAlignment, startY,
					// startZ.
					if (-329832557 * node.type == 12) {
						InputField inputField;
						if (null != (inputField = node.getInputField((byte) -85))) {
							if (guard > -1918214561) {
								// The two lower slots go to acceptTyping together, and the third
								// goes to adjustLine after it.
								inputField.acceptTyping(ScriptStack.intStack[568981163 * (ScriptCounter.counter + 0)], ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1], 2031540867);
								inputField.adjustLine(ScriptStack.intStack[ScriptCounter.counter * 568981163 + 2], -1121255176);
							} else {
								throw new IllegalStateException();
							}
						}
					} else {
						// Non-input nodes read the same three slots that the type 12 path uses,
						// from the base slot upward.
						node.textAlignment = 143067357 * ScriptStack.intStack[(ScriptCounter.counter + 0) * 568981163];
						node.startY = ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter] * 809123889;
						node.startZ = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 2] * 596379507;
					}
					ContextCloser.markRegionSeen(node, (byte) 96);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1115 == opcode) {
				CacheNode target = node;
				boolean flag;
				if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
					if (guard > -1918214561) {
						flag = true;
					} else {
						throw new IllegalStateException();
					}
				} else {
					flag = false;
				}
				target.clickable = flag;
				ContextCloser.markRegionSeen(node, (byte) 55);
				return 1;
			} else if (opcode == 1116) {
				if (guard > -1918214561) {
					node.opacity = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * -1909675915;
					ContextCloser.markRegionSeen(node, (byte) 44);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1117) {
				node.sizeParam2 = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * -1568224905;
				ContextCloser.markRegionSeen(node, (byte) 28);
				return 1;
			} else if (opcode == 1118) {
				if (guard > -1918214561) {
					CacheNode target = node;
					boolean flag;
					if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
						if (guard > -1918214561) {
							flag = true;
						} else {
							throw new IllegalStateException();
						}
					} else {
						flag = false;
					}
					target.collapsed = flag;
					ContextCloser.markRegionSeen(node, (byte) 98);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1119) {
				if (guard > -1918214561) {
					// The same exact-1 rule as the other boolean setters, written as a single
					// comparison.
					node.locked = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1;
					ContextCloser.markRegionSeen(node, (byte) 108);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1120 == opcode) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= -806574074;
					// Sets the scrollable content size, which bounds the clamps in opcode 1100.
					// The lower slot is the width and the upper slot the height.
					node.scrollWidth = -1710132227 * ScriptStack.intStack[568981163 * (ScriptCounter.counter + 0)];
					node.scrollHeight = ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter] * -1403334005;
					ContextCloser.markRegionSeen(node, (byte) 68);
					// Children are revalidated only in the id-addressed form, where widgetId is
					// known, and only for type 0 nodes. widgetId >> 16 selects the parent entry in
					// CacheNode.slots: id 0x00050003 uses index 5.
					if (-1 != widgetId) {
						if (guard > -1918214561) {
							if (-329832557 * node.type == 0) {
								// This call runs after markRegionSeen, so the child layout sees
								// the new scrollWidth and scrollHeight.
								ActorMover.layoutContents(CacheNode.slots[widgetId >> 16], node, false, (byte) 82);
							}
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1121 == opcode) {
				if (guard > -1918214561) {
					// Reports the node's id and childIndex through
					// WidgetSettings.sendDialogProcessed and then records the node as
					// client.selectedNode. No operand is popped.
					WidgetSettings.sendDialogProcessed(node.id * -1917711801, node.childIndex * 469376671, 691129879);
					client.selectedNode = node;
					ContextCloser.markRegionSeen(node, (byte) 55);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1122) {
				node.rotation = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * 1934104093;
				ContextCloser.markRegionSeen(node, (byte) 58);
				return 1;
			} else if (1123 == opcode) {
				if (guard > -1918214561) {
					node.colorA = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * 625726507;
					ContextCloser.markRegionSeen(node, (byte) 39);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1124 == opcode) {
				if (guard > -1918214561) {
					node.alpha = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * -141499957;
					ContextCloser.markRegionSeen(node, (byte) 69);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1125 == opcode) {
				int fillModeId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				// The popped id is looked up among FillMode.values(). If no entry matches, the
				// node keeps its old fillMode and is not marked, but the operand has still been
				// consumed and the result is 1.
				FillMode fillMode = (FillMode) ArrayHelper.findById(FillMode.values(), fillModeId, 1467127457);
				if (null != fillMode) {
					if (guard > -1918214561) {
						node.fillMode = fillMode;
						ContextCloser.markRegionSeen(node, (byte) 66);
					} else {
						throw new IllegalStateException();
					}
				}
				return 1;
			} else if (1126 == opcode) {
				if (guard > -1918214561) {
					boolean flag;
					if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
						if (guard > -1918214561) {
							flag = true;
						} else {
							throw new IllegalStateException();
						}
					} else {
						flag = false;
					}
					// Opcodes 1126 and 1127 set disabled and selected without calling
					// markRegionSeen.
					boolean value = flag;
					node.disabled = value;
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1127) {
				if (guard > -1918214561) {
					boolean flag;
					if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
						if (guard > -1918214561) {
							flag = true;
						} else {
							throw new IllegalStateException();
						}
					} else {
						flag = false;
					}
					boolean value = flag;
					node.selected = value;
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1129) {
				if (guard > -1918214561) {
					node.tooltip = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
					ContextCloser.markRegionSeen(node, (byte) 61);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1130 == opcode) {
				if (guard > -1918214561) {
					// Pops one string and passes it to setText together with PcmPlayer.threadCache
					// and the current time from Drawing.currentTimeMillis. This branch makes no
					// markRegionSeen call of its own.
					node.setText(ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657], PcmPlayer.threadCache, Drawing.currentTimeMillis((byte) 84));
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1131 == opcode) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= -806574074;
					// Pops two ints, the lower slot as the first setPosition argument and the
					// upper slot as the second.
					node.setPosition(ScriptStack.intStack[568981163 * (ScriptCounter.counter + 0)], ScriptStack.intStack[568981163 * ScriptCounter.counter + 1], (byte) 49);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1132 == opcode) {
				if (guard > -1918214561) {
					// Java evaluates arguments left to right, so the string is popped before the
					// int. Both are consumed whatever setNamedValue does.
					node.setNamedValue(ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657], ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], (byte) 0);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1133) {
				if (guard > -1918214561) {
					// The counter is lowered before getFormatter is called. The operand is
					// therefore consumed even when the node has no formatter, and opcodes 1134 and
					// 1136 do the same. Skipping the pop in that case would leave the stack
					// misaligned for the next opcode.
					ScriptCounter.counter -= 1744196611;
					HttpDateFormatter formatter = node.getFormatter((short) 137);
					if (null != formatter) {
						if (guard > -1918214561) {
							formatter.tag = -1249433437 * ScriptStack.intStack[568981163 * ScriptCounter.counter];
							ContextCloser.markRegionSeen(node, (byte) 111);
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1134 == opcode) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 1744196611;
					HttpDateFormatter formatter = node.getFormatter((short) 137);
					if (null != formatter) {
						if (guard > -1918214561) {
							formatter.flags = 482449691 * ScriptStack.intStack[(ScriptCounter.counter) * 568981163];
							ContextCloser.markRegionSeen(node, (byte) 23);
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1135) {
				// The string is popped before the input field check, so it is discarded when the
				// node has none. No markRegionSeen call follows.
				LocalCounter.counter -= -47833479;
				if (null != node.getInputField((byte) -5)) {
					if (guard > -1918214561) {
						node.label = ScriptStack.stringStack[(LocalCounter.counter) * 2107763657];
					} else {
						throw new IllegalStateException();
					}
				}
				return 1;
			} else if (opcode == 1136) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 1744196611;
					HttpDateFormatter formatter = node.getFormatter((short) 137);
					if (null != formatter) {
						if (guard > -1918214561) {
							formatter.count = 1084956993 * ScriptStack.intStack[568981163 * ScriptCounter.counter];
							ContextCloser.markRegionSeen(node, (byte) 57);
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1137 == opcode) {
				ScriptCounter.counter -= 1744196611;
				InputField inputField;
				if (null != (inputField = node.getInputField((byte) -126))) {
					// The region is marked only when updateDragging returns true. A node without
					// an input field still loses the operand.
					if ((inputField.updateDragging(ScriptStack.intStack[568981163 * ScriptCounter.counter], 2055398543))) {
						if (guard > -1918214561) {
							ContextCloser.markRegionSeen(node, (byte) 29);
						} else {
							throw new IllegalStateException();
						}
					}
				}
				return 1;
			} else if (1138 == opcode) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 1744196611;
					InputField inputField;
					if (null != (inputField = node.getInputField((byte) -128))) {
						if (guard > -1918214561) {
							// setViewWidth here and setViewHeight in 1139 each return a flag, and
							// that flag alone decides whether the node is marked.
							if ((inputField.setViewWidth(ScriptStack.intStack[(ScriptCounter.counter) * 568981163], (byte) 37))) {
								if (guard > -1918214561) {
									ContextCloser.markRegionSeen(node, (byte) 66);
								} else {
									throw new IllegalStateException();
								}
							}
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1139) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 1744196611;
					InputField inputField = node.getInputField((byte) -53);
					if (inputField != null) {
						if (guard > -1918214561) {
							if ((inputField.setViewHeight(ScriptStack.intStack[(ScriptCounter.counter) * 568981163], 397477575))) {
								ContextCloser.markRegionSeen(node, (byte) 100);
							}
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1140) {
				if (guard > -1918214561) {
					boolean flag;
					if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
						if (guard > -1918214561) {
							flag = true;
						} else {
							throw new IllegalStateException();
						}
					} else {
						flag = false;
					}
					boolean focused = flag;
					// Focus is cleared before anything else, even when the node has no input
					// field. A 0 operand therefore always leaves no widget focused.
					client.focusManager.clearFocus((byte) 0);
					InputField inputField;
					if (null != (inputField = node.getInputField((byte) -118))) {
						if (guard > -1918214561) {
							if ((inputField.setFocused(focused, (byte) 115))) {
								if (guard > -1918214561) {
									// Focus moves to this node only when setFocused reports true
									// and the requested state is focused. A false request just
									// leaves the earlier clearFocus in effect.
									if (focused) {
										if (guard > -1918214561) {
											client.focusManager.setFocus(node, -950648399);
										} else {
											throw new IllegalStateException();
										}
									}
									ContextCloser.markRegionSeen(node, (byte) 38);
								} else {
									throw new IllegalStateException();
								}
							}
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1141 == opcode) {
				boolean flag;
				if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
					if (guard > -1918214561) {
						flag = true;
					} else {
						throw new IllegalStateException();
					}
				} else {
					flag = false;
				}
				boolean active = flag;
				// Deactivating clears focus and marks the node only when this node holds the
				// focus. Another widget's focus is left alone.
				if (!active) {
					if (guard > -1918214561) {
						if (node == client.focusManager.getFocused(1763353242)) {
							client.focusManager.clearFocus((byte) 0);
							ContextCloser.markRegionSeen(node, (byte) 127);
						}
					} else {
						throw new IllegalStateException();
					}
				}
				InputField inputField;
				if (null != (inputField = node.getInputField((byte) -105))) {
					if (guard > -1918214561) {
						// setActiveState runs for both values, after the focus handling above.
						inputField.setActiveState(active, 482660072);
					} else {
						throw new IllegalStateException();
					}
				}
				return 1;
			} else if (opcode == 1142) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= -806574074;
					InputField inputField = node.getInputField((byte) -42);
					if (null != inputField) {
						if (guard > -1918214561) {
							// Two operands give the selection range: the lower slot is the first
							// bound and the upper slot the second.
							if ((inputField.setSelectionRange(ScriptStack.intStack[568981163 * (ScriptCounter.counter)], ScriptStack.intStack[1 + ScriptCounter.counter * 568981163], 602500049))) {
								if (guard > -1918214561) {
									ContextCloser.markRegionSeen(node, (byte) 91);
								} else {
									throw new IllegalStateException();
								}
							}
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1143) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 1744196611;
					InputField inputField;
					if (null != (inputField = node.getInputField((byte) -18))) {
						if (guard > -1918214561) {
							// One operand is passed as both bounds, so the selection collapses to
							// a single position. Example: popping 4 calls setSelectionRange(4, 4).
							if ((inputField.setSelectionRange(ScriptStack.intStack[(ScriptCounter.counter) * 568981163], ScriptStack.intStack[(ScriptCounter.counter) * 568981163], 602500049))) {
								if (guard > -1918214561) {
									ContextCloser.markRegionSeen(node, (byte) 76);
								} else {
									throw new IllegalStateException();
								}
							}
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (1144 == opcode) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 1744196611;
					InputField inputField = node.getInputField((byte) -101);
					if (inputField != null) {
						if (guard > -1918214561) {
							// The popped value goes to insertAt. The node is marked whenever an
							// input field exists, whatever insertAt does.
							inputField.insertAt(ScriptStack.intStack[568981163 * ScriptCounter.counter], 273310275);
							ContextCloser.markRegionSeen(node, (byte) 113);
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1145) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 1744196611;
					InputField inputField;
					if (null != (inputField = node.getInputField((byte) -39))) {
						if (guard > -1918214561) {
							// Opcodes 1145 and 1146 consume their operand and forward it without
							// marking the node.
							inputField.setDragOffset(ScriptStack.intStack[ScriptCounter.counter * 568981163], (byte) 56);
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1146) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 1744196611;
					InputField inputField = node.getInputField((byte) -48);
					if (inputField != null) {
						if (guard > -1918214561) {
							inputField.setTextChecked(ScriptStack.intStack[(ScriptCounter.counter) * 568981163], -327130862);
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1147) {
				if (guard > -1918214561) {
					ScriptCounter.counter -= 1744196611;
					InputField inputField;
					if (null != (inputField = node.getInputField((byte) -61))) {
						if (guard > -1918214561) {
							// Like 1144, this branch marks the node after replaceAt whenever an
							// input field exists.
							inputField.replaceAt(ScriptStack.intStack[ScriptCounter.counter * 568981163], -1640345033);
							ContextCloser.markRegionSeen(node, (byte) 66);
						} else {
							throw new IllegalStateException();
						}
					}
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 1148) {
				// Two operands are consumed before the key bindings are looked up, so they are
				// discarded when getKeyBindings returns null.
				ScriptCounter.counter -= -806574074;
				KeyBindings keyBindings;
				if (null != (keyBindings = node.getKeyBindings(-1356088902))) {
					if (guard > -1918214561) {
						keyBindings.setBinding(ScriptStack.intStack[(ScriptCounter.counter) * 568981163], ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter], 1269143537);
					} else {
						throw new IllegalStateException();
					}
				}
				return 1;
			} else if (opcode == 1149) {
				ScriptCounter.counter -= -806574074;
				KeyBindings keyBindings;
				if (null != (keyBindings = node.getKeyBindings(-1804475142))) {
					if (guard > -1918214561) {
						// The cast keeps only the low 16 bits of the int. For example, 65601
						// becomes the char with value 65, the same as 65.
						keyBindings.setBindingChar((char) ScriptStack.intStack[568981163 * ScriptCounter.counter], ScriptStack.intStack[1 + ScriptCounter.counter * 568981163], (byte) 0);
					} else {
						throw new IllegalStateException();
					}
				}
				return 1;
			}
			// Reached by every opcode without a branch above, after the 1000 shift for the id
			// form. Callers treat 2 as a signal to try another handler.
			return 2;
		} catch (RuntimeException runtimeexception) {
			// Every RuntimeException from the branches, including the guard's
			// IllegalStateException and any failure on a null node, is rethrown through
			// ExceptionWrapper.wrap with this method's tag.
			throw ExceptionWrapper.wrap(runtimeexception, "qc.j(" + ')');
		}
	}

	@Override
	public int getValue() {
		// Computes the same product of code as getId, without the RuntimeException wrapping.
		return -2070295773 * this.code;
	}

	/**
	 * A third identity test against NONE, equivalent to isNone.
	 */
	public boolean isDefault() {
		return this == NONE;
	}
}
