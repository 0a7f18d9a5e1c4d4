package unnamed;

/**
 * The disk store of the master index (archive 255), which every archive checks its index
 * against.
 */
public class Settings {

	static ResponseSink version;

	/**
	 * Used only through its static field; construction always throws.
	 */
	Settings() throws Throwable {
		throw new Error();
	}
}
