/*
 * Holds per-id tables decoded from file group 39 of archive, kept in a shared LruCache2 built with
 * 64. getDefinition and fetchDefinition return a cached instance or build one: they run decode
 * over the file bytes, call finish and cache the result. decode reads opcodes until a 0. Opcode 1
 * carries column type lists into valueArrays and, for flagged columns, row-major decoded values
 * into objectArrays; any other opcode is taken as a bare byte with no payload.
 * applyLowMemoryOverlay is separate: it wraps object placement on one tile with temporary changes
 * to the client's tile settings and low-memory flag.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFloorOverlayDefinition;

public class FloorDefinition extends DualNode {
	/**
	 * Shared by both lookup methods, so a miss in either fills it for the other.
	 */
	public static LruCache2 cache;
	/**
	 * Indexed by column, the low seven bits of a column byte; each slot holds that column's type
	 * ids, or null if no column byte named it.
	 */
	public int[][] valueArrays;
	public static Archive3 archive;
	/**
	 * Sized like valueArrays on first need; slot i holds rows times types.length values for column
	 * i, stored row by row.
	 */
	public Object[][] objectArrays;

	static {
		cache = new LruCache2(64);
	}

	FloorDefinition() {
	}

	void postDecode() {
	}

	void decode(ByteBuffer buffer, int guard) {
		try {
			for (; ; ) {
				int opcode = buffer.readUnsignedByte(890074738);
				if (0 == opcode) {
					// Precondition: guard must be below -349964175, and both lookup methods pass
					// values that are.
					if (guard >= -349964175) {
						throw new IllegalStateException();
					}
					break;
				}

				// Every non-zero opcode is handed on, so the loop ends only at a 0 byte or when a
				// buffer read fails.
				this.decodeOpcode(buffer, opcode, 1887043738);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qp.f(" + ')');
		}
	}

	/**
	 * Opcode 1 only. Like decodeArrays, the column loop stops on a column byte of 255.
	 */
	void decodeBlock(ByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedByte(210100349);
			if (null == this.valueArrays) {
				this.valueArrays = new int[count][];
			}

			for (int column = buffer.readUnsignedByte(713009509); column != 255; column = buffer.readUnsignedByte(-601937221)) {
				int index = column & 127;
				int hasValues = 0 != (column & 128) ? 1 : 0;
				int[] types = new int[buffer.readUnsignedByte(467370510)];

				int i;
				for (i = 0; i < types.length; ++i) {
					types[i] = buffer.readShortSmart((byte) 47);
				}

				this.valueArrays[index] = types;
				if (hasValues != 0) {
					if (null == this.objectArrays) {
						this.objectArrays = new Object[this.valueArrays.length][];
					}

					Object[][] target = this.objectArrays;
					int slot = index;
					int rows = buffer.readShortSmart((byte) 89);
					Object[] values = new Object[rows * types.length];

					for (int row = 0; row < rows; ++row) {
						for (int col = 0; col < types.length; ++col) {
							values[types.length * row + col] = TextureUtils.getRenderMode(types[col], -2022701413).decodeValue(buffer, -984762042);
						}
					}

					target[slot] = values;
				}
			}
		}

	}

	void finish(int guard) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qp.x(" + ')');
		}

	}

	void decodeOpcode(ByteBuffer buffer, int opcode, int guard) {
		try {
			if (1 == opcode) {
				// Precondition: guard must exceed 1546043524, which the three callers in this
				// class meet; otherwise the table is not read.
				if (guard <= 1546043524) {
					throw new IllegalStateException();
				}

				int count = buffer.readUnsignedByte(107070044);
				// Only the first opcode 1 sizes the array; a later one reuses it, and a column
				// index at or past the first count throws ArrayIndexOutOfBoundsException, which
				// the catch below rewraps.
				if (null == this.valueArrays) {
					this.valueArrays = new int[count][];
				}

				for (int column = buffer.readUnsignedByte(-583372548); column != 255; column = buffer.readUnsignedByte(178172687)) {
					// Example: column byte 133 gives index 5 with values following, 5 gives index
					// 5 with types only, and 255 ends the list.
					int index = column & 127;
					int hasValues = 0 != (column & 128) ? 1 : 0;
					int[] types = new int[buffer.readUnsignedByte(1618202610)];

					for (int i = 0; i < types.length; ++i) {
						if (guard <= 1546043524) {
							return;
						}

						types[i] = buffer.readShortSmart((byte) 53);
					}

					this.valueArrays[index] = types;
					if (hasValues != 0) {
						if (guard <= 1546043524) {
							throw new IllegalStateException();
						}

						if (null == this.objectArrays) {
							if (guard <= 1546043524) {
								throw new IllegalStateException();
							}

							// Sized from valueArrays.length, so it covers the same column indexes.
							this.objectArrays = new Object[this.valueArrays.length][];
						}

						Object[][] target = this.objectArrays;
						int slot = index;
						int rows = buffer.readShortSmart((byte) 99);
						// Example: 3 rows of 2 types make 6 values, and row 1, column 0 sits at
						// 2*1+0 = 2.
						Object[] values = new Object[rows * types.length];
						int row = 0;

						while (true) {
							if (row >= rows) {
								target[slot] = values;
								break;
							}

							if (guard <= 1546043524) {
								throw new IllegalStateException();
							}

							for (int col = 0; col < types.length; ++col) {
								if (guard <= 1546043524) {
									throw new IllegalStateException();
								}

								// The column's type id selects the decoder through
								// TextureUtils.getRenderMode.
								values[types.length * row + col] = TextureUtils.getRenderMode(types[col], -1889245535).decodeValue(buffer, -984762042);
							}

							++row;
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qp.c(" + ')');
		}
	}

	public static FloorDefinition getDefinition(int id) {
		FloorDefinition definition = (FloorDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		} else {
			// A null result still yields a definition, left with null arrays and cached under id
			// like a decoded one.
			byte[] data = archive.getFile(39, id, (byte)-127);
			definition = new FloorDefinition();
			if (null != data) {
				ByteBuffer buffer = new ByteBuffer(data);
				definition.decode(buffer, -2115355717);
			}

			// finish runs on both paths, after decoding when there was data.
			definition.finish(-389267261);
			cache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same steps as getDefinition.
	 */
	public static FloorDefinition fetchDefinition(int id) {
		FloorDefinition definition = (FloorDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.getFile(39, id, (byte)-24);
			definition = new FloorDefinition();
			if (null != data) {
				ByteBuffer buffer = new ByteBuffer(data);
				definition.decode(buffer, -1976364842);
			}

			definition.finish(753903159);
			cache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same loop as decode, without the guard check or exception wrapping.
	 */
	void decodeUntilEnd(ByteBuffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedByte(-226997402);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 1815186247);
		}
	}

	void decodeRemaining(ByteBuffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedByte(-421954508);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 1949960365);
		}
	}

	/**
	 * Same format as the opcode 1 branch of decodeOpcode, without its guard checks or wrapping, so
	 * an index past the array throws ArrayIndexOutOfBoundsException directly.
	 */
	void decodeArrays(ByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedByte(1910851158);
			if (null == this.valueArrays) {
				this.valueArrays = new int[count][];
			}

			for (int column = buffer.readUnsignedByte(749604725); column != 255; column = buffer.readUnsignedByte(1043560269)) {
				int index = column & 127;
				int hasValues = 0 != (column & 128) ? 1 : 0;
				int[] types = new int[buffer.readUnsignedByte(902908392)];

				int i;
				for (i = 0; i < types.length; ++i) {
					types[i] = buffer.readShortSmart((byte) 86);
				}

				this.valueArrays[index] = types;
				if (hasValues != 0) {
					if (null == this.objectArrays) {
						this.objectArrays = new Object[this.valueArrays.length][];
					}

					Object[][] target = this.objectArrays;
					int slot = index;
					int rows = buffer.readShortSmart((byte) 25);
					Object[] values = new Object[rows * types.length];

					for (int row = 0; row < rows; ++row) {
						for (int col = 0; col < types.length; ++col) {
							values[types.length * row + col] = TextureUtils.getRenderMode(types[col], -1927140392).decodeValue(buffer, -984762042);
						}
					}

					target[slot] = values;
				}
			}
		}

	}

	void init() {
	}

	void release() {
	}

	// Low memory mode is switched off while objects are added on a tile whose
	// overlay is untextured with colour 0xFF00FF, and switched back on afterwards.
	static final void applyLowMemoryOverlay(int plane, int x, int y, int objectId, int rotation, int type, MenuHelper scene, CollisionMap collision, int guard) {
		int restoreLowMemory = 0;
		// Taken before any change, so the byte is restored exactly once objects are added,
		// whatever the branch below clears.
		byte savedSettings = ((RSClient) client.instance).getTileSettings()[plane][x][y];
		if (((RSClient) client.instance).isLowMemory()) {
			((RSClient) client.instance).getTileSettings()[plane][x][y] = (byte) (((RSClient) client.instance).getTileSettings()[plane][x][y] & -17);
			// Only object type 22 is checked against the overlay; the settings bit of value 16 has
			// already been cleared for every type while low memory is on.
			if (type == 22) {
				// Overlay ids are read unsigned; 0 is skipped, and the definition is looked up at
				// the id minus one.
				int overlayId = ((RSClient) client.instance).getTileOverlays()[plane][x][y] & 255;
				if (overlayId > 0) {
					RSFloorOverlayDefinition overlay = client.loadFloorOverlay(overlayId - 1);
					if (overlay.getTexture() < 0 && overlay.getPrimaryRgb() == 16711935) {
						((RSClient) client.instance).setLowMemory(false);
						restoreLowMemory = 1;
					}
				}
			}
		}

		client.copy$addObjects(plane, x, y, objectId, rotation, type, scene, collision, 675846473);
		((RSClient) client.instance).getTileSettings()[plane][x][y] = savedSettings;
		// Only a call that switched low memory off switches it back on, so a client not in low
		// memory stays that way.
		if (restoreLowMemory != 0) {
			((RSClient) client.instance).setLowMemory(true);
		}

	}
}
