package unnamed;

public class ClickDispatcher {
	/**
	 * A component under the pointer in the interface pass, (x, y) within it. Its menu entries
	 * go on the menu: the button of the design interface (content types 205 and 300 to 326, its
	 * tooltip or "Ok"), then its ops, the last first so that op 1 is on top; on a grid (type 2),
	 * the inventory actions of the item in the cell under the pointer, the first on top. A press
	 * on a cell that holds an item begins its drag (client.dragCycle); the release of a drag on
	 * another cell of the same grid swaps the two cells and tells the server (ITEM_MOVE: the grid,
	 * the cell dragged, the cell dropped on). A click on the compass (content type 1339) turns the
	 * camera to face north.
	 */
	static void dispatch(CacheNode widget, int x, int y, int guard) {
		int contentType = -1016623939 * widget.contentType;
		// Only a press (click state 1) turns the camera, and nothing turns while the camera is
		// locked.
		if (contentType == 1339 && 505065843 * ChatManager.clickState == 1 && !client.cameraLocked) {
			client.cameraYawTarget = 0;
		}
		if (contentType == 205 || contentType >= 300 && contentType <= 326) {
			client.insertMenuItem(widget.tooltip == null ? "Ok" : widget.tooltip, "", 3, 0, 469376671 * widget.childIndex, -1917711801 * widget.id, false);
		}
		// op is 1-based: the entry carries op and its text sits at op - 1. A null or empty text is
		// skipped but keeps its number.
		for (int op = widget.stringValues == null ? 0 : widget.stringValues.length; op > 0; --op) {
			if (widget.stringValues[op - 1] != null && !widget.stringValues[op - 1].isEmpty()) {
				client.insertMenuItem(widget.stringValues[op - 1], widget.stringValue == null ? "" : widget.stringValue, 2, op, 469376671 * widget.childIndex, -1917711801 * widget.id, false);
			}
		}
		// Only a grid (type 2) has cells; any other type leaves cell at -1, which skips the item
		// entries, the drag start and the swap.
		int cell = -329832557 * widget.type == 2 ? cellAt(widget, x, y) : -1;
		// A sprite id of 0 or less marks an empty cell; a stored id is one above the item's id,
		// hence the - 1.
		if (cell != -1 && widget.spriteIds[cell] > 0) {
			ComponentDef item = MidiPcmStream.loadPreset(widget.spriteIds[cell] - 1, 0);
			for (int action = 4; action >= 0; --action) {
				IntBoolSetting.addItemMenuItemIfPresent(widget, item, cell, action, false, 0);
			}
			// A press records the grid, the cell and the pointer position the drag starts from,
			// and resets the scroll threshold.
			if (505065843 * ChatManager.clickState == 1) {
				GameState.modeHolder = widget;
				client.activeSlot = cell * 958574625;
				client.dragOffsetX = 1216657077 * ChatManager.clickX * -1085221385;
				client.dragOffsetY = -556288967 * ChatManager.clickY * -591152875;
				client.scrollThreshold = 0;
			}
		}
		int from = -430386207 * client.activeSlot;
		// The swap needs the button let go (button state 0) over a different cell of the grid that
		// began the drag.
		if (GameState.modeHolder == widget && client.dragging && 1098515589 * ChatManager.buttonState == 0 && cell != -1 && cell != from) {
			int[] ids = widget.spriteIds;
			int[] counts = widget.spriteFlags;
			int id = ids[cell];
			int count = counts[cell];
			// Ids and counts move together, so each item keeps its count.
			ids[cell] = ids[from];
			counts[cell] = counts[from];
			ids[from] = id;
			counts[from] = count;
			OutgoingPacket packet = PacketBuilder.create(PacketType.ITEM_MOVE, client.packetWriter.cipher, 0);
			// The server gets the grid id, then the source cell, then the destination cell.
			packet.buffer.writeInt(-1917711801 * widget.id);
			packet.buffer.writeShort(from);
			packet.buffer.writeShort(cell);
			client.packetWriter.queue(packet, 0);
		}
	}

	/**
	 * The cell of a grid at (x, y) within it, where WidgetRenderer draws the cells (32 pixels
	 * square, the first 20 moved by their offsets), or -1 for none.
	 */
	static int cellAt(CacheNode grid, int x, int y) {
		// rawWidth counts the columns and must be above 0.
		int columns = 1238423121 * grid.rawWidth;
		for (int cell = 0; cell < grid.spriteIds.length; ++cell) {
			// Example: with 4 columns and no spacing, cell 5 is column 1, row 1, at (32, 32)
			// before its offset; only cells below 20 have offsets.
			int cellX = cell % columns * (32 + -1480138033 * grid.spacingX) + (cell < 20 ? grid.offsetsX[cell] : 0);
			int cellY = cell / columns * (32 + 882705129 * grid.spacingY) + (cell < 20 ? grid.offsetsY[cell] : 0);
			// Right and bottom edges are exclusive; where offsets make cells overlap, the lowest
			// cell index wins.
			if (x >= cellX && x < cellX + 32 && y >= cellY && y < cellY + 32) {
				return cell;
			}
		}
		return -1;
	}
}
