/*
 * Compares two User objects through User.compareWith, swapping the arguments when ascending is
 * false so the order reverses. compare, the compareKey methods, compareDirected and the compareBy
 * variants all decide argument order by ascending alone, and equals falls back to Object's
 * identity test.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator1;

/**
 * Orders User values by compareWith, with the direction set once at construction.
 */
public class UserComparator3 implements Comparator, RSUserComparator1 {

	public static final int SORT_ID = 1338;

	final boolean ascending;

	public UserComparator3(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Only the ascending branch checks guard: there a guard of 0 or less throws
	 * IllegalStateException, which is wrapped. Every caller in this class passes a positive byte.
	 */
	int compareOrdered(User first, User second, byte guard) {
		try {
			int result;
			if (this.ascending) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				result = first.compareWith(second, -1925184894);
			} else {
				result = second.compareWith(first, 1453318449);
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.a(" + ')');
		}
	}

	/**
	 * compareDirected and the compareBy methods skip both the guard check and the exception
	 * wrapping; only the int passed to compareWith differs between them.
	 */
	int compareDirected(User first, User second) {
		return this.ascending ? first.compareWith(second, 1805758053) : second.compareWith(first, -1748915127);
	}

	@Override
	public boolean equals(Object other) {
		try {
			// super is Object here, so two comparators are equal only when they are the same
			// instance, whatever their ascending flag.
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.equals(" + ')');
		}
	}

	public int compareKeyA(Object first, Object second) {
		return this.compareOrdered((User) first, (User) second, (byte) 37);
	}

	public int compareKeyB(Object first, Object second) {
		return this.compareOrdered((User) first, (User) second, (byte) 75);
	}

	public int compareKeyC(Object first, Object second) {
		return this.compareOrdered((User) first, (User) second, (byte) 22);
	}

	public int compareKeyD(Object first, Object second) {
		return this.compareOrdered((User) first, (User) second, (byte) 83);
	}

	public boolean equalsDefault(Object other) {
		return super.equals(other);
	}

	int compareByPrimary(User first, User second) {
		return this.ascending ? first.compareWith(second, 1864110743) : second.compareWith(first, 1950079613);
	}

	int compareBySecondary(User first, User second) {
		return this.ascending ? first.compareWith(second, -1240430341) : second.compareWith(first, -49039294);
	}

	int compareByTertiary(User first, User second) {
		return this.ascending ? first.compareWith(second, -1268232397) : second.compareWith(first, -70351124);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Passing anything other than a User throws ClassCastException, which is then
			// wrapped.
			return this.compareOrdered((User) first, (User) second, (byte) 32);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.compare(" + ')');
		}
	}
}
