/*
 * Keeps one map plane's grid of per-tile bitmask ints and edits it as walls, objects and floor
 * tiles are added or removed. World coordinates become grid indices by subtracting a scaled baseX
 * and baseY, and most edits end in addFlags or clearFlag, which OR a mask into one cell or AND it
 * out. Wall methods set a bit on the wall's own tile plus the matching bit on the neighbour across
 * it; area methods stamp one mask over a clipped rectangle. The constructor fills the grid through
 * initFlags before any edit, and the static shiftRegion moves client state to a new origin and
 * then resets the four planes' grids.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.runelite.rs.api.RSCollisionMap;

/**
 * getFlags returns the flags field itself, so anything holding the result through RSCollisionMap
 * sees every later write made by the methods here.
 */
public class CollisionMap implements RSCollisionMap {
	static final int WALL_WEST = 0x2;
	static final int WALL_SOUTH = 0x1;
	static final int WALL_NORTH = 0x4;
	static final int WALL_DIAG_SOUTH = 0x10;
	static final int WALL_DOOR_WEST = 0x1000;
	public static final int HASH_SEED = 19136800;
	/**
	 * World-to-grid X origin. Most coordinate methods subtract 2020349675 * baseX from the
	 * incoming x; while baseX is still 0, world x and grid column are the same number.
	 */
	public int baseX = 0;
	/**
	 * Stored by the constructor as height * -1647551425; the array's second dimension and most Y
	 * loop bounds use the read-back product -592342081 * sizeY.
	 */
	int sizeY;
	/**
	 * Y counterpart of baseX: most methods subtract 1900924205 * baseY, and at 0 the incoming y is
	 * used as the grid row directly.
	 */
	public int baseY = 0;
	/**
	 * Stored as width * 1374131975; the array's first dimension and most X loop bounds use
	 * -893901129 * sizeX, so those loops stay inside the array.
	 */
	int sizeX;
	/**
	 * Indexed [x][y] in grid coordinates. Single-tile and wall methods do not check bounds, so an
	 * index outside the array throws ArrayIndexOutOfBoundsException; only the rectangle methods
	 * clip.
	 */
	public int[][] flags;
	static Model[] regions;

	/**
	 * Plain AND-NOT with no try block, so an out-of-range cell throws unwrapped, unlike clearFlag
	 * which routes the exception through ExceptionWrapper.
	 */
	void clearFlags(int x, int y, int flags) {
		this.flags[x][y] &= ~flags;
	}

	/**
	 * Rewrites every cell: interior cells get 16777216 (1 << 24 alone) and edge cells get 16777215
	 * (bits 0 to 23 all set). Its loop bounds are the same products used to allocate the array, so
	 * each cell is written exactly once.
	 */
	public void initFlags(int guard) {

		try {
			for(int tileX = 0; tileX < -893901129 * sizeX; ++tileX) {
				// When guard equals 580506212 the method returns at the first column without
				// writing, leaving the grid as it was; the constructor and shiftRegion pass other
				// values.
				if (guard == 580506212) {
					return;
				}

				for(int tileY = 0; tileY < -592342081 * sizeY; ++tileY) {
					if (guard == 580506212) {
						throw new IllegalStateException();
					}

					// Inner tiles start open, the border of the map stays blocked
					if(tileX != 0 && 0 != tileY && tileX < -893901129 * sizeX - 5 && tileY < sizeY * -592342081 - 5) {
						if (guard == 580506212) {
							throw new IllegalStateException();
						}

						// 1 << 24 sits above every mask that addWall, addBlockedArea,
						// setObjectFlag and setFloorBlocked write (the highest is 2097152, bit
						// 21), so an interior cell starts with none of those bits.
						this.flags[tileX][tileY] = 16777216;
					} else {
						// 0xFFFFFF carries every wall, projectile, area (256 and 131072), floor
						// (0x40000) and 2097152 bit at once. For a 104-wide grid the interior test
						// needs tileX < 99, so the edge is column 0 plus columns 99 to 103.
						this.flags[tileX][tileY] = 16777215;
					}
				}
			}

		} catch (RuntimeException exception) {
			// Any RuntimeException, including an out-of-range index, is passed to
			// ExceptionWrapper.wrap with a short tag and whatever wrap returns is thrown.
			throw ExceptionWrapper.wrap(exception, "gr.a(" + ')');
		}
	}

