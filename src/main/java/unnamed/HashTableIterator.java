/*
 * Walks the value of each entry in an IndexedPriorityQueue's heap array slot by slot while the
 * index is below the table's size, and fails fast when the table's modCount no longer matches the
 * snapshot taken at construction. Counts are held in scaled form, so every read multiplies a field
 * by a fixed constant before comparing. A separate static routine trims the username, posts a
 * request to a services URL, reads a 64-bit token from the reply and shows one of several
 * three-line messages chosen by the account status it gets back.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class HashTableIterator implements Iterator {

    /**
     * Scaled snapshot of table.modCount taken by the constructor; any later change to modCount
     * makes next() throw ConcurrentModificationException.
     */
    int expectedModCount;
    static Model largeTitleButton;
    static AbstractClock gameClock;
    static final int MODE_THREE = 3;
    IndexedPriorityQueue table;

    /**
     * Heap slot of the next value, stored scaled and read as index * 2094821203.
     */
    int index = 0;

    static final int MODE_TWENTY = 20;

    public static final int MODE_NINETEEN = 19;

    HashTableIterator(IndexedPriorityQueue table) {
        this.expectedModCount = table.modCount * -673075455;
        this.table = table;
    }

    @Override
    public Object next() {
        try {
            // Modification is checked before bounds, so a changed table reports
            // ConcurrentModificationException even after the walk has ended.
            if (-1357069319 * this.table.modCount != this.expectedModCount * -1109029639) {
                throw new ConcurrentModificationException();
            } else if (this.index * 2094821203 < this.table.size * 333369771) {
                Object result = this.table.heap[2094821203 * this.index].value;
                // The slot value is read before index is updated, so the returned value belongs to
                // the slot that passed the bounds check.
                this.index -= 776229669;
                return result;
            } else {
                throw new NoSuchElementException();
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, including the two thrown above, goes through
            // ExceptionWrapper.wrap with a fixed label and that result is thrown.
            throw ExceptionWrapper.wrap(e, "mn.next(" + ')');
        }
    }

    @Override
    public boolean hasNext() {
        try {
            return 2094821203 * this.index < this.table.size * 333369771;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mn.hasNext(" + ')');
        }
    }

    static void submitLogin(int guard) {
        try {
            // The trimmed name is written back to ChatState.username before the empty check, so
            // surrounding spaces are dropped from the shared field too.
            ChatState.username = ChatState.username.trim();
            client.onUsernameChanged(-1);
            if (ChatState.username.length() == 0) {
                if (guard <= -566492283) {
                    return;
                }

                // An empty name shows a message and stops before any network request.
                ChatState.showMessage(Strings.emptyUsernameLine1, Strings.emptyUsernameLine2, Strings.emptyUsernameLine3, (byte) 15);
                return;
            }

            long token = 0L;

            try {
                String baseUrl = SerialEntry.buildServerUrl("services", false, (byte) 7);
                URL url = new URL(baseUrl + "m=accountappeal/login.ws");
                URLConnection connection = url.openConnection();
                // The connection closes after one reply and waits at most 5000 ms to connect; the
                // request body is the fixed form field data1=req.
                connection.setRequestProperty("connection", "close");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setConnectTimeout(5000);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write("data1=req");
                writer.flush();
                InputStream input = connection.getInputStream();
                ByteBuffer buffer = new ByteBuffer(new byte[1000]);

                // Fills a 1000-byte buffer from the reply; only when the stream reports end (-1)
                // is offset reset to 0 and the token read as a long from the start. If the loop
                // ends through its while test instead, token stays 0.
                do {
                    int read = input.read(buffer.data, buffer.offset * 891446433, 1000 - buffer.offset * 891446433);
                    if (-1 == read) {
                        buffer.offset = 0;
                        token = buffer.readLongRaw((byte) -6);
                        break;
                    }

                    buffer.offset += 109870945 * read;
                } while (891446433 * buffer.offset < 1000);

                if (guard <= -566492283) {
                    throw new IllegalStateException();
                }
            } catch (Exception e) {
                // a failed request leaves the token at 0
            }

            // Any exception from the request is swallowed, so a failed request leaves token at 0,
            // and a zero token takes result 5 without calling requestAccountStatus.
            int result;
            if (token == 0L) {
                if (guard <= -566492283) {
                    return;
                }

                result = 5;
            } else {
                result = BufferCache.requestAccountStatus(token, ChatState.username, 813549097);
            }

            // Results 2 to 7 each show their own three-line message; only 2 also calls
            // setLoginState with 6, and any other result shows nothing.
            switch (result) {
                case 2:
                    ChatState.showMessage(Strings.status2Line1, Strings.status2Line2, Strings.status2Line3, (byte) -34);
                    GrandExchangeOfferWorldComparator.setLoginState(6, -490172995);
                    break;
                case 3:
                    ChatState.showMessage(Strings.status3Line1, Strings.status3Line2, Strings.status3Line3, (byte) -20);
                    break;
                case 4:
                    ChatState.showMessage(Strings.status4Line1, Strings.status4Line2, Strings.status4Line3, (byte) 27);
                    break;
                case 5:
                    ChatState.showMessage(Strings.status5Line1, Strings.status5Line2, Strings.status5Line3, (byte) 98);
                    break;
                case 6:
                    ChatState.showMessage(Strings.status6Line1, Strings.status6Line2, Strings.status6Line3, (byte) -5);
                    break;
                case 7:
                    ChatState.showMessage(Strings.status7Line1, Strings.status7Line2, Strings.status7Line3, (byte) 46);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mn.o(" + ')');
        }
    }

    /**
     * Same steps as next() without the exception wrapping; advanceValue repeats them again.
     */
    public Object nextValue() {
        if (-1357069319 * this.table.modCount != this.expectedModCount * -1109029639) {
            throw new ConcurrentModificationException();
        } else if (this.index * 2094821203 < this.table.size * 333369771) {
            Object result = this.table.heap[2094821203 * this.index].value;
            this.index -= 776229669;
            return result;
        } else {
            throw new NoSuchElementException();
        }
    }

    public Object advanceValue() {
        if (-1357069319 * this.table.modCount != this.expectedModCount * -1109029639) {
            throw new ConcurrentModificationException();
        } else if (this.index * 2094821203 < this.table.size * 333369771) {
            Object result = this.table.heap[2094821203 * this.index].value;
            this.index -= 776229669;
            return result;
        } else {
            throw new NoSuchElementException();
        }
    }

    /**
     * Same test as hasNext() without the wrapping.
     */
    public boolean hasMore() {
        return this.index * 2094821203 < this.table.size * 333369771;
    }

    /**
     * These three operations are not supported and always throw.
     */
    public void unsupportedSet() {
        throw new UnsupportedOperationException();
    }

    public void unsupportedAdd() {
        throw new UnsupportedOperationException();
    }

    public void unsupportedPut() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void remove() {
        try {
            // Removal is not supported. The exception is rethrown through ExceptionWrapper.wrap like the
            // other methods.
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mn.remove(" + ')');
        }
    }
}
