/*
 * Checks what the application's start has set up by the time a test body runs. It looks for six
 * notification channels by their string names and for a launch count of one. It then starts the
 * backend and asks WebViewHelper for an image under the server's base address. Last, it stores a
 * language preference, creates the splash screen and checks that the screen's configuration uses
 * that language. The default Locale is saved first and restored in a finally block.
 */
package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebResourceResponse;

import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import unnamed.AppRateManager;
import unnamed.PreferenceStore;
import unnamed.WebViewHelper;

/** What App's start leaves for the rest of the program: channels, the launch count, the web cache, the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * JUnit runs this after the test; the shared clean-up lives in AppTestSupport.settle.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void appStartPreparesChannelsLaunchCountWebCacheAndLanguage() throws Exception {
        App app = App.getInstance();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Each channel id is the text of its string resource. The assert message names the channel
        // that is missing.
        for (int channel : new int[]{R.string.channel_main, R.string.channel_quiz, R.string.channel_tourna,
                R.string.channel_ticket, R.string.channel_scratch, R.string.channel_prediction}) {
            assertNotNull(app.getString(channel), notifications.getNotificationChannel(app.getString(channel)));
        }
        // A new AppRateManager reads the stored count, which shows one launch so far and therefore
        // no longer a first launch.
        AppRateManager rate = new AppRateManager(app);
        assertEquals(1, rate.getLaunchTimes2());
        assertFalse(rate.isFirstLaunch());

        AppTestSupport.startBackend();
        // The response must be non-null with MIME type image/png, and its body must hold at least
        // one byte.
        WebResourceResponse cached = WebViewHelper.getInstance().interceptUrl(Server.baseUrl + "images/avatar-1.png");
        assertEquals("image/png", cached.getMimeType());
        assertFalse(cached.getData().readAllBytes().length == 0);

        // Applying a language can change the JVM's default Locale, so the old one is kept and
        // restored for later tests.
        Locale before = Locale.getDefault();
        try {
            new PreferenceStore(app).putString(Server.langKey, "fr");
            // create() alone is enough: the language must already apply before the splash is
            // started or resumed.
            Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).create().get();
            assertEquals("fr", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }
}
