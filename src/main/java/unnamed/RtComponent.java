package unnamed;

public class RtComponent {
	/**
	 * Invokes op number option (1 to 10) of a component: its op listener is queued with the op
	 * number as the event's key value.
	 */
	static void invokeOption(int option, int id, int childIndex, int itemId, String opText, byte guard) {
		CacheNode widget = WorldMapDecoration.getSubElement(id, childIndex, 0);
		// Without a component or an op listener, nothing is queued.
		if (widget == null || widget.onOp == null) {
			return;
		}
		Frame frame = new Frame();
		frame.actor = widget;
		frame.param = option * -668268013;
		frame.script = widget.onOp;
		// The listener runs later from the frame queue, not during this call.
		client.frameQueue.addLast(frame);
	}
}
