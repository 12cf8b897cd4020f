/*
 * Shows the user's prediction history as a paged list, with live countdowns, per-question results
 * and ad rows mixed in. onResume fetches start 0 through loadMyMatches, and each reply clears or
 * extends MyMatchesAdapter, restarts its timer refresh and asks AdManager to fill ad slots.
 * AdManager's callbacks then insert type-2 ad rows. Near the end of the list the adapter's scroll
 * listener calls onResult, which appends a type-3 progress row and fetches the next page. The
 * isPaging flag is cleared before each request and set again only after a non-empty page, so
 * scrolling cannot start a second page request while one is pending. The adapter's constructor
 * reads binding, so it has to be built after onCreateView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.sports.PredHistory;
import com.lanrilin.realcashgames.pro.core.model.sports.PredHistoryListResponse;
import com.lanrilin.realcashgames.pro.core.model.sports.UserPrediction;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyMatchesFragment extends Fragment implements ResultListener, AdManager.NativeAdCallback {

    /**
     * View binding set in onCreateView; the asynchronous callbacks check it for null because
     * onDestroyView clears it when App's isBindingEnabled flag is on.
     */
    private MyMatchesBinding binding;
    /**
     * Host activity cast in onAttach and used to show and hide the progress indicator around
     * requests.
     */
    private ListenerHost listener;
    private Activity activity;
    /**
     * Adapter handed back by onRecyclerAdapterReady; once set, it replaces MyMatchesAdapter as the
     * RecyclerView's adapter.
     */
    private MoPubRecyclerAdapter mopubAdapter;
    private MyMatchesAdapter adapter;
    /**
     * Replaced on every page load; convert reads it to render ad rows, so ad rows bound after a
     * new page use the latest instance.
     */
    private AdManager adHelper;
    /**
     * Ad spacing: within each newly loaded range, positions where index % 3 == 0 get an ad row,
     * and convert divides an ad row's position by this value to choose its native ad.
     */
    private int adInterval = 3;

    /**
     * Starts ad loading for the page just appended. oldSize is the row count before the append and
     * newSize is the number of items added; both come back in onFacebookAdsLoaded. The fragment
     * goes in as the callback, so results arrive through the NativeAdCallback methods below.
     */
    private void loadNativeAds3(int oldSize, int newSize) {
        adHelper = new AdManager();
        adHelper.loadNativeAdsBySize(activity, "native_my_matches", oldSize, newSize, adInterval, adapter, this, R.layout.native_ad_mp_list);
    }

    /**
     * Factory that attaches an empty arguments bundle; nothing in the fragment reads arguments.
     */
    public static MyMatchesFragment newInstance() {
        Bundle args = new Bundle();
        MyMatchesFragment fragment = new MyMatchesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the empty view and message in place of the list when the adapter holds no rows. Ad and
     * progress rows count as rows, so a list holding only an ad row is not treated as empty.
     */
    private void updateEmptyState() {
        try {
            if (adapter.getData().size() == 0) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.emptyMessage.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
                binding.emptyMessage.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Requests one page: start goes out as the start query parameter, and the counter becomes
     * start + 1, so the scroll listener's later calls use 0, then 1, then 2. Paging is switched
     * off before the request so that further scroll events cannot start another page until a
     * non-empty reply turns it back on.
     */
    private void loadMyMatches(int start, boolean showProgress) {
        Logger2.info("getMyMatches() :\tpage: " + start);
        if (showProgress) listener.showProgress();
        adapter.setPaginationCounter(start + 1);
        adapter.setPaging(false);
        // The bearer token is read from App at the time of each request.
        ApiClient.get(Server.myMatchesUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("start", String.valueOf(start))
                .build()
                .getAsObject(PredHistoryListResponse.class, new ResponseHandler<>(new ApiCallback2<PredHistoryListResponse>() {
                    // With no data, the trailing progress row is removed and paging stays off, so
                    // scrolling asks for no more pages until the next reload from onResume.
                    @Override
                    public void onEmpty(String errorMsg) {
                        try {
                            // Guards against replies that arrive after the view is destroyed, when
                            // binding may already be null.
                            if (isAdded() && binding != null) {
                                listener.hideProgress();
                                // Type 3 is the loading row; only the last row is checked because
                                // addProgressItem appends it at the end.
                                if (adapter.getData().size() > 0 && adapter.getData().get(adapter.getData().size() - 1).getItemType() == 3) {
                                    Logger2.debug("************** Removed progress");
                                    adapter.removeAt(adapter.getData().size() - 1);
                                }
                                adapter.setPaging(false);
                                updateEmptyState();
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    // A failed request is handled like onEmpty: the progress row goes, paging
                    // stays off, and the empty state is recomputed from whatever rows remain.
                    @Override
                    public void onError(int i, String errorMsg, Object errorResponse) {
                        try {
                            if (isAdded() && binding != null) {
                                listener.hideProgress();
                                if (adapter.getData().size() > 0 && adapter.getData().get(adapter.getData().size() - 1).getItemType() == 3) {
                                    Logger2.debug("************** Removed progress");
                                    adapter.removeAt(adapter.getData().size() - 1);
                                }
                                adapter.setPaging(false);
                                updateEmptyState();
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    // Merges a page into the list, then refreshes the timer, paging flag, ad slots
                    // and empty state.
                    @Override
                    public void onResponse(PredHistoryListResponse response) {
                        try {
                            if (isAdded() && binding != null) {
                                listener.hideProgress();
                                Logger2.debug("requestedOffset: " + start);
                                // A start of 0 means a fresh load from onResume, so old rows, ad
                                // rows included, are dropped before the first page is added.
                                if (start == 0) {
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (response.getData() != null) {
                                    try {
                                        // The progress row is removed before oldSize is read, so
                                        // the new page follows the last real row and oldSize marks
                                        // where the new items begin.
                                        if (adapter.getData().size() > 0 && adapter.getData().get(adapter.getData().size() - 1).getItemType() == 3) {
                                            Logger2.debug("************** Removed progress");
                                            adapter.removeAt(adapter.getData().size() - 1);
                                        }
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }

                                    // Example: with 12 rows already shown and a page of 10 items,
                                    // oldSize is 12 and newSize is 10, so onFacebookAdsLoaded
                                    // later scans positions 12 to 21.
                                    int oldSize = adapter.getData().size();
                                    int recentDataCount = response.getData().size();
                                    if (recentDataCount > 0) {
                                        adapter.addData(response.getData());
                                        // Restarts the shared timer so the newly added rows also
                                        // get per-tick countdown updates.
                                        adapter.startCountdown();
                                        // Only a non-empty page turns paging back on, so an empty
                                        // page ends pagination for this load.
                                        adapter.setPaging(true);
                                        int newSize = response.getData().size();
                                        loadNativeAds3(oldSize, newSize);
                                    } else {
                                        Logger2.info("Empty list");
                                        adapter.setPaging(false);
                                    }
                                    Logger2.info("recentDataCount: " + recentDataCount + "\toldSize: " + oldSize + "\tnewSize: " + adapter.getData().size());
                                } else {
                                    // A null data field is treated as the end of results: the
                                    // progress row is removed, and paging, switched off when the
                                    // request started, stays off.
                                    try {
                                        if (adapter.getData().size() > 0 && adapter.getData().get(adapter.getData().size() - 1).getItemType() == 3) {
                                            Logger2.debug("************** Removed progress");
                                            adapter.removeAt(adapter.getData().size() - 1);
                                        }
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                                updateEmptyState();
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Inserts an ad row at adOffset unless one is already there, so the repeated positions posted
     * from onFacebookAdsLoaded do not stack ads. getItem runs outside the try, so adOffset has to
     * be a valid position. When the list sits at its very top, scrolling to 0 keeps a row inserted
     * at 0 in view instead of leaving it just above the viewport.
     */
    private void insertAdSlot(final int adOffset) {
        if (adapter.getItem(adOffset).getItemType() != 2) {
            adapter.addData(adOffset, new PredHistory(2));
        }
        try {
            if (adOffset == 0 && !binding.recyclerView.canScrollVertically(-1)) {
                binding.recyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the type-3 loading row shown while the next page loads; each reply handler removes
     * it from the end.
     */
    private void addProgressItem() {
        adapter.addData(new PredHistory(3));
    }

    /**
     * Hands the ads manager to the adapter, which empties its cache of native ads so that ad rows
     * take ads from the new manager.
     */
    @Override
    public void onNativeAdsManagerReady(NativeAdsManager adsManager) {
        if (isAdded() && binding != null) {
            ((MyMatchesAdapter) adapter).setAdsManager(adsManager);
        }
    }

    /**
     * Puts the banner in a top ad row and keeps it as the fallback view for ad rows that have no
     * native ad.
     */
    @Override
    public void onBannerReady(View banner) {
        if (isAdded() && binding != null) {
            adapter.insertAdAtTop(banner);
        }
    }

    /**
     * If the list is still at its top, scrolls to 0 so that an ad newly loaded at the top is
     * visible.
     */
    @Override
    public void onFirstAdLoaded() {
        if (isAdded()) {
            if (binding != null) {
                try {
                    if (!binding.recyclerView.canScrollVertically(-1)) {
                        binding.recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Swaps the RecyclerView to the supplied adapter with a new LinearLayoutManager. Pagination
     * keeps working because MyMatchesAdapter's scroll listener is attached to the RecyclerView,
     * not to the adapter, and its LinearLayoutManager cast still holds.
     */
    @Override
    public void onRecyclerAdapterReady(MoPubRecyclerAdapter mAdapter) {
        if (isAdded()) {
            if (binding != null) {
                mopubAdapter = mAdapter;
                binding.recyclerView.setAdapter(mopubAdapter);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            }
        }

    }

    /**
     * Called by the scroll listener with the pagination counter and the paging flag. The progress
     * row is added through post because this runs inside onScrolled, where RecyclerView rejects
     * adapter changes. The request goes out at once and switches paging off, so later scroll
     * events in the same gesture take the else branch.
     */
    @Override
    public void onResult(int result, Boolean hasLoadedAll) {
        try {
            if (hasLoadedAll) {
                Logger2.info("Load More -> : ");
                binding.recyclerView.post(this::addProgressItem);
                loadMyMatches(result, false);
            } else {
                Logger2.debug("Do nothing");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts ad rows for the range just appended. The first loop walks positions oldSize to
     * oldSize + newSize - 1 on the live list, so each insert shifts the rows after it. Example
     * with interval 3, oldSize 0 and newSize 6: an ad goes in at 0, the old row 2 moves to
     * position 3, and a second ad goes in at 3.
     */
    @Override
    public void onFacebookAdsLoaded(int oldSize, int newSize, String serialNumber) {
        if (isAdded() && binding != null) {
            for (int i = oldSize; i < oldSize + newSize; i++) {
                try {
                    if (i % adInterval == 0) {
                        Logger2.debug("Add @ " + i);
                        final int adOffset = i;
                        if (adapter.getItem(adOffset).getItemType() != 2) {
                            adapter.addData(adOffset, new PredHistory(2));
                        }
                        try {
                            if (adOffset == 0 && !binding.recyclerView.canScrollVertically(-1)) {
                                binding.recyclerView.scrollToPosition(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure here, such as a position past the end of the list, ends the
                    // whole method, so the posted pass below is skipped as well.
                    return;
                }
            }

            // The second pass posts insertAdSlot for positions 0, 3, 6 and so on, below newSize.
            // Positions that already hold an ad are left alone, so in the example above both posts
            // change nothing.
            final int newSize2 = newSize;
            try {
                for (int i = 0; i < newSize2; i++) {
                    if (i % adInterval == 0) {
                        Logger2.debug("Add @ " + i);
                        final int adOffset = i;
                        // new Handler() binds to the calling thread's looper, so the inserts run
                        // after the current message finishes; on a thread without a looper it
                        // throws, and the catch below prints the error.
                        new Handler().post(() -> insertAdSlot(adOffset));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both casts need the hosting activity, which also has to implement ListenerHost; otherwise
     * the second cast throws ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        listener = (ListenerHost) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MyMatchesBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Detaching the adapter and cancelling the countdown stop ticks and binds against a destroyed
     * view. binding is cleared only when App's isBindingEnabled flag is on.
     */
    @Override
    public void onDestroyView() {
        binding.recyclerView.setAdapter(null);
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
            if (adapter.getCountDownTimer() != null) adapter.getCountDownTimer().cancel();
        }
        if (App.getInstance().isBindingEnabled()) binding = null;
        super.onDestroyView();
    }

    /**
     * Reloads from start 0 on every resume with the progress indicator shown; the reply clears the
     * list before adding the first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            loadMyMatches(0, true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The adapter is created here because its constructor attaches the scroll listener to
     * binding.recyclerView, which exists only after onCreateView. Each time the view is created, a
     * SELECT_CONTENT analytics event is logged; failures are only printed.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.info("onViewCreated: ");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyMatchesAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        adapter.setLoadMoreListener(this);

        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Fixtures");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "My matches");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Multi-type adapter: type 1 is a match row, type 2 an ad container and type 3 a loading row.
     * It also holds the pagination state that the fragment reads and writes, the native ad cache,
     * and the timer that refreshes match countdowns.
     */
    public class MyMatchesAdapter extends BaseMultiItemQuickAdapter<PredHistory, BaseViewHolder> {
        /**
         * Native ads already shown, read by ad-row position divided by adInterval; replaced with
         * an empty list whenever a new ads manager is set.
         */
        private List<NativeAd> nativeAds;
        public NativeAdsManager adsManager;
        public NativeAdViewAttributes adAttributes;
        /**
         * True when another page may be requested; set false before each request and true again
         * after a non-empty page.
         */
        private Boolean isPaging = false;
        /**
         * Value passed as start for the next page; it stays -1 until the first loadMyMatches call
         * sets it.
         */
        private Integer paginationCounter = -1;
        private CountDownTimer countDownTimer;

        private ResultListener loadMoreListener;
        private int totalItemCount, lastVisibleItemPosition;
        public LinearLayout.LayoutParams layoutParams;
        /**
         * Banner from onBannerReady, shown by ad rows that have no native ad.
         */
        private View currentAdView;

        /**
         * Rows are added later by the reply handlers. The constructor reads the fragment's
         * binding, so it can only run after onCreateView.
         */
        public MyMatchesAdapter() {
            super(null);
            addItemType(1, R.layout.pred_my_match_item);
            addItemType(2, R.layout.native_ad_container);
            addItemType(3, R.layout.loading_progress_bar);

            if (binding.recyclerView != null) {
                binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // On every scroll event, asks for the next page once the last visible row
                        // is within Server.pageSize rows of the end. For example, with 30 rows and
                        // a last visible position of 20, it fires whenever Server.pageSize is at
                        // least 10. It fires on each event past that point, and onResult relies on
                        // the paging flag to ignore the repeats.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        Logger2.debug("Pagination: " + getPaging() + " totalItemCount: " + totalItemCount + " lastVisibleItemPosition: " + lastVisibleItemPosition +
                                "\n Page: " + getPaginationCounter());

                        // Check for pagination
                        if ((totalItemCount <= (lastVisibleItemPosition + Server.pageSize))
                                && (loadMoreListener != null)) {
                            loadMoreListener.onResult(getPaginationCounter(), getPaging());
                        }
                    }
                });
            } else {
                Logger2.info("recyclerView is null");
            }
        }

        /**
         * Stores the banner and puts a single ad row at position 0, replacing an ad row already
         * there so that repeated banners do not stack. On an empty list get(0) throws, the catch
         * prints it, and only currentAdView changes.
         */
        private void insertAdAtTop(View view) {
            currentAdView = view;
            Logger2.debug("******U*****");
            try {
                if (isAdded() && binding != null) {
                    final int adOffset = 0;
                    if (getData().get(adOffset).getItemType() == 2)
                        removeAt(adOffset);
                    addData(adOffset, new PredHistory(2));
                    try {
                        if (adOffset == 0 && !binding.recyclerView.canScrollVertically(-1)) {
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

        private Boolean getPaging() {
            return isPaging;
        }

        /**
         * Sets the timer text from status and diff, the milliseconds left until the match date.
         * Status 0 shows the time left. Status 1 shows diff less one hour (3,600,000 ms), so a
         * diff of 5,400,000 shows 1,800,000 ms. Any other status, or a diff of zero or less, shows
         * the prediction-over text.
         */
        private void updateTimer(PredHistory item, BaseViewHolder helper) {
            try {
                int status = item.getStatus();
                if (item.getDiff() > 0) {
                    switch (status) {
                        case 0: // not started
                            helper.setText(R.id.txtTimer, String.format(MyMatchesFragment.this.getString(R.string.btn_predict_starts_in),
                                    AppUtils.formatCountdown(item.getDiff(), "")));
                            break;
                        case 1: // in progress
                            helper.setText(R.id.txtTimer, String.format(MyMatchesFragment.this.getString(R.string.btn_predict_ends_in),
                                    AppUtils.formatCountdown((item.getDiff() - (60 * 60 * 1000)), "")));
                            break;
                        default:
                            helper.setText(R.id.txtTimer, R.string.prediction_over);
                            break;
                    }

                } else {
                    helper.setText(R.id.txtTimer, R.string.prediction_over);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Runs for full binds and payload-only binds. The countdown's notifyItemChanged(i, item)
         * takes the payload path, and this second call to updateTimer refreshes the timer text on
         * those binds.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(helper, position, payloads);
            try {
                int type = helper.getItemViewType();
                if (type == 1) { // Match Item
                    PredHistory item = getItem(position);
                    updateTimer(item, helper);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void convert(BaseViewHolder helper, PredHistory item) {

            int type = helper.getItemViewType();
            switch (type) {
                case 1: // Match Item
                    helper.setText(R.id.matchTitle, item.getTitle());
                    // Each team name is shown in full and as initials, and its logo loads through
                    // Glide from the resolved image URL; a Glide failure is printed and the row
                    // still binds.
                    if (item.getTeamA() != null) {
                        helper.setText(R.id.txtTeamNameAFull, item.getTeamA().getName());
                        helper.setText(R.id.txtTeamNameA, AppUtils.getInitials(item.getTeamA().getName()));
                        try {
                            Glide.with(activity)
                                    .load(AppUtils.resolveRelativeUrl(item.getTeamA().getImage()))
                                    .into((ImageView) helper.getView(R.id.imgTeamA));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (item.getTeamB() != null) {
                        helper.setText(R.id.txtTeamNameBFull, item.getTeamB() != null ? item.getTeamB().getName() : "");
                        helper.setText(R.id.txtTeamNameB, AppUtils.getInitials(item.getTeamB().getName()));
                        try {
                            Glide.with(activity)
                                    .load(AppUtils.resolveRelativeUrl(item.getTeamB().getImage()))
                                    .into((ImageView) helper.getView(R.id.imgTeamB));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Use QuestionAdapter
                    helper.<RecyclerView>getView(R.id.questionList).setLayoutManager(new LinearLayoutManager(activity));
                    // A new QuestionAdapter is built on every bind, so the nested list shows the
                    // current item's predictions and not those of the recycled row.
                    QuestionAdapter questionAdapter = new QuestionAdapter();
                    helper.<RecyclerView>getView(R.id.questionList).setAdapter(questionAdapter);
                    helper.<RecyclerView>getView(R.id.questionList).setNestedScrollingEnabled(false);
                    questionAdapter.getData().clear();
                    // When the item has predictions, the heading shows their count, and tapping
                    // the row expands or collapses the nested list and swaps the arrow icon to
                    // match; without predictions the nested list is hidden.
                    if (item.getUserPrediction() != null && item.getUserPrediction().size() > 0) {
                        questionAdapter.addData(item.getUserPrediction());
                        helper.setText(R.id.txtTtlPrediction, String.format(MyMatchesFragment.this.getString(R.string.your_prediction), String.valueOf(item.getUserPrediction().size())));

                        // Set up click listener for the item itself
                        helper.itemView.setOnClickListener(v -> {
                            // Toggle current item
                            if (helper.getView(R.id.questionList).getVisibility() == View.GONE) {
                                AppUtils.expandView(helper.getView(R.id.questionList));
                                // Set expand icon
                                ((TextView) helper.getView(R.id.txtTtlPrediction))
                                        .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                                                R.drawable.ic_arrow_up_black, 0);
                            } else {
                                AppUtils.collapseView(helper.getView(R.id.questionList));
                                // Set collapse icon
                                ((TextView) helper.getView(R.id.txtTtlPrediction))
                                        .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                                                R.drawable.ic_arrow_down_black, 0);
                            }
                        });
                    } else {
                        helper.getView(R.id.questionList).setVisibility(View.GONE);
                    }


                    // Each full bind recomputes diff from the parsed date against the current
                    // time, so the text is current even between timer ticks; an unparsable date
                    // leaves diff unchanged.
                    if (item.getDate() != null) {
                        Date mDate = AppUtils.parseDefaultDate(item.getDate());
                        long now = System.currentTimeMillis();
                        if (mDate != null) {
                            item.setDiff(mDate.getTime() - now);
                        }
                    }
                    updateTimer(item, helper);
                    break;

                // Ad View
                case 2: // Facebook Ad
                    // Chooses a native ad by ad-row position; with interval 3, ad rows at 0 and 3
                    // read entries 0 and 1 of nativeAds. On a miss, a loaded manager supplies the
                    // next ad, which is cached unless invalidated. With no ad, or on any error,
                    // the row shows the stored banner instead.
                    int index = helper.getAdapterPosition();
                    int adPosition = index / adInterval;
                    helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                    NativeAd nativeAd = null;
                    Logger2.debug("nativeAd position: " + index);
                    try {
                        if (nativeAds != null && nativeAds.size() > adPosition) {
                            nativeAd = nativeAds.get(adPosition);
                        } else {
                            if (adsManager != null) {
                                Logger2.info("nativeAd Requesting for new AD " + adsManager.isLoaded());
                                if (adsManager.isLoaded()) {
                                    nativeAd = adsManager.nextNativeAd();
                                    if (!nativeAd.isAdInvalidated()) nativeAds.add(nativeAd);
                                    else { Logger2.info("nativeAd is invalidated!"); nativeAd = null; }
                                }
                            }
                        }
                        if (nativeAd != null) {
                            Logger2.debug("nativeAd rendering...@" + index);
                            NativeAdLayout adView = helper.getView(R.id.fbAdView);
                            if (adHelper != null)
                                adHelper.inflateFacebookNativeAdViewWithBackground(activity, adView, nativeAd);
                        } else {
                            Logger2.debug("FBnativeAd is null...@" + index);
                            if (adHelper != null)
                                adHelper.attachAdView(helper.getView(R.id.adView), currentAdView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (adHelper != null)
                            adHelper.attachAdView(helper.getView(R.id.adView), currentAdView);
                    }
                    break;
                // Loading row appended by addProgressItem.
                case 3:
                    helper.getView(R.id.progressBar).setVisibility(View.VISIBLE);
                    break;
            }
        }

        public CountDownTimer getCountDownTimer() {
            return countDownTimer;
        }

        public Integer getPaginationCounter() {
            return paginationCounter;
        }

        /**
         * Stores the manager, empties the native ad cache and builds ad styling from the app's
         * colors and font; errors while styling are printed and skipped.
         */
        public void setAdsManager(NativeAdsManager adsManager) {
            this.adsManager = adsManager;
            nativeAds = new ArrayList<>();
            try {
                if (activity != null) {
                    // Create native ad view attributes
                    adAttributes = new NativeAdViewAttributes(activity)
                            .setTitleTextColor(ContextCompat.getColor(activity, R.color.color_app_font_primary))
                            .setDescriptionTextColor(ContextCompat.getColor(activity, R.color.color_label))
                            .setTypeface(ResourcesCompat.getFont(activity, R.font.sofiapro))
                            .setButtonBorderColor(ContextCompat.getColor(activity, R.color.com_facebook_blue))
                            .setButtonColor(ContextCompat.getColor(activity, R.color.com_facebook_blue))
                            .setButtonTextColor(ContextCompat.getColor(activity, R.color.color_white))
                            .setBackgroundColor(Color.TRANSPARENT);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Full-width layout params one third of the screen height tall; for example, a 1920 px
            // display gives 640 px.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height / 3
            );
        }

        public void setLoadMoreListener(ResultListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        public void setPaginationCounter(Integer paginationCounter) {
            Logger2.debug("paginationCounter: " + paginationCounter);
            this.paginationCounter = paginationCounter;
        }

        public void setPaging(Boolean isPaging) {
            this.isPaging = isPaging;
        }

        /**
         * Replaces any running timer. The duration passed is the current epoch time in
         * milliseconds, so the timer keeps ticking every Server.timeoutMillis until onDestroyView
         * cancels it or the next page load replaces it.
         */
        public void startCountdown() {
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = new CountDownTimer(System.currentTimeMillis(), Server.timeoutMillis) {
                // Each tick recomputes the milliseconds to each match row's date and stores that
                // value minus 1000 as diff; a date 90,000 ms ahead becomes 89,000.
                // notifyItemChanged with the item as payload makes onBindViewHolder redraw the
                // timer text.
                public void onTick(long now) {
                    PredHistory item;
                    long mDuration;
                    // Refresh the remaining time of every upcoming match
                    long nw = System.currentTimeMillis();
                    Date mDate;
                    for (int i = 0, size = getData().size(); i < size; i++) {
                        item = getData().get(i);
                        if ((item != null) && (item.getItemType() == 1) && (item.getDate() != null)) {
                            mDate = AppUtils.parseDefaultDate(item.getDate());
                            if (mDate != null) {
                                mDuration = mDate.getTime() - nw;
                                if (mDuration > 0) {
                                    item.setDiff(mDuration - 1000);
                                    notifyItemChanged(i, item);
                                }
                            }
                        }
                    }
                }

                // If the timer ever runs out, every row is rebound.
                public void onFinish() {
                    notifyDataSetChanged();
                }
            }.start();

        }
    }

    /**
     * Lists a match's user predictions, one row per question, each showing the question number and
     * a win, loss or live status.
     */
    public class QuestionAdapter extends BaseQuickAdapter<UserPrediction, BaseViewHolder> {

        public QuestionAdapter() {
            super(R.layout.pred_que_item);
        }

        /**
         * Opens the result dialog through the fragment's child manager; isAdded is checked first
         * because the child fragment manager cannot be used once the fragment is detached.
         */
        private void showPredictionDialog(UserPrediction item, View v) {
            try {
                if (isAdded()) {
                    DialogFragment dialog = PredictionResultDialog.newInstance(item);
                    dialog.show(MyMatchesFragment.this.getChildFragmentManager(), dialog.getClass().getName());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, final UserPrediction item) {
            try {
                // Questions are numbered from 1, using the holder's adapter position.
                helper.setText(R.id.question, String.format(MyMatchesFragment.this.getString(R.string.pred_q_no), helper.getAdapterPosition() + 1, item.getMatchQuestion().getQ()));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                // Status appears only if the user answered. A declared answer is compared with
                // String.equals, so a win needs an exact, case-sensitive match; with no declared
                // answer, the row reads live and has no icon.
                if (item.getAnswer() != null && item.getAnswer().length() > 0) {
                    helper.getView(R.id.status).setVisibility(View.VISIBLE);
                    // Result declared
                    if (item.getMatchQuestion().getAnswer() != null && item.getMatchQuestion().getAnswer().length() > 0) {
                        helper.getView(R.id.status).clearAnimation();
                        ((TextView) helper.getView(R.id.status)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_right), null);
                        if (item.getAnswer().equals(item.getMatchQuestion().getAnswer())) {
                            // Win
                            helper.setText(R.id.status, R.string.win);
                            helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.liveGreen));
                        } else {
                            // Loss
                            helper.setText(R.id.status, R.string.loss);
                            helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.textWrong));
                        }

                    } else {
                        // Result not announced

                        helper.setText(R.id.status, R.string.live);
                        helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_app_font_primary));
                        ((TextView) helper.getView(R.id.status)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // Only answered rows open the result dialog.
                    helper.itemView.setOnClickListener(v -> showPredictionDialog(item, v));

                } else {
                    helper.<TextView>getView(R.id.status).setVisibility(View.GONE);
                    // Clearing the listener matters because rows are recycled: otherwise an
                    // unanswered row could keep the dialog listener of an answered one.
                    helper.itemView.setOnClickListener(null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
