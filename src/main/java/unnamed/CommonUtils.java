/*
 * Static helpers that turn a millisecond duration into clock text, report whether a click came
 * within 500 ms of the previous one, and prefix paths with the file scheme. The click check keeps
 * its state in a shared static field.
 */
package unnamed;

import android.annotation.SuppressLint;

public class CommonUtils {

    @SuppressLint("DefaultLocale")
    public static String formatDuration(int duration) {

        // Example: 3725000 ms gives 3725 s and 62 minutes, so hours is 1, minutes is 2 and seconds
        // is 5. The result is " 1:02:05", because hours are padded with a space to width 2.
        int timeInSec = duration / 1000;

        int minutes = (timeInSec / 60);
        int hours = (minutes / 60);
        minutes -= hours * 60;
        int seconds = (timeInSec % 60);

        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%2d:%02d:%02d", hours, minutes, seconds);
        }
    }

    public static long lastClickTime;
    public static final long DEBOUNCE_INTERVAL = 500L;

    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean doubleClick = (now - lastClickTime < DEBOUNCE_INTERVAL);
        lastClickTime = now;
        return doubleClick;
    }

    public static String toFileUrl(String fileUrl) {
        if (fileUrl == null) {
            return null;
        }
        if (!fileUrl.startsWith("file://")) {
            return "file://" + fileUrl;
        } else {
            return fileUrl;
        }
    }
}
