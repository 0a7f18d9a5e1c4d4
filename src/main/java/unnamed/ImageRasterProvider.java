package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The raster the client draws into: an int RGB image whose pixels are the raster's pixels, put
 * on the client's canvas whole or in part.
 */
public final class ImageRasterProvider extends RasterProvider {

	final Component component;
	final Image image;

	ImageRasterProvider(int width, int height, Component component) {
		this.component = component;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		this.image = image;
		// The pixels are the image's own buffer, so raster writes show on the next drawImage
		// without a copy.
		this.pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		this.width = width * -1024777995;
		this.height = height * 2051856793;
		this.setRaster();
	}

	/**
	 * Puts the whole raster on the canvas with its top left corner at x, y.
	 */
	public void drawLine(int x, int y) {
		Graphics graphics = this.component.getGraphics();
		// getGraphics returns null while the component is not displayable; that frame is then not
		// shown.
		if (graphics != null) {
			graphics.drawImage(this.image, x, y, this.component);
			graphics.dispose();
		}
	}

	public void drawPoint(int x, int y) {
		this.drawLine(x, y);
	}

	/**
	 * Puts the part x, y, w, h of the raster on the same place of the canvas.
	 */
	public void drawBox(int x, int y, int w, int h) {
		Graphics graphics = this.component.getGraphics();
		if (graphics != null) {
			// The image stays at 0, 0 and only the clip limits it, so raster and canvas positions
			// match.
			graphics.setClip(x, y, w, h);
			graphics.drawImage(this.image, 0, 0, this.component);
			graphics.dispose();
		}
	}

	public void drawFilledBox(int x, int y, int w, int h) {
		this.drawBox(x, y, w, h);
	}

	public void drawRect(int x, int y, int w, int h) {
		this.drawBox(x, y, w, h);
	}

	/**
	 * Puts the part between the two corners on the canvas.
	 */
	public void drawTriangle(int x1, int y1, int x2, int y2) {
		// Equal corners give an empty box, and nothing is drawn.
		this.drawBox(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void drawPixelRun(int x, int y, int w, int h, int color) {
		this.drawBox(x, y, w, h);
	}

	public void drawSpan(int x, int y, short color) {
		this.drawBox(x, y, 1, 1);
	}
}
