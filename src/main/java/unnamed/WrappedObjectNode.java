/*
 * A Node holding one object reference given at construction; getObject and getWrapped both return
 * it, and it reports itself as neither direct nor an array.
 */
package unnamed;

import net.runelite.rs.api.RSDirectWrapper;

public class WrappedObjectNode extends Node implements RSDirectWrapper {
	Object object;

	@Override
	Object getObject() {
		return object;
	}

	WrappedObjectNode(Object object, int size) {
		super(size);
		this.object = object;
	}

	@Override
	boolean isDirect() {
		return false;
	}

	@Override
	Object getWrapped() {
		return object;
	}

	@Override
	boolean isArray() {
		return false;
	}
}
