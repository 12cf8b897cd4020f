/*
 * Shows two quiz lists: a horizontal row of recent quizzes read from Realm on every resume, and a
 * three-column grid of all quizzes fetched from the server with the app's bearer token. Once the
 * grid data arrives, AdManager loads native ads and may swap the grid's adapter for a
 * MoPubRecyclerAdapter wrapper. Type-2 placeholder items are inserted at multiples of adInterval.
 * QuizAdapter renders quizzes as tiles and fills ad slots from a cached NativeAd list, the
 * NativeAdsManager or a banner view. Async callbacks check isAdded and binding first, because they
 * can arrive after the view is gone.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.AllQuizResponse;
import com.lanrilin.realcashgames.pro.core.model.Quiz;
import com.lanrilin.realcashgames.pro.ui.activity.FindWordQuizActivity;
import com.lanrilin.realcashgames.pro.ui.activity.QuizPlayingActivity;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the click listener for both the recent adapter and the grid adapter, so onItemClick must
 * tell their positions apart.
 */
public class AllQuizFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Grid adapter; created in onViewCreated before the request starts and nulled in
     * onDestroyView.
     */
    private QuizAdapter quizAdapter;
    private AllQuizBinding binding;
    /**
     * Set when AdManager reports it ready; convert draws fresh ads from it when the cache has none
     * for a slot.
     */
    private NativeAdsManager nativeAdsManager;
    /**
     * Cache of rendered ads indexed by slot number, so rebinding a slot shows the same ad. It
     * stays null until the manager is ready.
     */
    private List<NativeAd> nativeAds;
    /**
     * Once set, grid click positions are wrapper positions and must be mapped back through
     * getOriginalPosition.
     */
    private MoPubRecyclerAdapter mopubAdapter;
    private final int spanCount = 3;
    // an ad slot after every five rows of the grid
    private final int adInterval = spanCount * 5 + 1; //16
    /**
     * Replaced on every loadNativeAds call; convert checks it for null before rendering.
     */
    private AdManager adManager;


    /**
     * Each callback first dismisses the progress dialog shown here, but only while the fragment is
     * attached and the binding exists.
     */
    private void initAllQuiz() {

        Logger2.warn("initAllQuiz: ");
        showProgressDialog();

        ApiClient.get(Server.quizzesUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(AllQuizResponse.class, new ResponseHandler<>(new ApiCallback2<AllQuizResponse>() {
                    // An empty result hides the grid and its title and only logs the message;
                    // onError also shows it to the user.
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (activity != null && isAdded() && binding != null) {

                                dismissProgressDialog();
                                binding.rvAllQuiz.setVisibility(View.GONE);
                                binding.txtAllQuizTitle.setVisibility(View.GONE);

                                Logger2.warn(errMsg);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (activity != null && isAdded() && binding != null) {

                                dismissProgressDialog();
                                binding.rvAllQuiz.setVisibility(View.GONE);
                                binding.txtAllQuizTitle.setVisibility(View.GONE);

                                Logger2.warn(errMsg);
                                showError(errMsg);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(AllQuizResponse ores) {
                        try {
                            if (activity != null && isAdded() && binding != null) {

                                dismissProgressDialog();
                                binding.rvAllQuiz.setVisibility(View.VISIBLE);
                                binding.txtAllQuizTitle.setVisibility(View.VISIBLE);

                                // Adds the quizzes to the grid, and ad loading starts only after
                                // that.
                                setupQuizList(ores.getQuizList());
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Rebuilds the recent row from every Quiz stored in the default Realm. On an empty result or
     * any failure the title is hidden, and an empty adapter is still attached when the list is
     * empty.
     */
    private void fetchRecentQuizzes() {
        try {
            List<Quiz> recentQuizList;
            Realm realm = Realm.getDefaultInstance();
            try {
                // copyFromRealm gives detached copies, which stay readable after the realm is
                // closed in the finally block.
                recentQuizList = realm.copyFromRealm(realm.where(Quiz.class).findAll());
            } finally {
                realm.close();
            }

            // A new adapter on each call replaces the old row, so repeated resumes do not append
            // duplicates.
            BaseQuickAdapter recentsAdapter = new QuizAdapter(true);

            if (recentQuizList != null && !recentQuizList.isEmpty()) {
                binding.txtRecentQuizTitle.setVisibility(View.VISIBLE);
                recentsAdapter.addData(recentQuizList);

            } else {
                binding.txtRecentQuizTitle.setVisibility(View.GONE);
            }
            binding.rvRecentQuiz.setAdapter(recentsAdapter);
            recentsAdapter.setOnItemClickListener(this);

        } catch (Throwable th) {
            th.printStackTrace();
            binding.txtRecentQuizTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("onResume()");
        // Runs on every resume, so quizzes stored while another screen was open appear on return.
        fetchRecentQuizzes();
    }

    /**
     * Gives AdManager the quiz count, adInterval, the grid adapter and the layout for ad items.
     * The callbacks below store what it produces and insert placeholder slots.
     */
    private void loadNativeAds(int quizSize) {
        adManager = new AdManager();
        adManager.loadNativeAdsBySize(activity, "native_all_quiz", 0, quizSize, adInterval, quizAdapter, new AdManager.NativeAdCallback() {

            @Override
            public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {

                if (isAdded() && binding != null) {
                    AllQuizFragment.this.nativeAdsManager = nativeAdsManager;
                    nativeAds = new ArrayList<>();
                }
            }

            @Override
            public void onBannerReady(View mopubBannerView) {

                if (isAdded() && binding != null) {
                    // The banner becomes the first grid item and the fallback for slots with no
                    // native ad.
                    quizAdapter.onBannerLoaded(mopubBannerView);
                }
            }

            @Override
            public void onFirstAdLoaded() {
                if (isAdded() && binding != null) {
                    try {
                        // canScrollVertically(-1) is false only at the top, so the view jumps to
                        // show a new top ad only if the user has not scrolled.
                        if (!binding.rvAllQuiz.canScrollVertically(-1)) {
                            binding.rvAllQuiz.scrollToPosition(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRecyclerAdapterReady(MoPubRecyclerAdapter mopubAdapter) {
                if (isAdded() && binding != null) {
                    // Swaps the wrapper in for quizAdapter on the RecyclerView and sets a fresh
                    // three-column grid manager.
                    AllQuizFragment.this.mopubAdapter = mopubAdapter;

                    binding.rvAllQuiz.setAdapter(AllQuizFragment.this.mopubAdapter);
                    binding.rvAllQuiz.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
                }
            }



            @Override
            public void onFacebookAdsLoaded(int previousCount, int itemCount, String key) {

                if (isAdded() && binding != null) {

                    // For itemCount 40 this posts inserts at 0, 16 and 32, in that order. Each
                    // earlier insert shifts later quizzes by one, so every slot ends up with 15
                    // quizzes between it and the next. Posting defers the inserts until this
                    // callback returns.
                    for (int i = 0; i < itemCount; i++) {
                        try {

                            if (i % adInterval == 0) {
                                Logger2.debug("Add @ " + i);
                                final int position = i;
                                new Handler().post(() -> addAdAt(position));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }

            // Skips the insert when the item already at that position is a placeholder, so
            // repeated callbacks do not stack two slots there.
            private void addAdAt(int atAd) {

                // view type 2 marks a native ad slot
                if (quizAdapter.getItem(atAd).getItemType() != 2) {
                    quizAdapter.addData(atAd, new Quiz(2));
                }
                try {
                    // Only the first slot can sit above what the user sees at the top, so only it
                    // triggers the jump.
                    if (atAd == 0 && !binding.rvAllQuiz.canScrollVertically(-1)) {
                        binding.rvAllQuiz.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, R.layout.item_all_game_mp_ad);
    }

    /**
     * Must run after onViewCreated has created quizAdapter, since it appends to it directly.
     */
    private void setupQuizList(List<Quiz> quizIds) {

        Logger2.debug("loadQuizData(): " + quizIds.size());

        quizAdapter.addData(quizIds);
        quizAdapter.setOnItemClickListener(this);

        loadNativeAds(quizIds.size());
    }

    public AllQuizFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the arguments under "id", so it survives fragment recreation.
     */
    public static AllQuizFragment newInstance(String param1) {
        AllQuizFragment fragment = new AllQuizFragment();
        Bundle args = new Bundle();
        args.putString("id", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The grid adapter is attached before initAllQuiz, because the response callback appends to
     * quizAdapter.
     */
    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        setActivityTitleRes(R.string.label_all_quiz);

        binding.txtAllQuizTitle.setText(R.string.label_all_quiz);
        binding.txtRecentQuizTitle.setText(R.string.quiz_recently_quiz);

        binding.rvRecentQuiz.hasFixedSize();
        binding.rvRecentQuiz.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.rvAllQuiz.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false));

        quizAdapter = new QuizAdapter(false);
        binding.rvAllQuiz.setAdapter(quizAdapter);


        initAllQuiz();

        // Logs a SELECT_CONTENT analytics event; any failure is caught so it cannot stop view
        // setup.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID
                    , "1");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GAME LIST");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Menu");
            FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every other method reaches views through this binding.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = AllQuizBinding.inflate(inflater);
        return (binding.getRoot());
    }

    /**
     * Each cleanup step has its own try block, so a failure in one does not skip the rest.
     * Clearing the manager's listener keeps late ad callbacks away from this fragment. Removing
     * adapters and the layout manager drops the RecyclerView's references to them.
     */
    @Override
    public void onDestroyView() {
        try {
            if (nativeAdsManager != null) {
                nativeAdsManager.setListener(null);
                nativeAdsManager = null;
            }
            binding.rvAllQuiz.setAdapter(null);

        } catch (Throwable th) {
            th.printStackTrace();
        }

        try {
            if (mopubAdapter != null) {
                mopubAdapter.destroy();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        try {
            if (quizAdapter != null) {
                quizAdapter.setOnItemClickListener(null);
                quizAdapter = null;
            }
            binding.rvAllQuiz.setAdapter(null);
            binding.rvAllQuiz.setLayoutManager(null);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // The binding is nulled only when the App flag allows it; the binding != null checks in
        // the callbacks depend on this.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();

    }

    /**
     * Positions from the grid are translated only when the wrapper exists and the click came from
     * quizAdapter; recent-row positions are used as they are. Ad placeholders of type 2 are
     * ignored.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        try {
            QuizAdapter quizAdapter = (QuizAdapter) adapter;
            int clickedPos = mopubAdapter != null && adapter == this.quizAdapter
                    ? mopubAdapter.getOriginalPosition(position) : position;

            Logger2.debug("clickedPos: " + clickedPos + "\tgetAdapterPosition: " + position);

            Quiz quiz = quizAdapter.getItem(clickedPos);

            if (quiz != null && quiz.getItemType() != 2) {
                openQuiz(quiz);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The type is matched case-insensitively. "single" opens FindWordQuizActivity. "IN" or "EX"
     * opens the link in a Chrome custom tab, and does nothing when the link is empty. Any other
     * type, or none, opens QuizPlayingActivity.
     */
    private void openQuiz(Quiz quiz) {
        if (activity != null) {

            if (quiz.getType() != null && quiz.getType().length() > 0) {
                if (quiz.getType().equalsIgnoreCase("single")) {
                    FindWordQuizActivity.startQuiz(activity, true, quiz.getId(), null);
                } else if (quiz.getType().equalsIgnoreCase("IN") ||
                        quiz.getType().equalsIgnoreCase("EX")) {
                    if (quiz.getLink() != null && quiz.getLink().length() > 0) {
                        AppUtils.openInChromeTab(activity, quiz.getLink());
                    }
                } else {
                    QuizPlayingActivity.start2(activity, true, quiz.getId(), null);
                }
            } else {
                QuizPlayingActivity.start2(activity, true, quiz.getId(), null);
            }
        }
    }


    /**
     * Multi-type adapter: type 1 is a quiz tile and type 2 an ad slot. Every Quiz supplies its
     * type through getItemType.
     */
    public class QuizAdapter extends BaseMultiItemQuickAdapter<Quiz, BaseViewHolder> {

        /**
         * Stores the banner as the fallback and keeps exactly one slot at position 0: an existing
         * placeholder there is removed before a new one is posted. The span lookup then stretches
         * position 0 across all three columns.
         */
        private void onBannerLoaded(View bannerView) {

            try {
                Logger2.debug("U() onUnityBannerLoaded()");

                this.bannerView = bannerView;

                if (isAdded()
                        && binding != null) {

                    int firstPos = 0;

                    if (getData().get(firstPos).getItemType()
                            == 2) {
                        removeAt(firstPos);
                    }
                    new Handler().post(
                            this::addFirstAd);

                    // the first item spans the whole row
                    setGridSpanSizeLookup((gridLayoutManager, itemViewType, position) -> position == 0 ? gridLayoutManager.getSpanCount() : 1);

                    try {
                        if (!binding.rvAllQuiz.canScrollVertically(-1)) {
                            binding.rvAllQuiz.scrollToPosition(0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Used by convert for slots with no native ad; null until onBannerLoaded runs.
         */
        private View bannerView;

        private void addFirstAd() {
            addData(0, new Quiz(2));
        }

        /**
         * Starts with no data. The isRecent flag only chooses the tile layout for type 1; type 2
         * always uses the ad container.
         */
        public QuizAdapter(boolean isRecent) {
            super(null);

            addItemType(1,
                    isRecent ? R.layout.item_all_quiz : R.layout.item_all_game);
            addItemType(2,
                    R.layout.native_ad_container);
        }

        @Override
        public void convert(@NotNull BaseViewHolder h, Quiz quiz) {

            int viewType = h.getItemViewType();

            if (viewType == 1) {
                // Glide loads the server-resolved image, showing the quiz drawable while loading
                // and the app logo on error.
                Glide.with(getContext())
                        .load(AppUtils.resolveServerUrl(
                                quiz.getImage()))
                        .placeholder(R.drawable.quiz)
                        .error(R.drawable.ic_app_logo_joystick)
                        .into((ImageView) h.getView(R.id.imgGameLogo));

                h.setText(R.id.txtGameName, quiz.getName());
                h.getView(R.id.txtGameName).setSelected(true); //Marquee effect
                // The active user count is formatted as an approximate figure inside the players
                // string resource.
                h.setText(R.id.txtPlayerCount,
                        String.format(
                                getContext().getResources().getString(R.string.players),
                                AppUtils.formatApproxCount(
                                        String.valueOf(quiz.getActiveUser()))));
                h.getView(R.id.txtPlayerCount).setVisibility(View.VISIBLE);


            } else if (viewType == 2) {

                NativeAd nativeAd = null;
                int currentPosition = h.getAdapterPosition();
                // Slots at 0, 16 and 32 give indexes 0, 1 and 2, so each slot looks up its own
                // cached ad.
                int adIndex = currentPosition / adInterval;

                h.getView(R.id.fbAdView).setVisibility(View.VISIBLE);

                Logger2.debug("nativeAd position: " + currentPosition);

                try {
                    if (nativeAds != null && nativeAds.size() > adIndex) {

                        nativeAd = nativeAds.get(adIndex);

                    } else if (nativeAdsManager != null) { //Facebook
                        Logger2.warn("nativeAd Requesting for new AD " + nativeAdsManager.isLoaded());
                        // A new ad is drawn only when the manager has loaded; invalidated ads are
                        // dropped and never cached.
                        if (nativeAdsManager.isLoaded()) {

                            nativeAd = nativeAdsManager.nextNativeAd();
                            if (!nativeAd.isAdInvalidated()) {
                                nativeAds.add(nativeAd);
                            } else {
                                Logger2.warn("nativeAd is invalidated!");
                                nativeAd = null;
                            }
                        }
                    }

                    if (nativeAd != null) {
                        Logger2.debug("nativeAd rendering...@" + currentPosition);

                        NativeAdLayout fbAdView = h.getView(R.id.fbAdView);

                        if (adManager != null) {
                            adManager.populateSponsoredNativeAd(getContext(), fbAdView, nativeAd);
                        }
                    } else {
                        Logger2.debug("FBnativeAd is null...@" + currentPosition);
                        // fall back to the banner view
                        if (adManager != null) {
                            ViewGroup fillPlaceholder = h.getView(R.id.adView);
                            adManager.attachAdView(fillPlaceholder, bannerView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (adManager != null) {
                        ViewGroup fillPlaceholder = h.getView(R.id.adView);
                        adManager.attachAdView(fillPlaceholder, bannerView);
                    }
                }
            }
        }

    }
}
