/*
 * Shares one formatter for year-month-day and 24-hour time, Korean locale.
 */
package app.local;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DateFormats {

    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);

}
