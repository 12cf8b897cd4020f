/*
 * Static helpers for comparing and converting dates. parseDate accepts either epoch seconds or a
 * GMT date-header form. currentTimestamp and parseTimestamp share the "yyyy-MM-dd HH:mm:ss"
 * pattern in the default time zone. A non-null string that does not parse returns null instead of
 * throwing.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static boolean isAfter(Date date, Date another) {
        if (date == null || another == null) {
            return false;
        }
        else {
            // Only a strictly later time returns true, and equal times give 0 and so false. For
            // example, 5000 ms against 3000 ms gives 2000, which returns true.
            return (date.getTime() - another.getTime()) > 0;
        }
    }

    public static Date parseDate(String date) {
        // without "GMT" the value is taken as epoch seconds
        if (date.indexOf("GMT") < 0) {
            try {
                // A non-numeric string throws NumberFormatException, which the catch turns into
                // null. The string "60" becomes 60000 ms after the epoch.
                Long epochTime = Long.parseLong(date);
                return new Date(epochTime * 1000L);
            }
            catch (Exception e) {
                return null;
            }
        }
        else {
            // Locale.US keeps the English day and month abbreviations from following the device
            // locale. The GMT zone makes the parsed fields count as GMT.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return format.parse(date.trim());
            }
            catch (ParseException error) {
                error.printStackTrace();
                return null;
            }
        }
    }

    public static String currentTimestamp() {
        // The literal pattern matches DATE_PATTERN, so parseTimestamp can read this output back in
        // the same default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date current = new Date();
        return format.format(current);
    }

    public static Date parseTimestamp(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        try {
            return format.parse(date);
        }
        catch (ParseException error) {
            error.printStackTrace();
            return null;
        }
    }

    public static Date fromEpochSeconds(Long seconds) {
        try {
            // A null argument fails when it is unboxed, and the catch then returns null, as it
            // does for any other exception.
            return new Date(seconds * 1000L);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
