/*
 * Holds one shared disk-backed archive (BitUtil) in a static field.
 */
package unnamed;

public class ArchiveRefs {
	static BitUtil cache;
}
