/*
 * Holds hit splat appearance settings that are decoded from an opcode stream, cached by id, and
 * turned into sprites, a font and formatted text on demand. A lookup first checks definitionCache,
 * then fetches bytes from dataStore and decodes them through decodeDefinition or decodeAll into
 * decodeOpcode. One of the setArchives methods must run before any lookup or image load, because
 * dataStore, sheetArchive and fontArchive are static and start out null. The resolve methods pick
 * a replacement definition from transformIds using a varbit or varp value. The class also hosts
 * two unrelated static helpers, createByType and loadRegionTiles.
 */
package unnamed;

import net.runelite.rs.api.RSHitSplatDefinition;

public class HitSplatDefinition extends DualNode implements RSHitSplatDefinition {
	/**
	 * Set by opcode 9 from an unsigned short and scaled by a constant on write.
	 */
	public int iconIndex;
	int outlineSpriteId;
	int tintSpriteId;
	int iconSpriteId;
	int overlaySpriteId;
	public int priority;
	/**
	 * Every id-like field is stored multiplied by a constant, and each reader multiplies back by
	 * another constant before use. For fontId the readers use 1458391581, and they treat a result
	 * of -1 as no font.
	 */
	int fontId = -1905117237;
	public int offsetX;
	public int hitSplatMode;
	String formatText;
	public int hitSplatDuration;
	public int offsetY;
	int varbitId;
	/**
	 * Read through the -2054718277 multiplier as an index into Varps.varpBits. It is consulted
	 * only when varbitId reads as -1.
	 */
	int transformIndex;
	/**
	 * Holds count + 2 entries: count + 1 ids from the stream, then the opcode 18 trailing id, or
	 * -1 for opcode 17. The resolve methods index into it directly, so it must be set by opcode 17
	 * or 18 before any of them runs.
	 */
	public int[] transformIds;
	public int variantKey = 1549040155;
	static Archive3 dataStore;
	static Archive3 sheetArchive;
	static Archive3 fontArchive;
	/**
	 * Keyed by definition id with room for 64 entries. Definitions with no data are cached too, so
	 * a missing id is not fetched again.
	 */
	public static LruCache2 definitionCache = new LruCache2(64);
	/**
	 * One cache is shared by outline, tint, icon and overlay sprites and keyed only by sprite id,
	 * so two sprite kinds with the same id share one entry.
	 */
	public static LruCache2 spriteCache = new LruCache2(64);
	public static LruCache2 fontCache = new LruCache2(20);
	public static final int NO_VALUE = -1;
	static final int COLOUR_MASK = 0xFFFFFF;

