package unnamed;

/**
 * A wall (boundary object) on a scene tile: one or two renderables with their orientation bits.
 */
public class TileStub {
	int height;
	int x;
	int y;
	int orientationA;
	int orientationB;
	RenderableBase renderable;
	RenderableBase secondaryRenderable;
	long tag;
	int flags;
}
