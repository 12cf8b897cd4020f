/*
 * Shows a suggested fantasy line-up for a fixture as rows of keeper, bowler, batsman and
 * all-rounder slots. onCreate gets a FantasyData either from the server (fetchFantasyData) or from
 * the EventBus sticky store. groupPlayers then parses its JSON player list, using parsePlayer to
 * look each player up in the two team JSON blobs, and sorts the players by role code.
 * displayPlayerLists places them into fixed TextView slots, spilling extras into free slots of
 * other rows. The set*Player helpers and buildPlayerSpan draw each player. The binding and
 * progressDialog fields are shared with the async callbacks and onDestroy, so callbacks check that
 * the binding still exists before touching views.
 */
package com.lanrilin.realcashgames.pro.ui.sports;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.sports.FantasyData;
import com.lanrilin.realcashgames.pro.core.model.sports.FantasyDataResponse;
import com.lanrilin.realcashgames.pro.core.model.sports.FantasyPlayer;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.ApiCallback2;
import unnamed.ApiClient;
import unnamed.AppUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger2;
import unnamed.PredActivityFantasyPlayerBinding;
import unnamed.ResponseHandler;
import unnamed.RoundedBackgroundSpan;

public class FantasyPlayerActivity extends AppCompatActivity {
    /**
     * Set to null in onDestroy only when the app's binding flag is on, which is why the network
     * callbacks test it before use.
     */
    private PredActivityFantasyPlayerBinding binding;
    /**
     * Created lazily by the first showProgress and reused after that, then dismissed by
     * hideProgress from the callbacks and onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned only on the sticky-event path; the server path hands the response data straight to
     * groupPlayers without storing it here.
     */
    private FantasyData fantasyData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PredActivityFantasyPlayerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Analytics failures are printed and ignored so they can never stop the screen from
        // opening.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Fantasy player");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "open");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            // Without a fixture_id extra the screen closes. With an empty fixture_id, the player
            // data comes from the EventBus sticky store instead of the server.
            if (getIntent() != null && getIntent().hasExtra("fixture_id")) {
                final String fixture_id = getIntent().getStringExtra("fixture_id");
                if (fixture_id != null && fixture_id.length() > 0) {
                    fetchFantasyData(fixture_id);
                } else {
                    fantasyData = EventBus.getDefault().getStickyEvent(FantasyData.class);
                    if (fantasyData != null && fantasyData.getFantasyPlayerList() != null && fantasyData.getFantasyPlayerList().length() > 0) {
                        binding.errorView.setVisibility(View.GONE);
                        groupPlayers(fantasyData);
                    } else {
                        finish();
                    }
                }
            } else {
                finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
        // These run even when finish() was called above, because finish() does not return from
        // onCreate; the listener and banner are set on a closing activity too.
        binding.close.setOnClickListener(this::onCloseClick);
        loadBanner();
    }

