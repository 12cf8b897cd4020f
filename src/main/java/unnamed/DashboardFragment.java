/*
 * Builds the main dashboard screen: a daily-bonus strip, recent quizzes read from the local Realm
 * store, a quiz grid, a tournament list with live countdowns, and server-driven slider cards, with
 * native ad rows mixed into the quiz and tournament lists. onViewCreated picks the layout from
 * App.isTournaShow(), starts the tournament request, and starts the quiz request, whose success,
 * empty and error handlers then request the sliders. Every network handler first checks that the
 * fragment is attached and still has a binding before touching views. When quiz or tournament data
 * arrives, the fragment asks AdManager for ads. Those callbacks store an ads manager, a per-list
 * native-ad cache and possibly a wrapping adapter, and from then on clicks map positions back
 * through that wrapper. onResume and onPause restart and cancel the tournament countdown, and
 * onResume also reloads the bonus strip and recent quizzes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.AllQuizResponse;
import com.lanrilin.realcashgames.pro.core.model.AllTournamentResponse;
import com.lanrilin.realcashgames.pro.core.model.DailyBonus;
import com.lanrilin.realcashgames.pro.core.model.DailyBonusStatus;
import com.lanrilin.realcashgames.pro.core.model.Quiz;
import com.lanrilin.realcashgames.pro.core.model.Slider;
import com.lanrilin.realcashgames.pro.core.model.SliderResponse;
import com.lanrilin.realcashgames.pro.core.model.Tournament;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.FindWordQuizActivity;
import com.lanrilin.realcashgames.pro.ui.activity.PopUpSliderActivity;
import com.lanrilin.realcashgames.pro.ui.activity.QuizPlayingActivity;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnItemClickListener so one handler serves both the main quiz adapter and the
 * recent-quiz adapter; onItemClick tells them apart by reference.
 */
public class DashboardFragment extends Fragment implements OnItemClickListener {

    /**
     * Created in onCreateView and set to null in onDestroyView only when App.isBindingEnabled() is
     * true; every asynchronous callback tests it for null before using views.
     */
    private DashboardBinding binding;

    private QuizAdapter quizAdapter;
    private TournamentAdapter tournamentAdapter;

    /**
     * Both are set in onAttach from the host context and used for toasts, analytics, progress
     * display and opening links.
     */
    private Activity activity;
    private ListenerHost callback;

    /**
     * Set only when AdManager hands back a wrapping adapter; while non-null, click positions
     * include ad rows and must be mapped back with getOriginalPosition before indexing the quiz or
     * tournament data.
     */
    private MoPubRecyclerAdapter quizAdWrapper;
    private MoPubRecyclerAdapter tournamentAdWrapper;
    /**
     * Both values are overwritten in onViewCreated: spanCount 2 and adThreshold 11 when
     * tournaments are shown, 3 and 25 otherwise.
     */
    private int spanCount = 2;
    private int adThreshold = 8;

    public DashboardFragment() {
    }

    /**
     * Cache of native ads already handed to quiz ad rows, indexed by the ad row's adapter position
     * divided by adThreshold; created together with quizAdsManager in onNativeAdsManagerReady.
     */
    private List<NativeAd> quizNativeAds;
    private NativeAdsManager quizAdsManager;

    private List<NativeAd> tournamentNativeAds;
    private NativeAdsManager tournamentAdsManager;
    /**
     * Spacing of ad rows in the tournament list, also used in onViewCreated to compute the quiz
     * adThreshold.
     */
    private final int tournamentAdInterval = 5;

    /**
     * Created in onViewCreated; both adapters check it for null before rendering an ad row.
     */
    private AdManager adLoader;

