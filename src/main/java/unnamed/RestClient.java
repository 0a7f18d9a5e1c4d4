/*
 * Runs one HTTP request in two poll steps and picks the step by which fields are still null. The
 * first call opens the connection with five-second connect and read timeouts, sends the body only
 * when there is one and the method takes one, and returns true. The second call wraps the
 * connection in an HttpResponse and disconnects; it and every later call return false. getResult
 * stays null until that second call.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP exchange, advanced a step per poll: the first poll connects and sends the body, the
 * next one reads the reply.
 */
public class RestClient {
	final URL url;
	final ColorConverter method;
	final ContentSerializer body;
	HttpURLConnection connection;
	HttpResponse result;

	public RestClient(URL url, ColorConverter method, ContentSerializer body) {
		this.url = url;
		this.method = method;
		this.body = body;
	}

	boolean poll(int guard) throws IOException {
		if (this.connection == null) {
			this.connection = (HttpURLConnection) this.url.openConnection();
			this.connection.setRequestMethod(this.method.getName());
			this.connection.setConnectTimeout(5000);
			this.connection.setReadTimeout(5000);
			if (this.body != null && this.method.hasRequestBody(0)) {
				byte[] bytes = this.body.toByteArray();
				this.connection.setDoOutput(true);
				this.connection.setFixedLengthStreamingMode(bytes.length);
				try (OutputStream output = this.connection.getOutputStream()) {
					output.write(bytes);
				}
			}
			return true;
		}

		if (this.result == null) {
			this.result = new HttpResponse(this.connection);
			this.connection.disconnect();
		}
		return false;
	}

	Object getResult(int guard) {
		return this.result;
	}
}
