/*
 * Stand-in for the Facebook SDK's AppEventsLogger (facebook-core, not served here). There is no
 * Facebook to send app events to; each event is written to the log under the tag "AppEvents"
 * (kept in memory by Robolectric's ShadowLog in tests).
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private final String packageName;

    private AppEventsLogger(Context context) {
        packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        Log.i("AppEvents", "Logging event: " + eventName + " app: " + packageName);
    }
}
