/*
 * Shows a grid of games fetched from the server and a horizontal row of games stored in Realm, and
 * opens a game when one is tapped. onViewCreated sets up the grid and starts the request. The
 * response fills GameAdapter, starts ad loading through AdManager and may open the game named by
 * the id argument. onResume rebuilds the Realm row each time. Ad callbacks insert view-type-2
 * placeholder items into the game list, and GameAdapter.convert fills them from cached native ads,
 * the ads manager or the banner view, with each callback first checking isAdded() and binding.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.AllGameResponse;
import com.lanrilin.realcashgames.pro.core.model.Game;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.GameExternalResultActivity;
import com.lanrilin.realcashgames.pro.ui.activity.GamePlayerActivity;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The host activity must implement ListenerHost, which gets showProgress and hideProgress around
 * the games request.
 */
public class GameListFragment extends Fragment implements OnItemClickListener {
    private Activity hostActivity;
    private AllGamesBinding binding;
    private GameAdapter gameAdapter;
    private ListenerHost hostListener;
    private AdManager nativeLoader;
    private List<NativeAd> nativeAds;
    private MoPubRecyclerAdapter mopubAdapter;
    /**
     * JSON of the whole last server response, passed to game screens as is_quiz; it stays null
     * until the first successful response, so taps on the Realm row before then pass null.
     */
    private String quizFlag;
    /**
     * adInterval is fixed at construction from columns: 3 * 4 + 1 = 13, so ad slots fall at 0, 13,
     * 26 and so on, and convert turns a slot position into a cache index by dividing by 13.
     */
    private int columns = 3, adInterval = (columns * 4) + 1;
    private NativeAdsManager adsManager;