    private void loadBanner() {
        try {
            // The ad container stays hidden until the loader reports success through the
            // showBanner callback.
            binding.adWrapper.setVisibility(View.GONE);
            AdManager adManager = new AdManager();
            adManager.loadBanner5(this, "banner_privacy_policy", binding.adWrapper, () -> showBanner());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showBanner() {
        // The ad callback can arrive after the activity started finishing or after onDestroy
        // cleared the binding.
        if (!isFinishing() && binding != null) {
            binding.adWrapper.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void fetchFantasyData(@NonNull String fixture_id) {
        // The dialog is not cancelable, so it stays up until one of the three callbacks below
        // calls hideProgress.
        showProgress();
        ApiClient.post(Server.matchFantasySuggestionUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("fixture_id", fixture_id)
                .build().getAsObject(FantasyDataResponse.class, new ResponseHandler<>(new ApiCallback2<FantasyDataResponse>() {
                    @Override
                    public void onResponse(FantasyDataResponse response) {
                        try {
                            // Each callback first checks that the activity is still alive, since
                            // the request can complete after the user left or after onDestroy.
                            if (!isFinishing() && binding != null) {
                                hideProgress();
                                // A successful but empty player list keeps the screen open with
                                // the error view shown, unlike onError and onEmpty, which toast
                                // and close.
                                if (response != null && response.getData() != null && response.getData().getFantasyPlayerList() != null && response.getData().getFantasyPlayerList().length() > 0) {
                                    binding.errorView.setVisibility(View.GONE);
                                    groupPlayers(response.getData());
                                } else {
                                    binding.errorView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Object errorResponseObj) {
                        try {
                            if (!isFinishing() && binding != null) {
                                hideProgress();
                                Toast.makeText(FantasyPlayerActivity.this, R.string.err_no_fantasy_player, Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String errorMessage) {
                        try {
                            if (!isFinishing() && binding != null) {
                                hideProgress();
                                Toast.makeText(FantasyPlayerActivity.this, R.string.err_no_fantasy_player, Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    private void setKeeperPlayer(@NonNull TextView view, @NonNull final FantasyPlayer fantasyPlayer) {
        view.setText(buildPlayerSpan(fantasyPlayer.getPlayerName(), fantasyPlayer.getTeamColor()));
        view.setVisibility(View.VISIBLE);
        // isC is tested before isVC, so a player carrying both flags gets the captain icon; the
        // other three set*Player methods follow the same pattern with their own role icons.
        view.setCompoundDrawablesWithIntrinsicBounds(0, fantasyPlayer.isC() ? R.drawable.player_wk_c : fantasyPlayer.isVC() ? R.drawable.player_wk_vc : R.drawable.player_wk, 0, 0);
    }

    private void setBatsmanPlayer(@NonNull TextView view, @NonNull final FantasyPlayer fantasyPlayer) {
        view.setText(buildPlayerSpan(fantasyPlayer.getPlayerName(), fantasyPlayer.getTeamColor()));
        view.setVisibility(View.VISIBLE);
        view.setCompoundDrawablesWithIntrinsicBounds(0, fantasyPlayer.isC() ? R.drawable.player_batsman_c : fantasyPlayer.isVC() ? R.drawable.player_batsman_vc : R.drawable.player_batsman, 0, 0);
    }

    private void setBowlerPlayer(@NonNull TextView view, @NonNull final FantasyPlayer fantasyPlayer) {
        view.setText(buildPlayerSpan(fantasyPlayer.getPlayerName(), fantasyPlayer.getTeamColor()));
        view.setVisibility(View.VISIBLE);
        view.setCompoundDrawablesWithIntrinsicBounds(0, fantasyPlayer.isC() ? R.drawable.player_bowler_c : fantasyPlayer.isVC() ? R.drawable.player_bowler_vc : R.drawable.player_bowler, 0, 0);
    }

    private void setAllRounderPlayer(@NonNull TextView view, @NonNull final FantasyPlayer fantasyPlayer) {
        view.setText(buildPlayerSpan(fantasyPlayer.getPlayerName(), fantasyPlayer.getTeamColor()));
        view.setVisibility(View.VISIBLE);
        view.setCompoundDrawablesWithIntrinsicBounds(0, fantasyPlayer.isC() ? R.drawable.player_ar_c : fantasyPlayer.isVC() ? R.drawable.player_ar_vc : R.drawable.player_ar, 0, 0);
    }

    /**
     * Swallows any parse error after logging it. In that case no slot is filled, but the error
     * view has already been hidden by the caller.
     */
    private void groupPlayers(FantasyData fantasyData) {
        try {
            Logger2.debug("FP: " + fantasyData.getFantasyPlayerList());
            // The player list is a JSON array string; its entries carry a "k" key used to find the
            // player in a team's players object, and an "r" array read by parsePlayer.
            JSONArray playersArray = new JSONArray(fantasyData.getFantasyPlayerList());
            final List<FantasyPlayer> bowlerList = new ArrayList<>();
            final List<FantasyPlayer> batList = new ArrayList<>();
            final List<FantasyPlayer> keeperList = new ArrayList<>();
            final List<FantasyPlayer> allRounderList = new ArrayList<>();

            for (int i = 0; i < playersArray.length(); i++) {
                final JSONObject fpObj = playersArray.getJSONObject(i);
                // Entries with a missing, null or empty "k" are skipped before any team lookup.
                if (fpObj == null || fpObj.isNull("k") || fpObj.getString("k").length() <= 0)
                    continue;
                FantasyPlayer fantasyPlayer = null;
                // Team A is tried first. Team B is only tried when A gave no player, so a key
                // found in both teams resolves to team A and its colour.
                if (fantasyData.getTeamA() != null && fantasyData.getTeamA().length() > 0) {
                    fantasyPlayer = parsePlayer(playersArray.getJSONObject(i), fantasyData.getTeamA(), true);
                }
                Logger2.debug("player A: " + (fantasyPlayer != null ? fantasyPlayer.toString() : null));
                if (fantasyPlayer == null && fantasyData.getTeamB() != null && fantasyData.getTeamB().length() > 0) {
                    fantasyPlayer = parsePlayer(playersArray.getJSONObject(i), fantasyData.getTeamB(), false);
                }
                Logger2.debug("player B: " + (fantasyPlayer != null ? fantasyPlayer.toString() : null));

                // Players whose role is none of the four codes handled below are dropped without a
                // message; list order follows the JSON order.
                if (fantasyPlayer != null && fantasyPlayer.getRole() != null && fantasyPlayer.getRole().length() > 0) {
                    switch (fantasyPlayer.getRole()) {
                        case "bo":
                            bowlerList.add(fantasyPlayer);
                            break;
                        case "b":
                            batList.add(fantasyPlayer);
                            break;
                        case "w":
                            keeperList.add(fantasyPlayer);
                            break;
                        case "a":
                            allRounderList.add(fantasyPlayer);
                            break;
                    }
                } else {
                    Logger2.debug("setPlayerOnUI player is null");
                }
            }
            displayPlayerLists(bowlerList, batList, keeperList, allRounderList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The loops run in a fixed order (keepers, bowlers, batsmen, all-rounders), and a slot counts
     * as free while its text is empty. The order therefore decides which overflow players get a
     * free slot. Keepers beyond the third and players beyond the fifth in the other lists are not
     * shown.
     */
    private void displayPlayerLists(List<FantasyPlayer> bowlerList, List<FantasyPlayer> batList, List<FantasyPlayer> keeperList, List<FantasyPlayer> allRounderList) {
        Logger2.debug("bowlerList: " + bowlerList.size() + "\nbatList: " + batList.size() + "\nkeeperList: " + keeperList.size() + "\nallRounderList: " + allRounderList.size());
        Logger2.debug("bowlerList: " + bowlerList + "\nbatList: " + batList + "\nkeeperList: " + keeperList + "\nallRounderList: " + allRounderList);

        // Keepers can fill only wc1 to wc3, so wc3 stays free for a bowler or batsman overflow
        // when there are two or fewer keepers.
        for (int i = 0; i < keeperList.size(); i++) {
            FantasyPlayer fantasyPlayer = keeperList.get(i);
            Logger2.debug("keeper -> i: " + i);
            switch (i) {
                case 0:
                    setKeeperPlayer(binding.wc1, fantasyPlayer);
                    break;
                case 1:
                    setKeeperPlayer(binding.wc2, fantasyPlayer);
                    break;
                case 2:
                    setKeeperPlayer(binding.wc3, fantasyPlayer);
                    break;
            }
        }
        for (int i = 0; i < bowlerList.size(); i++) {
            FantasyPlayer fantasyPlayer = bowlerList.get(i);
            Logger2.debug("bowler -> i: " + i);

            switch (i) {
                case 0:
                    setBowlerPlayer(binding.bowler1, fantasyPlayer);
                    break;
                case 1:
                    setBowlerPlayer(binding.bowler2, fantasyPlayer);
                    break;
                case 2:
                    setBowlerPlayer(binding.bowler3, fantasyPlayer);
                    break;
                case 3:
                    setBowlerPlayer(binding.bowler4, fantasyPlayer);
                    break;
                case 4:
                    // an extra player takes a free slot of another row
                    if (binding.wc3.getText().length() == 0) {
                        setBowlerPlayer(binding.wc3, fantasyPlayer);
                    } else {
                        setBowlerPlayer(binding.all4, fantasyPlayer);
                    }
                    break;
            }
        }
        // Example: with 2 keepers and 5 bowlers, the fifth bowler takes wc3, so a fifth batsman
        // finds wc3 filled and goes to all4 if it is still empty.
        for (int i = 0; i < batList.size(); i++) {
            FantasyPlayer fantasyPlayer = batList.get(i);
            Logger2.debug("bat -> i: " + i);

            switch (i) {
                case 0:
                    setBatsmanPlayer(binding.bat1, fantasyPlayer);
                    break;
                case 1:
                    setBatsmanPlayer(binding.bat2, fantasyPlayer);
                    break;
                case 2:
                    setBatsmanPlayer(binding.bat3, fantasyPlayer);
                    break;
                case 3:
                    setBatsmanPlayer(binding.bat4, fantasyPlayer);
                    break;
                case 4:
                    if (binding.wc3.getText().length() == 0) {
                        setBatsmanPlayer(binding.wc3, fantasyPlayer);
                    } else if (binding.all4.getText().length() == 0) {
                        setBatsmanPlayer(binding.all4, fantasyPlayer);
                    } else {
                        setBatsmanPlayer(binding.all3, fantasyPlayer);
                    }
                    break;
            }
        }
        // All-rounders come last, so their overflow cases see every slot the earlier loops have
        // filled.
        for (int i = 0; i < allRounderList.size(); i++) {
            FantasyPlayer fantasyPlayer = allRounderList.get(i);
            Logger2.debug("all rounder -> i: " + i);

            switch (i) {
                case 0:
                    setAllRounderPlayer(binding.all1, fantasyPlayer);
                    break;
                case 1:
                    setAllRounderPlayer(binding.all2, fantasyPlayer);
                    break;
                case 2:
                    setAllRounderPlayer(binding.all3, fantasyPlayer);
                    break;
                case 3:
                    // If all4 already holds an overflow bowler or batsman, the fourth all-rounder
                    // looks for a free bat4, then bowler4, then wc3, and is not shown when all
                    // three are filled.
                    if (binding.all4.getText().length() > 0) {
                        if (binding.bat4.getText().length() == 0) {
                            setAllRounderPlayer(binding.bat4, fantasyPlayer);
                        } else if (binding.bowler4.getText().length() == 0) {
                            setAllRounderPlayer(binding.bowler4, fantasyPlayer);
                        } else if (binding.wc3.getText().length() == 0) {
                            setAllRounderPlayer(binding.wc3, fantasyPlayer);
                        }
                    } else {
                        setAllRounderPlayer(binding.all4, fantasyPlayer);
                    }
                    break;
                case 4:
                    // A fifth all-rounder never tries all4; it uses the same bat4, bowler4, wc3
                    // search as the fourth and is dropped when none is free.
                    if (binding.bat4.getText().length() == 0) {
                        setAllRounderPlayer(binding.bat4, fantasyPlayer);
                    } else if (binding.bowler4.getText().length() == 0) {
                        setAllRounderPlayer(binding.bowler4, fantasyPlayer);
                    } else if (binding.wc3.getText().length() == 0) {
                        setAllRounderPlayer(binding.wc3, fantasyPlayer);
                    }
                    break;
            }
        }
    }

    /**
     * Returns null when the key is not under data.tournament_team.players of this team's JSON,
     * when no role code is found, or on any JSON error; groupPlayers relies on null to fall
     * through to team B.
     */
    private FantasyPlayer parsePlayer(JSONObject fpObj, String team, boolean isTeamA) {
        FantasyPlayer fantasyPlayer = null;
        try {
            String playerName;
            // The team string is parsed again for every player, so each call re-reads the whole
            // team JSON.
            final JSONObject teamData = new JSONObject(team);
            // Every level of the path is null-checked, so a team blob without the expected
            // structure just makes this team miss rather than throw.
            if (!teamData.isNull("data") && !teamData.getJSONObject("data").isNull("tournament_team") && !teamData.getJSONObject("data").getJSONObject("tournament_team").isNull("players") && !teamData.getJSONObject("data").getJSONObject("tournament_team").getJSONObject("players").isNull(fpObj.getString("k"))) {
                playerName = AppUtils.getAbbreviatedName(teamData.getJSONObject("data").getJSONObject("tournament_team").getJSONObject("players").getJSONObject(fpObj.getString("k")).getString("name"));
            } else {
                return fantasyPlayer;
            }

            // each entry of "r" is either a role code or a captain ("c") / vice-captain ("vc") mark
            String role = "";
            String role2 = "";
            boolean isC = false;
            boolean isVC = false;
            // A missing "r" array throws here and is caught below, so the player is reported as
            // not found.
            final JSONArray roleArray = fpObj.getJSONArray("r");
            if (roleArray.length() > 0) {
                final String set = roleArray.getString(0);
                // Only the first two entries of "r" are read; any further entries are ignored.
                if (roleArray.length() > 1) {
                    role2 = roleArray.getString(1);
                }

                if (set != null && set.length() > 0) {
                    isC = set.equalsIgnoreCase("c");
                    isVC = set.equalsIgnoreCase("vc");
                    if (!isC && !isVC) {
                        role = set;
                    }
                }

                // The second entry is applied after the first. If both are role codes the second
                // wins, for example ["b","a"] gives role "a". ["b","c"] gives role "b" with isC
                // true, and ["c"] alone leaves role empty, so null is returned.
                if (role2 != null && role2.length() > 0) {
                    if (role2.equalsIgnoreCase("c")) {
                        isC = true;
                    } else if (role2.equalsIgnoreCase("vc")) {
                        isVC = true;
                    } else {
                        role = role2;
                    }
                }
            }
            Logger2.debug("role: " + role + "\tname: " + playerName);
            if (role.length() > 0 && playerName != null && playerName.length() > 0) {
                // Team A players get R.color.red and team B players R.color.pieCorrect;
                // buildPlayerSpan uses this colour resource as the name background.
                fantasyPlayer = new FantasyPlayer(fpObj.getString("k"), playerName, role, isC, isVC, isTeamA ? R.color.red : R.color.pieCorrect);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return fantasyPlayer;
    }

    private Spannable buildPlayerSpan(String playerName, int bgTeamColor) {
        // The vertical inset comes from a dimension resource, so the label padding scales with
        // screen density.
        int verticalInset = getResources().getDimensionPixelSize(R.dimen._8sdp);
        // The name is padded with one space on each side. For "Abc" the text is " Abc " (length 5)
        // and the span covers indexes 0 to 4, meaning the leading space and the name but not the
        // trailing space.
        Spannable wordToSpan = new SpannableString(" ".concat(playerName).concat(" "));
        wordToSpan.setSpan(new RoundedBackgroundSpan(
                        ContextCompat.getColor(this, bgTeamColor),
                        ContextCompat.getColor(this, R.color.color_white), verticalInset),
                0, playerName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Logger2.debug("wordToSpan: " + wordToSpan.toString());
        return wordToSpan;
    }

    /**
     * Passing an empty fixture_id makes onCreate read the sticky FantasyData instead of calling
     * the server.
     */
    public static void start(Activity activity, String fixture_id) {
        Intent intent = new Intent(activity, FantasyPlayerActivity.class);
        intent.putExtra("fixture_id", fixture_id);
        activity.startActivity(intent);
    }

    public void showProgress() {
        if (!isFinishing()) {
            // Building the dialog once keeps repeated calls from stacking several dialogs; a later
            // call only re-shows the existing one.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.progressDialog);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgress() {
        // Safe to call when no dialog was ever created, as onDestroy does.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-showing dialog from outliving its window
        // when the activity closes mid-request.
        hideProgress();
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroy();
    }
}
