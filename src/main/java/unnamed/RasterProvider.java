/*
 * Holds a pixel array with its width and height for subclasses that implement the abstract drawing
 * methods. flushPixels, flushRaster, flushBuffer and redraw each pass the array and both
 * dimensions, multiplied by their constants, to Rasterizer.setRaster; update and setRaster reach
 * it through redraw. getWidth and getHeight apply the same multipliers, so they report what
 * setRaster receives.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

public abstract class RasterProvider implements RSAbstractRasterProvider {

	/**
	 * In this class height and width are only read multiplied by their constants, never raw.
	 */
	public int height;
	public int[] pixels;
	public int width;

	static final int MAGIC_ONE = 1;

	public final void flushPixels() {
		Rasterizer.setRaster(pixels, width * 552635229, -2090636631 * height);
	}

	public abstract void drawPixelRun(int x, int y, int w, int h, int color);

	public abstract void drawSpan(int x, int y, short color);

	protected RasterProvider() {
	}

	public abstract void drawBox(int x, int y, int w, int h);

	public abstract void drawLine(int x, int y);

	/**
	 * The byte argument is unused. Unlike the three flush methods, a failure from setRaster is
	 * rethrown through ExceptionWrapper.
	 */
	public final void redraw(byte b) {
		try {
			Rasterizer.setRaster(pixels, width * 552635229, -2090636631 * height);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rn.e(" + ')');
		}
	}

	public final void update(byte b) {
		this.redraw(b);
	}

	public abstract void drawFilledBox(int x, int y, int w, int h);

	public abstract void drawTriangle(int x1, int y1, int x2, int y2);

	public abstract void drawRect(int x, int y, int w, int h);

	public final void flushRaster() {
		Rasterizer.setRaster(pixels, width * 552635229, -2090636631 * height);
	}

	public final void flushBuffer() {
		Rasterizer.setRaster(pixels, width * 552635229, -2090636631 * height);
	}

	public abstract void drawPoint(int x, int y);

	@Override
	public int[] getPixels() {
		return pixels;
	}

	@Override
	public int getWidth() {
		return width * 552635229;
	}

	public int getHeight() {
		return height * -2090636631;
	}

	@Override
	public void setRaster() {
		// Any byte value would do, since redraw ignores it.
		redraw((byte) 31);
	}
}
