// Stand-in for the host's injected interface that ScriptComparator implements (outside code).
package net.runelite.rs.api;

public interface RSUserComparator10 extends RSAbstractUserComparator {
}
