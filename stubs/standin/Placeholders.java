/*
 * Part of a plain stand-in for the game's server (see GameServer): the blank files of the
 * placeholder cache, each the plainest content that the client's decoder for it accepts.
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

final class Placeholders {
	/** A definition with no properties: only the terminating opcode 0. */
	static final byte[] DEFINITION = {0};
	/** A location file with no locations: the id delta 0 that ends it (CollisionMap.applyMapData). */
	static final byte[] LOCATIONS = {0};
	/** A texture (Texture(ByteBuffer)): average colour 0, opaque, no sprites, not animated. */
	static final byte[] TEXTURE = new byte[6];
	/** A music track (MusicTrack) of one track holding only its end: status 7, delta 0, then 1 track, division 96. */
	static final byte[] MUSIC_TRACK = {7, 0, 1, 0, 96};

	private Placeholders() {
	}

	/** Blended floor 0 (config group 1, ObjectDefinitionCache): opcode 1, a flat green, then 0. */
	static final byte[] FLOOR = {1, 0x30, 0x60, 0x20, 0};

	/**
	 * The terrain of a region (MapRegion.decodeTiles, revision 209): 4 x 64 x 64 tiles; a tile of
	 * level 0 is [short 82: floor 1, i.e. FLOOR][short 0: height from the noise], the others [short 0].
	 */
	static byte[] terrain() {
		byte[] terrain = new byte[4 * 64 * 64 * 2 + 64 * 64 * 2];
		for (int tile = 0; tile < 64 * 64; tile++) {
			terrain[tile * 4 + 1] = 82;
		}
		return terrain;
	}

	/** A sprite file whose frames are all width x height in one colour (0 = transparent). */
	static byte[] sprite(int frames, int width, int height, int rgb) {
		int[] widths = new int[frames];
		int[] heights = new int[frames];
		byte[][] pixels = new byte[frames][width * height];
		for (int i = 0; i < frames; i++) {
			widths[i] = width;
			heights[i] = height;
			java.util.Arrays.fill(pixels[i], (byte) (rgb == 0 ? 0 : 1));
		}
		return sprite(width, height, widths, heights, pixels, rgb);
	}

	/**
	 * The sprite format of SpriteLoader: each frame's [encoding 0][pixels, row by row], the palette
	 * (mediums, entry 0 left out), then [width short][height short][palette size - 1 byte], the
	 * frames' x offsets, y offsets, widths and heights (shorts), and the frame count short. The
	 * palette is 0 (transparent) and rgb.
	 */
	static byte[] sprite(int width, int height, int[] widths, int[] heights, byte[][] pixels, int rgb) {
		Out out = new Out();
		for (byte[] frame : pixels) {
			out.b(0);
			out.write(frame, 0, frame.length);
		}
		if (rgb != 0) {
			out.b(rgb >> 16).s(rgb);
		}
		out.s(width).s(height).b(rgb == 0 ? 0 : 1);
		for (int i = 0; i < 2 * pixels.length; i++) {
			out.s(0);
		}
		for (int w : widths) {
			out.s(w);
		}
		for (int h : heights) {
			out.s(h);
		}
		return out.s(pixels.length).toByteArray();
	}

	/**
	 * A font: {glyph sprite file (256 frames), metrics file (256 advance bytes, then the ascent
	 * byte; FontMetrics.readMetrics)}. The glyphs are drawn from the JDK's own sans-serif font so
	 * that text can be read; without fonts on the machine they stay blank.
	 */
	static byte[][] font(int size, boolean bold) {
		int[] widths = new int[256];
		int[] heights = new int[256];
		byte[][] pixels = new byte[256][0];
		byte[] metrics = new byte[257];
		int ascent = size;
		try {
			BufferedImage image = new BufferedImage(size * 2, size * 2, BufferedImage.TYPE_BYTE_GRAY);
			Graphics2D g = image.createGraphics();
			g.setFont(new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, size));
			FontMetrics m = g.getFontMetrics();
			ascent = Math.min(m.getAscent(), size * 2);
			int height = Math.min(ascent + m.getDescent(), size * 2);
			for (int c = 32; c < 256; c++) {
				if (c >= 127 && c < 160) {
					continue;
				}
				int width = Math.min(m.charWidth((char) c), size * 2);
				g.setColor(Color.BLACK);
				g.fillRect(0, 0, size * 2, size * 2);
				g.setColor(Color.WHITE);
				g.drawString(String.valueOf((char) c), 0, ascent);
				widths[c] = width;
				heights[c] = height;
				pixels[c] = new byte[width * height];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						pixels[c][x + y * width] = (byte) (image.getRaster().getSample(x, y, 0) > 127 ? 1 : 0);
					}
				}
				metrics[c] = (byte) width;
			}
			g.dispose();
		} catch (Throwable e) {
			// If the glyphs cannot be drawn, they stay empty and every character from 32 up
			// advances half the size, e.g. 5 pixels for size 10.
			java.util.Arrays.fill(metrics, 32, 256, (byte) (size / 2));
		}
		metrics[256] = (byte) ascent;
		return new byte[][] {sprite(size * 2, size * 2, widths, heights, pixels, 0xffffff), metrics};
	}

	/** A black JPEG image (the title screen's background, read by Bitmap.decodeImage). */
	static byte[] image(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	/** A tenth of a second of silence as a WAVE file (sound effects, read by OutputConfig.decode). */
	static byte[] silence() throws IOException {
		AudioFormat format = new AudioFormat(22050, 16, 1, true, false);
		AudioInputStream stream = new AudioInputStream(new ByteArrayInputStream(new byte[2 * 2205]), format, 2205);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioSystem.write(stream, AudioFileFormat.Type.WAVE, out);
		return out.toByteArray();
	}

	/**
	 * An interface component (CacheNode.decode): a layer (type 0) of the given content type, place
	 * and size, in the parent given (-1 none), not hidden, no click mask and no scrolling.
	 */
	static byte[] layer(int contentType, int x, int y, int width, int height, int parent) {
		return new Out().b(0).s(contentType).s(x).s(y).s(width).s(height).b(0).b(0).b(0).b(0).i(parent).b(0).i(0).s(0).s(0).b(0).b(0).b(0).toByteArray();
	}
}
