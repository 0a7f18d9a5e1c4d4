package unnamed;

/**
 * A wall decoration on a scene tile: one or two renderables, their orientation and the offset
 * that moves them off the wall.
 */
public class SceneData {
	int height;
	int x;
	int y;
	int orientation;
	int orientation2;
	int xOffset;
	int yOffset;
	RenderableBase renderable;
	RenderableBase secondaryRenderable;
	long tag;
	int flags;
}
