package unnamed;

/**
 * Position of the next result to hand out from an item search (read -693221637 * index).
 */
public class ArrayPointer {
	/**
	 * Static, so one search position is shared across the client.
	 */
	static int index;
}
