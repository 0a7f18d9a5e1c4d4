/*
 * Holds two static LruCache2 instances, each built with the argument 64.
 */
package unnamed;

public class CursorState {
	static LruCache2 cursorA = new LruCache2(64);
	static LruCache2 cursorB = new LruCache2(64);
}
