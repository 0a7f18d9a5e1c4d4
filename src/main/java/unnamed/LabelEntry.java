package unnamed;

/**
 * One text label of a campaign: the text, its alignment, font and placement.
 */
public class LabelEntry {
	/**
	 * This is the campaign the label belongs to, set once in the constructor.
	 */
	final CampaignData outer;
	String text;
	int alignX;
	int alignY;
	int font;
	float[] placement;

	LabelEntry(CampaignData outer) {
		this.outer = outer;
	}
}
