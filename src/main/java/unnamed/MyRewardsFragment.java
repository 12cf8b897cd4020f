/*
 * Shows the user's rewards as a two-column staggered grid of cards and lets the user open unopened
 * ones. Each onResume fetches the list. showRewardList then builds a fresh RewardsAdapter, may
 * highlight the reward whose id came in the arguments, and starts ad loading through AdManager. Ad
 * callbacks fill shared fields that RewardsAdapter.convert and onRewardClicked read later: the
 * native ad manager, a per-slot ad cache and a wrapping recycler adapter. Clicking an unopened
 * card posts a claim and, on a 200 status, shows a win dialog. Every network and ad callback first
 * checks isAdded() and binding, since it can arrive after the view is gone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.error.ANError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.MyRewardListResponse;
import com.lanrilin.realcashgames.pro.core.model.MyRewards;
import com.lanrilin.realcashgames.pro.core.model.Rewards;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyRewardsFragment extends BaseFragment {


    /**
     * Renders two item types from one MyRewards list: type 1 is a reward card and type 2 is an ad
     * slot, a MyRewards built with only its type. convert fills each row's content, and
     * onBindViewHolder then adds the one-shot highlight for type 1 rows.
     */
    public class RewardsAdapter extends BaseMultiItemQuickAdapter<MyRewards, BaseViewHolder> {
        private final Context context;
        /**
         * View placed into an ad slot's adView container whenever no native ad can be shown for
         * that slot.
         */
        private View adView;

        public RewardsAdapter(Context context) {
            // Starts with no data; the reward list is supplied later through setNewInstance in
            // showRewardList.
            super(null);
            addItemType(1, R.layout.item_reward);
            addItemType(2, R.layout.native_ad_container);
            this.context = context;
        }

        private void onAdLoaded(View view) {
            try {
                Logger2.info("U() onUnityBannerLoaded()");
                adView = view;

                if (!isAdded() || binding == null)
                    return;

                if(getData().get(0).getItemType() == 2)
                    removeAt(0);

                new Handler().post(() -> {
                    addAdPlaceholder();
                });

                setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                    if (position == 0) return gridLayoutManager.getSpanCount();
                    return 1;
                });

                try {
                    if (!binding.recyclerView.canScrollVertically(-1))
                        binding.recyclerView.scrollToPosition(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        private void addAdPlaceholder() {
            addData(0, new MyRewards(2));
        }


        /**
         * Calls super first, which runs convert, then shows or hides the borderBg highlight for
         * reward rows; ad rows are left untouched.
         */
        @Override
        public void onBindViewHolder(@NotNull BaseViewHolder viewHolder, int i, @NotNull List<Object> list) {
            super.onBindViewHolder(viewHolder, i, list);

            if ((getItem(i)).getItemType() == 1) {
                if (getItem(i).isAnimate()) {
                    // The flag is cleared before the animation starts, so the blink happens once
                    // per request; a later rebind, for example after scrolling, takes the else
                    // branch and hides the border.
                    getItem(i).setAnimate(false);
                    Logger2.info("animate");
                    viewHolder.getView(R.id.borderBg).setVisibility(View.VISIBLE);
                    // Fades from transparent to opaque. REVERSE with repeat count 2 gives three
                    // 500 ms passes (in, out, in), about 1.5 s after a 20 ms start offset, before
                    // the end listener hides the border.
                    Animation anim1 = new AlphaAnimation(0.0f, 1.0f);
                    anim1.setDuration(500); //You can manage the time of the blink with this parameter
                    anim1.setStartOffset(20);
                    anim1.setRepeatMode(Animation.REVERSE);
                    anim1.setRepeatCount(2);
                    anim1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The animation can finish after the fragment's view is destroyed, so
                            // nothing is touched then.
                            if (!isAdded() || binding == null)
                                return;

                            viewHolder.getView(R.id.borderBg).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    viewHolder.getView(R.id.borderBg).startAnimation(anim1);
                } else {
                    // Holders are recycled, so a border left visible by an earlier row must be
                    // hidden here.
                    viewHolder.getView(R.id.borderBg).setVisibility(View.GONE);
                }
            }


        }

        @Override
        public void convert(@NonNull @NotNull BaseViewHolder viewHolder, MyRewards myRewards) {
            // Switches on the holder's view type, which comes from the item types registered in
            // the constructor.
            switch (viewHolder.getItemViewType()) {
                case 1:

                    // The background is chosen by position; for unopened rewards (status 0) it is
                    // replaced just below with the win background.
                    viewHolder.getView(R.id.cardBg).setBackgroundResource(AppUtils.getBackgroundRes(viewHolder.getAdapterPosition()));
                    // Tags the image view with this exact MyRewards object. The image callback
                    // compares by reference, so a holder rebound to another reward, even an equal
                    // one, ignores the late bitmap.
                    viewHolder.getView(R.id.tImg).setTag(R.id.tImg, myRewards);

                    // Status 0 marks a reward not yet opened, and onRewardClicked claims only such
                    // rewards. It shows a pulsing gift box and hides the label and amount.
                    if (myRewards.getStatus() == 0) {
                        viewHolder.setImageResource(R.id.tImg, R.drawable.gift_box_2);
                        viewHolder.getView(R.id.tImg).startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_pulse));
                        viewHolder.getView(R.id.cardBg).setBackgroundResource(R.drawable.bg_reward_win);
                        viewHolder.getView(R.id.tText).setVisibility(View.GONE);
                        viewHolder.getView(R.id.tValue).setVisibility(View.GONE);

                    } else {
                        // A recycled holder may still run the pulse started for an unopened
                        // reward, so it is stopped here.
                        viewHolder.getView(R.id.tImg).clearAnimation();
                        viewHolder.getView(R.id.tText).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.tValue).setVisibility(View.VISIBLE);

                        if (myRewards.getRewards() != null && myRewards.getRewards().getImage() != null) {

                            // The image loads asynchronously. The placeholder shows until the
                            // bitmap arrives, and the result is written into tImg only if the
                            // holder still shows this reward.
                            final RequestBuilder resourceImageLoader =
                                    Glide.with(getContext())
                                            .asBitmap()
                                            .load(AppUtils.resolveServerUrl(myRewards.getRewards().getImage()))
                                            .placeholder(R.drawable.ic_app_logo_joystick);

                            resourceImageLoader.into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    try {
                                        if (viewHolder.getView(R.id.tImg).getTag(R.id.tImg) != myRewards)
                                            return;
                                        ((ImageView) viewHolder.getView(R.id.tImg)).setImageBitmap(resource);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });

                        }

                        try {
                            // An amount of 0 shows the consolation text. tValue becomes INVISIBLE
                            // rather than GONE, so its space in the card is kept.
                            if (myRewards.getAmount() == 0) {
                                viewHolder.getView(R.id.tText).setVisibility(View.VISIBLE);
                                viewHolder.setText(R.id.tText, R.string.betterLuckNextTime);
                                viewHolder.getView(R.id.tValue).setVisibility(View.INVISIBLE);

                            } else {
                                viewHolder.setText(R.id.tText, R.string.you_won);
                                viewHolder.setText(R.id.tValue, AppUtils.formatCount(myRewards.getAmount()));

                                // The trailing icon is set only when a reward type is known. A
                                // case-insensitive match on the coin enum name gets the coin icon,
                                // and any other type gets the app's money icon.
                                if(myRewards.getRewards() != null && myRewards.getRewards().getType() != null)
                                {
                                    if(myRewards.getRewards().getType().equalsIgnoreCase(Server.REWARD_TYPE.coin.name())){
                                        ((TextView)viewHolder.getView(R.id.tValue)).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.coin,0);
                                    }else{
                                        ((TextView)viewHolder.getView(R.id.tValue)).setCompoundDrawablesWithIntrinsicBounds(0,0, App.getInstance().getMoneyIconRes(),0);
                                    }

                                }
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }


                    break;

                case 2:
                    // Ad slots sit every adInterval positions, so the slot number is position /
                    // adInterval. Positions 0, 7 and 14 give 0, 1 and 2, each an index into the
                    // nativeAds cache.
                    int position = viewHolder.getAdapterPosition();
                    int index = position / adInterval;
                    NativeAd nativeAd = null;

                    viewHolder.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams adParams = viewHolder.itemView.getLayoutParams();
                    // In the staggered grid an ad slot is stretched across both columns.
                    if (adParams instanceof StaggeredGridLayoutManager.LayoutParams)
                        ((StaggeredGridLayoutManager.LayoutParams) adParams).setFullSpan(true);

                    Logger2.info("nativeAd position: " + position);
                    try {

                        // A slot that already has a cached ad reuses it, so rebinding the same
                        // slot shows the same ad instead of consuming a new one.
                        if (nativeAds != null && nativeAds.size() > index) {
                            nativeAd = nativeAds.get(index);
                        } else {
                            if (nativeAdsManager != null) {

                                Logger2.error("nativeAd Requesting for new AD " + nativeAdsManager.isLoaded());
                                // If the manager has not finished loading, nativeAd stays null and
                                // the fallback below is used.
                                if (nativeAdsManager.isLoaded()) {
                                    nativeAd = nativeAdsManager.nextNativeAd();
                                    // Only a valid ad is added to the cache; an invalidated one is
                                    // dropped and the fallback is used.
                                    if (!nativeAd.isAdInvalidated())
                                        nativeAds.add(nativeAd);
                                    else {
                                        Logger2.error("nativeAd is invalidated!");
                                        nativeAd = null;
                                    }
                                }

                            }
                        }

                        if (nativeAd != null) {

                            Logger2.info("nativeAd rendering...@" + position);
                            NativeAdLayout adLayout = ((NativeAdLayout) viewHolder.getView(R.id.fbAdView));
                            // The AdManager exists only after loadNativeAds has run, hence the
                            // null check.
                            if (nativeAdLoader != null)
                                nativeAdLoader.populateNativeAdWithIcon(activity, adLayout, nativeAd);


                        } else {
                            // Without a native ad, the slot gets the stored adView instead.
                            Logger2.info("FBnativeAd is null...@" + position);
                            if (nativeAdLoader != null)
                                nativeAdLoader.attachAdView((ViewGroup) viewHolder.getView(R.id.adView), adView);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while picking or rendering an ad also falls back to the
                        // stored adView.
                        if (nativeAdLoader != null)
                            nativeAdLoader.attachAdView((ViewGroup) viewHolder.getView(R.id.adView), adView);
                    }


                    break;
            }

        }
    }

    /**
     * Cleared in onDestroyView only when the app's binding flag is on, so every async callback
     * tests binding == null along with isAdded().
     */
    private FragmentHistoryBinding binding;
    /**
     * Replaced by a new instance on each successful load in showRewardList.
     */
    private RewardsAdapter rewardsAdapter;
    /**
     * Number of grid columns, and also the span an ad slot takes in getSpanSize.
     */
    private int spanCount = 2;


    /**
     * Wrapping adapter set on the RecyclerView once ad loading provides it. While it is non-null,
     * list positions include its ad rows and must be mapped back with getOriginalPosition.
     */
    private MoPubRecyclerAdapter moPubAdapter;
    /**
     * Native ads held per slot number, in the order convert first showed them; created in
     * onNativeAdsManagerReady.
     */
    private List<NativeAd> nativeAds;
    private NativeAdsManager nativeAdsManager;

    /**
     * Created anew on each loadNativeAds call.
     */
    private AdManager nativeAdLoader;

    /**
     * Reward id to highlight, read from the arguments; null or empty means none.
     */
    private String tournamentId;
    /**
     * Spacing between ad slots, used both for the insertion positions and for mapping a slot's
     * position to its cache index.
     */
    private final int adInterval = 7;

    public MyRewardsFragment() {
    }

    /**
     * Reads the key written by newInstance; the two strings must stay the same.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info("onCreate()");
        if (getArguments() != null) {
            tournamentId = getArguments().getString("tournament_id");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Releases ad resources before the binding is cleared and super runs. Each step has its own
     * try, so one failure does not skip the others.
     */
    @Override
    public void onDestroyView() {

        try {
            if (moPubAdapter != null)
                moPubAdapter.destroy();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            if (nativeAdsManager != null) {
                // Detaches the listener and drops the reference, so the manager no longer calls
                // back into this fragment.
                nativeAdsManager.setListener(null);
                nativeAdsManager = null;
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (App.getInstance().isBindingEnabled())
            binding = null;
        super.onDestroyView();
    }


    /**
     * Runs on every resume, so returning to this screen refetches the list and rebuilds the
     * adapter and the ads.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadMyRewards();
    }

    private void loadMyRewards() {
        // Each callback dismisses the progress dialog when the fragment is still attached.
        showProgressDialog();
        ApiClient.get(Server.userRewardsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(MyRewardListResponse.class, new ResponseHandler<MyRewardListResponse>(new ApiCallback2<MyRewardListResponse>() {
                    @Override
                    public void onEmpty(String err) {
                        try {
                            if (!isAdded() || binding == null)
                                return;

                            Logger2.error("getMyRewards onEmpty " + err);
                            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                            dismissProgressDialog();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String message, Object err) {
                        try {
                            if (!isAdded() || binding == null)
                                return;

                            Logger2.error("getMyRewards Err " + message);
                            showError(message);
                            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                            dismissProgressDialog();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(MyRewardListResponse myRewardResponse) {
                        try {
                            if (!isAdded() || binding == null)
                                return;

                            dismissProgressDialog();

                            // A null or empty list shows the empty view instead of the grid.
                            if (myRewardResponse.getRewardList() != null && myRewardResponse.getRewardList().size() > 0) {
                                Logger2.info("reward size: " + myRewardResponse.getRewardList().size());

                                showRewardList(myRewardResponse.getRewardList());
                            } else {
                                binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }

                }));

    }


    /**
     * Builds a new adapter over the given list and sets up the grid and click handling. It may
     * then highlight the reward from the arguments, and finally starts ad loading for the list
     * size.
     */
    private void showRewardList(List<MyRewards> ticketsList) {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyView.getRoot().setVisibility(View.GONE);

        rewardsAdapter = new RewardsAdapter(getContext());
        rewardsAdapter.setAnimationEnable(false);
        rewardsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        rewardsAdapter.setNewInstance(ticketsList);

        // Two columns. GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the layout move items between
        // columns to close gaps after changes such as ad slot inserts.
        StaggeredGridLayoutManager layoutManger = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        layoutManger.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        binding.recyclerView.setLayoutManager(layoutManger);
        binding.recyclerView.setAdapter(rewardsAdapter);

        rewardsAdapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> getSpanSize(gridLayoutManager, viewType, position));
        rewardsAdapter.setOnItemClickListener((adapter, view, position) -> onRewardClicked(adapter, view, position));

        Logger2.info("tIdFromNoti: " + tournamentId);
        if (tournamentId != null && !tournamentId.isEmpty()) {

            MyRewards myRewards = new MyRewards();
            Rewards tournament = new Rewards();
            tournament.setId(tournamentId);
            myRewards.setRewards(tournament);

            Logger2.info("myRewards: " + myRewards.toString());

            // MyRewards are equal when their rewards are, so the probe carrying only the reward
            // id finds the entry. When it matches, the entry blinks once and is scrolled to the top.
            boolean isFound = rewardsAdapter.getData().contains(myRewards);
            Logger2.error("isFound: " + isFound);

            if (isFound) {

                // No ad slots exist yet, since loadNativeAds runs after this block, so the data
                // index equals the adapter position. indexOf returns the first equal entry.
                int index = rewardsAdapter.getData().indexOf(myRewards);
                Logger2.info("found @ " + index);

                // The flag is read and cleared in onBindViewHolder, and notifyItemChanged forces
                // that rebind so the blink starts.
                rewardsAdapter.getData().get(index).setAnimate(true);
                rewardsAdapter.notifyItemChanged(index);
                layoutManger.scrollToPositionWithOffset(index, 0);
            }
        }

        // Ads are requested only after the list and any highlight are in place; the count passed
        // here is the number of rewards.
        loadNativeAds(ticketsList.size());
    }


    /**
     * Returns spanCount for an ad slot and 1 for a reward or for a position beyond the data. For
     * example, with spanCount 2 an ad at position 0 takes 2 columns and a reward at position 1
     * takes 1.
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
        try {
            return (rewardsAdapter.getData().size() > position && (rewardsAdapter.getData().get(position)).getItemType() == 2) ? spanCount : 1;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 1;
    }

    private void onRewardClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Logger2.info("Clicked at: " + position);
        try {
            // When the wrapping ad adapter is installed, its positions include extra ad rows, so
            // the clicked position is first mapped back to the data index.
            MyRewards reward = (MyRewards) baseQuickAdapter.getItem(moPubAdapter != null ? moPubAdapter.getOriginalPosition(position) : position);
            if (reward != null) {
                int status = reward.getStatus();
                Logger2.info("Reward status: " + status);
                // Only unopened rewards (status 0) can be claimed; clicks on opened ones do
                // nothing.
                if (status == 0) {
                    claimReward(reward);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Hides the inline progress and hands AdManager the "native_reward_list" key, start 0, the
     * list size, adInterval, the rewards adapter and a callback. It also passes the layout for the
     * wrapping adapter's ad rows.
     */
    private void loadNativeAds(int totalCount) {
        try {

            binding.progress.setVisibility(View.GONE);

            nativeAdLoader = new AdManager();
            nativeAdLoader.loadNativeAdsForList(activity, "native_reward_list", 0, totalCount,
                    adInterval, rewardsAdapter,
                    new AdManager.NativeAdCallback() {
                        @Override
                        public void onBannerReady(View adView) {
                            // Banner ads are not placed in this list.
                        }

                        @Override
                        public void onFirstAdLoaded() {

                            if (!isAdded() || binding == null)
                                return;

                            try {
                                if (!binding.recyclerView.canScrollVertically(-1))
                                    binding.recyclerView.scrollToPosition(0);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Stores the manager and starts an empty per-slot cache; convert reads
                        // both when it binds an ad slot.
                        @Override
                        public void onNativeAdsManagerReady(NativeAdsManager manager) {
                            if (!isAdded() || binding == null)
                                return;

                            nativeAdsManager = manager;
                            nativeAds = new ArrayList<>();
                        }

                        @Override
                        public void onRecyclerAdapterReady(MoPubRecyclerAdapter moPubAdapter) {

                            if (!isAdded() || binding == null)
                                return;

                            // A different wrapping adapter replaces the current one, and the old
                            // one is destroyed first. The same instance delivered again is kept.
                            if (MyRewardsFragment.this.moPubAdapter != null && MyRewardsFragment.this.moPubAdapter != moPubAdapter)
                                MyRewardsFragment.this.moPubAdapter.destroy();
                            MyRewardsFragment.this.moPubAdapter = moPubAdapter;
                            // From here the RecyclerView shows this adapter instead of
                            // rewardsAdapter directly.
                            binding.recyclerView.setAdapter(MyRewardsFragment.this.moPubAdapter);
                        }

                        @Override
                        public void onFacebookAdsLoaded(int insertedCount, int totalCount, String id) {

                            if (!isAdded() || binding == null)
                                return;

                            // Uses the totalCount passed to this callback, not the method
                            // parameter. Slots go at every multiple of adInterval: with totalCount
                            // 15, i is 0, 7 and 14, so three slots are inserted. Each goes in
                            // after the earlier one, which leaves six rewards between slots.
                            for (int i = 0; i < totalCount; i++) {

                                try {

                                    if (i % adInterval == 0) {

                                        final int index = i;
                                        Logger2.info("Add @ " + i);
                                        // Posting runs each insert after this callback returns and
                                        // in loop order, so earlier inserts have shifted the list
                                        // before later ones.
                                        new Handler().post(() -> {
                                            insertAdAt(index);
                                        });

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                            }
                        }

                        private void insertAdAt(int index) {
                            // Inserts an ad slot at this index. The type check stops a repeated
                            // call from stacking a second slot there.
                            if (rewardsAdapter.getItem(index).getItemType() != 2)
                                rewardsAdapter.addData(index, new MyRewards(2));

                            try {
                                // When the list is already at the top, the view is scrolled back
                                // to position 0 after an insert there, so the new first slot stays
                                // in view.
                                if (index == 0 && !binding.recyclerView.canScrollVertically(-1))
                                    binding.recyclerView.scrollToPosition(0);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, R.layout.item_reward_mp_ad
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates the fragment with the reward id to highlight, stored under "tournament_id", which
     * onCreate reads back.
     */
    public static MyRewardsFragment newInstance(String tId) {

        MyRewardsFragment fragment = new MyRewardsFragment();
        Bundle args = new Bundle();
        args.putString("tournament_id", tId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the reward's id with the bearer token; on a 200 status the win dialog shows the
     * amount.
     */
    private void claimReward(MyRewards reward) {
        showProgressDialog();

        ApiClient.post(Server.openRewardUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", reward.getId())
                .build()
                .getAsObject(ServerResponse.class, new ApiCallback<ServerResponse>() {
                    @Override
                    public void onError(ANError anError) {
                        try {

                            if (!isAdded() || binding == null)
                                return;

                            dismissProgressDialog();

                            Logger2.error("getMyRewards Err " + anError.getMessage());
                            showError(anError.getErrorDetail());
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(ServerResponse milestoneBaseResponse) {
                        try {

                            if (!isAdded() || binding == null)
                                return;

                            dismissProgressDialog();

                            // A null response or any status other than 200 counts as failure and
                            // shows the server message, which may be null.
                            if (milestoneBaseResponse == null || milestoneBaseResponse.getStatus() != 200) {
                                String errorMessage = milestoneBaseResponse != null ? milestoneBaseResponse.getMessage() : null;
                                Logger2.info("getMyRewards Err Response: " + errorMessage);
                                showError(errorMessage);
                            } else {

                                // showWinDialog needs the activity window, so attachment is
                                // checked again before calling it.
                                if (activity == null || !isAdded() || binding == null)
                                    return;

                                showWinDialog(reward);

                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });


    }


    /**
     * Shows a dialog with the claimed amount and its currency icon; the close button dismisses it.
     */
    private void showWinDialog(MyRewards i) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            Rect displayRectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            // This local binding is the dialog's own layout and hides the fragment field inside
            // this method.
            RewardDialogBinding binding = RewardDialogBinding.inflate(LayoutInflater.from(getContext()));
            // The factor 1f makes the minimum size equal to the visible window frame, so the
            // dialog fills that area.
            binding.getRoot().setMinimumWidth((int) (displayRectangle.width() * 1f));
            binding.getRoot().setMinimumHeight((int) (displayRectangle.height() * 1f));

            binding.amountText.setText(AppUtils.formatCount(i.getAmount()));

            // Same icon rule as the cards: the coin type gets the coin icon, and any other type
            // gets the money icon.
            if(i.getRewards().getType().equalsIgnoreCase(Server.REWARD_TYPE.coin.name())){
                binding.amountText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.coin,0);
            }else{
                binding.amountText.setCompoundDrawablesWithIntrinsicBounds(0,0, App.getInstance().getMoneyIconRes(),0);
            }

            binding.wonLabel.setVisibility(View.VISIBLE);

            builder.setView(binding.getRoot());
            final AlertDialog alert = builder.create();
            binding.closeButton.setOnClickListener(v -> {
                alert.dismiss();
            });

            // A transparent window background lets only the dialog layout's own background show.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alert.show();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the activity title once the view exists.
        setActivityTitleRes(R.string.title_my_rewards);
    }
}
