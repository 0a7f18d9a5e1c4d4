/*
 * Extends User with three ranking ints. Each is stored scaled by a constant on write and
 * multiplied by another constant on read, and several getters return the same product for rank.
 * The static dispatchRankOp is the handler ComparatorBase.dispatchByRange uses for opcodes
 * 2500–2599. It pops an id from ScriptStack.intStack, looks up a CacheNode through
 * BitMath.getCachedNode and pushes one of the node's fields.
 */
package unnamed;

import net.runelite.rs.api.RSBuddy;

public class SortableItem extends User implements RSBuddy {
	public int subRank;
	/**
	 * -1994530267 equals -1 × 1994530267, so rank starts out as the value setRanks(-1, …) would
	 * store.
	 */
	public int rank = -1994530267;
	public int rsRank;

	void setRanks(int newRank, int newSubRank) {
		rank = newRank * 1994530267;

		subRank = newSubRank * 765902219;
	}

	public int getRankValue() {
		return rank * 1899402835;
	}

	void setRanksChecked(int newRank, int newSubRank, byte guard) {
		try {
			rank = newRank * 1994530267;
			this.subRank = newSubRank * 765902219;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "of.at(" + ')');
		}
	}

	public int getRSRank()
	{
		return rsRank * 924228175;
	}

	public int getWorld()
	{
		// Returns the same product as getRank, with rank multiplied by 1899402835.
		return getRank(-949915725);
	}

	public int getRankCount() {
		return 1899402835 * rank;
	}

	public int getRankLevel() {
		return rank * 1899402835;
	}

	public int getRank(int unused) {
		try {
			return rank * 1899402835;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "of.ar(" + ')');
		}
	}

	void setRanksUnchecked(int newRank, int newSubRank) {
		rank = 1994530267 * newRank;
		subRank = 765902219 * newSubRank;
	}

	public boolean hasRankBonus() {
		return 1899402835 * rank > 0;
	}

	public boolean isPositive() {
		return 1899402835 * rank > 0;
	}

	/**
	 * Returns true when the read-back rank is above 0. A positive rank together with a guard of 2
	 * or less throws instead.
	 */
	public boolean isRanked(byte guard) {
		try {
			boolean ranked;
			if(1899402835 * rank > 0) {
				if(guard <= 2) {
					throw new IllegalStateException();
				}

				ranked = true;
			} else {
				ranked = false;
			}

			return ranked;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "of.ay(" + ')');
		}
	}

	public boolean hasRank() {
		return 1899402835 * rank > 0;
	}

	SortableItem() {
	}

	void setRankPair(int newRank, int newSubRank) {
		this.rank = newRank * 1994530267;
		this.subRank = newSubRank * 765902219;
	}

	static int dispatchRankOp(int opcode, ScriptState dispatcher, boolean flag, int guard) {
		try {
			// The pop happens before the opcode is checked. ScriptCounter.counter drops by
			// 1744196611 and is multiplied by 568981163 to index the stack, so unhandled opcodes
			// also consume a value.
			CacheNode actor = BitMath.getCachedNode(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 361559239);
			if(opcode == 2500) {
				if(guard != -974133059) {
					throw new IllegalStateException();
				} else {
					// A push reverses the pop: the counter is raised by the same step and the slot
					// one below the new index is written, so each handled opcode leaves exactly
					// one int in place of the id.
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = actor.x * -573894221;
					return 1;
				}
			} else if(2501 == opcode) {
				if(guard != -974133059) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 507755209 * actor.y;
					return 1;
				}
			} else if(opcode == 2502) {
				if(guard != -974133059) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = actor.width * 1582083079;
					return 1;
				}
			} else if(2503 == opcode) {
				if(guard != -974133059) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = actor.height * 1708008155;
					return 1;
				}
			} else if(2504 == opcode) {
				if(guard != -974133059) {
					throw new IllegalStateException();
				} else {
					int[] stack = ScriptStack.intStack;
					int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
					int hiddenValue;
					// 2504 pushes a boolean as an int: 1 when the node is hidden, 0 otherwise.
					if(actor.hidden) {
						if(guard != -974133059) {
							throw new IllegalStateException();
						}

						hiddenValue = 1;
					} else {
						hiddenValue = 0;
					}

					stack[index] = hiddenValue;
					return 1;
				}
			} else if(opcode == 2505) {
				if(guard != -974133059) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = actor.parentId * 1789533151;
					return 1;
				}
			} else {
				// 2506–2599 return 2 with the id already popped and nothing pushed.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "of.m(" + ')');
		}
	}

	public boolean hasPositiveRank() {
		return rank * 1899402835 > 0;
	}
}
