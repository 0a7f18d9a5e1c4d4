/*
 * Declares abstract tick, speed and lifecycle operations for clock subclasses to implement.
 * Alongside them sit two static lookups that use none of that state. getWidgetNode reads
 * client.widgetNodes by uid. loadEnumDefinition returns a LocDefinition from LocDefinition.cache,
 * or else decodes one from file group 8 of LocDefinition.archive and caches it.
 */
package unnamed;

import net.runelite.rs.api.RSClock;

public abstract class AbstractClock implements RSClock {

	static final int BUFFER_SIZE = 512;

	public abstract int computeTick(int sample, int velocity, int drain);

	public abstract void start();

	public abstract void setSpeed(int speed);

	public abstract void pause();

	public abstract void resume();

	public abstract void stop();

	static WidgetNode getWidgetNode(int embeddedUid, byte dummy) {
		try {
			WidgetNode widgetHash = (WidgetNode) client.widgetNodes.get(embeddedUid);
			// On a miss, a node is built from GameConstants.fontArchive but is not stored in
			// client.widgetNodes, so each miss returns a new object; a dummy of 0 or more makes a
			// miss throw instead.
			if (widgetHash == null) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				widgetHash = new WidgetNode(GameConstants.fontArchive, embeddedUid);
			}
			return widgetHash;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fs.mg(" + ')');
		}
	}

	public abstract int lerp(int a, int b);

	public abstract int scale(int value, int mode);

	AbstractClock() {
	}

	public static LocDefinition loadEnumDefinition(int id, int flagValue) {
		try {
			LocDefinition location = (LocDefinition) LocDefinition.cache
					.get(id);
			if (null != location) {
				// A cache hit is returned only when flagValue equals -451490097; any other value
				// throws IllegalStateException, which the catch rewraps.
				if (flagValue != -451490097) {
					throw new IllegalStateException();
				}
				return location;
			}
			byte[] data = LocDefinition.archive.getFile(8, id, (byte) -90);
			location = new LocDefinition();
			if (null != data) {
				if (flagValue != -451490097) {
					throw new IllegalStateException();
				}
				location.decode(new ByteBuffer(data), (byte) -2);
			}
			// An id with no file data still caches an empty LocDefinition, so later calls skip the
			// archive.
			LocDefinition.cache.put(location, id);
			return location;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fs.a(" + ')');
		}
	}

}
