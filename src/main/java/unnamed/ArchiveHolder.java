/*
 * Holds one shared cache archive in a static field.
 */
package unnamed;

public class ArchiveHolder {
	static Archive3 archive;
}
