/*
 * Compares SortableItem values for sorting: items whose rank matches client.worldId are ordered
 * among themselves by subRank, ascending or descending as set at construction, and every other
 * pair goes to the inherited compareChained. All public compare entry points cast both arguments
 * and funnel into compareEntries. Two static helpers sit alongside: one packs HSL components into
 * an int, the other loads a font from a pair of archives.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator10;

/**
 * Orders items by subRank when both share client.worldId as their rank, and otherwise defers to the
 * chained comparator.
 */
public class ScriptComparator extends ComparatorBase implements RSUserComparator10
{

	/**
	 * Fixed at construction; true puts the smaller subRank first.
	 */
	final boolean ascending;
	public static boolean enabled;

	int compareEntries(SortableItem first, SortableItem second, int guard) {
		try {
			int result;
			// Both ranks must equal client.worldId. If only one does, the chained comparison decides.
			if (first.rank * 1899402835 == -791246561 * client.worldId) {
				// Each caller here passes a guard below this bound, so these checks do not fire on
				// the comparison paths shown.
				if (guard >= 1202831690) {
					throw new IllegalStateException();
				}

				if (-791246561 * client.worldId == 1899402835 * second.rank) {
					if (guard >= 1202831690) {
						throw new IllegalStateException();
					}

					if (ascending) {
						if (guard >= 1202831690) {
							throw new IllegalStateException();
						}

						// Both subRanks are scaled by the same factor, so the sign of the
						// difference gives the order; the int subtraction can wrap for large
						// values.
						result = first.subRank * 1732968995 - 1732968995 * second.subRank;
					} else {
						result = 1732968995 * second.subRank - first.subRank * 1732968995;
					}

					return result;
				}
			}

			return this.compareChained(first, second, -234814145);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dg.a(" + ')');
		}
	}

	public int compareDefault(Object first, Object second)
	{
		return this.compareEntries((SortableItem) first, (SortableItem) second, 1071373383);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareEntries((SortableItem) first, (SortableItem) second, 1202670985);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dg.compare(" + ')');
		}
	}

	public ScriptComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	public int compareAlt(Object first, Object second) {
		return this.compareEntries((SortableItem) first, (SortableItem) second, 1090121525);
	}

	public int compareAltB(Object first, Object second) {
		return this.compareEntries((SortableItem) first, (SortableItem) second, -1591987083);
	}

	public int compareAltC(Object first, Object second) {
		return this.compareEntries((SortableItem) first, (SortableItem) second, 1150987129);
	}

	static final int packHsl(int hue, int saturation, int luminance, int guard) {
		try {
			// Each luminance threshold passed halves saturation again, so above 243 it is divided
			// by 16 in all.
			if (luminance > 179) {
				saturation /= 2;
			}

			if (luminance > 192) {
				saturation /= 2;
			}

			if (luminance > 217) {
				// For luminance above 217, any guard other than 1646265072 makes the call fail.
				if (guard != 1646265072) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if (luminance > 243) {
				saturation /= 2;
			}

			// Places hue/4 from bit 10, saturation/32 in bits 7 to 9 and luminance/2 in the low 7
			// bits; for inputs 0 to 255 the fields do not overlap. Example: hue 128, saturation
			// 200, luminance 200 halves saturation to 50 and packs (32<<10) + (1<<7) + 100 =
			// 32996.
			int packed = (hue / 4 << 10) + (saturation / 32 << 7) + luminance / 2;
			return packed;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dg.w(" + ')');
		}
	}

	/**
	 * Resolves groupName to a group id in parent, then fileName to a file id within that group,
	 * and hands both ids and both archives to ByteArrayPool.buildFont.
	 */
	public static ActionCache lookupChild(Archive3 parent, Archive3 child, String groupName, String fileName, byte guard) {
		try {
			int groupId = parent.lookupGroup(groupName, (byte) 40);
			ActionCache font = ByteArrayPool.buildFont(parent, child, groupId, parent.lookupFile(groupId, fileName, 1679929324), (byte) -62);
			return font;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dg.y(" + ')');
		}
	}

	static final int TIER = 5;
	public static final int DEFAULT_SIZE = 64;
}
