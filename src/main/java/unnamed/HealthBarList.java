/*
 * Keeps, for one health bar definition, a short time-ordered list of HealthBarUpdate nodes and
 * picks the one to show at a given time. The add methods (addUpdate, insertUpdate, queueUpdate,
 * addUpdateSorted) share one insert rule: overwrite an update with the same start, keep the list
 * sorted by start and hold it at four entries. The poll and peek methods discard updates whose
 * successor has already started and drop the survivor once its display window has passed. The
 * isEmpty variants all report whether the list has no nodes.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBar;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSIterableNodeDeque;

public class HealthBarList extends LinkedNode implements RSHealthBar {
	/**
	 * Sorted by start cycle, oldest first; the insert rule caps it at four nodes.
	 */
	NodeDeque updates = new NodeDeque();
	static final int updateLimit = 4;
	static Bitmap sprites;
	static Model[] mapSceneSprites;
	static PcmPlayer soundEffectPlayer;
	static final int timeoutMs = 500;
	static final int maxSpan = 64;
	ComponentLookup definition;
	static final int healthBarLimit = 4;
	static final int healthBarWidth = 100;

	void addUpdate(int time, int identity, int scale, int padding, int check) {
		try {
			HealthBarUpdate previous = null;
			int count = 0;

			HealthBarUpdate existing;
			// Scans the whole list, counting nodes and remembering the last one that starts at or
			// before time.
			for (existing = (HealthBarUpdate)this.updates.startNode(); existing != null; existing = (HealthBarUpdate)this.updates.takeNext()) {
				if (check == 1937978815) {
					throw new IllegalStateException();
				}
				++count;
				// Same start: the update is replaced in place, so a start never appears twice and
				// the count does not grow.
				if (time == existing.startCycle * -2099337445) {
					existing.setValuesWithFlag(time, identity, scale, padding, -1406934532);
					return;
				}
				if (existing.startCycle * -2099337445 <= time) {
					previous = existing;
				}
			}

			// No node starts at or before time, so the new update would be the oldest; with four
			// nodes already present it is dropped rather than evicting a newer one.
			if (previous == null) {
				if (check == 1937978815) {
					throw new IllegalStateException();
				}
				if (count < 4) {
					if (check == 1937978815) {
						throw new IllegalStateException();
					}
					this.updates.addFirst(new HealthBarUpdate(time, identity, scale, padding));
				}

			} else {
				// Example: starts 10, 20, 30, 40 and time 25 link the new node after 20; the list
				// briefly holds five, and the head, 10, is removed to get back to four.
				NodeDeque.linkAfter(new HealthBarUpdate(time, identity, scale, padding), previous);
				if (count >= 4) {
					if (check == 1937978815) {
						throw new IllegalStateException();
					}
					this.updates.startNode().removeFromList();
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cm.a(" + ')');
		}
	}

	/**
	 * Returns the update in effect at currentTime, or null. Every update already replaced by a
	 * later start is removed. Example: starts 10, 20, 50 at time 30 remove 10 and keep 20; 20 is
	 * returned while its start plus endCycle plus the definition's duration is still above 30,
	 * else it is removed too.
	 */
	HealthBarUpdate pollExpiredUpdate(int currentTime) {
		HealthBarUpdate update = (HealthBarUpdate)this.updates.startNode();
		if (null == update || update.startCycle * -2099337445 > currentTime) {
			return null;
		}
		HealthBarUpdate next = (HealthBarUpdate)this.updates.takeNext();
		while (null != next && next.startCycle * -2099337445 <= currentTime) {
			update.removeFromList();
			update = next;
			next = (HealthBarUpdate)this.updates.takeNext();
		}
		// The window end is start + endCycle + duration, each read through its own multiplier; at
		// or past that time the node is discarded.
		if (update.startCycle * -2099337445 + 1970776735 * update.endCycle + -1473771893 * this.definition.duration > currentTime) {
			return update;
		} else {
			update.removeFromList();
			return null;
		}
	}

	/**
	 * Same result as isEmpty, isClear, isFinished and isIdle: each reports an empty update list.
	 */
	boolean isEmptyChecked(int check) {
		try {
			return this.updates.isEmptyList();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cm.c(" + ')');
		}
	}

	/**
	 * Calls reset on each player listed in PlayerSync.activeIndexes up to activeCount; the check
	 * test only runs when at least one player is active.
	 */
	static final void resetAllHealthBars(int check) {
		try {
			for (int index = 0; index < PlayerSync.activeCount * -1172132713; ++index) {
				if (check != 1576682931) {
					throw new IllegalStateException();
				}
				client.players[PlayerSync.activeIndexes[index]].reset(-20159007);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cm.lf(" + ')');
		}
	}

	/**
	 * Same insert rule as addUpdate, without the check argument or the exception wrapping.
	 */
	void insertUpdate(int time, int identity, int scale, int padding) {
		HealthBarUpdate previous = null;
		int count = 0;
		int start = time;
		int ratio = identity;
		int health = scale;
		int offset = padding;

		HealthBarUpdate existing;
		for (existing = (HealthBarUpdate)this.updates.startNode(); existing != null; existing = (HealthBarUpdate)this.updates.takeNext()) {
			++count;
			if (start == existing.startCycle * -2099337445) {
				existing.setValuesWithFlag(start, ratio, health, offset, -224163888);
				return;
			}
			if (existing.startCycle * -2099337445 <= start) {
				previous = existing;
			}
		}

		if (previous == null) {
			if (count < 4) {
				this.updates.addFirst(new HealthBarUpdate(start, ratio, health, offset));
			}

		} else {
			NodeDeque.linkAfter(new HealthBarUpdate(start, ratio, health, offset), previous);
			if (count >= 4) {
				this.updates.startNode().removeFromList();
			}

		}
	}

	/**
	 * Same insert rule again, with the four-entry cap taken from updateLimit instead of a literal.
	 */
	void queueUpdate(int time, int identity, int scale, int padding) {
		HealthBarUpdate tail = null;
		int count = 0;

		HealthBarUpdate existing;
		for (existing = (HealthBarUpdate)this.updates.startNode(); existing != null; existing = (HealthBarUpdate)this.updates.takeNext()) {
			++count;
			if (time == existing.startCycle * -2099337445) {
				existing.setValuesWithFlag(time, identity, scale, padding, -2064836571);
				return;
			}
			if (existing.startCycle * -2099337445 <= time) {
				tail = existing;
			}
		}

		if (tail == null) {
			if (count < updateLimit) {
				this.updates.addFirst(new HealthBarUpdate(time, identity, scale, padding));
			}

		} else {
			NodeDeque.linkAfter(new HealthBarUpdate(time, identity, scale, padding), tail);
			if (count >= updateLimit) {
				this.updates.startNode().removeFromList();
			}

		}
	}

	/**
	 * Behaves exactly like pollExpiredUpdate, removing replaced and timed-out updates as it goes.
	 */
	HealthBarUpdate peekExpiredUpdate(int currentTime) {
		HealthBarUpdate update = (HealthBarUpdate)this.updates.startNode();
		if (null == update || update.startCycle * -2099337445 > currentTime) {
			return null;
		}
		HealthBarUpdate next = (HealthBarUpdate)this.updates.takeNext();
		while (null != next && next.startCycle * -2099337445 <= currentTime) {
			update.removeFromList();
			update = next;
			next = (HealthBarUpdate)this.updates.takeNext();
		}
		if (update.startCycle * -2099337445 + 1970776735 * update.endCycle + -1473771893 * this.definition.duration > currentTime) {
			return update;
		}
		update.removeFromList();
		return null;
	}

	/**
	 * pollExpiredUpdate with a check argument: an empty list returns null before check is tested;
	 * otherwise check must exceed 1381105746 or IllegalStateException is thrown.
	 */
	HealthBarUpdate pollExpiredChecked(int currentTime, int check) {
		try {
			HealthBarUpdate update = (HealthBarUpdate)this.updates.startNode();
			if (null == update) {
				return null;
			}
			if (check <= 1381105746) {
				throw new IllegalStateException();
			}
			if (update.startCycle * -2099337445 > currentTime) {
				return null;
			}

			HealthBarUpdate next = (HealthBarUpdate)this.updates.takeNext();

			while (null != next && next.startCycle * -2099337445 <= currentTime) {
				if (check <= 1381105746) {
					throw new IllegalStateException();
				}
				update.removeFromList();
				update = next;
				next = (HealthBarUpdate)this.updates.takeNext();
			}

			// Inverted form of the window test: at or past the end time the node is removed.
			if (update.startCycle * -2099337445 + 1970776735 * update.endCycle + -1473771893 * this.definition.duration <= currentTime) {
				update.removeFromList();
				return null;
			} else {
				if (check <= 1381105746) {
					throw new IllegalStateException();
				}
				return update;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cm.f(" + ')');
		}
	}

	boolean isEmpty() {
		return this.updates.isEmptyList();
	}

	/**
	 * Fourth copy of the insert rule, with the literal 4 as the cap.
	 */
	void addUpdateSorted(int time, int identity, int scale, int padding) {
		HealthBarUpdate previous = null;
		int count = 0;
		int start = time;
		int ratio = identity;
		int health = scale;
		int offset = padding;

		HealthBarUpdate current;
		for (current = (HealthBarUpdate)this.updates.startNode(); current != null; current = (HealthBarUpdate)this.updates.takeNext()) {
			++count;
			if (start == current.startCycle * -2099337445) {
				current.setValuesWithFlag(start, ratio, health, offset, -1977090665);
				return;
			}
			if (current.startCycle * -2099337445 <= start) {
				previous = current;
			}
		}

		if (previous == null) {
			if (count < 4) {
				this.updates.addFirst(new HealthBarUpdate(start, ratio, health, offset));
			}

		} else {
			NodeDeque.linkAfter(new HealthBarUpdate(start, ratio, health, offset), previous);
			if (count >= 4) {
				this.updates.startNode().removeFromList();
			}

		}
	}

	boolean isClear() {
		return this.updates.isEmptyList();
	}

	boolean isFinished() {
		return this.updates.isEmptyList();
	}

	boolean isIdle() {
		return this.updates.isEmptyList();
	}

	HealthBarList(ComponentLookup definition) {
		this.definition = definition;
	}

	@Override
	public RSHealthBarDefinition getDefinition() {
		return this.definition;
	}

	@Override
	public RSIterableNodeDeque getUpdates() {
		return this.updates;
	}
}
