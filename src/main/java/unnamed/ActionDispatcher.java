package unnamed;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

/**
 * Fetches URL requests one at a time on its own thread. A request is marked done when its bytes
 * have arrived, or with no bytes when the fetch fails.
 */
public class ActionDispatcher implements Runnable {
	static int index;

	final LinkedList requests = new LinkedList();
	final Thread thread;

	public ActionDispatcher() {
		this.thread = new Thread(this);
		// Daemon, because the worker loop never ends and must not keep the JVM from exiting.
		this.thread.setDaemon(true);
		this.thread.setPriority(1);
		this.thread.start();
	}

	public Archive fetch(URL url, int guard) {
		Archive request = new Archive(url);
		synchronized (this) {
			this.requests.addLast(request);
			// Wakes the worker if it waits on an empty queue. The request is returned not yet
			// done, and the caller polls its done flag.
			this.notify();
		}
		return request;
	}

	@Override
	public void run() {
		while (true) {
			Archive request;
			synchronized (this) {
				while (this.requests.isEmpty()) {
					try {
						// Interrupts are ignored, and the queue is simply checked again.
						this.wait();
					} catch (InterruptedException e) {
					}
				}
				request = (Archive) this.requests.removeFirst();
			}

			byte[] data;
			try {
				URLConnection connection = request.url.openConnection();
				// Five-second limits, so one stalled host cannot hold up the requests queued
				// behind it.
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				connection.setUseCaches(false);
				try (InputStream input = connection.getInputStream()) {
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					byte[] chunk = new byte[5000];
					int read;
					while ((read = input.read(chunk)) != -1) {
						output.write(chunk, 0, read);
					}
					data = output.toByteArray();
				}
			} catch (Exception e) {
				data = null;
			}

			// The response is set before done is raised, because done is what callers wait on.
			request.response = data;
			request.done = true;
		}
	}

	/**
	 * Opens a link in the desktop's browser. A standalone client has no hosting page to hand the
	 * link to, so both flags lead there; where no browser can be reached the link stays unopened.
	 */
	static void dispatch(String url, boolean external, boolean newWindow, byte guard) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI(url));
			} catch (Exception e) {
			}
		}
	}
}
