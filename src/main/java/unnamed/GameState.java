/*
 * Supplies PCM players and sends the chat packet, and holds shared static audio settings and
 * loaders. Each create method returns a new PcmAudioPlayer. sendChatPacket writes through
 * client.packetWriter only while WidgetWriter.primary is set.
 */
package unnamed;

import net.runelite.rs.api.RSDevicePcmPlayerProvider;

public class GameState implements KeyHandler, RSDevicePcmPlayerProvider {

	static Model cachedModel;

	/**
	 * The inventory widget whose item (slot client.activeSlot) is being dragged.
	 */
	static CacheNode modeHolder;

	public final static int CHANNELS = 1;

	final static float PITCH_SCALE = 325.949F;

	public final static int SAMPLE_LIMIT = 16777216;

	static int volume;

	public static Archive3 sampleLoader;

	final static int BUFFER_SIZE = 100;

	/**
	 * Sends nothing while WidgetWriter.primary is null. The length prefix is the encoded text length,
	 * and it comes before the null-terminated text.
	 */
	static final void sendChatPacket(String text, short guard) {
		try {
			if(null == WidgetWriter.primary) {
				// With no primary writer, any guard other than 146 throws, and the catch below
				// wraps that exception.
				if(guard != 146) {
					throw new IllegalStateException();
				}

			} else {
				OutgoingPacket packet = PacketBuilder.build(PacketType.CHAT_PACKET, client.packetWriter.cipher, 1967595778);
				packet.buffer.writeByteRaw(TextUtil.encodedLength(text, 1302410634), (byte) -49);
				packet.buffer.writeCStringNul(text, (byte) -7);
				client.packetWriter.sendPacket(packet, -1049890161);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "g.lx(" + ')');
		}
	}

	@Override
	public PcmPlayer createPcmPlayer() {
		return new PcmAudioPlayer();
	}

	@Override
	public PcmPlayer createPcmPlayerFor(int guard) {
		// The guard is not read; like the other create methods, this returns a new player on every
		// call, so no player is shared.
		try {
			return new PcmAudioPlayer();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "g.a(" + ')');
		}
	}

	@Override
	public PcmPlayer createPcmPlayerDefault() {
		return new PcmAudioPlayer();
	}

	@Override
	public PcmPlayer createPcmPlayerAlt() {
		return new PcmAudioPlayer();
	}

	GameState() {
	}
}
