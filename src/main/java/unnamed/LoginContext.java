package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * An open connection to the game or update server. Bytes from the server collect in an
 * AsyncStreamBuffer filled by its own thread; writes go straight to the socket.
 */
public class LoginContext {
	Socket socket;
	AsyncStreamBuffer input;
	OutputStream output;
	boolean closed;

	public LoginContext(Socket socket, int bufferSize) throws IOException {
		this.socket = socket;
		// Blocking reads on this socket give up with SocketTimeoutException after 30 seconds.
		this.socket.setSoTimeout(30000);
		// Nagle's algorithm is turned off, so small writes go out at once instead of being held to
		// be coalesced.
		this.socket.setTcpNoDelay(true);
		this.socket.setReceiveBufferSize(65536);
		this.socket.setSendBufferSize(65536);
		this.output = socket.getOutputStream();
		this.input = new AsyncStreamBuffer(socket.getInputStream(), bufferSize);
	}

	public void writeBlock(byte[] data, int offset, int length, int guard) throws IOException {
		if (this.closed) {
			// After close, writes fail with IOException instead of reaching the closed stream.
			throw new IOException();
		}

		this.output.write(data, offset, length);
	}

	public void write(byte[] data, int offset, int length, int guard) throws IOException {
		this.writeBlock(data, offset, length, guard);
	}

	public void flushBuffer(byte guard) {
		try {
			this.output.flush();
		} catch (IOException e) {
			// A failed flush closes the connection instead of throwing; later writes then throw.
			this.close(guard);
		}
	}

	/**
	 * True once count bytes are buffered; throws when the connection has failed first.
	 */
	public boolean isAvailable(int count) throws IOException {
		return this.input.waitForBytes(count);
	}

	public int available() throws IOException {
		return this.input.available();
	}

	public int readUnsignedByte() throws IOException {
		return this.input.readUnsignedByte();
	}

	/**
	 * Copies up to length buffered bytes and returns how many were copied.
	 */
	public int read(byte[] dest, int offset, int length) throws IOException {
		return this.input.readChunk(dest, offset, length);
	}

	/**
	 * The socket is closed before the reader is stopped, so a read blocked in the filler thread
	 * returns at once.
	 */
	public void close(byte guard) {
		// A second close does nothing.
		if (this.closed) {
			return;
		}

		// closed is set first, so writes made from now on fail even while the socket is still
		// closing.
		this.closed = true;

		try {
			this.socket.close();
		} catch (IOException e) {
		}

		this.input.close();
	}
}
