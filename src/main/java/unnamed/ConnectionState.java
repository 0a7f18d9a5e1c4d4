/*
 * Defines a small set of shared ConnectionState constants, each holding two scaled ints, and hosts
 * static handlers that copy properties of a component node onto the shared script stacks.
 * executeScriptOp picks its node from RectStateCodec.pendingTarget or IntBoolSetting.cachedWidget,
 * then for opcodes 1600 through 1634 writes a field of that node, or of its input field, attribute
 * or key bindings, into ScriptStack.intStack or ScriptStack.stringStack. Slot positions come from
 * the shared ScriptCounter.counter and LocalCounter.counter, which handlers update before writing,
 * except 1633 and 1634, which overwrite a slot in place. executeScriptOpExtended handles opcode
 * 7463 by taking an int from the stack and passing it on as a boolean flag. Runtime failures are
 * rethrown through ExceptionWrapper.wrap with a fixed label.
 */
package unnamed;

/**
 * Each instance stores its two constructor arguments only in multiplied form, and five shared
 * instances are built when the class loads.
 */
public class ConnectionState implements Identifiable {

    public static MusicTrack scriptRuntime;
    /**
     * Holds the constructor's first argument times a fixed constant; for ORIGIN this is 0.
     */
    public final int scaledCode;
    /**
     * Holds the constructor's second argument times a different fixed constant and is read back
     * only through getScaledIndex, which multiplies it again.
     */
    final int scaledIndex;
    static int instanceCounter;

    static {
        QUAD = new ConnectionState(4, 2);
        TRIPLE = new ConnectionState(3, 3);
        DOUBLE_FOUR = new ConnectionState(2, 4);
    }

    /**
     * Only code 4 is restricted: with code 4 the flag must be 4 or IllegalStateException is
     * raised, and index must be below 8. For example (4, 3, 4) gives true, (4, 9, 4) gives false,
     * and (2, 9, 0) gives true because code 2 skips every check.
     */
    static boolean checkBlockState(int code, int index, byte flag) {
        try {
            if (code == 4) {
                if (flag != 4) {
                    throw new IllegalStateException();
                }

                if (index >= 8) {
                    return false;
                }
            }

            return true;
        } catch (RuntimeException e) {
            // The IllegalStateException above and any other runtime exception leave through
            // ExceptionWrapper.wrap, so callers see the wrapped exception rather than the
            // original.
            throw ExceptionWrapper.wrap(e, "ek.a(" + ')');
        }
    }

    @Override
    public int getScaledIndex(byte b) {
        try {
            return scaledIndex * 1577238385;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ek.a(" + ')');
        }
    }

    /**
     * With both arguments 0, both scaled fields are 0 because zero times any constant is zero.
     */
    public static final ConnectionState ORIGIN = new ConnectionState(0, 0);

    /**
     * With both arguments 1, each scaled field equals its multiplier, 1108724687 and -402382447.
     */
    public static final ConnectionState UNIT = new ConnectionState(1, 1);

    /**
     * Assigned in the static block above with arguments (4, 2); TRIPLE gets (3, 3) and DOUBLE_FOUR
     * gets (2, 4).
     */
    public static final ConnectionState QUAD;

    public static final ConnectionState TRIPLE;

    public static final ConnectionState DOUBLE_FOUR;

    @Override
    public int getScaledIndex() {
        return scaledIndex * 1577238385;
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeScriptOp(int opcode, ScriptState state, boolean flag, int guard) {
        // Callers must pass guard above 1978158791; at or below it, each opcode branch that checks
        // guard throws IllegalStateException, which the catch at the end wraps. Opcodes 1600,
        // 1606, 1611, 1612, 1615, 1616, 1625 and 1627 have no guard test at the top of their
        // branch, but 1625 and 1627 still test it once an input field is found.
        try {
            CacheNode node;
            // A true flag reads the node from RectStateCodec.pendingTarget, and also demands a
            // valid guard; a false flag reads IntBoolSetting.cachedWidget. Every handler below
            // works on this one node.
            if (flag) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                node = RectStateCodec.pendingTarget;
            } else {
                node = IntBoolSetting.cachedWidget;
            }

            CacheNode target = node;
            InputField field;
            if (1600 == opcode) {
                // Each int result is written by first advancing ScriptCounter.counter by a fixed
                // step, then multiplying the new counter by a constant and subtracting one to get
                // the slot. The counter changes before the write, so the value lands in the slot
                // computed from the updated counter.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1358065617 * target.scrollX;
                return 1;
            }

            if (opcode == 1601) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -140001103 * target.scrollY;
                return 1;
            }

            if (opcode == 1602) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                // The type field is multiplied by a constant before the compare; only when that
                // product is 12 and an input field is found does the text come from the field
                // instead of target.text.
                if (-329832557 * target.type == 12) {
                    field = target.findWidget((byte) -77);
                    if (field != null) {
                        // String results use LocalCounter.counter, which is reduced by its own
                        // step before the slot is derived, instead of the ScriptCounter used for
                        // ints.
                        ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = field.getTextAlt((byte) 32).asText((byte) 57);
                        return 1;
                    }
                }

                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = target.text;
                return 1;
            }

            if (opcode == 1603) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -26574507 * target.scrollWidth;
                return 1;
            }

