/*
 * Robolectric tests of the dashboard header and the start-up checks around it. The first test
 * drains the activities started for result at launch to show that the update flow's request code
 * was not among them. It then taps the avatar, coin and wallet areas and checks the tab or
 * fragment-host intent each one gives, and ends with the back key's rate/exit dialog. The second
 * test makes the store report a newer version through a system property and checks that a
 * cancelled update flow is started again.
 */
package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.UpdateFlowActivity;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WalletFragment;

/**
 * J4i/J4l/J4m: the header's taps (avatar, coins, wallet), the update check finding no update or
 * one the user cancels, and the back key's rate/exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DashHeaderTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void headerTapsUpdateCheckAndExitDialog() {
        AppTestSupport.signIn("header");
        DashBoardActivity dash = DashTestSupport.launchDashboard(null, null);
        // no update, so no update flow (request 3333); the home tab opens its pop-up sliders (5555)
        for (ShadowActivity.IntentForResult started; (started = shadowOf(dash).getNextStartedActivityForResult()) != null; ) {
            // Only the update flow's request code is forbidden; any other activity started for
            // result at launch is allowed.
            assertNotEquals(3333, started.requestCode);
        }

        dash.findViewById(R.id.imgUserProfile).performClick();
        // The avatar switches the dashboard's own container to WalletFragment instead of starting
        // another activity.
        AppTestSupport.waitFor("the settings tab",
                () -> dash.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WalletFragment);

        dash.findViewById(R.id.layCoin).performClick();
        // The coin area starts the fragment host with code PF and a bundle of type 3 and jump_to
        // 1, the same bundle DashHostTest builds for PF.
        Intent coins = DashTestSupport.nextStarted(dash);
        assertEquals(BaseFragmentActivity.class.getName(), coins.getComponent().getClassName());
        assertEquals("PF", coins.getStringExtra("EXTRA_FRAGMENT_SIGNUP"));
        assertEquals(3, coins.getBundleExtra("bundle").getInt("type"));
        assertEquals(1, coins.getBundleExtra("bundle").getInt("jump_to"));

        dash.findViewById(R.id.layWallet).performClick();
        Intent wallet = DashTestSupport.nextStarted(dash);
        assertEquals("WF", wallet.getStringExtra("EXTRA_FRAGMENT_SIGNUP"));

        // Back does not finish the dashboard directly; step lets the dialog it raises appear
        // before it is read.
        dash.onBackPressed();
        AppTestSupport.step();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the rate/exit dialog", rate);
        assertNotNull(rate.findViewById(R.id.ratingBar));
        // The negative button is the exit choice, so after it the dashboard must be finishing.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.step();
        assertTrue("exit finishes the dashboard", dash.isFinishing());
    }

    /** The store has an update: the immediate update flow starts; the user cancels, so the dashboard checks again and starts it again. */
    @Test
    public void cancelledUpdateIsOfferedAgain() {
        // Kept so the finally block can restore the earlier value, and other tests see the store
        // version they expect.
        String stored = System.getProperty("rcg.store.versionCode");
        // Integer.MAX_VALUE is above any installed version code, so the check always finds an
        // update.
        System.setProperty("rcg.store.versionCode", String.valueOf(Integer.MAX_VALUE));
        try {
            AppTestSupport.signIn("updater");
            DashBoardActivity dash = DashTestSupport.launchDashboard(null, null);
            Intent flow = AppTestSupport.waitForStarted(dash, UpdateFlowActivity.class);
            // The update screen is run on its own to get the result code it sets with no user
            // action, and that result goes back to the dashboard as the cancel.
            Activity screen = Robolectric.buildActivity(UpdateFlowActivity.class, flow).setup().get();
            shadowOf(dash).receiveResult(flow, shadowOf(screen).getResultCode(), null);
            // This second wait passes only if the dashboard starts the flow again after it gets
            // the result.
            AppTestSupport.waitForStarted(dash, UpdateFlowActivity.class);
        } finally {
            if (stored == null) {
                // Cleared rather than set, because setProperty does not accept a null value.
                System.clearProperty("rcg.store.versionCode");
            } else {
                System.setProperty("rcg.store.versionCode", stored);
            }
        }
    }
}
