package unnamed;

import android.util.Log;

/**
 * The app's log. Each method takes a message, or a format with its arguments
 * (String.format, e.g. "%s").
 */
public final class Logger2 {

    private static final String TAG = "RCG";

    private Logger2() {
    }

    public static void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    /**
     * A message with no arguments is logged as it is, so a '%' in it needs no escaping.
     */
    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        return String.format(message, args);
    }
}
