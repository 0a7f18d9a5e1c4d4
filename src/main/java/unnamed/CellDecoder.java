package unnamed;

/**
 * A floor decoration on a scene tile.
 */
public class CellDecoder {
	int height;
	int x;
	int y;
	RenderableBase renderable;
	long tag;
	int flags;
}