	/**
	 * A guard other than -677481530 throws IllegalStateException, but only on the paths that reach
	 * a guard check. With no varbit and no varp set, index stays -1 and the method goes straight
	 * to the fallback entry. It differs from resolveTransform in splitting the range test,
	 * although both choose the same entry.
	 */
	public final HitSplatDefinition getTransform(int guard) {
		try {
			int index = -1;
			// A varbit takes priority over a varp. Either value becomes the index into
			// transformIds.
			if (-1 != 1177874963 * this.varbitId) {
				if (-677481530 != guard) {
					throw new IllegalStateException();
				}

				index = VarbitComposition.getVarbit(1177874963 * this.varbitId, (byte) -98);
			} else if (-1 != -2054718277 * this.transformIndex) {
				if (-677481530 != guard) {
					throw new IllegalStateException();
				}

				index = Varps.varpBits[-2054718277 * this.transformIndex];
			}

			int transformId;
			if (index >= 0) {
				if (-677481530 != guard) {
					throw new IllegalStateException();
				}

				// The last slot holds the trailing id and is never indexed directly. With count 2
				// the array has length 4, so index 1 gives transformIds[1], while index 3 or 9
				// gives transformIds[3]. Indexes 0 through 2 pick the streamed ids.
				if (index < this.transformIds.length - 1) {
					transformId = this.transformIds[index];
				} else {
					transformId = this.transformIds[-1 + this.transformIds.length];
				}
			} else {
				transformId = this.transformIds[-1 + this.transformIds.length];
			}

			// A chosen id of -1 means no replacement, and the caller gets null instead of a
			// definition.
			if (-1 != transformId) {
				if (-677481530 != guard) {
					throw new IllegalStateException();
				}

				return HitSplatDefinition.getDefinition(transformId);
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			// Every RuntimeException is passed to ExceptionWrapper.wrap with a short tag, and the
			// result is rethrown.
			throw ExceptionWrapper.wrap(e, "gx.h(" + ')');
		}
	}

	/**
	 * Reads opcodes until a zero byte. It passes guard -16 to decodeOpcode, which avoids every
	 * guard == 2 branch there. The guard argument of this method is never checked.
	 */
	void decodeDefinition(ByteBuffer buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByteRaw(1706050995);
				if (0 == opcode) {
					return;
				}

				this.decodeOpcode(buffer, opcode, (byte) -16);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.c(" + ')');
		}
	}

	/**
	 * Unguarded form of the transform lookup. A negative state value or one past the streamed ids
	 * falls back to the last array entry. A NullPointerException follows if transformIds was never
	 * decoded.
	 */
	public final HitSplatDefinition resolveTransform() {
		int index = -1;
		if (1177874963 * this.varbitId != -1) {
			index = VarbitComposition.getVarbit(1177874963 * this.varbitId, (byte) -10);
		} else if (-1 != -2054718277 * this.transformIndex) {
			index = Varps.varpBits[-2054718277 * this.transformIndex];
		}

		int transformId;
		if (index >= 0 && index < this.transformIds.length - 1) {
			transformId = this.transformIds[index];
		} else {
			transformId = this.transformIds[this.transformIds.length + -1];
		}

		if (-1 != transformId) {
			return HitSplatDefinition.getDefinition(transformId);
		} else {
			return null;
		}
	}

	/**
	 * A negative id gives null. A cache hit is returned directly. Otherwise the sprite is loaded
	 * from sheetArchive, and only a non-null result is cached, so a failed load is tried again on
	 * each call.
	 */
	public Bitmap getTintSprite() {
		if (-1602286727 * this.tintSpriteId < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(this.tintSpriteId * -1602286727);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, this.tintSpriteId * -1602286727, 0, -190067641);
				if (sprite != null) {
					spriteCache.put(sprite, this.tintSpriteId * -1602286727);
				}

				return sprite;
			}
		}
	}

	/**
	 * Fonts are built from both sheetArchive and fontArchive and cached under the font id in the
	 * 20-entry fontCache. A null build result is not cached.
	 */
	public ActionCache getFont() {
		if (fontId * 1458391581 == -1) {
			return null;
		} else {
			ActionCache font = (ActionCache) fontCache.get(fontId * 1458391581);
			if (font != null) {
				return font;
			} else {
				font = ByteArrayPool.buildFont(sheetArchive, fontArchive, 1458391581 * fontId, 0, (byte) -110);
				if (null != font) {
					fontCache.put(font, fontId * 1458391581);
				}

				return font;
			}
		}
	}

	/**
	 * Each opcode writes one field, reading the number of bytes that field needs. An opcode not
	 * listed here reads nothing, so the next byte is taken as the following opcode. A guard of 2
	 * makes most branches throw and a few return early. Opcodes 11 and 14 both write hitSplatMode,
	 * so the later one in the stream wins.
	 */
	void decodeOpcode(ByteBuffer buffer, int opcode, byte guard) {
		try {
			if (opcode == 1) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				this.fontId = buffer.readSmartNullable(-1653496727) * 1905117237;
			} else if (2 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				this.variantKey = buffer.readMediumRaw(-1594438973) * -2002024987;
			} else if (3 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				this.outlineSpriteId = buffer.readSmartNullable(105351248) * -1141398879;
			} else if (4 == opcode) {
				this.iconSpriteId = buffer.readSmartNullable(159751410) * 320204853;
			} else if (opcode == 5) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				this.tintSpriteId = buffer.readSmartNullable(-1590606192) * -916295991;
			} else if (6 == opcode) {
				this.overlaySpriteId = buffer.readSmartNullable(-379139838) * 269685523;
			} else if (7 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				this.priority = buffer.readShortSigned((byte) 0) * -1428330343;
			} else if (8 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				this.formatText = buffer.readStringChecked(1078204693);
			} else if (9 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				this.iconIndex = buffer.readUShortRaw(-1934258714) * 431380191;
			} else if (opcode == 10) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				this.offsetX = buffer.readShortSigned((byte) 0) * -1459484765;
			} else if (11 == opcode) {
				// Opcode 11 carries no payload. It only forces hitSplatMode to 0.
				this.hitSplatMode = 0;
			} else if (12 == opcode) {
				if (guard == 2) {
					return;
				}

				this.hitSplatDuration = buffer.readUnsignedByteRaw(110063058) * -804622523;
			} else if (13 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				this.offsetY = buffer.readShortSigned((byte) 0) * -1021569649;
			} else if (14 == opcode) {
				this.hitSplatMode = buffer.readUShortRaw(-1901115885) * 1976292759;
			} else {
				// Only opcodes 17 and 18 reach the shared transform decoding below, and every
				// other opcode returns here. Both opcodes read a varbit id, a varp index, an
				// optional trailing id (opcode 18 only), a count byte and then count + 1 ids.
				if (opcode != 17) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					if (opcode != 18) {
						return;
					}

					if (guard == 2) {
						throw new IllegalStateException();
					}
				}

				this.varbitId = buffer.readUShortRaw(-1908332478) * 570075163;
				// The unsigned-short sentinel 65535 resets the varbit field to the value the
				// constructor gives it, which the readers treat as -1.
				if (1177874963 * this.varbitId == 65535) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					this.varbitId = -570075163;
				}

				this.transformIndex = buffer.readUShortRaw(-1924238790) * 1752524915;
				if (this.transformIndex * -2054718277 == 65535) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					this.transformIndex = -1752524915;
				}

				int lastId = -1;
				if (opcode == 18) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					lastId = buffer.readUShortRaw(-2127970547);
					if (65535 == lastId) {
						if (guard == 2) {
							throw new IllegalStateException();
						}

						lastId = -1;
					}
				}

				// Because the loop runs from 0 through count inclusive, a count byte of 0 still
				// reads one id, and 255 reads 256 ids into a 257-slot array.
				int count = buffer.readUnsignedByteRaw(-182792494);
				this.transformIds = new int[count + 2];

				for (int i = 0; i <= count; ++i) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					this.transformIds[i] = buffer.readUShortRaw(-1917023420);
					// Each 65535 entry becomes -1, which the resolve methods return as null.
					if (this.transformIds[i] == 65535) {
						if (guard == 2) {
							return;
						}

						this.transformIds[i] = -1;
					}
				}

				this.transformIds[count + 1] = lastId;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.x(" + ')');
		}
	}

	/**
	 * On a cache miss this asks dataStore for (32, id) and decodes the bytes when they exist. The
	 * new definition is cached even when no bytes came back, so an unknown id yields a default
	 * definition rather than null.
	 */
	public static HitSplatDefinition getDefinition(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = dataStore.getFile(32, id, (byte) -67);
			definition = new HitSplatDefinition();
			if (data != null) {
				definition.decodeDefinition(new ByteBuffer(data), 868336845);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * The guard must equal 15 on the null path and the cache-hit path, and also whenever a freshly
	 * loaded sprite is about to be cached. A load that returns null skips the guard check.
	 */
	public Bitmap getIconSprite(byte guard) {
		try {
			if (iconSpriteId * -280894947 < 0) {
				if (guard != 15) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap sprite = (Bitmap) spriteCache.get(iconSpriteId * -280894947);
				if (null != sprite) {
					if (guard != 15) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = SpriteLoader.loadSprite(sheetArchive, iconSpriteId * -280894947, 0, 2143630988);
					if (sprite != null) {
						if (guard != 15) {
							throw new IllegalStateException();
						}

						spriteCache.put(sprite, iconSpriteId * -280894947);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.n(" + ')');
		}
	}

	/**
	 * Replaces every "%1" in formatText with TextUtil.formatNumber(value, false, ...), rescanning
	 * from the start after each swap. For example, "%1 and %1" gets both markers replaced. The
	 * guard is checked only once no marker remains, and a value of 7 or less then throws.
	 */
	public String formatText(int value, byte guard) {
		try {
			String text = this.formatText;

			while (true) {
				int index = text.indexOf("%1");
				if (index < 0) {
					if (guard <= 7) {
						throw new IllegalStateException();
					}

					return text;
				}

				text = text.substring(0, index) + TextUtil.formatNumber(value, false, 851336382) + text.substring(index + 2);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.j(" + ')');
		}
	}

	/**
	 * The guard must exceed -628676191 when no font is set and when a newly built font is about to
	 * be cached. A cache hit is returned without checking it.
	 */
	public ActionCache getFontFallback(int guard) {
		try {
			if (1458391581 * this.fontId == -1) {
				if (guard <= -628676191) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				ActionCache font = (ActionCache) fontCache.get(fontId * 1458391581);
				if (font != null) {
					return font;
				} else {
					font = ByteArrayPool.buildFont(sheetArchive, fontArchive, 1458391581 * this.fontId, 0, (byte) -26);
					if (font != null) {
						if (guard <= -628676191) {
							throw new IllegalStateException();
						}

						fontCache.put(font, 1458391581 * this.fontId);
					}

					return font;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.l(" + ')');
		}
	}

	/**
	 * Sets all three static archives at once. It, setArchivesAlt or setArchivesBackup must be
	 * called before any definition, sprite or font lookup.
	 */
	public static void setArchives(Archive3 data, Archive3 sprites, Archive3 fonts) {
		dataStore = data;
		sheetArchive = sprites;
		fontArchive = fonts;
	}

	public static void setArchivesAlt(Archive3 data, Archive3 sprites, Archive3 fonts) {
		dataStore = data;
		sheetArchive = sprites;
		fontArchive = fonts;
	}

	public static void setArchivesBackup(Archive3 data, Archive3 sprites, Archive3 fonts) {
		dataStore = data;
		sheetArchive = sprites;
		fontArchive = fonts;
	}

	public Bitmap getOverlaySpriteAlt() {
		if (overlaySpriteId * 1201778459 < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(overlaySpriteId * 1201778459);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, overlaySpriteId * 1201778459, 0, 560937416);
				if (null != sprite) {
					spriteCache.put(sprite, overlaySpriteId * 1201778459);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same lookup as getDefinition, including caching a default definition for an id with no data.
	 */
	public static HitSplatDefinition loadDefinition(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = dataStore.getFile(32, id, (byte) -45);
			definition = new HitSplatDefinition();
			if (data != null) {
				definition.decodeDefinition(new ByteBuffer(data), -1496760844);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * The guard must be greater than 2068205561 on the no-sprite path and the cache-hit path, and
	 * also before caching a newly loaded sprite.
	 */
	public Bitmap getTintSpriteChecked(int guard) {
		try {
			if (-1602286727 * this.tintSpriteId < 0) {
				if (guard <= 2068205561) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap sprite = (Bitmap) spriteCache.get(this.tintSpriteId * -1602286727);
				if (null != sprite) {
					if (guard <= 2068205561) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = SpriteLoader.loadSprite(sheetArchive, tintSpriteId * -1602286727, 0, 299044651);
					if (sprite != null) {
						if (guard <= 2068205561) {
							throw new IllegalStateException();
						}

						spriteCache.put(sprite, tintSpriteId * -1602286727);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.d(" + ')');
		}
	}

	/**
	 * Decodes until a zero opcode, passing guard 66 so that decodeOpcode never takes its guard ==
	 * 2 exits.
	 */
	void decodeAll(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByteRaw(-279761344);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, (byte) 66);
		}
	}

	/**
	 * Decodes one opcode without guard checks. Several fields use different scaling constants from
	 * decodeOpcode, so values written here may not read back the same through the getters. Opcode
	 * 17/18 handling matches decodeOpcode.
	 */
	void readFieldsLegacy(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.fontId = buffer.readSmartNullable(8987608) * 1905117237;
		} else if (2 == opcode) {
			this.variantKey = buffer.readMediumRaw(-1594438973) * 1151272414;
		} else if (3 == opcode) {
			this.outlineSpriteId = buffer.readSmartNullable(1428858923) * -1141398879;
		} else if (4 == opcode) {
			this.iconSpriteId = buffer.readSmartNullable(535228482) * 320204853;
		} else if (opcode == 5) {
			this.tintSpriteId = buffer.readSmartNullable(-327144794) * -916295991;
		} else if (6 == opcode) {
			this.overlaySpriteId = buffer.readSmartNullable(-1796327327) * 269685523;
		} else if (7 == opcode) {
			this.priority = buffer.readShortSigned((byte) 0) * -1428330343;
		} else if (8 == opcode) {
			this.formatText = buffer.readStringChecked(1078204693);
		} else if (9 == opcode) {
			this.iconIndex = buffer.readUShortRaw(-1956462524) * 431380191;
		} else if (opcode == 10) {
			this.offsetX = buffer.readShortSigned((byte) 0) * -1459484765;
		} else if (11 == opcode) {
			this.hitSplatMode = 0;
		} else if (12 == opcode) {
			this.hitSplatDuration = buffer.readUnsignedByteRaw(284657894) * 746643956;
		} else if (13 == opcode) {
			this.offsetY = buffer.readShortSigned((byte) 0) * -1021569649;
		} else if (14 == opcode) {
			this.hitSplatMode = buffer.readUShortRaw(-2055845365) * -908684142;
		} else if (opcode == 17 || opcode == 18) {
			this.varbitId = buffer.readUShortRaw(-2031641873) * 570075163;
			if (1177874963 * this.varbitId == 65535) {
				this.varbitId = -570075163;
			}

			this.transformIndex = buffer.readUShortRaw(-2003821501) * 1752524915;
			if (this.transformIndex * -2054718277 == 65535) {
				this.transformIndex = -1752524915;
			}

			int lastId = -1;
			if (opcode == 18) {
				lastId = buffer.readUShortRaw(-2030921838);
				if (65535 == lastId) {
					lastId = -1;
				}
			}

			int count = buffer.readUnsignedByteRaw(863684798);
			this.transformIds = new int[count + 2];

			for (int i = 0; i <= count; ++i) {
				this.transformIds[i] = buffer.readUShortRaw(-1943928554);
				if (this.transformIds[i] == 65535) {
					this.transformIds[i] = -1;
				}
			}

			this.transformIds[count + 1] = lastId;
		}

	}

	/**
	 * Another unguarded single-opcode decoder. Its scaling constants for opcodes 2, 3, 5, 6, 7 and
	 * 12 differ from decodeOpcode, while opcode 17/18 parsing is identical.
	 */
	void readFieldsModern(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.fontId = buffer.readSmartNullable(-210453669) * 1905117237;
		} else if (2 == opcode) {
			this.variantKey = buffer.readMediumRaw(-1594438973) * -2031318930;
		} else if (3 == opcode) {
			this.outlineSpriteId = buffer.readSmartNullable(-468608669) * -1902155770;
		} else if (4 == opcode) {
			this.iconSpriteId = buffer.readSmartNullable(8528286) * 320204853;
		} else if (opcode == 5) {
			this.tintSpriteId = buffer.readSmartNullable(895375972) * -67209621;
		} else if (6 == opcode) {
			this.overlaySpriteId = buffer.readSmartNullable(366786006) * -5463494;
		} else if (7 == opcode) {
			this.priority = buffer.readShortSigned((byte) 0) * 592822341;
		} else if (8 == opcode) {
			this.formatText = buffer.readStringChecked(1078204693);
		} else if (9 == opcode) {
			this.iconIndex = buffer.readUShortRaw(-2065646673) * 431380191;
		} else if (opcode == 10) {
			this.offsetX = buffer.readShortSigned((byte) 0) * -1459484765;
		} else if (11 == opcode) {
			this.hitSplatMode = 0;
		} else if (12 == opcode) {
			this.hitSplatDuration = buffer.readUnsignedByteRaw(1245868485) * 2146522187;
		} else if (13 == opcode) {
			this.offsetY = buffer.readShortSigned((byte) 0) * -1021569649;
		} else if (14 == opcode) {
			this.hitSplatMode = buffer.readUShortRaw(-2085072273) * 1976292759;
		} else if (opcode == 17 || opcode == 18) {
			this.varbitId = buffer.readUShortRaw(-2010233987) * 570075163;
			if (1177874963 * this.varbitId == 65535) {
				this.varbitId = -570075163;
			}

			this.transformIndex = buffer.readUShortRaw(-2015342927) * 1752524915;
			if (this.transformIndex * -2054718277 == 65535) {
				this.transformIndex = -1752524915;
			}

			int lastId = -1;
			if (opcode == 18) {
				lastId = buffer.readUShortRaw(-1912878749);
				if (65535 == lastId) {
					lastId = -1;
				}
			}

			int count = buffer.readUnsignedByteRaw(-409722621);
			this.transformIds = new int[count + 2];

			for (int i = 0; i <= count; ++i) {
				this.transformIds[i] = buffer.readUShortRaw(-1996641553);
				if (this.transformIds[i] == 65535) {
					this.transformIds[i] = -1;
				}
			}

			this.transformIds[count + 1] = lastId;
		}

	}

	/**
	 * Same selection rule as resolveTransform. The varbit, then the varp, chooses an entry, and
	 * anything out of range uses the last entry.
	 */
	public final HitSplatDefinition resolveTransformClean() {
		int index = -1;
		if (1177874963 * this.varbitId != -1) {
			index = VarbitComposition.getVarbit(1177874963 * this.varbitId, (byte) -125);
		} else if (-1 != -2054718277 * this.transformIndex) {
			index = Varps.varpBits[-2054718277 * this.transformIndex];
		}

		int transformId;
		if (index >= 0 && index < this.transformIds.length - 1) {
			transformId = this.transformIds[index];
		} else {
			transformId = this.transformIds[this.transformIds.length + -1];
		}

		if (-1 != transformId) {
			return HitSplatDefinition.getDefinition(transformId);
		} else {
			return null;
		}
	}

	/**
	 * Same selection as resolveTransform. Despite its name, this method also falls back to the
	 * varp when no varbit is set.
	 */
	public final HitSplatDefinition resolveVarbitTransform() {
		int index = -1;
		if (1177874963 * this.varbitId != -1) {
			index = VarbitComposition.getVarbit(1177874963 * this.varbitId, (byte) -115);
		} else if (-1 != -2054718277 * this.transformIndex) {
			index = Varps.varpBits[-2054718277 * this.transformIndex];
		}

		int transformId;
		if (index >= 0 && index < this.transformIds.length - 1) {
			transformId = this.transformIds[index];
		} else {
			transformId = this.transformIds[this.transformIds.length + -1];
		}

		if (-1 != transformId) {
			return HitSplatDefinition.getDefinition(transformId);
		} else {
			return null;
		}
	}

	/**
	 * Sets the defaults that a definition with no data, or with opcodes left unset, keeps.
	 * formatText starts empty, so the format methods then return an empty string. transformIds
	 * stays null until opcode 17 or 18 is decoded.
	 */
	HitSplatDefinition() {
		this.iconIndex = 131842298;
		this.outlineSpriteId = 1141398879;
		this.tintSpriteId = 916295991;
		this.iconSpriteId = -320204853;
		this.overlaySpriteId = -269685523;
		this.priority = 0;
		this.offsetX = 0;
		this.hitSplatMode = -1976292759;
		this.formatText = "";
		this.hitSplatDuration = 804622523;
		this.offsetY = 0;
		this.varbitId = -570075163;
		this.transformIndex = -1752524915;
	}

	/**
	 * Same selection rule as resolveTransform.
	 */
	public final HitSplatDefinition resolveTransformAlt() {
		int index = -1;
		if (1177874963 * this.varbitId != -1) {
			index = VarbitComposition.getVarbit(1177874963 * this.varbitId, (byte) -56);
		} else if (-1 != -2054718277 * this.transformIndex) {
			index = Varps.varpBits[-2054718277 * this.transformIndex];
		}

		int transformId;
		if (index >= 0 && index < this.transformIds.length - 1) {
			transformId = this.transformIds[index];
		} else {
			transformId = this.transformIds[this.transformIds.length + -1];
		}

		if (-1 != transformId) {
			return HitSplatDefinition.getDefinition(transformId);
		} else {
			return null;
		}
	}

	/**
	 * Unguarded icon sprite lookup with the same negative-id, cache and load steps as
	 * getIconSprite.
	 */
	public Bitmap getIconSpriteLoose() {
		if (iconSpriteId * -280894947 < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(iconSpriteId * -280894947);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, iconSpriteId * -280894947, 0, -1677512274);
				if (sprite != null) {
					spriteCache.put(sprite, iconSpriteId * -280894947);
				}

				return sprite;
			}
		}
	}

	/**
	 * Unguarded variant of formatText(int, byte) that replaces every "%1" with the formatted
	 * value.
	 */
	public String formatTextValue(int value) {
		String text = this.formatText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + TextUtil.formatNumber(value, false, 572351669) + text.substring(index + 2);
		}
	}

	public String formatTextNumber(int value) {
		String text = this.formatText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + TextUtil.formatNumber(value, false, -1383261885) + text.substring(index + 2);
		}
	}

	/**
	 * The guard must be below -430800862 when no outline is set and before caching a newly loaded
	 * outline. A cache hit skips the check.
	 */
	public Bitmap getOutlineSprite(int guard) {
		try {
			if (outlineSpriteId * -1148141215 < 0) {
				if (guard >= -430800862) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap sprite = (Bitmap) spriteCache.get(-1148141215 * outlineSpriteId);
				if (null != sprite) {
					return sprite;
				} else {
					sprite = SpriteLoader.loadSprite(sheetArchive, outlineSpriteId * -1148141215, 0, 259197631);
					if (sprite != null) {
						if (guard >= -430800862) {
							throw new IllegalStateException();
						}

						spriteCache.put(sprite, outlineSpriteId * -1148141215);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.y(" + ')');
		}
	}

	/**
	 * Same tint sprite lookup as getTintSprite.
	 */
	public Bitmap getTintSpriteAlt() {
		if (-1602286727 * this.tintSpriteId < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(this.tintSpriteId * -1602286727);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, tintSpriteId * -1602286727, 0, 1788998745);
				if (sprite != null) {
					spriteCache.put(sprite, tintSpriteId * -1602286727);
				}

				return sprite;
			}
		}
	}

	public Bitmap getTintSpriteOther() {
		if (-1602286727 * this.tintSpriteId < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(this.tintSpriteId * -1602286727);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, this.tintSpriteId * -1602286727, 0, 1665898709);
				if (sprite != null) {
					spriteCache.put(sprite, this.tintSpriteId * -1602286727);
				}

				return sprite;
			}
		}
	}

	public Bitmap getTintSpriteMixed() {
		if (-1602286727 * this.tintSpriteId < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(tintSpriteId * -1602286727);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, this.tintSpriteId * -1602286727, 0, -611859968);
				if (sprite != null) {
					spriteCache.put(sprite, this.tintSpriteId * -1602286727);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same cached lookup as getDefinition.
	 */
	public static HitSplatDefinition fetchDefinition(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = dataStore.getFile(32, id, (byte) -56);
			definition = new HitSplatDefinition();
			if (data != null) {
				definition.decodeDefinition(new ByteBuffer(data), 130123131);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	public Bitmap getIconSpriteAlt() {
		if (iconSpriteId * -280894947 < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(iconSpriteId * -280894947);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, iconSpriteId * -280894947, 0, 1468306716);
				if (sprite != null) {
					spriteCache.put(sprite, iconSpriteId * -280894947);
				}

				return sprite;
			}
		}
	}

	public Bitmap getOverlaySprite() {
		if (overlaySpriteId * 1201778459 < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(overlaySpriteId * 1201778459);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, overlaySpriteId * 1201778459, 0, -1284558197);
				if (null != sprite) {
					spriteCache.put(sprite, overlaySpriteId * 1201778459);
				}

				return sprite;
			}
		}
	}

	public Bitmap getIconSpriteOther() {
		if (iconSpriteId * -280894947 < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(iconSpriteId * -280894947);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, iconSpriteId * -280894947, 0, -1826171111);
				if (sprite != null) {
					spriteCache.put(sprite, iconSpriteId * -280894947);
				}

				return sprite;
			}
		}
	}

	public Bitmap getOutlineSpriteAlt() {
		if (outlineSpriteId * -1148141215 < 0) {
			return null;
		} else {
			Bitmap sprite = (Bitmap) spriteCache.get(-1148141215 * outlineSpriteId);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(sheetArchive, outlineSpriteId * -1148141215, 0, 1839157083);
				if (sprite != null) {
					spriteCache.put(sprite, outlineSpriteId * -1148141215);
				}

				return sprite;
			}
		}
	}

	/**
	 * The guard must be 256 on the no-overlay path and the cache-hit path. A sprite loaded from
	 * sheetArchive is cached without checking it.
	 */
	public Bitmap getOverlaySpriteChecked(short guard) {
		try {
			if (overlaySpriteId * 1201778459 < 0) {
				if (guard != 256) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap sprite = (Bitmap) spriteCache.get(overlaySpriteId * 1201778459);
				if (sprite != null) {
					if (guard != 256) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = SpriteLoader.loadSprite(sheetArchive, overlaySpriteId * 1201778459, 0, -1808059563);
					if (null != sprite) {
						spriteCache.put(sprite, overlaySpriteId * 1201778459);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.r(" + ')');
		}
	}

	public String formatTextSecond(int value) {
		String text = this.formatText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + TextUtil.formatNumber(value, false, -982579092) + text.substring(index + 2);
		}
	}

	/**
	 * Same font lookup as getFont. It returns null when the font id reads as -1.
	 */
	public ActionCache getFontAlt() {
		if (fontId * 1458391581 == -1) {
			return null;
		} else {
			ActionCache font = (ActionCache) fontCache.get(fontId * 1458391581);
			if (font != null) {
				return font;
			} else {
				font = ByteArrayPool.buildFont(sheetArchive, fontArchive, 1458391581 * fontId, 0, (byte) -41);
				if (font != null) {
					fontCache.put(font, fontId * 1458391581);
				}

				return font;
			}
		}
	}

	public ActionCache getFontSecondary() {
		if (fontId * 1458391581 == -1) {
			return null;
		} else {
			ActionCache font = (ActionCache) fontCache.get(fontId * 1458391581);
			if (font != null) {
				return font;
			} else {
				font = ByteArrayPool.buildFont(sheetArchive, fontArchive, 1458391581 * fontId, 0, (byte) -30);
				if (null != font) {
					fontCache.put(font, fontId * 1458391581);
				}

				return font;
			}
		}
	}

	/**
	 * Builds a DefaultQrMapper only when the scaled state value is 0. Any other value raises
	 * IllegalArgumentException, which is then passed through ExceptionWrapper.wrap.
	 */
	public static QrMapper createByType(RadiusState state, short guard) {
		try {
			switch (-277308963 * state.widthScaled) {
				case 0:
					return new DefaultQrMapper();
				default:
					throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.a(" + ')');
		}
	}

	/**
	 * Places one 8x8 chunk of tile data at (baseX, baseY) on plane, taken from level sourcePlane
	 * at (chunkX, chunkY) of a 64x64, four-level stream. A guard of 0 or less ends the call early,
	 * either by throwing or by returning.
	 */
	static final void loadRegionTiles(byte[] data, int plane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation, CollisionMap[] collisionMaps, byte guard) {
		try {
			for (int x = 0; x < 8; ++x) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				for (int y = 0; y < 8; ++y) {
					if (guard <= 0) {
						return;
					}

					// Only tiles strictly inside the map, with coordinates 1 through 102, get
					// their collision flags touched. The mask -16777217 clears a single bit and
					// leaves the others.
					if (baseX + x > 0 && x + baseX < 103 && y + baseY > 0 && baseY + y < 103) {
						if (guard <= 0) {
							return;
						}

						collisionMaps[plane].flags[x + baseX][y + baseY] &= -16777217;
					}
				}
			}

			ByteBuffer buffer = new ByteBuffer(data);

			// The stream is sequential, so every tile of every level must be decoded in this loop
			// order, including the tiles that are not kept. Otherwise the later tiles would be
			// read from the wrong offset.
			for (int level = 0; level < 4; ++level) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				for (int tileX = 0; tileX < 64; ++tileX) {
					for (int tileY = 0; tileY < 64; ++tileY) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						// A tile is placed only when it lies on sourcePlane and within
						// chunkX..chunkX+7 and chunkY..chunkY+7.
						if (level == sourcePlane) {
							if (guard <= 0) {
								return;
							}

							if (tileX >= chunkX && tileX < chunkX + 8) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}

								if (tileY >= chunkY) {
									if (guard <= 0) {
										return;
									}

									if (tileY < chunkY + 8) {
										if (guard <= 0) {
											throw new IllegalStateException();
										}

										int localX = tileX & 7;
										int localY = tileY & 7;
										// Only the low two bits of rotation count. For example,
										// with localX 2 and localY 5, rotations 0 to 3 give
										// rotatedX values of 2, 5, 5 and 2. The y offset comes
										// from ClientSession.rotateLocalY.
										int quarterTurns = rotation & 3;
										// x offset of the tile inside the rotated 8x8 chunk
										int rotatedX;
										if (0 == quarterTurns) {
											rotatedX = localX;
										} else if (1 == quarterTurns) {
											if (guard <= 0) {
												return;
											}

											rotatedX = localY;
										} else if (2 == quarterTurns) {
											if (guard <= 0) {
												throw new IllegalStateException();
											}

											rotatedX = 7 - localX;
										} else {
											rotatedX = 7 - localY;
										}

										// The full rotation value is also passed to decodeTiles.
										// The target position is the base corner plus the rotated
										// offset.
										MapRegion.decodeTiles(buffer, plane, rotatedX + baseX, baseY + ClientSession.rotateLocalY(tileX & 7, tileY & 7, rotation), 0, 0, rotation, -970443379);
										continue;
									}
								}
							}
						}

						// tiles outside the chunk are read and discarded
						MapRegion.decodeTiles(buffer, 0, -1, -1, 0, 0, 0, -970443379);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gx.h(" + ')');
		}
	}
}
