package unnamed;

/**
 * A sound that streams may play. load is the work the player's scheduler has charged to the
 * streams playing it in the current round; a stream whose sound is loaded beyond the round's
 * depth waits.
 */
public abstract class Throttle extends LinkedNode {

	int load;
}
