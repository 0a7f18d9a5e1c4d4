package unnamed;

/**
 * A world map element definition, from config group 35: its images, the text drawn beside it,
 * how both sit on the anchor, and the category scripts and flashing use.
 *
 * Opcodes: 1 image, 2 second image, 3 text, 4 text colour, 5 text size, 6 category, 7 label,
 * 8 map icon, 9 hidden on the world map, 10 hidden on the minimap, 11 horizontal alignment,
 * 12 vertical alignment; 0 ends.
 */
public class WidgetDef extends DualNode {

	static final LruCache2 cache = new LruCache2(64);
	static final LruCache2 spriteCache = new LruCache2(64);
	static Archive3 archive;
	static Archive3 spriteArchive;

	int id;
	int spriteId = -1 * 2075532239;
	int secondarySpriteId = -1 * 840104447;
	String text;
	String label;
	int color = 16777215 * 1032012743;
	int fontId;
	int category = -1 * -515273775;
	int iconId = -1 * -368153891;
	boolean visible = true;
	boolean enabled = true;
	HorizontalAlignment horizontal = HorizontalAlignment.CENTER;
	ModeType vertical = ModeType.CENTER;

	WidgetDef() {
	}

	void decode(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.spriteId = buffer.readUnsignedShort() * 2075532239;
			} else if (opcode == 2) {
				this.secondarySpriteId = buffer.readUnsignedShort() * 840104447;
			} else if (opcode == 3) {
				this.text = buffer.readString();
			} else if (opcode == 4) {
				this.color = buffer.readMedium((byte) 0) * 1032012743;
			} else if (opcode == 5) {
				this.fontId = buffer.readUnsignedByte() * -515273775;
			} else if (opcode == 6) {
				this.category = buffer.readUnsignedShort() * -515273775;
			} else if (opcode == 7) {
				this.label = buffer.readString();
			} else if (opcode == 8) {
				this.iconId = buffer.readUnsignedShort() * -368153891;
			} else if (opcode == 9) {
				// Opcodes 9 and 10 carry no data; they only clear a flag.
				this.visible = false;
			} else if (opcode == 10) {
				this.enabled = false;
			} else if (opcode == 11) {
				this.horizontal = HorizontalAlignment.forId(buffer.readUnsignedByte());
			} else if (opcode == 12) {
				int vertical = buffer.readUnsignedByte();
				// 0 is top, 2 is bottom, and any other value is centre.
				this.vertical = vertical == 0 ? ModeType.TOP : (vertical == 2 ? ModeType.BOTTOM : ModeType.CENTER);
			}
		}
	}

	/**
	 * The image drawn for the element: the second one when asked and present, else the first.
	 */
	Bitmap getSprite(boolean second, int guard) {
		int sprite = second && this.secondarySpriteId * -1983314433 != -1 ? this.secondarySpriteId * -1983314433 : this.spriteId * -797897937;
		// A negative id means no image; neither the cache nor the archive is consulted.
		if (sprite < 0) {
			return null;
		}
		Bitmap bitmap = (Bitmap) spriteCache.get(sprite);
		// When no sprite archive is set, only images already cached can be returned.
		if (bitmap == null && spriteArchive != null) {
			bitmap = SpriteLoader.loadSprite(spriteArchive, sprite, 0, 0);
			if (bitmap != null) {
				// Only images that are found get cached, so a missing image is looked up again on
				// the next call.
				spriteCache.put(bitmap, sprite);
			}
		}
		return bitmap;
	}

	Bitmap getBitmap(boolean second, int guard) {
		return this.getSprite(second, guard);
	}

	/**
	 * The key the world map's hidden and flashing sets hold for this element: its id, as the icon
	 * passes compare it with the icons' element index.
	 */
	Object getKey(int guard) {
		// Boxed to an Integer, so keys compare by value in hashed sets.
		return this.id;
	}
}
