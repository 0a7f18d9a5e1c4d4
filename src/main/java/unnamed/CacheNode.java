package unnamed;

import java.util.HashMap;
import net.runelite.api.widgets.Widget;

/**
 * An interface component (widget). Int fields are stored multiplied: each is read as "read K * f"
 * (the K noted beside it) and written with K's inverse. Fields touched only by this class's own
 * code are plain.
 */
public class CacheNode extends LinkedNode implements Widget {
	/**
	 * The loaded interfaces: slots[group][child]. A null group is not loaded yet.
	 */
	static CacheNode[][] slots = new CacheNode[1000][];
	static boolean debugEnabled;
	/**
	 * Sprites by id, models by key, fonts by id and item icons by key.
	 */
	static LruCache primaryCache = new LruCache(200, 256);
	static LruCache secondaryCache = new LruCache(50, 64);
	static LruCache tertiaryCache = new LruCache(20, 32);
	static LruCache quaternaryCache = new LruCache(50, 64);
	/**
	 * Archives the components' art comes from; the client sets them when the cache is opened.
	 */
	static Archive3 spriteArchive;
	static Archive3 fontArchive;

	int alpha; // read -71681053
	int angle; // read 1905981411
	int aspectHeight; // read -1849756449
	int aspectWidth; // read 542051879
	boolean attackable;
	int borderType; // read -1058202869
	/**
	 * Set once a script gives the component a listener (opcodes 1400 to 1439): only then are its
	 * pointer, key, trigger and watch listeners run.
	 */
	boolean changed;
	int childIndex; // read 469376671
	CacheNode[] children;
	boolean clearsWheelEvents;
	boolean clickable;
	int clipMode; // read -166761659
	boolean collapsed;
	int color; // read -1876738053
	int colorA; // read -1751496061
	int colorB; // read -1570572883
	int colorC; // read 1753359483
	int colorOverride; // read -1557818957
	int contentType; // read -1016623939
	int cursor; // read -101600891
	boolean disabled;
	boolean draggable;
	int[] extraSprites;
	FillMode fillMode = FillMode.NONE;
	boolean fixed;
	boolean flipped;
	int frame;
	int frameTime;
	boolean hasMode;
	boolean hasOps;
	int height; // read 1708008155
	int heightMode; // read 777525925
	boolean hidden;
	boolean hoverFlag;
	boolean hoverState;
	int id; // read -1917711801
	int itemId; // read -1746692719
	String label;
	int lastListCycle; // read -269973479
	int lastRenderTick; // read -511666151
	int lastStatCycle; // read -1863725053
	int lastUpdateCycle; // read 925829199
	int lastValueCycle; // read -1934618353
	int linkIndex; // read 2025203217
	boolean locked;
	Object[] menuScript;
	boolean mirrored;
	int modelFlag; // read -546957309
	int modelScale; // read 1384011809
	int modelType; // read -892345791
	int modelVariant; // read -1244104309
	boolean noClick;
	boolean noScroll;
	int offsetX; // read 147312651
	int[] offsetsX;
	int[] offsetsY;
	Object[] onEighthTrigger;
	Object[] onFifthTrigger;
	Object[] onFirstTrigger;
	Object[] onFourthTrigger;
	Object[] onHover;
	Object[] onHoverEnter;
	Object[] onHoverEnterAlt;
	Object[] onHoverExitAlt;
	Object[] onHoverLeave;
	Object[] onHoverStay;
	Object[] onHoverStayAlt;
	Object[] onKeyPress;
	Object[] onKeyRelease;
	Object[] onListChange;
	Object[] onLoad;
	Object[] onOp;
	Object[] onTargetLeave;
	Object[] onMove;
	Object[] onPositionChange;
	Object[] onSecondTrigger;
	Object[] onSeventhTrigger;
	Object[] onSixthTrigger;
	Object[] onStat;
	Object[] onThirdTrigger;
	Object[] onTypedInput;
	Object[] onValueChange;
	Object[] onWheel;
	int[] opBase;
	byte[][] opFlags;
	int[] opKinds;
	int[][] opTargets;
	int[] opTicks;
	int opacity; // read -1819416611
	Object[] ops1431;
	Object[] ops1434;
	Object[] ops1435;
	int padding; // read 445292289
	CacheNode parent;
	int parentId; // read 1789533151
	Object[] payload;
	/**
	 * A text field's placeholder from its file, laid out once the field has its font.
	 */
	String placeholder;
	int posX; // read -1563685067
	int posY; // read -476345777
	int rawHeight; // read 1560710239
	int rawWidth; // read 1238423121
	int rotation; // read -455779275
	int rotationOffset; // read -681202429
	int scale; // read 460318677
	int scaleX; // read -784888237
	Object[] script;
	int[][] scripts;
	int scrollHeight; // read 1173980451
	int scrollWidth; // read -26574507
	int scrollX; // read 1358065617
	int scrollY; // read -140001103
	boolean selected;
	int sequence; // read -718928581
	boolean shadowed;
	int sizeParam2; // read 1004200007
	int sizeX; // read 1340008183
	int sizeY; // read -1534861181
	int slotIndex; // read 1358939361
	int spacingX; // read -1480138033
	int spacingY; // read 882705129
	int spriteA; // read -1330950589
	int[] spriteFlags;
	int[] spriteIds;
	int startY; // read -620947247
	int startZ; // read -407538245
	int[] statWatchList;
	String stringValue = "";
	String[] stringValues;
	String text;
	int textAlignment; // read -980152459
	String textOverride = "";
	boolean textShadow;
	boolean tiled;
	int tint; // read -2094300399
	int tintAlpha; // read -826185515
	String tooltip;
	int type; // read -329832557
	int[] valueWatchList;
	int[] watchList;
	int width; // read 1582083079
	int widthMode; // read 1901095729
	int x; // read -573894221
	int y; // read 507755209

