/*
 * Checks wallet rules the app computes with no screen. These are the spinner's remaining wait,
 * worked out from a saved spin timestamp, the countdown text format, and how withdraw tasks are
 * parsed from a server reply. Each test calls App or AppUtils directly and compares the result
 * with fixed values.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.core.model.UserStatistics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AppUtils;

/** Rules the wallet screens compute on the device (wallet notes §1.3). */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    /**
     * Fakes a spin made the given number of seconds ago. It saves a stage named spin_ plus that
     * epoch second on the current user, and the wait is measured from it.
     */
    private static void spunSecondsAgo(long seconds) {
        User user = App.getInstance().getCurrentUser();
        user.setStageCompleted("spin_" + (System.currentTimeMillis() / 1000 - seconds));
        App.getInstance().saveUser(user);
    }

    @Test
    public void nextSpinWaitIsTheSavedConstantLessTheTimeSinceTheLastSpin() {
        signIn("rulespin");
        spunSecondsAgo(30);
        // Until a collect saves spin_time_const the wait is 1 minute.
        long left = App.getInstance().getSpinnerRemainingMillis();
        // With no saved constant the wait is 60 s less the 30 s gone. The lower bound of 25 s
        // leaves room for time passing during the test.
        assertTrue(left + " ms", left > 25_000 && left <= 30_000);
        // The assertion shows 60 counts as minutes: 3,600 s less the 30 s gone is about 3,570,000
        // ms.
        App.getInstance().saveSpinnerTimeConst(60);
        left = App.getInstance().getSpinnerRemainingMillis();
        assertTrue(left + " ms", left > 3_565_000 && left <= 3_570_000);
        // 3,700 s is past the 3,600 s wait, so nothing is left and the result is zero or negative.
        spunSecondsAgo(3_700);
        assertTrue(App.getInstance().getSpinnerRemainingMillis() <= 0);
    }

    @Test
    public void countdownTextShowsDaysOrHoursAndMinutes() {
        // 2 days plus 5 s still prints whole days only, followed by the suffix.
        assertEquals("2 days left", AppUtils.formatCountdown(2 * 86_400_000L + 5_000, "left"));
        assertEquals("1 day left", AppUtils.formatCountdown(86_400_000L, "left"));
        // Under a day the text is zero-padded hours and minutes and drops the suffix: 5,400,000 ms
        // is 1 h 30 m.
        assertEquals("01h:30m", AppUtils.formatCountdown(5_400_000L, "left"));
        // Under an hour only minutes show: 330,000 ms is 5.5 min, cut down to 05m.
        assertEquals("05m", AppUtils.formatCountdown(330_000L, ""));
        assertEquals("00m", AppUtils.formatCountdown(59_000L, ""));
    }

    @Test
    public void withdrawTasksKeepPositiveCountsWithTheUsersProgressByType() throws Exception {
        List<UserStatistics> tasks = App.getInstance().parseWithdrawTasks(new JSONObject(
                "{\"quiz\":2,\"withdraw_tasks\":["
                        + "{\"type\":\"QUIZ\",\"count\":3,\"name\":\"Play %d quizzes\"},"
                        + "{\"type\":\"GAME\",\"count\":0,\"name\":\"none\"},"
                        + "{\"type\":\"SPINNER\",\"count\":1,\"name\":\"Spin %d time\"}]}"));
        // Three tasks go in and two come out, because the GAME task with count 0 is dropped.
        assertEquals(2, tasks.size());
        // The reply's top-level quiz value of 2 becomes the QUIZ task's progress.
        assertEquals(2, tasks.get(0).getUserTTL());
        assertEquals(3, tasks.get(0).getCount());
        // SPINNER has no matching progress key in the reply, so its progress is 0.
        assertEquals(0, tasks.get(1).getUserTTL());
    }
}
