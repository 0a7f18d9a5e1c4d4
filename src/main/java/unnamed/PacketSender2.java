/*
 * Turns a map of string parameters into a URL query string and its UTF-8 bytes for use as a
 * ContentSerializer. Each encoding method URL-encodes every key and value, joins the pairs with
 * '&' and prefixes '?'. An empty map gives an empty string. The static getters return queues held
 * on client.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class PacketSender2 implements ContentSerializer {
	/**
	 * Keys and values are cast to String, so other types throw ClassCastException; pair order
	 * follows the map's own iteration order.
	 */
	final Map params;
	static final int VERSION = 1;
	static final int MAX_LENGTH = 475000;
	public static ByteBuffer responseBuffer;

	@Override
	public byte[] toBytes(byte guard) throws UnsupportedEncodingException {
		try {
			return this.buildQuery((byte) 3).getBytes("UTF-8");
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "po.a(" + ')');
		}
	}

	// Joins the parameters as a URL-encoded query string that starts with '?', or "" when there are none.
	public String buildQuery(byte guard) throws UnsupportedEncodingException {
		try {
			StringBuilder query = new StringBuilder();

			for (Iterator it = this.params.entrySet().iterator(); it.hasNext(); ) {
				// Any guard other than 3 throws, either on the first entry or, for an empty map,
				// at the empty check; toBytes passes 3.
				if (guard != 3) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry) it.next();
				String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
				String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
				query.append(key).append("=").append(value).append("&");
			}

			if (query.length() == 0) {
				if (guard != 3) {
					throw new IllegalStateException();
				} else {
					return "";
				}
			} else {
				// Example: a map of a to "x y" and b to "1" builds "a=x+y&b=1&", then drops the
				// trailing '&' and becomes "?a=x+y&b=1".
				query.deleteCharAt(query.length() - 1);
				query.insert(0, "?");
				return query.toString();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "po.c(" + ')');
		}
	}

	public PacketSender2(Map params) {
		this.params = params;
	}

	@Override
	public byte[] toByteArray() throws UnsupportedEncodingException {
		return this.buildQuery((byte) 3).getBytes("UTF-8");
	}

	/**
	 * Same encoding as buildQuery, with no guard and no exception wrapping.
	 */
	public String encodeQuery() throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();

		for (Object item : this.params.entrySet()) {
			Map.Entry entry = (Map.Entry) item;
			String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
			String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
			query.append(key).append("=").append(value).append("&");
		}

		if (query.length() == 0) {
			return "";
		} else {
			query.deleteCharAt(query.length() - 1);
			query.insert(0, "?");
			return query.toString();
		}
	}

	public String encodeParams() throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();

		for (Object item : this.params.entrySet()) {
			Map.Entry entry = (Map.Entry) item;
			String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
			String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
			query.append(key).append("=").append(value).append("&");
		}

		if (query.length() == 0) {
			return "";
		} else {
			query.deleteCharAt(query.length() - 1);
			query.insert(0, "?");
			return query.toString();
		}
	}

	/**
	 * getQueue and getSender return the same client.frameQueue, and neither reads its guard.
	 */
	static NodeDeque getQueue(short guard) {
		return client.frameQueue;
	}

	static NodeDeque getSender(short guard) {
		return client.frameQueue;
	}

	public static NodeDeque getDefaultClient(short guard) {
		try {
			return client.clientState;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "po.hc(" + ')');
		}
	}
}
