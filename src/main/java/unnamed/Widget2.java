package unnamed;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A world of the world list (WidgetTable.worldList, count entries): id, properties, host,
 * population, location and activity. poolPosition is where the
 * walk through the list (TextureProviderImpl.nextWorld) has got to.
 */
public class Widget2 {
	static int count; // read -8455751
	static int poolPosition; // read 631669307

	int id; // read 1427237969
	int properties; // read 389267987
	String host;
	int population; // read -1379842523
	int location; // read 1852026131
	String activity;

	/**
	 * Starts the walk through the world list and returns its first world (null for none).
	 */
	static Widget2 firstWorld(int guard) {
		// Resetting the position first makes the walk start over at the first world.
		poolPosition = 0;
		return TextureProviderImpl.nextWorld(531448753);
	}

	/**
	 * Sorts the world list by a key and then a second key, each ascending or descending. Keys: 0
	 * id, 1 population, 2 location, 3 activity, 4 host, 5 properties.
	 */
	static void sortWorldList(int key, boolean ascending, int secondKey, boolean secondAscending, byte guard) {
		if (WidgetTable.worldList == null) {
			return;
		}
		final Comparator<Widget2> first = comparator(key, ascending);
		final Comparator<Widget2> second = comparator(secondKey, secondAscending);
		// Only the first count entries are sorted, capped at the array length; any later entries
		// keep their places.
		Arrays.sort(WidgetTable.worldList, 0, Math.min(-8455751 * count, WidgetTable.worldList.length), new Comparator<Widget2>() {
			@Override
			public int compare(Widget2 a, Widget2 b) {
				int result = first.compare(a, b);
				// Ties on the first key fall to the second. Entries tied on both keep their order,
				// because Arrays.sort on objects is stable.
				return result != 0 ? result : second.compare(a, b);
			}
		});
	}

	static Comparator<Widget2> comparator(final int key, final boolean ascending) {
		return new Comparator<Widget2>() {
			@Override
			public int compare(Widget2 a, Widget2 b) {
				int result;
				switch (key) {
				case 1:
					result = Integer.compare(-1379842523 * a.population, -1379842523 * b.population);
					break;
				case 2:
					result = Integer.compare(1852026131 * a.location, 1852026131 * b.location);
					break;
				case 3:
					// String.valueOf turns null into "null", so a missing activity sorts as that
					// word rather than throwing.
					result = String.valueOf(a.activity).compareTo(String.valueOf(b.activity));
					break;
				case 4:
					result = String.valueOf(a.host).compareTo(String.valueOf(b.host));
					break;
				case 5:
					result = Integer.compare(389267987 * a.properties, 389267987 * b.properties);
					break;
				// Key 0 and any key outside 1 to 5 sort by id.
				default:
					result = Integer.compare(1427237969 * a.id, 1427237969 * b.id);
				}
				// Descending negates the result. These compares never return Integer.MIN_VALUE, so
				// negation keeps the sign right.
				return ascending ? result : -result;
			}
		};
	}
}
