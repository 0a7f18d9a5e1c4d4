package unnamed;

/**
 * Storage mode (see TextureUtils.getRenderMode) of each script value type id, the id being the
 * type's character code: 's' values are strings, 'l' values longs, all others ints.
 */
public class IndexTable {

	static int[] modes = new int[256];

	static {
		for (int i = 0; i < modes.length; i++) {
			// Every type id not set below stays int mode 1.
			modes[i] = 1;
		}
		modes['s'] = 3;
		modes['l'] = 2;
	}

	IndexTable() throws Throwable {
		throw new Error();
	}
}
