/*
 * Keeps two PCM player slots and refills each one that is set through refillIfCapable. The run
 * method and three public methods share this same loop, and each reports any exception through
 * TableHolder.reportError so it is not thrown to the caller. Two static helpers are also here: one
 * queues a text-entry packet, and the other maps a setting code before checking a definition's
 * type.
 */
package unnamed;

import net.runelite.rs.api.RSSoundSystem;

public class SoundPlayer implements Runnable, RSSoundSystem {
	public static final int DEFAULT_FLAG = 0;
	/**
	 * Only the array reference is volatile. A thread running run sees a newly assigned array, but
	 * not writes made into its slots.
	 */
	volatile PcmPlayer[] channels = new PcmPlayer[2];
	static final int CHANNEL_COUNT = 4;
	
	static int pendingCount;
	static final int MAX_VOLUME = 25;

	public void updateChannels() {
		try {
			for (int i = 0; i < 2; i++) {
				PcmPlayer channel = this.channels[i];
				if (channel != null) channel.refillIfCapable(1278116824);
			}
		} catch (Exception e) {
			TableHolder.reportError(null, e, 1916675174);
		}
	}

	SoundPlayer() {
	}

	/**
	 * The encoded length is written before the text, so the packet carries its own size for the
	 * string that follows.
	 */
	static final void sendString(String text, int tag) {
		try {
			OutgoingPacket p = PacketBuilder.create(PacketType.textEntry, client.packetWriter.cipher, -1848584523);

			p.buffer.writeLength(TextUtil.encodedLength(text, 1757924730), (byte) -16);
			p.buffer.writeString(text, (byte) -25);

			client.packetWriter.queue(p, 612360126);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.f(e, new StringBuilder().append("au.p(").append(')').toString());
		}
	}

	public void tickChannels() {
		try {
			for (int i = 0; i < 2; i++) {
				PcmPlayer channel = this.channels[i];
				if (channel != null) channel.refillIfCapable(1278116824);
			}
		} catch (Exception e) {
			TableHolder.reportError(null, e, 1865429481);
		}
	}

	public void flushChannels() {
		try {
			for (int i = 0; i < 2; i++) {
				PcmPlayer channel = this.channels[i];
				if (channel != null) channel.refillIfCapable(1278116824);
			}
		} catch (Exception e) {
			TableHolder.reportError(null, e, 1840251086);
		}
	}

	@Override
	public void run() {
		try {
			try {
				for (int i = 0; i < 2; i++) {
					PcmPlayer channel = this.channels[i];
					if (channel != null) channel.refillIfCapable(1278116824);
				}
			} catch (Exception e) {
				TableHolder.reportError(null, e, 1936164480);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.f(e, new StringBuilder().append("au.run(").append(')').toString());
		}
	}

	/**
	 * Folds setting codes before the check: 11 becomes 10, and 5 to 8 become 4. For example,
	 * setting 7 calls hasType with 4, while 3 and 9 pass through unchanged.
	 */
	static final boolean isSetting(int id, int setting, int key) {
		try {
			ObjectDefinition2 definition = WidgetParent.loadDefinition(id, (byte) -42);
			if (setting == 11) {
				if (key >= 608110739) throw new IllegalStateException();
				setting = 10;
			}
			if (setting >= 5) {
				if (key >= 608110739) throw new IllegalStateException();
				if (setting <= 8) {
					if (key >= 608110739) throw new IllegalStateException();
					setting = 4;
				}
			}
			return definition.hasType(setting, 595062471);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.f(e, new StringBuilder().append("au.m(").append(')').toString());
		}
	}
}
