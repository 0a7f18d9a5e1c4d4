package unnamed;

/**
 * A campaign behaviour with a number (true and false come as 1 and 0).
 */
public class ArchiveChecks {
	/**
	 * The campaign data that holds this behaviour.
	 */
	final CampaignData outer;
	final String name;
	final int value;

	ArchiveChecks(CampaignData outer, String name, int value) {
		this.outer = outer;
		this.name = name;
		this.value = value;
	}
}
