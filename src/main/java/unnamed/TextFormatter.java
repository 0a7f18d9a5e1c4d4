package unnamed;

public class TextFormatter {
	/**
	 * Puts the values of the component's value scripts in place of %1 to %5 (script 0 to 4); a
	 * script that gives -2 or less shows as "*".
	 */
	static String expandText(String text, CacheNode widget, int guard) {
		if (text.indexOf('%') == -1) {
			return text;
		}
		for (int index = 1; index <= 5; ++index) {
			String key = "%" + index;
			int position = text.indexOf(key);
			while (position != -1) {
				// The script runs again for every occurrence of the key.
				int value = StringCodec.evaluateWidgetValue(widget, index - 1, 650734400);
				String shown = value > -2 ? Integer.toString(value) : "*";
				text = text.substring(0, position) + shown + text.substring(position + 2);
				// The search resumes after the inserted text: "%1/%1" with value 7 becomes "7/7".
				position = text.indexOf(key, position + shown.length());
			}
		}
		return text;
	}
}
