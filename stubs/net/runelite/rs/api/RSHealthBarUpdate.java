// Stand-in for the host's injected interface that HealthBarUpdate implements (outside code).
package net.runelite.rs.api;

public interface RSHealthBarUpdate extends RSNode {
	int getHealthRatio();
}
