package unnamed;

/**
 * Extra byte-array pools for the sizes in BufferSizes.sizes; HslColor.colorTable holds how many
 * arrays each pool has. They stay null unless sizes are configured.
 */
public class BufferCache {
	static byte[][][] pools;
}
