/*
 * Holds a single static flag, refreshPending, and has no methods.
 */
package unnamed;

public class RenderState {
	static boolean refreshPending;
}
