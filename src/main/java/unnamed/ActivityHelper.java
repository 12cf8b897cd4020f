package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/** Set-up every activity makes first in onCreate. */
public class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Reads the activity's title again from its manifest label, so it shows in the language the
     * base context was given (LocaleManager) rather than the one the label was first read in.
     */
    public static void setupActivity(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info.labelRes != 0) {
                activity.setTitle(info.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
