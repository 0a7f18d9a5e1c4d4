package unnamed;

/**
 * This class holds only the one static and has no instance state.
 */
public class ItemDefinitions {

	/**
	 * Id of the component whose item is picked up for use on something else (read
	 * * 815510889); its selected slot is drawn with an outline.
	 */
	static int cacheIndex;
}