    /**
     * Passes an empty arguments bundle; nothing in this class reads arguments.
     */
    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();

        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Preloads slider images into Glide's cache one at a time. Each successful load removes the
     * head of the list and recurses on the rest, so the list passed in ends up emptied. Three
     * sliders mean three sequential requests; a failed load only logs, so the images after it in
     * the list are not preloaded.
     */
    private void cacheImages(List<Slider> slider_image_list) {
        // An empty list is the end of the recursion.
        if (slider_image_list.size() == 0) {
            Logger2.error("IMG CACHE COMPLETED:" + slider_image_list.size());
            return;
        } else {
            Logger2.debug("cacheImg:" + slider_image_list.get(0).getImage());
        }
        Glide.with(this)
                .load(AppUtils.resolveServerUrl(slider_image_list.get(0).getImage()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Stops the chain once the fragment is detached or its binding is gone, so
                        // no further requests are issued for a dead screen.
                        if (isAdded() && binding != null) {
                            slider_image_list.remove(0);
                            cacheImages(slider_image_list);
                        }
                        // Returning false lets Glide carry on with its normal handling of the
                        // loaded resource.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Logger2.error("onLoadFailed()");
                        return false;
                    }
                })
                .preload();
    }

    /**
     * Only real tournament rows of item type 1 open; ad rows of type 2 and null are ignored. The
     * tournament travels to BaseFragmentActivity as a Serializable inside a nested bundle, with a
     * fragment-code extra choosing the screen.
     */
    private void openTournament(Tournament tournament) {
        if (getActivity() == null || tournament == null || tournament.getItemType() != 1)
            return;
        Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tournament", tournament);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "HPF");
        startActivity(intent);
    }

    /**
     * Shows progress, then requests all quizzes; each handler hides progress, sets the quiz
     * section's visibility and finally calls initDashboard, so the slider request is made after
     * the quiz request completes rather than alongside it.
     */
    private void initAllQuiz() {
        Logger2.error("initAllQuiz: ");
        callback.showProgress();
        ApiClient.get(Server.quizzesUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(AllQuizResponse.class, new ResponseHandler<>(new ApiCallback2<AllQuizResponse>() {
                    @Override
                    public void onResponse(AllQuizResponse result) {
                        try {
                            // Results arriving after the view is gone are dropped; the same guard
                            // opens every network handler in this class.
                            if (activity == null || !isAdded() || DashboardFragment.this.binding == null)
                                return;
                            callback.hideProgress();

                            // A non-empty response shows the section, fills the adapter and,
                            // through loadQuizData, starts ad loading.
                            binding.quizRecycler.setVisibility(View.VISIBLE);
                            binding.quizHeader.setVisibility(View.VISIBLE);

                            loadQuizData(result.getQuizList());
                            initDashboard();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String msg) {
                        try {
                            if (activity == null || !isAdded() || DashboardFragment.this.binding == null)
                                return;
                            callback.hideProgress();

                            // An empty result hides the header along with the list so no empty
                            // section is left on screen.
                            binding.quizRecycler.setVisibility(View.GONE);
                            binding.quizHeader.setVisibility(View.GONE);

                            Logger2.error(msg);
                            initDashboard();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg, Object errorObj) {
                        try {
                            if (activity == null || !isAdded() || DashboardFragment.this.binding == null)
                                return;
                            callback.hideProgress();

                            // On error the section is hidden and the message is shown as a toast,
                            // with the generic server error used when the message is blank.
                            binding.quizRecycler.setVisibility(View.GONE);
                            binding.quizHeader.setVisibility(View.GONE);

                            Logger2.error(errorMsg);
                            showToast(errorMsg);
                            initDashboard();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Requests dashboard sliders and splits them by isPopup(): popup sliders go to
     * showPopUpSliders, the rest fill a horizontal grid built fresh on each response.
     */
    private void initDashboard() {
        Logger2.error("initDashboard()");
        ApiClient.get(Server.dashboardsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(SliderResponse.class, new ResponseHandler<>(new ApiCallback2<SliderResponse>() {
                    @Override
                    public void onResponse(SliderResponse result) {
                        try {
                            if (activity == null || !isAdded() || DashboardFragment.this.binding == null)
                                return;

                            // A missing or empty slider list returns early, leaving the slider row
                            // in its current state.
                            if (result.getSliderList() == null || result.getSliderList().size() <= 0)
                                return;

                            callback.hideProgress();
                            binding.sliderRecycler.setVisibility(View.VISIBLE);
                            SliderAdapter sliderAdapter = new SliderAdapter();
                            List<Slider> sliderDialog =  new ArrayList<>();
                            // Example: of 10 sliders with 2 marked popup, the grid receives 8 and
                            // the popup list 2, in server order.
                            for(Slider slider : result.getSliderList()){
                                if(slider.isPopup())
                                    sliderDialog.add(slider);
                                else
                                    sliderAdapter.addData(slider);
                            }
                            int spanCount;
                            // More than 8 inline sliders give a two-row horizontal grid, otherwise
                            // one row; 9 sliders fill 5 columns of two rows, the last column
                            // holding one card.
                            if (sliderAdapter.getData().size() > 8) {
                                spanCount = 2;
                            } else {
                                spanCount = 1;
                            }
                            Logger2.error("Dash size: " + sliderAdapter.getData().size() + "\tspan: " + spanCount);
                            binding.sliderRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));
                            binding.sliderRecycler.setAdapter(sliderAdapter);
                            // Called even with an empty popup list; showPopUpSliders decides
                            // whether anything is opened.
                            showPopUpSliders(sliderDialog);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String msg) {
                        try {
                            if (activity == null || !isAdded() || DashboardFragment.this.binding == null)
                                return;
                            callback.hideProgress();
                            // With no slider data the whole slider row is hidden.
                            binding.sliderRecycler.setVisibility(View.GONE);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg, Object errorObj) {
                        try {
                            if (activity == null || !isAdded() || DashboardFragment.this.binding == null)
                                return;
                            Logger2.error("onError(): " + errorMsg);
                            callback.hideProgress();
                            binding.sliderRecycler.setVisibility(View.GONE);
                            showToast(errorMsg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Requests tournaments; on success showTournamentData fills the list, starts the countdown and
     * asks for ads, while empty and error both hide the tournament section.
     */
    private void initQuizTournament() {
        Logger2.error("initQuizTournament: ");
        ApiClient.get(Server.tournamentsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(AllTournamentResponse.class, new ResponseHandler<>(new ApiCallback2<AllTournamentResponse>() {
                    @Override
                    public void onResponse(AllTournamentResponse result) {
                        try {
                            if (activity == null || !isAdded() || DashboardFragment.this.binding == null)
                                return;
                            callback.hideProgress();

                            binding.tournamentRecycler.setVisibility(View.VISIBLE);
                            binding.tournamentHeader.setVisibility(View.VISIBLE);

                            showTournamentData(result.getData());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String msg) {
                        try {
                            if (activity == null || !isAdded() || DashboardFragment.this.binding == null)
                                return;

                            Logger2.error("initQuizTournament onEmpty " + msg);
                            binding.tournamentRecycler.setVisibility(View.GONE);
                            binding.tournamentHeader.setVisibility(View.GONE);

                            callback.hideProgress();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg, Object errorObj) {
                        try {
                            if (activity == null || !isAdded() || DashboardFragment.this.binding == null)
                                return;
                            Logger2.error("initQuizTournament Err " + errorMsg);
                            binding.tournamentRecycler.setVisibility(View.GONE);
                            binding.tournamentHeader.setVisibility(View.GONE);

                            callback.hideProgress();
                            showToast(errorMsg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Reads every locally stored Quiz and shows them in a new QuizAdapter built with isRecent
     * true, which hides player counts. copyFromRealm returns detached objects, so the list stays
     * usable after the Realm is closed in the finally block.
     */
    private void loadRecentQuizzes() {
        try {
            Realm realm = Realm.getDefaultInstance();
            List<Quiz> quizList;
            try {
                quizList = realm.copyFromRealm(realm.where(Quiz.class).findAll());
            } finally {
                realm.close();
            }
            QuizAdapter recentQuizAdapter = new QuizAdapter(true);
            // With no stored quizzes the title is hidden but an empty adapter is still attached.
            if (quizList != null && !quizList.isEmpty()) {
                binding.recentQuizzesTitle.setVisibility(View.VISIBLE);
                recentQuizAdapter.addData(quizList);
            } else
                binding.recentQuizzesTitle.setVisibility(View.GONE);

            binding.recentQuizRecycler.setAdapter(recentQuizAdapter);
            recentQuizAdapter.setOnItemClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
            binding.recentQuizzesTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the generic server error string when the message is null or empty.
     */
    private void showToast(String error) {
        Toast.makeText(activity, (error == null || error.isEmpty() ? getString(R.string.err_server) : error), Toast.LENGTH_LONG).show();
    }

    /**
     * Binds inline slider cards: an image when one is set, the title, and a click that opens the
     * slider's link.
     */
    public class SliderAdapter extends BaseQuickAdapter<Slider, BaseViewHolder> {
        public SliderAdapter() {
            super(R.layout.item_all_dash);
        }

        /**
         * Does nothing for a slider without a link. Opening the link and logging the analytics
         * event sit in separate try blocks, so a failure in one does not stop the other.
         */
        private void onSliderClick(Slider dashItem, View v) {
            try {
                String link = dashItem.getLink();
                if (link != null && link.length() > 0) {
                    Logger2.debug("Click: %s", dashItem.toString());
                    try {
                        callback.openLink(Uri.parse(link));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Analytics
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, dashItem.getId());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, dashItem.getType());
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Dashboard click");
                        FirebaseAnalytics.getInstance(DashboardFragment.this.activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        @Override
        public void convert(@NotNull BaseViewHolder helper, Slider item) {
            // Sliders without an image skip image loading and only get their title and click
            // bound.
            if (item.getImage() != null && item.getImage().length() > 0) {
                String imgUrl = AppUtils.resolveServerUrl(item.getImage());
                Logger2.error("Ad: " + imgUrl);
                // Chooses the GIF loader from the text after the last dot, ignoring case, so an
                // image ending in .GIF animates; a URL with no dot compares the whole URL.
                if (imgUrl.substring(imgUrl.lastIndexOf(".") + 1).equalsIgnoreCase("gif")) {
                    Logger2.error("GIF");
                    Glide.with(activity)
                            .asGif()
                            .load(imgUrl)
                            .placeholder(R.drawable.ic_app_logo_joystick)
                            .error(R.drawable.ic_app_logo_joystick)
                            .into((ImageView) helper.getView(R.id.image));

                } else {
                    Glide.with(activity)
                            .load(imgUrl)
                            .placeholder(R.drawable.ic_app_logo_joystick)
                            .error(R.drawable.ic_app_logo_joystick)
                            .into((ImageView) helper.getView(R.id.image));
                }
            }

            helper.setText(R.id.title, item.getTitle());

            // The listener is replaced on each bind so a recycled view clicks through to the
            // slider it now shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSliderClick(item, v);
                }
            });
        }
    }

    /**
     * Mixes tournament cards of item type 1 with native ad rows of type 2; the child view ids
     * registered here are the ones onTournamentChildClick receives.
     */
    public class TournamentAdapter extends BaseMultiItemQuickAdapter<Tournament, BaseViewHolder> {
        /**
         * Banner view from onBannerReady, attached in ad rows when no native ad is available.
         */
        private View adView;

        public TournamentAdapter() {
            super(null);
            addItemType(1, R.layout.card_tournament);
            addItemType(2, R.layout.native_ad_container);

            addChildClickViewIds(R.id.btnJoinNow, R.id.txtHowToPlay);
        }

        /**
         * Handles a banner becoming ready: stores it, removes a header ad already at index 0, and
         * posts insertion of a new header ad to the next main-thread pass. On an empty list
         * getData().get(0) throws and the outer catch ends the call without adding a header.
         */
        private void onAdLoaded(View adView) {
            try {
                Logger2.debug("U() onUnityBannerLoaded()");
                this.adView = adView;
                if (isAdded() && binding != null) {
                    if (getData().get(0).getItemType() == 2) {
                        this.removeAt(0);
                    }

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            addHeaderAd();
                        }
                    });

                    // The header ad spans the whole row.
                    setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                        if (position == 0) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    });

                    // If the list still sits at its top, jumps to position 0 so the header ad
                    // inserted above is in view.
                    try {
                        if (binding.tournamentRecycler.getScrollY() == 0) {
                            binding.tournamentRecycler.scrollToPosition(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addHeaderAd() {
            this.addData(0, new Tournament(2));
        }

        /**
         * Set by startCountdown and cleared by stopCountdown.
         */
        private CountDownTimer countDownTimer;

        public void startCountdown() {
            // The timer's length is the current epoch time in milliseconds, so it runs far longer
            // than any session and ticks every Server.timeoutMillis until stopCountdown cancels
            // it. onPause cancels it and onResume starts it again, so it runs only while the
            // fragment is resumed.
            countDownTimer = new CountDownTimer(System.currentTimeMillis(), Server.timeoutMillis) {
                @Override
                public void onTick(long l) {
                    // now is read once per tick so every row is measured against the same instant.
                    long now = System.currentTimeMillis();
                    for (int i = 0, size = getData().size(); i < size; i++) {
                        Tournament tour = getData().get(i);
                        // Skip ads.
                        if (tour == null || tour.getItemType() != 1)
                            continue;

                        Date end = AppUtils.parseDefaultDate(tour.getEndTime());
                        if (end == null)
                            continue;

                        // Rows already past their end are skipped. Example: an end 90 s away gives
                        // diff 90000, and 89000 is stored; notifyItemChanged with a payload then
                        // triggers the onBindViewHolder override, which rewrites the counter text.
                        long diff = end.getTime() - now;
                        if (diff > 0) {
                            tour.setDiff(diff - 1000);
                            notifyItemChanged(i, tour);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // When the timer finishes, the whole list rebinds and convert recomputes every
                    // diff.
                    notifyDataSetChanged();
                }
            }.start();
        }

        /**
         * Cancels and drops the timer; a second call finds it null and does nothing.
         */
        public void stopCountdown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        /**
         * Makes the avatar visible before loading because bindings with fewer avatars hide the
         * unused views, and a recycled holder may carry that hidden state.
         */
        private void onBindAvatar(String url, RoundedImageView imgView) {
            try {
                imgView.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(AppUtils.resolveServerUrl(url))
                        .placeholder(R.drawable.guest_user)
                        .error(R.drawable.guest_user)
                        .into(imgView);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Formats the time left from the stored diff; a diff of zero or less shows the
         * tournament-over message. The click handlers use the same diff to decide whether a
         * tournament can be opened.
         */
        private void bindCounter(Tournament data, BaseViewHolder helper) {
            try {
                long diff = data.getDiff();
                if (diff > 0) {
                    helper.setText(R.id.txtTournamentCounter, "End: " + AppUtils.formatCountdown(diff, getString(R.string.left)));
                } else {
                    helper.setText(R.id.txtTournamentCounter, R.string.err_tourna_over);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs for every bind, including payload binds from the countdown, so the counter text
         * refreshes on each tick.
         */
        @Override
        public void onBindViewHolder(@NotNull BaseViewHolder holder, int position, @NotNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // Ad rows have no counter.
            if (holder.getItemViewType() == 1) {
                bindCounter(getItem(position), holder);
            }
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, Tournament item) {
            // Item type 1 binds a tournament card and type 2 an ad row; any other type binds
            // nothing.
            switch (helper.getItemViewType()) {
                // Tournament Item.
                case 1:
                    Glide.with(getContext())
                            .load(AppUtils.resolveServerUrl(item.getImage()))
                            .placeholder(R.drawable.ic_app_logo_joystick)
                            .error(R.drawable.ic_app_logo_joystick)
                            .into((ImageView) helper.getView(R.id.logo));

                    helper.setText(R.id.title, item.getName()).
                            setText(R.id.players, AppUtils.formatApproxCount(String.valueOf(item.getPlayingusers())) + " " + getContext().getResources().getString(R.string.user_playing));

                    // A video entry type shows the fee label with a video icon and no amount; any
                    // other type appends the numeric fee with a coin icon.
                    if (item.getEntryType() != null && item.getEntryType().equalsIgnoreCase("video")) {
                        helper.setText(R.id.entryFees, getContext().getResources().getString(R.string.entry_fee));
                        ((TextView) helper.getView(R.id.entryFees)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_video, 0);
                    } else {
                        helper.setText(R.id.entryFees, getContext().getResources().getString(R.string.entry_fee) + item.getEntryFee());
                        ((TextView) helper.getView(R.id.entryFees)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
                    }

                    // Avatars fill from imgRank3 toward imgRank1: one avatar uses imgRank3 only,
                    // two add imgRank2, and three or more use the first three. With none, the
                    // whole rankers row is hidden.
                    int noOfUsers = item.getUserAvatars().size();
                    Logger2.debug("noOfUsers: " + noOfUsers);

                    switch (noOfUsers) {
                        case 0:
                            helper.setVisible(R.id.llRankers, false);
                            break;
                        case 1:
                            onBindAvatar(item.getUserAvatars().get(0), ((RoundedImageView) helper.getView(R.id.imgRank3)));
                            helper.getView(R.id.imgRank1).setVisibility(View.GONE);
                            helper.getView(R.id.imgRank2).setVisibility(View.GONE);
                            break;
                        case 2:
                            onBindAvatar(item.getUserAvatars().get(0), ((RoundedImageView) helper.getView(R.id.imgRank3)));
                            onBindAvatar(item.getUserAvatars().get(1), (RoundedImageView) helper.getView(R.id.imgRank2));
                            helper.getView(R.id.imgRank1).setVisibility(View.GONE);
                            break;
                        case 3:
                            onBindAvatar(item.getUserAvatars().get(0), ((RoundedImageView) helper.getView(R.id.imgRank3)));
                            onBindAvatar(item.getUserAvatars().get(1), (RoundedImageView) helper.getView(R.id.imgRank2));
                            onBindAvatar(item.getUserAvatars().get(2), (RoundedImageView) helper.getView(R.id.imgRank1));
                            break;
                        default:
                            onBindAvatar(item.getUserAvatars().get(0), ((RoundedImageView) helper.getView(R.id.imgRank3)));
                            onBindAvatar(item.getUserAvatars().get(1), (RoundedImageView) helper.getView(R.id.imgRank2));
                            onBindAvatar(item.getUserAvatars().get(2), (RoundedImageView) helper.getView(R.id.imgRank1));
                    }

                    // Rendering counter.
                    helper.setText(R.id.txtCounter, AppUtils.formatApproxCount(String.valueOf(item.getTotalUsersCount())) + "+");

                    // The same now feeds both the Live test and the diff, so status and counter
                    // agree.
                    try {
                        long now = System.currentTimeMillis();
                        Date today = new Date(now);
                        Date start = AppUtils.parseDefaultDate(item.getStartTime());
                        Date end = AppUtils.parseDefaultDate(item.getEndTime());
                        if (start != null && end != null) {
                            // Live only when now lies strictly between start and end; a tournament
                            // not yet started or already ended shows Trending. If either date
                            // fails to parse, the status view is left untouched.
                            if (today.after(start) && today.before(end)) {
                                helper.setText(R.id.txtTournamentStatus, "Live");
                                DrawableCompat.setTint(helper.getView(R.id.txtTournamentStatus).getBackground(), ContextCompat.getColor(getContext(), R.color.liveGreen));
                            } else {
                                helper.setText(R.id.txtTournamentStatus, "Trending");
                                DrawableCompat.setTint(helper.getView(R.id.txtTournamentStatus).getBackground(), ContextCompat.getColor(getContext(), R.color.pieSkip));
                            }
                        }

                        // The diff stored on the item is read back by bindCounter, by the
                        // countdown ticks and by the click handlers.
                        if (end != null) {
                            long diff = end.getTime() - now;
                            item.setDiff(diff);
                        }
                        bindCounter(item, helper);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Advertise Item.
                case 2:
                    // The row's position divided by tournamentAdInterval selects a cached ad, e.g.
                    // position 10 gives key 2. If the cache is too short and the manager has ads
                    // loaded, the next ad is taken and cached when still valid; otherwise the
                    // banner fallback is attached.
                    int adPosition = helper.getAdapterPosition();
                    int key = (adPosition / tournamentAdInterval);
                    helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);

                    NativeAd nativeAd = null;

                    Logger2.debug("nativeAd position: " + adPosition);

                    try {
                        if (tournamentNativeAds != null && tournamentNativeAds.size() > key) {
                            nativeAd = tournamentNativeAds.get(key);
                        } else if (tournamentAdsManager != null) {
                            Logger2.error("nativeAd Requesting for new AD " + tournamentAdsManager.isLoaded());
                            if (tournamentAdsManager.isLoaded()) {
                                nativeAd = tournamentAdsManager.nextNativeAd();
                                // An invalidated ad is not cached and falls through to the banner
                                // path.
                                if (!nativeAd.isAdInvalidated()) {
                                    tournamentNativeAds.add(nativeAd);
                                } else {
                                    Logger2.error("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }

                        if (nativeAd != null) {
                            Logger2.debug("nativeAd rendering...@" + adPosition);

                            NativeAdLayout adView = helper.getView(R.id.fbAdView);
                            if (adLoader != null)
                                adLoader.populateNativeAdWithAction(getContext(), adView, nativeAd);

                        } else {
                            Logger2.debug("FBnativeAd is null...@" + adPosition);
                            if (adLoader != null)
                                adLoader.attachAdView(helper.getView(R.id.adView), adView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while rendering a native ad also falls back to the banner
                        // view.
                        if (adLoader != null)
                            adLoader.attachAdView(helper.getView(R.id.adView), adView);
                    }
                    break;
            }
        }
    }

    /**
     * Quiz counterpart of TournamentAdapter with the same item types; isRecent marks the adapter
     * built from local storage, which hides player counts.
     */
    public class QuizAdapter extends BaseMultiItemQuickAdapter<Quiz, BaseViewHolder>{
        private View adView;
        private final boolean isRecent;

        public QuizAdapter(boolean isRecent) {
            super(null);
            addItemType(1, R.layout.item_all_quiz);
            addItemType(2, R.layout.native_ad_container_horizontal);

            this.isRecent = isRecent;
        }

        /**
         * Same header-ad refresh as TournamentAdapter.onAdLoaded, except that the at-start test
         * checks horizontal scrolling, matching the horizontal quiz grid used when tournaments are
         * shown.
         */
        private void onAdLoaded(View adView) {
            try {
                Logger2.debug("U() onUnityBannerLoaded()");
                this.adView = adView;
                if (isAdded() && binding != null) {
                    if (getData().get(0).getItemType() == 2) {
                        this.removeAt(0);
                    }

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            addHeaderAd();
                        }
                    });

                    // The header ad spans the whole row.
                    setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                        if (position == 0) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    });

                    try {
                        if (!binding.quizRecycler.canScrollHorizontally(-1)) {
                            binding.quizRecycler.scrollToPosition(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addHeaderAd() {
            this.addData(0, new Quiz(2));
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, Quiz item) {
            switch (helper.getItemViewType()) {
                case 1:
                    Glide.with(getContext())
                            .load(AppUtils.resolveServerUrl(item.getImage()))
                            .placeholder(R.drawable.quiz)
                            .error(R.drawable.ic_app_logo_joystick)
                            .into((ImageView) helper.getView(R.id.imgGameLogo));
                    helper.setText(R.id.txtGameName, item.getName());
                    helper.getView(R.id.txtGameName).setSelected(true);

                    // The players string resource is a format pattern filled with the approximated
                    // active-user count.
                    helper.setText(R.id.txtPlayerCount, String.format(getContext().getResources().getString(R.string.players), AppUtils.formatApproxCount(String.valueOf(item.getActiveUser()))));
                    helper.setVisible(R.id.txtPlayerCount, !isRecent);
                    break;

                case 2:
                    int adPosition = helper.getAdapterPosition();
                    // Example: position 22 with adThreshold 11 gives key 2, the third cached quiz
                    // ad.
                    int key = (adPosition / adThreshold);
                    helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);

                    NativeAd nativeAd = null;

                    Logger2.debug("nativeAd position: " + adPosition);

                    try {
                        if (quizNativeAds != null && quizNativeAds.size() > key) {
                            nativeAd = quizNativeAds.get(key);
                        } else if (quizAdsManager != null) {
                            Logger2.error("nativeAd Requesting for new AD " + quizAdsManager.isLoaded());

                            if (quizAdsManager.isLoaded()) {
                                nativeAd = quizAdsManager.nextNativeAd();
                                if (!nativeAd.isAdInvalidated()) {
                                    DashboardFragment.this.quizNativeAds.add(nativeAd);
                                } else {
                                    Logger2.error("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }

                        if (nativeAd != null) {
                            Logger2.debug(("nativeAd rendering...@" + adPosition));

                            NativeAdLayout adView = helper.getView(R.id.fbAdView);
                            if (adLoader != null)
                                adLoader.populateSponsoredNativeAdCard(getContext(), adView, nativeAd);

                        } else {
                            Logger2.debug(("FBnativeAd is null...@" + adPosition));
                            if (adLoader != null)
                                adLoader.attachAdView(helper.getView(R.id.adView), adView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (adLoader != null)
                            adLoader.attachAdView(helper.getView(R.id.adView), adView);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a seven-entry horizontal strip. Entry i, counted from 0, is marked reached when the
     * current day is at least i+1 and is worth coin times i+1. Day 3 with coin 10 gives 10, 20 …
     * 70 with the first three marked, and the adapter is constructed with 2.
     */
    private void showDailyBonus(DailyBonusStatus dailyBonusStatus) {
        BonusAdapter bonusAdapter = new BonusAdapter(dailyBonusStatus.getDay() - 1);
        binding.bonusRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.bonusRecycler.setAdapter(bonusAdapter);
        for (int i = 0; i < 7; i++) {
            bonusAdapter.addData(new DailyBonus(dailyBonusStatus.getDay() >= i + 1, dailyBonusStatus.getCoin() * (i + 1)));
        }
        // Tapping any bonus entry opens the host's bottom sheet.
        bonusAdapter.setOnItemClickListener((adapter, view, position) -> onDashboardItemClick(adapter, view, position));
    }

    /**
     * Shows the bonus strip only while a status exists and has not been collected, otherwise hides
     * both title and strip; onResume calls this each time the screen returns.
     */
    public void refreshBonus2() {
        Logger2.debug("refreshBonus()");

        DailyBonusStatus dailyBonusStatus = App.getInstance().getDailyBonusStatus();
        if (dailyBonusStatus != null && !dailyBonusStatus.isCollected()) {
            binding.bonusRecycler.setVisibility(View.VISIBLE);
            binding.bonusTitle.setVisibility(View.VISIBLE);
            showDailyBonus(dailyBonusStatus);
        } else {
            Logger2.error("dailyBonusStatus is null or already collected");
            binding.bonusRecycler.setVisibility(View.GONE);
            binding.bonusTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host extends Activity and implements
        // ListenerHost.
        this.activity = (Activity) context;
        this.callback = (ListenerHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = DashboardBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Decides whether to open the popup slider screen. It opens unless App's stored slider count
     * equals this list's size, its popup flag is off and every slider id is already marked old.
     * Example: same count, flag off, one new id means the popup is shown.
     */
    private void showPopUpSliders(List<Slider> sliders) {
        try {
            Logger2.debug(" isShowPopUpSlider(): %s", sliders);
            if (isAdded() && binding != null) {
                boolean isShowPopUpSlider = true;
                if (App.getInstance().getSliderSize() == sliders.size() && !App.getInstance().isShowPopUpSlider()) {
                    // Show only when at least one slider has not been seen yet.
                    isShowPopUpSlider = false;
                    for (Slider slider : sliders) {
                        if (!App.getInstance().isSliderIdOld(slider.getId())) {
                            isShowPopUpSlider = true;
                            Logger2.debug(" isShowPopUpSlider[2] => id: %s", isShowPopUpSlider);
                            break;
                        }
                    }
                } else {
                    Logger2.debug(" isShowPopUpSlider[1] => size: %s", isShowPopUpSlider);
                }
                if (isShowPopUpSlider) {
                    // The list is posted as a sticky event so the popup activity can still receive
                    // it after it starts; image caching works on a copy of the same list.
                    SliderResponse sliderResponse = new SliderResponse();
                    sliderResponse.setSliderList(sliders);
                    EventBus.getDefault().postSticky(sliderResponse);
                    startSliderCaching(sliderResponse);
                    PopUpSliderActivity.start(activity, 5555);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down in separate try blocks so one failure does not skip the rest: ad-manager
     * listeners, adapters, ad wrappers and layout managers are detached before the binding is
     * released.
     */
    @Override
    public void onDestroyView() {
        try {
            if (quizAdsManager != null) {
                quizAdsManager.setListener(null);
                quizAdsManager = null;
            }

            binding.quizRecycler.setAdapter(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (tournamentAdsManager != null) {
                tournamentAdsManager.setListener(null);
                tournamentAdsManager = null;
            }

            binding.tournamentRecycler.setAdapter(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (quizAdWrapper != null) {
                quizAdWrapper.destroy();
            }

            if (tournamentAdWrapper != null) {
                tournamentAdWrapper.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (null != quizAdapter) {
                quizAdapter.setOnItemClickListener(null);
                quizAdapter = null;
            }
            binding.quizRecycler.setAdapter(null);
            binding.quizRecycler.setLayoutManager(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (null != tournamentAdapter) {
                tournamentAdapter.setOnItemClickListener(null);
                tournamentAdapter = null;
            }
            binding.tournamentRecycler.setAdapter(null);
            binding.tournamentRecycler.setLayoutManager(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            binding.bonusRecycler.setAdapter(null);
            binding.bonusRecycler.setLayoutManager(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // binding is set to null only when App.isBindingEnabled() is true; the binding null checks
        // in the callbacks depend on this.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.error("onPause()");
        try {
            // Cancels only when the tournament list has data, the same condition onResume uses to
            // restart the timer.
            if (tournamentAdapter != null && tournamentAdapter.getData().size() > 0) {
                tournamentAdapter.stopCountdown();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("onResume()");
        // Reloads the bonus strip and recent quizzes on every resume, then refreshes the host's
        // user info and restarts the countdown when tournaments are loaded.
        refreshBonus2();
        loadRecentQuizzes();

        if (activity == null || !isAdded() || binding == null)
            return;

        // Update latest user data.
        ((DashBoardActivity) activity).showUserInfo(App.getInstance().getCurrentUser());
        if (tournamentAdapter != null && tournamentAdapter.getData().size() > 0) {
            tournamentAdapter.startCountdown();
        }
    }

    /**
     * Chooses the layout by App.isTournaShow() and starts the requests. With tournaments:
     * spanCount 2, adThreshold 2*5+1 = 11, a horizontal two-row quiz grid and a vertical
     * tournament list. Without: spanCount 3, adThreshold 3*8+1 = 25, a vertical three-column quiz
     * grid, and the tournament section hidden.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adLoader = new AdManager();

        binding.recentQuizRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        if (App.getInstance().isTournaShow()) {
            spanCount = 2;
            adThreshold = (spanCount * tournamentAdInterval + 1);

            // Init Quiz recyclerViews.
            binding.quizRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));
            binding.quizRecycler.setAdapter(quizAdapter = new QuizAdapter(false));

            // Init Tournament recyclerViews.
            binding.tournamentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            binding.tournamentRecycler.setAdapter(tournamentAdapter = new TournamentAdapter());

            // The tournament request runs alongside the quiz request started below.
            initQuizTournament();

            // Button Tournament: View all.
            binding.tournamentViewAll.setOnClickListener(this::openTournamentList);
        } else {
            spanCount = 3;
            adThreshold = (spanCount * 8 + 1);

            binding.tournamentRecycler.setVisibility(View.GONE);
            binding.tournamentHeader.setVisibility(View.GONE);

            // Init Quiz recyclerViews.
            binding.quizRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false));
            binding.quizRecycler.setAdapter(quizAdapter = new QuizAdapter(false));
        }

        // Quiz loading.
        initAllQuiz();

        // Button: Quiz View all.
        binding.quizViewAll.setOnClickListener(this::openQuizList);

        ((DashBoardActivity) activity).shrinkMusicButton();
    }

    /**
     * Opens BaseFragmentActivity with a fragment-code extra selecting the tournament list.
     */
    private void openTournamentList(View v) {
        Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "MTF");
        startActivity(intent);
    }

    /**
     * Opens BaseFragmentActivity with a fragment-code extra selecting the quiz list.
     */
    private void openQuizList(View v) {
        Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "QF");
        startActivity(intent);
    }

    /**
     * Appends the fetched quizzes, wires item clicks to onItemClick, then requests ads sized to
     * the list length.
     */
    private void loadQuizData(List<Quiz> quizList) {
        Logger2.debug("loadQuizData(): " + quizList.size());
        // Set data and reload.
        quizAdapter.addData(quizList);
        quizAdapter.setOnItemClickListener(this);
        loadQuizAds(quizList.size());
    }

    /**
     * Asks AdManager for quiz ads spaced by adThreshold; each callback below stores what it
     * receives, and each is ignored once the fragment is detached or its binding is gone.
     */
    private void loadQuizAds(int listSize) {
        adLoader.loadNativeAdsForList(activity,
                "native_all_quiz",
                0,
                listSize,
                adThreshold,
                quizAdapter,
                new AdManager.NativeAdCallback() {
                    @Override
                    public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            // A fresh cache list is created with each manager, so ads cached under
                            // an earlier manager are dropped.
                            DashboardFragment.this.quizAdsManager = nativeAdsManager;
                            DashboardFragment.this.quizNativeAds = new ArrayList<>();
                        }
                    }

                    @Override
                    public void onBannerReady(View adView) {
                        // Hands the banner to the adapter, which rebuilds the header ad row.
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            quizAdapter.onAdLoaded(adView);
                        }
                    }

                    @Override
                    public void onFirstAdLoaded() {
                        // Keeps the list at its start when the first ad arrives so the ad row at
                        // position 0 is in view.
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            try {
                                if (!binding.quizRecycler.canScrollHorizontally(-1)) {
                                    binding.quizRecycler.scrollToPosition(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRecyclerAdapterReady(MoPubRecyclerAdapter moPubRecyclerAdapter) {
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            // Once wrapped, adapter positions include ad rows, so onItemClick maps
                            // them back through this wrapper. The layout manager is rebuilt with
                            // the same span and orientation rule as onViewCreated.
                            DashboardFragment.this.quizAdWrapper = moPubRecyclerAdapter;
                            binding.quizRecycler.setAdapter(quizAdWrapper);
                            binding.quizRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount, App.getInstance().isTournaShow() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
                        }
                    }

                    @Override
                    public void onFacebookAdsLoaded(int startPosition, int listSize, String adId) {
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            // Inserts an ad row at every index below listSize that divides evenly
                            // by adThreshold: listSize 24 with threshold 11 posts inserts at 0, 11
                            // and 22. Each insert runs later on the main thread at the index
                            // counted before any insert, so earlier inserts shift the following
                            // items by one, and an ad already at that index is not added twice.
                            for (int i = 0; i < listSize; i++) {
                                try {
                                    if (i % adThreshold == 0) {
                                        Logger2.debug(("Add @ " + i));
                                        int position = i;
                                        new Handler().post(() -> {
                                            if (quizAdapter.getItem(position).getItemType() != 2) {
                                                quizAdapter.addData(position, new Quiz(2));
                                            }
                                            try {
                                                if (position == 0 && !binding.quizRecycler.canScrollHorizontally(-1)) {
                                                    binding.quizRecycler.scrollToPosition(0);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });

                                    } else {
                                        continue;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // An exception while scheduling stops the loop, so later ad
                                    // rows are not posted.
                                    break;
                                }
                            }
                        }
                    }
                }, R.layout.item_all_quiz_mp_ad);
    }

    /**
     * Tournament counterpart of loadQuizAds, spacing ad rows every tournamentAdInterval rows and
     * using its own layout for wrapped ads.
     */
    private void loadTournamentAds(int listSize) {
        adLoader.loadNativeAdsBySize(activity,
                "native_all_tourna",
                0,
                listSize,
                tournamentAdInterval,
                tournamentAdapter,
                new AdManager.NativeAdCallback() {
                    @Override
                    public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            // As with quizzes, a new manager comes with an empty cache.
                            DashboardFragment.this.tournamentAdsManager = nativeAdsManager;
                            DashboardFragment.this.tournamentNativeAds = new ArrayList<>();
                        }
                    }

                    @Override
                    public void onBannerReady(View adView) {
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            tournamentAdapter.onAdLoaded(adView);
                        }
                    }

                    @Override
                    public void onFirstAdLoaded() {
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            try {
                                if (binding.tournamentRecycler.getScrollY() == 0) {
                                    binding.tournamentRecycler.scrollToPosition(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRecyclerAdapterReady(MoPubRecyclerAdapter moPubRecyclerAdapter) {
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            DashboardFragment.this.tournamentAdWrapper = moPubRecyclerAdapter;
                            binding.tournamentRecycler.setAdapter(tournamentAdWrapper);
                            // LinearLayoutManager(context) is vertical, matching the tournament
                            // layout set in onViewCreated.
                            binding.tournamentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        }
                    }

                    @Override
                    public void onFacebookAdsLoaded(int startPosition, int listSize, String adId) {
                        if (DashboardFragment.this.isAdded() && DashboardFragment.this.binding != null) {
                            for (int i = 0; i < listSize; i++) {
                                try {
                                    // The 5 equals tournamentAdInterval: 12 tournaments post
                                    // inserts at 0, 5 and 10.
                                    if (i % 5 == 0) {
                                        Logger2.debug(("Add @ " + i));
                                        int position = i;
                                        new Handler().post(() -> {
                                            if (tournamentAdapter.getItem(position).getItemType() != 2) {
                                                tournamentAdapter.addData(position, new Tournament(2));
                                            }
                                            try {
                                                if (position == 0 && binding.tournamentRecycler.getScrollY() == 0) {
                                                    binding.tournamentRecycler.scrollToPosition(0);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    } else {
                                        continue;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }
                }, R.layout.card_tournament_mp_ad);
    }

    /**
     * Appends tournaments, starts the countdown, wires card and child clicks, then requests ads.
     */
    private void showTournamentData(List<Tournament> tournamentList) {
        Logger2.debug("loadTournamentData(): " + tournamentList.size());

        // Set data and reload.
        tournamentAdapter.addData(tournamentList);

        // The countdown needs data in the adapter, which is why it starts here as well as in
        // onResume.
        tournamentAdapter.startCountdown();
        tournamentAdapter.setOnItemChildClickListener((adapter, view, position) -> onTournamentChildClick(adapter, view, position));
        tournamentAdapter.setOnItemClickListener((adapter, view, position) -> onTournamentItemClick(adapter, view, position ));

        loadTournamentAds(tournamentList.size());
    }

    /**
     * How-to-play opens the help link from App; join-now maps the position through the ad wrapper
     * when present and opens the tournament only while its diff is positive, else shows the over
     * message. Other child ids are ignored.
     */
    private void onTournamentChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId != R.id.txtHowToPlay) {
            if (viewId == R.id.btnJoinNow) {
                int t_position = position;
                if (tournamentAdWrapper != null) {
                    t_position = tournamentAdWrapper.getOriginalPosition(position);
                }
                Tournament data = this.tournamentAdapter.getData().get(t_position);
                if (data.getDiff() > 0) {
                    openTournament(this.tournamentAdapter.getItem(t_position));
                } else {
                    showToast(getString(R.string.err_tourna_over));
                }
            }
        } else {
            AppUtils.openUrl(getContext(), App.getInstance().getHowToPlayLink());
        }
    }

    /**
     * A tap on the card follows the same position mapping and time check as join-now.
     */
    private void onTournamentItemClick(BaseQuickAdapter adapter, View view, int position) {
        int t_position = position;
        if (tournamentAdWrapper != null) {
            t_position = tournamentAdWrapper.getOriginalPosition(position);
        }
        Tournament data = this.tournamentAdapter.getData().get(t_position);
        if (data.getDiff() > 0) {
            openTournament(this.tournamentAdapter.getItem(t_position));
        } else {
            showToast(getString(R.string.err_tourna_over));
        }
    }

    /**
     * Any bonus entry tap opens the host's bottom sheet; failures, such as a host that is not
     * DashBoardActivity, are only logged.
     */
    private void onDashboardItemClick(BaseQuickAdapter adapter, View view, int position) {
        Logger2.debug("setOnItemClickListener");
        try {
            ((DashBoardActivity) requireContext()).showBottomSheet();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
            if (adapter instanceof QuizAdapter) {
                QuizAdapter quizAdapter = (QuizAdapter) adapter;
                int q_position = position;
                // Only the main quiz adapter is wrapped, so the recent adapter's positions are
                // used as they are.
                if (quizAdWrapper != null && adapter == this.quizAdapter) {
                    q_position = quizAdWrapper.getOriginalPosition(position);
                }

                Logger2.debug("clickedPos: " + q_position + "\tgetAdapterPosition: " + position);

                // Only a quiz row at a mapped index still inside the adapter opens a quiz. Ad rows
                // and anything else are ignored.
                if (quizAdapter.getItemCount() > q_position && quizAdapter.getItem(q_position).getItemType() != 2) {
                    Quiz data = quizAdapter.getItem(q_position);
                    openQuiz(data);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches a copy, so cacheImages, which removes entries as it goes, leaves the list in the
     * posted SliderResponse intact.
     */
    private void startSliderCaching(SliderResponse sliderResponse) {
        Logger2.debug("startSliderImgCaching()");
        List<Slider> sliders = new ArrayList<>(sliderResponse.getSliderList());
        Collections.copy(sliders, sliderResponse.getSliderList());
        cacheImages(sliders);
    }

    /**
     * Routes by quiz type, ignoring case: single opens FindWordQuizActivity; IN or EX open the
     * quiz's link through the host and do nothing without one; any other or missing type opens
     * QuizPlayingActivity. Nothing happens once the activity reference is null.
     */
    private void openQuiz(Quiz data) {
        if (activity != null){
            if (data.getType() != null && data.getType().length() > 0){
                if (data.getType().equalsIgnoreCase("single"))
                    FindWordQuizActivity.startQuiz(activity, true, data.getId(), null);
                else if(data.getType().equalsIgnoreCase("IN") || data.getType().equalsIgnoreCase("EX")){
                    if(data.getLink() != null && data.getLink().length() > 0){
                        callback.openLink(Uri.parse(data.getLink()));
                    }
                }
                else
                    QuizPlayingActivity.start2(activity, true, data.getId(), null);
            }
            else
                QuizPlayingActivity.start2(activity, true, data.getId(), null);
        }
    }
}
