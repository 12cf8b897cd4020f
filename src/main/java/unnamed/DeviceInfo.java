package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's package and version and the device's Android version, for support e-mails.
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * The version name; "" when the package can't be read.
     */
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The release, e.g. "11".
     */
    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The kernel version the device runs.
     */
    public String getDeviceOs() {
        return System.getProperty("os.version");
    }
}
