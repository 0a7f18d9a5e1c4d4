package unnamed;

/**
 * One image of a campaign: the request that fetches it and where it is placed.
 */
public class ImageEntry {
	final CampaignData outer;
	Archive archive;
	float[] placement;

	/**
	 * Only outer is set here; archive and placement start null.
	 */
	ImageEntry(CampaignData outer) {
		this.outer = outer;
	}
}
