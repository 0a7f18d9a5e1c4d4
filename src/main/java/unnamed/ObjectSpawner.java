package unnamed;

public class ObjectSpawner {
	/**
	 * Starts a sequence on an actor after delay cycles. The same sequence again restarts it or
	 * only its loop count, as the sequence's restart mode says; another one replaces the current
	 * sequence unless it has the lower priority. -1 stops the actor's sequence.
	 */
	static void playAnimation(TextUtil actor, int sequenceId, int delay, int guard) {
		int current = actor.sequence * -1963515013;
		// -1 never counts as the same sequence, so a stop always takes the replace branch.
		if (sequenceId == current && sequenceId != -1) {
			int restartMode = SequenceCache.lookup(sequenceId, 0).stage * -1921469993;
			if (restartMode == 1) {
				actor.sequenceFrame = 0;
				actor.sequenceFrameCycle = 0;
				actor.sequenceDelay = delay * 529692989;
				actor.sequenceLoopCount = 0;
			} else if (restartMode == 2) {
				actor.sequenceLoopCount = 0;
			}
		} else if (sequenceId == -1 || current == -1 || SequenceCache.lookup(sequenceId, 0).priority * -1913234535 >= SequenceCache.lookup(current, 0).priority * -1913234535) {
			actor.sequence = sequenceId * 803947443;
			actor.animationChanged(-1);
			actor.sequenceFrame = 0;
			actor.sequenceFrameCycle = 0;
			actor.sequenceDelay = delay * 529692989;
			actor.sequenceLoopCount = 0;
			actor.moveStepCount = actor.pathLength * 1973809325 * 1251881859;
		}
	}
}
