package unnamed;

/**
 * An event a SoundMixer fires after delay more samples have passed: update returns the delay
 * to the next firing, or a negative value to be dropped, after which release is called.
 */
public abstract class MixerListener extends LinkedNode {

	int delay;

	/**
	 * A negative return drops the listener, and release follows.
	 */
	abstract int update(SoundMixer mixer);

	abstract void release();
}
