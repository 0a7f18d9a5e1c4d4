package unnamed;

/**
 * An actor (player or NPC): its fine position (128 units a tile) and queued path, what it
 * faces and targets, its animations (movement sequence, main sequence, spot animation), the
 * forced move and recolour set by the server, hit splats, health bars and overhead text.
 */
public abstract class TextUtil extends RenderableBase {
	int x;
	int y;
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
	int[] hitSplatTypes = new int[4];
	int[] hitSplatValues = new int[4];
	int[] hitSplatTypes2 = new int[4];
	int[] hitSplatValues2 = new int[4];
	int[] hitSplatCycles = new int[4];
	int hitSplatCount;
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
	 * Tiles the actor covers on each axis.
	 */
	int getSize(byte guard) {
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
		this.x = (tileX * 128 + size * 64) * 1505578859;
		this.y = (tileY * 128 + size * 64) * -6469543;
	}

	/**
	 * Queues a step to tile (tileX, tileY) with the given movement type; the path keeps the last
	 * ten. A step further than two tiles puts the actor there at once instead.
	 */
	void move(int tileX, int tileY, SpotAnim type, int guard) {
		int length = this.pathLength * 1973809325;
		if (length == 0 && (Math.abs(tileX - this.pathX[0]) > 2 || Math.abs(tileY - this.pathY[0]) > 2)) {
			this.resetPath(tileX, tileY, guard);
			return;
		}

		if (length < 9) {
			++length;
			this.pathLength = length * -1949240539;
		}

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
	 * Shows a hit splat (type and value, with an optional second type and value) from cycle +
	 * delay for 70 cycles, in the slot that frees up first.
	 */
	void addHitSplat(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		int slot = 0;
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
		if (this.hitSplatCount < 4) {
			++this.hitSplatCount;
		}
	}

	/**
	 * Adds an update to the health bar of the given definition (making the bar on its first
	 * update): from cycle + delay the bar goes from health to targetHealth over duration cycles.
	 */
	void addHealthBar(int definitionId, int cycle, int duration, int delay, int health, int targetHealth, int guard) {
		ComponentLookup definition = GameMode.loadDefinition(definitionId, 0);
		HealthBarList bar = null;
		for (HealthBarList entry = (HealthBarList) this.healthBars.startNode(); entry != null; entry = (HealthBarList) this.healthBars.takeNext()) {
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
	 * Bytes the text takes once encoded (one per character in CP1252).
	 */
	static int encodedLength(String text, int guard) {
		return StringCodec.encodeCp1252(text, 0).length;
	}

	/**
	 * Whether the text is a whole number that fits an int, with an optional sign.
	 */
	static boolean isNumericString(String text, int guard) {
		try {
			Integer.parseInt(text.startsWith("+") ? text.substring(1) : text);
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
		if (shortened) {
			if (value >= 10000000) {
				return value / 1000000 + "M";
			}

			if (value >= 100000) {
				return value / 1000 + "K";
			}
		}

		return String.format("%,d", value);
	}
}
