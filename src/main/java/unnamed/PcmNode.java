package unnamed;

import net.runelite.rs.api.RSPcmStream;

/**
 * A source of PCM samples in the tree a PcmPlayer mixes. fill adds length frames into an
 * int buffer (two interleaved ints per frame in stereo) at a 24-bit scale, skip moves time on
 * without output. Before each mix the player walks the tree by priority through firstChild and
 * nextChild, charging workCost, and marks the nodes it reaches active; mix then fills the active
 * ones and skips the rest. next chains the node in the player's priority buckets.
 *
 * Subclasses implement the operations under the names below; the other names of each
 * operation lead to the same code.
 */
public abstract class PcmNode extends LinkedNode implements RSPcmStream {

	PcmNode next;
	/**
	 * Starts active, so a node mixed before any schedule still gives output.
	 */
	boolean active = true;
	int priority;
	Throttle throttle;

	protected PcmNode() {
	}

	/**
	 * Priority out of 255 relative to the parent; a child's effective priority is the parent's
	 * times this, shifted down 8.
	 */
	int basePriority() {
		// A parent at 255 gives its child 255 * 255 >> 8 = 254.
		return 255;
	}

	/**
	 * The base cost is 0 through the size chain; PatchSettings charges 1.
	 */
	int workCost() {
		return this.size();
	}

	/**
	 * The base has no children: the chain ends in getMixer, which gives null.
	 */
	PcmNode firstChild() {
		return this.firstSubStream();
	}

	PcmNode nextChild() {
		return this.nextSubStream();
	}

	public void fill(int[] buffer, int offset, int length) {
		this.mixSamples(buffer, offset, length);
	}

	public void skip(int length) {
		this.skipSamples(length);
	}

	/**
	 * Fills when the last schedule reached this node, otherwise only skips.
	 */
	final void mix(int[] buffer, int offset, int length) {
		// An inactive node still skips, so its position stays in step with the output.
		if (this.active) {
			this.fill(buffer, offset, length);
		} else {
			this.skip(length);
		}
	}

	protected void mixSamples(int[] buffer, int offset, int length) {
	}

	protected void skipSamples(int length) {
	}

	protected PcmNode firstSubStream() {
		return this.getCurrentStream();
	}

	protected PcmNode getCurrentStream() {
		return this.getMixer();
	}

	protected PcmNode getMixer() {
		return null;
	}

	protected PcmNode nextSubStream() {
		return this.nextPendingStream();
	}

	protected PcmNode nextPendingStream() {
		return this.getBuffer();
	}

	protected PcmNode getBuffer() {
		return null;
	}

	protected int size() {
		return this.getPosition();
	}

	protected int getPosition() {
		return this.getTempo();
	}

	protected int getTempo() {
		return 0;
	}

	/**
	 * These call fill, so an override of fill must not call any of them, or the calls recurse.
	 */
	protected void fillSamples(int[] buffer, int offset, int length) {
		this.fill(buffer, offset, length);
	}

	protected void fillRange(int[] buffer, int offset, int length) {
		this.fill(buffer, offset, length);
	}

	protected void renderSamples(int[] buffer, int offset, int length) {
		this.fill(buffer, offset, length);
	}

	protected void mixSamplesAt(int[] buffer, int offset, int length) {
		this.fill(buffer, offset, length);
	}

	protected void mixSamplesFast(int[] buffer, int offset, int length) {
		this.fill(buffer, offset, length);
	}

	protected void skipSamplesAt(int length) {
		this.skip(length);
	}

	protected void skipSamplesFast(int length) {
		this.skip(length);
	}

	/**
	 * These call firstChild, so an override of firstSubStream or getMixer must not call them back.
	 */
	protected PcmNode firstStream() {
		return this.firstChild();
	}

	protected PcmNode headStream() {
		return this.firstChild();
	}

	protected PcmNode peekStream() {
		return this.firstChild();
	}

	protected PcmNode getNextStream() {
		return this.firstChild();
	}

	protected PcmNode getChannelMixer() {
		return this.firstChild();
	}

	protected PcmNode getActiveMixer() {
		return this.firstChild();
	}

	protected PcmNode nextStream() {
		return this.nextChild();
	}

	protected PcmNode getAudioStream() {
		return this.nextChild();
	}

	/**
	 * These call workCost, so an override of size, getPosition or getTempo must not call them.
	 */
	protected int remaining() {
		return this.workCost();
	}

	protected int length() {
		return this.workCost();
	}

	protected int getLength() {
		return this.workCost();
	}

	protected int getLoopCount() {
		return this.workCost();
	}

	protected int getRemaining() {
		return this.workCost();
	}

	protected int getChannelCount() {
		return this.workCost();
	}

	/**
	 * Host hook; a stream with a volume of its own applies it.
	 */
	public void setPcmStreamVolume(int volume) {
	}
}
