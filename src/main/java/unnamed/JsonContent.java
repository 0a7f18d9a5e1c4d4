/*
 * Turns UTF-8 bytes or text into a JSONObject kept in the json field, and turns it back into UTF-8
 * bytes. Every constructor and loader goes to a parser that looks only at the first character: an
 * object is parsed directly, an array is wrapped under the arrayValues key, and anything else is
 * rejected. Parse failures come out as UnsupportedEncodingException, while parseJsonText and
 * parseBytes also rewrap runtime errors through ExceptionWrapper. The getters all return the same
 * stored object.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements ContentSerializer
{
	static final String ARRAY_VALUES_KEY = "arrayValues";
	static final int ZERO_FLAG = 0;
	/**
	 * Parsed root; array input is held as an object whose arrayValues entry is the array.
	 */
	JSONObject json;

	public JsonContent(String text) throws UnsupportedEncodingException
	{
		parseJsonText(text, -1808858081);
	}

	public JsonContent(byte[] bytes) throws UnsupportedEncodingException
	{
		parseBytes(bytes, 520204581);
	}

	void parseBytes(byte[] bytes, int flag) throws UnsupportedEncodingException
	{
		try {
			parseJsonText(new String(bytes, "UTF-8"), -1808858081);
		} catch (RuntimeException e) {
			// Only runtime errors are wrapped; an UnsupportedEncodingException from decoding or
			// parsing passes through unchanged.
			throw ExceptionWrapper.wrap(e, "pi.c(" + ')');
		}
	}

	public JSONObject getJsonContent(int flag)
	{
		try {
			return json;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pi.h(" + ')');
		}
	}

	void loadUtf8Bytes(byte[] bytes) throws UnsupportedEncodingException
	{
		parseJsonText(new String(bytes, "UTF-8"), -1808858081);
	}

	@Override
	public byte[] serialize(byte mode) throws UnsupportedEncodingException
	{
		try {
			if (null == json) {
				// With mode 0 a missing object is an error; any other mode yields an empty array,
				// as toByteArray does.
				if (mode == 0) {
					throw new IllegalStateException();
				}

				return new byte[0];
			}

			return json.toString().getBytes("UTF-8");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pi.a(" + ')');
		}
	}

	@Override
	public byte[] toByteArray() throws UnsupportedEncodingException
	{
		if (null == json) {
			return new byte[0];
		}

		return json.toString().getBytes("UTF-8");
	}

	void readBytes(byte[] bytes) throws UnsupportedEncodingException
	{
		parseJsonText(new String(bytes, "UTF-8"), -1808858081);
	}

	public JSONObject getJsonObject()
	{
		return json;
	}

	void parseJsonString(String text) throws UnsupportedEncodingException
	{
		try {
			// An empty string makes charAt throw StringIndexOutOfBoundsException, which is not
			// caught here and escapes as a runtime error.
			if (text.charAt(0) == '{') {
				json = new JSONObject(text);
			} else if (text.charAt(0) == '[') {
				// a top-level array is stored wrapped in an object
				JSONArray source = new JSONArray(text);
				json = new JSONObject();
				json.put(ARRAY_VALUES_KEY, source);
			} else {
				throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
			}

		} catch (JSONException e) {
			// JSON syntax errors are converted so callers see one checked exception type for bad
			// input.
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	void loadJsonString(String text) throws UnsupportedEncodingException
	{
		try {
			if (text.charAt(0) == '{') {
				json = new JSONObject(text);
			} else if (text.charAt(0) == '[') {
				JSONArray source = new JSONArray(text);
				json = new JSONObject();
				json.put(ARRAY_VALUES_KEY, source);
			} else {
				throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
			}

		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	void parseJsonText(String text, int flag) throws UnsupportedEncodingException
	{
		try {
			try {
				if (text.charAt(0) == '{') {
					json = new JSONObject(text);
				} else if (text.charAt(0) == '[') {
					// Arrays are accepted only when flag equals the value the constructors pass;
					// any other flag fails with IllegalStateException.
					if (flag != -1808858081) {
						throw new IllegalStateException();
					}

					JSONArray source = new JSONArray(text);
					json = new JSONObject();
					json.put(ARRAY_VALUES_KEY, source);
				} else {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

			} catch (JSONException e) {
				throw new UnsupportedEncodingException(e.getMessage());
			}
		} catch (RuntimeException e) {
			// Also catches that IllegalStateException and any charAt failure, adding a context tag
			// through ExceptionWrapper.
			throw ExceptionWrapper.wrap(e, "pi.x(" + ')');
		}
	}

	public JSONObject getRootObject()
	{
		return json;
	}

	public JSONObject getContent()
	{
		return json;
	}
}
