package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

/**
 * Tells, a while after start, whether the app runs on an emulator. It looks at up to three groups
 * of signs (build properties, emulated hardware, the emulator's network operator) and reports an
 * emulator when at least the required number of the groups it looked at show one.
 */
public class EmulatorDetector {

    private static final int GROUPS = 3;

    private final Context context;
    private final int groupsToCheck;
    private final int groupsRequired;
    private final OnResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EmulatorDetector(Context context, int groupsToCheck, int groupsRequired, OnResultListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.groupsToCheck = Math.min(groupsToCheck, GROUPS);
        this.groupsRequired = groupsRequired;
        this.listener = listener;
    }

    /** Checks after delayMs and reports the result on the main thread. */
    public void start(long delayMs) {
        handler.postDelayed(() -> {
            boolean isEmulator = isEmulator();
            if (listener != null) {
                listener.onResult(isEmulator);
            }
        }, delayMs);
    }

    private boolean isEmulator() {
        int found = 0;
        for (int group = 0; group < groupsToCheck; group++) {
            if (shows(group)) {
                found++;
            }
        }
        return groupsRequired > 0 && found >= groupsRequired;
    }

    private boolean shows(int group) {
        switch (group) {
            case 0:
                return Build.FINGERPRINT.startsWith("generic")
                        || Build.FINGERPRINT.startsWith("unknown")
                        || Build.MODEL.contains("google_sdk")
                        || Build.MODEL.contains("Emulator")
                        || Build.MODEL.contains("Android SDK built for")
                        || Build.MANUFACTURER.contains("Genymotion")
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                        || "google_sdk".equals(Build.PRODUCT)
                        || Build.PRODUCT.startsWith("sdk");
            case 1:
                return Build.HARDWARE.contains("goldfish")
                        || Build.HARDWARE.contains("ranchu")
                        || Build.HARDWARE.contains("vbox86");
            case 2:
                try {
                    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    return telephony != null && "android".equalsIgnoreCase(telephony.getNetworkOperatorName());
                } catch (RuntimeException e) {
                    return false;
                }
            default:
                return false;
        }
    }

    public interface OnResultListener {
        void onResult(boolean isEmulator);
    }
}
