package unnamed;

/**
 * An actor (player or NPC): its fine position (128 units a tile) and queued path, what it
 * faces and targets, its animations (movement sequence, main sequence, spot animation), the
 * forced move and recolour set by the server, hit splats, health bars and overhead text.
 */
public abstract class TextUtil extends RenderableBase {
	int x;
	int y;
	/**
	 * Ten slots: pathLength stops at 9, and index 0 holds the newest tile.
	 */
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	SpotAnim[] pathTypes = new SpotAnim[10];
	int pathLength;
	int stepProgress;
	int targetIndex = -1 * -598525299;
	int pendingOrientation = -1 * 2077741117;
	int orientation;
	int rotation;
	int turnRate = 32 * -1937439851;
	boolean isMoving;
	int idleAnim = -1 * -233948453;
	int walkAnim = -1 * 2042483597;
	int walkBackAnim = -1 * 1767684493;
	int runAnim = -1 * -1452623675;
	int runBackAnim = -1 * -368507827;
	int runLeftAnim = -1 * -472168313;
	int runRightAnim = -1 * -1475461353;
	int crawlAnim = -1;
	int crawlBackAnim = -1;
	int crawlLeftAnim = -1;
	int crawlRightAnim = -1;
	int deathAnim = -1;
	int attackAnim = -1;
	int defendAnim = -1;
	int spareAnimCopy = -1;
	int movementSequence = -1 * 137293563;
	int movementFrame;
	int movementFrameCycle;
	int movementLoopCount;
	int sequence = -1 * 803947443;
	int sequenceFrame;
	int sequenceFrameCycle;
	int sequenceDelay;
	int sequenceLoopCount;
	boolean sequenceFlag;
	int moveStepCount;
	int spotAnimId = -1 * 1736427707;
	int spotAnimHeight;
	int spotAnimCycle;
	int spotAnimationFrame;
	int spotAnimationFrameCycle;
	int exactMoveStartX;
	int exactMoveStartY;
	int exactMoveEndX;
	int exactMoveEndY;
	int exactMoveStartCycle;
	int exactMoveEndCycle;
	int exactMoveDirection;
	int recolorStartCycle;
	int recolorEndCycle;
	byte recolorHue;
	byte recolorSaturation;
	byte recolorLightness;
	byte recolorAmount;
	String overheadText;
	int overheadTextCycle = 100;
	int overheadTextColor;
	int overheadTextEffect;
	boolean isAutoChat;
	boolean overheadTextFiltered;
	/**
	 * Four hit splat slots; hitSplatCycles holds the cycle at which each one ends.
	 */
	int[] hitSplatTypes = new int[4];
	int[] hitSplatValues = new int[4];
	int[] hitSplatTypes2 = new int[4];
	int[] hitSplatValues2 = new int[4];
	int[] hitSplatCycles = new int[4];
	NodeDeque healthBars = new NodeDeque();

	void animationChanged(int guard) {
		client.callbacks.post("animationChanged", this);
	}

	void interactingChanged(int guard) {
		client.callbacks.post("interactingChanged", this);
	}

	void overheadTextChanged(int guard) {
		client.callbacks.post("overheadTextChanged", this);
	}

	void spotAnimationChanged(int guard) {
		client.callbacks.post("graphicChanged", this);
	}

	/**
	 * The actor's model in the pose of its main sequence while that plays, else of its movement
	 * sequence.
	 */
	ModelSprite pose(ModelSprite model) {
		if (this.sequence * -1963515013 != -1 && this.sequenceDelay * -1799281131 == 0) {
			// The main sequence wins only once its delay has run out.
			return SequenceCache.lookup(this.sequence * -1963515013, 0).animate(model, this.sequenceFrame * 1749938985);
		}

		if (this.movementSequence * 1935010867 != -1) {
			return SequenceCache.lookup(this.movementSequence * 1935010867, 0).animate(model, this.movementFrame * -454451479);
		}

		return model;
	}

	/**
	 * Tiles the actor covers on each axis.
	 */
	int getSize(byte guard) {
		// One tile unless a subclass overrides it; resetPath centres the actor by this size.
		return 1;
	}

	/**
	 * Puts the actor on tile (tileX, tileY) at once, dropping its queued path.
	 */
	void resetPath(int tileX, int tileY, int guard) {
		int size = this.getSize((byte) 0);
		this.pathLength = 0;
		this.stepProgress = 0;
		this.moveStepCount = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		// Tile centre in fine units: tile 10 with size 1 gives 1280 + 64 = 1344.
		this.x = (tileX * 128 + size * 64) * 1505578859;
		this.y = (tileY * 128 + size * 64) * -6469543;
	}

