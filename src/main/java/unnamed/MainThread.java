/*
 * Posts runnables to the main looper, either now or after a delay in milliseconds, creating a new
 * Handler for each call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

	public static void post(Runnable runnable) {
		postDelayed2(runnable, 0);
	}

	public static void postDelayed2(Runnable runnable, long delayed) {
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayed);
	}
}
