/*
 * Shows a tournament result, read from the "tournament" argument, as one card per question
 * comparing the player's answer with the correct one, with ad rows inserted among the cards.
 * onCreate reads the argument, and onViewCreated numbers the questions, fills QuestionAdapter and
 * starts AdManager. The AdManager callbacks store the NativeAdsManager, insert ad rows every
 * adInterval positions, hand over a banner, or swap in a MoPub wrapping adapter. Each callback
 * returns early once the fragment is detached or its binding is cleared. onDestroyView detaches
 * the adapters and destroys the MoPub adapter.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.Question;
import com.lanrilin.realcashgames.pro.core.model.TournamentResult;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TournamentResultFragment extends BaseFragment {
    private TournamentResult tournamentResult;
    /**
     * Cleared in onDestroyView only when the app's binding flag is on; the ad callbacks return
     * early once it is null.
     */
    private TournamentResultBinding binding;
    private QuestionAdapter questionAdapter;
    private NativeAdsManager adsManager;
    /**
     * Ads already shown, indexed by row position divided by adInterval; replaced with an empty
     * list when the manager is ready.
     */
    private List<NativeAd> nativeAds;
    /**
     * Both the spacing of inserted ad rows and the divisor that maps an ad row to its cached ad.
     */
    private int adInterval = 5;
    private AdManager adLoader;
    /**
     * Set when the ad loader supplies a wrapping adapter; destroyed in onDestroyView.
     */
    private MoPubRecyclerAdapter mopubAdapter;

    public TournamentResultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is no result to show, so the host activity is finished.
        if (getArguments() != null) {
            tournamentResult = (TournamentResult) getArguments().getSerializable("tournament");
            Logger2.debug("" + (tournamentResult != null ? tournamentResult.toString() : null));
        } else {
            requireActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TournamentResultBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        // The two cleanup blocks are kept apart, so a failure in the first still lets the MoPub
        // adapter be destroyed.
        try {
            if (questionAdapter != null) {
                questionAdapter.setOnItemClickListener(null);
                questionAdapter = null;
            }
            // Detaching the adapter and layout manager makes the RecyclerView drop its references
            // to them before the view goes away.
            binding.recyclerView.setAdapter(null);
            binding.recyclerView.setLayoutManager(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (mopubAdapter != null) mopubAdapter.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // When the flag is off, the binding is kept, and later callbacks then rely on isAdded
        // alone.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitleRes(R.string.title_tourna_result);
        // The list and the ads are set up only for a result with at least one question.
        if (tournamentResult != null && tournamentResult.getQuestionList() != null && tournamentResult.getQuestionList().size() > 0) {
            setupQuestionList();
        } else {
            Logger2.warn("Question list is empty");
        }

    }

    private void setupQuestionList() {
        questionAdapter = new QuestionAdapter();
        int qNo = 1;

        // Numbers the shared question objects 1 to n in list order; for example, three questions
        // get 1, 2 and 3, shown in each card's number field.
        for (Question question : tournamentResult.getQuestionList()) {
            question.setqNo(qNo);
            qNo++;
        }

        questionAdapter.addData(tournamentResult.getQuestionList());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(questionAdapter);
        Logger2.debug("QuestionList: " + tournamentResult.getQuestionList());
        // Ads start loading only after the question rows are in the adapter, since addAdAtPosition
        // reads existing rows.
        loadNativeAds(tournamentResult.getQuestionList().size());
    }

    private void loadNativeAds(int dataSize) {
        adLoader = new AdManager();
        // The callbacks may arrive after the view is gone, so each one first checks isAdded and
        // the binding.
        adLoader.loadNativeAdsBySize(activity, "native_quiz_result", 0, dataSize, adInterval, questionAdapter, new AdManager.NativeAdCallback() {
            @Override
            public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {
                if (!isAdded() || binding == null) return;
                // Ad rows bound from now on pull ads from this manager in QuestionAdapter.convert
                // and cache them in the fresh list.
                adsManager = nativeAdsManager;
                nativeAds = new ArrayList<>();

            }

            @Override
            public void onBannerReady(View adView) {
                if (!isAdded() || binding == null) return;
                // The banner becomes the fallback for ad rows and causes a fresh ad row at the
                // top.
                questionAdapter.handleAdViewLoaded(adView);
            }

            @Override
            public void onFirstAdLoaded() {
                if (!isAdded() || binding == null) return;

                try {
                    // The list is moved back to the first row only while it is already at the
                    // top.
                    if (!binding.recyclerView.canScrollVertically(-1)) {
                        binding.recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRecyclerAdapterReady(MoPubRecyclerAdapter moPubPlacerAdapter) {
                if (!isAdded() || binding == null) return;
                // Replaces the question adapter on screen with the wrapping adapter, along with a
                // new layout manager.
                mopubAdapter = moPubPlacerAdapter;
                binding.recyclerView.setAdapter(mopubAdapter);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }

            @Override
            public void onFacebookAdsLoaded(int offset, int itemCount, String adPlacementId) {
                if (!isAdded() || binding == null) return;
                try {
                    // Positions divisible by adInterval get an ad row; with itemCount 12 and
                    // interval 5 those are rows 0, 5 and 10. Each insert is posted, so it runs
                    // after this callback, in order, against the list as the earlier inserts left
                    // it.
                    for (int i = 0; i < itemCount; i++) {
                        if (i % adInterval == 0) {
                            Logger2.debug("Add @ " + i);
                            int position = i;
                            new Handler().post(() -> addAdAtPosition(position));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void addAdAtPosition(int position) {
                // A row that is already an ad is left alone, so repeated calls don't stack two ad
                // rows at one position.
                if (questionAdapter.getItem(position).getItemType() != 2) {
                    questionAdapter.addData(position, new Question(2));
                }

                try {
                    // Only an insert at the top is followed up: while the list sits at the top,
                    // scrolling to row 0 brings the new first row into view.
                    if (position == 0) {
                        if (!binding.recyclerView.canScrollVertically(-1)) {
                            binding.recyclerView.scrollToPosition(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, R.layout.native_ad_mp_list);
    }

    public class QuestionAdapter extends BaseMultiItemQuickAdapter<Question, BaseViewHolder> {

        /**
         * Fallback view shown in ad rows that get no NativeAd.
         */
        private View adView;

        public QuestionAdapter() {
            super(null);
            addItemType(1, R.layout.card_quiz_answer);
            addItemType(2, R.layout.native_ad_container);
        }

        /**
         * Replaces any ad row at the top with a fresh one. The insert is posted, so it happens
         * after this call returns. An empty list makes get(0) throw, which the outer catch
         * absorbs.
         */
        private void handleAdViewLoaded(View adView) {
            try {
                Logger2.debug("U() onUnityBannerLoaded()");
                this.adView = adView;

                if (!isAdded() || binding == null) return;

                if (getData().get(0).getItemType() == 2) {
                    removeAt(0);
                }

                new Handler().post(this::addInitialAd);

                // Used only under a GridLayoutManager: row 0 spans the full width and every other
                // row takes one span.
                setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                    if (position == 0) return gridLayoutManager.getSpanCount();
                    else return 1;
                });

                try {
                    if (!binding.recyclerView.canScrollVertically(-1)) {
                        binding.recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addInitialAd() {
            addData(0, new Question(2));
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, Question item) {
            switch (helper.getItemViewType()) {
                case 1:
                    String right = "";
                    String wrong;

                    // The value from getA is mapped to the text of the option it names, o1 to o4,
                    // into right; any other value leaves right empty.
                    if (item.getA() != null && !item.getA().isEmpty()) {
                        wrong = item.getA();
                    } else wrong = "";

                    switch (wrong) {
                        case "o1":
                            right = item.getO1();
                            break;
                        case "o2":
                            right = item.getO2();
                            break;
                        case "o3":
                            right = item.getO3();
                            break;
                        case "o4":
                            right = item.getO4();
                            break;
                    }

                    // The same mapping is applied to getMyAns, into wrong; an unknown value gives
                    // an empty answer.
                    if (item.getMyAns() != null && !item.getMyAns().isEmpty()) {
                        wrong = item.getMyAns();
                    } else wrong = "";

                    switch (wrong) {
                        case "o1":
                            wrong = item.getO1();
                            break;
                        case "o2":
                            wrong = item.getO2();
                            break;
                        case "o3":
                            wrong = item.getO3();
                            break;
                        case "o4":
                            wrong = item.getO4();
                            break;
                        default:
                            wrong = "";
                    }

                    helper.setText(R.id.txtQuestionNO, "" + item.getqNo())
                            .setText(R.id.txtQuestion, item.getQ())
                            .setText(R.id.txtYourAns, wrong)
                            .setText(R.id.txtCorrectAns, right);

                    // Answers are compared by option text, ignoring case. For example, getA "o2"
                    // with getMyAns "o2" gives the same text: a correct-colored answer with the
                    // correct-answer lines hidden. A different text turns the answer wrong-colored
                    // and shows the correct answer.
                    if (wrong != null && !wrong.isEmpty() && right != null && right.length() > 0) {
                        if (wrong.equalsIgnoreCase(right)) {
                            helper.setTextColorRes(R.id.txtYourAns, R.color.textCorrect);
                            helper.getView(R.id.txtHeadingCorrectAns).setVisibility(View.GONE);
                            helper.getView(R.id.txtCorrectAns).setVisibility(View.GONE);
                        } else {
                            helper.setTextColorRes(R.id.txtYourAns, R.color.textWrong);
                            helper.getView(R.id.txtHeadingCorrectAns).setVisibility(View.VISIBLE);
                            helper.getView(R.id.txtCorrectAns).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // If either text is empty, the answer line is overwritten with the skip
                        // message in the skip color.
                        helper.setTextColorRes(R.id.txtYourAns, R.color.textSkip)
                                .setText(R.id.txtYourAns, getContext().getString(R.string.you_skip_que));
                        helper.getView(R.id.txtHeadingCorrectAns).setVisibility(View.GONE);
                        helper.getView(R.id.txtCorrectAns).setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    int qPos = helper.getAdapterPosition();
                    // With interval 5, rows 5 to 9 share cached ad 1, and row 10 uses ad 2.
                    int qAdPos = qPos / adInterval;
                    helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                    NativeAd nativeAd = null;
                    Logger2.debug("nativeAd position: " + qPos);
                    try {
                        // A cached ad is reused first. Otherwise the next loaded ad is taken from
                        // the manager and cached unless it is invalidated.
                        if (nativeAds != null && nativeAds.size() > qAdPos) {
                            nativeAd = nativeAds.get(qAdPos);
                        } else {
                            if (adsManager != null) {


                                Logger2.warn("nativeAd Requesting for new AD " + adsManager.isLoaded());
                                if (adsManager.isLoaded()) {
                                    nativeAd = adsManager.nextNativeAd();
                                    if (!nativeAd.isAdInvalidated()) nativeAds.add(nativeAd);
                                    else { Logger2.warn("nativeAd is invalidated!"); nativeAd = null; }
                                }
                            }
                        }
                        if (nativeAd != null) {
                            Logger2.debug("nativeAd rendering...@" + qPos);
                            NativeAdLayout nativeAdLayout = helper.getView(R.id.fbAdView);
                            if (adLoader != null) {
                                adLoader.inflateFacebookNativeAdViewWithBackground(activity, nativeAdLayout, nativeAd);
                            }
                        } else {
                            Logger2.debug("FBnativeAd is null...@" + qPos);
                            // With no NativeAd, the banner stored by handleAdViewLoaded is
                            // attached instead, as in the catch below.
                            if (adLoader != null) {
                                adLoader.attachAdView(helper.getView(R.id.adView), adView);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (adLoader != null) {
                            adLoader.attachAdView(helper.getView(R.id.adView), adView);
                        }
                    }
                    break;
            }
        }
    }
}
