package unnamed;

/**
 * The name of a font in the font archives, used as the key of ArchiveBatchLoader's results.
 */
public class ArchiveKey {
	/**
	 * There is no equals or hashCode, so keys compare by identity.
	 */
	final String name;

	ArchiveKey(String name) {
		this.name = name;
	}
}
