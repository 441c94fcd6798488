package cn.tormedex.android.function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Function {

	/**
	 * return current time
	 * 
	 * @return local time
	 */
	public static String currentTime() {
		return time2String(new Date());
	}

	/**
	 * Uses the default locale's short date and time style.
	 */
	public static String time2String(Date nd) {
		DateFormat df = DateFormat.getInstance();
		return df.format(nd);
	}

	/**
	 * return current time
	 * 
	 * @param format
	 *            e.g. yyyy-MM-dd HH:mm:ss
	 * @return local time
	 */

	public static String currentTime(String format) {
		return time2String(new Date(), format);
	}

	/**
	 * format the given date
	 * 
	 * @param nd
	 *            date to format
	 * @param format
	 *            e.g. yyyy-MM-dd HH:mm:ss
	 * @return formatted time
	 */

	public static String time2String(Date nd, String format) {
		// Each call builds its own formatter, so no SimpleDateFormat instance is shared between
		// threads. A malformed pattern throws IllegalArgumentException.
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(nd);
	}
}
