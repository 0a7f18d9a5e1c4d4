/*
 * The constructor runs tick once, so the element, label and size are filled in before first use.
 * Later tick calls redo the lookups only when the resolved element id changes. Every getter just
 * returns one of these cached fields.
 */
package unnamed;

/**
 * A map icon for a loc that changes with a variable: each tick it asks the loc what it currently
 * is and takes that form's map element, label and size.
 */
public class AnimatedElement extends ActorInfo {

	final int objectId;
	final MapRegion region;
	int element = -1;
	WorldMapLabel label;
	int width;
	int height;

	AnimatedElement(PackedPosition origin, PackedPosition destination, int objectId, MapRegion region) {
		super(origin, destination);
		this.objectId = objectId;
		this.region = region;
		// The element starts at -1, so this first tick sets the fields for any form that has an
		// element.
		this.tick(0);
	}

	void tick(int guard) {
		ObjectDefinition2 current = WidgetParent.loadDefinition(this.objectId, (byte) -1).transform();
		// A loc with no current form gives -1, the same as the starting element. The early return
		// then leaves label null and size 0 by 0.
		int next = current == null ? -1 : current.modelId * 1902592295;
		if (next == this.element) {
			return;
		}
		this.element = next;
		// These are cleared first, so a form with no element or no sprite never keeps the previous
		// form's label and size.
		this.label = null;
		this.width = 0;
		this.height = 0;
		if (next >= 0) {
			WidgetDef def = Actor2.lookup(next, 0);
			this.label = this.region.buildNameLabel(def, (byte) 0);
			// With no sprite the size stays 0 by 0.
			Bitmap sprite = def.getSprite(false, 0);
			if (sprite != null) {
				this.width = sprite.width;
				this.height = sprite.height;
			}
		}
	}

	/**
	 * Empties the enum definition cache.
	 */
	static void resetCaches(int guard) {
		LocDefinition.cache.clear();
	}

	@Override
	public int getPlane() {
		return this.element;
	}

	@Override
	public int getIndex(int type) {
		return this.element;
	}

	@Override
	int getWidth(int checkType) {
		return this.width;
	}

	@Override
	int getHeight(int checkType) {
		return this.height;
	}

	@Override
	WorldMapLabel getArea(int checkType) {
		return this.label;
	}

	@Override
	WorldMapLabel getBounds() {
		return this.label;
	}

	@Override
	WorldMapLabel getFrame() {
		return this.label;
	}

	@Override
	WorldMapLabel getOutline() {
		return this.label;
	}

	@Override
	int getMinX() {
		return this.width;
	}

	@Override
	int getMinY() {
		return this.height;
	}

	@Override
	int getMaxX() {
		return this.width;
	}

	@Override
	int getMaxY() {
		return this.height;
	}

	@Override
	int getPriority() {
		return this.height;
	}

	@Override
	int getFlags() {
		return this.height;
	}

	@Override
	int getId() {
		return this.element;
	}
}
