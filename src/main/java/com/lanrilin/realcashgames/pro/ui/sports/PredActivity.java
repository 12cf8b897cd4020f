/*
 * Shows one sports fixture. launch puts a fixture id and a fantasy-players flag in the Intent.
 * onCreate posts the id to the fixture endpoint and, when the remote "FS" value is "T", also to
 * the fantasy-suggestion endpoint. The fixture reply fills the header through populateViews and
 * then builds the tab pager through setupFixtures, which sets isLive and hasTeamData before it
 * creates FixturePagerAdapter, because the adapter derives its pages from those flags and the
 * fixture status. Both network callbacks share the progress dialog and check isFinishing and
 * binding before touching views, since onDestroy may clear binding.
 */
package com.lanrilin.realcashgames.pro.ui.sports;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.sports.FantasyDataResponse;
import com.lanrilin.realcashgames.pro.core.model.sports.Fixtures;
import com.lanrilin.realcashgames.pro.core.model.sports.FixturesDataResponse;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.common.MoPub;

import unnamed.ActivityPredBinding;
import unnamed.ApiCallback2;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.FantasyCodesFragment;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import unnamed.LiveScoreFragment;
import unnamed.Logger2;
import unnamed.PredFragment;
import unnamed.ResponseHandler;
import unnamed.TeamSquadFragment;
import com.bumptech.glide.request.transition.Transition;

public class PredActivity extends AppCompatActivity {

    /**
     * Becomes null in onDestroy when App reports binding clearing as enabled, so every late
     * callback and Glide target checks it before use.
     */
    public ActivityPredBinding binding;

    /**
     * Set to this in onCreate and used as the context for the Glide loads and the Firebase
     * Analytics event in populateViews.
     */
    private Activity hostActivity;
    /**
     * Created lazily by the first showProgressDialog call and then reused; null until then, which
     * hideProgressDialog allows for.
     */
    private ProgressDialog progressDialog;

    /**
     * Filled from the fixture reply before setupFixtures runs, so FixturePagerAdapter, which reads
     * it for the page set, only ever sees it non-null.
     */
    public Fixtures fixtures;
    /**
     * Only ever set to true, in setupFixtures, for status 2 fixtures of category fixtureTypeOne or
     * fixtureTypeTwo; it decides the first page's fragment and tab title and the header state on
     * page 0.
     */
    private boolean isLive = false;
    /**
     * Only ever set to true, in setupFixtures, for fixtureTypeOne fixtures whose team A and team B
     * data are both non-empty; it adds or removes the teams page.
     */
    private boolean hasTeamData = false;
    /** The remote switch fantasy_code_show says "show": the fantasy codes are the pager's last page. */
    private final boolean showCodes = "show".equalsIgnoreCase(App.getInstance().getAdJsonValue("fantasy_code_show"));

