/*
 * Shows the news items stored in the default Realm as a vertically paged list, one item per page,
 * and lets the user remove or share the item on screen. Each onResume rebuilds the adapter from
 * every NewsFeed in the fragment's own Realm, which stays open until onDestroy. The bookmark and
 * share buttons both act on the first visible position. Sharing builds a Firebase short dynamic
 * link asynchronously and only then opens the share sheet. The inner adapter binds each item,
 * loads covers with Glide and opens an ExoPlayer dialog for video items. Asynchronous callbacks
 * check isAdded and binding before touching the view.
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
import com.lanrilin.realcashgames.pro.core.model.NewsFeed;
import com.lanrilin.realcashgames.pro.ui.newsfeed.NewsfeedMainActivity;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import io.realm.Realm;
import io.realm.RealmResults;

public class NewsBookmarkFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView only when the app flag allows, so code that
     * may run after the view is gone checks it for null.
     */
    private NewsFeedBinding binding;
    /**
     * Host activity captured in onAttach; it is the context for dialogs, Glide, analytics and
     * sharing.
     */
    private Activity activity;
    /**
     * The same host object as activity, viewed as the toolbar host; set in onAttach.
     */
    private NewsFeedHost toolbarHost;
    /**
     * Replaced with a fresh instance on every loadBookmarks call, so repeated resumes never add
     * the same items twice.
     */
    private NewsFeedAdapter adapter;
    /**
     * Set by the share button; shareNews opens the share sheet only once this is true.
     */
    private boolean isClicked;
    /**
     * Owned by this fragment: opened lazily in loadBookmarks and closed in onDestroy. The
     * displayed results come from it, so it must stay open while the list is shown.
     */
    private Realm bookmarkRealm;

    /**
     * Supplies an empty arguments bundle; the fragment reads no arguments.
     */
    public static NewsBookmarkFragment newInstance() {
        Bundle args = new Bundle();
        NewsBookmarkFragment fragment = new NewsBookmarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void shareNews(String dynamicLink, String newsId) {
        String shareLink;
        try {
            // The string resource is expected to hold one format slot for the link; if lookup or
            // formatting throws, a built-in message with the link on its own line is used instead.
            shareLink = String.format(getString(R.string.news_share_text), dynamicLink);
        } catch (Throwable t) {
            t.printStackTrace();
            shareLink = "I earned coins by playing quiz on example rewards. Click here and start your earnings now." +
                    "Save time. Download example rewards, highest rated news app, to read news in 60 words.".concat("\n")
                    .concat(dynamicLink);
        }

        Logger2.debug("isClicked: " + isClicked + "\t" + "generateDynamicLink(): " + shareLink);
        // Without a prior share tap the link is only logged.
        if (isClicked) {
            AppUtils.shareToApp(activity, shareLink, "");
        }
    }

    private void playVideo(final String videoPath) {
        // Skips playback when the fragment is detached or its view is gone, because the dialog
        // needs a live activity.
        if (isAdded() && binding != null) {
            try {
                VideoDialogBinding dialogBinding = VideoDialogBinding.inflate(LayoutInflater.from(activity));
                MediaItem mediaItem = MediaItem.fromUri(AppUtils.resolveServerUrl(videoPath));
                // A new player is built on each call and is released only through the dialog's
                // dismiss listener.
                SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity)
                        .setTrackSelector(new DefaultTrackSelector(activity))
                        .setLoadControl(new DefaultLoadControl())
                        .build();
                dialogBinding.playerView.setPlayer(player);
                dialogBinding.playerView.setShowRewindButton(false);
                dialogBinding.playerView.setShowFastForwardButton(false);
                dialogBinding.playerView.setShowNextButton(false);
                dialogBinding.playerView.setShowPreviousButton(false);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, "video");
                MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
                // false keeps the player's current position instead of resetting it, which for a
                // fresh player is the start.
                player.setMediaSource(mediaSource, false);
                player.prepare();
                player.getPlayWhenReady();
                Logger2.debug("visible?:" + dialogBinding.playerView.isControllerVisible());
                AlertDialog dialog =
                        new AlertDialog.Builder(activity, android.R.style.Theme_NoTitleBar_Fullscreen).setView(dialogBinding.getRoot()).setCancelable(false).create();
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_semi_trans);
                // Playback starts when the dialog is shown, not when prepare finishes.
                dialog.setOnShowListener(d -> player.play());
                dialogBinding.closeButton.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
                // Attached right after show on the same thread, before any dismiss can run; it
                // stops and releases the player so each dialog frees its own player.
                dialog.setOnDismissListener(dialog1 -> {
                    try {
                        Logger2.debug("onDismiss()");
                        player.setPlayWhenReady(false);
                        player.release();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the loader and shows either the empty view or the two action buttons, which need an
     * item on screen to act on. Errors such as a null binding after the view is destroyed are
     * swallowed.
     */
    private void showEmptyState(boolean empty) {
        try {
            binding.loadingView.setVisibility(View.GONE);
            if (empty) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.btnShare.setVisibility(View.GONE);
                binding.btnBm.setVisibility(View.GONE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
                binding.btnShare.setVisibility(View.VISIBLE);
                binding.btnBm.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from scratch: a new adapter, a vertical layout and a pager snap so each
     * fling settles on one item.
     */
    private void loadBookmarks() {
        try {
            adapter = new NewsFeedAdapter();
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            SnapHelper snapHelper = new PagerSnapHelper();
            // attachToRecyclerView throws if the RecyclerView already has a fling listener, which
            // the snap helper from the previous resume left behind, so it is cleared first.
            binding.recyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(binding.recyclerView);
            // Reuses the open Realm across resumes and opens one on the first load or after it has
            // been closed.
            if (bookmarkRealm == null || bookmarkRealm.isClosed()) {
                bookmarkRealm = Realm.getDefaultInstance();
            }
            // Every stored NewsFeed counts as a bookmark; no filter is applied.
            RealmResults<NewsFeed> results = bookmarkRealm.where(NewsFeed.class).findAll();
            if (results != null && results.size() > 0) {
                adapter.addData(results);
                adapter.notifyDataSetChanged();
            }
            // Decided from the adapter, so zero results show the empty view and hide the buttons.
            showEmptyState(adapter.getData().isEmpty());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds a deep link for the news id, adding a refer segment with the current user's unique
     * value when one exists. For id 42 and unique abc the path ends in news/42/refer/abc.
     */
    private void createShareLink(String newsId, String newsFeedId) {
        try {
            String deepLink = "https://share.example/".concat("news/").concat(newsId);
            try {
                // A failing user lookup is logged, and the link is built without the referral
                // part.
                if (App.getInstance().getCurrentUser() != null &&
                        App.getInstance().getCurrentUser().getUnique() != null && App.getInstance().getCurrentUser().getUnique().length() > 0) {
                    deepLink = deepLink.concat("/refer/").concat(App.getInstance().getCurrentUser().getUnique());
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }

            // Devices without the app go to the store listing for this package; the short link
            // arrives asynchronously, and both the success and failure callbacks end in shareNews.
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(deepLink))
                    .setDomainUriPrefix("https://share.example/")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder()
                            .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())).build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder(activity.getPackageName()).build())
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnSuccessListener(shortDynamicLink -> onShortLinkCreated(newsFeedId, shortDynamicLink))
                    .addOnFailureListener(e -> onShortLinkFailed(newsFeedId, e));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the link request, possibly once the view is gone, hence the guard; it falls back
     * to sharing the store listing address.
     */
    private void onShortLinkFailed(String objectId, Exception e) {
        if (isAdded() && binding != null) {
            Logger2.debug("addOnFailureListener()");
            shareNews("https://play.google.com/store/apps/details?id=".concat(activity.getPackageName()), objectId);
        }
    }

    /**
     * Shares only when a non-empty short link came back; otherwise the tap has no visible effect.
     */
    private void onShortLinkCreated(String objectId, ShortDynamicLink dynamicLink) {
        if (isAdded() && binding != null && dynamicLink != null &&
                dynamicLink.getShortLink() != null && dynamicLink.getShortLink().toString().length() > 0) {
            Logger2.debug("generateDynamicLink(): " + dynamicLink.getShortLink());
            shareNews(dynamicLink.getShortLink().toString(), objectId);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host is an Activity implementing
        // NewsFeedHost.
        activity = (Activity) context;
        toolbarHost = (NewsFeedHost) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBm) {
                try {
                    // The first visible position is the item on screen, since the pager snap keeps
                    // one item per page.
                    int pos = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    Logger2.debug("getCurrentPosition: " + pos);
                    // A negative position (RecyclerView.NO_POSITION, -1) means the list is empty,
                    // so the tap leaves the screen.
                    if (pos < 0) {
                        activity.onBackPressed();
                    } else if (adapter.getData().size() > pos && adapter.getData().get(pos).getSourceLink() != null && adapter.getData().get(pos).getSourceLink().length() > 0) {
                        Logger2.debug("Remove bookmark: " + pos);
                        NewsFeed newsFeed = adapter.getData().get(pos);
                        // On this thread getDefaultInstance returns the same reference-counted
                        // instance that owns newsFeed, so the delete runs in its transaction and
                        // close only drops this extra reference.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        newsFeed.deleteFromRealm();
                        // The adapter row is removed inside the transaction, in step with the
                        // deleted object.
                        adapter.removeAt(pos);
                        realm.commitTransaction();
                        if (!realm.isClosed()) {
                            realm.close();
                        }
                        // Removing the last bookmark switches to the empty state.
                        showEmptyState(adapter.getData().isEmpty());

                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Remove bookmark");
                            FirebaseAnalytics.getInstance(activity).logEvent("screen_view", bundle);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
        } else if (id == R.id.btnShare) {
                try {
                    // Uses the same position rule as the bookmark button.
                    int pos = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    Logger2.debug("getCurrentPosition: " + pos);
                    if (adapter.getData().size() > pos && adapter.getData().get(pos).getSourceLink() != null && adapter.getData().get(pos).getSourceLink().length() > 0) {
                        NewsFeed feed = adapter.getData().get(pos);
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Share news");
                            bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, feed.getSourceLink());
                            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, bundle);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Set before the asynchronous link request so that shareNews, called from
                        // its callback, actually shares.
                        isClicked = true;
                        createShareLink(feed.getId(), feed.getSourceLink());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment attaches the returned root.
        binding = NewsFeedBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Closed here rather than in onDestroyView, so the Realm outlives view recreation for as
        // long as the fragment exists.
        if (bookmarkRealm != null && !bookmarkRealm.isClosed()) {
            bookmarkRealm.close();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // When the flag is off, the binding is kept after the view is destroyed.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up bookmarks added or removed while the screen was away.
        loadBookmarks();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host toolbar shows a back icon and this screen's title.
        toolbarHost.setHeaderIcon(R.drawable.ic_back, true);
        toolbarHost.setTitle(R.string.title_mbm);
        // Every item here is already stored, so the bookmark button is shown as a remove action.
        binding.btnBm.setIconResource(R.drawable.news_ic_bm_remove);
        binding.loadingView.setVisibility(View.GONE);

        binding.btnBm.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);

        // Starts collapsed; tapping an item toggles it through toggleDescription.
        binding.optionsLayout.setVisibility(View.GONE);

        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Bookmarked News");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Menu");
            // Logs the visit to this screen as a content selection event.
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class because it uses the fragment's activity, binding and playVideo.
     */
    public class NewsFeedAdapter extends BaseQuickAdapter<NewsFeed, BaseViewHolder> {

        /**
         * Each row uses the news_item layout.
         */
        public NewsFeedAdapter() {
            super(R.layout.news_item);
        }

        /**
         * Resolves the item's files path and opens it in the video dialog.
         */
        private void handleVideoClick(NewsFeed feed, View view) {
            playVideo(AppUtils.resolveServerUrl(feed.getFiles()));
        }

        /**
         * Binds one item. Each missing title or detail is reset to empty, so a recycled row never
         * keeps another item's text.
         */
        @Override
        public void convert(@NonNull BaseViewHolder holder, NewsFeed feed) {
            if (feed.getTitle() != null && feed.getTitle().length() > 0) {
                holder.setText(R.id.title, feed.getTitle());
            } else {
                holder.setText(R.id.title, "");
            }

            if (feed.getDescription() != null && feed.getDescription().length() > 0) {
                // The description is rendered as HTML.
                holder.setText(R.id.detail, HtmlCompat.fromHtml(feed.getDescription(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                holder.setText(R.id.detail, "");
            }

            String srcText = "";
            if (feed.getSourceText() != null && feed.getSourceText().length() > 0) {
                srcText = feed.getSourceText();
                holder.setText(R.id.srcName, srcText);
            }

            Logger2.debug("getCreatedAt(): " + feed.getDate());
            // The date is formatted by AppUtils.timeAgo with the pattern yyyy-MM-dd HH:mm:ss. When
            // source text exists the line reads source, tab, bar, tab, date; otherwise it shows
            // the date alone.
            if (feed.getDate() != null && feed.getDate().length() > 0) {
                String date = AppUtils.timeAgo(activity,"yyyy-MM-dd HH:mm:ss",  feed.getDate());
                holder.setText(R.id.srcName, srcText.length() > 0 ? srcText.concat("\t|\t") .concat(date) : date);
            }

            // Source avatar; the guest picture covers both loading and failure.
            Glide.with(activity)
                    .load(AppUtils.resolveServerUrl(feed.getSourceImage()))
                    .placeholder(R.drawable.guest_user)
                    .error(R.drawable.guest_user)
                    .into((ImageView) holder.getView(R.id.srcImg));

            // Video items show a play button and use the file as cover, and image items hide the
            // play button; a missing or other type skips cover loading.
            if (feed.getType() != null && feed.getType().length() > 0) {
                switch (feed.getType()) {
                    case "video":
                        holder.getView(R.id.btnPlay).setVisibility(View.VISIBLE);
                        // thumbnail(0.1f) shows a tenth-size preview while the full cover loads.
                        Glide.with(activity)
                                .load(AppUtils.resolveServerUrl(feed.getFiles()))
                                .centerCrop()
                                .thumbnail(0.1f)
                                .placeholder(R.drawable.ic_app_logo_joystick)
                                .error(R.drawable.ic_app_logo_joystick)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e,
                                                                Object model,
                                                                Target<Drawable> target,
                                                                boolean isFirstResource) {
                                        // Fall back to the source image as cover
                                        if (isAdded() && binding != null) {
                                            // Posted rather than started inline, so the new
                                            // request on the same ImageView begins after the
                                            // failed request's callback has returned; returning
                                            // false lets Glide show the error drawable meanwhile.
                                            new Handler().post(() -> {
                                                Glide.with(activity)
                                                        .load(AppUtils.resolveServerUrl(feed.getSourceImage()))
                                                        .fitCenter()
                                                        .placeholder(R.drawable.ic_app_logo_joystick)
                                                        .error(R.drawable.ic_app_logo_joystick)
                                                        .into((ImageView) holder.getView(R.id.cover));
                                            });
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource,
                                                                   Object model,
                                                                   Target<Drawable> target,
                                                                   DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        return false;
                                    }
                                }).into((ImageView) holder.getView(R.id.cover));
                        // Rebound on every bind so that a recycled row plays its current item.
                        holder.getView(R.id.btnPlay).setOnClickListener(v -> handleVideoClick(feed, v));
                        break;

                    case "image":
                        holder.getView(R.id.btnPlay).setVisibility(View.GONE);
                        Glide.with(activity)
                                .load(AppUtils.resolveServerUrl(feed.getFiles()))
                                .centerCrop()
                                .placeholder(R.drawable.ic_app_logo_joystick)
                                .error(R.drawable.ic_app_logo_joystick)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e,
                                                                Object model,
                                                                Target<Drawable> target,
                                                                boolean isFirstResource) {
                                        // Fall back to the source image as cover
                                        if (isAdded() && binding != null) {
                                            // Same deferred fallback as for video covers.
                                            new Handler().post(() -> {
                                                Glide.with(activity)
                                                        .load(AppUtils.resolveServerUrl(feed.getSourceImage()))
                                                        .fitCenter()
                                                        .placeholder(R.drawable.ic_app_logo_joystick)
                                                        .error(R.drawable.ic_app_logo_joystick)
                                                        .into((ImageView) holder.getView(R.id.cover));
                                            });
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource,
                                                                   Object model,
                                                                   Target<Drawable> target,
                                                                   DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        return false;
                                    }
                                }).into((ImageView) holder.getView(R.id.cover));
                        break;
                }
            }

            // Rebound on every bind so that the tap opens the current item's link.
            holder.getView(R.id.btnSeeMore).setOnClickListener(view -> openSourceLink(feed, view));

            // A tap anywhere on the row toggles the fragment-wide options panel, not a per-item
            // view.
            holder.itemView.setOnClickListener(view -> toggleDescription(view));
        }

        /**
         * Opens the source link in a custom tab; items without one ignore the tap.
         */
        private void openSourceLink(NewsFeed feed, View view) {
            if (feed.getSourceLink() != null && feed.getSourceLink().length() > 0) {
                AppUtils.openInChromeTab(activity, feed.getSourceLink());
            }
        }

        /**
         * Collapses the options panel when it is visible and expands it otherwise, mirroring the
         * state to the host's loading flag; a host of another type only logs the failed cast.
         */
        private void toggleDescription(View view) {
            if (binding.optionsLayout.getVisibility() == View.VISIBLE) {
                AppUtils.collapseView(binding.optionsLayout);
                try {
                    ((NewsfeedMainActivity) activity).setLoadingVisible(false);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                AppUtils.expandView(binding.optionsLayout);
                try {
                    ((NewsfeedMainActivity) activity).setLoadingVisible(true);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
