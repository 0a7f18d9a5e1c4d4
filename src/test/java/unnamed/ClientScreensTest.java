package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.UiKit.pixel;
import static unnamed.UiKit.raster;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * The title screen (title.jpg, logo, flames) and the FPS and memory figures, drawn
 * into the raster as client.draw and the widget renderer draw them; the login box's keys.
 */
class ClientScreensTest {
	/**
	 * The title and logo colours are kept apart from each other and from the flames, so a single
	 * pixel shows which one was drawn.
	 */
	static final int TITLE = 0x203040;
	static final int LOGO = 0xffd000;

	/** A sprite file of frames, each width x height, filled with one colour. */
	static byte[] sprite(int frames, int width, int height, int rgb) {
		// Every frame shares one size array, each placed at 0,0 and covering the full width and
		// height.
		int[][] sizes = new int[frames][];
		Arrays.fill(sizes, new int[] {0, 0, width, height});
		return UiKit.sprite(rgb, width, height, sizes);
	}

	/** The title screen's files (title.jpg, the logo and the login box's sprites) and fonts; its music off. */
	static void titleFiles() throws IOException {
		BufferedImage image = new BufferedImage(383, 503, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 503; ++y) {
			for (int x = 0; x < 383; ++x) {
				image.setRGB(x, y, TITLE);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		MapRegion.sharedHandle = UiKit.MemArchive.create(10).add("title.jpg", png.toByteArray()).build();
		ByteFlagSetting.lxCache = UiKit.MemArchive.create(8).add("logo", sprite(1, 100, 40, LOGO)).add("titlebox", sprite(1, 360, 200, 0x303030))
				.add("titlebutton", sprite(1, 147, 40, 0x606060)).add("titlebutton_large", sprite(1, 218, 40, 0x606060))
				.add("play_now_text", sprite(1, 1, 1, 1)).add("titlebutton_wide42,1", sprite(1, 1, 1, 1)).add("runes", sprite(12, 8, 8, 1))
				.add("title_mute", sprite(2, 1, 1, 1)).add("options_radio_buttons,0", sprite(1, 14, 14, 1))
				.add("options_radio_buttons,2", sprite(1, 14, 14, 1)).add("options_radio_buttons,4", sprite(1, 14, 14, 1))
				.add("options_radio_buttons,6", sprite(1, 14, 14, 1)).build();
		// With title music off, entering the login screen does not start it.
		ConfigHolder.preferences.titleMusicDisabled = true;
		client.boldFont = client.plainFont = client.smallFont = new ActionCache(new byte[257]);
	}

	@Test
	void titleScreenShowsTitleLogoAndMovingFlames() throws Exception {
		raster();
		titleFiles();
		ChatState.titleLoaded = false;
		ChatState.alternateScreen = false;
		client.gameState = 0;
		// the loading is done: the login screen loads the title files
		HttpResponse.setGameState(10, 2028812630);
		assertTrue(ChatState.titleLoaded);
		assertNotNull(ChatState.fire);

		int[] previous = null;
		int changedFrames = 0;
		for (int frame = 0; frame < 20; ++frame) {
			// The cycle advances by one step in its stored form, so the fire animates on each
			// draw.
			client.cycle += -264450767;
			client.draw();
			// The left fire's area is x 0 to 127 over rows 9 to 262, which is 254 rows.
			int[] flames = new int[128 * 254];
			for (int y = 9; y < 263; ++y) {
				for (int x = 0; x < 128; ++x) {
					flames[x + (y - 9) * 128] = pixel(x, y);
				}
			}
			// 20 frames give 19 comparisons with the frame before.
			if (previous != null && !Arrays.equals(previous, flames)) {
				++changedFrames;
			}
			previous = flames;
		}
		assertEquals(TITLE, pixel(100, 450));
		assertEquals(TITLE, pixel(700, 450));
		assertEquals(LOGO, pixel(382, 30));
		// x 331 lies just left of the 100 px wide logo that covers x 382.
		assertEquals(TITLE, pixel(382 - 51, 30));
		assertEquals(TITLE, pixel(250, 100), "no flames between the two fires");
		assertTrue(changedFrames >= 15, "the flames move: " + changedFrames + " of 19 frames changed");
		int lit = 0;
		for (int pixel : previous) {
			lit += pixel != TITLE ? 1 : 0;
		}
		// The lit pixels are counted in the last frame's left fire.
		assertTrue(lit > 500, lit + " flame pixels");
		int litRight = 0;
		// The right fire is sampled at x 660 to 764, rows 200 to 262.
		for (int y = 200; y < 263; ++y) {
			for (int x = 660; x < 765; ++x) {
				litRight += pixel(x, y) != TITLE ? 1 : 0;
			}
		}
		assertTrue(litRight > 100, litRight + " flame pixels on the right");

		// a gust (timer 1024 counting down) turns the flames from red-yellow to green-cyan
		assertTrue(redderThanGreen() > 0);
		// 600 is stored in gustTimer's encoded form.
		ChatState.fire.gustTimer = UiKit.plain(600, -1827124167);
		client.cycle += -264450767;
		client.draw();
		// After the gust, no pixel of the left fire is redder than it is green.
		assertEquals(0, redderThanGreen());
	}

	static int redderThanGreen() {
		int count = 0;
		for (int y = 9; y < 263; ++y) {
			for (int x = 0; x < 100; ++x) {
				int pixel = pixel(x, y);
				count += pixel != TITLE && (pixel >> 16 & 255) > (pixel >> 8 & 255) ? 1 : 0;
			}
		}
		return count;
	}

	/**
	 * A font whose glyph for character c is one column of 8 pixels, pixel r inked when bit r of
	 * c is set, two pixels apart: text drawn with it can be read back from the raster.
	 */
	static ActionCache columnFont() {
		byte[] metrics = new byte[257];
		byte[][] glyphs = new byte[256][8];
		int[] ones = new int[256];
		int[] eights = new int[256];
		for (int c = 0; c < 256; ++c) {
			// Every glyph advances by 2, so glyphs sit two columns apart, each 1 wide and 8 high.
			metrics[c] = 2;
			ones[c] = 1;
			eights[c] = 8;
			for (int r = 0; r < 8; ++r) {
				glyphs[c][r] = (byte) (c >> r & 1);
			}
		}
		metrics[256] = 8;
		return new ActionCache(metrics, new int[256], new int[256], ones, eights, new int[] {0, 1}, glyphs);
	}

	/** The text drawn with columnFont on the baseline y, left of x, and its colour. */
	static String[] readText(int right, int baseline) {
		StringBuilder text = new StringBuilder();
		int color = 0;
		// Starting at the parity of right, this reads every second column, the columns where
		// glyphs were drawn.
		for (int x = right % 2; x < right; x += 2) {
			int c = 0;
			for (int r = 0; r < 8; ++r) {
				int pixel = pixel(x, baseline - 8 + r);
				if (pixel != 0) {
					c |= 1 << r;
					color = pixel;
				}
			}
			// Empty columns, such as gaps and spaces, add no character.
			if (c != 0) {
				text.append((char) c);
			}
		}
		return new String[] {text.toString(), Integer.toHexString(color)};
	}

	/**
	 * Return in the login box's name field moves to the password field where it is read: the keys
	 * after it in the same cycle go to the password; Return there starts the login.
	 */
	@Test
	void returnInTheLoginBoxMovesToThePasswordWhereItIsRead() {
		ChatState.titleLoaded = true;
		// This is state 10 in its stored form, so UiKit.state() reads 10.
		client.gameState = 10 * -1816099757;
		ChatState.screenIndex = 2 * -123720723;
		ChatState.focusedField = 0;
		ChatState.username = "";
		ChatState.password = "";
		client.keyboard = new KeyBuffer();
		KeyEvents keys = new KeyEvents(client.keyboard, new WidgetKeyHandler());
		UiKit.type(keys, "tester");
		UiKit.key(keys, KeyEvent.VK_ENTER);
		UiKit.type(keys, "secret");
		UiKit.key(keys, KeyEvent.VK_ENTER);
		// All key events are queued before the cycle, so one titleCycle handles both fields and
		// both Returns.
		keys.dispatch();
		client.keyboard.resetWithSnapshot(0);

		client.titleCycle();

		assertEquals("tester", ChatState.username);
		assertEquals("secret", ChatState.password);
		assertEquals(20, UiKit.state());
	}

	@Test
	void debugWidgetShowsFpsAndMemory() {
		UiKit.inGame();
		raster();
		Fonts.defaultFont = columnFont();
		// a component of content type 1336 at 100,50 (200 x 100) as the root interface
		byte[] debug = UiKit.component(0, 1336, 100, 50, 200, 100, -1, 0).i(0).s(0).s(0).b(0).b(0).b(0).bytes();
		Drawing.interfaceArchive = UiKit.archive(UiKit.INTERFACES, null, null, new byte[][] {debug});
		InterfaceJobsTest.openTop(2);
		// This is 42 in frameRate's stored form.
		client.frameRate = UiKit.plain(42, -156918551);

		ConfigHolder.preferences.displayFps = false;
		client.draw();
		// Baseline 65 is the component's top (50) plus 15; with the figures off, nothing is inked
		// there.
		assertEquals("", readText(300, 65)[0]);

		ConfigHolder.preferences.displayFps = true;
		long before = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		client.draw();
		assertEquals("Fps:42", readText(300, 65)[0]);
		assertEquals("ffff00", readText(300, 65)[1]);
		String[] memory = readText(300, 80);
		assertTrue(memory[0].matches("Mem:[0-9]+k"), memory[0]);
		int kb = Integer.parseInt(memory[0].substring(4, memory[0].length() - 1));
		// The figure must exceed half the memory in use before the draw and stay below the heap's
		// maximum.
		assertTrue(kb > before / 1024 / 2 && kb < Runtime.getRuntime().maxMemory() / 1024, kb + "k");
		// Above 327680 k the memory figure turns red, and at or below it, yellow.
		assertEquals(kb > 327680 ? "ff0000" : "ffff00", memory[1]);
	}
}
