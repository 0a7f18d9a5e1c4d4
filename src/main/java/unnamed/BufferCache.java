package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Extra byte-array pools for the sizes in BufferSizes.sizes; HslColor.colorTable holds how many
 * arrays each pool has. They stay null unless sizes are configured.
 */
public class BufferCache {
	static byte[][][] pools;

	/**
	 * The second request of the account status check (HashTableIterator.submitLogin): posts
	 * data2=<token in hex>&name=<username> to the service the token came from and returns the
	 * status byte it answers (2 to 7), or 5 when the request fails.
	 */
	static int requestAccountStatus(long token, String username, int guard) {
		try {
			URL url = new URL(SerialEntry.buildServerUrl("services", false, (byte) 7) + "m=accountappeal/login.ws");
			URLConnection connection = url.openConnection();
			connection.setRequestProperty("connection", "close");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// Only the connect has a timeout; the read that follows has none set.
			connection.setConnectTimeout(5000);
			OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
			// Long.toHexString writes the token as unsigned, so negative tokens give 16 hex
			// digits; the name is URL-encoded as UTF-8.
			writer.write("data2=" + Long.toHexString(token) + "&name=" + URLEncoder.encode(username, "UTF-8"));
			writer.flush();
			InputStream input = connection.getInputStream();
			int status = input.read();
			input.close();
			// read returns -1 on an empty answer, which is treated as a failed request.
			return status < 0 ? 5 : status;
		} catch (Exception e) {
			// Any failure, including a timeout or an HTTP error, gives 5.
			return 5;
		}
	}
}
