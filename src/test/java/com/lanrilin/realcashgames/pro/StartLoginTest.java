/*
 * Drives the login screen through Google and Facebook sign-in, the referral-code dialog and
 * profile setup. It sets up users and checks what the server stored by calling the backend
 * directly with call(). Sign-in is an activity started for a result, so answerForResult builds
 * that activity and hands its result back to the login screen. shown finds views inside whichever
 * dialogs are showing, and clickDialogButton presses an AlertDialog button. The account system
 * properties some tests change are captured when the instance is made and written back after each
 * test.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.call;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import unnamed.PreferenceStore;

/** Login: Google and Facebook sign-in through their stand-ins, the referral dialog, profile setup. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    /** The sign-in stand-ins' account settings some tests change, put back after each test. */
    private static final String[] ACCOUNT = {"rcg.signin.google.id", "rcg.signin.google.token", "rcg.signin.facebook.token"};
    /**
     * JUnit creates a new instance for each test, so this captures the three properties as they
     * stood before that test.
     */
    private final String[] account = {System.getProperty(ACCOUNT[0]), System.getProperty(ACCOUNT[1]), System.getProperty(ACCOUNT[2])};

    /**
     * Runs after each test: the shared clean-up first, then the saved properties.
     */
    @After
    public void restoreAccount() {
        AppTestSupport.settle();
        for (int i = 0; i < ACCOUNT.length; i++) {
            // Only saved values are written back, because System.setProperty rejects a null value.
            if (account[i] != null) {
                System.setProperty(ACCOUNT[i], account[i]);
            }
        }
    }

    /** LoginActivity as the splash opens it. */
    private static Activity login(int jumpTo) {
        // Tests pass 1 to reach the sign-in sheet, and 2 after saveLogin with 2 to reach profile
        // setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("jump_to", jumpTo);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void googleSignInWithReferralCodeStoresTokenLoadsProfileAndCreditsReferrer() throws Exception {
        AppTestSupport.startBackend();
        // A random token each run gives this sign-in an account that no earlier run has made.
        System.setProperty("rcg.signin.google.token", "google-" + UUID.randomUUID());
        // A referrer account is created first, straight through the login endpoint; its own
        // "unique" value serves as the referral code.
        String referrerToken = token(call("POST", Server.googleLoginUrl, null, "id_token=" + UUID.randomUUID()));
        String referralCode = data(call("GET", Server.meUrl, referrerToken, "")).get("unique").getAsString();

        // The code a referral link left (the splash stores it) is offered in the dialog.
        new PreferenceStore(RuntimeEnvironment.getApplication()).putString("REF_CODE", referralCode);

        Activity login = login(1);
        // shown returns null until the sheet's dialog shows the Google button.
        waitFor("the sign-in sheet", () -> shown(R.id.btnGoogle) != null);
        shown(R.id.btnGoogle).performClick();
        answerForResult(login);
        waitFor("the referral-code dialog", () -> shown(R.id.etReferralCode) != null);
        // The dialog is prefilled with the code stored under REF_CODE.
        assertEquals(referralCode, ((EditText) shown(R.id.etReferralCode)).getText().toString());
        clickDialogButton(R.id.etReferralCode, DialogInterface.BUTTON_POSITIVE);
        // Reaching profile setup shows that the sign-in made a new user.
        waitFor("the profile setup", () -> shown(R.id.btnLetsPlay) != null);

        String token = App.getInstance().getToken();
        assertEquals(data(call("GET", Server.meUrl, token, "")).get("unique").getAsString(),
                App.getInstance().getCurrentUser().getUnique());
        // The referrer's referredto list holds exactly one entry after this sign-in.
        assertEquals(1, JsonParser.parseString(call("GET", Server.apiUrl + "referredto", referrerToken, ""))
                .getAsJsonObject().getAsJsonArray("data").size());
        // The device token App keeps equals the token FirebaseMessaging gives.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), App.getInstance().getDeviceToken());
        // The update check found no update: no update flow was started.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void returningFacebookUserSignsInStraightToTheDashboard() throws Exception {
        AppTestSupport.startBackend();
        // The test starts with no current Facebook access token.
        AccessToken.setCurrentAccessToken(null);
        String facebookToken = "facebook-" + UUID.randomUUID();
        System.setProperty("rcg.signin.facebook.token", facebookToken);
        String token = token(call("POST", Server.loginFbUrl, null, "fb_token=" + facebookToken));
        // Giving the account a username first makes it a returning user.
        call("POST", Server.addUserUrl, token, "username=regular&display_name=Regular&avatar=1");

        Activity login = login(1);
        waitFor("the sign-in sheet", () -> shown(R.id.btnFacebook) != null);
        shown(R.id.btnFacebook).performClick();
        answerForResult(login);
        waitFor("the referral-code dialog", () -> shown(R.id.etReferralCode) != null);
        // The negative button skips the referral code. Without profile setup, the dashboard is
        // then started for a result.
        clickDialogButton(R.id.etReferralCode, DialogInterface.BUTTON_NEGATIVE);
        waitFor("the dashboard", () -> shadowOf(login).peekNextStartedActivityForResult() != null);

        assertEquals(DashBoardActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("regular", data(call("GET", Server.meUrl, App.getInstance().getToken(), "")).get("username").getAsString());
        assertEquals("regular", App.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void cancelledGoogleSignInLeavesTheSheetForAnotherTry() throws Exception {
        AppTestSupport.startBackend();
        // With the Google id property cleared, the sign-in ends without an account.
        System.clearProperty("rcg.signin.google.id");
        Activity login = login(1);
        waitFor("the sign-in sheet", () -> shown(R.id.btnGoogle) != null);
        shown(R.id.btnGoogle).performClick();
        answerForResult(login);
        // The 300 ms gives late dialogs or toasts time to appear before the checks.
        AppTestSupport.runFor(300);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // No progress dialog may still be spinning once the sign-in is cancelled.
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        assertNotNull(shown(R.id.btnGoogle));
        // No login token was saved, so the token is still the empty string.
        assertEquals("", App.getInstance().getToken());
    }

    @Test
    public void failedInitShowsTheSheetWithTheServerErrorAndNoSignIn() {
        AppTestSupport.startBackend();
        // Stopping the backend right after starting it leaves the login screen's first request
        // with no server to reach.
        AppTestSupport.stopBackend();
        try {
            Activity login = login(1);
            waitFor("the sheet's error", () -> shown(R.id.txtStatus) != null);
            assertEquals(login.getString(R.string.err_server), ((TextView) shown(R.id.txtStatus)).getText().toString());
            assertNull(shown(R.id.btnGoogle));
        } finally {
            // The backend is restarted even if an assert fails, so later tests can reach it.
            AppTestSupport.startBackend();
        }
    }

    @Test
    public void takenUsernameShowsTheServersRefusalAndKeepsProfileSetupOpen() {
        // signIn creates the account that already holds the username "taken".
        AppTestSupport.signIn("taken");
        String token = token(call("POST", Server.googleLoginUrl, null, "id_token=" + UUID.randomUUID()));
        // The second account becomes the saved login with 2, which login(2) turns into profile
        // setup.
        App.getInstance().saveLogin(token, 2);
        Activity login = login(2);
        waitFor("the profile setup", () -> shown(R.id.btnLetsPlay) != null);
        ((EditText) shown(R.id.etUserName)).setText("taken");
        ((EditText) shown(R.id.etDisplayName)).setText("Second");
        shown(R.id.btnLetsPlay).performClick();

        // The server's refusal is shown word for word in a toast.
        waitFor("the refusal", () -> "The username has already been taken.".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.runFor(300);
        assertNotNull(shown(R.id.btnLetsPlay));
        // After the refusal nothing was started: the screen stays on profile setup.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void newUserSetsUpProfileButAnEmptyUsernameIsRefused() {
        AppTestSupport.startBackend();
        String token = token(call("POST", Server.googleLoginUrl, null, "id_token=" + UUID.randomUUID()));
        App.getInstance().saveLogin(token, 2);
        Activity login = login(2);
        waitFor("the profile setup", () -> shown(R.id.btnLetsPlay) != null);
        RecyclerView avatars = (RecyclerView) shown(R.id.rvAvatar);
        // The avatar picker shows as many avatars as the server's list holds.
        assertEquals(JsonParser.parseString(call("GET", Server.avatarsUrl, token, "")).getAsJsonObject()
                .getAsJsonArray("data").size(), avatars.getAdapter().getItemCount());

        ((EditText) shown(R.id.etDisplayName)).setText("Newcomer");
        shown(R.id.btnLetsPlay).performClick();
        // The empty username is refused on the device, marked with an error on the field.
        assertNotNull(((EditText) shown(R.id.etUserName)).getError());
        AppTestSupport.runFor(300);
        // The server still has an empty username, which shows the refusal happened on the device
        // before any request.
        assertEquals("", data(call("GET", Server.meUrl, token, "")).get("username").getAsString());

        ((EditText) shown(R.id.etUserName)).setText("newcomer");
        shown(R.id.btnLetsPlay).performClick();
        // This path starts the dashboard with a plain start, unlike the returning Facebook user's
        // start for a result.
        waitFor("the dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashBoardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newcomer", data(call("GET", Server.meUrl, token, "")).get("username").getAsString());
        assertEquals("newcomer", App.getInstance().getCurrentUser().getUsername());
    }

    private static String token(String loginReply) {
        // Reads access_token from a login reply; a reply without it throws here.
        return JsonParser.parseString(loginReply).getAsJsonObject().get("access_token").getAsString();
    }

    private static JsonObject data(String reply) {
        // Returns the reply's "data" object, where the account fields such as unique and username
        // sit.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** The sign-in stand-in's activity, started for a result, gives its answer back to the login screen. */
    private static void answerForResult(Activity host) throws ClassNotFoundException {
        // Waits for the login screen to start the sign-in activity, then takes that start off the
        // shadow's queue.
        waitFor("the sign-in activity", () -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Builds the activity class named in the intent; setup runs it far enough to set its
        // result.
        Activity signIn = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        // Delivers that activity's result code and data back to the login screen, as finishing it
        // would.
        shadowOf(host).receiveResult(started.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    /** A shown view with this id in the topmost showing dialog that has one. */
    private static View shown(int id) {
        View found = null;
        // Dialogs come in the order they were shown, and later matches replace earlier ones, so
        // the most recently shown dialog wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs are skipped, and a found view counts only if isShown is true.
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null && view.isShown()) {
                found = view;
            }
        }
        return found;
    }

    private static void clickDialogButton(int viewInDialog, int which) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Presses the button on the first showing AlertDialog that contains the given view.
            if (dialog.isShowing() && dialog instanceof AlertDialog && dialog.findViewById(viewInDialog) != null) {
                ((AlertDialog) dialog).getButton(which).performClick();
                return;
            }
        }
        // Reached only when no dialog matched; it always fails and names the view id.
        assertFalse("no dialog holds view " + viewInDialog, true);
    }
}
