/*
 * Signs in a referrer and then an invited user, stores the referrer's unique code under REF_CODE,
 * and opens the dashboard. It then waits until that stored code has been emptied and checks
 * through the back end that the referrer's referred list names the invited user. Last, it resolves
 * the refer link the dashboard produced and checks that its deep link ends with the invited user's
 * unique code, not the referrer's.
 */
package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;

/** J4d/J4e: the dashboard makes the user's own refer link and applies a stored referral code. */
@RunWith(RobolectricTestRunner.class)
public class DashReferralTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void makesReferLinkAndAppliesStoredCode() {
        User referrer = AppTestSupport.signIn("referrer");
        // Read between the two sign-ins, so this is the referrer's token, which the later
        // referred-list request needs.
        String referrerToken = App.getInstance().getToken();
        User invited = AppTestSupport.signIn("invited");
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        // Stored before the launch, so the code is already pending when the dashboard starts.
        prefs.putString("REF_CODE", referrer.getUnique());

        DashTestSupport.launchDashboard(null, null);

        // The emptied key is the only sign here that the code was used; waiting on it keeps the
        // server check below from running ahead of the request.
        AppTestSupport.waitFor("the stored code applied", () -> prefs.getString("REF_CODE").isEmpty());
        assertTrue(AppTestSupport.call("GET", Server.referredToUrl, referrerToken, "").contains(invited.getUnique()));
        AppTestSupport.waitFor("the refer link made", () -> !App.getInstance().getRefLink().isEmpty());
        // Dynamic Links turns the refer link back into its deep link, whose tail must be the
        // invited user's unique code.
        Task<PendingDynamicLinkData> link = FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(App.getInstance().getRefLink()));
        assertEquals("https://links.dashapp.example/" + invited.getUnique(), link.getResult().getLink().toString());
    }
}
