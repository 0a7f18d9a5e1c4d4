package unnamed;

/**
 * A game object in the scene: a loc, or an actor or projectile placed for one frame. It covers
 * the tiles startX..endX by startY..endY.
 */
public class ClientFlags {
	/**
	 * Static: one value shared by every object, not kept per object.
	 */
	static boolean extendedFormat;

	int plane;
	int height;
	int centerX;
	int centerY;
	RenderableBase renderable;
	int orientation;
	int startX;
	int endX;
	int startY;
	int endY;
	long tag;
	int flags;
}
