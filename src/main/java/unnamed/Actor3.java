package unnamed;

/**
 * A player: name, appearance, plane, combat level, menu actions, the move queued by the
 * movement pass and a loc model the server can attach to it for a while.
 */
public class Actor3 extends TextUtil {
	Username username;
	PlayerAppearance appearance;
	int plane;
	int index;
	int level;
	int team;
	String[] actions = new String[3];
	boolean hasPendingMove;
	int pendingTileX;
	int pendingTileY;
	boolean simplified;
	int logicalHeight;
	int lastUpdateCycle;
	ModelSprite attachedModel;
	int attachedModelStartCycle;
	int attachedModelEndCycle;
	int attachedModelX;
	int attachedModelY;
	int attachedModelHeight;
	int attachedMinX;
	int attachedMinY;
	int attachedMaxX;
	int attachedMaxY;

	/**
	 * Appearance block layout: gender, team, twelve equipment slots (2 bytes each: 0 empty, 256 +
	 * kit, 512 + item), five colour indexes, the seven movement animations (2 bytes, 65535 none),
	 * the name and the combat level.
	 */
	void readAppearance(ByteBuffer buffer, byte guard) {
		// The block is always read from its start, whatever the buffer's position was.
		buffer.offset = 0;
		int gender = buffer.readUnsignedByte();
		this.team = buffer.readUnsignedByte();
		int[] equipment = new int[12];
		for (int slot = 0; slot < 12; ++slot) {
			equipment[slot] = buffer.readUnsignedShort();
		}

		int[] colors = new int[5];
		for (int slot = 0; slot < 5; ++slot) {
			colors[slot] = buffer.readUnsignedByte();
		}

		this.idleAnim = ObjectDefinition2.unsignedShortOrNone(buffer) * -233948453;
		this.walkAnim = ObjectDefinition2.unsignedShortOrNone(buffer) * 2042483597;
		this.walkBackAnim = ObjectDefinition2.unsignedShortOrNone(buffer) * 1767684493;
		this.runAnim = ObjectDefinition2.unsignedShortOrNone(buffer) * -1452623675;
		this.runBackAnim = ObjectDefinition2.unsignedShortOrNone(buffer) * -368507827;
		this.runLeftAnim = ObjectDefinition2.unsignedShortOrNone(buffer) * -472168313;
		this.runRightAnim = ObjectDefinition2.unsignedShortOrNone(buffer) * -1475461353;
		this.username = new Username(buffer.readString(), client.loginType);
		this.level = buffer.readUnsignedByte() * -777033025;
		// The appearance object is kept across updates and refilled, not replaced.
		if (this.appearance == null) {
			this.appearance = new PlayerAppearance();
		}

		this.appearance.set(equipment, colors, gender);
		// The change is posted only for the player held in ClientSession.collisionMap.
		if (this == ClientSession.collisionMap) {
			client.callbacks.post("playerAppearanceChanged", this);
		}
	}

	/**
	 * Whether the player can be drawn: its appearance has arrived.
	 */
	boolean isReady(int guard) {
		return this.appearance != null;
	}

	/**
	 * Players on the local player's friend list.
	 */
	boolean matchesPrimary(byte guard) {
		return this.username != null && ArrayHelper.friendSystem != null && ArrayHelper.friendSystem.isFriended(this.username, 0);
	}

	/**
	 * Players on the local player's team.
	 */
	boolean matchesSecondary(int guard) {
		// Team 0 never matches, so two players without a team are not treated as team mates.
		return this.team != 0 && ClientSession.collisionMap != null && this.team == ClientSession.collisionMap.team;
	}

	/**
	 * Drops every health bar.
	 */
	void reset(int guard) {
		this.healthBars.clearList();
	}

	@Override
	protected ModelSprite getActiveFrame(int check) {
		// There is no model until the appearance block has arrived.
		if (this.appearance == null) {
			return null;
		}

		ModelSprite model = this.pose(this.appearance.getModel());
		// The attached model shows from its start cycle up to, but not including, its end cycle.
		if (this.attachedModel != null && client.cycle * 602500049 >= this.attachedModelStartCycle * 129983789 && client.cycle * 602500049 < this.attachedModelEndCycle * 216240057) {
			ModelGroup attached = this.attachedModel.data.copy();
			// Moves the attached model from its own position into this player's model space, with
			// height taken relative to logicalHeight.
			attached.translate(this.attachedModelX * 356217459 - this.x * 2082301251, this.attachedModelHeight * -1671151533 - this.logicalHeight * -2062844103, this.attachedModelY * -262974851 - this.y * 201162729);
			ModelGroup both = new ModelGroup(new ModelGroup[] {model == null ? null : model.data, attached}, 2);
			model = both.toModel(64, 850, -30, -50, -30);
		}

		return model;
	}
}
