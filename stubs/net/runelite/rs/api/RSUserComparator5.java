// Stand-in for the host's injected interface that NullableComparator implements (outside code).
package net.runelite.rs.api;

public interface RSUserComparator5 extends RSAbstractUserComparator {
}
