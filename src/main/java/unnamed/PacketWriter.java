package unnamed;

import dev.hoot.api.events.PacketSent;

import eventbus.Events;

import java.io.IOException;

import net.runelite.api.packets.PacketBufferNode;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSIsaacCipher;
import net.runelite.rs.api.RSPacketBufferNode;
import net.runelite.rs.api.RSPacketWriter;
import net.runelite.rs.api.RSServerPacket;

/**
 * Holds outgoing packets in a queue until a flush copies them into one block and writes that block
 * to the stream.
 */
public class PacketWriter implements RSPacketWriter
{

	int writeOffset;

	NodeDeque packetQueue = new NodeDeque();

	int pendingCount;

	boolean flushing;
	int queuedBytes = 0;

	public IsaacCipher cipher;
	int flushCount;

	PacketType2 serverPacket = null;

	PacketType2 serverPacketA;

	LoginContext stream;

	ValueWriter outBuffer;

	/**
	 * Flushes copy whole packets into this 5000-byte buffer, so no more than 5000 bytes go out per
	 * flush.
	 */
	ByteBuffer tempBuffer = new ByteBuffer(5000);
	PacketType2 spareA;
	PacketType2 spareB;
	// Body length of the server packet being read.
	int expectedCount;
	static final int DEFAULT_LIMIT = 70;

