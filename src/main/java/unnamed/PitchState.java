package unnamed;

public class PitchState {

	/**
	 * Asks the server to remove a member from a chat channel (slot is the channel, entry the
	 * member), sent like a slot update without the keyword flag.
	 */
	static void apply(int slot, int entry, int guard) {
		// No range check on slot or entry is made here.
		SafeChars.sendSlotUpdate(slot, entry, false, 0);
	}
}
