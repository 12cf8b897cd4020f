package unnamed;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Gets Chrome ready to show a custom tab, so the tab opens faster.
 */
public final class ChromeTabLauncher {

    private static final String CHROME_PACKAGE = "com.android.chrome";

    private ChromeTabLauncher() {
    }

    /**
     * Connects to Chrome's custom-tab service and warms it up; does nothing when Chrome is absent.
     */
    public static void prepare(Context context) {
        CustomTabsClient.connectAndInitialize(context, CHROME_PACKAGE);
    }
}
