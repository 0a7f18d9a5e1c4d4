/*
 * Holds three static BitUtil references and no code of its own.
 */
package unnamed;

public class NodeUtils {
	static BitUtil cache;
	static BitUtil archive;
	static BitUtil archives;
}