	/**
	 * Plain fields: the component's own click mask, art ids and the state of a type 11 resource
	 * component.
	 */
	int clickMask;
	int spriteId = -1;
	int selectedSpriteId = -1;
	int fontId = -1;
	String actionTarget;
	int[] targetData;
	int contentId = -1;
	boolean resourcesLoaded;
	boolean refreshPending;
	boolean caretShown;
	HashMap<String, Integer> namedValues;
	CampaignData campaign;
	InterfaceState interfaceState;

	public CacheNode() {
		// Each of these starts as -1: the constant written is the inverse of the field's read
		// multiplier, so the read gives back -1.
		this.id = -1 * 633110391;
		this.parentId = -1 * 862806047;
		this.childIndex = -1 * 1206222175;
		this.itemId = -1 * 1096928113;
		this.linkIndex = -1 * -151942415;
		this.sequence = -1 * 1863748595;
		this.spriteA = -1 * 1938615915;
	}

	@Override
	public int getId() {
		return -1917711801 * this.id;
	}

	@Override
	public int getIndex() {
		return 469376671 * this.childIndex;
	}

	@Override
	public int getClickMask() {
		return this.clickMask;
	}

	/**
	 * Not hidden by its own flag (ancestors are not asked).
	 */
	boolean isVisible(int guard) {
		// A component under a hidden ancestor still reports visible.
		return !this.hidden;
	}

	/**
	 * The extension state, or null while the component has none.
	 */
	InterfaceState getInterfaceState(int guard) {
		return this.interfaceState;
	}

	/**
	 * The extension state, made on first use. Its text field reports text changes back through
	 * an ActionPacketSender on this component.
	 */
	InterfaceState ensureChild(int guard) {
		if (this.interfaceState == null) {
			this.interfaceState = new InterfaceState();
			// The listener is attached once, when the state is made.
			this.interfaceState.settings.setChangeListener(new ActionPacketSender(this), 0);
		}
		return this.interfaceState;
	}

	InterfaceState getEventSource(int guard) {
		return this.ensureChild(guard);
	}

	/**
	 * The text field of a type 12 component (made on first use); null for other types that have
	 * no extension state.
	 */
	InputField getInputField(byte guard) {
		// Only type 12 components make their state here; others return null until something else
		// makes it.
		if (this.interfaceState == null && -329832557 * this.type == 12) {
			this.ensureChild(0);
		}
		if (this.interfaceState == null) {
			return null;
		}
		InputField field = this.interfaceState.settings;
		// The font is set only while not editing; the placeholder stays until a font is loaded,
		// then goes into the field once.
		if (!field.isEditing(0) && -329832557 * this.type == 12) {
			ActionCache font = this.getFontModel(0);
			if (font != null) {
				field.setFont(font, 0);
				if (this.placeholder != null) {
					field.getHistory((byte) 0).setText(this.placeholder, 0);
					this.placeholder = null;
				}
			}
		}
		return field;
	}

