/*
 * Stand-in for the datetime library's DateTime, written for this project: a point in time over
 * java.util.Calendar (default time zone) with the getters the app reads.
 */
package datetime;

import java.util.Calendar;
import java.util.Date;

public class DateTime {
	private final Calendar calendar = Calendar.getInstance();

	public DateTime() {
	}

	public DateTime(long timeInMillis) {
		calendar.setTimeInMillis(timeInMillis);
	}

	public DateTime(Date date) {
		calendar.setTime(date);
	}

	/** 1 to 12, as shown before 月. */
	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	/** Day of the month, 1 to 31. */
	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/** 0 to 23. */
	public int getHour() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return calendar.get(Calendar.MINUTE);
	}

	/** 1 = Monday ... 6 = Saturday, 7 = Sunday; so getDayOfWeek() % 7 is 0 for Sunday. */
	public int getDayOfWeek() {
		return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}

	public long getTimeInMillis() {
		return calendar.getTimeInMillis();
	}
}
