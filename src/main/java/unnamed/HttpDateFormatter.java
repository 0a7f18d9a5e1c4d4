/*
 * Formats a millisecond timestamp as text of the form "<day name>, DD-<month name>-YYYY HH:MM:SS
 * GMT". It works through the static CalendarNames.calendar, so setTime has to run before the field
 * reads.
 */
package unnamed;

import java.util.Date;

public class HttpDateFormatter {

    public int tag;
    public int count;
    public int flags;
    static int timestamp;

    public static String formatHttpDate(long time) {
        try {
            CalendarNames.calendar.setTime(new Date(time));
            int dayOfWeek = CalendarNames.calendar.get(7);
            int day = CalendarNames.calendar.get(5);
            int month = CalendarNames.calendar.get(2);
            int year = CalendarNames.calendar.get(1);
            int hour = CalendarNames.calendar.get(11);
            int minute = CalendarNames.calendar.get(12);
            int second = CalendarNames.calendar.get(13);
            // Calendar field 7 (day of week) runs from 1 to 7, hence the -1; field 2 (month)
            // starts at 0. Each two-digit part is printed as tens then units, so a day of 5
            // becomes "05"; the year is not padded.
            return CalendarNames.dayNames[dayOfWeek - 1] + ", " + day / 10 + day % 10 + "-" + CalendarNames.monthNames[0][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10 + second % 10 + " GMT";
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kp.a(" + ')');
        }
    }

    HttpDateFormatter() {}

}
