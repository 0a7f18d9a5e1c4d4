package unnamed;

public class SpriteDrawer {

	SpriteDrawer() throws Throwable {
		throw new Error();
	}

	/**
	 * Queues the sound of an animation frame at fine position (x, y), 128 units a tile. The sound
	 * packs the effect id above bit 8, the loop count in bits 4..6 and the audible radius in
	 * tiles in the low 4 bits. Nothing is queued for a loop count of 0 or once 50 sounds wait.
	 */
	static void queueAreaSound(int sound, int x, int y, int guard) {
		// Sound 0x1234 gives id 0x12, loops 3 and radius 4.
		int id = sound >> 8;
		int loops = sound >> 4 & 7;
		int radius = sound & 15;
		if (loops == 0 || client.soundEffectCount * 1205447809 >= 50) {
			return;
		}
		int count = client.soundEffectCount * 1205447809;
		client.soundEffectIds[count] = id;
		client.soundEffectLoops[count] = loops;
		client.soundEffectDelays[count] = 0;
		client.soundEffects[count] = null;
		// Tile x goes in bits 16 and up, tile y in bits 8 to 15, the radius below: x 640, y 384,
		// radius 5 gives 5 << 16 | 3 << 8 | 5.
		client.soundEffectLocations[count] = radius + ((y >> 7 << 8) + (x >> 7 << 16));
		client.soundEffectCount += 1413649281;
		client.queuedSoundEffectCountChanged(-1);
	}

	/**
	 * Ends a target selection: the selected component's target-leave listener runs and the
	 * component is drawn again.
	 */
	static void reset(int guard) {
		if (!client.selectionActive) {
			return;
		}
		// Cleared before the lookup, so the selection ends even when the component is gone.
		client.selectionActive = false;
		CacheNode widget = WorldMapDecoration.getSubElement(client.selectedParent * -1449113459, client.selectedChild * 812539759, 0);
		if (widget != null) {
			if (widget.onTargetLeave != null) {
				Frame frame = new Frame();
				frame.actor = widget;
				frame.script = widget.onTargetLeave;
				PacketSender.runScriptEvent(frame, 500000, 475000, 0);
			}
			ContextCloser.markRegionSeen(widget, (byte) 16);
		}
	}
}
