// Stand-in for the host API's script callback that host code puts in a script event's arguments (outside code).
package net.runelite.api.widgets;

public interface JavaScriptCallback {
	void run(Object event);
}
