/*
 * Abstract base for route arrival tests. Subclasses implement the check methods against a
 * CollisionMap for an actor of a given size, and hasArrived forwards to checkStepWithCost.
 * Instances carry the route's start coordinates, plane and flags. The class also hosts
 * executeScriptOp, a static script opcode handler that either queues a Frame running a node's
 * script or adds an IntRect to ScriptStack.rects.
 */
package unnamed;

import net.runelite.rs.api.RSRouteStrategy;

public abstract class RouteStrategy implements RSRouteStrategy {
	static int[] scratchBuffer;
	public int flags;
	public static final int MAX_ROUTE_STEPS = 1010;
	public int startX;
	static final int DIAGONAL_COST = 3;
	public int startY;
	public int plane;

	public abstract boolean checkStep(int x, int y, int size, CollisionMap collisionMap);

	protected RouteStrategy() {
	}

	public abstract boolean checkStepWithCost(int x, int y, int size, CollisionMap collisionMap, int guard);

	/**
	 * Whether an actor of the given size standing at (x, y) has arrived.
	 */
	public boolean hasArrived(int size, int x, int y, CollisionMap collisionMap, int guard) {
		// Arrival is decided entirely by the subclass's checkStepWithCost, with the arguments
		// reordered to (x, y, size).
		return this.checkStepWithCost(x, y, size, collisionMap, guard);
	}

	public abstract boolean checkWall(int x, int y, int size, CollisionMap collisionMap);

	public abstract boolean checkDoor(int x, int y, int size, CollisionMap collisionMap);

	public abstract boolean checkBlocked(int x, int y, int size, CollisionMap collisionMap);

	/**
	 * Returns 1 after handling opcodes 1927, 2927, 1928 and 2928, 0 when the target node has no
	 * script, and 2 for any other opcode.
	 */
	static int executeScriptOp(int opcode, ScriptState state, boolean usePending, byte guard) {
		try {
			if (opcode != 1927) {
				if (guard >= 11) {
					throw new IllegalStateException();
				} else if (2927 == opcode) {
					// Throws RuntimeException once ScriptStack.size reaches 10, so no frame is
					// queued at that depth.
					if (ScriptStack.size * 799495701 >= 10) {
						if (guard >= 11) {
							throw new IllegalStateException();
						} else {
							throw new RuntimeException();
						}
					} else {
						CacheNode target;
						// Only 2927 takes this branch, because 1927 is handled further down. For
						// 2927 the target node id is popped from intStack, while the other path
						// uses usePending to pick between the pending target and the cached
						// widget.
						if (opcode >= 2000) {
							target = BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
						} else {
							target = usePending ? RectStateCodec.pendingTarget : IntBoolSetting.cachedWidget;
						}

						if (null == target.script) {
							return 0;
						} else {
							Frame frame = new Frame();
							frame.actor = target;
							frame.script = target.script;
							// The new frame's counter is derived from the current
							// ScriptStack.size.
							frame.counter = -1811035905 + ScriptStack.size * -1241504021;
							client.frameQueue.add(frame);
							return 1;
						}
					}
				} else if (opcode == 1928) {
					if (guard >= 11) {
						throw new IllegalStateException();
					} else {
						CacheNode selected;
						if (usePending) {
							if (guard >= 11) {
								throw new IllegalStateException();
							}

							selected = RectStateCodec.pendingTarget;
						} else {
							selected = IntBoolSetting.cachedWidget;
						}

						CacheNode node = selected;
						// Pops the rectangle type from intStack; types 1 to 10 are accepted, and
						// anything else throws RuntimeException.
						int type = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
						if (type >= 1) {
							if (guard >= 11) {
								throw new IllegalStateException();
							} else if (type <= 10) {
								// The rectangle takes its id, child index and item id from the
								// node selected by usePending.
								IntRect rect = new IntRect(type, node.id * -1917711801, node.childIndex * 469376671, -1746692719 * node.itemId);
								ScriptStack.rects.add(rect);
								return 1;
							} else if (guard >= 11) {
								throw new IllegalStateException();
							} else {
								throw new RuntimeException();
							}
						} else {
							throw new RuntimeException();
						}
					}
				} else if (opcode == 2928) {
					if (guard >= 11) {
						throw new IllegalStateException();
					} else {
						ScriptCounter.counter -= 937622537;
						// Reads three consecutive intStack entries: a node id, a value and a type.
						// The item id is then looked up from the cached node with that id.
						int nodeId = ScriptStack.intStack[ScriptCounter.counter * 568981163];
						int value = ScriptStack.intStack[1 + ScriptCounter.counter * 568981163];
						int type = ScriptStack.intStack[568981163 * ScriptCounter.counter + 2];
						if (type >= 1) {
							if (guard >= 11) {
								throw new IllegalStateException();
							} else if (type <= 10) {
								IntRect rect = new IntRect(type, nodeId, value, BitMath.getCachedNode(nodeId, 361559239).itemId * -1746692719);
								ScriptStack.rects.add(rect);
								return 1;
							} else if (guard >= 11) {
								throw new IllegalStateException();
							} else {
								throw new RuntimeException();
							}
						} else {
							throw new RuntimeException();
						}
					}
				} else {
					return 2;
				}
			} else if (ScriptStack.size * 799495701 >= 10) {
				if (guard >= 11) {
					throw new IllegalStateException();
				} else {
					throw new RuntimeException();
				}
			} else {
				CacheNode target;
				if (opcode >= 2000) {
					target = BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
				} else {
					target = usePending ? RectStateCodec.pendingTarget : IntBoolSetting.cachedWidget;
				}

				if (null == target.script) {
					return 0;
				} else {
					Frame frame = new Frame();
					frame.actor = target;
					frame.script = target.script;
					frame.counter = -1811035905 + ScriptStack.size * -1241504021;
					client.frameQueue.add(frame);
					return 1;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gv.w(" + ')');
		}
	}
}
