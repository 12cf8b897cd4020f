/*
 * Shows a vertically paged news feed, one item per snap, loaded page by page from the server and
 * optionally led by a single item fetched by id. setupRecyclerView builds the inner adapter. The
 * adapter's scroll listener calls back into onResult to fetch further pages and into showAds to
 * show an interstitial every few items. loadNewsPage and loadNewsById fill the adapter and switch
 * the loading view. The share button turns the current item into a short dynamic link for a share
 * sheet, and the bookmark button stores the item in Realm. Interstitials from three ad networks
 * are stored by adCallback and used by showAds, and a new load starts after each show or whenever
 * none is ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.NewsFeed;
import com.lanrilin.realcashgames.pro.core.model.NewsFeedListResponse;
import com.lanrilin.realcashgames.pro.ui.newsfeed.NewsfeedMainActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.UnityAds;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Must be attached to an Activity that implements NewsFeedHost. It implements ResultListener so
 * that its own adapter can ask it for the next page.
 */
public class NewsFeedFragment extends Fragment implements View.OnClickListener, ResultListener {

    /**
     * View binding of the feed screen. Every asynchronous callback below treats a null value as a
     * destroyed view and returns early.
     */
    private NewsFeedBinding binding;
    private Activity activity;
    /**
     * Host activity, cast in onAttach. It receives the header icon, title, progress hiding, the
     * current source link and close requests.
     */
    private NewsFeedHost listener;
    private NewsFeedAdapter adapter;
    private SnapHelper snapHelper;
    /**
     * Category ids joined into the id query parameter of page requests. Null or empty means the
     * feed is not filtered.
     */
    private ArrayList<String> categoryIds;
    /**
     * Set by a share tap and read by shareLink, which opens the share sheet only when it is true.
     */
    private boolean isShareClicked = false;

    /**
     * Replaced by a new AdManager on every interstitial load. showAds uses the latest instance to
     * show a Unity interstitial.
     */
    private AdManager adLoader;
    private InterstitialAd fbInterstitial;
    private MoPubInterstitial mopubInterstitial;
    /**
     * Placement id reported ready by the Unity callback. showAds uses it only while the SDK
     * reports that placement as READY.
     */
    private String unityPlacement;
    /**
     * True once an interstitial has been shown, and cleared by performAction when a new load
     * starts. Only the MoPub branch of showAds checks it, so a MoPub ad that already showed is not
     * shown again before the next load.
     */
    private boolean adClosed = false;

