package unnamed;

/**
 * A loc change queued for one tile layer (client.mapFlagList): after startDelay ticks the new loc
 * (or none, for id -1) replaces what was there; after endDelay more ticks (unless -1) the loc
 * that was there before comes back and the entry goes.
 */
public class MapFlags extends LinkedNode {
	/**
	 * Z of the point the camera turns around, in world units.
	 */
	static int focusZ;

	int plane;
	int layer;
	int tileX;
	int tileY;
	int objectId;
	int type;
	int orientation;
	int flags;
	int previousId = -1;
	int previousType;
	int previousOrientation;
	int startDelay;
	int endDelay;
	boolean applied;

	/**
	 * Keeps at most one entry per plane, tile and layer: a second change on the same spot
	 * overwrites the queued one instead of adding another.
	 */
	static void addPendingLoc(int plane, int x, int y, int layer, int objectId, int type, int orientation, int flags, int startDelay, int endDelay, byte guard) {
		MapFlags pending = null;
		for (MapFlags entry = (MapFlags) client.mapFlagList.first(); entry != null; entry = (MapFlags) client.mapFlagList.next()) {
			if (entry.plane == plane && entry.tileX * 1177382329 == x && entry.tileY * 108970709 == y && entry.layer == layer) {
				pending = entry;
				break;
			}
		}

		if (pending == null) {
			pending = new MapFlags();
			pending.plane = plane;
			pending.layer = layer;
			pending.tileX = x * -1382643575;
			pending.tileY = y * -510499203;
			// Only a new entry records what stands there now, so the loc restored at the end is
			// the one from before the first queued change, not one an earlier change placed.
			long tag = 0L;
			if (layer == 0) {
				tag = ClientState2.scene.getWallTag(plane, x, y);
			} else if (layer == 1) {
				tag = ClientState2.scene.getWallDecorationTag(plane, x, y);
			} else if (layer == 2) {
				tag = ClientState2.scene.getGameObjectTag(plane, x, y);
			} else if (layer == 3) {
				tag = ClientState2.scene.getFloorDecorationTag(plane, x, y);
			}

			if (tag != 0L) {
				int objectFlags = ClientState2.scene.getObjectFlags(plane, x, y, tag);
				pending.previousId = ViewportPicker.unpackC(tag);
				// Low five bits of the flags are the type, bits 6 and 7 the orientation.
				pending.previousType = objectFlags & 31;
				pending.previousOrientation = objectFlags >> 6 & 3;
			}

			client.mapFlagList.addLast(pending);
		}

		pending.objectId = objectId;
		pending.type = type;
		pending.orientation = orientation;
		pending.flags = flags;
		pending.startDelay = startDelay;
		pending.endDelay = endDelay;
		// Cleared so that an overwritten entry waits out its new startDelay again, even if the old
		// change was already applied.
		pending.applied = false;
	}

	/**
	 * Steps every queued change by one tick; the client calls it once per game tick. A loc due to
	 * be placed waits, still queued, until its definition's model files are all in memory.
	 */
	static void processPending() {
		MapFlags next;
		for (MapFlags entry = (MapFlags) client.mapFlagList.first(); entry != null; entry = next) {
			// next is read first because the entry may unlink itself below.
			next = (MapFlags) client.mapFlagList.next();
			int x = entry.tileX * 1177382329;
			int y = entry.tileY * 108970709;
			if (!entry.applied) {
				if (entry.startDelay > 0) {
					--entry.startDelay;
				}

				// A negative objectId removes the loc and needs no definition; any other id waits,
				// retried each tick, until isBlocking returns true.
				if (entry.startDelay == 0 && (entry.objectId < 0 || WidgetParent.loadDefinition(entry.objectId, (byte) -1).isBlocking(667734141))) {
					TerrainLocs.addTileLocation(entry.plane, entry.layer, x, y, entry.objectId, entry.orientation, entry.type, -2043560654);
					entry.applied = true;
				}
			} else if (entry.endDelay > 0) {
				if (--entry.endDelay == 0) {
					TerrainLocs.addTileLocation(entry.plane, entry.layer, x, y, entry.previousId, entry.previousOrientation, entry.previousType, -2043560654);
					entry.unlink();
				}
			}
		}
	}
}