	/**
	 * Drops every queued packet without sending it, and zeroes the byte count so that flushes skip
	 * until new packets arrive.
	 */
	final void resetPending(int flag) {
		try {
			packetQueue.unlinkAll();
			this.queuedBytes = 0;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dc.a(" + ')');
		}
	}

	PacketWriter()
	{
		outBuffer = new ValueWriter(40000);
		serverPacket = null;
		writeOffset = 0;
		flushing = true;
		pendingCount = 0;
		flushCount = 0;
	}

	LoginContext getStream()
	{
		return this.stream;
	}

	/**
	 * The PACKET_SENT event is posted before the packet is queued, so listeners see it even if no
	 * flush ever writes it.
	 */
	public final void enqueueAndPost(OutgoingPacket packet, int tag) {
		addNode(packet);
		try {
			packetQueue.addLast(packet);
			// The length is taken from how far the buffer was written, then the offset goes back
			// to 0 so the flush copies from the first byte.
			packet.length = packet.buffer.offset * -107715419;
			packet.buffer.offset = 0;
			// queuedBytes must rise by exactly what a flush later subtracts for this packet.
			// Otherwise the "> 0" check in the flush stays on or off wrongly.
			this.queuedBytes += packet.length * -1567086129;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dc.c(" + ')');
		}
	}

	static void unused(int value, int flag) {
		try {
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dc.a(" + ')');
		}

	}

	/**
	 * When a stream is open, any guard other than -76224096 throws. Once the stream is closed and
	 * set to null, later flushes do nothing.
	 */
	void closeStream(int guard) {
		try {
			if (null != this.stream) {
				if (guard != -76224096) {
					throw new IllegalStateException();
				}

				this.stream.close((byte) 29);
				this.stream = null;
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dc.h(" + ')');
		}
	}

	/**
	 * This does nothing without a stream or queued bytes. A guard of 1219867747 throws.
	 */
	final void flushPackets(int guard) throws IOException {
		try {
			if (null != this.stream) {
				if (guard == 1219867747) {
					throw new IllegalStateException();
				}

				if (-2139454429 * this.queuedBytes > 0) {
					if (guard == 1219867747) {
						throw new IllegalStateException();
					}

					// The temp buffer is refilled from offset 0 each time, so bytes from a
					// previous flush are overwritten.
					this.tempBuffer.offset = 0;

					while (true) {
						OutgoingPacket packet = (OutgoingPacket) this.packetQueue.startNode();
						if (null == packet) {
							if (guard == 1219867747) {
								throw new IllegalStateException();
							}
							break;
						}

						// Only whole packets are copied. The first packet that does not fit ends
						// the batch and stays at the head of the queue for the next flush.
						if (packet.length * 486699853 <= this.tempBuffer.data.length - this.tempBuffer.offset * 891446433) {
							this.tempBuffer.writeBytes(packet.buffer.data, 0, 486699853 * packet.length, -14461381);
							this.queuedBytes -= -1567086129 * packet.length;
							// Each packet is unlinked, its buffer released and the node reset only
							// after its bytes are copied, so a packet is never sent twice.
							packet.removeFromList();
							packet.buffer.release(-1237610073);
							packet.reset(972666705);
						} else {
							if (guard == 1219867747) {
								throw new IllegalStateException();
							}
							break;
						}
					}

					// There is one write per flush. If the head packet is larger than the free
					// space, this write carries no bytes and the packet stays queued.
					this.stream.writeBlock(this.tempBuffer.data, 0, 891446433 * this.tempBuffer.offset, -664560324);
					this.flushCount = 0;
				}
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dc.f(" + ')');
		}
	}

	LoginContext currentStream(int flag) {
		try {
			return this.stream;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dc.y(" + ')');
		}
	}

	final void discardQueue()
	{
		this.packetQueue.unlinkAll();
		this.queuedBytes = 0;
	}

	final void emptyQueue() {
		this.packetQueue.unlinkAll();
		this.queuedBytes = 0;
	}

	final void purgeQueue() {
		this.packetQueue.unlinkAll();
		this.queuedBytes = 0;
	}

	/**
	 * Same batching as flushPackets, without the guard. The write happens when the queue empties
	 * or when the next packet would overflow the 5000 bytes.
	 */
	final void writeBuffered() throws IOException	{
		if (null != this.stream && -2139454429 * this.queuedBytes > 0) {
			this.tempBuffer.offset = 0;

			while (true) {
				OutgoingPacket packet = (OutgoingPacket) this.packetQueue.startNode();
				if (null == packet || packet.length * 486699853 > this.tempBuffer.data.length - this.tempBuffer.offset * 891446433) {
					this.stream.writeBlock(this.tempBuffer.data, 0, 891446433 * this.tempBuffer.offset, -1847364049);
					this.flushCount = 0;
					break;
				}

				this.tempBuffer.writeBytes(packet.buffer.data, 0, 486699853 * packet.length, 742378601);
				this.queuedBytes -= -1567086129 * packet.length;
				packet.removeFromList();
				packet.buffer.release(40680815);
				packet.reset(-206788801);
			}
		}

	}

	final void sendBuffered() throws IOException
	{
		if (null != this.stream && -2139454429 * this.queuedBytes > 0) {
			this.tempBuffer.offset = 0;

			while (true) {
				OutgoingPacket packet = (OutgoingPacket) this.packetQueue.startNode();
				if (null == packet || packet.length * 486699853 > this.tempBuffer.data.length - this.tempBuffer.offset * 891446433) {
					this.stream.writeBlock(this.tempBuffer.data, 0, 891446433 * this.tempBuffer.offset, 1780215492);
					this.flushCount = 0;
					break;
				}

				this.tempBuffer.writeBytes(packet.buffer.data, 0, 486699853 * packet.length, 1689027076);
				this.queuedBytes -= -1567086129 * packet.length;
				packet.removeFromList();
				packet.buffer.release(-165378459);
				packet.reset(-916726371);
			}
		}

	}

	final void sendBufferedLarge() throws IOException	{
		if (null != this.stream && -2139454429 * this.queuedBytes > 0) {
			this.tempBuffer.offset = 0;

			while (true) {
				OutgoingPacket packet = (OutgoingPacket) this.packetQueue.startNode();
				if (null == packet || packet.length * -530225619 > this.tempBuffer.data.length - this.tempBuffer.offset * 891446433) {
					this.stream.writeBlock(this.tempBuffer.data, 0, 519662910 * this.tempBuffer.offset, 1978134743);
					this.flushCount = 0;
					break;
				}

				this.tempBuffer.writeBytes(packet.buffer.data, 0, -92582295 * packet.length, 1123184170);
				this.queuedBytes -= 1388360944 * packet.length;
				packet.removeFromList();
				packet.buffer.release(264940302);
				packet.reset(1860563052);
			}
		}

	}

	/**
	 * Queues the packet without posting PACKET_SENT.
	 */
	public final void appendNode(OutgoingPacket packet)	{
		packetQueue.addLast(packet);
		packet.length = packet.buffer.offset * -107715419;
		packet.buffer.offset = 0;
		this.queuedBytes += 1876629791 * packet.length;
	}

	LoginContext peekStream()
	{
		return this.stream;
	}

	public final void appendNodeSized(OutgoingPacket packet) {
		packetQueue.addLast(packet);
		packet.length = packet.buffer.offset * 601100713;
		packet.buffer.offset = 0;
		this.queuedBytes += -1567086129 * packet.length;
	}

	void setStream(LoginContext stream)
	{
		this.stream = stream;
	}

	/**
	 * Closing and then nulling makes repeated calls harmless and turns later flushes into no-ops.
	 */
	void releaseStream()
	{
		if (null != this.stream) {
			this.stream.close((byte) -85);
			this.stream = null;
		}

	}

	void abandonStream()	{
		if (null != this.stream) {
			this.stream.close((byte) 20);
			this.stream = null;
		}

	}

	LoginContext getStreamHandle() {
		return this.stream;
	}

	LoginContext getStreamState() {
		return this.stream;
	}

	void setStreamChecked(LoginContext stream, byte flag) {
		try {
			this.stream = stream;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dc.x(" + ')');
		}
	}

	public final void appendNodeRaw(OutgoingPacket packet)	{
		packetQueue.addLast(packet);
		packet.length = packet.buffer.offset * -107715419;
		packet.buffer.offset = 0;
		this.queuedBytes += -1567086129 * packet.length;
	}

	/**
	 * Maps a character to its Windows-1252 byte, or '?' when it has none.
	 */
	public static byte encodeCp1252(char ch, int guard) {
		try {
			// The character 0 is not caught here or by the 160–255 range, so it falls through and
			// maps to '?'.
			if (ch > 0) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				}

				if (ch < 128) {
					return (byte) ch;
				}

				if (guard >= 1193330701) {
					throw new IllegalStateException();
				}
			}

			// Latin-1 characters 160–255 keep their own value as the byte, as Windows-1252 does.
			if (ch >= 160) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				}

				if (ch <= 255) {
					if (guard >= 1193330701) {
						throw new IllegalStateException();
					}

					return (byte) ch;
				}
			}

			// The remaining cases are the characters that Windows-1252 places at bytes 0x80–0x9F,
			// returned as negative signed bytes.
			if (ch == 8364) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -128;
				}
			} else if (8218 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -126;
				}
			} else if (402 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -125;
				}
			} else if (8222 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -124;
				}
			} else if (8230 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -123;
				}
			} else if (8224 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -122;
				}
			} else if (ch == 8225) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -121;
				}
			} else if (ch == 710) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -120;
				}
			} else if (ch == 8240) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -119;
				}
			} else if (ch == 352) {
				return -118;
			} else if (ch == 8249) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -117;
				}
			} else if (ch == 338) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -116;
				}
			} else if (381 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -114;
				}
			} else if (ch == 8216) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -111;
				}
			} else if (8217 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -110;
				}
			} else if (8220 == ch) {
				return -109;
			} else if (ch == 8221) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -108;
				}
			} else if (ch == 8226) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -107;
				}
			} else if (ch == 8211) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -106;
				}
			} else if (ch == 8212) {
				return -105;
			} else if (732 == ch) {
				return -104;
			} else if (ch == 8482) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -103;
				}
			} else if (ch == 353) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -102;
				}
			} else if (8250 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -101;
				}
			} else if (339 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -100;
				}
			} else if (ch == 382) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -98;
				}
			} else if (376 == ch) {
				if (guard >= 1193330701) {
					throw new IllegalStateException();
				} else {
					return -97;
				}
			} else {
				// This covers characters 128–159 and anything outside Windows-1252.
				return 63;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dc.a(" + ')');
		}
	}

	void clearStream(int flag) {
		try {
			this.stream = null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dc.j(" + ')');
		}
	}

	/**
	 * Queues an OutgoingPacket for sending
	 */
	@Override
	public void queuePacket(PacketBufferNode packetBufferNode)
	{
		// Every queued packet goes through enqueueAndPost, so a PACKET_SENT event fires for each
		// one.
		sendPacket((RSPacketBufferNode) packetBufferNode);
	}

	public void addNode(RSPacketBufferNode packetBufferNode)
	{
		client.callbacks.post(Events.PACKET_SENT, new PacketSent(packetBufferNode));
	}

	/**
	 * Gets the client's IsaacCipher.
	 */
	public RSIsaacCipher getIsaacCipher()
	{
		return cipher;
	}

	/**
	 * Gets the current ServerPacket.
	 */
	public RSServerPacket getServerPacket()
	{
		return serverPacket;
	}


	/**
	 * Queues an OutgoingPacket for sending to the server
	 */
	public void sendPacket(RSPacketBufferNode packetBufferNode)
	{
		enqueueAndPost((OutgoingPacket) packetBufferNode, -292117948);
	}

	public final void addPacket(OutgoingPacket packet, int tag) {
		enqueueAndPost(packet, tag);
	}

	public final void add(OutgoingPacket packet, int tag) {
		enqueueAndPost(packet, tag);
	}

	public final void send(OutgoingPacket packet, int tag) {
		enqueueAndPost(packet, tag);
	}

	public final void queue(OutgoingPacket packet, int tag) {
		enqueueAndPost(packet, tag);
	}

	public final void sendPacket(OutgoingPacket packet, int tag) {
		enqueueAndPost(packet, tag);
	}

	boolean isActive(int guard) {
		return this.stream != null;
	}

	LoginContext snapshot(int guard) {
		return this.stream;
	}

	void reset(int guard) {
		this.stream = null;
	}
}
