// Stand-in for the host's injected interface that UserNodeList implements (outside code).
package net.runelite.rs.api;

import net.runelite.api.Nameable;

public interface RSUserList {
	Nameable findByName(String name);
}
