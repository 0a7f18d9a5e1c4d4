// Stand-in for the host's injected client interface (outside code).
package net.runelite.rs.api;

public interface RSClient {
	Callbacks getCallbacks();

	Logger getLogger();

	byte[][][] getTileSettings();

	int[][][] getTileOverlays();

	boolean isLowMemory();

	void setLowMemory(boolean lowMemory);

	boolean isLowCpu();

	RSLoginType getLoginType();

	RSUsername createName(String name, RSLoginType type);

	boolean shouldRenderLoginScreenFire();

	RSEvictingDualNodeHashTable getVarbitCache();

	RSNodeHashTable getWidgetFlags();
}
