/*
 * Shows the signed-in user's tournament entries in a list fetched from the server, with native ad
 * rows mixed in and a countdown to each tournament's end. onViewCreated builds the
 * TournamentAdapter and calls loadTournaments. Its success handler fills the adapter, starts the
 * repeating ticker, scrolls to a tournament id passed in the arguments, and asks AdManager to
 * place ads. Ad callbacks set shared fields (nativeAdsManager, nativeAdList, nativeAdAdapter, the
 * banner view) that the adapter reads when it binds ad rows. Tapping an entry's button loads an
 * interstitial and fetches that entry's result for a dialog, and the ticker is stopped in onPause
 * and restarted in onResume.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.MyTournament;
import com.lanrilin.realcashgames.pro.core.model.MyTournamentDetailResponse;
import com.lanrilin.realcashgames.pro.core.model.MyTournamentResponse;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Relies on BaseFragment for the activity field, the progress dialog, showError and the title
 * setter; every asynchronous callback below checks isAdded() and binding first, because it can
 * arrive after the view is gone.
 */
public class TournamentFragment extends BaseFragment {

    /**
     * Spacing of ad slots: onFacebookAdsLoaded reserves positions 0, 6, 12 and so on, and convert
     * divides an ad row's position by this value to pick a cached native ad, so position 12 maps
     * to ad index 2.
     */
    private final int adInterval = 6;
    /**
     * Set in onCreateView and cleared in onDestroyView only when the App flag allows it; callbacks
     * treat null as "view destroyed" and do nothing.
     */
    private FragmentHistoryBinding binding;
    private TournamentAdapter adapter;
    /**
     * Read from the "tournament_id" argument in onCreate and used once the first list arrives to
     * highlight and scroll to that entry.
     */
    private String tournamentId;
    /**
     * Cache of native ads indexed by ad slot; it stays null until the NativeAdsManager callback
     * creates it, and until then convert takes the banner fallback.
     */
    private List<NativeAd> nativeAdList;
    private MoPubInterstitial mopubInterstitial;
    private InterstitialAd fbInterstitial;
    private NativeAdsManager nativeAdsManager;
    private AdManager adManager;
    /**
     * Once set, this wrapper is the RecyclerView's adapter, so click positions must be mapped back
     * through it before indexing this.adapter's data.
     */
    private MoPubRecyclerAdapter nativeAdAdapter;

    public TournamentFragment() {
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
    }

