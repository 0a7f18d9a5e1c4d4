package unnamed;

/**
 * A floor whose colour is blended with its neighbours' (config group 1). finish works out the
 * values the blend sums take: hue weighted by saturation (sizeX), saturation (sizeY), lightness
 * (sizeZ) and the weight (sizeW).
 */
public class ObjectDefinitionCache extends DualNode {
	static LruCache2 cache = new LruCache2(64);
	static Archive3 archive;

	int rgb;
	int sizeX;
	int sizeY;
	int sizeZ;
	int sizeW;

	/**
	 * Opcode 1 is the colour (3 bytes, RGB); 0 ends.
	 */
	void decode(ByteBuffer buffer, int id, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				// Red is the first byte, then green and blue in one short, giving 0xRRGGBB.
				this.rgb = buffer.readUnsignedByte() << 16 | buffer.readUnsignedShort();
			}
		}
	}

	void finish(int guard) {
		int[] hsl = OverlayDefinition.toHsl(this.rgb);
		// Saturation plus one, so a grey floor (saturation 0) still weighs 1 in the blend.
		int weight = hsl[1] + 1;
		// The division comes before the multiplier: hue 128 at saturation 255 (weight 256) gives
		// 128.
		this.sizeX = hsl[0] * weight / 256 * -1086669995;
		this.sizeY = hsl[1] * -1568856917;
		this.sizeZ = hsl[2] * 1347285385;
		this.sizeW = weight * -258144329;
	}
}
