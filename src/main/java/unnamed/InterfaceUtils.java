/*
 * Helpers for interface scripts: flushing the network socket, testing a client mode bit, running
 * widget opcodes and fetching a widget's visible text. runScriptCommand picks its widget, either
 * from a popped id or from one of two preselected widgets, and pops its arguments from
 * ScriptStack.intStack through ScriptCounter.counter. It then writes those arguments into the
 * widget and marks it for layout. The guard parameters throw IllegalStateException when they fall
 * outside the values the methods expect.
 */
package unnamed;

public class InterfaceUtils {

	public static final int NEG_TWO = -2;
	static int cameraPositionZ;
	public static final int NEG_THREE = -3;
	public static final int NINE = 9;
	static final int TWENTY_FIVE = 25;
	public static final int FIFTEEN = 15;
	public static final int SIXTY_ONE = 61;
	public static final int NEG_ONE = -1;
	public static final int FIVE = 5;
	static Bitmap menuHandler;

	InterfaceUtils() throws Throwable {
		throw new Error();
	}

	public static void flushTargets(short guard) {
		try {
			// Does nothing when no socket is open; a guard of 4096 or more throws only when a
			// socket is open.
			if (null != NetCache.socket) {
				if (guard >= 4096) {
					throw new IllegalStateException();
				}

				NetCache.socket.flushBuffer((byte) 46);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.j(" + ')');
		}
	}

	static boolean hasMenuFlag(byte ignored) {
		try {
			// Tests the bit of value 4 in the scaled modeFlags.
			return 0 != (client.modeFlags * 957209615 & 4);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.hw(" + ')');
		}
	}

	// returns 1 when the opcode was handled, 2 otherwise
	static int runScriptCommand(int opcode, ScriptState script, boolean useTarget, short guard) {
		try {
			int widgetId = -1;
			CacheNode widget;
			// Opcodes from 2000 up pop a widget id and are shifted down by 1000, so 2001 acts as
			// 1001 on the widget with that id. Lower opcodes use pendingTarget when useTarget is
			// set, and cachedWidget otherwise.
			if (opcode >= 2000) {
				opcode -= 1000;
				widgetId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				widget = BitMath.getCachedNode(widgetId, 361559239);
			} else {
				if (useTarget) {
					if (guard != 255) {
						throw new IllegalStateException();
					}

					widget = RectStateCodec.pendingTarget;
				} else {
					widget = IntBoolSetting.cachedWidget;
				}
			}

			if (opcode == 1000) {
				if (guard != 255) {
					throw new IllegalStateException();
				}

				ScriptCounter.counter -= -1613148148;
				// The new stack top indexes the first of four popped values, read in push order as
				// posX, posY, sizeX, sizeY.
				widget.posX = ScriptStack.intStack[568981163 * ScriptCounter.counter] * 1907297053;
				widget.posY = ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter] * 1548962991;
				widget.sizeX = -408044857 * ScriptStack.intStack[2 + 568981163 * ScriptCounter.counter];
				widget.sizeY = ScriptStack.intStack[3 + 568981163 * ScriptCounter.counter] * -817140181;
				// markRegionSeen and updateLayout run for every widget, whether it was chosen by
				// id or preselected; only the child layout below needs an id.
				ContextCloser.markRegionSeen(widget, (byte) 86);
				LayoutHolder.layoutManager.updateLayout(widget, 1953494871);
				if (widgetId != -1) {
					if (guard != 255) {
						throw new IllegalStateException();
					}

					// Dispatch happens only for widgets selected by id of type 0 (containers).
					// widgetId >> 16 picks the node group, so id 327683 selects group 5.
					if (0 == widget.type * -329832557) {
						if (guard != 255) {
							throw new IllegalStateException();
						}

						ActorMover.layoutContents(CacheNode.slots[widgetId >> 16], widget, false, (byte) 16);
					}
				}

				return 1;
			} else if (opcode == 1001) {
				if (guard != 255) {
					throw new IllegalStateException();
				}

				ScriptCounter.counter -= -1613148148;
				// Same four-value pop, here filled as raw width, raw height, width mode and height
				// mode.
				widget.rawWidth = 1891644081 * ScriptStack.intStack[ScriptCounter.counter * 568981163];
				widget.rawHeight = 1767034783 * ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter];
				widget.widthMode = -1902703151 * ScriptStack.intStack[2 + 568981163 * ScriptCounter.counter];
				widget.heightMode = -1251853011 * ScriptStack.intStack[3 + 568981163 * ScriptCounter.counter];
				ContextCloser.markRegionSeen(widget, (byte) 106);
				LayoutHolder.layoutManager.updateLayout(widget, -60024602);
				if (-1 != widgetId) {
					if (guard != 255) {
						throw new IllegalStateException();
					}

					if (0 == -329832557 * widget.type) {
						if (guard != 255) {
							throw new IllegalStateException();
						}

						ActorMover.layoutContents(CacheNode.slots[widgetId >> 16], widget, false, (byte) 88);
					}
				}

				return 1;
			} else if (1003 == opcode) {
				boolean flag;
				// Pops one int; only the value 1 counts as true.
				if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
					if (guard != 255) {
						throw new IllegalStateException();
					}

					flag = true;
				} else {
					flag = false;
				}

				boolean hidden = flag;
				// The field is set, onHiddenChanged is called and the region is marked only when
				// the value differs, so repeating the same state does nothing.
				if (hidden != widget.hidden) {
					if (guard != 255) {
						throw new IllegalStateException();
					}

					widget.hidden = hidden;
					widget.onHiddenChanged(-1);
					ContextCloser.markRegionSeen(widget, (byte) 120);
				}

				return 1;
			} else if (opcode == 1005) {
				if (guard != 255) {
					throw new IllegalStateException();
				}

				CacheNode target = widget;
				boolean noClick;
				if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
					if (guard != 255) {
						throw new IllegalStateException();
					}

					noClick = true;
				} else {
					noClick = false;
				}

				// noClick here and noScroll below are set on every call, without a change check.
				target.noClick = noClick;
				return 1;
			} else if (1006 == opcode) {
				if (guard != 255) {
					throw new IllegalStateException();
				}

				CacheNode target = widget;
				boolean noScroll;
				if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
					if (guard != 255) {
						throw new IllegalStateException();
					}

					noScroll = true;
				} else {
					noScroll = false;
				}

				target.noScroll = noScroll;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.h(" + ')');
		}
	}

	static String getDisplayText(CacheNode widget, int guard) {
		try {
			// Returns null when the click mask unpacks to type 0, when text is null or when it is
			// only whitespace; otherwise it returns the text as stored, untrimmed.
			if (CacheConstants.unpackType(WidgetKeyHandler.getWidgetClickMask(widget, -807542260)) == 0) {
				if (guard != 1141569989) {
					throw new IllegalStateException();
				}

				return null;
			}

			if (widget.text != null) {
				if (widget.text.trim().length() != 0) {
					return widget.text;
				}

				if (guard != 1141569989) {
					throw new IllegalStateException();
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.mi(" + ')');
		}
	}

	static String getActionName(CacheNode widget, int guard) {
		// Ignores its own guard and passes the value getDisplayText checks for, so those checks
		// never throw.
		return getDisplayText(widget, 1141569989);
	}
}
