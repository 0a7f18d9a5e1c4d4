package unnamed;

/**
 * The cache files on disk: the data file shared by all archives and one index file per archive.
 */
public class ClientConfig {

	static BlockBufferedFile dataFile;
	static BlockBufferedFile[] indexFiles;

	/**
	 * Holds only static state; constructing it always throws.
	 */
	ClientConfig() throws Throwable {
		throw new Error();
	}
}
