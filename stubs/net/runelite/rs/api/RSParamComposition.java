// Stand-in for the host's injected interface that WidgetDefinition implements (outside code).
package net.runelite.rs.api;

public interface RSParamComposition {
	boolean isString();

	int getDefaultInt();

	String getDefaultStr();
}
