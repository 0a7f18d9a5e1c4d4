/*
 * Draws a sprite at an offset from a centre point, rotated by the camera yaw target, and stores an
 * archive into Session.archive; the class has only static members.
 */
package unnamed;

public class SceneHelper {
	public static final int BLOCK_SIZE = 8;
	public static final int SHIFT_TWO = 2;
	public static final int MAGIC_KEY = 19136824;
	static final int SHORT_MAGIC = 24624;
	public static final int MODE_DEFAULT = 1;
	static final int DEFAULT_ZOOM = 21;

	public static void setState(Archive3 archive, int guard) {
		try {
			Session.archive = archive;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jo.a(" + ')');
		}
	}

	/**
	 * Offsets with a squared distance above 6400 (beyond 80) draw nothing. Those above 2500
	 * (beyond 50) use drawScaled, clipped to the map's row tables. Nearer ones draw directly at x,
	 * y plus half the map size.
	 */
	static final void drawRotatedSprite(int x, int y, int dstX, int dstY, Bitmap sprite, SceneEntity map, byte guard) {
		try {
			if(null == sprite) {
				if(guard == 16) {
					throw new IllegalStateException();
				}

			} else {
				int angle = client.cameraYawTarget * -1553995155 & 2047;
				int distSq = dstY * dstY + dstX * dstX;
				if(distSq > 6400) {
					if(guard == 16) {
						;
					}
				} else {
					int sin = TrigTables.sin[angle];
					int cos = TrigTables.cosine[angle];
					// Rotate the offset by the camera angle
					int rotX = dstY * sin + dstX * cos >> 16;
					int rotY = dstY * cos - dstX * sin >> 16;
					if(distSq > 2500) {
						if(guard == 16) {
							throw new IllegalStateException();
						}

						sprite.drawScaled(rotX + -675535187 * map.offsetX / 2 - sprite.width / 2, map.offsetY * 1355858271 / 2 - rotY - sprite.height / 2, x, y, map.offsetX * -675535187, map.offsetY * 1355858271, map.rowStarts, map.rowWidths);
					} else {
						sprite.draw(rotX + -675535187 * map.offsetX / 2 + x - sprite.width / 2, y + 1355858271 * map.offsetY / 2 - rotY - sprite.height / 2);
					}

				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jo.lm(" + ')');
		}
	}

	SceneHelper() throws Throwable {
		throw new Error();
	}
}
