/*
 * Four constant instances wrap fixed int values, and a static routine sends keepalive packets
 * through client.packetWriter. handleSocketState refills the PCM players on every call and counts
 * calls in flushCount. Once that count is no longer below 50, or when force is set, it resets the
 * count and sends one KEEPALIVE packet if the connection is open and has a stream.
 */
package unnamed;

import java.io.IOException;

public class SocketState implements Identifiable {

    public static final SocketState ZERO;
    public static final SocketState TWO;
    public static final SocketState ONE;
    final int value;
    public static final SocketState MINUS_ONE;
    static int tickCounter;

    @Override
    public int getIndex(byte ignored) {
        try {
            return this.value * -174911481;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lf.a(" + ')');
        }
    }

    @Override
    public int getOrdinal() {
        return this.value * 2139438380;
    }

    // sends a packet once the connection has been idle long enough, or when forced
    static final void handleSocketState(boolean force, int guard) {
        try {
            SafeChars.refillPcmPlayers((byte) -41);
            client.packetWriter.flushCount += 1825092063;
            // Below 50, an unforced call returns here without touching the connection.
            if (146295327 * client.packetWriter.flushCount < 50) {
                if (guard <= 1543866819) {
                    throw new IllegalStateException();
                }

                if (!force) {
                    if (guard <= 1543866819) {
                        throw new IllegalStateException();
                    }

                    return;
                }
            }

            // The count restarts even when nothing is sent, for example when the connection is
            // closed or has no stream.
            client.packetWriter.flushCount = 0;
            if (!client.connectionClosed) {
                if (guard <= 1543866819) {
                    throw new IllegalStateException();
                }

                if (client.packetWriter.currentStream(529397125) != null) {
                    OutgoingPacket packet = PacketBuilder.build(PacketType.KEEPALIVE, client.packetWriter.cipher, 2094351912);
                    client.packetWriter.enqueueAndPost(packet, -1435898858);

                    try {
                        // Only a failed flush marks the connection closed; later calls then skip
                        // sending while connectionClosed is true.
                        client.packetWriter.flushPackets(1183383970);
                    } catch (IOException e) {
                        client.connectionClosed = true;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lf.it(" + ')');
        }
    }

    SocketState(int value) {
        // value is kept scaled; getIndex and getOrdinal each rescale it with their own factor.
        this.value = value * -1018470985;
    }

    static {
        ZERO = new SocketState(0);
        ONE = new SocketState(1);
        TWO = new SocketState(2);
        MINUS_ONE = new SocketState(-1);
    }
}