            if (1604 == opcode) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = target.scrollHeight * 1173980451;
                return 1;
            }

            if (1605 == opcode) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = target.scale * 460318677;
                return 1;
            }

            if (1606 == opcode) {
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = target.angle * 1905981411;
                return 1;
            }

            if (1607 == opcode) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1876738053 * target.color;
                return 1;
            }

            if (opcode == 1608) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -2094300399 * target.tint;
                return 1;
            }

            if (1609 == opcode) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = target.offsetX * 147312651;
                return 1;
            }

            if (opcode == 1610) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -71681053 * target.alpha;
                return 1;
            }

            if (1611 == opcode) {
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1570572883 * target.colorB;
                return 1;
            }

            if (1612 == opcode) {
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = target.colorA * -1751496061;
                return 1;
            }

            if (1613 == opcode) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                // fillMode must be non-null here; its ordinal is pushed as a plain int without any
                // multiplier.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = target.fillMode.getOrdinal((byte) 0);
                return 1;
            }

            if (opcode == 1614) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                // The boolean is stored as 1 for hidden and 0 otherwise.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = target.hidden ? 1 : 0;
                return 1;
            }

            // A type 11 component's named value for a popped name: 1615 as an int, 1616 as a string.
            if (opcode == 1615) {
                // The delegate's return value is passed straight back, so whether the opcode
                // counts as handled depends on it.
                return PolynomialRoots.runStringCommand(target, -624936655);
            }

            if (opcode == 1616) {
                return AnimatedModel.handleStringOp(target, -1539690629);
            }

            if (1617 == opcode) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                // When the node has no attribute the slot is still taken and filled with 0, so
                // scripts always receive one int from 1617, 1618 and 1620.
                HttpDateFormatter attribute = target.findAttribute((short) 137);
                int[] stack = ScriptStack.intStack;
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int value;
                if (attribute != null) {
                    if (guard <= 1978158791) {
                        throw new IllegalStateException();
                    }

                    value = -374813941 * attribute.tag;
                } else {
                    value = 0;
                }

                stack[index] = value;
                return 1;
            }

            if (opcode == 1618) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                HttpDateFormatter attribute = target.findAttribute((short) 137);
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = attribute != null ? 971643155 * attribute.flags : 0;
                return 1;
            }

            if (opcode == 1619) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                field = target.findWidget((byte) -47);
                // With no input field, the empty string is written so the string slot is filled
                // either way.
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = null != field ? field.getHistory((byte) -6).asText((byte) 14) : "";
                return 1;
            }

            if (opcode == 1620) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                HttpDateFormatter attribute = target.findAttribute((short) 137);
                int[] stack = ScriptStack.intStack;
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int value;
                if (null != attribute) {
                    if (guard <= 1978158791) {
                        throw new IllegalStateException();
                    }

                    value = 942829249 * attribute.count;
                } else {
                    value = 0;
                }

                stack[index] = value;
                return 1;
            }

            if (opcode == 1621) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                field = target.findWidget((byte) -58);
                int[] stack = ScriptStack.intStack;
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int value;
                if (null != field) {
                    if (guard <= 1978158791) {
                        throw new IllegalStateException();
                    }

                    // Opcodes 1621 to 1632 follow one pattern: reserve the slot first, then write
                    // the field's value, or 0 when findWidget returns null.
                    value = field.getTextLength((byte) -17);
                } else {
                    value = 0;
                }

                stack[index] = value;
                return 1;
            }

            if (1622 == opcode) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                field = target.findWidget((byte) -18);
                int[] stack = ScriptStack.intStack;
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int value;
                if (field != null) {
                    if (guard <= 1978158791) {
                        throw new IllegalStateException();
                    }

                    value = field.getViewWidth((byte) 9);
                } else {
                    value = 0;
                }

                stack[index] = value;
                return 1;
            }

            if (1623 == opcode) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                field = target.findWidget((byte) -5);
                int[] stack = ScriptStack.intStack;
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int value;
                if (field != null) {
                    if (guard <= 1978158791) {
                        throw new IllegalStateException();
                    }

                    value = field.getViewHeight(2138124933);
                } else {
                    value = 0;
                }

                stack[index] = value;
                return 1;
            }

            if (opcode == 1624) {
                if (guard <= 1978158791) {
                    throw new IllegalStateException();
                }

                field = target.findWidget((byte) -97);
                int[] stack = ScriptStack.intStack;
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int value;
                if (null != field) {
                    if (guard <= 1978158791) {
                        throw new IllegalStateException();
                    }

                    // Yields 1 while the field reports dragging and 0 otherwise, including when
                    // there is no field.
                    if (field.isDragging(833316067)) {
                        if (guard <= 1978158791) {
                            throw new IllegalStateException();
                        }

                        value = 1;
                    } else {
                        value = 0;
                    }
                } else {
                    value = 0;
                }

                stack[index] = value;
                return 1;
            }

            if (1625 == opcode) {
                field = target.findWidget((byte) -83);
                int[] stack = ScriptStack.intStack;
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int value;
                if (field != null) {
                    if (guard <= 1978158791) {
                        throw new IllegalStateException();
                    }

                    if (field.isEnabled(576377538)) {
                        if (guard <= 1978158791) {
                            throw new IllegalStateException();
                        }

                        value = 1;
                    } else {
                        value = 0;
                    }
                } else {
                    value = 0;
                }

                stack[index] = value;
                return 1;
            } else {
                if (opcode == 1626) {
                    if (guard <= 1978158791) {
                        throw new IllegalStateException();
                    }

                    field = target.findWidget((byte) -123);
                    // With a field present, getLineAt must return non-null, since textAt is called
                    // on it directly.
                    ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = field != null ? field.getLineAt(-597710352).textAt(-2128359160) : "";
                    return 1;
                } else {
                    if (1627 == opcode) {
                        field = target.findWidget((byte) -55);
                        int anchorPos;
                        if (field != null) {
                            if (guard <= 1978158791) {
                                throw new IllegalStateException();
                            }

                            anchorPos = field.getAnchor(-1839032259);
                        } else {
                            anchorPos = 0;
                        }

                        int anchor = anchorPos;
                        int caretPos;
                        if (null != field) {
                            if (guard <= 1978158791) {
                                throw new IllegalStateException();
                            }

                            caretPos = field.getCaretPos((byte) 2);
                        } else {
                            caretPos = 0;
                        }

                        int caret = caretPos;
                        // Two ints are written, the smaller of anchor and caret first: anchor 7
                        // and caret 3 give 3 then 7; with no field both are 0.
                        ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = Math.min(anchor, caret);
                        ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = Math.max(anchor, caret);
                        return 1;
                    }

                    if (1628 == opcode) {
                        if (guard <= 1978158791) {
                            throw new IllegalStateException();
                        }

                        field = target.findWidget((byte) -70);
                        int[] stack = ScriptStack.intStack;
                        int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                        int value;
                        if (field != null) {
                            if (guard <= 1978158791) {
                                throw new IllegalStateException();
                            }

                            value = field.getCaretPos((byte) 2);
                        } else {
                            value = 0;
                        }

                        stack[index] = value;
                        return 1;
                    }

                    if (1629 == opcode) {
                        if (guard <= 1978158791) {
                            throw new IllegalStateException();
                        }

                        field = target.findWidget((byte) -119);
                        int[] stack = ScriptStack.intStack;
                        int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                        int value;
                        if (null != field) {
                            if (guard <= 1978158791) {
                                throw new IllegalStateException();
                            }

                            value = field.getLineCountD(987980022);
                        } else {
                            value = 0;
                        }

                        stack[index] = value;
                        return 1;
                    } else if (1630 == opcode) {
                        if (guard <= 1978158791) {
                            throw new IllegalStateException();
                        }

                        field = target.findWidget((byte) -125);
                        int[] stack = ScriptStack.intStack;
                        int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                        int value;
                        if (field != null) {
                            if (guard <= 1978158791) {
                                throw new IllegalStateException();
                            }

                            value = field.getScrollOffset((byte) -36);
                        } else {
                            value = 0;
                        }

                        stack[index] = value;
                        return 1;
                    } else if (1631 == opcode) {
                        if (guard <= 1978158791) {
                            throw new IllegalStateException();
                        }

                        field = target.findWidget((byte) -12);
                        int[] stack = ScriptStack.intStack;
                        int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                        int value;
                        if (field != null) {
                            if (guard <= 1978158791) {
                                throw new IllegalStateException();
                            }

                            value = field.getCharModeB(1929938372);
                        } else {
                            value = 0;
                        }

                        stack[index] = value;
                        return 1;
                    } else if (opcode == 1632) {
                        if (guard <= 1978158791) {
                            throw new IllegalStateException();
                        }

                        field = target.findWidget((byte) -119);
                        int[] stack = ScriptStack.intStack;
                        int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                        int value;
                        if (field != null) {
                            if (guard <= 1978158791) {
                                throw new IllegalStateException();
                            }

                            value = field.getLength(956147758);
                        } else {
                            value = 0;
                        }

                        stack[index] = value;
                        return 1;
                    } else {
                        if (1633 == opcode) {
                            if (guard <= 1978158791) {
                                throw new IllegalStateException();
                            }

                            KeyBindings bindings = target.findKeyBindings(-1501386246);
                            int[] stack = ScriptStack.intStack;
                            // 1633 does not move the counter: it reads the int in the current top
                            // slot, looks it up in the node's key bindings and writes the result
                            // back into that same slot, or 0 when there are no bindings.
                            int index = ScriptCounter.counter * 568981163 - 1;
                            int value;
                            if (bindings != null) {
                                if (guard <= 1978158791) {
                                    throw new IllegalStateException();
                                }

                                value = bindings.lookup(ScriptStack.intStack[ScriptCounter.counter * 568981163 - 1], 972993186);
                            } else {
                                value = 0;
                            }

                            stack[index] = value;
                            return 1;
                        }

                        if (opcode == 1634) {
                            if (guard <= 1978158791) {
                                throw new IllegalStateException();
                            }

                            KeyBindings bindings = target.findKeyBindings(-1192383471);
                            // 1634 works like 1633 but casts the top int to a char before
                            // lookupChar, so only its low 16 bits are used.
                            ScriptStack.intStack[ScriptCounter.counter * 568981163 - 1] = null != bindings ? bindings.lookupChar((char) ScriptStack.intStack[568981163 * ScriptCounter.counter - 1], 1124483937) : 0;
                            return 1;
                        }

                        // Any opcode outside 1600 to 1634 returns 2 and leaves both stacks and
                        // counters unchanged.
                        return 2;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ek.b(" + ')');
        }
    }

    /**
     * Only opcode 7463 is handled: it takes one int from the stack, treats exactly 1 as true and
     * anything else as false, and passes it to ScriptUtil.setFlag. The state and flag arguments do
     * not affect the result.
     */
    static int executeScriptOpExtended(int opcode, ScriptState state, boolean flag, byte mode) {
        try {
            if (7463 == opcode) {
                boolean popped;
                // Here the counter is reduced before the read and the slot is the scaled counter
                // with no minus one, so the int read sits at the position the counter now points
                // to.
                if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
                    // When the taken int is 1, mode must not be -1, or IllegalStateException is
                    // raised before the flag is set.
                    if (mode == -1) {
                        throw new IllegalStateException();
                    }

                    popped = true;
                } else {
                    popped = false;
                }

                boolean enabled = popped;
                ScriptUtil.setFlag(enabled, (byte) 1);
                return 1;
            } else {
                // Other opcodes return 2 without touching the stack or counter.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ek.ax(" + ')');
        }
    }

    /**
     * Both arguments are stored only after multiplying, so the raw values are never kept in the
     * object.
     */
    ConnectionState(int scaled, int index) {
        scaledCode = scaled * 1108724687;
        scaledIndex = -402382447 * index;
    }
}