	/**
	 * Queues a step to tile (tileX, tileY) with the given movement type; the path keeps the last
	 * ten. A step further than two tiles puts the actor there at once instead.
	 */
	void move(int tileX, int tileY, SpotAnim type, int guard) {
		int length = this.pathLength * 1973809325;
		// Only an empty path can jump; while steps are queued, even a far tile is queued.
		if (length == 0 && (Math.abs(tileX - this.pathX[0]) > 2 || Math.abs(tileY - this.pathY[0]) > 2)) {
			this.resetPath(tileX, tileY, guard);
			return;
		}

		// Once nine steps wait, the oldest step is pushed out instead of the path growing.
		if (length < 9) {
			++length;
			this.pathLength = length * -1949240539;
		}

		// The newest step goes to index 0; the actor walks toward index length - 1.
		for (int i = length; i > 0; --i) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.pathTypes[i] = this.pathTypes[i - 1];
		}

		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.pathTypes[0] = type;
	}

	/**
	 * Shows a hit splat (type and value, and a second type and value unless type2 is -1) from
	 * cycle + delay for 70 cycles, in the slot that frees up first.
	 */
	void addHitSplat(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		int slot = 0;
		// The slot that ends first wins, the lowest index on a tie; a splat at cycle 100 with
		// delay 5 ends at 175.
		for (int i = 1; i < 4; ++i) {
			if (this.hitSplatCycles[i] < this.hitSplatCycles[slot]) {
				slot = i;
			}
		}

		this.hitSplatTypes[slot] = type;
		this.hitSplatValues[slot] = value;
		this.hitSplatTypes2[slot] = type2;
		this.hitSplatValues2[slot] = value2;
		this.hitSplatCycles[slot] = cycle + delay + 70;
	}

	/**
	 * Adds an update to the health bar of the given definition (making the bar on its first
	 * update): from cycle + delay the bar goes from health to targetHealth over duration cycles.
	 */
	void addHealthBar(int definitionId, int cycle, int duration, int delay, int health, int targetHealth, int guard) {
		ComponentLookup definition = GameMode.loadDefinition(definitionId, 0);
		HealthBarList bar = null;
		for (HealthBarList entry = (HealthBarList) this.healthBars.startNode(); entry != null; entry = (HealthBarList) this.healthBars.takeNext()) {
			// Bars are matched by definition instance, so there is one bar per definition.
			if (entry.definition == definition) {
				bar = entry;
				break;
			}
		}

		if (bar == null) {
			bar = new HealthBarList(definition);
			this.healthBars.addLast(bar);
		}

		bar.addUpdate(cycle + delay, health, targetHealth, duration, 0);
	}

	void removeHealthBar(int definitionId, int guard) {
		ComponentLookup definition = GameMode.loadDefinition(definitionId, 0);
		for (HealthBarList entry = (HealthBarList) this.healthBars.startNode(); entry != null; entry = (HealthBarList) this.healthBars.takeNext()) {
			if (entry.definition == definition) {
				// Only the first matching bar is removed.
				entry.removeFromList();
				return;
			}
		}
	}

	/**
	 * Chat text as it is shown: lower case, with a capital at the start of each sentence.
	 */
	static String formatText(String text) {
		char[] characters = text.toLowerCase().toCharArray();
		boolean sentenceStart = true;
		for (int i = 0; i < characters.length; ++i) {
			char character = characters[i];
			// The flag holds through spaces and digits until a letter takes the capital: "HI. bye"
			// becomes "Hi. Bye".
			if (sentenceStart && Character.isLetter(character)) {
				characters[i] = Character.toUpperCase(character);
				sentenceStart = false;
			} else if (character == '.' || character == '!' || character == '?') {
				sentenceStart = true;
			}
		}

		return new String(characters);
	}

	/**
	 * Bytes the text takes once written as a 0-terminated CP1252 string.
	 */
	static int encodedLength(String text, int guard) {
		return ByteBuffer.stringSizeA(text);
	}

	/**
	 * Whether the text is a whole number that fits an int, with an optional sign.
	 */
	static boolean isNumericString(String text, int guard) {
		try {
			// A leading + or - is accepted; empty, null and out-of-range text give false.
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The value with thousands separated by commas; when shortened, 100000 and up as thousands
	 * (K) and 10000000 and up as millions (M).
	 */
	static String formatNumber(int value, boolean shortened, int guard) {
		if (shortened && value >= 100000) {
			return ComponentAnimator.formatCount(value, (byte) 0);
		}

		// The grouping separator follows the default locale; values below 100000, negatives
		// included, are never shortened.
		return String.format("%,d", value);
	}

	/**
	 * One tick of movement: the forced move while it runs, otherwise a step along the queued path
	 * (4 units a tick walking, 8 running, 2 crawling, faster when the path backs up), with the
	 * walk, run or idle animation as movement sequence; then the actor turns toward what it faces
	 * by its turn rate. The camera's focus follows the local player: its position and the ground
	 * under it less the camera limit (as SlotKind.syncPlayerPosition puts it on a snap).
	 */
	static void updateMovement(TextUtil actor, int size) {
		int cycle = client.cycle * 602500049;
		int x = actor.x * 2082301251;
		int y = actor.y * 201162729;
		int half = size * 64;
		if (actor.exactMoveEndCycle * -473772391 > cycle) {
			int start = actor.exactMoveStartCycle * -2024536551;
			int end = actor.exactMoveEndCycle * -473772391;
			int startX = actor.exactMoveStartX * 201933441 * 128 + half;
			int startY = actor.exactMoveStartY * 661045753 * 128 + half;
			int endX = actor.exactMoveEndX * 1846469473 * 128 + half;
			int endY = actor.exactMoveEndY * 2028156093 * 128 + half;
			// Before the start cycle the actor waits at the start point.
			if (cycle <= start) {
				x = startX;
				y = startY;
			} else {
				// Here end > cycle > start, so the divisor is never 0; a quarter of the time
				// covers a quarter of the distance.
				x = startX + (endX - startX) * (cycle - start) / (end - start);
				y = startY + (endY - startY) * (cycle - start) / (end - start);
			}

			// The forced move shows the walk animation whatever its direction.
			actor.orientation = actor.exactMoveDirection * 1018346863 * -1918773971;
			actor.movementSequence = actor.walkAnim * 1852417861 * 137293563;
			actor.isMoving = true;
		} else {
			int length = actor.pathLength * 1973809325;
			actor.isMoving = length > 0;
			if (length > 0) {
				int targetX = actor.pathX[length - 1] * 128 + half;
				int targetY = actor.pathY[length - 1] * 128 + half;
				SpotAnim type = actor.pathTypes[length - 1];
				// Speed grows by 4 for each step beyond two that are waiting: five steps walking
				// give 4 + 12 = 16.
				int speed = type == SpotAnim.RUN ? 8 : type == SpotAnim.CRAWL ? 2 : 4;
				if (length > 2) {
					speed += 4 * (length - 2);
				}

				int dx = targetX - x;
				int dy = targetY - y;
				if (dx != 0 || dy != 0) {
					// 325.949 is 2048 / (2 * pi), which maps the angle to 2048 units a turn, with
					// 0 pointing along y.
					actor.orientation = ((int) (Math.atan2((double) dx, (double) dy) * 325.949D) & 2047) * -1918773971;
				}

				// Each axis is clamped on its own, so a diagonal step moves speed units on both.
				x += Math.max(-speed, Math.min(speed, dx));
				y += Math.max(-speed, Math.min(speed, dy));
				int sequence = type == SpotAnim.RUN ? actor.runAnim * 608175629 : actor.walkAnim * 1852417861;
				actor.movementSequence = sequence * 137293563;
				// The step ends only on the exact tile centre, and then the oldest entry is
				// dropped.
				if (x == targetX && y == targetY) {
					actor.pathLength = (length - 1) * -1949240539;
				}
			} else {
				actor.movementSequence = actor.idleAnim * 487403859 * 137293563;
				// A facing stored while moving is applied once the path is empty, then cleared.
				if (actor.pendingOrientation * 1147619093 != -1) {
					actor.orientation = actor.pendingOrientation * 1147619093 * -1918773971;
					actor.pendingOrientation = -1 * 2077741117;
				}
			}
		}

		actor.x = x * 1505578859;
		actor.y = y * -6469543;
		int target = actor.targetIndex * -177989563;
		TextUtil faced = null;
		// Below 32768 the target is an NPC index; from 32768 it is a player index masked to
		// 0..2047; -1 faces no one.
		if (target >= 0 && target < 32768) {
			faced = client.npcs[target];
		} else if (target >= 32768) {
			faced = client.players[target - 32768 & 2047];
		}

		if (faced != null) {
			int dx = faced.x * 2082301251 - x;
			int dy = faced.y * 201162729 - y;
			if (dx != 0 || dy != 0) {
				actor.orientation = ((int) (Math.atan2((double) dx, (double) dy) * 325.949D) & 2047) * -1918773971;
			}
		}

		int rotation = actor.rotation * -843576201;
		// The difference is in 0..2047, and above 1024 the actor turns the other way, which is
		// shorter: from 2000 to 100 the difference is 148, turned by at most the turn rate each
		// tick.
		int difference = (actor.orientation * 36455077 - rotation) & 2047;
		int turn = actor.turnRate * -1265356867;
		if (difference != 0) {
			if (difference > 1024) {
				difference -= 2048;
			}

			rotation += Math.max(-turn, Math.min(turn, difference));
			actor.rotation = (rotation & 2047) * 1986104647;
		}

		// Only the local player moves the camera focus.
		if (actor == ClientSession.collisionMap) {
			CameraJitter.focusX = actor.x * -991510339;
			VarpDefinition.pendingCount = (CacheCleaner.interpolateHeight(x, y, ClientState.plane * 1258940689, 0) - client.cameraLimit * 1391744237) * -2110062921;
			MapFlags.focusZ = actor.y * 184525637;
		}
	}
}
