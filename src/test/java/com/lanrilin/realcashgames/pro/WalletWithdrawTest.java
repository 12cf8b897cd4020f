/*
 * Tests the withdraw screen WF: task progress and the task list with its rule sheets, saving a
 * payout account from the menu, and sending a request with and without an account. earnAWithdraw
 * makes the progress by calling the back end directly. sendRequest then opens the screen and
 * presses Send once the button's label allows it. Server state is checked through the history and
 * account endpoints with the same user's token.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.call;
import static com.lanrilin.realcashgames.pro.AppTestSupport.runFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.signIn;
import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withId;
import static com.lanrilin.realcashgames.pro.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.WithdrawTaskActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Withdraw: the screen DashBoardActivity's wallet opens ("WF", no bundle), its tasks, account settings and a request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WalletWithdrawTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Reads the token at call time, because each test signs in a different user first.
     */
    private static String token() {
        return App.getInstance().getToken();
    }

    /**
     * POSTs a form body with the current token and parses the reply as a JSON object.
     */
    private static JsonObject post(String url, String form) {
        return new Gson().fromJson(call("POST", url, token(), form), JsonObject.class);
    }

    @Test
    public void withdrawScreenShowsTaskProgressAndItsButtonOpensTheTaskListWithItsRules() {
        signIn("wtasks");
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(),
                        DashBoardActivity.class)).setup().get();
        dashboard.findViewById(R.id.layWallet).performClick();
        Activity withdraw = Robolectric.buildActivity(BaseFragmentActivity.class,
                AppTestSupport.waitForScreen(dashboard, "WF")).setup().get();
        // A new user's progress must read 0/6 once the screen has loaded it.
        waitFor("the task progress", () -> "0/6".equals(((TextView) withdraw.findViewById(R.id.taskCountText)).getText().toString()));
        TextView button = withdraw.findViewById(R.id.withdrawButton);
        // While the tasks are not done, the button offers the task list. sendRequest waits for
        // btn_send_req before it presses.
        assertEquals(withdraw.getString(R.string.my_withdraw_task), button.getText().toString());
        button.performClick();
        // Robolectric records the started intent instead of launching it, so the task list is
        // built from it by hand.
        Intent tasks = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WithdrawTaskActivity.class.getName(), tasks.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(WithdrawTaskActivity.class, tasks).setup().get();
        waitFor("the task rows", () -> withText(list, "Play 3 quizzes") != null && withText(list, "Spin the wheel 1 time") != null);
        // A task with a description opens its rule sheet.
        AppTestSupport.rowOf(withText(list, "Play 3 quizzes")).performClick();
        waitFor("the task's rule", () -> withId(list, R.id.txtDescription) != null);
        // trim() drops surrounding whitespace, so only the rule text is compared.
        assertEquals("Finish any quiz.", ((TextView) withId(list, R.id.txtDescription)).getText().toString().trim());
    }

    @Test
    public void accountSettingsFromTheMenuSaveThePayoutAccount() {
        signIn("waccount");
        Activity withdraw = WalletRewardsTest.open("WF", null);
        // Lets pending work run for half a second before the menu item is clicked.
        runFor(500);
        shadowOf(withdraw).clickMenuItem(R.id.menu_acc_Setting);
        waitFor("the account settings", () -> withId(withdraw, R.id.etPaypal) != null);
        ((EditText) withId(withdraw, R.id.etPaypal)).setText("me@example.com");
        withId(withdraw, R.id.btnSave).performClick();
        // The account must be saved at the server, found by its address in the account list.
        waitFor("the saved account", () -> call("GET", Server.withdrawAccountsUrl, token(), "").contains("me@example.com"));
    }

    /** Tasks done and 1.5 $ earned through the back end as the app's screens would; a payout account set when asked. */
    private static void earnAWithdraw(boolean withAccount) {
        // Three quiz results, six plays of game 2, and one spin confirmed with the id and
        // winner_number the server handed out. Then reward 2 is bought, which pays 1.5 $. Six
        // plays of 30 coins plus the starting 50 gives 230, enough for its 200-coin fee.
        for (int i = 0; i < 3; i++) {
            call("POST", Server.quizResultUrl, token(), "{\"questions\":[]}");
        }
        for (int i = 0; i < 6; i++) {
            String play = post(Server.gameStartUrl, "id=2").getAsJsonObject("data").get("id").getAsString();
            post(Server.gameEndUrl, "id=" + play + "&count=1");
        }
        JsonObject spin = new Gson().fromJson(call("GET", Server.spinnerUrl, token(), ""), JsonObject.class).getAsJsonObject("data");
        post(Server.spinnerConfirmUrl, "id=" + spin.get("id").getAsString() + "&winner_number=" + spin.get("winner_number").getAsInt());
        post(Server.buyRewardUrl, "reward_id=2");
        if (withAccount) {
            // The @ is percent-encoded because the body is form-encoded.
            post(Server.addWithdrawAccountsUrl, "paypal=me%40example.com");
        }
    }

    /** A new user who has earned a withdraw, with or without a payout account, presses Send on the withdraw screen. */
    private static Activity sendRequest(String username, boolean withAccount) {
        signIn(username);
        earnAWithdraw(withAccount);
        Activity withdraw = WalletRewardsTest.open("WF", null);
        TextView button = withdraw.findViewById(R.id.withdrawButton);
        // Clicking before the label reads btn_send_req would open the task list instead of
        // sending.
        waitFor("the send button", () -> withdraw.getString(R.string.btn_send_req).equals(button.getText().toString()));
        button.performClick();
        return withdraw;
    }

    @Test
    public void aWithdrawRequestIsSentAndTheScreenStaysWithTheServersAnswer() {
        Activity withdraw = sendRequest("wsender", true);
        waitFor("the server's answer", () -> withText(withdraw, "Withdraw request sent") != null);
        // The request must be recorded in the server's withdraw history, not only shown on screen.
        assertTrue(call("POST", Server.historyUrl, token(), "type=withdraw").contains("\"amount\":1"));
        // After three seconds of running, the screen must still be open and still show the answer.
        runFor(3_000);
        assertFalse("the withdraw screen closed under its own success alert", withdraw.isFinishing());
        assertTrue(withText(withdraw, "Withdraw request sent") != null);
    }

    @Test
    public void aRequestWithoutPayoutAccountOpensAccountSettings() {
        Activity withdraw = sendRequest("wnoacc", false);
        waitFor("the account settings", () -> withId(withdraw, R.id.etPaypal) != null);
        // No request reached the server: the withdraw history's data array is empty.
        assertTrue(call("POST", Server.historyUrl, token(), "type=withdraw").contains("\"data\":[]"));
    }
}
