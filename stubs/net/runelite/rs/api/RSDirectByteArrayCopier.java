// Stand-in for the host's injected interface that DirectByteBufferCopier implements (outside code).
package net.runelite.rs.api;

public interface RSDirectByteArrayCopier extends RSAbstractByteArrayCopier {
}
