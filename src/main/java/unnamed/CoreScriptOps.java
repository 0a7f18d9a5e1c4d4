package unnamed;

/**
 * Opcodes 100 to 999: making, removing and finding components. A found or made component becomes
 * the active one (or the second active one for an opcode run with the secondary flag), which the
 * component opcodes below 2000 act on.
 */
public class CoreScriptOps {
	static int runScriptOp(int opcode, ScriptState script, boolean secondary, int guard) {
		if (opcode == 100) {
			ScriptCounter.counter -= 937622537;
			int parentId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
			int type = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
			int childIndex = ScriptStack.intStack[568981163 * ScriptCounter.counter + 2];
			if (childIndex < 0) {
				throw new RuntimeException("bad child index " + childIndex);
			}
			CacheNode parent = BitMath.getCachedNode(parentId, 361559239);
			if (parent.children == null) {
				parent.children = new CacheNode[childIndex + 1];
			} else if (parent.children.length <= childIndex) {
				CacheNode[] grown = new CacheNode[childIndex + 1];
				System.arraycopy(parent.children, 0, grown, 0, parent.children.length);
				parent.children = grown;
			}
			if (childIndex > 0 && parent.children[childIndex - 1] == null) {
				throw new RuntimeException("gap before child " + childIndex);
			}
			CacheNode child = new CacheNode();
			child.type = type * 692784795;
			child.parentId = parent.id * -1917711801 * 862806047;
			child.id = parent.id;
			child.childIndex = childIndex * 1206222175;
			child.fixed = true;
			parent.children[childIndex] = child;
			setActive(child, secondary);
			ContextCloser.markRegionSeen(parent, (byte) 16);
			return 1;
		}
		if (opcode == 101) {
			CacheNode child = secondary ? RectStateCodec.pendingTarget : IntBoolSetting.cachedWidget;
			CacheNode parent = BitMath.getCachedNode(1789533151 * child.parentId, 361559239);
			int childIndex = 469376671 * child.childIndex;
			if (parent != null && parent.children != null && childIndex >= 0 && childIndex < parent.children.length) {
				parent.children[childIndex] = null;
				ContextCloser.markRegionSeen(parent, (byte) 16);
			}
			return 1;
		}
		if (opcode == 102) {
			CacheNode parent = BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
			parent.children = null;
			ContextCloser.markRegionSeen(parent, (byte) 16);
			return 1;
		}
		if (opcode == 200) {
			ScriptCounter.counter -= -806574074;
			int parentId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
			int childIndex = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
			CacheNode child = childIndex == -1 ? null : WorldMapDecoration.getSubElement(parentId, childIndex, 0);
			return pushFound(child, secondary);
		}
		if (opcode == 201) {
			CacheNode widget = BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
			return pushFound(widget, secondary);
		}
		return 2;
	}

	static int pushFound(CacheNode widget, boolean secondary) {
		if (widget == null) {
			ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
		} else {
			ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1;
			setActive(widget, secondary);
		}
		return 1;
	}

	static void setActive(CacheNode widget, boolean secondary) {
		if (secondary) {
			RectStateCodec.pendingTarget = widget;
		} else {
			IntBoolSetting.cachedWidget = widget;
		}
	}
}
