/*
 * Holds a user's current and previous names and orders users by the current name alone. Every
 * compare method funnels into compareItem, so Comparable sorting and the named variants agree; the
 * methods taking Object cast it to User and throw ClassCastException for anything else.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;

/**
 * Base of the friend and ignore entries: a current name and the name held before it.
 */
public abstract class User implements Comparable, Nameable, RSUser {

	Username username;
	Username previousName;

	User() {
	}

	public Username getName(byte guard) {
		return username;
	}

	void setNames(Username username, Username previousName, int guard) {
		// A null current name throws NullPointerException before either field changes, so username
		// stays non-null once set; previousName may be null.
		if (username == null) {
			throw new NullPointerException();
		}
		this.username = username;
		this.previousName = previousName;
	}

	/**
	 * Name order; friend and ignore entries order themselves their own way.
	 */
	public int compareItem(User other, int guard) {
		// previousName and guard play no part, so two users whose current names compare equal give
		// 0.
		return this.username.compareTo(other.username, 986972745);
	}

	@Override
	public int compareTo(Object other) {
		return compareItem((User) other, 0);
	}

	public int compareWith(User other, int guard) {
		return compareItem(other, guard);
	}

	public int compareObject(Object other) {
		return compareItem((User) other, 0);
	}

	public int compareNode(User other) {
		return compareItem(other, 0);
	}

	public int compareEntry(User other) {
		return compareItem(other, 0);
	}

	public int compareValue(Object other) {
		return compareItem((User) other, 0);
	}

	public int compareAny(Object other) {
		return compareItem((User) other, 0);
	}

	/**
	 * Posts this entry as the nameableNameChanged event through the client's callbacks; index is
	 * not used.
	 */
	public void onPrevNameChanged(int index) {
		((RSClient) client.instance).getCallbacks().post("nameableNameChanged", this);
	}
}
