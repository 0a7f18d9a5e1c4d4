// Stand-in for the host's injected interface that WidgetParent implements (outside code).
package net.runelite.rs.api;

public interface RSInterfaceParent extends RSNode {
	int getId();

	int getModalMode();
}