    /**
     * Builds a probe MyTournament holding only the id and finds the real row with contains and
     * indexOf, so whether a match is found depends on how MyTournament implements equals. It runs
     * right after addData and before any ad rows are inserted, so the index found refers to the
     * plain entry list.
     */
    private void scrollToNotifiedTournament() {
        try {
            Logger2.debug("tIdFromNoti: " + tournamentId);
            final String tId = tournamentId;
            if (tId != null && !tId.isEmpty()) {
                MyTournament myTournament = new MyTournament();
                myTournament.setTournamentId(tId);
                Logger2.debug("myTournament: " + myTournament.toString());
                boolean isFound = adapter.getData().contains(myTournament);
                Logger2.warn("isFound: " + isFound);
                if (isFound) {
                    int indexGift = adapter.getData().indexOf(myTournament);
                    Logger2.debug("found @ " + indexGift);
                    // Setting the flag and rebinding that row makes onBindViewHolder play the
                    // highlight transition once and then clear the flag.
                    adapter.getData().get(indexGift).setAnimate(true);
                    adapter.notifyItemChanged(indexGift);
                    // Assumes a LinearLayoutManager; an offset of 0 puts the entry at the top edge
                    // of the list.
                    LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    manager.scrollToPositionWithOffset(indexGift, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the entry id with the bearer token and, on success, opens TournamentResultDialog with
     * the returned data plus the image and name taken from the tapped row. The progress dialog
     * shown here is dismissed by whichever callback runs while the fragment is still attached.
     */
    private void showTournamentResult(Integer id, String image, String name) {
        showProgressDialog();
        ApiClient.post(Server.myTournamentDetailUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", String.valueOf(id))
                .build()
                .getAsObject(MyTournamentDetailResponse.class, new ResponseHandler<>(new ApiCallback2<MyTournamentDetailResponse>() {
                    @Override
                    public void onError(int errorCode, String errorMessage, Object httpResponseObj) {
                        try {
                            if (isAdded() && binding != null) {
                                dismissProgressDialog();
                                Logger2.warn("onError(): " + errorMessage);
                                showError(errorMessage);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(MyTournamentDetailResponse response) {
                        // A response that arrives after the view is destroyed is dropped without
                        // dismissing the dialog or showing the result.
                        if (isAdded() && binding != null) {
                            dismissProgressDialog();
                            try {
                                TournamentResultDialog dialog = new TournamentResultDialog(response.getData(), image, name);
                                dialog.show(getChildFragmentManager(), dialog.getTag());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onEmpty(String responseMessage) {
                        if (isAdded() && binding != null) {
                            dismissProgressDialog();
                        }
                    }
                }));
    }

    /**
     * Requests an interstitial for the "int_win_loss_dialog_close" placement and keeps whichever
     * network's ad becomes ready in a field, so onDestroyView can destroy it. Each tap on a result
     * button calls this again.
     */
    private void loadInterstitialAd() {
        try {
            adManager.loadInterstitial(activity, "int_win_loss_dialog_close",
                    new AdManager.InterstitialCallback() {
                        @Override
                        public void onMoPubInterstitialReady(MoPubInterstitial interstitial) {
                            mopubInterstitial = interstitial;
                        }

                        @Override
                        public void onFacebookInterstitialReady(InterstitialAd interstitial) {
                            fbInterstitial = interstitial;
                        }

                        @Override
                        public void onInterstitialDismissed2() {
                            Logger2.debug("performAction()");
                        }

                        @Override
                        public void onInterstitialShown2() {

                        }

                        @Override
                        public void onUnityInterstitialReady(String placementId) {

                        }
                    }, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs the user's tournaments with the bearer token. An empty response, or a success with zero
     * items, hides the list and shows the empty view; an error shows the message; a non-empty
     * success fills the list and starts the follow-up steps in order.
     */
    private void loadTournaments() {
        showProgressDialog();
        ApiClient.get(Server.myTournamentsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(MyTournamentResponse.class, new ResponseHandler<>(new ApiCallback2<MyTournamentResponse>() {
                    @Override
                    public void onEmpty(String responseMessage) {
                        try {
                            if (isAdded() && binding != null) {
                                dismissProgressDialog();
                                Logger2.warn("onEmpty(): " + responseMessage);
                                binding.recyclerView.setVisibility(View.GONE);
                                binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Object httpResponseObj) {
                        try {
                            if (isAdded() && binding != null) {
                                dismissProgressDialog();
                                Logger2.warn("onError(): " + errorMessage);
                                showError(errorMessage);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(MyTournamentResponse response) {
                        try {
                            if (isAdded() && binding != null) {
                                dismissProgressDialog();
                                if (response.getData().size() > 0) {
                                    binding.recyclerView.setVisibility(View.VISIBLE);
                                    binding.emptyView.getRoot().setVisibility(View.GONE);
                                    // The adapter was created empty in onViewCreated, so this
                                    // append becomes the whole list.
                                    adapter.addData(response.getData());
                                    // Starts the ticker only once there are rows for it to update;
                                    // startCountdown cancels any earlier timer itself.
                                    adapter.startCountdown();
                                    // Must run before placeNativeAds, because once ad rows are
                                    // inserted the index of an entry no longer matches its place
                                    // in the server list.
                                    scrollToNotifiedTournament();
                                    // Passes the number of real entries, so with 14 entries slots
                                    // are reserved at 0, 6 and 12.
                                    placeNativeAds(response.getData().size());
                                } else {
                                    binding.recyclerView.setVisibility(View.GONE);
                                    binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                }));
    }

    /**
     * Only btnJoinNow reacts. The first parameter shadows the field, so this.adapter is used to
     * reach the entry data. When the wrapping ad adapter is installed, the reported position
     * counts its ad rows, so it is mapped back to an index in this.adapter's data. Entries whose
     * tournament is null are ignored.
     */
    private void onJoinClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btnJoinNow) {
            if (nativeAdAdapter != null) {
                position = nativeAdAdapter.getOriginalPosition(position);
            }
            if (this.adapter.getData().get(position).getTournament() != null) {
                loadInterstitialAd();
                showTournamentResult(this.adapter.getData().get(position).getId(), this.adapter.getData().get(position).getTournament().getImage(), this.adapter.getData().get(position).getTournament().getName());
            }
        }
    }


    /**
     * Asks AdManager to load native ads for count rows starting at 0 and spaced adInterval apart,
     * rendered with the card_tournament_mp_ad layout. The callbacks cache the Facebook manager,
     * hand the banner view to the adapter, swap in the ad-wrapping adapter, and reserve
     * placeholder rows once Facebook ads load.
     */
    private void placeNativeAds(int count) {
        adManager.loadNativeAdsBySize(activity, "native_all_tourna", 0, count, adInterval,
                adapter, new AdManager.NativeAdCallback() {
                    @Override
                    public void onNativeAdsManagerReady(NativeAdsManager nativeAM) {
                        if (isAdded() && binding != null) {
                            // A fresh list is created on each ready call, so ads cached from an
                            // earlier manager are dropped.
                            nativeAdsManager = nativeAM;
                            nativeAdList = new ArrayList<>();
                        }
                    }

                    @Override
                    public void onBannerReady(View unityBannerView) {
                        if (isAdded() && binding != null) {
                            adapter.onAdViewReady(unityBannerView);
                        }
                    }

                    @Override
                    public void onFirstAdLoaded() {
                        if (isAdded() && binding != null) {
                            try {
                                // When the user has not scrolled, jumping to 0 makes a row
                                // inserted at the top visible instead of leaving it just above the
                                // first visible row.
                                if (binding.recyclerView.computeVerticalScrollOffset() == 0) {
                                    binding.recyclerView.scrollToPosition(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Inserts a type-2 placeholder at the position unless that row is already an
                    // ad, so repeated calls for the same position do not stack placeholders.
                    private void ensureAdSlot(int position) {
                        if (adapter.getItem(position).getItemType() != 2) {
                            adapter.addData(position, new MyTournament(2));
                        }
                        try {
                            if (position == 0 && binding.recyclerView.computeVerticalScrollOffset() == 0) {
                                binding.recyclerView.scrollToPosition(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onRecyclerAdapterReady(MoPubRecyclerAdapter recyclerAdapter) {
                        if (isAdded() && binding != null) {
                            // After this the RecyclerView shows the wrapper, not TournamentAdapter
                            // directly, and a new LinearLayoutManager is set alongside it.
                            nativeAdAdapter = recyclerAdapter;
                            binding.recyclerView.setAdapter(nativeAdAdapter);
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        }
                    }

                    @Override
                    public void onFacebookAdsLoaded(int start, int count, String adTag) {
                        if (isAdded() && binding != null) {
                            try {
                                // reserve an ad slot at every adInterval-th position
                                for (int pos = 0; pos < count; pos++) {
                                    if (pos % adInterval == 0) {
                                        Logger2.debug("Add @ " + pos);
                                        final int adPosition = pos;
                                        // The no-argument Handler uses the looper of the thread
                                        // running this callback, so the insertion goes into that
                                        // thread's message queue.
                                        new Handler().post(() -> {
                                            ensureAdSlot(adPosition);
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, R.layout.card_tournament_mp_ad);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tournamentId = getArguments().getString("tournament_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without the container; the returned root becomes the fragment's view.
        binding = FragmentHistoryBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        try {
            if (nativeAdsManager != null) {
                nativeAdsManager.setListener(null);
                nativeAdsManager = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (fbInterstitial != null) {
                fbInterstitial.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (mopubInterstitial != null) {
                mopubInterstitial.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopCountdown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && adapter.getData().size() > 0) {
            adapter.startCountdown();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitleRes(R.string.profile_myTournament);
        adManager = new AdManager();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter = new TournamentAdapter());
        // With animation switched off, the slide-in type set next has no visible effect unless
        // animation is turned on later.
        adapter.setAnimationEnable(false);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        loadTournaments();
        adapter.setOnItemChildClickListener((baseQuickAdapter, view2, position) -> onJoinClick(baseQuickAdapter, view2, position));
    }

    /**
     * Two row types: 1 is a tournament card and 2 is an ad container. As an inner class it reads
     * the fragment's binding and ad fields directly, and it owns the countdown timer and the
     * banner view used as the ad fallback.
     */
    public class TournamentAdapter extends BaseMultiItemQuickAdapter<MyTournament, BaseViewHolder> {
        private CountDownTimer countDownTimer;
        private View adView;

        public TournamentAdapter() {
            // Starts with no list; all rows arrive through addData.
            super(null);
            addItemType(1, R.layout.card_tournament);
            addItemType(2, R.layout.native_ad_container);
            // Registers the join button so its clicks reach the fragment's item-child listener and
            // then onJoinClick.
            addChildClickViewIds(R.id.btnJoinNow);
        }

        /**
         * Stores the banner view, removes an existing ad row at the top, then posts a fresh
         * placeholder at 0 so that row is bound again and can show the banner. If the list is
         * empty, get(0) throws and the outer catch skips everything after it, including the
         * insert.
         */
        private void onAdViewReady(View view) {
            try {
                Logger2.debug("U() onUnityBannerLoaded()");
                adView = view;
                if (isAdded() && binding != null) {
                    if (getData().get(0).getItemType() == 2) {
                        removeAt(0);
                    }
                    new Handler().post(() -> {
                        addFirstAd();
                    });
                    // the first position spans the full row
                    setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                        if (position == 0) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    });
                    try {
                        if(binding.recyclerView.computeVerticalScrollOffset() == 0) {
                            binding.recyclerView.scrollToPosition(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addFirstAd() {
            addData(0, new MyTournament(2));
        }

        /**
         * A positive diff shows "End: " plus the formatted remaining time and hides the status
         * badge. Otherwise the counter text becomes the "over" message, and once
         * getWinnerAnnounce() returns 1 the counter is hidden and the "result announced" badge is
         * shown in its place.
         */
        private void updateTournamentStatus(MyTournament myTournament, BaseViewHolder helper) {
            try {
                long diff = myTournament.getDiff();
                if (diff > 0) {
                    String counter = AppUtils.formatCountdown(diff, getContext().getString(R.string.left));
                    helper.getView(R.id.txtTournamentStatus).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.txtTournamentCounter).setVisibility(View.VISIBLE);
                    helper.setText(R.id.txtTournamentCounter, "End: " + counter);
                } else {
                    helper.setText(R.id.txtTournamentCounter, R.string.err_tourna_over);
                    try {
                        if (myTournament.getTournament().getWinnerAnnounce() == 1) {
                            helper.getView(R.id.txtTournamentCounter).setVisibility(View.INVISIBLE);
                            helper.getView(R.id.txtTournamentStatus).setVisibility(View.VISIBLE);
                            helper.setText(R.id.txtTournamentStatus, R.string.result_announced);
                            helper.setBackgroundResource(R.id.txtTournamentStatus, R.drawable.tourna_status);
                        } else {
                            helper.getView(R.id.txtTournamentStatus).setVisibility(View.INVISIBLE);
                            helper.getView(R.id.txtTournamentCounter).setVisibility(View.VISIBLE);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(@NotNull BaseViewHolder helper, int position, @NotNull List<Object> payloads) {
            super.onBindViewHolder(helper, position, payloads);
            if (getItem(position).getItemType() == 1) {
                updateTournamentStatus(getItem(position), helper);
                try {
                    if (getItem(position).isAnimate()) {
                        TransitionDrawable background = (TransitionDrawable) (helper.getView(R.id.layParent)).getBackground();
                        background.setCrossFadeEnabled(true);
                        background.startTransition(500);
                        background.reverseTransition(2000);
                        getItem(position).setAnimate(false);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, MyTournament item) {
            int itemViewType = helper.getItemViewType();
            if (itemViewType == 1) {
                helper.setGone(R.id.tournamentCounterImg, true);
                helper.setVisible(R.id.llRankers, false).setVisible(R.id.players, true).setGone(R.id.txtHowToPlay, true);
                if (item.getUpdateAt() != null) {
                    helper.setText(R.id.players, String.format(getContext().getString(R.string.you_played_at), AppUtils.timeAgo(getContext(), "yyyy-MM-dd'T'HH:mm:ss", item.getUpdateAt())));
                }
                if (item.getTournament() != null && item.getTournament().getImage() != null) {
                    Glide.with(getContext())
                            .load(AppUtils.resolveServerUrl(item.getTournament().getImage()))
                            .placeholder(R.drawable.ic_app_logo_joystick)
                            .into((ImageView) helper.getView(R.id.logo));

                    helper.setText(R.id.title, item.getTournament().getName()).setText(R.id.btnJoinNow, R.string.btn_result);

                    if (item.getTournament().getEntryType() != null && item.getTournament().getEntryType().equalsIgnoreCase("video")) {
                        helper.setText(R.id.entryFees, getContext().getResources().getString(R.string.entry_fee));
                        ((TextView) helper.getView(R.id.entryFees)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video, 0);
                    } else {
                        helper.setText(R.id.entryFees, getContext().getResources().getString(R.string.entry_fee) + item.getTournament().getEntryFee());
                        ((TextView) helper.getView(R.id.entryFees)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
                    }
                }

                if (item.getTournament() != null && item.getTournament().getEndTime() != null) {
                    // If the end time does not parse, the item keeps whatever diff it already had.
                    Date endDate = AppUtils.parseDefaultDate(item.getTournament().getEndTime());
                    long currentTime = System.currentTimeMillis();
                    if (endDate != null) {
                        long diff = endDate.getTime() - currentTime;
                        item.setDiff(diff);
                    }
                }
                updateTournamentStatus(item, helper);
            } else if (itemViewType == 2) {
                // Integer division maps slot positions to ad indexes, so 0, 6 and 12 give 0, 1 and
                // 2, while a row at position 3 would also give 0.
                int originalPosition = helper.getAdapterPosition();
                int fbNativePosition = originalPosition / adInterval;
                helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);

                NativeAd nativeAd = null;
                Logger2.debug("nativeAd position: " + originalPosition);
                try {
                    // Reuses the ad cached for this index. Otherwise, if the manager has loaded,
                    // the next ad is pulled from it and appended, so cached ads end up in the
                    // order their slots were first bound.
                    if (nativeAdList != null && nativeAdList.size() > fbNativePosition) {
                        nativeAd = nativeAdList.get(fbNativePosition);
                    } else if (nativeAdsManager != null) {
                        Logger2.warn("nativeAd Requesting for new AD " + nativeAdsManager.isLoaded());
                        if (nativeAdsManager.isLoaded()) {
                            nativeAd = nativeAdsManager.nextNativeAd();
                            // An invalidated ad is not rendered or cached, so that slot shows the
                            // banner and asks the manager again on the next bind.
                            if (!nativeAd.isAdInvalidated()) {
                                nativeAdList.add(nativeAd);
                            } else {
                                Logger2.warn("nativeAd is invalidated!");
                                nativeAd = null;
                            }
                        }
                    }
                    if (nativeAd != null) {
                        Logger2.debug("nativeAd rendering...@" + originalPosition);
                        NativeAdLayout nativeAdLayout = helper.getView(R.id.fbAdView);
                        if (adManager != null) {
                            adManager.populateNativeAdWithAction(getContext(), nativeAdLayout, nativeAd);
                        }
                    } else {
                        Logger2.debug("FBnativeAd is null..." + "@" + originalPosition);
                        if (adManager != null) {
                            adManager.attachAdView(helper.getView(R.id.adView), adView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while picking or rendering a native ad also falls back to the
                    // banner.
                    if (adManager != null) {
                        adManager.attachAdView(helper.getView(R.id.adView), adView);
                    }
                }
            }
        }

        public void startCountdown() {
            // Cancelling first keeps at most one timer alive. The duration passed is the current
            // epoch time in milliseconds, which keeps the timer running for far longer than any
            // session, so in practice it ticks every Server.timeoutMillis until stopCountdown
            // cancels it.
            stopCountdown();
            countDownTimer = new CountDownTimer(System.currentTimeMillis(), Server.timeoutMillis) {
                // Only card rows with a parseable end time still in the future are updated: an end
                // 5000 ms away stores 4000 and triggers a payload rebind. Rows already past their
                // end are not notified, so they keep their last bound state until a full bind.
                public void onTick(long millisUntilFinished) {
                    long currentTime = System.currentTimeMillis();
                    int listSize = getData().size();
                    for (int i = 0; i < listSize; ++i) {
                        MyTournament myTournament = getData().get(i);
                        if (myTournament != null && myTournament.getItemType() == 1) {
                            if (myTournament.getTournament() != null && myTournament.getTournament().getEndTime() != null) {
                                Date endDate = AppUtils.parseDefaultDate(myTournament.getTournament().getEndTime());
                                if (endDate != null) {
                                    long diff = endDate.getTime() - currentTime;
                                    if (diff > 0) {
                                        diff -= 1000;
                                        myTournament.setDiff(diff);
                                        notifyItemChanged(i, myTournament);
                                    }
                                }
                            }
                        }
                    }
                }

                public void onFinish() {
                    // Rebinds every row if the timer ever runs out.
                    notifyDataSetChanged();
                }
            }.start();
        }

        public void stopCountdown() {
            // Clearing the reference lets onPause and startCountdown call this any number of
            // times.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }
}
