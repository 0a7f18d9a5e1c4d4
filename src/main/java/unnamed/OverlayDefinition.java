package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSFloorOverlayDefinition;

/**
 * A floor drawn over a tile in a shape (config group 4): a colour or a texture, and an optional
 * second colour for the minimap.
 */
public class OverlayDefinition extends DualNode implements RSFloorOverlayDefinition {
	static LruCache2 cache = new LruCache2(64);
	static Archive3 archive;

	/**
	 * The primary colour, RGB; 0xFF00FF means no colour (the floor below shows).
	 */
	int colorAlt = 0;
	int textureId = -1 * 1057453953;
	boolean solid = true;
	/**
	 * The minimap colour, RGB, or -1 for none.
	 */
	int rgb = -1 * 192030319;
	int hue;
	int saturation;
	int lightness;
	int secondaryHue;
	int secondarySaturation;
	int secondaryLightness;

	/**
	 * The definition of id, decoded on first use and cached.
	 */
	static OverlayDefinition get(int id, int guard) {
		OverlayDefinition definition = (OverlayDefinition) cache.get((long) id);
		if (definition == null) {
			byte[] data = archive.getFile(4, id, (byte) -57);
			definition = new OverlayDefinition();
			// A missing file still gives a default definition, which is cached like any other.
			if (data != null) {
				definition.decode(new ByteBuffer(data), id, (byte) 2);
			}

			definition.postProcess(0);
			cache.put(definition, (long) id);
		}

		return definition;
	}

	/**
	 * Opcodes: 1 colour (3 bytes), 2 texture (2 bytes), 3 not solid, 4 minimap colour (3 bytes);
	 * 0 ends.
	 */
	void decode(ByteBuffer buffer, int id, byte guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.colorAlt = (buffer.readUnsignedByte() << 16 | buffer.readUnsignedShort()) * -1895449745;
			} else if (opcode == 2) {
				int texture = buffer.readUnsignedShort();
				// 65535 means no texture and is kept as -1.
				this.textureId = (texture == 65535 ? -1 : texture) * 1057453953;
			} else if (opcode == 3) {
				this.solid = false;
			} else if (opcode == 4) {
				this.rgb = (buffer.readUnsignedByte() << 16 | buffer.readUnsignedShort()) * 192030319;
			}
		}
	}

	/**
	 * Works out hue, saturation and lightness (0 to 255 each) of the colours.
	 */
	void postProcess(int guard) {
		int[] hsl = toHsl(this.colorAlt * -1174010993);
		this.hue = hsl[0] * -878363377;
		this.saturation = hsl[1] * 623935929;
		this.lightness = hsl[2] * 519160775;
		// With no minimap colour the secondary values stay 0.
		if (this.rgb * 1385166991 != -1) {
			hsl = toHsl(this.rgb * 1385166991);
			this.secondaryHue = hsl[0] * -1477712105;
			this.secondarySaturation = hsl[1] * 1020251885;
			this.secondaryLightness = hsl[2] * -859171687;
		}
	}

	static int[] toHsl(int rgb) {
		// Dividing by 256, not 255, keeps every channel below 1, so each result fits in 0 to 255.
		double red = (double) (rgb >> 16 & 255) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
		double min = Math.min(red, Math.min(green, blue));
		double max = Math.max(red, Math.max(green, blue));
		double hue = 0.0D;
		double saturation = 0.0D;
		double lightness = (min + max) / 2.0D;
		if (min != max) {
			saturation = lightness < 0.5D ? (max - min) / (max + min) : (max - min) / (2.0D - max - min);
			if (red == max) {
				// Hue is in sixths of a turn: from -1 to 1 when red is highest, 1 to 3 for green,
				// 3 to 5 for blue. It is divided by 6 below, and a negative hue wraps by one turn.
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = 2.0D + (blue - red) / (max - min);
			} else {
				hue = 4.0D + (red - green) / (max - min);
			}
		}

		hue /= 6.0D;
		if (hue < 0.0D) {
			++hue;
		}

		// Hue wraps with & 255; saturation and lightness are capped at 255. Pure red 0xFF0000
		// gives hue 0, saturation 255 (256 capped) and lightness 127.
		return new int[] {(int) (hue * 256.0D) & 255, Math.min(255, (int) (saturation * 256.0D)), Math.min(255, (int) (lightness * 256.0D))};
	}

	@Override
	public int getTexture() {
		return this.textureId * 1474349185;
	}

	@Override
	public int getPrimaryRgb() {
		return this.colorAlt * -1174010993;
	}

	/**
	 * Keeps the 24 bytes at offset in random.dat, the file that identifies this machine to the
	 * server across sessions.
	 */
	static void decode(ByteBuffer buffer, int offset, int guard) {
		if (RandomSource.dataFile != null) {
			try {
				// The 24 bytes always go to the start of the file, over whatever was there.
				RandomSource.dataFile.seek(0L);
				RandomSource.dataFile.write(buffer.data, offset, 24);
			} catch (IOException e) {
				// The identifier is only kept when the file can be written.
			}
		}
	}
}
