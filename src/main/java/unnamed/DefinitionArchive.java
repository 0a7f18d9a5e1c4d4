/*
 * Holds three static BitUtil fields, each null until something assigns it.
 */
package unnamed;

public class DefinitionArchive {
	static BitUtil cache;
	static BitUtil archive;
	static BitUtil scriptArchive;
}
