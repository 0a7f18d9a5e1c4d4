// Stand-in for the host's injected interface that ByteBuffer implements (outside code).
package net.runelite.rs.api;

public interface RSBuffer extends RSNode {
	int getOffset();

	void setOffset(int offset);

	int readUnsignedByte();

	byte readByte();

	int readUnsignedShort();

	int readShort();

	String readString();
}
