package unnamed;

/**
 * A ground item: an item id and quantity on a tile (client.groundItems), drawn with the item's
 * model.
 */
public class Candidate extends RenderableBase {
	int itemId;
	int quantity;
	int flags;

	/**
	 * Host hook: the quantity is about to become the given value.
	 */
	void quantityChanged(int quantity) {
		// Posts before the field changes, so listeners still read the old quantity.
		client.callbacks.post("itemQuantityChanged", this);
	}

	/**
	 * Keeps the ownership and visibility flags the server sends for the item.
	 */
	void applyFlags(int flags, byte guard) {
		this.flags = flags;
	}

	@Override
	protected ModelSprite getActiveFrame(int check) {
		ComponentDef item = MidiPcmStream.loadPreset(this.itemId * -540814643, -125105417);
		// The quantity picks the layer, so stacks can show a different model.
		ModelGroup group = item.getLayer(this.quantity * -2008483939, 0);
		// Null when no layer matches, so nothing is drawn.
		return group == null ? null : group.prepare(0, (byte) 0);
	}
}
