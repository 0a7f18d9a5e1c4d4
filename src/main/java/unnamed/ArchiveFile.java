package unnamed;

/**
 * A file of the defaults archive that is read by one id.
 */
public class ArchiveFile {
	/**
	 * The graphics defaults are read as file 3 of the defaults archive.
	 */
	static final ArchiveFile GRAPHICS_DEFAULTS = new ArchiveFile(3);
	// Stored multiplied; read back by multiplying with -2076033797.
	final int id;

	ArchiveFile(int id) {
		this.id = id * -626102733;
	}
}
