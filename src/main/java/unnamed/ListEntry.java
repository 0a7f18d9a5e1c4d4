package unnamed;

/**
 * One member of a chat channel: name, rank and world.
 */
public class ListEntry {

	Username name;
	byte level;
	int number;

	/**
	 * level holds the member's rank and number holds the world.
	 */
	ListEntry(Username name, byte level, int world) {
		this.name = name;
		this.level = level;
		this.number = world * 1349649587;
	}
}
