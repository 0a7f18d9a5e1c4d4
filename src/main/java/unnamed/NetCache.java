/*
 * Queues requests for files from an update server, sends them over one connection and rebuilds
 * each response into a byte container that goes to the archive that asked for it. Each request is
 * keyed by its first number shifted left 16 plus its second, and the same key is sent on the wire
 * and read back from each response header. A request passes through these stages: waiting urgent
 * (activeRequests) or waiting low-priority (lruQueue plus persistentRequests), then sent
 * (pendingTable or lowPriorityRequests), then finished by finishRequest. All state is static and
 * shared, and a half-received response is carried between process calls in
 * SortComparatorAsc.sharedSource and PacketSender2.responseBuffer. Archives registered before the
 * master table arrives are parked in connectionSlots and registered again once it lands.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSNetCache;

public class NetCache implements RSNetCache {
   /**
    * Urgent requests not yet sent, looked up by key; process sends them before any low-priority
    * request.
    */
   public static ByteArrayBuffer activeRequests = new ByteArrayBuffer(4096);
    /**
     * Number of entries in activeRequests, kept in multiplied form; process sends urgent requests
     * while it reads above zero.
     */
    public static int urgentQueuedCount = 0;
    /**
     * Urgent requests already written to the socket and waiting for a reply; process checks here
     * first when matching a response header.
     */
    public static ByteArrayBuffer pendingTable = new ByteArrayBuffer(32);
    public static int writeIndex = 0;
    /**
     * Send order for low-priority requests; process takes them from the end with removeLast, and
     * the cancel methods move an entry within it with requeue.
     */
    public static NodeQueue lruQueue = new NodeQueue();
   /**
    * Low-priority requests not yet sent, indexed by key; these are the same objects held in
    * lruQueue.
    */
   public static ByteArrayBuffer persistentRequests = new ByteArrayBuffer(4096);
    public static int lowPriorityQueuedCount = 0;
   /**
    * Low-priority requests already sent and waiting for a reply.
    */
   public static ByteArrayBuffer lowPriorityRequests = new ByteArrayBuffer(4096);
   public static int sequence = 0;
    /**
     * Scratch space for the 8-byte response header, reused for every response.
     */
    public static ByteBuffer buffer = new ByteBuffer(8);
    /**
     * Plain count of sent low-priority requests; process keeps it below 200.
     */
    public static int lowPriorityPendingCount = 0;
    /**
     * Null whenever there is no connection; every write or read error sets it back to null.
     */
    public static LoginContext socket;
    public static byte flag;
    /**
     * Lowered by the same step on every connection failure, so it counts failures in multiplied
     * form.
     */
    public static int stalled;
    static BitUtil activeArchive;
    /**
     * One slot per archive byte value (256), holding archives that wait for the master table.
     */
    static BitUtil[] connectionSlots;
    static int minIndex;
    static int maxIndex;
    public static int counter;
   public static int kCount;
    public static CRC32 crc;
   // Urgent requests sent and not yet answered, stored multiplied.
   public static int pendingRequests;
    static final int REQUEST_LENGTH = 4;

    /**
     * Checks the index against the minIndex and maxIndex bounds, which throw when urgent and
     * non-urgent archives are registered out of order, and moves the matching bound. If the master
     * table is already loaded, the archive reads its crc and version entry from it. Otherwise the
     * archive waits in its slot until finishRequest calls registerSlotChecked.
     */
    static void registerSlot(BitUtil archive, int index) {
      if (archive.urgent) {
         if (index <= minIndex * 260986039) {
            throw new RuntimeException("");
         }

         if (index < maxIndex * 1462917860) {
            maxIndex = index * 122005575;
         }
      } else {
         if (index >= 286622071 * maxIndex) {
            throw new RuntimeException("");
         }

         if (index > -1078893995 * minIndex) {
            minIndex = 395791833 * index;
         }
      }

      if (Definitions.sharedBuffer != null) {
         // Moves the read position to this archive's entry in the master table.
         Definitions.sharedBuffer.offset = index * 878967560 + 832736967;
         // An index past the end of the table: an urgent archive is marked missing, while a
         // non-urgent one throws.
         if (Definitions.sharedBuffer.offset * 891446433 >= Definitions.sharedBuffer.data.length) {
            if (!archive.urgent) {
               throw new RuntimeException("");
            }

            archive.markMissing((short)28559);
         } else {
            archive.loadIndex(Definitions.sharedBuffer.readIntRaw(1447759133), Definitions.sharedBuffer.readIntRaw(-1033824146), 677595811);
         }

      } else {
         // A null archive marks the master table request, so finishRequest skips the CRC check for
         // it. Because requests are deduplicated by key, several waiting archives still produce
         // only one request for (255, 255).
         queuePrefetch(null, 255, 255, 0, (byte) 0, true);
         connectionSlots[index] = archive;
      }
   }

   /**
    * Looks only among low-priority requests that have not been sent, so urgent or already-sent
    * requests are unaffected.
    */
   static void cancelPrefetch(int group, int file) {
      CacheSource request = (CacheSource) persistentRequests.findNode((long)(file + (group << 16)));
      if (request != null) {
         lruQueue.requeue(request);

      }
   }

   /**
    * Writes a 4-byte packet: a first byte of 2 when enabled or 3 otherwise, followed by a 3-byte
    * zero. On a write error it closes the socket, ignoring any error from the close, counts the
    * failure and clears socket, so process returns false until connect is called again.
    */
   public static void sendState(boolean enabled) {
      if (null != socket) {
         try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(enabled ?         2 : 3, (byte)2);
            packet.writeMedium(0, -317185383);
            socket.write(packet.data, 0, 4, 23751034);
         } catch (IOException e) {
            try {
               socket.close((byte)-83);
            } catch (Exception closeError) {
            }

            stalled -= 609242745;
            socket = null;
         }

      }
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   NetCache() throws Throwable {
      throw new Error();
   }

   /**
    * Does nothing if the key is already waiting as urgent or has been sent as urgent. A waiting
    * low-priority request is moved to the urgent queue when urgent is true. A new request is
    * created unless it is non-urgent and the same key was already sent as low-priority. Example:
    * group 2, file 5 gives key 5 + (2 << 16) = 131077.
    */
   static void queuePrefetch(BitUtil archive, int group, int file, int crcValue, byte padding, boolean urgent) {
      long key = (long)(file + (group << 16));
      if (null == (CacheSource) activeRequests.findNode(key)) {
         if (null == (CacheSource) pendingTable.findNode(key)) {
            CacheSource request = (CacheSource) persistentRequests.findNode(key);
            if (request != null) {
               if (urgent) {
                  request.unlinkQueue();
                  activeRequests.appendNode(request, key);
                  // Keeps both counters matched to the queues the request left and joined.
                  lowPriorityQueuedCount -= 1995807973;
                  urgentQueuedCount += 278088099;
               }
            } else if (urgent || (CacheSource) lowPriorityRequests.findNode(key) == null) {
               request = new CacheSource();
               request.archive = archive;
               // Stored in multiplied form; finishRequest multiplies it back before comparing it
               // with the computed CRC.
               request.crc = 797832373 * crcValue;
               request.padding = padding;
               if (urgent) {
                  activeRequests.appendNode(request, key);
                  urgentQueuedCount += 278088099;
               } else {
                  lruQueue.add(request);
                  persistentRequests.appendNode(request, key);
                  lowPriorityQueuedCount += 1995807973;
               }

            }
         }
      }
   }

   /**
    * Same checks and loading as registerSlot. finishRequest calls it once the master table has
    * arrived, so each parked archive reads its entry instead of queueing another request.
    */
   static void registerSlotChecked(BitUtil archive, int index) {
      if (archive.urgent) {
         if (index <= minIndex * 365191785) {
            throw new RuntimeException("");
         }

         if (index < maxIndex * 286622071) {
            maxIndex = index * 122005575;
         }
      } else {
         if (index >= 286622071 * maxIndex) {
            throw new RuntimeException("");
         }

         if (index > 365191785 * minIndex) {
            minIndex = 395791833 * index;
         }
      }

      if (Definitions.sharedBuffer != null) {
         Definitions.sharedBuffer.offset = 549354725 + index * 878967560;
         if (Definitions.sharedBuffer.offset * 891446433 >= Definitions.sharedBuffer.data.length) {
            if (!archive.urgent) {
               throw new RuntimeException("");
            }

            archive.markMissing((short)6510);
         } else {
            archive.loadIndex(Definitions.sharedBuffer.readIntRaw(-1302580949), Definitions.sharedBuffer.readIntRaw(-452363875), 913478474);
         }

      } else {
         queuePrefetch(null, 255, 255, 0, (byte) 0, true);
         connectionSlots[index] = archive;
      }
   }

   /**
    * Returns 0 unless this key is the response currently being read. Otherwise it returns the
    * scaled read position divided by the body length (buffer length minus padding), using integer
    * division, plus one.
    */
   static int getProgress(int group, int file) {
      return SortComparatorAsc.sharedSource != null && ((group << 16) + file == SortComparatorAsc.sharedSource.hash) ? PacketSender2.responseBuffer.offset * -1941116349 / (PacketSender2.responseBuffer.data.length - SortComparatorAsc.sharedSource.padding) + 1 : 0;
   }

   /**
    * Same queueing and deduplication steps as queuePrefetch.
    */
   static void queueLoad(BitUtil archive, int group, int file, int crcValue, byte padding, boolean urgent) {
      long key = (long)(file + (group << 16));
      if (null == (CacheSource) activeRequests.findNode(key)) {
         if (null == (CacheSource) pendingTable.findNode(key)) {
            CacheSource request = (CacheSource) persistentRequests.findNode(key);
            if (request != null) {
               if (urgent) {
                  request.unlinkQueue();
                  activeRequests.appendNode(request, key);
                  lowPriorityQueuedCount -= 1995807973;
                  urgentQueuedCount += 278088099;
               }
            } else if (urgent || (CacheSource) lowPriorityRequests.findNode(key) == null) {
               request = new CacheSource();
               request.archive = archive;
               request.crc = 797832373 * crcValue;
               request.padding = padding;
               if (urgent) {
                  activeRequests.appendNode(request, key);
                  urgentQueuedCount += 278088099;
               } else {
                  lruQueue.add(request);
                  persistentRequests.appendNode(request, key);
                  lowPriorityQueuedCount += 1995807973;
               }

            }
         }
      }
   }

   /**
    * Same queueing and deduplication steps as queuePrefetch.
    */
   static void queueWrite(BitUtil archive, int group, int file, int crcValue, byte padding, boolean urgent) {
      long key = (long)(file + (group << 16));
      if (null == (CacheSource) activeRequests.findNode(key)) {
         if (null == (CacheSource) pendingTable.findNode(key)) {
            CacheSource request = (CacheSource) persistentRequests.findNode(key);
            if (request != null) {
               if (urgent) {
                  request.unlinkQueue();
                  activeRequests.appendNode(request, key);
                  lowPriorityQueuedCount -= 1995807973;
                  urgentQueuedCount += 278088099;
               }
            } else if (urgent || (CacheSource) lowPriorityRequests.findNode(key) == null) {
               request = new CacheSource();
               request.archive = archive;
               request.crc = 797832373 * crcValue;
               request.padding = padding;
               if (urgent) {
                  activeRequests.appendNode(request, key);
                  urgentQueuedCount += 278088099;
               } else {
                  lruQueue.add(request);
                  persistentRequests.appendNode(request, key);
                  lowPriorityQueuedCount += 1995807973;
               }

            }
         }
      }
   }

   /**
    * Same queueing and deduplication steps as queuePrefetch.
    */
   static void queueRemove(BitUtil archive, int group, int file, int crcValue, byte padding, boolean urgent) {
      long key = (long)(file + (group << 16));
      if (null == (CacheSource) activeRequests.findNode(key)) {
         if (null == (CacheSource) pendingTable.findNode(key)) {
            CacheSource request = (CacheSource) persistentRequests.findNode(key);
            if (request != null) {
               if (urgent) {
                  request.unlinkQueue();
                  activeRequests.appendNode(request, key);
                  lowPriorityQueuedCount -= 1995807973;
                  urgentQueuedCount += 278088099;
               }
            } else if (urgent || (CacheSource) lowPriorityRequests.findNode(key) == null) {
               request = new CacheSource();
               request.archive = archive;
               request.crc = 797832373 * crcValue;
               request.padding = padding;
               if (urgent) {
                  activeRequests.appendNode(request, key);
                  urgentQueuedCount += 278088099;
               } else {
                  lruQueue.add(request);
                  persistentRequests.appendNode(request, key);
                  lowPriorityQueuedCount += 1995807973;
               }

            }
         }
      }
   }

   /**
    * Same queueing and deduplication steps as queuePrefetch.
    */
   static void queueUpdate(BitUtil archive, int group, int file, int crcValue, byte padding, boolean urgent) {
      long key = (long)(file + (group << 16));
      if (null == (CacheSource) activeRequests.findNode(key)) {
         if (null == (CacheSource) pendingTable.findNode(key)) {
            CacheSource request = (CacheSource) persistentRequests.findNode(key);
            if (request != null) {
               if (urgent) {
                  request.unlinkQueue();
                  activeRequests.appendNode(request, key);
                  lowPriorityQueuedCount -= 1995807973;
                  urgentQueuedCount += 278088099;
               }
            } else if (urgent || (CacheSource) lowPriorityRequests.findNode(key) == null) {
               request = new CacheSource();
               request.archive = archive;
               request.crc = 797832373 * crcValue;
               request.padding = padding;
               if (urgent) {
                  activeRequests.appendNode(request, key);
                  urgentQueuedCount += 278088099;
               } else {
                  lruQueue.add(request);
                  persistentRequests.appendNode(request, key);
                  lowPriorityQueuedCount += 1995807973;
               }

            }
         }
      }
   }

   /**
    * Same as cancelPrefetch: only an unsent low-priority request is moved within lruQueue.
    */
   static void cancelLoad(int group, int file) {
      CacheSource request = (CacheSource) persistentRequests.findNode((long)(file + (group << 16)));
      if (request != null) {
         lruQueue.requeue(request);

      }
   }

   /**
    * Same packet and failure handling as sendState.
    */
   public static void sendStateRetry(boolean enabled) {
      if (null != socket) {
         try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(enabled ?         2 : 3, (byte)-41);
            packet.writeMedium(0, 734428964);
            socket.write(packet.data, 0, 4, -471626174);
         } catch (IOException e) {
            try {
               socket.close((byte)71);
            } catch (Exception closeError) {
            }

            stalled -= 609242745;
            socket = null;
         }

      }
   }

   /**
    * Same as cancelPrefetch.
    */
   static void cancelWrite(int group, int file) {
      CacheSource request = (CacheSource) persistentRequests.findNode((long)(file + (group << 16)));
      if (request != null) {
         lruQueue.requeue(request);

      }
   }

   /**
    * Closes the connection but leaves socket set, so process keeps using it until a read fails.
    */
   public static  void disconnect() {
      if (null != socket) {
         socket.close((byte) -55);
      }

   }

   /**
    * Same packet and failure handling as sendState.
    */
   public static void sendStateAlt(boolean enabled) {
      if (null != socket) {
         try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(enabled ?         2 : 3, (byte)-117);
            packet.writeMedium(0, 1779231408);
            socket.write(packet.data, 0, 4, -210107765);
         } catch (IOException e) {
            try {
               socket.close((byte)39);
            } catch (Exception closeError) {
            }

            stalled -= 609242745;
            socket = null;
         }

      }
   }

   /**
    * Same result as getProgress.
    */
   static int getPercent(int group, int file) {
      return SortComparatorAsc.sharedSource != null && ((group << 16) + file == SortComparatorAsc.sharedSource.hash) ? PacketSender2.responseBuffer.offset * -1941116349 / (PacketSender2.responseBuffer.data.length - SortComparatorAsc.sharedSource.padding) + 1 : 0;
   }

   /**
    * Like disconnect, this leaves socket non-null.
    */
   public static void disconnectQuietly() {
      if (null != socket) {
         socket.close((byte) 92);
      }

   }

   /**
    * Takes the update server connection (closing any previous one) and sends every request still
    * unanswered on it again. The caller has done the handshake.
    */
   public static void connect(LoginContext newSocket, boolean loggedIn) {
      if (socket != null) {
         socket.close((byte) 0);
      }

      socket = newSocket;
      // Called before the state reset below, so the state packet is the first data sent on the new
      // socket.
      sendState(loggedIn);
      buffer.offset = 0;
      // Drops any half-read response, because its remaining bytes were lost with the old
      // connection.
      SortComparatorAsc.sharedSource = null;
      PacketSender2.responseBuffer = null;

      // Every urgent request that was sent but not answered goes back into the urgent send queue,
      // and the count of sent urgent requests drops to match.
      for (CacheSource request = (CacheSource) pendingTable.first(); request != null; request = (CacheSource) pendingTable.next()) {
         activeRequests.appendNode(request, request.hash);
         urgentQueuedCount += 278088099;
         pendingRequests -= -1892779757;
      }

      // Sent low-priority requests go back into lruQueue and persistentRequests to be sent again.
      for (CacheSource request = (CacheSource) lowPriorityRequests.first(); request != null; request = (CacheSource) lowPriorityRequests.next()) {
         lruQueue.add(request);
         persistentRequests.appendNode(request, request.hash);
         lowPriorityQueuedCount += 1995807973;
         --lowPriorityPendingCount;
      }
   }

   /**
    * One tick of update server traffic: sends waiting requests ([1 when urgent, else 0][archive
    * byte][group short]), then reads responses, each an 8-byte header [archive byte][group short]
    * [compression byte][length int] and the rest of the container. Finished files go to their
    * archive; the master table (255, 255) goes to Definitions.sharedBuffer. Returns false when
    * there is no connection or it failed.
    */
   public static boolean process() {
      if (socket == null) {
         return false;
      }

      try {
         // At most 200 urgent requests are outstanding at a time.
         while (pendingRequests * -422823653 < 200 && urgentQueuedCount * 774779403 > 0) {
            CacheSource request = (CacheSource) activeRequests.first();
            sendRequest(request, true);
            pendingTable.appendNode(request, request.hash);
            urgentQueuedCount -= 278088099;
            pendingRequests += -1892779757;
         }

         // Low-priority requests have their own cap of 200 outstanding.
         while (lowPriorityPendingCount < 200 && lowPriorityQueuedCount * -401948435 > 0) {
            CacheSource request = (CacheSource) lruQueue.removeLast();
            sendRequest(request, false);
            lowPriorityRequests.appendNode(request, request.hash);
            lowPriorityQueuedCount -= 1995807973;
            ++lowPriorityPendingCount;
         }

         // Handles at most 100 read steps per call, so one call cannot keep looping on a busy
         // stream.
         for (int step = 0; step < 100; ++step) {
            int available = socket.available();
            if (available <= 0) {
               break;
            }

            CacheSource request = SortComparatorAsc.sharedSource;
            if (request == null) {
               // The header is read only when all 8 bytes are available, so a partial header is
               // never consumed.
               if (available < 8) {
                  break;
               }

               buffer.offset = 0;
               socket.read(buffer.data, 0, 8);
               int archive = buffer.readUnsignedByte();
               int group = buffer.readUnsignedShort();
               int compression = buffer.readUnsignedByte();
               int length = buffer.readInt();
               // Built the same way as the keys used when queueing, so it matches request.hash.
               long key = (long) ((archive << 16) + group);
               request = (CacheSource) pendingTable.findNode(key);
               if (request == null) {
                  request = (CacheSource) lowPriorityRequests.findNode(key);
               }

               if (request == null) {
                  // A response that matches no sent request breaks the stream, so the connection
                  // is dropped through the catch below.
                  throw new IOException();
               }

               SortComparatorAsc.sharedSource = request;
               // Holds the compression byte and the length int (5 bytes), 4 more bytes when
               // compressed, the body, and request.padding trailing bytes that are never read
               // into. Example: length 100, compression 1, padding 2 gives 111 bytes, and reading
               // stops at 109.
               PacketSender2.responseBuffer = new ByteBuffer(length + (compression == 0 ? 5 : 9) + request.padding);
               PacketSender2.responseBuffer.writeByte(compression);
               PacketSender2.responseBuffer.writeInt(length);
            } else {
               ByteBuffer response = PacketSender2.responseBuffer;
               int end = response.data.length - request.padding;
               // Reads no more than is available or still missing, so bytes that belong to the
               // next response stay in the socket.
               int count = Math.min(available, end - response.offset * 891446433);
               count = socket.read(response.data, response.offset * 891446433, count);
               response.offset += count * 109870945;
               // Only a complete body is handed on, and the current-response state is then cleared
               // so that the next step reads a new header.
               if (response.offset * 891446433 == end) {
                  finishRequest(request, response.data, end);
                  SortComparatorAsc.sharedSource = null;
                  PacketSender2.responseBuffer = null;
               }
            }
         }

         return true;
      } catch (IOException e) {
         try {
            socket.close((byte) 0);
         } catch (Exception closeError) {
         }

         stalled -= 609242745;
         socket = null;
         return false;
      }
   }

   /**
    * Example: key 131077 sent as urgent gives the bytes 1, 2, 0, 5.
    */
   static void sendRequest(CacheSource request, boolean urgent) throws IOException {
      ByteBuffer packet = new ByteBuffer(4);
      packet.writeByte(urgent ? 1 : 0);
      packet.writeByte((int) (request.hash >> 16));
      packet.writeShort((int) (request.hash & 65535L));
      socket.writeBlock(packet.data, 0, 4, 23751034);
   }

   static void finishRequest(CacheSource request, byte[] data, int length) throws IOException {
      if (request.archive != null) {
         crc.reset();
         // The CRC covers the compression byte and length header as well as the body, up to but
         // not including the padding.
         crc.update(data, 0, length);
         // A damaged file stays queued, so it is asked for again on the next connection.
         if ((int) crc.getValue() != request.crc * 623270301) {
            throw new IOException();
         }
      }

      // Whichever table holds the request decides which in-flight counter is lowered.
      if (pendingTable.findNode(request.hash) == request) {
         pendingRequests -= -1892779757;
      } else {
         --lowPriorityPendingCount;
      }

      request.removeFromList();
      int archive = (int) (request.hash >> 16);
      int group = (int) (request.hash & 65535L);
      if (request.archive == null) {
         // The master table: [crc int][version int] per archive after the container header.
         Definitions.sharedBuffer = new ByteBuffer(data);

         // Now that sharedBuffer is set, each parked archive is registered again so that it reads
         // its entry. Each slot is cleared first, so an archive is handled only once.
         for (int index = 0; index < connectionSlots.length; ++index) {
            if (connectionSlots[index] != null) {
               BitUtil slot = connectionSlots[index];
               connectionSlots[index] = null;
               registerSlotChecked(slot, index);
            }
         }

         return;
      }

      // Archive 255 data goes to the archive's masterSink; every other archive goes to its sink.
      request.archive.process(archive == 255 ? request.archive.masterSink : request.archive.sink, group, data, true, (byte) 0);
   }

   static {
      counter = 0;
      kCount = 0;
      flag = 0;
      connectionSlots = new BitUtil[256];
      minIndex = -395791833;
      maxIndex = 1046650553;
      stalled = 0;
      crc = new CRC32();
   }
}
