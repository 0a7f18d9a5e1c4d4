package unnamed;

/**
 * Makes the PCM player that sound output goes through.
 */
public interface KeyHandler {

	/**
	 * None of the four takes a rate or a channel count.
	 */
	PcmPlayer createPcmPlayer();

	PcmPlayer createPcmPlayerFor(int guard);

	PcmPlayer createPcmPlayerDefault();

	PcmPlayer createPcmPlayerAlt();
}
