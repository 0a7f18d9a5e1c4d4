/*
 * Holds one static BlockBufferedFile reference and has no methods.
 */
package unnamed;

public class RandomSource {
	static BlockBufferedFile dataFile;
}