    @Override
    public void onResult(int x, Boolean isLoadmore) {
        try {
            if (isLoadmore) {
                Logger2.info("Load More -> : ");
                Logger2.info("Load more");
                loadNewsPage(x, false, false);
            } else {
                Logger2.debug("Do nothing");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the context is an Activity implementing
        // NewsFeedHost. The later calls on activity and listener rely on these fields being set
        // here.
        this.activity = (Activity) context;
        this.listener = (NewsFeedHost) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = NewsFeedBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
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
        if (App.getInstance().isBindingEnabled()) {
            this.binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listener.setHeaderIcon(R.drawable.news_ic_mbm, false);
        listener.setTitle(R.string.title_news);

        setupRecyclerView();

        binding.btnBm.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);

        // Screen-view analytics are wrapped in their own try so that a failure there cannot stop
        // the bookmark views from being handed to the host below.
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "News Feed");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Menu");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The options layout is hidden first, and then it is passed to the host together with
            // the bookmark button. If the host is not a NewsfeedMainActivity the cast throws, and
            // the layout stays hidden while only the handover is skipped.
            binding.optionsLayout.setVisibility(View.GONE);
            ((com.lanrilin.realcashgames.pro.ui.newsfeed.NewsfeedMainActivity) activity).setBookmarkViews(binding.btnBm, binding.optionsLayout);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh interstitial load whose results arrive in adCallback, which stores the ready
     * ad for each network. It runs after the first non-empty page arrives and again from
     * performAction after each dismissal or empty ad attempt.
     */
    private void loadInterstitialAd() {
        try {
            adLoader = new AdManager();
            adLoader.loadInterstitial(activity, "int_add_fantasy_code", adCallback, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the adapter and the paging layout, then chooses the first load. A non-empty id
     * argument loads that single item first and ignores cid. Otherwise a non-empty cid argument is
     * appended to categoryIds and page 0 is requested.
     */
    private void setupRecyclerView() {
        try {
            // The adapter constructor attaches a scroll listener to binding.recyclerView, so this
            // line needs the binding inflated in onCreateView.
            adapter = new NewsFeedAdapter();
            adapter.setLoadMoreListener(this);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(
                    activity, LinearLayoutManager.VERTICAL, false));
            // PagerSnapHelper settles each fling on one item. This is why the share and bookmark
            // handlers treat the first visible position as the current item.
            snapHelper = new PagerSnapHelper();
            // attachToRecyclerView throws IllegalStateException when the RecyclerView already has
            // a fling listener, so any existing listener is cleared first.
            binding.recyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(binding.recyclerView);

            if (getArguments() != null && getArguments().getString("id") != null && getArguments().getString("id").length() > 0) {
                loadNewsById(getArguments().getString("id"));
            } else {
                try {
                    if (getArguments() != null && getArguments().getString("cid") != null && getArguments().getString("cid").length() > 0) {
                        if (categoryIds == null) {
                            categoryIds = new ArrayList<>();
                        }
                        categoryIds.add(getArguments().getString("cid"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                loadNewsPage(
                        0,
                        true, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one item by id and places it at index 0. It then loads page 0 with isFromNoti set,
     * so the list is not cleared and the fetched item stays first. Empty and error results also
     * load page 0 this way, so the feed still appears when the item cannot be found.
     */
    private void loadNewsById(String id) {
        binding.loadingView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        ApiRequest request = ApiClient.get(Server.newsByIdUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("id", id);
        request.build().getAsObject(NewsFeedListResponse.class, new ResponseHandler<>(new ApiCallback2<NewsFeedListResponse>() {
            @Override
            public void onEmpty(String errMsg) {
                try {
                    // The response can arrive after the fragment is detached or its view is
                    // destroyed. Returning early then avoids calling the host or touching views
                    // that no longer exist.
                    if (getHostActivity() == null || !isAdded() || binding == null) {
                        return;
                    }
                    getListener().hideProgress();
                    Logger2.info(errMsg);
                    loadNewsPage(0, false, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status, String errMsg, Object errorObj) {
                try {
                    if (getHostActivity() == null || !isAdded() || binding == null) {
                        return;
                    }
                    getListener().hideProgress();
                    Logger2.info(errMsg);
                    loadNewsPage(0, false, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(NewsFeedListResponse data) {
                try {
                    if (!isAdded() || binding == null) {
                        return;
                    }
                    getListener().hideProgress();
                    // Inserting at index 0 puts the fetched item before the page 0 items that the
                    // following loadNewsPage call appends.
                    adapter.addData(0, data.getData());
                    loadNewsPage(0, false, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Requests the page whose start parameter is lastItemPosition and appends its items to the
     * adapter. isFromNoti stops page 0 from clearing the list, which loadNewsById depends on to
     * keep its item at the top. The loading and empty views are hidden at the start and shown
     * again by the response handlers.
     */
    private void loadNewsPage(int lastItemPosition, boolean isShowProgress, boolean isFromNoti) {
        binding.loadingView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        // The adapter hands this counter, the next page, back through onResult, which requests
        // it, so the start values requested run 0, 1, 2 and so on.
        adapter.setPaginationCounter(lastItemPosition + 1);
        // Clearing the paging flag before the request blocks further load-more calls from the
        // scroll listener until this response sets it again.
        adapter.setStartPaging(Boolean.FALSE);
        // A normal page 0 load, such as the one from setCategoryIds, replaces the whole list.
        // Later pages only append.
        if (lastItemPosition == 0 && !isFromNoti) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        Logger2.debug("loadMoreFeed: " + categoryIds
                + "\tpage: " + lastItemPosition);

        ApiRequest request = ApiClient.get(Server.newsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("start", String.valueOf(lastItemPosition));
        if (categoryIds != null && categoryIds.size() > 0) {
            // ArrayList.toString gives a bracketed, comma-separated list, so removing the brackets
            // turns ["3", "7"] into "3, 7", with the space after the comma kept.
            request.addQueryParameter("id", categoryIds.toString().replace("[", "").replace("]", ""));
        }
        request.build().getAsObject(NewsFeedListResponse.class, new ResponseHandler<>(new ApiCallback2<NewsFeedListResponse>() {
            @Override
            public void onEmpty(String errMsg) {
                try {
                    if (getHostActivity() == null || !isAdded() || binding == null) {
                        return;
                    }
                    getListener().hideProgress();
                    // An empty or failed page leaves paging off, so scrolling does not retry. Only
                    // another loadNewsPage call fetches again. If the list is still empty,
                    // setLoadingState(true) keeps the loading view visible and the share and
                    // bookmark buttons hidden.
                    adapter.setStartPaging(Boolean.FALSE);
                    setLoadingState(adapter.getData().size() == 0);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status, String errMsg, Object errorObj) {
                try {
                    if (getHostActivity() == null || !isAdded() || binding == null) {
                        return;
                    }
                    getListener().hideProgress();
                    // Error results are handled the same way as empty ones: paging stays off and
                    // the loading state follows whether any item is loaded.
                    adapter.setStartPaging(Boolean.FALSE);
                    setLoadingState(adapter.getData().size() == 0);
                    Logger2.info("onError(): " + errMsg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(NewsFeedListResponse data) {
                try {
                    if (!isAdded() || binding == null) {
                        return;
                    }
                    getListener().hideProgress();
                    int oldSize = adapter.getData().size();
                    int recentDataCount = data.getData().size();
                    boolean oldData = false;
                    // A non-empty page turns paging back on, so the next scroll near the end asks
                    // for the page after it. An empty page leaves paging off, which ends
                    // pagination for the current filter.
                    if (recentDataCount > 0) {
                        adapter.setStartPaging(Boolean.TRUE);
                        adapter.addData(data.getData());
                        // The first interstitial load starts only when page 0 has content. After
                        // that, loads are started from performAction.
                        if (lastItemPosition == 0) {
                            loadInterstitialAd();
                        }
                    } else {
                        Logger2.info("Empty list");
                        adapter.setStartPaging(Boolean.FALSE);
                    }
                    Logger2.info("recentDataCount: " + recentDataCount
                            + "\toldSize: " + oldSize
                            + "\tnewSize: " + adapter.getData().size());
                    // With at least one item the share and bookmark buttons appear. With none, the
                    // loading view stays in their place.
                    setLoadingState(adapter.getData().size() == 0 || oldData);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Replaces the category filter and reloads from page 0, which clears the list. Null or an
     * empty list removes the filter. The method uses binding and the adapter, so it can only run
     * while the view exists.
     */
    public void setCategoryIds(ArrayList<String> categoryIds) {
        this.categoryIds = categoryIds;
        loadNewsPage(0, true, false);
    }

    private NewsFeedHost getListener() {
        return listener;
    }

    private Activity getHostActivity() {
        return activity;
    }

    /**
     * true means there is nothing to act on: the loading view shows and the share and bookmark
     * buttons hide. false reverses both. The empty view is hidden in either case.
     */
    private void setLoadingState(boolean state) {
        try {
            binding.emptyView.setVisibility(View.GONE);
            if (state) {
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.btnShare.setVisibility(View.GONE);
                binding.btnBm.setVisibility(View.GONE);
            } else {
                binding.loadingView.setVisibility(View.GONE);
                binding.btnShare.setVisibility(View.VISIBLE);
                binding.btnBm.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a deep link for the item under the news path, adding a refer segment with the current
     * user's unique value when it is non-empty. It then asks Firebase Dynamic Links for a short
     * link whose Android fallback is the app's store page. The result arrives asynchronously in
     * onShortLinkGenerated or onShortLinkFailed. A null id makes concat throw, and the outer catch
     * then swallows it without sharing.
     */
    private void createShareLink(String id, String link) {
        try {
            String link2 = "https://app.example/".concat("news/").concat(id);
            try {
                // The inner try means that a failing user lookup still produces a link, only
                // without the referral segment.
                if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().getUnique() != null
                        && App.getInstance().getCurrentUser().getUnique().length() > 0) {
                    link2 = link2.concat("/refer/").concat(App.getInstance().getCurrentUser().getUnique());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link2))
                    .setDomainUriPrefix("https://app.example/")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder()
                                    .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                                    .build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder(activity.getPackageName()).build())
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnSuccessListener(shortDynamicLink -> onShortLinkGenerated(link, shortDynamicLink))
                    .addOnFailureListener(
                            e -> onShortLinkFailed(link, e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the asynchronous request and is skipped once the view is gone. A missing or empty
     * short link shares nothing.
     */
    private void onShortLinkGenerated(String link, ShortDynamicLink shortDynamicLink) {
        if (!isAdded() || binding == null) {
            return;
        }
        if (shortDynamicLink != null && shortDynamicLink.getShortLink() != null && shortDynamicLink.getShortLink().toString().length() > 0) {
            Logger2.debug("generateDynamicLink(): " + shortDynamicLink.getShortLink());
            shareLink(shortDynamicLink.getShortLink().toString(), link);
        }
    }

    /**
     * When the short link cannot be made, the app's store page address is shared in its place.
     */
    private void onShortLinkFailed(String link, Exception e) {
        if (!isAdded() || binding == null) {
            return;
        }
        Logger2.debug("addOnFailureListener()");
        shareLink("https://play.google.com/store/apps/details?id="
                .concat(activity.getPackageName()), link);
    }

    /**
     * A null or empty id gives the plain paged feed, and only then is categoryId applied as the
     * filter.
     */
    public static NewsFeedFragment newInstance(String id, String categoryId) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("cid", categoryId);

        NewsFeedFragment fragment = new NewsFeedFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Asks the host to close the feed. Exceptions from the host are caught so that a tap cannot
     * crash the fragment.
     */
    private void onBackPressed() {
        try {
            if (listener != null) {
                listener.closeNewsFeed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only an item with a non-empty source link can be shared. The snap helper keeps the first
        // visible item as the one on screen.
        if (id == R.id.btnShare) {
                try {
                    LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    int getCurrentPosition = manager.findFirstVisibleItemPosition();
                    Logger2.info("getCurrentPosition: " + getCurrentPosition);
                    if (adapter.getData().size() > getCurrentPosition) {
                        if (adapter.getData().get(getCurrentPosition).getSourceLink() != null && adapter.getData().get(getCurrentPosition).getSourceLink().length() > 0) {
                            NewsFeed newsFeed = adapter.getData().get(getCurrentPosition);
                            try {
                                Bundle params = new Bundle();
                                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Share news");
                                params.putString(FirebaseAnalytics.Param.ITEM_BRAND, newsFeed.getSourceLink());
                                FirebaseAnalytics.getInstance(activity).logEvent("spend_virtual_currency", params);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // The flag must be set before createShareLink, because shareLink opens
                            // the share sheet only when it is true.
                            isShareClicked = true;
                            createShareLink(
                                    newsFeed.getId(),
                                    newsFeed.getSourceLink()
                            );
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        } else if (id == R.id.btnBm) {
                try {
                    LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    int getCurrentPosition = manager.findFirstVisibleItemPosition();
                    Logger2.info("getCurrentPosition: " + getCurrentPosition);
                    if (adapter.getData().size() > getCurrentPosition) {

                        if (adapter.getData().get(getCurrentPosition).getSourceLink() != null && adapter.getData().get(getCurrentPosition).getSourceLink().length() > 0) {
                            NewsFeed newsFeed = adapter.getData().get(getCurrentPosition);

                            // Each tap opens its own Realm instance. The finally block cancels any
                            // transaction left open by a failing insert and closes the instance,
                            // so neither outlives the tap.
                            final Realm realm = Realm.getDefaultInstance();
                            try {
                                // Looking the item up by id first means a second tap shows a toast
                                // instead of inserting the same item again.
                                NewsFeed whatSee = realm.where(NewsFeed.class).equalTo("id", newsFeed.getId()).findFirst();
                                Logger2.debug("Check if DB contains the NewsFeed?");
                                if (whatSee != null) {
                                    Logger2.debug("Already bookmarked");
                                    Toast.makeText(activity, "Already bookmarked!", Toast.LENGTH_LONG).show();
                                } else {
                                    Logger2.debug("ADD news to favorite");
                                    realm.beginTransaction();
                                    realm.insert(newsFeed);
                                    Toast.makeText(getContext(), "News feed bookmarked!", Toast.LENGTH_LONG).show();
                                    realm.commitTransaction();
                                }
                            } finally {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                if (!realm.isClosed()) {
                                    realm.close();
                                }
                            }
                            // This runs after the finally block for both new and existing
                            // bookmarks. It is skipped only when the Realm step throws, because
                            // the outer catch then takes over.
                            try {
                                Bundle params = new Bundle();
                                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Add bookmark");
                                params.putString(FirebaseAnalytics.Param.ITEM_BRAND, newsFeed.getId());
                                FirebaseAnalytics.getInstance(activity).logEvent("select_item", params);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        } else if (id == R.id.btnCat) {
                onBackPressed();
        }
    }

    /**
     * Fills the share text resource with the short link. If formatting fails, a fixed text with
     * the link appended on a new line is used instead.
     */
    private void shareLink(String shortLink, String link) {
        String shareText;
        try {
            shareText = String.format(getString(R.string.news_share_text), shortLink);
        } catch (Throwable e) {
            e.printStackTrace();
            shareText = "I earned coins by playing quiz on Example App. Click here and start your earnings now.Save time. Download Example App, highest rated news app, to read news in 60 words."
                    .concat("\n").concat(shortLink);
        }

        Logger2.debug("isClicked: " + isShareClicked + "\tgenerateDynamicLink(): " + shareText);
        // The share sheet opens only after a share tap has set isShareClicked.
        if (isShareClicked) {
            AppUtils.shareToApp(activity, shareText, "");
        }
    }

    /**
     * Called when an interstitial is dismissed or when showAds finds nothing ready. It clears
     * adClosed so the next MoPub ad may show and starts a new load. It does nothing once the view
     * is gone.
     */
    private void performAction() {
        Logger2.debug("performAction()");
        try {
            if (!isAdded() || binding == null) {
                return;
            }
            adClosed = false;
            loadInterstitialAd();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the URL in a full-screen dialog with a new ExoPlayer built for each call. Playback
     * starts when the dialog is shown, and dismissing it stops and releases the player. The local
     * binding shadows the fragment field and belongs to the dialog layout.
     */
    private void playVideo(String videoUrl) {
        if (!isAdded() || binding == null) {
            return;
        }
        try {
            VideoDialogBinding binding = VideoDialogBinding.inflate(LayoutInflater.from(activity));

            MediaItem mediaItem = MediaItem.fromUri(AppUtils.resolveServerUrl(videoUrl));

            SimpleExoPlayer player =
                    new SimpleExoPlayer.Builder(activity)
                            .setTrackSelector(new DefaultTrackSelector(activity))
                            .setLoadControl(new DefaultLoadControl())
                            .build();

            binding.playerView.setPlayer(player);
            binding.playerView.setShowRewindButton(false);
            binding.playerView.setShowFastForwardButton(false);
            binding.playerView.setShowNextButton(false);
            binding.playerView.setShowPreviousButton(false);

            // ProgressiveMediaSource reads the file as one progressive stream, such as an MP4,
            // rather than an adaptive playlist.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, "video");
            player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem), false);
            player.prepare();
            player.getPlayWhenReady();

            Logger2.info("visible?:" + binding.playerView.isControllerVisible());
            // Making the dialog non-cancelable means back and outside taps do not close it, so the
            // close button is the only way out and the dismiss listener always releases the
            // player.
            AlertDialog dialog = new AlertDialog.Builder(activity, android.R.style.Theme_NoTitleBar_Fullscreen)
                    .setView(binding.getRoot())
                    .setCancelable(false)
                    .create();
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_semi_trans);
            dialog.setOnShowListener(dialogInterface -> player.play());
            binding.closeButton.setOnClickListener(view -> dialog.dismiss());
            dialog.show();
            // A listener registered after show() still runs when the dialog is dismissed later.
            dialog.setOnDismissListener(dialogInterface -> {
                try {
                    Logger2.info("onDismiss()");
                    player.setPlayWhenReady(false);
                    player.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries MoPub first, unless an ad has already shown since the last load. It then tries
     * Facebook if an ad is loaded and not invalidated, then Unity if its placement is READY. When
     * nothing is ready it calls onInterstitialDismissed2 directly, and through performAction each
     * ad trigger without an ad starts a new load.
     */
    private void showAds() {
        try {
            if (mopubInterstitial != null && mopubInterstitial.isReady()
                    && !adClosed) {
                Logger2.info("showAds: mpAd");
                mopubInterstitial.show();
            } else if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                Logger2.info("showAds: fbAd");
                fbInterstitial.show();
            } else if (unityPlacement != null && unityPlacement.length() > 0
                    && UnityAds.getPlacementState(unityPlacement) == UnityAds.PlacementState.READY) {
                adLoader.showUnityInterstitial(activity, unityPlacement, adCallback);
            } else {
                adCallback.onInterstitialDismissed2();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each ready callback destroys the previously stored ad of the same network when it is a
     * different object, then stores the new one. At most one ad per network is held, and
     * onDestroyView releases it.
     */
    private AdManager.InterstitialCallback adCallback = new AdManager.InterstitialCallback() {
        @Override
        public void onMoPubInterstitialReady(MoPubInterstitial mopubInterstitial2) {
            try {
                if (mopubInterstitial != null && mopubInterstitial != mopubInterstitial2) {
                    mopubInterstitial.destroy();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mopubInterstitial = mopubInterstitial2;
            if (!isAdded() || binding == null) {
                return;
            }
        }

        @Override
        public void onFacebookInterstitialReady(InterstitialAd fbInterstitial2) {
            try {
                if (fbInterstitial != null && fbInterstitial != fbInterstitial2) {
                    fbInterstitial.destroy();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            fbInterstitial = fbInterstitial2;
            if (!isAdded() || binding == null) {
                return;
            }
        }

        @Override
        public void onUnityInterstitialReady(String placementId) {
            unityPlacement = placementId;
            if (!isAdded() || binding == null) {
                return;
            }
        }

        @Override
        public void onInterstitialShown2() {
            // Blocks the MoPub branch of showAds from showing the same ad again until
            // performAction clears the flag.
            adClosed = true;
        }

        @Override
        public void onInterstitialDismissed2() {
            performAction();
        }
    };

    /**
     * Inner class so it can use the fragment's binding, helpers and ad methods. It must be created
     * after binding is set, since the constructor attaches the scroll listener that drives paging,
     * ads and the host's current link.
     */
    public class NewsFeedAdapter extends BaseQuickAdapter<NewsFeed, BaseViewHolder> {

        /**
         * Paging gate: loadNewsPage and its callbacks write it, and onResult reads it to decide
         * whether a scroll near the end fetches the next page.
         */
        private Boolean startPaging = false;
        /**
         * Stays at -1 until the first loadNewsPage call sets it. Afterwards it holds the start
         * value that onResult passes to the next request.
         */
        private Integer paginationCounter = -1;
        private ResultListener loadMoreListener;
        private int totalItemCount, lastVisibleItem;

        public NewsFeedAdapter() {
            super(R.layout.news_item);

            NewsFeedFragment.this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Ads are checked only when scrolling settles, so a fling that passes several
                    // multiples of N triggers at most one check, at its resting position.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                            int first2 = manager.findFirstVisibleItemPosition();
                            Logger2.info("position: " + first2);

                            // Stays 0 when the config value is missing or cannot be parsed, and
                            // the modulo below then falls back to 4.
                            int news_ad_show_freq_pro = 0;
                            try {
                                news_ad_show_freq_pro = Integer.parseInt(App.getInstance().getAdJsonValue("news_ad_show_freq_pro"));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            // Show an interstitial every N items; N defaults to 4
                            if ((first2 % (news_ad_show_freq_pro > 0 ? news_ad_show_freq_pro : 4)) == 0) {
                                // With N = 4, settling on positions 0, 4 or 8 calls showAds, while
                                // 1 to 3 do not. Position 0 counts as well, so scrolling back to
                                // the first item also triggers an ad.
                                showAds();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    try {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        totalItemCount = manager.getItemCount();
                        lastVisibleItem = manager.findLastVisibleItemPosition();

                        // Fires when the last visible index is within pageSize of the end. For
                        // example, with a pageSize of 10, 25 items and last visible index 15, the
                        // check is 25 <= 25.
                        if (totalItemCount <= (lastVisibleItem + Server.pageSize)) {
                            // This can run on every scroll event near the end, but onResult
                            // ignores calls while the paging flag is off, so requests do not
                            // repeat.
                            if (loadMoreListener != null) {
                                ((ResultListener) loadMoreListener)
                                        .onResult(NewsFeedAdapter.this.getPaginationCounter(),
                                                NewsFeedAdapter.this.getStartPaging());
                            }
                        }

                        // The host receives the source link of the first visible item. With an
                        // empty list the lookup throws and is caught, and the host's link stays
                        // unchanged.
                        int first2 = manager.findFirstVisibleItemPosition();
                        Logger2.info("position: " + first2);
                        try {
                            if (NewsFeedFragment.this.getListener() != null) {
                                NewsFeedFragment.this.getListener().setCurrentLink(NewsFeedAdapter.this.getData().get(first2).getSourceLink());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Title and description are cleared when empty; source is set only when non-empty. When a
         * date is present, the source text becomes "source\t|\ttime ago", or just the time when
         * there is no source. Dates are read with the pattern "yyyy-MM-dd HH:mm:ss".
         */
        @Override
        public void convert(BaseViewHolder helper, NewsFeed item) {
            if (item.getTitle() != null && item.getTitle().length() > 0) {
                helper.setText(R.id.title, item.getTitle());
            } else {
                helper.setText(R.id.title, "");
            }
            if (item.getDescription() != null && item.getDescription().length() > 0) {
                helper.setText(R.id.detail, HtmlCompat.fromHtml(item.getDescription(), 0));
            } else {
                helper.setText(R.id.detail, "");
            }
            String srcName = "";
            if (item.getSourceText() != null && item.getSourceText().length() > 0) {
                srcName = item.getSourceText();
                helper.setText(R.id.srcName, srcName);
            }

            Logger2.info("getCreatedAt(): " + item.getDate());
            if (item.getDate() != null && item.getDate().length() > 0) {
                String timeAgo = AppUtils.timeAgo(getHostActivity(), "yyyy-MM-dd HH:mm:ss", item.getDate());
                helper.setText(R.id.srcName, srcName.length() > 0 ? srcName.concat("\t|\t").concat(timeAgo) : timeAgo);
            }

            // The source avatar loads for every item, showing the guest image while loading and on
            // failure.
            Glide
                    .with(getHostActivity())
                    .load(AppUtils.resolveServerUrl(item.getSourceImage()))
                    .placeholder(R.drawable.guest_user)
                    .error(R.drawable.guest_user)
                    .into((ImageView) helper.getView(R.id.srcImg));

            // Only the image and video types set the cover. Image hides the play button, while
            // video shows it and binds its click.
            if (item.getType() != null && item.getType().length() > 0) {
                switch (item.getType()) {
                    case "image":
                        helper.getView(R.id.btnPlay).setVisibility(View.GONE);
                        Glide
                                .with(getHostActivity())
                                .load(AppUtils.resolveServerUrl(item.getFiles()))
                                .centerCrop()
                                .placeholder(R.drawable.ic_app_logo_joystick)
                                .error(R.drawable.ic_app_logo_joystick)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Both callbacks return false so that Glide continues its
                                        // own handling. On failure the error drawable shows first,
                                        // and then the posted fallback replaces it.
                                        if (!isAdded() || binding == null) {
                                            return false;
                                        }
                                        // Glide does not allow starting a load on a target from
                                        // inside its own request's callback. Posting to the
                                        // handler runs loadCover after this callback returns.
                                        new Handler().post(() -> loadCover(item, helper));
                                        return false;
                                    }

                                    // Fallback for a failed media load: the source image is shown
                                    // fitted inside the cover instead of the article's file.
                                    private void loadCover(NewsFeed item, BaseViewHolder helper) {
                                        Glide.with(getHostActivity())
                                                .load(AppUtils.resolveServerUrl(item.getSourceImage()))
                                                .fitCenter()
                                                .placeholder(R.drawable.ic_app_logo_joystick)
                                                .error(R.drawable.ic_app_logo_joystick)
                                                .into((ImageView) helper.getView(R.id.cover));
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into((ImageView) helper.getView(R.id.cover));
                        break;
                    case "video":
                        helper.getView(R.id.btnPlay).setVisibility(View.VISIBLE);
                        Glide
                                .with(getHostActivity())
                                .load(AppUtils.resolveServerUrl(item.getFiles()))
                                .centerCrop()
                                .thumbnail(0.1f)
                                .placeholder(R.drawable.ic_app_logo_joystick)
                                .error(R.drawable.ic_app_logo_joystick)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        if (!isAdded() || binding == null) {
                                            return false;
                                        }
                                        new Handler().post(() -> loadCover(item, helper));
                                        return false;
                                    }

                                    private void loadCover(NewsFeed item, BaseViewHolder helper) {
                                        Glide.with(getHostActivity())
                                                .load(AppUtils.resolveServerUrl(item.getSourceImage()))
                                                .fitCenter()
                                                .placeholder(R.drawable.ic_app_logo_joystick)
                                                .error(R.drawable.ic_app_logo_joystick)
                                                .into((ImageView) helper.getView(R.id.cover));
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into((ImageView) helper.getView(R.id.cover));
                        // The play button hands the item's resolved file URL to the fragment's
                        // video dialog.
                        helper.getView(R.id.btnPlay).setOnClickListener(v -> onPlayClicked(item, v));
                        break;
                }
            }

            // See more opens the source link only when it is non-empty.
            helper.getView(R.id.btnSeeMore).setOnClickListener(v -> onSeeMoreClicked(item, v));
            // Tapping anywhere on the item shows or hides the shared options layout.
            helper.itemView.setOnClickListener(this::toggleToolbar);
        }

        private void onPlayClicked(NewsFeed item, View v) {
            playVideo(AppUtils.resolveServerUrl(item.getFiles()));
        }

        private void onSeeMoreClicked(NewsFeed item, View v) {
            if (item.getSourceLink() != null && item.getSourceLink().length() > 0) {
                AppUtils.openInChromeTab(getHostActivity(), item.getSourceLink());
            }
        }

        /**
         * Flips the options layout and tells the host whether it is now shown. A host that is not
         * a NewsfeedMainActivity only skips that notice.
         */
        private void toggleToolbar(View v) {
            if (binding.optionsLayout.getVisibility() == View.VISIBLE) {
                AppUtils.collapseView(binding.optionsLayout);
                try {
                    ((NewsfeedMainActivity) getHostActivity()).setLoadingVisible(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.expandView(binding.optionsLayout);
                try {
                    ((NewsfeedMainActivity) getHostActivity()).setLoadingVisible(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        public Integer getPaginationCounter() {
            return paginationCounter;
        }

        public void setLoadMoreListener(ResultListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        /**
         * Called by loadNewsPage with lastItemPosition + 1 before each request. The value is
         * logged so the page sequence can be followed in the log.
         */
        public void setPaginationCounter(Integer paginationCounter) {
            Logger2.debug("paginationCounter: " + paginationCounter);
            this.paginationCounter = paginationCounter;
        }

        public void setStartPaging(Boolean startPaging) {
            this.startPaging = startPaging;
        }

        private Boolean getStartPaging() {
            return this.startPaging;
        }
    }
}
