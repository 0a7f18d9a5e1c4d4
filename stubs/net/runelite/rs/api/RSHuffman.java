// Stand-in for the host's injected interface that HuffmanCoder implements (outside code).
package net.runelite.rs.api;

public interface RSHuffman {
}
