/*
 * Shows the prediction questions for one fixture in a list with ad rows mixed in, and lets the
 * user pick an answer for each unanswered question. onViewCreated builds the list adapter, and
 * loadQuestions fetches questions for the "id" argument, numbers them, fills the adapter and then
 * requests native ads for that many rows. AdManager reports back through this fragment's callback
 * methods: they store ready interstitials, give the native-ad manager and the fallback banner view
 * to the adapter, and insert type-2 ad rows. Tapping an option opens PredConfirmDialog, and
 * closing it records the answer, shows an alert and may show an interstitial. binding is non-null
 * only from onCreateView to onDestroyView, and the callbacks check it and isAdded() before
 * touching views.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.sports.PredQue;
import com.lanrilin.realcashgames.pro.core.model.sports.PredQueListResponse;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives AdManager interstitial and native-ad callbacks for itself and for the two inner
 * adapters, which reach the fragment's fields directly.
 */
public class PredFragment extends Fragment implements AdManager.InterstitialCallback,
        AdManager.NativeAdCallback {

    /**
     * Created in onViewCreated. onDestroyView reads its adsManager without a null check, so it
     * relies on onViewCreated having run.
     */
    private PredQueAdapter questionAdapter;
    /**
     * Facebook interstitial last reported ready. A newer one replaces it in
     * onFacebookInterstitialReady, and onDestroyView destroys it.
     */
    private InterstitialAd fbInterstitial;
    /**
     * Created at the end of onViewCreated, after the question adapter is attached, which is why
     * convert checks it for null before rendering ads.
     */
    private AdManager adHelper;
    /**
     * View binding. Set in onCreateView and cleared in onDestroyView; the callbacks treat null as
     * "view gone" and skip their work.
     */
    private FantasyLayoutBinding binding;
    /**
     * Spacing between ad slots. convert uses it to turn an adapter position into an index into
     * nativeAds: with 5, position 10 maps to index 2.
     */
    private int adInterval = 5;
    /**
     * Host captured in onAttach. It is cast to PredActivity to hide the progress dialog and update
     * the coin balance, so the host must be that activity.
     */
    private Activity activity;
    /**
     * MoPub wrapper adapter, set once onRecyclerAdapterReady replaces the list's adapter;
     * destroyed in onDestroyView.
     */
    private MoPubRecyclerAdapter mpAdapter;
    /**
     * MoPub interstitial, which showAdsIfReady tries first.
     */
    private MoPubInterstitial mpInterstitial;
    /**
     * Unity placement id reported by onUnityInterstitialReady.
     */
    private String adUnitId;
    /**
     * Counts paid confirmations since the last interstitial was shown. showAdIfNeeded compares it
     * with the configured frequency, and onInterstitialShown2 resets it to 1.
     */
    private int adShowCount = 1;

    /**
     * Kept public and empty so the framework can recreate the fragment; the fixture id arrives
     * through newInstance's arguments instead.
     */
    public PredFragment() {
    }

    /**
     * Passed to loadBanner5 as its completion callback. It shows the container that loadBannerAd
     * hid, but only while the fragment is attached and its view exists.
     */
    private void showBanner() {
        if (isAdded()) {
            if (binding != null)
                binding.bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from a Handler post in onFacebookAdsLoaded, so it runs after that callback has
     * returned. A type-2 item is drawn as an ad row by case 2 of convert, and one is passed to addData only
     * when this position does not already hold one.
     */
    private void insertAdAt(int position) {
        // Checking the row type first keeps repeated calls for the same position from stacking ad
        // rows.
        if (questionAdapter.getItem(position).getItemType() != 2) {
            questionAdapter.addData(position, new PredQue(2));
        }
        try {
            // canScrollVertically(-1) is false when the list is already at its top. Scrolling to 0
            // then keeps the ad just inserted at position 0 in view, instead of leaving the first
            // question at the top.
            if (position == 0 && !binding.recyclerView.canScrollVertically(-1)) {
                binding.recyclerView.scrollToPosition(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks AdManager for count native ads starting at 0, spaced by adInterval, using the MoPub
     * list layout. The adapter and this fragment are passed so results can flow into the callback
     * methods below.
     */
    private void requestNativeAds(int count) {
        adHelper.loadNativeAdsBySize(activity, "native_question_list",
                0, count,
                adInterval, questionAdapter, this, R.layout.native_ad_mp_list);
    }

    /**
     * Fetches the questions for a fixture with the user's bearer token. ResponseHandler routes the
     * result to onEmpty, onResponse or onError. Each one hides the host's progress dialog, and
     * each path except a non-empty response shows the message layout.
     */
    private void loadQuestions(String id) {
        Logger2.info("loadQuestion()");

        ApiClient.get(Server.matchQuestionUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("fixture_id", id)
                .build()
                .getAsObject(PredQueListResponse.class, new ResponseHandler<>(
                        new ApiCallback2<PredQueListResponse>() {
                            @Override
                            public void onEmpty(String error) {
                                try {
                                    // The response can arrive after the view is destroyed, so the
                                    // check keeps hideProgressDialog and toggleLoading from
                                    // running then.
                                    if (isAdded() && binding != null) {
                                        ((PredActivity) activity).hideProgressDialog();
                                        toggleLoading(true);
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }

                            @Override
                            public void onResponse(PredQueListResponse response) {
                                try {
                                    if (isAdded() && binding != null) {
                                        ((PredActivity) activity).hideProgressDialog();
                                        // Only a non-null response with at least one question
                                        // shows the list; a null body, null data or an empty list
                                        // goes to the message layout instead.
                                        if (response != null && response.getData() != null
                                                && response.getData().size() > 0) {
                                            toggleLoading(false);
                                            List<PredQue> data = response.getData();
                                            // Numbers the questions from 1 in server order; three
                                            // questions get 1, 2 and 3, which convert prints
                                            // through the pred_q_no format.
                                            int count = 1;
                                            for (PredQue que : data) {
                                                que.setQueNo(count++);
                                            }
                                            // Clearing first makes a reload replace the list
                                            // instead of appending to it.
                                            questionAdapter.getData().clear();
                                            questionAdapter.addData(data);

                                            // One native ad is requested per question;
                                            // onFacebookAdsLoaded later decides which positions
                                            // get ad rows.
                                            PredFragment.this.requestNativeAds(data.size());
                                        } else {
                                            toggleLoading(true);
                                        }
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int code, String error, Object respObj) {
                                try {
                                    if (isAdded() && binding != null) {
                                        // Logs the error text only; the user sees the same message
                                        // layout as for an empty result.
                                        Logger2.info("onError(): " + error);
                                        ((PredActivity) activity).hideProgressDialog();
                                        toggleLoading(true);
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        }));
    }

    /**
     * Puts the fixture id in the arguments under "id", which onViewCreated reads to start loading.
     */
    public static PredFragment newInstance(String id) {
        PredFragment frg = new PredFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Tries MoPub first, then Facebook, then Unity. If none is ready, onInterstitialDismissed2 only starts
     * loading another ad, so nothing is shown for this confirmation.
     */
    private void showAdsIfReady() {
        try {
            // A MoPub ad is shown whenever it reports ready, even if Facebook or Unity ads are
            // also loaded.
            if (mpInterstitial != null && mpInterstitial.isReady()) {
                Logger2.info("showAds: mpAd");
                mpInterstitial.show();

            } else {
                // A Facebook ad must be loaded and not invalidated; invalidated ads are skipped
                // rather than shown.
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()
                        && !fbInterstitial.isAdInvalidated()) {
                    Logger2.info("showAds: fbAd");
                    fbInterstitial.show();
                } else {
                    // The Unity unit id stays null until onUnityInterstitialReady has run.
                    if (adUnitId != null && adUnitId.length() > 0
                            && UnityAds.getPlacementState(adUnitId) == UnityAds.PlacementState.READY) {
                        adHelper.showUnityInterstitial(activity, adUnitId, this);
                    } else
                        onInterstitialDismissed2();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * true hides the list, shows the message layout and loads a banner into it; false shows the
     * list and hides the message. Only onResponse with data passes false.
     */
    private void toggleLoading(boolean isLoading) {
        try {
            if (isAdded() && binding != null) {
                if (isLoading) {
                    loadBannerAd();
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.messageLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.messageLayout.setVisibility(View.GONE);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Preloads the confirmation interstitial. It runs once in onViewCreated and again on every
     * onInterstitialDismissed2, so a fresh ad is requested after each confirmation flow.
     */
    private void loadConfirmInterstitial() {
        try {
            adHelper.loadInterstitial(activity, "int_confirm_pred", this, false);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Hides the container first so an empty banner area is never visible; showBanner reveals it
     * once loadBanner5 calls back. A new AdManager is used here rather than adHelper.
     */
    private void loadBannerAd() {
        try {
            if (!activity.isFinishing()) {
                if (binding != null) {
                    try {
                        binding.bannerContainer.setVisibility(View.GONE);
                        new AdManager().loadBanner5(activity, "banner_live_score",
                                binding.bannerContainer, () -> showBanner());
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The ready ads below are stored here, each destroying the one it replaces. showAdsIfReady
     * decides which one to show.
     */
    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial intAd) {
        // Comparing references keeps a repeated report of the same ad from destroying the ad that
        // is about to be stored.
        if (mpInterstitial != null && mpInterstitial != intAd) {
            mpInterstitial.destroy();
        }
        mpInterstitial = intAd;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd intAd) {
        if (fbInterstitial != null && fbInterstitial != intAd) {
            fbInterstitial.destroy();
        }
        fbInterstitial = intAd;
    }

    /**
     * setAdsManager also starts a new empty native-ad cache, so ads from an earlier manager are no
     * longer reused.
     */
    @Override
    public void onNativeAdsManagerReady(NativeAdsManager manager) {
        if (isAdded() && binding != null) {
            questionAdapter.setAdsManager(manager);
        }
    }

    /**
     * The adapter keeps this view as the fallback for ad rows without a native ad, and inserts an
     * ad row at the top.
     */
    @Override
    public void onBannerReady(View adPlaceHolder) {
        if (isAdded() && binding != null) {
            questionAdapter.initAdPlaceholder(adPlaceHolder);
        }
    }

    /**
     * If the list is already at its top, it stays there when the first ad arrives, so the new top
     * row is visible.
     */
    @Override
    public void onFirstAdLoaded() {
        if (isAdded() && binding != null) {
            try {
                if (!binding.recyclerView.canScrollVertically(-1)) {
                    binding.recyclerView.scrollToPosition(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Swaps the list's adapter for MoPub's wrapper and sets a new LinearLayoutManager;
     * onDestroyView destroys this wrapper.
     */
    @Override
    public void onRecyclerAdapterReady(MoPubRecyclerAdapter adapter) {
        if (isAdded() && binding != null) {
            mpAdapter = adapter;
            binding.recyclerView.setAdapter(mpAdapter);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
    }

    /**
     * Schedules an ad row at each index i from 0 to loadedAdsCount - 1 that is a multiple of
     * adInterval: with 12 ads and an interval of 5, rows go to 0, 5 and 10. The posts run in
     * order, and each insertion shifts later rows by one, so positions refer to the list as it
     * stands when each post runs.
     */
    @Override
    public void onFacebookAdsLoaded(final int start, int loadedAdsCount, String adPosition) {
        if (isAdded() && binding != null) {
            for (int i = 0; i < loadedAdsCount; i++) {
                try {
                    if (i % adInterval == 0) {
                        Logger2.debug("Add @ " + i);
                        final int position = i;
                        new Handler().post(() -> insertAdAt(position));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // After an exception no more insertions are scheduled; posts already queued
                    // still run.
                    break;
                }
            }
        }
    }

    @Override
    public void onInterstitialShown2() {
        // Resets the paid-confirmation counter so the next interstitial waits for the configured
        // frequency again.
        adShowCount = 1;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; the cast fails otherwise.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent and keeps the binding so the lifecycle and callback methods
        // can reach the views until onDestroyView.
        return (binding = FantasyLayoutBinding.inflate(inflater)).getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaching the listener and dropping the manager keeps native-ad events from reaching the
        // adapter after the view is gone.
        NativeAdsManager manager = this.questionAdapter.adsManager;
        if (manager != null) {
            manager.setListener(null);
            this.questionAdapter.adsManager = null;
        }
        try {
            if (mpAdapter != null) {
                mpAdapter.destroy();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            if (fbInterstitial != null) {
                fbInterstitial.destroy();
            }
            if (mpInterstitial != null) {
                mpInterstitial.destroy();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Order matters: the list is detached from its adapter while binding still exists, and
        // then binding is cleared so later callbacks see null and do nothing.
        binding.recyclerView.setAdapter(null);
        binding = null;
        // The item click listener is cleared on the question adapter as well.
        BaseQuickAdapter adapter = this.questionAdapter;
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's claim button is not used by this screen and stays hidden.
        binding.claimButton.setVisibility(View.GONE);
        // A new question adapter is made each time the view is created, so a recreated view starts
        // with an empty list until the fetch returns.
        binding.recyclerView.setAdapter(questionAdapter = new PredQueAdapter());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false);
        // Loading and the analytics event run only for a non-empty id; otherwise the list stays
        // empty and no message layout is shown.
        if (getArguments() != null && getArguments().getString("id") != null
                && getArguments().getString("id").length() > 0) {
            String id = getArguments().getString("id");
            loadQuestions(id);
            try {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", id);
                bundle.putString("item_name", "Questions");
                // Records a select_content event with the fixture id as item_id and "Questions" as
                // item_name.
                FirebaseAnalytics.getInstance(activity).logEvent("select_content", bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        adHelper = new AdManager();
        // The confirmation interstitial starts loading as soon as the view exists, ahead of any
        // prediction.
        loadConfirmInterstitial();
    }

    @Override
    public void onInterstitialDismissed2() {
        Logger2.debug("performAction()");
        try {
            if (isAdded() && binding != null) {
                loadConfirmInterstitial();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onUnityInterstitialReady(String adId) {
        // Only the id is stored; showAdsIfReady checks its placement state when an ad is needed.
        adUnitId = adId;
    }

    /**
     * Renders two row types: 1 is a question with an option grid, and 2 is an ad row. An ad row
     * shows a cached or newly pulled Facebook native ad, or else the fallback banner view.
     */
    public class PredQueAdapter extends BaseMultiItemQuickAdapter<PredQue, BaseViewHolder> {

        /**
         * Cache of native ads by ad slot, so rebinding a slot shows the same ad. It is null until
         * setAdsManager runs, and convert skips it while null.
         */
        private List<NativeAd> nativeAds;
        /**
         * Public so onDestroyView can detach and clear it.
         */
        public NativeAdsManager adsManager;
        /**
         * Fallback banner view set by initAdPlaceholder, attached to ad rows that have no native
         * ad.
         */
        private View adView;

        @Override
        public void convert(BaseViewHolder helper, PredQue que) {
            switch (helper.getItemViewType()) {
                case 1:
                    // Prints the question number assigned in onResponse together with the question
                    // text.
                    helper.setText(R.id.txtQue, String.format(getString(R.string.pred_q_no), que.getQueNo(),
                            que.getQ()));

                    // Rows are recycled, so every view that a branch below may show is hidden
                    // first and then set from this question alone.
                    helper.getView(R.id.layAnswerView).setVisibility(View.GONE);

                    ((RecyclerView) helper.getView(R.id.optionList)).setLayoutManager(new GridLayoutManager(activity, 2));
                    RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.optionList);
                    // A new option adapter is built on every bind, holding this question and its
                    // current adapter position.
                    PredOptionAdapter optionAdapter = new PredOptionAdapter(que, helper.getAdapterPosition());
                    recyclerView.setAdapter(optionAdapter);
                    ((RecyclerView) helper.getView(R.id.optionList)).setNestedScrollingEnabled(false);
                    // Clears before adding so a rebind never duplicates the options.
                    optionAdapter.getData().clear();
                    optionAdapter.addData(que.getOptions());

                    Logger2.debug("getPredictedAnswer: " + que.getPredictedAnswer() + "\tpos: " + helper.getAdapterPosition());

                    // Later branches may show this badge; the last one wins, so an answered tick
                    // replaces the cash or free icon.
                    helper.getView(R.id.imgAnswered).setVisibility(View.GONE);
                    // A positive coin cost shows the price with a coin icon. Zero or less shows
                    // the "free" label, no icon and the free badge.
                    if (que.getCoin() > 0) {
                        helper.setText(R.id.txtAmtDetail, String.valueOf(que.getCoin()));
                        helper.setTextColor(R.id.txtAmtDetail,
                                ContextCompat.getColor(getContext(), R.color.color_app_font_primary));
                        ((TextView) helper.getView(R.id.txtAmtDetail)).
                                setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                        0, R.drawable.coin, 0);

                    } else {
                        helper.setText(R.id.txtAmtDetail, getString(R.string.free));
                        helper.setTextColor(R.id.txtAmtDetail,
                                ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        ((TextView) helper.getView(R.id.txtAmtDetail)).
                                setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                        0, 0, 0);
                        helper.getView(R.id.imgAnswered).setVisibility(View.VISIBLE);
                        helper.setImageResource(R.id.imgAnswered, R.drawable.pred_ic_free);
                    }

                    // A null type or "coin" means a coin reward. Any other type is a cash reward:
                    // getReward for Indian users, getRewardOther otherwise, with the money icon
                    // and the cash badge.
                    if (que.getType() == null || que.getType().equals("coin")) {
                        helper.setText(R.id.txtWin, String.valueOf(que.getReward()));
                        ((TextView) helper.getView(R.id.txtWin)).setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, 0, R.drawable.coin, 0);

                    } else {
                        //Cash reward
                        helper.setText(R.id.txtWin, String.valueOf(
                                App.getInstance().isIndianUser() ?
                                        que.getReward() : que.getRewardOther()));
                        ((TextView) helper.getView(R.id.txtWin)).setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, 0, R.drawable.money_rs, 0);

                        helper.getView(R.id.imgAnswered).setVisibility(View.VISIBLE);
                        helper.setImageResource(R.id.imgAnswered, R.drawable.pred_ic_win_cash);
                    }
                    //if answered...
                    if (que.getPredictedAnswer() != null
                            && que.getPredictedAnswer().length() > 0) {
                        // Answered questions show the chosen answer and the tick badge; their
                        // option buttons are highlighted and inactive in PredOptionAdapter.
                        helper.getView(R.id.layAnswerView).setVisibility(View.VISIBLE);
                        helper.setText(R.id.txtTtlPrediction,
                                String.format(getString(R.string.your_prediction),
                                        que.getPredictedAnswer()));
                        helper.getView(R.id.imgAnswered).setVisibility(View.VISIBLE);
                        helper.setImageResource(R.id.imgAnswered, R.drawable.ic_ans_right);

                        if (App.getInstance().isCoinShow()) {
                            // Tapping the prediction title toggles layDetail open or closed and
                            // flips the arrow to match; without isCoinShow the detail stays
                            // hidden.
                            helper.getView(R.id.txtTtlPrediction).setOnClickListener(v -> {
                                if (helper.getView(R.id.layDetail).getVisibility() == View.GONE) {
                                    AppUtils.expandView(helper.getView(R.id.layDetail));
                                    ((TextView) helper.getView(R.id.txtTtlPrediction)).
                                            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                                                    R.drawable.ic_arrow_up_black, 0);
                                } else {
                                    AppUtils.collapseView(helper.getView(R.id.layDetail));
                                    ((TextView) helper.getView(R.id.txtTtlPrediction)).
                                            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                                                    R.drawable.ic_arrow_down_black, 0);
                                }
                            });
                        } else {
                            helper.getView(R.id.layDetail).setVisibility(View.GONE);
                        }
                    } else {
                        //not answered yet
                        helper.getView(R.id.layAnswerView).setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    int position = helper.getAdapterPosition();
                    // Integer division gives each block of adInterval positions one slot: with 5,
                    // positions 5 through 9 all map to slot 1 and share its cached ad.
                    int adIndex = position / adInterval;
                    helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);

                    NativeAd nativeAd = null;
                    Logger2.debug("nativeAd position: " + position);
                    try {
                        // A cached ad is used when the slot is within the cache. Otherwise the
                        // next ad is pulled from a loaded manager and appended, so it lands at
                        // adIndex only when every lower slot is already filled.
                        if (nativeAds != null && nativeAds.size() > adIndex) {
                            nativeAd = nativeAds.get(adIndex);
                        } else {
                            if (adsManager != null) {
                                Logger2.info("nativeAd Requesting for new AD " + adsManager.isLoaded());
                                if (adsManager.isLoaded()) {
                                    nativeAd = adsManager.nextNativeAd();
                                    // An invalidated ad is neither cached nor shown, and the row
                                    // falls back to the banner view.
                                    if (!nativeAd.isAdInvalidated()) {
                                        nativeAds.add(nativeAd);
                                    } else {
                                        Logger2.info("nativeAd is invalidated!");
                                        nativeAd = null;
                                    }
                                }
                            }
                        }

                        // A native ad is drawn into fbAdView. Without one, and also after any
                        // exception, the fallback banner view is attached to the adView container.
                        if (nativeAd != null) {
                            Logger2.debug("nativeAd rendering...@" + position);
                            final NativeAdLayout nativeAdLayout = helper.getView(R.id.fbAdView);
                            if (adHelper != null)
                                adHelper.inflateFacebookNativeAdViewWithBackground(
                                        activity,
                                        nativeAdLayout,
                                        nativeAd);
                        } else {
                            Logger2.debug("FBnativeAd is null...@" + position);
                            if (adHelper != null)
                                adHelper.attachAdView((ViewGroup) helper.getView(R.id.adView),
                                        adView);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (adHelper != null)
                            adHelper.attachAdView((ViewGroup) helper.getView(R.id.adView), adView);
                    }
            }
        }

        public PredQueAdapter() {
            // Starts with no data. Type 1 uses the question layout and type 2 uses the ad
            // container layout.
            super(null);
            addItemType(1, R.layout.pred_match_que_item);
            addItemType(2, R.layout.native_ad_container);
        }

        /**
         * Expects at least one item. On an empty list, getData().get(0) throws and is caught below.
         * Checking the top item first keeps position 0 from holding two type-2 rows.
         */
        private void initAdPlaceholder(View adPlaceholder) {
            this.adView = adPlaceholder;
            Logger2.debug("******U*****");
            try {
                if (isAdded() && binding != null) {

                    final int mainAddPosition = 0;

                    if (getData().get(mainAddPosition).getItemType() == 2) {
                        removeAt(mainAddPosition);
                    }

                    // Re-inserting at the top after removing any old ad row keeps exactly one ad
                    // row there, and convert maps it to slot 0.
                    addData(mainAddPosition, new PredQue(2));
                    // Position 0 spans the full grid width and every other position takes one span.
                    setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                        if (position == 0) {
                            return gridLayoutManager.getSpanCount();
                        } else {
                            return 1;
                        }
                    });
                    try {
                        // As in insertAdAt, the new top row stays in view only if the list was
                        // already at its top.
                        if (!binding.recyclerView.canScrollVertically(-1)) {
                            binding.recyclerView.scrollToPosition(0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void setAdsManager(NativeAdsManager manager) {
            adsManager = manager;
            // Replaces the cache with a new list, so native ads are cached only after the newest
            // manager arrives.
            nativeAds = new ArrayList<>();
        }
    }

    /**
     * Shows one button per option of a single question. The predicted answer is highlighted, and
     * only an unanswered question's buttons open the confirmation dialog.
     */
    public class PredOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private final PredQue predQue;
        /**
         * Holds the question's adapter position at bind time and is only logged.
         */
        private int selectedPos;

        public PredOptionAdapter(PredQue que, int pos) {
            super(R.layout.pred_item_que_option);
            predQue = que;
            selectedPos = pos;
        }

        @Override
        public void convert(BaseViewHolder holder, final String option) {
            MaterialButton button = (MaterialButton) holder.getView(R.id.o);
            button.setText(option);

            // The chosen option gets a primary-colour fill with white text; every other option, or
            // all of them when unanswered, gets a white fill with primary text.
            if (predQue.getPredictedAnswer() != null
                    && predQue.getPredictedAnswer().length() > 0
                    && option.equals(predQue.getPredictedAnswer())) {
                button.setBackgroundTintList(ColorStateList.
                        valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
            } else {
                button.setBackgroundTintList(ColorStateList.
                        valueOf(ContextCompat.getColor(getContext(), R.color.color_white)));
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }

            // Listeners are attached only while the question has no answer, so an answered
            // question can't be predicted again from this bind.
            if (predQue.getPredictedAnswer() == null
                    || predQue.getPredictedAnswer().length() == 0)
                button.setOnClickListener(v -> {
                    showPredictionDialog(option, holder, v);
                });
        }

        private void showPredictionDialog(final String option,
                                          BaseViewHolder holder, View v) {
            //Confirming predictions
            try {
                // Checks the enclosing fragment, not this adapter, because the dialog is shown
                // through its child fragment manager.
                if (PredFragment.this.isAdded() && binding != null) {
                    PredConfirmDialog dialog =
                            PredConfirmDialog.newInstance(predQue, option);

                    // Passes the option and its holder along so onDialogClosed can update the
                    // matching question and row.
                    dialog.setOnCloseListener((isToRefresh, msg) -> {
                        onDialogClosed(option, holder, isToRefresh, msg);
                    });
                    // The dialog's class name is used as the fragment tag.
                    dialog.show(getChildFragmentManager(), dialog.getClass().getName());
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        private void onDialogClosed(String
                                            option, BaseViewHolder holder, boolean isToRefresh, String msg) {
            Logger2.debug("onDialogClose(): selectedPos=>" + selectedPos);
            // isToRefresh true records the option on the question, redraws this option row, and
            // refreshes the question list so the row re-renders as answered with its tick. false
            // leaves the question unchanged.
            if (isToRefresh) {
                predQue.setPredictedAnswer(option);
                notifyItemChanged(holder.getAdapterPosition());
                questionAdapter.notifyDataSetChanged();
            }
            try {
                // The alert is shown whatever the dialog returned; it shows the dialog's message,
                // or the default saved text when the message is null or empty.
                new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage((msg == null || msg.length() <= 0) ?
                                getString(R.string.msg_pred_saved) : msg)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            showAdIfNeeded(dialog, which);
                        })
                        .create()
                        .show();

                try {
                    ((PredActivity) activity).updateCoinBalance();
                } catch (Throwable th) {
                    th.printStackTrace();
                }

            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        private void showAdIfNeeded(DialogInterface dialog, int which) {
            try {
                // A question costing zero or fewer coins is free, and confirming a free one always
                // tries to show an interstitial.
                boolean isFree = predQue.getCoin() <= 0;

                Logger2.debug("isFree: " + isFree + "\tAdShowCount = " + adShowCount + ">" + App.getInstance().getConfirmPredAdFreq());
                // For paid questions with frequency 2: the first confirmation has count 1 (no ad,
                // count becomes 2), the second has 2 (no ad, count 3), and the third has 3 > 2 and
                // tries an ad. The count resets only in onInterstitialShown2, so if no ad is ready
                // each later paid confirmation tries again.
                boolean isShowAd = adShowCount > App.getInstance().getConfirmPredAdFreq();


                isShowAd = (isFree || isShowAd);
                // Once isFree is folded in, this is true only for paid confirmations that stay
                // below the frequency; free confirmations never change the count.
                if (!isFree && !isShowAd)
                    adShowCount++;

                if (isShowAd) {
                    Logger2.debug("isShowAd => TRUE =>MP ad: " + (mpInterstitial != null ? mpInterstitial.isReady() : null));
                    showAdsIfReady();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
