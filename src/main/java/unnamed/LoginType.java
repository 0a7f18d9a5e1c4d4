/*
 * Provides fixed LoginType instances created once in the static block. Each keeps a label,
 * returned by toString and by all four getters, and an index holding its id multiplied by
 * -36237201.
 */
package unnamed;

import net.runelite.rs.api.RSLoginType;

public class LoginType implements RSLoginType {
	public static final LoginType DEFAULT;
	final static LoginType FIRST;
	final static LoginType SECOND;
	final static LoginType THIRD;
	final static LoginType FOURTH;
	public static final LoginType VALUES;
	final static LoginType SEVENTH;
	final static LoginType SIXTH;
	final static LoginType FIFTH;
	public final int index;
	final String label;

	static {
		DEFAULT = new LoginType(4, 0, "", "");
		FIRST = new LoginType(2, 1, "", "");
		SECOND = new LoginType(5, 2, "", "");
		THIRD = new LoginType(8, 3, "", "");
		FOURTH = new LoginType(7, 4, "", "");
		FIFTH = new LoginType(3, 5, "", "");
		SIXTH = new LoginType(1, 6, "", "");
		SEVENTH = new LoginType(6, 7, "", "");
		// VALUES is itself a LoginType, built with id 0 and order -1 through the second
		// constructor, which keeps only index and label, as the first one does.
		VALUES = new LoginType(0, -1, "", "", true, new LoginType[]{DEFAULT, FIRST, SECOND, FOURTH, THIRD});
	}

	@Override
	public String toString() {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qu.toString(" + ')');
		}
	}

	LoginType(int id, int order, String name, String label) {
		// Example: id 1 is stored as -36237201, so readers must apply the matching multiplier.
		this.index = -36237201 * id;
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	public String getText() {
		return this.label;
	}

	LoginType(int id, int order, String name, String label, boolean isGroup, LoginType[] members) {
		this.index = -36237201 * id;
		this.label = label;
	}

	public String getDisplayName() {
		return this.label;
	}

	public String getTitle() {
		return this.label;
	}
}
