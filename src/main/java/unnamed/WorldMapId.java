/*
 * Defines an identifier type with two shared instances, ZERO and ONE, whose index is stored
 * scaled. It also holds three static helpers: one updates the nodes belonging to a parent and
 * keeps their scroll offsets in range, one draws a widget group once it is loaded, and one queues
 * a chat message.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapID;

public class WorldMapId implements RSWorldMapID {

	final int index;
	static final WorldMapId ZERO;
	static final WorldMapId ONE;
	static Rect scriptCache;
	public static final int MAX_SIZE = 256;

	static {
		ZERO = new WorldMapId(0);
		ONE = new WorldMapId(1);
	}

	WorldMapId(int value) {
		this.index = 588195025 * value;
	}

	/**
	 * For each non-null node whose parentId reads as positionX, updates motion and state and
	 * clamps scrollX to at most scrollWidth minus width, then to at least 0; scrollY is clamped
	 * likewise against height. Nodes of type 0 then have their contents laid out. The lower clamp
	 * runs last, so with scrollWidth 100 and width 150 scrollX ends at 0, not -50. A clampMovement
	 * of 1 returns before any node is touched.
	 */
	static void updateActors(CacheNode[] actorsAll, int positionX, int positionY, int ticks, boolean isOnscreen,
			byte clampMovement) {
		try {
			for (int actorIndex = 0; actorIndex < actorsAll.length; ++actorIndex) {
				if (clampMovement == 1) {
					return;
				}

				CacheNode actor = actorsAll[actorIndex];
				if (actor == null) {
					if (clampMovement == 1) {
						throw new IllegalStateException();
					}
				} else if (positionX != actor.parentId * 1789533151) {
					if (clampMovement == 1) {
						throw new IllegalStateException();
					}
				} else {
					WorldMapRectNode.updateEntityMotion(actor, positionY, ticks, isOnscreen, (byte) 72);
					EntityUpdater.update(actor, positionY, ticks, 891302070);
					if (1358065617 * actor.scrollX > -26574507 * actor.scrollWidth - actor.width * 1582083079) {
						if (clampMovement == 1) {
							throw new IllegalStateException();
						}

						actor.scrollX = 1901198917 * actor.scrollWidth - 949283927 * actor.width;
					}

					if (1358065617 * actor.scrollX < 0) {
						if (clampMovement == 1) {
							throw new IllegalStateException();
						}

						actor.scrollX = 0;
					}

					if (-140001103 * actor.scrollY > 1173980451 * actor.scrollHeight - 1708008155 * actor.height) {
						if (clampMovement == 1) {
							throw new IllegalStateException();
						}

						actor.scrollY = actor.scrollHeight * -1405634541 - -1957208245 * actor.height;
					}

					if (actor.scrollY * -140001103 < 0) {
						if (clampMovement == 1) {
							throw new IllegalStateException();
						}

						actor.scrollY = 0;
					}

					if (actor.type * -329832557 == 0) {
						if (clampMovement == 1) {
							throw new IllegalStateException();
						}

						ActorMover.layoutContents(actorsAll, actor, isOnscreen, (byte) 53);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iv.jf(" + ')');
		}
	}

	static final void renderWorldMapTile(int actorIndex, int x, int y, int width, int height, int offsetX, int offsetY,
			byte dummy) {
		try {
			// A group not loaded yet is skipped before its components are drawn.
			if (!GroupLoader.isLoaded(actorIndex, -1179945808)) {
				return;
			}

			WidgetRenderer.drawWidgetTree(CacheNode.slots[actorIndex], -1, x, y, width, height, offsetX, offsetY, -1, (byte) 0);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iv.ki(" + ')');
		}
	}

	static void queueMessage(client source, String text, byte dummy) {
		try {
			ChatMessage message = new ChatMessage(source, text);
			client.pendingMessages.add(message);
			// After the add, the counter grows by the message's sequence value, scaled.
			client.messageCounter += 279457271 * message.sequence;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iv.fa(" + ')');
		}
	}

}
