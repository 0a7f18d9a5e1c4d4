package unnamed;

/**
 * One chat message: its type, sender, text and prefix, the cycle it arrived on, and whether the
 * sender is on the friend or ignore list (worked out when first asked, forgotten on tick).
 */
public class ObjectDefinition extends DualNode {

	int id;
	int secondaryId;
	int value;
	String firstText;
	String secondText;
	String thirdText;
	Username sender;
	int friendState;
	int ignoreState;

	ObjectDefinition(int type, String sender, String text, String prefix) {
		this.id = Definitions.nextSequenceB() * 1985106103;
		this.secondaryId = type * -1075815949;
		this.value = client.cycle * 602500049 * 992227829;
		this.firstText = sender;
		this.secondText = text;
		this.thirdText = prefix;
		// Both answers start as unknown.
		this.tick(0);
	}

	/**
	 * Forgets the friend and ignore answers, so the next question looks at the lists again.
	 */
	void tick(int guard) {
		this.friendState = 0;
		this.ignoreState = 0;
	}

	Username getSender() {
		// Built once from the sender text with its tags taken out, then reused.
		if (this.sender == null && this.firstText != null) {
			this.sender = new Username(TextUtils.unescapeTags(this.firstText, 1890623100));
		}
		return this.sender;
	}

	boolean hasPrimaryFlag(int guard) {
		// 0 is unknown, 1 yes, 2 no; the answer is kept until tick clears it.
		if (this.friendState == 0) {
			Username name = this.getSender();
			// No sender, or no friend system, counts as not a friend.
			this.friendState = name != null && ArrayHelper.friendSystem != null && ArrayHelper.friendSystem.isFriended(name, 0) ? 1 : 2;
		}
		return this.friendState == 1;
	}

	boolean hasSecondaryFlag(byte guard) {
		if (this.ignoreState == 0) {
			Username name = this.getSender();
			this.ignoreState = name != null && ArrayHelper.friendSystem != null && ArrayHelper.friendSystem.isIgnored(name, 0) ? 1 : 2;
		}
		return this.ignoreState == 1;
	}

	/**
	 * No client script opcode from 6700 to 6799 is handled here.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean flag, int guard) {
		// Gives 2 for every opcode in this range.
		return 2;
	}
}
