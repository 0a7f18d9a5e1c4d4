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
		if (username == null) {
			throw new NullPointerException();
		}
		this.username = username;
		this.previousName = previousName;
	}

	public abstract int compareItem(User other, int guard);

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

	public void onPrevNameChanged(int index) {
		((RSClient) client.instance).getCallbacks().post(this);
	}
}
