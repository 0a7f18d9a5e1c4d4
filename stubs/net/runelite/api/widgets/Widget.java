// Stand-in for the host API's interface component type (outside code).
package net.runelite.api.widgets;

public interface Widget {
	int getId();

	int getIndex();

	int getClickMask();
}