	/**
	 * Sets the bits for a wall of type 0, 1, 2 or 3 and rotation 0 to 3; any other type or
	 * rotation writes nothing. guard must be below -869196319: with a larger value most branches
	 * return early or throw IllegalStateException, which the catch wraps, though some, such as
	 * type 1 rotation 1, write their first pair before any check is reached.
	 */
	public void addWall(int x, int y, int type, int rotation, boolean blocksProjectile, int guard) {

		try {
			// No bounds check follows, so a rotation 0 wall on grid column 0 writes column -1
			// through addFlags and the resulting exception is wrapped.
			int localX = x - this.baseX * 2020349675;
			int localY = y - 1900924205 * this.baseY;

			// Type 0 sets one bit on the wall's tile and the opposite bit on the neighbour it
			// faces: rotation 0 pairs 128 here with 8 at x-1, rotation 1 pairs 2 with 32 at y+1,
			// rotation 2 reverses the first pair toward x+1, and rotation 3 reverses the second
			// toward y-1.
			if(type == 0) {
				if(rotation == 0) {
					if(guard >= -869196319) {
						return;
					}

					this.addFlags(localX, localY, 128, 1282707664);
					this.addFlags(localX - 1, localY, 8, -601629153);
				}

				if(rotation == 1) {
					if(guard >= -869196319) {
						return;
					}

					this.addFlags(localX, localY, 2, 1497949574);
					this.addFlags(localX, 1 + localY, 32, 1348501065);
				}

				if(2 == rotation) {
					if(guard >= -869196319) {
						return;
					}

					this.addFlags(localX, localY, 8, 1295740396);
					this.addFlags(1 + localX, localY, 128, -689201654);
				}

				if(3 == rotation) {
					if(guard >= -869196319) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 32, 177836615);
					this.addFlags(localX, localY - 1, 2, -744647397);
				}
			}

			// Types 1 and 3 share one table linking the tile to a diagonal neighbour: rotation 0
			// pairs 1 with 16 at (x-1, y+1), rotation 1 pairs 4 with 64 at (x+1, y+1), rotation 2
			// puts 16 here and 1 at (x+1, y-1), rotation 3 puts 64 here and 4 at (x-1, y-1).
			if(type == 1 || type == 3) {
				if(type == 3 && guard >= -869196319) {
					throw new IllegalStateException();
				}

				if(0 == rotation) {
					if(guard >= -869196319) {
						throw new IllegalStateException();
					}

					// Example: type 1 rotation 0 at grid (5, 5) leaves 1 on (5, 5) and 16 on (4,
					// 6).
					this.addFlags(localX, localY, 1, -1560116504);
					this.addFlags(localX - 1, 1 + localY, 16, 1057649708);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, 4, -273807293);
					this.addFlags(localX + 1, 1 + localY, 64, 632159098);
				}

				if(2 == rotation) {
					this.addFlags(localX, localY, 16, 672547838);
					this.addFlags(1 + localX, localY - 1, 1, -1156158890);
				}

				if(3 == rotation) {
					if(guard >= -869196319) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 64, -2136837379);
					this.addFlags(localX - 1, localY - 1, 4, 528660415);
				}
			}

			// Type 2 combines two neighbouring type 0 rotations: rotation 0 writes 130 = 128 | 2
			// on the tile plus 8 at x-1 and 32 at y+1, exactly type 0 rotations 0 and 1 together;
			// 10, 40 and 160 follow the same pattern for the next rotations.
			if(2 == type) {
				if(guard >= -869196319) {
					throw new IllegalStateException();
				}

				if(rotation == 0) {
					if(guard >= -869196319) {
						throw new IllegalStateException();
					}

					// Example: type 2 rotation 0 at grid (5, 5) leaves 130 on (5, 5), 8 on (4, 5)
					// and 32 on (5, 6).
					this.addFlags(localX, localY, 130, -591282054);
					this.addFlags(localX - 1, localY, 8, -551435287);
					this.addFlags(localX, 1 + localY, 32, 1304836620);
				}

				if(rotation == 1) {
					if(guard >= -869196319) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 10, 1298731731);
					this.addFlags(localX, 1 + localY, 32, 583070906);
					this.addFlags(1 + localX, localY, 128, -976052267);
				}

				if(2 == rotation) {
					if(guard >= -869196319) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 40, 1990292240);
					this.addFlags(localX + 1, localY, 128, -1229301200);
					this.addFlags(localX, localY - 1, 2, 1105943594);
				}

				if(3 == rotation) {
					if(guard >= -869196319) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 160, -468919653);
					this.addFlags(localX, localY - 1, 2, -579431485);
					this.addFlags(localX - 1, localY, 8, -821960229);
				}
			}

			// Each projectile bit is the movement bit from the same branch shifted left by nine:
			// 128 << 9 = 65536, 8 << 9 = 4096, 2 << 9 = 1024, 32 << 9 = 16384, 1 << 9 = 512, so
			// the same geometry repeats in a higher bit range.
			if(blocksProjectile) {
				if(type == 0) {
					if(rotation == 0) {
						// Example: type 0 rotation 0 with blocksProjectile at (5, 5) leaves 128 |
						// 65536 = 65664 on (5, 5) and 8 | 4096 = 4104 on (4, 5), given both cells
						// started without those bits.
						this.addFlags(localX, localY, 65536, -1931558073);
						this.addFlags(localX - 1, localY, 4096, 2134257739);
					}

					if(1 == rotation) {
						if(guard >= -869196319) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 1024, 310928358);
						this.addFlags(localX, localY + 1, 16384, 1898006127);
					}

					if(2 == rotation) {
						if(guard >= -869196319) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 4096, -1921885795);
						this.addFlags(1 + localX, localY, 65536, 656187014);
					}

					if(3 == rotation) {
						if(guard >= -869196319) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 16384, 325857101);
						this.addFlags(localX, localY - 1, 1024, 1308290837);
					}
				}

				// With a large guard, any type other than 1 throws here once the type 0 projectile
				// writes above are done.
				if(1 != type && guard >= -869196319) {
					throw new IllegalStateException();
				}

				if(1 == type || type == 3) {
					if(rotation == 0) {
						this.addFlags(localX, localY, 512, -776338488);
						this.addFlags(localX - 1, 1 + localY, 8192, -1383659909);
					}

					if(1 == rotation) {
						if(guard >= -869196319) {
							return;
						}

						this.addFlags(localX, localY, 2048, 1001404384);
						this.addFlags(1 + localX, 1 + localY, 32768, -517288061);
					}

					if(rotation == 2) {
						if(guard >= -869196319) {
							return;
						}

						this.addFlags(localX, localY, 8192, 1130491254);
						this.addFlags(1 + localX, localY - 1, 512, 1316490988);
					}

					if(rotation == 3) {
						if(guard >= -869196319) {
							return;
						}

						this.addFlags(localX, localY, 32768, 622749583);
						this.addFlags(localX - 1, localY - 1, 2048, -950703613);
					}
				}

				if(2 == type) {
					if(rotation == 0) {
						if(guard >= -869196319) {
							throw new IllegalStateException();
						}

						// 66560 is 130 << 9, the projectile form of the 130 written for the same
						// rotation above; 5120, 20480 and 81920 are 10, 40 and 160 shifted the
						// same way.
						this.addFlags(localX, localY, 66560, 1680497505);
						this.addFlags(localX - 1, localY, 4096, 355157546);
						this.addFlags(localX, localY + 1, 16384, -1226620319);
					}

					if(1 == rotation) {
						if(guard >= -869196319) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 5120, 982847854);
						this.addFlags(localX, 1 + localY, 16384, 1531690328);
						this.addFlags(localX + 1, localY, 65536, 47481876);
					}

					if(rotation == 2) {
						if(guard >= -869196319) {
							return;
						}

						this.addFlags(localX, localY, 20480, 1138825324);
						this.addFlags(localX + 1, localY, 65536, -2104661205);
						this.addFlags(localX, localY - 1, 1024, 1888157751);
					}

					if(rotation == 3) {
						if(guard >= -869196319) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 81920, 355044380);
						this.addFlags(localX, localY - 1, 1024, 1501001681);
						this.addFlags(localX - 1, localY, 4096, 1319973172);
					}
				}
			}
		} catch (RuntimeException exception) {
			// Same wrapping as in initFlags, with this method's own tag.
			throw ExceptionWrapper.wrap(exception, "gr.f(" + ')');
		}
	}

	/**
	 * ORs the area mask into every in-range cell of a width-by-height rectangle whose low corner
	 * is the converted (x, y). Cells outside the grid are skipped, so a footprint hanging off an
	 * edge is clipped instead of throwing.
	 */
	public void addBlockedArea(int x, int y, int width, int height, boolean blocksProjectile, int guard) {

		try {
			int flag = 256;
			if(blocksProjectile) {
				// guard must exceed 888269287: otherwise a projectile-blocking call returns here
				// without writing, and any call returns or throws at the first in-range cell.
				if(guard <= 888269287) {
					return;
				}

				// 256 + 131072 = 131328; 131072 is 256 << 9, the same nine-bit shift the wall
				// methods use for projectile bits.
				flag += 131072;
			}

			int startX = x - 2020349675 * this.baseX;
			int startY = y - 1900924205 * this.baseY;

			// A zero or negative width or height runs no iterations. Example: x converting to -1
			// with width 3 visits columns -1, 0 and 1 and writes only 0 and 1.
			for(int tileX = startX; tileX < width + startX; ++tileX) {
				if(tileX >= 0) {
					if(guard <= 888269287) {
						return;
					}

					if(tileX < -893901129 * this.sizeX) {
						if(guard <= 888269287) {
							return;
						}

						for(int tileY = startY; tileY < height + startY; ++tileY) {
							if(guard <= 888269287) {
								throw new IllegalStateException();
							}

							if(tileY >= 0) {
								if(guard <= 888269287) {
									return;
								}

								if(tileY < -592342081 * this.sizeY) {
									if(guard <= 888269287) {
										return;
									}

									// The rows get the same clipping as the columns above.
									this.addFlags(tileX, tileY, flag, 1657151465);
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gr.c(" + ')');
		}
	}

	/**
	 * ORs 2097152 (1 << 21) into one cell, leaving its other bits alone. No bounds check; an
	 * out-of-range index is wrapped and rethrown.
	 */
	public void setObjectFlag(int x, int y, int guard) {

		try {
			int localX = x - this.baseX * 2020349675;
			int localY = y - this.baseY * 1900924205;
			this.flags[localX][localY] |= 2097152;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gr.x(" + ')');
		}
	}

	/**
	 * ORs 0x40000 (262144, bit 18) into one cell; clearFloorBlocked, clearBlockedFloor and
	 * clearBridge remove the same bit with the same coordinate conversion.
	 */
	public void setFloorBlocked(int x, int y, int guard) {
		try {
			int localX = x - this.baseX * 2020349675;
			int localY = y - this.baseY * 1900924205;
			this.flags[localX][localY] |= 0x40000;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gr.h(" + ')');
		}
	}

	/**
	 * Removes what addWallBlocks sets, using the same type and rotation tables through clearFlag.
	 * Bits are plain flags, not counts, so if another wall set the same bit on a shared tile,
	 * removing this wall clears it for both.
	 */
	public void removeWall(int x, int y, int type, int rotation, boolean blocksProjectile) {

		int localX = x - 2020349675 * this.baseX;
		int localY = y - this.baseY * 1900924205;
		if(0 == type) {
			if(rotation == 0) {
				this.clearFlag(localX, localY, 128, 1377882066);
				this.clearFlag(localX - 1, localY, 8, 517660129);
			}

			if(1 == rotation) {
				this.clearFlag(localX, localY, 2, -1638210906);
				this.clearFlag(localX, 1 + localY, 32, 1141197176);
			}

			if(rotation == 2) {
				this.clearFlag(localX, localY, 8, 498945972);
				this.clearFlag(1 + localX, localY, 128, 433352547);
			}

			if(rotation == 3) {
				this.clearFlag(localX, localY, 32, -229128154);
				this.clearFlag(localX, localY - 1, 2, -1051100655);
			}
		}

		if(1 == type || type == 3) {
			if(0 == rotation) {
				this.clearFlag(localX, localY, 1, -1048371463);
				this.clearFlag(localX - 1, 1 + localY, 16, 1431760885);
			}

			if(1 == rotation) {
				this.clearFlag(localX, localY, 4, -1135678057);
				this.clearFlag(localX + 1, 1 + localY, 64, -1650011501);
			}

			if(rotation == 2) {
				this.clearFlag(localX, localY, 16, 396030306);
				this.clearFlag(1 + localX, localY - 1, 1, -1521901937);
			}

			if(rotation == 3) {
				this.clearFlag(localX, localY, 64, 1950265923);
				this.clearFlag(localX - 1, localY - 1, 4, -1255457604);
			}
		}

		if(type == 2) {
			if(0 == rotation) {
				this.clearFlag(localX, localY, 130, 289079871);
				this.clearFlag(localX - 1, localY, 8, -278137806);
				this.clearFlag(localX, 1 + localY, 32, 1545201153);
			}

			if(rotation == 1) {
				this.clearFlag(localX, localY, 10, -1144230568);
				this.clearFlag(localX, 1 + localY, 32, 123369072);
				this.clearFlag(1 + localX, localY, 128, 113038837);
			}

			if(2 == rotation) {
				this.clearFlag(localX, localY, 40, 1158630202);
				this.clearFlag(localX + 1, localY, 128, -1300220349);
				this.clearFlag(localX, localY - 1, 2, -1246822810);
			}

			if(3 == rotation) {
				this.clearFlag(localX, localY, 160, 1171654396);
				this.clearFlag(localX, localY - 1, 2, 830429414);
				this.clearFlag(localX - 1, localY, 8, -1364387733);
			}
		}

		// Projectile bits are cleared only when blocksProjectile is true, so passing a different
		// value than the one used when adding leaves the higher bits in place.
		if(blocksProjectile) {
			if(0 == type) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 65536, -2030258141);
					this.clearFlag(localX - 1, localY, 4096, -1165763972);
				}

				if(1 == rotation) {
					this.clearFlag(localX, localY, 1024, -483902322);
					this.clearFlag(localX, 1 + localY, 16384, -1572137525);
				}

				if(rotation == 2) {
					this.clearFlag(localX, localY, 4096, -1296019148);
					this.clearFlag(localX + 1, localY, 65536, -1243535945);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 16384, -837804982);
					this.clearFlag(localX, localY - 1, 1024, -460536976);
				}
			}

			if(1 == type || type == 3) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 512, -1522833218);
					this.clearFlag(localX - 1, localY + 1, 8192, -1254133243);
				}

				if(1 == rotation) {
					this.clearFlag(localX, localY, 2048, 1907726532);
					this.clearFlag(localX + 1, 1 + localY, 32768, 1809357687);
				}

				if(2 == rotation) {
					this.clearFlag(localX, localY, 8192, 1139487085);
					this.clearFlag(1 + localX, localY - 1, 512, -651989304);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 32768, -1022456013);
					this.clearFlag(localX - 1, localY - 1, 2048, -86339828);
				}
			}

			if(type == 2) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 66560, -646884475);
					this.clearFlag(localX - 1, localY, 4096, -2137152651);
					this.clearFlag(localX, 1 + localY, 16384, 450698079);
				}

				if(rotation == 1) {
					this.clearFlag(localX, localY, 5120, -210380693);
					this.clearFlag(localX, 1 + localY, 16384, -856224043);
					this.clearFlag(1 + localX, localY, 65536, 541548945);
				}

				if(2 == rotation) {
					this.clearFlag(localX, localY, 20480, 81975715);
					this.clearFlag(localX + 1, localY, 65536, 324996321);
					this.clearFlag(localX, localY - 1, 1024, -1038967618);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 81920, 220985008);
					this.clearFlag(localX, localY - 1, 1024, 1434085604);
					this.clearFlag(localX - 1, localY, 4096, 254176971);
				}
			}
		}

	}

	/**
	 * Both sizes are stored in scaled form and the array uses the read-back products. A width or
	 * height of 0 yields an empty dimension, and initFlags then loops zero times.
	 */
	public CollisionMap(int width, int height) {
		this.sizeX = width * 1374131975;
		this.sizeY = height * -1647551425;
		this.flags = new int[this.sizeX * -893901129][-592342081 * this.sizeY];
		// initFlags must run before any edit so the edge starts fully set; -2068354743 is not
		// 580506212, so the fill is never skipped here.
		this.initFlags(-2068354743);
	}

	/**
	 * Clears the area mask that addBlockedArea adds, over the same clipped rectangle, after
	 * swapping width and height for types 1 and 3. guard must not be 28: with 28 it throws
	 * IllegalStateException, which the catch wraps, for a blocking call, for type 3, or at the
	 * first in-range cell.
	 */
	public void clearAreaFlags(int x, int y, int width, int height, int type, boolean blocksProjectile, byte guard) {

		try {
			int flag = 256;
			if(blocksProjectile) {
				if(guard == 28) {
					throw new IllegalStateException();
				}

				flag += 131072;
			}

			int startX = x - 2020349675 * this.baseX;
			int startY = y - this.baseY * 1900924205;
			int swap;
			// Types 1 and 3 transpose the footprint: width 1, height 3 with type 1 clears 3
			// columns by 1 row, while types 0 and 2 keep the order given.
			if(type != 1) {
				if(type == 3) {
					if(guard == 28) {
						throw new IllegalStateException();
					}

					swap = width;
					width = height;
					height = swap;
				}
			} else {
				swap = width;
				width = height;
				height = swap;
			}

			for(int tileX = startX; tileX < startX + width; ++tileX) {
				if(tileX >= 0) {
					if(guard == 28) {
						throw new IllegalStateException();
					}

					// Uses the allocation's own products as bounds, so only cells inside the array
					// are cleared.
					if(tileX < -893901129 * this.sizeX) {
						for(int tileY = startY; tileY < startY + height; ++tileY) {
							if(guard == 28) {
								throw new IllegalStateException();
							}

							if(tileY >= 0) {
								if(guard == 28) {
									throw new IllegalStateException();
								}

								if(tileY < this.sizeY * -592342081) {
									this.clearFlag(tileX, tileY, flag, 411102407);
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gr.d(" + ')');
		}
	}

	/**
	 * AND-NOT shared by the clearing methods; an out-of-range index, such as x-1 for a wall at
	 * column 0, goes through ExceptionWrapper.
	 */
	void clearFlag(int x, int y, int flags, int guard) {

		try {
			this.flags[x][y] &= ~flags;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gr.n(" + ')');
		}
	}

	/**
	 * Inverse of setFloorBlocked: same conversion, clears only bit 0x40000 and keeps every other
	 * bit of the cell.
	 */
	public void clearFloorBlocked(int x, int y, int guard) {

		try {
			int localX = x - 2020349675 * this.baseX;
			int localY = y - 1900924205 * this.baseY;
			this.flags[localX][localY] &= ~0x40000;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gr.r(" + ')');
		}
	}

	/**
	 * Uses the interior test of initFlags, writing 16777216 inside and the literal shown on the
	 * edge; its outer loop bounds multiply sizeX and sizeY by constants of their own rather than
	 * those used for the allocation.
	 */
	public void fillBorderOpen() {

		for(int tileX = 0; tileX < -1581414695 * this.sizeX; ++tileX) {
			for(int tileY = 0; tileY < -1057764452 * this.sizeY; ++tileY) {
				if(tileX != 0 && 0 != tileY && tileX < -893901129 * this.sizeX - 5 && tileY < this.sizeY * -592342081 - 5) {
					this.flags[tileX][tileY] = 16777216;
				} else {
					this.flags[tileX][tileY] = 1869324900;
				}
			}
		}

	}

	/**
	 * Same fill as initFlags with no guard value and no exception wrapping; an exception here
	 * reaches the caller as thrown.
	 */
	public void fillOpen() {

		for(int tileX = 0; tileX < -893901129 * this.sizeX; ++tileX) {
			for(int tileY = 0; tileY < -592342081 * this.sizeY; ++tileY) {
				if(tileX != 0 && 0 != tileY && tileX < -893901129 * this.sizeX - 5 && tileY < this.sizeY * -592342081 - 5) {
					this.flags[tileX][tileY] = 16777216;
				} else {
					this.flags[tileX][tileY] = 16777215;
				}
			}
		}

	}

	/**
	 * Same interior and edge split as fillOpen with the literal shown as the edge value; the X
	 * bounds use constants of their own.
	 */
	public void fillWithValue() {

		for(int tileX = 0; tileX < 1385585550 * this.sizeX; ++tileX) {
			for(int tileY = 0; tileY < -592342081 * this.sizeY; ++tileY) {
				if(tileX != 0 && 0 != tileY && tileX < -605105927 * this.sizeX - 5 && tileY < this.sizeY * -592342081 - 5) {
					this.flags[tileX][tileY] = 16777216;
				} else {
					this.flags[tileX][tileY] = -1219326741;
				}
			}
		}

	}

	/**
	 * Guard-free twin of addWall: identical type and rotation tables and no early return, so every
	 * type and rotation from 0 to 3 writes its full set of cells.
	 */
	public void addWallBlocks(int x, int y, int type, int rotation, boolean blocksProjectile) {
		int localX = x - 2020349675 * this.baseX;
		int localY = y - 1900924205 * this.baseY;
		if(type == 0) {
			if(rotation == 0) {
				this.addFlags(localX, localY, 128, 62779200);
				this.addFlags(localX - 1, localY, 8, -1056514361);
			}

			if(rotation == 1) {
				this.addFlags(localX, localY, 2, 975582226);
				this.addFlags(localX, 1 + localY, 32, -121570965);
			}

			if(2 == rotation) {
				this.addFlags(localX, localY, 8, 1681468947);
				this.addFlags(1 + localX, localY, 128, 930655634);
			}

			if(3 == rotation) {
				this.addFlags(localX, localY, 32, 572759258);
				this.addFlags(localX, localY - 1, 2, 1006263499);
			}
		}

		if(type == 1 || type == 3) {
			if(0 == rotation) {
				this.addFlags(localX, localY, 1, -563144011);
				this.addFlags(localX - 1, 1 + localY, 16, 2131974278);
			}

			if(1 == rotation) {
				this.addFlags(localX, localY, 4, 2143711032);
				this.addFlags(localX + 1, 1 + localY, 64, -28221659);
			}

			if(2 == rotation) {
				this.addFlags(localX, localY, 16, 845314774);
				this.addFlags(1 + localX, localY - 1, 1, -1327310328);
			}

			if(3 == rotation) {
				this.addFlags(localX, localY, 64, -1603253404);
				this.addFlags(localX - 1, localY - 1, 4, -1673335644);
			}
		}

		if(2 == type) {
			if(rotation == 0) {
				this.addFlags(localX, localY, 130, 188344758);
				this.addFlags(localX - 1, localY, 8, 335373452);
				this.addFlags(localX, 1 + localY, 32, 1608806438);
			}

			if(rotation == 1) {
				this.addFlags(localX, localY, 10, 1585945222);
				this.addFlags(localX, 1 + localY, 32, -215025113);
				this.addFlags(1 + localX, localY, 128, 1106007191);
			}

			if(2 == rotation) {
				this.addFlags(localX, localY, 40, -255394603);
				this.addFlags(localX + 1, localY, 128, 1859762455);
				this.addFlags(localX, localY - 1, 2, 897554568);
			}

			if(3 == rotation) {
				this.addFlags(localX, localY, 160, 8479421);
				this.addFlags(localX, localY - 1, 2, 1224897373);
				this.addFlags(localX - 1, localY, 8, 78357939);
			}
		}

		if(blocksProjectile) {
			if(type == 0) {
				if(rotation == 0) {
					this.addFlags(localX, localY, 65536, 342469834);
					this.addFlags(localX - 1, localY, 4096, -94366301);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, 1024, -258246094);
					this.addFlags(localX, localY + 1, 16384, 1066818760);
				}

				if(2 == rotation) {
					this.addFlags(localX, localY, 4096, 1916337262);
					this.addFlags(1 + localX, localY, 65536, 1619227644);
				}

				if(3 == rotation) {
					this.addFlags(localX, localY, 16384, 981130848);
					this.addFlags(localX, localY - 1, 1024, 373836752);
				}
			}

			if(1 == type || type == 3) {
				if(rotation == 0) {
					this.addFlags(localX, localY, 512, -445690747);
					this.addFlags(localX - 1, 1 + localY, 8192, -2146961776);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, 2048, 1471534463);
					this.addFlags(1 + localX, 1 + localY, 32768, -776182950);
				}

				if(rotation == 2) {
					this.addFlags(localX, localY, 8192, 688833454);
					this.addFlags(1 + localX, localY - 1, 512, 2021767727);
				}

				if(rotation == 3) {
					this.addFlags(localX, localY, 32768, 1054638006);
					this.addFlags(localX - 1, localY - 1, 2048, -1115592446);
				}
			}

			if(2 == type) {
				if(rotation == 0) {
					this.addFlags(localX, localY, 66560, -217150439);
					this.addFlags(localX - 1, localY, 4096, -2144931390);
					this.addFlags(localX, localY + 1, 16384, 165063103);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, 5120, 114919795);
					this.addFlags(localX, 1 + localY, 16384, 1946269065);
					this.addFlags(localX + 1, localY, 65536, -2078894022);
				}

				if(rotation == 2) {
					this.addFlags(localX, localY, 20480, 903270113);
					this.addFlags(localX + 1, localY, 65536, 897198699);
					this.addFlags(localX, localY - 1, 1024, 469260108);
				}

				if(rotation == 3) {
					this.addFlags(localX, localY, 81920, 1946378909);
					this.addFlags(localX, localY - 1, 1024, 434854646);
					this.addFlags(localX - 1, localY, 4096, 968096950);
				}
			}
		}

	}

	/**
	 * Branches on type and rotation like addWallBlocks and writes through addFlags, but converts x
	 * with -875540533 * baseX; each call writes the literal mask given at that call.
	 */
	public void addWallOverlap(int x, int y, int type, int rotation, boolean blocksProjectile) {
		int localX = x - -875540533 * this.baseX;
		int localY = y - 1900924205 * this.baseY;
		if(type == 0) {
			if(rotation == 0) {
				this.addFlags(localX, localY, 128, -1180503483);
				this.addFlags(localX - 1, localY, 8, 696971775);
			}

			if(rotation == 1) {
				this.addFlags(localX, localY, 2, -239719322);
				this.addFlags(localX, 1 + localY, 1969183383, -1127526863);
			}

			if(2 == rotation) {
				this.addFlags(localX, localY, 8, -1581247774);
				this.addFlags(1 + localX, localY, 128, -1669249659);
			}

			if(3 == rotation) {
				this.addFlags(localX, localY, 1041961341, 47339050);
				this.addFlags(localX, localY - 1, 2, 826842056);
			}
		}

		if(type == 1 || type == 3) {
			if(0 == rotation) {
				this.addFlags(localX, localY, 1, 1172058918);
				this.addFlags(localX - 1, 1 + localY, 16, -159880093);
			}

			if(1 == rotation) {
				this.addFlags(localX, localY, 4, -1401937464);
				this.addFlags(localX + 1, 1 + localY, 64, 302605175);
			}

			if(2 == rotation) {
				this.addFlags(localX, localY, 16, 2053889183);
				this.addFlags(1 + localX, localY - 1, 1, 416053214);
			}

			if(3 == rotation) {
				this.addFlags(localX, localY, 64, -1716563620);
				this.addFlags(localX - 1, localY - 1, 4, -807848373);
			}
		}

		if(2 == type) {
			if(rotation == 0) {
				this.addFlags(localX, localY, 130, -1522005393);
				this.addFlags(localX - 1, localY, 8, 1232842059);
				this.addFlags(localX, 1 + localY, 32, -666918515);
			}

			if(rotation == 1) {
				this.addFlags(localX, localY, 10, 509282912);
				this.addFlags(localX, 1 + localY, -147557726, 647285574);
				this.addFlags(1 + localX, localY, -1633465012, -65865715);
			}

			if(2 == rotation) {
				this.addFlags(localX, localY, -863655020, 1037011859);
				this.addFlags(localX + 1, localY, -581129766, -1576350492);
				this.addFlags(localX, localY - 1, 2, -2028330140);
			}

			if(3 == rotation) {
				this.addFlags(localX, localY, 160, 217488281);
				this.addFlags(localX, localY - 1, 2, 1339115318);
				this.addFlags(localX - 1, localY, 8, 1914647570);
			}
		}

		if(blocksProjectile) {
			if(type == 0) {
				if(rotation == 0) {
					this.addFlags(localX, localY, 65536, 1343696539);
					this.addFlags(localX - 1, localY, 1053324605, 1179592052);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, -623168852, -904000303);
					this.addFlags(localX, localY + 1, 16384, 1913901367);
				}

				if(2 == rotation) {
					this.addFlags(localX, localY, 4096, -375946677);
					this.addFlags(1 + localX, localY, 136149025, -1495097550);
				}

				if(3 == rotation) {
					this.addFlags(localX, localY, 16384, -369125559);
					this.addFlags(localX, localY - 1, 1999997623, 933454512);
				}
			}

			if(1 == type || type == 3) {
				if(rotation == 0) {
					this.addFlags(localX, localY, 512, 1968361315);
					this.addFlags(localX - 1, 1 + localY, 1123439829, -1541275527);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, 2048, -869800423);
					this.addFlags(1 + localX, 1 + localY, -997510755, 49964520);
				}

				if(rotation == 2) {
					this.addFlags(localX, localY, 51610936, 1428079717);
					this.addFlags(1 + localX, localY - 1, 512, -2118983429);
				}

				if(rotation == 3) {
					this.addFlags(localX, localY, -413746162, 1964982089);
					this.addFlags(localX - 1, localY - 1, 2048, 1072294238);
				}
			}

			if(2 == type) {
				if(rotation == 0) {
					this.addFlags(localX, localY, 66560, -453300382);
					this.addFlags(localX - 1, localY, 1538536685, -641897858);
					this.addFlags(localX, localY + 1, 1833997727, -2068811406);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, 5120, 400727708);
					this.addFlags(localX, 1 + localY, 16384, -373268487);
					this.addFlags(localX + 1, localY, -913320528, -1840870698);
				}

				if(rotation == 2) {
					this.addFlags(localX, localY, -1727208054, 500913596);
					this.addFlags(localX + 1, localY, 65536, -847238080);
					this.addFlags(localX, localY - 1, 1024, 1316473179);
				}

				if(rotation == 3) {
					this.addFlags(localX, localY, 81920, -1126275608);
					this.addFlags(localX, localY - 1, 1024, 903188959);
					this.addFlags(localX - 1, localY, 2067270317, -345194507);
				}
			}
		}

	}

	/**
	 * ORs the same tables as addWallBlocks through addFlags, so calling it adds the wall's bits;
	 * removing them is done by removeWall, removeWallFlags, clearWallOther or clearWallChecked.
	 */
	public void clearWall(int x, int y, int type, int rotation, boolean blocksProjectile) {
		int localX = x - 2020349675 * this.baseX;
		int localY = y - 1900924205 * this.baseY;
		if(type == 0) {
			if(rotation == 0) {
				this.addFlags(localX, localY, 128, 57074761);
				this.addFlags(localX - 1, localY, 8, 1055590313);
			}

			if(rotation == 1) {
				this.addFlags(localX, localY, 2, 1168218659);
				this.addFlags(localX, 1 + localY, 32, -1050353543);
			}

			if(2 == rotation) {
				this.addFlags(localX, localY, 8, 718557459);
				this.addFlags(1 + localX, localY, 128, -1579723236);
			}

			if(3 == rotation) {
				this.addFlags(localX, localY, 32, 1120138083);
				this.addFlags(localX, localY - 1, 2, 992182169);
			}
		}

		if(type == 1 || type == 3) {
			if(0 == rotation) {
				this.addFlags(localX, localY, 1, 948910489);
				this.addFlags(localX - 1, 1 + localY, 16, 191775575);
			}

			if(1 == rotation) {
				this.addFlags(localX, localY, 4, -862014203);
				this.addFlags(localX + 1, 1 + localY, 64, -838972369);
			}

			if(rotation == 2) {
				this.addFlags(localX, localY, 16, 1111552846);
				this.addFlags(1 + localX, localY - 1, 1, 531251069);
			}

			if(rotation == 3) {
				this.addFlags(localX, localY, 64, -1527035133);
				this.addFlags(localX - 1, localY - 1, 4, 184173610);
			}
		}

		if(type == 2) {
			if(rotation == 0) {
				this.addFlags(localX, localY, 130, 2005983535);
				this.addFlags(localX - 1, localY, 8, 1849748164);
				this.addFlags(localX, 1 + localY, 32, -750094364);
			}

			if(rotation == 1) {
				this.addFlags(localX, localY, 10, 1411417733);
				this.addFlags(localX, 1 + localY, 32, -1843227186);
				this.addFlags(1 + localX, localY, 128, 255002479);
			}

			if(2 == rotation) {
				this.addFlags(localX, localY, 40, 992122562);
				this.addFlags(localX + 1, localY, 128, 1155229006);
				this.addFlags(localX, localY - 1, 2, 108410188);
			}

			if(3 == rotation) {
				this.addFlags(localX, localY, 160, 849914835);
				this.addFlags(localX, localY - 1, 2, -142336699);
				this.addFlags(localX - 1, localY, 8, -1910261856);
			}
		}

		if(blocksProjectile) {
			if(type == 0) {
				if(rotation == 0) {
					this.addFlags(localX, localY, 65536, -676128935);
					this.addFlags(localX - 1, localY, 4096, -1453214634);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, 1024, 1970036132);
					this.addFlags(localX, localY + 1, 16384, 1481010088);
				}

				if(2 == rotation) {
					this.addFlags(localX, localY, 4096, 694462774);
					this.addFlags(1 + localX, localY, 65536, -872254102);
				}

				if(3 == rotation) {
					this.addFlags(localX, localY, 16384, 289310891);
					this.addFlags(localX, localY - 1, 1024, -1391830878);
				}
			}

			if(1 == type || type == 3) {
				if(rotation == 0) {
					this.addFlags(localX, localY, 512, 53579699);
					this.addFlags(localX - 1, 1 + localY, 8192, -1467699818);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, 2048, -477433937);
					this.addFlags(1 + localX, 1 + localY, 32768, -33664804);
				}

				if(rotation == 2) {
					this.addFlags(localX, localY, 8192, 865405234);
					this.addFlags(1 + localX, localY - 1, 512, -32196756);
				}

				if(rotation == 3) {
					this.addFlags(localX, localY, 32768, 1924957850);
					this.addFlags(localX - 1, localY - 1, 2048, -1950911568);
				}
			}

			if(type == 2) {
				if(rotation == 0) {
					this.addFlags(localX, localY, 66560, -677212256);
					this.addFlags(localX - 1, localY, 4096, 1352858515);
					this.addFlags(localX, localY + 1, 16384, 674538981);
				}

				if(1 == rotation) {
					this.addFlags(localX, localY, 5120, 1137164173);
					this.addFlags(localX, 1 + localY, 16384, -958678400);
					this.addFlags(localX + 1, localY, 65536, 1047634621);
				}

				if(rotation == 2) {
					this.addFlags(localX, localY, 20480, -1336079208);
					this.addFlags(localX + 1, localY, 65536, -1674255377);
					this.addFlags(localX, localY - 1, 1024, -81764124);
				}

				if(rotation == 3) {
					this.addFlags(localX, localY, 81920, 1122404273);
					this.addFlags(localX, localY - 1, 1024, -700964278);
					this.addFlags(localX - 1, localY, 4096, 70734690);
				}
			}
		}

	}


	/**
	 * Guard-free form of addBlockedArea: ORs 256, or 131328 with blocksProjectile, into each
	 * in-range cell of the rectangle, with no width and height swap.
	 */
	public void addFloorArea(int x, int y, int width, int height, boolean blocksProjectile) {
		int flag = 256;
		if(blocksProjectile) {
			flag += 131072;
		}

		int startX = x - 2020349675 * this.baseX;
		int startY = y - 1900924205 * this.baseY;

		for(int tileX = startX; tileX < width + startX; ++tileX) {
			if(tileX >= 0 && tileX < -893901129 * this.sizeX) {
				for(int tileY = startY; tileY < height + startY; ++tileY) {
					if(tileY >= 0 && tileY < -592342081 * this.sizeY) {
						this.addFlags(tileX, tileY, flag, 96533352);
					}
				}
			}
		}

	}

	/**
	 * Same rectangle walk as addFloorArea, starting from the literal 915546428 plus 131072 for
	 * blocking, with bounds that use constants of their own.
	 */
	public void addFloorAreaAlt(int x, int y, int width, int height, boolean blocksProjectile) {
		int flag = 915546428;
		if(blocksProjectile) {
			flag += 131072;
		}

		int startX = x - 2020349675 * this.baseX;
		int startY = y - 1900924205 * this.baseY;

		for(int tileX = startX; tileX < width + startX; ++tileX) {
			if(tileX >= 0 && tileX < -1211552414 * this.sizeX) {
				for(int tileY = startY; tileY < height + startY; ++tileY) {
					if(tileY >= 0 && tileY < -1091322172 * this.sizeY) {
						this.addFlags(tileX, tileY, flag, 854157633);
					}
				}
			}
		}

	}


	/**
	 * Clears bit 0x40000 at one cell like clearFloorBlocked but with no try block, so a bad index
	 * throws unwrapped; y is converted with its own multiplier.
	 */
	public void clearBlockedFloor(int x, int y) {
		int localX = x - 2020349675 * this.baseX;
		int localY = y - 1619605361 * this.baseY;
		this.flags[localX][localY] &= ~0x40000;
	}

	/**
	 * Moves the client to a new map origin: stores the base, shows the loading box, shifts NPCs,
	 * players, ground items, map flags, the destination and camera values by the tile delta, drops
	 * projectiles and graphics objects, and resets all four collision grids. guard must be above
	 * -45097143; otherwise the loops throw IllegalStateException or return partway through.
	 */
	static final void shiftRegion(int newBaseX, int newBaseY, boolean skipSame, int guard) {

		try {
			// With skipSame set, a request for the origin already stored returns before any state
			// changes; without it the whole rebase runs even for the same origin, with a delta of
			// zero.
			if(skipSame) {
				if (guard <= -45097143) {
					throw new IllegalStateException();
				}

				if (1779124077 * MapState.baseX == newBaseX && PacketType2.pendingCount * 1691110679 == newBaseY) {
					if (guard <= -45097143) {
						throw new IllegalStateException();
					}

					return;
				}
			}

			// The new base is stored scaled by one set of constants; the comparison above reads it
			// back with another.
			MapState.baseX = newBaseX * -1285367195;
			PacketType2.pendingCount = -815678809 * newBaseY;
			// Game state 25 and the loading text are set first, before the long loops below run
			// within this same call.
			HttpResponse.setGameState(25, 2028812630);
			ReflectEntry.drawTextBox(Strings.loadingText, true, (byte) 89);
			// Old offsets are read before the new ones are stored, so the deltas below are new
			// minus old in read-back form; each new offset is based on the requested base minus 6.
			int oldOffsetX = LocalOffsetX.baseX * -221852981;
			int oldOffsetY = -624288385 * LocalOffsetY.baseY;
			LocalOffsetX.baseX = -1558817000 * (newBaseX - 6);
			LocalOffsetY.baseY = (newBaseY - 6) * -612559880;
			// Example: if the read-back X offset goes from 40 to 48, deltaX is 8 and every stored
			// X below drops by 8 tiles, so local position plus offset stays the same.
			int deltaX = LocalOffsetX.baseX * -221852981 - oldOffsetX;
			int deltaY = LocalOffsetY.baseY * -624288385 - oldOffsetY;
			int offsetX = LocalOffsetX.baseX * -221852981;
			int offsetY = LocalOffsetY.baseY * -624288385;

			// Scans every one of the 65536 NPC slots, skipping nulls; each NPC's ten path entries
			// take the raw tile delta, while x and y take it multiplied by a constant.
			for (int index = 0; index < 65536; ++index) {
				if (guard <= -45097143) {
					throw new IllegalStateException();
				}

				Npc npc = client.npcs[index];
				if (null != npc) {
					if (guard <= -45097143) {
						throw new IllegalStateException();
					}

					for (int step = 0; step < 10; ++step) {
						if (guard <= -45097143) {
							throw new IllegalStateException();
						}

						npc.pathX[step] -= deltaX;
						npc.pathY[step] -= deltaY;
					}

					npc.x -= -559434368 * deltaX;
					npc.y -= deltaY * -828101504;
				}
			}

			// Players get the same treatment over 2048 slots.
			for (int index = 0; index < 2048; ++index) {
				if (guard <= -45097143) {
					throw new IllegalStateException();
				}

				Actor3 player = client.players[index];
				if (player != null) {
					for (int step = 0; step < 10; ++step) {
						player.pathX[step] -= deltaX;
						player.pathY[step] -= deltaY;
					}

					player.x -= -559434368 * deltaX;
					player.y -= -828101504 * deltaY;
				}
			}

			// Walk the tiles in the direction of the shift so no source tile is overwritten before it is copied
			int startX = 0;
			// The grid is 104 cells per side. With deltaX 8 the ascending walk copies column 8 to
			// 0 through 103 to 95, then finds sources 104 to 111 out of range and nulls columns 96
			// to 103.
			int endX = 104;
			int stepX = 1;
			if (deltaX < 0) {
				if (guard <= -45097143) {
					return;
				}

				// For a negative delta the walk runs from 103 down: with deltaX -8, column 103
				// takes 95 first, and columns 0 to 7, whose sources fall below 0, are set to null.
				startX = 103;
				endX = -1;
				stepX = -1;
			}

			int startY = 0;
			int endY = 104;
			int stepY = 1;
			if (deltaY < 0) {
				if (guard <= -45097143) {
					throw new IllegalStateException();
				}

				startY = 103;
				endY = -1;
				stepY = -1;
			}

			for (int tileX = startX; endX != tileX; tileX += stepX) {
				for (int tileY = startY; tileY != endY; tileY += stepY) {
					if (guard <= -45097143) {
						throw new IllegalStateException();
					}

					// Source is the target cell plus the delta; all four planes are handled at
					// each cell.
					int sourceX = tileX + deltaX;
					int sourceY = deltaY + tileY;

					for (int plane = 0; plane < 4; ++plane) {
						if (sourceX >= 0) {
							if (guard <= -45097143) {
								throw new IllegalStateException();
							}

							if (sourceY >= 0) {
								if (guard <= -45097143) {
									throw new IllegalStateException();
								}

								if (sourceX < 104) {
									if (guard <= -45097143) {
										return;
									}

									if (sourceY < 104) {
										if (guard <= -45097143) {
											throw new IllegalStateException();
										}

										// Copies the pile reference; continue skips the null write
										// below, which runs only when the source lies outside 0 to
										// 103 on either axis.
										client.groundItems[plane][tileX][tileY] = client.groundItems[plane][sourceX][sourceY];
										continue;
									}
								}
							}
						}

						client.groundItems[plane][tileX][tileY] = null;
					}
				}
			}

			// Each map flag is moved by the delta and unlinked once its read-back tile leaves 0 to
			// 103 on either axis; flags still inside stay in the list.
			for (MapFlags flag = (MapFlags) client.mapFlagList.first(); flag != null; flag = (MapFlags) client.mapFlagList.next()) {
				flag.tileX -= -1382643575 * deltaX;
				flag.tileY -= -510499203 * deltaY;
				if (flag.tileX * 1177382329 >= 0) {
					if (guard <= -45097143) {
						throw new IllegalStateException();
					}

					if (flag.tileY * 108970709 >= 0) {
						if (guard <= -45097143) {
							return;
						}

						if (flag.tileX * 1177382329 < 104) {
							if (guard <= -45097143) {
								throw new IllegalStateException();
							}

							if (108970709 * flag.tileY < 104) {
								continue;
							}

							if (guard <= -45097143) {
								throw new IllegalStateException();
							}
						}
					}
				}

				flag.unlink();
			}

			// A read-back destX of zero is left unmoved, and destY with it; any other destination
			// shifts by the delta.
			if (0 != client.destX * 1232216623) {
				if (guard <= -45097143) {
					return;
				}

				client.destX -= -479959857 * deltaX;
				client.destY -= deltaY * 80222243;
			}

			// Camera move targets shift by the delta times 128 (<< 7): deltaX 8 lowers cameraMoveX
			// by 1024.
			client.cameraMoveX -= deltaX << 7;
			client.cameraMoveZ -= deltaY << 7;
			// Queued sound effects are dropped, and queuedSoundEffectCountChanged is called with
			// -1.
			client.soundEffectCount = 0;
			client.queuedSoundEffectCountChanged(-1);
			client.sceneDirty = false;
			// These static values shift by the same 128-scaled deltas, each multiplied by its own
			// constant.
			TextureProviderImpl.instanceCount -= (deltaX << 7) * -755624479;
			InterfaceUtils.cameraPositionZ -= (deltaY << 7) * 1176865839;
			CameraJitter.focusX -= -2106203649 * (deltaX << 7);
			MapFlags.focusZ -= (deltaY << 7) * -1793316099;
			client.sceneFlag = 1745541557;
			// Projectiles and graphics objects are cleared rather than moved.
			client.projectiles.clear();
			client.graphicsObjects.clear();

			for (int plane = 0; plane < 4; ++plane) {
				if (guard <= -45097143) {
					return;
				}

				// For a CollisionMap, reset passes -1672538111 to initFlags, which is not
				// 580506212, so each plane's grid is refilled with an open interior and a full
				// edge; walls and objects have to be added again afterwards.
				client.collisionMaps[plane].reset(-1672538111);
			}

		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gr.hq(" + ')');
		}
	}

	/**
	 * ORs 0x40000 at one cell like setFloorBlocked, with no exception wrapping and its own
	 * multiplier on baseY.
	 */
	public void setFloorBlock(int x, int y) {
		int localX = x - this.baseX * 2020349675;
		int localY = y - this.baseY * -486510561;
		this.flags[localX][localY] |= 0x40000;
	}

	/**
	 * Central OR used by the wall and area adders; an index outside the grid is wrapped and
	 * rethrown.
	 */
	void addFlags(int x, int y, int flags, int guard) {

		try {
			this.flags[x][y] |= flags;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gr.j(" + ')');
		}
	}

	/**
	 * Same OR as addFlags with no try block, so a bad index throws unwrapped.
	 */
	void orFlags(int x, int y, int flags) {
		this.flags[x][y] |= flags;
	}

	/**
	 * Same write as setFloorBlocked, using the usual multipliers but no try block, so a bad index
	 * throws unwrapped.
	 */
	public void setFloorBlockedAt(int x, int y) {
		int localX = x - this.baseX * 2020349675;
		int localY = y - this.baseY * 1900924205;
		this.flags[localX][localY] |= 0x40000;
	}

	/**
	 * Same clearing tables as removeWall, applied through clearFlag; projectile bits are cleared
	 * only when blocksProjectile is set.
	 */
	public void removeWallFlags(int x, int y, int type, int rotation, boolean blocksProjectile) {
		int localX = x - 2020349675 * this.baseX;
		int localY = y - this.baseY * 1900924205;
		if(0 == type) {
			if(rotation == 0) {
				this.clearFlag(localX, localY, 128, -27161908);
				this.clearFlag(localX - 1, localY, 8, -769745662);
			}

			if(1 == rotation) {
				this.clearFlag(localX, localY, 2, -1606374453);
				this.clearFlag(localX, localY + 1, 32, 415702149);
			}

			if(2 == rotation) {
				this.clearFlag(localX, localY, 8, -2024146379);
				this.clearFlag(1 + localX, localY, 128, -503594285);
			}

			if(3 == rotation) {
				this.clearFlag(localX, localY, 32, 535528404);
				this.clearFlag(localX, localY - 1, 2, -1729093214);
			}
		}

		if(type == 1 || type == 3) {
			if(0 == rotation) {
				this.clearFlag(localX, localY, 1, 1492328076);
				this.clearFlag(localX - 1, localY + 1, 16, 1689376487);
			}

			if(1 == rotation) {
				this.clearFlag(localX, localY, 4, -21483287);
				this.clearFlag(localX + 1, localY + 1, 64, 578908137);
			}

			if(rotation == 2) {
				this.clearFlag(localX, localY, 16, 1210020784);
				this.clearFlag(1 + localX, localY - 1, 1, 2025614674);
			}

			if(rotation == 3) {
				this.clearFlag(localX, localY, 64, -2100347793);
				this.clearFlag(localX - 1, localY - 1, 4, 313096249);
			}
		}

		if(type == 2) {
			if(0 == rotation) {
				this.clearFlag(localX, localY, 130, -1174150897);
				this.clearFlag(localX - 1, localY, 8, -277292999);
				this.clearFlag(localX, localY + 1, 32, -1470315423);
			}

			if(rotation == 1) {
				this.clearFlag(localX, localY, 10, -2015610244);
				this.clearFlag(localX, 1 + localY, 32, -152855635);
				this.clearFlag(1 + localX, localY, 128, 1186585040);
			}

			if(2 == rotation) {
				this.clearFlag(localX, localY, 40, 68713799);
				this.clearFlag(localX + 1, localY, 128, 1538267056);
				this.clearFlag(localX, localY - 1, 2, 98977817);
			}

			if(3 == rotation) {
				this.clearFlag(localX, localY, 160, 1247778395);
				this.clearFlag(localX, localY - 1, 2, -1173621703);
				this.clearFlag(localX - 1, localY, 8, -658316319);
			}
		}

		if(blocksProjectile) {
			if(0 == type) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 65536, -88056716);
					this.clearFlag(localX - 1, localY, 4096, 1111213616);
				}

				if(1 == rotation) {
					this.clearFlag(localX, localY, 1024, -98627359);
					this.clearFlag(localX, 1 + localY, 16384, 225392683);
				}

				if(rotation == 2) {
					this.clearFlag(localX, localY, 4096, -1220165010);
					this.clearFlag(localX + 1, localY, 65536, -779475021);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 16384, 485676917);
					this.clearFlag(localX, localY - 1, 1024, -317061956);
				}
			}

			if(1 == type || type == 3) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 512, 1542371655);
					this.clearFlag(localX - 1, localY + 1, 8192, 239415640);
				}

				if(1 == rotation) {
					this.clearFlag(localX, localY, 2048, 1150446271);
					this.clearFlag(localX + 1, 1 + localY, 32768, -488611122);
				}

				if(2 == rotation) {
					this.clearFlag(localX, localY, 8192, -78186543);
					this.clearFlag(1 + localX, localY - 1, 512, -677444700);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 32768, 1300385304);
					this.clearFlag(localX - 1, localY - 1, 2048, 158181040);
				}
			}

			if(type == 2) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 66560, -1648423317);
					this.clearFlag(localX - 1, localY, 4096, 333880107);
					this.clearFlag(localX, 1 + localY, 16384, -441063576);
				}

				if(rotation == 1) {
					this.clearFlag(localX, localY, 5120, -322850371);
					this.clearFlag(localX, localY + 1, 16384, 983042310);
					this.clearFlag(1 + localX, localY, 65536, 1059144338);
				}

				if(2 == rotation) {
					this.clearFlag(localX, localY, 20480, -940359385);
					this.clearFlag(localX + 1, localY, 65536, -1951431581);
					this.clearFlag(localX, localY - 1, 1024, 119623971);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 81920, -1801436019);
					this.clearFlag(localX, localY - 1, 1024, 1663896670);
					this.clearFlag(localX - 1, localY, 4096, 1071386653);
				}
			}
		}

	}

	/**
	 * Guarded clearing form behind the short-guard removeWall: same tables as removeWall, and
	 * guard must be 217. Other values return or throw IllegalStateException at the first checked
	 * branch, but type 1 rotation 0 without blocksProjectile has no check on its path and
	 * completes with any guard.
	 */
	public void clearWallChecked(int x, int y, int type, int rotation, boolean blocksProjectile, short guard) {

		try {
			int localX = x - 2020349675 * this.baseX;
			int localY = y - this.baseY * 1900924205;
			if (0 == type) {
				if (guard != 217) {
					throw new IllegalStateException();
				}

				if (rotation == 0) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					this.clearFlag(localX, localY, 128, 1419756940);
					this.clearFlag(localX - 1, localY, 8, -857097346);
				}

				if (1 == rotation) {
					this.clearFlag(localX, localY, 2, -31398689);
					this.clearFlag(localX, localY + 1, 32, 459924148);
				}

				if (2 == rotation) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					this.clearFlag(localX, localY, 8, 1118866943);
					this.clearFlag(1 + localX, localY, 128, -2104696302);
				}

				if (3 == rotation) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					this.clearFlag(localX, localY, 32, -1564617614);
					this.clearFlag(localX, localY - 1, 2, 82513160);
				}
			}

			if (type == 1 || type == 3) {
				if (type == 3 && guard != 217) {
					throw new IllegalStateException();
				}

				if (0 == rotation) {
					this.clearFlag(localX, localY, 1, 683360818);
					this.clearFlag(localX - 1, localY + 1, 16, 1099478364);
				}

				if (1 == rotation) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					this.clearFlag(localX, localY, 4, 884354489);
					this.clearFlag(localX + 1, localY + 1, 64, 1682249663);
				}

				if (rotation == 2) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					this.clearFlag(localX, localY, 16, 1695768849);
					this.clearFlag(1 + localX, localY - 1, 1, -540966564);
				}

				if (rotation == 3) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					this.clearFlag(localX, localY, 64, 869605863);
					this.clearFlag(localX - 1, localY - 1, 4, -244629916);
				}
			}

			if (type == 2) {
				if (guard != 217) {
					throw new IllegalStateException();
				}

				if (0 == rotation) {
					if (guard != 217) {
						return;
					}

					this.clearFlag(localX, localY, 130, 939502233);
					this.clearFlag(localX - 1, localY, 8, 107733410);
					this.clearFlag(localX, localY + 1, 32, 82977859);
				}

				if (rotation == 1) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					this.clearFlag(localX, localY, 10, -689146613);
					this.clearFlag(localX, 1 + localY, 32, 1859858901);
					this.clearFlag(1 + localX, localY, 128, 1834033998);
				}

				if (2 == rotation) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					this.clearFlag(localX, localY, 40, -1395581920);
					this.clearFlag(localX + 1, localY, 128, -639899040);
					this.clearFlag(localX, localY - 1, 2, -1752781085);
				}

				if (3 == rotation) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					this.clearFlag(localX, localY, 160, 561899282);
					this.clearFlag(localX, localY - 1, 2, 1612109539);
					this.clearFlag(localX - 1, localY, 8, -1316501093);
				}
			}

			if (blocksProjectile) {
				if (guard != 217) {
					throw new IllegalStateException();
				}

				if (0 == type) {
					if (guard != 217) {
						throw new IllegalStateException();
					}

					if (0 == rotation) {
						if (guard != 217) {
							throw new IllegalStateException();
						}

						this.clearFlag(localX, localY, 65536, -571338512);
						this.clearFlag(localX - 1, localY, 4096, -2107440339);
					}

					if (1 == rotation) {
						if (guard != 217) {
							throw new IllegalStateException();
						}

						this.clearFlag(localX, localY, 1024, 1587132927);
						this.clearFlag(localX, 1 + localY, 16384, -494519165);
					}

					if (rotation == 2) {
						if (guard != 217) {
							return;
						}

						this.clearFlag(localX, localY, 4096, 646336566);
						this.clearFlag(localX + 1, localY, 65536, -110058127);
					}

					if (rotation == 3) {
						if (guard != 217) {
							return;
						}

						this.clearFlag(localX, localY, 16384, 290895099);
						this.clearFlag(localX, localY - 1, 1024, 1503702385);
					}
				}

				if (1 != type && guard != 217) {
					throw new IllegalStateException();
				}

				if (1 == type || type == 3) {
					if (0 == rotation) {
						if (guard != 217) {
							throw new IllegalStateException();
						}

						this.clearFlag(localX, localY, 512, -1992851452);
						this.clearFlag(localX - 1, localY + 1, 8192, -382487236);
					}

					if (1 == rotation) {
						if (guard != 217) {
							throw new IllegalStateException();
						}

						this.clearFlag(localX, localY, 2048, 55735146);
						this.clearFlag(localX + 1, 1 + localY, 32768, 203770191);
					}

					if (2 == rotation) {
						if (guard != 217) {
							throw new IllegalStateException();
						}

						this.clearFlag(localX, localY, 8192, 34021557);
						this.clearFlag(1 + localX, localY - 1, 512, -369265279);
					}

					if (rotation == 3) {
						this.clearFlag(localX, localY, 32768, 246337264);
						this.clearFlag(localX - 1, localY - 1, 2048, 203866516);
					}
				}

				if (type == 2) {
					if (guard != 217) {
						return;
					}

					if (0 == rotation) {
						if (guard != 217) {
							return;
						}

						this.clearFlag(localX, localY, 66560, -54611530);
						this.clearFlag(localX - 1, localY, 4096, 589129408);
						this.clearFlag(localX, 1 + localY, 16384, -130252477);
					}

					if (rotation == 1) {
						this.clearFlag(localX, localY, 5120, -936227255);
						this.clearFlag(localX, localY + 1, 16384, 1386906500);
						this.clearFlag(1 + localX, localY, 65536, 1756719368);
					}

					if (2 == rotation) {
						if (guard != 217) {
							throw new IllegalStateException();
						}

						this.clearFlag(localX, localY, 20480, -1261365722);
						this.clearFlag(localX + 1, localY, 65536, -1761349626);
						this.clearFlag(localX, localY - 1, 1024, 1646053803);
					}

					if (rotation == 3) {
						if (guard != 217) {
							throw new IllegalStateException();
						}

						this.clearFlag(localX, localY, 81920, -1087365636);
						this.clearFlag(localX, localY - 1, 1024, -1263985296);
						this.clearFlag(localX - 1, localY, 4096, 952168948);
					}
				}
			}

		} catch (RuntimeException exception) {
			// Wrapped the same way as the other guarded methods, with this method's tag.
			throw ExceptionWrapper.wrap(exception, "gr.y(" + ')');
		}
	}

	/**
	 * Branches like removeWall and clears through clearFlag, converting x with -441476368 * baseX
	 * and y with -688133881 * baseY; each call clears the literal mask given at that call.
	 */
	public void clearWallAlt(int x, int y, int type, int rotation, boolean blocksProjectile) {
		int localX = x - -441476368 * this.baseX;
		int localY = y - this.baseY * -688133881;
		if(0 == type) {
			if(rotation == 0) {
				this.clearFlag(localX, localY, 699273253, 1463210543);
				this.clearFlag(localX - 1, localY, 8, -1259987336);
			}

			if(1 == rotation) {
				this.clearFlag(localX, localY, 2, 337587358);
				this.clearFlag(localX, localY + 1, 32, -780501100);
			}

			if(2 == rotation) {
				this.clearFlag(localX, localY, 8, 1907687850);
				this.clearFlag(1 + localX, localY, 128, -1657162597);
			}

			if(3 == rotation) {
				this.clearFlag(localX, localY, 32, 309022423);
				this.clearFlag(localX, localY - 1, 2, 359322042);
			}
		}

		if(1 == type || type == 3) {
			if(0 == rotation) {
				this.clearFlag(localX, localY, 1, -547807936);
				this.clearFlag(localX - 1, localY + 1, 16, -2039372065);
			}

			if(1 == rotation) {
				this.clearFlag(localX, localY, 4, 1880359465);
				this.clearFlag(localX + 1, localY + 1, 88257754, 594746057);
			}

			if(rotation == 2) {
				this.clearFlag(localX, localY, 16, 245897360);
				this.clearFlag(1 + localX, localY - 1, 1, 751445785);
			}

			if(rotation == 3) {
				this.clearFlag(localX, localY, -1453919064, -714341445);
				this.clearFlag(localX - 1, localY - 1, 4, -1441364641);
			}
		}

		if(type == 2) {
			if(0 == rotation) {
				this.clearFlag(localX, localY, -171849260, -1211594037);
				this.clearFlag(localX - 1, localY, 8, 1714363692);
				this.clearFlag(localX, localY + 1, 32, -688628408);
			}

			if(rotation == 1) {
				this.clearFlag(localX, localY, 10, -70040795);
				this.clearFlag(localX, 1 + localY, 32, -1994551118);
				this.clearFlag(1 + localX, localY, -1637332896, -1164519154);
			}

			if(2 == rotation) {
				this.clearFlag(localX, localY, 40, -1115461867);
				this.clearFlag(localX + 1, localY, 70410048, 1832279771);
				this.clearFlag(localX, localY - 1, 2, 1134292629);
			}

			if(3 == rotation) {
				this.clearFlag(localX, localY, 1485503928, 373359809);
				this.clearFlag(localX, localY - 1, 2, -678819330);
				this.clearFlag(localX - 1, localY, 8, 517459531);
			}
		}

		if(blocksProjectile) {
			if(0 == type) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 65536, 736195157);
					this.clearFlag(localX - 1, localY, 837944258, -702425507);
				}

				if(1 == rotation) {
					this.clearFlag(localX, localY, 1024, -2130755223);
					this.clearFlag(localX, 1 + localY, 1734930717, 805749842);
				}

				if(rotation == 2) {
					this.clearFlag(localX, localY, 2022263563, 1310102881);
					this.clearFlag(localX + 1, localY, -1971688187, 801210884);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 16384, 947510608);
					this.clearFlag(localX, localY - 1, 1024, 669926110);
				}
			}

			if(1 == type || type == 3) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 512, -878551364);
					this.clearFlag(localX - 1, localY + 1, 8192, -690492437);
				}

				if(1 == rotation) {
					this.clearFlag(localX, localY, 2048, 1627423802);
					this.clearFlag(localX + 1, 1 + localY, -1073427540, 1408888043);
				}

				if(2 == rotation) {
					this.clearFlag(localX, localY, 8192, 1119388916);
					this.clearFlag(1 + localX, localY - 1, 512, -1007904168);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 32768, -1189612224);
					this.clearFlag(localX - 1, localY - 1, 2048, -347924348);
				}
			}

			if(type == 2) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, -1125164766, 1489621035);
					this.clearFlag(localX - 1, localY, 4096, 541255581);
					this.clearFlag(localX, 1 + localY, 1553958311, 412584460);
				}

				if(rotation == 1) {
					this.clearFlag(localX, localY, 5120, -137486137);
					this.clearFlag(localX, localY + 1, 16384, -1981891566);
					this.clearFlag(1 + localX, localY, 930204089, -1671793631);
				}

				if(2 == rotation) {
					this.clearFlag(localX, localY, 947675340, -1345586987);
					this.clearFlag(localX + 1, localY, 20595890, 1465907168);
					this.clearFlag(localX, localY - 1, 1809118569, -1746642457);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 1856272080, -682895273);
					this.clearFlag(localX, localY - 1, 378063218, -881830300);
					this.clearFlag(localX - 1, localY, 4096, -1766590197);
				}
			}
		}

	}

	/**
	 * Same conversion and clearing tables as removeWall and removeWallFlags, with no guard and no
	 * try block of its own.
	 */
	public void clearWallOther(int x, int y, int type, int rotation, boolean blocksProjectile) {
		int localX = x - 2020349675 * this.baseX;
		int localY = y - this.baseY * 1900924205;
		if(0 == type) {
			if(rotation == 0) {
				this.clearFlag(localX, localY, 128, 1307800190);
				this.clearFlag(localX - 1, localY, 8, -28731709);
			}

			if(rotation == 1) {
				this.clearFlag(localX, localY, 2, 168122386);
				this.clearFlag(localX, localY + 1, 32, -86377835);
			}

			if(2 == rotation) {
				this.clearFlag(localX, localY, 8, -996546508);
				this.clearFlag(1 + localX, localY, 128, 1821199867);
			}

			if(3 == rotation) {
				this.clearFlag(localX, localY, 32, -133245498);
				this.clearFlag(localX, localY - 1, 2, -1115381797);
			}
		}

		if(1 == type || type == 3) {
			if(0 == rotation) {
				this.clearFlag(localX, localY, 1, -315729668);
				this.clearFlag(localX - 1, localY + 1, 16, -721868126);
			}

			if(1 == rotation) {
				this.clearFlag(localX, localY, 4, 834636794);
				this.clearFlag(localX + 1, localY + 1, 64, 1376774985);
			}

			if(rotation == 2) {
				this.clearFlag(localX, localY, 16, -483000235);
				this.clearFlag(1 + localX, localY - 1, 1, 1605736813);
			}

			if(rotation == 3) {
				this.clearFlag(localX, localY, 64, 1905991092);
				this.clearFlag(localX - 1, localY - 1, 4, 2047348827);
			}
		}

		if(type == 2) {
			if(0 == rotation) {
				this.clearFlag(localX, localY, 130, 1541724497);
				this.clearFlag(localX - 1, localY, 8, 655571234);
				this.clearFlag(localX, localY + 1, 32, 1553356433);
			}

			if(rotation == 1) {
				this.clearFlag(localX, localY, 10, 16287135);
				this.clearFlag(localX, 1 + localY, 32, -2067791728);
				this.clearFlag(1 + localX, localY, 128, -1611068268);
			}

			if(2 == rotation) {
				this.clearFlag(localX, localY, 40, 1698540725);
				this.clearFlag(localX + 1, localY, 128, 676026032);
				this.clearFlag(localX, localY - 1, 2, -1150659007);
			}

			if(3 == rotation) {
				this.clearFlag(localX, localY, 160, -1155076953);
				this.clearFlag(localX, localY - 1, 2, -932576548);
				this.clearFlag(localX - 1, localY, 8, 486585915);
			}
		}

		if(blocksProjectile) {
			if(0 == type) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 65536, -1046257626);
					this.clearFlag(localX - 1, localY, 4096, -309052848);
				}

				if(1 == rotation) {
					this.clearFlag(localX, localY, 1024, 1863035468);
					this.clearFlag(localX, 1 + localY, 16384, 1107742717);
				}

				if(rotation == 2) {
					this.clearFlag(localX, localY, 4096, 1770023823);
					this.clearFlag(localX + 1, localY, 65536, -818753387);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 16384, 1771283678);
					this.clearFlag(localX, localY - 1, 1024, -1426466111);
				}
			}

			if(1 == type || type == 3) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 512, 786952029);
					this.clearFlag(localX - 1, localY + 1, 8192, -1604438391);
				}

				if(1 == rotation) {
					this.clearFlag(localX, localY, 2048, -1031592196);
					this.clearFlag(localX + 1, 1 + localY, 32768, -736859547);
				}

				if(2 == rotation) {
					this.clearFlag(localX, localY, 8192, -866701824);
					this.clearFlag(1 + localX, localY - 1, 512, -952168112);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 32768, -1901504100);
					this.clearFlag(localX - 1, localY - 1, 2048, 1964507605);
				}
			}

			if(type == 2) {
				if(0 == rotation) {
					this.clearFlag(localX, localY, 66560, -1845880968);
					this.clearFlag(localX - 1, localY, 4096, 929748512);
					this.clearFlag(localX, 1 + localY, 16384, 1788304457);
				}

				if(rotation == 1) {
					this.clearFlag(localX, localY, 5120, 1039525133);
					this.clearFlag(localX, localY + 1, 16384, 522021719);
					this.clearFlag(1 + localX, localY, 65536, -1224229827);
				}

				if(2 == rotation) {
					this.clearFlag(localX, localY, 20480, -36534502);
					this.clearFlag(localX + 1, localY, 65536, 1560292123);
					this.clearFlag(localX, localY - 1, 1024, 386079421);
				}

				if(rotation == 3) {
					this.clearFlag(localX, localY, 81920, 364703482);
					this.clearFlag(localX, localY - 1, 1024, -1521685321);
					this.clearFlag(localX - 1, localY, 4096, -546631654);
				}
			}
		}

	}

	/**
	 * Joins ChatState.dateFields into a ddMMyyyyHH string and parses it strictly. A null field
	 * sends a report and returns null; a parse failure throws ParseException, which is not a
	 * RuntimeException and so passes the catch unwrapped.
	 */
	static Date parseDate(int guard) throws ParseException {

		try {
			SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
			// Non-lenient parsing rejects out-of-range parts such as month 13 instead of rolling
			// them into the next year.
			format.setLenient(false);
			StringBuilder builder = new StringBuilder();
			String[] fields = ChatState.dateFields;

			for (int index = 0; index < fields.length; ++index) {
				// guard must be below -983622869, or the first field throws IllegalStateException,
				// which is wrapped. With an empty field array the loop never runs and the check is
				// never made.
				if (guard >= -983622869) {
					throw new IllegalStateException();
				}

				String field = fields[index];
				if (null == field) {
					RestQueryTask.sendReport("Date not valid.", "Please ensure all characters are populated.", "", 1011849235);
					return null;
				}

				builder.append(field);
			}

			// The fields must join to exactly ddMMyyyy; "12" fills the HH slot, so a parsed result
			// is always at hour 12. With no fields only "12" is parsed, which does not fill the
			// pattern and throws ParseException.
			builder.append("12");
			return format.parse(builder.toString());
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "gr.n(" + ')');
		}
	}

	/**
	 * Clears the area mask over the clipped rectangle like clearAreaFlags, swapping width and
	 * height for types 1 and 3, but with no guard and no wrapping beyond clearFlag's own.
	 */
	public void markRegion(int x, int y, int width, int height, int type, boolean blocksProjectile) {
		int flag = 256;
		if(blocksProjectile) {
			flag += 131072;
		}

		int startX = x - 2020349675 * this.baseX;
		int startY = y - this.baseY * 1900924205;
		if(type == 1 || type == 3) {
			int swap = width;
			width = height;
			height = swap;
		}

		for(int tileX = startX; tileX < startX + width; ++tileX) {
			if(tileX >= 0 && tileX < -893901129 * this.sizeX) {
				for(int tileY = startY; tileY < startY + height; ++tileY) {
					if(tileY >= 0 && tileY < this.sizeY * -592342081) {
						this.clearFlag(tileX, tileY, flag, -1430847554);
					}
				}
			}
		}

	}

	/**
	 * Unwrapped AND-NOT on one cell; a bad index throws as is.
	 */
	void removeFlags(int x, int y, int flags) {
		this.flags[x][y] &= ~flags;
	}

	/**
	 * Unwrapped OR on one cell, the same write as orFlags.
	 */
	void addFlagsOnly(int x, int y, int flags) {
		this.flags[x][y] |= flags;
	}

	/**
	 * ANDs one cell with 0xdcb84516, clearing the bits that are zero in that constant; no bounds
	 * check, and the conversion uses multipliers of its own.
	 */
	public void clearMask(int x, int y) {
		int localX = x - -2014731398 * this.baseX;
		int localY = y - 1302909877 * this.baseY;
		this.flags[localX][localY] &= 0xdcb84516;
	}

	/**
	 * ORs 0x625f40e7 into one cell; like clearMask it has no bounds check and uses multipliers of
	 * its own.
	 */
	public void setMask(int x, int y) {
		int localX = x - this.baseX * -1604422025;
		int localY = y - this.baseY * -617667669;
		this.flags[localX][localY] |= 0x625f40e7;
	}

	/**
	 * Clears bit 0x40000 at one cell, the same write as clearBlockedFloor, with the usual
	 * multipliers.
	 */
	public void clearBridge(int x, int y) {
		int localX = x - 2020349675 * this.baseX;
		int localY = y - 1900924205 * this.baseY;
		this.flags[localX][localY] &= ~0x40000;
	}


	/**
	 * Clears bit 0x40000 at one cell like clearBridge, converting y with its own multiplier.
	 */
	public void clearBridgeAlt(int x, int y) {
		int localX = x - 2020349675 * this.baseX;
		int localY = y - 972377723 * this.baseY;
		this.flags[localX][localY] &= ~0x40000;
	}

	// Returns false when an object placed inside the map data has a definition that is not ready yet
	static final boolean applyMapData(byte[] data, int baseX, int baseY, byte guard) {

		// Scans a packed object list: ids arrive as deltas, each id carries a list of position
		// deltas ended by 0, and the stream ends with an id delta of 0. guard must be 0; any other
		// value throws IllegalStateException at the first checked branch, which the catch wraps.
		try {
			boolean isStaticRegions = true;
			ByteBuffer buffer = new ByteBuffer(data);
			// Starts at -1 so that an id delta of 1 gives id 0.
			int objectId = -1;

			while (true) {
				int idDelta = buffer.readLargeSmart((byte) 27);
				if (0 == idDelta) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					// End of stream; the result is false if any checked object failed isBlocking.
					return isStaticRegions;
				}

				objectId += idDelta;
				int position = 0;
				boolean skipRemaining = false;

				while (true) {
					// After one object of this id has been checked, its remaining entries are read
					// and discarded: each non-zero position delta is followed by one attribute
					// byte, and a zero delta ends the id.
					if (skipRemaining) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						if (buffer.readSmartUnsigned((byte) 119) == 0) {
							if (guard != 0) {
								throw new IllegalStateException();
							}
							break;
						}

						buffer.readUnsignedByteRaw(680794525);
					} else {
						int positionDelta = buffer.readSmartUnsigned((byte) 35);
						if (positionDelta == 0) {
							if (guard != 0) {
								throw new IllegalStateException();
							}
							break;
						}

						// Deltas are stored one above the step, so a first delta of 1 gives
						// position 0; deltas 1 then 66 give positions 0 and 65.
						position += positionDelta - 1;
						// Position packs two 6-bit coordinates: the low 6 bits are y and the next
						// 6 are x. Position 65 gives y 1, x 1; position 200 gives y 8, x 3.
						int localY = position & 63;
						int localX = position >> 6 & 63;
						// The upper six bits of the attribute byte are the value compared with 22
						// below; the low two bits are shifted out and not used.
						int objectType = buffer.readUnsignedByteRaw(1119177441) >> 2;
						int tileX = localX + baseX;
						int tileY = localY + baseY;
						// Only tiles strictly between 0 and 103 on both axes are checked; an
						// object outside that band is read but leaves skipRemaining false, so a
						// later position of the same id can still be checked.
						if (tileX > 0) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							if (tileY > 0) {
								if (guard != 0) {
									throw new IllegalStateException();
								}

								if (tileX < 103) {
									if (guard != 0) {
										throw new IllegalStateException();
									}

									if (tileY < 103) {
										if (guard != 0) {
											throw new IllegalStateException();
										}

										// The definition is loaded only after a position passes
										// the range test.
										ObjectDefinition2 definition = WidgetParent.loadDefinition(objectId, (byte) -46);
										// In the members-only type 22 case, a definition with
										// interactType 0, a clip type other than 1 and no solid
										// flag is passed over. skipRemaining stays false, so the
										// next position of the same id is still examined.
										if (22 == objectType && client.isMembers) {
											if (guard != 0) {
												throw new IllegalStateException();
											}

											if (definition.interactType * -857255659 == 0) {
												if (guard != 0) {
													throw new IllegalStateException();
												}

												if (-202899959 * definition.clipType != 1) {
													if (guard != 0) {
														throw new IllegalStateException();
													}

													if (!definition.solid) {
														if (guard != 0) {
															throw new IllegalStateException();
														}

														continue;
													}
												}
											}
										}

										// A definition failing isBlocking sets the result to false
										// and subtracts 94151801 from client.skipCount; scanning
										// continues, so each later failure subtracts again.
										if (!definition.isBlocking(667734141)) {
											if (guard != 0) {
												throw new IllegalStateException();
											}

											client.skipCount -= 94151801;
											isStaticRegions = false;
										}

										// Whether or not it passed, the rest of this id's
										// positions are then skipped.
										skipRemaining = true;
									}
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException exception) {
			// Wrapped with a tag, as in the other guarded methods.
			throw ExceptionWrapper.wrap(exception, "gr.d(" + ')');
		}
	}

	/**
	 * Same as markRegion: clears 256, or 131328 with blocksProjectile, over the clipped rectangle,
	 * with the width and height swap for types 1 and 3.
	 */
	public void clearRegion(int x, int y, int width, int height, int type, boolean blocksProjectile) {
		int flag = 256;
		if(blocksProjectile) {
			flag += 131072;
		}

		int startX = x - 2020349675 * this.baseX;
		int startY = y - this.baseY * 1900924205;
		if(type == 1 || type == 3) {
			int swap = width;
			width = height;
			height = swap;
		}

		for(int tileX = startX; tileX < startX + width; ++tileX) {
			if(tileX >= 0 && tileX < -893901129 * this.sizeX) {
				for(int tileY = startY; tileY < startY + height; ++tileY) {
					if(tileY >= 0 && tileY < this.sizeY * -592342081) {
						this.clearFlag(tileX, tileY, flag, -2094994854);
					}
				}
			}
		}

	}

	/**
	 * ORs 0x200000 into one cell, the same bit (2097152) that setObjectFlag sets; x is converted
	 * with its own multiplier on baseX.
	 */
	public void setUnderwaterFlag(int x, int y) {
		x = x - baseX * 11780440;
		y = y - baseY * 1900924205;
		flags[x][y] |= 0x200000;
	}

	/**
	 * Blocks a tile as a whole (the map's blocked-tile setting).
	 */
	public void setBlocked(int x, int y, int guard) {
		// Forwards to setObjectFlag, so the cell gains bit 2097152 and an out-of-range index is
		// wrapped.
		this.setObjectFlag(x, y, guard);
	}

	public void addFloorDecoration(int x, int y, int guard) {
		// Forwards to setFloorBlocked, ORing 0x40000 at the converted cell.
		this.setFloorBlocked(x, y, guard);
	}

	public void removeFloorDecoration(int x, int y, int guard) {
		// Forwards to clearFloorBlocked; after a matching add, only bit 0x40000 is removed again
		// and other bits stay.
		this.clearFloorBlocked(x, y, guard);
	}

	public void addObject(int x, int y, int width, int height, boolean blocksProjectile, int guard) {
		// Forwards to addBlockedArea, so the same guard limit of above 888269287 applies.
		this.addBlockedArea(x, y, width, height, blocksProjectile, guard);
	}

	public void removeObject(int x, int y, int width, int height, int type, boolean blocksProjectile, byte guard) {
		// Forwards to clearAreaFlags; guard must not be 28, and types 1 and 3 swap width and
		// height.
		this.clearAreaFlags(x, y, width, height, type, blocksProjectile, guard);
	}

	public void removeWall(int x, int y, int type, int rotation, boolean blocksProjectile, short guard) {
		// Short-guard overload forwarding to clearWallChecked, so guard is expected to be 217; the
		// five-argument removeWall takes no guard.
		this.clearWallChecked(x, y, type, rotation, blocksProjectile, guard);
	}

	public void reset(int guard) {
		// Forwards to initFlags, refilling the grid unless guard is 580506212, in which case
		// nothing is written.
		this.initFlags(guard);
	}

	@Override
	public int[][] getFlags() {
		// Returns the field itself, so writes through it skip the coordinate conversion the
		// methods above apply.
		return flags;
	}
}