	InputField findWidget(byte guard) {
		return this.getInputField(guard);
	}

	InputField getWidget(byte guard) {
		return this.getInputField(guard);
	}

	InputField getAttachment(byte guard) {
		return this.getInputField(guard);
	}

	KeyBindings getKeyBindings(int guard) {
		if (this.interfaceState == null && -329832557 * this.type == 12) {
			this.ensureChild(0);
		}
		return this.interfaceState == null ? null : this.interfaceState.cache;
	}

	KeyBindings findKeyBindings(int guard) {
		return this.getKeyBindings(guard);
	}

	/**
	 * The text style (tag = colour, flags = shadow colour, count = placeholder colour) of a text
	 * field.
	 */
	HttpDateFormatter getFormatter(short guard) {
		if (this.interfaceState == null && -329832557 * this.type == 12) {
			this.ensureChild(0);
		}
		return this.interfaceState == null ? null : this.interfaceState.dateFormatter;
	}

	HttpDateFormatter findAttribute(short guard) {
		return this.getFormatter(guard);
	}

	HttpDateFormatter getAttribute(short guard) {
		return this.getFormatter(guard);
	}

	/**
	 * Hiding or showing a focused text field ends its editing.
	 */
	void onHiddenChanged(int guard) {
		InputField field = this.interfaceState == null ? null : this.interfaceState.settings;
		// Only a hidden component's field is deactivated.
		if (this.hidden && field != null && field.isEditing(0)) {
			field.deactivate(0);
		}
	}

	/**
	 * A type 12 component needs drawing again when the caret of its focused field blinks on or
	 * off.
	 */
	boolean isDirty(int guard) {
		InputField field = this.interfaceState == null ? null : this.interfaceState.settings;
		if (field == null || !field.isEditing(0)) {
			return false;
		}
		// tick moves the blink on; the first call compares with false, so a visible caret reports
		// a change.
		field.tick(0);
		boolean shown = field.isCaretBlinkOn(0);
		boolean changed = shown != this.caretShown;
		this.caretShown = shown;
		return changed;
	}

	/**
	 * One game cycle of the sequence a script gave the component (op 1110): past the length of
	 * its frame the next frame shows, and past the last frame it goes back loopOffset frames, or
	 * to the first where that leaves the sequence. Whether the frame changed.
	 */
	boolean stepSequence() {
		Caches sequence = SequenceCache.lookup(-718928581 * this.sequence, -45896361);
		// frameTime counts up first: with a frame length of 3, the frame changes on the fourth
		// cycle, carrying 1 into the next frame.
		if (sequence.frameIds == null || ++this.frameTime <= sequence.frameLengths[this.frame]) {
			return false;
		}
		this.frameTime -= sequence.frameLengths[this.frame];
		if (++this.frame >= sequence.frameIds.length) {
			// With 5 frames and loopOffset 2, stepping past the last frame goes to frame 3.
			this.frame -= -544051619 * sequence.loopOffset;
			if (this.frame < 0 || this.frame >= sequence.frameIds.length) {
				this.frame = 0;
			}
		}
		return true;
	}

	/**
	 * Whether press and hold events of this component are queued as menu actions: a text field
	 * or a type 11 resource component.
	 */
	boolean acceptsEvents(int guard) {
		int kind = -329832557 * this.type;
		return kind == 11 || kind == 12;
	}

	/**
	 * A type 11 component loads once the web content its target names has arrived (the JSON,
	 * then its images); the first load asks for a layout.
	 */
	boolean loadResources(ActionDispatcher loader, int guard) {
		if (this.actionTarget == null) {
			return false;
		}
		this.campaign.update(loader, 0);
		if (this.campaign.getStateCount((byte) 0) != 2) {
			return false;
		}
		// A layout is asked for only on the first load after a target change.
		if (!this.resourcesLoaded) {
			this.resourcesLoaded = true;
			this.refreshPending = true;
		}
		return true;
	}

	boolean needsRefresh(int guard) {
		// Read and cleared, so each request is reported once.
		boolean pending = this.refreshPending;
		this.refreshPending = false;
		return pending;
	}

