// Stand-in for the browser's JavaScript bridge (outside code; the JDK's jdk.jsobject module is left out).
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {
	public abstract Object call(String methodName, Object[] args);

	// A standalone client has no page around it, so there is no window to hand out.
	public static JSObject getWindow(Applet applet) {
		throw new IllegalStateException("no web page hosts this applet");
	}
}
