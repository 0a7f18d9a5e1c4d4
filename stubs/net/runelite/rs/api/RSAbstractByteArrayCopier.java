// Stand-in for the host's injected interface that ByteArrayHolder implements (outside code).
package net.runelite.rs.api;

public interface RSAbstractByteArrayCopier {
}
