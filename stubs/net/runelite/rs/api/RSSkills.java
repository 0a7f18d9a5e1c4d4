// Stand-in for the host's injected interface that SkillXp implements (outside code).
package net.runelite.rs.api;

public interface RSSkills {
}