	/**
	 * Sets the target of a type 11 component, the address of its web content, whose fetch starts
	 * here; it loads again once the content has arrived.
	 */
	void setText(String target, ActionDispatcher loader, long time) {
		// Null-safe comparison; setting the same target again keeps the content and its load
		// state.
		if (target == null ? this.actionTarget != null : !target.equals(this.actionTarget)) {
			this.actionTarget = target;
			this.resourcesLoaded = false;
			this.campaign = new CampaignData();
			this.campaign.load(target, loader, 0);
		}
	}

	/**
	 * The point of a type 11 component its target data names; the component is laid out again.
	 */
	void setPosition(int x, int y, byte guard) {
		// contentId is taken as it is now, not when the data is sent.
		this.targetData = new int[] {x, y, this.contentId};
		this.refreshPending = true;
	}

	void setNamedValue(String name, int value, byte guard) {
		if (this.namedValues == null) {
			this.namedValues = new HashMap<String, Integer>();
		}
		this.namedValues.put(name, value);
	}

	/**
	 * The named value as text, else the web content's text of that name, or "" when there is
	 * none.
	 */
	String process(String name, byte guard) {
		Integer value = this.namedValues == null ? null : this.namedValues.get(name);
		// The web content is asked only when no named value is set.
		String text = value != null || this.campaign == null ? null : this.campaign.getStringValue(name, (byte) 9);
		return value != null ? value.toString() : text == null ? "" : text;
	}

	/**
	 * The named value, else the web content's value of that name, or -1 when there is none.
	 */
	int runCommand(String name, byte guard) {
		Integer value = this.namedValues == null ? null : this.namedValues.get(name);
		return value != null ? value : this.campaign == null ? -1 : this.campaign.getIntValue(name, (byte) 0);
	}

	/**
	 * 0 opens the target, 1 sends the target data.
	 */
	int getTargetMode(byte guard) {
		return this.targetData == null ? 0 : 1;
	}

	String getActionTarget(byte guard) {
		return this.actionTarget;
	}

	int[] getTargetData(int guard) {
		return this.targetData;
	}

	int getContentId(int guard) {
		return this.contentId;
	}

	/**
	 * The component's sprite, or its selected sprite when selected; null while it is not loaded.
	 */
	Bitmap getSprite(boolean selected, ActionDispatcher loader, int guard) {
		int id = selected ? this.selectedSpriteId : this.spriteId;
		return loadSprite(id);
	}

	/**
	 * The sprite of inventory slot index (extraSprites holds sprite ids).
	 */
	Bitmap getItemSprite(int index, byte guard) {
		if (this.extraSprites == null || index < 0 || index >= this.extraSprites.length) {
			return null;
		}
		return loadSprite(this.extraSprites[index]);
	}

	static Bitmap loadSprite(int id) {
		// Nothing is cached for -1 or a missing archive, so a later call tries again.
		if (id == -1 || spriteArchive == null) {
			return null;
		}
		Bitmap sprite = (Bitmap) primaryCache.get((long) id);
		if (sprite == null) {
			// A sprite that fails to load is not cached and is loaded again on the next call.
			sprite = SpriteLoader.loadSprite(spriteArchive, id, 0, 0);
			if (sprite != null) {
				primaryCache.put(sprite, (long) id, 1);
			}
		}
		return sprite;
	}

	/**
	 * The component's font; null while it is not loaded.
	 */
	ActionCache getFontModel(int guard) {
		if (this.fontId == -1 || spriteArchive == null || fontArchive == null) {
			return null;
		}
		// Fonts have their own cache, so their ids cannot collide with sprite ids.
		ActionCache font = (ActionCache) tertiaryCache.get((long) this.fontId);
		if (font == null) {
			font = SpriteLoader.loadModel(spriteArchive, fontArchive, this.fontId, 0);
			if (font != null) {
				tertiaryCache.put(font, (long) this.fontId, 1);
			}
		}
		return font;
	}

	/**
	 * A listener as decode reads it after flag 4; the script packets carry the same.
	 */
	static Object[] readListener(ByteBuffer buffer) {
		int script = buffer.readInt();
		// Slot 0 holds the script id, then up to 255 arguments.
		Object[] listener = new Object[1 + buffer.readUnsignedByte()];
		listener[0] = script;
		for (int i = 1; i < listener.length; ++i) {
			// Kind 1 is a string; any other kind byte reads an int.
			listener[i] = buffer.readUnsignedByte() == 1 ? (Object) buffer.readString() : (Object) buffer.readInt();
		}
		return listener;
	}