    /**
     * This function is responsible to start PredActivity
     *
     * @param activity    calling activity
     * @param fixture_id  fixture id
     * @param showFPLaunch open fantasy players on start
     */
    public static void launch(Activity activity, String fixture_id, boolean showFPLaunch) {
        // The extra keys "fixture_id" and "show_fp" must match the keys onCreate reads back.
        Intent intent = new Intent(activity, PredActivity.class);
        intent.putExtra("fixture_id", fixture_id);
        intent.putExtra("show_fp", showFPLaunch);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made fullscreen before the content view is set, so the layout is first
        // drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hostActivity = this;
        binding = ActivityPredBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The remote "FS" value gates both the immediate fantasy players launch and the
        // fantasy-suggestion request; only "T", in any case, enables them, and the null check
        // keeps equalsIgnoreCase from being called on a missing value.
        String fantasyVal = App.getInstance().getAdJsonValue("FS");
        boolean isFantasyShow = false;
        if (fantasyVal != null && fantasyVal.length() > 0 && fantasyVal.equalsIgnoreCase("T")) {
            isFantasyShow = true;
        }

        // Stays empty when the extra is absent, null or empty; then neither request is sent, and
        // the screen keeps its layout defaults.
        String fixture_id = "";
        if (getIntent() != null) {
            if (getIntent().hasExtra("fixture_id") && getIntent().getStringExtra("fixture_id") != null && getIntent().getStringExtra("fixture_id").length() > 0) {
                fixture_id = getIntent().getStringExtra("fixture_id");
                loadFixtures(fixture_id);

                // With show_fp true and fantasy enabled, FantasyPlayerActivity opens on top at
                // once, while the fixture request started above still completes behind it.
                if (getIntent().hasExtra("show_fp") && getIntent().getBooleanExtra("show_fp", false)) {
                    if (isFantasyShow) {
                        FantasyPlayerActivity.start(PredActivity.this, fixture_id);
                    }
                }
            }

            // The fixture_id checks mirror the ones above, so the fantasy request only goes out
            // for a real id.
            try {
                if (isFantasyShow && fixture_id != null && fixture_id.length() > 0) {
                    loadFantasyData(fixture_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sets the coin view's visibility before any data arrives; updateCoinBalance later repeats
        // the choice and also fills in the balance text.
        if (App.getInstance().isCoinShow()) {
            binding.tvCoin.setVisibility(View.VISIBLE);
        } else {
            binding.tvCoin.setVisibility(View.GONE);
        }

        // The method reference fits View.OnClickListener because closeActivity takes the clicked
        // View.
        binding.ivBack.setOnClickListener(this::closeActivity);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Each lifecycle event is forwarded to MoPub; any Throwable is printed and swallowed
            // so the activity's own lifecycle still completes.
            MoPub.onDestroy(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Dismisses a still-showing dialog so it does not stay attached to a destroyed activity's
        // window.
        hideProgressDialog();
        if (App.getInstance().isBindingEnabled()) {
            // After this, fixture or fantasy replies that arrive late see a null binding and skip
            // all view work.
            binding = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MoPub.onPause(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MoPub.onResume(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            MoPub.onStop(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This function is responsible to close PredActivity
     *
     * @param view clicked view
     */
    private void closeActivity(View view) {
        finish();
    }

    /**
     * This function is responsible to show progress dialog
     */
    public void showProgressDialog() {
        // No dialog is shown for an activity that is already finishing.
        if (!isFinishing()) {
            // The dialog is built once; later calls only reshow it if it was dismissed, and
            // setCancelable(false) keeps the back key from closing it while a request runs.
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

    /**
     * This function is responsible to hide progress dialog
     */
    public void hideProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so any callback may
        // call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * This function is responsible to load fixtures from fixture id
     *
     * @param fixture_id fixture id
     */
    private void loadFixtures(String fixture_id) {
        showProgressDialog();
        // Posts the fixture id as form field "id" with the bearer token; ResponseHandler parses
        // the body into FixturesDataResponse and then calls exactly one of the three callbacks
        // below.
        ApiClient.post(Server.loadFixtureUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", fixture_id)
                .build().getAsObject(FixturesDataResponse.class, new ResponseHandler<>(new ApiCallback2<FixturesDataResponse>() {
                    @Override
                    public void onResponse(FixturesDataResponse response) {
                        try {
                            // The reply can arrive after the user left the screen; the isFinishing
                            // and binding checks keep it from touching views that are gone.
                            if (!isFinishing() && binding != null) {
                                hideProgressDialog();
                                if (response != null) {
                                    if (response.getData() != null) {
                                        // The field is stored before setupFixtures because the
                                        // pager adapter created there reads fixtures, not the
                                        // argument.
                                        fixtures = response.getData();
                                        populateViews(fixtures);
                                        setupFixtures(fixtures);
                                    } else {
                                        // Without fixture data the tab strip is hidden and the
                                        // pager never gets an adapter.
                                        binding.tabLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    binding.tabLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int stateCode, String errorMessage, Object errorResponseObject) {
                        try {
                            if (!isFinishing() && binding != null) {
                                // Only the message is logged; the status code and error body are
                                // not used.
                                Logger2.info("onError(): " + errorMessage);
                                hideProgressDialog();
                                binding.tabLayout.setVisibility(View.GONE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String message) {
                        try {
                            if (!isFinishing() && binding != null) {
                                hideProgressDialog();
                                binding.tabLayout.setVisibility(View.GONE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * This function is responsible to check fantasy data
     *
     * @param fixture_id fixture id
     */
    private void loadFantasyData(String fixture_id) {
        // Unlike loadFixtures, this endpoint takes the id as "fixture_id"; its reply only decides
        // whether the fantasy button appears.
        ApiClient.post(Server.matchFantasySuggestionUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("fixture_id", fixture_id)
                .build().getAsObject(FantasyDataResponse.class, new ResponseHandler<>(new ApiCallback2<FantasyDataResponse>() {
                    @Override
                    public void onResponse(FantasyDataResponse response) {
                        try {
                            if (!isFinishing() && binding != null) {
                                hideProgressDialog();
                                // The button is shown only when the reply carries a fantasy player
                                // list of length above zero; in every other case, including errors
                                // and empty replies, it is hidden.
                                if (response != null && response.getData() != null && response.getData().getFantasyPlayerList() != null && response.getData().getFantasyPlayerList().length() > 0) {
                                    binding.btnFantasy.setVisibility(View.VISIBLE);
                                    binding.btnFantasy.setOnClickListener(v -> {
                                        // postSticky keeps the data on the EventBus so a
                                        // subscriber registering after this call still gets it;
                                        // the activity is therefore started with an empty id,
                                        // unlike the show_fp launch in onCreate.
                                        EventBus.getDefault().postSticky(response.getData());
                                        FantasyPlayerActivity.start(PredActivity.this, "");
                                    });
                                } else {
                                    binding.btnFantasy.setVisibility(View.GONE);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int stateCode, String errorMessage, Object errorResponseObject) {
                        try {
                            if (!isFinishing() && binding != null) {
                                Logger2.info("onError(): " + errorMessage);
                                hideProgressDialog();
                                binding.btnFantasy.setVisibility(View.GONE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String message) {
                        try {
                            if (!isFinishing() && binding != null) {
                                hideProgressDialog();
                                binding.btnFantasy.setVisibility(View.GONE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * This function is responsible to populate views
     *
     * @param fixtures fixtures
     */
    public void populateViews(Fixtures fixtures) {
        try {
            if (binding != null && fixtures != null) {
                Logger2.debug("setupView()" + fixtures.toString());

                // The name views and the label views get the same AppUtils.getInitials value for
                // each team.
                binding.tvTeamAName.setText(AppUtils.getInitials(fixtures.getTeamAName()));
                binding.tvTeamBName.setText(AppUtils.getInitials(fixtures.getTeamBName()));
                binding.tvTeamALabel.setText(AppUtils.getInitials(fixtures.getTeamAName()));
                binding.tvTeamBLabel.setText(AppUtils.getInitials(fixtures.getTeamBName()));
                binding.tvTitle.setText(fixtures.getTitle());
                // A TextView marquee only scrolls while the view is selected, so this starts
                // scrolling for a long title if the layout asks for marquee ellipsizing.
                binding.tvTitle.setSelected(true);

                // A status outside 0, 1 and 2 leaves tvStatus with its layout text.
                switch (fixtures.getStatus()) {
                    case 0:
                        binding.tvStatus.setText(R.string.upcoming);
                        break;
                    case 1:
                        binding.tvStatus.setText(R.string.predict_now);
                        break;
                    case 2:
                        binding.tvStatus.setText(R.string.live_now);
                        break;
                }

                // Refreshes the balance now that the screen has data, using the current user App
                // holds.
                updateCoinBalance();
                try {
                    // The header image goes into a CustomTarget because it becomes the header
                    // layout's background, not an ImageView's content.
                    Glide.with(hostActivity)
                            .asDrawable()
                            .load(AppUtils.resolveRelativeUrl(fixtures.getImage()))
                            .placeholder(R.drawable.pred_bg_top_image)
                            .error(R.drawable.pred_bg_top_image)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // The target below does not override onLoadFailed, so the
                                    // error drawable would never reach the header; the listener
                                    // sets the fallback background itself.
                                    if (!isFinishing() && binding != null) {
                                        binding.layoutHeader.setBackgroundResource(R.drawable.pred_bg_top_image);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide pass the drawable on to the
                                    // target's onResourceReady.
                                    return false;
                                }
                            }).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    if (!isFinishing() && binding != null) {
                                        binding.layoutHeader.setBackground(resource);
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each image load has its own try, so a failing team A load does not stop team B,
                // the cancel notice or the analytics event.
                try {
                    Glide.with(hostActivity)
                            .load(AppUtils.resolveRelativeUrl(fixtures.getTeamAImage()))
                            .into(binding.ivTeamA);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Glide.with(hostActivity)
                            .load(AppUtils.resolveRelativeUrl(fixtures.getTeamBImage()))
                            .into(binding.ivTeamB);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The cancelled notice appears only for fixtureTypeOne fixtures with
                    // matchCancel 1; it is never hidden again here, and a null category id throws
                    // and is caught below.
                    if (fixtures.getMatchCancel() == 1 && fixtures.getCategoryId().equals(Server.fixtureTypeOne)) {
                        binding.tvMatchCancelled.setText(R.string.err_match_cancelled);
                        binding.tvMatchCancelled.setVisibility(View.VISIBLE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                try {
                    // Logs a SELECT_CONTENT event with the category id as item id, the title as
                    // item name and "fixtures" as content type.
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, fixtures.getCategoryId());
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, fixtures.getTitle());
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "fixtures");
                    FirebaseAnalytics.getInstance(hostActivity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This function is responsible to update coin balance view
     */
    public void updateCoinBalance() {
        try {
            // A missing current user throws here and is caught, leaving the coin view as it was.
            Logger2.debug("Bal: " + App.getInstance().getCurrentUser().getCoin());
            if (App.getInstance().isCoinShow()) {
                binding.tvCoin.setText(String.valueOf(App.getInstance().getCurrentUser().getCoin()));
                binding.tvCoin.setVisibility(View.VISIBLE);
            } else {
                binding.tvCoin.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This function is responsible to setup fixtures tabs
     * based on their fixture category
     * and status
     *
     * @param f fixtures
     */
    private void setupFixtures(Fixtures f) {
        try {
            // For example, status 2 with category fixtureTypeTwo sets isLive, while status 1 never
            // does, whatever the category.
            if (f.getStatus() == 2 && f.getCategoryId() != null && (f.getCategoryId().equals(Server.fixtureTypeOne) || f.getCategoryId().equals(Server.fixtureTypeTwo))) {
                isLive = true;
            }

            // Both flags must be set before the adapter below is created, because its getItemCount
            // and createFragment read them.
            if (f.getCategoryId() != null && (f.getCategoryId().equals(Server.fixtureTypeOne))
                    && (f.getTeamAData() != null && f.getTeamAData().length() > 0) && (f.getTeamBData() != null && f.getTeamBData().length() > 0)) {
                hasTeamData = true;
            }

            // Example: status 1, hasTeamData true and showCodes true give 2 + 1 = 3 pages:
            // PredFragment, TeamSquadFragment, FantasyCodesFragment, with the tabs match
            // prediction, teams and fantasy codes.
            FixturePagerAdapter adapter = new FixturePagerAdapter(getSupportFragmentManager());
            binding.viewPager.setAdapter(adapter);

            // Keeps one page on each side of the current one created, so switching to a
            // neighbouring tab does not rebuild its fragment.
            binding.viewPager.setOffscreenPageLimit(1);

            // A single page gets no tab strip; zero pages leave the pager empty and hide the strip
            // as well.
            if (adapter.getItemCount() > 1) {
                binding.tabLayout.setVisibility(View.VISIBLE);
                // autoRefresh is false, so tabs are not rebuilt if the adapter reports changes,
                // and smoothScroll is true for tab clicks.
                TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, false, true, (tab, position) -> {
                    // The codes check comes first so it wins at low positions. Example: status 0
                    // without team data has one page, position 0, and it is the codes page.
                    if (showCodes && position == adapter.getItemCount() - 1) {
                        tab.setText(R.string.tab_fantasy_codes);
                        return;
                    }
                    switch (position) {
                        case 0:
                            Logger2.info("status: " + f.getStatus());
                            switch (f.getStatus()) {
                                case 0:
                                    tab.setText(R.string.tab_teams);
                                    break;
                                case 1:
                                    tab.setText(R.string.tab_match_prediction);
                                    break;
                                case 2:
                                    // A status 2 fixture that is not live shows TeamSquadFragment
                                    // first, so its tab reads teams.
                                    tab.setText(isLive ? R.string.score_board : R.string.tab_teams);
                                    break;
                            }
                            break;
                        case 1:
                            tab.setText(R.string.tab_teams);
                            break;
                    }
                });
                tabLayoutMediator.attach();
            } else {
                binding.tabLayout.setVisibility(View.GONE);
            }

            // Each call to setupFixtures registers another callback on the same pager; every
            // registered callback runs on each page change.
            binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    switch (position) {
                        case 0:
                            if (isLive) {
                                // The category id is non-null here because isLive is only set when
                                // it is.
                                if (f.getCategoryId().equals(Server.fixtureTypeTwo)) {
                                    hideFantasyIcon();
                                } else {
                                    // Live fixtureTypeOne on page 0 swaps the match info for the
                                    // fantasy icon; a live fixtureTypeTwo only hides the icon and
                                    // leaves the match info as it is.
                                    setLiveViewState(true);
                                }
                            } else {
                                setLiveViewState(false);
                            }
                            break;
                        default:
                            setLiveViewState(false);
                            break;
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This function is responsible to hide fantasy icon
     */
    private void hideFantasyIcon() {
        binding.ivFantasy.setVisibility(View.GONE);
    }

    /**
     * This function is responsible to set live view state
     *
     * @param isShow status of live view
     */
    private void setLiveViewState(boolean isShow) {
        // The status label stays visible in both states; only match info and the fantasy icon
        // change.
        binding.tvStatus.setVisibility(View.VISIBLE);
        if (isShow) {
            // INVISIBLE rather than GONE keeps the match info's space, so the header layout does
            // not shift when toggled.
            binding.layoutMatchInfo.setVisibility(View.INVISIBLE);
            binding.ivFantasy.setVisibility(View.VISIBLE);
        } else {
            binding.layoutMatchInfo.setVisibility(View.VISIBLE);
            binding.ivFantasy.setVisibility(View.GONE);
        }
    }

    /**
     * These static helpers let code holding a PredActivity read its flags and reach its private
     * methods; applyFixtures sets a new adapter and adds a page callback on each call.
     */
    public static boolean isLiveFlag(PredActivity instance) {
        return instance.isLive;
    }

    public static boolean hasTeamDataFlag(PredActivity instance) {
        return instance.hasTeamData;
    }

    public static void applyFixtures(PredActivity instance, Fixtures fixtures) {
        instance.setupFixtures(fixtures);
    }

    public static void hideFantasyButton(PredActivity instance) {
        instance.hideFantasyIcon();
    }

    public static void updateViewVisibility(PredActivity activity, boolean b) {
        activity.setLiveViewState(b);
    }

    /**
     * The page set depends on fixtures.getStatus(), isLive, hasTeamData and showCodes. getItemCount and
     * createFragment must agree on it.
     */
    public class FixturePagerAdapter extends FragmentStateAdapter {
        public FixturePagerAdapter(@NonNull FragmentManager fm) {
            // Fragments are created in the activity's FragmentManager and tied to the activity's
            // lifecycle.
            super(fm, PredActivity.this.getLifecycle());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Logger2.info("ViewPagerAdapter position: " + position + "\tisLiveScoreAvail: " + PredActivity.isLiveFlag(PredActivity.this));
            // The codes page is always the last page, so it is checked before the positions below.
            if (showCodes && position == getItemCount() - 1)
                return FantasyCodesFragment.newInstance(fixtures.getId());

            switch (position) {
                case 0:
                    switch (fixtures.getStatus()) {
                        case 0:
                            return TeamSquadFragment.newInstance(fixtures.getId());
                        case 1:
                            return PredFragment.newInstance(fixtures.getId());
                        case 2:
                            //live
                            if (PredActivity.isLiveFlag(PredActivity.this)) {
                                if (fixtures.getCategoryId().equals(Server.fixtureTypeTwo)) {
                                    // A live fixtureTypeTwo fixture gets the football WebView by
                                    // fixture id; other live fixtures get LiveScoreFragment by
                                    // match key.
                                    return ScoreFootballFragment.newInstance(fixtures.getId());
                                } else {
                                    return LiveScoreFragment.newInstance(fixtures.getMatchKey());
                                }
                            }

                            return TeamSquadFragment.newInstance(fixtures.getId());
                    }
                    break;
                case 1:
                    return TeamSquadFragment.newInstance(fixtures.getId());
            }
            // getItemCount never counts a position that reaches here: unknown statuses give 0
            // match pages, and positions above 1 can only be the codes page.
            return null;
        }

        @Override
        public int getItemCount() {
            // Example: status 2, live, no team data, showCodes true gives 1 + 1 = 2 pages: the
            // live score page, then the fantasy codes page.
            return matchPages() + (showCodes ? 1 : 0);
        }

        private int matchPages() {
            // Page counts: status 0 gives 1 page with team data, else 0. Status 1 gives 2 with
            // team data, else 1. Status 2 live gives 2 or 1. Status 2 not live gives 1 or 0.
            // Unknown statuses give 0. getItemCount adds the fantasy codes page after them.
            switch (fixtures.getStatus()) {
                case 0:
                    return PredActivity.hasTeamDataFlag(PredActivity.this) ? 1 : 0;
                case 1:
                    return PredActivity.hasTeamDataFlag(PredActivity.this) ? 2 : 1;
                case 2:
                    if (PredActivity.isLiveFlag(PredActivity.this)) {
                        return PredActivity.hasTeamDataFlag(PredActivity.this) ? 2 : 1;
                    } else {
                        if (PredActivity.hasTeamDataFlag(PredActivity.this)) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
            }
            return 0;
        }
    }
}
