/*
 * Compares two users through the names their getName calls return, using that name type's
 * two-argument compareTo; the reversed flag chooses which user is the receiver. compare and the
 * four compareX wrappers cast both arguments to User and route through compareByField, each with
 * its own check byte. compareReversed, compareAlt and compareAltReversed repeat the same choice
 * inline, without the check. equals and equalsIdentity keep Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator2;

/**
 * Orders users by name. When reversed is true, first is compared to second. When false, the
 * operands swap and the order inverts.
 */
public class UserComparator4 implements Comparator, RSUserComparator2 {
	
	static final int FLAG_TWO = 2;
	/**
	 * Fixed at construction, so one comparator gives the same order for a whole sort.
	 */
	final boolean reversed;

	@Override
	public int compare(Object o1, Object o2) {
		try {
			// A non-User argument fails the cast, and the failure is rethrown through
			// ExceptionWrapper, as is a null item.
			return this.compareByField((User)o1, (User)o2, (byte)23);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rv.compare(" + ')');
		}
	}

	/**
	 * The check byte is tested only in the reversed branch, and only 7 throws; the callers here
	 * pass 23, -45, -69, -8 and -46, never 7. Any runtime failure inside is rethrown through
	 * ExceptionWrapper.
	 */
	int compareByField(User first, User second, byte check) {
		try {
			int result;

			if (this.reversed) {
				if (check == 7) {
					throw new IllegalStateException();
				}

				result = first.getName((byte) - 53).compareTo(second.getName((byte) 57), 986972745);
			} else {
				result = second.getName((byte) - 75).compareTo(first.getName((byte) - 7), 986972745);
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rv.a(" + ')');
		}
	}

	int compareReversed(User first, User second) {
		// Same choice as compareByField but with no check byte and no wrapping, so a null user
		// throws a bare NullPointerException.
		return this.reversed ? first.getName((byte) 54).compareTo(second.getName((byte) 62), 986972745) : second.getName((byte) 78).compareTo(first.getName((byte) - 6), 986972745);
	}

	@Override
	public boolean equals(Object o) {
		try {
			return super.equals(o);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rv.equals(" + ')');
		}
	}

	/**
	 * The cast happens here, outside any try, so a non-User argument's ClassCastException escapes
	 * unwrapped; failures inside compareByField are still wrapped there.
	 */
	public int compareObjects(Object o1, Object o2) {
		return this.compareByField((User)o1, (User)o2, (byte)-45);
	}

	public int compareEntries(Object o1, Object o2) {
		return this.compareByField((User)o1, (User)o2, (byte)-69);
	}

	public int compareElements(Object o1, Object o2) {
		return this.compareByField((User)o1, (User)o2, (byte)-8);
	}

	public int compareValues(Object o1, Object o2) {
		return this.compareByField((User)o1, (User)o2, (byte)-46);
	}

	/**
	 * Identity equality as in equals, but without the ExceptionWrapper rethrow.
	 */
	public boolean equalsIdentity(Object o) {
		return super.equals(o);
	}

	public UserComparator4(boolean reversed) {
		this.reversed = reversed;
	}

	int compareAlt(User first, User second) {
		return this.reversed ? first.getName((byte) - 24).compareTo(second.getName((byte) 13), 986972745) : second.getName((byte) 17).compareTo(first.getName((byte) 5), 986972745);
	}

	int compareAltReversed(User first, User second) {
		return this.reversed ? first.getName((byte) - 103).compareTo(second.getName((byte) - 52), 986972745) : second.getName((byte) 22).compareTo(first.getName((byte) - 111), 986972745);
	}
}