	/**
	 * Reads a component from its interface file: type, content type, raw position and size with
	 * their modes, parent id (-1 none), flags (1 hidden, 2 scripted, 4 an onLoad listener follows:
	 * script id int, argument count byte, each argument a kind byte, 0 int or 1 string, and its
	 * value; 8 value scripts follow: a count byte, then each script's length, an unsigned short,
	 * and its ints), click mask, then by type:
	 * 0 scroll size, then three bytes, 1 for yes: it takes the clicks and the mouse wheel from
	 * what is behind it, and it is drawn on its own while it is dragged;
	 * 2 (a grid of 32-pixel cells, the raw size counting columns and rows) the spacing between
	 * cells, two bytes, then a count byte and as many of the first 20 cells' offsets (two shorts)
	 * and sprites shown while empty (int, -1 none);
	 * 3 colour, transparency, filled, hover colour, selected colour, selected hover colour;
	 * 4 font, text, colour, alignment, shadow, hover colour, selected colour, selected hover
	 * colour, selected text;
	 * 5 sprite, selected sprite, tiled; 6 model type, model, zoom, two angles; 7 (a grid of item
	 * names) font, colour, alignment, shadow, the spacing between cells; 9 colour, line
	 * width; 12 font, placeholder text, colour. Last, where the width or height mode is 4, the
	 * aspect width and height (unsigned shorts). Unsigned shorts of 65535 stand for -1.
	 */
	void decode(ByteBuffer buffer) {
		// Each read value is written with the inverse of the field's read multiplier.
		this.type = buffer.readUnsignedByte() * 692784795;
		this.contentType = buffer.readUnsignedShort() * -2036871531;
		this.posX = buffer.readShort() * 1907297053;
		this.posY = buffer.readShort() * 1548962991;
		this.rawWidth = buffer.readUnsignedShort() * 1891644081;
		this.rawHeight = buffer.readUnsignedShort() * 1767034783;
		this.sizeX = buffer.readUnsignedByte() * -408044857;
		this.sizeY = buffer.readUnsignedByte() * -817140181;
		this.widthMode = buffer.readUnsignedByte() * -1902703151;
		this.heightMode = buffer.readUnsignedByte() * -1251853011;
		this.parentId = buffer.readInt() * 862806047;
		int flags = buffer.readUnsignedByte();
		this.hidden = (flags & 1) != 0;
		this.fixed = (flags & 2) != 0;
		if ((flags & 4) != 0) {
			this.onLoad = readListener(buffer);
		}
		if ((flags & 8) != 0) {
			this.scripts = new int[buffer.readUnsignedByte()][];
			for (int i = 0; i < this.scripts.length; ++i) {
				this.scripts[i] = new int[buffer.readUnsignedShort()];
				for (int j = 0; j < this.scripts[i].length; ++j) {
					this.scripts[i][j] = buffer.readInt();
				}
			}
		}
		this.clickMask = buffer.readInt();
		// Types 1, 8, 10 and 11 have nothing more before the aspect size.
		switch (-329832557 * this.type) {
		case 0:
			this.scrollWidth = buffer.readUnsignedShort() * -1710132227;
			this.scrollHeight = buffer.readUnsignedShort() * -1403334005;
			this.attackable = buffer.readUnsignedByte() == 1;
			this.clearsWheelEvents = buffer.readUnsignedByte() == 1;
			this.draggable = buffer.readUnsignedByte() == 1;
			break;
		case 2:
			this.readGrid(buffer);
			this.offsetsX = new int[20];
			this.offsetsY = new int[20];
			this.extraSprites = new int[20];
			java.util.Arrays.fill(this.extraSprites, -1);
			// The count must be at most 20; cells past it keep offset 0 and sprite -1.
			for (int i = 0, count = buffer.readUnsignedByte(); i < count; ++i) {
				this.offsetsX[i] = buffer.readShort();
				this.offsetsY[i] = buffer.readShort();
				this.extraSprites[i] = buffer.readInt();
			}
			break;
		case 3:
			this.colorB = buffer.readInt() * -2090846683;
			this.offsetX = buffer.readUnsignedByte() * 1409039267;
			this.hasMode = buffer.readUnsignedByte() == 1;
			this.readHoverColors(buffer);
			break;
		case 4:
			this.readText(buffer, true);
			this.readHoverColors(buffer);
			this.textOverride = buffer.readString();
			break;
		case 5:
			this.spriteId = buffer.readInt();
			this.selectedSpriteId = buffer.readInt();
			this.tiled = buffer.readUnsignedByte() == 1;
			break;
		case 7:
			this.readText(buffer, false);
			this.readGrid(buffer);
			break;
		case 6:
			this.clipMode = buffer.readUnsignedByte() * -764186739;
			this.modelFlag = ObjectDefinition2.unsignedShortOrNone(buffer) * 241128107;
			this.scale = buffer.readUnsignedShort() * 1306007933;
			this.angle = buffer.readUnsignedShort() * -1769863733;
			this.tint = buffer.readUnsignedShort() * -792343055;
			break;
		case 9:
			this.colorB = buffer.readInt() * -2090846683;
			this.borderType = buffer.readUnsignedByte() * 1823758499;
			break;
		case 12:
			this.fontId = ObjectDefinition2.unsignedShortOrNone(buffer);
			this.placeholder = buffer.readString();
			int color = buffer.readInt();
			// The placeholder colour goes to the formatter's count, with that field's own
			// multiplier.
			InterfaceState state = this.ensureChild(0);
			this.colorB = color * -2090846683;
			state.dateFormatter.count = color * 1084956993;
			break;
		default:
		}
		// Read after the type block, so it is always last in the file.
		if (this.widthMode * 1901095729 == 4 || this.heightMode * 777525925 == 4) {
			this.aspectWidth = buffer.readUnsignedShort() * -839155305;
			this.aspectHeight = buffer.readUnsignedShort() * 945407775;
		}
	}

