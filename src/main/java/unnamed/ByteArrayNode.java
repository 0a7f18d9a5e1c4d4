/*
 * List node carrying a byte array, kept as the same reference passed in.
 */
package unnamed;

import net.runelite.rs.api.RSByteArrayNode;

public class ByteArrayNode extends LinkedNode implements RSByteArrayNode {
	public byte[] data;

	public ByteArrayNode(byte[] data) {
		this.data = data;
	}
}
