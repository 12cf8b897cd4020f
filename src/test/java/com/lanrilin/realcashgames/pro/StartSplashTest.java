/*
 * Launches SplashActivity with Robolectric and checks where it routes: the dashboard for a
 * signed-in user, LoginActivity with a jump_to step otherwise, and a visible retry after init
 * fails against a stopped back end. Every routing check goes through routed(), which waits for the
 * splash to start an activity and then takes that intent.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.LoginActivity;
import com.lanrilin.realcashgames.pro.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;

/** The splash (launcher): init, the referral code of a dynamic link, routing, and retry after a failed init. */
@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    private static Intent routed(Activity splash) {
        // Peeking while polling leaves the record in place; getNextStartedActivity then removes
        // it, so a later call on the same splash sees only newer starts.
        waitFor("the splash to route on", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void signedInUserOpenedByReferralLinkGoesToDashboardAndCodeIsStored() {
        AppTestSupport.signIn("splasher");
        // The view intent nests the referral link, encoded, inside the link query parameter; the
        // splash must pull FRIEND7 out of it and store it under REF_CODE.
        Intent link = launcher().setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://links.example/?link=" + Uri.encode("https://app.example/refer/FRIEND7")));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();

        Intent next = routed(splash);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FRIEND7", new PreferenceStore(splash).getString("REF_CODE"));
    }

    @Test
    public void withoutUsernameOrTokenSplashOpensLoginAtTheRightStep() {
        AppTestSupport.startBackend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        Intent next = routed(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With no stored login the splash must ask for step 1. The default of 0 makes a missing
        // extra fail this check.
        assertEquals(1, next.getIntExtra("jump_to", 0));

        // After a token is saved, the next splash reads it and must ask for step 2 instead of 1.
        App.getInstance().saveLogin("token-without-profile", 2);
        splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        next = routed(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("jump_to", 0));
    }

    @Test
    public void failedInitShowsErrorAndRetryCallsInitAgain() {
        AppTestSupport.startBackend();
        // Starting and then stopping the back end is what makes the splash's init fail here.
        AppTestSupport.stopBackend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        View retry = splash.findViewById(R.id.btnRetry);
        // The finally restarts the back end even if the wait or assertion fails, so the retry
        // below and later tests find it running.
        try {
            waitFor("the retry button", () -> retry.getVisibility() == View.VISIBLE);
            assertEquals(splash.getString(R.string.err_server), ((TextView) splash.findViewById(R.id.txtMsg)).getText().toString());
        } finally {
            AppTestSupport.startBackend();
        }
        // While init has failed, the splash must not have started any activity; it stays until
        // retry.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The retry runs against the restarted back end, and with no stored login it must route to
        // LoginActivity.
        retry.performClick();
        assertEquals(LoginActivity.class.getName(), routed(splash).getComponent().getClassName());
    }
}
