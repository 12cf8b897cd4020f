/*
 * Shows the reward list in a two-column staggered grid and mixes ad rows into it. onResume calls
 * loadRewards, whose handler passes a non-empty list to showRewards. showRewards builds a fresh
 * RewardsAdapter, highlights a reward named in the arguments and then starts loadNativeAds with
 * the reward count. The ad callbacks insert type-2 placeholder rows, may swap the grid's adapter
 * for a MoPub one, and store the Facebook ads manager and banner view that RewardsAdapter.convert
 * reads when binding ad rows. The network callbacks and the AdManager callbacks check isAdded and
 * a non-null binding before touching views, because replies can arrive after onDestroyView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.RewardListResponse;
import com.lanrilin.realcashgames.pro.core.model.Rewards;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RewardsFragment extends Fragment {

    /**
     * Null before onCreateView and, when the App flag allows it, after onDestroyView; callbacks
     * test it before using views.
     */
    private FragmentHistoryBinding binding;

    private ListenerHost host;
    /**
     * Replaced on each successful load; spanSizeLookup, onItemClick and the ad callbacks read
     * whichever instance is current.
     */
    private RewardsAdapter adapter;

    /**
     * Column count; spanSizeLookup returns this value for ad rows so they fill the row.
     */
    private int spanCount = 2;
    /**
     * Set once AdManager reports its recycler adapter; while it is non-null, clicked positions are
     * mapped back through it.
     */
    private MoPubRecyclerAdapter mopubAdapter;

    private Activity activity;
    /**
     * Set by onNativeAdsManagerReady and detached in onDestroyView; convert takes new ads from it
     * when the cache has none for a row.
     */
    private NativeAdsManager adsManager;
    /**
     * Cache of ads already taken from the manager, indexed in convert by row position divided by
     * adInterval.
     */
    private List<NativeAd> nativeAds;
    /**
     * Created anew by each loadNativeAds call; convert uses it to render ad rows.
     */
    private AdManager nativeAdLoader;

    /**
     * Spacing of ad placeholders, shared by the insertion loop and by convert's mapping from row
     * position to cached ad.
     */
    private final int adInterval = 7;

    /**
     * Called from loadRewards only with a non-empty list, and builds a new adapter each time, so
     * each call replaces what an earlier load showed.
     */
    private void showRewards(List<Rewards> ticketsList) {
        binding.recyclerView.setVisibility(View.VISIBLE);
        // Hides the empty view that an earlier empty load may have left visible.
        binding.emptyView.getRoot().setVisibility(View.GONE);

        adapter = new RewardsAdapter(getContext(), 1);
        adapter.setAnimationEnable(false);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        adapter.addData(ticketsList);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout move items between columns to close gaps left when full-span ad rows are
        // inserted.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        adapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> spanSizeLookup(gridLayoutManager, viewType, position));

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));

        // Highlight and scroll to the reward passed in the arguments, if present. The store hands
        // both pages the same arguments, and the id is a reward's only when it opened on page 1.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getInt("PAGE") == 1 && bundle.getString("id") != null && getContext() != null) {
            // contains and indexOf go through Rewards.equals, so the reward is found only if
            // equals accepts this probe, which has nothing but its id set.
            Rewards rewards = new Rewards();
            rewards.setId(bundle.getString("id"));
            Logger2.info("rewards: " + rewards.toString());
            boolean isFound = adapter.getData().contains(rewards);
            Logger2.debug("isFound: " + isFound);
            if (isFound) {
                int index = adapter.getData().indexOf(rewards);
                Logger2.info("found @ " + index);
                ((Rewards) adapter.getData().get(index)).setAnimate(true);
                // onBindViewHolder reads and clears the flag, so the border animation plays once
                // for this row.
                adapter.notifyItemChanged(index);
                // Offset 0 puts the highlighted row at the top edge of the grid.
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }

        // Ads are requested only after the reward rows exist, because the ad callbacks insert
        // placeholders into this adapter.
        loadNativeAds(ticketsList.size());

    }


    /**
     * Runs on every onResume, so returning to the fragment refetches the list and rebuilds the
     * grid.
     */
    private void loadRewards() {

        // Each of the three outcomes below hides this progress again, but only while the fragment
        // is attached with a view.
        host.showProgress();

        // Authenticated GET whose body is parsed into RewardListResponse; the token is read from
        // App when the request is built.
        ApiClient.get(Server.rewardsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(RewardListResponse.class, new ResponseHandler<>(new ApiCallback2<RewardListResponse>() {

            @Override
            public void onEmpty(String msg) {
                try {
                    if (isAdded() && binding != null) {
                        host.hideProgress();
                        Logger2.debug("getRewards onEmpty " + msg);
                        // Only the empty view changes here; the grid's visibility is left as it
                        // was.
                        binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String msg, Object obj) {
                try {
                    if (isAdded() && binding != null) {
                        host.hideProgress();
                        Logger2.debug("getRewards Err " + msg);
                        // The host shows the message; the grid and the empty view are left
                        // unchanged.
                        host.showError(msg);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            @Override
            public void onResponse(RewardListResponse rewardListResponse) {

                try {
                    if (isAdded() && binding != null) {
                        host.hideProgress();
                        // A null or zero-size list shows the empty view, as onEmpty does.
                        if (rewardListResponse.getRewardList() != null && rewardListResponse.getRewardList().size() > 0) {
                            Logger2.info("reward size: " + rewardListResponse.getRewardList().size());
                            showRewards(rewardListResponse.getRewardList());
                        } else {
                            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    // Ad items span the whole row, rewards take a single column
    private int spanSizeLookup(GridLayoutManager gridLayoutManager, int viewType, int position) {
        // The size check returns 1 for any position beyond the adapter's data instead of reading
        // out of range; with spanCount 2, an ad row returns 2 and a reward row 1.
        try {
            if (adapter.getData().size() > position && adapter.getData().get(position).getItemType() == 2) {
                return spanCount;
            }
            return 1;
        } catch (Throwable th) {
            th.printStackTrace();
            return 1;
        }
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Logger2.info("Clicked at: " + i);
        // The MoPub adapter inserts its own ad rows, so its position i is translated back to an
        // index in the reward list; without it the two are the same.
        int originalPos = mopubAdapter != null ? mopubAdapter.getOriginalPosition(i) : i;
        Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        // The cast expects the mapped row to be a reward; BaseFragmentActivity receives it under
        // the key obj along with the extra EXTRA_FRAGMENT_SIGNUP set to RWF.
        Rewards rewards = (Rewards) adapter.getData().get(originalPos);
        bundle.putSerializable("obj", (Serializable) rewards);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "RWF");
        startActivity(intent);
    }


    /**
     * originalSize is the reward count before any placeholder is added; AdManager gets it with
     * adInterval and the reward adapter, and reports back through the callback below.
     */
    private void loadNativeAds(final int originalSize) {
        try {
            binding.progress.setVisibility(View.GONE);
            nativeAdLoader = new AdManager();
            nativeAdLoader.loadNativeAdsForList(activity, "native_reward_list", 0, originalSize, adInterval, adapter, new AdManager.NativeAdCallback() {

                // The call to addData is skipped when the row already has type 2, so a repeated load
                // does not act on that slot again.
                private void insertAdAt(int position) {
                    if (adapter.getItem(position).getItemType() != 2) {
                        adapter.addData(position, new Rewards(2));
                    }
                    try {
                        // When the grid is at the top, a row inserted at 0 may sit above the
                        // visible area, so the grid is scrolled back to row 0.
                        if (position == 0 && !binding.recyclerView.canScrollVertically(-1)) {
                            binding.recyclerView.scrollToPosition(0);
                        }
                    } catch (Exception we) {
                        we.printStackTrace();
                    }
                }


                @Override
                public void onRecyclerAdapterReady(MoPubRecyclerAdapter adapter) {
                    if (isAdded() && binding != null) {
                        // A later ready call with a different adapter destroys the old one first,
                        // so repeated loads from onResume do not keep earlier MoPub adapters
                        // alive.
                        if (mopubAdapter != null && mopubAdapter != adapter) {
                            mopubAdapter.destroy();
                        }
                        mopubAdapter = adapter;
                        // From here on the grid shows the MoPub adapter, which is why onItemClick
                        // maps positions through it.
                        binding.recyclerView.setAdapter(mopubAdapter);
                    }
                }

                @Override
                public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {
                    if (isAdded() && binding != null) {
                        adsManager = nativeAdsManager;
                        // A new empty cache goes with the new manager, so convert takes fresh ads
                        // from it.
                        nativeAds = new ArrayList<>();
                    }
                }

                @Override
                public void onBannerReady(View adView) {
                    Logger2.info("inflateUnityAd() ");
                    if (isAdded() && binding != null) {
                        // The banner becomes a placeholder row at the top of the reward adapter;
                        // see onBannerLoaded.
                        adapter.onBannerLoaded(adView);
                    }
                }

                @Override
                public void onFirstAdLoaded() {
                    if (isAdded() && binding != null) {
                        try {
                            // canScrollVertically(-1) is false only when the grid is already at
                            // the top; then it stays at row 0 so a newly added top row is visible.
                            if (!binding.recyclerView.canScrollVertically(-1)) {
                                binding.recyclerView.scrollToPosition(0);
                            }
                        } catch (Exception we) {
                            we.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFacebookAdsLoaded(int start, final int end, String adType) {
                    if (isAdded() && binding != null) {
                        // Every adInterval-th position gets an ad placeholder
                        for (int j = 0; j < end; j++) {
                            try {
                                if (j % adInterval == 0) {
                                    Logger2.info("Add @ " + j);
                                    final int finalJ = j;
                                    // Each insertion is posted to this thread's Handler and runs
                                    // after the loop, in order, against the list as already grown
                                    // by earlier inserts: with 20 rewards and end 20, ads land at
                                    // rows 0, 7 and 14, with six rewards between two ads.
                                    new Handler().post(() -> insertAdAt(finalJ));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An exception ends the loop, so later positions get no
                                // placeholder.
                                break;
                            }
                        }
                    }
                }
            }, R.layout.item_reward_mp_ad);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The arguments may hold PAGE and id, which showRewards reads to pick a reward to highlight.
     */
    public static RewardsFragment newInstance(Bundle bundle) {
        RewardsFragment fragment = new RewardsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host Context must implement ListenerHost and be an Activity, or these casts throw
        // ClassCastException; the network and ad callbacks use both references.
        this.host = (ListenerHost) context;
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info("onCreate()");

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(inflater);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {

        try {
            // The MoPub adapter is destroyed when the view goes, before the binding is dropped.
            if (mopubAdapter != null) {
                mopubAdapter.destroy();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        try {
            if (adsManager != null) {
                // Removing the listener stops the manager from calling into a fragment that has no
                // view.
                adsManager.setListener(null);
                adsManager = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // The binding is dropped only when the App flag allows it; network and ad callbacks that
        // arrive later see null and do nothing.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRewards();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Two row types share one list: type 1 is a reward card from item_reward and type 2 is an ad
     * slot from native_ad_container, picked by each item's getItemType. With source 1 a row shows
     * the reward image and title; any other source shows a gift box and the you_won text.
     */
    public class RewardsAdapter extends BaseMultiItemQuickAdapter<Rewards, BaseViewHolder> {

        private View adView;
        private final int source;
        private final Context context;

        public RewardsAdapter(Context context, int source) {
            // Starts with no data; showRewards fills it with addData.
            super(null);
            addItemType(1, R.layout.item_reward);
            addItemType(2, R.layout.native_ad_container);
            this.context = context;
            this.source = source;

        }

        /**
         * Keeps the banner view for convert's fallback, then removes any placeholder already at
         * row 0 before posting a new one, so the banner gets a single top row. An empty list makes
         * get(0) throw, and the outer catch absorbs it.
         */
        private void onBannerLoaded(View view) {
            try {
                Logger2.info("U() onUnityBannerLoaded()");
                this.adView = view;
                if (isAdded() && binding != null) {
                    if (getData().get(0).getItemType() == 2) {
                        removeAt(0);
                    }
                    new Handler().post(() -> addAdPlaceholder());
                    // The banner at the top takes the full row
                    setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                        if (position == 0) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    });
                    try {
                        // Same top-of-list check as onFirstAdLoaded, so the new banner row at 0
                        // comes into view.
                        if (!binding.recyclerView.canScrollVertically(-1)) {
                            binding.recyclerView.scrollToPosition(0);
                        }
                    } catch (Exception we) {
                        we.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void addAdPlaceholder() {
            addData(0, new Rewards(2));
        }

        /**
         * super binds the row through convert; reward rows then either play the one-off highlight
         * or have their border hidden.
         */
        @Override
        public void onBindViewHolder(@NotNull final BaseViewHolder holder, final int i, @NotNull List<Object> list) {
            super.onBindViewHolder(holder, i, list);
            if (getItem(i).getItemType() == 1) {
                if (getItem(i).isAnimate()) {
                    // Clearing the flag first means a later rebind of the same row does not replay
                    // the highlight.
                    getItem(i).setAnimate(false);
                    Logger2.info("animate");
                    holder.getView(R.id.borderBg).setVisibility(View.VISIBLE);
                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(500);
                    animation.setStartOffset(20);
                    animation.setRepeatMode(Animation.REVERSE);
                    // Two repeats in REVERSE mode give three 500 ms passes (fade in, out, in),
                    // about 1.5 s after the 20 ms offset, before onAnimationEnd hides the border.
                    animation.setRepeatCount(2);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            if (isAdded() && binding != null) {
                                holder.getView(R.id.borderBg).setVisibility(View.GONE);
                            }
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    holder.getView(R.id.borderBg).startAnimation(animation);
                    return;
                }
                // Hidden on each ordinary bind because a recycled holder may still show the border
                // from an earlier highlight.
                holder.getView(R.id.borderBg).setVisibility(View.GONE);
            }
        }

        @Override
        public void convert(@NotNull final BaseViewHolder holder, final Rewards item) {

            // The holder's view type picks the branch; a type other than 1 or 2 binds nothing.
            int itemViewType = holder.getItemViewType();
            if (itemViewType != 1) {
                if (itemViewType == 2) {
                    NativeAd nativeAd;
                    ViewGroup.LayoutParams adParams = holder.itemView.getLayoutParams();
                    // In a staggered grid, full span is set on the row's LayoutParams so an ad row
                    // covers both columns.
                    if (adParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                        ((StaggeredGridLayoutManager.LayoutParams) adParams).setFullSpan(true);
                    }
                    int pos = holder.getAdapterPosition();
                    // Maps ad rows to cache slots: rows 0, 7 and 14 give 0, 1 and 2, so a row
                    // bound again reuses its cached ad instead of taking a new one.
                    int mapedPos = pos / adInterval;
                    holder.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                    nativeAd = null;
                    Logger2.info("nativeAd position: " + pos);
                    try {
                        if (nativeAds != null && nativeAds.size() > mapedPos) {
                            nativeAd = nativeAds.get(mapedPos);
                        } else if (adsManager != null) {
                            Logger2.debug("nativeAd Requesting for new AD " + adsManager.isLoaded());
                            if (adsManager.isLoaded()) {
                                nativeAd = adsManager.nextNativeAd();
                                if (!nativeAd.isAdInvalidated()) {
                                    nativeAds.add(nativeAd);
                                } else {
                                    Logger2.debug("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }
                        if (nativeAd != null) {
                            Logger2.info("nativeAd rendering...@" + pos);
                            NativeAdLayout fbAdView = holder.getView(R.id.fbAdView);
                            if (nativeAdLoader != null) {
                                nativeAdLoader.populateNativeAdWithIcon(activity, fbAdView, nativeAd);
                            }

                        } else {
                            // Without a native ad the row shows the banner view from
                            // onBannerLoaded through attachAdView; the catch below runs the same
                            // fallback when rendering throws.
                            Logger2.info("FBnativeAd is null...@" + pos);
                            if (nativeAdLoader != null) {
                                nativeAdLoader.attachAdView(holder.getView(R.id.adView), adView);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (nativeAdLoader != null) {
                            nativeAdLoader.attachAdView(holder.getView(R.id.adView), adView);
                        }
                    }
                }
            } else {
                // The card background is chosen from the row's adapter position.
                holder.getView(R.id.cardBg).setBackgroundResource(AppUtils.getBackgroundRes(holder.getAdapterPosition()));
                ImageView tImg = holder.getView(R.id.tImg);
                // Clears the load still tagged on this recycled ImageView before starting a new
                // one; the new target is stored under the same tag key below.
                AppUtils.clearPreviousLoad(tImg, R.id.tImg);
                // Glide loads the resolved server URL as a bitmap and shows the app logo if the
                // load fails.
                CustomTarget<Bitmap> imageTarget = Glide.with(getContext()).asBitmap().load(AppUtils.resolveServerUrl(item.getImage()))
                        .error(R.drawable.ic_app_logo_joystick).into(new CustomTarget<Bitmap>() {


                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        try {
                            ((ImageView) holder.getView(R.id.tImg)).setImageBitmap(resource);
                            // For any source other than 1, the loaded bitmap is replaced by a
                            // pulsing gift box and the card gets a different background.
                            if (source != 1) {
                                ImageView giftImg = holder.getView(R.id.tImg);
                                giftImg.setImageResource(R.drawable.gift_box_2);
                                giftImg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_pulse));
                                holder.getView(R.id.cardBg).setBackgroundResource(R.drawable.bg_app_img);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        ((ImageView) holder.getView(R.id.tImg)).setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ((ImageView) holder.getView(R.id.tImg)).setImageDrawable(errorDrawable);
                    }
                });
                tImg.setTag(R.id.tImg, imageTarget);
                holder.setText(R.id.tText, source == 1 ? item.getTitle() : context.getResources().getString(R.string.you_won));
                // The value field stays hidden on reward rows.
                holder.getView(R.id.tValue).setVisibility(View.GONE);
            }

        }


    }

}
