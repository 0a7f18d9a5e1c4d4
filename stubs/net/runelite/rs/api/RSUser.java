// Stand-in for the host's injected interface of the game's friend or ignore list entry (outside code).
package net.runelite.rs.api;

import net.runelite.api.Nameable;

public interface RSUser extends Nameable {
}
