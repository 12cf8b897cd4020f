/*
 * Displays two cricket team squads as collapsible two-column grids inside a fragment hosted by
 * PredActivity. The JSON comes from the host's fixtures object: live-score data is preferred, and
 * separate team A and team B strings are used only when it is absent or empty. Player keys are
 * turned into PlayerInfo rows, and tapping a row rebuilds that player's details from the same JSON
 * for PlayerDialog. Tapping a team title toggles its grid and first tries to show whichever
 * interstitial is ready. The AdManager callbacks fill the fbAd, mopubAd and adId fields that
 * showAds reads, and a dismissal or a miss loads a fresh interstitial. onAttach must run before
 * onViewCreated, because the cached activity is the host for the casts, layout managers and
 * colours.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.sports.PlayerInfo;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;
import com.facebook.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamSquadFragment extends Fragment implements View.OnClickListener, AdManager.InterstitialCallback {
    /**
     * View binding set in onCreateView; the ad callbacks and showBanner check it for null so they
     * do not touch views after onDestroyView has cleared it.
     */
    private PredBinding binding;
    /**
     * Host activity cached in onAttach; onViewCreated casts it to PredActivity to read the
     * fixtures, so any other host throws a ClassCastException there, which the outer catch
     * swallows.
     */
    private Activity activity;

    /**
     * Fills one card from the tournament-team shape, where data.tournament_team.player_keys lists
     * keys and data.tournament_team.players[key] holds each player's fields directly.
     */
    private void populateTeam(JSONObject data, RecyclerView v, CardView card) {

        try {
            // The card is shown only when tournament_team exists and player_keys is a non-empty
            // array; otherwise it is hidden, which feeds the empty-state check in onViewCreated.
            if (!data.isNull("tournament_team") && !data
                    .getJSONObject("tournament_team")
                    .isNull("player_keys") && data
                    .getJSONObject("tournament_team")
                    .getJSONArray("player_keys")
                    .length() > 0) {
                card.setVisibility(View.VISIBLE);
                JSONObject team = data.getJSONObject("tournament_team");
                JSONArray players = team.getJSONArray("player_keys");
                Logger2.verbose("player_keys --->" + players);
                v.setLayoutManager(new GridLayoutManager(activity, 2));
                PlayerAdapter adapter = new PlayerAdapter();
                v.setAdapter(adapter);
                // The click handler captures the team object so the dialog can rebuild full
                // details from the key of the tapped row.
                adapter.setOnItemClickListener((clickedAdapter, itemView, position) -> {
                    onTeamPlayerClick(team, clickedAdapter, itemView, position);
                });

                // Rows are added in the order of player_keys; a key with no entry under players
                // still adds a blank PlayerInfo, because buildTeamPlayerInfo never returns null.
                for (int index = 0; index < players.length(); index++) {
                    PlayerInfo playerInfo = buildTeamPlayerInfo(data.getJSONObject("tournament_team"), players.getString(index));
                    Logger2.verbose("@@@@ playerInfo: " + playerInfo.toString());
                    adapter.addData(playerInfo);
                }

            } else {

                Logger2.debug("@@@ Team(API) not available");
                card.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the two title texts from data.teams.a.name and data.teams.b.name. If teams or team a is
     * missing, the exception skips team b as well.
     */
    private void setTeamNames(JSONObject data) {
        try {
            JSONObject teams = data.getJSONObject("teams");

            JSONObject teamA = teams.getJSONObject("a");

            if (!teamA.isNull("name")) {
                String titleA = teamA.getString("name");
                binding.teamATitle.setText(titleA);
            }

            JSONObject teamB = teams.getJSONObject("b");

            if (!teamB.isNull("name")) {
                String titleB = teamB.getString("name");
                binding.teamBTitle.setText(titleB);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The key argument is not stored, so every instance reads the same host fixtures.
     */
    public static TeamSquadFragment newInstance(String key) {
        TeamSquadFragment fragment = new TeamSquadFragment();
        return fragment;
    }

    /**
     * Sends data.squad.a and data.squad.b to populateSquad with their own recycler and card. The
     * whole data object is passed along so player lookups can reach data.players.
     */
    private void setupSquads(JSONObject data) {
        try {
            JSONObject squad = data.getJSONObject("squad");
            if (!squad.isNull("a")) {
                JSONObject team = squad.getJSONObject("a");
                populateSquad(data, team, binding.teamARecycler, binding.teamACard);
            }
            if (!squad.isNull("b")) {
                JSONObject team = squad.getJSONObject("b");
                populateSquad(data, team, binding.teamBRecycler, binding.teamBCard);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cached here so that later lifecycle steps and the adapter can use the host before
        // getActivity would be needed.
        activity = ((Activity) context);
    }

    @Override
    public void onClick(View view) {
        // Only the two title views register this fragment as their listener (in onViewCreated), so
        // other ids fall through.
        if (view.getId() == R.id.teamATitle) {
            toggleSection(binding.teamATitle, binding.teamARecycler);
        } else if (view.getId() == R.id.teamBTitle) {
            toggleSection(binding.teamBTitle, binding.teamBRecycler);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container; the binding is kept for every later view access.
        return (binding = PredBinding.inflate(inflater)).getRoot();
    }

    @Override
    public void onDestroyView() {
        // Each interstitial is destroyed in its own try, so a failure releasing one still lets the
        // other be released.
        try {
            if (fbAd != null) {
                fbAd.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (mopubAd != null) {
                mopubAd.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The binding is cleared only when the app-wide flag from
        // App.getInstance().isBindingEnabled() is on; otherwise it keeps the old views after this
        // point.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Live-score data wins whenever it is a non-empty string; its data object carries both
            // squads and the team names together.
            if (((PredActivity) activity).fixtures.getLiveScoreData() != null && ((PredActivity) activity).fixtures.getLiveScoreData().length() > 0) {
                try {
                    JSONObject squad = new JSONObject(((PredActivity) activity).fixtures.getLiveScoreData());
                    // A missing data key leaves both cards at their layout-default visibility.
                    if(!squad.isNull("data")){
                        setupSquads(squad.getJSONObject("data"));
                        setTeamNames(squad.getJSONObject("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Without live scores, team A and team B come from separate JSON strings, each
                // parsed in its own try so bad team A data does not stop team B.
                try {
                    if (((PredActivity) activity).fixtures.getTeamAData() != null && ((PredActivity) activity).fixtures.getTeamAData().length() > 0) {
                        JSONObject squadData = new JSONObject(((PredActivity) activity).fixtures.getTeamAData());
                        JSONObject data;
                        if(!squadData.isNull("data")){
                            data = squadData.getJSONObject("data");
                            try {
                                // The title is set before populateTeam, so a team with a name but
                                // no player keys still shows its name while its card is hidden.
                                if (!data.isNull("team") && !data.getJSONObject("team").isNull("name")) {
                                    String name = data.getJSONObject("team").getString("name");
                                    binding.teamATitle.setText(name);
                                }

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            populateTeam(data, binding.teamARecycler, binding.teamACard);
                        }

                    } else {
                        Logger2.debug("teamAData is null");
                        binding.teamACard.setVisibility(View.GONE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                try {
                    if (((PredActivity) activity).fixtures.getTeamBData() != null && ((PredActivity) activity).fixtures.getTeamBData().length() > 0) {
                        JSONObject squadData = new JSONObject(((PredActivity) activity).fixtures.getTeamBData());
                        JSONObject data;
                        if(!squadData.isNull("data")){
                            data = squadData.getJSONObject("data");
                            try {
                                if (!data.isNull("team") && !data.getJSONObject("team").isNull("name")) {
                                    String name = data.getJSONObject("team").getString("name");
                                    binding.teamBTitle.setText(name);
                                }

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            populateTeam(data, binding.teamBRecycler, binding.teamBCard);
                        }

                    } else {
                        Logger2.debug("teamBData is null");
                        binding.teamBCard.setVisibility(View.GONE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }


            }
            // The empty-state panel (loading animation plus the no-team message) appears only when
            // both cards ended up GONE; one visible card is enough to hide it.
            if (binding.teamACard.getVisibility() == View.GONE && binding.teamBCard.getVisibility() == View.GONE) {
                binding.noData.getRoot().setVisibility(View.VISIBLE);
                binding.noData.animationView.setAnimation(R.raw.loading);
                binding.noData.animationView.playAnimation();
                binding.noData.messageText.setText(R.string.err_no_team);
                binding.noData.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.noData.getRoot().setVisibility(View.GONE);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Listeners are attached outside the try, so title taps work even when parsing failed.
        binding.teamATitle.setOnClickListener(this);
        binding.teamBTitle.setOnClickListener(this);
        loadBannerAd();

    }

    /**
     * Tries the providers in a fixed order: a ready mopubAd, then an fbAd that is loaded and not
     * invalidated, then a Unity placement whose stored adId reports READY. When none is ready it
     * calls onInterstitialDismissed2 directly, which starts loading a new interstitial for the
     * next tap.
     */
    private void showAds() {
        try {
            if (mopubAd != null && mopubAd.isReady()) {
                Logger2.debug("showAds: mpAd");
                mopubAd.show();
            } else if (fbAd != null && fbAd.isAdLoaded() && !fbAd.isAdInvalidated()) {
                Logger2.debug("showAds: fbAd");
                fbAd.show();
            } else if (adId != null && adId.length() > 0 && UnityAds.getPlacementState(adId) == UnityAds.PlacementState.READY) {
                adLoader.showUnityInterstitial(activity, adId, this);
            } else {
                onInterstitialDismissed2();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every title tap: an ad attempt comes first, then the grid's state decides the
     * direction. A GONE grid expands with an up arrow, primary background and white text; a
     * visible grid collapses with a down arrow, background colour 0 (fully transparent) and the
     * primary font colour.
     */
    private void toggleSection(TextView tView, View v) {
        showAds();
        if (v.getVisibility() == View.GONE) {
            AppUtils.expandView(v);
            tView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_white, 0);
            tView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            tView.setTextColor(ContextCompat.getColor(activity, R.color.color_white));
            // expand the visibility and change the arrow
        } else {
            AppUtils.collapseView(v);
            tView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_black, 0);
            tView.setBackgroundColor(0);
            tView.setTextColor(ContextCompat.getColor(activity, R.color.color_app_font_primary));
        }
    }

    // Utility Methods

    public static Activity activityOf(TeamSquadFragment fragment) {
        // Returns the activity cached by onAttach; PlayerAdapter.convert uses it as the Glide
        // context, so it is null before the fragment is attached.
        return fragment.activity;
    }


    /**
     * Builds a player from the squad shape, where data.players[key].player holds the fields. The
     * result is never null: missing nodes leave fields unset, and an exception partway keeps
     * whatever setters already ran.
     */
    private PlayerInfo buildPlayerInfo(JSONObject playerInfo, String key) {
        PlayerInfo player = new PlayerInfo();

        try {
            JSONObject playerKeys = playerInfo.getJSONObject("players");
            if (!playerInfo.isNull("players") && !playerKeys.isNull(key)) {


                if (!playerKeys.getJSONObject(key).isNull("player")) {
                    JSONObject playerData = playerKeys.getJSONObject(key).getJSONObject("player");
                    if (playerData != null) {
                        player.setKey(playerData.getString("key"));
                        player.setName(playerData.getString("name"));
                        // Role and gender go through AppUtils.capitalizeWords; key, name and
                        // jersey name are stored as read.
                        player.setSeasonalRole(AppUtils.capitalizeWords(playerData.getString("seasonal_role")));
                        player.setJerseyName(playerData.getString("jersey_name"));
                        player.setGender(AppUtils.capitalizeWords(playerData.getString("gender")));

                        if (!playerData.isNull("nationality"))
                            player.setNationality(playerData.getJSONObject("nationality").getString("name"));
                        if (!playerData.isNull("date_of_birth")) {
                            try {
                                // Set Date of birth
                                long s = playerData.getLong("date_of_birth");//Date in seconds
                                // The source value is in seconds, so it is multiplied by 1000 for
                                // Date; for example 86400 becomes 86400000 ms, which formats as
                                // "Jan 02,1970" in a UTC time zone, using the device locale for
                                // the month name.
                                Date date = new Date(s * 1000);
                                SimpleDateFormat df2 = new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault());
                                String dateText = df2.format(date);
                                player.setDateOfBirth(dateText);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                        player.setGender(AppUtils.capitalizeWords(playerData.getString("gender")));
                        player.setBattingStyle(AppUtils.capitalizeWords(playerData.getString("batting_style")));
                        if (!playerData.isNull("bowling_style")) {
                            // The bowling style is the arm with underscores turned into hyphens
                            // and then capitalized, followed by a space and the raw bowling_type.
                            // For example, arm "right_arm" becomes "right-arm" before
                            // capitalizing, and bowling_type "fast" is appended after it. A
                            // bowling_type that is empty or the literal text "null" is left off.
                            JSONObject bowlingStyle = playerData.getJSONObject("bowling_style");
                            String arm = bowlingStyle.getString("arm");
                            String style = bowlingStyle.getString("bowling_type");

                            if (arm != null && arm.length() > 0) {
                                player.setBowlingStyle(AppUtils.capitalizeWords(arm.replace("_", "-")));
                            }

                            if (style != null && style.length() > 0 && !style.equals("null")) {
                                player.setBowlingStyle(player.getBowlingStyle().concat(" ").concat(style));
                            }

                        }
                    }
                }
            }
            Logger2.debug("playerInfo: " + player.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return player;
    }

    /**
     * Same field mapping as buildPlayerInfo, but for the tournament-team shape, where players[key]
     * holds the fields directly with no nested player object.
     */
    private PlayerInfo buildTeamPlayerInfo(JSONObject playerKeys, String key) {
        PlayerInfo player = new PlayerInfo();

        try {
            if (!playerKeys.isNull("players") && !playerKeys.getJSONObject("players").isNull(key)) {


                JSONObject playerData = playerKeys.getJSONObject("players").getJSONObject(key);
                if (playerData != null) {
                    player.setKey(playerData.getString("key"));
                    player.setName(playerData.getString("name"));
                    player.setSeasonalRole(AppUtils.capitalizeWords(playerData.getString("seasonal_role")));
                    player.setJerseyName(playerData.getString("jersey_name"));
                    player.setGender(AppUtils.capitalizeWords(playerData.getString("gender")));

                    if (!playerData.isNull("nationality"))
                        player.setNationality(playerData.getJSONObject("nationality").getString("name"));
                    if (!playerData.isNull("date_of_birth")) {
                        try {
                            // Set Date of birth
                            long s = playerData.getLong("date_of_birth");//Date in seconds
                            // Seconds to milliseconds, as in buildPlayerInfo.
                            Date date = new Date(s * 1000);
                            SimpleDateFormat df2 = new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault());
                            String dateText = df2.format(date);
                            player.setDateOfBirth(dateText);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    player.setGender(AppUtils.capitalizeWords(playerData.getString("gender")));
                    player.setBattingStyle(AppUtils.capitalizeWords(playerData.getString("batting_style")));
                    if (!playerData.isNull("bowling_style")) {
                        JSONObject bowlingStyle = playerData.getJSONObject("bowling_style");
                        String arm = bowlingStyle.getString("arm");
                        String style = bowlingStyle.getString("bowling_type");

                        // Arm and bowling_type are combined exactly as in buildPlayerInfo.
                        if (arm != null && arm.length() > 0) {
                            player.setBowlingStyle(AppUtils.capitalizeWords(arm.replace("_", "-")));
                        }

                        if (style != null && style.length() > 0 && !style.equals("null")) {
                            player.setBowlingStyle(player.getBowlingStyle().concat(" ").concat(style));
                        }

                    }
                }
            }
            Logger2.debug("playerInfo: " + player.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return player;
    }


    /**
     * Reads identity fields from players[key].player, then batting and bowling figures from
     * players[key].score["1"]. Only innings "1" is read.
     */
    private PlayerInfo buildPlayerStats(JSONObject pStats, String key) {
        PlayerInfo player = new PlayerInfo();

        try {
            JSONObject playerKeys = pStats.getJSONObject("players");
            if (!playerKeys.isNull(key)) {
                JSONObject playerS = playerKeys.getJSONObject(key);
                if (!playerS.isNull("player")) {
                    JSONObject playerData = playerS.getJSONObject("player");
                    player.setKey(playerData.getString("key"));
                    player.setName(playerData.getString("name"));
                    player.setSeasonalRole(playerData.getString("seasonal_role"));
                }
                if (!playerS.isNull("score") && !playerS.getJSONObject("score").isNull("1")) {
                    // This inner catch keeps the identity fields already set when the score block
                    // is malformed.
                    try {
                        JSONObject score = playerS.getJSONObject("score").getJSONObject("1");
                        Logger2.verbose("score1: " + score);
                        if (!score.isNull("batting")) {
                            JSONObject batting = score.getJSONObject("batting");
                            if (!batting.isNull("score")) {
                                JSONObject battingScore = batting.getJSONObject("score");
                                // Constructor order is runs, balls, fours, sixes, then strike rate
                                // as a string.
                                player.setBatting(new PlayerInfo.Batting(
                                        battingScore.getInt("runs"),
                                        battingScore.getInt("balls"),
                                        battingScore.getInt("fours"),
                                        battingScore.getInt("sixes"),
                                        battingScore.getString("strike_rate")
                                ));
                            }
                        }

                        if (!score.isNull("bowling")) {
                            JSONObject bowling = score.getJSONObject("bowling");
                            if (!bowling.isNull("score")) {
                                JSONObject bowlingScore = bowling.getJSONObject("score");
                                // Its own try, so a malformed bowling block still keeps the
                                // batting figures set just above. For example, an overs array of
                                // [3,4] gives Point(3,4).
                                try {
                                    // economy is read with getString. overs is a two-element array
                                    // stored as Point(x, y), from index 0 and index 1.
                                    player.setBowling(new PlayerInfo.Bowling(
                                            bowlingScore.getInt("balls"),
                                            bowlingScore.getInt("runs"),
                                            bowlingScore.getString("economy"),
                                            bowlingScore.getInt("wickets"),
                                            bowlingScore.getInt("maiden_overs"),
                                            new Point(
                                                    bowlingScore.getJSONArray("overs").getInt(0),
                                                    bowlingScore.getJSONArray("overs").getInt(1)
                                            )
                                    ));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            Logger2.debug("playerInfo: " + player.toString());

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return player;
    }


    //For FANTASY (Interstitial Ad)

    private AdManager adLoader;
    /**
     * At most one Facebook interstitial is held; a newer ready ad replaces it and destroys the old
     * one.
     */
    private InterstitialAd fbAd;
    /**
     * At most one MoPub interstitial is held, replaced the same way as fbAd.
     */
    private MoPubInterstitial mopubAd;

    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial interstitial) {
        // Re-delivering the same instance does not destroy it; only a different, older ad is
        // released before the swap.
        if (mopubAd != null && mopubAd != interstitial) {
            mopubAd.destroy();
        }
        mopubAd = interstitial;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd interstitialAd) {
        if (fbAd != null && fbAd != interstitialAd) {
            fbAd.destroy();
        }
        fbAd = interstitialAd;
    }

    /**
     * Nothing happens when an interstitial appears; reloading waits for the dismissal callback.
     */
    @Override
    public void onInterstitialShown2() {

    }

    /**
     * Each call creates a new AdManager and replaces adLoader. The load reports back through the
     * ready callbacks above, with this fragment as the callback.
     */
    private void loadFantasyAd() {
        try {
            adLoader = new AdManager();
            adLoader.loadInterstitial(activity, "int_add_fantasy_code", this, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialDismissed2() {
        Logger2.verbose("performAction()");
        // The dismissal can arrive after the fragment is detached or its view is destroyed; in
        // that case no new ad is loaded.
        if (!isAdded() || binding == null) return;

        try {
            loadFantasyAd();
        } catch (Throwable e) {

            e.printStackTrace();

        }
    }


    // Unity
    private String adId;

    @Override
    public void onUnityInterstitialReady(String adId) {
        // Stores the placement id so showAds can check its state with UnityAds.getPlacementState
        // before showing it through adLoader.
        this.adId = adId;
    }


    /**
     * The banner container stays hidden until the loader calls back with showBanner, so a failed
     * load never leaves an empty gap visible.
     */
    private void loadBannerAd() {
        try {
            binding.liveScoreBanner.setVisibility(View.GONE);
            AdManager loader = new AdManager();
            loader.loadBanner5(getActivity(), "banner_live_score", binding.liveScoreBanner, () -> showBanner());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showBanner() {
        // The callback may arrive late, so it checks that the fragment is still added and the
        // binding still exists.
        if (isAdded() && binding != null) {
            binding.liveScoreBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by the squad grids. The dialog gets a fresh PlayerInfo rebuilt from the JSON by key, so
     * a row shown as "Name (C)" opens a dialog titled just "Name".
     */
    private void onPlayerClick(JSONObject squad, BaseQuickAdapter adapter, View v, int position) {
        try {
            PlayerInfo info = (PlayerInfo) adapter.getItem(position);
            if (info != null) {
                try {
                    PlayerDialog dia = new PlayerDialog(buildPlayerInfo(squad, info.getKey()));
                    dia.show(getChildFragmentManager(), dia.getTag());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }

    }

    /**
     * Used by the tournament-team grids; same flow as onPlayerClick, but it uses
     * buildTeamPlayerInfo for that JSON shape.
     */
    private void onTeamPlayerClick(JSONObject playerInfo, BaseQuickAdapter adapter, View v, int position) {
        try {
            PlayerInfo info = (PlayerInfo) adapter.getItem(position);
            if (info != null) {
                try {
                    PlayerDialog dia = new PlayerDialog(buildTeamPlayerInfo(playerInfo, info.getKey()));
                    dia.show(getChildFragmentManager(), dia.getTag());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }

    }

    /**
     * captain and keeper are read first with getString, so a team without either key throws before
     * anything is listed, and the card keeps its current visibility.
     */
    private void populateSquad(JSONObject squad, JSONObject team, RecyclerView v, CardView card) {

        try {

            String capId = team.getString("captain");

            String wkId = team.getString("keeper");
            // Fall back to the full squad when no playing XI is listed
            String listKey = "playing_xi";
            // For example, a playing_xi that is null or [] switches the list to player_keys, while
            // a non-empty playing_xi is used as is.
            if (team.isNull("playing_xi") || team.getJSONArray("playing_xi").length() <= 0) {
                listKey = "player_keys";
            }
            // The card is shown only for a non-empty list; otherwise it is hidden for the
            // empty-state check.
            if (!team.isNull(listKey) && team.getJSONArray(listKey).length() > 0) {
                card.setVisibility(View.VISIBLE);
                JSONArray players = team.getJSONArray(listKey);
                Logger2.verbose("squadA ---> playing_xi:" + players);
                v.setLayoutManager(new GridLayoutManager(activity, 2));
                PlayerAdapter adapter = new PlayerAdapter();
                v.setAdapter(adapter);
                adapter.setOnItemClickListener((clickedAdapter, itemView, position) -> {
                    onPlayerClick(squad, clickedAdapter, itemView, position);
                });

                for (int index = 0; index < players.length(); index++) {
                    PlayerInfo playerInfo = buildPlayerInfo(squad, players.getString(index));
                    if (playerInfo != null) {
                        // Captain and keeper tags are appended separately. A name "X" whose key
                        // matches capId becomes "X (C)", and if it also matches wkId it becomes "X
                        // (C) (WK)".
                        if (capId != null && capId.length() > 0) {
                            if (playerInfo.getKey().equals(capId)) {
                                playerInfo.setName(playerInfo.getName().concat(" (").concat("C").concat(")"));
                            }
                        }

                        if (wkId != null && wkId.length() > 0) {
                            if (playerInfo.getKey().equals(wkId)) {
                                playerInfo.setName(playerInfo.getName().concat(" (").concat("WK").concat(")"));
                            }
                        }
                        adapter.addData(playerInfo);
                    }
                }
            } else {

                Logger2.debug("@@@ Team not available");
                card.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class rather than a static one, so convert can reach the enclosing fragment's
     * activity for Glide.
     */
    public class PlayerAdapter extends BaseQuickAdapter<PlayerInfo, BaseViewHolder> {

        public PlayerAdapter() {
            // Each row uses the pred_player_item layout, which holds the name, skill and cover
            // views that convert fills.
            super(R.layout.pred_player_item);
        }

        @Override
        public void convert(BaseViewHolder holder, PlayerInfo item) {
            // The skill view shows the seasonal role; in populateSquad rows the name already
            // carries any (C) or (WK) tag.
            holder.setText(R.id.name, item.getName());
            holder.setText(R.id.skill, item.getSeasonalRole());
            try {
                // The image URL comes from the player's key, with guest_user shown as a
                // placeholder while the image loads.
                Glide.with(activityOf(TeamSquadFragment.this))
                        .load(AppUtils.playerImageUrl(item.getKey()))
                        .placeholder(R.drawable.guest_user)
                        .into((ImageView) holder.getView(R.id.cover));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
