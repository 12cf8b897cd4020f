/*
 * Shows a finished quiz's outcome: each question numbered with the user's answer and the correct
 * one, interleaved with native ad slots, plus a coin total and share buttons when coins were won.
 * onCreate reads the result and coin count from the arguments, and onViewCreated builds the list
 * and the quiz header. AdManager callbacks later insert ad items or swap in a MoPub adapter.
 * Sharing runs through shared fields: a short dynamic link is requested up front, and a button
 * press either shares at once or waits for the pending link's callback to share.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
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
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.Question;
import com.lanrilin.realcashgames.pro.core.model.TournamentResult;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class QuizResultFragment extends BaseFragment implements View.OnClickListener {
    /**
     * View binding; null before onCreateView and, when the App binding flag is on, after
     * onDestroyView, which is why the asynchronous callbacks check it.
     */
    private QuizResultBinding binding;
    /**
     * Quiz result read from the "tournament" argument; stays null when no arguments were given, so
     * onViewCreated null-checks it before use.
     */
    private TournamentResult result;
    /**
     * Created in loadNativeAds; convert uses it to render native ads or attach the banner, and
     * skips ad rendering while it is null.
     */
    private AdManager adLoader;
    /**
     * MoPub wrapper adapter received from the ad callback; once set it replaces the plain adapter
     * in the list and is destroyed in onDestroyView.
     */
    private MoPubRecyclerAdapter mopubAdapter;
    private QuestionAdapter adapter;
    /**
     * Coins won, from the "coin" argument; a value above zero triggers the win dialog and shows
     * the share row.
     */
    private int coins;


    @Override
    public void onAttach(@NotNull Context activity) {
        super.onAttach(activity);
    }

    private void createShareLink() {
        try {
            // Builds a new short link, unless one is still pending, while no share text exists yet,
            // or while no button has been pressed. Once a button was pressed and the text is ready,
            // it shares right away.
            if (shareText == null || shareText.length() <= 0 || !shareClicked) {
                if (linkPending) {
                    return;
                }
                String frontEnd = "https://share.example/";
                // The deep link path is quiz/ plus the quiz id, e.g. quiz id 42 gives a path
                // ending in quiz/42, extended below with /refer/ and the user's code when that
                // code is non-empty.
                String link = frontEnd.concat("quiz/").concat(result.getQuiz().getId());
                try {
                    // append the user's own referral code when available
                    if (App.getInstance().getCurrentUser() != null
                            && App.getInstance().getCurrentUser().getUnique() != null
                            && App.getInstance().getCurrentUser().getUnique().length() > 0) {
                        link += "/refer/" + App.getInstance().getCurrentUser().getUnique();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                // The request is asynchronous: success and failure both clear linkPending and,
                // only if the fragment is still attached, call updateShareText with the short link
                // or with null for the store fallback.
                FirebaseDynamicLinks.getInstance()
                        .createDynamicLink()
                        .setLink(Uri.parse(link))
                        .setDomainUriPrefix("https://share.example/")
                        // Open links with this app on Android
                        .setAndroidParameters(
                                new DynamicLink.AndroidParameters.Builder()
                                        .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                                        .build())
                        .setIosParameters(new DynamicLink.IosParameters.Builder(activity.getPackageName()).build())
                        .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                        .addOnSuccessListener(dynamicLink -> onDynamicLinkCreated(dynamicLink))
                        .addOnFailureListener(exception -> onDynamicLinkFailed(exception));
                // Set after the request is issued so a second call, such as a button press while
                // the first request runs, returns early instead of starting another request; the
                // callback then shares because shareClicked is already true.
                linkPending = true;
            } else {
                // Text from an earlier link callback is reused here without issuing a new request.
                AppUtils.shareToApp(activity, shareText, shareTarget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing linkPending first lets a later createShareLink start a fresh request even when this
     * result is discarded because the view is gone or the link is empty.
     */
    private void onDynamicLinkCreated(ShortDynamicLink dynamicLink) {
        linkPending = false;
        if (isAdded() && binding != null && dynamicLink != null && dynamicLink.getShortLink() != null
                && dynamicLink.getShortLink().toString().length() > 0) {
            Logger2.debug("generateDynamicLink(): " + dynamicLink.getShortLink());
            updateShareText(dynamicLink.getShortLink().toString());
        }
    }

    /**
     * A failure still produces share text: passing null makes updateShareText fall back to the
     * store listing link, so a pending press still shares.
     */
    private void onDynamicLinkFailed(Exception exception) {
        linkPending = false;
        if (isAdded() && binding != null) {
            updateShareText(null);
        }
    }


    /**
     * Close button handler; it finishes the whole host activity rather than only removing this
     * fragment.
     */
    private void closeScreen(View view) {
        try {
            if (activity != null) {
                activity.finish();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Numbers the questions 1..n in list order before they enter the adapter, e.g. three questions
     * get 1, 2 and 3; ad items inserted later are Question(2) objects and carry no number. Ad
     * loading is sized by the question count.
     */
    private void setupQuestions() {
        adapter = new QuestionAdapter();
        int qNo = 1;
        for (Question question : result.getQuestionList()) {
            // This writes into the result's own Question objects, so the numbers follow the list
            // order at this moment.
            question.setqNo(qNo++);
        }
        adapter.addData(result.getQuestionList());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        Logger2.debug("QuestionList: " + result.getQuestionList());
        loadNativeAds(result.getQuestionList().size());
    }

    /**
     * Cache of native ads already shown, looked up by adapter position divided by adInterval; it
     * is created together with adsManager, so it is non-null whenever adsManager is.
     */
    private List<NativeAd> nativeAds;
    /**
     * One ad slot per 5 positions. In convert the adapter position is also divided by this to choose the
     * cached ad.
     */
    private int adInterval = 5;
    /**
     * Source of fresh native ads for convert when the cache has no entry for a slot.
     */
    private NativeAdsManager adsManager;
    /**
     * AdManager calls these asynchronously, so each one first checks that the fragment is attached
     * and the binding still exists.
     */
    private AdManager.NativeAdCallback onNativeAdCallback = new AdManager.NativeAdCallback() {
        @Override
        public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {
            if (isAdded() && binding != null) {
                adsManager = nativeAdsManager;
                nativeAds = new ArrayList<>();
            }
        }

        @Override
        public void onBannerReady(View view) {
            if (isAdded() && binding != null) {
                // The adapter keeps the banner as the fallback view for ad slots and puts an ad
                // item at the top.
                adapter.setBannerView(view);
            }
        }

        @Override
        public void onFirstAdLoaded() {
            if (isAdded() && binding != null) {
                try {
                    // Only when the list is already at the top: scrolling to 0 keeps a newly
                    // inserted top item visible instead of leaving it just above the viewport.
                    if (!binding.recyclerView.canScrollVertically(-1)) {
                        binding.recyclerView.scrollToPosition(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRecyclerAdapterReady(MoPubRecyclerAdapter moPubRecyclerAdapter) {
            if (isAdded() && binding != null) {
                // From here the recycler shows the MoPub adapter instead of the plain
                // QuestionAdapter, and a fresh layout manager is attached with it.
                mopubAdapter = moPubRecyclerAdapter;
                binding.recyclerView.setAdapter(mopubAdapter);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
        }

        @Override
        public void onFacebookAdsLoaded(int start, int count, String uuid) {
            if (isAdded() && binding != null) {
                // Every adInterval-th index in 0..count-1 becomes an ad slot, e.g. count 12
                // schedules inserts at 0, 5 and 10.
                for (int i = 0; i < count; i++) {
                    try{
                        if (i % adInterval == 0) {
                            Logger2.debug("Add @ " + i);
                            int finalIndex = i;
                            // Each insert is posted to the current thread's looper, so it runs
                            // after this callback returns and in index order; the index is copied
                            // into a final local for the lambda.
                            new Handler().post(() -> insertAdAt(finalIndex));
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        // A failure stops scheduling the remaining slots.
                        break;
                    }

                }
            }
        }
    };

    /**
     * Requests native ads through a new AdManager for count list entries, spaced by adInterval;
     * the results come back through onNativeAdCallback.
     */
    private void loadNativeAds(int count) {
        adLoader = new AdManager();
        adLoader.loadNativeAdsBySize(activity, "native_quiz_result", 0, count, adInterval,
                adapter, onNativeAdCallback, R.layout.native_ad_mp_list);
    }

    /**
     * Inserts a placeholder Question(2) unless the item at that position is already an ad, so
     * repeated callbacks for the same index do not stack ads.
     */
    private void insertAdAt(int index) {
        if (adapter.getItem(index).getItemType() != 2) {
            adapter.addData(index, new Question(2));
        }
        try {
            // The same top-of-list rule as onFirstAdLoaded: only an ad at 0 can end up hidden
            // above the viewport.
            if (index == 0 && !binding.recyclerView.canScrollVertically(-1)) {
                binding.recyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the quiz name and coin text; all four share buttons route to onClick, and the link
     * request starts right away so it can finish before the first press.
     */
    private void bindQuizInfo() {
        try {
            Logger2.warn("Quiz: " + result.getQuiz().getName());
            binding.txtQuizName.setText(String.format(getString(R.string.by_playing_quiz), result.getQuiz().getName()));
            binding.txtCoins.setText(String.format(getString(R.string.won_coins), coins));
            if (coins > 0) {
                binding.shareLayout.setVisibility(View.VISIBLE);
                binding.fb.setOnClickListener(this::onClick);
                binding.insta.setOnClickListener(this::onClick);
                binding.whatsapp.setOnClickListener(this::onClick);
                binding.other.setOnClickListener(this::onClick);
                createShareLink();
            } else { // no coin so no share
                binding.shareLayout.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Package name of the app to share to; empty means no specific target. onClick sets it before
     * createShareLink runs.
     */
    private String shareTarget = "";
    /**
     * Starts empty, which createShareLink treats as no text yet; only updateShareText fills it.
     */
    private String shareText = "";
    /**
     * Becomes true on the first press and is never set back, so every later link callback also
     * triggers a share.
     */
    private boolean shareClicked = false;
    /**
     * True while a dynamic-link request is in flight; both callbacks clear it.
     */
    private boolean linkPending = false;

    /**
     * Builds the message from the localized template and the quiz name, followed on a new line by
     * the short link or, when link is null, the store listing for this package.
     */
    private void updateShareText(String link) {
        try {
            shareText = String.format(getString(R.string.quiz_share_text), result.getQuiz().getName()) + "\n" +
                    (link != null ? link
                            : "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        } catch (Throwable th) {
            // If the template or quiz-name lookup throws, a fixed English message is used with the
            // same link choice.
            th.printStackTrace();
            shareText = "I earned coins by playing quiz on Quiz Quest. Click here and start your earnings now." + "\n" +
                    (link == null ? "https://play.google.com/store/apps/details?id=" + activity.getPackageName() : link);
        }
        Logger2.debug("isClicked: " + shareClicked + "\tgenerateDynamicLink(): " + shareText);
        // then click action
        if (shareClicked) {
            AppUtils.shareToApp(activity, shareText, shareTarget);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch logs a "share" analytics event with the button's name as "value" and picks
        // the target package; analytics failures are only logged, so sharing still proceeds.
        int viewId = view.getId();
        if (viewId == R.id.fb) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "fb");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // try to share with [facebook]
                shareTarget = "com.facebook.katana";
        } else if (viewId == R.id.insta) {
                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("value", "insta");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
                // try to share with [Insta]
                shareTarget = "com.instagram.android";
        } else if (viewId == R.id.other) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "other");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // try to share with [default]
                shareTarget = "";
        } else if (viewId == R.id.whatsapp) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "whatsapp");
                    FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // try to share with [Whatsapp]
                shareTarget = "com.whatsapp";
        }
        // Any view id reaches here, including one that matches no branch, which keeps the previous
        // target.
        shareClicked = true;
        // This either shares now with existing text, or starts or waits for the link request whose
        // callback will share.
        createShareLink();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        if (extra != null) {
            // The result must be Serializable under "tournament"; a missing "coin" reads as 0,
            // which hides sharing and the win dialog.
            result = (TournamentResult) extra.getSerializable("tournament");
            Logger2.debug("" + (result != null ? result.toString() : null));
            coins = extra.getInt("coin");
        } else {
            // result stays null in this case.
            requireActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = QuizResultBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clears the item listener and the recycler's adapter and layout manager; errors are only
        // logged so the rest of the teardown still runs.
        try {
            if (adapter != null) {
                adapter.setOnItemClickListener(null);
                adapter = null;
            }
            binding.recyclerView.setAdapter(null);
            binding.recyclerView.setLayoutManager(null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            // The MoPub wrapper, if one was ever received, is destroyed in its own try so a
            // failure above does not skip it.
            if (mopubAdapter != null) {
                mopubAdapter.destroy();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The binding is cleared only when the app-wide flag is on; otherwise it survives, and the
        // isAdded checks in the callbacks are what stop late view updates.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the coin animation as a child dialog with the coin reward type; when the fragment is
     * not attached it only logs.
     */
    public void showWinDialog(int coins) {
        Logger2.debug("showUserWinDialog(): " + coins);
        try {
            if (isAdded()) {
                AnimateCoinDialogFragment animateCoinDialogFragment = new AnimateCoinDialogFragment(coins, Server.REWARD_TYPE.coin.name());
                animateCoinDialogFragment.show(getChildFragmentManager(), animateCoinDialogFragment.getTag());
            } else {
                Logger2.warn("Error: " + coins);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLoading();
        // The win dialog appears only when coins were earned; the list and the header are each
        // built only if their part of the result is present, while the close button is always
        // wired.
        if (coins > 0) {
            showWinDialog(coins);
        }
        // A null result, or a null or empty question list, is tolerated.
        if (result != null && result.getQuestionList() != null && result.getQuestionList().size() > 0) {
            setupQuestions();
        } else {
            Logger2.warn("Question list is empty");
        }
        if (result != null && result.getQuiz() != null) {
            bindQuizInfo();
        }
        binding.btnClose.setOnClickListener(this::closeScreen);
    }

    /**
     * Item types 1 and 2 must match the cases in convert and the Question(2) items used for ads.
     */
    public class QuestionAdapter extends BaseMultiItemQuickAdapter<Question, BaseViewHolder> {
        /**
         * Fallback for ad slots with no usable native ad; null until onBannerReady.
         */
        private View bannerView;

        /**
         * Starts with no data; type 1 uses the answer card layout and type 2 the native ad
         * container.
         */
        public QuestionAdapter() {
            super(null);
            addItemType(1, com.lanrilin.realcashgames.pro.R.layout.card_quiz_answer);
            addItemType(2, com.lanrilin.realcashgames.pro.R.layout.native_ad_container);
        }


        /**
         * Replaces any ad already at position 0 with a fresh one posted for later, and gives
         * position 0 the full row when a grid layout manager asks for span sizes. On an empty list
         * get(0) throws and the outer catch logs it, so no ad is inserted.
         */
        private void setBannerView(View view) {
            try {
                Logger2.debug("U() onUnityBannerLoaded()");
                this.bannerView = view;
                if (isAdded() && binding != null) {
                    if (getData().get(0).getItemType() == 2) {
                        removeAt(0);
                    }
                    new Handler().post(QuestionAdapter.this::addInitialAd);
                    setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                        if (position == 0) { // first item spans the full row
                            return gridLayoutManager.getSpanCount();
                        } else {
                            return 1;
                        }
                    });
                    try {
                        if (!binding.recyclerView.canScrollVertically(-1)) {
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

        private void addInitialAd() {
            addData(0, new Question(2));
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, Question item) {
            switch (holder.getItemViewType()) {
                case 1:
                    // Answer ids "o1" to "o4" pick an option's text; any other answer (a word
                    // quiz's word) is shown as it is.
                    String ansId = item.getA() != null && !item.getA().isEmpty() ? item.getA() : "";
                    String correctAns = "";
                    switch (ansId) {
                        case "o1":
                            correctAns = item.getO1();
                            break;
                        case "o2":
                            correctAns = item.getO2();
                            break;
                        case "o3":
                            correctAns = item.getO3();
                            break;
                        case "o4":
                            correctAns = item.getO4();
                            break;
                        default:
                            correctAns = ansId;
                    }

                    // The user's answer uses the same mapping, e.g. myAns "o3" shows getO3(),
                    // while a free-text answer is shown unchanged.
                    String myAns = item.getMyAns() != null && !item.getMyAns().isEmpty() ? item.getMyAns() : "";
                    String userAnsText = "";
                    switch (myAns) {
                        case "o1":
                            userAnsText = item.getO1();
                            break;
                        case "o2":
                            userAnsText = item.getO2();
                            break;
                        case "o3":
                            userAnsText = item.getO3();
                            break;
                        case "o4":
                            userAnsText = item.getO4();
                            break;
                        default:
                            userAnsText = myAns;
                    }
                    holder.setText(com.lanrilin.realcashgames.pro.R.id.txtQuestionNO, "" + item.getqNo())
                            .setText(com.lanrilin.realcashgames.pro.R.id.txtQuestion, item.getQ())
                            .setText(com.lanrilin.realcashgames.pro.R.id.txtYourAns, userAnsText)
                            .setText(com.lanrilin.realcashgames.pro.R.id.txtCorrectAns, correctAns);
                    // A missing user answer or a missing correct answer shows the skip message,
                    // and the correct-answer row is hidden.
                    if (userAnsText == null || userAnsText.isEmpty() || correctAns == null || correctAns.length() <= 0) {
                        holder.setTextColorRes(com.lanrilin.realcashgames.pro.R.id.txtYourAns, R.color.textSkip)
                                .setText(com.lanrilin.realcashgames.pro.R.id.txtYourAns, getContext().getString(R.string.you_skip_que));
                        holder.getView(com.lanrilin.realcashgames.pro.R.id.txtHeadingCorrectAns).setVisibility(View.GONE);
                        holder.getView(com.lanrilin.realcashgames.pro.R.id.txtCorrectAns).setVisibility(View.GONE);
                    } else {
                        // The displayed texts are compared ignoring case, e.g. "Paris" and "paris"
                        // count as correct. Both branches set visibility explicitly because
                        // RecyclerView reuses view holders between rows.
                        if (userAnsText.equalsIgnoreCase(correctAns)) { // match
                            holder.setTextColorRes(com.lanrilin.realcashgames.pro.R.id.txtYourAns, R.color.textCorrect);
                            holder.getView(com.lanrilin.realcashgames.pro.R.id.txtHeadingCorrectAns).setVisibility(View.GONE);
                            holder.getView(com.lanrilin.realcashgames.pro.R.id.txtCorrectAns).setVisibility(View.GONE);
                        } else { // wrong
                            holder.setTextColorRes(com.lanrilin.realcashgames.pro.R.id.txtYourAns, R.color.textWrong);
                            holder.getView(com.lanrilin.realcashgames.pro.R.id.txtHeadingCorrectAns).setVisibility(View.VISIBLE);
                            holder.getView(com.lanrilin.realcashgames.pro.R.id.txtCorrectAns).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2: // native ad as item
                    // Ad slot from position, e.g. position 10 with adInterval 5 gives slot 2, used
                    // to pick a cached ad.
                    int adIndex = holder.getAdapterPosition() / adInterval;
                    // handle native ad view here
                    holder.getView(com.lanrilin.realcashgames.pro.R.id.fbAdView).setVisibility(View.VISIBLE);
                    NativeAd nativeAd = null;
                    Logger2.debug("nativeAd position: " + holder.getAdapterPosition());
                    try {
                        // A cached ad is reused when one exists for that slot, so rebinding a slot
                        // does not pull a new ad.
                        if (nativeAds != null && nativeAds.size() > adIndex) {
                            nativeAd = nativeAds.get(adIndex);
                        } else if (adsManager != null) {
                            Logger2.warn("nativeAd Requesting for new AD " + adsManager.isLoaded());
                            if (adsManager.isLoaded()) {
                                // A fresh ad is cached only while it is still valid; an
                                // invalidated one is dropped and the slot falls back to the
                                // banner.
                                nativeAd = adsManager.nextNativeAd();
                                if (!nativeAd.isAdInvalidated()) {
                                    nativeAds.add(nativeAd);
                                } else {
                                    Logger2.warn("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }
                        if (nativeAd != null) {
                            Logger2.debug("nativeAd rendering...@" + holder.getAdapterPosition());
                            NativeAdLayout nativeAdLayout = holder.getView(com.lanrilin.realcashgames.pro.R.id.fbAdView);
                            if (adLoader != null) {
                                adLoader.inflateFacebookNativeAdViewWithBackground(activity,
                                        nativeAdLayout, nativeAd);
                            }

                        } else {
                            // No native ad was available, because the manager was absent or not
                            // loaded, so the banner from onBannerReady is attached instead; it is
                            // still null if no banner has arrived.
                            Logger2.debug("FBnativeAd is null...@" + holder.getAdapterPosition());

                            if (adLoader != null) {
                                // fall back to the banner view
                                adLoader.attachAdView(holder.getView(com.lanrilin.realcashgames.pro.R.id.adView), bannerView);
                            }
                        }
                    } catch (Exception ex) {
                        // Any failure while fetching or rendering also falls back to the banner.
                        ex.printStackTrace();

                        // fall back to the banner view
                        if (adLoader != null) {
                            adLoader.attachAdView(holder.getView(com.lanrilin.realcashgames.pro.R.id.adView), bannerView);
                        }
                    }
                    break;
            }
        }
    }
}