	/**
	 * A text's font, its text when given, colour, alignment and shadow.
	 */
	private void readText(ByteBuffer buffer, boolean withText) {
		this.fontId = ObjectDefinition2.unsignedShortOrNone(buffer);
		if (withText) {
			this.text = buffer.readString();
		}
		this.colorB = buffer.readInt() * -2090846683;
		this.textAlignment = buffer.readUnsignedByte() * 143067357;
		this.textShadow = buffer.readUnsignedByte() == 1;
	}

	private void readHoverColors(ByteBuffer buffer) {
		this.colorC = buffer.readInt() * 2082740915;
		this.colorA = buffer.readInt() * 625726507;
		this.colorOverride = buffer.readInt() * 1815840123;
	}

	/**
	 * A grid's spacing, and its cells, columns times rows, each an item id + 1 (0 empty) and a count.
	 */
	private void readGrid(ByteBuffer buffer) {
		this.spacingX = buffer.readUnsignedByte() * 1992614959;
		this.spacingY = buffer.readUnsignedByte() * -1778780839;
		// One cell per column and row: raw width 4 and height 7 give 28.
		int cells = 1238423121 * this.rawWidth * (1560710239 * this.rawHeight);
		this.spriteIds = new int[cells];
		this.spriteFlags = new int[cells];
	}

	/**
	 * The model of a type 6 component: model type 1 is a model file, type 3 the local player's
	 * appearance; anything else, or a model not loaded, gives null. A sequence, when given, poses
	 * the model at the frame.
	 */
	ModelSprite loadModel(Caches sequence, int frame, boolean selected, PlayerAppearance appearance, int guard) {
		// The model type is kept in clipMode and the model id in modelFlag.
		int modelType = -166761659 * this.clipMode;
		int modelId = -546957309 * this.modelFlag;
		ModelSprite model;
		if (modelType == 1) {
			if (modelId == -1) {
				return null;
			}
			// Type above the 16-bit id: type 1, model 42 gives key 65578.
			long key = ((long) modelType << 16) + modelId;
			model = (ModelSprite) secondaryCache.get(key);
			if (model == null) {
				ModelGroup group = ModelGroup.load(KitDefinition.indexLoader, modelId, 0);
				if (group == null) {
					return null;
				}
				model = group.toModel(64, 768, -50, -10, -50);
				secondaryCache.put(model, key, 1);
			}
		} else if (modelType == 3) {
			if (appearance == null) {
				return null;
			}
			// The player's model is built each call; only model files are cached.
			model = appearance.getModel();
		} else {
			return null;
		}
		return sequence == null ? model : sequence.animate(model, frame);
	}
}
