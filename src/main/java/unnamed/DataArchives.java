/*
 * Holds one static BitUtil field, which stays null until something assigns it.
 */
package unnamed;

public class DataArchives {
	static BitUtil cache;
}
