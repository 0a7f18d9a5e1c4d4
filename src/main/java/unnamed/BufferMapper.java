/*
 * Declares four operations, each mapping a ByteBuffer to a ByteBuffer.
 */
package unnamed;

public interface BufferMapper {
		
	ByteBuffer mapForward(ByteBuffer buf);
	
	ByteBuffer mapInverse(ByteBuffer buf);
	
	ByteBuffer mapClamped(ByteBuffer buf);
	
	ByteBuffer mapRounded(ByteBuffer buf);
}