    /**
     * The id is stored in the arguments and read by handleNotification2 once the game list
     * arrives, so that game opens directly.
     */
    public static GameListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        GameListFragment fragment = new GameListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Skips the toast once the fragment is detached or its view destroyed; a null or empty message
     * falls back to the generic server error string.
     */
    private void showError(String msg) {
        if (!isAdded() || binding == null)
            return;
        Toast.makeText(hostActivity, msg == null || msg.isEmpty() ?
                getString(R.string.err_server) : msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View childView, int position) {
        try {
            // Only the main grid can be wrapped by the ad-inserting adapter, so only its positions
            // are mapped back to gameAdapter's data; the Realm row has its own adapter and keeps
            // positions unchanged.
            if (mopubAdapter != null && quickAdapter == gameAdapter)
                position = mopubAdapter.getOriginalPosition(position);
            Game game = (Game) quickAdapter.getData().get(position);
            // Type 2 items are ad slots and ignore taps.
            if (game.getItemType() != 2)
                openGame(game);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void openGame(Game game) {
        try {
            // A non-empty type other than internal, compared case-insensitively, marks an external
            // game; a null or empty type takes the internal path.
            if (game.getType() != null && game.getType().length() > 0 && !game.getType().equalsIgnoreCase("internal")) {
                if (App.getInstance().isCoinShow()) {
                    // The result screen reads the game back from preferences under CGAME, so it is
                    // stored before that screen starts.
                    new PreferenceStore(hostActivity).putObject("CGAME", game);
                    GameExternalResultActivity.start(hostActivity);
                } else
                    AppUtils.openInChromeTab(hostActivity, game.getLink());

                // Analytics has its own try so a logging failure cannot undo the launch above.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, game.getId());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, game.getName());
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Game External | coin_show: " + App.getInstance().isCoinShow());

                    FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (App.getInstance().isCoinShow()) {
                // Internal game with coin display on: a generic host activity learns which
                // fragment to show from the EXTRA_FRAGMENT_SIGNUP value, with the game and the
                // quiz JSON inside a nested bundle under the bundle key.
                Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tournament", game);
                bundle.putString("is_quiz", quizFlag);
                intent.putExtra("bundle", bundle);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "GIF");
                startActivity(intent);
            } else {
                GamePlayerActivity.start(hostActivity, game, quizFlag);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host does not implement ListenerHost, so this
        // fragment can only be attached to such an activity.
        hostActivity = (Activity) context;
        hostListener = (ListenerHost) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field; every callback treats a null binding as a destroyed
        // view.
        return (binding = AllGamesBinding.inflate(inflater)).getRoot();
    }

    @Override
    public void onDestroyView() {
        // Each teardown step has its own try so one failure does not skip the rest.
        try {
            if (adsManager != null) {
                // Clearing the listener stops the manager from calling back into this fragment
                // once its view is gone.
                adsManager.setListener(null);
                adsManager = null;
            }
            binding.rvGames.setAdapter(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (mopubAdapter != null)
                mopubAdapter.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (gameAdapter != null) {
                gameAdapter.setOnItemClickListener(null);
                gameAdapter = null;
            }
            // Detaching both the adapter and the layout manager lets the RecyclerView let go of
            // its item views.
            binding.rvGames.setAdapter(null);
            binding.rvGames.setLayoutManager(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The binding is dropped only when the app-wide flag allows it; otherwise the field keeps
        // the old views until onCreateView replaces it.
        if (App.getInstance().isBindingEnabled())
            binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("onResume()");
        // Rebuilt on every resume so games saved to Realm while another screen was open show up on
        // return.
        loadRealmGames();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvRecentGames.hasFixedSize();
        binding.rvRecentGames.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The grid keeps this layout manager until onRecyclerAdapterReady swaps in the ad wrapper
        // together with a new one.
        binding.rvGames.setLayoutManager(new GridLayoutManager(getContext(), columns, GridLayoutManager.VERTICAL, false));
        // gameAdapter must exist before loadAllGames, which registers the click listener on it and
        // whose callbacks fill it.
        binding.rvGames.setAdapter(gameAdapter = new GameAdapter(R.layout.item_all_game));
        loadAllGames();

        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GAME LIST");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Menu");
            FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAllGames() {
        Logger2.debug("initAllGames: ");
        // The spinner is shown only while the view exists; each callback below hides it again.
        if (isAdded() && binding != null)
            hostListener.showProgress();

        // The bearer token is read from the App singleton at call time, and the body is parsed
        // into AllGameResponse.
        ApiClient.get(Server.gamesUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(AllGameResponse.class, new ResponseHandler<>(new ApiCallback2<AllGameResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            // The request may finish after the user has left, so each callback
                            // returns early without touching views when detached.
                            if (hostActivity == null || !isAdded() || binding == null)
                                return;
                            // An empty result hides the grid and its header but shows no toast,
                            // unlike onError.
                            hostListener.hideProgress();
                            binding.rvGames.setVisibility(View.GONE);
                            binding.gamesHeader.setVisibility(View.GONE);
                            Logger2.info(errMsg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int statusCode, String errMsg, Object errorResponseObj) {
                        try {
                            if (hostActivity == null || !isAdded() || binding == null)
                                return;
                            hostListener.hideProgress();
                            binding.rvGames.setVisibility(View.GONE);
                            binding.gamesHeader.setVisibility(View.GONE);
                            Logger2.info(errMsg);
                            showError(errMsg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(AllGameResponse response) {
                        try {
                            if (hostActivity == null || !isAdded() || binding == null)
                                return;
                            hostListener.hideProgress();
                            binding.rvGames.setVisibility(View.VISIBLE);
                            binding.gamesHeader.setVisibility(View.VISIBLE);
                            // The whole response is serialised once here and reused as quizFlag
                            // for every game opened afterwards.
                            quizFlag = new Gson().toJson(response);
                            // List and ads are set up before handleNotification2, so the grid is
                            // filled even if opening the notified game fails.
                            loadQuizData2(response.getGameList());
                            handleNotification2(response.getGameList());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Registered right after the request is queued rather than in a callback, so taps work on
        // whatever the list holds once it fills.
        gameAdapter.setOnItemClickListener(this);
    }

    private void loadRealmGames() {
        try {
            List<Game> gameList;
            // The Realm instance closes at the end of this block, so copyFromRealm makes unmanaged
            // copies that stay readable afterwards.
            try (Realm realm = Realm.getDefaultInstance()) {
                gameList = realm.copyFromRealm(realm.where(Game.class).findAll());
            }
            // A fresh adapter with the quiz item layout is built on every call and replaces the
            // previous one in the row.
            BaseQuickAdapter adapter = new GameAdapter(R.layout.item_all_quiz);
            // An empty table hides the whole recent section; the adapter is still attached, just
            // without data.
            if (gameList != null && !gameList.isEmpty()) {
                binding.recentGamesLayout.setVisibility(View.VISIBLE);
                adapter.setList(gameList);
            } else
                binding.recentGamesLayout.setVisibility(View.GONE);
            binding.rvRecentGames.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } catch (Throwable th) {
            th.printStackTrace();
            // On any failure the recent section is hidden rather than shown half-filled.
            binding.recentGamesLayout.setVisibility(View.GONE);
        }
    }

    private void handleNotification2(List<Game> quizList) {
        Bundle bundle = getArguments();
        Logger2.info("handleNotification(): " + bundle);
        // Only a fragment created by newInstance with a non-null id opens a game automatically.
        if (bundle == null || bundle.getString("id") == null)
            return;
        Logger2.info("handleNotification bundle: " + bundle.toString());
        // The lookup builds a Game that holds only the id, so indexOf finds the match through
        // Game.equals.
        Game game = quizList.get(quizList.indexOf(new Game(bundle.getString("id"))));

        try {
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, game.getId());
            analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, game.getName());
            analyticsBundle.putString("source", "Notification");
            analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Game Play");
            FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, analyticsBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The arguments are not cleared here, so every successful load while the fragment keeps
        // them opens the game again.
        openGame(game);
    }

    private void loadQuizData2(List<Game> list) {
        Logger2.debug("loadQuizData(): %s", list.size());
        gameAdapter.setList(list);
        // Ad slots are planned from the game count, so the loader knows how many rows it can
        // interleave with.
        loadNativeAds(list.size());
    }

    private void loadNativeAds(int quizListSize) {
        // A new loader is made per load and kept in nativeLoader, which convert uses to render ads
        // into slots.
        nativeLoader = new AdManager();
        // Arguments: placement name, start index 0, number of games, spacing of 13, the adapter to
        // insert into, this callback and an ad item layout.
        nativeLoader.loadNativeAdsBySize(hostActivity, "native_all_game", 0, quizListSize, adInterval, gameAdapter, new AdManager.NativeAdCallback() {
            @Override
            public void onBannerReady(View bannerView) {
                Logger2.debug("inflateUnityAd() ");
                if (!isAdded() || binding == null)
                    return;
                gameAdapter.showUnityBanner(bannerView);
            }

            @Override
            public void onFirstAdLoaded() {
                if (!isAdded() || binding == null) return;
                try {
                    // Inserting at the top pushes rows down; scrolling back to 0 when already at
                    // the top keeps the new first item in view.
                    if (binding.rvGames.computeVerticalScrollOffset() == 0)
                        binding.rvGames.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNativeAdsManagerReady(NativeAdsManager adsManager) {
                if (isAdded() && binding != null) {
                    // The manager and an empty cache are stored together; convert only fetches new
                    // ads once both exist.
                    GameListFragment.this.adsManager = adsManager;
                    GameListFragment.this.nativeAds = new ArrayList<>();
                }
            }

            @Override
            public void onFacebookAdsLoaded(int dataSize, int adCount, String errMsg) {
                if (!isAdded() || binding == null)
                    return;

                try {
                    for (int i = 0; i < adCount; i++) {
                        // With adCount 30 and adInterval 13, slots are queued at 0, 13 and 26.
                        if (i % adInterval == 0) {
                            Logger2.debug("Add @ " + i);
                            int index = i;
                            // Insertion is posted so it runs after this callback returns, and the
                            // item at the index is checked first so a slot is not added twice at
                            // the same position.
                            new Handler().post(() -> {
                                if (gameAdapter != null && gameAdapter.getItem(index).getItemType() != 2)
                                    gameAdapter.addData(index, new Game(2));

                                try {
                                    if (index == 0 && binding.rvGames.computeVerticalScrollOffset() == 0)
                                        binding.rvGames.scrollToPosition(0);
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

            @Override
            public void onRecyclerAdapterReady(MoPubRecyclerAdapter moPubRecyclerAdapter) {
                if (isAdded() && binding != null) {
                    mopubAdapter = moPubRecyclerAdapter;
                    // From here the grid shows the wrapper, whose positions include its own ad
                    // items; onItemClick maps them back with getOriginalPosition.
                    binding.rvGames.setAdapter(mopubAdapter);
                    // A new GridLayoutManager with the same column count goes in along with the
                    // wrapper.
                    binding.rvGames.setLayoutManager(new GridLayoutManager(getContext(), columns));
                }
            }
        }, R.layout.item_all_game_mp_ad);
    }

    /**
     * Inner class so it can read the fragment's binding, ad cache, ads manager and loader
     * directly.
     */
    public class GameAdapter extends BaseMultiItemQuickAdapter<Game, BaseViewHolder> {
        private View bannerView;

        public GameAdapter(int layoutResId) {
            super(null);
            // view type 1 is a game item, view type 2 an ad slot
            addItemType(1, layoutResId);
            addItemType(2, R.layout.native_ad_container);
        }

        private void showUnityBanner(View bannerView) {
            try {
                Logger2.debug("U() onUnityBannerLoaded()");
                // Stored before the attach check so convert can still fall back to this view for
                // ad slots.
                this.bannerView = bannerView;
                if (!isAdded() || binding == null)
                    return;
                // A slot already at the top is removed so the one re-added below is the only one
                // at 0; on an empty list get(0) throws and the outer catch leaves the adapter as
                // it was.
                if (getData().get(0).getItemType() == 2)
                    removeAt(0);
                // Position 0 spans the full row, 3 columns here, so the banner gets its own line;
                // every other item takes one cell.
                setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                    if (position == 0)
                        return gridLayoutManager.getSpanCount();
                    return 1;
                });

                // Re-adding is posted so it happens after this method has returned.
                new Handler().post(this::addAdPlaceholder);
                try {
                    if (binding.rvGames.computeVerticalScrollOffset() == 0)
                        binding.rvGames.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addAdPlaceholder() {
            addData(0, new Game(2));
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, Game game) {
            switch (holder.getItemViewType()) {
                case 1:
                    if (getContext() != null) {
                        // Glide loads the image from a server-resolved URL, with a placeholder
                        // while loading and the app logo on failure; it is skipped when the
                        // adapter has no context.
                        Glide.with(getContext())
                                .load(AppUtils.resolveServerUrl(game.getImage()))
                                .placeholder(R.drawable.quiz)
                                .error(R.drawable.ic_app_logo_joystick)
                                .into((ImageView) holder.getView(R.id.imgGameLogo));
                    }
                    holder.setText(R.id.txtGameName, game.getName());
                    holder.getView(R.id.txtGameName).setSelected(true);
                    // The player count is always hidden in this list.
                    holder.setVisible(R.id.txtPlayerCount, false);
                    break;
                case 2:
                    int adPosition;
                    NativeAd nativeAd;
                    adPosition = holder.getAdapterPosition();
                    // Slot position divided by the interval gives the cache index, e.g. 26 / 13 =
                    // 2; a cached ad is used once the cache holds more than that many, while new
                    // ads are appended at the end.
                    int listPosition = adPosition / adInterval;
                    holder.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                    nativeAd = null;
                    Logger2.debug("nativeAd position: " + adPosition);
                    try {
                        // Order of choice: cached ad for this index, then a new ad from the
                        // manager if it has loaded, otherwise the banner view.
                        if (nativeAds != null && nativeAds.size() > listPosition) {
                            nativeAd = nativeAds.get(listPosition);
                        } else if (adsManager != null) {
                            Logger2.info("nativeAd Requesting for new AD " + adsManager.isLoaded());
                            if (adsManager.isLoaded()) {
                                nativeAd = adsManager.nextNativeAd();
                                // An invalidated ad is neither cached nor shown, and the slot
                                // falls back to the banner view.
                                if (!nativeAd.isAdInvalidated())
                                    nativeAds.add(nativeAd);
                                else {
                                    Logger2.info("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }

                        if (nativeAd != null) {
                            Logger2.debug("nativeAd rendering...@" + adPosition);
                            NativeAdLayout nativeAdLayout = holder.getView(R.id.fbAdView);
                            if (nativeLoader != null)
                                nativeLoader.populateSponsoredNativeAd(getContext(), nativeAdLayout, nativeAd);
                        } else {
                            Logger2.debug("FBnativeAd is null...@" + adPosition);
                            if (nativeLoader != null)
                                nativeLoader.attachAdView((ViewGroup) holder.getView(R.id.adView), bannerView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any error while choosing or rendering an ad also falls back to the
                        // banner view.
                        if (nativeLoader != null)
                            nativeLoader.attachAdView((ViewGroup) holder.getView(R.id.adView), bannerView);
                    }
                    break;
            }
        }
    }
}
