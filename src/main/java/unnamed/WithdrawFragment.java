/*
 * Drives the withdraw screen: it shows the user's profile and balance, loads task statistics and
 * the next withdraw amount from the server, lists past withdrawals with native ads mixed in, and
 * sends withdraw requests. onViewCreated starts the chains in order: user info from App, then
 * refreshWithdrawInfo, whose callbacks go on to fetchHistory, which in turn calls loadNativeAds6,
 * then the interstitial load, whose ready callbacks fill the ad fields. The withdraw button's
 * label, set from the task counts, decides what a click does. showAds and onInterstitialDismissed2
 * share the performAction flag, which decides whether launchAdFlow runs once an ad closes or when
 * no ad was ready. Each server callback checks isAdded() and a non-null binding before touching
 * views.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidnetworking.error.ANError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.History;
import com.lanrilin.realcashgames.pro.core.model.HistoryResponse;
import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.core.model.UserStage;
import com.lanrilin.realcashgames.pro.core.model.UserStageResponse;
import com.lanrilin.realcashgames.pro.core.model.UserStatistics;
import com.lanrilin.realcashgames.pro.core.model.UserWalletResponse;
import com.lanrilin.realcashgames.pro.ui.activity.WithdrawTaskActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.unity3d.ads.UnityAds;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class WithdrawFragment extends BaseFragment implements AdManager.InterstitialCallback {

    /**
     * Created in onCreateView and set to null in onDestroyView when App reports binding enabled,
     * so asynchronous callbacks test it before touching views.
     */
    private WithdrawBinding binding;
    /**
     * Only the push opening this screen sets it (isFromNoti); the dashboard's wallet button passes
     * no arguments and gets the intro.
     */
    private boolean fromNotification = false;
    /**
     * Task statistics from the last statistics response; starts empty and is replaced by the
     * result of parseWithdrawTasks, which may be null.
     */
    private List<UserStatistics> statistics = new ArrayList<>();

    /**
     * Ad loader and presenter created in onViewCreated; loadInterstitialAd, showAds and
     * loadNativeAds6 all use it, so it must be set before any of them runs.
     */
    private AdManager progressView;
    /**
     * Wrapping adapter handed over by onRecyclerAdapterReady; it replaces the history adapter on
     * the recycler view.
     */
    private MoPubRecyclerAdapter adapter;
    /**
     * These ready ads and the Unity placement id are filled by the ready callbacks below; showAds
     * tries them in the order MoPub, Facebook, Unity.
     */
    private MoPubInterstitial mopubInterstitial;
    private InterstitialAd fbInterstitial;
    private String adPlacementId;

    /**
     * Spacing between native ads in the history list, passed to loadNativeAdsBySize and used for
     * the insert positions in onFacebookAdsLoaded.
     */
    public static final int NATIVE_AD_INTERVAL = 4;


    @Override
    public void onInterstitialShown2() {
    }

    @Override
    public void onInterstitialDismissed2() {
        Logger2.debug("performAction(): " + performAction);
        try {
            // The dismissal can arrive after the view is gone, or synchronously from showAds when
            // no ad was ready.
            if(isAdded() && binding != null) {
                // Holds the value from the last showAds call; only a withdraw response or error
                // passes true, so closing an ad shown on leaving the screen or on opening the task
                // screen runs nothing further.
                if(performAction) {
                    launchAdFlow();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnityInterstitialReady(String adId) {
        // The stored id is shown later only if Unity reports the placement READY at that moment.
        this.adPlacementId = adId;
    }

    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial mpIntAd) {
        // Kept for showAds and destroyed in onDestroyView unless it is the ad being shown.
        this.mopubInterstitial = mpIntAd;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd fbIntAd) {
        this.fbInterstitial = fbIntAd;
    }

    /**
     * Show account settings dialog
     */
    public void showAccountSettings() {
        try {
            AccountSettingsDialog dialog = new AccountSettingsDialog();
            dialog.show(getChildFragmentManager(), dialog.getTag());
            // Recorded right after the dialog is shown; showIntro and onIntroStep test
            // isWithdrawFirstTime before calling this method.
            App.getInstance().setWithdrawFirstTime();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // getBoolean yields false when the key is missing, so a bundle without isFromNoti
            // still leads to the intro.
            fromNotification = bundle.getBoolean("isFromNoti");
        }else {
            Logger2.debug("bundle is null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WithdrawBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // An interstitial may be shown as the view goes away; passing false makes its dismissal
        // trigger nothing, and the returned ad is spared from destroy below so it can keep
        // showing.
        Object shownAd = showAds(false);
        // The binding is cleared only when App enables it; otherwise the old binding stays, and
        // the isAdded() checks alone guard late callbacks.
        if(App.getInstance().isBindingEnabled()) {
            binding = null;
        }

        try {
            if(fbInterstitial != null && fbInterstitial != shownAd) fbInterstitial.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if(mopubInterstitial != null && mopubInterstitial != shownAd) mopubInterstitial.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setActivityTitleRes(R.string.title_withdraw);

        // Created before any ad or network step, because loadInterstitialAd and the history chain
        // use it.
        progressView = new AdManager();
        updateUserInfo(App.getInstance().getCurrentUser());

        // Starts the statistics request; its callbacks continue to fetchHistory, and that one to
        // loadNativeAds6.
        refreshWithdrawInfo();
        loadInterstitialAd();

        binding.withdrawButton.setOnClickListener(this::onSendClick);
        binding.taskContainer.setOnClickListener(this::onMyTaskClick);

        // With the notification flag set, the intro is skipped and launchAdFlow runs at once.
        if(fromNotification){
            launchAdFlow();
        }else {
            showIntro();
        }
    }

    /**
     * Show app intro
     */
    public void showIntro(){
        Logger2.debug("ShowIntro()");
        try {
            if(activity != null && isAdded() && binding != null) {
                // When App says to skip intros nothing is shown, and the account settings dialog
                // is not offered from here either.
                if(!App.getInstance().isSkipAppIntro()) {
                    final IntroPrompt gotIt = IntroDialog.create(activity, binding.withdrawButton, getString(R.string.btn_send_req),
                            getString(R.string.intro_withdraw_req), "btnProcess", this::onIntroStep);
                    // When gotIt.isShown() is true, the settings dialog is offered right away
                    // instead of showing the prompt; otherwise the prompt is shown and onIntroStep
                    // offers the dialog later.
                    if (gotIt.isShown()) {
                        Logger2.debug("showWithdrawAccSettingDialog() key set");
                        if(!App.getInstance().isWithdrawFirstTime()) {
                            showAccountSettings();
                        }
                    } else {
                        gotIt.show();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onIntroStep(MaterialTapTargetPrompt prompt, int state){
        try {
            // Only state 6 from the prompt offers the settings dialog; every other state is
            // ignored.
            if (state == 6) {
                if(!App.getInstance().isWithdrawFirstTime()) {
                    showAccountSettings();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void refreshWithdrawInfo(){
        showProgressDialog();
        // POSTs with the stored bearer token; the progress dialog raised above stays up until a
        // callback dismisses it.
        ApiClient.post(Server.userStatisticsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsJsonObject(new JsonCallback() {
                    @Override
                    public void onError(ANError anError) {
                        try {
                            if (isAdded() && binding != null) {
                                dismissProgressDialog();
                                Logger2.debug("requestForWithdraw Err " + anError.getMessage());
                                // Even on failure, the history list is still loaded.
                                fetchHistory();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {

                            if(isAdded() && binding != null && jsonObject != null) {
                            dismissProgressDialog();
                            UserStage userStage = null;
                            // A missing or null withdraw_stage leaves userStage null, so the
                            // amount line keeps its current state and the log prints stage 0.
                            if(!jsonObject.isNull("withdraw_stage")){
                                Gson gson = new Gson();
                                userStage = gson.fromJson(jsonObject.getJSONObject("withdraw_stage").toString(), UserStage.class);

                                showWithdrawAmount(userStage.getAmount());
                            }
                                // Runs after the amount step, so a non-empty task list shows
                                // taskContainer again even when showWithdrawAmount hid it for a
                                // zero amount.
                                statistics = App.getInstance().parseWithdrawTasks(jsonObject);
                                if(statistics != null && statistics.size() > 0){
                                    binding.taskContainer.setVisibility(View.VISIBLE);

                                    UserStageResponse userStageResponse = new UserStageResponse();
                                    userStageResponse.setStatisticsList(statistics);
                                    // Posted sticky, so EventBus keeps this last list for
                                    // subscribers that register later.
                                    EventBus.getDefault().postSticky(userStageResponse);

                                    final Iterator<UserStatistics> iterator = statistics.iterator();
                                    int cnt = 0, userCnt = 0;

                                    while (iterator.hasNext()){
                                        UserStatistics userStatistics = iterator.next();
                                        // Only positive values are summed; a zero or negative
                                        // count or userTTL adds nothing.
                                        if(userStatistics.getCount() > 0){
                                            cnt += userStatistics.getCount();
                                        }
                                        if(userStatistics.getUserTTL() > 0){
                                            userCnt += userStatistics.getUserTTL();
                                        }
                                    }

                                    Logger2.debug("taskCnt: " + cnt + "\tuserCnt: " + userCnt +
                                            " @stage: " + (userStage != null ? userStage.getStage() : 0));
                                    try {
                                        // Guards the division; with cnt 0 the progress bar keeps
                                        // its previous value while the text shows userCnt/0.
                                        if (cnt > 0) {
                                            // Integer percentage truncated toward zero: userCnt 3
                                            // and cnt 4 give 300/4 = 75; userCnt 2 and cnt 3 give
                                            // 66.
                                            int total = (userCnt * 100) / cnt;
                                            binding.taskProgress.setProgressWithAnimation(total, 1500L);
                                        }
                                        binding.taskCountText.setText(String.valueOf(userCnt).concat("/")
                                                .concat(String.valueOf(cnt)));

                                        // onSendClick compares against this label: unfinished
                                        // tasks, such as 3/4, set my_withdraw_task, while 4/4 or
                                        // more sets btn_send_req.
                                        binding.withdrawButton.setText(userCnt < cnt ?
                                                R.string.my_withdraw_task : R.string.btn_send_req);
                                    }catch (Throwable e){e.printStackTrace();}

                                }else {
                                    binding.taskContainer.setVisibility(View.GONE);
                                }
                            }
                            // Sits outside the fragment check, so it runs even when the view is
                            // gone; its own callbacks then check again.
                            fetchHistory();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadInterstitialAd(){
        if(isAdded() && binding != null) {
            // The progress dialog is raised only when a view exists, but the load is tried either
            // way.
            showProgressDialog();
        }
        try{
            // Requests the int_withdraw_req interstitial with this fragment as the callback, so
            // ready ads arrive through the ready methods above.
            progressView.loadInterstitial(activity, "int_withdraw_req", this, false);
        }catch (Throwable e){e.printStackTrace();}
    }

    public void showWithdrawAmount(double aDouble) {
        try {
            Logger2.debug("nxt withdraw amt: " + aDouble);
            if (aDouble > 0) {
                // The pattern '#.##' keeps at most two decimals and drops trailing zeros: 10.0
                // prints 10, 12.5 prints 12.5 and 3.456 prints 3.46.
                final DecimalFormat decimalFormat = new DecimalFormat("#.##");

                final String amount = decimalFormat.format(aDouble)
                        .concat(App.getInstance().getCurrencyLabel());
                binding.noteText.setVisibility(View.VISIBLE);
                binding.withdrawButton.setVisibility(View.VISIBLE);
                binding.noteText.setText(String.format(getString(R.string.withdraw_note), amount));
            }else {
                binding.noteText.setVisibility(View.GONE);
                binding.withdrawButton.setVisibility(View.GONE);
                binding.taskContainer.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onSendClick(View view){
        // The action follows the label set in refreshWithdrawInfo; a label that matches neither
        // string makes a click do nothing.
        if (binding.withdrawButton.getText().equals(getString(R.string.btn_send_req))) {
            requestWithdraw();
        }else if(binding.withdrawButton.getText().equals(getString(R.string.my_withdraw_task))){
            try {
                WithdrawTaskActivity.start(activity);
                // Passes false, so any interstitial shown over the task screen starts nothing when
                // dismissed.
                showAds(false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void onMyTaskClick(View view){
        try {
            // Opens the task screen directly, with no ad, unlike the button path.
            WithdrawTaskActivity.start(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void requestWithdraw() {
        showProgressDialog();

        // GET with the bearer token; the three callbacks below receive the outcome, and each one
        // clears the progress dialog while the view exists.
        ApiClient.get(Server.withdrawWithTasksUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(UserWalletResponse.class, new ResponseHandler<>(new ApiCallback2<UserWalletResponse>() {
                    @Override
                    public void onEmpty(String msgEmpty) {
                        // An empty response only clears the progress dialog; nothing else changes.
                        try {
                            if (isAdded() && binding != null) {
                                dismissProgressDialog();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msgError, Object error) {
                        try {
                            if (isAdded() && binding != null) {
                                dismissProgressDialog();
                                Logger2.debug("requestForWithdraw Err " + msgError);
                                switch (errorCode) {

                                    // These codes open account settings and show the server
                                    // message in a long toast; any other code shows an alert
                                    // instead.
                                    case 223:
                                    case 224:
                                    case 225:
                                    case 226:
                                    case 228:
                                        showAccountSettings();
                                        Toast.makeText(getContext(), String.format(getString(R.string.err_withdraw_req)
                                                , msgError), Toast.LENGTH_LONG).show();
                                        break;
                                    default:
                                        // Falls back to the withdraw_error text when the server
                                        // message is null or empty.
                                        App.getInstance().showAlert(activity, (msgError != null && msgError.length() > 0) ? msgError : getString(R.string.withdraw_error));
                                        // With true, the dismissal of this ad, or the immediate
                                        // fallback when none is ready, runs launchAdFlow.
                                        showAds(true);
                                        break;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(UserWalletResponse walletResponse) {
                        try {
                            if (activity != null && isAdded() && binding != null) {
                                dismissProgressDialog();
                                // The new balance is stored in App and shown, the next amount
                                // updates the note, and refreshWithdrawInfo reloads the task
                                // counts and the history.
                                App.getInstance().setBalance(walletResponse.getData().getBalance());
                                showBalance(walletResponse.getData().getBalance());
                                showWithdrawAmount(walletResponse.getData().getUserNextWithdrawAmt());
                                refreshWithdrawInfo();
                                // The server message is used when non-empty; otherwise the
                                // withdraw_success text is shown.
                                App.getInstance().showAlert(activity, (walletResponse.getMessage() != null && walletResponse.getMessage().length() > 0) ?
                                        walletResponse.getMessage() : getString(R.string.withdraw_success));
                                showAds(true);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Set by showAds and read by onInterstitialDismissed2; it is public, so other code can also
     * change it.
     */
    public boolean performAction = false;
    /**
     * Returns the MoPub or Facebook interstitial it shows, or null, so that the caller leaves that
     * one alive.
     */
    private Object showAds(boolean performAction){
        Object shownAd = null;
        try {
            // Set before any show call, because the no-ad branch calls onInterstitialDismissed2
            // synchronously and must see the new value.
            this.performAction = performAction;

            // Priority is MoPub, then a Facebook ad that is loaded and not invalidated, then a
            // READY Unity placement; the Unity path returns null.
            if(mopubInterstitial != null && mopubInterstitial.isReady()){
                Logger2.debug("showAds: mpAd");
                shownAd = mopubInterstitial;
                mopubInterstitial.show();
            }else if(fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()){
                Logger2.debug("showAds: fbAd");
                shownAd = fbInterstitial;
                fbInterstitial.show();
            }else if(adPlacementId != null && adPlacementId.length() > 0 &&
                    UnityAds.getPlacementState(adPlacementId) == UnityAds.PlacementState.READY){
                progressView.showUnityInterstitial(activity, adPlacementId, this);
            }else {
                // With no ad ready, the dismissal handler runs at once, so the flow chosen by
                // performAction still happens.
                onInterstitialDismissed2();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return shownAd;
    }

    private void launchAdFlow(){
        // Reached from a notification opening, or from an ad closing or being skipped after a
        // withdraw attempt.
        new AppRateManager(activity).requestReview(activity, false);
    }

    private void updateUserInfo(User user) {
        // Returns early when detached or without a view; a null user leaves the header untouched.
        if (!isAdded() || binding == null || isDetached()) return;

        if (user != null) {
            binding.nameText.setText(user.getName());
            binding.usernameText.setText(String.format(getString(R.string.username), user.getUsername()));

            if (getContext() != null) {
                // The avatar path goes through AppUtils.resolveServerUrl, and guest_user shows
                // while it loads.
                Glide.with(getContext())
                        .load(AppUtils.resolveServerUrl(user.getAvatar()))
                        .placeholder(R.drawable.guest_user)
                        .into(binding.avatarImage);
            }

            showBalance(user.getBalance());

        }
    }

    private void showBalance(double balance) {
        // Uses the default locale with at most two fraction digits, so 1234.567 prints 1,234.57 in
        // an English locale; the prefix is currency or currency_dollar, chosen by isIndianUser.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        binding.balanceText.setText(getString(App.getInstance().isIndianUser() ? R.string.currency : R.string.currency_dollar)
                .concat(numberFormat.format(balance)));
    }

    private void loadNativeAds6(final HistoryAdapter historyAdapter, int adSize){
        // adSize is the history item count, and the spacing is NATIVE_AD_INTERVAL.
        progressView.loadNativeAdsBySize(activity, "native_question_list", 0,
                adSize, NATIVE_AD_INTERVAL, historyAdapter, new AdManager.NativeAdCallback() {
                    @Override
                    public void onNativeAdsManagerReady(NativeAdsManager adManager) {
                        if(isAdded() && binding != null) {
                            // The history adapter gets the native ads manager and this AdManager
                            // only while the view exists.
                            historyAdapter.initAds(adManager, progressView);
                        }
                    }

                    @Override
                    public void onBannerReady(View adView) {
                        if(isAdded() && binding != null) {
                            historyAdapter.attachAdView(adView);
                        }
                    }

                    @Override
                    public void onFirstAdLoaded() {
                        if(isAdded() && binding != null) {
                            try {
                                // canScrollVertically(-1) false means the list is at its top, so
                                // it scrolls to 0 to reveal an ad placed at the first position.
                                if (!binding.recyclerView.canScrollVertically(-1)) {
                                    binding.recyclerView.scrollToPosition(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRecyclerAdapterReady(MoPubRecyclerAdapter mAdapter) {
                        if(isAdded() && binding != null) {
                            // The ad adapter replaces the history adapter, together with a fresh
                            // layout manager.
                            adapter = mAdapter;
                            binding.recyclerView.setAdapter(adapter);
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        }
                    }

                    @Override
                    public void onFacebookAdsLoaded(int start, final int end, String tag) {
                        if(isAdded() && binding != null) {
                            try {
                                // Indexes 0, 4, 8 and so on below end get an ad; with end 10 that
                                // means 0, 4 and 8.
                                for (int i = 0; i < end; i++) {
                                    if (i % NATIVE_AD_INTERVAL == 0) {
                                        Logger2.debug("Add @ " + i);
                                        final int finalI = i;
                                        // Each insert is posted to a Handler on this thread's
                                        // looper, so inserts run after the loop, in increasing
                                        // order. Each one shifts the later rows: items A to E
                                        // become ad A B C ad D E, giving an ad every fourth row.
                                        new Handler().post(() -> {
                                            // insert a native ad item (type 2) unless one is already there
                                            if (historyAdapter.getItem(finalI).getItemType() != 2) {
                                                historyAdapter.addData(finalI, new History(2));
                                            }
                                            try {
                                                // Only the ad at index 0 scrolls the list, and only
                                                // when the list already sits at its top.
                                                if (finalI == 0) {
                                                    if (!binding.recyclerView.canScrollVertically(-1)) {
                                                        binding.recyclerView.scrollToPosition(0);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                R.layout.native_ad_mp_list);
    }

    private void fetchHistory(){

        // GET of the history with type=withdraw; every callback also calls dismissProgressDialog,
        // so the dialog from refreshWithdrawInfo closes here too.
        ApiClient.get(Server.historyUrl)
                    .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                    .addQueryParameter("type", Server.HISTORY_TYPE.withdraw.name())
                    .build()
                    .getAsObject(HistoryResponse.class, new ResponseHandler<>(new ApiCallback2<HistoryResponse>() {
                        @Override
                        public void onEmpty(String msgEmpty) {
                            try {
                                if (isAdded() && binding != null) {
                                    dismissProgressDialog();
                                    Logger2.debug("getHistory onEmpty " + msgEmpty);
                                    // Empty history hides both the list and its container.
                                    binding.recyclerView.setVisibility(View.GONE);
                                    binding.historyContainer.setVisibility(View.GONE);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msgError, Object error) {
                            try {
                                if (isAdded() && binding != null) {
                                    dismissProgressDialog();
                                    Logger2.debug("getHistory Err " + msgError);
                                    showError(msgError);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(HistoryResponse historyResponse) {
                            try {
                                if (isAdded() && binding != null) {
                                    dismissProgressDialog();
                                    // A null or empty list hides the section, the same way onEmpty
                                    // does.
                                    if(historyResponse.getHistoryList() == null || historyResponse.getHistoryList().size() <= 0){
                                        binding.recyclerView.setVisibility(View.GONE);
                                        binding.historyContainer.setVisibility(View.GONE);
                                    }else {
                                        binding.recyclerView.setVisibility(View.VISIBLE);
                                        binding.historyContainer.setVisibility(View.VISIBLE);

                                        // This local adapter shadows the adapter field, which
                                        // holds the adapter from onRecyclerAdapterReady.
                                        HistoryAdapter adapter = new HistoryAdapter(activity, Server.HISTORY_TYPE.withdraw.name());
                                        adapter.setEnableLoadMore(false);
                                        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
                                        adapter.setNewInstance(historyResponse.getHistoryList());
                                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                        binding.recyclerView.setAdapter(adapter);
                                        // Native ads load only after the list is shown, sized to
                                        // its item count.
                                        loadNativeAds6(adapter, historyResponse.getHistoryList().size());
                                    }

                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }));
    }
}
