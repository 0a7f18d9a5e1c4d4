/*
 * Keeps an ordered list of User entries in a fixed array, plus two hash maps that find an entry by
 * its current name (byKey) or by its previous name (byName). Adding checks byKey for a duplicate,
 * gets an entry from the subclass's allocNode, sets its names, appends it to the array and indexes
 * it in both maps. Removing finds the slot by an identity scan, shifts the later entries left and
 * drops the map keys. Renaming must unindex before it changes names, so the old keys can still be
 * found. The static showTitleScreen loads the title-screen sprites, resets login fields and starts
 * or stops title music.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUserList;
import net.runelite.rs.api.RSUsername;

abstract public class UserNodeList implements RSUserList {

	// users keyed by their previous name
	HashMap byName;
	// users keyed by their current name
	HashMap byKey;
	/**
	 * Backing array in list order; only the first count slots are read by lookups, scans and
	 * sorts, where count is the size field multiplied by -486443911.
	 */
	User[] nodes;
	/**
	 * Limit that isFull compares the count against; it is stored multiplied and read back through
	 * another multiplier.
	 */
	final int capacity;
	static final int defaultCapacity = 512;
	/**
	 * Ordering for the sort methods; null means natural ordering, and setComparator either
	 * installs one or chains another behind it.
	 */
	Comparator comparator;
	/**
	 * Element count kept in scaled form: pushBack and the removeAt methods change it by a constant
	 * step, and readers multiply it to get the count.
	 */
	int size = 0;

	/**
	 * The subclass's newArray builds the array, and each map starts at one eighth of the capacity,
	 * so 512 gives each map an initial capacity of 64. The comparator starts null, so sorting uses
	 * natural order until one is set.
	 */
	UserNodeList(int initialCapacity) {
		this.comparator = null;
		this.capacity = 1359709051 * initialCapacity;
		this.nodes = this.newArray(initialCapacity, -41299588);
		this.byKey = new HashMap(initialCapacity / 8);
		this.byName = new HashMap(initialCapacity / 8);
	}

	/**
	 * Ignores i and adds an entry with no previous name; a RuntimeException is rethrown through
	 * ExceptionWrapper.wrap with a fixed tag, as in the other wrapped methods.
	 */
	User createEntry(Username username, int i) {
		try {
			return this.createAndAdd(username, (Username)null, -645107578);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.al(").append(')').toString());
		}
	}

	User createNode(Username username) {
		return this.createAndAdd(username, (Username)null, -645107578);
	}

	/**
	 * Both branches of the duplicate test throw, so an existing current name always fails
	 * regardless of check. Only byKey is consulted, so a name that another entry holds as its
	 * previous name is accepted, and indexNode then strips it from that entry. Steps run in order:
	 * allocate, set names, append, index, then the add hook.
	 */
	User createAndAdd(Username username, Username previousName, int check) {
		try {
			if (this.getByKey(username, (byte)-64) != null) {
				if (check != -645107578) {
					throw new IllegalStateException();
				}

				throw new IllegalStateException();
			} else {
				User user = this.allocNode((byte)31);
				user.setNames(username, previousName, -517397283);
				this.pushBack(user, -792727175);
				this.indexNode(user, (byte)-121);
				this.add(username, previousName);
				return user;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ag(").append(')').toString());
		}
	}

	/**
	 * Same steps as createAndAdd but without calling the add hook.
	 */
	User addNodeBoth(Username username, Username previousName) {
		if (this.getByKey(username, (byte)-76) != null) {
			throw new IllegalStateException();
		} else {
			User user = this.allocNode((byte)29);
			user.setNames(username, previousName, 691317983);
			this.pushBack(user, -1387200471);
			this.indexNode(user, (byte)-16);
			return user;
		}
	}

	User addPair(Username username, Username previousName) {
		if (this.getByKey(username, (byte)-70) != null) {
			throw new IllegalStateException();
		} else {
			User user = this.allocNode((byte)80);
			user.setNames(username, previousName, 1480792394);
			this.pushBack(user, -957985286);
			this.indexNode(user, (byte)-23);
			return user;
		}
	}

	User addNodeEntry(Username username, Username previousName) {
		if (this.getByKey(username, (byte)-38) != null) {
			throw new IllegalStateException();
		} else {
			User user = this.allocNode((byte)115);
			user.setNames(username, previousName, -1255440519);
			this.pushBack(user, 372433645);
			this.indexNode(user, (byte)-66);
			return user;
		}
	}

	User createWithKey(Username username) {
		return this.createAndAdd(username, (Username)null, -645107578);
	}

	User createForKey(Username username) {
		return this.createAndAdd(username, (Username)null, -645107578);
	}

	User createFromKey(Username username) {
		return this.createAndAdd(username, (Username)null, -645107578);
	}

	/**
	 * Valid indexes run from 0 to count-1; with count 3, index 3 or -1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final User getAtIndex(int index) {
		if (index >= 0 && index < -486443911 * this.size) {
			return this.nodes[index];
		} else {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	/**
	 * For a non-negative index, a check of 268439569 or more throws IllegalStateException before
	 * the bounds test is reached.
	 */
	public final User getAt(int index, int check) {
		try {
			if (index >= 0) {
				if (check >= 268439569) {
					throw new IllegalStateException();
				}

				if (index < -486443911 * this.size) {
					return this.nodes[index];
				}

				if (check >= 268439569) {
					throw new IllegalStateException();
				}
			}

			throw new ArrayIndexOutOfBoundsException(index);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.am(").append(')').toString());
		}
	}

	public final User getNode(int index) {
		if (index >= 0 && index < -486443911 * this.size) {
			return this.nodes[index];
		} else {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	/**
	 * The argument is unused; getCount relies on this method to size getMembers.
	 */
	public int sizeOf(int i) {
		try {
			return -486443911 * size;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.af(").append(')').toString());
		}
	}

	public int getSize() {
		return -486443911 * this.size;
	}

	public int countEntries() {
		return 459858837 * this.size;
	}

	/**
	 * True once the count equals the stored capacity read back through its multiplier; no add path
	 * in this class consults it.
	 */
	public boolean isFull() {
		return this.size * -486443911 == 1695015859 * this.capacity;
	}

	/**
	 * When the list is full and i is -345102471 or more, this throws IllegalStateException instead
	 * of returning true.
	 */
	public boolean isAtCapacityFlag(int i) {
		try {
			boolean full;
			if (this.size * -486443911 == 1695015859 * this.capacity) {
				if (i >= -345102471) {
					throw new IllegalStateException();
				}

				full = true;
			} else {
				full = false;
			}

			return full;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ad(").append(')').toString());
		}
	}

	/**
	 * A username whose hasName test fails is never found. Otherwise it matches a current name
	 * first and then a previous name, so a user is found under either. When i is -26655399 or
	 * more, the first two outcomes throw instead of returning.
	 */
	public boolean containsKeyCheck(Username username, int i) {
		try {
			if (!username.hasName(557141029)) {
				if (i >= -26655399) {
					throw new IllegalStateException();
				}

				return false;
			} else if (this.byKey.containsKey(username)) {
				if (i >= -26655399) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				return this.byName.containsKey(username);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.av(").append(')').toString());
		}
	}

	/**
	 * Same two-map test as containsKeyCheck, without the check argument.
	 */
	public boolean hasName(Username username) {
		if (!username.hasName(557141029)) {
			return false;
		} else if (this.byKey.containsKey(username)) {
			return true;
		} else {
			return this.byName.containsKey(username);
		}
	}

	public boolean hasKey(Username username) {
		if (!username.hasName(557141029)) {
			return false;
		} else if (this.byKey.containsKey(username)) {
			return true;
		} else {
			return this.byName.containsKey(username);
		}
	}

	public boolean hasEntry(Username username) {
		if (!username.hasName(557141029)) {
			return false;
		} else if (this.byKey.containsKey(username)) {
			return true;
		} else {
			return this.byName.containsKey(username);
		}
	}

	public boolean hasNode(Username username) {
		if (!username.hasName(557141029)) {
			return false;
		} else if (this.byKey.containsKey(username)) {
			return true;
		} else {
			return this.byName.containsKey(username);
		}
	}

	/**
	 * A current-name match wins over a previous-name match: if A was renamed from "x" and B is now
	 * called "x", looking up "x" returns B. The check argument is unused.
	 */
	public User findNode(Username username, byte check) {
		try {
			User user = this.getByKey(username, (byte)-83);
			if (null != user) {
				return user;
			} else {
				return this.lookupByName(username, 2070159512);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ak(").append(')').toString());
		}
	}

	public User findOrNull(Username username) {
		User user = this.getByKey(username, (byte)-28);
		if (null != user) {
			return user;
		} else {
			return this.lookupByName(username, 1883363387);
		}
	}

	/**
	 * When the username fails hasName, a negative check gives null and any other value throws.
	 * Every caller in this class passes a negative byte, so callers get null.
	 */
	User getByKey(Username username, byte check) {
		try {
			if (!username.hasName(557141029)) {
				if (check >= 0) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return (User)this.byKey.get(username);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ae(").append(')').toString());
		}
	}

	User getByName(Username username) {
		return !username.hasName(557141029) ? null : (User) this.byName.get(username);
	}

	/**
	 * Callers here pass 2070159512 and 1883363387; both exceed 1792748364, so an empty username
	 * returns null rather than throwing.
	 */
	User lookupByName(Username username, int check) {
		try {
			if (!username.hasName(557141029)) {
				if (check <= 1792748364) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return (User)this.byName.get(username);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ap(").append(')').toString());
		}
	}

	User getCached(Username username) {
		return !username.hasName(557141029) ? null : (User) this.byName.get(username);
	}

	/**
	 * Matches only current names; a previous name does not find the entry, and absence returns
	 * false.
	 */
	public final boolean eraseKey(Username username) {
		User user = this.getByKey(username, (byte) -60);
		if (null == user) {
			return false;
		} else {
			this.removeNode(user, -1928475327);
			return true;
		}
	}

	public final boolean deleteKey(Username username) {
		User user = this.getByKey(username, (byte) -42);
		if (null == user) {
			return false;
		} else {
			this.removeNode(user, 418878899);
			return true;
		}
	}

	/**
	 * When no entry matches, a check of 1 or more throws IllegalStateException instead of
	 * returning false.
	 */
	public final boolean removeByKey(Username username, byte check) {
		try {
			User user = this.getByKey(username, (byte) -123);
			if (null == user) {
				if (check >= 1) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				this.removeNode(user, 1193471806);
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.as(").append(')').toString());
		}
	}

	public final boolean removeKey(Username username) {
		User user = this.getByKey(username, (byte)-109);
		if (null == user) {
			return false;
		} else {
			this.removeNode(user, 119685357);
			return true;
		}
	}

	public final boolean dropKey(Username username) {
		User user = this.getByKey(username, (byte)-75);
		if (null == user) {
			return false;
		} else {
			this.removeNode(user, -1296300706);
			return true;
		}
	}

	/**
	 * The remove hook runs before the slot is looked up, so it fires even if the user is not in
	 * the array. A user found in no slot leaves both maps untouched. The fixed arguments pass
	 * every check test in indexOfSlot, removeAtSlot and unindex.
	 */
	final void removeNode(User user, int i) {
		this.remove(user);
		try {
			int index = this.indexOfSlot(user, -1422965268);
			if (-1 == index) {
				return;
			} else {
				this.removeAtSlot(index, 2142344104);
				this.unindex(user, -41333734);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.aq(").append(')').toString());
		}
	}

	/**
	 * Same as removeNode but without the remove hook.
	 */
	final void removeNodeFast(User user) {
		int index = this.indexOfSlot(user, -1478319719);
		if (-1 == index) {
		} else {
			this.removeAtSlot(index, 2142344104);
			this.unindex(user, -689752591);
		}
	}

	final void removeNodeQuick(User user) {
		int index = this.indexOfSlot(user, -1605746961);
		if (-1 == index) {
		} else {
			this.removeAtSlot(index, 2142344104);
			this.unindex(user, -1694453944);
		}
	}

	final int findSlot(User user) {
		for (int index = 0; index < this.size * 182085899; ++index) {
			if (user == this.nodes[index]) {
				return index;
			}
		}
		return -1;
	}

	final int indexOfNode(User user) {
		// Linear identity scan over the live slots, so cost grows with the count, and an equal but
		// distinct User object is not found.
		for (int index = 0; index < this.size * -486443911; ++index) {
			if (user == this.nodes[index]) {
				return index;
			}
		}
		return -1;
	}

	final int indexOf(User user) {
		for (int index = 0; index < this.size * -486443911; ++index) {
			if (user == this.nodes[index]) {
				return index;
			}
		}
		return -1;
	}

	final int lookupIndex(User user) {
		for (int index = 0; index < this.size * -1789156413; ++index) {
			if (user == this.nodes[index]) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * An i of -1085591968 or more throws on the first pass through the loop; the value passed by
	 * removeNode is below it.
	 */
	final int indexOfSlot(User user, int i) {
		try {
			for (int index = 0; index < this.size * -486443911; ++index) {
				if (i >= -1085591968) {
					throw new IllegalStateException();
				}
				if (user == this.nodes[index]) {
					if (i >= -1085591968) {
						throw new IllegalStateException();
					}
					return index;
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ai(").append(')').toString());
		}
	}

	final void pushNode(User user) {
		this.nodes[(this.size -= 334318135) * 1553728011 - 1] = user;
	}

	final void pushNodeB(User user) {
		this.nodes[(this.size -= 334318135) * 1267935202 - 1] = user;
	}

	final void pushNodeC(User user) {
		this.nodes[(this.size -= 334318135) * -663379216 - 1] = user;
	}

	/**
	 * Grows the count by one and then writes to the new last index, so with count 2 the entry goes
	 * to slot 2 and the count becomes 3.
	 */
	final void pushBack(User user, int i) {
		try {
			this.nodes[(this.size -= 334318135) * -486443911 - 1] = user;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.aw(").append(')').toString());
		}
	}

	final void removeAt(int index) {
		this.size -= -334318135;
		if (index < -486443911 * this.size) {
			System.arraycopy(this.nodes, index + 1, this.nodes, index, -1648595305 * this.size - index);
		}

	}

	/**
	 * The count drops first, and entries after the index move left by one. With count 4, removing
	 * index 1 sets the count to 3 and copies slots 2..3 onto 1..2. Removing the last index copies
	 * nothing.
	 */
	final void removeAtSlot(int index, int check) {
		try {
			this.size -= -334318135;
			if (index < -486443911 * this.size) {
				if (check != 2142344104) {
					throw new IllegalStateException();
				}
				System.arraycopy(this.nodes, index + 1, this.nodes, index, -486443911 * this.size - index);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ar(").append(')').toString());
		}
	}

	/**
	 * Same shrink-and-shift as removeAtSlot, without the check.
	 */
	final void removeAtIndex(int index) {
		this.size -= -334318135;
		if (index < -486443911 * this.size) {
			System.arraycopy(this.nodes, index + 1, this.nodes, index, -486443911 * this.size - index);
		}

	}

	/**
	 * A user missing from byKey returns quietly when i is 941877170 or more and throws otherwise.
	 * Every caller here passes a lower i, so a missing user throws, and a present user also loses
	 * its previous-name key.
	 */
	final void unindex(User user, int i) {
		try {
			if (this.byKey.remove(user.username) == null) {
				if (i >= 941877170) {
					return;
				} else {
					throw new IllegalStateException();
				}
			} else {
				if (user.previousName != null) {
					if (i >= 941877170) {
						throw new IllegalStateException();
					}

					this.byName.remove(user.previousName);
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.au(").append(')').toString());
		}
	}

	/**
	 * The byKey put replaces any entry already under the current name. Every caller passes a
	 * negative check, so the previous-name branch always runs, and a previous name ends up mapped
	 * to the last entry indexed with it.
	 */
	final void indexNode(User node, byte check) {
		try {
			this.byKey.put(node.username, node);
			if (null != node.previousName) {
				if (check >= 1) {
					throw new IllegalStateException();
				}

				User previous = (User)this.byName.put(node.previousName, node);
				if (null != previous) {
					if (check >= 1) {
						return;
					}

					// another user held this previous name; it loses it
					if (previous != node) {
						if (check >= 1) {
							throw new IllegalStateException();
						}

						previous.previousName = null;
						previous.onPrevNameChanged(-1);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.at(").append(')').toString());
		}
	}

	/**
	 * Throws IllegalStateException when the current name is not indexed, before the previous-name
	 * key is touched.
	 */
	final void unindexNode(User node) {
		if (this.byKey.remove(node.username) == null) {
			throw new IllegalStateException();
		} else {
			if (node.previousName != null) {
				this.byName.remove(node.previousName);
			}

		}
	}

	final void unindexNodeB(User user) {
		if (this.byKey.remove(user.username) == null) {
			throw new IllegalStateException();
		} else {
			if (user.previousName != null) {
				this.byName.remove(user.previousName);
			}

		}
	}

	/**
	 * Unindexing must come before setNames, because afterwards the old names are no longer on the
	 * entry and their map keys could not be removed. The entry keeps its array position.
	 */
	final void relinkNode(User user, Username username, Username previousName) {
		this.unindex(user, 36486730);
		user.setNames(username, previousName, -875288653);
		this.indexNode(user, (byte)-109);
	}

	final void relinkNodeB(User user, Username username, Username previousName) {
		this.unindex(user, -1990090908);
		user.setNames(username, previousName, -1426510366);
		this.indexNode(user, (byte)-103);
	}

	final void replaceData(User user, Username username, Username previousName) {
		this.unindex(user, -1722967365);
		user.setNames(username, previousName, 1419856386);
		this.indexNode(user, (byte)-64);
	}

	final void updateNode(User user, Username username, Username previousName, int i) {
		try {
			this.unindex(user, -641917828);
			user.setNames(username, previousName, 831427433);
			this.indexNode(user, (byte)-43);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ab(").append(')').toString());
		}
	}

	/**
	 * Empty hook that add forwards to; createAndAdd calls add after indexing.
	 */
	public void rl$add(RSUsername username, RSUsername username1) {}

	/**
	 * Empty hook that remove forwards to; removeNode calls it first.
	 */
	public void rl$remove(RSUser user) {}

	public void add(RSUsername username, RSUsername username1) {
		rl$add(username, username1);
	}

	public void remove(RSUser user) {
		rl$remove(user);
	}

	/**
	 * Returns a new array holding only the first count entries, so it excludes the unused tail
	 * that getNameables exposes.
	 */
	public Nameable[] getMembers() {
		return Arrays.copyOf(getNameables(), getCount());
	}

	@Override
	public Nameable findByName(String name) {
		// Builds a Username from the string with the client's login type, then searches both maps
		// as findNode does.
		RSClient client = (RSClient) unnamed.client.instance;
		return findByName(client.createName(name, client.getLoginType()));
	}

	/**
	 * Returns the backing array itself, unused slots included.
	 */
	public Nameable[] getNameables() {
		return nodes;
	}

	public int getCount() {
		return sizeOf(936617473);
	}

	public Nameable findByName(RSUsername name) {
		return findNode((Username) name, (byte) 12);
	}

	abstract User newLinkedNode();

	abstract User newHashedNode();

	abstract User newTimedNode();

	abstract User[] newArray(int length, int check);

	abstract User[] createNodeArray(int length);

	abstract User[] createNodeArrayAlt(int length);

	/**
	 * Supplies the blank User that each add path fills in and stores.
	 */
	abstract User allocNode(byte check);

	/**
	 * Zeroes the count, nulls every array slot and empties both maps; the comparator is left as it
	 * was.
	 */
	public void reset(int type1) {
		try {
			this.size = 0;
			java.util.Arrays.fill(this.nodes, (Object) null);
			this.byKey.clear();
			this.byName.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ac(").append(')').toString());
		}
	}

	public void clearEntries() {
		this.size = 0;
		java.util.Arrays.fill(this.nodes, (Object) null);
		this.byKey.clear();
		this.byName.clear();
	}

	public void resetAll() {
		this.size = 0;
		Arrays.fill(this.nodes, (Object) null);
		this.byKey.clear();
		this.byName.clear();
	}

	public void clearState() {
		this.size = 0;
		Arrays.fill(this.nodes, (Object) null);
		this.byKey.clear();
		this.byName.clear();
	}

	public void emptyNodes() {
		this.size = 0;
		Arrays.fill(this.nodes, (Object) null);
		this.byKey.clear();
		this.byName.clear();
	}

	/**
	 * With the comparator null, the next sort uses natural ordering.
	 */
	public final void nullComparator() {
		this.comparator = null;
	}

	public final void resetComparatorA() {
		this.comparator = null;
	}

	public final void resetComparatorB(byte b) {
		try {
			this.comparator = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ay(").append(')').toString());
		}
	}

	public final void clearComparator() {
		this.comparator = null;
	}

	public final void unsetComparator() {
		this.comparator = null;
	}

	public final void dropComparator() {
		this.comparator = null;
	}

	/**
	 * With no comparator, an i of 1177181789 or less throws IllegalStateException, and a higher i
	 * installs comparator1. If the current comparator is a ComparatorBase, comparator1 is chained
	 * via setNext; any other comparator stays unchanged.
	 */
	public final void setComparator(Comparator comparator1, int i) {
		try {
			if (null == this.comparator) {
				if (i <= 1177181789) {
					throw new IllegalStateException();
				}

				this.comparator = comparator1;
			} else if (this.comparator instanceof ComparatorBase) {
				((ComparatorBase)this.comparator).setNext(comparator1, 1217818029);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.ax(").append(')').toString());
		}
	}

	/**
	 * Sorts only the live range. With no comparator, Arrays.sort needs every entry to be
	 * Comparable and throws ClassCastException otherwise.
	 */
	public final void sortAll() {
		if (this.comparator == null) {
			Arrays.sort(this.nodes, 0, this.size * -486443911);
		} else {
			Arrays.sort(this.nodes, 0, this.size * -486443911, this.comparator);
		}

	}

	/**
	 * With no comparator, an i equal to 1168205709 throws IllegalStateException instead of
	 * sorting.
	 */
	public final void sortNodes(int i) {
		try {
			if (this.comparator == null) {
				if (i == 1168205709) {
					throw new IllegalStateException();
				}

				Arrays.sort(this.nodes, 0, this.size * -486443911);
			} else {
				Arrays.sort(this.nodes, 0, this.size * -486443911, this.comparator);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.az(").append(')').toString());
		}
	}

	public final void sortWithComparator() {
		if (this.comparator == null) {
			Arrays.sort(this.nodes, 0, this.size * -486443911);
		} else {
			Arrays.sort(this.nodes, 0, this.size * -889204741, this.comparator);
		}

	}

	/**
	 * Passes the inclusive range 0 to keys.length-1, so an empty array gives 0..-1; i is unused.
	 */
	public static void sortStringArray(String[] keys, short[] values, int i) {
		try {
			VarpDefinition.sortByKey(keys, values, 0, keys.length - 1, 369606324);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.a(").append(')').toString());
		}
	}

	/**
	 * After the first full load, later calls only set login index 4 when bg_corner is 4, provided
	 * check is below -917896982. Otherwise, corner 0 initialises login settings and any other
	 * corner becomes the login index. The screen is cleared, title.jpg is decoded and mirrored for
	 * the right half, and sprites are loaded. Every check test throws for a check of -917896982 or
	 * more.
	 */
	static void showTitleScreen(Archive3 titleArchive, Archive3 logoArchive, boolean newGameScreen, int bg_corner, int check) {
		try {
			if (ChatState.titleLoaded) {
				if (check >= -917896982) {
					throw new IllegalStateException();
				} else {
					if (4 == bg_corner) {
						GrandExchangeOfferWorldComparator.setLoginIndex(4, -1160822162);
					}

				}
			} else {
				if (0 == bg_corner) {
					if (check >= -917896982) {
						throw new IllegalStateException();
					}

					LoginSettings.initialize(newGameScreen, -1985609196);
				} else {
					GrandExchangeOfferWorldComparator.setLoginIndex(bg_corner, -1211925828);
				}

				Rasterizer.fillRect(0, 0, Rasterizer.stride, Rasterizer.height, 0);
				ChatState.leftTitleSprite = Bitmap.decodeImage(titleArchive.getFile("title.jpg", "", (byte) -27), (byte) 25);
				client.setLeftTitleSprite(-1);
				ChatState.rightTitleSprite = ChatState.leftTitleSprite.mirror();
				client.setRightTitleSprite(-1);
				// The bits are tested in order, so a world with both 0x20000000 and 0x40000000 set
				// gets logo_deadman_mode.
				int flags = client.worldFlags * 333694475;
				if (0 != (flags & 0x20000000)) {
					if (check >= -917896982) {
						throw new IllegalStateException();
					}

					ChatState.logo = ComparatorBase.loadSprite(logoArchive, "logo_deadman_mode", "", -445560381);
				} else if ((flags & 0x40000000) != 0) {
					if (check >= -917896982) {
						throw new IllegalStateException();
					}

					ChatState.logo = ComparatorBase.loadSprite(logoArchive, "logo_seasonal_mode", "", -71505222);
				} else if (0 != (flags & 0x100)) {
					ChatState.logo = ComparatorBase.loadSprite(logoArchive, "logo_speedrunning", "", -1041370251);
				} else {
					ChatState.logo = ComparatorBase.loadSprite(logoArchive, "logo", "", 1453163359);
				}

				ChatState.titleBox = ComparatorBase.loadSprite(logoArchive, "titlebox", "", -1685095581);
				ContextCloser.titleButton = ComparatorBase.loadSprite(logoArchive, "titlebutton", "", -194645783);
				HashTableIterator.largeTitleButton = ComparatorBase.loadSprite(logoArchive, "titlebutton_large", "", 891919499);
				EntryContainer.playNowText = ComparatorBase.loadSprite(logoArchive, "play_now_text", "", 780265213);
				ComparatorBase.loadSprite(logoArchive, "titlebutton_wide42,1", "", -324827168);
				ChatState.runeSprites = Preset.loadSpritesByName(logoArchive, "runes", "", -1743327298);
				PacketSender3.toggleIcons = Preset.loadSpritesByName(logoArchive, "title_mute", "", -1316141949);
				ChatState.uncheckedSprite = ComparatorBase.loadSprite(logoArchive, "options_radio_buttons,0", "", 1783882523);
				ChatState.uncheckedHoveredSprite = ComparatorBase.loadSprite(logoArchive, "options_radio_buttons,4", "", -245386669);
				ChatState.checkedSprite = ComparatorBase.loadSprite(logoArchive, "options_radio_buttons,2", "", -36351700);
				ChatState.checkedHoveredSprite = ComparatorBase.loadSprite(logoArchive, "options_radio_buttons,6", "", 1096315879);
				// Radio button width and height both come from the unchecked sprite.
				GameMode.radioButtonWidth = ChatState.uncheckedSprite.widths * -1262432317;
				ChatState.radioButtonHeight = 934214685 * ChatState.uncheckedSprite.heights;
				ChatState.fire = new LoginScreenFire(ChatState.runeSprites);
				// A new game screen clears the username and password and starts eight empty input
				// lines.
				if (newGameScreen) {
					if (check >= -917896982) {
						throw new IllegalStateException();
					}

					ChatState.username = "";
					client.onUsernameChanged(-1);
					ChatState.password = "";
					ChatState.inputLines = new String[8];
					ChatState.inputLineCount = 0;
				}

				// Resets the login step and message and asks for a redraw.
				FormatException.loginStep = 0;
				SafeChars.loginMessage = "";
				ChatState.redrawTitle = true;
				ChatState.loginPending = false;
				// start the title music unless it is muted, otherwise reset the music state
				if (!ConfigHolder.preferences.isTitleMusicMuted(-1902833495)) {
					if (check >= -917896982) {
						throw new IllegalStateException();
					}

					SessionState.playSongByName(2, ReflectionEntry.fieldCache, "scape main", "", 255, false);
				} else {
					SessionState.musicPlayerStatus = -775963375;
					GameState.sampleLoader = null;
					SessionState.musicTrackGroupId = -1552233339;
					SessionState.musicTrackFileId = 372676479;
					Definitions.pendingCount = 0;
					LoginSettings.musicLooping = false;
					ExceptionWrapper.musicFadeStep = -545071614;
				}

				ConstantsProvider.setLoginBusy(false, (byte) 54);
				// Marks the title as loaded, so the next call takes the short branch at the top.
				ChatState.titleLoaded = true;
				// The horizontal offset is half of the canvas width beyond 765; the right half is
				// drawn 382 pixels past the left one, and the logo is centred on that seam at y
				// 18.
				ChatState.screenOffsetX = (2111337141 * client.canvasWidth - 765) / 2 * -725138695;
				ChatState.loginBoxX = -868199227 * ChatState.screenOffsetX + 198221282;
				ChatState.centerX = -239674740 + ChatState.loginBoxX * 1288154779;
				ChatState.leftTitleSprite.drawAt(-45097143 * ChatState.screenOffsetX, 0);
				ChatState.rightTitleSprite.drawAt(382 + -45097143 * ChatState.screenOffsetX, 0);
				ChatState.logo.draw(382 + ChatState.screenOffsetX * -45097143 - ChatState.logo.widths / 2, 18);

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("on.a(").append(')').toString());
		}
	}

	/**
	 * Forwards every argument unchanged to showTitleScreen.
	 */
	static void load(Archive3 titleArchive, Archive3 logoArchive, boolean newGameScreen, int corner, int check) {
		showTitleScreen(titleArchive, logoArchive, newGameScreen, corner, check);
	}

	/**
	 * The check argument is unused; the result is true when either the current name or the
	 * previous name matches.
	 */
	public boolean contains(Username username, int check) {
		return this.findOrNull(username) != null;
	}
}
