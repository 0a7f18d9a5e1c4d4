package unnamed;

/**
 * Kinds of client script trigger.
 */
public class ScriptType {

	/**
	 * Six distinct instances, told apart by identity only; they hold no data of their own.
	 */
	static final ScriptType FIRST = new ScriptType();
	static final ScriptType SECOND = new ScriptType();
	static final ScriptType THIRD = new ScriptType();
	static final ScriptType FOURTH = new ScriptType();
	static final ScriptType FIFTH = new ScriptType();
	static final ScriptType SIXTH = new ScriptType();

	ScriptType() {
	}

	/**
	 * Drops the loc model data kept from the region before, when a new one is loaded.
	 */
	static void refresh(byte guard) {
		ObjectDefinition2.models.clear();
	}
}
