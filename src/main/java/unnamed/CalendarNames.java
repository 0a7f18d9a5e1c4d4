package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The calendar and the day and month names that HTTP dates are written with.
 */
public class CalendarNames {
	static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	static final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

	/**
	 * The names sit one level deep and are read as monthNames[0][month], with January at index 0.
	 */
	static final String[][] monthNames = {{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}};
}
