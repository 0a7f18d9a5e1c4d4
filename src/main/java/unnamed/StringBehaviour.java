package unnamed;

/**
 * A campaign behaviour with a text value.
 */
public class StringBehaviour {
	final CampaignData outer;
	final String name;
	final String value;

	/**
	 * All fields are final, so the behaviour never changes after construction.
	 */
	StringBehaviour(CampaignData outer, String name, String value) {
		this.outer = outer;
		this.name = name;
		this.value = value;
	}
}
