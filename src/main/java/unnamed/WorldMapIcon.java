/*
 * Map icon built from two PackedPositions handed to ActorInfo, a label and an index. At
 * construction it looks up the sprite for its index through Actor2.lookup and keeps that sprite's
 * width and height, or zero for both when there is no sprite. The getters expose only those three
 * values and the label: getWidth, getMinX, getMaxX and getMinY return the width; getHeight,
 * getMaxY, getPriority, getId and getFlags the height; getIndex and getPlane the index. The static
 * setHandler and copyPayload write shared OverlayDefinition and client state and use no instance.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_0;

public class WorldMapIcon extends ActorInfo implements RSWorldMapIcon_0
{
	static final int LABEL_TYPE = 9;
	final int width;
	final int height;
	final WorldMapLabel label;
	final int index;

	@Override
	int getPriority() {
		return this.height * -1528838907;
	}

	WorldMapIcon(final PackedPosition begin, final PackedPosition end, final int n, final WorldMapLabel label) {super(begin, end);
		this.index = 982997431 * n;
		this.label = label;
		// getIndex reads only index, so index has to be assigned on the line above before this
		// lookup runs.
		final Bitmap alphaSprite = Actor2.lookup(this.getIndex(-883860607), -280458186).getSprite(false, 322055101);
		if (alphaSprite != null) {
			// Width and height are stored times one multiplier, and every getter here reads them
			// back times another instead of using the raw field.
			this.width = -1289783413 * alphaSprite.width;
			this.height = -1435025459 * alphaSprite.height;
		} else {
			this.width = 0;
			this.height = 0;
		}
	}

	@Override
	WorldMapLabel getArea(final int n) {
		try {return this.label;
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "io.c(" + ')');
		}
	}

	@Override
	int getWidth(final int n) {
		try {return this.width * -785582045;
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "io.x(" + ')');
		}
	}

	@Override
	int getMaxX() {
		return this.width * -785582045;
	}

	@Override
	public int getPlane() {
		return this.index * -2131241977;
	}

	@Override
	WorldMapLabel getOutline() {
		return this.label;
	}

	@Override
	WorldMapLabel getBounds() {
		return this.label;
	}

	@Override
	int getMaxY() {
		return this.height * -1528838907;
	}

	@Override
	int getMinX() {
		return this.width * -785582045;
	}

	@Override
	int getMinY() {
		return this.width * -785582045;
	}

	public static void setHandler(final Archive3 handler, final int n) {
		try {OverlayDefinition.archive = handler;
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "io.a(" + ')');
		}
	}

	@Override
	int getHeight(final int n) {
		try {return this.height * -1528838907;
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException,	"io.h(" + ')');
		}
	}

	@Override
	int getId() {
		return this.height * -1528838907;
	}

	@Override
	WorldMapLabel getFrame() {
		return this.label;
	}

	@Override
	int getFlags() {
		return this.height * -1528838907;
	}

	// Keeps a 24-byte copy of the buffer from the given offset, then hands the buffer on.
	static void copyPayload(final ByteBuffer byteBuffer, int read, final byte b) {try {final byte[] data = byteBuffer.data;
			if (null == client.seedBytes) {
				client.seedBytes = new byte[24];
			}
			// Copies exactly 24 bytes starting at read into client.seedBytes. That array is
			// created on the first call and overwritten by each later call. Fewer than 24 bytes
			// after read makes arraycopy throw, which the catch wraps.
			System.arraycopy(data, read, client.seedBytes, 0, 24);
			OverlayDefinition.decode(byteBuffer, read, -1106441508);
		}

		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "io.mv(" + ')');
		}
	}

	@Override
	public int getIndex(final int n) {try {
			return this.index * -2131241977;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "io.f("	+ ')');
		}
	}
}
