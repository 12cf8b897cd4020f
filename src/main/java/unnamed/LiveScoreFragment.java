/*
 * Shows a live cricket scorecard for one match. It is fed first by cached score JSON from the
 * hosting PredActivity, then by a Socket.IO event whose name is the match key. Each socket event
 * moves to the UI thread and goes through loadLiveScoreData2. That method fills match info in this
 * fragment and in the activity header, rebuilds both scorecard lists on every event, and builds
 * the squad grids until they are marked loaded. The striker, non-striker and bowler keys are
 * fragment fields: addOrderedPlayers writes them while a list is built, and ScoreAdapter reads
 * them when it binds rows. The host must be a PredActivity, and the match key must arrive through
 * newInstance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.sports.PlayerInfo;
import com.lanrilin.realcashgames.pro.core.model.sports.UserPrediction;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveScoreFragment extends Fragment implements View.OnClickListener{
    /**
     * View binding for this fragment. It is set in onCreateView and cleared in onDestroy only when
     * App reports binding as enabled. The socket, image and banner callbacks each check it for
     * null before they touch views.
     */
    private MatchScoreBinding binding;
    /**
     * Host captured in onAttach. Throughout the class it is cast to PredActivity to reach header
     * views and cached fixture data, so any other host makes those casts throw ClassCastException.
     */
    private Activity activity;
    /**
     * True until the first live update that names a batting team. Only that update chooses which
     * team's scorecard starts expanded, so later updates leave the user's own toggles untouched.
     */
    private boolean firstRender=true;
    /**
     * Becomes true once squad b has been rendered. From then on loadLiveScoreData2 stops
     * rebuilding the squad grids on each event.
     */
    private boolean squadLoaded=false;
    /**
     * Created in the constructor but not connected there. It stays null if Server.scoreUrl is not
     * a valid URI, and then subscribeToMatch does nothing.
     */
    private Socket socket;
    /**
     * Keys of the current striker, non-striker and bowler, refreshed from play.live and read by
     * ScoreAdapter to mark rows. An empty string means no key is known, and the length checks in
     * ScoreAdapter then skip the marking.
     */
    public String strikerKey,nonStrikerKey,bowlerKey;
    /**
     * The framework uses this public no-argument constructor when it recreates the fragment, so
     * match data must come through arguments set by newInstance. The keys start as empty strings
     * so ScoreAdapter's length checks never meet null.
     */
    public LiveScoreFragment(){
        try {
            socket = IO.socket(Server.scoreUrl);
        }catch (URISyntaxException e){
            e.printStackTrace();
        }
        strikerKey="";
        nonStrikerKey="";
        bowlerKey="";
    }
    /**
     * Only logs; the subscription to the match event is made in subscribeToMatch, not here.
     */
    private void onSocketConnect(Object[] args) {
        Logger2.debug("SOCKET EVENT_CONNECT");
        Logger2.debug("SOCKET connected: " + socket.connected());
    }

    /**
     * Every connect error triggers another connect call right away, so connection attempts
     * continue for as long as errors keep arriving.
     */
    private void onSocketConnectError(Object[] args) {
        Logger2.debug("SOCKET EVENT_CONNECT_ERROR");
        Logger2.debug("SOCKET connected: " + socket.connected());
        socket.connect();
    }

    /**
     * The cast assumes the server sends a JSON object as the first event argument, holding the
     * same shape as the cached payload.
     */
    private void onLiveScoreEvent(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        loadLiveScoreData2(data);
    }

    /**
     * Socket.IO delivers events on its own thread, so the payload is posted to the UI thread with
     * runOnUiThread. Events that arrive while the fragment is detached, or after its binding was
     * cleared, are dropped.
     */
    private void onSocketCall(Object[] args) {
        Logger2.debug("SOCKET call()");
        try {
            if(!isAdded() || binding==null)
                return;
            activity.runOnUiThread(() -> onLiveScoreEvent(args));
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one scorecard list in this order: batting header, the batting side's batting_order
     * players, bowling header, then the bowling side's bowling_order players. A new ScoreAdapter
     * is set on every call, so each live event replaces the whole list instead of updating rows.
     */
    private void setUpBattingOrder(JSONObject playData, JSONObject battingTeam, JSONObject bowlingTeam, RecyclerView recyclerView){
        try{
            ScoreAdapter adapter=new ScoreAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
            recyclerView.setAdapter(adapter);
            adapter.addData(new PlayerInfo(1));//add battingHeader
            // isNull is true both for a missing key and for a JSON null. An innings without a
            // batting order therefore leaves only the header row, and the bowling part still runs.
            if(!battingTeam.isNull("batting_order")){
                JSONArray batting_order=battingTeam.getJSONArray("batting_order");
                Logger2.debug("batting_order:" + batting_order);
                addOrderedPlayers(playData,batting_order,adapter,true);
            }
            adapter.addData(new PlayerInfo(2));//add bowlingHeader
            if(!bowlingTeam.isNull("bowling_order")){
                JSONArray bowling_order=bowlingTeam.getJSONArray("bowling_order");
                Logger2.debug("bowling_order:" + bowling_order);
                addOrderedPlayers(playData,bowling_order,adapter,false);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * Entry point for both the cached payload and socket events. A missing or null data member
     * shows the loading state and hides the content. Otherwise it refreshes match info, live
     * highlights and scorecards, and builds the squads until squadLoaded is set.
     */
    private void loadLiveScoreData2(JSONObject response){
        Logger2.debug("loadLiveScoreData()");
        try{
            if(!response.isNull("data")){
                binding.loadingState.getRoot().setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                JSONObject playData=response.getJSONObject("data");
                Logger2.debug("fixtures DATA: "+playData.toString());

                // Each of these steps catches its own exceptions, so a malformed match header
                // still lets the highlights and scorecards update.
                setUpMatchInfo2(playData);
                updateTeamHighlights(playData);
                if(!squadLoaded)
                    setUpSquadData(playData);
            }else{
                binding.loadingState.getRoot().setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * First refreshes the shared striker, non-striker and bowler keys from play.live, then adds
     * one row per key in the given order. If live is absent, the keys keep their previous values.
     * isBat sets the row's player type, which picks the batting or bowling columns in
     * ScoreAdapter.
     */
    private void addOrderedPlayers(JSONObject playData,JSONArray order,ScoreAdapter adapter,boolean isBat){
        try {
            JSONObject play=playData.getJSONObject("play");
            if(!play.isNull("live")){
                JSONObject live=play.getJSONObject("live");
                strikerKey=live.getString("striker_key");
                nonStrikerKey=live.getString("non_striker_key");
                bowlerKey=live.getString("bowler_key");
                Logger2.debug("striker_key: "+strikerKey+"\tnon_striker_key: "+nonStrikerKey+"\tbowler_key: "+bowlerKey);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        // An empty order adds nothing. If one entry throws, the loop stops, but rows already added
        // stay in the list.
        if(order!=null && order.length()>0){
            try {
                for (int i = 0; i < order.length(); i++) {
                    // getPlayerScore returns a new PlayerInfo even for a key that is missing from
                    // players. Such a key still becomes a row, with default fields.
                    PlayerInfo playerInfo = getPlayerScore(playData, order.getString(i));
                    if (playerInfo != null) {
                        // player type 0: batsman, 1: bowler
                        playerInfo.setPlayerType(isBat?0:1);
                        adapter.addData(playerInfo);
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Fills one team's two-column squad grid from playing_xi. The team card is shown only when
     * that list is non-empty. A missing captain or keeper member throws before anything is shown,
     * and the catch then leaves the card hidden.
     */
    private void setUpSquad(JSONObject playData,JSONObject squadA,RecyclerView recyclerView,CardView teamCard){
        try{
            String captain=squadA.getString("captain");
            String wk=squadA.getString("keeper");
            if(!squadA.isNull("playing_xi")){
                JSONArray squadAPlayingXI=squadA.getJSONArray("playing_xi");
                if(squadAPlayingXI.length()>0){
                    teamCard.setVisibility(View.VISIBLE);
                    Logger2.debug("squadA ---> playing_xi:" + squadAPlayingXI);
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                    PlayerAdapter adapter = new PlayerAdapter();
                    recyclerView.setAdapter(adapter);
                    // A tap opens PlayerDialog with details re-read from playData by the tapped
                    // player's key.
                    adapter.setOnItemClickListener((adapter1, view, pos) -> showPlayerDetail(playData,adapter1,view,pos));

                    for (int j = 0; j < squadAPlayingXI.length(); j++) {
                        String xi_key=squadAPlayingXI.getString(j);
                        PlayerInfo playerInfo=getPlayerInfo(playData,xi_key);
                        if(playerInfo!=null){
                            // Both checks run in turn. A player whose key matches both captain and
                            // keeper is named "Name (C) (WK)".
                            if(captain!=null && captain.length()>0 && playerInfo.getKey().equals(captain))
                                playerInfo.setName(playerInfo.getName().concat(" (").concat("C").concat(")"));
                            if(wk!=null && wk.length()>0 && playerInfo.getKey().equals(wk))
                                playerInfo.setName(playerInfo.getName().concat(" (").concat("WK").concat(")"));
                            adapter.addData(playerInfo);

                        }
                    }

                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    private void setUpTournamentPlayers(JSONObject playData,RecyclerView recyclerView){
        try{
            if(!playData.isNull("tournament_team") && !playData.getJSONObject("tournament_team").isNull("player_keys")){
                if(playData.getJSONObject("tournament_team").getJSONArray("player_keys").length()>0){
                    JSONObject tournTeam=playData.getJSONObject("tournament_team");
                    JSONArray playerKeys=tournTeam.getJSONArray("player_keys");
                    Logger2.debug("player_keys --->" + playerKeys);
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                    PlayerAdapter adapter = new PlayerAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener((adapter1, view, pos) -> showTournamentPlayerDetail(tournTeam,adapter1,view,pos));

                    for (int j = 0; j < playerKeys.length(); j++) {
                        String xi_key=playerKeys.getString(j);
                        PlayerInfo playerInfo=getTournamentPlayerInfo(playData.getJSONObject("tournament_team"),xi_key);
                        Logger2.debug("@@@@ playerInfo: " + playerInfo.toString());
                        adapter.addData(playerInfo);
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * Loads a team logo into an activity header ImageView with Glide, after passing the URL
     * through AppUtils.resolveRelativeUrl. A failed load makes the view INVISIBLE, which keeps its
     * space in the layout. A later successful load sets it VISIBLE again.
     */
    private void loadTeamImage(String logoUrl, ImageView logoView){
        Logger2.debug("loadTeamImg: "+logoUrl);
        try{
            Glide.with(activity).load(AppUtils.resolveRelativeUrl(logoUrl)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Logger2.debug("loadTeamImg: onResourceReady()");
                    // Returning false lets Glide go on to hand the drawable to the target below.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    logoView.setVisibility(View.INVISIBLE);
                    // Returning false lets Glide continue its normal failure handling after the
                    // view is hidden.
                    return false;
                }
            }).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The load can finish after the view is gone, so the result is ignored once
                    // the fragment is detached or the binding is cleared.
                    if(!isAdded() || binding==null)
                        return;
                    logoView.setVisibility(View.VISIBLE);
                    logoView.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Glide calls this when the request is cleared. The placeholder may be null,
                    // which empties the image.
                    if(!isAdded() || binding==null)
                        return;
                    logoView.setImageDrawable(placeholder);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Stores the match key in the arguments, where onViewCreated reads it. The same key is also
     * the name of the socket event subscribed to.
     */
    public static LiveScoreFragment newInstance(String fixture_id) {
        LiveScoreFragment overviewFragment=new LiveScoreFragment();
        Bundle bundle=new Bundle();
        bundle.putString("match_key",fixture_id);
        overviewFragment.setArguments(bundle);
        return overviewFragment;
    }
    /**
     * Fills the match header in this fragment and in PredActivity: title, tournament, start time,
     * venue, team codes, names and logos, toss text, play status and per-team scores. All steps
     * run in one try, in order. A missing start_at, teams, teams.a, teams.b or team key therefore
     * throws and skips every step after it.
     */
    private void setUpMatchInfo2(JSONObject matchData){
        Logger2.debug("setUpMatchInfo()"+matchData.isNull("data_review"));
        try {
            if(!matchData.isNull("title"))
                binding.matchTitle.setText(matchData.getString("title"));
            if(!matchData.isNull("tournament")){
                JSONObject tournament=matchData.getJSONObject("tournament");
                binding.tournamentName.setText(tournament.getString("name"));
            }
            long start_at=matchData.getLong("start_at");
            // start_at is in seconds, so it is multiplied by 1000 for Date's milliseconds. Only
            // the time of day is shown, as 12-hour "hh:mm a" in the default locale.
            Date date=new Date(start_at*1000);
            SimpleDateFormat formatter=new SimpleDateFormat("hh:mm a",Locale.getDefault());
            binding.matchTime.setText(formatter.format(date));
            // The empty defaults mean that without a toss member neither equalsIgnoreCase check
            // below matches, so the toss text is left as it was.
            String tossWinner="",tossElected="";
            if(!matchData.isNull("toss")){
                JSONObject toss=matchData.getJSONObject("toss");
                tossWinner=toss.getString("winner");
                tossElected=toss.getString("elected");
            }
            if(!matchData.isNull("venue")){
                JSONObject venue=matchData.getJSONObject("venue");
                binding.venueName.setText(venue.getString("name"));
            }
            JSONObject teams=matchData.getJSONObject("teams");
            JSONObject teamA=teams.getJSONObject("a");
            if(!teamA.isNull("code")) {
                ((PredActivity) activity).binding.tvTeamALabel.setText(teamA.getString("code"));
                ((PredActivity) activity).binding.tvTeamAName.setText(teamA.getString("code"));
            }
            String logoUrl = AppUtils.teamImageUrl(teamA.getString("key"));
            loadTeamImage(logoUrl,((PredActivity) activity).binding.ivTeamA);
            if(!teamA.isNull("name")) {
                String teamName=teamA.getString("name");
                binding.teamATitle.setText(teamName);
                binding.teamATitleFull.setText(teamName);
                // Example: winner "a" and elected "bat" gives "<team A name> opt to bat". The text
                // is written only when that team has a name.
                if(tossWinner.equalsIgnoreCase("a")){
                    binding.tossText.setText(teamName.concat(" opt to ").concat(tossElected));
                }
            }
            JSONObject teamB=teams.getJSONObject("b");
            if(!teamB.isNull("code")){
                ((PredActivity) activity).binding.tvTeamBLabel.setText(teamB.getString("code"));
                ((PredActivity) activity).binding.tvTeamBName.setText(teamB.getString("code"));

            }
            String logoUrl2 = AppUtils.teamImageUrl(teamB.getString("key"));
            Logger2.debug(logoUrl+"\t"+logoUrl2);
            loadTeamImage(logoUrl2,((PredActivity) activity).binding.ivTeamB);
            if(!teamB.isNull("name")){
                String teamName=teamB.getString("name");
                binding.teamBTitle.setText(teamName);
                binding.teamBTitleFull.setText(teamName);
                if(tossWinner.equalsIgnoreCase("b")){
                    binding.tossText.setText(teamName.concat(" opt to ").concat(tossElected));
                }
            }

            // "in_play" makes the activity's status label blink. "result" shows the completed
            // label, plus play.result.msg when it exists. Any other status leaves the labels
            // unchanged.
            if(!matchData.isNull("play_status")){
                String play_status=matchData.getString("play_status");
                if(play_status.equalsIgnoreCase("in_play")){
                    ((PredActivity) activity).binding.tvStatus.setText(R.string.live_now);
                    ((PredActivity) activity).binding.statusResultText.setVisibility(View.GONE);
                    // Fades alpha from 0 to 1 over 505 ms after a 20 ms offset, then reverses,
                    // forever. Each in_play event starts a fresh animation on the label, which
                    // replaces the one before.
                    Animation anim= new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(505);
                    anim.setStartOffset(20);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    try {
                        if (((PredActivity) activity).binding != null) {
                            ((PredActivity) activity).binding.tvStatus.startAnimation(anim);
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }else if(play_status.equalsIgnoreCase("result")){
                    ((PredActivity) activity).binding.tvStatus.setText(R.string.completed);
                    ((PredActivity) activity).binding.statusResultText.setVisibility(View.GONE);
                    if(!matchData.isNull("play") && !matchData.getJSONObject("play").isNull("result")){
                        JSONObject result=matchData.getJSONObject("play").getJSONObject("result");
                        String msg=result.getString("msg");

                        ((PredActivity) activity).binding.statusResultText.setVisibility(View.VISIBLE);
                        ((PredActivity) activity).binding.statusResultText.setText(msg);

                    }
                }
            }
            JSONObject innings_a_1,innings_b_1;
            // Scores are shown only for teams flagged true in data_review. Without that member
            // both flags stay false, and no score text is written.
            boolean innings_a_reviewed=false,innings_b_reviewed=false;
            if(!matchData.isNull("data_review")){
                    JSONObject data_review=matchData.getJSONObject("data_review");
                    innings_a_reviewed = data_review.getBoolean("team_a");
                    innings_b_reviewed = data_review.getBoolean("team_b");

            }
            if(!matchData.isNull("play") && !matchData.getJSONObject("play").isNull("innings")){
                JSONObject play=matchData.getJSONObject("play");
                    // innings arrives either as an array or as an object keyed "a_1"/"b_1". For an
                    // array, element 0 is team A's and element 1 team B's (element 0 again while
                    // there is only one), and an empty array throws into the outer catch.
                    if (play.get("innings") instanceof JSONArray) {
                        JSONArray innings = play.getJSONArray("innings");
                        innings_a_1 = innings.getJSONObject(0);
                        innings_b_1 = innings.getJSONObject(innings.length() > 1 ? 1 : 0);
                    } else if (play.get("innings") instanceof JSONObject) {
                        JSONObject innings = play.getJSONObject("innings");
                        innings_a_1 = innings.getJSONObject("a_1");
                        innings_b_1 = innings.getJSONObject("b_1");
                    }else {
                        innings_a_1 = null;
                        innings_b_1 = null;
                    }
                if (innings_a_1 != null) {
                    // Example: "145/3 in 20.0" splits on "in" into "145/3 " and " 20.0" and is
                    // shown as "145/3 (20.0)". Text without "in" gives a single part and is
                    // skipped. A score of "0/0" hides the label.
                    if (innings_a_reviewed && !innings_a_1.isNull("score_str") && innings_a_1.getString("score_str").length() > 0) {
                        String scoreLabel = innings_a_1.getString("score_str");
                        String arr[] = scoreLabel.split("in");
                        if (arr.length > 1) {
                            String scoreText = arr[0].trim();
                            String oversText = arr[1].trim();
                            if (scoreText.equals("0/0"))
                                ((PredActivity) activity).binding.teamAScoreText.setVisibility(View.GONE);
                            else {

                                ((PredActivity) activity).binding.teamAScoreText.setVisibility(View.VISIBLE);
                                ((PredActivity) activity).binding.teamAScoreText.setText(scoreText.concat(" ").concat("(").concat(oversText).concat(")"));
                            }
                        }
                    }
                }
                // When innings is a one-element array, innings_b_1 is the same object as
                // innings_a_1, so team B shows the same score text as team A.
                if(innings_b_1!=null){
                    if(innings_b_reviewed && !innings_b_1.isNull("score_str") && innings_b_1.getString("score_str").length()>0) {
                        String scoreLabel = innings_b_1.getString("score_str");
                        String arr2[]=scoreLabel.split("in");
                        if(arr2.length>1){
                            String scoreText = arr2[0].trim();
                            String oversText = arr2[1].trim();
                            if (scoreText.equals("0/0"))
                                ((PredActivity) activity).binding.teamBScoreText.setVisibility(View.GONE);
                            else {

                                ((PredActivity) activity).binding.teamBScoreText.setVisibility(View.VISIBLE);
                                ((PredActivity) activity).binding.teamBScoreText.setText(scoreText.concat(" ").concat("(").concat(oversText).concat(")"));
                            }

                        }

                    }
                }
            }
            else
                Logger2.debug("SOCKET DATA is NULL");
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * Shows the user's predictions in a list inside the prediction card, titled with their count
     * through the your_prediction format string. A null or empty list hides both the card and the
     * list.
     */
    private void setUpUserPredictions(List<UserPrediction> userPredictions){
        Logger2.debug("userPredictions: "+userPredictions);
        if(userPredictions!=null && userPredictions.size()>0){
            binding.predictionList.setLayoutManager(new LinearLayoutManager(activity));
            PredictionAdapter adapter = new PredictionAdapter();
            binding.predictionList.setAdapter(adapter);
            // Nested scrolling is turned off so the list scrolls with its parent rather than on
            // its own.
            binding.predictionList.setNestedScrollingEnabled(false);
            adapter.getData().clear();
            adapter.addData(userPredictions);
            binding.predictionCard.setVisibility(View.VISIBLE);
            binding.predictionTitle.setText(String.format(getString(R.string.your_prediction),String.valueOf(userPredictions.size())));

        }else{
            binding.predictionCard.setVisibility(View.GONE);
            binding.predictionList.setVisibility(View.GONE);
        }
    }
    /**
     * Marks the batting team in the activity header with the live icon and rebuilds both
     * scorecards. A batting_team of "a" (any case) marks team A, and any other value marks team B.
     * When play has no innings, the squad container is hidden instead.
     */
    private void updateTeamHighlights(JSONObject playData){
        try {
            if(!playData.isNull("play")){
                JSONObject play=playData.getJSONObject("play");
                if(!play.isNull("live")){
                    JSONObject live=play.getJSONObject("live");
                    if(!live.isNull("batting_team")){
                        String battingTeam=live.getString("batting_team");
                        if(battingTeam.equalsIgnoreCase("a")){
                            ((PredActivity)activity).binding.tvTeamAName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pred_live_green, 0, 0, 0);
                            ((PredActivity)activity).binding.tvTeamBName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            // On the first update only, the batting team's scorecard is expanded
                            // with its title highlighted, and the other team's list is collapsed.
                            if(firstRender){
                                firstRender=false;
                                binding.teamABattingList.setVisibility(View.VISIBLE);
                                binding.teamATitleFull.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));
                                binding.teamATitleFull.setTextColor(ContextCompat.getColor(activity,R.color.color_white));
                                binding.teamBBattingList.setVisibility(View.GONE);
                                binding.teamBTitleFull.setBackgroundColor(Color.TRANSPARENT);
                                binding.teamBTitleFull.setTextColor(ContextCompat.getColor(activity,R.color.color_app_font_primary));

                            }
                        }else{
                            ((PredActivity)activity).binding.tvTeamAName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            ((PredActivity)activity).binding.tvTeamBName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pred_live_green, 0, 0, 0);
                            if(firstRender){
                                firstRender=false;
                                binding.teamABattingList.setVisibility(View.GONE);
                                binding.teamATitleFull.setBackgroundColor(Color.TRANSPARENT);
                                binding.teamATitleFull.setTextColor(ContextCompat.getColor(activity,R.color.color_app_font_primary));
                                binding.teamBBattingList.setVisibility(View.VISIBLE);
                                binding.teamBTitleFull.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));
                                binding.teamBTitleFull.setTextColor(ContextCompat.getColor(activity,R.color.color_white));

                            }
                        }
                    }
                }
                // Both innings shapes are read as in setUpMatchInfo2. Both lists are rebuilt only
                // when both innings objects exist.
                JSONObject innings_a_1, innings_b_1;
                if (!play.isNull("innings")) {
                    if (play.get("innings") instanceof JSONArray) {
                        JSONArray innings = play.getJSONArray("innings");
                        innings_a_1 = innings.getJSONObject(0);
                        innings_b_1 = innings.getJSONObject(innings.length() > 1 ? 1 : 0);
                    }
                    else if(play.get("innings") instanceof JSONObject) {
                        JSONObject innings = play.getJSONObject("innings");
                        innings_a_1 = innings.getJSONObject("a_1");
                        innings_b_1 = innings.getJSONObject("b_1");
                    }else {
                        innings_a_1 = null;
                        innings_b_1 = null;
                    }

                    if(innings_a_1!=null && innings_b_1!=null){
                        // Team A's list shows innings_a_1's batting_order and innings_b_1's
                        // bowling_order. Team B's list swaps the two innings objects.
                        setUpBattingOrder(playData,innings_a_1,innings_b_1,binding.teamABattingList);
                        setUpBattingOrder(playData,innings_b_1,innings_a_1,binding.teamBBattingList);

                    }

                }else {
                    binding.squadContainer.setVisibility(View.GONE);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Builds both squad grids once data_review.playing_xi is true. squadLoaded is set only after
     * squad b is handled, so a payload with only squad a is built again on the next event.
     */
    private void setUpSquadData(JSONObject matchData){
        try {
            Logger2.debug("isSquadLoaded: "+squadLoaded);
            if(!matchData.isNull("data_review") && !matchData.getJSONObject("data_review").isNull("playing_xi") &&matchData.getJSONObject("data_review").getBoolean("playing_xi")){
                    JSONObject squad=matchData.getJSONObject("squad");
                    if(!squad.isNull("a")){
                        JSONObject squadA=squad.getJSONObject("a");
                        setUpSquad(matchData,squadA,binding.teamASquadList,binding.teamACard);
                    }
                    if(!squad.isNull("b")){
                        JSONObject squadB=squad.getJSONObject("b");
                        setUpSquad(matchData,squadB,binding.teamBSquadList,binding.teamBCard);
                        squadLoaded=true;
                    }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * Registers the connect and connect_error handlers, opens the connection, then listens for the
     * event named by the match key. When the socket is null, nothing is subscribed and only cached
     * data is shown.
     */
    private void subscribeToMatch(String match_key){
        Logger2.debug("subscribeToMatch: "+match_key);
        if(socket!=null){
            socket.on("connect",args -> onSocketConnect(args));
            socket.on("connect_error",args -> onSocketConnectError(args));
            socket.connect();
            socket.on(match_key,args -> onSocketCall(args));
        }
    }

    /**
     * Expands the view if it is GONE, otherwise collapses it. It also swaps the title's end arrow
     * between the white up and down icons.
     */
    private void toggleView(TextView titleView,View expandView){
        boolean show=expandView.getVisibility() == View.GONE;
        if (show) {
            AppUtils.expandView(expandView);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_arrow_up_white,0);
        }else {
            AppUtils.collapseView(expandView);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_arrow_down_white,0);
        }
    }
    /**
     * Like toggleView, but it also restyles the title. Expanded gives a primary background with
     * white text and a white up arrow. Collapsed gives a transparent background, the primary font
     * colour and a black down arrow.
     */
    private void toggleTeamView(TextView titleView,View expandView){
        boolean show= expandView.getVisibility() == View.GONE;
        if (show) {
            AppUtils.expandView(expandView);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_arrow_up_white,0);
            titleView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));
            titleView.setTextColor(ContextCompat.getColor(activity,R.color.color_white));
        }else {
            AppUtils.collapseView(expandView);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_arrow_down_black,0);
            titleView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(ContextCompat.getColor(activity,R.color.color_app_font_primary));
        }
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity. The rest of the class uses this field to reach the
        // host.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated from getLayoutInflater(). The passed inflater and container are
        // not used.
        binding=MatchScoreBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * The socket lives as long as the fragment, not its view, and is disconnected here. The
     * binding is cleared only when App.getInstance().isBindingEnabled() returns true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (socket != null) {
                socket.disconnect();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        if(App.getInstance().isBindingEnabled())
            binding=null;
    }
    /**
     * With a non-empty match_key argument, it subscribes to live events, renders any cached score
     * and logs an analytics event. Without one, it shows only the err_no_score message and
     * subscribes to nothing. In both cases it then wires click listeners, hides the squad views
     * until data arrives, loads predictions and requests a banner.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments()!=null && getArguments().getString("match_key")!=null && getArguments().getString("match_key").length()>0) {
            final String match_key = getArguments().getString("match_key");
            subscribeToMatch(match_key);
            try{
                // Cached score JSON from the activity's fixtures is rendered at once. Otherwise
                // the loading animation plays with the err_fetch_score message until a socket
                // event brings data.
                if(((PredActivity)activity).fixtures.getLiveScoreData()!=null && ((PredActivity)activity).fixtures.getLiveScoreData().length()>0){
                    try {
                        JSONObject data=new JSONObject(((PredActivity)activity).fixtures.getLiveScoreData());
                        loadLiveScoreData2(data);
                    }catch (JSONException ex){
                        ex.printStackTrace();
                    }
                }else {
                    binding.loadingState.animationView.setAnimation(R.raw.loading);
                    binding.loadingState.animationView.playAnimation();
                    binding.loadingState.messageText.setText(R.string.err_fetch_score);
                    binding.loadingState.getRoot().setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

            try {
                // Logs a select_content event with the match key as item id and "score info" as
                // content type. Failures are only printed.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, match_key);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "match_key");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "score info");
                FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Logger2.debug("match_key is null");
            binding.loadingState.getRoot().setVisibility(View.GONE);
            binding.loadingState.messageText.setText(R.string.err_no_score);
            binding.loadingState.getRoot().setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
        }

        ((PredActivity)activity).binding.ivFantasy.setOnClickListener(this::toggleSquad);
        binding.teamATitle.setOnClickListener(this);
        binding.teamBTitle.setOnClickListener(this);
        binding.predictionTitle.setOnClickListener(this);
        binding.teamATitleFull.setOnClickListener(this);
        binding.teamBTitleFull.setOnClickListener(this);

        // The team cards start hidden; setUpSquad shows each one once its playing XI is non-empty.
        binding.squadButton.setVisibility(View.GONE);
        binding.teamACard.setVisibility(View.GONE);
        binding.teamBCard.setVisibility(View.GONE);
        try {
            binding.matchTitle.setText(((PredActivity) activity).binding.tvTitle.getText().toString());
        }catch (Throwable e){
            e.printStackTrace();
        }
        try{
            // The user's predictions come from the activity's fixtures; any failure only skips the
            // prediction card setup.
            setUpUserPredictions(((PredActivity)activity).fixtures.getUserPrediction());
        }catch (Throwable e){
            e.printStackTrace();
        }
        loadBanner();
    }
    /**
     * Builds full player details from players.<key>.player: key, name, role, jersey name, gender,
     * nationality, birth date, batting style and bowling style. A missing required member throws
     * into the catch. The partly filled object is still returned, so callers always get a
     * PlayerInfo and never null.
     */
    private PlayerInfo getPlayerInfo(JSONObject playData,String player_key){
        PlayerInfo playerInfo=new PlayerInfo();
        try {
            JSONObject players=playData.getJSONObject("players");
            if(!playData.isNull("players") && (!players.isNull(player_key))){
                if(!players.getJSONObject(player_key).isNull("player")) {
                    JSONObject player = players.getJSONObject(player_key).getJSONObject("player");
                    if (player != null) {
                        playerInfo.setKey(player.getString("key"));
                        playerInfo.setName(player.getString("name"));
                        playerInfo.setSeasonalRole(AppUtils.capitalizeWords(player.getString("seasonal_role")));
                        playerInfo.setJerseyName(player.getString("jersey_name"));
                        playerInfo.setGender(AppUtils.capitalizeWords(player.getString("gender")));
                        if (!player.isNull("nationality")) {
                            JSONObject nationality = player.getJSONObject("nationality");
                            String national_name = nationality.getString("name");
                            playerInfo.setNationality(national_name);
                        }
                        if (!player.isNull("date_of_birth")) {
                            try {
                                // date_of_birth is in seconds and is formatted with "MMM dd,yyyy"
                                // in the default locale. A bad value only leaves the birth date
                                // unset.
                                long date_of_birth = player.getLong("date_of_birth");
                                Date date = new Date(date_of_birth * 1000);
                                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault());
                                playerInfo.setDateOfBirth(formatter.format(date));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        playerInfo.setGender(AppUtils.capitalizeWords(player.getString("gender")));
                        playerInfo.setBattingStyle(AppUtils.capitalizeWords(player.getString("batting_style")));
                        if (!player.isNull("bowling_style")) {
                            JSONObject bowling_style = player.getJSONObject("bowling_style");
                            String arm = bowling_style.getString("arm");
                            String bowling_type = bowling_style.getString("bowling_type");
                            // Example: arm "right_arm" becomes
                            // AppUtils.capitalizeWords("right-arm"), and bowling_type "fast" is
                            // then appended after a space. A bowling_type of the text "null",
                            // which getString returns for a JSON null, is not appended.
                            if (arm != null && arm.length() > 0)
                                playerInfo.setBowlingStyle(AppUtils.capitalizeWords(arm.replace("_", "-")));
                            if (bowling_type != null && bowling_type.length() > 0 && !bowling_type.equals("null"))
                                playerInfo.setBowlingStyle(playerInfo.getBowlingStyle().concat(" ").concat(bowling_type));
                        }

                    }
                }
            }

            Logger2.debug("playerInfo: "+playerInfo.toString());
        }catch (Throwable e){
            e.printStackTrace();
        }
        return playerInfo;
    }

    private PlayerInfo getTournamentPlayerInfo(JSONObject tournTeam,String player_key){
        PlayerInfo playerInfo=new PlayerInfo();
        try {

            if((!tournTeam.isNull("players")) && (!tournTeam.getJSONObject("players").isNull(player_key))){

                JSONObject player=tournTeam.getJSONObject("players").getJSONObject(player_key);
                if(player!=null) {
                    playerInfo.setKey(player.getString("key"));
                    playerInfo.setName(player.getString("name"));
                    playerInfo.setSeasonalRole(AppUtils.capitalizeWords(player.getString("seasonal_role")));
                    playerInfo.setJerseyName(player.getString("jersey_name"));
                    playerInfo.setGender(AppUtils.capitalizeWords(player.getString("gender")));
                    if(!player.isNull("nationality")) {
                        JSONObject nationality=player.getJSONObject("nationality");
                        String national_name=nationality.getString("name");
                        playerInfo.setNationality(national_name);
                    }
                    if(!player.isNull("date_of_birth")) {
                        try {
                            long date_of_birth=player.getLong("date_of_birth");
                            Date date=new Date(date_of_birth*1000);
                            SimpleDateFormat formatter=new SimpleDateFormat("MMM dd,yyyy",Locale.getDefault());
                            playerInfo.setDateOfBirth(formatter.format(date));
                        }catch (Throwable e){e.printStackTrace();}
                    }
                    playerInfo.setGender(AppUtils.capitalizeWords(player.getString("gender")));
                    playerInfo.setBattingStyle(AppUtils.capitalizeWords(player.getString("batting_style")));
                    if(!player.isNull("bowling_style")){
                        JSONObject bowling_style=player.getJSONObject("bowling_style");
                        String arm=bowling_style.getString("arm");
                        String bowling_type=bowling_style.getString("bowling_type");
                        if(arm!=null && arm.length()>0)
                            playerInfo.setBowlingStyle(AppUtils.capitalizeWords(arm.replace("_","-")));
                        if(bowling_type!=null && bowling_type.length()>0 && !bowling_type.equals("null"))
                            playerInfo.setBowlingStyle(playerInfo.getBowlingStyle().concat(" ").concat(bowling_type));
                    }
                }
            }

            Logger2.debug("playerInfo: "+playerInfo.toString());
        }catch (Throwable e){
            e.printStackTrace();
        }
        return playerInfo;
    }

    /**
     * Builds a scorecard row for one key: key, name and raw seasonal role from
     * players.<key>.player, plus batting and bowling figures from score."1". A failure while
     * reading bowling keeps the batting figures. A failure while reading batting skips bowling
     * too.
     */
    private PlayerInfo getPlayerScore(JSONObject playData,String player_key){
        PlayerInfo playerInfo=new PlayerInfo();
        try {
            JSONObject players=playData.getJSONObject("players");
            if((!players.isNull(player_key))){
                JSONObject player=players.getJSONObject(player_key);
                if(!player.isNull("player")) {
                    JSONObject playerFull = player.getJSONObject("player");
                    playerInfo.setKey(playerFull.getString("key"));
                    playerInfo.setName(playerFull.getString("name"));
                    playerInfo.setSeasonalRole(playerFull.getString("seasonal_role"));
                }
                // Only score entry "1" is read; any other entries under score are ignored here.
                if(!player.isNull("score") && !player.getJSONObject("score").isNull("1")){
                    try {
                        JSONObject score = player.getJSONObject("score").getJSONObject("1");
                        Logger2.debug("score1: " + score);
                        if (!score.isNull("batting")) {
                            JSONObject batting = score.getJSONObject("batting");
                            if (!batting.isNull("score")) {
                                JSONObject batScore = batting.getJSONObject("score");
                                playerInfo.setBatting(new PlayerInfo.Batting(batScore.getInt("runs"), batScore.getInt("balls"), batScore.getInt("fours"), batScore.getInt("sixes"), batScore.getString("strike_rate")));
                            }
                        }
                        if (!score.isNull("bowling")) {
                            JSONObject bowling = score.getJSONObject("bowling");
                            if (!bowling.isNull("score")) {
                                JSONObject bowScore = bowling.getJSONObject("score");
                                try {
                                    // overs arrives as a two-element array of overs and balls and
                                    // is stored as a Point. For example, [3, 2] is later shown as
                                    // "3.2" by ScoreAdapter.
                                    playerInfo.setBowling(new PlayerInfo.Bowling(bowScore.getInt("balls")
                                            , bowScore.getInt("runs")
                                            , bowScore.getString("economy")
                                            , bowScore.getInt("wickets")
                                            , bowScore.getInt("maiden_overs")
                                            , new Point(bowScore.getJSONArray("overs").getInt(0), bowScore.getJSONArray("overs").getInt(1))));
                                } catch (Throwable e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                    }catch (Throwable e){
                        e.printStackTrace();

                    }
                }
            }

            Logger2.debug("playerInfo: "+playerInfo.toString());
        }catch (Throwable e){
            e.printStackTrace();
        }
        return playerInfo;
    }

    /**
     * Keeps the banner container hidden until AdManager.loadBanner5 calls back, which then runs
     * showBanner. The key banner_live_score is passed with the request.
     */
    private void loadBanner() {
        try{
            binding.bannerContainer.setVisibility(View.GONE);
            AdManager adManager= new AdManager();
            adManager.loadBanner5(getActivity(), "banner_live_score", binding.bannerContainer,
                    () -> {

                        showBanner();
                    });
        }
        catch(Throwable t){
            t.printStackTrace();
        }
    }
    /**
     * The ad callback can arrive after the view is gone, so it checks attachment and the binding
     * first.
     */
    private void showBanner() {
        if(isAdded() && binding!=null)
            binding.bannerContainer.setVisibility(View.VISIBLE);
    }
    /**
     * Uses the tapped grid item only for its key and opens PlayerDialog with details rebuilt from
     * playData. The dialog therefore shows the plain name, without the (C) or (WK) suffix the grid
     * adds.
     */
    private void showPlayerDetail(JSONObject playData, BaseQuickAdapter adapter, View view, int pos){
        try{
            PlayerInfo playerInfo=(PlayerInfo) adapter.getItem(pos);
            if(playerInfo!=null){
                final PlayerDialog dialog;
                try {
                    dialog=new PlayerDialog(getPlayerInfo(playData,playerInfo.getKey()));
                    dialog.show(getChildFragmentManager(), dialog.getTag());
                }catch (Throwable e1){
                    e1.printStackTrace();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    private void showTournamentPlayerDetail(JSONObject playData, BaseQuickAdapter adapter, View view, int pos){
        try{
            PlayerInfo playerInfo=(PlayerInfo) adapter.getItem(pos);
            if(playerInfo!=null){
                final PlayerDialog dialog;
                try {
                    dialog=new PlayerDialog(getTournamentPlayerInfo(playData,playerInfo.getKey()));
                    dialog.show(getChildFragmentManager(), dialog.getTag());
                }catch (Throwable e1){
                    e1.printStackTrace();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * Toggles the whole squad section, judging only by whether it is GONE, and swaps the activity
     * button's icon between the up and down arrows.
     */
    private void toggleSquad(View view){
        boolean show = binding.squadContainer.getVisibility() == View.GONE;
        if (show) {
            AppUtils.expandView(binding.squadContainer);
            ((PredActivity)activity).binding.ivFantasy.setIconResource(R.drawable.ic_arrow_up);
        } else {
            AppUtils.collapseView(binding.squadContainer);
            ((PredActivity)activity).binding.ivFantasy.setIconResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * Routes taps by view id. The txtTtlPrediction id toggles the prediction list, the short team
     * titles toggle the squad grids, and the full team titles toggle the scorecards. Any other id
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.txtTtlPrediction){
            toggleView(binding.predictionTitle,binding.predictionList);
        }else if(v.getId()==R.id.teamATitle){
            toggleTeamView(binding.teamATitle,binding.teamASquadList);
        }else if(v.getId()==R.id.teamBTitle){
            toggleTeamView(binding.teamBTitle,binding.teamBSquadList);
        }else if(v.getId()==R.id.teamATitleFull){
            toggleTeamView(binding.teamATitleFull,binding.teamABattingList);
        }else if(v.getId()==R.id.teamBTitleFull){
            toggleTeamView(binding.teamBTitleFull,binding.teamBBattingList);
        }
    }

    /**
     * Binds one prediction per row: a numbered question plus a status. The status reads win or
     * loss once the question has an answer, live while it has none, and is hidden when the user
     * gave no answer.
     */
    public class PredictionAdapter extends BaseQuickAdapter<UserPrediction, BaseViewHolder> {
        public PredictionAdapter() {
            super(R.layout.pred_que_item);
        }

        @Override
        public void convert(final BaseViewHolder helper, final UserPrediction item) {
            try {
                // Numbering is the adapter position plus one, so position 0 shows as question 1.
                helper.setText(R.id.question, String.format(getString(R.string.pred_q_no), (helper.getAdapterPosition() + 1), item.getMatchQuestion().getQ()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                if (item.getAnswer() != null && item.getAnswer().length() > 0) {
                    helper.getView(R.id.status).setVisibility(View.VISIBLE);
                    if (item.getMatchQuestion().getAnswer() != null && item.getMatchQuestion().getAnswer().length() > 0) {
                        // Clears any animation left on the status view before it shows a settled
                        // result.
                        helper.getView(R.id.status).clearAnimation();
                        ((TextView) helper.getView(R.id.status)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_right), null);

                        // A win needs an exact, case-sensitive match between the user's answer and
                        // the question's answer.
                        if (item.getAnswer().equals(item.getMatchQuestion().getAnswer())) {
                            helper.setText(R.id.status, R.string.win);
                            helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.liveGreen));
                        } else {
                            helper.setText(R.id.status, R.string.loss);
                            helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.red));
                        }
                    } else {
                        // The question has no answer yet, so the status reads live in the normal
                        // font colour, with the arrow removed.
                        helper.setText(R.id.status, R.string.live);
                        helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_app_font_primary));
                        ((TextView) helper.getView(R.id.status)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // Only answered predictions open the result dialog. Unanswered rows have
                    // their click listener cleared.
                    helper.itemView.setOnClickListener(view -> onPredictionClicked(item, view));
                } else {
                    helper.getView(R.id.status).setVisibility(View.GONE);
                    helper.itemView.setOnClickListener(null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        /**
         * Opens PredictionResultDialog only while the fragment is attached, using the dialog's
         * class name as its tag.
         */
        private void onPredictionClicked(UserPrediction item,View view){
            try {
                if (isAdded()) {
                    DialogFragment dialogFragment = PredictionResultDialog.newInstance(item);
                    dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getName());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Multi-type list for one scorecard. Header rows of types 1 and 2 label five columns, and type
     * 0 rows fill the same five TextViews with batting or bowling numbers, chosen by the row's
     * player type.
     */
    public class ScoreAdapter extends BaseMultiItemQuickAdapter<PlayerInfo, BaseViewHolder> {
        public ScoreAdapter() {
            // Passing null starts the adapter with an empty list, which addData then fills.
            super(null);
            // view types 0: player row, 1: batsman header, 2: bowler header
            this.addItemType(0, R.layout.pred_player_score);
            this.addItemType(1, R.layout.pred_player_score_header);
            this.addItemType(2, R.layout.pred_player_score_header);
        }

        @Override
        public void convert(BaseViewHolder helper, PlayerInfo item) {
            // The view type is the item's type, as registered in the constructor.
            switch (helper.getItemViewType()){
                case 0:{
                    helper.setText(R.id.name,item.getName());
                    Logger2.debug("key: "+item.getKey());
                    switch (item.getPlayerType()){
                        case 0:{
                            // Batting columns are runs, balls, fours, sixes and strike rate,
                            // matching the Batsman header. With no batting figures, these cells
                            // keep whatever text the layout or a recycled row left.
                            PlayerInfo.Batting batting=item.getBatting();
                            if(batting!=null){
                                helper.setText(R.id.bat1R,String.valueOf(batting.getRuns()));
                                helper.setText(R.id.bat1B,String.valueOf(batting.getBalls()));
                                helper.setText(R.id.bat14s,String.valueOf(batting.getFours()));
                                helper.setText(R.id.bat16s,String.valueOf(batting.getSixes()));
                                helper.setText(R.id.bat1SR,String.valueOf(batting.getStrikeRate()));
                            }
                            // The striker gets "*" after the name, plus the highlight and bat
                            // icon. The non-striker gets the highlight and icon without "*". The
                            // else branch resets both, because row views are recycled between
                            // players.
                            if(strikerKey.length()>0 && item.getKey().equals(strikerKey)){
                                helper.setText(R.id.name,item.getName().concat("*"));
                                helper.itemView.setBackgroundResource(R.color.accent_semi_trans);
                                ((TextView)helper.getView(R.id.name)).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.pred_ic_bat,0);
                            }else if(nonStrikerKey.length()>0 && item.getKey().equals(nonStrikerKey)){
                                helper.itemView.setBackgroundResource(R.color.accent_semi_trans);
                                ((TextView)helper.getView(R.id.name)).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.pred_ic_bat,0);
                            }else{
                                helper.itemView.setBackgroundResource(0);
                                ((TextView)helper.getView(R.id.name)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                            }
                            break;
                        }
                        case 1:{
                            PlayerInfo.Bowling bowling=item.getBowling();
                            if(bowling!=null){
                                // Columns are overs, maidens, runs, wickets and economy, matching
                                // the Bowler header. Overs print as x.y, so Point(3, 2) becomes
                                // "3.2".
                                helper.setText(R.id.bat1R,bowling.getOvers().x+"."+bowling.getOvers().y);
                                helper.setText(R.id.bat1B,String.valueOf(bowling.getMaiden_overs()));
                                helper.setText(R.id.bat14s,String.valueOf(bowling.getRuns()));
                                helper.setText(R.id.bat16s,String.valueOf(bowling.getWickets()));
                                helper.setText(R.id.bat1SR,String.valueOf(bowling.getEconomy()));
                            }
                            // Only the current bowler is highlighted with the ball icon; other
                            // rows are reset for reuse.
                            if(bowlerKey.length()>0 && item.getKey().equals(bowlerKey)){
                                helper.itemView.setBackgroundResource(R.color.accent_semi_trans);
                                ((TextView)helper.getView(R.id.name)).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.pred_ic_ball,0);
                            }else{
                                helper.itemView.setBackgroundResource(0);
                                ((TextView)helper.getView(R.id.name)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                            }
                            break;
                        }

                    }


                    break;
                }
                // Types 1 and 2 share one layout and differ only in these labels. The column order
                // here must match the data rows bound above.
                case 1:{
                    helper.setText(R.id.name,"Batsman");
                    helper.setText(R.id.bat1R,"R");
                    helper.setText(R.id.bat1B,"B");
                    helper.setText(R.id.bat14s,"4s");
                    helper.setText(R.id.bat16s,"6s");
                    helper.setText(R.id.bat1SR,"SR");
                    break;
                }
                case 2:{
                    helper.setText(R.id.name,"Bowler");
                    helper.setText(R.id.bat1R,"O");
                    helper.setText(R.id.bat1B,"M");
                    helper.setText(R.id.bat14s,"R");
                    helper.setText(R.id.bat16s,"W");
                    helper.setText(R.id.bat1SR,"ER");
                    break;
                }

            }
        }
    }
    /**
     * Squad grid cell showing name, seasonal role and a player photo from AppUtils.playerImageUrl,
     * with guest_user shown while the photo loads. The name may carry the (C) or (WK) suffix added
     * in setUpSquad.
     */
    public class PlayerAdapter extends BaseQuickAdapter<PlayerInfo, BaseViewHolder> {
        public PlayerAdapter() {
            super(R.layout.pred_player_item);
        }

        @Override
        public void convert(BaseViewHolder helper, PlayerInfo item) {
            helper.setText(R.id.name,item.getName());
            helper.setText(R.id.skill,item.getSeasonalRole());

            try {
                // Glide.with(activity) ties the request to the activity's lifecycle, not this
                // fragment's.
                RequestBuilder builder=(RequestBuilder) Glide.with(activity).load(AppUtils.playerImageUrl(item.getKey())).placeholder(R.drawable.guest_user);
                builder.into((ImageView) helper.getView(R.id.cover));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


}
