/*
 * Holds one link to a next Comparator and builds a chain from it. The compare helpers defer to
 * that link, or report 0 (equal) when nothing is linked. The append methods walk down
 * ComparatorBase links and store a new comparator in the first empty slot. The class also has two
 * static helpers. The first routes a script opcode to a handler chosen by its numeric range. The
 * second reads a sprite file from an archive, lets Decompressor.decodeRegions fill static arrays,
 * copies the first frame into a Model and then clears those arrays.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSAbstractUserComparator;

public abstract class ComparatorBase implements Comparator, RSAbstractUserComparator
{
	// Comparator the compare methods delegate to; further comparators are appended along this chain
	Comparator nextComparator;

	/**
	 * Attaches comparator at the end of the chain. It is stored here when this link is empty;
	 * otherwise the call recurses through ComparatorBase links with 2033203967, which is above the
	 * 568981163 limit that appendComparator checks. If the link holds a Comparator that isn't a
	 * ComparatorBase, nothing is attached.
	 */
	final void chainComparatorAlt(Comparator comparator)
	{
		if (null == nextComparator)
		{
			nextComparator = comparator;
		}
		else if (nextComparator instanceof ComparatorBase)
		{
			((ComparatorBase)nextComparator).appendComparator(comparator, 2033203967);
		}

	}

	/**
	 * Returns 0 when no comparator is linked, so an unchained instance ranks every pair as equal;
	 * otherwise the linked comparator's result is returned unchanged. compareSecond, compareThird
	 * and compareFourth behave the same way.
	 */
	protected final int compareFirst(User first, User second) {
		if(this.nextComparator == null) {
			return 0;
		} else {
			return this.nextComparator.compare(first, second);
		}
	}

	protected final int compareSecond(User first, User second) {
		if(this.nextComparator == null) {
			return 0;
		} else {
			return this.nextComparator.compare(first, second);
		}
	}

	protected final int compareThird(User first, User second) {
		if(this.nextComparator == null) {
			return 0;
		} else {
			return this.nextComparator.compare(first, second);
		}
	}

	protected final int compareFourth(User first, User second) {
		if(this.nextComparator == null) {
			return 0;
		} else {
			return this.nextComparator.compare(first, second);
		}
	}

	/**
	 * Recursive append: each level either stores comparator in its empty slot or hands it to the
	 * next ComparatorBase. A plain Comparator at the end stops the walk with nothing stored.
	 */
	final void appendComparator(Comparator comparator, int guard) {
		try {
			if(null == this.nextComparator) {
				// With nothing linked, a guard at or below 568981163 throws instead of storing;
				// 2127362399, 2033203967 and 819884895 all pass this check.
				if(guard <= 568981163) {
					throw new IllegalStateException();
				}

				this.nextComparator = comparator;
			} else if(this.nextComparator instanceof ComparatorBase) {
				// At this point a low guard returns without appending. The recursive call below
				// passes 2127362399, so deeper links never hit this check.
				if(guard <= 568981163) {
					return;
				}

				((ComparatorBase)this.nextComparator).appendComparator(comparator, 2127362399);
			}

		} catch (RuntimeException e) {
			// Any RuntimeException leaves as whatever ExceptionWrapper.wrap builds from it and
			// this method's label.
			throw ExceptionWrapper.wrap(e, "oc.l(" + ')');
		}
	}

	/**
	 * Same guard rules as appendComparator, since the guard is passed through unchanged.
	 */
	final void setNext(Comparator comparator, int guard) {
		appendComparator(comparator, guard);
	}

	/**
	 * Same walk as chainComparatorAlt, starting the recursion with 819884895.
	 */
	final void chainComparator(Comparator comparator) {
		if(null == this.nextComparator) {
			this.nextComparator = comparator;
		} else if(this.nextComparator instanceof ComparatorBase) {
			((ComparatorBase)this.nextComparator).appendComparator(comparator, 819884895);
		}

	}

	// Hands the opcode to the handler for its range; 2 means no handler took it
	static int dispatchByRange(int opcode, ScriptState dispatcher, boolean flag, byte guard) {
		try {
			// The bounds are tested in ascending order, so each branch covers everything from the
			// previous bound up to its own. For example, 1350 reaches CoreScriptOps.runOpTextOp, and
			// any negative opcode falls into this first branch.
			if(opcode < 1000) {
				// In most branches a guard of 1 throws IllegalStateException before dispatch. The
				// 1800–1899, 2800–2899, 3300–3399 and 3600–3899 branches skip this check and
				// dispatch for any guard.
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return CoreScriptOps.runScriptOp(opcode, dispatcher, flag, 806733038);
				}
			} else if(opcode < 1100) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					// InterfaceUtils.runScriptCommand serves both 1000–1099 and 2000–2099, so 2050
					// reaches the same handler as 1050. The 1100s and 2100s, 1300s and 2300s,
					// 1400s and 2400s, and 1900s and 2900s are paired in the same way.
					return InterfaceUtils.runScriptCommand(opcode, dispatcher, flag, (short)255);
				}
			} else if(opcode < 1200) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodeSet.runScriptOp(opcode, dispatcher, flag, 1561760912);
				}
			} else if(opcode < 1300) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					// AuxScriptOps.runScriptOp takes nine separate ranges: the 1200s, 1700s,
					// 2200s, 2700s, 3200s, 3300s, 3700s, 5600s and 7600s, each call with its own
					// trailing argument.
					return AuxScriptOps.runScriptOp(opcode, dispatcher, flag, -968767024);
				}
			} else if(opcode < 1400) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return CoreScriptOps.runOpTextOp(opcode, dispatcher, flag, (byte)-114);
				}
			} else if(opcode < 1500) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return Crypto.applyInterfaceOp(opcode, dispatcher, flag, -1480605607);
				}
			} else if(opcode < 1600) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return CoreScriptOps.runComponentGetterOp(opcode, dispatcher, flag, -2089814826);
				}
			} else if(opcode < 1700) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ConnectionState.executeScriptOp(opcode, dispatcher, flag, 2076003691);
				}
			} else if(opcode < 1800) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return AuxScriptOps.runScriptOp(opcode, dispatcher, flag, -2022954984);
				}
			} else if(opcode < 1900) {
				return ColorConverter.execStringOp(opcode, dispatcher, flag, (byte)23);
			} else if(opcode < 2000) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return RouteStrategy.executeScriptOp(opcode, dispatcher, flag, (byte)-27);
				}
			} else if(opcode < 2100) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return InterfaceUtils.runScriptCommand(opcode, dispatcher, flag, (short)255);
				}
			} else if(opcode < 2200) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodeSet.runScriptOp(opcode, dispatcher, flag, 1732282456);
				}
			} else if(opcode < 2300) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return AuxScriptOps.runScriptOp(opcode, dispatcher, flag, -968767024);
				}
			} else if(opcode < 2400) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return CoreScriptOps.runOpTextOp(opcode, dispatcher, flag, (byte)27);
				}
			} else if(opcode < 2500) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return Crypto.applyInterfaceOp(opcode, dispatcher, flag, -1963271573);
				}
			} else if(opcode < 2600) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					// SortableItem.dispatchRankOp handles 2500–2505 and returns 2 for the rest of
					// this range.
					return SortableItem.dispatchRankOp(opcode, dispatcher, flag, -974133059);
				}
			} else if(opcode < 2700) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ClientPreferences.executeScript(opcode, dispatcher, flag, 1848789338);
				}
			} else if(opcode < 2800) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return AuxScriptOps.runScriptOp(opcode, dispatcher, flag, (byte)-84);
				}
			} else if(opcode < 2900) {
				return WordCharCheck.runScriptOp(opcode, dispatcher, flag, 2011850487);
			} else if(opcode < 3000) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return RouteStrategy.executeScriptOp(opcode, dispatcher, flag, (byte)-101);
				}
			} else if(opcode < 3200) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					// Not every range is 100 wide: this one spans 3000–3199, and later branches
					// span 4300–5099, 5100–5399, 5400–5599, 5700–6299, 6300–6599 and 7300–7499.
					return ScriptOpcodeType.executeOpcode(opcode, dispatcher, flag, -201098025);
				}
			} else if(opcode < 3300) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return AuxScriptOps.runScriptOp(opcode, dispatcher, flag, -98319081);
				}
			} else if(opcode < 3400) {
				return AuxScriptOps.runScriptOp(opcode, dispatcher, flag, 1139752609);
			} else if(opcode < 3500) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return IntBoolSetting.handleEnumOpcode(opcode, dispatcher, flag, (short)3789);
				}
			} else if(opcode < 3600) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return WorldMapDecorationType.executeOp(opcode, dispatcher, flag, (byte)55);
				}
			} else if(opcode < 3700) {
				return KeyBindings.runScriptOp(opcode, dispatcher, flag, 588461440);
			} else if(opcode < 3800) {
				return AuxScriptOps.runScriptOp(opcode, dispatcher, flag, -673824409);
			} else if(opcode < 3900) {
				return ReflectionRegistry.runScriptOp(opcode, dispatcher, flag, -1657073365);
			} else if(opcode < 4000) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return DirectByteBufferCopier.executeScriptOp(opcode, dispatcher, flag, -1548833033);
				}
			} else if(opcode < 4100) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return CoreScriptOps.runMathOp(opcode, dispatcher, flag, (byte)93);
				}
			} else if(opcode < 4200) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return CoreScriptOps.runStringOp(opcode, dispatcher, flag, 391113383);
				}
			} else if(opcode < 4300) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodes2.runScriptOpcode(opcode, dispatcher, flag, -33470033);
				}
			} else if(opcode < 5100) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodeHandler.executeOpcode(opcode, dispatcher, flag, (byte)10);
				}
			} else if(opcode < 5400) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return WidgetContainer.executeStackOp(opcode, dispatcher, flag, -1894804374);
				}
			} else if(opcode < 5600) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return UserComparator.runScriptCommand(opcode, dispatcher, flag, -1356433235);
				}
			} else if(opcode < 5700) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return AuxScriptOps.runScriptOp(opcode, dispatcher, flag, (byte)18);
				}
			} else if(opcode < 6300) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodeType.executeLayoutOpcode(opcode, dispatcher, flag, 469376671);
				}
			} else if(opcode < 6600) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodes.executeOpcode(opcode, dispatcher, flag, -1755288637);
				}
			} else if(opcode < 6700) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return GameMode.runScriptOp(opcode, dispatcher, flag, 2113556951);
				}
			} else if(opcode < 6800) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ObjectDefinition.runScriptOp(opcode, dispatcher, flag, -406725449);
				}
			} else if(opcode < 6900) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return CubicBezier.dispatch(opcode, dispatcher, flag, (byte)-111);
				}
			} else if(opcode < 7000) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return client.runScriptOp(opcode, dispatcher, flag, -887659277);
				}
			} else if(opcode < 7100) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ColorConverter.processRequest(opcode, dispatcher, flag, (byte)17);
				}
			} else if(opcode < 7200) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ExtendedScriptOps.runScriptOp(opcode, dispatcher, flag, (byte)46);
				}
			} else if(opcode < 7300) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return WorldMapRegion.checkStatus(opcode, dispatcher, flag, (byte)16);
				}
			} else if(opcode < 7500) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ConnectionState.executeScriptOpExtended(opcode, dispatcher, flag, (byte)4);
				}
			} else if(opcode < 7600) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ResourceLoader.runScriptOp(opcode, dispatcher, flag, (byte)2);
				}
			} else if(opcode < 7700) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return AuxScriptOps.runScriptOp(opcode, dispatcher, flag, (byte)-89);
				}
			} else {
				// Reached only for opcodes of 7700 and above.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oc.c(" + ')');
		}
	}

	/**
	 * With nothing linked, this returns 0 only when guard is -234814145; any other guard throws. A
	 * linked comparator is called whatever the guard is.
	 */
	protected final int compareChained(User first, User second, int guard) {
		try {
			if(nextComparator == null) {
				if(guard != -234814145) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				return nextComparator.compare(first, second);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oc.s(" + ')');
		}
	}

	/**
	 * Pass-through to compareChained, so the -234814145 guard rule applies here and in
	 * compareTieBreak.
	 */
	protected final int compareFallback(User first, User second, int guard) {
		return compareChained(first, second, guard);
	}

	protected final int compareTieBreak(User first, User second, int guard) {
		return compareChained(first, second, guard);
	}

	/**
	 * ComparatorBase extends Object directly, so this is a reference-identity test, the same as
	 * equals below but without the exception wrapping.
	 */
	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	/**
	 * Resolves groupName and then fileName to ids, fetches the bytes and builds a Model from the
	 * first decoded frame. Returns null when the file is absent, unless guard is -1217651977, in
	 * which case it throws.
	 */
	public static Model loadIndexedSprite(Archive3 archive, String groupName, String fileName, int guard) {
		try {
			int groupId = archive.getGroupId(groupName, (byte)73);
			int fileId = archive.getFileId(groupId, fileName, 1875066513);
			byte[] data = archive.getFile(groupId, fileId, (byte)-10);
			if(data == null) {
				if(guard == -1217651977) {
					throw new IllegalStateException();
				}

				return null;
			}

			// Only index 0 of each static array is copied into the Model, so any further decoded
			// frames are dropped here.
			Decompressor.decodeRegions(data, 531910978);
			Model model = new Model();
			model.offsetX = SpriteLoader.offsetX * 1443947825;
			model.offsetY = SpriteLoader.offsetY * -1961622483;
			model.xOffsets = SpriteXOffsets.xOffsets[0];
			model.yOffsets = SpriteYOffsets.yOffsets[0];
			model.widths = SpriteWidths.widths[0];
			model.heights = SpriteLoader.frameHeights[0];
			model.palette = SpriteLoader.palette;
			model.pixels = SpritePixels.pixelData[0];

			// The arrays are nulled only after the Model holds its references; moving these lines
			// above the copy would give the Model nulls. SpriteLoader.offsetX and offsetY are not
			// cleared.
			SpriteXOffsets.xOffsets = null;
			SpriteYOffsets.yOffsets = null;
			SpriteWidths.widths = null;
			SpriteLoader.frameHeights = null;
			SpriteLoader.palette = null;
			SpritePixels.pixelData = (byte[][])null;
			return model;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oc.j(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oc.equals(" + ')');
		}
	}

	protected ComparatorBase() {
	}

	/**
	 * Alias of loadIndexedSprite, with the same null and guard behaviour.
	 */
	public static Model loadSprite(Archive3 archive, String groupName, String fileName, int guard) {
		return loadIndexedSprite(archive, groupName, fileName, guard);
	}
}
