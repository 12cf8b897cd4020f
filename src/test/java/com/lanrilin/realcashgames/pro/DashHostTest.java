/*
 * Robolectric test of BaseFragmentActivity as a fragment host. For each code in a table, one at a
 * time, it starts the host with that code under EXTRA_FRAGMENT_SIGNUP and a bundle from bundleFor.
 * It then checks three things: the fragment in the host container, that the fragment's arguments
 * carry the bundle's keys, and that the settings-menu flag is set for WF alone. One signed-in user
 * serves all sixteen codes, and each code gets its own activity instance.
 */
package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.fragment.WebViewFragment;

import com.google.gson.Gson;
import com.lanrilin.realcashgames.pro.core.model.Rewards;
import com.lanrilin.realcashgames.pro.core.model.TournamentResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AllQuizFragment;
import unnamed.GameSuccessFragment;
import unnamed.GiftFragment;
import unnamed.QuizAnalysisFragment;
import unnamed.QuizResultFragment;
import unnamed.QuizRuleUpdateFragment;
import unnamed.ReferFragment;
import unnamed.RewardDialogFragment;
import unnamed.RuleUpdateFragment;
import unnamed.TicketListFragment;
import unnamed.TournamentFragment;
import unnamed.HowToPlayFragment;
import unnamed.TournamentResultFragment;
import unnamed.WalletTabsFragment;
import unnamed.WithdrawFragment;

/** J7: the fragment host opens the fragment of each code with the bundle its caller hands over. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DashHostTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void eachCodeOpensItsFragmentWithItsBundle() {
        AppTestSupport.signIn("host");
        // Each row pairs a fragment code with the exact fragment class it must produce.
        Object[][] codes = {
                {"GSF", GameSuccessFragment.class}, {"RWF", RewardDialogFragment.class}, {"GIF", GiftFragment.class},
                {"QF", AllQuizFragment.class}, {"TLF", TicketListFragment.class}, {"MTF", TournamentFragment.class},
                {"QRF", QuizResultFragment.class}, {"QAF", QuizAnalysisFragment.class}, {"WF", WithdrawFragment.class},
                {"PF", WalletTabsFragment.class}, {"HPF", HowToPlayFragment.class}, {"TRF", TournamentResultFragment.class},
                {"WVF", WebViewFragment.class}, {"QRUF", QuizRuleUpdateFragment.class}, {"RUF", RuleUpdateFragment.class},
                {"RAEF", ReferFragment.class}};
        for (Object[] code : codes) {
            Bundle bundle = bundleFor((String) code[0]);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                    .putExtra("EXTRA_FRAGMENT_SIGNUP", (String) code[0]).putExtra("bundle", bundle);
            BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
            // step lets the host's fragment transaction run before the container is read.
            AppTestSupport.step();
            Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
            assertNotNull(code[0] + " shows a fragment", shown);
            // Exact class equality, so a subclass standing in for the expected fragment would
            // fail.
            assertEquals((String) code[0], code[1], shown.getClass());
            // Only the key sets are compared; the values in the bundle are not checked.
            assertEquals(code[0] + " gets its bundle", bundle.keySet(), shown.getArguments().keySet());
            // The host's showSettingsMenu field must be true for WF and false for every other
            // code.
            assertEquals("the account menu only for the withdraw screen", "WF".equals(code[0]), host.showSettingsMenu);
        }
    }

    /** The bundle each code's caller builds (the result screens get a quiz result, the reward screen a reward). */
    private static Bundle bundleFor(String code) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        // One TournamentResult holding a single question, parsed from JSON with Gson. QRF, QAF and
        // TRF reuse it, each under the key it expects.
        TournamentResult result = gson.fromJson("{\"attempt\":0,\"coinearned\":30,\"id\":\"1\",\"questions\":[{\"a\":\"o1\",\"id\":\"1\","
                + "\"my_a\":\"o1\",\"o1\":\"4\",\"o2\":\"5\",\"o3\":\"6\",\"o4\":\"7\",\"q\":\"2 + 2?\",\"quiz_id\":\"1\"}]}", TournamentResult.class);
        switch (code) {
            case "GSF":
                bundle.putString("coin", "30");
                bundle.putString("id", "1");
                bundle.putString("name", "Word Hunt");
                break;
            case "RWF":
                // The reward screen gets a Rewards object under obj, also parsed from JSON.
                bundle.putSerializable("obj", gson.fromJson("{\"id\":\"1\",\"name\":\"Gift card\",\"coin\":500}", Rewards.class));
                break;
            case "QRF":
                bundle.putSerializable("tournament", result);
                bundle.putBoolean("is_animate", true);
                bundle.putInt("coin", 30);
                break;
            case "QAF":
                bundle.putSerializable("result", result);
                break;
            case "TRF":
                bundle.putSerializable("tournament", result);
                break;
            case "PF":
                bundle.putInt("type", 3);
                bundle.putInt("jump_to", 1);
                break;
            // HPF and MTF share the tournament_id key; the String id is stored through
            // putSerializable.
            case "HPF":
            case "MTF":
                bundle.putSerializable("tournament_id", "1");
                break;
            case "WF":
                bundle.putBoolean("isFromNoti", true);
                break;
            case "WVF":
                // WVF gets a page URL, a screen title and an ad key; the URL points at the local
                // host.
                bundle.putString("url", "http://127.0.0.1/privacy");
                bundle.putString("screen_title", "Privacy");
                bundle.putString("adString", "banner_privacy_policy");
                break;
        }
        // Codes with no case (GIF, QF, TLF, QRUF, RUF, RAEF) get an empty bundle, so their
        // fragments must take empty arguments.
        return bundle;
    }
}
